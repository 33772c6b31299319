/*
 * Modal Swing dialog for entering one staff member: surname, name, patronymic, post, type,
 * head-of-organization flag, access level, password and a numeric client id, all placed with
 * AbsoluteLayout. The constructor builds and positions the components, then refills the type and
 * level combo boxes while initializing keeps the type listener quiet. After that, the type
 * listener disables levels 0 to 2 for the operator type and level 3 for any other type. Reading
 * and writing field values is left to the caller through the package-private fields. showDialog
 * records the mode and blocks until the dialog is disposed, and the OK button only forwards to the
 * observer passed in.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.InterformListener;

public final class DoctorDialog extends JDialog {
    /**
     * Set by showDialog before the dialog appears: 1 while adding and 2 while editing, as the
     * panel passes them. The panel's save listener checks for 1 to run the client id uniqueness
     * query.
     */
    int mode;
    JFrame parentFrame;
    private InterformListener observer;
    /**
     * True while the constructor fills the combo boxes, so the typeBox listener ignores the action
     * events that removeAllItems and addItem fire; cleared as the last constructor step.
     */
    private boolean initializing = true;
    private JButton okButton;
    private JCheckBox headDoctorBox;
    /**
     * Holds the four role names from DeathCertificateUtils.roleOptions in index order. Its
     * selected index is what the panel converts to and from a stored level code, so the order must
     * stay aligned with roleOptions.
     */
    DisabledItemComboBox levelBox;
    JComboBox typeBox;
    private JLabel patronymicLabel;
    private JLabel surnameLabel;
    private JLabel accessLevelLabel;
    private JLabel nameLabel;
    private JLabel noteLabel;
    private JLabel postLabel;
    private JLabel titleLabel;
    private JLabel passwordLabel;
    private JLabel typeLabel;
    private JPanel contentPanel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    JTextField clientIdField;
    JTextField nameField;
    private JPasswordField passwordField;
    JTextField patronymicField;
    JTextField postField;
    JTextField surnameField;

    public DoctorDialog(JFrame parent, InterformListener observer) {
        // The dialog is modal, so setVisible in showDialog blocks the caller until the dialog is
        // disposed.
        super(parent, true);
        final DoctorDialog dialog = this;
        this.contentPanel = new JPanel();
        dialog.patronymicLabel = new JLabel();
        dialog.patronymicField = new JTextField();
        dialog.postField = new JTextField();
        dialog.typeBox = new JComboBox();
        dialog.accessLevelLabel = new JLabel();
        dialog.surnameField = new JTextField();
        dialog.titleLabel = new JLabel();
        dialog.surnameLabel = new JLabel();
        dialog.nameField = new JTextField();
        dialog.nameLabel = new JLabel();
        dialog.okButton = new JButton();
        dialog.typeLabel = new JLabel();
        dialog.topSeparator = new JSeparator();
        dialog.bottomSeparator = new JSeparator();
        dialog.headDoctorBox = new JCheckBox();
        dialog.noteLabel = new JLabel();
        dialog.postLabel = new JLabel();
        dialog.passwordField = new JPasswordField();
        dialog.passwordLabel = new JLabel();
        dialog.clientIdField = new JTextField();
        dialog.levelBox = new DisabledItemComboBox();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE: closing through the window frame disposes the
        // dialog without going through the OK listener, so nothing is saved.
        dialog.setDefaultCloseOperation(2);
        dialog.setMinimumSize(new Dimension(425, 240));
        // Both the content pane and the inner panel use AbsoluteLayout. Each AbsoluteConstraints
        // gives x, y, width and height, and -1 stands for the component's preferred size.
        dialog.getContentPane().setLayout(new AbsoluteLayout());
        dialog.contentPanel.setLayout(new AbsoluteLayout());
        dialog.patronymicLabel.setFont(new Font("Tahoma", 0, 12));
        dialog.patronymicLabel.setText("Отчество");
        dialog.contentPanel.add(dialog.patronymicLabel, new AbsoluteConstraints(10, 140, -1, 20));
        dialog.patronymicField.setFont(new Font("Tahoma", 0, 12));
        dialog.patronymicField.setMinimumSize(new Dimension(200, 21));
        dialog.patronymicField.setName("DOCTOR_PATRONYMIC");
        dialog.patronymicField.setPreferredSize(new Dimension(200, 21));
        dialog.contentPanel.add(dialog.patronymicField, new AbsoluteConstraints(120, 140, 280, -1));
        dialog.postField.setFont(new Font("Tahoma", 0, 12));
        dialog.postField.setMinimumSize(new Dimension(200, 21));
        dialog.postField.setName("POST");
        dialog.postField.setPreferredSize(new Dimension(200, 21));
        dialog.contentPanel.add(dialog.postField, new AbsoluteConstraints(120, 170, 280, 20));
        dialog.typeBox.setFont(new Font("Tahoma", 0, 12));
        // This lowercase model is cleared later in the constructor and replaced by capitalized
        // entries, which are the ones the listener below compares against.
        dialog.typeBox.setModel(new DefaultComboBoxModel<String>(new String[]{"акушерка", "фельдшер", "врач", "оператор"}));
        dialog.typeBox.setName("DOCTOR_TYPE");
        dialog.typeBox.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                // Skips events fired during construction and those where the selection is null, as
                // it can be while the box is empty.
                if (!dialog.initializing && dialog.typeBox.getSelectedItem() != null) {
                    // The comparison is case-sensitive and matches the item added at the end of
                    // the constructor. An operator may only take level 3; for example, choosing
                    // Врач instead disables index 3 in levelBox.
                    if (dialog.typeBox.getSelectedItem().toString().equals("Оператор")) {
                        dialog.levelBox.disableItems(0, 1, 2);
                        return;
                    }
                    dialog.levelBox.disableItems(new Integer[]{3});
                }
            }
        });
        dialog.contentPanel.add(dialog.typeBox, new AbsoluteConstraints(120, 50, 170, -1));
        dialog.accessLevelLabel.setFont(new Font("Tahoma", 0, 12));
        dialog.accessLevelLabel.setText("Уровень доступа");
        dialog.contentPanel.add(dialog.accessLevelLabel, new AbsoluteConstraints(10, 230, 100, 20));
        dialog.surnameField.setFont(new Font("Tahoma", 0, 12));
        dialog.surnameField.setMinimumSize(new Dimension(200, 21));
        dialog.surnameField.setName("DOCTOR_SURNAME");
        dialog.surnameField.setPreferredSize(new Dimension(200, 21));
        dialog.contentPanel.add(dialog.surnameField, new AbsoluteConstraints(120, 80, 280, -1));
        dialog.titleLabel.setFont(new Font("Tahoma", 0, 14));
        dialog.titleLabel.setText("Редактирование данных сотрудника");
        dialog.contentPanel.add(dialog.titleLabel, new AbsoluteConstraints(10, 10, -1, 20));
        dialog.surnameLabel.setFont(new Font("Tahoma", 0, 12));
        dialog.surnameLabel.setText("Фамилия");
        dialog.contentPanel.add(dialog.surnameLabel, new AbsoluteConstraints(10, 80, -1, 20));
        dialog.nameField.setFont(new Font("Tahoma", 0, 12));
        dialog.nameField.setMinimumSize(new Dimension(200, 21));
        dialog.nameField.setName("DOCTOR_NAME");
        dialog.nameField.setPreferredSize(new Dimension(200, 21));
        dialog.contentPanel.add(dialog.nameField, new AbsoluteConstraints(120, 110, 280, -1));
        dialog.nameLabel.setFont(new Font("Tahoma", 0, 12));
        dialog.nameLabel.setText("Имя");
        dialog.contentPanel.add(dialog.nameLabel, new AbsoluteConstraints(10, 110, -1, 20));
        dialog.okButton.setText("ОК");
        dialog.okButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                // Passes no argument. The panel's SaveListener receives this call, validates the
                // fields and decides whether to save and dispose.
                dialog.observer.action(null);
            }
        });
        dialog.contentPanel.add(dialog.okButton, new AbsoluteConstraints(260, 380, 140, -1));
        dialog.typeLabel.setFont(new Font("Tahoma", 0, 12));
        dialog.typeLabel.setText("Звено");
        dialog.contentPanel.add(dialog.typeLabel, new AbsoluteConstraints(10, 50, -1, 20));
        dialog.contentPanel.add(dialog.topSeparator, new AbsoluteConstraints(10, 370, 390, 10));
        dialog.contentPanel.add(dialog.bottomSeparator, new AbsoluteConstraints(10, 40, 390, 10));
        dialog.headDoctorBox.setFont(new Font("Tahoma", 0, 12));
        dialog.headDoctorBox.setText("Руководитель медицинской организации");
        dialog.headDoctorBox.setName("HEAD_DOCTOR");
        dialog.contentPanel.add(dialog.headDoctorBox, new AbsoluteConstraints(10, 200, -1, -1));
        dialog.noteLabel.setFont(new Font("Tahoma", 0, 12));
        // The panel parses the identifier with Integer.parseInt, so the stated upper bound
        // 2147483647 is the int maximum.
        dialog.noteLabel.setText("<html>Уникальный идентификатор пользователя в виде числа от 1 - 2147483647, индивидуальный для каждого сотрудника учреждения</html>");
        dialog.contentPanel.add(dialog.noteLabel, new AbsoluteConstraints(10, 280, 390, 60));
        dialog.postLabel.setFont(new Font("Tahoma", 0, 12));
        dialog.postLabel.setText("Должность");
        dialog.contentPanel.add(dialog.postLabel, new AbsoluteConstraints(10, 170, -1, 20));
        dialog.passwordField.setFont(new Font("Tahoma", 0, 12));
        dialog.passwordField.setText("");
        dialog.passwordField.setName("PASSWORD");
        // The panel reads this field only through getPassword when saving.
        dialog.contentPanel.add(dialog.passwordField, new AbsoluteConstraints(120, 260, 280, -1));
        dialog.passwordLabel.setFont(new Font("Tahoma", 0, 12));
        dialog.passwordLabel.setText("Пароль");
        dialog.contentPanel.add(dialog.passwordLabel, new AbsoluteConstraints(10, 260, -1, 20));
        dialog.clientIdField.setFont(new Font("Tahoma", 0, 12));
        dialog.clientIdField.setName("CLIENT_ID");
        dialog.contentPanel.add(dialog.clientIdField, new AbsoluteConstraints(120, 330, 280, -1));
        dialog.levelBox.setFont(new Font("Tahoma", 0, 12));
        dialog.contentPanel.add(dialog.levelBox, new AbsoluteConstraints(120, 230, 280, -1));
        dialog.getContentPane().add(dialog.contentPanel, new AbsoluteConstraints(0, 0, 410, 410));
        this.pack();
        this.setLocationRelativeTo(parent);
        this.parentFrame = parent;
        this.observer = observer;
        // Replaces the initial model. The first addItem makes Врач the selection, which fits the
        // level filter applied below that disables index 3. Because initializing is still true,
        // these changes do not reach the listener.
        this.typeBox.removeAllItems();
        this.typeBox.addItem("Врач");
        this.typeBox.addItem("Фельдшер");
        this.typeBox.addItem("Акушерка");
        this.typeBox.addItem("Оператор");
        ((AbstractDocument) this.surnameField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
        ((AbstractDocument) this.nameField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
        ((AbstractDocument) this.patronymicField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
        ((AbstractDocument) this.clientIdField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        // levelBox is emptied and refilled from the first four roleOptions entries; get(3) throws
        // if roleOptions holds fewer than four.
        this.levelBox.removeAllItems();
        NamedLevel level0 = DeathCertificateUtils.roleOptions.get(0);
        NamedLevel level1 = DeathCertificateUtils.roleOptions.get(1);
        NamedLevel level2 = DeathCertificateUtils.roleOptions.get(2);
        NamedLevel level3 = DeathCertificateUtils.roleOptions.get(3);
        this.levelBox.setItems(new String[]{level0.name, level1.name, level2.name, level3.name});
        // Matches the default Врач selection, since level 3 is left to operators.
        this.levelBox.disableItems(new Integer[]{3});
        // From here on, typeBox changes update the disabled levels.
        this.initializing = false;
    }

    /**
     * Trims the typed text and returns null when only whitespace was entered: "  abc " gives "abc"
     * and "   " gives null. The panel stores this value on the Doctor as it is.
     */
    public final String getPassword() {
        String pass;
        if ((pass = new String(this.passwordField.getPassword()).trim()).isEmpty()) {
            return null;
        }
        return pass;
    }

    /**
     * The mode is stored first because setVisible blocks on this modal dialog until it is
     * disposed, and the OK handler reads mode in the meantime.
     */
    public final void showDialog(int status) {
        this.mode = status;
        this.setVisible(true);
    }
}
