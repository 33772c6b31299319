/*
 * Builds and drives the Swing form for a medical death certificate. initComponents lays out a
 * header (series, number, issue date, certificate kind) above three tabs, and the constructor ties
 * the named widgets to ComponentsManager, date pickers, input filters and two inner listeners.
 * Edits in widgets, or in dialogs opened through LinkListener, mark the panel modified via
 * setModified. updateVisibility and updateAgeFields enable, clear or restore dependent field
 * groups as selections change, so certificate and fieldEnabler must be assigned before these
 * handlers run. Saving runs isCorrectlyFilled, then saveCertificate, which copies fields into the
 * Sertificat, sets a status, persists it through DeathCertificateDao and notifies the observer;
 * printing also needs validateAltFields.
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
 * Панель для работы со свидетельствами о смерти.
 */
public final class DeathCertificatePanel extends JPanel {

    /** Фрейм, на который вставлена эта панель. */
    public final JFrame parentFrame;

    /** Слушатель для оповещения о сохранении свидетельства. */
    private final InterformListener observer;

    /** Свидетельство, редактируемое на панели. */
    public Sertificat certificate;

    /** Была ли внесена хоть одно изменение в данной сессии. */
    public boolean modified;

    /** Признак нового, ещё не сохранённого свидетельства. */
    public boolean newRecord;

    /** Доступ к виджетам по их именам. */
    public final ComponentsManager componentsManager;

    /** Обнулитель и "переменитель доступности" полей. */
    public FieldStash fieldEnabler;

    /** Кнопка сохранения, её доступность отражает наличие несохранённых изменений. */
    private final JButton saveButton;

