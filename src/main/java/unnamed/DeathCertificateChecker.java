/*
 * Validates a death certificate and records one message per problem against a field key, through
 * the inherited addWrongBasicField and addWrongAltField. One path reads on-screen values by key
 * from a ComponentsManager and reports through addWrongBasicField: the first constructor runs only
 * the series, number and issue-date checks, while checkRecord runs the full form check and also
 * needs the Sertificat entity for the addresses and the deceased's name, sex and birth date. The
 * other path works on a Sertificat alone: its constructor calls checkCertificate, which reports
 * through addWrongAltField. Several checks can be switched on or off by stored settings read
 * through DeathCertificateDao.getAnyDataValueOrDefault.
 */
package unnamed;

import jalridor.entity.Adress;
import jalridor.entity.Child;
import jalridor.entity.Sertificat;

import java.util.Date;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.Verifyer;

public final class DeathCertificateChecker extends Verifyer {
    /**
     * Runs only the header checks, even though checkRecord repeats them and checks much more. The
     * database lookup for a duplicate series and number happens only when isNew is true, so
     * editing an existing certificate never flags itself as a duplicate.
     */
    public DeathCertificateChecker(ComponentsManager comps, boolean isNew){
        super(comps);
        {
            if(isEmptyField("DOC_SER_STRING"))
                addWrongBasicField("DOC_SER_STRING", "не введена серия документа");
            if(isEmptyField("DOC_NOM_STRING"))
                addWrongBasicField("DOC_NOM_STRING", "не введен номер документа");
            // The lookup runs only when both parts are filled, so an empty series or number never
            // reaches DeathCertificateDao. A non-null result means another certificate already has
            // this pair, and the error is attached to the series field only.
            if(isNew && !isEmptyField("DOC_SER_STRING") && !isEmptyField("DOC_NOM_STRING"))
                if(DeathCertificateDao.findSertificatByDocNumber(comps.getTextFromComponent("DOC_SER_STRING"),
                        comps.getTextFromComponent("DOC_NOM_STRING"))!=null)
                    addWrongBasicField("DOC_SER_STRING", "Свидетельство с такой серией и номером уже существует");
            if(isEmptyField("DATE_CREATE"))
                addWrongBasicField("DATE_CREATE", "не введена дата выдачи");
        }
    }
    
    /**
     * Checks the entity rather than the form, so every finding from this constructor is reported
     * through addWrongAltField.
     */
    public DeathCertificateChecker(Sertificat sert) {
        super(sert);
        {
            checkCertificate(sert);
        }
    }
    
