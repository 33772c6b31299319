/*
 * A Swing panel for entering a medical death certificate. It has a header row for series, number
 * and issue date, a second row for the certificate it replaces, and three tabs of fields, all
 * placed by absolute pixel coordinates. Components get names through setName, and a
 * ComponentsManager built over the panel uses those names to find fields, wire date pickers and
 * change listeners, and copy values to and from the Sertificat held in the public certificate
 * field. A caller sets certificate and isNewRecord, calls fillForm, may check input with
 * validationMessage or checkFields, then calls save, which writes through DeathCertificateDao and
 * reports the outcome to the InterformListener. Edits, confirmed dialogs and picker choices turn
 * the shared save button on through setSaveEnabled, and a completed save turns it off.
 */
package unnamed;

import jalridor.entity.Adress;
import jalridor.entity.Doctor;
import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.STimeTextField;

/**
 * Панель медицинского свидетельства о смерти (три вкладки).
 */
public final class DeathCertificateForm extends JPanel {
    /**
     * The entity being edited. The caller must assign it before fillForm, validation or save,
     * because each of them dereferences it without a null check. The link dialogs replace its
     * address objects, attach a child object, or edit it directly, so it always holds the latest
     * state from those dialogs even before save runs.
     */
    public Sertificat certificate;
    /**
     * Created in the constructor over this panel once initComponents has built every component.
     * Lookups by name, such as DIAGNOSIS_1 or DIAGNOSIS_STRING_1, and the copying between fields
     * and entity all go through it, so the names given with setName are its keys.
     */
    private ComponentsManager manager;
    /**
     * Owner window passed to every dialog and date or code picker the form opens.
     */
    public JFrame parent;
    /**
     * Mirrors the enabled state of the save button. Inside this class only setSaveEnabled writes
     * it, so the flag and the button never disagree through this code.
     */
    public boolean savingEnabled;
    /**
     * Receives 1206 after a new record has been saved and 1205 after an existing one has been
     * saved. It receives nothing else from this class.
     */
    private InterformListener listener;
    /**
     * The button belongs to the caller and is shared with it. The form only switches its enabled
     * state and never adds a listener to it.
     */
    private JButton save;
    /**
     * Decides what kind of save runs. It controls whether the current client id is written and
     * which code the listener gets. save sets it to false after a completed write, so later saves
     * of the same certificate count as updates.
     */
    public boolean isNewRecord;
    private JButton buttonCheckingDate;
    private JButton buttonCreateDate;
    private JButton buttonDateDeath;
    private JButton buttonDiagnosis1;
    private JButton buttonDiagnosis2;
    private JButton buttonDiagnosis3;
    private JButton buttonDiagnosis4;
    private JButton buttonDiagnosisOther;
    private JButton buttonIncidentDate;
    private JButton buttonInsteadDate;
    private JComboBox comboCrash;
    /**
     * Filled in the constructor with four items through setItems rather than through a combo box
     * model like the other combos.
     */
    private DisabledItemComboBox comboDeathCaseBase;
    private JComboBox comboDeathCause;
    private JComboBox comboDeathEstablishedBy;
    private JComboBox comboDeathPlace;
    private JComboBox comboDoctorType;
    private JComboBox comboEducation;
    private JComboBox comboFilledByDoctorType;
    private JComboBox comboInstedOf;
    private JComboBox comboJob;
    private JComboBox comboMaritalStatus;
    private JComboBox comboPregnancy;
    private JComboBox comboWorn;
    private JLabel labelDateDeath;
    private JLabel labelPeriod1;
    private JLabel labelDiagnosis2;
    private JLabel labelIcd10Code1;
    private JLabel labelCheckingDate;
    private JLabel labelDiagnosis3;
    private JLabel labelPeriod2;
    private JLabel labelIcd10Code2;
    private JLabel labelTitle;
    private JLabel labelPeriod3;
    private JLabel labelIcd10Code3;
    private JLabel labelOtherConditions;
    private JLabel labelPregnancy;
    private JLabel labelDoctorType;
    private JLabel labelSeria;
    private JLabel labelSurname;
    private JLabel labelDeathPlace;
    private JLabel labelEstablishedBy;
    private JLabel labelPost;
    private JLabel labelDeathReasons;
    private JLabel labelName;
    private JLabel labelPatronymic;
    private JLabel labelDeathCaseBase;
    private JLabel labelIcd10CodeOther;
    private JLabel labelNumber;
    private JLabel labelDiagnosis1;
    private JLabel labelFilledByDoctor;
    private JLabel labelHeadDoctor;
    private JLabel labelDeathCause;
    private JLabel labelCrash;
    private JLabel labelCheckedBy;
    private JLabel labelCreateDate;
    private JLabel labelTimeDeath;
    private JPanel page2Panel;
    private JPanel page1Panel;
    private JPanel page3Panel;
    private JScrollPane scrollOtherConditions;
    private JSeparator separator;
    private JLabel labelAddress;
    private JLabel labelBirthOrder;
    private JLabel labelDeathAddress;
    /**
     * The four cause description areas are public. Each pairs with the code field of the same
     * number, and DiagnosisHelper writes descriptions into them from fillForm, the pencil buttons
     * and the code-field handlers.
     */
    public JTextArea textUndString1;
    public JTextArea textUndString2;
    public JTextArea textUndString3;
    public JTextArea textUndString4;
    private JLabel labelEducation;
    private JLabel labelIncident;
    private JLabel labelIncidentCondition;
    private JLabel labelIncidentDate;
    private JLabel labelIncidentTime;
    private JLabel labelInsteadDate;
    private JLabel labelInsteadNumber;
    private JLabel labelInsteadSeria;
    private JLabel labelJob;
    private JLabel labelIcd10Code4;
    private JLabel labelMaritalStatus;
    private JLabel labelMother;
    private JLabel labelPatient;
    private JLabel labelPeriod4;
    private JLabel labelPeriod5;
    private JLabel labelDiagnosis4;
    private JLabel labelBirthWeight;
    private JLabel labelChildUnderYear;
    private JLabel labelChildUnderMonth;
    /**
     * Clickable labels. The constructor gives each one a key string, and LinkListener.action
     * compares that key to choose its branch.
     */
    private LinkLabel linkAddress;
    private LinkLabel linkSameAddress;
    private LinkLabel linkSameDoctor;
    private LinkLabel linkCheckingDoctor;
    private LinkLabel linkDeathPlace;
    private LinkLabel linkDoctor;
    private LinkLabel linkHeadDoctor;
    private LinkLabel linkMother;
    private LinkLabel linkPatient;
    private JScrollPane scrollDiagnosis2;
    private JScrollPane scrollDiagnosis3;
    private JScrollPane scrollDiagnosis4;
    private JScrollPane scrollDiagnosis1;
    public JTabbedPane tabs;
    private JTextField textBirthWeight;
    private SDataTextField textCheckingDate;
    private JTextField textCheckingDoctor;
    private JTextArea textOtherConditions;
    private JTextField textCountBirth;
    private SDataTextField textCreateDate;
    /**
     * Death date uses a DateTextField filled with setValue. The other dates are SDataTextField
     * fields that the manager pairs with calendar buttons.
     */
    private DateTextField textDateDeath;
    /**
     * Code fields for the four cause rows. Their focus and key handlers fill the description area
     * that has the same row number.
     */
    private DiagnosisCodeField textDiagnosis1;
    private DiagnosisCodeField textDiagnosis2;
    private DiagnosisCodeField textDiagnosis3;
    private DiagnosisCodeField textDiagnosis4;
    private DiagnosisCodeField textDiagnosisOther;
    private JTextField textDocumentNumber;
    private JTextField textDocumentSeria;
    private JTextField textName;
    private JTextField textPatronymic;
    private JTextField textPost;
    private JTextField textSurname;
    private JTextField textFilledByDoctor;
    private JTextField textHeadDoctor;
    private JTextField textIncidentCondition;
    private SDataTextField textIncidentDate;
    private STimeTextField textIncidentTime;
    private SDataTextField textInsteadDate;
    private JTextField textInsteadNumber;
    private JTextField textInsteadSeria;
    private JTextField textPeriod1;
    private JTextField textPeriod2;
    private JTextField textPeriod3;
    private JTextField textPeriod4;
    private JTextField textPeriod5;
    private STimeTextField textTimeDeath;

