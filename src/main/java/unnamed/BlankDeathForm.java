/*
 * Fills a death-certificate form in a preview dialog from a Sertificat and stored settings, and in
 * two text-blank print modes also prints it from a second template. The constructor loads the
 * preview template, applies the user's offsets and vertical stretch, and installs PrintObserver
 * only for TYPE_PRINT_BLANK values TEXT_BLANK or TEXT_BLANK_WITHOUT_SER. fillForm writes the
 * fields into the dialog through a FieldWriter and a CertificatePreviewFiller.
 * PrintObserver.action fills a SimplePrint through DeathCertificateFiller and starts printing.
 * Both paths assign the shared formFiller field, so it holds whichever writer was built last.
 */
package unnamed;

import jalridor.entity.Child;
import jalridor.entity.Sertificat;

import java.awt.Window;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import ru.medsoftpro.report.SimplePrint;
import ru.medsoftpro.util.InterformListener;

/**
 * The preview dialog and its template come from the base class; fillForm is what puts certificate
 * data into it.
 */
public final class BlankDeathForm extends PreviewDialogBase
{
    /** Medical certificate on death. */
    private final Sertificat sertificat;
    /**
     * Replaced with a new FieldWriter by each fillForm call and each print action, each time over
     * a different target.
     */
    private FieldWriter formFiller;

    /**
     * The certificate is kept for both fillForm and PrintObserver. Settings are read once here for
     * the preview; the print action reads them again, so values saved after the dialog opens reach
     * only the print.
     */
    public BlankDeathForm(Window parent, Sertificat sertificat)
    {
        super(parent, "/jalridor/res/blankDeath_352.udx");
        this.sertificat = sertificat;

        dialog.showBtnExportPdf("sertificat");

        Properties settings = new AppSettings().getUserProperties();
        // Offsets default to "0d", which Double.parseDouble accepts as 0.0.
        double dx = Double.parseDouble(settings.getProperty("OFFSET_X", "0d"));
        double dy = Double.parseDouble(settings.getProperty("OFFSET_Y", "0d"));
        // The stretch is stored as a percentage, with or without a percent sign: "95%" becomes 95,
        // then 0.95, and the default "100d" gives 1.0. A stored value that is not a number makes
        // parseDouble throw NumberFormatException, so the constructor fails.
        double extendY = Double.parseDouble(settings.getProperty("EXTEND_VERT", "100d").replace("%", "")) / 100;

        // The same three settings are applied to the SimplePrint in PrintObserver, read fresh
        // there.
        dialog.setDisplacement(dx, dy, extendY);

        // Если печать бланков с текстом, то медсвидетельство о смерти печатается отдельно.
        String typePrint = DeathCertificateDao.getAnyDataValueOrDefault("TYPE_PRINT_BLANK", "ALL_BLANK");
        // Only the two text-blank modes get a print observer; with the default ALL_BLANK or any
        // other value, none is set here.
        if (typePrint.equals("TEXT_BLANK") || typePrint.equals("TEXT_BLANK_WITHOUT_SER"))
        {
            dialog.setPrintObserver(new PrintObserver());
        }
    }

    /**
     * Печать бланка мед. свидетельства о смерти.
     */
    final class PrintObserver implements InterformListener
    {
        PrintObserver()
        {
            super();
        }