    /**
     * Full form check, run in order: header, head doctor, doctors, diagnoses and periods, cause
     * and place, both addresses, social fields, the deceased's identity, death date, and
     * certificate type. The combo boxes are read from comps, while the addresses, surname, name,
     * sex and birth date come from sert, so both arguments must describe the same record.
     */
    public final void checkRecord(ComponentsManager comps, Sertificat sert, boolean isNew) {
        {
            {
                if(isEmptyField("DOC_SER_STRING"))
                    addWrongBasicField("DOC_SER_STRING", "не введена серия документа");
                if(isEmptyField("DOC_NOM_STRING"))
                    addWrongBasicField("DOC_NOM_STRING", "не введен номер документа");
                // Same duplicate rule as the first constructor. The two values are read once into
                // locals before the lookup.
                if(isNew && !isEmptyField("DOC_SER_STRING") && !isEmptyField("DOC_NOM_STRING")) {
                    String doc_ser_string = comps.getTextFromComponent("DOC_SER_STRING"),
                        doc_nom_string = comps.getTextFromComponent("DOC_NOM_STRING");
                    if(DeathCertificateDao.findSertificatByDocNumber(doc_ser_string, doc_nom_string)!=null)
                        addWrongBasicField("DOC_SER_STRING", "Свидетельство с такой серией и номером уже существует");
                }
                if(isEmptyField("DATE_CREATE"))
                    addWrongBasicField("DATE_CREATE", "не введена дата выдачи");
            }
            if(isEmptyField("HEAD_DOCTOR"))
                addWrongBasicField("HEAD_DOCTOR", "не введен руководитель медицинской организации");
            {
                if(isEmptyField("FILLER_DOCTOR"))
                    addWrongBasicField("FILLER_DOCTOR", "не введено ФИО медработника, заполнивший свидетельство");
                // A selected index of -1 is treated as no choice made. The same test is used for
                // every combo box in this method.
                if(comps.getComboBox("FILLER_DOCTOR_TYPE").getSelectedIndex()==-1)
                    addWrongBasicField("FILLER_DOCTOR_TYPE", "не выбрано звено медработника, заполнивший свидетельство");
                if(isEmptyField("DOCTOR_POST"))
                    addWrongBasicField("DOCTOR_POST", "не введена должность медработника, установившего причину смерти");
                if(isEmptyField("DOCTOR_PATRONYMIC"))
                    addWrongBasicField("DOCTOR_PATRONYMIC", "не введено отчество медработника, установившего причину смерти");
                if(isEmptyField("DOCTOR_NAME"))
                    addWrongBasicField("DOCTOR_NAME", "не введено имя медработника, установившего причину смерти");
                if(isEmptyField("DOCTOR_SURNAME"))
                    addWrongBasicField("DOCTOR_SURNAME", "не введена фамилия медработника, установившего причину смерти");
                if(comps.getComboBox("DOCTOR_TYPE").getSelectedIndex()==-1)
                    addWrongBasicField("DOCTOR_TYPE", "не выбрано звено медработника, установившего причину смерти");
                if(comps.getComboBox("DEATH_CASE_BASE").getSelectedIndex()==-1)
                    addWrongBasicField("DEATH_CASE_BASE", "не выбрано основание установления причины смерти");
                if(comps.getComboBox("DEATH_ESTABLISHED_BY").getSelectedIndex()==-1)
                    addWrongBasicField("DEATH_ESTABLISHED_BY", "не выбрано кем установлены причины смерти");
            }
            
            if(isEmptyField("DIAGNOSIS_1")&&isEmptyField("DIAGNOSIS_2")
                    &&isEmptyField("DIAGNOSIS_3")&&isEmptyField("DIAGNOSIS_4"))
                addWrongBasicField("", "не отмечен ни один диагноз из пункта I");
            // Each filled diagnosis row needs its matching period. For example, if DIAGNOSIS_2 is
            // filled and PERIOD_2 is empty, one message is added for PERIOD_2, and nothing is
            // added when the diagnosis itself is empty.
            if(!isEmptyField("DIAGNOSIS_1")&&isEmptyField("PERIOD_1"))
                addWrongBasicField("PERIOD_1", "не заполнен пункт 'период времени' строки 'а) болезнь или состояние, непосредственно приведшее к смерти'");
            if(!isEmptyField("DIAGNOSIS_2")&&isEmptyField("PERIOD_2"))
                addWrongBasicField("PERIOD_2", "не заполнен пункт 'период времени' строки 'б) патологическое состояние, которое привело к возникновению вышеуказанной причины'");
            if(!isEmptyField("DIAGNOSIS_3")&&isEmptyField("PERIOD_3"))
                addWrongBasicField("PERIOD_3", "не заполнен пункт 'период времени' строки 'в) первоначальная причина смерти'");
            if(!isEmptyField("DIAGNOSIS_4")&&isEmptyField("PERIOD_4"))
                addWrongBasicField("PERIOD_4", "не заполнен пункт 'период времени' строки 'г) внешняя причина при травмах и отравлениях'");
            if(comps.getComboBox("DEATH_CAUSE").getSelectedIndex()==-1)
                addWrongBasicField("DEATH_CAUSE", "не выбрано от чего произошла смерть");
            if(comps.getComboBox("DEATH_PLACE").getSelectedIndex()==-1)
                addWrongBasicField("DEATH_PLACE", "не выбрано место наступления смерти");
            
            // checkAddress returns an empty string when the address passes, so any non-empty
            // result is its message. That message is prefixed here with which address failed.
            String resCheck = "";
            if(!(resCheck=
                checkAddress(sert.getAdress())).isEmpty())
                addWrongBasicField("ADRESS", "адрес регистрации - " + resCheck);

            if(!(resCheck=
                checkAddress(sert.getAdressDeath())).isEmpty())
                addWrongBasicField("ADRESS_DEATH_PLACE", "адрес места смерти - " + resCheck);
            if(comps.getComboBox("JOB").getSelectedIndex()==-1)
                addWrongBasicField("JOB", "не выбрана занятость");
            if(comps.getComboBox("EDUCATION").getSelectedIndex()==-1)
                addWrongBasicField("EDUCATION", "не выбрано образование");
            if(comps.getComboBox("MARITAL_STATUS").getSelectedIndex()==-1)
                addWrongBasicField("MARITAL_STATUS", "не выбрано семейное положение");
            // These identity checks use the entity and not form fields, and all of them are
            // reported under the single key PATIENT.
            if(isEmpty(sert.getSurname()))
                addWrongBasicField("PATIENT", "не введена фамилия умершего");
            if(isEmpty(sert.getName()))
                addWrongBasicField("PATIENT", "не введено имя умершего");
            // The flag defaults to FALSE, so the sex check runs unless the stored value parses as
            // true. Boolean.parseBoolean gives true only for "true" in any letter case, so a
            // stored "yes" still leaves the check on.
            if(!Boolean.parseBoolean(DeathCertificateDao.
                    getAnyDataValueOrDefault("NOT_CHECK_GENDER", "FALSE")))
                if(isEmpty(sert.getSex()))
                    addWrongBasicField("PATIENT", "не введен пол умершего");
            if(!Boolean.parseBoolean(DeathCertificateDao.
                    getAnyDataValueOrDefault("NOT_CHECK_DATE_BIRTH", "FALSE")))
                if(isEmpty(sert.getDateBirthString()))
                    addWrongBasicField("PATIENT", "не введена дата рождения умершего");
            if(isEmptyField("DATE_DEATH_STRING"))
                addWrongBasicField("DATE_DEATH_STRING", "не введена дата смерти");
        
            if(comps.getComboBox("INSTEAD_NAME").getSelectedIndex()==-1)
                addWrongBasicField("INSTEAD_NAME", 
                        "не выбран тип свидетельства (окончательное, предварительное и пр.)");
            // When the certificate type index is 2 or 3, the series, number and issue date of the
            // primary certificate become required.
            if(comps.getComboBox("INSTEAD_NAME").getSelectedIndex()==2
                || comps.getComboBox("INSTEAD_NAME").getSelectedIndex()==3) {
                if(isEmptyField("INSTEAD_SER_STRING"))
                    addWrongBasicField("INSTEAD_SER_STRING", "не отмечена серия первичного свидетельства");
                if(isEmptyField("INSTEAD_NOM_STRING"))
                    addWrongBasicField("INSTEAD_NOM_STRING", "не отмечен номер первичного свидетельства");
                if(isEmptyField("INSTEAD_DATE_GIVE"))
                    addWrongBasicField("INSTEAD_DATE_GIVE", "не отмечена дата выдачи первичного свидетельства");
            }
        }
    }
    
