/*
 * Builds a modal dialog for exporting the death-certificate journal to an Excel file. The user
 * ticks optional columns and sets a date interval, and the dialog hands a list of column keys to
 * JournalExporter. initComponents creates every control, and each checkbox in fieldsPanel carries
 * its export key as its component name. Pressing the export button first stores the panel state in
 * preferences, then requires both dates before callExport runs. callExport starts from a fixed
 * list of 26 keys, lets collectSelectedFields append the ticked ones, parses the interval and
 * picks the filter code from the selected radio button.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

/**
 * All state lives in the Swing fields below, which are created only in initComponents, so none of
 * them may be used before the constructor has called it.
 */
public final class DeathCertificateExportDialog extends JDialog {
    private JButton beginDateButton;
    private JButton endDateButton;
    private JButton exportButton;
    /**
     * Created in initComponents, but the radios join it only in the constructor, so they are
     * mutually exclusive only after construction; no code here selects either one, so at start
     * neither is selected.
     */
    private ButtonGroup dateModeGroup;
    private JButton chooseIntervalButton;
    private JCheckBox deathAddressCheck;
    private JCheckBox birthWeightCheck;
    private JCheckBox clientCheck;
    private JCheckBox countBirthCheck;
    private JCheckBox crashCheck;
    private JCheckBox deathEstablishedByCheck;
    private JCheckBox daysCheck;
    private JCheckBox deathCauseCheck;
    private JCheckBox deathCaseBaseCheck;
    private JCheckBox deathPlaceCheck;
    private JCheckBox doctorCheck;
    private JCheckBox educationCheck;
    private JCheckBox fillerDoctorCheck;
    private JCheckBox headDoctorCheck;
    private JCheckBox incidentConditionCheck;
    private JCheckBox incidentDateCheck;
    private JCheckBox insteadDateGiveCheck;
    private JCheckBox insteadSerCheck;
    private JCheckBox insteadNomCheck;
    private JCheckBox jobCheck;
    private JCheckBox maritalStatusCheck;
    private JCheckBox monthesCheck;
    private JCheckBox motherCheck;
    private JCheckBox periodCheck;
    private JCheckBox placeBirthCheck;
    private JCheckBox pregnantDeathCheck;
    private JCheckBox recieveDocCheck;
    private JCheckBox recieverNameCheck;
    private JCheckBox wornCheck;
    private JLabel headerLabel;
    private JLabel mandatoryFieldsLabel;
    private JLabel childrenInfoLabel;
    private JLabel coverageIntervalLabel;
    private JLabel additionalDataLabel;
    private JLabel primaryWitnessLabel;
    private JLabel titleLabel;
    private JLabel additionalFieldsLabel;
    private JLabel toLabel;
    private JLabel fromLabel;
    private JPanel mainPanel;
    private JSeparator separatorRight;
    private JSeparator separatorLeft;
    private JSeparator separatorBottom;
    private JSeparator separatorTop;
    private JSeparator separatorMiddle;
    private JSeparator separatorPrimary;
    /**
     * Holds every optional checkbox plus the interval fields, calendar buttons and date-mode
     * radios; it is the panel passed both to the preference serializer and to the
     * ComponentsManager scan, so anything added here takes part in both.
     */
    public JPanel fieldsPanel;
    public JRadioButton dateOfDeathRadio;
    public JRadioButton dateOfIssueRadio;
    /**
     * Interval bounds; the export button refuses to go on while either getValue() is null, and
     * callExport parses the toString() form of each through SUtil.getStringDate.
     */
    private DateTextField beginDate;
    private DateTextField endDate;
    
    public DeathCertificateExportDialog(Window parent) {
        // DOCUMENT_MODAL blocks input to the windows of the parent's document hierarchy while this
        // dialog is shown.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        initComponents();
        
        // Centering uses the size that pack() fixed at the end of initComponents, so this must
        // come after that call.
        this.setLocationRelativeTo(parent);
        // Grouping happens here because initComponents has only just created the radios; once
        // grouped, selecting one deselects the other.
        this.dateModeGroup.add(this.dateOfDeathRadio);
        this.dateModeGroup.add(this.dateOfIssueRadio);
    }
    
