/*
 * Swing modal dialog that edits the program's death-certificate settings across nested tabs:
 * institution details, staff, preferences, age limits, print mode, pre-print checks, font and
 * database mode. The constructor builds every widget through initComponents, attaches the caller's
 * listener to OK, groups the radio buttons and installs numeric filters. While the user edits,
 * listeners keep the form consistent: font choices redraw a preview through applyFont, the
 * private-practice and producer checkboxes enable or disable their dependent fields, and the start
 * number and count recompute the read-only end number. saveSettings writes each control to
 * DeathCertificateDao under fixed keys, replaces out-of-range age bounds with defaults, sets the
 * database mode in AppSettings and points DiagnosisDao at one of two tables. Nothing inside the
 * dialog calls saveSettings, so the OK listener supplied by the caller decides when settings are
 * stored, while Cancel only hides the dialog.
 */
package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import ru.medsoftpro.util.SUtil;

/**
 * Диалог настроек
 */
public final class PrintSettingsDialog extends JDialog {
    
    /**
     * Parent window cast to JFrame in the constructor; the cast throws ClassCastException for a
     * Frame that is not a JFrame, while a null parent passes.
     */
    final JFrame frame;

    public boolean confirmed;

    /**
     * Builds the widgets, then wires what initComponents leaves out. super receives true, so the
     * dialog is modal and blocks its owner while shown. The listener is added only to the OK
     * button, and the dialog neither saves nor closes on OK by itself, so saving and hiding on OK
     * rest with that listener.
     */
    public PrintSettingsDialog(java.awt.Frame parent, boolean modal, java.awt.event.ActionListener listner) {
        super(parent, true);
        frame = (JFrame) parent;

        // Must run first: every field used below, including the ButtonGroups and okButton, is null
        // until initComponents assigns it.
        initComponents();
        okButton.addActionListener(listner);
        // Runs after pack() inside initComponents has fixed the size, so the centred position uses
        // the final dimensions.
        setLocationRelativeTo(parent);

        setTitle("Настройки программы");
        // Groups are filled here rather than in initComponents; a group allows at most one
        // selected button, and because none is selected yet, a group can report no selection until
        // something selects one.
        dbGroup.add(embeddedDb);
        dbGroup.add(serverDb);

        ((AbstractDocument) countNumbers.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument) maleBegin.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument) maleEnd.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument) femaleBegin.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument) femaleEnd.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        
        // The five print modes share one group, so getBlankTypeCode sees at most one of them
        // selected; its ALL_BLANK fallback covers the case where none is.
        blankTypeGroup.add(printFull);
        blankTypeGroup.add(printFullNoSeries);
        blankTypeGroup.add(typeTextEmpty);
        blankTypeGroup.add(typeTextEmptyNoSeries);
        blankTypeGroup.add(printFullNoNumber);
        
        // bordersTop and bordersBottom exclude each other; saveSettings stores only bordersTop's
        // state, so bordersBottom matters only by deselecting bordersTop.
        bordersGroup.add(bordersTop);
        bordersGroup.add(bordersBottom);
        
        // Only underline's state is stored, under TYPE_LYNE; choosing strikeout shows up there as
        // false.
        lineStyleGroup.add(underline);
        lineStyleGroup.add(strikeout);
        
        // Refills the style box with the same four names its model got in initComponents;
        // applyFont compares against these exact strings, so renaming one entry here without
        // changing applyFont would leave the preview font null.
        fontStyleBox.removeAllItems();
        fontStyleBox.addItem("простой");
        fontStyleBox.addItem("курсив");
        fontStyleBox.addItem("полужирный");
        fontStyleBox.addItem("полужирный курсив");
        
    }
    
    /**
     * Установка шрифта в текстовом примере
     */
    void applyFont() {
        // Each box is checked for null because an empty combo box has no selected item; the
        // preview changes only when all three have a selection.
        String fontName = null;
        if(fontNameBox.getSelectedItem() != null) {
            fontName = fontNameBox.getSelectedItem().toString();
        }
        
        String fontSize = null;
        if(fontSizeBox.getSelectedItem() != null) {
            fontSize = fontSizeBox.getSelectedItem().toString();
        }
        
        String fontStyle = null;
        if(fontStyleBox.getSelectedItem() != null) {
            fontStyle = fontStyleBox.getSelectedItem().toString();
        }
        
        if(fontName != null && fontSize != null && fontStyle != null) {

            // Stays null if the style text matches none of the four names; JLabel.setFont(null)
            // then makes the preview inherit its parent's font.
            Font font = null;
            if(fontStyle.equals("простой")) {
                // Integer.parseInt needs a numeric size string; both models the size box gets,
                // 6–16 from initComponents and 6–10 from loadFontNames, hold only digits. A family
                // name that is not installed makes AWT fall back to its default font rather than
                // fail.
                font = new Font(fontName, Font.PLAIN, Integer.parseInt(fontSize));
            }
            else if(fontStyle.equals("курсив")) {
                font = new Font(fontName, Font.ITALIC, Integer.parseInt(fontSize));
            }
            else if(fontStyle.equals("полужирный")) {
                font = new Font(fontName, Font.BOLD, Integer.parseInt(fontSize));
            }
            else if(fontStyle.equals("полужирный курсив")) {
                // Style flags are bits (BOLD 1, ITALIC 2), so ITALIC + BOLD gives 3, the same as
                // BOLD | ITALIC; for "полужирный курсив" at size "8" this builds a bold italic
                // 8-point font.
                font = new Font(fontName, Font.ITALIC + Font.BOLD, Integer.parseInt(fontSize));
            }
            
            fontPreview.setFont(font);
        }
    }

    /**
     * Добавление шрифтов в список выбора шрифтов
     */
    void loadFontNames() {
        // Takes the family names from the local graphics environment, so the name list shows the
        // fonts installed on the machine running the dialog.
        GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] arrFontNames = g.getAvailableFontFamilyNames();

        // Both boxes are cleared before refilling, so calling this more than once does not
        // duplicate entries.
        fontNameBox.removeAllItems();
        for (String fontName : arrFontNames) {
            fontNameBox.addItem(fontName);
        }
        
        // Sizes are cut back to 6 through 10, five entries, narrower than the 6–16 list that
        // initComponents set.
        fontSizeBox.removeAllItems();
        for(int i = 6; i <= 10; i++) {
            fontSizeBox.addItem(Integer.toString(i));
        }
    }

    /**
     * Код изображения бланков
     * 
     * TEXT_BLANK - только печать текста свидетельства в пустой бланк
     * ALL_BLANK - печать всего бланка
     * ALL_BLANK_WITHOUT_NUM - печать всего бланка, кроме номера
     * TEXT_BLANK_WITHOUT_SER - печать только текста без номера и серии в пустой бланк    
     * 
     * @return код
     */
    private String getBlankTypeCode() {
        String code;
        // Buttons are tested in a fixed order and the first selected one wins; because they share
        // blankTypeGroup, at most one is selected. printFullNoSeries yields ALL_BLANK_WITHOUT_SER
        // and printFullNoNumber ALL_BLANK_WITHOUT_NUM. With none selected the result is ALL_BLANK,
        // the same as printFull.
        if(printFull.isSelected()) {
            code = "ALL_BLANK";
        }
        else if(printFullNoSeries.isSelected()) {
            code = "ALL_BLANK_WITHOUT_SER";
        }
        else if(typeTextEmpty.isSelected()) {
            code = "TEXT_BLANK";
        }
        else if(typeTextEmptyNoSeries.isSelected()) {
            code = "TEXT_BLANK_WITHOUT_SER";
        }
        else if(printFullNoNumber.isSelected()) {
            code = "ALL_BLANK_WITHOUT_NUM";
        }
        else {
            code = "ALL_BLANK";
        }
        return code;
    }
    
    /**
     * Применить настройки
     * 
     * @param name имя поля
     * @param textField текстбокс поля
     * @param min минимальное значение
     * @param max максимальное значение
     * @param defaultVal значение по умолчанию
     */
    private static void saveNumberField(String name, JTextField textField, int min, int max, int defaultVal) {
        // Text is parsed as it stands, without trimming; anything Integer.parseInt rejects,
        // including values beyond int range, throws NumberFormatException, which stops
        // saveSettings before its remaining keys are written.
        String text = textField.getText();
        int val;
        if(text.isEmpty()) {
            val = defaultVal;
        }
        else {
            int tmp = Integer.parseInt(text);
            // Both bounds are exclusive, and an out-of-range value becomes the default, not the
            // nearest bound: for MALE_BEGIN (min 5, max 70, default 16) an entry of 6 is kept,
            // while 5 or 70 are both stored as 16.
            val = (tmp > min && tmp < max) ? tmp : defaultVal;
        }
        // The chosen value is stored as decimal text, so an empty field writes its default
        // explicitly instead of leaving the earlier value.
        DeathCertificateDao.setAnyDataValue(name, Integer.toString(val));
    }
    
    /**
     * Сохраняет настройки программы
     */
    public final void saveSettings() {
        // Each bound is checked only against its own range; a begin value is not compared with its
        // end value, so 60 to 50 is stored unchanged.
        saveNumberField("MALE_BEGIN", maleBegin, 5, 70, 16);
        saveNumberField("MALE_END", maleEnd, 5, 100, 60);
        saveNumberField("FEMALE_BEGIN", femaleBegin, 5, 70, 16);
        saveNumberField("FEMALE_END", femaleEnd, 5, 100, 55);
        // Placed after all four age keys are written, so it runs only once they are stored.
        AgeLimits.loadAgeLimits();

        // Free-text fields go to the store verbatim, with no trimming or validation, and empty
        // text is passed as an empty string.
        DeathCertificateDao.setAnyDataValue("CORPORATE_NAME", corporateName.getText());
        DeathCertificateDao.setAnyDataValue("OKPO", okpo.getText());
        DeathCertificateDao.setAnyDataValue("REGION", region.getText());
        DeathCertificateDao.setAnyDataValue("DISTRICT", district.getText());
        DeathCertificateDao.setAnyDataValue("VILLAGE", village.getText());
        DeathCertificateDao.setAnyDataValue("STREET", street.getText());
        DeathCertificateDao.setAnyDataValue("OKUD", okud.getText());
        // Address and license are saved even while privateDoctor is unticked and their fields are
        // disabled, so their text survives switching the option off.
        DeathCertificateDao.setAnyDataValue("ADRESS_PRIVATE", address.getText());
        DeathCertificateDao.setAnyDataValue("LICENSE", licenseNumber.getText());
        DeathCertificateDao.setAnyDataValue("SERIES", series.getText());
        // NOM_END holds whatever updateEndNumber last computed; numberEnd cannot be typed into,
        // and within this class only updateEndNumber sets it.
        DeathCertificateDao.setAnyDataValue("NOM_BEGIN", numberBegin.getText());
        DeathCertificateDao.setAnyDataValue("NOM_END", numberEnd.getText());
        // COUNT_NUMBERS is saved as typed and not through saveNumberField, so no range or default
        // applies to it.
        DeathCertificateDao.setAnyDataValue("COUNT_NUMBERS", countNumbers.getText());
        // Checkbox states go through Boolean.toString, so they are stored as the lowercase words
        // true or false.
        DeathCertificateDao.setAnyDataValue("AUTO_SERIES", Boolean.toString(autoAssignSeries.isSelected()));
        DeathCertificateDao.setAnyDataValue("DOCTOR_ON_TWO", Boolean.toString(doctorSetsCause.isSelected()));
        DeathCertificateDao.setAnyDataValue("AUTO_FILL_DOCTOR", Boolean.toString(autoFillDoctor.isSelected()));
        DeathCertificateDao.setAnyDataValue("AUTO_FILL_ADRESS", Boolean.toString(autoFillAddress.isSelected()));
        DeathCertificateDao.setAnyDataValue("AUTO_FILL_DATE_RECIEVE", Boolean.toString(autoFillReceiveDate.isSelected()));
        DeathCertificateDao.setAnyDataValue("PRINT_PRODUCER", Boolean.toString(printProducer.isSelected()));
        DeathCertificateDao.setAnyDataValue("EDIT_DIAGNOSIS", Boolean.toString(editDiagnosis.isSelected()));
        DeathCertificateDao.setAnyDataValue("VERIFY_R99", Boolean.toString(verifyR99.isSelected()));
        DeathCertificateDao.setAnyDataValue("VERIFY_CHECK_G", Boolean.toString(verifyCheckG.isSelected()));
        // The producer text is saved even while the field is disabled, so unticking printProducer
        // keeps the text for later.
        DeathCertificateDao.setAnyDataValue("PRODUCER", producer.getText());
        // One of the five codes that getBlankTypeCode can return.
        DeathCertificateDao.setAnyDataValue("TYPE_PRINT_BLANK", getBlankTypeCode());
        DeathCertificateDao.setAnyDataValue("PRIVATE_DOCTOR", Boolean.toString(privateDoctor.isSelected())); 
        DeathCertificateDao.setAnyDataValue("EXTEND_11", Boolean.toString(extendRule11.isSelected()));
        DeathCertificateDao.setAnyDataValue("NOT_CHECK_DATE_BIRTH", Boolean.toString(noCheckBirthDate.isSelected()));
        DeathCertificateDao.setAnyDataValue("WORK_MKB2", Boolean.toString(workMkb2.isSelected()));
        DeathCertificateDao.setAnyDataValue("NOT_CHECK_GENDER", Boolean.toString(noCheckGender.isSelected()));
        
        // PRODUCER_1 holds whether bordersTop is selected and TYPE_LYNE whether underline is; with
        // neither button of a group selected both read as false, the same as choosing
        // bordersBottom or strikeout.
        DeathCertificateDao.setAnyDataValue("PRODUCER_1", Boolean.toString(bordersTop.isSelected()));
        DeathCertificateDao.setAnyDataValue("TYPE_LYNE", Boolean.toString(underline.isSelected()));
        
        // Each font box needs a selection here: getSelectedItem on an empty box returns null, and
        // toString would then throw NullPointerException after all earlier keys were written.
        DeathCertificateDao.setAnyDataValue("FONT_NAME", fontNameBox.getSelectedItem().toString());
        DeathCertificateDao.setAnyDataValue("FONT_SIZE", fontSizeBox.getSelectedItem().toString());
        DeathCertificateDao.setAnyDataValue("FONT_STYLE", fontStyleBox.getSelectedItem().toString());
        

        // A new AppSettings instance; USE_SERVER is set only when one of the two database buttons
        // is selected, so with neither selected the property keeps whatever getProgrammProperties
        // already held.
        final AppSettings props = new AppSettings();

        if (serverDb.isSelected()) {
            // The mode is written in upper case, TRUE or FALSE, unlike the lowercase booleans
            // stored through DeathCertificateDao.
            props.getProgrammProperties().setProperty("USE_SERVER", "TRUE");
        }

        if (embeddedDb.isSelected()) {
            props.getProgrammProperties().setProperty("USE_SERVER", "FALSE");
        }
        // Both update calls run after the database property is set, whichever mode was chosen.
        props.updateProgrammProperties();
        props.updateUserProperties();
        // WORK_MKB2 is read back from the store rather than from the checkbox, defaulting to
        // FALSE; Boolean.parseBoolean ignores case, so the lowercase true written above parses as
        // true.
        boolean workWithNewDisease = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE"));
        // The diagnosis table switches as soon as settings are saved: Disease2 when the extended
        // classification is chosen, Disease otherwise.
        if (workWithNewDisease) {
            DiagnosisDao.setTableName("Disease2");
        }
        else {
            DiagnosisDao.setTableName("Disease");
        }
    }


    /**
     * Makes dependent inputs editable only while their checkbox is ticked: the producer text
     * follows printProducer, and the license and address fields with their labels follow
     * privateDoctor. Disabled fields keep their text. privateDoctor calls this from an
     * ItemListener, which also fires on a programmatic setSelected, but printProducer uses an
     * ActionListener, which setSelected does not fire, so code that sets printProducer directly
     * has to call this itself to bring producer in line.
     */
    void updateProducerFields() {
        if (printProducer.isSelected()) {
            producer.setEnabled(true);
        }
        else {
            producer.setEnabled(false);
        }

        if (privateDoctor.isSelected()){
            licenseLabel.setEnabled(true);
            addressLabel.setEnabled(true);
            licenseNumber.setEnabled(true);
            address.setEnabled(true);
        } else {
            licenseLabel.setEnabled(false);
            addressLabel.setEnabled(false);
            licenseNumber.setEnabled(false);
            address.setEnabled(false);
        }
    }

    /**
     * Derives the read-only end number from the start number and the count. SerialCode parses the
     * trimmed start text; when it yields no number part or the count is blank, the end field is
     * cleared. Otherwise the offset passed is count − 1 because the start itself is the first
     * blank: with a count of 10 the end lies 9 steps after the start, giving ten numbers in all.
     */
    private void updateEndNumber() {
        final String nameStart = numberBegin.getText().trim();
        SerialCode serial = new SerialCode(nameStart);
        SerialCode parser = serial;
        if (serial.number == null || countNumbers.getText().trim().isEmpty()) {
            numberEnd.setText("");
        } else {
            // Integer.parseInt throws NumberFormatException on text that is not a plain integer or
            // exceeds int range; a count of 0 gives an offset of −1.
            int count = Integer.parseInt(countNumbers.getText()); 
            String end = parser.nameWithOffset(count - 1);
            numberEnd.setText(end);
        }
    }

    /**
     * Constructs every widget, sets fonts and texts, wires the listeners and places each component
     * at fixed pixel coordinates with AbsoluteLayout, so moving or resizing a component means
     * editing its constraints by hand. Components are created first, then configured and added tab
     * by tab, and pack() at the end sizes the dialog.
     */
    private void initComponents() {

        lineStyleGroup = new javax.swing.ButtonGroup();
        blankTypeGroup = new javax.swing.ButtonGroup();
        bordersGroup = new javax.swing.ButtonGroup();
        dbGroup = new javax.swing.ButtonGroup();
        tabs = new javax.swing.JTabbedPane();
        instTabPanel = new javax.swing.JPanel();
        instPanel = new javax.swing.JPanel();
        streetLabel = new javax.swing.JLabel();
        region = new javax.swing.JTextField();
        okudLabel = new javax.swing.JLabel();
        okud = new javax.swing.JTextField();
        okpoLabel = new javax.swing.JLabel();
        okpo = new javax.swing.JTextField();
        nameLabel = new javax.swing.JLabel();
        corporateName = new javax.swing.JTextField();
        licenseLabel = new javax.swing.JLabel();
        address = new javax.swing.JTextField();
        licenseNumber = new javax.swing.JTextField();
        instSeparator = new javax.swing.JSeparator();
        institutionTitle = new javax.swing.JLabel();
        addressLabel = new javax.swing.JLabel();
        street = new javax.swing.JTextField();
        district = new javax.swing.JTextField();
        village = new javax.swing.JTextField();
        regionLabel = new javax.swing.JLabel();
        districtLabel = new javax.swing.JLabel();
        villageLabel = new javax.swing.JLabel();
        privateDoctor = new javax.swing.JCheckBox();
        staffPanel = new javax.swing.JPanel();
        staffTablePanel = new javax.swing.JPanel();
        staffTitle = new javax.swing.JLabel();
        staffSeparator = new javax.swing.JSeparator();
        prefsPanel = new javax.swing.JPanel();
        prefsTabs = new javax.swing.JTabbedPane();
        prefsCheckPanel = new javax.swing.JPanel();
        editDiagnosis = new javax.swing.JCheckBox();
        extendRule11 = new javax.swing.JCheckBox();
        autoFillReceiveDate = new javax.swing.JCheckBox();
        autoFillAddress = new javax.swing.JCheckBox();
        autoFillDoctor = new javax.swing.JCheckBox();
        doctorSetsCause = new javax.swing.JCheckBox();
        lineStylePanel = new javax.swing.JPanel();
        strikeout = new javax.swing.JRadioButton();
        underline = new javax.swing.JRadioButton();
        workMkb2 = new javax.swing.JCheckBox();
        analysisPanel = new javax.swing.JPanel();
        populationChart = new YearCountPanel();
        toLabelMale = new javax.swing.JLabel();
        maleEnd = new javax.swing.JTextField();
        populationTitle = new javax.swing.JLabel();
        maleLabel = new javax.swing.JLabel();
        maleBegin = new javax.swing.JTextField();
        femaleLabel = new javax.swing.JLabel();
        femaleBegin = new javax.swing.JTextField();
        toLabelFemale = new javax.swing.JLabel();
        femaleEnd = new javax.swing.JTextField();
        workingAgeTitle = new javax.swing.JLabel();
        printPanel = new javax.swing.JPanel();
        printFull = new javax.swing.JRadioButton();
        printFullNoSeries = new javax.swing.JRadioButton();
        printFullNoNumber = new javax.swing.JRadioButton();
        typeTextEmpty = new javax.swing.JRadioButton();
        typeTextEmptyNoSeries = new javax.swing.JRadioButton();
        seriesPanel = new javax.swing.JPanel();
        numberBegin = new javax.swing.JTextField();
        endNumberLabel = new javax.swing.JLabel();
        totalLabel = new javax.swing.JLabel();
        numberEnd = new javax.swing.JTextField();
        countNumbers = new javax.swing.JTextField();
        startNumberLabel = new javax.swing.JLabel();
        series = new javax.swing.JTextField();
        seriesLabel = new javax.swing.JLabel();
        autoAssignSeries = new javax.swing.JCheckBox();
        producerPanel = new javax.swing.JPanel();
        printProducer = new javax.swing.JCheckBox();
        producer = new javax.swing.JTextField();
        bordersTop = new javax.swing.JRadioButton();
        bordersBottom = new javax.swing.JRadioButton();
        checksPanel = new javax.swing.JPanel();
        verifyR99 = new javax.swing.JCheckBox();
        noCheckGender = new javax.swing.JCheckBox();
        noCheckBirthDate = new javax.swing.JCheckBox();
        verifyCheckG = new javax.swing.JCheckBox();
        fontPanel = new javax.swing.JPanel();
        fontChoicePanel = new javax.swing.JPanel();
        fontNameBox = new javax.swing.JComboBox<>();
        fontLabel = new javax.swing.JLabel();
        sizeLabel = new javax.swing.JLabel();
        fontSizeBox = new javax.swing.JComboBox<>();
        fontStyleBox = new javax.swing.JComboBox<>();
        styleLabel = new javax.swing.JLabel();
        fontPreview = new javax.swing.JLabel();
        colorsPanel = new javax.swing.JPanel();
        shiftPanel = new javax.swing.JPanel();
        dbPanel = new javax.swing.JPanel();
        dbGroupPanel = new javax.swing.JPanel();
        embeddedDb = new javax.swing.JRadioButton();
        serverDb = new javax.swing.JRadioButton();
        bottomPanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, whereas Cancel only hides it, so
        // after Cancel the same instance keeps its field values and can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(680, 590));
        setPreferredSize(new java.awt.Dimension(725, 560));
        // AbsoluteConstraints take x, y, width and height; -1 for a dimension means the
        // component's preferred size is used.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The Font style argument 0 is PLAIN; titles below use 1 (BOLD) and titled borders use 2
        // (ITALIC).
        tabs.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tabs.setMinimumSize(new java.awt.Dimension(650, 500));
        tabs.setPreferredSize(new java.awt.Dimension(650, 500));

        instTabPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        instPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        streetLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        streetLabel.setText("Улица, дом");
        instPanel.add(streetLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, 110, 20));

        region.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        region.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(region, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, 370, -1));

        okudLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okudLabel.setText("Код формы по ОКУД");
        instPanel.add(okudLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 230, -1, 20));

        okud.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okud.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(okud, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 230, 260, -1));

        okpoLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okpoLabel.setText("Код по ОКПО");
        instPanel.add(okpoLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 200, -1, 20));

        okpo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okpo.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(okpo, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 200, 260, -1));

        nameLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        nameLabel.setText("Наименование");
        instPanel.add(nameLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 110, 20));

        corporateName.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        corporateName.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(corporateName, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, 370, -1));

        licenseLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        licenseLabel.setText("Номер лицензии");
        instPanel.add(licenseLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 320, -1, 20));

        address.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        address.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(address, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 350, 480, -1));

        licenseNumber.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        licenseNumber.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(licenseNumber, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 320, 370, -1));
        instPanel.add(instSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 610, 10));

        institutionTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        institutionTitle.setText("Данные медицинского учреждения");
        instPanel.add(institutionTitle, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 390, 20));

        addressLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        addressLabel.setText("Адрес");
        instPanel.add(addressLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 350, -1, 20));

        street.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        street.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(street, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 170, 370, -1));

        district.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        district.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(district, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 110, 370, -1));

        village.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        village.setPreferredSize(new java.awt.Dimension(200, 21));
        instPanel.add(village, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 140, 370, -1));

        regionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        regionLabel.setText("Регион, область");
        instPanel.add(regionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 110, 20));

        districtLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        districtLabel.setText("Район");
        instPanel.add(districtLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 110, 20));

        villageLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        villageLabel.setText("Населенный пункт");
        instPanel.add(villageLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 110, 20));

        privateDoctor.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        privateDoctor.setText("Для врача, занимающегося частной практикой");
        // An ItemListener instead of an ActionListener, so the dependent fields also follow
        // setSelected calls made in code.
        privateDoctor.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateProducerFields();
            }
        });
        instPanel.add(privateDoctor, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 290, -1, -1));

        instTabPanel.add(instPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 470));

        tabs.addTab("Учреждение", instTabPanel);

        staffPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        staffTablePanel.setMinimumSize(new java.awt.Dimension(600, 300));
        staffTablePanel.setPreferredSize(new java.awt.Dimension(600, 300));
        staffPanel.add(staffTablePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 670, 410));

        staffTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        staffTitle.setText("Сотрудники ЛПУ допущенные к оформлению свидетельств о смерти");
        staffTitle.setMinimumSize(new java.awt.Dimension(600, 15));
        staffTitle.setPreferredSize(new java.awt.Dimension(600, 15));
        staffPanel.add(staffTitle, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));
        staffPanel.add(staffSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 540, 10));

        tabs.addTab("Сотрудники", staffPanel);

        prefsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        prefsTabs.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        prefsTabs.setName(""); // NOI18N

        prefsCheckPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        extendRule11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        extendRule11.setText("<html>В пункте 11 и 20 при выборе 'смерть наступила - в течение 30 суток' подчеркивать также и 'из них в течение 7 суток'<html>");
        prefsCheckPanel.add(extendRule11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 640, -1));

        editDiagnosis.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        editDiagnosis.setText("Разрешить редактирование диагнозов причины смерти");
        prefsCheckPanel.add(editDiagnosis, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, -1, -1));

        autoFillReceiveDate.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        autoFillReceiveDate.setText("Автоматически заполнять дату получения свидетельства о смерти");
        prefsCheckPanel.add(autoFillReceiveDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, -1));

        autoFillAddress.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        autoFillAddress.setText("Автоматически заполнять регион и район адреса регистрации и смерти по данным ЛПУ");
        prefsCheckPanel.add(autoFillAddress, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));

        autoFillDoctor.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        autoFillDoctor.setText("Автоматически заполнять поле \"ФИО медработника установившего причину смерти\"");
        prefsCheckPanel.add(autoFillDoctor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        doctorSetsCause.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        doctorSetsCause.setText("Медработник устанавливающий причину смерти и заполняющий свидетельство - одно и тоже лицо");
        prefsCheckPanel.add(doctorSetsCause, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        // Justification and position 0 are TitledBorder's DEFAULT_JUSTIFICATION and
        // DEFAULT_POSITION; style 2 makes the title italic.
        lineStylePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Тип отметки выбранных пунктов при печати свидетельства", 0, 0, new java.awt.Font("Segoe UI", 2, 14))); // NOI18N
        lineStylePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        strikeout.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        strikeout.setText("<html>Зачеркивание символом <b>Х</b> окошка с номером пункта</html>");
        lineStylePanel.add(strikeout, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 30, -1, -1));

        underline.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        underline.setText("Подчеркивание пункта");
        lineStylePanel.add(underline, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        prefsCheckPanel.add(lineStylePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 620, 60));

        workMkb2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        workMkb2.setText("Работать с патологоанатомической МКБ-10 (расширенной в части внешних причин)");
        prefsCheckPanel.add(workMkb2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 620, -1));

        prefsTabs.addTab("Предпочтения", prefsCheckPanel);

        analysisPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        // Placed at its preferred size; the working-age fields below it are the four bounds that
        // saveSettings checks and stores.
        analysisPanel.add(populationChart, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        toLabelMale.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        toLabelMale.setText("по");
        analysisPanel.add(toLabelMale, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 210, 30, 20));

        maleEnd.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        analysisPanel.add(maleEnd, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 210, 50, -1));

        populationTitle.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        populationTitle.setText("Численность населения анализируемой территории по годам");
        analysisPanel.add(populationTitle, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 420, 20));

        maleLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        maleLabel.setText("Мужчины, с");
        analysisPanel.add(maleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 210, 80, 20));

        maleBegin.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        analysisPanel.add(maleBegin, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 210, 50, -1));

        femaleLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        femaleLabel.setText("Женщины, с");
        analysisPanel.add(femaleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 240, 80, 20));

        femaleBegin.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        analysisPanel.add(femaleBegin, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 240, 50, -1));

        toLabelFemale.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        toLabelFemale.setText("по");
        analysisPanel.add(toLabelFemale, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 240, 30, 20));

        femaleEnd.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        analysisPanel.add(femaleEnd, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 240, 50, -1));

        workingAgeTitle.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        workingAgeTitle.setText("Трудоспособный возраст в годах");
        analysisPanel.add(workingAgeTitle, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 220, 20));

        prefsTabs.addTab("Анализ смертности", analysisPanel);

        printPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        printFull.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        printFull.setText("Печатать полностью бланк и текст свидетельства");
        printPanel.add(printFull, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        printFullNoSeries.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        printFullNoSeries.setText("Печатать полностью бланк и текст свидетельства, но не печатать серию и номер");
        printFullNoSeries.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        printPanel.add(printFullNoSeries, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        printFullNoNumber.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        printFullNoNumber.setText("Печатать полностью бланк и текст свидетельства, но не печатать только номер");
        printFullNoNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        printPanel.add(printFullNoNumber, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));

        typeTextEmpty.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        typeTextEmpty.setText("Впечатывать текст в пустой бланк");
        printPanel.add(typeTextEmpty, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, -1));

        typeTextEmptyNoSeries.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        typeTextEmptyNoSeries.setText("Впечатывать текст в пустой бланк, но не печатать серию и номер");
        printPanel.add(typeTextEmptyNoSeries, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, -1, -1));

        seriesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Серия и номер свидетельства", 0, 0, new java.awt.Font("Segoe UI", 2, 14))); // NOI18N
        seriesPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        numberBegin.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Leaving the start field trims it and recomputes the end number.
        numberBegin.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                numberBeginFocusLost(evt);
            }
        });
        seriesPanel.add(numberBegin, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 60, 110, -1));

        endNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        endNumberLabel.setText("конечный номер");
        seriesPanel.add(endNumberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 60, -1, 20));

        totalLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        totalLabel.setText("всего");
        seriesPanel.add(totalLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 60, 40, 20));

        // Users cannot type here; the value comes from updateEndNumber.
        numberEnd.setEditable(false);
        numberEnd.setBackground(new java.awt.Color(250, 250, 250));
        numberEnd.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        seriesPanel.add(numberEnd, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 60, 110, -1));

        countNumbers.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The end number is recomputed when the count loses focus and, through numberBegin's
        // handler, when the start does, so after editing either field in either order the end
        // matches both once focus moves on.
        countNumbers.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                countNumbersFocusLost(evt);
            }
        });
        // keyTyped events whose character SUtil.isNum rejects are consumed, which stops that
        // character from being inserted; pasted text does not pass through keyTyped.
        countNumbers.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                if(!SUtil.isNum(String.valueOf(evt.getKeyChar()))) {
                    evt.consume();
                } 
            }
        });
        seriesPanel.add(countNumbers, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 60, 80, -1));

        startNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        startNumberLabel.setText("Номер, начиная с ");
        seriesPanel.add(startNumberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, 20));

        series.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Trims surrounding spaces from the series when focus leaves, so saveSettings stores it
        // without them.
        series.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                seriesFocusLost(evt);
            }
        });
        seriesPanel.add(series, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 30, 140, -1));

        seriesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        seriesLabel.setText("Серия");
        seriesPanel.add(seriesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 30, -1, 20));

        autoAssignSeries.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        autoAssignSeries.setText("Присваивать автоматически");
        seriesPanel.add(autoAssignSeries, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 210, -1));

        printPanel.add(seriesPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 650, 95));

        producerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Сведения об изготовителе бланка", 0, 0, new java.awt.Font("Segoe UI", 2, 14))); // NOI18N
        producerPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        printProducer.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        printProducer.setText("<html>Печатать сведения (наименование, место нахождения, номер заказа, год выполнения, тираж)</html>");
        printProducer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateProducerFields();
            }
        });
        producerPanel.add(printProducer, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 600, -1));

        // Initial producer text; saveSettings stores whatever the field holds, and it is editable
        // only while printProducer is ticked.
        producer.setText("Отпечатано ООО \"Образец\", п. Примерный, ул. Центральная 1, тел. 8 (00000) 0-00-00, Заказ №0605, 2017г., Тираж 350 экз.");
        producerPanel.add(producer, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 610, -1));

        bordersTop.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        bordersTop.setText("Сверху и снизу линии отреза на первой странице");
        producerPanel.add(bordersTop, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        bordersBottom.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        bordersBottom.setText("Внизу второй страницы");
        producerPanel.add(bordersBottom, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 90, -1, -1));

        printPanel.add(producerPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 650, 120));

        prefsTabs.addTab("Настройки печати бланка", printPanel);

        checksPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        verifyR99.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        verifyR99.setText("<html>Если отмечен пункт '1. врачом, только установившим смерть' и '1. осмотра трупа', то диагноз строки 'в) первоначальная причина смерти' должен быть R98 или R99</html>");
        checksPanel.add(verifyR99, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 640, 40));

        noCheckGender.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        noCheckGender.setText("Не проверять отсутствие пола");
        checksPanel.add(noCheckGender, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        noCheckBirthDate.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        noCheckBirthDate.setText("Не проверять отсутствие даты рождения");
        checksPanel.add(noCheckBirthDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        verifyCheckG.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        verifyCheckG.setText("<html>Если в п.15 свидетельства выбраны пункты со 2-го по 7-й (смерть от травм) проверять заполнение пункта \"г)\" причины смерти </html>");
        checksPanel.add(verifyCheckG, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 640, 40));

        prefsTabs.addTab("Проверки перед печатью", checksPanel);

        fontPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        fontChoicePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Выбор шрифта свидетельства", 0, 0, new java.awt.Font("Segoe UI", 2, 14))); // NOI18N
        fontChoicePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        fontNameBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Until loadFontNames runs, the name box holds these four literal entries, and choosing
        // one builds a font from that name, which AWT resolves to its default font.
        fontNameBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        fontNameBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyFont();
            }
        });
        fontChoicePanel.add(fontNameBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 40, 210, -1));

        fontLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fontLabel.setText("Шрифт");
        fontChoicePanel.add(fontLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, 20));

        sizeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        sizeLabel.setText("Размер");
        fontChoicePanel.add(sizeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, 20));

        fontSizeBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Initial sizes 6 to 16; loadFontNames replaces them with 6 to 10.
        fontSizeBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16" }));
        fontSizeBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyFont();
            }
        });
        fontChoicePanel.add(fontSizeBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 70, 72, -1));

        fontStyleBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // These four names must match the strings applyFont tests and the ones the constructor
        // adds again.
        fontStyleBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "простой", "курсив", "полужирный", "полужирный курсив" }));
        fontStyleBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyFont();
            }
        });
        fontChoicePanel.add(fontStyleBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 100, 150, -1));

        styleLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        styleLabel.setText("Стиль");
        fontChoicePanel.add(styleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, 20));

        fontPreview.setBackground(new java.awt.Color(255, 255, 255));
        // Sample text drawn in the font applyFont builds; the html wrapper lets it wrap inside the
        // 300×80 box.
        fontPreview.setText("<html>Съешь же ещё этих мягких французских булок, да выпей чаю.</html>");
        fontPreview.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        fontPreview.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)), javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        // Needed for the white background to be painted, since a JLabel is transparent by default.
        fontPreview.setOpaque(true);
        fontChoicePanel.add(fontPreview, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 40, 300, 80));

        fontPanel.add(fontChoicePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 650, 140));

        prefsTabs.addTab("Шрифт", fontPanel);

        prefsPanel.add(prefsTabs, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 670, 460));

        tabs.addTab("Предпочтения", prefsPanel);

        tabs.addTab("Сдвиг впечатывания", shiftPanel);

        tabs.addTab("Цвета", colorsPanel);

        dbPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        dbGroupPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Использование базы данных", 0, 0, new java.awt.Font("Segoe UI", 2, 14))); // NOI18N
        dbGroupPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        embeddedDb.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        embeddedDb.setText("использовать встроенную базу данных");
        dbGroupPanel.add(embeddedDb, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        serverDb.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        serverDb.setText("подключаться к базе данных на сервере");
        serverDb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serverDbActionPerformed(evt);
            }
        });
        dbGroupPanel.add(serverDb, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        dbPanel.add(dbGroupPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 610, 110));

        tabs.addTab("База данных", dbPanel);

        // The tabs take 690×510 from the top; OK and Cancel sit below them at y 520, which the
        // 590-pixel minimum height keeps inside the window.
        getContentPane().add(tabs, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 690, 510));

        bottomPanel.setLayout(new java.awt.GridBagLayout());
        getContentPane().add(bottomPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(562, 502, -1, -1));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("OK");
        // No listener is added here; the constructor attaches the caller's listener to this
        // button.
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 520, 110, -1));

        cancelButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cancelButton.setText("Отмена");
        // Hides the dialog without saving; edited values stay in the fields for the next time it
        // is shown.
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });
        getContentPane().add(cancelButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 520, 110, -1));

        // Sizes the window to its preferred 725×560, and because a Window enlarges any size below
        // its minimum, the result becomes 725×590.
        pack();
    }


    private void serverDbActionPerformed(ActionEvent evt) {

    }

    /**
     * Trims before recomputing, so the field that saveSettings stores under NOM_BEGIN carries no
     * surrounding spaces.
     */
    private void numberBeginFocusLost(FocusEvent evt) {
        // The cast holds because this handler is registered only on numberBegin.
        JTextField source = (JTextField) evt.getSource();
        source.setText(source.getText().trim());
        updateEndNumber();
    }

    private void seriesFocusLost(FocusEvent evt) {
        // The cast holds because this handler is registered only on series.
        JTextField source = (JTextField) evt.getSource();
        source.setText(source.getText().trim());
    }

    /**
     * Пересчитывает конечный номер серии при
     * потере фокуса полем количества номеров
     */
    private void countNumbersFocusLost(FocusEvent evt) {
        updateEndNumber();
    }

    /**
     * Package-private, so other classes in this package can read and set them; saveSettings stores
     * each of these fourteen checkboxes as a boolean key.
     */
    JCheckBox autoFillAddress;
    JCheckBox autoFillReceiveDate;
    JCheckBox autoFillDoctor;
    JCheckBox autoAssignSeries;
    JCheckBox doctorSetsCause;
    JCheckBox editDiagnosis;
    JCheckBox extendRule11;
    JCheckBox noCheckBirthDate;
    JCheckBox noCheckGender;
    JCheckBox printProducer;
    JCheckBox privateDoctor;
    JCheckBox verifyR99;
    JCheckBox verifyCheckG;
    JCheckBox workMkb2;
    /**
     * Raw JComboBox types holding the strings added in initComponents, loadFontNames and the
     * constructor, which applyFont and saveSettings turn back into text with toString.
     */
    JComboBox fontNameBox;
    JComboBox fontSizeBox;
    JComboBox fontStyleBox;
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JLabel toLabelMale;
    private javax.swing.JLabel institutionTitle;
    private javax.swing.JLabel populationTitle;
    private javax.swing.JLabel okudLabel;
    private javax.swing.JLabel okpoLabel;
    private javax.swing.JLabel streetLabel;
    private javax.swing.JLabel regionLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel districtLabel;
    private javax.swing.JLabel villageLabel;
    private javax.swing.JLabel staffTitle;
    private javax.swing.JLabel endNumberLabel;
    private javax.swing.JLabel maleLabel;
    private javax.swing.JLabel seriesLabel;
    private javax.swing.JLabel totalLabel;
    private javax.swing.JLabel startNumberLabel;
    private javax.swing.JLabel femaleLabel;
    private javax.swing.JLabel toLabelFemale;
    private javax.swing.JLabel workingAgeTitle;
    private javax.swing.JPanel instTabPanel;
    private javax.swing.JPanel printPanel;
    private javax.swing.JPanel analysisPanel;
    private javax.swing.JPanel checksPanel;
    private javax.swing.JPanel fontPanel;
    private javax.swing.JPanel dbPanel;
    private javax.swing.JPanel prefsPanel;
    private javax.swing.JPanel fontChoicePanel;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JPanel dbGroupPanel;
    private javax.swing.JPanel lineStylePanel;
    private javax.swing.JPanel prefsCheckPanel;
    private javax.swing.JPanel seriesPanel;
    private javax.swing.JPanel producerPanel;
    private javax.swing.JSeparator staffSeparator;
    private javax.swing.JSeparator instSeparator;
    private javax.swing.JTabbedPane prefsTabs;
    private javax.swing.JLabel addressLabel;
    private javax.swing.JLabel fontLabel;
    private javax.swing.JLabel licenseLabel;
    private javax.swing.JLabel sizeLabel;
    private javax.swing.JLabel styleLabel;
    private javax.swing.JLabel fontPreview;
    /**
     * colorsPanel and shiftPanel are added as tabs, and staffTablePanel as an area on the staff
     * tab, with no children added in this class.
     */
    JPanel colorsPanel;
    JPanel staffTablePanel;
    private javax.swing.JPanel instPanel;
    JPanel shiftPanel;
    private javax.swing.JPanel staffPanel;
    /**
     * Radio buttons in four groups: print mode, borders, line style and database mode, grouped in
     * the constructor.
     */
    JRadioButton printFull;
    JRadioButton printFullNoNumber;
    JRadioButton printFullNoSeries;
    JRadioButton embeddedDb;
    JRadioButton underline;
    JRadioButton bordersTop;
    JRadioButton bordersBottom;
    JRadioButton serverDb;
    JRadioButton typeTextEmpty;
    JRadioButton typeTextEmptyNoSeries;
    JRadioButton strikeout;
    /**
     * saveSettings stores every one of these text fields; the four age fields and countNumbers
     * also get a NumericDocumentFilter in the constructor.
     */
    JTextField address;
    JTextField corporateName;
    JTextField countNumbers;
    JTextField district;
    JTextField femaleBegin;
    JTextField femaleEnd;
    JTextField licenseNumber;
    JTextField maleBegin;
    JTextField maleEnd;
    JTextField numberBegin;
    JTextField numberEnd;
    JTextField okpo;
    JTextField okud;
    JTextField producer;
    JTextField region;
    JTextField series;
    JTextField street;
    JTextField village;
    /**
     * Placed on the mortality-analysis tab at its preferred size; this class sets no data on it.
     */
    YearCountPanel populationChart;

    private javax.swing.JButton cancelButton;
    /**
     * Created in initComponents but filled with their buttons in the constructor, after
     * initComponents returns.
     */
    private javax.swing.ButtonGroup lineStyleGroup;
    private javax.swing.ButtonGroup blankTypeGroup;
    private javax.swing.ButtonGroup bordersGroup;
    private javax.swing.ButtonGroup dbGroup;
    private javax.swing.JButton okButton;
}
