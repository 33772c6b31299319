/*
 * Shows a modal form for editing one address entity and writes the edited values back into it when
 * OK is pressed. The caller passes an entity to editAddress, which loads it into the fields
 * through the components manager, optionally pre-fills region and district from stored settings,
 * and blocks until the dialog closes. The unknown-address check box is kept in step with the
 * fields: selecting it clears them, and the listener installed on the fields ticks it while every
 * text field is blank. The confirmed flag and the address field carry the result back to the
 * caller.
 */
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
import java.util.Set;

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

public final class AddressDialog extends JDialog
{
    /**
     * Created after initComponents so that it sees the finished components; it moves values
     * between the fields and the entity, and it hands out the name-to-component map that the
     * clearing and emptiness checks iterate over.
     */
    ComponentsManager componentsManager;
    Adress address;
    /**
     * True only after OK was pressed for the current editAddress call; closing the window any
     * other way leaves it false.
     */
    boolean confirmed = false;

    private JButton okButton;
    private JCheckBox unknownCheckBox;
    private JComboBox countryBox;
    private JLabel localityLabel;
    private JLabel settlementLabel;
    private JLabel districtLabel;
    private JLabel streetLabel;
    private JLabel cityLabel;
    private JLabel houseLabel;
    private JLabel titleLabel;
    private JLabel flatLabel;
    private JLabel regionLabel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    private JTextField districtField;
    private JTextField flatField;
    private JTextField houseField;
    private JTextField regionField;
    private JTextField streetField;
    private JTextField townField;
    private JTextField villageField;
    
    public AddressDialog(Frame parent) 
    {
        // The true argument makes the dialog modal, which is what lets editAddress block on
        // setVisible until the user finishes.
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
        this.componentsManager = new ComponentsManager(this);
        // Must follow the manager's creation; the listener reads the manager's component map each
        // time it fires.
        this.componentsManager.fillListeners(new EmptyFieldsListener());
    }
    