    /**
     * Order matters here. Components are built first, then the manager is created over them, then
     * links and listeners are wired, and finally the document filters and the base items are set.
     */
    public DeathCertificateForm(JFrame parentFrame, JButton saveBtn, InterformListener listener) {
        // Must run first. Every field used below is created inside it, and a link or field that
        // does not exist yet would fail with a NullPointerException when it is wired.
        this.initComponents();
        this.listener = listener;
        save = saveBtn;
        // The panel starts hidden and stays hidden until some caller makes it visible.
        this.setVisible(false);
        this.parent = parentFrame;
        // Built after initComponents so the named components already exist when the manager
        // receives this panel.
        manager = new ComponentsManager(this);

        // Listeners links
        LinkListener linkListener1 = new LinkListener();
        // A single LinkListener serves all nine links. The second argument is the key that comes
        // back to action and is compared with equals, so each key here must match a branch there
        // exactly, with the spelling LINK_ADRESS kept as is. A key with no matching branch would
        // simply do nothing.
        this.linkPatient.setListener(linkListener1, "LINK_PATIENT");
        this.linkAddress.setListener(linkListener1, "LINK_ADRESS");
        this.linkDeathPlace.setListener(linkListener1, "LINK_DEATH_PLACE");
        this.linkMother.setListener(linkListener1, "LINK_MOTHER");
        this.linkSameAddress.setListener(linkListener1, "LINK_ANALOG");
        this.linkSameDoctor.setListener(linkListener1, "LINK_DOCTOR_ANALOG");
        this.linkDoctor.setListener(linkListener1, "LINK_DOCTOR");
        this.linkHeadDoctor.setListener(linkListener1, "LINK_HEAD_DOCTOR");
        this.linkCheckingDoctor.setListener(linkListener1, "LINK_CHECKING_DOCTOR");

        // Changes listeners + Capitalizing + numerization
        FieldsListener fieldsListener = new FieldsListener();
        // Each call pairs a date field with its calendar button by component name, as set in
        // initComponents, and reports changes to fieldsListener. These four buttons get no
        // ActionListener of their own in initComponents. BTN_DATE_DEATH is the exception: it is
        // handled by buttonDateDeathActionPerformed and is not passed here.
        manager.commitDateField(parentFrame, "DATE_CREATE", "BTN_DATE_CREATE", fieldsListener);
        manager.commitDateField(parentFrame, "INSTEAD_DATE_GIVE", "BTN_INSTEAD_DATE_GIVE", fieldsListener);
        manager.commitDateField(parentFrame, "INCIDENT_DATE", "BTN_INCIDENT_DATE", fieldsListener);
        manager.commitDateField(parentFrame, "CHECKING_DATE", "BTN_CHECKING_DATE", fieldsListener);

        // Registers the same change listener on the manager's other fields. Any ordinary edit
        // therefore enables saving through FieldsListener without a handler for each field.
        manager.fillListeners(fieldsListener);

        ((AbstractDocument)this.textDocumentNumber.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument)this.textDocumentSeria.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument)this.textInsteadSeria.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument)this.textInsteadNumber.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument)this.textBirthWeight.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument)this.textCountBirth.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument)this.textSurname.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
        ((AbstractDocument)this.textName.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
        ((AbstractDocument)this.textPatronymic.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());

        // The items are set here rather than in initComponents. Each visible text is numbered 1 to
        // 4, so index 0 is a real choice. comboWorn, comboCrash and comboPregnancy differ: their
        // index 0 is a blank entry.
        comboDeathCaseBase.setItems(new String[]{
            "1. осмотра трупа",
            "2. записей в медицинской документации",
            "3. предшествующего наблюдения за больным(ой)",
            "4. вскрытия"
        });
    }

    /* ── Заполнение полей формы из сущности ── */
    public void fillForm() {
        // Copies entity values into the named components. certificate must be non-null, and this
        // runs before the diagnosis step below so the code fields already hold the loaded codes
        // when descriptions are rebuilt.
        manager.fillFieldsFromEntity(certificate);
        // Child data is optional. When a child object exists, its values fill the child fields.
        // Without one, those fields are emptied so nothing from a previous fillForm call on this
        // panel stays visible.
        if (certificate.getChild() != null) {
            manager.fillFieldsFromEntity(certificate.getChild());
        } else {
            textCountBirth.setText("");
            textBirthWeight.setText("");
            // Index 0 is the single-space first entry of comboWorn, which stands for no choice.
            comboWorn.setSelectedIndex(0);
        }

        // Address, mother and patient are shown as HTML summaries in read-only labels, not as
        // editable fields. LinkListener changes the underlying data through dialogs and refreshes
        // these same labels with the same DeathCertificateUtils helpers.
        labelAddress.setText(DeathCertificateUtils.getFullAddressHtml(certificate.getAdress()));
        labelDeathAddress.setText(DeathCertificateUtils.getFullAddressHtml(certificate.getAdressDeath()));
        labelMother.setText(DeathCertificateUtils.getMotherHtml(certificate));
        labelPatient.setText(DeathCertificateUtils.getPatientShortHtml(certificate));

        // Авто-заполнение диагнозов, если они пустые
        if (certificate.getDiagnosisString1() == null || certificate.getDiagnosisString1().trim().isEmpty()) {
            DiagnosisHelper.fillDiagnosis(textDiagnosis1, textUndString1);
        }
        if (certificate.getDiagnosisString2() == null || certificate.getDiagnosisString2().trim().isEmpty()) {
            DiagnosisHelper.fillDiagnosis(textDiagnosis2, textUndString2);
        }
        if (certificate.getDiagnosisString3() == null || certificate.getDiagnosisString3().trim().isEmpty()) {
            DiagnosisHelper.fillDiagnosis(textDiagnosis3, textUndString3);
        }
        if (certificate.getDiagnosisString4() == null || certificate.getDiagnosisString4().trim().isEmpty()) {
            DiagnosisHelper.fillDiagnosis(textDiagnosis4, textUndString4);
        }

        // The stored date string passes through nullIfPlaceholder first, so a placeholder value
        // reaches the field as null instead of as that text.
        textDateDeath.setValue(DeathCertificateUtils.nullIfPlaceholder(certificate.getDateDeathString()));
    }

    /**
     * Returns the checker's description of the wrong fields and colours those fields, or returns
     * an empty string when everything passes. The number and series are trimmed first so trailing
     * spaces cannot fail a check. A new checker is made on every call, so no result carries over
     * between calls.
     */
    public final String validationMessage() {
        trimFields();
        DeathCertificateChecker validator = new DeathCertificateChecker(manager, isNewRecord);
        validator.checkRecord(manager, certificate, isNewRecord);
        if (validator.isWrongFields()) {
            // Only the failing path colours fields. A passing call does not call
            // setWarningColorFields at all.
            validator.setWarningColorFields(this);
            return validator.getWrongString();
        }
        return "";
    }

    /**
     * Unlike validationMessage, it colours nothing. It runs checkRecord against the entity
     * and returns true only when no field is wrong.
     */
    public final boolean checkFields() {
        // Trims the same two fields as validationMessage, so both methods check the same input.
        trimFields();
        DeathCertificateChecker checker = new DeathCertificateChecker(manager, isNewRecord);
        checker.checkRecord(manager, certificate, isNewRecord);
        return !checker.isWrongFields();
    }

    /**
     * Trims only the certificate number and series. The focus-lost handlers trim them as well, but
     * a field that still has focus when validation runs has not been trimmed yet. The replaced
     * certificate's series and number are not handled here.
     */
    private void trimFields() {
        textDocumentNumber.setText(textDocumentNumber.getText().trim());
        textDocumentSeria.setText(textDocumentSeria.getText().trim());
    }

    /* ── Сохранение формы → entity → БД ── */
    public final void save() {
        // Normalizes field text before anything is copied, so the entity receives the normalized
        // values.
        DeathCertificateUtils.normalizeAllFields(manager);

        // Writes component values into the certificate. The next line reads getDocNomString back
        // from the entity, so this copy must come before the parse or the old number would be
        // split.
        manager.fillEntityFromFields(certificate);
        // Splits the stored number string into a prefix and a number. Both parts are kept on the
        // entity next to the full string.
        SerialCode parser = new SerialCode(certificate.getDocNomString());
        certificate.setDocNomStringPart(parser.prefix);
        certificate.setDocNom(parser.number);

        // Даты
        certificate.setDateDeathString(textDateDeath.getText());
        // Both the raw death-date text and its parsed date are stored. Birth date is parsed from
        // the string the entity already holds, so it reflects whatever the field copy above put
        // there.
        certificate.setDateDeath(DeathCertificateUtils.parseDate(textDateDeath.getText()));
        certificate.setDateBirth(DeathCertificateUtils.parseDate(certificate.getDateBirthString()));

        // Вложенные сущности
        if (certificate.getAdress() != null) manager.fillEntityFromFields(certificate.getAdress());
        // Nested objects are filled only when they exist. A missing registration address, death
        // address or child is not created here, so component values meant for it are not stored on
        // this save.
        if (certificate.getAdressDeath() != null) manager.fillEntityFromFields(certificate.getAdressDeath());
        if (certificate.getChild() != null) manager.fillEntityFromFields(certificate.getChild());

        // Used only for the client id of a new record.
        CurrentClient current = CurrentClient.getInstance();
        // Клиент задаётся только при создании
        if (isNewRecord) {
            // An existing record keeps the client id it got on its first save.
            certificate.setClientId(current.getClient().getClientId());
        }

        // Status is overwritten with 3203 on every save, whatever value it held before.
        certificate.setStatus(3203);
        // The final diagnosis is taken from the entity's cause codes through getLastDiagnosisCode,
        // after the field copy above has refreshed them.
        certificate.setDiagnosisFinal(DeathCertificateUtils.getLastDiagnosisCode(certificate));

        // Возраст на момент смерти
        if (certificate.getDateBirth() != null && certificate.getDateDeath() != null) {
            // Age is recalculated only when both dates parsed to non-null values. Otherwise the
            // age already on the entity is left unchanged.
            certificate.setAge(DeathCertificateUtils.getAgeInYears(certificate.getDateBirth(), certificate.getDateDeath()));
        }

        // Writes the certificate together with its nested objects. If this throws, none of the
        // following lines run: the button stays enabled and isNewRecord is unchanged, so a retry
        // is treated as the same kind of save.
        DeathCertificateDao.saveSertificatCascade(certificate);
        // After a completed write nothing is pending, so the button stays off until the next
        // change enables it.
        this.setSaveEnabled(false);

        // The listener is notified before isNewRecord is reset, so during the 1206 call the public
        // flag still reads true.
        if (isNewRecord) {
            listener.action(1206);
        } else {
            listener.action(1205);
        }
        // From here on the same certificate is saved as an update: no client id is written and the
        // listener gets 1205.
        isNewRecord = false;
    }

    /**
     * Keeps savingEnabled and the shared button in step. Change handlers, dialogs and save all go
     * through here instead of touching the button directly.
     */
    public final void setSaveEnabled(boolean enable) {
        savingEnabled = enable;
        save.setEnabled(enable);
    }

    /**
     * Creates every component, sets fonts, names and item lists, and places each one with
     * AbsoluteConstraints(x, y, width, height) in pixels, where -1 means the component's preferred
     * size. The names set here are the keys the manager and the constructor look up, so renaming
     * one breaks its lookup. Coordinates of components on a tab page are relative to that page.
     */
    private void initComponents() {
        // All components are created before any is configured, so the listeners below can refer to
        // any field.
        labelCreateDate = new JLabel();
        textCreateDate = new SDataTextField();
        labelTitle = new JLabel();
        textDocumentSeria = new JTextField();
        labelSeria = new JLabel();
        labelNumber = new JLabel();
        textDocumentNumber = new JTextField();
        comboInstedOf = new JComboBox<>();
        labelInsteadDate = new JLabel();
        textInsteadDate = new SDataTextField();
        buttonInsteadDate = new JButton();
        textInsteadSeria = new JTextField();
        labelInsteadSeria = new JLabel();
        labelInsteadNumber = new JLabel();
        textInsteadNumber = new JTextField();
        tabs = new JTabbedPane();
        page1Panel = new JPanel();
        textTimeDeath = new STimeTextField();
        labelTimeDeath = new JLabel();
        linkPatient = new LinkLabel();
        labelPatient = new JLabel();
        labelDateDeath = new JLabel();
        linkAddress = new LinkLabel();
        labelDeathAddress = new JLabel();
        labelAddress = new JLabel();
        buttonDateDeath = new JButton();
        labelBirthOrder = new JLabel();
        textCountBirth = new JTextField();
        comboWorn = new JComboBox<>();
        labelChildUnderYear = new JLabel();
        textBirthWeight = new JTextField();
        linkMother = new LinkLabel();
        labelMother = new JLabel();
        comboMaritalStatus = new JComboBox<>();
        labelMaritalStatus = new JLabel();
        comboEducation = new JComboBox<>();
        labelEducation = new JLabel();
        comboJob = new JComboBox<>();
        labelJob = new JLabel();
        linkDeathPlace = new LinkLabel();
        linkSameAddress = new LinkLabel();
        labelBirthWeight = new JLabel();
        textDateDeath = new DateTextField();
        labelDeathPlace = new JLabel();
        comboDeathPlace = new JComboBox<>();
        labelChildUnderMonth = new JLabel();
        labelDeathCause = new JLabel();
        comboDeathCause = new JComboBox<>();
        page2Panel = new JPanel();
        labelIncident = new JLabel();
        labelIncidentDate = new JLabel();
        textIncidentDate = new SDataTextField();
        buttonIncidentDate = new JButton();
        labelIncidentTime = new JLabel();
        textIncidentTime = new STimeTextField();
        labelIncidentCondition = new JLabel();
        textIncidentCondition = new JTextField();
        separator = new JSeparator();
        labelDoctorType = new JLabel();
        comboDeathEstablishedBy = new JComboBox<>();
        labelSurname = new JLabel();
        labelDeathReasons = new JLabel();
        comboDeathCaseBase = new DisabledItemComboBox();
        textPost = new JTextField();
        comboDoctorType = new JComboBox<>();
        textSurname = new JTextField();
        labelPost = new JLabel();
        labelName = new JLabel();
        textName = new JTextField();
        textPatronymic = new JTextField();
        labelPatronymic = new JLabel();
        textPeriod1 = new JTextField();
        labelPeriod1 = new JLabel();
        buttonDiagnosis1 = new JButton();
        labelDiagnosis2 = new JLabel();
        labelIcd10Code1 = new JLabel();
        labelDiagnosis3 = new JLabel();
        labelDiagnosis4 = new JLabel();
        textPeriod2 = new JTextField();
        labelPeriod2 = new JLabel();
        buttonDiagnosis2 = new JButton();
        labelIcd10Code2 = new JLabel();
        textPeriod3 = new JTextField();
        labelPeriod3 = new JLabel();
        buttonDiagnosis3 = new JButton();
        labelIcd10Code3 = new JLabel();
        textPeriod4 = new JTextField();
        labelPeriod4 = new JLabel();
        buttonDiagnosis4 = new JButton();
        labelIcd10Code4 = new JLabel();
        labelDiagnosis1 = new JLabel();
        textDiagnosis4 = new DiagnosisCodeField();
        textDiagnosis3 = new DiagnosisCodeField();
        textDiagnosis1 = new DiagnosisCodeField();
        textDiagnosis2 = new DiagnosisCodeField();
        labelEstablishedBy = new JLabel();
        labelDeathCaseBase = new JLabel();
        linkDoctor = new LinkLabel();
        scrollDiagnosis2 = new JScrollPane();
        textUndString2 = new JTextArea();
        scrollDiagnosis3 = new JScrollPane();
        textUndString3 = new JTextArea();
        scrollDiagnosis4 = new JScrollPane();
        textUndString4 = new JTextArea();
        scrollDiagnosis1 = new JScrollPane();
        textUndString1 = new JTextArea();
        page3Panel = new JPanel();
        labelFilledByDoctor = new JLabel();
        labelHeadDoctor = new JLabel();
        labelCheckedBy = new JLabel();
        textCheckingDate = new SDataTextField();
        labelCheckingDate = new JLabel();
        buttonCheckingDate = new JButton();
        comboFilledByDoctorType = new JComboBox<>();
        textCheckingDoctor = new JTextField();
        textFilledByDoctor = new JTextField();
        textHeadDoctor = new JTextField();
        linkSameDoctor = new LinkLabel();
        comboCrash = new JComboBox<>();
        labelCrash = new JLabel();
        comboPregnancy = new JComboBox<>();
        labelPregnancy = new JLabel();
        labelOtherConditions = new JLabel();
        buttonDiagnosisOther = new JButton();
        labelIcd10CodeOther = new JLabel();
        textDiagnosisOther = new DiagnosisCodeField();
        scrollOtherConditions = new JScrollPane();
        textOtherConditions = new JTextArea();
        linkHeadDoctor = new LinkLabel();
        linkCheckingDoctor = new LinkLabel();
        labelPeriod5 = new JLabel();
        textPeriod5 = new JTextField();
        buttonCreateDate = new JButton();

        // Minimum and preferred size are both 1005 by 680. The tab pane added near the end spans x
        // 10 plus 990 and y 110 plus 560, so it ends at 1000 and 670, inside the panel.
        setMinimumSize(new Dimension(1005, 680));
        setPreferredSize(new Dimension(1005, 680));
        setLayout(new AbsoluteLayout());

        // Font style 1 is Font.BOLD, 0 is Font.PLAIN and 2 is Font.ITALIC. These values are used
        // the same way throughout this method.
        labelCreateDate.setFont(new Font("Tahoma", 1, 12));
        labelCreateDate.setText("\u0414\u0430\u0442\u0430 \u0432\u044b\u0434\u0430\u0447\u0438");
        add(labelCreateDate, new AbsoluteConstraints(310, 40, 90, 20));

        textCreateDate.setFont(new Font("Tahoma", 0, 12));
        textCreateDate.setMinimumSize(new Dimension(110, 21));
        // DATE_CREATE pairs with the button named BTN_DATE_CREATE through commitDateField in the
        // constructor.
        textCreateDate.setName("DATE_CREATE");
        textCreateDate.setPreferredSize(new Dimension(110, 21));
        // The explicit width 80 in the constraints overrides the preferred width 110 set above.
        // Only a width of -1 would fall back to the preferred size.
        add(textCreateDate, new AbsoluteConstraints(400, 40, 80, 21));

        labelTitle.setFont(new Font("Tahoma", 0, 14));
        labelTitle.setText("\u041c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0435 \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u043e \u043e \u0441\u043c\u0435\u0440\u0442\u0438 (\u043d\u0435 \u043f\u0440\u0435\u0434\u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u043e \u0434\u043b\u044f \u043f\u0435\u0447\u0430\u0442\u0438, \u0442\u043e\u043b\u044c\u043a\u043e \u0434\u043b\u044f \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u0432 \u043e\u0442\u0447\u0435\u0442)");
        add(labelTitle, new AbsoluteConstraints(10, 10, 830, -1));

        textDocumentSeria.setFont(new Font("Tahoma", 1, 12));
        // The focus listener trims this field whenever focus leaves it, and trimFields trims it
        // again before validation.
        textDocumentSeria.setName("DOC_SER_STRING");
        textDocumentSeria.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textDocumentSeriaFocusLost(evt);
            }
        });
        add(textDocumentSeria, new AbsoluteConstraints(60, 40, 90, -1));

        labelSeria.setFont(new Font("Tahoma", 1, 12));
        labelSeria.setText("\u0421\u0435\u0440\u0438\u044f");
        add(labelSeria, new AbsoluteConstraints(10, 40, 60, 20));

        labelNumber.setFont(new Font("Tahoma", 1, 12));
        labelNumber.setText("\u041d\u043e\u043c\u0435\u0440");
        add(labelNumber, new AbsoluteConstraints(170, 40, 50, 20));

        textDocumentNumber.setFont(new Font("Tahoma", 1, 12));
        // DOC_NOM_STRING holds the text that save later splits with SerialCode into a prefix and a
        // number.
        textDocumentNumber.setName("DOC_NOM_STRING");
        textDocumentNumber.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textDocumentNumberFocusLost(evt);
            }
        });
        add(textDocumentNumber, new AbsoluteConstraints(220, 40, 70, -1));

        comboInstedOf.setFont(new Font("Tahoma", 1, 12));
        // Four fixed entries. Selection changes are routed to comboInstedOfActionPerformed.
        comboInstedOf.setModel(new DefaultComboBoxModel<>(new String[]{"\u043e\u043a\u043e\u043d\u0447\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0435",
                "\u043f\u0440\u0435\u0434\u0432\u0430\u0440\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435",
                "\u0432\u0437\u0430\u043c\u0435\u043d \u043f\u0440\u0435\u0434\u0432\u0430\u0440\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0433\u043e",
                "\u0432\u0437\u0430\u043c\u0435\u043d \u043e\u043a\u043e\u043d\u0447\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0433\u043e"}));
        // The replaced certificate's series, number and issue date follow this combo on the same
        // row at y 70.
        comboInstedOf.setName("INSTEAD_NAME");
        comboInstedOf.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                comboInstedOfActionPerformed(evt);
            }
        });
        add(comboInstedOf, new AbsoluteConstraints(10, 70, 210, -1));

        labelInsteadDate.setFont(new Font("Tahoma", 0, 12));
        labelInsteadDate.setText("\u0414\u0430\u0442\u0430 \u0432\u044b\u0434\u0430\u0447\u0438");
        add(labelInsteadDate, new AbsoluteConstraints(500, 70, 90, 20));

        textInsteadDate.setFont(new Font("Tahoma", 0, 12));
        textInsteadDate.setMinimumSize(new Dimension(110, 21));
        textInsteadDate.setName("INSTEAD_DATE_GIVE");
        textInsteadDate.setPreferredSize(new Dimension(110, 21));
        add(textInsteadDate, new AbsoluteConstraints(580, 70, 80, 21));

        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor throws, so the panel cannot be built; the path must
        // match the packaged image.
        buttonInsteadDate.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        buttonInsteadDate.setMinimumSize(new Dimension(25, 25));
        // No ActionListener is attached here. commitDateField links this button to
        // INSTEAD_DATE_GIVE by name.
        buttonInsteadDate.setName("BTN_INSTEAD_DATE_GIVE");
        buttonInsteadDate.setPreferredSize(new Dimension(25, 25));
        // Width -1 keeps the button's preferred 25 pixels, while the height is fixed at 21 to
        // match the text field beside it.
        add(buttonInsteadDate, new AbsoluteConstraints(660, 70, -1, 21));

        textInsteadSeria.setFont(new Font("Tahoma", 1, 12));
        textInsteadSeria.setName("INSTEAD_SER_STRING");
        // Trimmed on focus loss like the header series and number, but trimFields does not cover
        // this field.
        textInsteadSeria.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textInsteadSeriaFocusLost(evt);
            }
        });
        add(textInsteadSeria, new AbsoluteConstraints(270, 70, 90, -1));

        labelInsteadSeria.setFont(new Font("Tahoma", 0, 12));
        labelInsteadSeria.setText("\u0421\u0435\u0440\u0438\u044f");
        add(labelInsteadSeria, new AbsoluteConstraints(230, 70, 50, 20));

        labelInsteadNumber.setFont(new Font("Tahoma", 0, 12));
        labelInsteadNumber.setText("\u041d\u043e\u043c\u0435\u0440");
        add(labelInsteadNumber, new AbsoluteConstraints(380, 70, 50, 20));

        textInsteadNumber.setFont(new Font("Tahoma", 1, 12));
        textInsteadNumber.setName("INSTEAD_NOM_STRING");
        textInsteadNumber.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textInsteadNumberFocusLost(evt);
            }
        });
        add(textInsteadNumber, new AbsoluteConstraints(420, 70, 70, -1));

        tabs.setFont(new Font("Tahoma", 0, 12));

        // Each tab page has its own AbsoluteLayout, so coordinates on it are measured from the
        // page, not from the form.
        page1Panel.setLayout(new AbsoluteLayout());

        textTimeDeath.setFont(new Font("Tahoma", 0, 12));
        // TIME_DEATH is a separate STimeTextField placed after the death date field and its
        // calendar button on the same row.
        textTimeDeath.setName("TIME_DEATH");
        page1Panel.add(textTimeDeath, new AbsoluteConstraints(330, 40, 50, -1));

        labelTimeDeath.setFont(new Font("Tahoma", 0, 12));
        labelTimeDeath.setText("\u0412\u0440\u0435\u043c\u044f \u0441\u043c\u0435\u0440\u0442\u0438");
        page1Panel.add(labelTimeDeath, new AbsoluteConstraints(240, 40, 90, 20));

        linkPatient.setText("1.2.3. \u0424\u0418\u041e \u0443\u043c\u0435\u0440\u0448\u0435\u0433\u043e(\u0435\u0439)");
        linkPatient.setFont(new Font("Tahoma", 0, 12));
        page1Panel.add(linkPatient, new AbsoluteConstraints(10, 10, 150, 20));

        // Patient, address and mother labels are opaque, with a light background and a grey line
        // border, so they appear as read-only boxes. fillForm and LinkListener replace their
        // initial HTML.
        labelPatient.setBackground(new Color(250, 250, 250));
        labelPatient.setFont(new Font("Tahoma", 0, 12));
        labelPatient.setText("<html><strong>Фамилия: </strong>Иванова<strong> Имя: </strong>Мария<strong> Отчество: </strong>Сергеевна<strong> Пол: </strong> женский<strong> дата рождения: </strong>01.01.1970<strong></html>");
        labelPatient.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        labelPatient.setOpaque(true);
        // Vertical text position 1 is SwingConstants.TOP.
        labelPatient.setVerticalTextPosition(1);
        // The box starts at x 170 and is 790 wide, placed to the right of its link, which occupies
        // x 10 to 160.
        page1Panel.add(labelPatient, new AbsoluteConstraints(170, 10, 790, 20));

        labelDateDeath.setFont(new Font("Tahoma", 0, 12));
        labelDateDeath.setText("4. \u0414\u0430\u0442\u0430 \u0441\u043c\u0435\u0440\u0442\u0438");
        page1Panel.add(labelDateDeath, new AbsoluteConstraints(10, 40, 100, 20));

        linkAddress.setText("5.6. \u041c\u0435\u0441\u0442\u043e \u043f\u043e\u0441\u0442\u043e\u044f\u043d\u043d\u043e\u0433\u043e \u0436\u0438\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u0430 (\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u0438)");
        linkAddress.setFont(new Font("Tahoma", 0, 12));
        page1Panel.add(linkAddress, new AbsoluteConstraints(10, 70, 350, 20));

        labelDeathAddress.setBackground(new Color(250, 250, 250));
        labelDeathAddress.setFont(new Font("Tahoma", 0, 12));
        // The death address box sits at y 180, below its link at y 150. The registration address
        // box sits at y 100. Both are 960 wide and 40 high so the HTML can wrap to a second line.
        labelDeathAddress.setText("<html><strong>Республика, край, область: </strong>Примерная область<strong> Район: </strong>Примерный район<strong> Город: </strong> - \n<strong> Населенный пункт: </strong>Примерное<strong> Улица: </strong>Садовая<strong> Дом: </strong>1<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
        labelDeathAddress.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        labelDeathAddress.setOpaque(true);
        page1Panel.add(labelDeathAddress, new AbsoluteConstraints(10, 180, 960, 40));

        labelAddress.setBackground(new Color(250, 250, 250));
        labelAddress.setFont(new Font("Tahoma", 0, 12));
        labelAddress.setText("<html><strong>Республика, край, область: </strong>Примерная область<strong> Район: </strong>Примерный район<strong> Город: </strong> - \n<strong> Населенный пункт: </strong>Примерное<strong> Улица: </strong>Садовая<strong> Дом: </strong>1<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
        labelAddress.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        labelAddress.setOpaque(true);
        page1Panel.add(labelAddress, new AbsoluteConstraints(10, 100, 960, 40));

        buttonDateDeath.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        buttonDateDeath.setMinimumSize(new Dimension(25, 25));
        // BTN_DATE_DEATH has its own ActionListener and is not passed to commitDateField.
        buttonDateDeath.setName("BTN_DATE_DEATH");
        buttonDateDeath.setPreferredSize(new Dimension(25, 25));
        buttonDateDeath.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDateDeathActionPerformed(evt);
            }
        });
        page1Panel.add(buttonDateDeath, new AbsoluteConstraints(180, 40, -1, 21));

        labelBirthOrder.setFont(new Font("Tahoma", 0, 12));
        labelBirthOrder.setText("\u041a\u0430\u043a\u0438\u043c \u043f\u043e \u0441\u0447\u0435\u0442\u0443 \u0431\u044b\u043b \u0443 \u043c\u0430\u0442\u0435\u0440\u0438 (\u0441\u0447\u0438\u0442\u0430\u044f \u0443\u043c\u0435\u0440\u0448\u0438\u0445 \u0438 \u043d\u0435 \u0441\u0447\u0438\u0442\u0430\u044f \u043c\u0435\u0440\u0442\u0432\u043e\u0440\u043e\u0436\u0434\u0435\u043d\u043d\u044b\u0445)");
        page1Panel.add(labelBirthOrder, new AbsoluteConstraints(370, 320, 470, 20));

        textCountBirth.setFont(new Font("Tahoma", 0, 12));
        // COUNT_BIRTH gets the NumericDocumentFilter installed in the constructor and is cleared
        // by fillForm when the certificate has no child.
        textCountBirth.setName("COUNT_BIRTH");
        page1Panel.add(textCountBirth, new AbsoluteConstraints(840, 320, 60, -1));

        comboWorn.setFont(new Font("Tahoma", 0, 12));
        // The first entry is a single space. fillForm selects it when the certificate has no
        // child.
        comboWorn.setModel(new DefaultComboBoxModel<>(new String[]{" ",
                "1. \u0434\u043e\u043d\u043e\u0448\u0435\u043d\u043d\u044b\u0439 (37-41 \u043d\u0435\u0434\u0435\u043b\u044c)",
                "2. \u043d\u0435\u0434\u043e\u043d\u043e\u0448\u0435\u043d\u043d\u044b\u0439 (\u043c\u0435\u043d\u0435\u0435 37 \u043d\u0435\u0434\u0435\u043b\u044c)",
                "3. \u043f\u0435\u0440\u0435\u043d\u043e\u0448\u0435\u043d\u043d\u044b\u0439 (42 \u043d\u0435\u0434\u0435\u043b\u0438 \u0438 \u0431\u043e\u043b\u0435\u0435)"}));
        comboWorn.setName("WORN");
        page1Panel.add(comboWorn, new AbsoluteConstraints(380, 260, 280, -1));

        labelChildUnderYear.setFont(new Font("Tahoma", 0, 12));
        labelChildUnderYear.setText("11. \u0414\u043b\u044f \u0434\u0435\u0442\u0435\u0439, \u0443\u043c\u0435\u0440\u0448\u0438\u0445 \u0432 \u0432\u043e\u0437\u0440\u0430\u0441\u0442\u0435 \u043e\u0442 168 \u0447\u0430\u0441\u043e\u0432 \u0434\u043e 1 \u0433\u043e\u0434\u0430");
        page1Panel.add(labelChildUnderYear, new AbsoluteConstraints(10, 290, 380, 20));

        textBirthWeight.setFont(new Font("Tahoma", 0, 12));
        // BIRTH_WEIGHT also gets the NumericDocumentFilter and is cleared along with the other
        // child fields.
        textBirthWeight.setName("BIRTH_WEIGHT");
        page1Panel.add(textBirthWeight, new AbsoluteConstraints(220, 320, 60, -1));

        linkMother.setText("\u0421\u0432\u0435\u0434\u0435\u043d\u0438\u044f \u043e \u043c\u0430\u0442\u0435\u0440\u0438");
        linkMother.setFont(new Font("Tahoma", 0, 12));
        // Opens ChildDialog through the LINK_MOTHER key. The result is summarised in labelMother
        // beside it.
        page1Panel.add(linkMother, new AbsoluteConstraints(10, 350, 130, 20));

        labelMother.setBackground(new Color(250, 250, 250));
        labelMother.setFont(new Font("Tahoma", 0, 12));
        labelMother.setText("<html><strong>Фамилия: </strong>Сидорова<strong> Имя: </strong>Анна<strong> Отчество: </strong> Ивановна \n<strong> Дата рождения: </strong>01.01.1950</html>");
        labelMother.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        labelMother.setOpaque(true);
        labelMother.setVerticalTextPosition(1);
        page1Panel.add(labelMother, new AbsoluteConstraints(140, 350, 810, 20));

        comboMaritalStatus.setFont(new Font("Tahoma", 0, 12));
        // Unlike comboWorn, this list has no blank first entry, so index 0 is one of the numbered
        // choices.
        comboMaritalStatus.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u0441\u043e\u0441\u0442\u043e\u044f\u043b(\u0430) \u0432 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u043e\u043c \u0431\u0440\u0430\u043a\u0435",
                "2. \u043d\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043b(\u0430) \u0432 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u043e\u043c \u0431\u0440\u0430\u043a\u0435",
                "3. \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e"}));
        comboMaritalStatus.setName("MARITAL_STATUS");
        page1Panel.add(comboMaritalStatus, new AbsoluteConstraints(180, 390, 290, -1));

        labelMaritalStatus.setFont(new Font("Tahoma", 0, 12));
        labelMaritalStatus.setText("12. *\u0421\u0435\u043c\u0435\u0439\u043d\u043e\u0435 \u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435");
        page1Panel.add(labelMaritalStatus, new AbsoluteConstraints(10, 390, 190, 20));

        comboEducation.setFont(new Font("Tahoma", 0, 12));
        comboEducation.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u043f\u0440\u043e\u0444\u0435\u0441\u0441\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435: \u0432\u044b\u0441\u0448\u0435\u0435",
                "2. \u043f\u0440\u043e\u0444\u0435\u0441\u0441\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435: \u043d\u0435\u043f\u043e\u043b\u043d\u043e\u0435 \u0432\u044b\u0441\u0448\u0435\u0435",
                "3. \u043f\u0440\u043e\u0444\u0435\u0441\u0441\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435: \u0441\u0440\u0435\u0434\u043d\u0435\u0435",
                "4. \u043f\u0440\u043e\u0444\u0435\u0441\u0441\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435: \u043d\u0430\u0447\u0430\u043b\u044c\u043d\u043e\u0435",
                "5. \u043e\u0431\u0449\u0435\u0435: \u0441\u0440\u0435\u0434\u043d\u0435\u0435 (\u043f\u043e\u043b\u043d\u043e\u0435)",
                "6. \u043e\u0431\u0449\u0435\u0435: \u043e\u0441\u043d\u043e\u0432\u043d\u043e\u0435",
                "7. \u043e\u0431\u0449\u0435\u0435: \u043d\u0430\u0447\u0430\u043b\u044c\u043d\u043e\u0435",
                "8. \u043d\u0435 \u0438\u043c\u0435\u0435\u0442 \u043d\u0430\u0447\u0430\u043b\u044c\u043d\u043e\u0433\u043e \u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u044f",
                "9. \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e"}));
        comboEducation.setName("EDUCATION");
        page1Panel.add(comboEducation, new AbsoluteConstraints(670, 390, 250, -1));

        labelEducation.setFont(new Font("Tahoma", 0, 12));
        labelEducation.setText("13. *\u041e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u0435");
        page1Panel.add(labelEducation, new AbsoluteConstraints(550, 390, 120, 20));

        comboJob.setFont(new Font("Tahoma", 0, 12));
        comboJob.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u0440\u0443\u043a\u043e\u0432\u043e\u0434\u0438\u0442\u0435\u043b\u0438 \u0438 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442\u044b \u0432\u044b\u0441\u0448\u0435\u0433\u043e \u0443\u0440\u043e\u0432\u043d\u044f \u043a\u0432\u0430\u043b\u0438\u0444\u0438\u043a\u0430\u0446\u0438\u0438",
                "2. \u043f\u0440\u043e\u0447\u0438\u0435 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442\u044b",
                "3. \u043a\u0432\u0430\u043b\u0438\u0444\u0438\u0446\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0435 \u0440\u0430\u0431\u043e\u0447\u0438\u0435",
                "4. \u043d\u0435\u043a\u0432\u0430\u043b\u0438\u0444\u0438\u0446\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0435 \u0440\u0430\u0431\u043e\u0447\u0438\u0435",
                "5. \u0437\u0430\u043d\u044f\u0442\u044b\u0435 \u043d\u0430 \u0432\u043e\u0435\u043d\u043d\u043e\u0439 \u0441\u043b\u0443\u0436\u0431\u0435",
                "6. \u043f\u0435\u043d\u0441\u0438\u043e\u043d\u0435\u0440\u044b",
                "7. \u0441\u0442\u0443\u0434\u0435\u043d\u0442\u044b \u0438 \u0443\u0447\u0430\u0449\u0438\u0435\u0441\u044f",
                "8. \u0440\u0430\u0431\u043e\u0442\u0430\u0432\u0448\u0438\u0435 \u0432 \u043b\u0438\u0447\u043d\u043e\u043c \u043f\u043e\u0434\u0441\u043e\u0431\u043d\u043e\u043c \u0445\u043e\u0437\u044f\u0439\u0441\u0442\u0432\u0435",
                "9. \u0431\u0435\u0437\u0440\u0430\u0431\u043e\u0442\u043d\u044b\u0435",
                "10. \u043f\u0440\u043e\u0447\u0438\u0435"}));
        // Ten numbered entries, all of them real choices.
        comboJob.setName("JOB");
        page1Panel.add(comboJob, new AbsoluteConstraints(110, 420, 390, -1));

        labelJob.setFont(new Font("Tahoma", 0, 12));
        labelJob.setText("14. *\u0417\u0430\u043d\u044f\u0442\u043e\u0441\u0442\u044c");
        page1Panel.add(labelJob, new AbsoluteConstraints(10, 420, 100, 20));

        // Opens the address dialog for the death address. linkSameAddress next to it copies the
        // registration address instead.
        linkDeathPlace.setText("7.8. \u041c\u0435\u0441\u0442\u043e \u0441\u043c\u0435\u0440\u0442\u0438");
        linkDeathPlace.setFont(new Font("Tahoma", 0, 12));
        page1Panel.add(linkDeathPlace, new AbsoluteConstraints(10, 150, 130, 20));

        linkSameAddress.setText("\u043f\u043e \u0430\u0434\u0440\u0435\u0441\u0443 \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u0438");
        linkSameAddress.setFont(new Font("Tahoma", 0, 10));
        // The smaller 10-point font marks it as a shortcut beside the main link at x 10.
        page1Panel.add(linkSameAddress, new AbsoluteConstraints(150, 150, 150, 20));

        labelBirthWeight.setFont(new Font("Tahoma", 0, 12));
        labelBirthWeight.setText("\u041c\u0430\u0441\u0441\u0430 \u0442\u0435\u043b\u0430 \u043f\u0440\u0438 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u0438 (\u0433\u0440\u0430\u043c\u043c)");
        page1Panel.add(labelBirthWeight, new AbsoluteConstraints(10, 320, 210, 20));

        // DATE_DEATH_STRING stores the typed text. save also parses that text into the death date.
        textDateDeath.setName("DATE_DEATH_STRING");
        textDateDeath.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textDateDeathFocusLost(evt);
            }
        });
        page1Panel.add(textDateDeath, new AbsoluteConstraints(100, 40, 80, -1));

        labelDeathPlace.setFont(new Font("Tahoma", 0, 12));
        labelDeathPlace.setText("9. \u0421\u043c\u0435\u0440\u0442\u044c \u043d\u0430\u0441\u0442\u0443\u043f\u0438\u043b\u0430:");
        page1Panel.add(labelDeathPlace, new AbsoluteConstraints(10, 230, 140, 20));

        comboDeathPlace.setFont(new Font("Tahoma", 0, 12));
        comboDeathPlace.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u043d\u0430 \u043c\u0435\u0441\u0442\u0435 \u043f\u0440\u043e\u0438\u0441\u0448\u0435\u0441\u0442\u0432\u0438\u044f",
                "2. \u0432 \u043c\u0430\u0448\u0438\u043d\u0435 \u0441\u043a\u043e\u0440\u043e\u0439 \u043f\u043e\u043c\u043e\u0449\u0438",
                "3. \u0432 \u0441\u0442\u0430\u0446\u0438\u043e\u043d\u0430\u0440\u0435", "4. \u0434\u043e\u043c\u0430",
                "5. \u0432 \u0434\u0440\u0443\u0433\u043e\u043c \u043c\u0435\u0441\u0442\u0435"}));
        comboDeathPlace.setName("DEATH_PLACE");
        page1Panel.add(comboDeathPlace, new AbsoluteConstraints(150, 230, 210, -1));

        labelChildUnderMonth.setFont(new Font("Tahoma", 0, 12));
        labelChildUnderMonth.setText("10. \u0414\u043b\u044f \u0434\u0435\u0442\u0435\u0439, \u0443\u043c\u0435\u0440\u0448\u0438\u0445 \u0432 \u0432\u043e\u0437\u0440\u0430\u0441\u0442\u0435 \u043e\u0442 168 \u0447\u0430\u0441\u043e\u0432 \u0434\u043e 1 \u043c\u0435\u0441\u044f\u0446\u0430");
        page1Panel.add(labelChildUnderMonth, new AbsoluteConstraints(10, 260, 380, 20));

        labelDeathCause.setFont(new Font("Tahoma", 0, 12));
        labelDeathCause.setText("15. \u0421\u043c\u0435\u0440\u0442\u044c \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430");
        page1Panel.add(labelDeathCause, new AbsoluteConstraints(10, 450, 140, 20));

        comboDeathCause.setFont(new Font("Tahoma", 0, 12));
        comboDeathCause.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u043e\u0442 \u0437\u0430\u0431\u043e\u043b\u0435\u0432\u0430\u043d\u0438\u044f",
                "2. \u043d\u0435\u0441\u0447\u0430\u0441\u0442\u043d\u043e\u0433\u043e \u0441\u043b\u0443\u0447\u0430\u044f: \u043d\u0435 \u0441\u0432\u044f\u0437\u0430\u043d\u043d\u043e\u0433\u043e \u0441 \u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0441\u0442\u0432\u043e\u043c",
                "3. \u043d\u0435\u0441\u0447\u0430\u0441\u0442\u043d\u043e\u0433\u043e \u0441\u043b\u0443\u0447\u0430\u044f: \u0441\u0432\u044f\u0437\u0430\u043d\u043d\u043e\u0433\u043e \u0441 \u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0441\u0442\u0432\u043e\u043c",
                "4. \u0443\u0431\u0438\u0439\u0441\u0442\u0432\u0430",
                "5. \u0441\u0430\u043c\u043e\u0443\u0431\u0438\u0439\u0441\u0442\u0432\u0430",
                "6. \u0432 \u0445\u043e\u0434\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0439: \u0432\u043e\u0435\u043d\u043d\u044b\u0445",
                "7. \u0432 \u0445\u043e\u0434\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0439: \u0442\u0435\u0440\u0440\u043e\u0440\u0438\u0441\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0445",
                "8. \u0440\u043e\u0434 \u0441\u043c\u0435\u0440\u0442\u0438 \u043d\u0435 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d"}));
        // Eight numbered entries. Selection changes are routed to comboDeathCauseActionPerformed.
        comboDeathCause.setName("DEATH_CAUSE");
        comboDeathCause.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                comboDeathCauseActionPerformed(evt);
            }
        });
        page1Panel.add(comboDeathCause, new AbsoluteConstraints(160, 450, 390, -1));

        // The tab titles are fixed strings. The three pages are added in order, so page 1 has tab
        // index 0.
        tabs.addTab("\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 1", page1Panel);

        page2Panel.setLayout(new AbsoluteLayout());

        labelIncident.setFont(new Font("Tahoma", 0, 12));
        labelIncident.setText("16. \u0412 \u0441\u043b\u0443\u0447\u0430\u0435 \u0441\u043c\u0435\u0440\u0442\u0438 \u043e\u0442 \u043d\u0435\u0441\u0447\u0430\u0441\u0442\u043d\u043e\u0433\u043e \u0441\u043b\u0443\u0447\u0430\u044f, \u0443\u0431\u0438\u0439\u0441\u0442\u0432\u0430, \u0441\u0430\u043c\u043e\u0443\u0431\u0438\u0439\u0441\u0442\u0432\u0430, \u043e\u0442 \u0432\u043e\u0435\u043d\u043d\u044b\u0445 \u0438 \u0442\u0435\u0440\u0440\u043e\u0440\u0438\u0441\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0445 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0439, \u043f\u0440\u0438 \u043d\u0435\u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043d\u043e\u043c \u0440\u043e\u0434\u0435 \u0441\u043c\u0435\u0440\u0442\u0438");
        page2Panel.add(labelIncident, new AbsoluteConstraints(10, 10, 920, 20));

        labelIncidentDate.setFont(new Font("Tahoma", 0, 12));
        labelIncidentDate.setText("\u0414\u0430\u0442\u0430 \u0442\u0440\u0430\u0432\u043c\u044b");
        page2Panel.add(labelIncidentDate, new AbsoluteConstraints(10, 40, 80, 20));

        textIncidentDate.setFont(new Font("Tahoma", 0, 12));
        textIncidentDate.setMinimumSize(new Dimension(110, 21));
        // INCIDENT_DATE pairs with BTN_INCIDENT_DATE through commitDateField.
        textIncidentDate.setName("INCIDENT_DATE");
        textIncidentDate.setPreferredSize(new Dimension(110, 21));
        page2Panel.add(textIncidentDate, new AbsoluteConstraints(90, 40, 80, -1));

        buttonIncidentDate.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        buttonIncidentDate.setMinimumSize(new Dimension(25, 25));
        buttonIncidentDate.setName("BTN_INCIDENT_DATE");
        buttonIncidentDate.setPreferredSize(new Dimension(25, 25));
        page2Panel.add(buttonIncidentDate, new AbsoluteConstraints(170, 40, -1, 21));

        labelIncidentTime.setFont(new Font("Tahoma", 0, 12));
        labelIncidentTime.setText("\u0432\u0440\u0435\u043c\u044f");
        page2Panel.add(labelIncidentTime, new AbsoluteConstraints(210, 40, 50, 20));

        textIncidentTime.setFont(new Font("Tahoma", 0, 12));
        textIncidentTime.setName("INCIDENT_TIME");
        page2Panel.add(textIncidentTime, new AbsoluteConstraints(250, 40, 50, -1));

        labelIncidentCondition.setFont(new Font("Tahoma", 0, 12));
        labelIncidentCondition.setText("\u041c\u0435\u0441\u0442\u043e \u0438 \u043e\u0431\u0441\u0442\u043e\u044f\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u0430");
        page2Panel.add(labelIncidentCondition, new AbsoluteConstraints(320, 40, 160, 20));

        textIncidentCondition.setFont(new Font("Tahoma", 0, 12));
        textIncidentCondition.setName("INCIDENT_CONDITION");
        page2Panel.add(textIncidentCondition, new AbsoluteConstraints(470, 40, 490, -1));
        // A separator at y 30, between the section heading at y 10 and the incident row at y 40.
        page2Panel.add(separator, new AbsoluteConstraints(10, 30, 950, 10));

        labelDoctorType.setFont(new Font("Tahoma", 0, 12));
        labelDoctorType.setText("18. \u042f");
        page2Panel.add(labelDoctorType, new AbsoluteConstraints(10, 120, 40, 20));

        // Five numbered entries. Selection changes are routed to
        // comboDeathEstablishedByActionPerformed.
        comboDeathEstablishedBy.setFont(new Font("Tahoma", 0, 12));
        comboDeathEstablishedBy.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u0432\u0440\u0430\u0447\u043e\u043c, \u0442\u043e\u043b\u044c\u043a\u043e \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0432\u0448\u0438\u043c \u0441\u043c\u0435\u0440\u0442\u044c",
                "2. \u043b\u0435\u0447\u0430\u0449\u0438\u043c \u0432\u0440\u0430\u0447\u043e\u043c",
                "3. \u0444\u0435\u043b\u044c\u0434\u0448\u0435\u0440\u043e\u043c (\u0430\u043a\u0443\u0448\u0435\u0440\u043a\u043e\u0439)",
                "4. \u043f\u0430\u0442\u043e\u043b\u043e\u0433\u043e\u0430\u043d\u0430\u0442\u043e\u043c\u043e\u043c",
                "5. \u0441\u0443\u0434\u0435\u0431\u043d\u043e-\u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u0438\u043c \u044d\u043a\u0441\u043f\u0435\u0440\u0442\u043e\u043c"}));
        comboDeathEstablishedBy.setName("DEATH_ESTABLISHED_BY");
        comboDeathEstablishedBy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                comboDeathEstablishedByActionPerformed(evt);
            }
        });
        page2Panel.add(comboDeathEstablishedBy, new AbsoluteConstraints(220, 80, 280, -1));

        labelSurname.setFont(new Font("Tahoma", 0, 12));
        labelSurname.setText("\u0424\u0430\u043c\u0438\u043b\u0438\u044f");
        page2Panel.add(labelSurname, new AbsoluteConstraints(150, 120, 60, 20));

        labelDeathReasons.setFont(new Font("Tahoma", 0, 12));
        labelDeathReasons.setText("19. \u041f\u0440\u0438\u0447\u0438\u043d\u044b \u0441\u043c\u0435\u0440\u0442\u0438");
        page2Panel.add(labelDeathReasons, new AbsoluteConstraints(10, 200, 130, 20));

        comboDeathCaseBase.setFont(new Font("Tahoma", 0, 12));
        // No model is set here. Its four items come from the constructor through
        // DisabledItemComboBox.setItems.
        comboDeathCaseBase.setName("DEATH_CASE_BASE");
        page2Panel.add(comboDeathCaseBase, new AbsoluteConstraints(110, 160, 330, 20));

        textPost.setFont(new Font("Tahoma", 0, 12));
        textPost.setName("DOCTOR_POST");
        // DOCTOR_POST is filled from the chosen doctor's post by the LINK_DOCTOR branch.
        page2Panel.add(textPost, new AbsoluteConstraints(780, 120, 120, -1));

        comboDoctorType.setFont(new Font("Tahoma", 0, 12));
        // Three entries, so in LINK_DOCTOR a doctor type of 0, 1 or 2 selects an entry directly.
        // comboFilledByDoctorType on page 3 has the same three entries, which is what lets
        // LINK_DOCTOR_ANALOG copy the index across.
        comboDoctorType.setModel(new DefaultComboBoxModel<>(new String[]{"\u0412\u0440\u0430\u0447",
                "\u0424\u0435\u043b\u044c\u0434\u0448\u0435\u0440", "\u0410\u043a\u0443\u0448\u0435\u0440\u043a\u0430"}));
        comboDoctorType.setName("DOCTOR_TYPE");
        page2Panel.add(comboDoctorType, new AbsoluteConstraints(50, 120, -1, -1));

        textSurname.setFont(new Font("Tahoma", 0, 12));
        // Surname, name and patronymic get the CapitalizeDocumentFilter in the constructor.
        // LINK_DOCTOR_ANALOG does nothing while this surname is empty.
        textSurname.setName("DOCTOR_SURNAME");
        page2Panel.add(textSurname, new AbsoluteConstraints(210, 120, 120, -1));

        labelPost.setFont(new Font("Tahoma", 0, 12));
        labelPost.setText("\u0414\u043e\u043b\u0436\u043d\u043e\u0441\u0442\u044c");
        page2Panel.add(labelPost, new AbsoluteConstraints(710, 120, 80, 20));

        labelName.setFont(new Font("Tahoma", 0, 12));
        labelName.setText("\u0418\u043c\u044f");
        page2Panel.add(labelName, new AbsoluteConstraints(350, 120, 30, 20));

        textName.setFont(new Font("Tahoma", 0, 12));
        textName.setName("DOCTOR_NAME");
        page2Panel.add(textName, new AbsoluteConstraints(380, 120, 120, -1));

        textPatronymic.setFont(new Font("Tahoma", 0, 12));
        textPatronymic.setName("DOCTOR_PATRONYMIC");
        page2Panel.add(textPatronymic, new AbsoluteConstraints(580, 120, 120, -1));

        labelPatronymic.setFont(new Font("Tahoma", 0, 12));
        labelPatronymic.setText("\u041e\u0442\u0447\u0435\u0441\u0442\u0432\u043e");
        page2Panel.add(labelPatronymic, new AbsoluteConstraints(520, 120, 80, 20));

        // This is row 1 of the causes. The code field is at x 110, the pencil button at x 171, the
        // description area at x 200 and this period field at x 860, with its label 20 pixels
        // above. Rows 2, 3 and 4 repeat the pattern 70 pixels lower each, at y 330, 400 and 470.
        textPeriod1.setFont(new Font("Tahoma", 0, 12));
        textPeriod1.setName("PERIOD_1");
        page2Panel.add(textPeriod1, new AbsoluteConstraints(860, 277, 100, -1));

        labelPeriod1.setFont(new Font("Tahoma", 0, 12));
        labelPeriod1.setText("\u041f\u0435\u0440\u0438\u043e\u0434 \u0432\u0440\u0435\u043c\u0435\u043d\u0438");
        // The period labels carry names too, from LBL_PERIOD_1 upward, so they can be found by
        // name.
        labelPeriod1.setName("LBL_PERIOD_1");
        page2Panel.add(labelPeriod1, new AbsoluteConstraints(860, 257, 110, 20));

        // Each pencil button opens the code chooser for its row. Its handler enables saving only
        // when DiagnosisHelper returns true.
        buttonDiagnosis1.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        buttonDiagnosis1.setName("BTN_DIAGNOSIS_1");
        buttonDiagnosis1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDiagnosis1ActionPerformed(evt);
            }
        });
        // A 22 by 22 button between the code field, which ends at x 170, and the description area,
        // which starts at x 200.
        page2Panel.add(buttonDiagnosis1, new AbsoluteConstraints(171, 259, 22, 22));

        labelDiagnosis2.setFont(new Font("Tahoma", 1, 12));
        labelDiagnosis2.setText("\u0431) \u043f\u0430\u0442\u043e\u043b\u043e\u0433\u0438\u0447\u0435\u0441\u043a\u043e\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435, \u043a\u043e\u0442\u043e\u0440\u043e\u0435 \u043f\u0440\u0438\u0432\u0435\u043b\u043e \u043a \u0432\u043e\u0437\u043d\u0438\u043a\u043d\u043e\u0432\u0435\u043d\u0438\u044e \u0432\u044b\u0448\u0435\u0443\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u0439 \u043f\u0440\u0438\u0447\u0438\u043d\u044b");
        page2Panel.add(labelDiagnosis2, new AbsoluteConstraints(20, 300, 610, 20));

        labelIcd10Code1.setFont(new Font("Tahoma", 0, 12));
        labelIcd10Code1.setText("\u041a\u043e\u0434 \u043f\u043e \u041c\u041a\u0411-10");
        page2Panel.add(labelIcd10Code1, new AbsoluteConstraints(20, 260, 90, 20));

        labelDiagnosis3.setFont(new Font("Tahoma", 1, 12));
        labelDiagnosis3.setText("\u0432) \u043f\u0435\u0440\u0432\u043e\u043d\u0430\u0447\u0430\u043b\u044c\u043d\u0430\u044f \u043f\u0440\u0438\u0447\u0438\u043d\u0430 \u0441\u043c\u0435\u0440\u0442\u0438");
        page2Panel.add(labelDiagnosis3, new AbsoluteConstraints(20, 370, 550, 20));

        labelDiagnosis4.setFont(new Font("Tahoma", 1, 12));
        labelDiagnosis4.setText("\u0433) \u0432\u043d\u0435\u0448\u043d\u044f\u044f \u043f\u0440\u0438\u0447\u0438\u043d\u0430 \u043f\u0440\u0438 \u0442\u0440\u0430\u0432\u043c\u0430\u0445 \u0438 \u043e\u0442\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u044f\u0445");
        page2Panel.add(labelDiagnosis4, new AbsoluteConstraints(20, 440, 550, 20));

        textPeriod2.setFont(new Font("Tahoma", 0, 12));
        textPeriod2.setName("PERIOD_2");
        page2Panel.add(textPeriod2, new AbsoluteConstraints(860, 347, 100, -1));

        labelPeriod2.setFont(new Font("Tahoma", 0, 12));
        labelPeriod2.setText("\u041f\u0435\u0440\u0438\u043e\u0434 \u0432\u0440\u0435\u043c\u0435\u043d\u0438");
        labelPeriod2.setName("LBL_PERIOD_2");
        page2Panel.add(labelPeriod2, new AbsoluteConstraints(860, 327, 110, 20));

        buttonDiagnosis2.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        buttonDiagnosis2.setName("BTN_DIAGNOSIS_2");
        buttonDiagnosis2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDiagnosis2ActionPerformed(evt);
            }
        });
        page2Panel.add(buttonDiagnosis2, new AbsoluteConstraints(171, 329, 22, 22));

        labelIcd10Code2.setFont(new Font("Tahoma", 0, 12));
        labelIcd10Code2.setText("\u041a\u043e\u0434 \u043f\u043e \u041c\u041a\u0411-10");
        page2Panel.add(labelIcd10Code2, new AbsoluteConstraints(20, 330, 90, 20));

        textPeriod3.setFont(new Font("Tahoma", 0, 12));
        textPeriod3.setName("PERIOD_3");
        page2Panel.add(textPeriod3, new AbsoluteConstraints(860, 417, 100, -1));

        labelPeriod3.setFont(new Font("Tahoma", 0, 12));
        labelPeriod3.setText("\u041f\u0435\u0440\u0438\u043e\u0434 \u0432\u0440\u0435\u043c\u0435\u043d\u0438");
        labelPeriod3.setName("LBL_PERIOD_3");
        page2Panel.add(labelPeriod3, new AbsoluteConstraints(860, 397, 110, 20));

        buttonDiagnosis3.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        buttonDiagnosis3.setName("BTN_DIAGNOSIS_3");
        buttonDiagnosis3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDiagnosis3ActionPerformed(evt);
            }
        });
        page2Panel.add(buttonDiagnosis3, new AbsoluteConstraints(171, 399, 22, 22));

        labelIcd10Code3.setFont(new Font("Tahoma", 0, 12));
        labelIcd10Code3.setText("\u041a\u043e\u0434 \u043f\u043e \u041c\u041a\u0411-10");
        page2Panel.add(labelIcd10Code3, new AbsoluteConstraints(20, 400, 90, 20));

        textPeriod4.setFont(new Font("Tahoma", 0, 12));
        textPeriod4.setName("PERIOD_4");
        page2Panel.add(textPeriod4, new AbsoluteConstraints(860, 487, 100, -1));

        labelPeriod4.setFont(new Font("Tahoma", 0, 12));
        labelPeriod4.setText("\u041f\u0435\u0440\u0438\u043e\u0434 \u0432\u0440\u0435\u043c\u0435\u043d\u0438");
        labelPeriod4.setName("LBL_PERIOD_4");
        page2Panel.add(labelPeriod4, new AbsoluteConstraints(860, 467, 110, 20));

        buttonDiagnosis4.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        buttonDiagnosis4.setName("BTN_DIAGNOSIS_4");
        buttonDiagnosis4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDiagnosis4ActionPerformed(evt);
            }
        });
        page2Panel.add(buttonDiagnosis4, new AbsoluteConstraints(171, 469, 22, 22));

        labelIcd10Code4.setFont(new Font("Tahoma", 0, 12));
        labelIcd10Code4.setText("\u041a\u043e\u0434 \u043f\u043e \u041c\u041a\u0411-10");
        page2Panel.add(labelIcd10Code4, new AbsoluteConstraints(20, 470, 90, 20));

        labelDiagnosis1.setFont(new Font("Tahoma", 1, 12));
        labelDiagnosis1.setText("I. \u0430) \u0431\u043e\u043b\u0435\u0437\u043d\u044c \u0438\u043b\u0438 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435, \u043d\u0435\u043f\u043e\u0441\u0440\u0435\u0434\u0441\u0442\u0432\u0435\u043d\u043d\u043e \u043f\u0440\u0438\u0432\u0435\u0434\u0448\u0435\u0435 \u043a \u0441\u043c\u0435\u0440\u0442\u0438");
        page2Panel.add(labelDiagnosis1, new AbsoluteConstraints(10, 230, 440, 20));

        textDiagnosis4.setText("sKodDTextFieldShort1");
        textDiagnosis4.setName("DIAGNOSIS_4");
        // Each cause code field has two handlers. Leaving the field runs autoFillDiagnosis, which
        // respects the EDIT_DIAGNOSIS setting. Every key release runs lookupDiagnosis, which
        // replaces the description regardless of that setting.
        textDiagnosis4.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textDiagnosis4FocusLost(evt);
            }
        });
        textDiagnosis4.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                textDiagnosis4KeyReleased(evt);
            }
        });
        page2Panel.add(textDiagnosis4, new AbsoluteConstraints(110, 470, 60, -1));

        textDiagnosis3.setName("DIAGNOSIS_3");
        textDiagnosis3.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textDiagnosis3FocusLost(evt);
            }
        });
        textDiagnosis3.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                textDiagnosis3KeyReleased(evt);
            }
        });
        page2Panel.add(textDiagnosis3, new AbsoluteConstraints(110, 400, 60, -1));

        textDiagnosis1.setText("sKodDTextFieldShort4");
        textDiagnosis1.setName("DIAGNOSIS_1");
        textDiagnosis1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textDiagnosis1FocusLost(evt);
            }
        });
        textDiagnosis1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                textDiagnosis1KeyReleased(evt);
            }
        });
        page2Panel.add(textDiagnosis1, new AbsoluteConstraints(110, 260, 60, -1));

        textDiagnosis2.setText("sKodDTextFieldShort5");
        textDiagnosis2.setMinimumSize(new Dimension(30, 20));
        // DIAGNOSIS_n pairs each code field with the text area named DIAGNOSIS_STRING_n.
        // autoFillDiagnosis and lookupDiagnosis build both names from the row number, so the
        // suffixes must stay aligned.
        textDiagnosis2.setName("DIAGNOSIS_2");
        textDiagnosis2.setPreferredSize(new Dimension(30, 20));
        textDiagnosis2.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textDiagnosis2FocusLost(evt);
            }
        });
        textDiagnosis2.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                textDiagnosis2KeyReleased(evt);
            }
        });
        page2Panel.add(textDiagnosis2, new AbsoluteConstraints(110, 330, 60, -1));

        labelEstablishedBy.setFont(new Font("Tahoma", 0, 12));
        labelEstablishedBy.setText("17. \u041f\u0440\u0438\u0447\u0438\u043d\u044b \u0441\u043c\u0435\u0440\u0442\u0438 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u044b:");
        page2Panel.add(labelEstablishedBy, new AbsoluteConstraints(10, 80, 220, 20));

        labelDeathCaseBase.setFont(new Font("Tahoma", 0, 12));
        labelDeathCaseBase.setText("\u041d\u0430 \u043e\u0441\u043d\u043e\u0432\u0430\u043d\u0438\u0438");
        page2Panel.add(labelDeathCaseBase, new AbsoluteConstraints(10, 160, 100, 20));

        // Opens the full doctor list through LINK_DOCTOR, which fills the doctor type, the three
        // name fields and the post on this row.
        linkDoctor.setText("\u0412\u044b\u0431\u0440\u0430\u0442\u044c");
        linkDoctor.setFont(new Font("Tahoma", 0, 12));
        page2Panel.add(linkDoctor, new AbsoluteConstraints(910, 120, 60, 20));

        textUndString2.setColumns(20);
        // Description areas use italic style 2, wrap long lines, and sit in 650 by 38 pixel scroll
        // panes, so text beyond that height scrolls.
        textUndString2.setFont(new Font("Segoe UI", 2, 12));
        textUndString2.setLineWrap(true);
        textUndString2.setRows(5);
        textUndString2.setName("DIAGNOSIS_STRING_2");
        scrollDiagnosis2.setViewportView(textUndString2);
        page2Panel.add(scrollDiagnosis2, new AbsoluteConstraints(200, 330, 650, 38));

        textUndString3.setColumns(20);
        textUndString3.setFont(new Font("Segoe UI", 2, 12));
        textUndString3.setLineWrap(true);
        textUndString3.setRows(5);
        textUndString3.setName("DIAGNOSIS_STRING_3");
        scrollDiagnosis3.setViewportView(textUndString3);
        page2Panel.add(scrollDiagnosis3, new AbsoluteConstraints(200, 400, 650, 38));

        textUndString4.setColumns(20);
        textUndString4.setFont(new Font("Segoe UI", 2, 12));
        textUndString4.setLineWrap(true);
        textUndString4.setRows(5);
        textUndString4.setName("DIAGNOSIS_STRING_4");
        scrollDiagnosis4.setViewportView(textUndString4);
        page2Panel.add(scrollDiagnosis4, new AbsoluteConstraints(200, 470, 650, 38));

        textUndString1.setColumns(20);
        textUndString1.setFont(new Font("Segoe UI", 2, 12));
        textUndString1.setLineWrap(true);
        textUndString1.setRows(5);
        textUndString1.setName("DIAGNOSIS_STRING_1");
        scrollDiagnosis1.setViewportView(textUndString1);
        page2Panel.add(scrollDiagnosis1, new AbsoluteConstraints(200, 260, 650, 38));

        tabs.addTab("\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 2", page2Panel);

        page3Panel.setLayout(new AbsoluteLayout());

        labelFilledByDoctor.setFont(new Font("Tahoma", 0, 12));
        labelFilledByDoctor.setText("22. \u0424\u0430\u043c\u0438\u043b\u0438\u044f, \u0438\u043c\u044f, \u043e\u0442\u0447\u0435\u0441\u0442\u0432\u043e \u043c\u0435\u0434\u0440\u0430\u0431\u043e\u0442\u043d\u0438\u043a\u0430 \u0437\u0430\u043f\u043e\u043b\u043d\u0438\u0432\u0448\u0435\u0433\u043e \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u043e \u043e \u0441\u043c\u0435\u0440\u0442\u0438");
        page3Panel.add(labelFilledByDoctor, new AbsoluteConstraints(10, 180, 480, 30));

        labelHeadDoctor.setFont(new Font("Tahoma", 0, 12));
        labelHeadDoctor.setText("\u0420\u0443\u043a\u043e\u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0439 \u043e\u0440\u0433\u0430\u043d\u0438\u0437\u0430\u0446\u0438\u0438");
        page3Panel.add(labelHeadDoctor, new AbsoluteConstraints(10, 260, 290, 30));

        labelCheckedBy.setFont(new Font("Tahoma", 0, 12));
        labelCheckedBy.setText("23. \u0421\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u043e \u043f\u0440\u043e\u0432\u0435\u0440\u0435\u043d\u043e \u0432\u0440\u0430\u0447\u043e\u043c, \u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u043c \u0437\u0430 \u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u0438\u0445 \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432");
        page3Panel.add(labelCheckedBy, new AbsoluteConstraints(10, 320, 650, 30));

        textCheckingDate.setFont(new Font("Tahoma", 0, 12));
        textCheckingDate.setMinimumSize(new Dimension(110, 21));
        // CHECKING_DATE pairs with BTN_CHECKING_DATE through commitDateField.
        textCheckingDate.setName("CHECKING_DATE");
        textCheckingDate.setPreferredSize(new Dimension(110, 21));
        page3Panel.add(textCheckingDate, new AbsoluteConstraints(110, 390, 80, -1));

        labelCheckingDate.setFont(new Font("Tahoma", 0, 12));
        labelCheckingDate.setText("\u0414\u0430\u0442\u0430 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0438");
        page3Panel.add(labelCheckingDate, new AbsoluteConstraints(10, 390, 110, 20));

        buttonCheckingDate.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        buttonCheckingDate.setMinimumSize(new Dimension(25, 25));
        buttonCheckingDate.setName("BTN_CHECKING_DATE");
        buttonCheckingDate.setPreferredSize(new Dimension(25, 25));
        page3Panel.add(buttonCheckingDate, new AbsoluteConstraints(190, 390, -1, 21));

        comboFilledByDoctorType.setFont(new Font("Tahoma", 0, 12));
        // Same three entries as comboDoctorType, so LINK_DOCTOR_ANALOG can copy the selected index
        // across unchanged.
        comboFilledByDoctorType.setModel(new DefaultComboBoxModel<>(new String[]{"\u0412\u0440\u0430\u0447",
                "\u0424\u0435\u043b\u044c\u0434\u0448\u0435\u0440", "\u0410\u043a\u0443\u0448\u0435\u0440\u043a\u0430"}));
        comboFilledByDoctorType.setName("FILLER_DOCTOR_TYPE");
        page3Panel.add(comboFilledByDoctorType, new AbsoluteConstraints(10, 210, -1, -1));

        textCheckingDoctor.setFont(new Font("Tahoma", 0, 12));
        // CHECKING_DOCTOR, FILLER_DOCTOR and HEAD_DOCTOR are single text fields that each hold one
        // full name. The head and checking fields are filled by the doctor picker. The filler
        // field is filled by LINK_DOCTOR_ANALOG or by typing.
        textCheckingDoctor.setName("CHECKING_DOCTOR");
        page3Panel.add(textCheckingDoctor, new AbsoluteConstraints(10, 350, 610, -1));

        textFilledByDoctor.setFont(new Font("Tahoma", 0, 12));
        textFilledByDoctor.setName("FILLER_DOCTOR");
        page3Panel.add(textFilledByDoctor, new AbsoluteConstraints(100, 210, 480, -1));

        textHeadDoctor.setFont(new Font("Tahoma", 0, 12));
        textHeadDoctor.setName("HEAD_DOCTOR");
        page3Panel.add(textHeadDoctor, new AbsoluteConstraints(10, 290, 610, -1));

        // Copies the page 2 doctor into the filler type and name through LINK_DOCTOR_ANALOG.
        linkSameDoctor.setText("\u0442\u043e\u0442 \u0436\u0435 \u043a\u0442\u043e \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043b \u043f\u0440\u0438\u0447\u0438\u043d\u0443 \u0441\u043c\u0435\u0440\u0442\u0438");
        linkSameDoctor.setFont(new Font("Tahoma", 0, 10));
        page3Panel.add(linkSameDoctor, new AbsoluteConstraints(500, 185, 210, 20));

        comboCrash.setFont(new Font("Tahoma", 0, 12));
        // Starts with a blank entry, so index 0 means no choice.
        comboCrash.setModel(new DefaultComboBoxModel<>(new String[]{" ",
                "1. \u0441\u043c\u0435\u0440\u0442\u044c \u043d\u0430\u0441\u0442\u0443\u043f\u0438\u043b\u0430 - \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 30 \u0441\u0443\u0442\u043e\u043a",
                "2. \u0438\u0437 \u043d\u0438\u0445 \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 7 \u0441\u0443\u0442\u043e\u043a"}));
        comboCrash.setName("CRASH");
        page3Panel.add(comboCrash, new AbsoluteConstraints(250, 110, 250, -1));

        labelCrash.setFont(new Font("Tahoma", 0, 12));
        labelCrash.setText("20. \u0412 \u0441\u043b\u0443\u0447\u0430\u0435 \u0441\u043c\u0435\u0440\u0442\u0438 \u0432 \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u0435 \u0414\u0422\u041f");
        page3Panel.add(labelCrash, new AbsoluteConstraints(10, 110, 260, 20));

        comboPregnancy.setFont(new Font("Tahoma", 0, 12));
        // Also starts with a blank entry as its no-choice value.
        comboPregnancy.setModel(new DefaultComboBoxModel<>(new String[]{" ",
                "1. \u0431\u0435\u0440\u0435\u043c\u0435\u043d\u043d\u043e\u0439 (\u043d\u0435\u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e \u043e\u0442 \u0441\u0440\u043e\u043a\u0430 \u0438 \u043b\u043e\u043a\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438)",
                "2. \u0432 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435 \u0440\u043e\u0434\u043e\u0432 (\u0430\u0431\u043e\u0440\u0442\u0430)",
                "3. \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 42 \u0434\u043d\u0435\u0439 \u043f\u043e\u0441\u043b\u0435 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f \u0431\u0435\u0440\u0435\u043c\u0435\u043d\u043d\u043e\u0441\u0442\u0438, \u0440\u043e\u0434\u043e\u0432 (\u0430\u0431\u043e\u0440\u0442\u0430)",
                "4. \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 43-365 \u0434\u043d\u0435\u0439 \u043f\u043e\u0441\u043b\u0435 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f \u0431\u0435\u0440\u0435\u043c\u0435\u043d\u043d\u043e\u0441\u0442\u0438, \u0440\u043e\u0434\u043e\u0432"}));
        comboPregnancy.setName("PREGNANT_DEATH");
        page3Panel.add(comboPregnancy, new AbsoluteConstraints(440, 140, 430, -1));

        labelPregnancy.setFont(new Font("Tahoma", 0, 12));
        labelPregnancy.setText("21. \u0412 \u0441\u043b\u0443\u0447\u0430\u0435 \u0441\u043c\u0435\u0440\u0442\u0438 \u0431\u0435\u0440\u0435\u043c\u0435\u043d\u043d\u043e\u0439 (\u043d\u0435\u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e \u043e\u0442 \u0441\u0440\u043e\u043a\u0430 \u0438 \u043b\u043e\u043a\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438)");
        page3Panel.add(labelPregnancy, new AbsoluteConstraints(10, 140, 470, 20));

        labelOtherConditions.setFont(new Font("Tahoma", 1, 12));
        labelOtherConditions.setText("<html>II. \u041f\u0440\u043e\u0447\u0438\u0435 \u0432\u0430\u0436\u043d\u044b\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u044f, \u0441\u043f\u043e\u0441\u043e\u0431\u0441\u0442\u0432\u043e\u0432\u0430\u0432\u0448\u0438\u0435 \u0441\u043c\u0435\u0440\u0442\u0438, \u043d\u043e \u043d\u0435 \u0441\u0432\u044f\u0437\u0430\u043d\u043d\u044b\u0435 \u0441 \u0431\u043e\u043b\u0435\u0437\u043d\u044c\u044e \u0438\u043b\u0438 \u043f\u0430\u0442\u043e\u043b\u043e\u0433\u0438\u0447\u0435\u0441\u043a\u0438\u043c \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435\u043c, \u043f\u0440\u0438\u0432\u0435\u0434\u0448\u0438\u043c \u043a \u043d\u0435\u0439, \u0432\u043a\u043b\u044e\u0447\u0430\u044f \u0443\u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u0435 \u0430\u043b\u043a\u043e\u0433\u043e\u043b\u044f,  \u043d\u0430\u0440\u043a\u043e\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0445 \u0441\u0440-\u0432, \u043f\u0441\u0438\u0445\u043e\u0442\u0440\u043e\u043f\u043d\u044b\u0445 \u0438 \u0434\u0440\u0443\u0433\u0438\u0445 \u0442\u043e\u043a\u0441\u0438\u0447\u0435\u0441\u043a\u0438\u0445 \u0432-\u0432, \u0441\u043e\u0434\u0435\u0440\u0436\u0430\u043d\u0438\u0435 \u0438\u0445 \u0432 \u043a\u0440\u043e\u0432\u0438, \u0430 \u0442\u0430\u043a\u0436\u0435 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0438 (\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435, \u0434\u0430\u0442\u0430) </html>");
        page3Panel.add(labelOtherConditions, new AbsoluteConstraints(10, 20, 950, 30));

        buttonDiagnosisOther.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        buttonDiagnosisOther.setName("BTN_DIAGNOSIS_OTHER");
        // Unlike the four cause rows, this button uses chooseCode, which takes only the code
        // field. Its code field has no key handler and its focus handler is empty, so nothing
        // fills CONDITION_OTHER from the code.
        buttonDiagnosisOther.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDiagnosisOtherActionPerformed(evt);
            }
        });
        page3Panel.add(buttonDiagnosisOther, new AbsoluteConstraints(170, 60, 22, 22));

        labelIcd10CodeOther.setFont(new Font("Tahoma", 0, 12));
        labelIcd10CodeOther.setText("\u041a\u043e\u0434 \u043f\u043e \u041c\u041a\u0411-10");
        page3Panel.add(labelIcd10CodeOther, new AbsoluteConstraints(20, 60, 90, 20));

        textDiagnosisOther.setText("sKodDTextFieldShort3");
        // DIAGNOSIS_OTHER is outside the 1 to 4 numbering, so autoFillDiagnosis and
        // lookupDiagnosis never reach it.
        textDiagnosisOther.setName("DIAGNOSIS_OTHER");
        textDiagnosisOther.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textDiagnosisOtherFocusLost(evt);
            }
        });
        page3Panel.add(textDiagnosisOther, new AbsoluteConstraints(110, 60, 60, -1));

        textOtherConditions.setColumns(20);
        textOtherConditions.setFont(new Font("Tahoma", 0, 12));
        textOtherConditions.setLineWrap(true);
        textOtherConditions.setRows(5);
        // CONDITION_OTHER is free text in plain Tahoma, unlike the italic cause descriptions on
        // page 2.
        textOtherConditions.setName("CONDITION_OTHER");
        scrollOtherConditions.setViewportView(textOtherConditions);
        page3Panel.add(scrollOtherConditions, new AbsoluteConstraints(200, 60, 650, 40));

        // Both links on this page open the head-doctor list. LinkListener stores only a full-name
        // string from the chosen doctor.
        linkHeadDoctor.setText("\u0412\u044b\u0431\u0440\u0430\u0442\u044c");
        linkHeadDoctor.setFont(new Font("Tahoma", 0, 12));
        page3Panel.add(linkHeadDoctor, new AbsoluteConstraints(640, 290, 60, 20));

        linkCheckingDoctor.setText("\u0412\u044b\u0431\u0440\u0430\u0442\u044c");
        linkCheckingDoctor.setFont(new Font("Tahoma", 0, 12));
        page3Panel.add(linkCheckingDoctor, new AbsoluteConstraints(640, 350, 60, 20));

        labelPeriod5.setFont(new Font("Tahoma", 0, 12));
        labelPeriod5.setText("\u041f\u0435\u0440\u0438\u043e\u0434 \u0432\u0440\u0435\u043c\u0435\u043d\u0438");
        labelPeriod5.setName("LBL_PERIOD_4");
        page3Panel.add(labelPeriod5, new AbsoluteConstraints(860, 58, 110, 20));

        textPeriod5.setFont(new Font("Tahoma", 0, 12));
        // PERIOD_5 is the period field for the other-conditions row, placed at x 860 like the
        // period fields on page 2.
        textPeriod5.setName("PERIOD_5");
        page3Panel.add(textPeriod5, new AbsoluteConstraints(860, 78, 100, -1));

        tabs.addTab("\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 3", page3Panel);

        // The tab pane starts at y 110, below the header rows at y 40 and y 70.
        add(tabs, new AbsoluteConstraints(10, 110, 990, 560));

        // Added last but part of the header. It sits right after the issue date field, which ends
        // at x 480, and pairs with DATE_CREATE by name.
        buttonCreateDate.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        buttonCreateDate.setMinimumSize(new Dimension(25, 25));
        buttonCreateDate.setName("BTN_DATE_CREATE");
        buttonCreateDate.setPreferredSize(new Dimension(25, 25));
        add(buttonCreateDate, new AbsoluteConstraints(480, 40, -1, 21));
    }

    /* ── Заполняет расшифровку по коду, если правка диагноза запрещена или расшифровка пуста ── */
    private void autoFillDiagnosis(int period) {
        // Callers pass only 1 to 4, matching the names DIAGNOSIS_1 to DIAGNOSIS_4 and
        // DIAGNOSIS_STRING_1 to DIAGNOSIS_STRING_4.
        String string = Integer.toString(period);
        DiagnosisCodeField diagnosisField = (DiagnosisCodeField) manager.getComponent("DIAGNOSIS_" + string);
        // The setting is read through the DAO on every focus loss. parseBoolean returns true only
        // for the text true in any letter case, so a missing setting, which defaults to FALSE, or
        // any other text means editing is off.
        boolean editDiagnosis = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"));

        // With editing off, the description is always rebuilt from the code. With editing on, it
        // is rebuilt only when blank. Example: a user changes the code and has typed their own
        // description. With the setting TRUE the typed text is kept; with FALSE it is replaced.
        if (!editDiagnosis || manager.getTextArea("DIAGNOSIS_STRING_" + string).getText().trim().isEmpty()) {
            DiagnosisHelper.fillDiagnosis(diagnosisField, manager.getTextArea("DIAGNOSIS_STRING_" + string));
        }
    }

    /* ── Поиск расшифровки диагноза по коду ── */
    private void lookupDiagnosis(int period) {
        // Runs on every key release in a cause code field, so the description follows the code as
        // it is typed.
        String string = Integer.toString(period);
        DiagnosisCodeField diagnosisField = (DiagnosisCodeField) manager.getComponent("DIAGNOSIS_" + string);
        String undiagString = DiagnosisHelper.lookupDiagnosis(diagnosisField);
        // Overwrites the description whatever the EDIT_DIAGNOSIS setting says. Only the focus-lost
        // path checks that setting.
        manager.getTextArea("DIAGNOSIS_STRING_" + string).setText(undiagString);
    }

    private void textDocumentSeriaFocusLost(FocusEvent evt) {
        // Removes spaces at both ends once the user leaves the field. trimFields repeats this for
        // the number and series before validation.
        textDocumentSeria.setText(textDocumentSeria.getText().trim());
    }

    private void textDocumentNumberFocusLost(FocusEvent evt) {
        textDocumentNumber.setText(textDocumentNumber.getText().trim());
    }

    private void comboInstedOfActionPerformed(ActionEvent evt) {
    }

    private void textInsteadSeriaFocusLost(FocusEvent evt) {
        // The replaced certificate's series and number are trimmed only here. trimFields does not
        // handle them.
        textInsteadSeria.setText(textInsteadSeria.getText().trim());
    }

    private void textInsteadNumberFocusLost(FocusEvent evt) {
        textInsteadNumber.setText(textInsteadNumber.getText().trim());
    }

    private void buttonDateDeathActionPerformed(ActionEvent evt) {
        // Save is enabled unconditionally after the picker. The diagnosis buttons differ: they
        // enable it only when their chooser returns true.
        DeathCertificateUtils.chooseDate(parent, textDateDeath);
        setSaveEnabled(true);
    }

    private void textDateDeathFocusLost(FocusEvent evt) {
    }

    private void comboDeathCauseActionPerformed(ActionEvent evt) {
    }

    private void comboDeathEstablishedByActionPerformed(ActionEvent evt) {
    }

    private void buttonDiagnosis1ActionPerformed(ActionEvent evt) {
        // chooseCodeAndDiagnosis receives both the code field and the description area of row 1.
        // Saving is enabled only on a true result.
        if (DiagnosisHelper.chooseCodeAndDiagnosis(parent, textDiagnosis1, textUndString1)) {
            setSaveEnabled(true);
        }
    }

    private void buttonDiagnosis2ActionPerformed(ActionEvent evt) {
        if (DiagnosisHelper.chooseCodeAndDiagnosis(parent, textDiagnosis2, textUndString2)) {
            setSaveEnabled(true);
        }
    }

    private void buttonDiagnosis3ActionPerformed(ActionEvent evt) {
        if (DiagnosisHelper.chooseCodeAndDiagnosis(parent, textDiagnosis3, textUndString3)) {
            setSaveEnabled(true);
        }
    }

    private void buttonDiagnosis4ActionPerformed(ActionEvent evt) {
        if (DiagnosisHelper.chooseCodeAndDiagnosis(parent, textDiagnosis4, textUndString4)) {
            setSaveEnabled(true);
        }
    }

    /**
     * The focus and key handlers of the four rows differ only in the row number they pass on.
     */
    private void textDiagnosis4FocusLost(FocusEvent evt) {
        autoFillDiagnosis(4);
    }

    private void textDiagnosis4KeyReleased(KeyEvent evt) {
        lookupDiagnosis(4);
    }

    private void textDiagnosis3FocusLost(FocusEvent evt) {
        autoFillDiagnosis(3);
    }

    private void textDiagnosis3KeyReleased(KeyEvent evt) {
        lookupDiagnosis(3);
    }

    private void textDiagnosis1FocusLost(FocusEvent evt) {
        autoFillDiagnosis(1);
    }

    private void textDiagnosis1KeyReleased(KeyEvent evt) {
        lookupDiagnosis(1);
    }

    private void textDiagnosis2FocusLost(FocusEvent evt) {
        autoFillDiagnosis(2);
    }

    private void textDiagnosis2KeyReleased(KeyEvent evt) {
        lookupDiagnosis(2);
    }

    private void buttonDiagnosisOtherActionPerformed(ActionEvent evt) {
        // chooseCode is given only the code field. The free-text CONDITION_OTHER area is left
        // unchanged.
        if (DiagnosisHelper.chooseCode(parent, textDiagnosisOther)) {
            setSaveEnabled(true);
        }
    }

    private void textDiagnosisOtherFocusLost(FocusEvent evt) {
    }

    /**
     * Passed to the manager for the date fields and the ordinary fields. Any reported change,
     * whatever object it carries, turns saving on.
     */
    final class FieldsListener implements InterformListener {

        @Override
        public final void action(Object obj) {
            setSaveEnabled(true);
        }
    }

    /**
     * Receives the key string registered for each link and chooses a branch by comparing it. A key
     * with no branch does nothing. Branches that change data refresh the matching label and enable
     * saving. A dialog that is not confirmed, or a picker that returns no doctor, changes nothing.
     */
    final class LinkListener implements InterformListener {

        @Override
        public final void action(Object obj) {
            String string;
            // The key arrives as an Object, and toString turns it back into the registration
            // string before the comparisons.
            if ((string = obj.toString()).equals("LINK_ADRESS")) {
                AddressDialog addressDialog = new AddressDialog(parent);
                // The dialog receives the current address, which may be null. On confirmation the
                // dialog's address object replaces the one on the certificate instead of being
                // merged into it.
                addressDialog.editAddress(certificate.getAdress());
                if (addressDialog.confirmed) {
                    certificate.setAdress(addressDialog.address);
                    labelAddress.setText(DeathCertificateUtils.getFullAddressHtml(certificate.getAdress()));
                    setSaveEnabled(true);
                }
            } else if (string.equals("LINK_DEATH_PLACE")) {
                AddressDialog addressDialog = new AddressDialog(parent);
                addressDialog.editAddress(certificate.getAdressDeath());
                if (addressDialog.confirmed) {
                    certificate.setAdressDeath(addressDialog.address);
                    labelDeathAddress.setText(DeathCertificateUtils.getFullAddressHtml(certificate.getAdressDeath()));
                    setSaveEnabled(true);
                }
            } else if (string.equals("LINK_MOTHER")) {
                ChildDialog childDialog = new ChildDialog(parent);
                // ChildDialog receives the current child, which may be null.
                childDialog.editChild(certificate.getChild());
                if (childDialog.confirmed) {
                    // When a child already exists, the certificate keeps that object and the
                    // dialog's child is not assigned. Only a certificate without a child takes the
                    // dialog's object.
                    if (certificate.getChild() == null) {
                        certificate.setChild(childDialog.child);
                    }
                    // The mother summary is rebuilt from the certificate, so it shows whatever
                    // child data the certificate holds after the dialog.
                    labelMother.setText(DeathCertificateUtils.getMotherHtml(certificate));
                    setSaveEnabled(true);
                }
            } else if (string.equals("LINK_PATIENT")) {
                PersonEditDialog personEditDialog = new PersonEditDialog(parent);
                // PersonEditDialog is given the certificate itself, so nothing is copied back
                // here. On confirmation only the summary label is refreshed.
                personEditDialog.loadEntity(certificate);
                if (personEditDialog.confirmed) {
                    labelPatient.setText(DeathCertificateUtils.getPatientShortHtml(certificate));
                    setSaveEnabled(true);
                }
            } else if (string.equals("LINK_ANALOG")) {
                // Without a registration address there is nothing to copy. Nothing changes, and
                // the save state stays as it was.
                if (certificate.getAdress() == null) return;
                // The death address stays a separate object, created first if missing. Values are
                // copied one property at a time, so later edits to either address do not change
                // the other.
                if (certificate.getAdressDeath() == null) certificate.setAdressDeath(new Adress());
                certificate.getAdressDeath().setCountry(certificate.getAdress().getCountry());
                certificate.getAdressDeath().setDistrict(certificate.getAdress().getDistrict());
                certificate.getAdressDeath().setFlat(certificate.getAdress().getFlat());
                certificate.getAdressDeath().setHouse(certificate.getAdress().getHouse());
                certificate.getAdressDeath().setRegion(certificate.getAdress().getRegion());
                certificate.getAdressDeath().setStreet(certificate.getAdress().getStreet());
                certificate.getAdressDeath().setTown(certificate.getAdress().getTown());
                certificate.getAdressDeath().setVillage(certificate.getAdress().getVillage());
                // Nine properties are copied in total, including the unknown-address flag.
                certificate.getAdressDeath().setAdressUnknown(certificate.getAdress().getAdressUnknown());
                labelDeathAddress.setText(DeathCertificateUtils.getFullAddressHtml(certificate.getAdressDeath()));
                setSaveEnabled(true);
            } else if (string.equals("LINK_DOCTOR_ANALOG")) {
                // With an empty surname the link does nothing. Name and patronymic may still be
                // empty when it goes ahead.
                if (textSurname.getText().isEmpty()) return;
                // An index of -1 means nothing is selected. The filler type is then left as it
                // was.
                if (comboDoctorType.getSelectedIndex() != -1) {
                    comboFilledByDoctorType.setSelectedIndex(comboDoctorType.getSelectedIndex());
                }
                // joinFullName combines the three name parts into the single FILLER_DOCTOR field.
                textFilledByDoctor.setText(DeathCertificateUtils.joinFullName(textSurname.getText(), textName.getText(), textPatronymic.getText()));
                setSaveEnabled(true);
            } else if (string.equals("LINK_DOCTOR")) {
                DoctorDialog2 doctorDialog = new DoctorDialog2(parent);
                // showAllDoctors lists every doctor, unlike the head-doctor pickers below. A null
                // selectedDoctor leaves the form unchanged.
                doctorDialog.showAllDoctors();
                Doctor doctor;
                if ((doctor = doctorDialog.selectedDoctor) != null) {
                    // The doctor type is used directly as the combo index. Values below 3 select
                    // one of the three entries; other values keep the previous selection. Example:
                    // type 1 selects the second entry.
                    if (doctor.getDoctorType() < 3) comboDoctorType.setSelectedIndex(doctor.getDoctorType());
                    // These setText calls pass through the CapitalizeDocumentFilter installed on
                    // the name fields, as typed text does.
                    textSurname.setText(doctor.getDoctorSurname());
                    textName.setText(doctor.getDoctorName());
                    textPatronymic.setText(doctor.getDoctorPatronymic());
                    textPost.setText(doctor.getPost());
                    setSaveEnabled(true);
                }
            } else if (string.equals("LINK_HEAD_DOCTOR")) {
                DoctorDialog2 doctorDialog = new DoctorDialog2(parent);
                // The head doctor and the checking doctor both come from the head-doctor list.
                // Each field stores only the string from getDoctorFullName, not the doctor object.
                doctorDialog.showHeadDoctors();
                Doctor doctor;
                if ((doctor = doctorDialog.selectedDoctor) != null) {
                    textHeadDoctor.setText(DeathCertificateUtils.getDoctorFullName(doctor));
                    setSaveEnabled(true);
                }
            } else if (string.equals("LINK_CHECKING_DOCTOR")) {
                DoctorDialog2 doctorDialog = new DoctorDialog2(parent);
                doctorDialog.showHeadDoctors();
                Doctor doctor;
                if ((doctor = doctorDialog.selectedDoctor) != null) {
                    textCheckingDoctor.setText(DeathCertificateUtils.getDoctorFullName(doctor));
                    setSaveEnabled(true);
                }
            }
        }
    }
}
