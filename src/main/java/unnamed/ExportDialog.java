/*
 * Prints blank death-certificate forms, one preview at a time, for a run of consecutive numbers.
 * The constructor fills the series, first number and count from stored settings through
 * DeathCertificateDao. The user can edit them and press Print. printBlanks checks the input and
 * picks the form template from the radio buttons. For each number it loads a fresh preview from
 * that template, fills in the series and number, and after each blank but the last asks whether to
 * show the next one.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

/**
 * Печать пустых бланков медицинского свидетельства о смерти с серией и номерами из диапазона
 * номеров (SERIES, NOM_BEGIN, COUNT_NUMBERS). Каждый бланк показывается в предварительном
 * просмотре, откуда и печатается.
 */
public final class ExportDialog extends javax.swing.JDialog {

    public ExportDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        SUtil.setCenter(this);

        // Putting both radios in one group makes them exclusive, so printBlanks can pick the form
        // from form352Radio alone.
        formGroup.add(form352Radio);
        formGroup.add(form3Radio);
        // New certificates are made on the 352 form.
        form352Radio.setSelected(true);
        // Values are trimmed here and trimmed again in printBlanks, because the user may type
        // stray spaces after loading.
        seriesField.setText(DeathCertificateDao.getAnyDataValue("SERIES").trim());
        numberField.setText(DeathCertificateDao.getAnyDataValue("NOM_BEGIN").trim());
        countField.setText(DeathCertificateDao.getAnyDataValue("COUNT_NUMBERS").trim());
    }

    private void initComponents() {

        formGroup = new javax.swing.ButtonGroup();
        titleLabel = new javax.swing.JLabel();
        topSeparator = new javax.swing.JSeparator();
        formLabel = new javax.swing.JLabel();
        form352Radio = new javax.swing.JRadioButton();
        form3Radio = new javax.swing.JRadioButton();
        seriesLabel = new javax.swing.JLabel();
        seriesField = new javax.swing.JTextField();
        numberLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        countLabel = new javax.swing.JLabel();
        countField = new javax.swing.JTextField();
        bottomSeparator = new javax.swing.JSeparator();
        printButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Печать бланков");
        setResizable(false);
        // Every component has fixed coordinates in this absolute layout, so the dialog is not
        // resizable and is sized to 450x320 at the end; moving a component means editing its
        // constraints by hand.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        titleLabel.setText("Печать бланков свидетельства о смерти");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 420, 30));
        getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 45, 420, 10));

        formLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        formLabel.setText("Форма бланка");
        getContentPane().add(formLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 55, 200, 20));

        form352Radio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        form352Radio.setText("учетная форма № 106/у (приказ № 352н)");
        getContentPane().add(form352Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 75, 410, -1));

        form3Radio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        form3Radio.setText("учетная форма № 106/у-08 (приказ № 782н)");
        getContentPane().add(form3Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 410, -1));

        seriesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        seriesLabel.setText("Серия");
        getContentPane().add(seriesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 190, 20));

        seriesField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        getContentPane().add(seriesField, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 140, 220, -1));

        numberLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        numberLabel.setText("Номер первого бланка");
        getContentPane().add(numberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 190, 20));

        numberField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        getContentPane().add(numberField, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 170, 220, -1));

        countLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        countLabel.setText("Количество бланков");
        getContentPane().add(countLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 190, 20));

        countField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        getContentPane().add(countField, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 200, 80, -1));
        getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 235, 420, 10));

        printButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        printButton.setText("Печать...");
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printBlanks();
            }
        });
        getContentPane().add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 250, 110, -1));

        closeButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        closeButton.setText("Закрыть");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(closeButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 250, 110, -1));

        setSize(450, 320);
    }

    /**
     * Shows the blanks one after another, numbered from the first number on (SerialCode keeps the
     * number's prefix); each preview prints its own blank.
     */
    private void printBlanks() {
        String series = seriesField.getText().trim();
        // A first number that does not end in a digit leaves firstNumber.number null, and nothing
        // can be counted from it, so the run stops before any preview opens.
        SerialCode firstNumber = new SerialCode(numberField.getText().trim());
        if (firstNumber.number == null) {
            SOptionPane.msgbox(this, "Номер первого бланка должен заканчиваться цифрой.");
            return;
        }
        // The count is validated first, so the parseInt below gets digits only; zero or text shows
        // the message instead.
        if (!SUtil.isPositiveInteger(countField.getText().trim())) {
            SOptionPane.msgbox(this, "Количество бланков должно быть целым положительным числом.");
            return;
        }
        int count = Integer.parseInt(countField.getText().trim());
        // Only form352Radio is tested, so any other selection falls through to the 782n template.
        String fileName = form352Radio.isSelected() ? "/jalridor/res/blankDeath_352.udx" : "/jalridor/res/blankDeath_3.udx";
        for (int i = 0; i < count; i++) {
            String number = firstNumber.nameWithOffset(i);
            PreviewManagerDialog preview;
            try {
                // The template stream is reopened on every pass, so each preview gets its own
                // fresh stream rather than one that is already consumed. A read failure is only
                // logged, and it ends the whole run, including any blanks still to come.
                InputStream udx = getClass().getResource(fileName).openStream();
                preview = new PreviewManagerDialog(this, udx);
            } catch (IOException ex) {
                Logger.getLogger(ExportDialog.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
            // Shared preview settings are applied before the title and fields, so this blank's own
            // values are set last.
            DeathCertificateDao.configurePreviewSmall(preview);
            preview.getFrameTuning().setTitle("Бланк серия " + series + " № " + number
                    + " (" + (i + 1) + " из " + count + ")");
            // Fields are cleared before the series and number are written, so nothing dynamic is
            // carried over from the template. Each value goes into both the CH_ and SE_ fields of
            // the same blank.
            preview.clearDynamicFields();
            preview.setText("CH_SER", series);
            preview.setText("SE_SER", series);
            preview.setText("CH_NUM", number);
            preview.setText("SE_NUM", number);
            preview.start();
            // With a count of 3, the question comes after blanks 1 and 2 only, and the titles read
            // "(1 из 3)" up to "(3 из 3)". The number shown in the question is worked out with
            // offset i + 1, the same value the next pass prints.
            if (i + 1 < count) {
                int answer = SOptionPane.msgbox(this, "Следующий бланк: серия " + series + " № "
                        + firstNumber.nameWithOffset(i + 1), "Печать бланков", 4,
                        new String[]{"Показать", "Завершить"});
                // Only 1, the first button ("Показать"), goes on to the next blank. "Завершить" or
                // closing the box stops the run, and the blanks already shown stay as they are.
                if (answer != 1) {
                    break;
                }
            }
        }
    }

    /**
     * Components made in initComponents. Only the three text fields, the two radios and formGroup
     * are read after construction.
     */
    private javax.swing.JSeparator bottomSeparator;
    private javax.swing.JButton closeButton;
    private javax.swing.JTextField countField;
    private javax.swing.JLabel countLabel;
    private javax.swing.JRadioButton form352Radio;
    private javax.swing.JRadioButton form3Radio;
    private javax.swing.ButtonGroup formGroup;
    private javax.swing.JLabel formLabel;
    private javax.swing.JTextField numberField;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JButton printButton;
    private javax.swing.JTextField seriesField;
    private javax.swing.JLabel seriesLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JSeparator topSeparator;
}