    /**
     * initComponents must run first because every later step touches widgets it creates. The panel
     * starts hidden. componentsManager is built only after every named widget has been added, so
     * the name lookups used throughout the class can reach them.
     */
    public DeathCertificatePanel(JFrame parent, JButton btnSave, InterformListener observer) {
        initComponents();

        this.observer = observer;
        saveButton = btnSave;

        setVisible(false);

        parentFrame = parent;
        componentsManager = new ComponentsManager(this);

        // Прикрепление listener для связанных подменю.
        final LinkListener linkListener = new LinkListener();
        // Each link label passes its key string to the one shared LinkListener, whose action
        // method dispatches on that exact text. deathPlaceLinkLabel opens the death address dialog
        // (LINK_DEATH_PLACE). deathPlaceLink copies the registration address into the death
        // address (LINK_ANALOG).
        patientLink.setListener(linkListener, "LINK_PATIENT");
        adressRegLink.setListener(linkListener, "LINK_ADRESS");
        deathPlaceLinkLabel.setListener(linkListener, "LINK_DEATH_PLACE");
        motherLink.setListener(linkListener, "LINK_MOTHER");
        deathPlaceLink.setListener(linkListener, "LINK_ANALOG");
        doctorLink.setListener(linkListener, "LINK_DOCTOR");
        fillerDoctorLink.setListener(linkListener, "LINK_FILLER_DOCTOR");
        headDoctorLink.setListener(linkListener, "LINK_HEAD_DOCTOR");
        checkingDoctorLink.setListener(linkListener, "LINK_CHECKING_DOCTOR");

        // Автоматическое отлавливание всех изменений.
        final ModifiedListener modifiedListener = new ModifiedListener();
        // Each call pairs a date field with its calendar button using the names set in
        // initComponents, e.g. DATE_CREATE with BTN_DATE_CREATE. The death date is not in this
        // list: dateDeathButton has its own handler, which also recalculates the child fields.
        componentsManager.commitDateField(parent, "DATE_CREATE", "BTN_DATE_CREATE", modifiedListener);
        componentsManager.commitDateField(parent, "INSTEAD_DATE_GIVE", "BTN_INSTEAD_DATE_GIVE", modifiedListener);
        componentsManager.commitDateField(parent, "INCIDENT_DATE", "BTN_INCIDENT_DATE", modifiedListener);
        componentsManager.commitDateField(parent, "RECIEVE_DATE", "BTN_RECIEVE_DATE", modifiedListener);        
        componentsManager.commitDateField(parent, "CHECKING_DATE", "BTN_CHECKING_DATE", modifiedListener);
        // fillListeners gets the same ModifiedListener instance as the date fields, so any change
        // it reports ends in setModified(true) and enables the save button.
        componentsManager.fillListeners(modifiedListener);

        // фильтры ввода для полей
        ((AbstractDocument)docNomField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument)docSerField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument)insteadSerField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument)insteadNomField.getDocument()).setDocumentFilter(new LeadingSpaceFilter());
        ((AbstractDocument)birthWeightField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument)monthesField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument)daysField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
        ((AbstractDocument)countBirthField.getDocument()).setDocumentFilter(new NumericDocumentFilter()); 
        // перенос по словам в diagnosisText
        diagnosisText1.setWrapStyleWord(true);
        // setWrapStyleWord only takes effect with the line wrapping turned on in initComponents.
        // Long diagnosis texts then break at word boundaries instead of in the middle of a word.
        diagnosisText2.setWrapStyleWord(true);
        diagnosisText3.setWrapStyleWord(true);
        diagnosisText4.setWrapStyleWord(true);
        
        // The item order fixes the indices that updateVisibility relies on. disableExcept(3)
        // leaves only the autopsy item; (0, 1) leaves corpse examination and medical records; (2)
        // leaves prior observation; (1, 2) leaves medical records and prior observation.
        deathCaseBase.setItems(new String[] { "1. осмотра трупа", "2. записей в медицинской документации",
            "3. предшествующего наблюдения за больным(ой)", "4. вскрытия" });
    }


    /**
     * Если включена настройка DOCTOR_ON_TWO, переносит врача, установившего
     * причину смерти, во врача, заполнившего свидетельство.
     */
    public void updateFillerDoctor() {
        // The option is read on every call, with FALSE as the fallback. With the option off,
        // nothing changes and the filler label is not repainted. With it on, the filler is taken
        // from the cause-establishing doctor. A non-empty first name copies the joined surname,
        // name and patronymic plus the doctor type. A null or empty first name clears both values,
        // even if a surname is present.
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("DOCTOR_ON_TWO", "FALSE"))) {
            if (certificate.getDoctorName() != null && !certificate.getDoctorName().isEmpty()) {
                certificate.setFillerDoctor(DeathCertificateUtils.joinFullName(
                        certificate.getDoctorSurname(), certificate.getDoctorName(), certificate.getDoctorPatronymic()));
                certificate.setFillerDoctorType(certificate.getDoctorType());
            } else {
                certificate.setFillerDoctor(null);
                certificate.setFillerDoctorType(null);
            }
            // The label is repainted only inside the option branch, so it always matches the
            // filler fields just written.
            fillerDoctorLabelText.setText(DeathCertificateUtils.getFillerDoctorHtml(certificate));
        }
    }

    /**
     * Устанавливает данные врача в медсвидетельство из выбранной записи.
     * @param doctor   Выбранный врач или null для сброса.
     */
    public void applyDoctor(Doctor doctor) {
        // Passing null clears the type, surname, name, patronymic and post. The establishedBy
        // handler uses this to drop a doctor whose type no longer fits the selected category. A
        // non-null Doctor has the same five values copied from it.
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
        // The label is rebuilt from the certificate, not from the argument, so it shows exactly
        // what will be saved. The filler doctor is not touched here; callers such as LINK_DOCTOR
        // follow up with updateFillerDoctor.
        doctorLabel.setText(DeathCertificateUtils.getDoctorHtml(certificate));
    }

    /**
     * Если в форме неверно заполнены поля, строковое перечисление всех полей с ошибкой.
     * @return  Перечисление всех ошибок или пустую строку, если все заполнено верно.
     */
    public final String getWrongFieldsMessage() {
        // Series and number are trimmed first so surrounding spaces are not judged as wrong. A new
        // checker is built on each call from the current widgets and newRecord. On failure it
        // colours the offending widgets and its error text is returned. On success the empty
        // string is returned.
        trimSeries();
        DeathCertificateChecker ver = new DeathCertificateChecker(componentsManager, newRecord);
        if (ver.isWrongFields()) {
            ver.setWarningColorFields(this);
            return ver.getWrongString();
        }
        return "";
    }
    
    /**
     * Верно ли заполнены поля? При включённой автосерии занятые серия и номер заменяются следующими.
     * @return  True - если все поля заполнены верно.
     */
    public final boolean isCorrectlyFilled() {
        // Trimming comes first so the duplicate search and the checker both see the series and
        // number without surrounding spaces.
        trimSeries();
        // при автосерии подбирается свободная пара серия/номер
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_SERIES", "FALSE"))) {
            // While another certificate already holds the typed pair and isSeriesNumberOk still
            // returns true, the next pair from getNextSeriesNumber is written into both fields and
            // checked again. The loop ends at the first pair no other certificate holds, or as
            // soon as isSeriesNumberOk turns false, which leaves the taken pair in the fields. The
            // substitution happens in the widgets themselves, so the user sees the new series and
            // number.
            while (DeathCertificateDao.findOtherSertificatByDocNumber(certificate, docSerField.getText(), docNomField.getText()) != null
                    && DeathCertificateUtils.isSeriesNumberOk()) {
                ToupleTwo<String, String> tt = DeathCertificateUtils.getNextSeriesNumber();
                docSerField.setText(tt.first);
                docNomField.setText(tt.second);
            }
        }
        DeathCertificateChecker ver;
        // Unlike getWrongFieldsMessage, this check neither colours fields nor builds text. Any
        // wrong field returns false, which makes both print buttons show their cannot-save message
        // instead of saving.
        if ((ver = new DeathCertificateChecker(componentsManager, newRecord)).isWrongFields()) {
            return false;
        }
        return true;
    }

    /**
     * Верно ли заполнены поля для печати. Вызывается после сохранения.
     * @return  True - если заполнены удачно.
     */
    private boolean validateAltFields() {
        // Colours are reset across the whole panel before checking, so fields fixed since the last
        // attempt lose their warning. Unlike isCorrectlyFilled, this checker is also given the
        // certificate through checkCertificate, and the decision uses isWrongAltFields. The print
        // buttons call this after saveCertificate, so a certificate that fails here is already
        // stored when the error list is shown.
        trimSeries();
        DeathCertificateChecker.setNormColorForAll(this);
        final DeathCertificateChecker ver = new DeathCertificateChecker(componentsManager, newRecord);
        ver.checkCertificate(certificate);
        if (ver.isWrongAltFields()) {
            ver.setWarningColorFields(this);
            SOptionPane.msgbox(parentFrame, "Печать невозможна, свидетельство заполнено неверно: " + ver.getWrongString() +
                    ". Для возможности печати исправьте ошибки.");
            return false;
        }
        return true;
    }

    /** Стрижет серию и номер. */
    private void trimSeries() {
        // The trimmed text is written back into the widgets, so the checker, the DAO lookup and
        // fillEntityFromFields all read the same value.
        docNomField.setText(docNomField.getText().trim());
        docSerField.setText(docSerField.getText().trim());
    }

    /** Сохранение свидетельства, предварительно распределив данные.  */
    public final void saveCertificate() {
        // Запись всего, что было внесено в карточку.
        DeathCertificateUtils.normalizeAllFields(componentsManager);
        // Fields are normalised and copied into the entity first. Every later step reads from the
        // certificate rather than from the widgets, so this order must be kept.
        componentsManager.fillEntityFromFields(certificate);
        // Сплит значений для номеров свидетельств.
        final SerialCode parser = new SerialCode(certificate.getDocNomString());
        // SerialCode splits the number string just copied into the certificate into a prefix part
        // and a numeric part, which are stored in separate certificate fields. The split therefore
        // has to follow fillEntityFromFields.
        certificate.setDocNomStringPart(parser.prefix);
        certificate.setDocNom(parser.number);
        // Заполнение дат для сохранения в entity.
        certificate.setDateDeathString(deathDateTimeField.getText());
        // The death date is stored twice: as the raw text of deathDateTimeField and as its parsed
        // Date. The birth date is parsed from the string already on the certificate. Both parsed
        // values feed the age step below, which runs only when neither is null.
        certificate.setDateDeath(DeathCertificateUtils.parseDate(deathDateTimeField.getText()));
        certificate.setDateBirth(DeathCertificateUtils.parseDate(certificate.getDateBirthString()));
        // Редактируемые доп. сведения об умершем.
        if (certificate.getAdress() != null)
            componentsManager.fillEntityFromFields(certificate.getAdress());
        // As with the registration address above, the death address and the child record are
        // refreshed from the widgets only when they already exist. A certificate without them
        // keeps null rather than gaining an empty record.
        if (certificate.getAdressDeath() != null)
            componentsManager.fillEntityFromFields(certificate.getAdressDeath());
        if (certificate.getChild() != null)
            componentsManager.fillEntityFromFields(certificate.getChild());
        // Контекстно зависимые поля и их сохранение.
        final CurrentClient current = CurrentClient.getInstance();
        // The client id comes from the CurrentClient singleton and is set only while newRecord is
        // true. newRecord is still true at this point for a first save because it is cleared at
        // the very end of this method.
        if (newRecord)
            certificate.setClientId(current.getClient().getClientId());
        // Промежуточная проверка. По ней определится, какой статус пойдет на медсвидетельство.
        DeathCertificateChecker ver = new DeathCertificateChecker(componentsManager, newRecord);
        ver.checkCertificate(certificate);
        // The status follows from two checks. If the print (alternative) check fails, the status
        // is 3201. Otherwise, if the ordinary check also passes, it is 3202. If only the ordinary
        // check fails, the status already on the certificate is kept. Example: passing both checks
        // gives 3202; failing the print check gives 3201 whatever the ordinary result.
        if (ver.isWrongAltFields()) {
            certificate.setStatus(3201);
        } else if (!ver.isWrongFields()) {
            certificate.setStatus(3202);
        }
        // The final diagnosis code is recomputed from the certificate's diagnoses on every save,
        // so it follows codes edited since the last save.
        certificate.setDiagnosisFinal(DeathCertificateUtils.getLastDiagnosisCode(certificate));
        if (certificate.getDateBirth() != null && certificate.getDateDeath() != null) {
            // Age in years is recalculated only when both dates parsed. Otherwise the age already
            // on the certificate is left as it was.
            certificate.setAge(DeathCertificateUtils.getAgeInYears(certificate.getDateBirth(), certificate.getDateDeath()));
        }
        // Сохранение или добавление записи.
        DeathCertificateDao.saveSertificatCascade(certificate);
        // After the cascading save, the modified flag is cleared, which also disables the save
        // button. The observer then gets 1206 if the record was new and 1205 if it already
        // existed. newRecord is reset last, so the next save of the same certificate sends 1205
        // and does not set the client id again.
        setModified(false);

        if (newRecord)
            observer.action(1206);
        else observer.action(1205);

        newRecord = false;
    }

    /**
     * Устанавливает признак изменения и доступность кнопки сохранения.
     * @param val   True - есть несохранённые изменения.
     */
    public final void setModified(boolean val) {
        // This is the single place where the flag and the save button are kept in step.
        // ModifiedListener, LinkListener and the diagnosis and date buttons set it to true;
        // saveCertificate sets it to false.
        modified = val;
        saveButton.setEnabled(val);
    }




    /** Делает изменения в виджетах в зависимости от текущей ситуации. */
    public void updateVisibility() {

        // Precondition: fieldEnabler must already be assigned, since every branch below calls it
        // and the combo listeners from initComponents can invoke this method. Only indices 2 and 3
        // of the certificate kind (the "взамен" entries) enable the replaced certificate's series,
        // number and date. Index 0, index 1 or no selection (-1) hand the current values to
        // fieldEnabler, clear them and disable the group. Values are saved before clearing;
        // reversing that order would stash empty text.
        if (insteadNameCombo.getSelectedIndex() != -1 && insteadNameCombo.getSelectedIndex() != 0 &&
                insteadNameCombo.getSelectedIndex() != 1) {
            setInsteadEnabled(true);
            fieldEnabler.restoreValues(componentsManager, "INSTEAD_SER_STRING", "INSTEAD_NOM_STRING", "INSTEAD_DATE_GIVE");
        } else {
            fieldEnabler.saveLabelValues(componentsManager, "INSTEAD_SER_STRING", "INSTEAD_NOM_STRING", "INSTEAD_DATE_GIVE");
            FieldStash.clearValues(componentsManager, "INSTEAD_SER_STRING", "INSTEAD_NOM_STRING", "INSTEAD_DATE_GIVE");
            setInsteadEnabled(false);
        }

        // Any death kind other than index 0 ("от заболевания") enables the incident date, time and
        // circumstances and asks fieldEnabler to restore them. Index 0 or no selection stashes,
        // clears and disables them. Example: choosing index 4 enables the group; returning to
        // index 0 empties it.
        if (deathCauseCombo.getSelectedIndex() > 0) {
            setIncidentEnabled(true);
            fieldEnabler.restoreValues(componentsManager, "INCIDENT_DATE", "INCIDENT_TIME", "INCIDENT_CONDITION");
        } else {
            fieldEnabler.saveLabelValues(componentsManager, "INCIDENT_DATE", "INCIDENT_TIME", "INCIDENT_CONDITION");
            FieldStash.clearValues(componentsManager, "INCIDENT_DATE", "INCIDENT_TIME", "INCIDENT_CONDITION");
            setIncidentEnabled(false);
        }

        // Restricts which bases can be chosen in deathCaseBase, depending on who established the
        // cause. Indices 3 and 4 leave only item 3. Index 0 leaves items 0 and 1. Index 1 leaves
        // item 2. Index 2 leaves items 1 and 2. No selection (-1) makes every item available
        // again.
        if (establishedByCombo.getSelectedIndex() == 3 || establishedByCombo.getSelectedIndex() == 4) {
            // патологоанатом или судмедэксперт - только вскрытие
            deathCaseBase.disableExcept(3);
        } else if (establishedByCombo.getSelectedIndex() == 0) {
            // если врач, только установивший смерть
            deathCaseBase.disableExcept(0, 1);
        } else if (establishedByCombo.getSelectedIndex() == 1) {
            // если леч.врач
            deathCaseBase.disableExcept(2);
        } else if (establishedByCombo.getSelectedIndex() == 2) {
            // если фельдшер
            deathCaseBase.disableExcept(1, 2);
        } else deathCaseBase.enableAll(true);

        // The external-cause row (row 4) uses an equality test rather than "> 0". Index 0 stashes,
        // clears and disables it, while any other value, including -1, enables it. So with no
        // selection, the incident group is disabled but row 4 is enabled.
        if (deathCauseCombo.getSelectedIndex() == 0) {
            fieldEnabler.saveLabelValues(componentsManager, "DIAGNOSIS_4", "DIAGNOSIS_STRING_4", "PERIOD_4");
            FieldStash.clearValues(componentsManager, "DIAGNOSIS_4", "DIAGNOSIS_STRING_4", "PERIOD_4");
            setDiagnosis4Enabled(false);
        } else {
            setDiagnosis4Enabled(true);
            fieldEnabler.restoreValues(componentsManager, "DIAGNOSIS_4", "DIAGNOSIS_STRING_4", "PERIOD_4");
        }

        // When EDIT_DIAGNOSIS is true, the method stops here and leaves all five period fields as
        // they are. The option is read on every call, with FALSE as the fallback.
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"))) return;

        // Rows 1 to 4 are processed in order. Each row's period is enabled only while its code
        // field has text. Row 4 may just have been enabled above, but an empty row 4 code disables
        // its period again here.
        updateDiagnosisPeriod(1);
        updateDiagnosisPeriod(2);
        updateDiagnosisPeriod(3);
        updateDiagnosisPeriod(4);

        // The section II period is enabled when either the free-text other conditions or its code
        // field is non-empty. This tests the raw code text, whereas the key handler of
        // diagnosisOtherField tests the looked-up diagnosis.
        if (!conditionOtherArea.getText().isEmpty() || !diagnosisOtherField.getText().isEmpty()) {
            periodLabel5.setEnabled(true);
            period5Field.setEnabled(true);
            fieldEnabler.restoreValues(componentsManager, "PERIOD_5");
        } else {
            fieldEnabler.saveLabelValues(componentsManager, "PERIOD_5");
            FieldStash.clearValues(componentsManager, "PERIOD_5");
            periodLabel5.setEnabled(false);
            period5Field.setEnabled(false);
        }
    }

    /**
     * Обновляет доступность поля периода в зависимости от заполненности
     * соответствующего диагноза.
     * @param number    Номер диагноза.
     */
    private void updateDiagnosisPeriod(int number) {
        // Widget names are built from the row number; for example, 2 gives DIAGNOSIS_2, PERIOD_2
        // and LBL_PERIOD_2, which must match the setName values in initComponents. The cast
        // requires DIAGNOSIS_n to be a DiagnosisCodeField. An empty code stashes and clears the
        // period before disabling it. A non-empty code enables the period and then asks
        // fieldEnabler to restore its value.
        final String index = Integer.toString(number);
        final DiagnosisCodeField component = (DiagnosisCodeField)componentsManager.getComponent("DIAGNOSIS_" + index);
        if (component.getText().isEmpty()) {
            fieldEnabler.saveLabelValues(componentsManager, "PERIOD_" + index);
            FieldStash.clearValues(componentsManager, "PERIOD_" + index);
            componentsManager.getLabel("LBL_PERIOD_" + index).setEnabled(false);
            componentsManager.getTextField("PERIOD_" + index).setEnabled(false);
        } else {
            componentsManager.getLabel("LBL_PERIOD_" + index).setEnabled(true);
            componentsManager.getTextField("PERIOD_" + index).setEnabled(true);
            fieldEnabler.restoreValues(componentsManager, "PERIOD_" + index);
        }
    }

    /**
     * Switches row 4 together with its "г)" heading and its ICD label, which is icdCodeLabel5, not
     * icdCodeLabel4. The period label and field are switched here too, so a later
     * updateDiagnosisPeriod(4) may change them again.
     */
    private void setDiagnosis4Enabled(boolean val) {
        icdCodeLabel5.setEnabled(val);
        externalCauseLabel.setEnabled(val);
        periodLabel4.setEnabled(val);
        diagnosisField4.setEnabled(val);
        diagnosisText4.setEnabled(val);
        diagnosis4Button.setEnabled(val);
        period4Field.setEnabled(val);
    }

    /**
     * Toggles the labels, fields and calendar button of the replaced certificate together. The
     * values themselves are handled by fieldEnabler in updateVisibility.
     */
    private void setInsteadEnabled(boolean val) {
        insteadNumberLabel.setEnabled(val);
        insteadDateGiveLabel.setEnabled(val);
        insteadSeriesLabel.setEnabled(val);
        insteadNomField.setEnabled(val);
        insteadSerField.setEnabled(val);
        insteadDateGiveField.setEnabled(val);
        insteadDateGiveButton.setEnabled(val);
    }

    /**
     * Switches the incident heading, labels, date, time, circumstances field and date button as
     * one group.
     */
    private void setIncidentEnabled(boolean val) {
        incidentConditionLabel.setEnabled(val);
        incidentPlaceLabel.setEnabled(val);
        incidentDateLabel.setEnabled(val);
        incidentTimeLabel.setEnabled(val);
        incidentDateField.setEnabled(val);
        incidentTimeField.setEnabled(val);
        incidentConditionField.setEnabled(val);
        incidentDateButton.setEnabled(val);
    }

    /** Сверяются две даты: смерти и рождения. Если удалось считать обе, пересчитывается поля для ребёнка. */
    private void updateAgeFields() {
        // Both dates come from text: the death date from deathDateTimeField, and the birth date
        // from the string on the certificate, so certificate must be set. If either date fails to
        // parse, nothing is stashed or restored, and the child group is simply disabled at the
        // end.
        Date dateDeath = DeathCertificateUtils.parseDate(deathDateTimeField.getText());
        Date dateBirth = DeathCertificateUtils.parseDate(certificate.getDateBirthString());
        if (dateBirth != null && dateDeath != null) {
            // A span of at most 365 days counts as under one year: 365 enables the group and 366
            // does not. For under one year, the mother and child widgets are enabled and
            // fieldEnabler.restore brings back their values, with the certificate and motherText
            // passed in. Then the months field is overwritten with tt.first and the days field
            // with tt.second from calcAgeDifference.
            int daysBetweenDate = SUtil.getDaysBetweenDate(dateBirth, dateDeath);

            if (daysBetweenDate <= 365) {
                setMotherFieldsEnabled(true);
                fieldEnabler.restore(componentsManager, certificate, motherText, "MONTHES", "DAYS", "COUNT_BIRTH", "BIRTH_WEIGHT", "WORN", "PLACE_BIRTH");

                final ToupleTwo<Integer, Integer> tt = DeathCertificateDao.calcAgeDifference(dateBirth, dateDeath);
                // автовставка значений полей
                daysField.setText(Integer.toString(tt.second));
                monthesField.setText(Integer.toString(tt.first));
                // Returning here skips the disable call below. The older-than-a-year path stashes
                // the six fields and then falls through to disable them.
                return;
            }
            fieldEnabler.stash(componentsManager, certificate, motherText, "MONTHES", "DAYS", "COUNT_BIRTH", "BIRTH_WEIGHT", "WORN", "PLACE_BIRTH");
        }
        setMotherFieldsEnabled(false);
    }

    /**
     * Включает или выключает поля сведений о ребёнке до года и о матери.
     * @param val   Новое значение доступности.
     */
    public void setMotherFieldsEnabled(boolean val) {
        // Besides enabling the child and mother widgets, this shows the note that starred items
        // refer to the mother. It also prefixes the employment, education and family status labels
        // with an asterisk, and removes the asterisk when the group is switched off.
        childInfoLabel.setEnabled(val);
        monthsLabel.setEnabled(val);
        monthesField.setEnabled(val);
        daysLabel.setEnabled(val);
        daysField.setEnabled(val);
        motherBirthsLabel.setEnabled(val);
        countBirthField.setEnabled(val);
        birthWeightLabel.setEnabled(val);
        birthWeightField.setEnabled(val);
        wornNoteLabel.setEnabled(val);
        wornCombo.setEnabled(val);
        birthPlaceLabel.setEnabled(val);
        placeBirthField.setEnabled(val);
        motherLink.setEnabled(val);
        motherText.setEnabled(val);
        // motherNoteLabel is hidden or shown rather than disabled, unlike the other widgets in
        // this method.
        motherNoteLabel.setVisible(val);
        if (val) {
            employmentLabel.setText("*Занятость");
            educationLabel.setText("*Образование");
            familyStatusLabel.setText("*Семейное положение");
        } else {
            employmentLabel.setText("Занятость");
            educationLabel.setText("Образование");
            familyStatusLabel.setText("Семейное положение");
        }
    }

    /**
     * Создание и размещение всех компонентов формы.
     */
    private void initComponents() {

        // Every widget is constructed before any is configured, so the layout code and listeners
        // below can refer to widgets regardless of where they appear in the list.
        issueDateLabel = new JLabel();
        dateCreateField = new SDataTextField();
        titleLabel = new JLabel();
        seriesLabel = new JLabel();
        numberLabel = new JLabel();
        insteadNameCombo = new JComboBox<>();
        insteadDateGiveLabel = new JLabel();
        insteadDateGiveField = new SDataTextField();
        insteadDateGiveButton = new JButton();
        insteadSerField = new JTextField();
        insteadSeriesLabel = new JLabel();
        insteadNumberLabel = new JLabel();
        insteadNomField = new JTextField();
        tabbedPane = new JTabbedPane();
        deathPanel = new JPanel();
        deathTimeField = new STimeTextField();
        deathTimeLabel = new JLabel();
        patientLink = new LinkLabel();
        patientText = new JLabel();
        deathDateLabel = new JLabel();
        adressRegLink = new LinkLabel();
        deathPlaceText = new JLabel();
        adressLabel = new JLabel();
        dateDeathButton = new JButton();
        childInfoLabel = new JLabel();
        monthsLabel = new JLabel();
        monthesField = new JTextField();
        daysLabel = new JLabel();
        daysField = new JTextField();
        motherBirthsLabel = new JLabel();
        countBirthField = new JTextField();
        separator1 = new JSeparator();
        wornCombo = new JComboBox<>();
        wornNoteLabel = new JLabel();
        birthWeightField = new JTextField();
        birthPlaceLabel = new JLabel();
        motherLink = new LinkLabel();
        motherText = new JLabel();
        separator3 = new JSeparator();
        maritalStatusCombo = new JComboBox<>();
        familyStatusLabel = new JLabel();
        educationCombo = new JComboBox<>();
        educationLabel = new JLabel();
        jobCombo = new JComboBox<>();
        employmentLabel = new JLabel();
        deathPlaceLinkLabel = new LinkLabel();
        deathPlaceLink = new LinkLabel();
        birthWeightLabel = new JLabel();
        placeBirthField = new JTextField();
        deathDateTimeField = new DateTextField();
        motherNoteLabel = new JLabel();
        causePanel = new JPanel();
        period1Field = new JTextField();
        periodLabel1 = new JLabel();
        diagnosis1Button = new JButton();
        pathologyLabel = new JLabel();
        icdCodeLabel1 = new JLabel();
        primaryCauseLabel = new JLabel();
        externalCauseLabel = new JLabel();
        otherConditionsLabel = new JLabel();
        period2Field = new JTextField();
        periodLabel2 = new JLabel();
        diagnosis2Button = new JButton();
        icdCodeLabel2 = new JLabel();
        period3Field = new JTextField();
        periodLabel3 = new JLabel();
        diagnosis3Button = new JButton();
        icdCodeLabel3 = new JLabel();
        period4Field = new JTextField();
        periodLabel4 = new JLabel();
        diagnosis4Button = new JButton();
        icdCodeLabel5 = new JLabel();
        diagnosisOtherButton = new JButton();
        icdCodeLabel4 = new JLabel();
        mainCauseLabel = new JLabel();
        deathPlaceCombo = new JComboBox<>();
        deathPlaceLabel = new JLabel();
        crashCombo = new JComboBox<>();
        deathOccurredLabel = new JLabel();
        accidentLabel = new JLabel();
        deathCauseCombo = new JComboBox<>();
        incidentConditionLabel = new JLabel();
        incidentDateLabel = new JLabel();
        incidentDateField = new SDataTextField();
        incidentDateButton = new JButton();
        incidentTimeLabel = new JLabel();
        incidentTimeField = new STimeTextField();
        incidentPlaceLabel = new JLabel();
        incidentConditionField = new JTextField();
        pregnantCombo = new JComboBox<>();
        inCaseOfDeathLabel = new JLabel();
        separator2 = new JSeparator();
        diagnosisField4 = new DiagnosisCodeField();
        diagnosisField3 = new DiagnosisCodeField();
        diagnosisOtherField = new DiagnosisCodeField();
        diagnosisField1 = new DiagnosisCodeField();
        diagnosisField2 = new DiagnosisCodeField();
        otherConditionsScroll = new JScrollPane();
        conditionOtherArea = new JTextArea();
        diagnosisScroll2 = new JScrollPane();
        diagnosisText2 = new JTextArea();
        diagnosisScroll3 = new JScrollPane();
        diagnosisText3 = new JTextArea();
        diagnosisScroll4 = new JScrollPane();
        diagnosisText4 = new JTextArea();
        diagnosisScroll1 = new JScrollPane();
        diagnosisText1 = new JTextArea();
        period5Field = new JTextField();
        periodLabel5 = new JLabel();
        establishmentPanel = new JPanel();
        causesEstablishedLabel = new JLabel();
        establishedByCombo = new JComboBox<>();
        doctorNameLabel = new JLabel();
        basisLabel = new JLabel();
        receiverDocLabel = new JLabel();
        receiverNameLabel = new JLabel();
        receiverNameField = new JTextField();
        fillerDoctorLabel = new JLabel();
        headDoctorLabel = new JLabel();
        receiveDateField = new SDataTextField();
        receiveDateButton = new JButton();
        receiveDateLabel = new JLabel();
        doctorLink = new LinkLabel();
        doctorLabel = new JLabel();
        fillerDoctorLabelText = new JLabel();
        fillerDoctorLink = new LinkLabel();
        headDoctorText = new JLabel();
        headDoctorLink = new LinkLabel();
        deathCaseBase = new DisabledItemComboBox();
        checkingDoctorLabel = new JLabel();
        checkingDocLabel = new JLabel();
        checkingDoctorLink = new LinkLabel();
        checkingDateField = new SDataTextField();
        checkingDateLabel = new JLabel();
        checkingDateButton = new JButton();
        receiverDocSerField = new JTextField();
        receiverDocSerLabel = new JLabel();
        receiverDocNumLabel = new JLabel();
        receiverDocNumField = new JTextField();
        receiverDocIssuedField = new JTextField();
        issuedByLabel = new JLabel();
        dateCreateButton = new JButton();
        witnessPrintButton = new JButton();
        epicrisisButton = new JButton();
        docSerField = new JTextField();
        docNomField = new JTextField();

        // The panel uses the NetBeans AbsoluteLayout. Each AbsoluteConstraints gives x, y, width
        // and height in pixels, and -1 as width or height keeps the component's preferred size.
        // The 1005 by 680 size holds the header rows and the 990 by 560 tabbed pane placed at y
        // 110.
        setMinimumSize(new Dimension(1005, 680));
        setPreferredSize(new Dimension(1005, 680));
        setLayout(new AbsoluteLayout());

        // Font style 1 is Font.BOLD and 0 is Font.PLAIN. Style 2, used for the diagnosis text
        // areas, is Font.ITALIC.
        issueDateLabel.setFont(new Font("Tahoma", 1, 12));
        issueDateLabel.setText("Дата выдачи");
        add(issueDateLabel, new AbsoluteConstraints(460, 40, 90, 20));

        dateCreateField.setFont(new Font("Tahoma", 0, 12));
        dateCreateField.setMinimumSize(new Dimension(110, 21));
        // setName values such as DATE_CREATE are the keys used by commitDateField and by the name
        // lookups in this class, so renaming one here breaks the lookups that use it.
        dateCreateField.setName("DATE_CREATE");
        dateCreateField.setPreferredSize(new Dimension(110, 21));
        add(dateCreateField, new AbsoluteConstraints(550, 40, 80, 21));

        titleLabel.setFont(new Font("Tahoma", 0, 14));
        titleLabel.setText("Медицинское свидетельство о смерти");
        add(titleLabel, new AbsoluteConstraints(10, 10, -1, -1));

        seriesLabel.setFont(new Font("Tahoma", 1, 12));
        seriesLabel.setText("Серия");
        add(seriesLabel, new AbsoluteConstraints(10, 40, 60, 20));

        numberLabel.setFont(new Font("Tahoma", 1, 12));
        numberLabel.setText("Номер");
        add(numberLabel, new AbsoluteConstraints(190, 40, 50, 20));

        insteadNameCombo.setFont(new Font("Tahoma", 1, 12));
        // The index order matters: updateVisibility treats indices 2 and 3 as replacement kinds,
        // which need the replaced certificate's series, number and date.
        insteadNameCombo.setModel(new DefaultComboBoxModel<>(new String[] { "окончательное", "предварительное", "взамен предварительного", "взамен окончательного" }));
        insteadNameCombo.setName("INSTEAD_NAME");
        // Selecting a kind calls updateVisibility at once, so fieldEnabler must be set before the
        // selection can change.
        insteadNameCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateVisibility();
            }
        });
        add(insteadNameCombo, new AbsoluteConstraints(10, 70, 210, -1));

        insteadDateGiveLabel.setFont(new Font("Tahoma", 0, 12));
        insteadDateGiveLabel.setText("Дата выдачи");
        add(insteadDateGiveLabel, new AbsoluteConstraints(500, 70, 90, 20));

        insteadDateGiveField.setFont(new Font("Tahoma", 0, 12));
        insteadDateGiveField.setMinimumSize(new Dimension(110, 21));
        insteadDateGiveField.setName("INSTEAD_DATE_GIVE");
        insteadDateGiveField.setPreferredSize(new Dimension(110, 21));
        add(insteadDateGiveField, new AbsoluteConstraints(580, 70, 80, 21));

        insteadDateGiveButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        insteadDateGiveButton.setMinimumSize(new Dimension(25, 25));
        insteadDateGiveButton.setName("BTN_INSTEAD_DATE_GIVE");
        insteadDateGiveButton.setPreferredSize(new Dimension(25, 25));
        add(insteadDateGiveButton, new AbsoluteConstraints(660, 70, -1, 21));

        insteadSerField.setFont(new Font("Tahoma", 1, 12));
        insteadSerField.setName("INSTEAD_SER_STRING");
        // Leading and trailing spaces are removed when the field loses focus. The certificate's
        // own series and number use the same pattern at the end of this method.
        insteadSerField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                insteadSerField.setText(insteadSerField.getText().trim());
            }
        });
        add(insteadSerField, new AbsoluteConstraints(270, 70, 90, -1));

        insteadSeriesLabel.setFont(new Font("Tahoma", 0, 12));
        insteadSeriesLabel.setText("Серия");
        add(insteadSeriesLabel, new AbsoluteConstraints(230, 70, 50, 20));

        insteadNumberLabel.setFont(new Font("Tahoma", 0, 12));
        insteadNumberLabel.setText("Номер");
        add(insteadNumberLabel, new AbsoluteConstraints(380, 70, 50, 20));

        insteadNomField.setFont(new Font("Tahoma", 1, 12));
        insteadNomField.setName("INSTEAD_NOM_STRING");
        insteadNomField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                insteadNomField.setText(insteadNomField.getText().trim());
            }
        });
        add(insteadNomField, new AbsoluteConstraints(420, 70, 70, -1));

        tabbedPane.setFont(new Font("Tahoma", 0, 12));

        deathPanel.setLayout(new AbsoluteLayout());

        deathTimeField.setFont(new Font("Tahoma", 0, 12));
        deathTimeField.setName("TIME_DEATH");
        deathPanel.add(deathTimeField, new AbsoluteConstraints(320, 20, 50, -1));

        deathTimeLabel.setFont(new Font("Tahoma", 0, 12));
        deathTimeLabel.setText("Время смерти");
        deathPanel.add(deathTimeLabel, new AbsoluteConstraints(230, 20, 90, 20));

        patientLink.setText("Умерший(ая)");
        patientLink.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(patientLink, new AbsoluteConstraints(10, 50, 90, 20));

        patientText.setBackground(new Color(250, 250, 250));
        patientText.setFont(new Font("Tahoma", 0, 12));
        patientText.setText("<html><strong>Фамилия: </strong>Иванова<strong> Имя: </strong>Мария<strong> Отчество: </strong>Сергеевна<strong> Пол: </strong> женский<strong> дата рождения: </strong>21.11.1981<strong></html>");
        patientText.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // PATIENT is an HTML summary that is not typed into directly. In this class its text
        // changes after the LINK_PATIENT dialog is confirmed, when LinkListener rebuilds it from
        // the certificate.
        patientText.setName("PATIENT");
        patientText.setOpaque(true);
        patientText.setVerticalTextPosition(SwingConstants.TOP);
        deathPanel.add(patientText, new AbsoluteConstraints(100, 50, 860, 20));

        deathDateLabel.setFont(new Font("Tahoma", 0, 12));
        deathDateLabel.setText("Дата смерти");
        deathPanel.add(deathDateLabel, new AbsoluteConstraints(10, 20, 80, 20));

        adressRegLink.setText("Адрес регистрации");
        adressRegLink.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(adressRegLink, new AbsoluteConstraints(10, 350, 130, 20));

        deathPlaceText.setBackground(new Color(250, 250, 250));
        deathPlaceText.setFont(new Font("Tahoma", 0, 12));
        deathPlaceText.setText("<html><strong>Республика, край, область: </strong>Оренбургская область<strong> Район: </strong>Первомайский район<strong> Город: </strong> - \n<strong> Населенный пункт: </strong>Первомайский<strong> Улица: </strong>Садовая<strong> Дом: </strong>1<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
        deathPlaceText.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        deathPlaceText.setName("ADRESS_DEATH_PLACE");
        deathPlaceText.setOpaque(true);
        // ADRESS_DEATH_PLACE shows the death address. LinkListener rebuilds it after the
        // death-place dialog, or after copying the registration address.
        deathPanel.add(deathPlaceText, new AbsoluteConstraints(10, 470, 960, 40));

        adressLabel.setBackground(new Color(250, 250, 250));
        adressLabel.setFont(new Font("Tahoma", 0, 12));
        adressLabel.setText("<html><strong>Республика, край, область: </strong>Оренбургская область<strong> Район: </strong>Первомайский район<strong> Город: </strong> - \n<strong> Населенный пункт: </strong>Первомайский<strong> Улица: </strong>Садовая<strong> Дом: </strong>1<strong> Квартира: </strong> <strong> Местность: </strong>сельская</html>");
        adressLabel.setToolTipText("");
        adressLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        adressLabel.setName("ADRESS");
        adressLabel.setOpaque(true);
        deathPanel.add(adressLabel, new AbsoluteConstraints(10, 380, 960, 40));

        dateDeathButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        dateDeathButton.setMinimumSize(new Dimension(25, 25));
        dateDeathButton.setName("BTN_DATE_DEATH");
        dateDeathButton.setPreferredSize(new Dimension(25, 25));
        // Unlike the pickers wired through commitDateField, this button also refreshes the child
        // fields, because the under-one-year test depends on the death date. The form is marked
        // modified only when chooseDate returns true.
        dateDeathButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (DeathCertificateUtils.chooseDate(parentFrame, deathDateTimeField)) {
                    updateAgeFields();
                    setModified(true);
                }
            }
        });
        deathPanel.add(dateDeathButton, new AbsoluteConstraints(170, 20, -1, 21));

        childInfoLabel.setFont(new Font("Tahoma", 1, 12));
        childInfoLabel.setText("Дополнительные сведения для детей, умерших до 1-го года");
        deathPanel.add(childInfoLabel, new AbsoluteConstraints(20, 180, 440, 20));

        monthsLabel.setFont(new Font("Tahoma", 0, 12));
        monthsLabel.setText("Число месяцев");
        deathPanel.add(monthsLabel, new AbsoluteConstraints(20, 210, 110, 20));

        monthesField.setFont(new Font("Tahoma", 0, 12));
        // MONTHES and DAYS are overwritten by updateAgeFields for deaths under one year. Both
        // carry the NumericDocumentFilter installed in the constructor.
        monthesField.setName("MONTHES");
        deathPanel.add(monthesField, new AbsoluteConstraints(120, 210, 60, -1));

        daysLabel.setFont(new Font("Tahoma", 0, 12));
        daysLabel.setText("Дней жизни");
        deathPanel.add(daysLabel, new AbsoluteConstraints(200, 210, 80, 20));

        daysField.setFont(new Font("Tahoma", 0, 12));
        daysField.setName("DAYS");
        deathPanel.add(daysField, new AbsoluteConstraints(280, 210, 60, -1));

        motherBirthsLabel.setFont(new Font("Tahoma", 0, 12));
        motherBirthsLabel.setText("Каким по счету был у матери (считая умерших и не считая мертворожденных)");
        deathPanel.add(motherBirthsLabel, new AbsoluteConstraints(380, 210, 470, 20));

        countBirthField.setFont(new Font("Tahoma", 0, 12));
        countBirthField.setName("COUNT_BIRTH");
        deathPanel.add(countBirthField, new AbsoluteConstraints(850, 210, 60, -1));
        deathPanel.add(separator1, new AbsoluteConstraints(20, 330, 940, 10));

        wornCombo.setFont(new Font("Tahoma", 0, 12));
        // The leading blank item lets the field stay unchosen; crashCombo and pregnantCombo follow
        // the same convention.
        wornCombo.setModel(new DefaultComboBoxModel<>(new String[] { " ", "1. доношенный (37-41 недель)", "2. недоношенный (менее 37 недель)", "3. переношенный (42 недели и более)" }));
        wornCombo.setName("WORN");
        deathPanel.add(wornCombo, new AbsoluteConstraints(630, 240, 280, -1));

        wornNoteLabel.setFont(new Font("Tahoma", 0, 12));
        wornNoteLabel.setText("Для умерших в возрасте от 168 часов до 1 месяца");
        deathPanel.add(wornNoteLabel, new AbsoluteConstraints(330, 240, 320, 20));

        birthWeightField.setFont(new Font("Tahoma", 0, 12));
        birthWeightField.setName("BIRTH_WEIGHT");
        deathPanel.add(birthWeightField, new AbsoluteConstraints(230, 240, 60, -1));

        birthPlaceLabel.setFont(new Font("Tahoma", 0, 12));
        birthPlaceLabel.setText("Место рождения");
        deathPanel.add(birthPlaceLabel, new AbsoluteConstraints(20, 270, 110, 20));

        motherLink.setText("Сведения о матери");
        motherLink.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(motherLink, new AbsoluteConstraints(20, 300, 130, 20));

        motherText.setBackground(new Color(250, 250, 250));
        motherText.setFont(new Font("Tahoma", 0, 12));
        motherText.setText("<html><strong>Фамилия: </strong>Смирнова<strong> Имя: </strong>Анна<strong> Отчество: </strong> Олеговна \n<strong> Дата рождения: </strong>18.04.1987</html>");
        motherText.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        motherText.setName("MOTHER");
        motherText.setOpaque(true);
        motherText.setVerticalTextPosition(SwingConstants.TOP);
        deathPanel.add(motherText, new AbsoluteConstraints(150, 300, 810, 20));
        deathPanel.add(separator3, new AbsoluteConstraints(20, 200, 940, 10));

        maritalStatusCombo.setFont(new Font("Tahoma", 0, 12));
        maritalStatusCombo.setModel(new DefaultComboBoxModel<>(new String[] { "1. состоял(а) в зарегистрированном браке", "2. не состоял(а) в зарегистрированном браке", "3. неизвестно" }));
        maritalStatusCombo.setName("MARITAL_STATUS");
        deathPanel.add(maritalStatusCombo, new AbsoluteConstraints(160, 90, 290, -1));

        familyStatusLabel.setFont(new Font("Tahoma", 0, 12));
        familyStatusLabel.setText("Семейное положение");
        deathPanel.add(familyStatusLabel, new AbsoluteConstraints(10, 90, 150, 20));

        educationCombo.setFont(new Font("Tahoma", 0, 12));
        educationCombo.setModel(new DefaultComboBoxModel<>(new String[] { "1. профессиональное: высшее", "2. профессиональное: неполное высшее", "3. профессиональное: среднее", "4. профессиональное: начальное", "5. общее: среднее (полное)", "6. общее: основное", "7. общее: начальное", "8. не имеет начального образования", "9. неизвестно" }));
        educationCombo.setName("EDUCATION");
        deathPanel.add(educationCombo, new AbsoluteConstraints(100, 120, 250, -1));

        educationLabel.setFont(new Font("Tahoma", 0, 12));
        educationLabel.setText("Образование");
        deathPanel.add(educationLabel, new AbsoluteConstraints(10, 120, 90, 20));

        jobCombo.setFont(new Font("Tahoma", 0, 12));
        jobCombo.setModel(new DefaultComboBoxModel<>(new String[] { "1. руководители и специалисты высшего уровня квалификации", "2. прочие специалисты", "3. квалифицированные рабочие", "4. неквалифицированные рабочие", "5. занятые на военной службе", "6. пенсионеры", "7. студенты и учащиеся", "8. работавшие в личном подсобном хозяйстве", "9. безработные", "10. прочие" }));
        jobCombo.setName("JOB");
        deathPanel.add(jobCombo, new AbsoluteConstraints(470, 120, 390, -1));

        employmentLabel.setFont(new Font("Tahoma", 0, 12));
        employmentLabel.setText("Занятость");
        deathPanel.add(employmentLabel, new AbsoluteConstraints(390, 120, 70, 20));

        deathPlaceLinkLabel.setText("Место смерти");
        deathPlaceLinkLabel.setFont(new Font("Tahoma", 0, 12));
        deathPanel.add(deathPlaceLinkLabel, new AbsoluteConstraints(10, 440, 130, 20));

        deathPlaceLink.setText("по адресу регистрации");
        deathPlaceLink.setFont(new Font("Tahoma", 0, 10));
        deathPanel.add(deathPlaceLink, new AbsoluteConstraints(110, 440, 150, 20));

        birthWeightLabel.setFont(new Font("Tahoma", 0, 12));
        birthWeightLabel.setText("Масса тела при рождении (грамм)");
        deathPanel.add(birthWeightLabel, new AbsoluteConstraints(20, 240, 210, 20));

        placeBirthField.setFont(new Font("Tahoma", 0, 12));
        placeBirthField.setName("PLACE_BIRTH");
        deathPanel.add(placeBirthField, new AbsoluteConstraints(150, 270, 810, -1));

        // Leaving the death date field re-evaluates whether the child block applies. This covers
        // typed dates; dateDeathButton covers picked ones.
        deathDateTimeField.setName("DATE_DEATH_STRING");
        deathDateTimeField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                updateAgeFields();
            }
        });
        deathPanel.add(deathDateTimeField, new AbsoluteConstraints(90, 20, 80, -1));

        motherNoteLabel.setFont(new Font("Tahoma", 0, 12));
        motherNoteLabel.setText("* Заполняется в отношении матери");
        deathPanel.add(motherNoteLabel, new AbsoluteConstraints(20, 150, 620, 20));

        tabbedPane.addTab("Сведения об умершем", deathPanel);

        causePanel.setLayout(new AbsoluteLayout());

        period1Field.setFont(new Font("Tahoma", 0, 12));
        period1Field.setName("PERIOD_1");
        causePanel.add(period1Field, new AbsoluteConstraints(860, 197, 100, -1));

        periodLabel1.setFont(new Font("Tahoma", 0, 12));
        periodLabel1.setText("Период времени");
        periodLabel1.setName("LBL_PERIOD_1");
        // The LBL_PERIOD_n names are looked up by updateDiagnosisPeriod and the diagnosis
        // handlers, which switch each label together with its period field.
        causePanel.add(periodLabel1, new AbsoluteConstraints(860, 177, 110, 20));

        diagnosis1Button.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        diagnosis1Button.setName("BTN_DIAGNOSIS_1");
        // The pencil button opens the code and diagnosis chooser for row 1. When it returns true,
        // the form is marked modified and updateVisibility re-runs, so the row's period follows
        // the new code. Rows 2 to 4 repeat this with their own field and text area.
        diagnosis1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (DiagnosisHelper.chooseCodeAndDiagnosis(parentFrame, diagnosisField1, diagnosisText1)) {
                    setModified(true);
                    updateVisibility();
                }
            }
        });
        causePanel.add(diagnosis1Button, new AbsoluteConstraints(172, 179, 22, 22));

        pathologyLabel.setFont(new Font("Tahoma", 1, 12));
        pathologyLabel.setText("б) патологическое состояние, которое привело к возникновению вышеуказанной причины");
        causePanel.add(pathologyLabel, new AbsoluteConstraints(20, 220, 610, 20));

        icdCodeLabel1.setFont(new Font("Tahoma", 0, 12));
        icdCodeLabel1.setText("Код по МКБ-10");
        causePanel.add(icdCodeLabel1, new AbsoluteConstraints(20, 180, 90, 20));

        primaryCauseLabel.setFont(new Font("Tahoma", 1, 12));
        primaryCauseLabel.setText("в) первоначальная причина смерти");
        causePanel.add(primaryCauseLabel, new AbsoluteConstraints(20, 290, 550, 20));

        externalCauseLabel.setFont(new Font("Tahoma", 1, 12));
        externalCauseLabel.setText("г) внешняя причина при травмах и отравлениях");
        causePanel.add(externalCauseLabel, new AbsoluteConstraints(20, 360, 550, 20));

        otherConditionsLabel.setFont(new Font("Tahoma", 1, 12));
        otherConditionsLabel.setText("<html>II. Прочие важные состояния, способствовавшие смерти, но не связанные с болезнью или патологическим состоянием, приведшим к ней, включая употребление алкоголя,  наркотических ср-в, психотропных и других токсических в-в, содержание их в крови, а также операции (название, дата) </html>");
        causePanel.add(otherConditionsLabel, new AbsoluteConstraints(10, 440, 950, 30));

        period2Field.setFont(new Font("Tahoma", 0, 12));
        period2Field.setName("PERIOD_2");
        causePanel.add(period2Field, new AbsoluteConstraints(860, 267, 100, -1));

        periodLabel2.setFont(new Font("Tahoma", 0, 12));
        periodLabel2.setText("Период времени");
        periodLabel2.setName("LBL_PERIOD_2");
        causePanel.add(periodLabel2, new AbsoluteConstraints(860, 247, 110, 20));

        diagnosis2Button.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        diagnosis2Button.setName("BTN_DIAGNOSIS_2");
        diagnosis2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (DiagnosisHelper.chooseCodeAndDiagnosis(parentFrame, diagnosisField2, diagnosisText2)) {
                    setModified(true);
                    updateVisibility();
                }
            }
        });
        causePanel.add(diagnosis2Button, new AbsoluteConstraints(172, 249, 22, 22));

        icdCodeLabel2.setFont(new Font("Tahoma", 0, 12));
        icdCodeLabel2.setText("Код по МКБ-10");
        causePanel.add(icdCodeLabel2, new AbsoluteConstraints(20, 250, 90, 20));

        period3Field.setFont(new Font("Tahoma", 0, 12));
        period3Field.setName("PERIOD_3");
        causePanel.add(period3Field, new AbsoluteConstraints(860, 337, 100, -1));

        periodLabel3.setFont(new Font("Tahoma", 0, 12));
        periodLabel3.setText("Период времени");
        periodLabel3.setName("LBL_PERIOD_3");
        causePanel.add(periodLabel3, new AbsoluteConstraints(860, 317, 110, 20));

        diagnosis3Button.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        diagnosis3Button.setName("BTN_DIAGNOSIS_3");
        diagnosis3Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (DiagnosisHelper.chooseCodeAndDiagnosis(parentFrame, diagnosisField3, diagnosisText3)) {
                    setModified(true);
                    updateVisibility();
                }
            }
        });
        causePanel.add(diagnosis3Button, new AbsoluteConstraints(172, 319, 22, 22));

        icdCodeLabel3.setFont(new Font("Tahoma", 0, 12));
        icdCodeLabel3.setText("Код по МКБ-10");
        causePanel.add(icdCodeLabel3, new AbsoluteConstraints(20, 320, 90, 20));

        period4Field.setFont(new Font("Tahoma", 0, 12));
        period4Field.setName("PERIOD_4");
        causePanel.add(period4Field, new AbsoluteConstraints(860, 407, 100, -1));

        periodLabel4.setFont(new Font("Tahoma", 0, 12));
        periodLabel4.setText("Период времени");
        periodLabel4.setName("LBL_PERIOD_4");
        causePanel.add(periodLabel4, new AbsoluteConstraints(860, 387, 110, 20));

        diagnosis4Button.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        diagnosis4Button.setName("BTN_DIAGNOSIS_4");
        diagnosis4Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (DiagnosisHelper.chooseCodeAndDiagnosis(parentFrame, diagnosisField4, diagnosisText4)) {
                    setModified(true);
                    updateVisibility();
                }
            }
        });
        causePanel.add(diagnosis4Button, new AbsoluteConstraints(172, 389, 22, 22));

        icdCodeLabel5.setFont(new Font("Tahoma", 0, 12));
        icdCodeLabel5.setText("Код по МКБ-10");
        causePanel.add(icdCodeLabel5, new AbsoluteConstraints(20, 390, 90, 20));

        diagnosisOtherButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png")));
        diagnosisOtherButton.setName("BTN_DIAGNOSIS_OTHER");
        diagnosisOtherButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The section II button only chooses a code, because the free text for this row
                // lives in conditionOtherArea rather than in a diagnosis text area.
                if (DiagnosisHelper.chooseCode(parentFrame, diagnosisOtherField)) {
                    setModified(true);
                    updateVisibility();
                }
            }
        });
        causePanel.add(diagnosisOtherButton, new AbsoluteConstraints(172, 479, 22, 22));

        icdCodeLabel4.setFont(new Font("Tahoma", 0, 12));
        icdCodeLabel4.setText("Код по МКБ-10");
        causePanel.add(icdCodeLabel4, new AbsoluteConstraints(20, 480, 90, 20));

        mainCauseLabel.setFont(new Font("Tahoma", 1, 12));
        mainCauseLabel.setText("I. а) болезнь или состояние, непосредственно приведшее к смерти");
        causePanel.add(mainCauseLabel, new AbsoluteConstraints(10, 150, 440, 20));

        deathPlaceCombo.setFont(new Font("Tahoma", 0, 12));
        deathPlaceCombo.setModel(new DefaultComboBoxModel<>(new String[] { "1. на месте происшествия", "2. в машине скорой помощи", "3. в стационаре", "4. дома", "5. в другом месте" }));
        deathPlaceCombo.setName("DEATH_PLACE");
        causePanel.add(deathPlaceCombo, new AbsoluteConstraints(180, 20, 190, -1));

        deathPlaceLabel.setFont(new Font("Tahoma", 0, 12));
        deathPlaceLabel.setText("Место наступления смерти");
        causePanel.add(deathPlaceLabel, new AbsoluteConstraints(10, 20, 210, 20));

        crashCombo.setFont(new Font("Tahoma", 0, 12));
        crashCombo.setModel(new DefaultComboBoxModel<>(new String[] { " ", "1. смерть наступила - в течение 30 суток", "2. из них в течение 7 суток" }));
        crashCombo.setName("CRASH");
        causePanel.add(crashCombo, new AbsoluteConstraints(720, 50, 250, -1));

        deathOccurredLabel.setFont(new Font("Tahoma", 0, 12));
        deathOccurredLabel.setText("Смерть произошла");
        causePanel.add(deathOccurredLabel, new AbsoluteConstraints(420, 20, 140, 20));

        accidentLabel.setFont(new Font("Tahoma", 0, 12));
        accidentLabel.setText("В случае смерти от ДТП");
        causePanel.add(accidentLabel, new AbsoluteConstraints(570, 50, 140, 20));

        deathCauseCombo.setFont(new Font("Tahoma", 0, 12));
        // Index 0 is disease. Every other index enables the incident group in updateVisibility,
        // and only index 0 disables row 4.
        deathCauseCombo.setModel(new DefaultComboBoxModel<>(new String[] { "1. от заболевания", "2. несчастного случая: не связанного с производством", "3. несчастного случая: связанного с производством", "4. убийства", "5. самоубийства", "6. в ходе действий: военных", "7. в ходе действий: террористических", "8. род смерти не установлен" }));
        deathCauseCombo.setName("DEATH_CAUSE");
        deathCauseCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateVisibility();
            }
        });
        causePanel.add(deathCauseCombo, new AbsoluteConstraints(540, 20, 390, -1));

        incidentConditionLabel.setFont(new Font("Tahoma", 1, 12));
        incidentConditionLabel.setText("В случае смерти от несчастного случая, убийства, самоубийства, от военных и террористических действий, при неустановленном роде смерти");
        causePanel.add(incidentConditionLabel, new AbsoluteConstraints(20, 80, 920, 20));

        incidentDateLabel.setFont(new Font("Tahoma", 0, 12));
        incidentDateLabel.setText("Дата травмы");
        causePanel.add(incidentDateLabel, new AbsoluteConstraints(20, 110, 80, 20));

        incidentDateField.setFont(new Font("Tahoma", 0, 12));
        incidentDateField.setMinimumSize(new Dimension(110, 21));
        incidentDateField.setName("INCIDENT_DATE");
        incidentDateField.setPreferredSize(new Dimension(110, 21));
        causePanel.add(incidentDateField, new AbsoluteConstraints(100, 110, 80, -1));

        incidentDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        incidentDateButton.setMinimumSize(new Dimension(25, 25));
        incidentDateButton.setName("BTN_INCIDENT_DATE");
        incidentDateButton.setPreferredSize(new Dimension(25, 25));
        causePanel.add(incidentDateButton, new AbsoluteConstraints(180, 110, -1, 21));

        incidentTimeLabel.setFont(new Font("Tahoma", 0, 12));
        incidentTimeLabel.setText("время");
        causePanel.add(incidentTimeLabel, new AbsoluteConstraints(220, 110, 50, 20));

        incidentTimeField.setFont(new Font("Tahoma", 0, 12));
        incidentTimeField.setName("INCIDENT_TIME");
        causePanel.add(incidentTimeField, new AbsoluteConstraints(260, 110, 50, -1));

        incidentPlaceLabel.setFont(new Font("Tahoma", 0, 12));
        incidentPlaceLabel.setText("Место и обстоятельства");
        causePanel.add(incidentPlaceLabel, new AbsoluteConstraints(330, 110, 160, 20));

        incidentConditionField.setFont(new Font("Tahoma", 0, 12));
        incidentConditionField.setName("INCIDENT_CONDITION");
        causePanel.add(incidentConditionField, new AbsoluteConstraints(480, 110, 490, -1));

        pregnantCombo.setFont(new Font("Tahoma", 0, 12));
        pregnantCombo.setModel(new DefaultComboBoxModel<>(new String[] { " ", "1. беременной (независимо от срока и локализации)", "2. в процессе родов (аборта)", "3. в течение 42 дней после окончания беременности, родов (аборта)", "4. в течение 43-365 дней после окончания беременности, родов" }));
        pregnantCombo.setName("PREGNANT_DEATH");
        causePanel.add(pregnantCombo, new AbsoluteConstraints(120, 50, 430, -1));

        inCaseOfDeathLabel.setFont(new Font("Tahoma", 0, 12));
        inCaseOfDeathLabel.setText("В случае смерти");
        causePanel.add(inCaseOfDeathLabel, new AbsoluteConstraints(10, 50, 110, 20));
        causePanel.add(separator2, new AbsoluteConstraints(20, 100, 950, 10));

        // Losing focus may fill the diagnosis text from the code and then recomputes visibility.
        // Every key release looks the code up again and rewrites the row's text area.
        diagnosisField4.setText("sKodDTextFieldShort1");
        diagnosisField4.setName("DIAGNOSIS_4");
        diagnosisField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onDiagnosisFocusLost(4);
            }
        });
        diagnosisField4.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onDiagnosisKeyReleased(4);
            }
        });
        // Row 4 sits at y 390, in line with its text area and period field, which updateVisibility
        // switches as one block.
        causePanel.add(diagnosisField4, new AbsoluteConstraints(110, 390, 60, -1));

        diagnosisField3.setName("DIAGNOSIS_3");
        diagnosisField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onDiagnosisFocusLost(3);
            }
        });
        diagnosisField3.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onDiagnosisKeyReleased(3);
            }
        });
        causePanel.add(diagnosisField3, new AbsoluteConstraints(110, 320, 60, -1));

        diagnosisOtherField.setText("sKodDTextFieldShort3");
        diagnosisOtherField.setName("DIAGNOSIS_OTHER");
        diagnosisOtherField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                updateVisibility();
            }
        });
        // Enables period 5 when either the diagnosis looked up for the typed code or the
        // other-conditions text is non-empty, and disables it otherwise. Unlike rows 1 to 4, this
        // handler does not read EDIT_DIAGNOSIS and writes no text area.
        diagnosisOtherField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                final DiagnosisCodeField component = (DiagnosisCodeField)componentsManager.getComponent("DIAGNOSIS_OTHER");
                final String diagnosis = DiagnosisHelper.lookupDiagnosis(component);
                if (diagnosis.isEmpty() && conditionOtherArea.getText().isEmpty()) {
                    componentsManager.getLabel("LBL_PERIOD_5").setEnabled(false);
                    componentsManager.getTextField("PERIOD_5").setEnabled(false);
                } else {
                    componentsManager.getLabel("LBL_PERIOD_5").setEnabled(true);
                    componentsManager.getTextField("PERIOD_5").setEnabled(true);
                }
            }
        });
        causePanel.add(diagnosisOtherField, new AbsoluteConstraints(110, 480, 60, -1));

        diagnosisField1.setText("sKodDTextFieldShort4");
        diagnosisField1.setName("DIAGNOSIS_1");
        diagnosisField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onDiagnosisFocusLost(1);
            }
        });
        diagnosisField1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onDiagnosisKeyReleased(1);
            }
        });
        causePanel.add(diagnosisField1, new AbsoluteConstraints(110, 180, 60, -1));

        diagnosisField2.setText("sKodDTextFieldShort5");
        diagnosisField2.setMinimumSize(new Dimension(30, 20));
        diagnosisField2.setName("DIAGNOSIS_2");
        diagnosisField2.setPreferredSize(new Dimension(30, 20));
        diagnosisField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                onDiagnosisFocusLost(2);
            }
        });
        diagnosisField2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onDiagnosisKeyReleased(2);
            }
        });
        causePanel.add(diagnosisField2, new AbsoluteConstraints(110, 250, 60, -1));

        conditionOtherArea.setColumns(20);
        conditionOtherArea.setFont(new Font("Tahoma", 0, 12));
        conditionOtherArea.setLineWrap(true);
        conditionOtherArea.setRows(5);
        conditionOtherArea.setName("CONDITION_OTHER");
        // Both losing focus and every key release call updateVisibility, so period 5 follows the
        // free text as it is typed.
        conditionOtherArea.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                updateVisibility();
            }
        });
        conditionOtherArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                updateVisibility();
            }
        });
        otherConditionsScroll.setViewportView(conditionOtherArea);

        causePanel.add(otherConditionsScroll, new AbsoluteConstraints(200, 480, 650, 40));

        diagnosisText2.setColumns(20);
        diagnosisText2.setFont(new Font("Segoe UI", 2, 12));
        diagnosisText2.setLineWrap(true);
        diagnosisText2.setRows(5);
        // The DIAGNOSIS_STRING_n text areas are found by name in onDiagnosisFocusLost and
        // onDiagnosisKeyReleased, so the suffix must equal the number of the matching code field.
        diagnosisText2.setName("DIAGNOSIS_STRING_2");        
        diagnosisScroll2.setViewportView(diagnosisText2);

        causePanel.add(diagnosisScroll2, new AbsoluteConstraints(200, 250, 650, 38));

        diagnosisText3.setColumns(20);
        diagnosisText3.setFont(new Font("Segoe UI", 2, 12));
        diagnosisText3.setLineWrap(true);
        diagnosisText3.setRows(5);
        diagnosisText3.setName("DIAGNOSIS_STRING_3");        
        diagnosisScroll3.setViewportView(diagnosisText3);

        causePanel.add(diagnosisScroll3, new AbsoluteConstraints(200, 320, 650, 38));

        diagnosisText4.setColumns(20);
        diagnosisText4.setFont(new Font("Segoe UI", 2, 12));
        diagnosisText4.setLineWrap(true);
        diagnosisText4.setRows(5);
        diagnosisText4.setName("DIAGNOSIS_STRING_4");        
        diagnosisScroll4.setViewportView(diagnosisText4);

        causePanel.add(diagnosisScroll4, new AbsoluteConstraints(200, 390, 650, 38));

        diagnosisText1.setColumns(20);
        diagnosisText1.setFont(new Font("Segoe UI", 2, 12));
        diagnosisText1.setLineWrap(true);
        diagnosisText1.setRows(5);
        diagnosisText1.setName("DIAGNOSIS_STRING_1");
        diagnosisScroll1.setViewportView(diagnosisText1);
        
        causePanel.add(diagnosisScroll1, new AbsoluteConstraints(200, 180, 650, 38));

        period5Field.setFont(new Font("Tahoma", 0, 12));
        period5Field.setName("PERIOD_5");
        causePanel.add(period5Field, new AbsoluteConstraints(860, 498, 100, -1));

        periodLabel5.setFont(new Font("Tahoma", 0, 12));
        periodLabel5.setText("Период времени");
        periodLabel5.setName("LBL_PERIOD_5");
        causePanel.add(periodLabel5, new AbsoluteConstraints(860, 478, 110, 20));

        tabbedPane.addTab("Причина смерти", causePanel);

        establishmentPanel.setLayout(new AbsoluteLayout());

        causesEstablishedLabel.setFont(new Font("Tahoma", 0, 12));
        causesEstablishedLabel.setText("Причины смерти установлены:");
        establishmentPanel.add(causesEstablishedLabel, new AbsoluteConstraints(10, 20, 190, 20));

        establishedByCombo.setFont(new Font("Tahoma", 0, 12));
        // Indices 0, 1, 3 and 4 go with the medical doctor list and index 2 with the other list.
        // This pairing is used both in LinkListener and in the handler below, which drops a doctor
        // of a non-matching type.
        establishedByCombo.setModel(new DefaultComboBoxModel<>(new String[] { "1. врачом, только установившим смерть", "2. лечащим врачом", "3. фельдшером (акушеркой)", "4. патологоанатомом", "5. судебно-медицинским экспертом" }));
        establishedByCombo.setName("DEATH_ESTABLISHED_BY");
        establishedByCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // updateVisibility runs first, so the available bases change before any doctor is
                // cleared. A doctor is dropped only when the certificate has a doctor type: types
                // 1 or 2 with selection 0, 1, 3 or 4, or type 0 with selection 2. Example: type 2
                // was chosen earlier and the user picks index 3, so applyDoctor(null) clears the
                // doctor, and the filler is cleared too when DOCTOR_ON_TWO is on.
                updateVisibility();
                if (certificate.getDoctorType() != null) {
                    if ((establishedByCombo.getSelectedIndex() == 0 || establishedByCombo.getSelectedIndex() == 1 ||
                            establishedByCombo.getSelectedIndex() == 3 || establishedByCombo.getSelectedIndex() == 4) &&
                            (certificate.getDoctorType().intValue() == 1 || certificate.getDoctorType().intValue() == 2)) {
                        applyDoctor(null);
                        // если включена настройка DOCTOR_ON_TWO, сбрасывается и заполнивший врач
                        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValue("DOCTOR_ON_TWO"))) {
                            certificate.setFillerDoctor(null);
                            certificate.setFillerDoctorType(null);
                            fillerDoctorLabelText.setText(DeathCertificateUtils.getFillerDoctorHtml(certificate));
                        }
                    } else if (establishedByCombo.getSelectedIndex() == 2 && certificate.getDoctorType().intValue() == 0) {
                        // In the fellow branch, the filler goes through updateFillerDoctor. With
                        // DOCTOR_ON_TWO on, that clears the filler, because the doctor name was
                        // just set to null; with the option off, the filler is left alone.
                        applyDoctor(null);
                        updateFillerDoctor();
                    }
                }
            }
        });
        establishmentPanel.add(establishedByCombo, new AbsoluteConstraints(200, 20, 280, -1));

        doctorNameLabel.setFont(new Font("Tahoma", 0, 12));
        doctorNameLabel.setText("Фамилия, имя, отчество медработника установившего причину смерти");
        establishmentPanel.add(doctorNameLabel, new AbsoluteConstraints(10, 60, 420, 30));

        basisLabel.setFont(new Font("Tahoma", 0, 12));
        basisLabel.setText("На основании");
        establishmentPanel.add(basisLabel, new AbsoluteConstraints(520, 20, 100, 20));

        receiverDocLabel.setFont(new Font("Tahoma", 0, 12));
        receiverDocLabel.setText("Документ удостоверяющий личность получателя");
        establishmentPanel.add(receiverDocLabel, new AbsoluteConstraints(10, 250, 290, 30));

        receiverNameLabel.setFont(new Font("Tahoma", 0, 12));
        receiverNameLabel.setText("Фамилия, имя, отчество получателя");
        establishmentPanel.add(receiverNameLabel, new AbsoluteConstraints(10, 200, 220, 20));

        receiverNameField.setFont(new Font("Tahoma", 0, 12));
        receiverNameField.setName("RECIEVER_NAME"); 
        establishmentPanel.add(receiverNameField, new AbsoluteConstraints(10, 220, 860, -1));

        fillerDoctorLabel.setFont(new Font("Tahoma", 0, 12));
        fillerDoctorLabel.setText("Фамилия, имя, отчество медработника заполнившего свидетельство о смерти");
        establishmentPanel.add(fillerDoctorLabel, new AbsoluteConstraints(10, 130, 480, 30));

        headDoctorLabel.setFont(new Font("Tahoma", 0, 12));
        headDoctorLabel.setText("Руководитель медицинской организации");
        establishmentPanel.add(headDoctorLabel, new AbsoluteConstraints(10, 360, 290, 30));

        receiveDateField.setFont(new Font("Tahoma", 0, 12));
        receiveDateField.setMinimumSize(new Dimension(110, 21));
        receiveDateField.setName("RECIEVE_DATE");
        receiveDateField.setPreferredSize(new Dimension(110, 21));
        establishmentPanel.add(receiveDateField, new AbsoluteConstraints(260, 320, 80, -1));

        receiveDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        receiveDateButton.setMinimumSize(new Dimension(25, 25));
        receiveDateButton.setName("BTN_RECIEVE_DATE");
        receiveDateButton.setPreferredSize(new Dimension(25, 25));
        establishmentPanel.add(receiveDateButton, new AbsoluteConstraints(340, 320, -1, 21));

        receiveDateLabel.setFont(new Font("Tahoma", 0, 12));
        receiveDateLabel.setText("Дата получения свидетельства о смерти");
        establishmentPanel.add(receiveDateLabel, new AbsoluteConstraints(10, 320, 260, 20));

        doctorLink.setText("Выбрать");
        doctorLink.setFont(new Font("Tahoma", 0, 12));
        establishmentPanel.add(doctorLink, new AbsoluteConstraints(10, 90, 60, 20));

        doctorLabel.setBackground(new Color(250, 250, 250));
        doctorLabel.setFont(new Font("Tahoma", 0, 12));
        doctorLabel.setText("<html><strong>Фамилия: </strong>Иванова<strong> Имя: </strong>Мария<strong> Отчество: </strong>Сергеевна<strong> Пол: </strong> женский<strong> дата рождения: </strong>21.11.1981<strong></html>");
        doctorLabel.setToolTipText("");
        doctorLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        doctorLabel.setName("DOCTOR");
        doctorLabel.setOpaque(true);
        doctorLabel.setVerticalTextPosition(SwingConstants.TOP);
        establishmentPanel.add(doctorLabel, new AbsoluteConstraints(70, 90, 880, 20));

        fillerDoctorLabelText.setBackground(new Color(250, 250, 250));
        fillerDoctorLabelText.setFont(new Font("Tahoma", 0, 12));
        fillerDoctorLabelText.setText("<html><strong>Фамилия: </strong>Иванова<strong> Имя: </strong>Мария<strong> Отчество: </strong>Сергеевна<strong> Пол: </strong> женский<strong> дата рождения: </strong>21.11.1981<strong></html>");
        fillerDoctorLabelText.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        fillerDoctorLabelText.setName("FILLER_DOCTOR");
        fillerDoctorLabelText.setOpaque(true);
        fillerDoctorLabelText.setVerticalTextPosition(SwingConstants.TOP);
        establishmentPanel.add(fillerDoctorLabelText, new AbsoluteConstraints(70, 160, 880, 20));

        fillerDoctorLink.setText("Выбрать");
        fillerDoctorLink.setFont(new Font("Tahoma", 0, 12));
        establishmentPanel.add(fillerDoctorLink, new AbsoluteConstraints(10, 160, 60, 20));

        headDoctorText.setBackground(new Color(250, 250, 250));
        headDoctorText.setFont(new Font("Tahoma", 0, 12));
        headDoctorText.setText("<html><strong>Фамилия: </strong>Иванова<strong> Имя: </strong>Мария<strong> Отчество: </strong>Сергеевна<strong> Пол: </strong> женский<strong> дата рождения: </strong>21.11.1981<strong></html>");
        headDoctorText.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        headDoctorText.setName("HEAD_DOCTOR");
        headDoctorText.setOpaque(true);
        headDoctorText.setVerticalTextPosition(SwingConstants.TOP);
        establishmentPanel.add(headDoctorText, new AbsoluteConstraints(70, 390, 880, 20));

        headDoctorLink.setText("Выбрать");
        headDoctorLink.setFont(new Font("Tahoma", 0, 12));
        establishmentPanel.add(headDoctorLink, new AbsoluteConstraints(10, 390, 60, 20));

        deathCaseBase.setFont(new Font("Tahoma", 0, 12));
        // The items are added by the constructor after this method returns. updateVisibility then
        // enables subsets of them by index.
        deathCaseBase.setName("DEATH_CASE_BASE");
        establishmentPanel.add(deathCaseBase, new AbsoluteConstraints(620, 20, 330, -1));

        checkingDoctorLabel.setBackground(new Color(250, 250, 250));
        checkingDoctorLabel.setFont(new Font("Tahoma", 0, 12));
        checkingDoctorLabel.setText("<html><strong>Фамилия: </strong>Иванова<strong> Имя: </strong>Мария<strong> Отчество: </strong>Сергеевна<strong> Пол: </strong> женский<strong> дата рождения: </strong>21.11.1981<strong></html>");
        checkingDoctorLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // Unlike the other doctor labels, this one gets no name. Its text is set by LinkListener
        // after a checking doctor is picked.
        checkingDoctorLabel.setOpaque(true);
        checkingDoctorLabel.setVerticalTextPosition(SwingConstants.TOP);
        establishmentPanel.add(checkingDoctorLabel, new AbsoluteConstraints(70, 450, 880, 20));

        checkingDocLabel.setFont(new Font("Tahoma", 0, 12));
        checkingDocLabel.setText("Свидетельство проверено врачом, ответственным за правильность заполнения медицинских свидетельств");
        establishmentPanel.add(checkingDocLabel, new AbsoluteConstraints(10, 420, 650, 30));

        checkingDoctorLink.setText("Выбрать");
        checkingDoctorLink.setFont(new Font("Tahoma", 0, 12));
        establishmentPanel.add(checkingDoctorLink, new AbsoluteConstraints(10, 450, 60, 20));

        checkingDateField.setFont(new Font("Tahoma", 0, 12));
        checkingDateField.setMinimumSize(new Dimension(110, 21));
        checkingDateField.setName("CHECKING_DATE");
        checkingDateField.setPreferredSize(new Dimension(110, 21));
        establishmentPanel.add(checkingDateField, new AbsoluteConstraints(110, 490, 80, -1));

        checkingDateLabel.setFont(new Font("Tahoma", 0, 12));
        checkingDateLabel.setText("Дата проверки");
        establishmentPanel.add(checkingDateLabel, new AbsoluteConstraints(10, 490, 110, 20));

        checkingDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        checkingDateButton.setMinimumSize(new Dimension(25, 25));
        checkingDateButton.setName("BTN_CHECKING_DATE");
        checkingDateButton.setPreferredSize(new Dimension(25, 25));
        establishmentPanel.add(checkingDateButton, new AbsoluteConstraints(190, 490, -1, 21));

        receiverDocSerField.setFont(new Font("Tahoma", 0, 12));
        receiverDocSerField.setName("RECIEVER_DOC_SER"); 
        establishmentPanel.add(receiverDocSerField, new AbsoluteConstraints(50, 280, 80, -1));

        receiverDocSerLabel.setFont(new Font("Tahoma", 0, 12));
        receiverDocSerLabel.setText("Серия");
        establishmentPanel.add(receiverDocSerLabel, new AbsoluteConstraints(10, 280, -1, 20));

        receiverDocNumLabel.setFont(new Font("Tahoma", 0, 12));
        receiverDocNumLabel.setText("Номер");
        establishmentPanel.add(receiverDocNumLabel, new AbsoluteConstraints(160, 280, -1, 20));

        receiverDocNumField.setFont(new Font("Tahoma", 0, 12));
        receiverDocNumField.setName("RECIEVER_DOC_NUM"); 
        establishmentPanel.add(receiverDocNumField, new AbsoluteConstraints(200, 280, 80, -1));

        receiverDocIssuedField.setFont(new Font("Tahoma", 0, 12));
        receiverDocIssuedField.setName("RECIEVER_DOC_ISSUED"); 
        establishmentPanel.add(receiverDocIssuedField, new AbsoluteConstraints(390, 280, 560, -1));

        issuedByLabel.setFont(new Font("Tahoma", 0, 12));
        issuedByLabel.setText("Кем выдан");
        establishmentPanel.add(issuedByLabel, new AbsoluteConstraints(320, 280, -1, 20));

        tabbedPane.addTab("Установление смерти", establishmentPanel);

        // The tabs start at y 110, below the series and number row and the certificate kind row.
        add(tabbedPane, new AbsoluteConstraints(10, 110, 990, 560));

        dateCreateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        dateCreateButton.setMinimumSize(new Dimension(25, 25));
        dateCreateButton.setName("BTN_DATE_CREATE");
        dateCreateButton.setPreferredSize(new Dimension(25, 25));
        add(dateCreateButton, new AbsoluteConstraints(630, 40, -1, 21));

        witnessPrintButton.setFont(new Font("Tahoma", 0, 12));
        witnessPrintButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/small_print.png")));
        witnessPrintButton.setText("Свидетельство...");
        // Printing needs three steps in order. The form must pass isCorrectlyFilled, the
        // certificate is then saved, and only if validateAltFields also passes is a
        // BlankDeathPrint filled and started. A form that passes the first check but fails the
        // second is still saved, and the user sees the error list. Failing the first check shows a
        // message and saves nothing.
        witnessPrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (isCorrectlyFilled()) {
                    saveCertificate();
                    if (validateAltFields()) {
                        BlankDeathPrint blankPrint = new BlankDeathPrint(parentFrame, certificate);
                        blankPrint.populate();
                        blankPrint.start();
                    }
                } else SOptionPane.msgbox(parentFrame, "Печать невозможна, так как невозможно сохранить свидетельство.");
            }
        });
        add(witnessPrintButton, new AbsoluteConstraints(830, 40, 170, -1));

        epicrisisButton.setFont(new Font("Tahoma", 0, 12));
        epicrisisButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/small_print.png")));
        epicrisisButton.setText("Эпикриз...");
        // Uses the same save-then-validate sequence as the certificate print, but ends by showing
        // the saved certificate in an EpicrisisDialog instead of printing a blank.
        epicrisisButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (isCorrectlyFilled()) {
                    saveCertificate();
                    if (validateAltFields()) {
                        EpicrisisDialog epicrisisDialog = new EpicrisisDialog(parentFrame);
                        epicrisisDialog.showCertificate(certificate);
                    }
                } else SOptionPane.msgbox(parentFrame, "Печать невозможна, так как невозможно сохранить свидетельство.");
            }
        });
        add(epicrisisButton, new AbsoluteConstraints(830, 70, 170, -1));

        docSerField.setFont(new Font("Tahoma", 1, 12));
        docSerField.setName("DOC_SER_STRING");
        // The series is trimmed on focus loss here, and again by trimSeries before every check and
        // save.
        docSerField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                docSerField.setText(docSerField.getText().trim());
            }
        });
        add(docSerField, new AbsoluteConstraints(60, 40, 110, -1));

        docNomField.setFont(new Font("Tahoma", 1, 12));
        docNomField.setName("DOC_NOM_STRING");
        docNomField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                docNomField.setText(docNomField.getText().trim());   
            }
        });
        add(docNomField, new AbsoluteConstraints(240, 40, 130, -1));


    }

    /**
     * При изменении фокуса на теущем диагнозе обновляем период
     * @param number - номер диагноза
     */
    private void onDiagnosisFocusLost(int number) {
        // With EDIT_DIAGNOSIS off and the row's text area blank (whitespace only counts as blank),
        // fillDiagnosis fills the text from the code, and the period is toggled by whether the
        // code is empty. A non-blank text area is not rewritten here. updateVisibility runs in
        // every case and, with editing off, reapplies the period rules to all rows, stashing or
        // restoring their values.
        final String index = Integer.toString(number);
        final DiagnosisCodeField fieldCodeDiagnosis = (DiagnosisCodeField)componentsManager.getComponent("DIAGNOSIS_" + index);
        final boolean edit = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"));
        if (!edit && componentsManager.getTextArea("DIAGNOSIS_STRING_" + index).getText().trim().isEmpty()) {
            DiagnosisHelper.fillDiagnosis(fieldCodeDiagnosis, componentsManager.getTextArea("DIAGNOSIS_STRING_" + index));
            if (fieldCodeDiagnosis.getText().isEmpty()) {
                componentsManager.getLabel("LBL_PERIOD_" + index).setEnabled(false);
                componentsManager.getTextField("PERIOD_" + index).setEnabled(false);
            } else {
                componentsManager.getLabel("LBL_PERIOD_" + index).setEnabled(true);
                componentsManager.getTextField("PERIOD_" + index).setEnabled(true);
            } 
        }
        updateVisibility();
    }    

    /**
     * При вводе кода диагноза подставляет его расшифровку и обновляет доступность периода.
     * @param number - номер диагноза
     */
    private void onDiagnosisKeyReleased(int number) {
        // Every key release replaces the row's text area with the lookup result for the current
        // code, even when EDIT_DIAGNOSIS is on, so an empty lookup empties the text. Edit mode
        // skips only the period toggling. The period follows the looked-up diagnosis, not the raw
        // code, so a partly typed code with no match disables it.
        final String index = Integer.toString(number);
        final DiagnosisCodeField component = (DiagnosisCodeField)componentsManager.getComponent("DIAGNOSIS_" + index);
        final String diagnosis = DiagnosisHelper.lookupDiagnosis(component);
        componentsManager.getTextArea("DIAGNOSIS_STRING_" + index).setText(diagnosis);
        final boolean edit = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"));
        if (edit) return;
        if (!diagnosis.isEmpty()) {
            componentsManager.getLabel("LBL_PERIOD_" + index).setEnabled(true);
            componentsManager.getTextField("PERIOD_" + index).setEnabled(true);
        } else {
            componentsManager.getLabel("LBL_PERIOD_" + index).setEnabled(false);
            componentsManager.getTextField("PERIOD_" + index).setEnabled(false);
        } 
    }
    
    /**
     * Внутренний класс, который помогает отлавливать изменения в панели.
     * Логика очень простая: изменение - модификация свидетельства.
     */
    final class ModifiedListener implements InterformListener {
        
        /** Окружающая панель. */
        private DeathCertificatePanel panel;
        
        /**
         * Holds the enclosing panel. The constructor creates one instance and hands it to
         * commitDateField and fillListeners.
         */
        ModifiedListener() {
            panel = DeathCertificatePanel.this;
        }
        
        /** Любое изменение помечает свидетельство как изменённое. */
        @Override
        public void action(Object arg) {
            // The argument is ignored; any notification counts as a change.
            panel.setModified(true);
        }
    }

    /** Внутренний класс для обработки частных listener-ов связанных сводок. */
    final class LinkListener implements InterformListener {
        
        /** Окружающая панель. */
        private DeathCertificatePanel panel;
        
        /**
         * Holds the enclosing panel, whose certificate, labels and parentFrame every branch of
         * action reads.
         */
        LinkListener() {
            panel = DeathCertificatePanel.this;
        }
        
        @Override
        public void action(Object arg) {
            // Dispatches on the argument's text, which must equal one of the keys passed to
            // setListener in the constructor. A key matching none of the branches does nothing,
            // and a null argument throws at toString.
            final String s = arg.toString();
            if (s.equals("LINK_ADRESS")) {
                // адрес
                final AddressDialog adressDialog = new AddressDialog(panel.parentFrame);
                // confirmed and address are read as soon as editAddress returns. On confirmation,
                // the dialog's address becomes the certificate's registration address and the
                // label is rebuilt from it. Otherwise the certificate and the modified flag stay
                // unchanged.
                adressDialog.editAddress(panel.certificate.getAdress());
                if (adressDialog.confirmed) {
                    panel.certificate.setAdress(adressDialog.address);
                    panel.adressLabel.setText(DeathCertificateUtils.getFullAddressHtml(panel.certificate.getAdress()));
                    panel.setModified(true);
                }
            } else if (s.equals("LINK_DEATH_PLACE")) {
                // адрес смерти
                final AddressDialog adressDialog = new AddressDialog(panel.parentFrame);
                // Same pattern as the registration address, but for the death address and its
                // label.
                adressDialog.editAddress(panel.certificate.getAdressDeath());
                if (adressDialog.confirmed) {
                    panel.certificate.setAdressDeath(adressDialog.address);
                    panel.deathPlaceText.setText(DeathCertificateUtils.getFullAddressHtml(panel.certificate.getAdressDeath()));
                    panel.setModified(true);
                }
            } else if (s.equals("LINK_MOTHER")) {
                // матерь
                final ChildDialog motherDialog = new ChildDialog(panel.parentFrame);
                // If the certificate has no child record yet, the one built by the dialog is
                // attached. An existing record stays the same object, and only the mother summary
                // is rebuilt.
                motherDialog.editChild(panel.certificate.getChild());
                if (motherDialog.confirmed) {
                    if (panel.certificate.getChild() == null)
                        panel.certificate.setChild(motherDialog.child);
                    panel.motherText.setText(DeathCertificateUtils.getMotherHtml(panel.certificate));
                    panel.setModified(true);
                }
            } else if (s.equals("LINK_PATIENT")) {
                // пациент
                final PersonEditDialog patientDialog = new PersonEditDialog(panel.parentFrame);
                // PersonEditDialog is given the certificate itself. After confirmation the summary
                // is rebuilt and updateAgeFields runs, because a changed birth date can change the
                // under-one-year test.
                patientDialog.loadEntity(panel.certificate);
                if (patientDialog.confirmed) {
                    panel.patientText.setText(DeathCertificateUtils.getPatientShortHtml(panel.certificate));
                    panel.setModified(true);
                    panel.updateAgeFields();
                }
            } else if (s.equals("LINK_ANALOG")) {
                // перенос адреса регистрации на адрес смерти
                if (panel.certificate.getAdress() == null) return; // если адреса умершего нет
                // Copies the registration address into the death address field by field. An
                // existing death address object is reused; otherwise a new Adress is created.
                // Without a registration address, the method returns before anything is marked
                // modified.
                if (panel.certificate.getAdressDeath() == null)
                    panel.certificate.setAdressDeath(new Adress());
                panel.certificate.getAdressDeath().setCountry(panel.certificate.getAdress().getCountry());
                panel.certificate.getAdressDeath().setDistrict(panel.certificate.getAdress().getDistrict());
                panel.certificate.getAdressDeath().setFlat(panel.certificate.getAdress().getFlat());
                panel.certificate.getAdressDeath().setHouse(panel.certificate.getAdress().getHouse());
                panel.certificate.getAdressDeath().setRegion(panel.certificate.getAdress().getRegion());
                panel.certificate.getAdressDeath().setStreet(panel.certificate.getAdress().getStreet());
                panel.certificate.getAdressDeath().setTown(panel.certificate.getAdress().getTown());
                panel.certificate.getAdressDeath().setVillage(panel.certificate.getAdress().getVillage());
                panel.certificate.getAdressDeath().setAdressUnknown(panel.certificate.getAdress().getAdressUnknown());
                panel.deathPlaceText.setText(DeathCertificateUtils.getFullAddressHtml(panel.certificate.getAdressDeath()));
                panel.setModified(true);
            }  else if (s.equals("LINK_DOCTOR")) {
                // выбор врача, установившего причину смерти
                final DoctorDialog2 dialog = new DoctorDialog2(panel.parentFrame);
                // The list offered depends on who established the cause: indices 0, 1, 3 and 4
                // show medical doctors, index 2 shows other doctors, and no selection gives a
                // message asking for a choice first. selectedDoctor is read afterwards in every
                // case.
                if (panel.establishedByCombo.getSelectedIndex() == 0 ||
                        panel.establishedByCombo.getSelectedIndex() == 1 ||
                        panel.establishedByCombo.getSelectedIndex() == 3 ||
                        panel.establishedByCombo.getSelectedIndex() == 4) {
                    dialog.showMedicalDoctors();
                } else if (panel.establishedByCombo.getSelectedIndex() == 2) {
                    dialog.showOtherDoctors();
                } else {
                    SOptionPane.msgbox(panel.parentFrame, "Сначала выберите пункт выпадающего списка 'Причины смерти установлены'");
                }
                final Doctor doctor = dialog.selectedDoctor;
                if (doctor != null) {
                    // Apply, mark modified, then updateFillerDoctor, so with DOCTOR_ON_TWO on, the
                    // filler follows the newly chosen doctor.
                    panel.applyDoctor(doctor);
                    panel.setModified(true);
                    panel.updateFillerDoctor();
                }
            } else if (s.equals("LINK_FILLER_DOCTOR")) {
                // выбор врача, заполнившего свидетельство
                final DoctorDialog2 dialog = new DoctorDialog2(panel.parentFrame);
                // Any doctor may be the filler. The full name and type are stored directly,
                // without applyDoctor. A later updateFillerDoctor with DOCTOR_ON_TWO on overwrites
                // this choice.
                dialog.showAllDoctors();
                final Doctor doctor = dialog.selectedDoctor;
                if (doctor != null) {
                    panel.certificate.setFillerDoctor(DeathCertificateUtils.getDoctorFullName(doctor));
                    panel.certificate.setFillerDoctorType(doctor.getDoctorType());
                    panel.fillerDoctorLabelText.setText(DeathCertificateUtils.getFillerDoctorHtml(panel.certificate));
                    panel.setModified(true);
                }
            } else if (s.equals("LINK_HEAD_DOCTOR")) {
                // выбор руководителя медицинской организации
                final DoctorDialog2 dialog = new DoctorDialog2(panel.parentFrame);
                // The head of the organisation is stored as a full name only, with no type.
                dialog.showHeadDoctors();
                final Doctor doctor = dialog.selectedDoctor;
                if (doctor != null) {
                    panel.certificate.setHeadDoctor(DeathCertificateUtils.getDoctorFullName(doctor));
                    panel.headDoctorText.setText(DeathCertificateUtils.getHeadDoctorHtml(panel.certificate));
                    panel.setModified(true);
                }
            } else if (s.equals("LINK_CHECKING_DOCTOR")) {
                // выбор врача, проверившего свидетельство
                final DoctorDialog2 dialog = new DoctorDialog2(panel.parentFrame);
                // The checking doctor is picked from the same head-doctor list as the head of the
                // organisation.
                dialog.showHeadDoctors();
                final Doctor doctor = dialog.selectedDoctor;
                if (doctor != null) {
                    panel.certificate.setCheckingDoctor(DeathCertificateUtils.getDoctorFullName(doctor));
                    panel.checkingDoctorLabel.setText(DeathCertificateUtils.getCheckingDoctorHtml(panel.certificate));
                    // Only when the checking date is null or empty is today's date written into
                    // it, formatted with DateFormat.MEDIUM for the default locale. An existing
                    // date is kept.
                    if (panel.checkingDateField.getValue() == null || panel.checkingDateField.getValue().toString().isEmpty()) {
                        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
                        panel.checkingDateField.setValue(df.format(new java.util.Date()));
                    }
                    panel.setModified(true);
                }
            }
        }
    }

    // Компоненты формы:
    private JPanel causePanel;
    /**
     * Per-row period fields for diagnoses 1 to 4. The handlers reach them by the names PERIOD_n
     * and LBL_PERIOD_n, as well as through these fields.
     */
    private JTextField period1Field;
    private JLabel periodLabel1;
    private JButton diagnosis1Button;
    private JLabel icdCodeLabel1;
    private JLabel primaryCauseLabel;
    private JLabel externalCauseLabel;
    private JTextField period2Field;
    private JLabel periodLabel2;
    private JButton diagnosis2Button;
    private JLabel icdCodeLabel2;
    private JTextField period3Field;
    private JLabel periodLabel3;
    private JButton diagnosis3Button;
    private JLabel icdCodeLabel3;
    private JTextField period4Field;
    private JLabel periodLabel4;
    private JButton diagnosis4Button;
    /**
     * icdCodeLabel5 is the ICD label of row 4, and icdCodeLabel4 is that of section II.
     * setDiagnosis4Enabled switches only icdCodeLabel5.
     */
    private JLabel icdCodeLabel5;
    private JButton diagnosisOtherButton;
    private JLabel icdCodeLabel4;
    private JLabel mainCauseLabel;

    private JPanel deathPanel;
    private JPanel establishmentPanel;

    private LinkLabel patientLink;

    private JSeparator separator1;
    private JSeparator separator2;
    private JSeparator separator3;

    private JComboBox<String> educationCombo;
    private JComboBox<String> jobCombo;
    private JComboBox<String> deathCauseCombo;
    private JComboBox<String> deathPlaceCombo;
    private JComboBox<String> maritalStatusCombo;
    /**
     * Public, like several widgets below, so code outside this class can read or set them
     * directly.
     */
    public JComboBox<String> wornCombo;
    private JComboBox<String> crashCombo;
    private JComboBox<String> pregnantCombo;
    private JComboBox<String> establishedByCombo;
    private JComboBox<String> insteadNameCombo;
    /**
     * Its items are indexed 0 to 3 from setItems in the constructor, and updateVisibility depends
     * on that order.
     */
    private DisabledItemComboBox deathCaseBase;

    /**
     * Diagnosis code fields for rows 1 to 4. The handlers look them up by name as DIAGNOSIS_n and
     * cast the result to DiagnosisCodeField.
     */
    public DiagnosisCodeField diagnosisField1;
    public DiagnosisCodeField diagnosisField2;
    public DiagnosisCodeField diagnosisField3;
    public DiagnosisCodeField diagnosisField4;
    private DiagnosisCodeField diagnosisOtherField;

    public JTextArea diagnosisText1;
    public JTextArea diagnosisText2;
    public JTextArea diagnosisText3;
    public JTextArea diagnosisText4;
    
    /**
     * Child fields that updateAgeFields fills or stashes, together with the other child widgets.
     */
    public JTextField daysField;
    public JTextField monthesField;
    public JTextField birthWeightField;
    public JTextField placeBirthField;
    private JTextField receiverNameField;
    
    private JTextField insteadSerField;
    private JTextField insteadNomField;
    /**
     * Read and rewritten by trimSeries and by the automatic series substitution in
     * isCorrectlyFilled.
     */
    public JTextField docSerField;
    public JTextField docNomField;
    
    private JTextField incidentConditionField;
    private JTextField receiverDocSerField;
    private JTextField receiverDocNumField;
    private JTextField receiverDocIssuedField;

    /**
     * Its text is the source of the death date for both updateAgeFields and saveCertificate.
     */
    public DateTextField deathDateTimeField;    
    public JTextField countBirthField;
    private SDataTextField dateCreateField;
    private STimeTextField deathTimeField;
    private JLabel deathDateLabel;
    public JLabel adressLabel;
    private LinkLabel adressRegLink;
    private LinkLabel deathPlaceLink;
    /**
     * Period 5 is switched directly in updateVisibility and by name in the diagnosisOtherField key
     * handler.
     */
    private JLabel periodLabel5;
    private JTextField period5Field;
    private JLabel motherNoteLabel;

    public SDataTextField receiveDateField;
    
    private SDataTextField checkingDateField;
    private LinkLabel checkingDoctorLink;
    private JLabel checkingDocLabel;    
    public JLabel checkingDoctorLabel;
    private JButton checkingDateButton;
    private JLabel checkingDateLabel;

    private JLabel monthsLabel;
    private JLabel daysLabel;
    private JLabel motherBirthsLabel;
    /**
     * Passed to fieldEnabler in updateAgeFields along with the child field names, and rebuilt
     * after the mother dialog.
     */
    public JLabel motherText;
    private JLabel wornNoteLabel;
    /**
     * These three labels gain or lose a leading asterisk in setMotherFieldsEnabled.
     */
    private JLabel employmentLabel;
    private JLabel educationLabel;
    private JLabel familyStatusLabel;
    private JLabel accidentLabel;
    private JLabel birthPlaceLabel;
    private JLabel birthWeightLabel;
    
    /**
     * HTML summaries rebuilt from the certificate by applyDoctor, updateFillerDoctor and
     * LinkListener.
     */
    public JLabel doctorLabel;
    public JLabel fillerDoctorLabelText; 
    public JLabel headDoctorText;
    public JLabel patientText;
    public JLabel deathPlaceText;
    private JLabel incidentConditionLabel;
    private JLabel incidentPlaceLabel;
    private JButton insteadDateGiveButton;
    private JLabel insteadDateGiveLabel;
    private SDataTextField insteadDateGiveField;
    private JLabel insteadSeriesLabel;
    private JLabel insteadNumberLabel;

    private SDataTextField incidentDateField;
    private JLabel receiveDateLabel;
    private JLabel inCaseOfDeathLabel;

    private JLabel otherConditionsLabel;

    private JLabel deathPlaceLabel;
    private JLabel deathOccurredLabel;
    private JLabel issueDateLabel;
    private JLabel deathTimeLabel;

    private JLabel receiverDocLabel;
    private JLabel receiverNameLabel;
    private JLabel headDoctorLabel;
    private JLabel fillerDoctorLabel;
    private JButton receiveDateButton;
    private JButton incidentDateButton;
    private STimeTextField incidentTimeField;
    private JLabel incidentTimeLabel;

    private JLabel pathologyLabel;
    private JLabel childInfoLabel;
    private JLabel basisLabel;
    private LinkLabel doctorLink;
    public LinkLabel fillerDoctorLink;
    private LinkLabel headDoctorLink;

    private JLabel titleLabel;
    private JLabel seriesLabel;
    private JLabel numberLabel;
    private JLabel causesEstablishedLabel;
    private JLabel doctorNameLabel;
    
    private JLabel receiverDocNumLabel;
    private JLabel receiverDocSerLabel;
    private JLabel issuedByLabel;

    private JScrollPane diagnosisScroll1;
    private JScrollPane diagnosisScroll2;
    private JScrollPane diagnosisScroll3;
    private JScrollPane diagnosisScroll4;
        
    private JButton dateDeathButton;
    private LinkLabel motherLink;
    private LinkLabel deathPlaceLinkLabel;
    private JLabel incidentDateLabel;
    /**
     * The three tabs hold the deceased's details, the cause of death and the establishment of
     * death, in that order.
     */
    public JTabbedPane tabbedPane;

    private JTextArea conditionOtherArea;
    private JScrollPane otherConditionsScroll;
    private JButton dateCreateButton;
    private JButton witnessPrintButton;
    private JButton epicrisisButton;
}
