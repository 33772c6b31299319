/*
 * Edits one death certificate inside the main window. loadCertificate fills the named Swing fields
 * from a Sertificat through ComponentsManager. While the user works, listeners keep the modified
 * flag and the dependent enabled states current. saveCertificate copies the fields back, checks
 * them with DeathCertificateChecker, persists the entity and reports to the observer. The
 * component names set in initComponents are the shared key between the fields, the entity,
 * FieldStash and the checker, so a name change must be made everywhere it is used.
 * updateFieldStates and updateAgeFields stash the values of fields they disable and restore them
 * when those fields come back. The print and epicrisis buttons both run validate, save and the alt
 * check, in that order, before building their output.
 */
package unnamed;

import jalridor.MKB3.DiagnosisMkb3;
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
import java.text.DateFormat;
import java.util.Date;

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
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.STimeTextField;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleTwo;

/**
 * Hidden until the caller shows it. certificate, modified and parentFrame are public, so the owner
 * can read the current record, ask whether it has unsaved changes and reuse the frame.
 */
public final class SideEditor extends JPanel {

    /**
     * Replaced by every loadCertificate. The link dialogs, the listeners and saveCertificate all
     * write into this one object, which saveCertificate then persists.
     */
    public Sertificat certificate;
    /**
     * Built over this panel once its components exist and carry names; every name-based fill,
     * lookup, stash and check goes through it.
     */
    private final ComponentsManager componentsManager;
    public final JFrame parentFrame;
    /**
     * Written only through setModified, which keeps the save button's enabled state in step with
     * it.
     */
    public boolean modified;
    private final InterformListener observer;
    private final JButton saveButton;
    /**
     * True from loading a new record until its first save. It decides whether the client id is
     * stamped, how the checker runs, and which event code is sent.
     */
    private boolean creating;
    /**
     * Keeps the values of fields that were cleared when their group was disabled, so those values
     * can come back when the group is enabled again.
     */
    private FieldStash fieldStash;
    private JButton checkingDateButton;
    private JButton dateCreateButton;
    private JButton deathDateButton;
    private JButton incidentDateButton;
    private JButton insteadDateGiveButton;
    private JButton epicrisisButton;
    private JButton witnessPrintButton;
    private JButton receiveDateButton;
    private JComboBox crashCombo;
    /**
     * Its items are set in the constructor, and updateFieldStates leaves only some of them
     * selectable, depending on establishedByCombo.
     */
    private DisabledItemComboBox deathCaseBase;
    private JComboBox deathCauseCombo;
    private JComboBox establishedByCombo;
    private JComboBox deathPlaceCombo;
    private JComboBox educationCombo;
    private JComboBox insteadNameCombo;
    private JComboBox jobCombo;
    private JComboBox maritalStatusCombo;
    private JComboBox pregnantDeathCombo;
    private JComboBox wornCombo;
    private JLabel receiverDocSeriesLabel;
    private JLabel deathDateLabel;
    private JLabel receiverDocNumberLabel;
    private JLabel pathologicalLabel;
    private JLabel diagnosisLabel;
    private JLabel receiverDocIssuedLabel;
    private JLabel receiveDateLabel;
    private JLabel checkingDateLabel;
    private JLabel icdCodeLabel;
    private JLabel primaryCauseLabel;
    private JLabel titleLabel;
    private JLabel sectionTwoLabel;
    private JLabel otherConditionsLabel;
    private JLabel inCaseOfDeathLabel;
    private JLabel causesEstablishedLabel;
    private JLabel seriesLabel;
    private JLabel causeDoctorLabel;
    private JLabel deathPlaceLabel;
    private JLabel basisLabel;
    private JLabel numberLabel;
    private JLabel receiverDocLabel;
    private JLabel sectionOneLabel;
    private JLabel receiverNameLabel;
    private JLabel fillerDoctorTitleLabel;
    private JLabel headDoctorTitleLabel;
    private JLabel deathOccurredLabel;
    private JLabel accidentLabel;
    private JLabel checkerNoteLabel;
    private JLabel causeALabel;
    private JLabel receiverSnilsLabel;
    private JLabel issueDateLabel;
    private JLabel deathTimeLabel;
    private JPanel causePanel;
    private JPanel deathPanel;
    private JPanel establishmentPanel;
    private JScrollPane otherConditionsScroll;
    private JScrollPane diagnosis6Scroll;
    private JScrollPane diagnosis7Scroll;
    private JSeparator separator1;
    private JSeparator separator2;
    private JSeparator separator3;
    private JSeparator separator4;
    private JSeparator separator5;
    private JLabel registrationAddressLabel;
    private JLabel birthPlaceLabel;
    private JLabel checkingDoctorLabel;
    private JLabel childInfoLabel;
    private JLabel birthOrderLabel;
    private JLabel daysLabel;
    private JLabel deathAddressLabel;
    private JTextArea diagnosis1Area;
    private JTextArea diagnosis2Area;
    private JTextArea diagnosis3Area;
    private JTextArea diagnosis4Area;
    private JLabel doctorLabel;
    private JLabel educationLabel;
    private JLabel fillerDoctorLabel;
    private JLabel headDoctorLabel;
    private JLabel deathCaseLabel;
    private JLabel incidentPlaceLabel;
    private JLabel incidentDateLabel;
    private JLabel incidentTimeLabel;
    private JLabel insteadDateGiveLabel;
    private JLabel insteadNumberLabel;
    private JLabel insteadSeriesLabel;
    private JLabel jobLabel;
    private JLabel maritalLabel;
    private JLabel monthsLabel;
    private JLabel motherInfoLabel;
    private JLabel motherNoteLabel;
    private JLabel patientInfoLabel;
    private JLabel period1Label;
    private JLabel externalCauseLabel;
    private JLabel birthWeightLabel;
    private JLabel ageNoteLabel;
    private LinkLabel registrationAddressLink;
    private LinkLabel sameAddressLink;
    private LinkLabel birthPlaceLink;
    private LinkLabel checkingDoctorLink;
    private LinkLabel deathPlaceLink;
    private LinkLabel doctorLink;
    private LinkLabel fillerDoctorLink;
    private LinkLabel headDoctorLink;
    private LinkLabel motherLink;
    private LinkLabel patientLink;
    private DiagnosisField diagnosisPanel1;
    private DiagnosisField diagnosisPanel2;
    private DiagnosisField diagnosisPanel3;
    private DiagnosisField diagnosisPanel4;
    private DiagnosisField otherDiagnosisPanel;
    private DiagnosisField diagnosisPanel6;
    private DiagnosisField diagnosisPanel7;
    private JScrollPane diagnosis1Scroll;
    private JScrollPane diagnosis2Scroll;
    private JScrollPane diagnosis3Scroll;
    private JScrollPane diagnosis4Scroll;
    private JTabbedPane tabbedPane;
    private JTextField birthWeightField;
    private SDataTextField checkingDateField;
    private JTextField birthCountField;
    private SDataTextField dateCreateField;
    /**
     * Not wired through commitDateField like the SDataTextField dates; its calendar button and its
     * focus listener also recompute the infant age fields.
     */
    private DateTextField deathDateField;
    private JTextField daysField;
    private JTextArea otherConditionsArea;
    private JTextArea diagnosis6Area;
    private JTextArea diagnosis7Area;
    private JTextField docNumberField;
    private JTextField docSeriesField;
    private JTextField incidentConditionField;
    private SDataTextField incidentDateField;
    private STimeTextField incidentTimeField;
    private SDataTextField insteadDateGiveField;
    private JTextField insteadNumberField;
    private JTextField insteadSeriesField;
    private JTextField monthesField;
    private JTextField period1Field;
    private JTextField period2Field;
    private JTextField period3Field;
    private JTextField period4Field;
    private JTextField period5Field;
    private JTextField period6Field;
    private JTextField period7Field;
    private SDataTextField receiveDateField;
    private JTextField receiverNameField;
    private JTextField receiverDocIssuedField;
    private JTextField receiverDocNumField;
    private JTextField receiverDocSeriesField;
    private JTextField receiverSnilsField;
    private STimeTextField deathTimeField;

    /**
     * Marks the panel modified on any change reported by the date fields and the fields registered
     * through fillListeners.
     */
    final class FieldChangeListener implements InterformListener {

        FieldChangeListener() {
            owner = SideEditor.this;
        }

        @Override
        public void action(Object argument) {
            // Any reported change marks the panel modified. Nothing compares the value with the
            // stored one, so typing a value back to its original still counts as a change.
            owner.setModified(true);
        }
        private SideEditor owner;
    }

    /**
     * Dispatches on the string codes registered in the constructor; an unknown code does nothing.
     * Most branches mark the panel modified themselves and return. LINK_ANALOG and
     * LINK_CHECKING_DOCTOR fall through to the setModified call at the end.
     */
    final class LinkListener implements InterformListener {

        LinkListener() {
            owner = SideEditor.this;
        }

