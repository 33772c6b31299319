/*
 * Shows a modal Swing form for reviewing one death certificate's case. The form holds protocol
 * numbers, dates, dispensary details, a grid of care defects, a conclusion, recommendations and
 * notes. The certificate comes from the public field, which callers must set before the user
 * prints, opens the text view or closes the window, because all three read it. Print hands the
 * form and the certificate to a report preview. "Открыть текст" builds a narrative from
 * certificate data plus the form's named fields and shows it in a separate dialog. Closing marks
 * the certificate reviewed when a conclusion is filled, saves the panel and disposes the dialog.
 */
package unnamed;

import jalridor.entity.Adress;
import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;

/**
 * Modal protocol form whose text components carry string names; the "open text" and print actions
 * read the fields back by those names through ComponentsManager, not through the Java fields.
 */
public class DeathProtocolDialog extends JDialog {

    /**
     * Certificate under review. It is never assigned inside this class, so it must be set from
     * outside after construction and before any button or window close is handled. Print, open
     * text and the closing handler all dereference it, and open text calls getSex() on it straight
     * away.
     */
    public Sertificat certificate;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JFrame ownerFrame;
    private JButton editConclusionButton;
    private JButton pickDateButton;
    private JButton editLkkButton;
    private JButton printButton;
    private JButton openTextButton;
    private JLabel defectsLabel;
    private JLabel reviewDateLabel;
    private JLabel commissionNumberLabel;
    private JLabel autopsyNumberLabel;
    private JLabel cardNumberLabel;
    private JLabel sectorDoctorLabel;
    private JLabel dispensaryBeginLabel;
    private JLabel causeLabel;
    private JLabel residenceLabel;
    private JLabel defect11Label;
    private JLabel defect12Label;
    private JLabel defect13Label;
    private JLabel defect14Label;
    private JLabel defect15Label;
    private JLabel defect16Label;
    private JLabel defect17Label;
    private JLabel defectsDocLabel;
    private JLabel defect19Label;
    private JLabel defectsCertLabel;
    private JLabel conclusionLabel;
    private JLabel defect111Label;
    private JLabel recommendationsLabel;
    private JLabel notesLabel;
    private JPanel mainPanel;
    private JPanel defectsPanel;
    private JScrollPane conclusionScroll;
    private JScrollPane lkkScroll;
    private JScrollPane noteScroll;
    /**
     * Public so code outside the dialog can replace the header text that initComponents sets.
     */
    public JLabel headerLabel;
    private JTextField dispensaryBeginField;
    private JTextField cardNumberField;
    private JTextField causeField;
    /**
     * Review date field; it is read-only, so the user fills it only through the calendar button.
     * Other code can still write to it because it is public.
     */
    public SDataTextField dateParseField;
    private JTextField defect11Field;
    private JTextField defect12Field;
    private JTextField defect13Field;
    private JTextField defect14Field;
    private JTextField defect15Field;
    private JTextField defect16Field;
    private JTextField defect17Field;
    private JTextField defect18Field;
    private JTextField defect19Field;
    private JTextField defect110Field;
    private JTextField defect111Field;
    private JTextArea lkkArea;
    private JTextArea noteArea;
    public JTextField commissionNumberField;
    private JTextField autopsyNumberField;
    private JTextField residenceField;
    private JTextArea conclusionArea;
    public javax.swing.JTextField sectorDoctorField;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form DeathProtocolDialog
     */
    public DeathProtocolDialog(java.awt.Frame parent) {
        // Passing true makes the dialog modal. initComponents must run first, since every
        // component field is null until it does, and the word-wrap calls below would fail on null.
        super(parent, true);
        initComponents();
        // The owner must be a JFrame or null, or this cast throws ClassCastException. The frame is
        // kept as the owner for the calendar, phrase list and certificate text dialogs opened from
        // here.
        this.ownerFrame = (JFrame) parent;
        this.setLocationRelativeTo(parent);

        // initComponents already turns line wrapping on for these three areas; word style makes
        // lines break between words rather than mid-word.
        conclusionArea.setWrapStyleWord(true);
        lkkArea.setWrapStyleWord(true);
        noteArea.setWrapStyleWord(true);

        // With the default close operation set to do nothing, this listener is the only thing that
        // saves and disposes the dialog when the user closes the window.
        addWindowListener(new WindowClosingHandler());
    }

