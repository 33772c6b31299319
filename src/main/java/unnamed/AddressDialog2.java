package unnamed;

import jalridor.entity.Adress;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.InterformListener;

/**
 * Окошко ввода адреса
 */
public final class AddressDialog2 extends JDialog {

    /**
     * Assigned at the end of the constructor. The listeners below read it only when their events
     * fire.
     */
    final ComponentsManager components;
    /**
     * The entity being edited. editAddress sets it, and OK fills it in place.
     */
    Adress address;
    /**
     * Becomes true only on OK. editAddress resets it, and closing with the window button leaves it
     * false.
     */
    boolean confirmed = false;

    /**
     * Modal form. editAddress blocks in setVisible until the dialog is disposed.
     */
    public AddressDialog2(Frame parent) {
        super(parent, true);

        // Генерируем окно/панель

        localityLabel = new JLabel();
        settlementLabel = new JLabel();
        villageField = new JTextField();
        streetField = new JTextField();
        countryBox = new JComboBox<>();
        streetLabel = new JLabel();
        houseLabel = new JLabel();
        houseField = new JTextField();
        flatLabel = new JLabel();
        flatField = new JTextField();
        districtField = new JTextField();
        regionField = new JTextField();
        titleLabel = new JLabel();
        districtLabel = new JLabel();
        townField = new JTextField();
        townLabel = new JLabel();
        okButton = new JButton();
        regionLabel = new JLabel();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();
        unknownCheckBox = new JCheckBox();
        buildingField = new JTextField();
        buildingLabel = new JLabel();
        roomLabel = new JLabel();
        roomField = new JTextField();
        housingField = new JTextField();
        housingLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(425, 410));
        setPreferredSize(new Dimension(425, 410));
        getContentPane().setLayout(new AbsoluteLayout());

        localityLabel.setFont(new Font("Tahoma", 0, 12));
        localityLabel.setText("Местность");
        getContentPane().add(localityLabel, new AbsoluteConstraints(10, 300, 90, 20));

        settlementLabel.setFont(new Font("Tahoma", 0, 12));
        settlementLabel.setText("Населенный пункт");
        getContentPane().add(settlementLabel, new AbsoluteConstraints(10, 140, -1, 20));

        villageField.setFont(new Font("Tahoma", 0, 12));
        villageField.setMinimumSize(new Dimension(200, 21));
        villageField.setName("VILLAGE");
        villageField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(villageField, new AbsoluteConstraints(120, 140, 280, -1));

        streetField.setFont(new Font("Tahoma", 0, 12));
        streetField.setMinimumSize(new Dimension(200, 21));
        streetField.setName("STREET");
        streetField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(streetField, new AbsoluteConstraints(120, 170, 280, 20));