        @Override
        public void action(Object argument) {
            DoctorDialog2 dialog;
            Doctor selectedDoctor;
            // The argument is the key the LinkLabel was given in the constructor, such as
            // LINK_PATIENT.
            String observerCode = argument.toString();
            if (observerCode.equals("LINK_BIRTH_ADRESS")) {
                AddressDialog2 adressDialog = new AddressDialog2(owner.parentFrame);
                // The dialog receives the current birth address, which is null for a record that
                // has none yet.
                adressDialog.editAddress(owner.certificate.getAdressBirth());
                // If the dialog is not confirmed, the certificate and the label are left
                // untouched. The other address links follow the same pattern.
                if (adressDialog.confirmed) {
                    owner.certificate.setAdressBirth(adressDialog.address);
                    owner.birthPlaceLabel.setText(DeathCertificateUtils.getFullAddressHtml(owner.certificate.getAdressBirth()));
                    owner.setModified(true);
                }
                return;
            } else if (observerCode.equals("LINK_ADRESS")) {
                AddressDialog2 adressDialog = new AddressDialog2(owner.parentFrame);
                // The registration address is the source LINK_ANALOG copies from; because
                // LINK_ANALOG copies values, editing it here leaves the death address as it was.
                adressDialog.editAddress(owner.certificate.getAdress());
                if (adressDialog.confirmed) {
                    owner.certificate.setAdress(adressDialog.address);
                    owner.registrationAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(owner.certificate.getAdress()));
                    owner.setModified(true);
                }
                return;
            } else if (observerCode.equals("LINK_DEATH_PLACE")) {
                AddressDialog2 adressDialog = new AddressDialog2(owner.parentFrame);
                // The death address is edited in place, including an address object that
                // LINK_ANALOG created.
                adressDialog.editAddress(owner.certificate.getAdressDeath());
                if (adressDialog.confirmed) {
                    owner.certificate.setAdressDeath(adressDialog.address);
                    owner.deathAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(owner.certificate.getAdressDeath()));
                    owner.setModified(true);
                }
                return;
            } else if (observerCode.equals("LINK_MOTHER")) {
                ChildDialog motherDialog = new ChildDialog(owner.parentFrame);
                motherDialog.editChild(owner.certificate.getChild());
                if (motherDialog.confirmed) {
                    // An existing child is not replaced. The dialog's child is assigned only when
                    // the certificate has none.
                    if (owner.certificate.getChild() == null) {
                        owner.certificate.setChild(motherDialog.child);
                    }
                    // The mother label is refreshed from the certificate, so it shows the child
                    // kept on the certificate even when the dialog's own child was not assigned.
                    owner.motherInfoLabel.setText(DeathCertificateUtils.getMotherHtml(owner.certificate));
                    owner.setModified(true);
                }
                return;
            } else if (observerCode.equals("LINK_PATIENT")) {
                DocumentEditDialog patientDialog = new DocumentEditDialog(owner.parentFrame);
                // The dialog is given the certificate itself. Age fields are refreshed because the
                // birth date may have changed.
                patientDialog.loadEntity(owner.certificate);
                if (patientDialog.confirmed) {
                    // The label is refreshed first, then the panel is marked modified, then the
                    // ages are recomputed: updateAgeFields reads the birth date string, which the
                    // dialog may have changed.
                    owner.patientInfoLabel.setText(DeathCertificateUtils.getPatientShortHtml(owner.certificate));
                    owner.setModified(true);
                    owner.updateAgeFields();
                }
                return;
            } else if (observerCode.equals("LINK_ANALOG")) {
                // Without a registration address there is nothing to copy, and the panel is not
                // marked modified.
                if (owner.certificate.getAdress() == null) {
                    return;
                }
                // Values are copied field by field into a separate object, so later edits to one
                // address do not change the other.
                if (owner.certificate.getAdressDeath() == null) {
                    owner.certificate.setAdressDeath(new Adress());
                }
                // Only these nine properties are copied; any other property of the death address
                // keeps its previous value.
                owner.certificate.getAdressDeath().setCountry(owner.certificate.getAdress().getCountry());
                owner.certificate.getAdressDeath().setDistrict(owner.certificate.getAdress().getDistrict());
                owner.certificate.getAdressDeath().setFlat(owner.certificate.getAdress().getFlat());
                owner.certificate.getAdressDeath().setHouse(owner.certificate.getAdress().getHouse());
                owner.certificate.getAdressDeath().setRegion(owner.certificate.getAdress().getRegion());
                owner.certificate.getAdressDeath().setStreet(owner.certificate.getAdress().getStreet());
                owner.certificate.getAdressDeath().setTown(owner.certificate.getAdress().getTown());
                owner.certificate.getAdressDeath().setVillage(owner.certificate.getAdress().getVillage());
                owner.certificate.getAdressDeath().setAdressUnknown(owner.certificate.getAdress().getAdressUnknown());
                // Unlike the other branches this one does not return, so the setModified call at
                // the end records the change.
                owner.deathAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(owner.certificate.getAdressDeath()));
            } else if (observerCode.equals("LINK_DOCTOR")) {
                dialog = new DoctorDialog2(owner.parentFrame);
                // Indices 0, 1, 3 and 4 offer medical doctors and index 2 offers other doctors.
                // With no selection, the user is asked to choose an item first.
                if (owner.establishedByCombo.getSelectedIndex() == 0 || owner.establishedByCombo.getSelectedIndex() == 1 || owner.establishedByCombo.getSelectedIndex() == 3 || owner.establishedByCombo.getSelectedIndex() == 4) {
                    dialog.showMedicalDoctors();
                } else if (owner.establishedByCombo.getSelectedIndex() == 2) {
                    dialog.showOtherDoctors();
                } else {
                    SOptionPane.msgbox(owner.parentFrame, "Сначала выберите пункт выпадающего списка 'Причины смерти установлены'");
                }
                selectedDoctor = dialog.selectedDoctor;
                if (selectedDoctor != null) {
                    // applyDoctor must come first, because updateFillerDoctor reads the doctor's
                    // name parts and type that applyDoctor has just written.
                    owner.applyDoctor(selectedDoctor);
                    owner.setModified(true);
                    owner.updateFillerDoctor();
                }
                return;
            } else if (observerCode.equals("LINK_FILLER_DOCTOR")) {
                dialog = new DoctorDialog2(owner.parentFrame);
                // The filler doctor may be any doctor, while the main doctor's list depends on
                // establishedByCombo.
                dialog.showAllDoctors();
                selectedDoctor = dialog.selectedDoctor;
                if (selectedDoctor != null) {
                    // The filler doctor is kept as one full-name string plus a type, while
                    // applyDoctor stores the main doctor's name parts separately.
                    owner.certificate.setFillerDoctor(DeathCertificateUtils.getDoctorFullName(selectedDoctor));
                    owner.certificate.setFillerDoctorType(selectedDoctor.getDoctorType());
                    owner.fillerDoctorLabel.setText(DeathCertificateUtils.getFillerDoctorHtml(owner.certificate));
                    owner.setModified(true);
                }
                return;
            } else if (observerCode.equals("LINK_HEAD_DOCTOR")) {
                dialog = new DoctorDialog2(owner.parentFrame);
                dialog.showHeadDoctors();
                selectedDoctor = dialog.selectedDoctor;
                if (selectedDoctor != null) {
                    // The head doctor is stored as a full name only; no type is kept.
                    owner.certificate.setHeadDoctor(DeathCertificateUtils.getDoctorFullName(selectedDoctor));
                    owner.headDoctorLabel.setText(DeathCertificateUtils.getHeadDoctorHtml(owner.certificate));
                    owner.setModified(true);
                }
                return;
            } else if (observerCode.equals("LINK_CHECKING_DOCTOR")) {
                dialog = new DoctorDialog2(owner.parentFrame);
                // The checking doctor is picked from the same list as the head doctor.
                dialog.showHeadDoctors();
                selectedDoctor = dialog.selectedDoctor;
                if (selectedDoctor == null) {
                    return;
                }
                // After a choice the branch falls through to setModified at the end; cancelling
                // returns above without marking anything.
                owner.certificate.setCheckingDoctor(DeathCertificateUtils.getDoctorFullName(selectedDoctor));
                owner.checkingDoctorLabel.setText(DeathCertificateUtils.getCheckingDoctorHtml(owner.certificate));
                // Today's date (DateFormat.MEDIUM) is filled in only when the checking date is
                // empty. An existing date is kept.
                if (owner.checkingDateField.getValue() == null || owner.checkingDateField.getValue().toString().isEmpty()) {
                    DateFormat df = DateFormat.getDateInstance(2);
                    owner.checkingDateField.setValue(df.format(new Date()));
                }
            } else {
                return;
            }
            owner.setModified(true);
        }
        private SideEditor owner;
    }

    /**
     * parent owns every dialog opened from this panel. btnSave is enabled exactly while the panel
     * is modified. observer receives 1206 or 1205 after each save. The panel starts hidden.
     */
    public SideEditor(JFrame parent, JButton btnSave, InterformListener observer) {
        // Must run first: everything below uses the components it creates and names.
        initComponents();
        // The arguments are stored after initComponents. The listeners built there read
        // parentFrame and saveButton only when an event fires, and by then both are set.
        this.observer = observer;
        saveButton = btnSave;
        // The panel starts hidden, whatever record is loaded, until its owner makes it visible.
        setVisible(false);
        parentFrame = parent;
        // Created only after the components exist and carry their names, because the wiring and
        // lookups below go through those names.
        componentsManager = new ComponentsManager(this);
        // One listener serves all ten links and tells them apart by the key each link was given.
        LinkListener linkObserver = new LinkListener();
        patientLink.setListener(linkObserver, "LINK_PATIENT");
        registrationAddressLink.setListener(linkObserver, "LINK_ADRESS");
        deathPlaceLink.setListener(linkObserver, "LINK_DEATH_PLACE");
        motherLink.setListener(linkObserver, "LINK_MOTHER");
        sameAddressLink.setListener(linkObserver, "LINK_ANALOG");
        doctorLink.setListener(linkObserver, "LINK_DOCTOR");
        fillerDoctorLink.setListener(linkObserver, "LINK_FILLER_DOCTOR");
        headDoctorLink.setListener(linkObserver, "LINK_HEAD_DOCTOR");
        checkingDoctorLink.setListener(linkObserver, "LINK_CHECKING_DOCTOR");
        birthPlaceLink.setListener(linkObserver, "LINK_BIRTH_ADRESS");
        // One listener instance is shared by the five date fields and every field that
        // fillListeners registers.
        FieldChangeListener fieldsListener = new FieldChangeListener();
        // Each date field is paired with its calendar button by name. The names must match the
        // setName calls in initComponents.
        componentsManager.commitDateField(parent, "DATE_CREATE", "BTN_DATE_CREATE", fieldsListener);
        componentsManager.commitDateField(parent, "INSTEAD_DATE_GIVE", "BTN_INSTEAD_DATE_GIVE", fieldsListener);
        componentsManager.commitDateField(parent, "INCIDENT_DATE", "BTN_INCIDENT_DATE", fieldsListener);
        componentsManager.commitDateField(parent, "RECIEVE_DATE", "BTN_RECIEVE_DATE", fieldsListener);
        componentsManager.commitDateField(parent, "CHECKING_DATE", "BTN_CHECKING_DATE", fieldsListener);
        // Registers the shared listener on the named fields, so editing any of them enables the
        // save button.
        componentsManager.fillListeners(fieldsListener);
        ((AbstractDocument) docNumberField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument) docSeriesField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument) insteadSeriesField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument) insteadNumberField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument) birthWeightField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument) monthesField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument) daysField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument) birthCountField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        // Only diagnosis areas 1–4 wrap at word boundaries.
        diagnosis1Area.setWrapStyleWord(true);
        diagnosis2Area.setWrapStyleWord(true);
        diagnosis3Area.setWrapStyleWord(true);
        diagnosis4Area.setWrapStyleWord(true);
        // Runs after parentFrame is assigned above, since init receives the frame.
        initDiagnosisPanel(diagnosisPanel1, diagnosis1Area, Boolean.FALSE);
        initDiagnosisPanel(diagnosisPanel2, diagnosis2Area, Boolean.FALSE);
        initDiagnosisPanel(diagnosisPanel3, diagnosis3Area, Boolean.FALSE);
        initDiagnosisPanel(diagnosisPanel4, diagnosis4Area, Boolean.TRUE);
        initDiagnosisPanel(otherDiagnosisPanel, otherConditionsArea, Boolean.FALSE);
        initDiagnosisPanel(diagnosisPanel6, diagnosis6Area, Boolean.FALSE);
        initDiagnosisPanel(diagnosisPanel7, diagnosis7Area, Boolean.FALSE);
        // The order of these items is what the disableExcept indices in updateFieldStates refer
        // to.
        deathCaseBase.setItems(new String[]{
            "1. осмотра трупа",
            "2. записей в медицинской документации",
            "3. предшествующего наблюдения за больным(ой)",
            "4. вскрытия"
        });
    }

    /**
     * Only under DOCTOR_ON_TWO does the filler doctor mirror the main doctor's full name and type.
     * Without a main doctor name, both filler values are cleared. With the setting off, nothing
     * happens.
     */
    private void updateFillerDoctor() {
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("DOCTOR_ON_TWO", "FALSE"))) {
            // The main doctor counts as absent when the first name is empty, whatever the surname
            // holds.
            if (certificate.getDoctorName() == null || certificate.getDoctorName().isEmpty()) {
                certificate.setFillerDoctor(null);
                certificate.setFillerDoctorType(null);
            } else {
                certificate.setFillerDoctor(DeathCertificateUtils.joinFullName(certificate.getDoctorSurname(), certificate.getDoctorName(), certificate.getDoctorPatronymic()));
                certificate.setFillerDoctorType(certificate.getDoctorType());
            }
            // The label is refreshed in both branches, so a cleared filler doctor disappears from
            // the form at once.
            fillerDoctorLabel.setText(DeathCertificateUtils.getFillerDoctorHtml(certificate));
        }
    }

    /**
     * A null doctor clears all five doctor values. The label is refreshed in both cases.
     */
    private void applyDoctor(Doctor doctor) {
        if (doctor == null) {
            certificate.setDoctorType(null);
            certificate.setDoctorSurname(null);
            certificate.setDoctorName(null);
            certificate.setDoctorPatronymic(null);
            certificate.setDoctorPost(null);
        } else {
            certificate.setDoctorType(doctor.getDoctorType());
            certificate.setDoctorSurname(doctor.getDoctorSurname());
            certificate.setDoctorName(doctor.getDoctorName());
            certificate.setDoctorPatronymic(doctor.getDoctorPatronymic());
            certificate.setDoctorPost(doctor.getPost());
        }
        doctorLabel.setText(DeathCertificateUtils.getDoctorHtml(certificate));
    }

    /**
     * Resets the panel for one certificate. A new record gets a fresh Sertificat and today's
     * creation date. An existing record keeps its own data, and its series and number are locked.
     * A new FieldStash is made on every load, so values stashed for an earlier certificate can
     * never be restored into this one.
     */
    public final void loadCertificate(Sertificat sertificat, boolean newRecord) {
        // Each load starts on the first tab, the deceased's data, whatever tab the previous record
        // was left on.
        tabbedPane.setSelectedIndex(0);
        // Under DOCTOR_ON_TWO the filler doctor is derived from the main doctor by
        // updateFillerDoctor, so choosing one by hand is disabled.
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("DOCTOR_ON_TWO", "FALSE"))) {
            // When the setting is on, the filler link stays disabled for the whole record, and
            // because LinkLabel drops clicks while disabled, LinkListener never receives
            // LINK_FILLER_DOCTOR.
            fillerDoctorLink.setEnabled(false);
        } else {
            fillerDoctorLink.setEnabled(true);
        }
        fieldStash = new FieldStash();
        if (newRecord) {
            // For a new record the sertificat argument is not used here; the form is built on a
            // fresh entity.
            certificate = new Sertificat();
            // Every record created here is flagged with setSertificat352(TRUE).
            certificate.setSertificat352(Boolean.TRUE);
            // Filling from the empty entity clears whatever the previous record left in the fields
            // and labels.
            fillFieldsFromCertificate();
            // Written after filling, so the creation date shows today rather than the empty
            // entity's value.
            dateCreateField.setValue(DeathCertificateUtils.getCurrentDateString());
            // With AUTO_SERIES the series and number are generated and read-only. Otherwise they
            // are typed by hand.
            if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_SERIES", "FALSE"))) {
                docSeriesField.setEditable(false);
                docNumberField.setEditable(false);
                // The generated pair is only proposed here. isCertificateValid may draw a new pair
                // later if another certificate already uses this one.
                ToupleTwo<String, String> tt = DeathCertificateUtils.getNextSeriesNumber();
                docSeriesField.setText(tt.first);
                docNumberField.setText(tt.second);
            } else {
                docSeriesField.setEditable(true);
                docNumberField.setEditable(true);
            }
            // The flag is cleared after filling because filling can auto-apply the doctor, and
            // that marks the panel modified.
            setModified(false);
            // creating is set after setModified, so a new record starts unmodified and stays in
            // creating mode until its first save.
            creating = true;
        } else {
            certificate = sertificat;
            // The series and number of an existing certificate are never editable, whatever the
            // settings.
            docSeriesField.setEditable(false);
            docNumberField.setEditable(false);
            // The fields are made read-only before filling, so the stored series and number are
            // shown but cannot be changed.
            fillFieldsFromCertificate();
            setModified(false);
            creating = false;
        }
        // Captured after the fields are filled, so these infant values are the baseline that
        // updateAgeFields later restores or stashes.
        fieldStash.saveValues(componentsManager, sertificat, "MONTHES", "DAYS", "COUNT_BIRTH", "BIRTH_WEIGHT", "WORN");
    }

    /**
     * Pushes the certificate into every field and label. It then applies the auto-fill settings
     * and the enabled states that depend on the loaded values.
     */
    private void fillFieldsFromCertificate() {
        // Fills the components whose names match the certificate's properties; the nested child
        // entity is filled separately below.
        componentsManager.fillFieldsFromEntity(certificate);
        // Without a child entity nothing here refills the infant fields, so they are reset
        // instead. wornCombo index 0 is its blank item.
        if (certificate.getChild() != null) {
            // The child entity fills the infant fields named MONTHES, DAYS, COUNT_BIRTH,
            // BIRTH_WEIGHT and WORN.
            componentsManager.fillFieldsFromEntity(certificate.getChild());
            // The birth address is shown only for a record with a child; without one, the label is
            // emptied in the else branch.
            birthPlaceLabel.setText(DeathCertificateUtils.getFullAddressHtml(certificate.getAdressBirth()));
        } else {
            monthesField.setText("");
            daysField.setText("");
            birthCountField.setText("");
            birthWeightField.setText("");
            wornCombo.setSelectedIndex(0);
            birthPlaceLabel.setText("");
        }
        registrationAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(certificate.getAdress()));
        deathAddressLabel.setText(DeathCertificateUtils.getFullAddressHtml(certificate.getAdressDeath()));
        motherInfoLabel.setText(DeathCertificateUtils.getMotherHtml(certificate));
        patientInfoLabel.setText(DeathCertificateUtils.getPatientShortHtml(certificate));
        setDiagnosisFromCode(certificate.getDiagnosis1(), certificate.getDiagnosisString1(), diagnosisPanel1, diagnosis1Area);
        setDiagnosisFromCode(certificate.getDiagnosis2(), certificate.getDiagnosisString2(), diagnosisPanel2, diagnosis2Area);
        setDiagnosisFromCode(certificate.getDiagnosis3(), certificate.getDiagnosisString3(), diagnosisPanel3, diagnosis3Area);
        setDiagnosisFromCode(certificate.getDiagnosis4(), certificate.getDiagnosisString4(), diagnosisPanel4, diagnosis4Area);
        setDiagnosisFromCode(certificate.getDiagnosisOther(), certificate.getConditionOther(), otherDiagnosisPanel, otherConditionsArea);
        setDiagnosisFromCode(certificate.getDiagnosis6(), certificate.getDiagnosisString6(), diagnosisPanel6, diagnosis6Area);
        setDiagnosisFromCode(certificate.getDiagnosis7(), certificate.getDiagnosisString7(), diagnosisPanel7, diagnosis7Area);
        deathDateField.setText(DeathCertificateUtils.nullIfPlaceholder(certificate.getDateDeathString()));
        // The four doctor labels are refreshed from the entity; applyDoctor below may refresh the
        // main label again.
        doctorLabel.setText(DeathCertificateUtils.getDoctorHtml(certificate));
        fillerDoctorLabel.setText(DeathCertificateUtils.getFillerDoctorHtml(certificate));
        headDoctorLabel.setText(DeathCertificateUtils.getHeadDoctorHtml(certificate));
        checkingDoctorLabel.setText(DeathCertificateUtils.getCheckingDoctorHtml(certificate));

        CurrentClient current;
        // The logged-in client becomes the doctor only when no doctor surname is set and the
        // client is not an admin.
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_DOCTOR", "FALSE"))) {
            if (certificate.getDoctorSurname() == null || certificate.getDoctorSurname().isEmpty()) {
                if (!(current = CurrentClient.getInstance()).isAdmin()) {
                    // The logged-in client is itself a Doctor, so its name parts, type and post
                    // become the certificate's doctor.
                    applyDoctor(current.getClient());
                    setModified(true);
                    // Under DOCTOR_ON_TWO the filler doctor then mirrors the client just applied.
                    updateFillerDoctor();
                }
            }
        }
        // The receive date is set to today only when it is empty, using DateFormat.MEDIUM (2) in
        // the default locale.
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_DATE_RECIEVE", "FALSE"))) {
            // The field is read by name, so the value just filled from the entity decides whether
            // today's date is written.
            if (componentsManager.getTextFromComponent("RECIEVE_DATE").isEmpty()) {
                DateFormat df = DateFormat.getDateInstance(2);
                receiveDateField.setValue(df.format(new Date()));
            }
        }
        // These run last because they read the death date, the patient's birth date, the combo
        // selections and the diagnoses filled above.
        checkAgeLimit();
        updateFieldStates();
    }

    /**
     * Returns "" when every check passes. Otherwise it colours the offending fields and returns
     * the checker's description. Series and number are trimmed first so stray spaces are not
     * reported.
     */
    public final String getWrongFieldsMessage() {
        trimFields();
        DeathCertificateChecker checker;
        if ((checker = new DeathCertificateChecker(componentsManager, creating)).isWrongFields()) {
            checker.setWarningColorFields(this);
            return checker.getWrongString();
        }
        return "";
    }

    /**
     * Unlike getWrongFieldsMessage, this does not colour fields. Under AUTO_SERIES it may replace
     * the series and number as a side effect.
     */
    public final boolean isCertificateValid() {
        // Trimmed first so the duplicate search below compares the series and number without stray
        // spaces.
        trimFields();
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_SERIES", "FALSE"))) {
            // Under AUTO_SERIES the proposed series and number may already belong to another
            // certificate, so the next pair is drawn until none matches. The loop also stops once
            // isSeriesNumberOk() returns false. In that case the fields keep the last pair drawn,
            // and the checker below decides validity.
            while (DeathCertificateDao.findOtherSertificatByDocNumber(certificate, docSeriesField.getText(), docNumberField.getText()) != null && DeathCertificateUtils.isSeriesNumberOk()) {
                ToupleTwo<String, String> tt = DeathCertificateUtils.getNextSeriesNumber();
                docSeriesField.setText(tt.first);
                docNumberField.setText(tt.second);
            }
        }
        DeathCertificateChecker checker;
        // The checker is built after the loop, so it checks the pair that ended up in the fields.
        if ((checker = new DeathCertificateChecker(componentsManager, creating)).isWrongFields()) {
            return false;
        }
        return true;
    }

    /**
     * Decides whether printing may proceed. All colours are reset first, so fields corrected since
     * the last run lose their warning colour.
     */
    private boolean validateAltFields() {
        trimFields();
        // Очищаем цвета полей
        DeathCertificateChecker.setNormColorForAll(this);
        // checkCertificate runs on the entity. The print buttons have saved it from the form just
        // before, so it reflects the current fields.
        DeathCertificateChecker checker = new DeathCertificateChecker(componentsManager, creating);
        checker.checkCertificate(certificate);
        if (checker.isWrongAltFields()) {
            checker.setWarningColorFields(this);
            // The checker's description is placed inside the fixed message shown to the user.
            SOptionPane.msgbox(parentFrame, new StringBuilder("\u041f\u0435\u0447\u0430\u0442\u044c \u043d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u0430, \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u043e \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e \u043d\u0435\u0432\u0435\u0440\u043d\u043e: ").append(checker.getWrongString()).append(". \u0414\u043b\u044f \u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e\u0441\u0442\u0438 \u043f\u0435\u0447\u0430\u0442\u0438 \u0438\u0441\u043f\u0440\u0430\u0432\u044c\u0442\u0435 \u043e\u0448\u0438\u0431\u043a\u0438.").toString());
            return false;
        }
        return true;
    }

    /**
     * Only the series and number are trimmed here. Both are also trimmed on focus loss.
     */
    private void trimFields() {
        docNumberField.setText(docNumberField.getText().trim());
        docSeriesField.setText(docSeriesField.getText().trim());
    }

    /**
     * Copies the form into the certificate, derives the dependent values, sets the status,
     * persists the certificate and notifies the observer. The order of these steps matters as
     * noted.
     */
    public final void saveCertificate() {
        // Normalising must come before fillEntityFromFields so the entity receives the normalised
        // text.
        DeathCertificateUtils.normalizeAllFields(componentsManager);
        componentsManager.fillEntityFromFields(certificate);
        // Splits the document number string into a prefix and a number. This must follow
        // fillEntityFromFields; placed above it, the previously stored number would be parsed.
        SerialCode parser = new SerialCode(certificate.getDocNomString());
        // The prefix and the number are stored next to the full string, which keeps the text as
        // typed.
        certificate.setDocNomStringPart(parser.prefix);
        certificate.setDocNom(parser.number);
        // The raw death date text and its parsed Date both come from the same field text, so they
        // are stored together.
        certificate.setDateDeathString(deathDateField.getText());
        certificate.setDateDeath(DeathCertificateUtils.parseDate(deathDateField.getText()));
        // The birth date is parsed from the entity's stored string, so getDateBirth follows that
        // string at every save.
        certificate.setDateBirth(DeathCertificateUtils.parseDate(certificate.getDateBirthString()));
        // Nested address and child entities are refreshed only when they already exist; saving
        // never creates them.
        if (certificate.getAdressBirth() != null) {
            componentsManager.fillEntityFromFields(certificate.getAdressBirth());
        }
        if (certificate.getAdress() != null) {
            componentsManager.fillEntityFromFields(certificate.getAdress());
        }
        if (certificate.getAdressDeath() != null) {
            componentsManager.fillEntityFromFields(certificate.getAdressDeath());
        }
        if (certificate.getChild() != null) {
            componentsManager.fillEntityFromFields(certificate.getChild());
        }
        CurrentClient current = CurrentClient.getInstance();
        // The client id is stamped only while creating. creating is cleared at the end of this
        // method, so later saves of the same record keep the first owner.
        if (creating) {
            // The owner is the client logged in at the first save, not whoever opens the record
            // later.
            certificate.setClientId(current.getClient().getClientId());
        }
        // These setters run after fillEntityFromFields, so the panels' codes and texts replace
        // anything it copied under the same property names.
        certificate.setDiagnosis1(diagnosisPanel1.getDiagnosisCode());
        certificate.setDiagnosisString1(diagnosisPanel1.getDiagnosisText());
        certificate.setDiagnosis2(diagnosisPanel2.getDiagnosisCode());
        certificate.setDiagnosisString2(diagnosisPanel2.getDiagnosisText());
        certificate.setDiagnosis3(diagnosisPanel3.getDiagnosisCode());
        certificate.setDiagnosisString3(diagnosisPanel3.getDiagnosisText());
        certificate.setDiagnosis4(diagnosisPanel4.getDiagnosisCode());
        certificate.setDiagnosisString4(diagnosisPanel4.getDiagnosisText());
        certificate.setDiagnosisOther(otherDiagnosisPanel.getDiagnosisCode());
        certificate.setConditionOther(otherDiagnosisPanel.getDiagnosisText());
        certificate.setDiagnosis6(diagnosisPanel6.getDiagnosisCode());
        certificate.setDiagnosisString6(diagnosisPanel6.getDiagnosisText());
        certificate.setDiagnosis7(diagnosisPanel7.getDiagnosisCode());
        certificate.setDiagnosisString7(diagnosisPanel7.getDiagnosisText());
        // The check runs on the entity as filled from the named fields and the seven diagnosis
        // setters above.
        DeathCertificateChecker checker = new DeathCertificateChecker(componentsManager, creating);
        // The checker sees the form and the entity as they stand after every value above has been
        // copied.
        checker.checkCertificate(certificate);
        // Status rule: wrong alt fields give 3201. Otherwise, no wrong fields give 3202. When only
        // the main checks fail, the status keeps whatever value the entity already had.
        if (checker.isWrongAltFields()) {
            certificate.setStatus(3201);
        } else if (!checker.isWrongFields()) {
            certificate.setStatus(3202);
        }
        // The final code is derived from the seven codes just set, so this line must stay after
        // all of those setters.
        certificate.setDiagnosisFinal(DeathCertificateUtils.getLastDiagnosisCode(certificate));
        // Age in years is recomputed only when both dates are non-null. Otherwise the stored age
        // stays as it was.
        if (certificate.getDateBirth() != null && certificate.getDateDeath() != null) {
            // ProportionalReport shows this stored age in its AGE column.
            certificate.setAge(DeathCertificateUtils.getAgeInYears(certificate.getDateBirth(), certificate.getDateDeath()));
        }
        // The modified flag is cleared only after this call returns. If the save throws, the panel
        // stays modified and the save button stays enabled.
        DeathCertificateDao.saveSertificatCascade(certificate);
        setModified(false);
        // 1206 reports the first save of a new record and 1205 any update. Because creating is
        // reset right after, saving the same record twice sends 1206 and then 1205.
        if (creating) {
            // This panel only sends the codes; what 1206 and 1205 lead to is up to the observer.
            observer.action(1206);
        } else {
            observer.action(1205);
        }
        creating = false;
    }

    /**
     * The save button's enabled state always mirrors this flag.
     */
    public final void setModified(boolean val) {
        modified = val;
        saveButton.setEnabled(val);
    }

    /**
     * Recomputes which dependent groups are active from the three combos and the diagnosis panels.
     * Each group follows one pattern: when it turns off, its values are stashed and then cleared;
     * when it turns on, it is enabled and then restored from the stash. It runs at load, on every
     * change of insteadNameCombo, deathCauseCombo and establishedByCombo, on every diagnosis panel
     * change, and from the other-conditions area.
     */
    private void updateFieldStates() {
        // No selection (-1) and indices 0 and 1 disable the replacement series, number and date.
        // Indices 2 and 3, the two "взамен" items, enable them and restore what was stashed. The
        // order of the insteadNameCombo items is what these indices refer to.
        if (insteadNameCombo.getSelectedIndex() == -1 || insteadNameCombo.getSelectedIndex() == 0 || insteadNameCombo.getSelectedIndex() == 1) {
            // The stash must come before the clear. Reversed, it would stash empty values, and the
            // user's input would be lost when the fields are enabled again.
            fieldStash.saveLabelValues(componentsManager, "INSTEAD_SER_STRING", "INSTEAD_NOM_STRING", "INSTEAD_DATE_GIVE");
            FieldStash.clearValues(componentsManager, "INSTEAD_SER_STRING", "INSTEAD_NOM_STRING", "INSTEAD_DATE_GIVE");
            setInsteadEnabled(false);
        } else {
            setInsteadEnabled(true);
            fieldStash.restoreValues(componentsManager, "INSTEAD_SER_STRING", "INSTEAD_NOM_STRING", "INSTEAD_DATE_GIVE");
        }
        // The incident date, time and conditions stay off while no cause is selected (-1) or the
        // first cause is selected. Any other cause turns them on.
        if (deathCauseCombo.getSelectedIndex() <= 0) {
            // Index 0 is "1. от заболевания", so a death from disease has no incident data.
            // Choosing, for example, "4. убийства" later brings the stashed incident values back.
            fieldStash.saveLabelValues(componentsManager, "INCIDENT_DATE", "INCIDENT_TIME", "INCIDENT_CONDITION");
            FieldStash.clearValues(componentsManager, "INCIDENT_DATE", "INCIDENT_TIME", "INCIDENT_CONDITION");
            setIncidentEnabled(false);
        } else {
            setIncidentEnabled(true);
            fieldStash.restoreValues(componentsManager, "INCIDENT_DATE", "INCIDENT_TIME", "INCIDENT_CONDITION");
        }
        // Items of deathCaseBase left enabled, by establishedByCombo index: 3 or 4 keep item 3
        // only; 0 keeps items 0 and 1; 1 keeps item 2; 2 keeps items 1 and 2; no selection enables
        // all. Reordering either combo's items breaks this mapping.
        if (establishedByCombo.getSelectedIndex() == 3 || establishedByCombo.getSelectedIndex() == 4) {
            // With index 3 or 4 the only selectable basis is item 3, "4. вскрытия".
            deathCaseBase.disableExcept(3);
        } else if (establishedByCombo.getSelectedIndex() == 0) {
            // With index 0, "1. осмотра трупа" and "2. записей в медицинской документации" stay
            // selectable.
            deathCaseBase.disableExcept(0, 1);
        } else if (establishedByCombo.getSelectedIndex() == 1) {
            deathCaseBase.disableExcept(2);
        } else if (establishedByCombo.getSelectedIndex() == 2) {
            deathCaseBase.disableExcept(1, 2);
        } else {
            // With no selection, every basis stays selectable.
            deathCaseBase.enableAll(true);
        }
        // This tests == 0, unlike the incident block above. With no selection (-1), line 4 stays
        // enabled while the incident fields are off.
        if (deathCauseCombo.getSelectedIndex() == 0) {
            // For a death from disease the external cause line is emptied. Its code, text and
            // period are stashed together, so all three come back as a set.
            fieldStash.saveLabelValues(componentsManager, "PANEL_DIAGNOSIS_4", "DIAGNOSIS_STRING_4", "PERIOD_4");
            FieldStash.clearValues(componentsManager, "PANEL_DIAGNOSIS_4", "DIAGNOSIS_STRING_4", "PERIOD_4");
            setDiagnosis4Enabled(false);
        } else {
            setDiagnosis4Enabled(true);
            fieldStash.restoreValues(componentsManager, "PANEL_DIAGNOSIS_4", "DIAGNOSIS_STRING_4", "PERIOD_4");
        }
        // With EDIT_DIAGNOSIS on, the method stops here. Period fields 1–5 are then neither
        // cleared nor disabled to match their diagnoses.
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"))) {
            return;
        }
        // Periods 1 to 4 each follow their own diagnosis code, one line at a time.
        updateDiagnosisPeriod(1);
        updateDiagnosisPeriod(2);
        updateDiagnosisPeriod(3);
        updateDiagnosisPeriod(4);
        // Line 5 depends on its text area and the panel's diagnosis field, not on isCodeEmpty like
        // lines 1–4. Periods 6 and 7 are never toggled here.
        if (otherConditionsArea.getText().isEmpty() && otherDiagnosisPanel.diagnosis == null) {
            fieldStash.saveLabelValues(componentsManager, "PERIOD_5");
            FieldStash.clearValues(componentsManager, "PERIOD_5");
            period5Field.setEnabled(false);
        } else {
            period5Field.setEnabled(true);
            fieldStash.restoreValues(componentsManager, "PERIOD_5");
        }
    }

    /**
     * Builds component names from the number, e.g. 3 gives "PANEL_DIAGNOSIS_3" and "PERIOD_3". The
     * cast and lookups rely on the setName calls in initComponents, so renaming a panel or period
     * field breaks this method.
     */
    private void updateDiagnosisPeriod(int diagnosisNumber) {
        String index = Integer.toString(diagnosisNumber);
        DiagnosisField component = (DiagnosisField) componentsManager.getComponent(new StringBuilder("PANEL_DIAGNOSIS_").append(index).toString());
        // Only the panel's code is tested, not the text area.
        if (component.isCodeEmpty()) {
            fieldStash.saveLabelValues(componentsManager, new StringBuilder("PERIOD_").append(index).toString());
            FieldStash.clearValues(componentsManager, new StringBuilder("PERIOD_").append(index).toString());
            // The period is disabled after its value has gone into the stash and the field has
            // been cleared.
            componentsManager.getTextField(new StringBuilder("PERIOD_").append(index).toString()).setEnabled(false);
        } else {
            componentsManager.getTextField(new StringBuilder("PERIOD_").append(index).toString()).setEnabled(true);
            fieldStash.restoreValues(componentsManager, new StringBuilder("PERIOD_").append(index).toString());
        }
    }

    private void setDiagnosis4Enabled(boolean val) {
        externalCauseLabel.setEnabled(val);
        diagnosisPanel4.setEnabled(val);
        diagnosis4Area.setEnabled(val);
        period4Field.setEnabled(val);
    }

    private void setInsteadEnabled(boolean val) {
        // The calendar button is disabled with the fields, so no date can be picked into the
        // disabled date field.
        insteadNumberLabel.setEnabled(val);
        insteadDateGiveLabel.setEnabled(val);
        insteadSeriesLabel.setEnabled(val);
        insteadNumberField.setEnabled(val);
        insteadSeriesField.setEnabled(val);
        insteadDateGiveField.setEnabled(val);
        insteadDateGiveButton.setEnabled(val);
    }

    private void setIncidentEnabled(boolean val) {
        // deathCaseLabel heads this group on the cause tab and is greyed with it.
        deathCaseLabel.setEnabled(val);
        incidentPlaceLabel.setEnabled(val);
        incidentDateLabel.setEnabled(val);
        incidentTimeLabel.setEnabled(val);
        incidentDateField.setEnabled(val);
        incidentTimeField.setEnabled(val);
        incidentConditionField.setEnabled(val);
        incidentDateButton.setEnabled(val);
    }

    /**
     * Used at load. It only enables or disables the infant fields. It neither touches the stash
     * nor recomputes months and days, so loaded values stay as stored.
     */
    private void checkAgeLimit() {
        // The death date comes from the field, but the birth date comes from the entity's string,
        // since the patient is edited in a dialog and not on this panel.
        Date dateDeath = DeathCertificateUtils.parseDate(deathDateField.getText());
        Date dateBirth = DeathCertificateUtils.parseDate(certificate.getDateBirthString());
        if (dateBirth != null && dateDeath != null) {
            int daysBetweenDate = SUtil.getDaysBetweenDate(dateBirth, dateDeath);
            // Same inclusive limit as updateAgeFields: 365 days enables, 366 disables.
            if (daysBetweenDate <= 365) {
                setAgeFieldsEnabled(true);
                return;
            }
        }
        setAgeFieldsEnabled(false);
    }

    /**
     * Runs when the death date or the patient changes. Under the limit it restores the stashed
     * infant values, then overwrites months and days with the computed age. Over the limit it
     * stashes them. If either date is null it does neither and only disables the fields.
     */
    private void updateAgeFields() {
        // Uses the same two sources as checkAgeLimit, so both agree on whether the patient counts
        // as an infant.
        Date dateDeath = DeathCertificateUtils.parseDate(deathDateField.getText());
        Date dateBirth = DeathCertificateUtils.parseDate(certificate.getDateBirthString());
        if (dateBirth != null && dateDeath != null) {
            int daysBetweenDate = SUtil.getDaysBetweenDate(dateBirth, dateDeath);
            // The limit is inclusive: 365 days between birth and death still counts as an infant,
            // 366 does not.
            if (daysBetweenDate <= 365) {
                setAgeFieldsEnabled(true);
                // Restoring comes before months and days are written, so the computed age
                // overrides any stashed months and days.
                fieldStash.restore(componentsManager, certificate, motherInfoLabel, "MONTHES", "DAYS", "COUNT_BIRTH", "BIRTH_WEIGHT", "WORN");
                // first goes to the months field and second to the days field. A result of (2, 10)
                // writes 2 into MONTHES and 10 into DAYS.
                ToupleTwo<Integer, Integer> tt = DeathCertificateDao.calcAgeDifference(dateBirth, dateDeath);
                daysField.setText(Integer.toString(tt.second));
                monthesField.setText(Integer.toString(tt.first));
                return;
            }
            // Over a year the infant values are stashed, so a later death date under the limit can
            // bring them back through restore.
            fieldStash.stash(componentsManager, certificate, motherInfoLabel, "MONTHES", "DAYS", "COUNT_BIRTH", "BIRTH_WEIGHT", "WORN");
        }
        setAgeFieldsEnabled(false);
    }

    private void setAgeFieldsEnabled(boolean val) {
        childInfoLabel.setEnabled(val);
        monthsLabel.setEnabled(val);
        monthesField.setEnabled(val);
        daysLabel.setEnabled(val);
        daysField.setEnabled(val);
        birthOrderLabel.setEnabled(val);
        birthCountField.setEnabled(val);
        birthWeightLabel.setEnabled(val);
        birthWeightField.setEnabled(val);
        ageNoteLabel.setEnabled(val);
        wornCombo.setEnabled(val);
        birthPlaceLabel.setEnabled(val);
        // The birth place and mother links are switched off with the fields, so their dialogs
        // cannot be opened for a patient older than a year.
        birthPlaceLink.setEnabled(val);
        motherLink.setEnabled(val);
        motherInfoLabel.setEnabled(val);
        motherNoteLabel.setVisible(val);
        // The leading asterisk on these three labels pairs with motherNoteLabel. That label's text
        // starts with "* " and is visible only in this same state.
        if (val) {
            jobLabel.setText("*\u0417\u0430\u043d\u044f\u0442\u043e\u0441\u0442\u044c");
            educationLabel.setText("*\u041e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u0435");
            maritalLabel.setText("*\u0421\u0435\u043c\u0435\u0439\u043d\u043e\u0435 \u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435");
        } else {
            jobLabel.setText("\u0417\u0430\u043d\u044f\u0442\u043e\u0441\u0442\u044c");
            educationLabel.setText("\u041e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u0435");
            maritalLabel.setText("\u0421\u0435\u043c\u0435\u0439\u043d\u043e\u0435 \u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435");
        }
    }

    /**
     * Every change in a diagnosis panel marks the panel modified and re-evaluates which period
     * fields apply.
     */
    private void initDiagnosisPanel(DiagnosisField panel, JTextArea textField, Boolean flag) {
        // The listener fires on every change in the panel. setModified runs before
        // updateFieldStates, which may then stash and clear period fields.
        panel.init(parentFrame, textField, new InterformListener() {
            @Override
            public void action(Object argument) {
                setModified(true);
                updateFieldStates();
            }
        });
        // Only line 4 is set up with true.
        panel.pickFlag = flag;
    }

    /**
     * Looks up a catalog entry by code and stored text together. With no match, both the code
     * panel and the text area are cleared, so stored text without a matching entry is not shown.
     * With a match, the area shows the catalog's text rather than the stored string.
     */
    private static void setDiagnosisFromCode(String code, String diagnosis, DiagnosisField panelCode, JTextArea diagnosisField) {
        DiagnosisMkb3 diagnosisMkb3;
        if ((diagnosisMkb3 = DiagnosisMkb3Finder.findByCodeAndDiagnosis(code, diagnosis)) != null) {
            panelCode.setDiagnosis(diagnosisMkb3);
            diagnosisField.setText(diagnosisMkb3.getDiagnosis());
            return;
        }
        panelCode.setDiagnosis(null);
        diagnosisField.setText("");
    }

    /**
     * Creates every component, then configures and places each one at absolute pixel positions on
     * the panel or on one of its three tabs. The setName calls give ComponentsManager, FieldStash
     * and DeathCertificateChecker their keys. The order of each combo's items fixes the indices
     * that other methods test, so names and item order can change only together with those
     * methods.
     */
    private void initComponents() {

        issueDateLabel = new JLabel();
        dateCreateField = new SDataTextField();
        titleLabel = new JLabel();
        seriesLabel = new JLabel();
        numberLabel = new JLabel();
        insteadNameCombo = new JComboBox<>();
        insteadDateGiveLabel = new JLabel();
        insteadDateGiveField = new SDataTextField();
        insteadDateGiveButton = new JButton();
        insteadSeriesField = new JTextField();
        insteadSeriesLabel = new JLabel();
        insteadNumberLabel = new JLabel();
        insteadNumberField = new JTextField();
        tabbedPane = new JTabbedPane();
        deathPanel = new JPanel();
        deathTimeField = new STimeTextField();
        deathTimeLabel = new JLabel();
        patientLink = new LinkLabel();
        patientInfoLabel = new JLabel();
        deathDateLabel = new JLabel();
        registrationAddressLink = new LinkLabel();
        deathAddressLabel = new JLabel();
        registrationAddressLabel = new JLabel();
        deathDateButton = new JButton();
        childInfoLabel = new JLabel();
        monthsLabel = new JLabel();
        monthesField = new JTextField();
        daysLabel = new JLabel();
        daysField = new JTextField();
        birthOrderLabel = new JLabel();
        birthCountField = new JTextField();
        separator1 = new JSeparator();
        wornCombo = new JComboBox<>();
        ageNoteLabel = new JLabel();
        birthWeightField = new JTextField();
        motherLink = new LinkLabel();
        motherInfoLabel = new JLabel();
        separator3 = new JSeparator();
        maritalStatusCombo = new JComboBox<>();
        maritalLabel = new JLabel();
        educationCombo = new JComboBox<>();
        educationLabel = new JLabel();
        jobCombo = new JComboBox<>();
        jobLabel = new JLabel();
        deathPlaceLink = new LinkLabel();
        sameAddressLink = new LinkLabel();
        birthWeightLabel = new JLabel();
        deathDateField = new DateTextField();
        motherNoteLabel = new JLabel();
        birthPlaceLabel = new JLabel();
        birthPlaceLink = new LinkLabel();
        deathPlaceCombo = new JComboBox<>();
        deathPlaceLabel = new JLabel();
        crashCombo = new JComboBox<>();
        deathOccurredLabel = new JLabel();
        accidentLabel = new JLabel();
        deathCauseCombo = new JComboBox<>();
        pregnantDeathCombo = new JComboBox<>();
        inCaseOfDeathLabel = new JLabel();
        causePanel = new JPanel();
        period1Field = new JTextField();
        period1Label = new JLabel();
        pathologicalLabel = new JLabel();
        diagnosisLabel = new JLabel();
        primaryCauseLabel = new JLabel();
        externalCauseLabel = new JLabel();
        sectionTwoLabel = new JLabel();
        period2Field = new JTextField();
        period3Field = new JTextField();
        period4Field = new JTextField();
        sectionOneLabel = new JLabel();
        deathCaseLabel = new JLabel();
        incidentDateLabel = new JLabel();
        incidentDateField = new SDataTextField();
        incidentDateButton = new JButton();
        incidentTimeLabel = new JLabel();
        incidentTimeField = new STimeTextField();
        incidentPlaceLabel = new JLabel();
        incidentConditionField = new JTextField();
        separator2 = new JSeparator();
        otherConditionsScroll = new JScrollPane();
        otherConditionsArea = new JTextArea();
        diagnosis2Scroll = new JScrollPane();
        diagnosis2Area = new JTextArea();
        diagnosis3Scroll = new JScrollPane();
        diagnosis3Area = new JTextArea();
        diagnosis4Scroll = new JScrollPane();
        diagnosis4Area = new JTextArea();
        diagnosis1Scroll = new JScrollPane();
        diagnosis1Area = new JTextArea();
        period5Field = new JTextField();
        diagnosis6Scroll = new JScrollPane();
        diagnosis6Area = new JTextArea();
        period6Field = new JTextField();
        diagnosis7Scroll = new JScrollPane();
        diagnosis7Area = new JTextArea();
        period7Field = new JTextField();
        icdCodeLabel = new JLabel();
        separator4 = new JSeparator();
        causeALabel = new JLabel();
        separator5 = new JSeparator();
        otherConditionsLabel = new JLabel();
        diagnosisPanel1 = new DiagnosisField();
        diagnosisPanel2 = new DiagnosisField();
        diagnosisPanel3 = new DiagnosisField();
        diagnosisPanel4 = new DiagnosisField();
        otherDiagnosisPanel = new DiagnosisField();
        diagnosisPanel6 = new DiagnosisField();
        diagnosisPanel7 = new DiagnosisField();
        establishmentPanel = new JPanel();
        causesEstablishedLabel = new JLabel();
        establishedByCombo = new JComboBox<>();
        causeDoctorLabel = new JLabel();
        basisLabel = new JLabel();
        receiverDocLabel = new JLabel();
        receiverNameLabel = new JLabel();
        receiverNameField = new JTextField();
        fillerDoctorTitleLabel = new JLabel();
        headDoctorTitleLabel = new JLabel();
        receiveDateField = new SDataTextField();
        receiveDateButton = new JButton();
        receiveDateLabel = new JLabel();
        doctorLink = new LinkLabel();
        doctorLabel = new JLabel();
        fillerDoctorLabel = new JLabel();
        fillerDoctorLink = new LinkLabel();
        headDoctorLabel = new JLabel();
        headDoctorLink = new LinkLabel();
        deathCaseBase = new DisabledItemComboBox();
        checkingDoctorLabel = new JLabel();
        checkerNoteLabel = new JLabel();
        checkingDoctorLink = new LinkLabel();
        checkingDateField = new SDataTextField();
        checkingDateLabel = new JLabel();
        checkingDateButton = new JButton();
        receiverDocSeriesField = new JTextField();
        receiverDocSeriesLabel = new JLabel();
        receiverDocNumberLabel = new JLabel();
        receiverDocNumField = new JTextField();
        receiverDocIssuedField = new JTextField();
        receiverDocIssuedLabel = new JLabel();
        receiverSnilsField = new JTextField();
        receiverSnilsLabel = new JLabel();
        dateCreateButton = new JButton();
        witnessPrintButton = new JButton();
        epicrisisButton = new JButton();
        docSeriesField = new JTextField();
        docNumberField = new JTextField();

        // The fixed 1005 by 680 size fits the 990 by 560 tab pane placed 110 pixels down, below
        // the header fields.
        setMinimumSize(new Dimension(1005, 680));
        setPreferredSize(new Dimension(1005, 680));
        setLayout(new AbsoluteLayout());

        issueDateLabel.setFont(new Font("Tahoma", 1, 12));
        issueDateLabel.setText("\u0414\u0430\u0442\u0430 \u0432\u044b\u0434\u0430\u0447\u0438");
        add(issueDateLabel, new AbsoluteConstraints(460, 40, 90, 20));

        dateCreateField.setFont(new Font("Tahoma", 0, 12));
        dateCreateField.setMinimumSize(new Dimension(110, 21));
        // DATE_CREATE pairs this field with BTN_DATE_CREATE in commitDateField.
        dateCreateField.setName("DATE_CREATE");
        dateCreateField.setPreferredSize(new Dimension(110, 21));
        add(dateCreateField, new AbsoluteConstraints(550, 40, 80, 21));

        titleLabel.setFont(new Font("Tahoma", 0, 14));
        titleLabel.setText("\u041c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0435 \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u043e \u043e \u0441\u043c\u0435\u0440\u0442\u0438");
        add(titleLabel, new AbsoluteConstraints(10, 10, -1, -1));

        seriesLabel.setFont(new Font("Tahoma", 1, 12));
        seriesLabel.setText("\u0421\u0435\u0440\u0438\u044f");
        add(seriesLabel, new AbsoluteConstraints(10, 40, 60, 20));

        numberLabel.setFont(new Font("Tahoma", 1, 12));
        numberLabel.setText("\u041d\u043e\u043c\u0435\u0440");
        add(numberLabel, new AbsoluteConstraints(190, 40, 50, 20));

        insteadNameCombo.setFont(new Font("Tahoma", 1, 12));
        // The order of these items is what updateFieldStates uses to decide whether the
        // replacement fields are enabled.
        insteadNameCombo.setModel(new DefaultComboBoxModel<>(new String[]{"окончательное", "предварительное", "взамен предварительного", "взамен окончательного"}));
        insteadNameCombo.setName("INSTEAD_NAME");
        // Every change of the certificate type re-runs updateFieldStates, which turns the
        // replacement fields on or off.
        insteadNameCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateFieldStates();
            }
        });
        add(insteadNameCombo, new AbsoluteConstraints(10, 70, 210, -1));

        insteadDateGiveLabel.setFont(new Font("Tahoma", 0, 12));
        insteadDateGiveLabel.setText("\u0414\u0430\u0442\u0430 \u0432\u044b\u0434\u0430\u0447\u0438");
        add(insteadDateGiveLabel, new AbsoluteConstraints(500, 70, 90, 20));

        insteadDateGiveField.setFont(new Font("Tahoma", 0, 12));
        insteadDateGiveField.setMinimumSize(new Dimension(110, 21));
        // INSTEAD_DATE_GIVE is one of the three names that updateFieldStates stashes and clears
        // together.
        insteadDateGiveField.setName("INSTEAD_DATE_GIVE");
        insteadDateGiveField.setPreferredSize(new Dimension(110, 21));
        add(insteadDateGiveField, new AbsoluteConstraints(580, 70, 80, 21));

        insteadDateGiveButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        insteadDateGiveButton.setMinimumSize(new Dimension(25, 25));
        // The name lets commitDateField attach the calendar to this button.
        insteadDateGiveButton.setName("BTN_INSTEAD_DATE_GIVE");
        insteadDateGiveButton.setPreferredSize(new Dimension(25, 25));
        insteadDateGiveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            }
        });
        add(insteadDateGiveButton, new AbsoluteConstraints(660, 70, -1, 21));

        insteadSeriesField.setFont(new Font("Tahoma", 1, 12));
        // Named INSTEAD_SER_STRING so updateFieldStates can stash and clear it by name.
        insteadSeriesField.setName("INSTEAD_SER_STRING");
        insteadSeriesField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                // The replacement series and number are trimmed only on focus loss; trimFields
                // handles the main series and number alone.
                insteadSeriesField.setText(insteadSeriesField.getText().trim());
            }
        });
        add(insteadSeriesField, new AbsoluteConstraints(270, 70, 90, -1));

        insteadSeriesLabel.setFont(new Font("Tahoma", 0, 12));
        insteadSeriesLabel.setText("\u0421\u0435\u0440\u0438\u044f");
        add(insteadSeriesLabel, new AbsoluteConstraints(230, 70, 50, 20));

        insteadNumberLabel.setFont(new Font("Tahoma", 0, 12));
        insteadNumberLabel.setText("\u041d\u043e\u043c\u0435\u0440");
        add(insteadNumberLabel, new AbsoluteConstraints(380, 70, 50, 20));

        insteadNumberField.setFont(new Font("Tahoma", 1, 12));
        insteadNumberField.setName("INSTEAD_NOM_STRING");
        insteadNumberField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                insteadNumberField.setText(insteadNumberField.getText().trim());
            }
        });
        add(insteadNumberField, new AbsoluteConstraints(420, 70, 70, -1));

        tabbedPane.setFont(new Font("Tahoma", 0, 12));

        deathPanel.setLayout(new AbsoluteLayout());

        deathTimeField.setFont(new Font("Tahoma", 0, 12));
        deathTimeField.setName("TIME_DEATH");
        deathPanel.add(deathTimeField, new AbsoluteConstraints(320, 10, 50, -1));

        deathTimeLabel.setFont(new Font("Tahoma", 0, 12));
        deathTimeLabel.setText("\u0412\u0440\u0435\u043c\u044f \u0441\u043c\u0435\u0440\u0442\u0438");
        deathPanel.add(deathTimeLabel, new AbsoluteConstraints(230, 10, 90, 20));

        patientLink.setText("\u0423\u043c\u0435\u0440\u0448\u0438\u0439(\u0430\u044f)");
        patientLink.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(patientLink, new AbsoluteConstraints(10, 40, 90, 20));

        patientInfoLabel.setBackground(new Color(250, 250, 250));
        patientInfoLabel.setFont(new Font("Tahoma", 0, 12));
        // Sample text only; it is replaced with the patient's data on load.
        patientInfoLabel.setText("<html><strong>Фамилия: </strong>Смирнова<strong> Имя: </strong>Анна<strong> Отчество: </strong>Ивановна<strong><br/>"
                + " Пол: </strong> женский<strong> дата рождения: </strong>01.01.1970<strong></html>");
        patientInfoLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        patientInfoLabel.setName("PATIENT");
        patientInfoLabel.setOpaque(true);
        patientInfoLabel.setVerticalTextPosition(SwingConstants.TOP);
        deathPanel.add(patientInfoLabel, new AbsoluteConstraints(100, 40, 870, 35));

        deathDateLabel.setFont(new Font("Tahoma", 0, 12));
        deathDateLabel.setText("\u0414\u0430\u0442\u0430 \u0441\u043c\u0435\u0440\u0442\u0438");
        deathPanel.add(deathDateLabel, new AbsoluteConstraints(10, 10, 80, 20));

        registrationAddressLink.setText("\u0410\u0434\u0440\u0435\u0441 \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u0438");
        registrationAddressLink.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(registrationAddressLink, new AbsoluteConstraints(10, 360, 130, 20));

        deathAddressLabel.setBackground(new Color(250, 250, 250));
        deathAddressLabel.setFont(new Font("Tahoma", 0, 12));
        deathAddressLabel.setText("<html><strong>Республика, край, область: </strong>Примерная область"
                + "<strong> Район: </strong>Условный район<strong> Город: </strong> - \n"
                + "<strong> Населенный пункт: </strong>Условный<strong> Улица: </strong>Садовая"
                + "<strong> Дом: </strong>1<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
        deathAddressLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        deathAddressLabel.setName("ADRESS_DEATH_PLACE");
        deathAddressLabel.setOpaque(true);
        deathPanel.add(deathAddressLabel, new AbsoluteConstraints(500, 390, 470, 60));

        registrationAddressLabel.setBackground(new Color(250, 250, 250));
        registrationAddressLabel.setFont(new Font("Tahoma", 0, 12));
        registrationAddressLabel.setText("<html><strong>Республика, край, область: </strong>Примерная область"
                + "<strong> Район: </strong>Условный район<strong> Город: </strong> - \n"
                + "<strong> Населенный пункт: </strong>Условный<strong> Улица: </strong>Садовая"
                + "<strong> Дом: </strong>1<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
        registrationAddressLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        registrationAddressLabel.setName("ADRESS");
        registrationAddressLabel.setOpaque(true);
        deathPanel.add(registrationAddressLabel, new AbsoluteConstraints(10, 390, 470, 60));

        deathDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        deathDateButton.setMinimumSize(new Dimension(25, 25));
        // Not listed in commitDateField. Its own listener below opens the calendar, because a new
        // death date must also recompute the infant fields.
        deathDateButton.setName("BTN_DATE_DEATH");
        deathDateButton.setPreferredSize(new Dimension(25, 25));
        deathDateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Ages are refreshed and the panel is marked modified only when a date was
                // actually chosen.
                if (DeathCertificateUtils.chooseDate(parentFrame, deathDateField)) {
                    updateAgeFields();
                    setModified(true);
                }
            }
        });
        deathPanel.add(deathDateButton, new AbsoluteConstraints(170, 10, -1, 21));

        childInfoLabel.setFont(new Font("Tahoma", 1, 12));
        childInfoLabel.setText("\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0435 \u0441\u0432\u0435\u0434\u0435\u043d\u0438\u044f \u0434\u043b\u044f \u0434\u0435\u0442\u0435\u0439, \u0443\u043c\u0435\u0440\u0448\u0438\u0445 \u0434\u043e 1-\u0433\u043e \u0433\u043e\u0434\u0430");
        deathPanel.add(childInfoLabel, new AbsoluteConstraints(10, 180, 440, 20));

        monthsLabel.setFont(new Font("Tahoma", 0, 12));
        monthsLabel.setText("\u0427\u0438\u0441\u043b\u043e \u043c\u0435\u0441\u044f\u0446\u0435\u0432");
        deathPanel.add(monthsLabel, new AbsoluteConstraints(10, 210, 110, 20));

        monthesField.setFont(new Font("Tahoma", 0, 12));
        // MONTHES, DAYS, COUNT_BIRTH, BIRTH_WEIGHT and WORN are the names FieldStash saves and
        // restores as the infant group.
        monthesField.setName("MONTHES");
        deathPanel.add(monthesField, new AbsoluteConstraints(110, 210, 60, -1));

        daysLabel.setFont(new Font("Tahoma", 0, 12));
        daysLabel.setText("\u0414\u043d\u0435\u0439 \u0436\u0438\u0437\u043d\u0438");
        deathPanel.add(daysLabel, new AbsoluteConstraints(190, 210, 80, 20));

        daysField.setFont(new Font("Tahoma", 0, 12));
        daysField.setName("DAYS");
        deathPanel.add(daysField, new AbsoluteConstraints(270, 210, 60, -1));

        birthOrderLabel.setFont(new Font("Tahoma", 0, 12));
        birthOrderLabel.setText("\u041a\u0430\u043a\u0438\u043c \u043f\u043e \u0441\u0447\u0435\u0442\u0443 \u0431\u044b\u043b \u0443 \u043c\u0430\u0442\u0435\u0440\u0438 (\u0441\u0447\u0438\u0442\u0430\u044f \u0443\u043c\u0435\u0440\u0448\u0438\u0445 \u0438 \u043d\u0435 \u0441\u0447\u0438\u0442\u0430\u044f \u043c\u0435\u0440\u0442\u0432\u043e\u0440\u043e\u0436\u0434\u0435\u043d\u043d\u044b\u0445)");
        deathPanel.add(birthOrderLabel, new AbsoluteConstraints(370, 210, 470, 20));

        birthCountField.setFont(new Font("Tahoma", 0, 12));
        birthCountField.setName("COUNT_BIRTH");
        deathPanel.add(birthCountField, new AbsoluteConstraints(840, 210, 60, -1));
        deathPanel.add(separator1, new AbsoluteConstraints(10, 350, 940, 10));

        wornCombo.setFont(new Font("Tahoma", 0, 12));
        // Index 0 is a blank item, which fillFieldsFromCertificate selects when there is no child.
        wornCombo.setModel(new DefaultComboBoxModel<>(new String[]{" ", "1. \u0434\u043e\u043d\u043e\u0448\u0435\u043d\u043d\u044b\u0439 (37-41 \u043d\u0435\u0434\u0435\u043b\u044c)", "2. \u043d\u0435\u0434\u043e\u043d\u043e\u0448\u0435\u043d\u043d\u044b\u0439 (\u043c\u0435\u043d\u0435\u0435 37 \u043d\u0435\u0434\u0435\u043b\u044c)", "3. \u043f\u0435\u0440\u0435\u043d\u043e\u0448\u0435\u043d\u043d\u044b\u0439 (42 \u043d\u0435\u0434\u0435\u043b\u0438 \u0438 \u0431\u043e\u043b\u0435\u0435)"}));
        wornCombo.setName("WORN");
        deathPanel.add(wornCombo, new AbsoluteConstraints(620, 240, 280, -1));

        ageNoteLabel.setFont(new Font("Tahoma", 0, 12));
        ageNoteLabel.setText("\u0414\u043b\u044f \u0443\u043c\u0435\u0440\u0448\u0438\u0445 \u0432 \u0432\u043e\u0437\u0440\u0430\u0441\u0442\u0435 \u043e\u0442 168 \u0447\u0430\u0441\u043e\u0432 \u0434\u043e 1 \u043c\u0435\u0441\u044f\u0446\u0430");
        deathPanel.add(ageNoteLabel, new AbsoluteConstraints(320, 240, 320, 20));

        birthWeightField.setFont(new Font("Tahoma", 0, 12));
        birthWeightField.setName("BIRTH_WEIGHT");
        deathPanel.add(birthWeightField, new AbsoluteConstraints(220, 240, 60, -1));

        motherLink.setText("\u0421\u0432\u0435\u0434\u0435\u043d\u0438\u044f \u043e \u043c\u0430\u0442\u0435\u0440\u0438");
        motherLink.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(motherLink, new AbsoluteConstraints(10, 320, 130, 20));

        motherInfoLabel.setBackground(new Color(250, 250, 250));
        motherInfoLabel.setFont(new Font("Tahoma", 0, 12));
        motherInfoLabel.setText("<html><strong>Фамилия: </strong>Кузнецова<strong> Имя: </strong>Мария<strong> Отчество: </strong> Сергеевна \n"
                + "<strong> Дата рождения: </strong>01.01.1990</html>");
        motherInfoLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        motherInfoLabel.setName("MOTHER");
        motherInfoLabel.setOpaque(true);
        motherInfoLabel.setVerticalTextPosition(SwingConstants.TOP);
        deathPanel.add(motherInfoLabel, new AbsoluteConstraints(140, 320, 820, 20));
        deathPanel.add(separator3, new AbsoluteConstraints(10, 200, 940, 10));

        maritalStatusCombo.setFont(new Font("Tahoma", 0, 12));
        maritalStatusCombo.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u0441\u043e\u0441\u0442\u043e\u044f\u043b(\u0430) \u0432 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u043e\u043c \u0431\u0440\u0430\u043a\u0435", "2. \u043d\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043b(\u0430) \u0432 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u043e\u043c \u0431\u0440\u0430\u043a\u0435", "3. \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e"}));
        maritalStatusCombo.setName("MARITAL_STATUS");
        deathPanel.add(maritalStatusCombo, new AbsoluteConstraints(160, 90, 290, -1));

        maritalLabel.setFont(new Font("Tahoma", 0, 12));
        maritalLabel.setText("\u0421\u0435\u043c\u0435\u0439\u043d\u043e\u0435 \u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435");
        deathPanel.add(maritalLabel, new AbsoluteConstraints(10, 90, 150, 20));

        educationCombo.setFont(new Font("Tahoma", 0, 12));
        educationCombo.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u043f\u0440\u043e\u0444\u0435\u0441\u0441\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435: \u0432\u044b\u0441\u0448\u0435\u0435", "2. \u043f\u0440\u043e\u0444\u0435\u0441\u0441\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435: \u043d\u0435\u043f\u043e\u043b\u043d\u043e\u0435 \u0432\u044b\u0441\u0448\u0435\u0435", "3. \u043f\u0440\u043e\u0444\u0435\u0441\u0441\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435: \u0441\u0440\u0435\u0434\u043d\u0435\u0435", "4. \u043f\u0440\u043e\u0444\u0435\u0441\u0441\u0438\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435: \u043d\u0430\u0447\u0430\u043b\u044c\u043d\u043e\u0435", "5. \u043e\u0431\u0449\u0435\u0435: \u0441\u0440\u0435\u0434\u043d\u0435\u0435 (\u043f\u043e\u043b\u043d\u043e\u0435)", "6. \u043e\u0431\u0449\u0435\u0435: \u043e\u0441\u043d\u043e\u0432\u043d\u043e\u0435", "7. \u043e\u0431\u0449\u0435\u0435: \u043d\u0430\u0447\u0430\u043b\u044c\u043d\u043e\u0435", "8. \u043d\u0435 \u0438\u043c\u0435\u0435\u0442 \u043d\u0430\u0447\u0430\u043b\u044c\u043d\u043e\u0433\u043e \u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u044f", "9. \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e"}));
        educationCombo.setName("EDUCATION");
        deathPanel.add(educationCombo, new AbsoluteConstraints(600, 90, 250, -1));

        educationLabel.setFont(new Font("Tahoma", 0, 12));
        educationLabel.setText("\u041e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u0435");
        deathPanel.add(educationLabel, new AbsoluteConstraints(510, 90, 90, 20));

        jobCombo.setFont(new Font("Tahoma", 0, 12));
        jobCombo.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u0440\u0430\u0431\u043e\u0442\u0430\u043b (\u0430)", "2. \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u043b (\u0430) \u0432\u043e\u0435\u043d\u043d\u0443\u044e \u0438\u043b\u0438 \u043f\u0440\u0438\u0440\u0430\u0432\u043d\u0435\u043d\u043d\u0443\u044e \u043a \u043d\u0435\u0439 \u0441\u043b\u0443\u0436\u0431\u0443", "3. \u043f\u0435\u043d\u0441\u0438\u043e\u043d\u0435\u0440 (\u043a\u0430)", "4. \u0441\u0442\u0443\u0434\u0435\u043d\u0442 (\u043a\u0430)", "5. \u043d\u0435 \u0440\u0430\u0431\u043e\u0442\u0430\u043b (\u0430)", "6. \u043f\u0440\u043e\u0447\u0438\u0435 ", "7. \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e"}));
        jobCombo.setName("JOB");
        deathPanel.add(jobCombo, new AbsoluteConstraints(90, 120, 280, -1));

        jobLabel.setFont(new Font("Tahoma", 0, 12));
        jobLabel.setText("\u0417\u0430\u043d\u044f\u0442\u043e\u0441\u0442\u044c");
        deathPanel.add(jobLabel, new AbsoluteConstraints(10, 120, 70, 20));

        deathPlaceLink.setText("\u041c\u0435\u0441\u0442\u043e \u0441\u043c\u0435\u0440\u0442\u0438");
        deathPlaceLink.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(deathPlaceLink, new AbsoluteConstraints(500, 360, 130, 20));

        sameAddressLink.setText("\u043f\u043e \u0430\u0434\u0440\u0435\u0441\u0443 \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u0438");
        sameAddressLink.setFont(new Font("Tahoma", 0, 10));
        deathPanel.add(sameAddressLink, new AbsoluteConstraints(610, 360, 150, 20));

        birthWeightLabel.setFont(new Font("Tahoma", 0, 12));
        birthWeightLabel.setText("\u041c\u0430\u0441\u0441\u0430 \u0442\u0435\u043b\u0430 \u043f\u0440\u0438 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u0438 (\u0433\u0440\u0430\u043c\u043c)");
        deathPanel.add(birthWeightLabel, new AbsoluteConstraints(10, 240, 210, 20));

        // Named after the property that saveCertificate also writes explicitly with
        // setDateDeathString.
        deathDateField.setName("DATE_DEATH_STRING");
        // A typed death date takes effect on focus loss, when the age fields are recomputed.
        deathDateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                updateAgeFields();
            }
        });
        deathPanel.add(deathDateField, new AbsoluteConstraints(90, 10, 80, -1));

        motherNoteLabel.setFont(new Font("Tahoma", 0, 12));
        motherNoteLabel.setText("* \u0417\u0430\u043f\u043e\u043b\u043d\u044f\u0435\u0442\u0441\u044f \u0432 \u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0438 \u043c\u0430\u0442\u0435\u0440\u0438");
        deathPanel.add(motherNoteLabel, new AbsoluteConstraints(10, 160, 620, 20));

        birthPlaceLabel.setBackground(new Color(250, 250, 250));
        birthPlaceLabel.setFont(new Font("Tahoma", 0, 12));
        birthPlaceLabel.setText("<html><strong>Республика, край, область: </strong>Примерная область"
                + "<strong> Район: </strong>Условный район<strong> Город: </strong> - \n"
                + "<strong> Населенный пункт: </strong>Условный<strong> Улица: </strong>Садовая"
                + "<strong> Дом: </strong>1<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
        birthPlaceLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // This label has no name; fillFieldsFromCertificate sets its text directly from the birth
        // address.
        birthPlaceLabel.setOpaque(true);
        deathPanel.add(birthPlaceLabel, new AbsoluteConstraints(120, 270, 840, 40));

        birthPlaceLink.setText("\u041c\u0435\u0441\u0442\u043e \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f");
        birthPlaceLink.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(birthPlaceLink, new AbsoluteConstraints(10, 270, 110, 20));

        deathPlaceCombo.setFont(new Font("Tahoma", 0, 12));
        deathPlaceCombo.setModel(new DefaultComboBoxModel<>(new String[]{
            "1. на месте происшествия",
            "2. в машине скорой помощи",
            "3. в стационаре",
            "4. дома",
            "5. в образовательной организации",
            "6. в другом месте"
        }));
        // The six death places are stored under this name; no method here tests their indices.
        deathPlaceCombo.setName("DEATH_PLACE");
        deathPanel.add(deathPlaceCombo, new AbsoluteConstraints(180, 470, 240, -1));

        deathPlaceLabel.setFont(new Font("Tahoma", 0, 12));
        deathPlaceLabel.setText("\u041c\u0435\u0441\u0442\u043e \u043d\u0430\u0441\u0442\u0443\u043f\u043b\u0435\u043d\u0438\u044f \u0441\u043c\u0435\u0440\u0442\u0438");
        deathPanel.add(deathPlaceLabel, new AbsoluteConstraints(10, 470, 210, 20));

        crashCombo.setFont(new Font("Tahoma", 0, 12));
        // Index 0 is a blank item, so the combo can be left without a choice.
        crashCombo.setModel(new DefaultComboBoxModel<>(new String[]{" ", "1. \u0441\u043c\u0435\u0440\u0442\u044c \u043d\u0430\u0441\u0442\u0443\u043f\u0438\u043b\u0430 - \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 30 \u0441\u0443\u0442\u043e\u043a", "2. \u0438\u0437 \u043d\u0438\u0445 \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 7 \u0441\u0443\u0442\u043e\u043a"}));
        crashCombo.setName("CRASH");
        deathPanel.add(crashCombo, new AbsoluteConstraints(720, 500, 250, -1));

        deathOccurredLabel.setFont(new Font("Tahoma", 0, 12));
        deathOccurredLabel.setText("\u0421\u043c\u0435\u0440\u0442\u044c \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430");
        deathPanel.add(deathOccurredLabel, new AbsoluteConstraints(460, 470, 140, 20));

        accidentLabel.setFont(new Font("Tahoma", 0, 12));
        accidentLabel.setText("\u0412 \u0441\u043b\u0443\u0447\u0430\u0435 \u0441\u043c\u0435\u0440\u0442\u0438 \u043e\u0442 \u0414\u0422\u041f");
        deathPanel.add(accidentLabel, new AbsoluteConstraints(570, 500, 140, 20));

        deathCauseCombo.setFont(new Font("Tahoma", 0, 12));
        // The order of these items is what updateFieldStates uses to toggle the incident fields
        // and line 4.
        deathCauseCombo.setModel(new DefaultComboBoxModel<>(new String[]{"1. от заболевания", "2. несчастного случая: не связанного с производством", "3. несчастного случая: связанного с производством", "4. убийства", "5. самоубийства", "6. в ходе действий: военных", "7. в ходе действий: террористических", "8. род смерти не установлен"}));
        deathCauseCombo.setName("DEATH_CAUSE");
        deathCauseCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateFieldStates();
            }
        });
        deathPanel.add(deathCauseCombo, new AbsoluteConstraints(580, 470, 390, -1));

        pregnantDeathCombo.setFont(new Font("Tahoma", 0, 12));
        // As with crashCombo, index 0 is a blank item.
        pregnantDeathCombo.setModel(new DefaultComboBoxModel<>(new String[]{" ", "1. \u0431\u0435\u0440\u0435\u043c\u0435\u043d\u043d\u043e\u0439 (\u043d\u0435\u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e \u043e\u0442 \u0441\u0440\u043e\u043a\u0430 \u0438 \u043b\u043e\u043a\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438)", "2. \u0432 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435 \u0440\u043e\u0434\u043e\u0432 (\u0430\u0431\u043e\u0440\u0442\u0430)", "3. \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 42 \u0434\u043d\u0435\u0439 \u043f\u043e\u0441\u043b\u0435 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f \u0431\u0435\u0440\u0435\u043c\u0435\u043d\u043d\u043e\u0441\u0442\u0438, \u0440\u043e\u0434\u043e\u0432 (\u0430\u0431\u043e\u0440\u0442\u0430)", "4. \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 43-365 \u0434\u043d\u0435\u0439 \u043f\u043e\u0441\u043b\u0435 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f \u0431\u0435\u0440\u0435\u043c\u0435\u043d\u043d\u043e\u0441\u0442\u0438, \u0440\u043e\u0434\u043e\u0432"}));
        pregnantDeathCombo.setName("PREGNANT_DEATH");
        deathPanel.add(pregnantDeathCombo, new AbsoluteConstraints(120, 500, 430, -1));

        inCaseOfDeathLabel.setFont(new Font("Tahoma", 0, 12));
        inCaseOfDeathLabel.setText("\u0412 \u0441\u043b\u0443\u0447\u0430\u0435 \u0441\u043c\u0435\u0440\u0442\u0438");
        deathPanel.add(inCaseOfDeathLabel, new AbsoluteConstraints(10, 500, 110, 20));

        // Added first, so this is tab index 0, the one loadCertificate selects.
        tabbedPane.addTab("\u0421\u0432\u0435\u0434\u0435\u043d\u0438\u044f \u043e\u0431 \u0443\u043c\u0435\u0440\u0448\u0435\u043c", deathPanel);

        causePanel.setLayout(new AbsoluteLayout());

        period1Field.setFont(new Font("Tahoma", 0, 12));
        // PERIOD_1 to PERIOD_5 are the names updateDiagnosisPeriod and updateFieldStates build
        // from a number.
        period1Field.setName("PERIOD_1");
        causePanel.add(period1Field, new AbsoluteConstraints(860, 120, 100, -1));

        period1Label.setFont(new Font("Tahoma", 0, 12));
        period1Label.setText("\u041f\u0435\u0440\u0438\u043e\u0434 \u0432\u0440\u0435\u043c\u0435\u043d\u0438");
        period1Label.setName("LBL_PERIOD_1");
        causePanel.add(period1Label, new AbsoluteConstraints(860, 80, 100, 20));

        pathologicalLabel.setFont(new Font("Tahoma", 1, 12));
        pathologicalLabel.setText("\u0431) \u043f\u0430\u0442\u043e\u043b\u043e\u0433\u0438\u0447\u0435\u0441\u043a\u043e\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435, \u043a\u043e\u0442\u043e\u0440\u043e\u0435 \u043f\u0440\u0438\u0432\u0435\u043b\u043e \u043a \u0432\u043e\u0437\u043d\u0438\u043a\u043d\u043e\u0432\u0435\u043d\u0438\u044e \u0432\u044b\u0448\u0435\u0443\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u0439 \u043f\u0440\u0438\u0447\u0438\u043d\u044b");
        causePanel.add(pathologicalLabel, new AbsoluteConstraints(110, 160, 620, 20));

        diagnosisLabel.setFont(new Font("Tahoma", 0, 12));
        diagnosisLabel.setText("\u0414\u0438\u0430\u0433\u043d\u043e\u0437");
        causePanel.add(diagnosisLabel, new AbsoluteConstraints(110, 80, 90, 20));

        primaryCauseLabel.setFont(new Font("Tahoma", 1, 12));
        primaryCauseLabel.setText("\u0432) \u043f\u0435\u0440\u0432\u043e\u043d\u0430\u0447\u0430\u043b\u044c\u043d\u0430\u044f \u043f\u0440\u0438\u0447\u0438\u043d\u0430 \u0441\u043c\u0435\u0440\u0442\u0438");
        causePanel.add(primaryCauseLabel, new AbsoluteConstraints(110, 220, 550, 20));

        externalCauseLabel.setFont(new Font("Tahoma", 1, 12));
        externalCauseLabel.setText("\u0433) \u0432\u043d\u0435\u0448\u043d\u044f\u044f \u043f\u0440\u0438\u0447\u0438\u043d\u0430 \u043f\u0440\u0438 \u0442\u0440\u0430\u0432\u043c\u0430\u0445 \u0438 \u043e\u0442\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u044f\u0445");
        causePanel.add(externalCauseLabel, new AbsoluteConstraints(110, 280, 550, 20));

        sectionTwoLabel.setFont(new Font("Tahoma", 1, 12));
        sectionTwoLabel.setText("II.");
        causePanel.add(sectionTwoLabel, new AbsoluteConstraints(10, 350, 30, 20));

        period2Field.setFont(new Font("Tahoma", 0, 12));
        period2Field.setName("PERIOD_2");
        causePanel.add(period2Field, new AbsoluteConstraints(860, 180, 100, -1));

        period3Field.setFont(new Font("Tahoma", 0, 12));
        period3Field.setName("PERIOD_3");
        causePanel.add(period3Field, new AbsoluteConstraints(860, 240, 100, -1));

        period4Field.setFont(new Font("Tahoma", 0, 12));
        period4Field.setName("PERIOD_4");
        causePanel.add(period4Field, new AbsoluteConstraints(860, 300, 100, -1));

        sectionOneLabel.setFont(new Font("Tahoma", 1, 12));
        sectionOneLabel.setText("I.");
        causePanel.add(sectionOneLabel, new AbsoluteConstraints(10, 100, 30, 20));

        deathCaseLabel.setFont(new Font("Tahoma", 1, 12));
        deathCaseLabel.setText("\u0412 \u0441\u043b\u0443\u0447\u0430\u0435 \u0441\u043c\u0435\u0440\u0442\u0438 \u043e\u0442 \u043d\u0435\u0441\u0447\u0430\u0441\u0442\u043d\u043e\u0433\u043e \u0441\u043b\u0443\u0447\u0430\u044f, \u0443\u0431\u0438\u0439\u0441\u0442\u0432\u0430, \u0441\u0430\u043c\u043e\u0443\u0431\u0438\u0439\u0441\u0442\u0432\u0430, \u043e\u0442 \u0432\u043e\u0435\u043d\u043d\u044b\u0445 \u0438 \u0442\u0435\u0440\u0440\u043e\u0440\u0438\u0441\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0445 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0439, \u043f\u0440\u0438 \u043d\u0435\u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043d\u043e\u043c \u0440\u043e\u0434\u0435 \u0441\u043c\u0435\u0440\u0442\u0438");
        causePanel.add(deathCaseLabel, new AbsoluteConstraints(10, 10, 920, 20));

        incidentDateLabel.setFont(new Font("Tahoma", 0, 12));
        incidentDateLabel.setText("\u0414\u0430\u0442\u0430 \u0442\u0440\u0430\u0432\u043c\u044b");
        causePanel.add(incidentDateLabel, new AbsoluteConstraints(10, 40, 80, 20));

        incidentDateField.setFont(new Font("Tahoma", 0, 12));
        incidentDateField.setMinimumSize(new Dimension(110, 21));
        incidentDateField.setName("INCIDENT_DATE");
        incidentDateField.setPreferredSize(new Dimension(110, 21));
        causePanel.add(incidentDateField, new AbsoluteConstraints(90, 40, 80, -1));

        incidentDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        incidentDateButton.setMinimumSize(new Dimension(25, 25));
        incidentDateButton.setName("BTN_INCIDENT_DATE");
        incidentDateButton.setPreferredSize(new Dimension(25, 25));
        causePanel.add(incidentDateButton, new AbsoluteConstraints(170, 40, -1, 21));

        incidentTimeLabel.setFont(new Font("Tahoma", 0, 12));
        incidentTimeLabel.setText("\u0432\u0440\u0435\u043c\u044f");
        causePanel.add(incidentTimeLabel, new AbsoluteConstraints(210, 40, 50, 20));

        incidentTimeField.setFont(new Font("Tahoma", 0, 12));
        incidentTimeField.setName("INCIDENT_TIME");
        causePanel.add(incidentTimeField, new AbsoluteConstraints(250, 40, 50, -1));

        incidentPlaceLabel.setFont(new Font("Tahoma", 0, 12));
        incidentPlaceLabel.setText("\u041c\u0435\u0441\u0442\u043e \u0438 \u043e\u0431\u0441\u0442\u043e\u044f\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u0430");
        causePanel.add(incidentPlaceLabel, new AbsoluteConstraints(320, 40, 160, 20));

        incidentConditionField.setFont(new Font("Tahoma", 0, 12));
        incidentConditionField.setName("INCIDENT_CONDITION");
        causePanel.add(incidentConditionField, new AbsoluteConstraints(470, 40, 490, -1));
        causePanel.add(separator2, new AbsoluteConstraints(10, 30, 950, 10));

        // The text set here does not survive a load: setDiagnosisFromCode either writes the
        // catalog text or clears the area.
        otherConditionsArea.setEditable(false);
        otherConditionsArea.setColumns(20);
        otherConditionsArea.setFont(new Font("Tahoma", 0, 12));
        otherConditionsArea.setLineWrap(true);
        otherConditionsArea.setRows(5);
        otherConditionsArea.setText("\u041f\u0440\u043e\u0447\u0438\u0435 \u0432\u0430\u0436\u043d\u044b\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u044f, "
                + "\u0441\u043f\u043e\u0441\u043e\u0431\u0441\u0442\u0432\u043e\u0432\u0430\u0432\u0448\u0438\u0435 \u0441\u043c\u0435\u0440\u0442\u0438, "
                + "\u043d\u043e \u043d\u0435 \u0441\u0432\u044f\u0437\u0430\u043d\u043d\u044b\u0435 \u0441 "
                + "\u0431\u043e\u043b\u0435\u0437\u043d\u044c\u044e \u0438\u043b\u0438 \u043f\u0430\u0442\u043e\u043b\u043e\u0433\u0438\u0447\u0435\u0441\u043a\u0438\u043c \u0441\u043e\u0441\u0442\u043e");
        // CONDITION_OTHER; saveCertificate sets conditionOther from the panel's text after
        // fillEntityFromFields.
        otherConditionsArea.setName("CONDITION_OTHER");
        // The area is not editable, but these listeners still refresh period 5 whenever its
        // content may have changed.
        otherConditionsArea.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                updateFieldStates();
            }
        });
        otherConditionsArea.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                updateFieldStates();
            }
        });
        otherConditionsScroll.setViewportView(otherConditionsArea);

        causePanel.add(otherConditionsScroll, new AbsoluteConstraints(110, 400, 720, 35));

        // Not editable: the text comes from the diagnosis panel this area is handed to in
        // initDiagnosisPanel, or from setDiagnosisFromCode at load.
        diagnosis2Area.setEditable(false);
        diagnosis2Area.setColumns(20);
        diagnosis2Area.setFont(new Font("Segoe UI", 2, 12));
        diagnosis2Area.setLineWrap(true);
        diagnosis2Area.setRows(5);
        diagnosis2Area.setName("DIAGNOSIS_STRING_2");
        diagnosis2Scroll.setViewportView(diagnosis2Area);

        causePanel.add(diagnosis2Scroll, new AbsoluteConstraints(110, 180, 720, 35));

        diagnosis3Area.setEditable(false);
        diagnosis3Area.setColumns(20);
        diagnosis3Area.setFont(new Font("Segoe UI", 2, 12));
        diagnosis3Area.setLineWrap(true);
        diagnosis3Area.setRows(5);
        diagnosis3Area.setName("DIAGNOSIS_STRING_3");
        diagnosis3Scroll.setViewportView(diagnosis3Area);

        causePanel.add(diagnosis3Scroll, new AbsoluteConstraints(110, 240, 720, 35));

        diagnosis4Area.setEditable(false);
        diagnosis4Area.setColumns(20);
        diagnosis4Area.setFont(new Font("Segoe UI", 2, 12));
        diagnosis4Area.setLineWrap(true);
        diagnosis4Area.setRows(5);
        diagnosis4Area.setName("DIAGNOSIS_STRING_4");
        diagnosis4Scroll.setViewportView(diagnosis4Area);

        causePanel.add(diagnosis4Scroll, new AbsoluteConstraints(110, 300, 720, 35));

        diagnosis1Area.setEditable(false);
        diagnosis1Area.setColumns(20);
        diagnosis1Area.setFont(new Font("Segoe UI", 2, 12));
        diagnosis1Area.setLineWrap(true);
        diagnosis1Area.setRows(5);
        diagnosis1Area.setName("DIAGNOSIS_STRING_1");
        diagnosis1Scroll.setViewportView(diagnosis1Area);

        causePanel.add(diagnosis1Scroll, new AbsoluteConstraints(110, 120, 720, 35));

        period5Field.setFont(new Font("Tahoma", 0, 12));
        // PERIOD_5 is toggled by the other-conditions check in updateFieldStates, not by
        // updateDiagnosisPeriod.
        period5Field.setName("PERIOD_5");
        causePanel.add(period5Field, new AbsoluteConstraints(860, 400, 100, -1));

        diagnosis6Area.setEditable(false);
        diagnosis6Area.setColumns(20);
        diagnosis6Area.setFont(new Font("Tahoma", 0, 12));
        diagnosis6Area.setLineWrap(true);
        diagnosis6Area.setRows(5);
        diagnosis6Area.setName("DIAGNOSIS_STRING_6");
        diagnosis6Area.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
            }
        });
        diagnosis6Area.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
            }
        });
        diagnosis6Scroll.setViewportView(diagnosis6Area);

        causePanel.add(diagnosis6Scroll, new AbsoluteConstraints(110, 440, 720, 35));

        period6Field.setFont(new Font("Tahoma", 0, 12));
        period6Field.setName("PERIOD_6");
        causePanel.add(period6Field, new AbsoluteConstraints(860, 440, 100, -1));

        diagnosis7Area.setEditable(false);
        diagnosis7Area.setColumns(20);
        diagnosis7Area.setFont(new Font("Tahoma", 0, 12));
        diagnosis7Area.setLineWrap(true);
        diagnosis7Area.setRows(5);
        diagnosis7Area.setName("DIAGNOSIS_STRING_7");
        diagnosis7Area.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
            }
        });
        diagnosis7Area.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
            }
        });
        diagnosis7Scroll.setViewportView(diagnosis7Area);

        causePanel.add(diagnosis7Scroll, new AbsoluteConstraints(110, 480, 720, 35));

        period7Field.setFont(new Font("Tahoma", 0, 12));
        period7Field.setName("PERIOD_7");
        causePanel.add(period7Field, new AbsoluteConstraints(860, 480, 100, -1));

        icdCodeLabel.setFont(new Font("Tahoma", 0, 12));
        icdCodeLabel.setText("\u041a\u043e\u0434 \u043f\u043e \u041c\u041a\u0411-10");
        causePanel.add(icdCodeLabel, new AbsoluteConstraints(10, 80, 90, 20));

        separator4.setOrientation(SwingConstants.VERTICAL);
        causePanel.add(separator4, new AbsoluteConstraints(850, 80, 10, 440));

        causeALabel.setFont(new Font("Tahoma", 1, 12));
        causeALabel.setText("\u0430) \u0431\u043e\u043b\u0435\u0437\u043d\u044c \u0438\u043b\u0438 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435, \u043d\u0435\u043f\u043e\u0441\u0440\u0435\u0434\u0441\u0442\u0432\u0435\u043d\u043d\u043e \u043f\u0440\u0438\u0432\u0435\u0434\u0448\u0435\u0435 \u043a \u0441\u043c\u0435\u0440\u0442\u0438");
        causePanel.add(causeALabel, new AbsoluteConstraints(110, 100, 590, 20));

        separator5.setOrientation(SwingConstants.VERTICAL);
        causePanel.add(separator5, new AbsoluteConstraints(100, 80, 10, 440));

        otherConditionsLabel.setFont(new Font("Tahoma", 1, 12));
        otherConditionsLabel.setText("<html>\u041f\u0440\u043e\u0447\u0438\u0435 \u0432\u0430\u0436\u043d\u044b\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u044f, "
                + "\u0441\u043f\u043e\u0441\u043e\u0431\u0441\u0442\u0432\u043e\u0432\u0430\u0432\u0448\u0438\u0435 \u0441\u043c\u0435\u0440\u0442\u0438, "
                + "\u043d\u043e \u043d\u0435 \u0441\u0432\u044f\u0437\u0430\u043d\u043d\u044b\u0435 \u0441 \u0431\u043e\u043b\u0435\u0437"
                + "\u043d\u044c\u044e \u0438\u043b\u0438 \u043f\u0430\u0442\u043e\u043b\u043e\u0433\u0438\u0447\u0435\u0441\u043a"
                + "\u0438\u043c \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435\u043c, "
                + "\u043f\u0440\u0438\u0432\u0435\u0434\u0448\u0438\u043c \u043a \u043d\u0435\u0439, "
                + "\u0432\u043a\u043b\u044e\u0447\u0430\u044f \u0443\u043f\u043e\u0442\u0440\u0435\u0431\u043b"
                + "\u0435\u043d\u0438\u0435 \u0430\u043b\u043a\u043e\u0433\u043e\u043b\u044f,  \u043d\u0430\u0440"
                + "\u043a\u043e\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0445 \u0441\u0440-\u0432, \u043f\u0441\u0438"
                + "\u0445\u043e\u0442\u0440\u043e\u043f\u043d\u044b\u0445 \u0438 \u0434\u0440\u0443\u0433\u0438\u0445"
                + " \u0442\u043e\u043a\u0441\u0438\u0447\u0435\u0441\u043a\u0438\u0445 \u0432-\u0432, \u0441\u043e"
                + "\u0434\u0435\u0440\u0436\u0430\u043d\u0438\u0435 \u0438\u0445 \u0432 \u043a\u0440\u043e\u0432\u0438, \u0430 \u0442\u0430\u043a\u0436\u0435 "
                + "\u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0438 (\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435, \u0434\u0430\u0442\u0430) </html>");
        causePanel.add(otherConditionsLabel, new AbsoluteConstraints(110, 350, 710, 50));
        // The names PANEL_DIAGNOSIS_n and PERIOD_n are looked up by number in
        // updateDiagnosisPeriod.
        diagnosisPanel1.setName("PANEL_DIAGNOSIS_1");
        causePanel.add(diagnosisPanel1, new AbsoluteConstraints(10, 120, -1, -1));

        diagnosisPanel2.setName("PANEL_DIAGNOSIS_2");
        causePanel.add(diagnosisPanel2, new AbsoluteConstraints(10, 180, -1, -1));

        diagnosisPanel3.setName("PANEL_DIAGNOSIS_3");
        causePanel.add(diagnosisPanel3, new AbsoluteConstraints(10, 240, -1, -1));

        diagnosisPanel4.setName("PANEL_DIAGNOSIS_4");
        causePanel.add(diagnosisPanel4, new AbsoluteConstraints(10, 300, -1, -1));

        // The panel for other conditions takes number 5 in that naming scheme.
        otherDiagnosisPanel.setName("PANEL_DIAGNOSIS_5");
        causePanel.add(otherDiagnosisPanel, new AbsoluteConstraints(10, 400, -1, -1));

        diagnosisPanel6.setName("PANEL_DIAGNOSIS_6");
        causePanel.add(diagnosisPanel6, new AbsoluteConstraints(10, 440, -1, -1));

        diagnosisPanel7.setName("PANEL_DIAGNOSIS_7");
        causePanel.add(diagnosisPanel7, new AbsoluteConstraints(10, 480, -1, -1));

        // Tab index 1, the causes of death.
        tabbedPane.addTab("\u041f\u0440\u0438\u0447\u0438\u043d\u0430 \u0441\u043c\u0435\u0440\u0442\u0438", causePanel);

        establishmentPanel.setLayout(new AbsoluteLayout());

        causesEstablishedLabel.setFont(new Font("Tahoma", 0, 12));
        causesEstablishedLabel.setText("\u041f\u0440\u0438\u0447\u0438\u043d\u044b \u0441\u043c\u0435\u0440\u0442\u0438 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u044b:");
        establishmentPanel.add(causesEstablishedLabel, new AbsoluteConstraints(10, 20, 190, 20));

        establishedByCombo.setFont(new Font("Tahoma", 0, 12));
        // The order of these items is shared by the LINK_DOCTOR branch, updateFieldStates and the
        // listener below.
        establishedByCombo.setModel(new DefaultComboBoxModel<>(new String[]{"1. \u0432\u0440\u0430\u0447\u043e\u043c, \u0442\u043e\u043b\u044c\u043a\u043e \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0432\u0448\u0438\u043c \u0441\u043c\u0435\u0440\u0442\u044c", "2. \u043b\u0435\u0447\u0430\u0449\u0438\u043c \u0432\u0440\u0430\u0447\u043e\u043c", "3. \u0444\u0435\u043b\u044c\u0434\u0448\u0435\u0440\u043e\u043c (\u0430\u043a\u0443\u0448\u0435\u0440\u043a\u043e\u0439)", "4. \u043f\u0430\u0442\u043e\u043b\u043e\u0433\u043e\u0430\u043d\u0430\u0442\u043e\u043c\u043e\u043c", "5. \u0441\u0443\u0434\u0435\u0431\u043d\u043e-\u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u0438\u043c \u044d\u043a\u0441\u043f\u0435\u0440\u0442\u043e\u043c"}));
        establishedByCombo.setName("DEATH_ESTABLISHED_BY");
        establishedByCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateFieldStates();
                // After the states are updated, a doctor whose type does not fit the new choice is
                // dropped. Types 1 and 2 are dropped under indices 0, 1, 3 and 4. Type 0 is
                // dropped under index 2.
                if (certificate.getDoctorType() != null) {
                    if (establishedByCombo.getSelectedIndex() == 0 || establishedByCombo.getSelectedIndex() == 1 || establishedByCombo.getSelectedIndex() == 3 || establishedByCombo.getSelectedIndex() == 4) {
                        if (certificate.getDoctorType() == 1 || certificate.getDoctorType() == 2) {
                            applyDoctor(null);
                            // This reads the setting without a default. Boolean.parseBoolean(null)
                            // is false, so a missing setting counts as off.
                            if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValue("DOCTOR_ON_TWO"))) {
                                certificate.setFillerDoctor(null);
                                certificate.setFillerDoctorType(null);
                                fillerDoctorLabel.setText(DeathCertificateUtils.getFillerDoctorHtml(certificate));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Under index 2 only type 0 is dropped, and updateFillerDoctor then clears or
                    // re-derives the filler doctor under DOCTOR_ON_TWO. The branch above clears
                    // the filler directly instead.
                    if (establishedByCombo.getSelectedIndex() == 2 && certificate.getDoctorType() == 0) {
                        applyDoctor(null);
                        updateFillerDoctor();
                    }
                }
            }
        });
        establishmentPanel.add(establishedByCombo, new AbsoluteConstraints(200, 20, 280, -1));

        causeDoctorLabel.setFont(new Font("Tahoma", 0, 12));
        causeDoctorLabel.setText("\u0424\u0430\u043c\u0438\u043b\u0438\u044f, \u0438\u043c\u044f, \u043e\u0442\u0447\u0435\u0441\u0442\u0432\u043e "
                + "\u043c\u0435\u0434\u0440\u0430\u0431\u043e\u0442\u043d\u0438\u043a\u0430 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0432\u0448\u0435\u0433\u043e \u043f"
                + "\u0440\u0438\u0447\u0438\u043d\u0443 \u0441\u043c\u0435\u0440\u0442\u0438");
        establishmentPanel.add(causeDoctorLabel, new AbsoluteConstraints(10, 50, 420, 30));

        basisLabel.setFont(new Font("Tahoma", 0, 12));
        basisLabel.setText("\u041d\u0430 \u043e\u0441\u043d\u043e\u0432\u0430\u043d\u0438\u0438");
        establishmentPanel.add(basisLabel, new AbsoluteConstraints(520, 20, 100, 20));

        receiverDocLabel.setFont(new Font("Tahoma", 0, 12));
        receiverDocLabel.setText("\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442 \u0443\u0434\u043e\u0441\u0442\u043e\u0432\u0435"
                + "\u0440\u044f\u044e\u0449\u0438\u0439 \u043b\u0438\u0447\u043d\u043e\u0441\u0442\u044c \u043f\u043e\u043b"
                + "\u0443\u0447\u0430\u0442\u0435\u043b\u044f");
        establishmentPanel.add(receiverDocLabel, new AbsoluteConstraints(10, 240, 290, 30));

        receiverNameLabel.setFont(new Font("Tahoma", 0, 12));
        receiverNameLabel.setText("\u0424\u0430\u043c\u0438\u043b\u0438\u044f, \u0438\u043c\u044f, \u043e"
                + "\u0442\u0447\u0435\u0441\u0442\u0432\u043e \u043f\u043e\u043b\u0443\u0447\u0430\u0442\u0435\u043b\u044f");
        establishmentPanel.add(receiverNameLabel, new AbsoluteConstraints(10, 190, 220, 20));

        receiverNameField.setFont(new Font("Tahoma", 0, 12));
        receiverNameField.setName("RECIEVER_NAME");
        establishmentPanel.add(receiverNameField, new AbsoluteConstraints(10, 210, 860, -1));

        fillerDoctorTitleLabel.setFont(new Font("Tahoma", 0, 12));
        fillerDoctorTitleLabel.setText("\u0424\u0430\u043c\u0438\u043b\u0438\u044f, \u0438\u043c\u044f, \u043e"
                + "\u0442\u0447\u0435\u0441\u0442\u0432\u043e \u043c\u0435\u0434\u0440\u0430\u0431\u043e"
                + "\u0442\u043d\u0438\u043a\u0430 \u0437\u0430\u043f\u043e\u043b\u043d\u0438\u0432\u0448\u0435"
                + "\u0433\u043e \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u043e "
                + "\u043e \u0441\u043c\u0435\u0440\u0442\u0438");
        establishmentPanel.add(fillerDoctorTitleLabel, new AbsoluteConstraints(10, 120, 480, 30));

        headDoctorTitleLabel.setFont(new Font("Tahoma", 0, 12));
        headDoctorTitleLabel.setText("\u0420\u0443\u043a\u043e\u0432\u043e\u0434"
                + "\u0438\u0442\u0435\u043b\u044c \u043c\u0435\u0434\u0438\u0446\u0438"
                + "\u043d\u0441\u043a\u043e\u0439 \u043e\u0440\u0433\u0430\u043d\u0438\u0437\u0430\u0446\u0438\u0438");
        establishmentPanel.add(headDoctorTitleLabel, new AbsoluteConstraints(10, 360, 290, 30));

        receiveDateField.setFont(new Font("Tahoma", 0, 12));
        receiveDateField.setMinimumSize(new Dimension(110, 21));
        // The name must match the one used when wiring the date field and when auto-filling the
        // receive date.
        receiveDateField.setName("RECIEVE_DATE");
        receiveDateField.setPreferredSize(new Dimension(110, 21));
        establishmentPanel.add(receiveDateField, new AbsoluteConstraints(260, 340, 80, -1));

        receiveDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        receiveDateButton.setMinimumSize(new Dimension(25, 25));
        // The name lets commitDateField attach the calendar to this button.
        receiveDateButton.setName("BTN_RECIEVE_DATE");
        receiveDateButton.setPreferredSize(new Dimension(25, 25));
        establishmentPanel.add(receiveDateButton, new AbsoluteConstraints(340, 340, -1, 21));

        receiveDateLabel.setFont(new Font("Tahoma", 0, 12));
        receiveDateLabel.setText("\u0414\u0430\u0442\u0430 \u043f\u043e\u043b\u0443\u0447\u0435"
                + "\u043d\u0438\u044f \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c"
                + "\u0441\u0442\u0432\u0430 \u043e \u0441\u043c\u0435\u0440\u0442\u0438");
        establishmentPanel.add(receiveDateLabel, new AbsoluteConstraints(10, 340, 260, 20));

        doctorLink.setText("Выбрать");
        doctorLink.setFont(new Font("Tahoma", 0, 12));
        establishmentPanel.add(doctorLink, new AbsoluteConstraints(10, 80, 60, 20));

        doctorLabel.setBackground(new Color(250, 250, 250));
        doctorLabel.setFont(new Font("Tahoma", 0, 12));
        doctorLabel.setText("<html><strong>Фамилия: </strong>Смирнова<strong> Имя: </strong>Анна<strong>"
                + " Отчество: </strong>Ивановна<strong> Пол: </strong> женский<strong> "
                + "дата рождения: </strong>01.01.1970<strong></html>");
        doctorLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        doctorLabel.setName("DOCTOR");
        doctorLabel.setOpaque(true);
        doctorLabel.setVerticalTextPosition(SwingConstants.TOP);
        establishmentPanel.add(doctorLabel, new AbsoluteConstraints(70, 80, 880, 20));

        fillerDoctorLabel.setBackground(new Color(250, 250, 250));
        fillerDoctorLabel.setFont(new Font("Tahoma", 0, 12));
        fillerDoctorLabel.setText("<html><strong>Фамилия: </strong>Смирнова<strong> Имя: "
                + "</strong>Анна<strong> Отчество: </strong>Ивановна<strong> Пол: "
                + "</strong> женский<strong> дата рождения: </strong>01.01.1970<strong></html>");
        fillerDoctorLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        fillerDoctorLabel.setName("FILLER_DOCTOR");
        fillerDoctorLabel.setOpaque(true);
        fillerDoctorLabel.setVerticalTextPosition(SwingConstants.TOP);
        establishmentPanel.add(fillerDoctorLabel, new AbsoluteConstraints(70, 150, 880, 20));

        fillerDoctorLink.setText("Выбрать");
        fillerDoctorLink.setFont(new Font("Tahoma", 0, 12));
        establishmentPanel.add(fillerDoctorLink, new AbsoluteConstraints(10, 150, 60, 20));

        headDoctorLabel.setBackground(new Color(250, 250, 250));
        headDoctorLabel.setFont(new Font("Tahoma", 0, 12));
        headDoctorLabel.setText("<html><strong>Фамилия: </strong>Смирнова<strong> Имя: "
                + "</strong>Анна<strong> Отчество: </strong>Ивановна<strong> Пол: "
                + "</strong> женский<strong> дата рождения: </strong>01.01.1970<strong></html>");
        headDoctorLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        headDoctorLabel.setName("HEAD_DOCTOR");
        headDoctorLabel.setOpaque(true);
        headDoctorLabel.setVerticalTextPosition(SwingConstants.TOP);
        establishmentPanel.add(headDoctorLabel, new AbsoluteConstraints(70, 390, 880, 20));

        headDoctorLink.setText("Выбрать");
        headDoctorLink.setFont(new Font("Tahoma", 0, 12));
        establishmentPanel.add(headDoctorLink, new AbsoluteConstraints(10, 390, 60, 20));

        deathCaseBase.setFont(new Font("Tahoma", 0, 12));
        // Its items come from the constructor's setItems call, not from a model set here.
        deathCaseBase.setName("DEATH_CASE_BASE");
        establishmentPanel.add(deathCaseBase, new AbsoluteConstraints(620, 20, 330, -1));

        checkingDoctorLabel.setBackground(new Color(250, 250, 250));
        checkingDoctorLabel.setFont(new Font("Tahoma", 0, 12));
        checkingDoctorLabel.setText("<html><strong>Фамилия: </strong>Смирнова<strong> Имя: "
                + "</strong>Анна<strong> Отчество: </strong>Ивановна<strong> Пол: "
                + "</strong> женский<strong> дата рождения: </strong>01.01.1970<strong></html>");
        checkingDoctorLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // Unlike the other doctor labels, this one has no name.
        checkingDoctorLabel.setOpaque(true);
        checkingDoctorLabel.setVerticalTextPosition(SwingConstants.TOP);
        establishmentPanel.add(checkingDoctorLabel, new AbsoluteConstraints(70, 450, 880, 20));

        checkerNoteLabel.setFont(new Font("Tahoma", 0, 12));
        checkerNoteLabel.setText("\u0421\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432"
                + "\u043e \u043f\u0440\u043e\u0432\u0435\u0440\u0435\u043d\u043e \u0432\u0440\u0430\u0447\u043e\u043c, "
                + "\u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d"
                + "\u044b\u043c \u0437\u0430 \u043f\u0440\u0430\u0432\u0438\u043b\u044c"
                + "\u043d\u043e\u0441\u0442\u044c \u0437\u0430\u043f\u043e\u043b\u043d\u0435"
                + "\u043d\u0438\u044f \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a"
                + "\u0438\u0445 \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441"
                + "\u0442\u0432");
        establishmentPanel.add(checkerNoteLabel, new AbsoluteConstraints(10, 420, 650, 30));

        checkingDoctorLink.setText("Выбрать");
        checkingDoctorLink.setFont(new Font("Tahoma", 0, 12));
        establishmentPanel.add(checkingDoctorLink, new AbsoluteConstraints(10, 450, 60, 20));

        checkingDateField.setFont(new Font("Tahoma", 0, 12));
        checkingDateField.setMinimumSize(new Dimension(110, 21));
        // LINK_CHECKING_DOCTOR fills this field with today's date when it is empty.
        checkingDateField.setName("CHECKING_DATE");
        checkingDateField.setPreferredSize(new Dimension(110, 21));
        establishmentPanel.add(checkingDateField, new AbsoluteConstraints(110, 490, 80, -1));

        checkingDateLabel.setFont(new Font("Tahoma", 0, 12));
        checkingDateLabel.setText("\u0414\u0430\u0442\u0430 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0438");
        establishmentPanel.add(checkingDateLabel, new AbsoluteConstraints(10, 490, 110, 20));

        checkingDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        checkingDateButton.setMinimumSize(new Dimension(25, 25));
        checkingDateButton.setName("BTN_CHECKING_DATE");
        checkingDateButton.setPreferredSize(new Dimension(25, 25));
        establishmentPanel.add(checkingDateButton, new AbsoluteConstraints(190, 490, -1, 21));

        receiverDocSeriesField.setFont(new Font("Tahoma", 0, 12));
        receiverDocSeriesField.setName("RECIEVER_DOC_SER");
        establishmentPanel.add(receiverDocSeriesField, new AbsoluteConstraints(60, 270, 80, -1));

        receiverDocSeriesLabel.setFont(new Font("Tahoma", 0, 12));
        receiverDocSeriesLabel.setText("\u0421\u0435\u0440\u0438\u044f");
        establishmentPanel.add(receiverDocSeriesLabel, new AbsoluteConstraints(10, 270, -1, 20));

        receiverDocNumberLabel.setFont(new Font("Tahoma", 0, 12));
        receiverDocNumberLabel.setText("\u041d\u043e\u043c\u0435\u0440");
        establishmentPanel.add(receiverDocNumberLabel, new AbsoluteConstraints(160, 270, -1, 20));

        receiverDocNumField.setFont(new Font("Tahoma", 0, 12));
        receiverDocNumField.setName("RECIEVER_DOC_NUM");
        establishmentPanel.add(receiverDocNumField, new AbsoluteConstraints(210, 270, 80, -1));

        receiverDocIssuedField.setFont(new Font("Tahoma", 0, 12));
        receiverDocIssuedField.setName("RECIEVER_DOC_ISSUED");
        establishmentPanel.add(receiverDocIssuedField, new AbsoluteConstraints(390, 270, 560, -1));

        receiverDocIssuedLabel.setFont(new Font("Tahoma", 0, 12));
        receiverDocIssuedLabel.setText("\u041a\u0435\u043c \u0432\u044b\u0434\u0430\u043d");
        establishmentPanel.add(receiverDocIssuedLabel, new AbsoluteConstraints(320, 270, -1, 20));

        receiverSnilsField.setFont(new Font("Tahoma", 0, 12));
        receiverSnilsField.setName("RECIEVER_SNILS");
        establishmentPanel.add(receiverSnilsField, new AbsoluteConstraints(60, 300, 190, -1));

        receiverSnilsLabel.setFont(new Font("Tahoma", 0, 12));
        receiverSnilsLabel.setText("\u0421\u041d\u0418\u041b\u0421");
        establishmentPanel.add(receiverSnilsLabel, new AbsoluteConstraints(10, 300, 50, 20));

        // Tab index 2, who established the death and who received the certificate.
        tabbedPane.addTab("Установление смерти", establishmentPanel);

        add(tabbedPane, new AbsoluteConstraints(10, 110, 990, 560));

        dateCreateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        dateCreateButton.setMinimumSize(new Dimension(25, 25));
        // The name pairs this button with DATE_CREATE in commitDateField.
        dateCreateButton.setName("BTN_DATE_CREATE");
        dateCreateButton.setPreferredSize(new Dimension(25, 25));
        add(dateCreateButton, new AbsoluteConstraints(630, 40, -1, 21));

        witnessPrintButton.setFont(new Font("Tahoma", 0, 12));
        witnessPrintButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/small_print.png")));
        witnessPrintButton.setText("\u0421\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u043e...");
        witnessPrintButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Sequence: validate, save, run the alt checks, then print. The form is built from
                // the certificate only after it is saved.
                if (isCertificateValid()) {
                    saveCertificate();
                    // The certificate is already saved when the alt checks refuse printing, so the
                    // data persists even though nothing is printed.
                    if (validateAltFields()) {
                        // The form is built from the certificate just saved, so it prints what was
                        // stored.
                        BlankDeathForm blankForm = new BlankDeathForm(parentFrame, certificate);
                        blankForm.fillForm();
                        blankForm.start();
                        return;
                    }
                    return;
                }
                // Reached only when isCertificateValid fails. The record is then not saved, unlike
                // a refusal by the alt checks, which comes after saving.
                SOptionPane.msgbox(parentFrame, "\u041f\u0435\u0447\u0430\u0442\u044c \u043d\u0435\u0432\u043e\u0437\u043c"
                        + "\u043e\u0436\u043d\u0430, \u0442\u0430\u043a \u043a\u0430\u043a \u043d\u0435"
                        + "\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0441\u043e\u0445\u0440\u0430"
                        + "\u043d\u0438\u0442\u044c \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c"
                        + "\u0441\u0442\u0432\u043e.");
            }
        });
        add(witnessPrintButton, new AbsoluteConstraints(830, 40, 170, -1));

        epicrisisButton.setFont(new Font("Tahoma", 0, 12));
        epicrisisButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/small_print.png")));
        epicrisisButton.setText("\u042d\u043f\u0438\u043a\u0440\u0438\u0437...");
        epicrisisButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Same validate-save-check sequence as the certificate button, ending in the
                // epicrisis dialog instead.
                if (isCertificateValid()) {
                    saveCertificate();
                    if (validateAltFields()) {
                        EpicrisisDialog dialog = new EpicrisisDialog(parentFrame);
                        // The dialog gets the saved certificate, as the certificate form does.
                        dialog.showCertificate(certificate);
                        return;
                    }
                    return;
                }
                // The same message as the certificate button, shown for the same failed check.
                SOptionPane.msgbox(parentFrame, "\u041f\u0435\u0447\u0430\u0442\u044c \u043d\u0435\u0432\u043e\u0437\u043c"
                        + "\u043e\u0436\u043d\u0430, \u0442\u0430\u043a \u043a\u0430\u043a \u043d\u0435"
                        + "\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0441\u043e\u0445\u0440\u0430"
                        + "\u043d\u0438\u0442\u044c \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c"
                        + "\u0441\u0442\u0432\u043e.");
            }
        });
        add(epicrisisButton, new AbsoluteConstraints(830, 70, 170, -1));

        docSeriesField.setFont(new Font("Tahoma", 1, 12));
        // The main series; isCertificateValid and trimFields read and write this field directly,
        // not by name.
        docSeriesField.setName("DOC_SER_STRING");
        // Spaces are trimmed on focus loss as well as before each check and save.
        docSeriesField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                docSeriesField.setText(docSeriesField.getText().trim());
            }
        });
        add(docSeriesField, new AbsoluteConstraints(60, 40, 110, -1));

        docNumberField.setFont(new Font("Tahoma", 1, 12));
        // saveCertificate splits the entity's document number string with SerialCode after
        // fillEntityFromFields has copied the fields by name.
        docNumberField.setName("DOC_NOM_STRING");
        docNumberField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                docNumberField.setText(docNumberField.getText().trim());
            }
        });
        add(docNumberField, new AbsoluteConstraints(240, 40, 130, -1));
    }

}