    /**
     * Checks the entity alone and reports every finding through addWrongAltField. Beyond the
     * required-field checks, it applies rules between fields: a cause of death against row г, ICD
     * code ranges against the accident and pregnancy flags, external-cause codes barred from rows
     * а to в, the R98/R99 rule, and extra child data when the deceased was at most 365 days old.
     */
    public final void checkCertificate(Sertificat sert) {
        {
            // Local names for field keys that are used more than once below.
            final String DIAGNOSIS_4 = "DIAGNOSIS_4";
            final String CRASH = "CRASH";
            final String PREGNANT_DEATH = "PREGNANT_DEATH";
            
            // Boolean.parseBoolean is true only for "true" in any letter case. Because this flag
            // defaults to "TRUE", any other stored value, such as "yes" or "1", turns the check
            // off. Indexes 1 to 6 are the items 2 to 7 (traumas) that the setting names.
            if(Boolean.parseBoolean(DeathCertificateDao.
                    getAnyDataValueOrDefault("VERIFY_CHECK_G", "TRUE")))
                if(valueOrMinusOne(sert.getDeathCause())>=1 &&
                        valueOrMinusOne(sert.getDeathCause())<=6)
                    if(isEmpty(sert.getDiagnosis4()))
                        addWrongAltField(DIAGNOSIS_4, "диагноз строки 'г) внешняя причина при травмах "
                                + "и отравлениях' обязательно должен быть выбран, так как выбрана соответствующая причина смерти");
            // A row г code that isDeathCertificateUtils.isIcdCodeInRange places in V01 to V99
            // requires the accident item to be marked. A null or non-positive crash value both
            // count as unmarked, because valueOrMinusOne maps null to -1.
            if(!isEmpty(sert.getDiagnosis4()))
                if(DeathCertificateUtils.isIcdCodeInRange(sert.getDiagnosis4(), "V01", "V99"))
                    if(valueOrMinusOne(sert.getCrash())<=0)
                        addWrongAltField(CRASH, "не отмечен пункт 'в случае смерти от ДТП'");
            // The same rule applies to pregnancy: a row в code in O00 to O99 requires the
            // pregnancy item to be marked with a value above 0.
            if(!isEmpty(sert.getDiagnosis3()))
                if(DeathCertificateUtils.isIcdCodeInRange(sert.getDiagnosis3(), "O00", "O99"))
                    if(valueOrMinusOne(sert.getPregnantDeath())<=0)
                        addWrongAltField(PREGNANT_DEATH, "не отмечен пункт 'в случае смерти беременной'");
            // Cause value 4 is the item the message calls suicide. Row г must then hold a code in
            // X60 to X84, and a null row г fails with the same message. The branch tests only for
            // null, so an empty string is passed on to isIcdCodeInRange.
            if(valueOrMinusOne(sert.getDeathCause())==4) {
                String kd;
                if((kd=sert.getDiagnosis4())!=null) { 
                    if(!DeathCertificateUtils.isIcdCodeInRange(kd, "X60", "X84"))
                        addWrongAltField(DIAGNOSIS_4, "так как отмечен пункт 'самоубийство', "
                                + "как причина смерти, код диагноза строки 'г) внешняя причина при травмах "
                                + "и отравлениях' должен быть в диапазоне X60-X84");
                } else {
                    addWrongAltField(DIAGNOSIS_4, "так как отмечен пункт 'самоубийство', "
                                + "как причина смерти, код диагноза строки 'г) внешняя причина при травмах "
                                + "и отравлениях' должен быть в диапазоне X60-X84");
                }
            }
            // kd is reused for each row. Rows а, б and в must not carry a code in V01 to Y98,
            // which the messages call external causes, so such codes are accepted only in row г.
            String kd;
            if((kd=sert.getDiagnosis1())!=null)
                if(DeathCertificateUtils.isIcdCodeInRange(kd, "V01", "Y98"))
                    addWrongAltField("DIAGNOSIS_1", "в строке 'а) болезнь или состояние, "
                            + "непосредственно приведшее к смерти' выбран код диагноза из диапазона "
                            + "V01-Y98 (внешние причины заболеваемости и смертности)");
            if((kd=sert.getDiagnosis2())!=null)
                if(DeathCertificateUtils.isIcdCodeInRange(kd, "V01", "Y98"))
                    addWrongAltField("DIAGNOSIS_2", "в строке 'б) патологическое состояние, которое "
                            + "привело к возникновению вышеуказанной причины' выбран код диагноза из диапазона "
                            + "V01-Y98 (внешние причины заболеваемости и смертности)");
            if((kd=sert.getDiagnosis3())!=null)
                if(DeathCertificateUtils.isIcdCodeInRange(kd, "V01", "Y98"))
                    addWrongAltField("DIAGNOSIS_3", "в строке 'в) первоначальная причина смерти' "
                            + "выбран код диагноза из диапазона "
                            + "V01-Y98 (внешние причины заболеваемости и смертности)");

            // A filled diagnosis row needs its period, as in checkRecord, but this check reads the
            // entity's getters instead of form fields.
            if(!isEmpty(sert.getDiagnosis1()))
                if(isEmpty(sert.getPeriod1()))
                    addWrongAltField("PERIOD_1", "не заполнен пункт 'период времени' строки 'а) болезнь или состояние, "
                        + "непосредственно приведшее к смерти'");
            if(!isEmpty(sert.getDiagnosis2()))
                if(isEmpty(sert.getPeriod2()))
                    addWrongAltField("PERIOD_2", "не заполнен пункт 'период времени' строки 'б) патологическое состояние, "
                        + "которое привело к возникновению вышеуказанной причины'");
            if(!isEmpty(sert.getDiagnosis3()))
                if(isEmpty(sert.getPeriod3()))
                    addWrongAltField("PERIOD_3", "не заполнен пункт 'период времени' строки 'в) первоначальная причина смерти'");
            if(!isEmpty(sert.getDiagnosis4()))
                if(isEmpty(sert.getPeriod4()))
                    addWrongAltField("PERIOD_4", "не заполнен пункт 'период времени' строки 'г) внешняя причина при травмах "
                        + "и отравлениях'");
            // Enabled unless the VERIFY_R99 setting is stored as something other than "true",
            // because it defaults to "TRUE". When both the established-by value and the case-base
            // value are 0, row в must begin with R98 or R99. The test uses startsWith, so any code
            // with one of those prefixes passes, while a null row в fails.
            if(Boolean.parseBoolean(DeathCertificateDao.
                    getAnyDataValueOrDefault("VERIFY_R99", "TRUE")))
                if(valueOrMinusOne(sert.getDeathEstablishedBy())==0)
                    if(valueOrMinusOne(sert.getDeathCaseBase())==0)
                        if((kd=sert.getDiagnosis3())==null ||
                                (!kd.startsWith("R99")&&
                                !kd.startsWith("R98")))
                            addWrongAltField("DIAGNOSIS_3", 
                                    "если отмечен пункт '1. врачом, только установившим смерть' и "
                                            + "'1. осмотра трупа', то диагноз строки 'в) первоначальная "
                                            + "причина смерти' должен быть R98 или R99");
            // Required recipient data follows, covering the receive date and the recipient's
            // document series, number, issuer and name. Each missing value adds its own message.
            if(isEmpty(sert.getHeadDoctor()))
                addWrongAltField("HEAD_DOCTOR", "не выбран руководитель медицинской организации");
            if(isEmpty(sert.getRecieveDate()))
                addWrongAltField("RECIEVE_DATE", "не введена дата получения свидетельства");
            if(isEmpty(sert.getRecieveDocSer()))
                addWrongAltField("RECIEVER_DOC_SER", "не введена серия документа получателя");
            if(isEmpty(sert.getRecieveDocNum()))
                addWrongAltField("RECIEVER_DOC_NUM", "не введен номер документа получателя");
            if(isEmpty(sert.getRecieveDocIssued()))
                addWrongAltField("RECIEVER_DOC_ISSUED", "не введено кем выдан документ получателя");
            if(isEmpty(sert.getRecieverName()))
                addWrongAltField("RECIEVER_NAME", "не введено ФИО получателя");
            {
                if(isEmpty(sert.getFillerDoctor()))
                    addWrongAltField("FILLER_DOCTOR", 
                            "не выбран медработник, заполнивший свидетельство");
                if(isEmpty(sert.getDoctorSurname()))
                    addWrongAltField("DOCTOR", 
                            "не выбран медработник, установивший причину смерти");

                if(isEmpty(sert.getDeathCaseBase()))
                    addWrongAltField("DEATH_CASE_BASE", 
                            "не выбрано на основании чего установлена причина смерти");
                if(isEmpty(sert.getDeathEstablishedBy()))
                    addWrongAltField("DEATH_ESTABLISHED_BY", "не выбрано кем установлены причины смерти");
            }
            if(isEmpty(sert.getDiagnosis1())&&isEmpty(sert.getDiagnosis2())
                    &&isEmpty(sert.getDiagnosis3())&&isEmpty(sert.getDiagnosis4()))
                addWrongAltField("", "не отмечен ни один диагноз из пункта I");
            // isEmpty is applied straight to Integer getters such as getDeathCause, so what counts
            // as empty for them is decided by the inherited isEmpty.
            if(isEmpty(sert.getDeathCause()))
                addWrongAltField("DEATH_CAUSE", "не выбрано от чего произошла смерть");
            if(isEmpty(sert.getDeathPlace()))
                addWrongAltField("DEATH_PLACE", "не выбрано место наступления смерти");
            // Both addresses are checked with the same helper as in checkRecord, but the messages
            // go to the alternate list.
            String resCheck = "";
            if(!(resCheck=
                checkAddress(sert.getAdress())).isEmpty())
                addWrongAltField("ADRESS", "адрес регистрации - " + resCheck);

            if(!(resCheck=
                checkAddress(sert.getAdressDeath())).isEmpty())
                addWrongAltField("ADRESS_DEATH_PLACE", "адрес места смерти - " + resCheck);
            // If either date cannot be parsed, or is missing, the whole child block is skipped and
            // no child data is demanded.
            Date dateDeath = DeathCertificateUtils.parseDate(sert.getDateDeathString());
            Date dateBirth = DeathCertificateUtils.parseDate(sert.getDateBirthString());
            int ageInDays;
            if((dateBirth != null) && (dateDeath != null)) {
                // The block applies to an age of up to 365 days as counted by
                // SUtil.getDaysBetweenDate. For example, a count of 365 triggers the child checks
                // and a count of 366 does not. When sert.getChild() is null, nothing in the block
                // is checked at all.
                if((ageInDays = SUtil.getDaysBetweenDate(dateBirth,dateDeath))<=365) {
                    
                    Child child = sert.getChild();
                    if(child!=null) {
                        if(isEmpty(child.getMotherSurname()))
                            addWrongAltField("MOTHER", 
                                    "не заполнены доп. сведения для детей до года - не введены данные матери");
                        // The place of birth is satisfied either by the child's place text or by a
                        // separate birth address on the certificate.
                        if(isEmpty(child.getPlaceBirth()) && sert.getAdressBirth() == null)
                            addWrongAltField("PLACE_BIRTH", 
                                    "не заполнены доп. сведения для детей до года - не введено место рождения");
                        // A null value, mapped to -1, or any value of 0 or below counts as term
                        // status not marked.
                        if(valueOrMinusOne(child.getWorn())<=0)
                            addWrongAltField("WORN", 
                                    "не заполнены доп. сведения для детей до года - не отмечена доношенность для "
                                            + "детей умерших в возрасте от 168 часов до 1 месяца");
                        if(isEmpty(child.getBirthWeight()))
                            addWrongAltField("BIRTH_WEIGHT", 
                                    "не заполнены доп. сведения для детей до года - не введена масса тела при рождении");
                        if(isEmpty(child.getCountBirth()))
                            addWrongAltField("COUNT_BIRTH", 
                                    "не заполнены доп. сведения для детей до года - не отмечен каким по счету был у матери");
                        if(isEmpty(child.getDays()))
                            addWrongAltField("DAYS", 
                                    "не заполнены доп. сведения для детей до года - не отмечено число дней жизни");
                        if(isEmpty(child.getMonthes()))
                            addWrongAltField("MONTHES", 
                                    "не заполнены доп. сведения для детей до года - не отмечено число месяцев жизни");
                    }
                }
            }
            if(isEmpty(sert.getJob()))
                addWrongAltField("JOB", "не выбрана занятость");
            if(isEmpty(sert.getEducation()))
                addWrongAltField("EDUCATION", "не выбрано образование");
            if(isEmpty(sert.getMaritalStatus()))
                addWrongAltField("MARITAL_STATUS", "не выбрано семейное положение");
            // Death place values 1 and 2 also require a time of death. The outer test skips this
            // check when no place is set, and that case is already reported above.
            if(!isEmpty(sert.getDeathPlace()))
                if((valueOrMinusOne(sert.getDeathPlace())==1 || 
                        valueOrMinusOne(sert.getDeathPlace())==2) 
                        && isEmpty(sert.getTimeDeath()))
                        addWrongAltField("TIME_DEATH", "не отмечено время наступления смерти");
            if(isEmpty(sert.getSurname()))
                addWrongAltField("PATIENT", "не введена фамилия умершего");
            if(isEmpty(sert.getName()))
                addWrongAltField("PATIENT", "не введено имя умершего");
            if(!Boolean.parseBoolean(DeathCertificateDao.
                    getAnyDataValueOrDefault("NOT_CHECK_GENDER", "FALSE")))
                if(isEmpty(sert.getSex()))
                    addWrongAltField("PATIENT", "не выбран пол умершего");
            if(!Boolean.parseBoolean(DeathCertificateDao.
                    getAnyDataValueOrDefault("NOT_CHECK_DATE_BIRTH", "FALSE")))
                if(isEmpty(sert.getDateBirthString()))
                    addWrongAltField("PATIENT", "не введена дата рождения умершего");
            if(isEmpty(sert.getDateDeathString()))
                addWrongAltField("DATE_DEATH_STRING", "не введена дата смерти");
        
            // A null certificate type maps to -1 and is reported as not chosen. Types 2 and 3
            // require the primary certificate data, as in checkRecord.
            if(valueOrMinusOne(sert.getInsteadName())==-1)
                addWrongAltField("INSTEAD_NAME", "не выбран тип свидетельства (окончательное, предварительное и пр.)");
            if(valueOrMinusOne(sert.getInsteadName())==2 || 
                    valueOrMinusOne(sert.getInsteadName())==3) {
                if(isEmpty(sert.getInsteadSerString()))
                    addWrongAltField("INSTEAD_SER_STRING", "не отмечена серия первичного свидетельства");
                if(isEmpty(sert.getInsteadNomString()))
                    addWrongAltField("INSTEAD_NOM_STRING", "не отмечен номер первичного свидетельства");
                if(isEmpty(sert.getInsteadDateGive()))
                    addWrongAltField("INSTEAD_DATE_GIVE", "не отмечена дата выдачи первичного свидетельства");
            }
        }
    }

