package unnamed;

import jalridor.entity.Child;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SDataTextField;

/**
 * Окошко редактирования данных о матери
 */
public final class ChildDialog extends JDialog {

    private ComponentsManager components;
    /**
     * The entity being edited. editChild sets it, and OK fills it in place.
     */
    Child child;
    /**
     * Set to true only by OK.
     */
    boolean confirmed = false;

    /**
     * Modal form. editChild blocks in setVisible until the dialog is disposed.
     */
    public ChildDialog(Frame parent) {
        super(parent, true);

        // Генерируем окно/панель

        birthDateLabel = new JLabel();
        motherNameField = new JTextField();
        motherSurnameField = new JTextField();
        titleLabel = new JLabel();
        fatherNameLabel = new JLabel();
        motherPatronymicField = new JTextField();
        patronymicLabel = new JLabel();
        okButton = new JButton();
        surnameLabel = new JLabel();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();
        birthDateField = new SDataTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(425, 250));
        getContentPane().setLayout(new AbsoluteLayout());

        birthDateLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        birthDateLabel.setText("Дата рождения");
        getContentPane().add(birthDateLabel, new AbsoluteConstraints(10, 140, -1, 20));

        motherNameField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        motherNameField.setMinimumSize(new Dimension(200, 21));
        motherNameField.setName("MOTHER_NAME");
        motherNameField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(motherNameField, new AbsoluteConstraints(120, 80, 280, -1));

        motherSurnameField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        motherSurnameField.setMinimumSize(new Dimension(200, 21));
        motherSurnameField.setName("MOTHER_SURNAME");
        motherSurnameField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(motherSurnameField, new AbsoluteConstraints(120, 50, 280, -1));

        titleLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        titleLabel.setText("Редактирование данных");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, -1, 20));

        fatherNameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        fatherNameLabel.setText("Имя");
        getContentPane().add(fatherNameLabel, new AbsoluteConstraints(10, 80, -1, 20));

        motherPatronymicField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        motherPatronymicField.setMinimumSize(new Dimension(200, 21));
        motherPatronymicField.setName("MOTHER_PATRONYMIC");
        motherPatronymicField.setPreferredSize(new Dimension(200, 21));
        getContentPane().add(motherPatronymicField, new AbsoluteConstraints(120, 110, 280, -1));

        patronymicLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        patronymicLabel.setText("Отчество");
        getContentPane().add(patronymicLabel, new AbsoluteConstraints(10, 110, -1, 20));

        okButton.setText("ОК");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The date text is normalized before confirmed is set and the fields are copied,
                // so the entity receives the normalized form.
                DeathCertificateUtils.normalizeDateField(birthDateField);
                confirmed = true;
                components.fillEntityFromFields(child);
                dispose();
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(260, 180, 140, -1));

        surnameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        surnameLabel.setText("Фамилия");
        getContentPane().add(surnameLabel, new AbsoluteConstraints(10, 50, -1, 20));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 170, 390, 10));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 40, 390, 10));

        birthDateField.setBackground(new Color(250, 250, 250));
        birthDateField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        birthDateField.setMinimumSize(new Dimension(110, 21));
        birthDateField.setName("MOTHER_DATE_BIRTH");
        birthDateField.setPreferredSize(new Dimension(110, 21));
        getContentPane().add(birthDateField, new AbsoluteConstraints(120, 140, 80, -1));

        pack();

        setLocationRelativeTo(parent);

        // Created once every field has been added. The capitalizing filters below are installed
        // before editChild can run. Text put in with setText therefore passes through them, as
        // typed text does.
        components = new ComponentsManager(this);

        // Включаем "заглавную" фильтрацию данных
        ((AbstractDocument) motherSurnameField.getDocument())
                .setDocumentFilter(new CapitalizeDocumentFilter());
        ((AbstractDocument) motherNameField.getDocument())
                .setDocumentFilter(new CapitalizeDocumentFilter());
        ((AbstractDocument) motherPatronymicField.getDocument())
                .setDocumentFilter(new CapitalizeDocumentFilter());
    }

    /**
     * Редактирование данных о матери
     *
     * @param child ребенок
     */
    public void editChild(Child child) {
        // A null argument starts a new empty Child. After OK the caller can read it from the child
        // field.
        if (child == null) {
            this.child = new Child();
        } else {
            this.child = child;
        }
        components.fillFieldsFromEntity(this.child);
        // Blocks until OK or the window button disposes the dialog, because the dialog is modal.
        setVisible(true);
    }
    private JButton okButton;
    private JLabel fatherNameLabel;
    private JLabel birthDateLabel;
    private JLabel patronymicLabel;
    private JLabel titleLabel;
    private JLabel surnameLabel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    private SDataTextField birthDateField;
    private JTextField motherNameField;
    private JTextField motherPatronymicField;
    private JTextField motherSurnameField;
}