        countryBox.setFont(new Font("Tahoma", 0, 12));
        countryBox.setModel(new DefaultComboBoxModel<>(new String[]{"городская", "сельская"}));
        countryBox.setName("COUNTRY");
        // Any change of locality unticks the unknown box. This includes the deselect event fired
        // when the selection is cleared.
        countryBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                unknownCheckBox.setSelected(false);
            }
        });
        getContentPane().add(countryBox, new AbsoluteConstraints(120, 300, 170, -1));

        streetLabel.setFont(new Font("Tahoma", 0, 12));
        streetLabel.setText("Улица");
        getContentPane().add(streetLabel, new AbsoluteConstraints(10, 170, 70, 20));

        houseLabel.setFont(new Font("Tahoma", 0, 12));
        houseLabel.setText("Дом");
        getContentPane().add(houseLabel, new AbsoluteConstraints(10, 200, 60, 20));

        houseField.setFont(new Font("Tahoma", 0, 12));
        houseField.setMinimumSize(new Dimension(200, 21));
        houseField.setName("HOUSE");
        houseField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(houseField, new AbsoluteConstraints(70, 200, 90, -1));

        flatLabel.setFont(new Font("Tahoma", 0, 12));
        flatLabel.setText("Квартира");
        getContentPane().add(flatLabel, new AbsoluteConstraints(200, 230, -1, 20));

        flatField.setFont(new Font("Tahoma", 0, 12));
        flatField.setMinimumSize(new Dimension(200, 21));
        flatField.setName("FLAT");
        flatField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(flatField, new AbsoluteConstraints(260, 230, 90, 20));

        districtField.setFont(new Font("Tahoma", 0, 12));
        districtField.setMinimumSize(new Dimension(200, 21));
        districtField.setName("DISTRICT");
        districtField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(districtField, new AbsoluteConstraints(120, 80, 280, -1));

        regionField.setFont(new Font("Tahoma", 0, 12));
        regionField.setMinimumSize(new Dimension(200, 21));
        regionField.setName("REGION");
        regionField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(regionField, new AbsoluteConstraints(120, 50, 280, -1));

        titleLabel.setFont(new Font("Tahoma", 0, 14));
        titleLabel.setText("Редактирование адреса");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, -1, 20));

        districtLabel.setFont(new Font("Tahoma", 0, 12));
        districtLabel.setText("Район");
        getContentPane().add(districtLabel, new AbsoluteConstraints(10, 80, -1, 20));

        townField.setFont(new Font("Tahoma", 0, 12));
        townField.setMinimumSize(new Dimension(200, 21));
        townField.setName("TOWN");
        townField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(townField, new AbsoluteConstraints(120, 110, 280, -1));

        townLabel.setFont(new Font("Tahoma", 0, 12));
        townLabel.setText("Город");
        getContentPane().add(townLabel, new AbsoluteConstraints(10, 110, -1, 20));

        okButton.setText("ОК");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Убираем из названия улицы слово "улица" и его сокращения
                String street = streetField.getText();
                // Each form is removed wherever it starts a word, not only at the start. For example,
                // "ул. Ленина" becomes " Ленина", and trim then gives "Ленина".
                street = street.replaceAll("(?<!\\p{L})ул\\.", "");
                street = street.replaceAll("(?<!\\p{L})улица ", "");
                street = street.replaceAll("(?<!\\p{L})ул ", "");
                // The cleaned text goes back into the field before fillEntityFromFields, so that
                // call sees the cleaned street.
                streetField.setText(street.trim());
                components.fillEntityFromFields(address);
                // Written after the field copy, so the checkbox state is the last value set for
                // this flag.
                address.setAdressUnknown(unknownCheckBox.isSelected());
                confirmed = true;
                dispose();
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(210, 340, 190, -1));

        regionLabel.setFont(new Font("Tahoma", 0, 12));
        regionLabel.setText("Субъект РФ");
        getContentPane().add(regionLabel, new AbsoluteConstraints(10, 50, -1, 20));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 330, 390, 10));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 40, 390, 10));

        unknownCheckBox.setFont(new Font("Tahoma", 0, 12));
        unknownCheckBox.setText("Адрес неизвестен");
        // Runs only on a user click, because setSelected from code fires no action event.
        // Unticking the box leaves the fields as they are.
        unknownCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (unknownCheckBox.isSelected()) {
                    for (Object obj : components.getMapComponents().keySet()) {
                        String componentName = obj.toString();
                        Component component = (Component) components.getMapComponents().get(componentName);
                        // Only text fields are cleared. Other mapped components keep their state.
                        if (component instanceof JTextField) {
                            ((JTextField) component).setText("");
                        }
                    }
                    // Clearing the combo box fires a deselect item event, and its listener unticks
                    // the box. The next line ticks it again.
                    countryBox.setSelectedItem(null);
                    unknownCheckBox.setSelected(true);
                }
            }
        });
        getContentPane().add(unknownCheckBox, new AbsoluteConstraints(269, 10, 130, -1));

        buildingField.setFont(new Font("Tahoma", 0, 12));
        buildingField.setMinimumSize(new Dimension(200, 21));
        buildingField.setName("BUILDING");
        buildingField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(buildingField, new AbsoluteConstraints(260, 200, 90, 20));

        buildingLabel.setFont(new Font("Tahoma", 0, 12));
        buildingLabel.setText("Строение");
        getContentPane().add(buildingLabel, new AbsoluteConstraints(200, 200, 60, 20));

        roomLabel.setFont(new Font("Tahoma", 0, 12));
        roomLabel.setText("Комната");
        getContentPane().add(roomLabel, new AbsoluteConstraints(10, 260, 60, 20));

        roomField.setFont(new Font("Tahoma", 0, 12));
        roomField.setMinimumSize(new Dimension(200, 21));
        roomField.setName("ROOM");
        roomField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(roomField, new AbsoluteConstraints(70, 260, 90, -1));

        housingField.setFont(new Font("Tahoma", 0, 12));
        housingField.setMinimumSize(new Dimension(200, 21));
        housingField.setName("HOUSING");
        housingField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(housingField, new AbsoluteConstraints(70, 230, 90, -1));

        housingLabel.setFont(new Font("Tahoma", 0, 12));
        housingLabel.setText("Корпус");
        getContentPane().add(housingLabel, new AbsoluteConstraints(10, 230, 60, 20));

        // pack uses the preferred size of 425 by 410 set above.
        pack();
        setLocationRelativeTo(parent);

        // Created once every field has been added to the content pane.
        components = new ComponentsManager(this);
        components.fillListeners(new AddressFieldsListener());
    }

    /**
     * Редактирование указанного адреса
     *
     * @param adress адрес
     */
    public void editAddress(Adress adress) {
        // A null argument starts a new empty Adress. After OK the caller can read it from the
        // address field.
        if (adress == null) {
            this.address = new Adress();
        } else {
            this.address = adress;
        }
        // Reset so that an OK from an earlier call is not reported again.
        confirmed = false;
        components.fillFieldsFromEntity(this.address);
        // A null flag is treated the same as false.
        if (this.address.getAdressUnknown() != null && this.address.getAdressUnknown()) {
            // setSelected fires no action event, so the fields just loaded are not cleared here.
            unknownCheckBox.setSelected(true);
        } else {
            // Auto-fill runs only when AUTO_FILL_ADRESS parses as true, ignoring case. It fills
            // only empty fields, so stored values are kept. The REGION value goes to the region
            // field and the DISTRICT value to the district field. Blank values are skipped.
            if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_ADRESS", "FALSE"))) {
                String agency = DeathCertificateDao.getAnyDataValue("REGION").trim();
                String region = DeathCertificateDao.getAnyDataValue("DISTRICT").trim();
                if (!agency.isEmpty()) {
                    if (regionField.getText().isEmpty()) {
                        regionField.setText(agency);
                    }
                }
                if (!region.isEmpty()) {
                    if (districtField.getText().isEmpty()) {
                        districtField.setText(region);
                    }
                }
            }
            unknownCheckBox.setSelected(false);
        }
        // Blocks until OK or the window button disposes the dialog, because the dialog is modal.
        setVisible(true);
    }

    /**
     * Класс - слушатель ввода данных в поля адреса
     */
    final class AddressFieldsListener implements InterformListener {

        /**
         * Ticks the unknown box when every mapped text field is empty or whitespace only, and
         * unticks it otherwise. The locality combo box is not considered.
         */
        @Override
        public void action(Object object) {
            boolean isEmptyAdress = true;
            for (Object obj : components.getMapComponents().keySet()) {
                String componentName = obj.toString();
                Component component = (Component) components.getMapComponents().get(componentName);
                if (component instanceof JTextField) {
                    String text = ((JTextField) component).getText();
                    if (text != null && !text.trim().isEmpty()) {
                        isEmptyAdress = false;
                    }
                }
            }
            if (isEmptyAdress) {
                unknownCheckBox.setSelected(true);
            } else {
                unknownCheckBox.setSelected(false);
            }
        }
    }
    private JButton okButton;
    private JCheckBox unknownCheckBox;
    private JComboBox countryBox;
    private JLabel localityLabel;
    private JLabel settlementLabel;
    private JLabel districtLabel;
    private JLabel streetLabel;
    private JLabel townLabel;
    private JLabel houseLabel;
    private JLabel buildingLabel;
    private JLabel titleLabel;
    private JLabel flatLabel;
    private JLabel regionLabel;
    private JLabel roomLabel;
    private JLabel housingLabel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    private JTextField buildingField;
    private JTextField districtField;
    private JTextField flatField;
    private JTextField houseField;
    private JTextField housingField;
    private JTextField regionField;
    private JTextField roomField;
    private JTextField streetField;
    private JTextField townField;
    private JTextField villageField;
}