    private void initComponents()
    {
        localityLabel = new JLabel();
        settlementLabel = new JLabel();
        villageField = new JTextField();
        streetField = new JTextField();
        countryBox = new JComboBox();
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
        cityLabel = new JLabel();
        okButton = new JButton();
        regionLabel = new JLabel();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();
        unknownCheckBox = new JCheckBox();
        
        // The value 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes it
        // without running the OK handler.
        setDefaultCloseOperation(2);
        setMinimumSize(new Dimension(425, 350));
        setPreferredSize(new Dimension(419, 314));
        // Every component below is placed at fixed x, y, width and height; a -1 width or height
        // lets that dimension follow the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());
        
        localityLabel.setFont(new Font("Tahoma", 0, 12));
        localityLabel.setText("\u041c\u0435\u0441\u0442\u043d\u043e\u0441\u0442\u044c");
        getContentPane().add(localityLabel, new AbsoluteConstraints(10, 230, 90, 20));
        
        settlementLabel.setFont(new Font("Tahoma", 0, 12));
        settlementLabel.setText("\u041d\u0430\u0441\u0435\u043b\u0435\u043d\u043d\u044b\u0439 \u043f\u0443\u043d\u043a\u0442");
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
        countryBox.setModel(new DefaultComboBoxModel(new String[]{"\u0433\u043e\u0440\u043e\u0434\u0441\u043a\u0430\u044f",
                "\u0441\u0435\u043b\u044c\u0441\u043a\u0430\u044f"}));
        countryBox.setName("COUNTRY");
        // The locality selector's changes feed countryBoxItemStateChanged, which drops the
        // unknown-address mark.
        countryBox.addItemListener(new ItemListener()
        {
            @Override
            public final void itemStateChanged(ItemEvent evt)
            {
                countryBoxItemStateChanged(evt);
            }
        });
        getContentPane().add(countryBox, new AbsoluteConstraints(120, 230, 170, -1));
        
        streetLabel.setFont(new Font("Tahoma", 0, 12));
        streetLabel.setText("\u0423\u043b\u0438\u0446\u0430");
        getContentPane().add(streetLabel, new AbsoluteConstraints(10, 170, 70, 20));
        
        houseLabel.setFont(new Font("Tahoma", 0, 12));
        houseLabel.setText("\u0414\u043e\u043c");
        getContentPane().add(houseLabel, new AbsoluteConstraints(10, 200, 60, 20));
        
        houseField.setFont(new Font("Tahoma", 0, 12));
        houseField.setMinimumSize(new Dimension(200, 21));
        houseField.setName("HOUSE");
        houseField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(houseField, new AbsoluteConstraints(120, 200, 120, 20));
        
        flatLabel.setFont(new Font("Tahoma", 0, 12));
        flatLabel.setText("\u041a\u0432\u0430\u0440\u0442\u0438\u0440\u0430");
        getContentPane().add(flatLabel, new AbsoluteConstraints(270, 200, -1, 20));
        
        flatField.setFont(new Font("Tahoma", 0, 12));
        flatField.setMinimumSize(new Dimension(200, 21));
        flatField.setName("FLAT");
        flatField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(flatField, new AbsoluteConstraints(330, 200, 70, 20));
        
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
        titleLabel.setText("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0430\u0434\u0440\u0435\u0441\u0430");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, -1, 20));
        
        districtLabel.setFont(new Font("Tahoma", 0, 12));
        districtLabel.setText("\u0420\u0430\u0439\u043e\u043d");
        getContentPane().add(districtLabel, new AbsoluteConstraints(10, 80, -1, 20));
        
        townField.setFont(new Font("Tahoma", 0, 12));
        townField.setMinimumSize(new Dimension(200, 21));
        townField.setName("TOWN");
        townField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(townField, new AbsoluteConstraints(120, 110, 280, -1));
        
        cityLabel.setFont(new Font("Tahoma", 0, 12));
        cityLabel.setText("\u0413\u043e\u0440\u043e\u0434");
        getContentPane().add(cityLabel, new AbsoluteConstraints(10, 110, -1, 20));
        
        okButton.setText("\u041e\u041a");
        okButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(260, 280, 140, -1));
        
        regionLabel.setFont(new Font("Tahoma", 0, 12));
        regionLabel.setText("\u0420\u0435\u0433\u0438\u043e\u043d, \u043e\u0431\u043b\u0430\u0441\u0442\u044c");
        getContentPane().add(regionLabel, new AbsoluteConstraints(10, 50, -1, 20));
        
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 270, 390, 10));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 40, 390, 10));
        
        unknownCheckBox.setFont(new Font("Tahoma", 0, 12));
        unknownCheckBox.setText("\u0410\u0434\u0440\u0435\u0441 \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u0435\u043d");
        // An ActionListener fires on user clicks, not on setSelected calls, so the programmatic
        // selection changes elsewhere in this class do not re-enter the clearing handler.
        unknownCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                unknownCheckBoxActionPerformed(evt);
            }
        });
        getContentPane().add(unknownCheckBox, new AbsoluteConstraints(269, 10, 130, -1));
        
        pack();
    }
    
    /**
     * A null argument starts a fresh entity; otherwise the given object itself is edited, so on OK
     * the caller's instance receives the new values and unknown flag. Returns only after the
     * dialog is disposed, because the dialog is modal.
     */
    public final void editAddress(Adress adress)
    {
        if (adress == null)
        {
            address = new Adress();
        }
        else
        {
            address = adress;
        }
        // Reset per call so a previous confirmation does not leak into this edit.
        confirmed = false;
        // Fields are loaded first, so the auto-fill below only touches region and district values
        // the entity left empty.
        componentsManager.fillFieldsFromEntity(address);
        // A null flag counts as a known address.
        if (address.getAdressUnknown() != null && address.getAdressUnknown())
        {
            unknownCheckBox.setSelected(true);
        }
        else
        {
            // Pre-fill empty region and district from the settings when enabled
            if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_ADRESS", "FALSE")))
            {
                String region = DeathCertificateDao.getAnyDataValue("REGION").trim();
                String district = DeathCertificateDao.getAnyDataValue("DISTRICT").trim();
                // For example, a stored region of Kursk with an empty region field fills the
                // field, while a field already holding a value keeps it.
                if (!region.isEmpty() && regionField.getText().isEmpty())
                {
                    regionField.setText(region);
                }
                if (!district.isEmpty() && districtField.getText().isEmpty())
                {
                    districtField.setText(district);
                }
            }
            // Explicitly cleared, because the fill above may have changed the check box through
            // the field listeners.
            unknownCheckBox.setSelected(false);
        }
        // Blocks here until OK or the window close disposes the dialog.
        setVisible(true);
    }
    
    /**
     * Any change of the locality selection, including one made by code, counts as address data and
     * unticks the check box.
     */
    private void countryBoxItemStateChanged(ItemEvent evt)
    {
        unknownCheckBox.setSelected(false);
    }
    
    /**
     * Removes three fixed street-type strings wherever they occur in the street text, then trims,
     * so a leading abbreviation followed by a space leaves no stray blank.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        // Strip street type prefixes from the street name
        String street = streetField.getText()
                .replace("\u0443\u043b.", "")
                .replace("\u0443\u043b\u0438\u0446\u0430 ", "")
                .replace("\u0443\u043b ", "");
        // Written back to the field before the entity fill so the entity receives the stripped
        // street.
        streetField.setText(street.trim());
        componentsManager.fillEntityFromFields(address);
        // Set after the fill so the check box state decides the flag whatever the fill wrote.
        address.setAdressUnknown(unknownCheckBox.isSelected());
        // Set before dispose, so it is already true when the blocked editAddress call resumes.
        confirmed = true;
        dispose();
    }
    
    /**
     * Only ticking clears the form; unticking leaves the fields as they are.
     */
    private void unknownCheckBoxActionPerformed(ActionEvent evt)
    {
        if (unknownCheckBox.isSelected())
        {
            Set keys = componentsManager.getMapComponents().keySet();
            for (Object key : keys)
            {
                String name = key.toString();
                Component component = (Component) componentsManager.getMapComponents().get(name);
                // Only text fields are cleared here; the locality selector is reset separately
                // below.
                if (component instanceof JTextField)
                {
                    ((JTextField) component).setText("");
                }
            }
            // Clearing the selection fires the item listener, which is another path that unticks
            // the box.
            countryBox.setSelectedItem(null);
            // Clearing the fields resets the check box through the listeners, so select it again
            unknownCheckBox.setSelected(true);
        }
    }
    
    // Marks the address as unknown while every text field is empty
    final class EmptyFieldsListener implements InterformListener
    {
        EmptyFieldsListener()
        {
        }
        
        /**
         * The argument is ignored; every call rescans all text fields in the manager's map, so the
         * result does not depend on which field changed.
         */
        @Override
        public final void action(Object o)
        {
            Set keys = componentsManager.getMapComponents().keySet();
            boolean allEmpty = true;
            for (Object key : keys)
            {
                String name = key.toString();
                Component component = (Component) componentsManager.getMapComponents().get(name);
                String text;
                // Whitespace-only text counts as empty, so a flat field holding just spaces still
                // leaves the address marked unknown; components other than text fields never
                // count.
                if (component instanceof JTextField
                        && (text = ((JTextField) component).getText()) != null && !text.trim().isEmpty())
                {
                    allEmpty = false;
                }
            }
            // One non-blank field is enough to clear the mark; with none, the box is ticked.
            if (allEmpty)
            {
                unknownCheckBox.setSelected(true);
                return;
            }
            unknownCheckBox.setSelected(false);
        }
    }
}
