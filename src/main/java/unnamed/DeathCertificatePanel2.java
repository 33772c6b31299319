/*
 * Lets a user enter or edit a death certificate record (Sertificat) in a header plus three tab
 * pages of absolutely positioned Swing fields. setCertificate loads a record or starts a new one,
 * and fillForm pushes its values into the components through a ComponentsManager keyed by
 * component names. saveCertificate reads them back, derives document number parts, dates, final
 * diagnosis and age, saves the record with its linked objects and reports a create or an update to
 * an InterformListener. Edits, confirmed dialogs and date picks all call setSaveEnabled(true). The
 * creating flag, set by setCertificate and cleared after a save, chooses the result code and
 * whether the client id is stamped.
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

public final class DeathCertificatePanel2 extends JPanel {
  /**
   * Record being edited. It is replaced on every setCertificate call and changed in place by the
   * link dialogs and by saveCertificate. It is null until setCertificate has run, so the links and
   * saving depend on that call having happened first.
   */
  public Sertificat certificate;
  /**
   * Built over this panel in the constructor. It maps component names such as DIAGNOSIS_1 or
   * DATE_CREATE to components, and it moves values between the components and the certificate and
   * its linked objects.
   */
  private ComponentsManager componentsManager;
  /**
   * Button supplied by the caller. This panel only toggles its enabled state through
   * setSaveEnabled and attaches no listener to it.
   */
  private JButton saveButton;
  /**
   * Receives 1206 after a new record has been saved and 1205 after an existing one has been saved.
   */
  private InterformListener resultListener;
  /**
   * Mirrors the enabled state of the save button. Within this class only setSaveEnabled writes it,
   * so the flag and the button stay in step.
   */
  public boolean saveEnabled;
  /**
   * True from setCertificate(null) until the first completed saveCertificate. It is passed to
   * DeathCertificateChecker, and it decides whether the client id is stamped and which result code
   * is sent.
   */
  private boolean creating;
  /**
   * Owner frame for the dialogs opened from the links, the diagnosis buttons and the death date
   * button.
   */
  public JFrame parentFrame;
  private JButton checkingDateButton;
  private JButton createDateButton;
  private JButton deathDateButton;
  private JButton diagnosis1Button;
  private JButton diagnosis2Button;
  private JButton diagnosis3Button;
  private JButton diagnosis4Button;
  private JButton otherDiagnosisButton;
  private JButton otherDiagnosis2Button;
  private JButton otherDiagnosis3Button;
  private JButton incidentDateButton;
  private JButton insteadDateGiveButton;
  private JComboBox crashCombo;
  private DisabledItemComboBox deathCaseBase;
  private JComboBox deathCauseCombo;
  private JComboBox establishedByCombo;
  private JComboBox deathPlaceCombo;
  private JComboBox doctorTypeCombo;
  private JComboBox educationCombo;
  private JComboBox fillerDoctorTypeCombo;
  private JComboBox insteadNameCombo;
  private JComboBox jobCombo;
  private JComboBox maritalStatusCombo;
  private JComboBox pregnantDeathCombo;
  private JComboBox wornCombo;
  private JLabel deathDateLabel;
  private JLabel periodLabel1;
  private JLabel pathologicalLabel;
  private JLabel icd10Label1;
  private JLabel checkingDateLabel;
  private JLabel primaryCauseLabel;
  private JLabel periodLabel2;
  private JLabel icd10Label2;
  private JLabel certificateTitleLabel;
  private JLabel periodLabel3;
  private JLabel icd10Label3;
  private JLabel otherStatesLabel;
  private JLabel pregnancyLabel;
  private JLabel doctorIntroLabel;
  private JLabel seriesLabel;
  private JLabel surnameLabel;
  private JLabel deathOccurredLabel;
  private JLabel deathCauseSetLabel;
  private JLabel positionLabel;
  private JLabel deathCausesLabel;
  private JLabel nameLabel;
  private JLabel patronymicLabel;
  private JLabel basisLabel;
  private JLabel icd10Label4;
  private JLabel icd10Label5;
  private JLabel numberLabel;
  private JLabel icd10Label6;
  private JLabel partIDiagnosisLabel;
  private JLabel filledByLabel;
  private JLabel headLabel;
  private JLabel deathOccurredLabel15;
  private JLabel crashLabel;
  private JLabel checkerLabel;
  private JLabel issueDateLabel;
  private JLabel deathTimeLabel;
  private JPanel page2Panel;
  private JPanel page1Panel;
  private JPanel page3Panel;
  private JScrollPane otherConditionsScroll;
  private JScrollPane diagnosis6Scroll;
  private JScrollPane diagnosis7Scroll;
  private JSeparator separator;
  private JLabel registrationAddressLabel;
  private JLabel birthPlaceLabel;
  private JLabel birthCountLabel;
  private JLabel deathAddressLabel;
  private JTextArea diagnosis1Area;
  private JTextArea diagnosis2Area;
  private JTextArea diagnosis3Area;
  private JTextArea diagnosis4Area;
  private JTextArea otherConditionsArea;
  private JTextArea diagnosis6Area;
  private JTextArea diagnosis7Area;
  private JLabel educationLabel;
  private JLabel incidentLabel;
  private JLabel incidentPlaceLabel;
  private JLabel incidentDateLabel;
  private JLabel timeLabel;
  private JLabel insteadDateGiveLabel;
  private JLabel insteadNumberLabel;
  private JLabel insteadSeriesLabel;
  private JLabel jobLabel;
  private JLabel icd10Label7;
  private JLabel maritalLabel;
  private JLabel motherInfoLabel;
  private JLabel patientInfoLabel;
  private JLabel periodLabel4;
  private JLabel periodLabel5;
  private JLabel periodLabel6;
  private JLabel periodLabel7;
  private JLabel externalCauseLabel;
  private JLabel birthWeightLabel;
  private JLabel child11Label;
  private JLabel child10Label;
  private LinkLabel registrationAddressLink;
  private LinkLabel sameAddressLink;
  private LinkLabel sameDoctorLink;
  private LinkLabel birthPlaceTitle;
  private LinkLabel checkingDoctorLink;
  private LinkLabel deathPlaceLink;
  private LinkLabel doctorSelectLink;
  private LinkLabel headDoctorLink;
  private LinkLabel maternalInfoLink;
  private LinkLabel patientLink;
  private JScrollPane diagnosis2Scroll;
  private JScrollPane diagnosis3Scroll;
  private JScrollPane diagnosis4Scroll;
  private JScrollPane diagnosis1Scroll;
  private JTabbedPane tabbedPane;
  private JTextField birthWeightField;
  private SDataTextField checkingDateField;
  private JTextField checkingDoctorField;
  private JTextField birthCountField;
  private SDataTextField createDateField;
  /**
   * Unlike the other date fields, this one is not registered through commitDateField. Its calendar
   * button has its own handler, and fillForm and saveCertificate set and read it explicitly.
   */
  private DateTextField deathDateField;
  private DiagnosisCodeField diagnosis1Field;
  private DiagnosisCodeField diagnosis2Field;
  private DiagnosisCodeField diagnosis3Field;
  private DiagnosisCodeField diagnosis4Field;
  private DiagnosisCodeField otherDiagnosisField;
  private DiagnosisCodeField diagnosis6Field;
  private DiagnosisCodeField diagnosis7Field;
  private JTextField docNumberField;
  private JTextField docSeriesField;
  private JTextField doctorNameField;
  private JTextField doctorPatronymicField;
  private JTextField doctorPostField;
  private JTextField doctorSurnameField;
  private JTextField fillerDoctorField;
  private JTextField headDoctorField;
  private JTextField incidentConditionField;
  private SDataTextField incidentDateField;
  private STimeTextField incidentTimeField;
  private SDataTextField insteadDateGiveField;
  private JTextField insteadNumberField;
  private JTextField insteadSeriesField;
  private JTextField period1Field;
  private JTextField period2Field;
  private JTextField period3Field;
  private JTextField period4Field;
  private JTextField period5Field;
  private JTextField period6Field;
  private JTextField period7Field;
  private STimeTextField deathTimeField;

  /**
   * Wires the panel in a fixed order: components first, then the manager, then listeners and input
   * filters, and finally the list for the basis of the causes. The panel starts hidden and holds
   * no certificate until setCertificate is called.
   */
  public DeathCertificatePanel2(JFrame parent, JButton btnSave, InterformListener observer) {
    // Must run first, because every field used below is null until initComponents creates it.
    this.initComponents();
    this.resultListener = observer;
    this.saveButton = btnSave;
    this.setVisible(false);
    this.parentFrame = parent;
    // Created only after initComponents, so the manager is built over a panel whose components
    // already carry their names.
    this.componentsManager = new ComponentsManager(this);
    // One listener serves all ten links. Each setListener call pairs a link with the key string
    // that LinkListener.action compares against, so a key changed here must be changed there as
    // well.
    DeathCertificatePanel2.LinkListener linkObserver = new DeathCertificatePanel2.LinkListener();
    this.patientLink.setListener(linkObserver, "LINK_PATIENT");
    this.registrationAddressLink.setListener(linkObserver, "LINK_ADRESS");
    this.birthPlaceTitle.setListener(linkObserver, "LINK_BIRTH_ADRESS");
    this.deathPlaceLink.setListener(linkObserver, "LINK_DEATH_PLACE");
    this.maternalInfoLink.setListener(linkObserver, "LINK_MOTHER");
    this.sameAddressLink.setListener(linkObserver, "LINK_ANALOG");
    this.sameDoctorLink.setListener(linkObserver, "LINK_DOCTOR_ANALOG");
    this.doctorSelectLink.setListener(linkObserver, "LINK_DOCTOR");
    this.headDoctorLink.setListener(linkObserver, "LINK_HEAD_DOCTOR");
    this.checkingDoctorLink.setListener(linkObserver, "LINK_CHECKING_DOCTOR");
    // FieldsListener only turns saving on, so every change it is told about marks the form as
    // changed.
    DeathCertificatePanel2.FieldsListener fieldsListener = new DeathCertificatePanel2.FieldsListener();
    // Each call pairs a date field with its calendar button by the component names set in
    // initComponents. The death date is not in this list; deathDateButtonActionPerformed handles
    // it.
    this.componentsManager.commitDateField(parent, "DATE_CREATE", "BTN_DATE_CREATE", fieldsListener);
    this.componentsManager.commitDateField(parent, "INSTEAD_DATE_GIVE", "BTN_INSTEAD_DATE_GIVE", fieldsListener);
    this.componentsManager.commitDateField(parent, "INCIDENT_DATE", "BTN_INCIDENT_DATE", fieldsListener);
    this.componentsManager.commitDateField(parent, "CHECKING_DATE", "BTN_CHECKING_DATE", fieldsListener);
    // Registers the same listener with the manager's fields so that edits enable saving. The
    // document filters installed next must come after initComponents, since they attach to the
    // documents of fields created there.
    this.componentsManager.fillListeners(fieldsListener);
    ((AbstractDocument)this.docNumberField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
    ((AbstractDocument)this.docSeriesField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
    ((AbstractDocument)this.insteadSeriesField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
    ((AbstractDocument)this.insteadNumberField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
    ((AbstractDocument)this.birthWeightField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
    ((AbstractDocument)this.birthCountField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
    ((AbstractDocument)this.doctorSurnameField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
    ((AbstractDocument)this.doctorNameField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
    ((AbstractDocument)this.doctorPatronymicField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
    // The basis items are given to DisabledItemComboBox here through setItems rather than as a
    // model in initComponents.
    this.deathCaseBase.setItems(new String[]{"1. осмотра трупа", "2. записей в медицинской документации", "3. предшествующего наблюдения за больным(ой)", "4. вскрытия"});
  }

  /**
   * Reads the EDIT_DIAGNOSIS setting, with FALSE as the default, and applies it to the four
   * cause-of-death areas on page 2. Boolean.parseBoolean accepts only "true" in any letter case,
   * so a stored value such as 1 or yes leaves the areas read-only. The areas on page 3 are not
   * touched and keep their own editable state.
   */
  private void setDiagnosisFieldsEditable() {
    boolean editDiagnosis = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"));
    if (editDiagnosis) {
      this.diagnosis1Area.setEditable(true);
      this.diagnosis2Area.setEditable(true);
      this.diagnosis3Area.setEditable(true);
      this.diagnosis4Area.setEditable(true);
    } else {
      this.diagnosis1Area.setEditable(false);
      this.diagnosis2Area.setEditable(false);
      this.diagnosis3Area.setEditable(false);
      this.diagnosis4Area.setEditable(false);
    }

  }

  /**
   * Loads a record into the form or, given null, starts a new one. Editability of the diagnosis
   * areas is applied first, then the view returns to the first tab, then the form is filled.
   */
  public final void setCertificate(Sertificat sertificat) {
    this.setDiagnosisFieldsEditable();
    // Every load starts on the first tab, wherever the previous record was left.
    this.tabbedPane.setSelectedIndex(0);
    FieldStash stash = new FieldStash();
    if (sertificat == null) {
      this.certificate = new Sertificat();
      // A new record always carries this flag as TRUE; an existing record keeps whatever value it
      // had.
      this.certificate.setSertificat352(Boolean.TRUE);
      this.fillForm();
      // A new record opens with saving enabled, so it can be stored without any edits.
      this.setSaveEnabled(true);
      this.creating = true;
    } else {
      this.certificate = sertificat;
      this.fillForm();
      // An existing record starts unchanged: nothing can be saved until an edit, a link dialog or
      // a picker enables saving.
      this.setSaveEnabled(false);
      this.creating = false;
    }

  }

  /**
   * Copies the current certificate into the components. Generic fields go through the manager, and
   * the linked child's fields follow when a child exists. Addresses, mother and patient become
   * read-only HTML summaries, then the diagnosis texts and the death date are set.
   */
  private void fillForm() {
    this.componentsManager.fillFieldsFromEntity(this.certificate);
    // With no child record, the three child fields are cleared explicitly rather than left with
    // whatever the previous certificate put there. Index 0 of wornCombo is the blank entry.
    if (this.certificate.getChild() != null) {
      this.componentsManager.fillFieldsFromEntity(this.certificate.getChild());
    } else {
      this.birthCountField.setText("");
      this.birthWeightField.setText("");
      this.wornCombo.setSelectedIndex(0);
    }

    // These labels are not named components. Their text is rebuilt from the address objects, which
    // LinkListener replaces.
    this.registrationAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(this.certificate.getAdress()));
    this.birthPlaceLabel.setText(DeathCertificateUtils.getFullAddressHtml(this.certificate.getAdressBirth()));
    this.deathAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(this.certificate.getAdressDeath()));
    this.motherInfoLabel.setText(DeathCertificateUtils.getMotherHtml(this.certificate));
    this.patientInfoLabel.setText(DeathCertificateUtils.getPatientShortHtml(this.certificate));
    // A stored description wins: the text is filled from the diagnosis code only when the saved
    // string is null or blank after trimming. For example, a saved description made only of spaces
    // counts as blank, so the lookup text for the code replaces it. The same rule is repeated for
    // causes 2 to 4.
    if (this.certificate.getDiagnosisString1() == null || this.certificate.getDiagnosisString1().trim().isEmpty()) {
      DiagnosisHelper.fillDiagnosis(this.diagnosis1Field, this.diagnosis1Area);
    }

    if (this.certificate.getDiagnosisString2() == null || this.certificate.getDiagnosisString2().trim().isEmpty()) {
      DiagnosisHelper.fillDiagnosis(this.diagnosis2Field, this.diagnosis2Area);
    }

    if (this.certificate.getDiagnosisString3() == null || this.certificate.getDiagnosisString3().trim().isEmpty()) {
      DiagnosisHelper.fillDiagnosis(this.diagnosis3Field, this.diagnosis3Area);
    }

    if (this.certificate.getDiagnosisString4() == null || this.certificate.getDiagnosisString4().trim().isEmpty()) {
      DiagnosisHelper.fillDiagnosis(this.diagnosis4Field, this.diagnosis4Area);
    }

    // The death date passes through nullIfPlaceholder before it reaches the field. saveCertificate
    // later writes the field's text back to the entity.
    this.deathDateField.setValue(DeathCertificateUtils.nullIfPlaceholder(this.certificate.getDateDeathString()));
  }

  /**
   * Trims the fields, runs a new DeathCertificateChecker and, on failure, marks the wrong fields
   * on this panel and returns the checker's message. An empty string means the form passed. Each
   * call builds its own checker, so no checker state carries over from an earlier check.
   */
  public final String validateFields() {
    // Trimming comes first because focusLost trims these fields only when focus leaves them. Text
    // still being typed is therefore trimmed before the checker sees it.
    this.trimInputFields();
    DeathCertificateChecker checker = new DeathCertificateChecker(this.componentsManager, this.creating);
    checker.checkRecord(this.componentsManager, this.certificate, this.creating);
    if (checker.isWrongFields()) {
      checker.setWarningColorFields(this);
      return checker.getWrongString();
    } else {
      return "";
    }
  }

  /**
   * Runs the same check as validateFields without colouring fields or building a message, for
   * callers that only need a yes or no. It still trims the two document fields, so calling it
   * changes their text.
   */
  public final boolean isFormValid() {
    this.trimInputFields();
    DeathCertificateChecker checker = new DeathCertificateChecker(this.componentsManager, this.creating);
    checker.checkRecord(this.componentsManager, this.certificate, this.creating);
    return !checker.isWrongFields();
  }

  /**
   * Only the document number and series are trimmed here. The series and number of the replaced
   * certificate are trimmed only when their fields lose focus.
   */
  private void trimInputFields() {
    this.docNumberField.setText(this.docNumberField.getText().trim());
    this.docSeriesField.setText(this.docSeriesField.getText().trim());
  }

  /**
   * Writes the form back into the certificate and saves it. Order matters: the manager fills the
   * entity first, so the document number and birth date string read next are the ones just
   * entered. Afterwards saving is disabled, the listener learns whether a record was created or
   * updated, and creating is cleared so a later save counts as an update.
   */
  public final void saveCertificate() {
    // Normalization runs on the components before their values are copied, so the entity receives
    // the normalized text.
    DeathCertificateUtils.normalizeAllFields(this.componentsManager);
    this.componentsManager.fillEntityFromFields(this.certificate);
    // SerialCode splits the entered document number string into a prefix and a number. These are
    // stored in separate entity properties next to the full string.
    SerialCode parser = new SerialCode(this.certificate.getDocNomString());
    this.certificate.setDocNomStringPart(parser.prefix);
    this.certificate.setDocNom(parser.number);
    // Both the raw text and its parsed date are stored, and the text is read straight from
    // deathDateField.
    this.certificate.setDateDeathString(this.deathDateField.getText());
    this.certificate.setDateDeath(DeathCertificateUtils.parseDate(this.deathDateField.getText()));
    this.certificate.setDateBirth(DeathCertificateUtils.parseDate(this.certificate.getDateBirthString()));
    // Linked objects are filled only when they exist. Nothing here creates an address or a child,
    // so a certificate without one keeps null.
    if (this.certificate.getAdress() != null) {
      this.componentsManager.fillEntityFromFields(this.certificate.getAdress());
    }

    if (this.certificate.getAdressDeath() != null) {
      this.componentsManager.fillEntityFromFields(this.certificate.getAdressDeath());
    }

    if (this.certificate.getChild() != null) {
      this.componentsManager.fillEntityFromFields(this.certificate.getChild());
    }

    // The client id is stamped only on creation, so saving an existing record again keeps its
    // original client.
    CurrentClient current = CurrentClient.getInstance();
    if (this.creating) {
      this.certificate.setClientId(current.getClient().getClientId());
    }

    // Every save sets the status to 3203, whatever the value was before.
    this.certificate.setStatus(Integer.valueOf(3203));
    // The final diagnosis comes from getLastDiagnosisCode applied to the certificate as it was
    // just filled.
    this.certificate.setDiagnosisFinal(DeathCertificateUtils.getLastDiagnosisCode(this.certificate));
    // Age is recomputed only when parseDate produced both dates. If either is null, the stored age
    // is left unchanged.
    if (this.certificate.getDateBirth() != null && this.certificate.getDateDeath() != null) {
      this.certificate.setAge(DeathCertificateUtils.getAgeInYears(this.certificate.getDateBirth(), this.certificate.getDateDeath()));
    }

    // Saves the certificate together with its linked objects. If this throws, nothing below runs:
    // saving stays enabled and creating keeps its value, so the user can try again.
    DeathCertificateDao.saveSertificatCascade(this.certificate);
    this.setSaveEnabled(false);
    // At this point creating still holds its value from before this save, so it picks 1206 for a
    // new record and 1205 for an update.
    if (this.creating) {
      this.resultListener.action(1206);
    } else {
      this.resultListener.action(1205);
    }

    this.creating = false;
  }

  /**
   * Single place that changes the save state. It keeps the public flag and the caller's button in
   * step.
   */
  public final void setSaveEnabled(boolean val) {
    this.saveEnabled = val;
    this.saveButton.setEnabled(val);
  }

  /**
   * Builds every component, sets its font, name and list items, and places it at fixed pixel
   * positions with AbsoluteLayout: the header rows first, then the three tab pages. The names
   * given with setName are the keys that the manager and loadDiagnosis use to find components, so
   * renaming one breaks those lookups. In AbsoluteConstraints a width or height of -1 uses the
   * component's preferred size.
   */
  private void initComponents() {
    this.issueDateLabel = new JLabel();
    this.createDateField = new SDataTextField();
    this.certificateTitleLabel = new JLabel();
    this.docSeriesField = new JTextField();
    this.seriesLabel = new JLabel();
    this.numberLabel = new JLabel();
    this.docNumberField = new JTextField();
    this.insteadNameCombo = new JComboBox();
    this.insteadDateGiveLabel = new JLabel();
    this.insteadDateGiveField = new SDataTextField();
    this.insteadDateGiveButton = new JButton();
    this.insteadSeriesField = new JTextField();
    this.insteadSeriesLabel = new JLabel();
    this.insteadNumberLabel = new JLabel();
    this.insteadNumberField = new JTextField();
    this.tabbedPane = new JTabbedPane();
    this.page1Panel = new JPanel();
    this.deathTimeField = new STimeTextField();
    this.deathTimeLabel = new JLabel();
    this.patientLink = new LinkLabel();
    this.patientInfoLabel = new JLabel();
    this.deathDateLabel = new JLabel();
    this.registrationAddressLink = new LinkLabel();
    this.deathAddressLabel = new JLabel();
    this.registrationAddressLabel = new JLabel();
    this.deathDateButton = new JButton();
    this.birthCountLabel = new JLabel();
    this.birthCountField = new JTextField();
    this.wornCombo = new JComboBox();
    this.child11Label = new JLabel();
    this.birthWeightField = new JTextField();
    this.maternalInfoLink = new LinkLabel();
    this.motherInfoLabel = new JLabel();
    this.maritalStatusCombo = new JComboBox();
    this.maritalLabel = new JLabel();
    this.educationCombo = new JComboBox();
    this.educationLabel = new JLabel();
    this.jobCombo = new JComboBox();
    this.jobLabel = new JLabel();
    this.deathPlaceLink = new LinkLabel();
    this.sameAddressLink = new LinkLabel();
    this.birthWeightLabel = new JLabel();
    this.deathDateField = new DateTextField();
    this.deathOccurredLabel = new JLabel();
    this.deathPlaceCombo = new JComboBox();
    this.child10Label = new JLabel();
    this.deathOccurredLabel15 = new JLabel();
    this.deathCauseCombo = new JComboBox();
    this.birthPlaceTitle = new LinkLabel();
    this.birthPlaceLabel = new JLabel();
    this.page2Panel = new JPanel();
    this.incidentLabel = new JLabel();
    this.incidentDateLabel = new JLabel();
    this.incidentDateField = new SDataTextField();
    this.incidentDateButton = new JButton();
    this.timeLabel = new JLabel();
    this.incidentTimeField = new STimeTextField();
    this.incidentPlaceLabel = new JLabel();
    this.incidentConditionField = new JTextField();
    this.separator = new JSeparator();
    this.doctorIntroLabel = new JLabel();
    this.establishedByCombo = new JComboBox();
    this.surnameLabel = new JLabel();
    this.deathCausesLabel = new JLabel();
    this.deathCaseBase = new DisabledItemComboBox();
    this.doctorPostField = new JTextField();
    this.doctorTypeCombo = new JComboBox();
    this.doctorSurnameField = new JTextField();
    this.positionLabel = new JLabel();
    this.nameLabel = new JLabel();
    this.doctorNameField = new JTextField();
    this.doctorPatronymicField = new JTextField();
    this.patronymicLabel = new JLabel();
    this.period1Field = new JTextField();
    this.periodLabel1 = new JLabel();
    this.diagnosis1Button = new JButton();
    this.pathologicalLabel = new JLabel();
    this.icd10Label1 = new JLabel();
    this.primaryCauseLabel = new JLabel();
    this.externalCauseLabel = new JLabel();
    this.period2Field = new JTextField();
    this.periodLabel2 = new JLabel();
    this.diagnosis2Button = new JButton();
    this.icd10Label2 = new JLabel();
    this.period3Field = new JTextField();
    this.periodLabel3 = new JLabel();
    this.diagnosis3Button = new JButton();
    this.icd10Label3 = new JLabel();
    this.period4Field = new JTextField();
    this.periodLabel4 = new JLabel();
    this.diagnosis4Button = new JButton();
    this.icd10Label7 = new JLabel();
    this.partIDiagnosisLabel = new JLabel();
    this.diagnosis4Field = new DiagnosisCodeField();
    this.diagnosis3Field = new DiagnosisCodeField();
    this.diagnosis1Field = new DiagnosisCodeField();
    this.diagnosis2Field = new DiagnosisCodeField();
    this.deathCauseSetLabel = new JLabel();
    this.basisLabel = new JLabel();
    this.doctorSelectLink = new LinkLabel();
    this.diagnosis2Scroll = new JScrollPane();
    this.diagnosis2Area = new JTextArea();
    this.diagnosis3Scroll = new JScrollPane();
    this.diagnosis3Area = new JTextArea();
    this.diagnosis4Scroll = new JScrollPane();
    this.diagnosis4Area = new JTextArea();
    this.diagnosis1Scroll = new JScrollPane();
    this.diagnosis1Area = new JTextArea();
    this.page3Panel = new JPanel();
    this.filledByLabel = new JLabel();
    this.headLabel = new JLabel();
    this.checkerLabel = new JLabel();
    this.checkingDateField = new SDataTextField();
    this.checkingDateLabel = new JLabel();
    this.checkingDateButton = new JButton();
    this.fillerDoctorTypeCombo = new JComboBox();
    this.checkingDoctorField = new JTextField();
    this.fillerDoctorField = new JTextField();
    this.headDoctorField = new JTextField();
    this.sameDoctorLink = new LinkLabel();
    this.crashCombo = new JComboBox();
    this.crashLabel = new JLabel();
    this.pregnantDeathCombo = new JComboBox();
    this.pregnancyLabel = new JLabel();
    this.otherStatesLabel = new JLabel();
    this.otherDiagnosisButton = new JButton();
    this.icd10Label4 = new JLabel();
    this.otherDiagnosisField = new DiagnosisCodeField();
    this.otherConditionsScroll = new JScrollPane();
    this.otherConditionsArea = new JTextArea();
    this.headDoctorLink = new LinkLabel();
    this.checkingDoctorLink = new LinkLabel();
    this.periodLabel5 = new JLabel();
    this.period5Field = new JTextField();
    this.otherDiagnosis2Button = new JButton();
    this.icd10Label5 = new JLabel();
    this.diagnosis6Field = new DiagnosisCodeField();
    this.diagnosis6Scroll = new JScrollPane();
    this.diagnosis6Area = new JTextArea();
    this.periodLabel6 = new JLabel();
    this.period6Field = new JTextField();
    this.otherDiagnosis3Button = new JButton();
    this.icd10Label6 = new JLabel();
    this.diagnosis7Field = new DiagnosisCodeField();
    this.diagnosis7Scroll = new JScrollPane();
    this.diagnosis7Area = new JTextArea();
    this.periodLabel7 = new JLabel();
    this.period7Field = new JTextField();
    this.createDateButton = new JButton();
    // Absolute positions do not adapt to resizing, so the panel gets fixed minimum and preferred
    // sizes of 1005 by 680. Everything below is placed within that area.
    this.setMinimumSize(new Dimension(1005, 680));
    this.setPreferredSize(new Dimension(1005, 680));
    this.setLayout(new AbsoluteLayout());
    // Font style 1 is bold, 0 is plain and 2 is italic, following the java.awt.Font constants.
    this.issueDateLabel.setFont(new Font("Tahoma", 1, 12));
    this.issueDateLabel.setText("Дата выдачи");
    this.add(this.issueDateLabel, new AbsoluteConstraints(310, 40, 90, 20));
    this.createDateField.setFont(new Font("Tahoma", 0, 12));
    this.createDateField.setMinimumSize(new Dimension(110, 21));
    this.createDateField.setName("DATE_CREATE");
    this.createDateField.setPreferredSize(new Dimension(110, 21));
    this.add(this.createDateField, new AbsoluteConstraints(400, 40, 80, 21));
    this.certificateTitleLabel.setFont(new Font("Tahoma", 0, 14));
    this.certificateTitleLabel.setText("Медицинское свидетельство о смерти (не предназначено для печати, только для включения в отчет)");
    this.add(this.certificateTitleLabel, new AbsoluteConstraints(10, 10, 830, -1));
    this.docSeriesField.setFont(new Font("Tahoma", 1, 12));
    this.docSeriesField.setName("DOC_SER_STRING");
    // Trims the series when focus leaves. validateFields and isFormValid trim it again in case
    // focus never leaves before a check.
    this.docSeriesField.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.docSeriesField.setText(DeathCertificatePanel2.this.docSeriesField.getText().trim());
      }
    });
    this.add(this.docSeriesField, new AbsoluteConstraints(60, 40, 90, -1));
    this.seriesLabel.setFont(new Font("Tahoma", 1, 12));
    this.seriesLabel.setText("Серия");
    this.add(this.seriesLabel, new AbsoluteConstraints(10, 40, 60, 20));
    this.numberLabel.setFont(new Font("Tahoma", 1, 12));
    this.numberLabel.setText("Номер");
    this.add(this.numberLabel, new AbsoluteConstraints(170, 40, 50, 20));
    this.docNumberField.setFont(new Font("Tahoma", 1, 12));
    this.docNumberField.setName("DOC_NOM_STRING");
    this.docNumberField.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.docNumberField.setText(DeathCertificatePanel2.this.docNumberField.getText().trim());
      }
    });
    this.add(this.docNumberField, new AbsoluteConstraints(220, 40, 70, -1));
    this.insteadNameCombo.setFont(new Font("Tahoma", 1, 12));
    this.insteadNameCombo.setModel(new DefaultComboBoxModel(new String[]{"окончательное", "предварительное", "взамен предварительного", "взамен окончательного"}));
    this.insteadNameCombo.setName("INSTEAD_NAME");
    this.insteadNameCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        DeathCertificatePanel2.this.insteadNameComboActionPerformed(evt);
      }
    });
    this.add(this.insteadNameCombo, new AbsoluteConstraints(10, 70, 210, -1));
    this.insteadDateGiveLabel.setFont(new Font("Tahoma", 0, 12));
    this.insteadDateGiveLabel.setText("Дата выдачи");
    this.add(this.insteadDateGiveLabel, new AbsoluteConstraints(500, 70, 90, 20));
    this.insteadDateGiveField.setFont(new Font("Tahoma", 0, 12));
    this.insteadDateGiveField.setMinimumSize(new Dimension(110, 21));
    this.insteadDateGiveField.setName("INSTEAD_DATE_GIVE");
    this.insteadDateGiveField.setPreferredSize(new Dimension(110, 21));
    this.add(this.insteadDateGiveField, new AbsoluteConstraints(580, 70, 80, 21));
    // The calendar icon is loaded from the classpath. If the resource is missing, getResource
    // returns null and the ImageIcon constructor throws, so the panel cannot be built.
    this.insteadDateGiveButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png")));
    this.insteadDateGiveButton.setMinimumSize(new Dimension(25, 25));
    // This button name pairs with INSTEAD_DATE_GIVE in the constructor's commitDateField call; no
    // action listener is added to it here.
    this.insteadDateGiveButton.setName("BTN_INSTEAD_DATE_GIVE");
    this.insteadDateGiveButton.setPreferredSize(new Dimension(25, 25));
    this.add(this.insteadDateGiveButton, new AbsoluteConstraints(660, 70, -1, 21));
    this.insteadSeriesField.setFont(new Font("Tahoma", 1, 12));
    this.insteadSeriesField.setName("INSTEAD_SER_STRING");
    this.insteadSeriesField.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.insteadSeriesField.setText(DeathCertificatePanel2.this.insteadSeriesField.getText().trim());
      }
    });
    this.add(this.insteadSeriesField, new AbsoluteConstraints(270, 70, 90, -1));
    this.insteadSeriesLabel.setFont(new Font("Tahoma", 0, 12));
    this.insteadSeriesLabel.setText("Серия");
    this.add(this.insteadSeriesLabel, new AbsoluteConstraints(230, 70, 50, 20));
    this.insteadNumberLabel.setFont(new Font("Tahoma", 0, 12));
    this.insteadNumberLabel.setText("Номер");
    this.add(this.insteadNumberLabel, new AbsoluteConstraints(380, 70, 50, 20));
    this.insteadNumberField.setFont(new Font("Tahoma", 1, 12));
    this.insteadNumberField.setName("INSTEAD_NOM_STRING");
    this.insteadNumberField.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.insteadNumberField.setText(DeathCertificatePanel2.this.insteadNumberField.getText().trim());
      }
    });
    this.add(this.insteadNumberField, new AbsoluteConstraints(420, 70, 70, -1));
    this.tabbedPane.setFont(new Font("Tahoma", 0, 12));
    // Page 1 holds the patient, the addresses, the death date and time, the child data, the
    // mother, the social status items and the kind of death.
    this.page1Panel.setLayout(new AbsoluteLayout());
    this.deathTimeField.setFont(new Font("Tahoma", 0, 12));
    this.deathTimeField.setName("TIME_DEATH");
    this.page1Panel.add(this.deathTimeField, new AbsoluteConstraints(330, 60, 50, -1));
    this.deathTimeLabel.setFont(new Font("Tahoma", 0, 12));
    this.deathTimeLabel.setText("Время смерти");
    this.page1Panel.add(this.deathTimeLabel, new AbsoluteConstraints(240, 60, 90, 20));
    this.patientLink.setText("1.2.3. ФИО умершего(ей)");
    this.patientLink.setFont(new Font("Tahoma", 0, 12));
    this.page1Panel.add(this.patientLink, new AbsoluteConstraints(10, 10, 150, 20));
    // The summary labels are opaque, with a light background and a grey border so they read as
    // display boxes. fillForm overwrites their design-time text.
    this.patientInfoLabel.setBackground(new Color(250, 250, 250));
    this.patientInfoLabel.setFont(new Font("Tahoma", 0, 12));
    this.patientInfoLabel.setText("<html><strong>Фамилия: </strong>Иванова<strong> Имя: </strong>Мария<strong> Отчество: </strong>Сергеевна<strong> Пол: </strong> женский<strong> дата рождения: </strong>01.01.1970<strong></html>");
    this.patientInfoLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
    this.patientInfoLabel.setOpaque(true);
    // Vertical text position 1 is SwingConstants.TOP.
    this.patientInfoLabel.setVerticalTextPosition(1);
    this.page1Panel.add(this.patientInfoLabel, new AbsoluteConstraints(170, 10, 790, 35));
    this.deathDateLabel.setFont(new Font("Tahoma", 0, 12));
    this.deathDateLabel.setText("4. Дата смерти");
    this.page1Panel.add(this.deathDateLabel, new AbsoluteConstraints(10, 60, 100, 20));
    this.registrationAddressLink.setText("5.6. Место постоянного жительства (регистрации)");
    this.registrationAddressLink.setFont(new Font("Tahoma", 0, 12));
    this.page1Panel.add(this.registrationAddressLink, new AbsoluteConstraints(10, 90, 350, 20));
    this.deathAddressLabel.setBackground(new Color(250, 250, 250));
    this.deathAddressLabel.setFont(new Font("Tahoma", 0, 12));
    this.deathAddressLabel.setText("<html><strong>Республика, край, область: </strong>Северная область<strong> Район: </strong>Лесной район<strong> Город: </strong> - \n<strong> Населенный пункт: </strong>Лесной<strong> Улица: </strong>Садовая<strong> Дом: </strong>7<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
    this.deathAddressLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
    this.deathAddressLabel.setOpaque(true);
    this.page1Panel.add(this.deathAddressLabel, new AbsoluteConstraints(500, 120, 470, 60));
    this.registrationAddressLabel.setBackground(new Color(250, 250, 250));
    this.registrationAddressLabel.setFont(new Font("Tahoma", 0, 12));
    this.registrationAddressLabel.setText("<html><strong>Республика, край, область: </strong>Северная область<strong> Район: </strong>Лесной район<strong> Город: </strong> - \n<strong> Населенный пункт: </strong>Лесной<strong> Улица: </strong>Садовая<strong> Дом: </strong>7<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
    this.registrationAddressLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
    this.registrationAddressLabel.setOpaque(true);
    this.page1Panel.add(this.registrationAddressLabel, new AbsoluteConstraints(10, 120, 470, 60));
    this.deathDateButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png")));
    this.deathDateButton.setMinimumSize(new Dimension(25, 25));
    this.deathDateButton.setName("BTN_DATE_DEATH");
    this.deathDateButton.setPreferredSize(new Dimension(25, 25));
    // Only the death date button gets its own handler here; commitDateField wires the other
    // calendar buttons.
    this.deathDateButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        DeathCertificatePanel2.this.deathDateButtonActionPerformed(evt);
      }
    });
    this.page1Panel.add(this.deathDateButton, new AbsoluteConstraints(180, 60, -1, 21));
    this.birthCountLabel.setFont(new Font("Tahoma", 0, 12));
    this.birthCountLabel.setText("Каким по счету был у матери (считая умерших и не считая мертворожденных)");
    this.page1Panel.add(this.birthCountLabel, new AbsoluteConstraints(370, 300, 470, 20));
    this.birthCountField.setFont(new Font("Tahoma", 0, 12));
    this.birthCountField.setName("COUNT_BIRTH");
    this.page1Panel.add(this.birthCountField, new AbsoluteConstraints(840, 300, 60, -1));
    this.wornCombo.setFont(new Font("Tahoma", 0, 12));
    // Index 0 is a blank entry, which fillForm selects when the certificate has no child record.
    this.wornCombo.setModel(new DefaultComboBoxModel(new String[]{" ", "1. доношенный (37-41 недель)", "2. недоношенный (менее 37 недель)", "3. переношенный (42 недели и более)"}));
    this.wornCombo.setName("WORN");
    this.page1Panel.add(this.wornCombo, new AbsoluteConstraints(380, 240, 280, -1));
    this.child11Label.setFont(new Font("Tahoma", 0, 12));
    this.child11Label.setText("11. Для детей, умерших в возрасте от 168 часов до 1 года");
    this.page1Panel.add(this.child11Label, new AbsoluteConstraints(10, 270, 380, 20));
    this.birthWeightField.setFont(new Font("Tahoma", 0, 12));
    this.birthWeightField.setName("BIRTH_WEIGHT");
    this.page1Panel.add(this.birthWeightField, new AbsoluteConstraints(220, 300, 60, -1));
    this.maternalInfoLink.setText("Сведения о матери");
    this.maternalInfoLink.setFont(new Font("Tahoma", 0, 12));
    this.page1Panel.add(this.maternalInfoLink, new AbsoluteConstraints(10, 380, 130, 20));
    this.motherInfoLabel.setBackground(new Color(250, 250, 250));
    this.motherInfoLabel.setFont(new Font("Tahoma", 0, 12));
    this.motherInfoLabel.setText("<html><strong>Фамилия: </strong>Смирнова<strong> Имя: </strong>Анна<strong> Отчество: </strong> Ивановна \n<strong> Дата рождения: </strong>01.01.1990</html>");
    this.motherInfoLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
    this.motherInfoLabel.setOpaque(true);
    this.motherInfoLabel.setVerticalTextPosition(1);
    this.page1Panel.add(this.motherInfoLabel, new AbsoluteConstraints(140, 380, 810, 20));
    this.maritalStatusCombo.setFont(new Font("Tahoma", 0, 12));
    this.maritalStatusCombo.setModel(new DefaultComboBoxModel(new String[]{"1. состоял(а) в зарегистрированном браке", "2. не состоял(а) в зарегистрированном браке", "3. неизвестно"}));
    this.maritalStatusCombo.setName("MARITAL_STATUS");
    this.page1Panel.add(this.maritalStatusCombo, new AbsoluteConstraints(180, 440, 290, -1));
    this.maritalLabel.setFont(new Font("Tahoma", 0, 12));
    this.maritalLabel.setText("12. *Семейное положение");
    this.page1Panel.add(this.maritalLabel, new AbsoluteConstraints(10, 440, 190, 20));
    this.educationCombo.setFont(new Font("Tahoma", 0, 12));
    this.educationCombo.setModel(new DefaultComboBoxModel(new String[]{"1. профессиональное: высшее", "2. профессиональное: неполное высшее", "3. профессиональное: среднее", "4. профессиональное: начальное", "5. общее: среднее (полное)", "6. общее: основное", "7. общее: начальное", "8. не имеет начального образования", "9. неизвестно"}));
    this.educationCombo.setName("EDUCATION");
    this.page1Panel.add(this.educationCombo, new AbsoluteConstraints(670, 440, 250, -1));
    this.educationLabel.setFont(new Font("Tahoma", 0, 12));
    this.educationLabel.setText("13. *Образование");
    this.page1Panel.add(this.educationLabel, new AbsoluteConstraints(550, 440, 120, 20));
    this.jobCombo.setFont(new Font("Tahoma", 0, 12));
    this.jobCombo.setModel(new DefaultComboBoxModel(new String[]{"1. работал (а)", "2. проходил (а) военную или приравненную к ней службу", "3. пенсионер (ка)", "4. студент (ка)", "5. не работал (а)", "6. прочие ", "7. неизвестно"}));
    this.jobCombo.setName("JOB");
    this.page1Panel.add(this.jobCombo, new AbsoluteConstraints(110, 470, 390, -1));
    this.jobLabel.setFont(new Font("Tahoma", 0, 12));
    this.jobLabel.setText("14. *Занятость");
    this.page1Panel.add(this.jobLabel, new AbsoluteConstraints(10, 470, 100, 20));
    this.deathPlaceLink.setText("7.8. Место смерти");
    this.deathPlaceLink.setFont(new Font("Tahoma", 0, 12));
    this.page1Panel.add(this.deathPlaceLink, new AbsoluteConstraints(500, 90, 130, 20));
    this.sameAddressLink.setText("по адресу регистрации");
    this.sameAddressLink.setFont(new Font("Tahoma", 0, 10));
    this.page1Panel.add(this.sameAddressLink, new AbsoluteConstraints(630, 90, 150, 20));
    this.birthWeightLabel.setFont(new Font("Tahoma", 0, 12));
    this.birthWeightLabel.setText("Масса тела при рождении (грамм)");
    this.page1Panel.add(this.birthWeightLabel, new AbsoluteConstraints(10, 300, 210, 20));
    // The name DATE_DEATH_STRING ties this field to the manager; fillForm and saveCertificate also
    // set and read it directly.
    this.deathDateField.setName("DATE_DEATH_STRING");
    this.deathDateField.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.dateDeathFieldFocusLost(evt);
      }
    });
    this.page1Panel.add(this.deathDateField, new AbsoluteConstraints(100, 60, 80, -1));
    this.deathOccurredLabel.setFont(new Font("Tahoma", 0, 12));
    this.deathOccurredLabel.setText("9. Смерть наступила:");
    this.page1Panel.add(this.deathOccurredLabel, new AbsoluteConstraints(10, 190, 140, 20));
    this.deathPlaceCombo.setFont(new Font("Tahoma", 0, 12));
    this.deathPlaceCombo.setModel(new DefaultComboBoxModel(new String[]{"1. на месте происшествия", "2. в машине скорой помощи", "3. в стационаре", "4. дома", "5. в образовательной организации", "6. в другом месте"}));
    this.deathPlaceCombo.setName("DEATH_PLACE");
    this.page1Panel.add(this.deathPlaceCombo, new AbsoluteConstraints(150, 190, 210, -1));
    this.child10Label.setFont(new Font("Tahoma", 0, 12));
    this.child10Label.setText("10. Для детей, умерших в возрасте от 168 часов до 1 месяца");
    this.page1Panel.add(this.child10Label, new AbsoluteConstraints(10, 240, 380, 20));
    this.deathOccurredLabel15.setFont(new Font("Tahoma", 0, 12));
    this.deathOccurredLabel15.setText("15. Смерть произошла");
    this.page1Panel.add(this.deathOccurredLabel15, new AbsoluteConstraints(10, 500, 140, 20));
    this.deathCauseCombo.setFont(new Font("Tahoma", 0, 12));
    this.deathCauseCombo.setModel(new DefaultComboBoxModel(new String[]{"1. от заболевания", "2. несчастного случая: не связанного с производством", "3. несчастного случая: связанного с производством", "4. убийства", "5. самоубийства", "6. в ходе действий: военных", "7. в ходе действий: террористических", "8. род смерти не установлен"}));
    this.deathCauseCombo.setName("DEATH_CAUSE");
    this.deathCauseCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        DeathCertificatePanel2.this.deathCauseComboActionPerformed(evt);
      }
    });
    this.page1Panel.add(this.deathCauseCombo, new AbsoluteConstraints(160, 500, 390, -1));
    this.birthPlaceTitle.setText("Место рождения");
    this.birthPlaceTitle.setFont(new Font("Tahoma", 0, 12));
    this.page1Panel.add(this.birthPlaceTitle, new AbsoluteConstraints(10, 330, 110, 20));
    this.birthPlaceLabel.setBackground(new Color(250, 250, 250));
    this.birthPlaceLabel.setFont(new Font("Tahoma", 0, 12));
    this.birthPlaceLabel.setText("<html><strong>Республика, край, область: </strong>Северная область<strong> Район: </strong>Лесной район<strong> Город: </strong> - \n<strong> Населенный пункт: </strong>Лесной<strong> Улица: </strong>Садовая<strong> Дом: </strong>7<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
    this.birthPlaceLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
    this.birthPlaceLabel.setOpaque(true);
    this.page1Panel.add(this.birthPlaceLabel, new AbsoluteConstraints(120, 330, 840, 40));
    this.tabbedPane.addTab("Страница 1", this.page1Panel);
    // Page 2 holds the injury details, who established the causes, the doctor, and causes a to d
    // with their ICD-10 codes, descriptions and periods.
    this.page2Panel.setLayout(new AbsoluteLayout());
    this.incidentLabel.setFont(new Font("Tahoma", 0, 12));
    this.incidentLabel.setText("16. В случае смерти от несчастного случая, убийства, самоубийства, от военных и террористических действий, при неустановленном роде смерти");
    this.page2Panel.add(this.incidentLabel, new AbsoluteConstraints(10, 10, 920, 20));
    this.incidentDateLabel.setFont(new Font("Tahoma", 0, 12));
    this.incidentDateLabel.setText("Дата травмы");
    this.page2Panel.add(this.incidentDateLabel, new AbsoluteConstraints(10, 40, 80, 20));
    this.incidentDateField.setFont(new Font("Tahoma", 0, 12));
    this.incidentDateField.setMinimumSize(new Dimension(110, 21));
    this.incidentDateField.setName("INCIDENT_DATE");
    this.incidentDateField.setPreferredSize(new Dimension(110, 21));
    this.page2Panel.add(this.incidentDateField, new AbsoluteConstraints(90, 40, 80, -1));
    this.incidentDateButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png")));
    this.incidentDateButton.setMinimumSize(new Dimension(25, 25));
    this.incidentDateButton.setName("BTN_INCIDENT_DATE");
    this.incidentDateButton.setPreferredSize(new Dimension(25, 25));
    this.page2Panel.add(this.incidentDateButton, new AbsoluteConstraints(170, 40, -1, 21));
    this.timeLabel.setFont(new Font("Tahoma", 0, 12));
    this.timeLabel.setText("время");
    this.page2Panel.add(this.timeLabel, new AbsoluteConstraints(210, 40, 50, 20));
    this.incidentTimeField.setFont(new Font("Tahoma", 0, 12));
    this.incidentTimeField.setName("INCIDENT_TIME");
    this.page2Panel.add(this.incidentTimeField, new AbsoluteConstraints(250, 40, 50, -1));
    this.incidentPlaceLabel.setFont(new Font("Tahoma", 0, 12));
    this.incidentPlaceLabel.setText("Место и обстоятельства");
    this.page2Panel.add(this.incidentPlaceLabel, new AbsoluteConstraints(320, 40, 160, 20));
    this.incidentConditionField.setFont(new Font("Tahoma", 0, 12));
    this.incidentConditionField.setName("INCIDENT_CONDITION");
    this.page2Panel.add(this.incidentConditionField, new AbsoluteConstraints(470, 40, 490, -1));
    this.page2Panel.add(this.separator, new AbsoluteConstraints(10, 30, 950, 10));
    this.doctorIntroLabel.setFont(new Font("Tahoma", 0, 12));
    this.doctorIntroLabel.setText("18. Я");
    this.page2Panel.add(this.doctorIntroLabel, new AbsoluteConstraints(10, 120, 40, 20));
    this.establishedByCombo.setFont(new Font("Tahoma", 0, 12));
    this.establishedByCombo.setModel(new DefaultComboBoxModel(new String[]{"1. врачом, только установившим смерть", "2. лечащим врачом", "3. фельдшером (акушеркой)", "4. патологоанатомом", "5. судебно-медицинским экспертом"}));
    this.establishedByCombo.setName("DEATH_ESTABLISHED_BY");
    this.establishedByCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        DeathCertificatePanel2.this.establishedByComboActionPerformed(evt);
      }
    });
    this.page2Panel.add(this.establishedByCombo, new AbsoluteConstraints(220, 80, 280, -1));
    this.surnameLabel.setFont(new Font("Tahoma", 0, 12));
    this.surnameLabel.setText("Фамилия");
    this.page2Panel.add(this.surnameLabel, new AbsoluteConstraints(150, 120, 60, 20));
    this.deathCausesLabel.setFont(new Font("Tahoma", 0, 12));
    this.deathCausesLabel.setText("19. Причины смерти");
    this.page2Panel.add(this.deathCausesLabel, new AbsoluteConstraints(10, 200, 130, 20));
    this.deathCaseBase.setFont(new Font("Tahoma", 0, 12));
    this.deathCaseBase.setName("DEATH_CASE_BASE");
    // DisabledItemComboBox receives its items in the constructor, not from a model here.
    this.page2Panel.add(this.deathCaseBase, new AbsoluteConstraints(110, 160, 330, 20));
    this.doctorPostField.setFont(new Font("Tahoma", 0, 12));
    this.doctorPostField.setName("DOCTOR_POST");
    this.page2Panel.add(this.doctorPostField, new AbsoluteConstraints(780, 120, 120, -1));
    this.doctorTypeCombo.setFont(new Font("Tahoma", 0, 12));
    // The order of the three items matters. LinkListener sets this combo from Doctor.getDoctorType
    // and copies its index into fillerDoctorTypeCombo.
    this.doctorTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"Врач", "Фельдшер", "Акушерка"}));
    this.doctorTypeCombo.setName("DOCTOR_TYPE");
    this.page2Panel.add(this.doctorTypeCombo, new AbsoluteConstraints(50, 120, -1, -1));
    this.doctorSurnameField.setFont(new Font("Tahoma", 0, 12));
    this.doctorSurnameField.setName("DOCTOR_SURNAME");
    this.page2Panel.add(this.doctorSurnameField, new AbsoluteConstraints(210, 120, 120, -1));
    this.positionLabel.setFont(new Font("Tahoma", 0, 12));
    this.positionLabel.setText("Должность");
    this.page2Panel.add(this.positionLabel, new AbsoluteConstraints(710, 120, 80, 20));
    this.nameLabel.setFont(new Font("Tahoma", 0, 12));
    this.nameLabel.setText("Имя");
    this.page2Panel.add(this.nameLabel, new AbsoluteConstraints(350, 120, 30, 20));
    this.doctorNameField.setFont(new Font("Tahoma", 0, 12));
    this.doctorNameField.setName("DOCTOR_NAME");
    this.page2Panel.add(this.doctorNameField, new AbsoluteConstraints(380, 120, 120, -1));
    this.doctorPatronymicField.setFont(new Font("Tahoma", 0, 12));
    this.doctorPatronymicField.setName("DOCTOR_PATRONYMIC");
    this.page2Panel.add(this.doctorPatronymicField, new AbsoluteConstraints(580, 120, 120, -1));
    this.patronymicLabel.setFont(new Font("Tahoma", 0, 12));
    this.patronymicLabel.setText("Отчество");
    this.page2Panel.add(this.patronymicLabel, new AbsoluteConstraints(520, 120, 80, 20));
    this.period1Field.setFont(new Font("Tahoma", 0, 12));
    this.period1Field.setName("PERIOD_1");
    this.page2Panel.add(this.period1Field, new AbsoluteConstraints(860, 277, 100, -1));
    this.periodLabel1.setFont(new Font("Tahoma", 0, 12));
    this.periodLabel1.setText("Период времени");
    this.periodLabel1.setName("LBL_PERIOD_1");
    this.page2Panel.add(this.periodLabel1, new AbsoluteConstraints(860, 257, 110, 20));
    this.diagnosis1Button.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/pencil.png")));
    this.diagnosis1Button.setName("BTN_DIAGNOSIS_1");
    // Opens the picker for code and description, and only a confirmed choice enables saving. The
    // buttons for causes 2 to 4 repeat this with their own field and area.
    this.diagnosis1Button.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        if (DiagnosisHelper.chooseCodeAndDiagnosis(DeathCertificatePanel2.this.parentFrame, DeathCertificatePanel2.this.diagnosis1Field, DeathCertificatePanel2.this.diagnosis1Area)) {
          DeathCertificatePanel2.this.setSaveEnabled(true);
        }

      }
    });
    this.page2Panel.add(this.diagnosis1Button, new AbsoluteConstraints(171, 259, 22, 22));
    this.pathologicalLabel.setFont(new Font("Tahoma", 1, 12));
    this.pathologicalLabel.setText("б) патологическое состояние, которое привело к возникновению вышеуказанной причины");
    this.page2Panel.add(this.pathologicalLabel, new AbsoluteConstraints(20, 300, 610, 20));
    this.icd10Label1.setFont(new Font("Tahoma", 0, 12));
    this.icd10Label1.setText("Код по МКБ-10");
    this.page2Panel.add(this.icd10Label1, new AbsoluteConstraints(20, 260, 90, 20));
    this.primaryCauseLabel.setFont(new Font("Tahoma", 1, 12));
    this.primaryCauseLabel.setText("в) первоначальная причина смерти");
    this.page2Panel.add(this.primaryCauseLabel, new AbsoluteConstraints(20, 370, 550, 20));
    this.externalCauseLabel.setFont(new Font("Tahoma", 1, 12));
    this.externalCauseLabel.setText("г) внешняя причина при травмах и отравлениях");
    this.page2Panel.add(this.externalCauseLabel, new AbsoluteConstraints(20, 440, 550, 20));
    this.period2Field.setFont(new Font("Tahoma", 0, 12));
    this.period2Field.setName("PERIOD_2");
    this.page2Panel.add(this.period2Field, new AbsoluteConstraints(860, 347, 100, -1));
    this.periodLabel2.setFont(new Font("Tahoma", 0, 12));
    this.periodLabel2.setText("Период времени");
    this.periodLabel2.setName("LBL_PERIOD_2");
    this.page2Panel.add(this.periodLabel2, new AbsoluteConstraints(860, 327, 110, 20));
    this.diagnosis2Button.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/pencil.png")));
    this.diagnosis2Button.setName("BTN_DIAGNOSIS_2");
    this.diagnosis2Button.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        if (DiagnosisHelper.chooseCodeAndDiagnosis(DeathCertificatePanel2.this.parentFrame, DeathCertificatePanel2.this.diagnosis2Field, DeathCertificatePanel2.this.diagnosis2Area)) {
          DeathCertificatePanel2.this.setSaveEnabled(true);
        }

      }
    });
    this.page2Panel.add(this.diagnosis2Button, new AbsoluteConstraints(171, 329, 22, 22));
    this.icd10Label2.setFont(new Font("Tahoma", 0, 12));
    this.icd10Label2.setText("Код по МКБ-10");
    this.page2Panel.add(this.icd10Label2, new AbsoluteConstraints(20, 330, 90, 20));
    this.period3Field.setFont(new Font("Tahoma", 0, 12));
    this.period3Field.setName("PERIOD_3");
    this.page2Panel.add(this.period3Field, new AbsoluteConstraints(860, 417, 100, -1));
    this.periodLabel3.setFont(new Font("Tahoma", 0, 12));
    this.periodLabel3.setText("Период времени");
    this.periodLabel3.setName("LBL_PERIOD_3");
    this.page2Panel.add(this.periodLabel3, new AbsoluteConstraints(860, 397, 110, 20));
    this.diagnosis3Button.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/pencil.png")));
    this.diagnosis3Button.setName("BTN_DIAGNOSIS_3");
    this.diagnosis3Button.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        if (DiagnosisHelper.chooseCodeAndDiagnosis(DeathCertificatePanel2.this.parentFrame, DeathCertificatePanel2.this.diagnosis3Field, DeathCertificatePanel2.this.diagnosis3Area)) {
          DeathCertificatePanel2.this.setSaveEnabled(true);
        }

      }
    });
    this.page2Panel.add(this.diagnosis3Button, new AbsoluteConstraints(171, 399, 22, 22));
    this.icd10Label3.setFont(new Font("Tahoma", 0, 12));
    this.icd10Label3.setText("Код по МКБ-10");
    this.page2Panel.add(this.icd10Label3, new AbsoluteConstraints(20, 400, 90, 20));
    this.period4Field.setFont(new Font("Tahoma", 0, 12));
    this.period4Field.setName("PERIOD_4");
    this.page2Panel.add(this.period4Field, new AbsoluteConstraints(860, 487, 100, -1));
    this.periodLabel4.setFont(new Font("Tahoma", 0, 12));
    this.periodLabel4.setText("Период времени");
    this.periodLabel4.setName("LBL_PERIOD_4");
    this.page2Panel.add(this.periodLabel4, new AbsoluteConstraints(860, 467, 110, 20));
    this.diagnosis4Button.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/pencil.png")));
    this.diagnosis4Button.setName("BTN_DIAGNOSIS_4");
    this.diagnosis4Button.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        if (DiagnosisHelper.chooseCodeAndDiagnosis(DeathCertificatePanel2.this.parentFrame, DeathCertificatePanel2.this.diagnosis4Field, DeathCertificatePanel2.this.diagnosis4Area)) {
          DeathCertificatePanel2.this.setSaveEnabled(true);
        }

      }
    });
    this.page2Panel.add(this.diagnosis4Button, new AbsoluteConstraints(171, 469, 22, 22));
    this.icd10Label7.setFont(new Font("Tahoma", 0, 12));
    this.icd10Label7.setText("Код по МКБ-10");
    this.page2Panel.add(this.icd10Label7, new AbsoluteConstraints(20, 470, 90, 20));
    this.partIDiagnosisLabel.setFont(new Font("Tahoma", 1, 12));
    this.partIDiagnosisLabel.setText("I. а) болезнь или состояние, непосредственно приведшее к смерти");
    this.page2Panel.add(this.partIDiagnosisLabel, new AbsoluteConstraints(10, 230, 440, 20));
    this.diagnosis4Field.setText("sKodDTextFieldShort1");
    this.diagnosis4Field.setName("DIAGNOSIS_4");
    // Each of the four code fields has two hooks. Focus loss calls loadDiagnosis, which respects
    // EDIT_DIAGNOSIS. Every key release calls fillDiagnosisText, which overwrites the area without
    // condition.
    this.diagnosis4Field.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.diagnosis4FieldFocusLost(evt);
      }
    });
    this.diagnosis4Field.addKeyListener(new KeyAdapter() {
      public final void keyReleased(KeyEvent evt) {
        DeathCertificatePanel2.this.diagnosis4FieldKeyReleased(evt);
      }
    });
    this.page2Panel.add(this.diagnosis4Field, new AbsoluteConstraints(110, 470, 60, -1));
    this.diagnosis3Field.setName("DIAGNOSIS_3");
    this.diagnosis3Field.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.diagnosis3FieldFocusLost(evt);
      }
    });
    this.diagnosis3Field.addKeyListener(new KeyAdapter() {
      public final void keyReleased(KeyEvent evt) {
        DeathCertificatePanel2.this.diagnosis3FieldKeyReleased(evt);
      }
    });
    this.page2Panel.add(this.diagnosis3Field, new AbsoluteConstraints(110, 400, 60, -1));
    this.diagnosis1Field.setText("sKodDTextFieldShort4");
    this.diagnosis1Field.setName("DIAGNOSIS_1");
    this.diagnosis1Field.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.diagnosis1FieldFocusLost(evt);
      }
    });
    this.diagnosis1Field.addKeyListener(new KeyAdapter() {
      public final void keyReleased(KeyEvent evt) {
        DeathCertificatePanel2.this.diagnosis1FieldKeyReleased(evt);
      }
    });
    this.page2Panel.add(this.diagnosis1Field, new AbsoluteConstraints(110, 260, 60, -1));
    this.diagnosis2Field.setText("sKodDTextFieldShort5");
    this.diagnosis2Field.setMinimumSize(new Dimension(30, 20));
    this.diagnosis2Field.setName("DIAGNOSIS_2");
    this.diagnosis2Field.setPreferredSize(new Dimension(30, 20));
    this.diagnosis2Field.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.diagnosis2FieldFocusLost(evt);
      }
    });
    this.diagnosis2Field.addKeyListener(new KeyAdapter() {
      public final void keyReleased(KeyEvent evt) {
        DeathCertificatePanel2.this.diagnosis2FieldKeyReleased(evt);
      }
    });
    this.page2Panel.add(this.diagnosis2Field, new AbsoluteConstraints(110, 330, 60, -1));
    this.deathCauseSetLabel.setFont(new Font("Tahoma", 0, 12));
    this.deathCauseSetLabel.setText("17. Причины смерти установлены:");
    this.page2Panel.add(this.deathCauseSetLabel, new AbsoluteConstraints(10, 80, 220, 20));
    this.basisLabel.setFont(new Font("Tahoma", 0, 12));
    this.basisLabel.setText("На основании");
    this.page2Panel.add(this.basisLabel, new AbsoluteConstraints(10, 160, 100, 20));
    this.doctorSelectLink.setText("Выбрать");
    this.doctorSelectLink.setFont(new Font("Tahoma", 0, 12));
    this.page2Panel.add(this.doctorSelectLink, new AbsoluteConstraints(910, 120, 60, 20));
    // Descriptions wrap and scroll. setDiagnosisFieldsEditable sets their editability on each
    // setCertificate.
    this.diagnosis2Area.setColumns(20);
    this.diagnosis2Area.setFont(new Font("Segoe UI", 2, 12));
    this.diagnosis2Area.setLineWrap(true);
    this.diagnosis2Area.setRows(5);
    this.diagnosis2Area.setName("DIAGNOSIS_STRING_2");
    this.diagnosis2Scroll.setViewportView(this.diagnosis2Area);
    this.page2Panel.add(this.diagnosis2Scroll, new AbsoluteConstraints(200, 330, 650, 38));
    this.diagnosis3Area.setColumns(20);
    this.diagnosis3Area.setFont(new Font("Segoe UI", 2, 12));
    this.diagnosis3Area.setLineWrap(true);
    this.diagnosis3Area.setRows(5);
    this.diagnosis3Area.setName("DIAGNOSIS_STRING_3");
    this.diagnosis3Scroll.setViewportView(this.diagnosis3Area);
    this.page2Panel.add(this.diagnosis3Scroll, new AbsoluteConstraints(200, 400, 650, 38));
    this.diagnosis4Area.setColumns(20);
    this.diagnosis4Area.setFont(new Font("Segoe UI", 2, 12));
    this.diagnosis4Area.setLineWrap(true);
    this.diagnosis4Area.setRows(5);
    this.diagnosis4Area.setName("DIAGNOSIS_STRING_4");
    this.diagnosis4Scroll.setViewportView(this.diagnosis4Area);
    this.page2Panel.add(this.diagnosis4Scroll, new AbsoluteConstraints(200, 470, 650, 38));
    this.diagnosis1Area.setColumns(20);
    this.diagnosis1Area.setFont(new Font("Segoe UI", 2, 12));
    this.diagnosis1Area.setLineWrap(true);
    this.diagnosis1Area.setRows(5);
    this.diagnosis1Area.setName("DIAGNOSIS_STRING_1");
    this.diagnosis1Scroll.setViewportView(this.diagnosis1Area);
    this.page2Panel.add(this.diagnosis1Scroll, new AbsoluteConstraints(200, 260, 650, 38));
    this.tabbedPane.addTab("Страница 2", this.page2Panel);
    // Page 3 holds the other contributing conditions with three code fields, the road accident and
    // pregnancy items, and the people who filled in, head and checked the certificate.
    this.page3Panel.setLayout(new AbsoluteLayout());
    this.filledByLabel.setFont(new Font("Tahoma", 0, 12));
    this.filledByLabel.setText("22. Фамилия, имя, отчество медработника заполнившего свидетельство о смерти");
    this.page3Panel.add(this.filledByLabel, new AbsoluteConstraints(10, 290, 480, 30));
    this.headLabel.setFont(new Font("Tahoma", 0, 12));
    this.headLabel.setText("Руководитель медицинской организации");
    this.page3Panel.add(this.headLabel, new AbsoluteConstraints(10, 370, 290, 30));
    this.checkerLabel.setFont(new Font("Tahoma", 0, 12));
    this.checkerLabel.setText("23. Свидетельство проверено врачом, ответственным за правильность заполнения медицинских свидетельств");
    this.page3Panel.add(this.checkerLabel, new AbsoluteConstraints(10, 430, 650, 30));
    this.checkingDateField.setFont(new Font("Tahoma", 0, 12));
    this.checkingDateField.setMinimumSize(new Dimension(110, 21));
    this.checkingDateField.setName("CHECKING_DATE");
    this.checkingDateField.setPreferredSize(new Dimension(110, 21));
    this.page3Panel.add(this.checkingDateField, new AbsoluteConstraints(110, 500, 80, -1));
    this.checkingDateLabel.setFont(new Font("Tahoma", 0, 12));
    this.checkingDateLabel.setText("Дата проверки");
    this.page3Panel.add(this.checkingDateLabel, new AbsoluteConstraints(10, 500, 110, 20));
    this.checkingDateButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png")));
    this.checkingDateButton.setMinimumSize(new Dimension(25, 25));
    this.checkingDateButton.setName("BTN_CHECKING_DATE");
    this.checkingDateButton.setPreferredSize(new Dimension(25, 25));
    this.page3Panel.add(this.checkingDateButton, new AbsoluteConstraints(190, 500, -1, 21));
    this.fillerDoctorTypeCombo.setFont(new Font("Tahoma", 0, 12));
    // Same three items in the same order as doctorTypeCombo, so the index copied by the
    // same-doctor link selects the matching text.
    this.fillerDoctorTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"Врач", "Фельдшер", "Акушерка"}));
    this.fillerDoctorTypeCombo.setName("FILLER_DOCTOR_TYPE");
    this.page3Panel.add(this.fillerDoctorTypeCombo, new AbsoluteConstraints(10, 320, -1, -1));
    this.checkingDoctorField.setFont(new Font("Tahoma", 0, 12));
    this.checkingDoctorField.setName("CHECKING_DOCTOR");
    this.page3Panel.add(this.checkingDoctorField, new AbsoluteConstraints(10, 460, 610, -1));
    this.fillerDoctorField.setFont(new Font("Tahoma", 0, 12));
    this.fillerDoctorField.setName("FILLER_DOCTOR");
    this.page3Panel.add(this.fillerDoctorField, new AbsoluteConstraints(100, 320, 480, -1));
    this.headDoctorField.setFont(new Font("Tahoma", 0, 12));
    this.headDoctorField.setName("HEAD_DOCTOR");
    this.page3Panel.add(this.headDoctorField, new AbsoluteConstraints(10, 400, 610, -1));
    this.sameDoctorLink.setText("тот же кто установил причину смерти");
    this.sameDoctorLink.setFont(new Font("Tahoma", 0, 10));
    this.page3Panel.add(this.sameDoctorLink, new AbsoluteConstraints(500, 295, 210, 20));
    this.crashCombo.setFont(new Font("Tahoma", 0, 12));
    // The blank first entry here and in pregnantDeathCombo allows leaving the item unanswered.
    this.crashCombo.setModel(new DefaultComboBoxModel(new String[]{" ", "1. смерть наступила - в течение 30 суток", "2. из них в течение 7 суток"}));
    this.crashCombo.setName("CRASH");
    this.page3Panel.add(this.crashCombo, new AbsoluteConstraints(250, 220, 250, -1));
    this.crashLabel.setFont(new Font("Tahoma", 0, 12));
    this.crashLabel.setText("20. В случае смерти в результате ДТП");
    this.page3Panel.add(this.crashLabel, new AbsoluteConstraints(10, 220, 260, 20));
    this.pregnantDeathCombo.setFont(new Font("Tahoma", 0, 12));
    this.pregnantDeathCombo.setModel(new DefaultComboBoxModel(new String[]{" ", "1. беременной (независимо от срока и локализации)", "2. в процессе родов (аборта)", "3. в течение 42 дней после окончания беременности, родов (аборта)", "4. в течение 43-365 дней после окончания беременности, родов"}));
    this.pregnantDeathCombo.setName("PREGNANT_DEATH");
    this.page3Panel.add(this.pregnantDeathCombo, new AbsoluteConstraints(440, 250, 430, -1));
    this.pregnancyLabel.setFont(new Font("Tahoma", 0, 12));
    this.pregnancyLabel.setText("21. В случае смерти беременной (независимо от срока и локализации)");
    this.page3Panel.add(this.pregnancyLabel, new AbsoluteConstraints(10, 250, 470, 20));
    this.otherStatesLabel.setFont(new Font("Tahoma", 1, 12));
    this.otherStatesLabel.setText("<html>II. Прочие важные состояния, способствовавшие смерти, но не связанные с болезнью или патологическим состоянием, приведшим к ней, включая употребление алкоголя,  наркотических ср-в, психотропных и других токсических в-в, содержание их в крови, а также операции (название, дата) </html>");
    this.page3Panel.add(this.otherStatesLabel, new AbsoluteConstraints(10, 20, 950, 30));
    this.otherDiagnosisButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/pencil.png")));
    this.otherDiagnosisButton.setName("BTN_DIAGNOSIS_OTHER");
    this.otherDiagnosisButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
        // Unlike the page 2 buttons, this one picks only a code; the conditions area beside it is
        // not filled.
        if (DiagnosisHelper.chooseCode(DeathCertificatePanel2.this.parentFrame, DeathCertificatePanel2.this.otherDiagnosisField)) {
          DeathCertificatePanel2.this.setSaveEnabled(true);
        }

      }
    });
    this.page3Panel.add(this.otherDiagnosisButton, new AbsoluteConstraints(170, 60, 22, 22));
    this.icd10Label4.setFont(new Font("Tahoma", 0, 12));
    this.icd10Label4.setText("Код по МКБ-10");
    this.page3Panel.add(this.icd10Label4, new AbsoluteConstraints(20, 60, 90, 20));
    this.otherDiagnosisField.setText("sKodDTextFieldShort3");
    this.otherDiagnosisField.setName("DIAGNOSIS_OTHER");
    this.otherDiagnosisField.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.otherDiagnosisFieldFocusLost(evt);
      }
    });
    this.page3Panel.add(this.otherDiagnosisField, new AbsoluteConstraints(110, 60, 60, -1));
    this.otherConditionsArea.setColumns(20);
    this.otherConditionsArea.setFont(new Font("Tahoma", 0, 12));
    this.otherConditionsArea.setLineWrap(true);
    this.otherConditionsArea.setRows(5);
    this.otherConditionsArea.setName("CONDITION_OTHER");
    this.otherConditionsScroll.setViewportView(this.otherConditionsArea);
    this.page3Panel.add(this.otherConditionsScroll, new AbsoluteConstraints(200, 60, 650, 40));
    this.headDoctorLink.setText("Выбрать");
    this.headDoctorLink.setFont(new Font("Tahoma", 0, 12));
    this.page3Panel.add(this.headDoctorLink, new AbsoluteConstraints(640, 400, 60, 20));
    this.checkingDoctorLink.setText("Выбрать");
    this.checkingDoctorLink.setFont(new Font("Tahoma", 0, 12));
    this.page3Panel.add(this.checkingDoctorLink, new AbsoluteConstraints(640, 460, 60, 20));
    this.periodLabel5.setFont(new Font("Tahoma", 0, 12));
    this.periodLabel5.setText("Период времени");
    this.periodLabel5.setName("LBL_PERIOD_4");
    this.page3Panel.add(this.periodLabel5, new AbsoluteConstraints(860, 58, 110, 20));
    this.period5Field.setFont(new Font("Tahoma", 0, 12));
    this.period5Field.setName("PERIOD_5");
    this.page3Panel.add(this.period5Field, new AbsoluteConstraints(860, 78, 100, -1));
    this.otherDiagnosis2Button.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/pencil.png")));
    this.otherDiagnosis2Button.setName("BTN_DIAGNOSIS_OTHER");
    this.otherDiagnosis2Button.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
      }
    });
    this.page3Panel.add(this.otherDiagnosis2Button, new AbsoluteConstraints(170, 110, 22, 22));
    this.icd10Label5.setFont(new Font("Tahoma", 0, 12));
    this.icd10Label5.setText("Код по МКБ-10");
    this.page3Panel.add(this.icd10Label5, new AbsoluteConstraints(20, 110, 90, 20));
    this.diagnosis6Field.setText("sKodDTextFieldShort3");
    this.diagnosis6Field.setName("DIAGNOSIS_6");
    this.diagnosis6Field.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.otherDiagnosisFieldFocusLost(evt);
      }
    });
    this.page3Panel.add(this.diagnosis6Field, new AbsoluteConstraints(110, 110, 60, -1));
    this.diagnosis6Area.setColumns(20);
    this.diagnosis6Area.setFont(new Font("Tahoma", 0, 12));
    this.diagnosis6Area.setLineWrap(true);
    this.diagnosis6Area.setRows(5);
    this.diagnosis6Area.setName("DIAGNOSIS_STRING_6");
    this.diagnosis6Scroll.setViewportView(this.diagnosis6Area);
    this.page3Panel.add(this.diagnosis6Scroll, new AbsoluteConstraints(200, 110, 650, 40));
    this.periodLabel6.setFont(new Font("Tahoma", 0, 12));
    this.periodLabel6.setText("Период времени");
    this.periodLabel6.setName("LBL_PERIOD_4");
    this.page3Panel.add(this.periodLabel6, new AbsoluteConstraints(860, 110, 110, 20));
    this.period6Field.setFont(new Font("Tahoma", 0, 12));
    this.period6Field.setName("PERIOD_6");
    this.page3Panel.add(this.period6Field, new AbsoluteConstraints(860, 130, 100, -1));
    this.otherDiagnosis3Button.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/pencil.png")));
    this.otherDiagnosis3Button.setName("BTN_DIAGNOSIS_OTHER");
    this.otherDiagnosis3Button.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent evt) {
      }
    });
    this.page3Panel.add(this.otherDiagnosis3Button, new AbsoluteConstraints(170, 160, 22, 22));
    this.icd10Label6.setFont(new Font("Tahoma", 0, 12));
    this.icd10Label6.setText("Код по МКБ-10");
    this.page3Panel.add(this.icd10Label6, new AbsoluteConstraints(20, 160, 90, 20));
    this.diagnosis7Field.setText("sKodDTextFieldShort3");
    this.diagnosis7Field.setName("DIAGNOSIS_7");
    this.diagnosis7Field.addFocusListener(new FocusAdapter() {
      public final void focusLost(FocusEvent evt) {
        DeathCertificatePanel2.this.otherDiagnosisFieldFocusLost(evt);
      }
    });
    this.page3Panel.add(this.diagnosis7Field, new AbsoluteConstraints(110, 160, 60, -1));
    this.diagnosis7Area.setColumns(20);
    this.diagnosis7Area.setFont(new Font("Tahoma", 0, 12));
    this.diagnosis7Area.setLineWrap(true);
    this.diagnosis7Area.setRows(5);
    this.diagnosis7Area.setName("DIAGNOSIS_STRING_7");
    this.diagnosis7Scroll.setViewportView(this.diagnosis7Area);
    this.page3Panel.add(this.diagnosis7Scroll, new AbsoluteConstraints(200, 160, 650, 40));
    this.periodLabel7.setFont(new Font("Tahoma", 0, 12));
    this.periodLabel7.setText("Период времени");
    this.periodLabel7.setName("LBL_PERIOD_4");
    this.page3Panel.add(this.periodLabel7, new AbsoluteConstraints(860, 160, 110, 20));
    this.period7Field.setFont(new Font("Tahoma", 0, 12));
    this.period7Field.setName("PERIOD_7");
    this.page3Panel.add(this.period7Field, new AbsoluteConstraints(860, 180, 100, -1));
    this.tabbedPane.addTab("Страница 3", this.page3Panel);
    // The tab pane spans x 10 to 1000 and y 110 to 670. That fits inside the 1005 by 680 panel and
    // below the header rows at y 40 and 70.
    this.add(this.tabbedPane, new AbsoluteConstraints(10, 110, 990, 560));
    this.createDateButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png")));
    this.createDateButton.setMinimumSize(new Dimension(25, 25));
    this.createDateButton.setName("BTN_DATE_CREATE");
    this.createDateButton.setPreferredSize(new Dimension(25, 25));
    // The create date button is added last but sits in the header at x 480. That is just after the
    // create date field, which starts at 400 with width 80.
    this.add(this.createDateButton, new AbsoluteConstraints(480, 40, -1, 21));
  }

  private void insteadNameComboActionPerformed(ActionEvent evt) {
  }

  private void dateDeathFieldFocusLost(FocusEvent evt) {
  }

  /**
   * Opens the date chooser for the death date. Saving is then enabled unconditionally, whatever
   * the chooser did.
   */
  private void deathDateButtonActionPerformed(ActionEvent evt) {
    DeathCertificateUtils.chooseDate(this.parentFrame, this.deathDateField);
    this.setSaveEnabled(true);
  }

  private void deathCauseComboActionPerformed(ActionEvent evt) {
  }

  private void otherDiagnosisFieldFocusLost(FocusEvent evt) {
  }

  /**
   * The focus and key handlers only pass their position number; loadDiagnosis and
   * fillDiagnosisText build the component names from it.
   */
  private void diagnosis3FieldFocusLost(FocusEvent evt) {
    this.loadDiagnosis(3);
  }

  private void diagnosis4FieldFocusLost(FocusEvent evt) {
    this.loadDiagnosis(4);
  }

  private void diagnosis3FieldKeyReleased(KeyEvent evt) {
    this.fillDiagnosisText(3);
  }

  private void diagnosis4FieldKeyReleased(KeyEvent evt) {
    this.fillDiagnosisText(4);
  }

  private void diagnosis2FieldFocusLost(FocusEvent evt) {
    this.loadDiagnosis(2);
  }

  private void diagnosis1FieldFocusLost(FocusEvent evt) {
    this.loadDiagnosis(1);
  }

  private void diagnosis2FieldKeyReleased(KeyEvent evt) {
    this.fillDiagnosisText(2);
  }

  private void diagnosis1FieldKeyReleased(KeyEvent evt) {
    this.fillDiagnosisText(1);
  }

  private void establishedByComboActionPerformed(ActionEvent evt) {
  }

  /**
   * Refreshes the description area of one code field from its code. With EDIT_DIAGNOSIS off, the
   * area is always refilled. With it on, only an empty or blank area is filled, so hand-written
   * text survives leaving the code field. For example, number 2 looks up DIAGNOSIS_2 and
   * DIAGNOSIS_STRING_2.
   */
  private void loadDiagnosis(int number) {
    String index = Integer.toString(number);
    // The cast expects the named component to be a DiagnosisCodeField, which holds for DIAGNOSIS_1
    // to DIAGNOSIS_4 as built in initComponents.
    DiagnosisCodeField diagnosisField = (DiagnosisCodeField)this.componentsManager.getComponent("DIAGNOSIS_" + index);
    // The setting is read again on every focus loss rather than cached. A change takes effect here
    // at once, while the areas' editability changes only on the next setCertificate.
    boolean editDiagnosis = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"));
    if (!editDiagnosis || this.componentsManager.getTextArea("DIAGNOSIS_STRING_" + index).getText().trim().isEmpty()) {
      DiagnosisHelper.fillDiagnosis(diagnosisField, this.componentsManager.getTextArea("DIAGNOSIS_STRING_" + index));
    }

  }

  /**
   * Runs on every key release in a code field and replaces the area text with the lookup result.
   * It does not check EDIT_DIAGNOSIS, so typing in the code field discards edits made to its
   * description.
   */
  private void fillDiagnosisText(int number) {
    String index = Integer.toString(number);
    DiagnosisCodeField component = (DiagnosisCodeField)this.componentsManager.getComponent("DIAGNOSIS_" + index);
    String diagnosis = DiagnosisHelper.lookupDiagnosis(component);
    this.componentsManager.getTextArea("DIAGNOSIS_STRING_" + index).setText(diagnosis);
  }

  /**
   * Listener given to the manager and the date fields. Any notification, whatever its argument,
   * only enables saving.
   */
  final class FieldsListener implements InterformListener {
    private DeathCertificatePanel2 owner;

    FieldsListener() {
      // Captures the enclosing panel so action can reach it, the same instance as
      // DeathCertificatePanel2.this.
      this.owner = DeathCertificatePanel2.this;
    }

    public final void action(Object arg) {
      // The argument is ignored.
      this.owner.setSaveEnabled(true);
    }
  }

  /**
   * Handles clicks on the ten link labels. It opens the matching dialog or copies values, then
   * writes the result into the certificate and the form.
   */
  final class LinkListener implements InterformListener {
    private DeathCertificatePanel2 owner;

    LinkListener() {
      this.owner = DeathCertificatePanel2.this;
    }

    /**
     * Dispatches on the key passed to setListener in the constructor. An unknown key falls
     * through and does nothing.
     */
    public final void action(Object arg) {
      // A null argument would throw a NullPointerException here. The keys registered with
      // setListener are plain strings compared with equals.
      String link = arg.toString();
      // Each address branch follows the same steps. It opens a new dialog on the current address,
      // which may be null. Only if the dialog is confirmed does it replace the certificate's
      // address with the dialog's, refresh the label and enable saving.
      if (link.equals("LINK_BIRTH_ADRESS")) {
        AddressDialog2 addressDialog = new AddressDialog2(this.owner.parentFrame);
        addressDialog.editAddress(this.owner.certificate.getAdressBirth());
        if (addressDialog.confirmed) {
          this.owner.certificate.setAdressBirth(addressDialog.address);
          this.owner.birthPlaceLabel.setText(DeathCertificateUtils.getFullAddressHtml(this.owner.certificate.getAdressBirth()));
          this.owner.setSaveEnabled(true);
        }

      } else if (link.equals("LINK_ADRESS")) {
        AddressDialog2 addressDialog = new AddressDialog2(this.owner.parentFrame);
        addressDialog.editAddress(this.owner.certificate.getAdress());
        if (addressDialog.confirmed) {
          this.owner.certificate.setAdress(addressDialog.address);
          this.owner.registrationAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(this.owner.certificate.getAdress()));
          this.owner.setSaveEnabled(true);
        }

      } else if (link.equals("LINK_DEATH_PLACE")) {
        AddressDialog2 addressDialog = new AddressDialog2(this.owner.parentFrame);
        addressDialog.editAddress(this.owner.certificate.getAdressDeath());
        if (addressDialog.confirmed) {
          this.owner.certificate.setAdressDeath(addressDialog.address);
          this.owner.deathAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(this.owner.certificate.getAdressDeath()));
          this.owner.setSaveEnabled(true);
        }

      } else if (link.equals("LINK_MOTHER")) {
        // Mother data lives on the child record. If the certificate has no child, the confirmed
        // dialog's child is attached; otherwise the existing reference is kept and only the
        // summary is rebuilt.
        ChildDialog motherDialog = new ChildDialog(this.owner.parentFrame);
        motherDialog.editChild(this.owner.certificate.getChild());
        if (motherDialog.confirmed) {
          if (this.owner.certificate.getChild() == null) {
            this.owner.certificate.setChild(motherDialog.child);
          }

          this.owner.motherInfoLabel.setText(DeathCertificateUtils.getMotherHtml(this.owner.certificate));
          this.owner.setSaveEnabled(true);
        }

      } else if (link.equals("LINK_PATIENT")) {
        // The certificate itself is passed to the dialog and is not replaced afterwards. On
        // confirmation only the summary label is refreshed from it.
        DocumentEditDialog patientDialog = new DocumentEditDialog(this.owner.parentFrame);
        patientDialog.loadEntity(this.owner.certificate);
        if (patientDialog.confirmed) {
          this.owner.patientInfoLabel.setText(DeathCertificateUtils.getPatientShortHtml(this.owner.certificate));
          this.owner.setSaveEnabled(true);
        }

      } else if (link.equals("LINK_ANALOG")) {
        // Copies the registration address into the death address. Without a registration address
        // there is nothing to copy, and the click is ignored.
        if (this.owner.certificate.getAdress() == null) {
          return;
        }

        // A missing death address is created so the copy has a target.
        if (this.owner.certificate.getAdressDeath() == null) {
          this.owner.certificate.setAdressDeath(new Adress());
        }

        // Values are copied one by one into a separate object, so replacing the registration
        // address later does not change the death address. Only these nine properties are copied.
        this.owner.certificate.getAdressDeath().setCountry(this.owner.certificate.getAdress().getCountry());
        this.owner.certificate.getAdressDeath().setDistrict(this.owner.certificate.getAdress().getDistrict());
        this.owner.certificate.getAdressDeath().setFlat(this.owner.certificate.getAdress().getFlat());
        this.owner.certificate.getAdressDeath().setHouse(this.owner.certificate.getAdress().getHouse());
        this.owner.certificate.getAdressDeath().setRegion(this.owner.certificate.getAdress().getRegion());
        this.owner.certificate.getAdressDeath().setStreet(this.owner.certificate.getAdress().getStreet());
        this.owner.certificate.getAdressDeath().setTown(this.owner.certificate.getAdress().getTown());
        this.owner.certificate.getAdressDeath().setVillage(this.owner.certificate.getAdress().getVillage());
        this.owner.certificate.getAdressDeath().setAdressUnknown(this.owner.certificate.getAdress().getAdressUnknown());
        this.owner.deathAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(this.owner.certificate.getAdressDeath()));
        this.owner.setSaveEnabled(true);
      } else if (link.equals("LINK_DOCTOR_ANALOG")) {
        // Copies the doctor who established the causes into the filler fields, but only when a
        // surname is entered. The type index is copied only when a type is selected, meaning the
        // index is not -1.
        if (!this.owner.doctorSurnameField.getText().isEmpty()) {
          if (this.owner.doctorTypeCombo.getSelectedIndex() != -1) {
            this.owner.fillerDoctorTypeCombo.setSelectedIndex(this.owner.doctorTypeCombo.getSelectedIndex());
          }

          // joinFullName builds the single filler field from the three name parts.
          this.owner.fillerDoctorField.setText(DeathCertificateUtils.joinFullName(this.owner.doctorSurnameField.getText(), this.owner.doctorNameField.getText(), this.owner.doctorPatronymicField.getText()));
          this.owner.setSaveEnabled(true);
        }

      } else if (link.equals("LINK_DOCTOR")) {
        // Lists all doctors. A null selectedDoctor leaves every field untouched.
        DoctorDialog2 dialog = new DoctorDialog2(this.owner.parentFrame);
        dialog.showAllDoctors();
        Doctor doctor;
        if ((doctor = dialog.selectedDoctor) != null) {
          // doctorTypeCombo has three items, so a type of 3 or more leaves the current selection
          // unchanged. A type of 1, for example, selects the second item, Фельдшер.
          if (doctor.getDoctorType() < 3) {
            this.owner.doctorTypeCombo.setSelectedIndex(doctor.getDoctorType());
          }

          this.owner.doctorSurnameField.setText(doctor.getDoctorSurname());
          this.owner.doctorNameField.setText(doctor.getDoctorName());
          this.owner.doctorPatronymicField.setText(doctor.getDoctorPatronymic());
          this.owner.doctorPostField.setText(doctor.getPost());
          this.owner.setSaveEnabled(true);
        }

      } else if (link.equals("LINK_HEAD_DOCTOR")) {
        // The head doctor and the checking doctor both come from the head-doctor list and are
        // stored as a single full-name string.
        DoctorDialog2 dialog = new DoctorDialog2(this.owner.parentFrame);
        dialog.showHeadDoctors();
        Doctor doctor;
        if ((doctor = dialog.selectedDoctor) != null) {
          this.owner.headDoctorField.setText(DeathCertificateUtils.getDoctorFullName(doctor));
          this.owner.setSaveEnabled(true);
        }

      } else if (link.equals("LINK_CHECKING_DOCTOR")) {
        DoctorDialog2 dialog = new DoctorDialog2(this.owner.parentFrame);
        dialog.showHeadDoctors();
        Doctor doctor;
        if ((doctor = dialog.selectedDoctor) != null) {
          this.owner.checkingDoctorField.setText(DeathCertificateUtils.getDoctorFullName(doctor));
          this.owner.setSaveEnabled(true);
        }

      }
    }
  }
}