    private void initComponents() {
        // Inside the anonymous listeners below, this refers to the listener, so the dialog is
        // captured here to serve as parent for the message box, the date chooser and the period
        // dialog.
        DeathCertificateExportDialog dialog = this;
        this.dateModeGroup = new ButtonGroup();
        this.mainPanel = new JPanel();
        this.headerLabel = new JLabel();
        this.coverageIntervalLabel = new JLabel();
        this.titleLabel = new JLabel();
        this.additionalFieldsLabel = new JLabel();
        this.separatorTop = new JSeparator();
        this.separatorMiddle = new JSeparator();
        this.exportButton = new JButton();
        this.separatorBottom = new JSeparator();
        this.mandatoryFieldsLabel = new JLabel();
        this.fieldsPanel = new JPanel();
        this.motherCheck = new JCheckBox();
        this.incidentConditionCheck = new JCheckBox();
        this.clientCheck = new JCheckBox();
        this.pregnantDeathCheck = new JCheckBox();
        this.recieveDocCheck = new JCheckBox();
        this.educationCheck = new JCheckBox();
        this.birthWeightCheck = new JCheckBox();
        this.doctorCheck = new JCheckBox();
        this.childrenInfoLabel = new JLabel();
        this.insteadNomCheck = new JCheckBox();
        this.wornCheck = new JCheckBox();
        this.separatorLeft = new JSeparator();
        this.fillerDoctorCheck = new JCheckBox();
        this.insteadDateGiveCheck = new JCheckBox();
        this.monthesCheck = new JCheckBox();
        this.deathCaseBaseCheck = new JCheckBox();
        this.countBirthCheck = new JCheckBox();
        this.jobCheck = new JCheckBox();
        this.headDoctorCheck = new JCheckBox();
        this.deathCauseCheck = new JCheckBox();
        this.additionalDataLabel = new JLabel();
        this.insteadSerCheck = new JCheckBox();
        this.incidentDateCheck = new JCheckBox();
        this.recieverNameCheck = new JCheckBox();
        this.deathEstablishedByCheck = new JCheckBox();
        this.deathAddressCheck = new JCheckBox();
        this.placeBirthCheck = new JCheckBox();
        this.separatorRight = new JSeparator();
        this.daysCheck = new JCheckBox();
        this.deathPlaceCheck = new JCheckBox();
        this.periodCheck = new JCheckBox();
        this.crashCheck = new JCheckBox();
        this.maritalStatusCheck = new JCheckBox();
        this.primaryWitnessLabel = new JLabel();
        this.separatorPrimary = new JSeparator();
        this.beginDate = new DateTextField();
        this.beginDateButton = new JButton();
        this.toLabel = new JLabel();
        this.fromLabel = new JLabel();
        this.endDate = new DateTextField();
        this.endDateButton = new JButton();
        this.chooseIntervalButton = new JButton();
        this.dateOfDeathRadio = new JRadioButton();
        this.dateOfIssueRadio = new JRadioButton();
        // Closing through the window frame only disposes the dialog; an export starts solely from
        // the export button.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // AbsoluteLayout places each component at the x, y, width and height in its
        // AbsoluteConstraints; a width or height of -1 means the component's preferred size.
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.mainPanel.setLayout(new AbsoluteLayout());
        this.headerLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // The HTML text lets the label wrap within its 490-pixel width; the items listed match the
        // fixed keys callExport always requests, with Адрес standing for the eight REG_* keys and
        // Диагноз for the DIAGNOSIS_* keys.
        this.headerLabel.setText("<html>"
                + "Тип свидетельства,"
                + " Серия,"
                + " Номер,"
                + " Дата выдачи,"
                + " Фамилия,"
                + " Имя,"
                + " Отчество,"
                + " Пол,"
                + " Дата рождения,"
                + " Адрес,"
                + " Дата и время смерти,"
                + " Диагноз "
                + "</html>");
        this.headerLabel.setVerticalAlignment(SwingConstants.TOP);
        this.mainPanel.add(this.headerLabel, new AbsoluteConstraints(20, 80, 490, 30));
        
        this.coverageIntervalLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.coverageIntervalLabel.setText("Интервал охвата");
        this.mainPanel.add(this.coverageIntervalLabel, new AbsoluteConstraints(10, 540, 130, 20));
        
        this.titleLabel.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.titleLabel.setText("Экспорт данных журнала свидетельств о смерти в файл Excel");
        this.mainPanel.add(this.titleLabel, new AbsoluteConstraints(10, 10, 540, 20));
        
        this.additionalFieldsLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.additionalFieldsLabel.setText("Дополнительные поля - добавить в экспортный файл");
        this.mainPanel.add(this.additionalFieldsLabel, new AbsoluteConstraints(10, 130, 380, 20));
        this.mainPanel.add(this.separatorTop, new AbsoluteConstraints(10, 70, 820, 10));
        this.mainPanel.add(this.separatorMiddle, new AbsoluteConstraints(10, 150, 820, 10));
        
        this.exportButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // Resource paths begin with '/', so getResource resolves them from the classpath root
        // instead of from this class's package.
        this.exportButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/Excel_22.png")));
        this.exportButton.setText("Экспортировать");
        this.exportButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                // fieldsPanel is serialized and stored on every press, before the interval check,
                // so the stored state is written even when the export is then refused for a
                // missing date.
                PanelValueSerializer pvs = new PanelValueSerializer();
                String panelString = pvs.serializePanelValues(fieldsPanel);
                // node() returns the child node of DeathCertificateUtils.preferences with this
                // name, creating it on first use.
                Preferences pref = DeathCertificateUtils.preferences.node("excel_export");
                // stored as bytes: the serialized text holds U+0000, which put() refuses
                pref.putByteArray("PANEL", panelString.getBytes(StandardCharsets.ISO_8859_1));
                // Both bounds must be set; with either missing, only a message box is shown and
                // callExport is not reached, which is what lets callExport call toString() on both
                // values without a null check.
                if (beginDate.getValue() != null && endDate.getValue() != null) {
                    DeathCertificateExportDialog.this.callExport();
                } else {
                    // The captured dialog is the parent of the message, so the box is placed over
                    // this window rather than over the listener.
                    SOptionPane.msgbox(dialog, "Не выбран интервал");
                }
            }
        });
        this.mainPanel.add(this.exportButton, new AbsoluteConstraints(650, 580, 180, -1));
        this.mainPanel.add(this.separatorBottom, new AbsoluteConstraints(10, 570, 820, 10));
        
        this.mandatoryFieldsLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.mandatoryFieldsLabel.setText("Обязательные поля - всегда будут в экспортном файле");
        this.mainPanel.add(this.mandatoryFieldsLabel, new AbsoluteConstraints(10, 50, 380, 20));
        
        this.fieldsPanel.setLayout(new AbsoluteLayout());
        this.motherCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.motherCheck.setText("Сведения о матери");
        // The component name, not the caption, is the key collectSelectedFields puts into the
        // export list, so changing a name changes the requested column.
        this.motherCheck.setName("MOTHER");
        this.fieldsPanel.add(this.motherCheck, new AbsoluteConstraints(570, 30, -1, -1));
        
        this.incidentConditionCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.incidentConditionCheck.setText("Обстоятельства несчастного случая");
        this.incidentConditionCheck.setName("INCIDENT_CONDITION");
        this.fieldsPanel.add(this.incidentConditionCheck, new AbsoluteConstraints(280, 100, -1, -1));
        
        this.clientCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.clientCheck.setText("Пользователь, создавший свидетельство");
        this.clientCheck.setName("CLIENT");
        this.fieldsPanel.add(this.clientCheck, new AbsoluteConstraints(280, 340, -1, -1));
        
        this.pregnantDeathCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.pregnantDeathCheck.setText("При смерти беременной");
        this.pregnantDeathCheck.setName("PREGNANT_DEATH");
        this.fieldsPanel.add(this.pregnantDeathCheck, new AbsoluteConstraints(280, 10, -1, -1));
        
        this.recieveDocCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.recieveDocCheck.setText("Документы получателя");
        this.recieveDocCheck.setName("RECIEVE_DOC");
        this.fieldsPanel.add(this.recieveDocCheck, new AbsoluteConstraints(280, 280, -1, -1));
        
        this.educationCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.educationCheck.setText("Образование");
        this.educationCheck.setName("EDUCATION");
        this.fieldsPanel.add(this.educationCheck, new AbsoluteConstraints(0, 250, -1, -1));
        
        this.birthWeightCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.birthWeightCheck.setText("Вес при рождении");
        this.birthWeightCheck.setName("BIRTH_WEIGHT");
        this.fieldsPanel.add(this.birthWeightCheck, new AbsoluteConstraints(570, 150, -1, -1));
        
        this.doctorCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.doctorCheck.setText("Сотрудник, установивший смерть");
        this.doctorCheck.setName("DOCTOR");
        this.fieldsPanel.add(this.doctorCheck, new AbsoluteConstraints(280, 190, -1, -1));
        
        this.childrenInfoLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.childrenInfoLabel.setText("Дополнительные сведения для детей");
        // Labels carry no name and are not JCheckBox instances, so the scan in
        // collectSelectedFields skips them.
        this.fieldsPanel.add(this.childrenInfoLabel, new AbsoluteConstraints(570, 0, -1, 20));
        
        this.insteadNomCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.insteadNomCheck.setText("Серия");
        // The box captioned Серия carries the key INSTEAD_SER; keys follow setName, not the Java
        // field name.
        this.insteadNomCheck.setName("INSTEAD_SER");
        this.fieldsPanel.add(this.insteadNomCheck, new AbsoluteConstraints(0, 60, -1, -1));
        
        this.wornCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.wornCheck.setText("Доношенность");
        this.wornCheck.setName("WORN");
        this.fieldsPanel.add(this.wornCheck, new AbsoluteConstraints(570, 210, -1, -1));
        this.fieldsPanel.add(this.separatorLeft, new AbsoluteConstraints(0, 20, 200, 10));
        
        this.fillerDoctorCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.fillerDoctorCheck.setText("Сотрудник, заполнивший свидетельство");
        this.fillerDoctorCheck.setName("FILLER_DOCTOR");
        this.fieldsPanel.add(this.fillerDoctorCheck, new AbsoluteConstraints(280, 220, -1, -1));
        
        this.insteadDateGiveCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.insteadDateGiveCheck.setText("Дата выдачи");
        this.insteadDateGiveCheck.setName("INSTEAD_DATE_GIVE");
        this.fieldsPanel.add(this.insteadDateGiveCheck, new AbsoluteConstraints(0, 30, -1, -1));
        
        this.monthesCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.monthesCheck.setText("Число месяцев жизни");
        this.monthesCheck.setName("MONTHES");
        this.fieldsPanel.add(this.monthesCheck, new AbsoluteConstraints(570, 90, -1, -1));
        
        this.deathCaseBaseCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.deathCaseBaseCheck.setText("Основание установления смерти");
        this.deathCaseBaseCheck.setName("DEATH_CASE_BASE");
        this.fieldsPanel.add(this.deathCaseBaseCheck, new AbsoluteConstraints(280, 160, -1, -1));
        
        this.countBirthCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.countBirthCheck.setText("Каким по счету был у матери");
        this.countBirthCheck.setName("COUNT_BIRTH");
        this.fieldsPanel.add(this.countBirthCheck, new AbsoluteConstraints(570, 180, -1, -1));
        
        this.jobCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.jobCheck.setText("Занятость");
        this.jobCheck.setName("JOB");
        this.fieldsPanel.add(this.jobCheck, new AbsoluteConstraints(0, 280, -1, -1));
        
        this.headDoctorCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.headDoctorCheck.setText("Руководитель организации");
        this.headDoctorCheck.setName("HEAD_DOCTOR");
        this.fieldsPanel.add(this.headDoctorCheck, new AbsoluteConstraints(280, 310, -1, -1));
        
        this.deathCauseCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.deathCauseCheck.setText("Причина смерти");
        this.deathCauseCheck.setName("DEATH_CAUSE");
        this.fieldsPanel.add(this.deathCauseCheck, new AbsoluteConstraints(0, 310, -1, -1));
        
        this.additionalDataLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.additionalDataLabel.setText("Дополнительные данные");
        this.fieldsPanel.add(this.additionalDataLabel, new AbsoluteConstraints(0, 130, -1, 20));
        
        this.insteadSerCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.insteadSerCheck.setText("Номер");
        // The box captioned Номер carries INSTEAD_NOM, again taken from setName rather than from
        // the field name.
        this.insteadSerCheck.setName("INSTEAD_NOM");
        this.fieldsPanel.add(this.insteadSerCheck, new AbsoluteConstraints(0, 90, -1, -1));
        
        this.incidentDateCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.incidentDateCheck.setText("Дата несчастного случая");
        this.incidentDateCheck.setName("INCIDENT_DATE");
        this.fieldsPanel.add(this.incidentDateCheck, new AbsoluteConstraints(280, 70, -1, -1));
        
        this.recieverNameCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.recieverNameCheck.setText("Получатель");
        this.recieverNameCheck.setName("RECIEVER_NAME");
        this.fieldsPanel.add(this.recieverNameCheck, new AbsoluteConstraints(280, 250, -1, -1));
        
        this.deathEstablishedByCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.deathEstablishedByCheck.setText("Кем установлены причины смерти");
        this.deathEstablishedByCheck.setName("DEATH_ESTABLISHED_BY");
        this.fieldsPanel.add(this.deathEstablishedByCheck, new AbsoluteConstraints(280, 130, -1, -1));
        
        this.deathAddressCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.deathAddressCheck.setText("Адрес места смерти");
        // This name is matched literally in collectSelectedFields, where it expands into eight
        // DEATH_* keys instead of being added itself; changing the spelling in only one place
        // stops that expansion.
        this.deathAddressCheck.setName("ADRESS_DEATH");
        this.fieldsPanel.add(this.deathAddressCheck, new AbsoluteConstraints(0, 190, -1, -1));
        
        this.placeBirthCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.placeBirthCheck.setText("Место рождения");
        this.placeBirthCheck.setName("PLACE_BIRTH");
        this.fieldsPanel.add(this.placeBirthCheck, new AbsoluteConstraints(570, 60, -1, -1));
        this.fieldsPanel.add(this.separatorRight, new AbsoluteConstraints(570, 20, 220, 10));
        
        this.daysCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.daysCheck.setText("Число дней жизни");
        this.daysCheck.setName("DAYS");
        this.fieldsPanel.add(this.daysCheck, new AbsoluteConstraints(570, 120, -1, -1));
        
        this.deathPlaceCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.deathPlaceCheck.setText("Место наступления смерти");
        this.deathPlaceCheck.setName("DEATH_PLACE");
        this.fieldsPanel.add(this.deathPlaceCheck, new AbsoluteConstraints(0, 160, -1, -1));
        
        this.periodCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.periodCheck.setText("Периоды времени наступления смерти");
        // Also matched by name in collectSelectedFields, where it expands into PERIOD_1 to
        // PERIOD_4 instead of being added itself.
        this.periodCheck.setName("PERIOD");
        this.fieldsPanel.add(this.periodCheck, new AbsoluteConstraints(0, 340, -1, -1));
        
        this.crashCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.crashCheck.setText("При смерти от ДТП");
        this.crashCheck.setName("CRASH");
        this.fieldsPanel.add(this.crashCheck, new AbsoluteConstraints(280, 40, -1, -1));
        
        this.maritalStatusCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.maritalStatusCheck.setText("Семейное положение");
        this.maritalStatusCheck.setName("MARITAL_STATUS");
        this.fieldsPanel.add(this.maritalStatusCheck, new AbsoluteConstraints(0, 220, -1, -1));
        
        this.primaryWitnessLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.primaryWitnessLabel.setText("Данные первичного свидетельства");
        this.fieldsPanel.add(this.primaryWitnessLabel, new AbsoluteConstraints(0, 0, -1, 20));
        this.fieldsPanel.add(this.separatorPrimary, new AbsoluteConstraints(0, 150, 150, 10));
        
        // The interval controls sit inside fieldsPanel rather than mainPanel, so they are part of
        // the panel serialized into preferences and scanned by collectSelectedFields.
        this.beginDate.setName("DATE_BEGIN");
        this.fieldsPanel.add(this.beginDate, new AbsoluteConstraints(20, 420, 80, -1));
        
        this.beginDateButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png"))); // NOI18N
        this.beginDateButton.setMinimumSize(new Dimension(25, 25));
        // Both calendar buttons use this same name; as JButtons they never pass the JCheckBox test
        // in collectSelectedFields, so the name never reaches the export list.
        this.beginDateButton.setName("BTN_DATE_DEATH"); // NOI18N
        this.beginDateButton.setPreferredSize(new Dimension(25, 25));
        this.beginDateButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                // The dialog goes in as parent, and beginDate as the field the chosen date is
                // meant for; the end button below does the same with endDate.
                DeathCertificateUtils.chooseDate(dialog, beginDate);
            }
        });
        this.fieldsPanel.add(this.beginDateButton, new AbsoluteConstraints(100, 420, -1, 21));
        
        this.toLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.toLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.toLabel.setText("по");
        this.fieldsPanel.add(this.toLabel, new AbsoluteConstraints(130, 420, 20, 22));
        
        this.fromLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.fromLabel.setText("с");
        this.fieldsPanel.add(this.fromLabel, new AbsoluteConstraints(0, 420, 10, 22));
        
        this.endDate.setName("DATE_END");
        this.fieldsPanel.add(this.endDate, new AbsoluteConstraints(160, 420, 80, -1));
        
        this.endDateButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png"))); // NOI18N
        this.endDateButton.setMinimumSize(new Dimension(25, 25));
        this.endDateButton.setName("BTN_DATE_DEATH"); // NOI18N
        this.endDateButton.setPreferredSize(new Dimension(25, 25));
        this.endDateButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                DeathCertificateUtils.chooseDate(dialog, endDate);
            }
        });
        this.fieldsPanel.add(this.endDateButton, new AbsoluteConstraints(240, 420, -1, 21));
        
        this.chooseIntervalButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.chooseIntervalButton.setText("Выбрать интервал...");
        this.chooseIntervalButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                // PeriodDialog gets this dialog as parent, and its two dates are read as soon as
                // setVisible returns.
                PeriodDialog dialog1 = new PeriodDialog(dialog);
                dialog1.setVisible(true);
                String dateBegin = dialog1.getDateBegin();
                String dateEnd = dialog1.getDateEnd();
                // An empty string means that bound was not chosen, so the current field value is
                // kept; for example, a begin date with an empty end string updates beginDate and
                // leaves endDate unchanged.
                if (!dateBegin.isEmpty()) {
                    beginDate.setValue(dateBegin);
                }
                if (!dateEnd.isEmpty()) {
                    endDate.setValue(dateEnd);
                }
            }
        });
        this.fieldsPanel.add(this.chooseIntervalButton, new AbsoluteConstraints(280, 420, -1, -1));
        
        this.dateOfDeathRadio.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.dateOfDeathRadio.setText("по дате смерти");
        this.dateOfDeathRadio.setName("DATE_DEATH");
        // As JRadioButtons these fail the JCheckBox test in collectSelectedFields, so their names
        // never become export keys; they only choose the filter code in callExport.
        this.fieldsPanel.add(this.dateOfDeathRadio, new AbsoluteConstraints(250, 380, -1, -1));
        
        this.dateOfIssueRadio.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.dateOfIssueRadio.setText("по дате выдачи");
        this.dateOfIssueRadio.setName("DATE_GIVE");
        this.fieldsPanel.add(this.dateOfIssueRadio, new AbsoluteConstraints(120, 380, -1, -1));
        
        // fieldsPanel covers (20,160) to (820,610) of mainPanel, so its interval row at y 420
        // lands at y 580, level with the export button.
        this.mainPanel.add(this.fieldsPanel, new AbsoluteConstraints(20, 160, 800, 450));
        this.getContentPane().add(this.mainPanel, new AbsoluteConstraints(0, 0, 840, 620));
        
        // pack sizes the dialog to the content pane's preferred size, which AbsoluteLayout derives
        // from the 840x620 mainPanel constraint.
        this.pack();
    }

    /**
     * Builds the key list and starts the export; it relies on the export button having already
     * checked that both dates are non-null.
     */
    private void callExport() {
        // Fixed keys go in first, in this order, and optional ones are appended after them; for
        // example, with only Адрес места смерти and Занятость ticked the list holds 26 + 8 + 1 =
        // 35 keys.
        LinkedList<String> list = new LinkedList<>();
        list.add("INSTEAD_NAME");
        list.add("DOC_SER_STRING");
        list.add("DOC_NOM_STRING");
        list.add("DATE_CREATE");
        list.add("SURNAME");
        list.add("NAME");
        list.add("PATRONYMIC");
        list.add("SEX");
        list.add("DATE_BIRTH");
        list.add("REG_REGION");
        list.add("REG_DISTRICT");
        list.add("REG_TOWN");
        list.add("REG_VILLAGE");
        list.add("REG_STREET");
        list.add("REG_HOUSE");
        list.add("REG_FLAT");
        list.add("REG_COUNTRY");
        list.add("DATE_DEATH_STRING");
        list.add("TIME_DEATH");
        list.add("DIAGNOSIS_1");
        list.add("DIAGNOSIS_2");
        list.add("DIAGNOSIS_3");
        list.add("DIAGNOSIS_4");
        list.add("DIAGNOSIS_OTHER");
        list.add("DIAGNOSIS_FINAL");
        list.add("OUT_REPORT");
        collectSelectedFields(list);
        // Each bound is turned back into a Date by passing the string form of the field's value to
        // SUtil.getStringDate.
        Date dateBegin = SUtil.getStringDate(this.beginDate.getValue().toString());
        Date dateEnd = SUtil.getStringDate(this.endDate.getValue().toString());
        // JournalExporter receives this dialog, and export then receives the interval, the full
        // key list and a filter code.
        JournalExporter exporter = new JournalExporter(this);
        // 3301 - filter by date of issue, 3302 - filter by date of death
        if (this.dateOfIssueRadio.isSelected()) {
            exporter.export(dateBegin, dateEnd, list, 3301);
            return;
        }
        if (this.dateOfDeathRadio.isSelected()) {
            exporter.export(dateBegin, dateEnd, list, 3302);
        }
    }

    /**
     * Appends keys for each ticked JCheckBox found by ComponentsManager in fieldsPanel; the order
     * of the appended keys follows the iteration order of the returned map, not the on-screen
     * layout.
     */
    private void collectSelectedFields(List<String> list) {
        ComponentsManager mgr = new ComponentsManager(this.fieldsPanel);
        Map<String, JComponent> map = mgr.getMapComponents();
        for (String key : map.keySet()) {
            // Entries that are not JCheckBox, such as labels, buttons and radio buttons, are
            // skipped.
            if ((map.get(key) instanceof JCheckBox)) {
                JCheckBox checkbox = (JCheckBox) map.get(key);
                if (checkbox.isSelected()) {
                    // getName().equals runs on each ticked box, so any checkbox added to
                    // fieldsPanel needs a name; every checkbox created in initComponents sets one.
                    if (checkbox.getName().equals("ADRESS_DEATH")) {
                        list.add("DEATH_REGION");
                        list.add("DEATH_DISTRICT");
                        list.add("DEATH_TOWN");
                        list.add("DEATH_VILLAGE");
                        list.add("DEATH_STREET");
                        list.add("DEATH_HOUSE");
                        list.add("DEATH_FLAT");
                        list.add("DEATH_COUNTRY");
                    } else if (checkbox.getName().equals("PERIOD")) {
                        list.add("PERIOD_1");
                        list.add("PERIOD_2");
                        list.add("PERIOD_3");
                        list.add("PERIOD_4");
                    } else {
                        // Every other ticked box contributes its own name unchanged; for example,
                        // the Занятость box adds "JOB".
                        list.add(checkbox.getName());
                    }
                }
            }
        }
    }
    
}