    /**
     * Builds every component and places each one at fixed pixel coordinates. In
     * AbsoluteConstraints(x, y, width, height), a -1 width or height means the component's
     * preferred size.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new JPanel();
        commissionNumberField = new JTextField();
        headerLabel = new JLabel();
        reviewDateLabel = new JLabel();
        pickDateButton = new JButton();
        dateParseField = new SDataTextField();
        commissionNumberLabel = new JLabel();
        sectorDoctorLabel = new JLabel();
        sectorDoctorField = new JTextField();
        dispensaryBeginLabel = new JLabel();
        dispensaryBeginField = new JTextField();
        causeField = new JTextField();
        causeLabel = new JLabel();
        residenceLabel = new JLabel();
        residenceField = new JTextField();
        autopsyNumberLabel = new JLabel();
        autopsyNumberField = new JTextField();
        defectsLabel = new JLabel();
        conclusionLabel = new JLabel();
        conclusionScroll = new JScrollPane();
        conclusionArea = new JTextArea();
        recommendationsLabel = new JLabel();
        lkkScroll = new JScrollPane();
        lkkArea = new JTextArea();
        defectsPanel = new JPanel();
        defect11Label = new JLabel();
        defect11Field = new JTextField();
        defect12Field = new JTextField();
        defect12Label = new JLabel();
        defect13Field = new JTextField();
        defect13Label = new JLabel();
        defect14Field = new JTextField();
        defect14Label = new JLabel();
        defect15Field = new JTextField();
        defect15Label = new JLabel();
        defect16Field = new JTextField();
        defect16Label = new JLabel();
        defect17Field = new JTextField();
        defect17Label = new JLabel();
        defectsDocLabel = new JLabel();
        defect18Field = new JTextField();
        defect19Label = new JLabel();
        defect19Field = new JTextField();
        defectsCertLabel = new JLabel();
        defect110Field = new JTextField();
        defect111Field = new JTextField();
        defect111Label = new JLabel();
        notesLabel = new JLabel();
        noteScroll = new JScrollPane();
        noteArea = new JTextArea();
        printButton = new JButton();
        openTextButton = new JButton();
        editLkkButton = new JButton();
        editConclusionButton = new JButton();
        cardNumberLabel = new JLabel();
        cardNumberField = new JTextField();

        // Closing the window does nothing by itself, so the review flag and saved panel values are
        // always handled by WindowClosingHandler before dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        // AbsoluteLayout positions children only by their constraints, so moving or resizing any
        // field means changing its numbers here, and overlaps are not prevented.
        mainPanel.setLayout(new AbsoluteLayout());

        commissionNumberField.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The string passed to setName is the key used later in getTextFromComponent calls;
        // "NUMBER" here matches the lookup that decides whether a protocol number line is written.
        commissionNumberField.setName("NUMBER"); // NOI18N
        mainPanel.add(commissionNumberField, new AbsoluteConstraints(140, 60, 80, -1));

        headerLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        headerLabel.setText("<html>Петрова Мария Ивановна, 21.01.1978 г.р.<br/>\nДата смерти: 01.01.2018 Место смерти: дома<html>");
        headerLabel.setVerticalAlignment(SwingConstants.TOP);
        mainPanel.add(headerLabel, new AbsoluteConstraints(10, 10, 430, 40));

        reviewDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        reviewDateLabel.setText("Дата разбора");
        mainPanel.add(reviewDateLabel, new AbsoluteConstraints(240, 60, 90, 20));

        // getResource returns null if the image is not on the classpath, and ImageIcon then
        // throws, which would abort building the dialog.
        pickDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png"))); // NOI18N
        pickDateButton.setMinimumSize(new java.awt.Dimension(25, 25));
        pickDateButton.setName("BTN_DATE_GIVE"); // NOI18N
        pickDateButton.setPreferredSize(new java.awt.Dimension(25, 25));
        // Hands the owner frame and the read-only date field to SOptionPane, which is the route by
        // which the "DATE_PARSE" value gets filled.
        pickDateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SOptionPane.setDateFromCalendarInField(ownerFrame, dateParseField);
            }
        });
        mainPanel.add(pickDateButton, new AbsoluteConstraints(410, 60, -1, 21));

        // Not editable, so typed dates cannot reach the "DATE_PARSE" key; the light background
        // marks the field as read-only.
        dateParseField.setEditable(false);
        dateParseField.setBackground(new Color(250, 250, 250));
        dateParseField.setFont(new Font("Tahoma", 0, 12));
        dateParseField.setMinimumSize(new Dimension(110, 21));
        dateParseField.setName("DATE_PARSE"); // NOI18N
        dateParseField.setPreferredSize(new Dimension(110, 21));
        mainPanel.add(dateParseField, new AbsoluteConstraints(330, 60, 80, -1));

        commissionNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        commissionNumberLabel.setText("Номер протокола ВК");
        mainPanel.add(commissionNumberLabel, new AbsoluteConstraints(10, 60, 130, 20));

        sectorDoctorLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        sectorDoctorLabel.setText("Участковый врач");
        mainPanel.add(sectorDoctorLabel, new AbsoluteConstraints(410, 100, 100, 20));

        sectorDoctorField.setFont(new java.awt.Font("Tahoma", 0, 12));
        sectorDoctorField.setName("SECTOR_DOCTOR"); // NOI18N
        mainPanel.add(sectorDoctorField, new AbsoluteConstraints(520, 100, 230, -1));

        dispensaryBeginLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        dispensaryBeginLabel.setText("Состоял(а) на диспансерном учете с ");
        mainPanel.add(dispensaryBeginLabel, new AbsoluteConstraints(350, 130, 220, 20));

        dispensaryBeginField.setFont(new java.awt.Font("Tahoma", 0, 12));
        dispensaryBeginField.setName("BEGIN_DISP"); // NOI18N
        mainPanel.add(dispensaryBeginField, new AbsoluteConstraints(570, 130, 180, -1));

        causeField.setFont(new java.awt.Font("Tahoma", 0, 12));
        causeField.setName("CAUSE_DISP"); // NOI18N
        mainPanel.add(causeField, new AbsoluteConstraints(80, 160, 670, -1));

        causeLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        causeLabel.setText("По поводу");
        mainPanel.add(causeLabel, new AbsoluteConstraints(10, 160, 70, 20));

        residenceLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        residenceLabel.setText("Проживает на данном участке с");
        mainPanel.add(residenceLabel, new AbsoluteConstraints(10, 130, 200, 20));

        residenceField.setFont(new java.awt.Font("Tahoma", 0, 12));
        residenceField.setName("RESIDE"); // NOI18N
        mainPanel.add(residenceField, new AbsoluteConstraints(210, 130, 120, -1));

        autopsyNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        autopsyNumberLabel.setText("Номер протокола вскрытия");
        mainPanel.add(autopsyNumberLabel, new AbsoluteConstraints(10, 100, 170, 20));

        autopsyNumberField.setFont(new java.awt.Font("Tahoma", 0, 12));
        autopsyNumberField.setName("NUMBER_AUTOPSY"); // NOI18N
        mainPanel.add(autopsyNumberField, new AbsoluteConstraints(180, 100, 110, -1));

        defectsLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        defectsLabel.setText("Основные дефекты ведения больного на амбулаторном этапе:");
        mainPanel.add(defectsLabel, new AbsoluteConstraints(10, 190, -1, 20));

        conclusionLabel.setFont(new Font("Tahoma", 0, 12));
        conclusionLabel.setText("<html>Заключение врачебной комиссии<html>");
        mainPanel.add(conclusionLabel, new AbsoluteConstraints(10, 480, 150, 30));

        conclusionArea.setColumns(20);
        conclusionArea.setFont(new Font("Tahoma", 0, 12));
        conclusionArea.setLineWrap(true);
        conclusionArea.setRows(5);
        conclusionArea.setName("CONCLUSION"); // NOI18N
        conclusionScroll.setViewportView(conclusionArea);

        mainPanel.add(conclusionScroll, new AbsoluteConstraints(150, 480, 570, 40));

        recommendationsLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        recommendationsLabel.setText("<html>Рекомендации врачебной комиссии<html>");
        mainPanel.add(recommendationsLabel, new AbsoluteConstraints(10, 530, 130, 30));

        lkkArea.setColumns(20);
        lkkArea.setFont(new Font("Tahoma", 0, 12));
        lkkArea.setLineWrap(true);
        lkkArea.setRows(5);
        lkkArea.setName("LKK"); // NOI18N
        lkkScroll.setViewportView(lkkArea);

        mainPanel.add(lkkScroll, new AbsoluteConstraints(150, 530, 570, 40));

        // Defect rows are stacked 22 pixels apart, from y 0 to 220, with labels at x 0 and fields
        // at x 290. The panel itself sits at y 220 of the main panel, between the defects heading
        // and the conclusion at y 480.
        defectsPanel.setLayout(new AbsoluteLayout());

        defect11Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect11Label.setText("Неполноценный сбор анамнеза ");
        defectsPanel.add(defect11Label, new AbsoluteConstraints(0, 0, 190, 20));

        defect11Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect11Field.setName("DEFECT_11"); // NOI18N
        // Each defect field is 440 pixels wide, starting at x 290. Its name, "DEFECT_11" through
        // "DEFECT_111", is the key other code uses to read it.
        defectsPanel.add(defect11Field, new AbsoluteConstraints(290, 0, 440, -1));

        defect12Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect12Field.setName("DEFECT_12"); // NOI18N
        defectsPanel.add(defect12Field, new AbsoluteConstraints(290, 22, 440, -1));

        defect12Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect12Label.setText("Несвоевременное обследование ");
        defectsPanel.add(defect12Label, new AbsoluteConstraints(0, 22, 200, 20));

        defect13Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect13Field.setName("DEFECT_13"); // NOI18N
        defectsPanel.add(defect13Field, new AbsoluteConstraints(290, 44, 440, -1));

        defect13Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect13Label.setText("Неполноценное обследование ");
        defectsPanel.add(defect13Label, new AbsoluteConstraints(0, 44, 190, 20));

        defect14Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect14Field.setName("DEFECT_14"); // NOI18N
        defectsPanel.add(defect14Field, new AbsoluteConstraints(290, 66, 440, -1));

        defect14Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect14Label.setText("Позднее обращение больного ");
        defectsPanel.add(defect14Label, new AbsoluteConstraints(0, 66, 190, 20));

        defect15Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect15Field.setName("DEFECT_15"); // NOI18N
        defectsPanel.add(defect15Field, new AbsoluteConstraints(290, 88, 440, -1));

        defect15Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect15Label.setText("Неполноценное лечение");
        defectsPanel.add(defect15Label, new AbsoluteConstraints(0, 88, 190, 20));

        defect16Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect16Field.setName("DEFECT_16"); // NOI18N
        defectsPanel.add(defect16Field, new AbsoluteConstraints(290, 110, 440, -1));

        defect16Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect16Label.setText("Недооценка показаний к госпитализации");
        defectsPanel.add(defect16Label, new AbsoluteConstraints(0, 110, 250, 20));

        defect17Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect17Field.setName("DEFECT_17"); // NOI18N
        defectsPanel.add(defect17Field, new AbsoluteConstraints(290, 132, 440, -1));

        defect17Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect17Label.setText("Отказ больного от госпитализации");
        defectsPanel.add(defect17Label, new AbsoluteConstraints(0, 132, 210, 20));

        defectsDocLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        defectsDocLabel.setText("Дефекты медицинской документации");
        defectsPanel.add(defectsDocLabel, new AbsoluteConstraints(0, 154, 230, 20));

        defect18Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect18Field.setName("DEFECT_18"); // NOI18N
        defectsPanel.add(defect18Field, new AbsoluteConstraints(290, 154, 440, -1));

        defect19Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect19Label.setText("Необоснованный отказ от вскрытия");
        defectsPanel.add(defect19Label, new AbsoluteConstraints(0, 176, 230, 20));

        defect19Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect19Field.setName("DEFECT_19"); // NOI18N
        defectsPanel.add(defect19Field, new AbsoluteConstraints(290, 176, 440, -1));

        defectsCertLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        defectsCertLabel.setText("Дефекты оформления свидетельства о смерти");
        defectsPanel.add(defectsCertLabel, new AbsoluteConstraints(0, 198, 290, 20));

        defect110Field.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect110Field.setName("DEFECT_110"); // NOI18N
        defectsPanel.add(defect110Field, new AbsoluteConstraints(290, 198, 440, -1));

        defect111Field.setFont(new Font("Tahoma", 0, 12));
        defect111Field.setName("DEFECT_111"); // NOI18N
        defectsPanel.add(defect111Field, new AbsoluteConstraints(290, 220, 440, -1));

        defect111Label.setFont(new java.awt.Font("Tahoma", 0, 12));
        defect111Label.setText("Расхождение диагноза после вскрытия");
        defectsPanel.add(defect111Label, new AbsoluteConstraints(0, 220, 250, 20));

        // A -1 height gives the defects panel its preferred height, computed from the lowest row
        // at y 220 plus that row's height.
        mainPanel.add(defectsPanel, new AbsoluteConstraints(20, 220, 740, -1));

        notesLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        notesLabel.setText("<html>Примечания (не выводятся на печать)</html>");
        mainPanel.add(notesLabel, new AbsoluteConstraints(10, 580, 140, 40));

        noteArea.setColumns(20);
        noteArea.setFont(new Font("Tahoma", 0, 12));
        noteArea.setLineWrap(true);
        noteArea.setRows(5);
        noteArea.setName("NOTE"); // NOI18N
        noteScroll.setViewportView(noteArea);

        mainPanel.add(noteScroll, new AbsoluteConstraints(150, 580, 600, 40));

        printButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        printButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/small_print.png"))); // NOI18N
        printButton.setText("Печать");
        // Print builds a ProtocolReport from this dialog, a ComponentsManager over this dialog's
        // named fields and the current certificate.
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ProtocolReport report = new ProtocolReport(DeathProtocolDialog.this, new ComponentsManager(DeathProtocolDialog.this), certificate);
                // fillFields must run before preview.start, so the preview shows the form's values
                // rather than an empty report.
                report.fillFields();
                report.preview.start();
            }
        });
        mainPanel.add(printButton, new AbsoluteConstraints(560, 640, 190, 25));

        openTextButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        openTextButton.setText("Открыть текст");
        // Builds the full protocol narrative from the certificate and this form's fields, then
        // shows it for editing in a SertificateDialog.
        openTextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The text dialog is owned by the same frame as this one, and it receives the
                // certificate object directly.
                SertificateDialog sertificateDialog = new SertificateDialog(ownerFrame);
                sertificateDialog.sertificate = certificate;
                // The ComponentsManager wraps this protocol dialog, not the text dialog, so every
                // getTextFromComponent below reads fields of this form.
                sertificateDialog.componentsManager = new ComponentsManager(DeathProtocolDialog.this);
                String patientString = "Пациент";
                String wasLivedString = "проживавший: ";
                String wasHasString = "состоял";
                String wasNoString = "не состоял";
                // The null check guards the unboxing in the comparison. A sex value of 1 switches
                // all four words to their feminine forms; null or any other value keeps the
                // defaults.
                if (sertificateDialog.sertificate.getSex() != null && sertificateDialog.sertificate.getSex() == 1) {
                    patientString = "Пациентка";
                    wasLivedString = "проживавшая: ";
                    wasHasString = "состояла";
                    wasNoString = "не состояла";
                }

                StringBuilder text = new StringBuilder();
                // Header line. With a blank protocol number it holds only the review date, for
                // example "01.02.2018". Otherwise the date is followed by two spaces and "Протокол
                // №" plus the number. Both branches end with two "\n\r" pairs, which become blank
                // lines later.
                if (sertificateDialog.componentsManager.getTextFromComponent("NUMBER").trim().isEmpty()) {
                    text.append(sertificateDialog.componentsManager.getTextFromComponent("DATE_PARSE")).append("\n\r\n\r");
                } else {
                    text.append(sertificateDialog.componentsManager.getTextFromComponent("DATE_PARSE")).append("  ");
                    text.append("Протокол №").append(sertificateDialog.componentsManager.getTextFromComponent("NUMBER")).append("\n\r\n\r");
                }
                // Patient line: the patient word, the joined full name, the birth date formatted
                // with the "г.р." suffix, then the "lived at" phrase that the address completes.
                text.append(patientString).append(" ").append(DeathCertificateUtils.joinFullName(sertificateDialog.sertificate.getSurname(), sertificateDialog.sertificate.getName(), sertificateDialog.sertificate.getPatronymic()));
                text.append(", ").append(SertificateDialog.formatDate(sertificateDialog.sertificate.getDateBirthString(), "г.р.")).append(", ").append(wasLivedString);

                // address parts joined, without a trailing comma
                Adress adress = sertificateDialog.sertificate.getAdress();
                String addressString;
                // With no address object, an empty string is used, so the line ends right after
                // the "lived at" phrase with just the period.
                if (adress == null) {
                    addressString = "";
                } else {
                    StringBuilder addressBuilder = new StringBuilder();
                    addressBuilder.append(SertificateDialog.addressPart(adress.getRegion(), ""));
                    addressBuilder.append(SertificateDialog.addressPart(adress.getDistrict(), ""));
                    addressBuilder.append(SertificateDialog.addressPart(adress.getTown(), "город: "));
                    addressBuilder.append(SertificateDialog.addressPart(adress.getVillage(), "нас. пункт: "));
                    addressBuilder.append(SertificateDialog.addressPart(adress.getStreet(), "ул. "));
                    addressBuilder.append(SertificateDialog.addressPart(adress.getHouse(), "дом "));
                    addressBuilder.append(SertificateDialog.addressPart(adress.getFlat(), "кв. "));
                    // Trimming first makes a trailing separator such as "A, B, " end in a comma,
                    // "A, B,", and one comma is then cut off, giving "A, B". Only a single
                    // trailing comma is removed.
                    addressString = addressBuilder.toString().trim();
                    if (addressString.endsWith(",")) {
                        addressString = addressString.substring(0, addressString.length() - 1);
                    }
                }
                text.append(addressString).append(".\n\r");
                text.append("Участковый врач: ").append(sertificateDialog.componentsManager.getTextFromComponent("SECTOR_DOCTOR")).append("\n\r");
                // A blank "BEGIN_DISP" field writes one sentence saying the patient was not under
                // dispensary observation, and "CAUSE_DISP" is ignored. Otherwise the sentence
                // gives the start value and the cause.
                if (sertificateDialog.componentsManager.getTextFromComponent("BEGIN_DISP").trim().isEmpty()) {
                    text.append("На диспансерном учете ").append(wasNoString).append(".\n\r");
                } else {
                    text.append(patientString).append(" ").append(wasHasString);
                    text.append(" на диспансерном учете с ").append(sertificateDialog.componentsManager.getTextFromComponent("BEGIN_DISP"));
                    text.append(", по поводу: ");
                    text.append(sertificateDialog.componentsManager.getTextFromComponent("CAUSE_DISP")).append(".\n\r");
                }

                // Death date with the "г." suffix, then the place of death that
                // DeathCertificateUtils derives from the certificate, on one line.
                text.append("Дата смерти: ").append(SertificateDialog.formatDate(sertificateDialog.sertificate.getDateDeathString(), "г."));
                text.append("   Место наступления смерти: ").append(DeathCertificateUtils.getDeathPlaceName(sertificateDialog.sertificate)).append(".");
                text.append("\n\r");

                StringBuilder sertificateBlock = new StringBuilder();
                // The issue date uses the default locale's medium date style, so its look depends
                // on the JVM locale. getDateCreate must not be null, or format throws.
                sertificateBlock.append(DateFormat.getDateInstance(DateFormat.MEDIUM).format(sertificateDialog.sertificate.getDateCreate())).append("г. выдано свидетельство о смерти серия ").append(sertificateDialog.sertificate.getDocSerString()).append(" №").append(sertificateDialog.sertificate.getDocNomString()).append(". ");
                sertificateBlock.append("В свидетельстве сделана запись о болезни или состоянии, непосредственно приведшем к смерти: ");
                // Each of the four causes, a) to d), is added only when its code is non-null and
                // non-empty, as "label  description (code), ". Absent causes leave no gap in the
                // text.
                if (sertificateDialog.sertificate.getDiagnosis1() != null && !sertificateDialog.sertificate.getDiagnosis1().isEmpty()) {
                    sertificateBlock.append("a)  ");
                    String diagnosis = sertificateDialog.sertificate.getDiagnosisString1();
                    // When the stored description is null or blank, DiagnosisHelper looks one up
                    // from the code. The same fallback repeats for causes b, c and d.
                    if (diagnosis == null || diagnosis.trim().isEmpty()) {
                        diagnosis = DiagnosisHelper.diagnosisFor(sertificateDialog.sertificate.getDiagnosis1());
                    }
                    sertificateBlock.append(diagnosis).append(" (").append(sertificateDialog.sertificate.getDiagnosis1()).append("), ");
                }
                if (sertificateDialog.sertificate.getDiagnosis2() != null && !sertificateDialog.sertificate.getDiagnosis2().isEmpty()) {
                    sertificateBlock.append("б)  ");
                    String diagnosis = sertificateDialog.sertificate.getDiagnosisString2();
                    if (diagnosis == null || diagnosis.trim().isEmpty()) {
                        diagnosis = DiagnosisHelper.diagnosisFor(sertificateDialog.sertificate.getDiagnosis2());
                    }
                    sertificateBlock.append(diagnosis).append(" (").append(sertificateDialog.sertificate.getDiagnosis2()).append("), ");
                }
                if (sertificateDialog.sertificate.getDiagnosis3() != null && !sertificateDialog.sertificate.getDiagnosis3().isEmpty()) {
                    sertificateBlock.append("в)  ");
                    String diagnosis = sertificateDialog.sertificate.getDiagnosisString3();
                    if (diagnosis == null || diagnosis.trim().isEmpty()) {
                        diagnosis = DiagnosisHelper.diagnosisFor(sertificateDialog.sertificate.getDiagnosis3());
                    }
                    sertificateBlock.append(diagnosis).append(" (").append(sertificateDialog.sertificate.getDiagnosis3()).append("), ");
                }
                if (sertificateDialog.sertificate.getDiagnosis4() != null && !sertificateDialog.sertificate.getDiagnosis4().isEmpty()) {
                    sertificateBlock.append("г)  ");
                    String diagnosis = sertificateDialog.sertificate.getDiagnosisString4();
                    if (diagnosis == null || diagnosis.trim().isEmpty()) {
                        diagnosis = DiagnosisHelper.diagnosisFor(sertificateDialog.sertificate.getDiagnosis4());
                    }
                    sertificateBlock.append(diagnosis).append(" (").append(sertificateDialog.sertificate.getDiagnosis4()).append("), ");
                }

                // Trimming turns the last "(code), " into "(code),", and the comma is replaced by
                // the final period. With no causes at all, the block ends in the colon of the
                // fixed sentence, so the result ends ":.".
                String sertificate = sertificateBlock.toString().trim();
                if (sertificate.endsWith(",")) {
                    sertificate = sertificate.substring(0, sertificate.length() - 1);
                }
                sertificate += ".";

                text.append(sertificate);

                text.append("\n\r\n\r");

                // The conclusion line is written only if the "CONCLUSION" text is non-blank. It is
                // trimmed and gets a period if it lacks one, so "no defects" becomes "no
                // defects.".
                if (!sertificateDialog.componentsManager.getTextFromComponent("CONCLUSION").trim().isEmpty()) {
                    text.append("Заключение: ");
                    String conclusion = sertificateDialog.componentsManager.getTextFromComponent("CONCLUSION");
                    if (conclusion != null && !conclusion.trim().isEmpty()) {
                        conclusion = conclusion.trim();
                        if (!conclusion.endsWith(".")) {
                            conclusion += ".";
                        }
                    } else {
                        conclusion = "";
                    }
                    text.append(conclusion).append("\n\r");
                }

                // The text is built with "\n\r" pairs. Each pair is collapsed to a single "\n"
                // here, and two more newlines separate the body from the signature.
                String result = text.toString().replaceAll("\n\r", "\n") + "\n\n";
                CurrentClient currentClient = CurrentClient.getInstance();
                // The signature is the logged-in client's post followed by the doctor's short
                // name, both taken from the CurrentClient singleton.
                result += currentClient.getClient().getPost() + " " + DeathCertificateUtils.getDoctorShortName(currentClient.getClient());

                // The text is set before the dialog is made visible, so it appears complete when
                // shown.
                sertificateDialog.textArea.setText(result);
                sertificateDialog.setVisible(true);

            }
        });
        mainPanel.add(openTextButton, new AbsoluteConstraints(370, 640, 180, 25));

        editLkkButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png"))); // NOI18N
        // Opens the phrase list with argument 11 and, only if the user confirmed, inserts the
        // chosen text into the recommendations area at the caret.
        editLkkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PhraseListDialog phraseDialog = new PhraseListDialog(ownerFrame);
                phraseDialog.open(11);
                if (phraseDialog.confirmed) {
                    // appendWithComma returns at once on a null phrase, so a confirmed but empty
                    // selection adds nothing.
                    appendWithComma(lkkArea, phraseDialog.text);
                }
            }
        });
        mainPanel.add(editLkkButton, new AbsoluteConstraints(720, 529, 30, -1));

        editConclusionButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png"))); // NOI18N
        editConclusionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PhraseListDialog phraseDialog = new PhraseListDialog(ownerFrame);
                // Same flow as the recommendations button, but it opens the phrase list with
                // argument 13 and inserts into the conclusion area.
                phraseDialog.open(13);
                if (phraseDialog.confirmed) {
                    appendWithComma(conclusionArea, phraseDialog.text);
                }
            }
        });
        mainPanel.add(editConclusionButton, new AbsoluteConstraints(720, 479, 30, -1));

        cardNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        cardNumberLabel.setText("Номер карты пациента");
        mainPanel.add(cardNumberLabel, new AbsoluteConstraints(460, 60, 170, 20));

        cardNumberField.setFont(new java.awt.Font("Tahoma", 0, 12));
        cardNumberField.setName("CARD_NUMBER"); // NOI18N
        mainPanel.add(cardNumberField, new AbsoluteConstraints(600, 60, 150, -1));

        // The content pane holds only mainPanel, kept at its preferred width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        );
        // Vertically the panel prefers 676 pixels and may stretch without limit when the dialog is
        // resized.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE)
        );

        // pack sizes the dialog from these preferred sizes. The constructor centers it over the
        // parent only after this, so the size is known.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Inserts a phrase at the caret, adding ", " as a separator on the side where existing text
     * touches it. The area must be non-null. The caret is read again at insert time, so the phrase
     * always lands where the check was made.
     */
    private static void appendWithComma(JTextArea textArea, String st) {
        String comma = ", ";
        // A null phrase leaves the area untouched.
        if (st == null) {
            return;
        }
        String newText = st;
        try {
            // At caret 0 the phrase goes in front. Empty or blank area: "X" is inserted alone.
            // Area "abc": "X, " is inserted, giving "X, abc".
            if (textArea.getCaretPosition() == 0) {
                if (!textArea.getText().trim().isEmpty()) {
                    newText = newText + comma;
                }
            } else
            if (!textArea.getText(0, textArea.getCaretPosition()).endsWith(comma)) {
                // After existing text, ", " is prefixed unless the text before the caret already
                // ends with ", ". So "abc" becomes "abc, X", while "abc, " becomes "abc, X" with
                // no doubled comma.
                newText = comma + newText;
            }
        } catch (BadLocationException ex) {
            Logger.getLogger(DeathProtocolDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        // insert places the phrase at the caret, so text after the caret stays where it was and
        // follows the new phrase.
        textArea.insert(newText, textArea.getCaretPosition());
    }

    /**
     * Runs when the user closes the window. It records whether a review conclusion exists, saves
     * the form and releases the dialog, in that order.
     */
    final class  WindowClosingHandler extends WindowAdapter {
        @Override
        public final void windowClosing(WindowEvent e) {
            // The review flag is TRUE only when the conclusion area holds non-whitespace text.
            // Recommendations and notes do not affect it. The flag is set before the serializer
            // receives the certificate.
            if (!conclusionArea.getText().trim().isEmpty()) {
                certificate.setReview(Boolean.TRUE);
            } else {
                certificate.setReview(Boolean.FALSE);
            }
            // Passes the certificate, the "protocol_dialog" key and this dialog to
            // PanelValueSerializer.saveBlankPanel before the dialog is disposed.
            PanelValueSerializer serializer = new PanelValueSerializer();
            serializer.saveBlankPanel(certificate, "protocol_dialog", DeathProtocolDialog.this);
            // dispose runs last so the components are still alive while the serializer reads them.
            // If saving throws, the dialog is not disposed.
            DeathProtocolDialog.this.dispose();
        }
    }
}