    /**
     * Returns "" when the address passes and a single message otherwise. A null address gets its
     * own message, and an address flagged as unknown skips every check. Each failing test
     * overwrites result, so only the last failure in the order region, settlement, street, house,
     * locality type is reported. For example, a missing region and a missing street yield only the
     * street message.
     */
    private String checkAddress(Adress adress) {
        String result = "";
        if(adress==null) {
            result = "не заполнен ни один пункт адреса";
        } else {
            // The null test comes first because comparing a null Boolean with true would unbox it
            // and throw.
            if(adress.getAdressUnknown()!=null && adress.getAdressUnknown()==true) {
                // an address marked as unknown is not checked
            } else  {
                if(isEmpty(adress.getRegion()))
                    result = "не введена область";
                // Either a village or a town is enough, and only both missing fails.
                if(isEmpty(adress.getVillage())&&isEmpty(adress.getTown()))
                    result = "не введено название населенного пункта";
                if(isEmpty(adress.getStreet()))
                    result = "не введена улица";
                if(isEmpty(adress.getHouse()))
                    result = "не введен номер дома";
                if(isEmpty(adress.getCountry()))
                    result = "не выбрана местность (городская, сельская)";
            }
        }
        return result;
    }
    
    /**
     * Maps null to -1 so that Integer fields can be compared without unboxing a null. Every check
     * here looks for values of 0 or more, so -1 always reads as nothing chosen.
     */
    private static int valueOrMinusOne(Integer val) {
        if(val==null)
            return -1;
        else
            return val;
    }
}