        /**
         * eventSource is not used. Each call builds a new SimplePrint from the print template,
         * fills it from the same certificate, and starts from the page number the dialog reports.
         */
        @Override
        public final void action(Object eventSource)
        {
            // This template differs from the one passed to the base class in the constructor. The
            // leading slash makes getResource resolve the path from the classpath root.
            URL url = this.getClass().getResource("/jalridor/res/blankDeathWithoutMarking.udx");
            SimplePrint print = new SimplePrint(url);

            Properties settings = new AppSettings().getUserProperties();
            // Same defaults as the constructor, for settings never saved.
            double dx = Double.parseDouble(settings.getProperty("OFFSET_X", "0d"));
            double dy = Double.parseDouble(settings.getProperty("OFFSET_Y", "0d"));
            double extendY = Double.parseDouble(settings.getProperty("EXTEND_VERT", "100d").replace("%", "")) / 100;

            // From here on, formFiller refers to the print target, not the dialog, until fillForm
            // runs again.
            formFiller = new FieldWriter(print);
            // Clearing happens before DeathCertificateFiller writes, so the template holds only
            // values from this fill.
            formFiller.clearFields();
            DeathCertificateFiller certificateFiller = new DeathCertificateFiller(formFiller, sertificat);
            certificateFiller.fillCertificate();

            // Displacement is set after filling and before start, so it is already in place when
            // printing begins.
            print.setDisplacement(dx, dy, extendY);
            print.start(dialog.getNumberPage());
        }
    }

    /**
     * Заполняет форму.
     */
    public final void fillForm()
    {
        // Clearing first means a repeated fillForm call starts from empty fields. This also points
        // formFiller back at the dialog after a print action.
        formFiller = new FieldWriter(dialog);
        formFiller.clearFields();

        // Печать подписи руководителя внизу формы
        boolean privateDoctor = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRIVATE_DOCTOR", "FALSE"));
        // Boolean.parseBoolean returns true only for "true" in any letter case, so any other
        // stored text, such as "1" or "yes", selects the administrator line.
        if (privateDoctor)
        {
            dialog.setLineVisible("LINE_PRIVATE", true);
        }
        else
        {
            dialog.setLineVisible("LINE_ADMINISTRATOR", true);
        }

        boolean printProducer = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRINT_PRODUCER", "FALSE"));
        // Producer text appears only when PRINT_PRODUCER is true. PRODUCER_1 defaults to TRUE, so
        // with no stored value the producer fills both CH_PRODUCER and SE_PRODUCER. Only an
        // explicit non-true value sends it to the single PRODUCER_2 field.
        if (printProducer)
        {
            boolean producer1 = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRODUCER_1", "TRUE"));
            if (producer1)
            {
                setText("CH_PRODUCER", DeathCertificateDao.getAnyDataValue("PRODUCER"));
                setText("SE_PRODUCER", DeathCertificateDao.getAnyDataValue("PRODUCER"));
            }
            else
            {
                setText("PRODUCER_2", DeathCertificateDao.getAnyDataValue("PRODUCER"));
            }
        }

        // All later fields go through this filler, which wraps the dialog's formFiller.
        // Certificate values are read from its certificate member.
        CertificatePreviewFiller certificaFiller = new CertificatePreviewFiller(formFiller, this.sertificat);

        // печатать серию и номер бланка
        String typePrint = DeathCertificateDao.getAnyDataValueOrDefault("TYPE_PRINT_BLANK", "ALL_BLANK");

        // TEXT_BLANK and ALL_BLANK print series and number; ALL_BLANK_WITHOUT_NUM prints the
        // series only; TEXT_BLANK_WITHOUT_SER or any other value prints neither. The same setting
        // decides in the constructor whether PrintObserver is installed.
        if (typePrint.equals("TEXT_BLANK") || typePrint.equals("ALL_BLANK"))
        {
            certificaFiller.setField("CH_SER", certificaFiller.certificate.getDocSerString());  // серия формы
            certificaFiller.setField("SE_SER", certificaFiller.certificate.getDocSerString());

            certificaFiller.setField("CH_NUM", certificaFiller.certificate.getDocNomString());  // номер формы
            certificaFiller.setField("SE_NUM", certificaFiller.certificate.getDocNomString());
        }
        else if (typePrint.equals("ALL_BLANK_WITHOUT_NUM"))
        {
            certificaFiller.setField("CH_SER", certificaFiller.certificate.getDocSerString());  // серия формы
            certificaFiller.setField("SE_SER", certificaFiller.certificate.getDocSerString());
        }

        // The organisation name, address, OKPO, licence and OKUD come from stored settings via
        // getAnyDataValue, not from the certificate, and each passes the same size argument 8.
        certificaFiller.setSizedField("HOSPITAL_NAME", DeathCertificateDao.getAnyDataValue("CORPORATE_NAME"), 8);    // наименование мед. организации
        
        // Адрес
        StringBuilder address = new StringBuilder();
        // Each part is trimmed before the emptiness checks, so a value made only of spaces counts
        // as empty. Calling trim requires getAnyDataValue to return non-null here; a null would
        // end the fill with a NullPointerException.
        String region = DeathCertificateDao.getAnyDataValue("REGION").trim();
        String rayon = DeathCertificateDao.getAnyDataValue("DISTRICT").trim();
        String city = DeathCertificateDao.getAnyDataValue("VILLAGE").trim();
        String street = DeathCertificateDao.getAnyDataValue("STREET").trim();
        
        // Non-empty parts are joined with ", " in the order region, district, village, street;
        // only the street gets no separator after it.
        if (!region.isEmpty())
        {
            address.append(region).append(", ");
        }
        if (!rayon.isEmpty())
        {
            address.append(rayon).append(", ");
        }
        if (!city.isEmpty())
        {
            address.append(city).append(", ");
        }
        if (!street.isEmpty())
        {
            address.append(street);
        }
        String adr = address.toString().trim();
        // Without a street, the text ends in ", ": trim drops the space and this drops the comma.
        // For region "A", district "", village "B" and street "", the steps are "A, B, ", then "A,
        // B,", then "A, B". If all four are empty, the result is "".
        if (adr.endsWith(","))
        {
            adr = adr.substring(0, adr.length() - 1);
        }
        certificaFiller.setSizedField("HOSPITAL_ADRESS", adr, 8);
        
        certificaFiller.setSizedField("OKPO", DeathCertificateDao.getAnyDataValue("OKPO"), 8);                 // ОКПО
        certificaFiller.setSizedField("PRIVATE_NUM", DeathCertificateDao.getAnyDataValue("LICENSE"), 8);       // № лицензии частного предпринимателя
        certificaFiller.setSizedField("OKUD", DeathCertificateDao.getAnyDataValue("OKUD"), 8);                 // ОКУД
        
        certificaFiller.setDate("CH_DATE_", certificaFiller.certificate.getDateCreate());                     // дата составления медицинского свидетельства о смерти
        certificaFiller.setDate("SE_DATE_", certificaFiller.certificate.getDateCreate());

        // CH_ and SE_ copies of each item receive identical values throughout this method, each
        // from a separate call.
        certificaFiller.markChoice("CH_NAME_", certificaFiller.certificate.getInsteadName());
        certificaFiller.markChoice("SE_NAME_", certificaFiller.certificate.getInsteadName());
        
        certificaFiller.setField("CH_SER_PREV", certificaFiller.certificate.getInsteadSerString());              // серия вместо утраченной
        certificaFiller.setField("SE_SER_PREV", certificaFiller.certificate.getInsteadSerString());
        
        certificaFiller.setField("CH_NUM_PREV", certificaFiller.certificate.getInsteadNomString());             // номер вместо утраченной
        certificaFiller.setField("SE_NUM_PREV", certificaFiller.certificate.getInsteadNomString());
        
        certificaFiller.setField("DOCUMENT_NAME", certificaFiller.certificate.getDocumentName());               // документ, удостоверяющий личность (наименование)
        certificaFiller.setField("DOCUMENT_NUM", certificaFiller.certificate.getDocumentNum());                  // документ, удостоверяющий личность (номер)
        certificaFiller.setField("DOCUMENT_SER", certificaFiller.certificate.getDocumentSer());                  // документ, удостоверяющий личность (серия)
        certificaFiller.setField("DOCUMENT_ISSUED", certificaFiller.certificate.getDocumentIssued());            // документ, удостоверяющий личность (название организации выдавшей)
        
        certificaFiller.setField("SNILS", certificaFiller.certificate.getSnils());                              // информация о застрахованном лице (СНИЛС)
        certificaFiller.setField("POLIS", certificaFiller.certificate.getPolis());                              // информация о застрахованном лице (полис)
        certificaFiller.setField("RECIEVER_SNILS", certificaFiller.certificate.getRecieverSnils());         // информация о заявителе (СНИЛС)
        
        certificaFiller.setDate("CH_PREV_DATE_", certificaFiller.certificate.getInsteadDateGive());            // дата выдачи вместо утраченной
        certificaFiller.setDate("SE_PREV_DATE_", certificaFiller.certificate.getInsteadDateGive());
        
        // Surname, name and patronymic are passed separately to setFullName rather than joined
        // here with joinFullName.
        certificaFiller.setFullName("CH_PERSON", certificaFiller.certificate.getSurname(), certificaFiller.certificate.getName(), certificaFiller.certificate.getPatronymic());
        certificaFiller.setFullName("SE_PERSON", certificaFiller.certificate.getSurname(), certificaFiller.certificate.getName(), certificaFiller.certificate.getPatronymic());
        
        certificaFiller.markLine("CH_SEX_", certificaFiller.certificate.getSex());
        certificaFiller.markLine("SE_SEX_", certificaFiller.certificate.getSex());
        
        certificaFiller.setDateString("CH_PERSON_BD_", certificaFiller.certificate.getDateBirthString());            // дата рождения умершего
        certificaFiller.setDateString("SE_PERSON_BD_", certificaFiller.certificate.getDateBirthString());
        
        certificaFiller.setDateString("CH_PERSON_DD_", certificaFiller.certificate.getDateDeathString());
        certificaFiller.setDateString("SE_PERSON_DD_", certificaFiller.certificate.getDateDeathString());
        
        // The date of death and its time share the prefix CH_PERSON_DD_ (and SE_PERSON_DD_);
        // setDateString and setTime2 each write under that same prefix.
        certificaFiller.setTime2("CH_PERSON_DD_", certificaFiller.certificate.getTimeDeath());
        certificaFiller.setTime2("SE_PERSON_DD_", certificaFiller.certificate.getTimeDeath());
        
        certificaFiller.setAddress("CH_ADRESS_", certificaFiller.certificate.getAdress());
        certificaFiller.setAddress("SE_ADRESS_", certificaFiller.certificate.getAdress());
        
        certificaFiller.markLine("CH_DEATH_PLACE_", certificaFiller.certificate.getDeathPlace());
        certificaFiller.markLine("SE_DEATH_PLACE_", certificaFiller.certificate.getDeathPlace());
        
        // Child and mother fields are written only when the certificate has a Child. Otherwise
        // they stay as clearFields left them.
        Child child = certificaFiller.certificate.getChild();
        if (child != null)
        {
            // These birth-date fields take the certificate's own birth-date string, while months
            // and days of age come from Child.
            certificaFiller.setDateString("CH_CHILD_BD_", certificaFiller.certificate.getDateBirthString());  // информация о ребенке
            certificaFiller.setNumber("CH_CHILD_BD_4", child.getMonthes());
            certificaFiller.setNumber("CH_CHILD_BD_5", child.getDays());
            certificaFiller.setField("CH_CHILD_PLACE_BIRTH", child.getPlaceBirth());
            certificaFiller.setField("CH_MOTHER", DeathCertificateUtils.joinFullName(child.getMotherSurname(), child.getMotherName(), child.getMotherPatronymic()));
            certificaFiller.markValue("CHILD_MONTH_", child.getWorn());
            certificaFiller.setNumber("CHILD_WEIGHT", child.getBirthWeight());
            certificaFiller.setNumber("CHILD_COUNT", child.getCountBirth());
            Date motherBirthDate = child.getMotherDateBirth();
            // Written only when the mother's birth date is known. It uses the MEDIUM date style of
            // the default locale, so the text depends on the machine's locale.
            if (motherBirthDate != null)
            {
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                certificaFiller.previewManager.setFieldWithScale("DATE_BIRTH_MOTHER", dateFormat.format(motherBirthDate), certificaFiller.font);
            }
            certificaFiller.setField("SURNAME_MOTHER", child.getMotherSurname());
            certificaFiller.setField("NAME_MOTHER", child.getMotherName());
            certificaFiller.setField("PATRONYMIC_MOTHER", child.getMotherPatronymic());

            /** Возраст матери. */
            String ageMother = "";
            Date motherDateBirth = child.getMotherDateBirth();
            Date dateDeath = certificaFiller.certificate.getDateDeath();
            // Age is counted in whole years at the date of death, not at the current date. If
            // either date is missing, AGE_MOTHER is set to the empty string.
            if (motherDateBirth != null && dateDeath != null)
            {
                Calendar dob = GregorianCalendar.getInstance();
                dob.setTime(motherDateBirth);
                // Despite its name, today holds the date of death.
                Calendar today = GregorianCalendar.getInstance();
                today.setTime(dateDeath);
                int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                int todayMonth = today.get(Calendar.MONTH);
                int dobMonth = dob.get(Calendar.MONTH);
                // The year difference drops by one if the death date falls before that year's
                // birthday. For a birth on 15 June 1990, death on 10 June 2020 gives 30, then 29
                // because 10 < 15; death on 15 June 2020 stays 30.
                if (todayMonth < dobMonth)
                {
                    age--;
                }
                else if (todayMonth == dobMonth)
                {
                    int todayDay = today.get(Calendar.DAY_OF_MONTH);
                    int dobDay = dob.get(Calendar.DAY_OF_MONTH);
                    if (todayDay < dobDay)
                    {
                        age--;
                    }
                }
                ageMother = Integer.toString(age);
            }
            certificaFiller.setField("AGE_MOTHER", ageMother);

            certificaFiller.setAddress("CH_BIRTH_ADRESS_", certificaFiller.certificate.getAdressBirth());
        }
        // The country is marked only when the address object exists, because getCountry is called
        // on it. The same guard applies to the death address below.
        if (certificaFiller.certificate.getAdress() != null)
        {
            certificaFiller.markLine("SE_ADRESS_COUNTRY_", certificaFiller.certificate.getAdress().getCountry());
        }
        certificaFiller.setAddress("SE_DEATH_", certificaFiller.certificate.getAdressDeath());                    // адрес места смерти
        if (certificaFiller.certificate.getAdressDeath() != null)
        {
            certificaFiller.markLine("SE_DEATH_COUNTRY_", certificaFiller.certificate.getAdressDeath().getCountry());
        }
        // Marital status, education and occupation have no CH_/SE_ pair; each is marked once under
        // a single prefix.
        certificaFiller.markLine("MARITAL_", certificaFiller.certificate.getMaritalStatus());                    // семейное положение умершего(й)
        certificaFiller.markLine("EDUCATION_", certificaFiller.certificate.getEducation());               // образование
        certificaFiller.markLine("JOB_", certificaFiller.certificate.getJob());                                  // род занятий

        certificaFiller.markLine("CAUSE_", certificaFiller.certificate.getDeathCause());
        
        // Each of the four diagnosis items fills a code field and a text field together. The three
        // ALT items get only codes here; their texts are set further down as DIAGNOSIS_ALT_
        // fields.
        certificaFiller.setKdDiagnosis("CH_KD_1", "CH_DIAGNOSIS_1", certificaFiller.certificate.getDiagnosis1(), certificaFiller.certificate.getDiagnosisString1());
        certificaFiller.setKdDiagnosis("CH_KD_2", "CH_DIAGNOSIS_2", certificaFiller.certificate.getDiagnosis2(), certificaFiller.certificate.getDiagnosisString2());
        certificaFiller.setKdDiagnosis("CH_KD_3", "CH_DIAGNOSIS_3", certificaFiller.certificate.getDiagnosis3(), certificaFiller.certificate.getDiagnosisString3());
        certificaFiller.setKdDiagnosis("CH_KD_4", "CH_DIAGNOSIS_4", certificaFiller.certificate.getDiagnosis4(), certificaFiller.certificate.getDiagnosisString4());
        // The ALT_1 code comes from getDiagnosisOther, but its text further down comes from
        // getConditionOther.
        certificaFiller.setKdCode("CH_KD_ALT_1", certificaFiller.certificate.getDiagnosisOther());    // код (по МКБ-10), третичный
        certificaFiller.setKdCode("CH_KD_ALT_2", certificaFiller.certificate.getDiagnosis6());        // код (по МКБ-10), последствие
        certificaFiller.setKdCode("CH_KD_ALT_3", certificaFiller.certificate.getDiagnosis7());        // код (по МКБ-10), осложнение
        
        certificaFiller.setKdDiagnosis("SE_KD_1", "SE_DIAGNOSIS_1", certificaFiller.certificate.getDiagnosis1(), certificaFiller.certificate.getDiagnosisString1());
        certificaFiller.setKdDiagnosis("SE_KD_2", "SE_DIAGNOSIS_2", certificaFiller.certificate.getDiagnosis2(), certificaFiller.certificate.getDiagnosisString2());
        certificaFiller.setKdDiagnosis("SE_KD_3", "SE_DIAGNOSIS_3", certificaFiller.certificate.getDiagnosis3(), certificaFiller.certificate.getDiagnosisString3());
        certificaFiller.setKdDiagnosis("SE_KD_4", "SE_DIAGNOSIS_4", certificaFiller.certificate.getDiagnosis4(), certificaFiller.certificate.getDiagnosisString4());
        certificaFiller.setKdCode("SE_KD_ALT_1", certificaFiller.certificate.getDiagnosisOther());    // код (по МКБ-10), третичный
        certificaFiller.setKdCode("SE_KD_ALT_2", certificaFiller.certificate.getDiagnosis6());        // код (по МКБ-10), последствие
        certificaFiller.setKdCode("SE_KD_ALT_3", certificaFiller.certificate.getDiagnosis7());        // код (по МКБ-10), осложнение
        
        // Period n always goes to span n, for n from 1 to 7, in both the CH_ and SE_ groups.
        certificaFiller.setField("CH_SPAN_1", certificaFiller.certificate.getPeriod1());
        certificaFiller.setField("CH_SPAN_2", certificaFiller.certificate.getPeriod2());
        certificaFiller.setField("CH_SPAN_3", certificaFiller.certificate.getPeriod3());
        certificaFiller.setField("CH_SPAN_4", certificaFiller.certificate.getPeriod4());
        certificaFiller.setField("CH_SPAN_5", certificaFiller.certificate.getPeriod5());
        certificaFiller.setField("CH_SPAN_6", certificaFiller.certificate.getPeriod6());
        certificaFiller.setField("CH_SPAN_7", certificaFiller.certificate.getPeriod7());

        certificaFiller.setField("SE_SPAN_1", certificaFiller.certificate.getPeriod1());
        certificaFiller.setField("SE_SPAN_2", certificaFiller.certificate.getPeriod2());
        certificaFiller.setField("SE_SPAN_3", certificaFiller.certificate.getPeriod3());
        certificaFiller.setField("SE_SPAN_4", certificaFiller.certificate.getPeriod4());
        certificaFiller.setField("SE_SPAN_5", certificaFiller.certificate.getPeriod5());
        certificaFiller.setField("SE_SPAN_6", certificaFiller.certificate.getPeriod6());
        certificaFiller.setField("SE_SPAN_7", certificaFiller.certificate.getPeriod7());
        
        // сопутствующие состояния
        certificaFiller.setField("CH_DIAGNOSIS_ALT_1", certificaFiller.certificate.getConditionOther());
        certificaFiller.setField("SE_DIAGNOSIS_ALT_1", certificaFiller.certificate.getConditionOther());
        
        certificaFiller.setField("CH_DIAGNOSIS_ALT_2", certificaFiller.certificate.getDiagnosisString6());   // 2-ая часть последствие
        certificaFiller.setField("SE_DIAGNOSIS_ALT_2", certificaFiller.certificate.getDiagnosisString6());
        
        certificaFiller.setField("CH_DIAGNOSIS_ALT_3", certificaFiller.certificate.getDiagnosisString7());   // 2-ая часть осложнение
        certificaFiller.setField("SE_DIAGNOSIS_ALT_3", certificaFiller.certificate.getDiagnosisString7());

        // With EXTEND_11 true, the crash value selects which of the two item-11 marks appear. With
        // any other stored value, the raw crash value goes to markValue instead.
        boolean extend11 = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EXTEND_11", "FALSE"));
        if (extend11)
        {
            // With no crash value, nothing is marked in the extended mode.
            if (certificaFiller.certificate.getCrash() != null)
            {
                int crash = certificaFiller.certificate.getCrash().intValue();
                // A crash of 1 marks both CRASH_1 and CRASH_2, and 2 marks only CRASH_2. Any other
                // number marks nothing.
                if (crash == 1)
                {
                    // Настройка типа выведения пунктов 11 "а" и "б"
                    boolean typeLyneCh = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"));
                    // TYPE_LYNE defaults to TRUE, which turns on the printed lines. Any other
                    // value writes "X" into the fields whose names are the same ones prefixed with
                    // X.
                    if (typeLyneCh)
                    {
                        certificaFiller.previewManager.showLine("CH_CRASH_1", true);
                        certificaFiller.previewManager.showLine("CH_CRASH_2", true);
                        certificaFiller.previewManager.showLine("SE_CRASH_1", true);
                        certificaFiller.previewManager.showLine("SE_CRASH_2", true);
                    }
                    else
                    {
                        certificaFiller.previewManager.setField("XCH_CRASH_1", "X");
                        certificaFiller.previewManager.setField("XCH_CRASH_2", "X");
                        certificaFiller.previewManager.setField("XSE_CRASH_1", "X");
                        certificaFiller.previewManager.setField("XSE_CRASH_2", "X");
                    }
                }
                else if (crash == 2)
                {
                    // Настройка типа выведения пунктов 11 "а" и "б"
                    boolean typeLyneCh = Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"));
                    if (typeLyneCh)
                    {
                        certificaFiller.previewManager.showLine("CH_CRASH_2", true);
                        certificaFiller.previewManager.showLine("SE_CRASH_2", true);
                    }
                    else
                    {
                        certificaFiller.previewManager.setField("XCH_CRASH_2", "X");
                        certificaFiller.previewManager.setField("XSE_CRASH_2", "X");
                    }
                }
            }
        }
        else
        {
            // The crash value is passed on here without the null check used in the extended
            // branch.
            certificaFiller.markValue("CH_CRASH_", certificaFiller.certificate.getCrash());
            certificaFiller.markValue("SE_CRASH_", certificaFiller.certificate.getCrash());
        }
        
        certificaFiller.markValue("CH_PREGNANT_", certificaFiller.certificate.getPregnantDeath());    // в период беременности или в течении 42 последующих дней после ее прерывания
        certificaFiller.markValue("SE_PREGNANT_", certificaFiller.certificate.getPregnantDeath());    // в период беременности или в течении 42 последующих дней после ее прерывания
        
        // The filling doctor's type uses markOption, as does the SE_DOCTOR_TYPE_1_ group further
        // down, which takes getDoctorType instead.
        certificaFiller.markOption("CH_DOCTOR_TYPE_", certificaFiller.certificate.getFillerDoctorType());    // Выбор типа врача, заполнившего медицинское свидетельство о смерти
        certificaFiller.markOption("SE_DOCTOR_TYPE_", certificaFiller.certificate.getFillerDoctorType());    // Выбор типа врача, заполнившего медицинское свидетельство о смерти

        certificaFiller.setField("CH_SPEC_SURNAME", certificaFiller.certificate.getFillerDoctor());         // ФИО врача, заполнившего медицинское свидетельство
        certificaFiller.setField("CH_RECIPIENT", certificaFiller.certificate.getRecieverName());            // получатель медицинского свидетельства на руки
        // The recipient's identity-document text is built by getReceiveDocText from the whole
        // certificate, not from one field.
        certificaFiller.setField("CH_RECIPIENT_DOC", DeathCertificateUtils.getReceiveDocText(certificaFiller.certificate));      // документ, удостоверяющий личность
        certificaFiller.setDate("CH_RECIPIENT_DATE_", certificaFiller.certificate.getRecieveDate());                           // дата получения медицинского свидетельства на руки
        
        // Травма
        Date traumaDate = certificaFiller.certificate.getIncidentDate();
        // The incident date is split into day, month name and year, each written to its own field,
        // only when the date exists.
        if (traumaDate != null)
        {
            // Calendar.getInstance uses the default time zone, so the day and month are those in
            // the machine's zone.
            Calendar cDateTrauma = Calendar.getInstance();
            cDateTrauma.setTime(traumaDate);
            String date = Integer.toString(cDateTrauma.get(Calendar.DAY_OF_MONTH));
            // Single-digit days get a leading zero, so 5 becomes "05" and 12 stays "12".
            if (date.length() < 2)
            {
                date = "0" + date;
            }
            // Calendar.MONTH is zero-based, so a March date passes 2 to getMonthNameGenitive.
            String month = DeathCertificateUtils.getMonthNameGenitive(cDateTrauma.get(Calendar.MONTH));
            String year = Integer.toString(cDateTrauma.get(Calendar.YEAR));
            
            certificaFiller.previewManager.setFieldWithScale("TRAUMA_DATE_" + "1", date, certificaFiller.font);
            certificaFiller.previewManager.setFieldWithScale("TRAUMA_DATE_" + "2", month, certificaFiller.font);
            certificaFiller.previewManager.setFieldWithScale("TRAUMA_DATE_" + "3", year, certificaFiller.font);
        }
        // The incident time shares the TRAUMA_DATE_ prefix with the three date parts and is
        // written even when the date is null.
        certificaFiller.setTime2("TRAUMA_DATE_", certificaFiller.certificate.getIncidentTime());
        certificaFiller.setField("TRAUMA_CONDITION", certificaFiller.certificate.getIncidentCondition());
        certificaFiller.markLine("SPEC_ESTABLISHED_", certificaFiller.certificate.getDeathEstablishedBy());
        certificaFiller.markOption("SE_DOCTOR_TYPE_1_", certificaFiller.certificate.getDoctorType());
        
        // Специалист
        String specFullName = DeathCertificateUtils.joinFullName(certificaFiller.certificate.getDoctorSurname(), 
                certificaFiller.certificate.getDoctorName(),
                certificaFiller.certificate.getDoctorPatronymic());
        // The three name parts are joined by joinFullName, the helper also used for the mother's
        // name.
        certificaFiller.setField("SPEC_NAME", specFullName);
        certificaFiller.setField("SPEC_POST", certificaFiller.certificate.getDoctorPost());

        // Основание для определения причины смерти
        certificaFiller.markLine("BASE_", certificaFiller.certificate.getDeathCaseBase());
        
        // Заполнивший врач и руководитель
        certificaFiller.setField("SPEC_NAME_2", certificaFiller.certificate.getFillerDoctor());
        // The filling doctor's name appears twice on the form, in CH_SPEC_SURNAME and in
        // SPEC_NAME_2.
        certificaFiller.setField("MAIN_DOCTOR", certificaFiller.certificate.getHeadDoctor());
        
        // Проверка свидетельства
        certificaFiller.setField("CHECK_DOCTOR_NAME", certificaFiller.certificate.getCheckingDoctor());
        // The checking date is the last value written; the filler writes it by prefix through
        // setDate, like the other date groups.
        certificaFiller.setDate("CHECK_DATE_", certificaFiller.certificate.getCheckingDate());
    }
}
