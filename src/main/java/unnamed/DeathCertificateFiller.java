/*
 * Fills the named fields of a death certificate form from a Sertificat record and from settings
 * read through DeathCertificateDao, sending every write through a FieldWriter. The constructor
 * builds the shared field font from the FONT_NAME, FONT_SIZE and FONT_STYLE settings.
 * fillCertificate then walks the form from top to bottom and writes most values twice, once to a
 * CH_ field and once to an SE_ field. Private helpers turn raw values into form text: dates become
 * separate day, month and year fields, and diagnosis codes become a three-character part plus a
 * subcode. Integer choices become marks that either show named lines or put an X into a field,
 * depending on the TYPE_LYNE setting. Depending on the helper, a missing value is skipped, printed
 * as a dash, or replaced with fixed text.
 */
package unnamed;

import jalridor.entity.Adress;
import jalridor.entity.Child;
import jalridor.entity.Sertificat;

import java.awt.Font;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/* Заполнение полей бланка свидетельства о смерти */
public final class DeathCertificateFiller {
    /**
     * Receives every write; hasLine on it decides between a single-line mark and a two-segment
     * mark.
     */
    private final FieldWriter fieldWriter;
    /**
     * The record is only read through its getters in this class.
     */
    private final Sertificat certificate;
    /**
     * Шрифт полей бланка, собранный из настроек
     */
    private Font font = null;
    /**
     * Reads the three font settings once. An empty value falls back to Serif, size 9 and the
     * italic style name. FONT_SIZE goes through Integer.parseInt, so a non-numeric setting makes
     * this constructor throw NumberFormatException. A style that matches none of the four names
     * compared below leaves the field font null.
     */
    public DeathCertificateFiller(FieldWriter writer, Sertificat certificate) {
        this.fieldWriter = writer;
        this.certificate = certificate;
        String temp = DeathCertificateDao.getAnyDataValueOrDefault("FONT_NAME", "");
        if (temp.isEmpty()){temp = "Serif";}
        String settings = DeathCertificateDao.getAnyDataValueOrDefault("FONT_SIZE", "");
        if(settings.isEmpty()){settings = "9";}
        String style = DeathCertificateDao.getAnyDataValueOrDefault("FONT_STYLE", "");
        if(style.isEmpty()){style = "курсив";}
        
        Font font = null;
        if(style.equals("простой")){
            font = new Font(temp, Font.PLAIN, Integer.parseInt(settings));
        }else if(style.equals("курсив")){
            font = new Font(temp, Font.ITALIC, Integer.parseInt(settings));
        }else if(style.equals("полужирный")){
            font = new Font(temp, Font.BOLD, Integer.parseInt(settings));
        }else if(style.equals("полужирный курсив")){
            // Font.BOLD and Font.ITALIC are distinct bits, so adding them gives the same
            // bold-italic style as OR-ing them.
            font = new Font(temp, Font.BOLD + Font.ITALIC, Integer.parseInt(settings));
        }
        // Most helpers write with this font; the diagnosis code fields and the hospital fields
        // build their own fonts through createFont.
        this.font = font;
    }
    // шрифт из настроек с заданным размером
    private static Font createFont(int fontSize) {
        // Repeats the constructor's name and style lookup but takes the size from the caller, so
        // the settings are read again on each call. An unrecognised style name makes this return
        // null.
        String temp = DeathCertificateDao.getAnyDataValueOrDefault("FONT_NAME", "");
        if (temp.isEmpty()){temp = "Serif";}
        String fontStyleName = DeathCertificateDao.getAnyDataValueOrDefault("FONT_STYLE", "");
        if(fontStyleName.isEmpty()){fontStyleName = "курсив";}
        
        Font font = null;
        if(fontStyleName.equals("простой")){
            font = new Font(temp, Font.PLAIN, fontSize);
        }else if(fontStyleName.equals("курсив")){
            font = new Font(temp, Font.ITALIC, fontSize);
        }else if(fontStyleName.equals("полужирный")){
            font = new Font(temp, Font.BOLD, fontSize);
        }else if(fontStyleName.equals("полужирный курсив")){
            font = new Font(temp, Font.BOLD + Font.ITALIC, fontSize);
        }
        return font;
    }
    /**
     * Each section reads the record independently. Most helpers skip null values, so fields
     * without data keep whatever the writer already holds; a few helpers print "---" or fixed text
     * instead.
     */
    public final void fillCertificate(){
        //*********************************************************************
        //  DOCUMENT SERIES AND NUMBER
        String tempString = DeathCertificateDao.getAnyDataValueOrDefault("TYPE_PRINT_BLANK", "ALL_BLANK");
        // With the default ALL_BLANK, or with TEXT_BLANK, both series and number are printed.
        // ALL_BLANK_WITHOUT_NUM prints only the series, and any other value prints neither.
        if(tempString.equals("TEXT_BLANK") || tempString.equals("ALL_BLANK")){
            setValueField("CH_SER", certificate.getDocSerString());
            setValueField("SE_SER", certificate.getDocSerString());
            setValueField("CH_NUM", certificate.getDocNomString());
            setValueField("SE_NUM", certificate.getDocNomString());
        }else if(tempString.equals("ALL_BLANK_WITHOUT_NUM")){
            setValueField("CH_SER", certificate.getDocSerString());
            setValueField("SE_SER", certificate.getDocSerString());
        }
        //*********************************************************************
        // HOSPITAL
        setFieldWithFont("HOSPITAL_NAME", DeathCertificateDao.getAnyDataValue("CORPORATE_NAME"), 8);
        // Trimming makes a part that holds only spaces count as empty in the join below.
        String region = DeathCertificateDao.getAnyDataValue("REGION").trim();
        String district = DeathCertificateDao.getAnyDataValue("DISTRICT").trim();
        String village = DeathCertificateDao.getAnyDataValue("VILLAGE").trim();
        String street = DeathCertificateDao.getAnyDataValue("STREET").trim();
        
        // Each non-empty part except the street is followed by ", ". For example, region "R" and
        // district "D" with an empty village and street give "R, D, ".
        StringBuilder addressBuilder = new StringBuilder();
        if (!region.isEmpty()) {
            addressBuilder.append(region).append(", ");
        }
        if (!district.isEmpty()) {
            addressBuilder.append(district).append(", ");
        }
        if (!village.isEmpty()) {
            addressBuilder.append(village).append(", ");
        }
        if (!street.isEmpty()) {
            addressBuilder.append(street);
        }
        // Trimming removes the trailing space, and the check below then drops the last comma, so
        // "R, D, " ends as "R, D".
        String address = addressBuilder.toString().trim();
        if(address.endsWith(",")){
            address = address.substring(0, address.length()-1);
        }
        
        // These hospital values are written with a font from createFont(8); a null value from the
        // settings leaves the field untouched.
        setFieldWithFont("HOSPITAL_ADRESS", address, 8);
        setFieldWithFont("OKPO", DeathCertificateDao.getAnyDataValue("OKPO"), 8);
        setFieldWithFont("PRIVATE_NUM", DeathCertificateDao.getAnyDataValue("LICENSE"), 8);
        setFieldWithFont("PRIVATE_ADRESS", DeathCertificateDao.getAnyDataValue("ADRESS_PRIVATE"), 8);
        setFieldWithFont("OKUD", DeathCertificateDao.getAnyDataValue("OKUD"), 8);

//********************************************************************************************************
// Замена обстоятельств или других документов                                                           //
        setDateFields("CH_DATE_", certificate.getDateCreate());
        // The creation date becomes a day, a month name and a two-digit year on each part; a null
        // date writes nothing.
        setDateFields("SE_DATE_", certificate.getDateCreate());
        // getInsteadName is a 0-based choice, so value 0 marks CH_NAME_1 or its _1/_2 pair. Unlike
        // markCheckboxLine, this helper shows lines even when TYPE_LYNE is false.
        markCheckboxPair("CH_NAME_", certificate.getInsteadName());  //заменяемый документ
        markCheckboxPair("SE_NAME_", certificate.getInsteadName());  //заменяемый документ
        
        // Series and number of the replaced document; null values leave the fields as they are.
        setValueField("CH_SER_PREV", certificate.getInsteadSerString());
        setValueField("SE_SER_PREV", certificate.getInsteadSerString());
        setValueField("CH_NUM_PREV", certificate.getInsteadNomString());
        setValueField("SE_NUM_PREV", certificate.getInsteadNomString());
        setDateFields("CH_PREV_DATE_",certificate.getInsteadDateGive());  //дата выдачи документа
        setDateFields("SE_PREV_DATE_",certificate.getInsteadDateGive());
// данные о покойном                                                                                    //
//********************************************************************************************************
        setPersonField("CH_PERSON", certificate.getSurname(), certificate.getName(), certificate.getPatronymic());
        // A null or empty surname prints fixed unknown text in place of the whole name.
        setPersonField("SE_PERSON", certificate.getSurname(), certificate.getName(), certificate.getPatronymic());
        markCheckboxLine("CH_SEX_", certificate.getSex());
        markCheckboxLine("SE_SEX_", certificate.getSex());
        // Birth and death dates arrive as dd.MM.yyyy strings that use underscores for unknown
        // parts; setDateStringFields splits them.
        setDateStringFields("CH_PERSON_BD_", certificate.getDateBirthString());
        setDateStringFields("SE_PERSON_BD_", certificate.getDateBirthString());
        setDateStringFields("CH_PERSON_DD_", certificate.getDateDeathString());
        setDateStringFields("SE_PERSON_DD_", certificate.getDateDeathString());
        // The fourth death-date field holds the time of death; a null time prints "---".
        setTimeField("CH_PERSON_DD_4", certificate.getTimeDeath());
        setTimeField("SE_PERSON_DD_4", certificate.getTimeDeath());
        
        // A null address writes only the REGION field.
        setAdressFields("CH_ADRESS_", certificate.getAdress());
        setAdressFields("SE_ADRESS_", certificate.getAdress());
        // место смерти
        markCheckboxLine("CH_DEATH_PLACE_", certificate.getDeathPlace());
        markCheckboxLine("SE_DEATH_PLACE_", certificate.getDeathPlace());
        
        // The child section runs only when a Child record is attached. Without one, the CH_CHILD_,
        // mother, weight and count fields are not written at all.
        Child child = certificate.getChild();
        if(child != null){
            // The child's birth fields use the deceased's birth date string from the certificate.
            setDateStringFields("CH_CHILD_BD_", certificate.getDateBirthString());
            setNumberField("CH_CHILD_BD_4", child.getMonthes());
            setNumberField("CH_CHILD_BD_5", child.getDays());
            setValueField("CH_CHILD_PLACE_BIRTH", child.getPlaceBirth());
            setValueField("CH_MOTHER", DeathCertificateUtils.joinFullName(child.getMotherSurname(), child.getMotherName(), child.getMotherPatronymic()));
            // getWorn is treated as 1-based, so null or 0 marks nothing.
            markCheckboxNonZero("CHILD_MONTH_", child.getWorn());
            setNumberField("CHILD_WEIGHT", child.getBirthWeight());
            setNumberField("CHILD_COUNT", child.getCountBirth());
            Date motherDate = child.getMotherDateBirth();
            if(motherDate != null){
                // The full date is formatted in the default locale's MEDIUM style, not split into
                // parts like the other dates.
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                String str = dateFormat.format(motherDate);
                fieldWriter.setFieldWithScale("DATE_BIRTH_MOTHER", str, font);
            }
            setValueField("SURNAME_MOTHER", child.getMotherSurname());
            setValueField("NAME_MOTHER", child.getMotherName());
            setValueField("PATRONYMIC_MOTHER", child.getMotherPatronymic());
            //вычисление возраста матери в полных годах на дату смерти
            Date birthDate = child.getMotherDateBirth();
            Date deathDate = certificate.getDateDeath();
            if(birthDate != null && deathDate != null){
                Calendar birthCal = GregorianCalendar.getInstance();
                birthCal.setTime(birthDate);
                Calendar deathCal = GregorianCalendar.getInstance();
                deathCal.setTime(deathDate);
                // Counts full years: the year difference is reduced by one if the death falls
                // before the birthday in that year. For example, born 15 June 1990 and died 10
                // June 2020 gives 2020 - 1990 = 30; the months match and 10 < 15, so the result is
                // 29.
                int years = deathCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
                int monthDeath = deathCal.get(Calendar.MONTH);
                int monthBirth = birthCal.get(Calendar.MONTH);
                if (monthDeath < monthBirth)
                  years--;
                else if (monthDeath == monthBirth && deathCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))
                  years--;
                String age = Integer.toString(years);
                setValueField("AGE_MOTHER", age);
            }else{
                // If either date is missing, an empty string is written, so any earlier text in
                // AGE_MOTHER is cleared.
                setValueField("AGE_MOTHER","");
            }
        }
        // The country is read only when an address exists, because getCountry is called on it.
        if(certificate.getAdress() != null){
            markCheckboxLine("SE_ADRESS_COUNTRY_", certificate.getAdress().getCountry());
        }
        // The place-of-death address follows the same rules as the home address; a null address
        // writes only SE_DEATH_REGION.
        setAdressFields("SE_DEATH_", certificate.getAdressDeath());
        if(certificate.getAdressDeath() != null){
            markCheckboxLine("SE_DEATH_COUNTRY_", certificate.getAdressDeath().getCountry());
        }
        // семейное положение
        markCheckboxLine("MARITAL_", certificate.getMaritalStatus());
        
        // образование
        markCheckboxLine("EDUCATION_", certificate.getEducation());
        // занятость покойного
        markCheckboxLine("JOB_", certificate.getJob());
        
        // причина смерти
        markCheckboxLine("CAUSE_", certificate.getDeathCause());
        // Each row writes the code, split into two fields, and the diagnosis text. All CH_ rows
        // are written first, then the SE_ rows with the same values.
        setDiagnosisField("CH_KD_1", "CH_DIAGNOSIS_1", certificate.getDiagnosis1(), certificate.getDiagnosisString1());
        setDiagnosisField("CH_KD_2", "CH_DIAGNOSIS_2", certificate.getDiagnosis2(), certificate.getDiagnosisString2());
        setDiagnosisField("CH_KD_3", "CH_DIAGNOSIS_3", certificate.getDiagnosis3(), certificate.getDiagnosisString3());
        setDiagnosisField("CH_KD_4", "CH_DIAGNOSIS_4", certificate.getDiagnosis4(), certificate.getDiagnosisString4());
        // The other-condition entry gets only the code fields, in the field font rather than in
        // size 11.
        setDiagnosisCodeField("CH_KD_ALT", certificate.getDiagnosisOther());
        setDiagnosisField("SE_KD_1", "SE_DIAGNOSIS_1", certificate.getDiagnosis1(), certificate.getDiagnosisString1());
        setDiagnosisField("SE_KD_2", "SE_DIAGNOSIS_2", certificate.getDiagnosis2(), certificate.getDiagnosisString2());
        setDiagnosisField("SE_KD_3", "SE_DIAGNOSIS_3", certificate.getDiagnosis3(), certificate.getDiagnosisString3());
        setDiagnosisField("SE_KD_4", "SE_DIAGNOSIS_4", certificate.getDiagnosis4(), certificate.getDiagnosisString4());
        setDiagnosisCodeField("SE_KD_ALT", certificate.getDiagnosisOther());

//=====================================================================================================                                                                                   
// временные интервалы                                                                                  //
        setValueField("CH_SPAN_1", certificate.getPeriod1());
        // The period strings are copied unchanged; null periods are skipped.
        setValueField("CH_SPAN_2", certificate.getPeriod2());
        setValueField("CH_SPAN_3", certificate.getPeriod3());
        setValueField("CH_SPAN_4", certificate.getPeriod4());
        setValueField("CH_SPAN_5", certificate.getPeriod5());
        setValueField("SE_SPAN_1", certificate.getPeriod1());
        setValueField("SE_SPAN_2", certificate.getPeriod2());
        setValueField("SE_SPAN_3", certificate.getPeriod3());
        setValueField("SE_SPAN_4", certificate.getPeriod4());
        setValueField("SE_SPAN_5", certificate.getPeriod5());
// состояние здоровья                                                                                   //
//=====================================================================================================
        setValueField("CH_DIAGNOSIS_ALT", certificate.getConditionOther());
        setValueField("SE_DIAGNOSIS_ALT", certificate.getConditionOther());
        // With EXTEND_11 on, crash value 1 marks options 1 and 2 on both parts, value 2 marks only
        // option 2, and any other value marks nothing. With EXTEND_11 off, markCheckboxNonZero
        // marks the single option equal to the value.
        if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EXTEND_11", "FALSE")) ){
            if(certificate.getCrash() != null){
                if(certificate.getCrash()==1){
                    // TYPE_LYNE chooses between showing lines and writing X into the X-prefixed
                    // fields, the same switch markCheckboxLine uses.
                    if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"))){
                        fieldWriter.showLine("CH_CRASH_" + Integer.toString(1), true);
                        fieldWriter.showLine("CH_CRASH_" + Integer.toString(2), true);
                        fieldWriter.showLine("SE_CRASH_" + Integer.toString(1), true);
                        fieldWriter.showLine("SE_CRASH_" + Integer.toString(2), true);
                    }else{
                        fieldWriter.setField("XCH_CRASH_" + Integer.toString(1), "X");
                        fieldWriter.setField("XCH_CRASH_" + Integer.toString(2), "X");
                        fieldWriter.setField("XSE_CRASH_" + Integer.toString(1), "X");
                        fieldWriter.setField("XSE_CRASH_" + Integer.toString(2), "X");
                    }
                }else if(certificate.getCrash()==2){
                    if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"))){
                        fieldWriter.showLine("CH_CRASH_" + Integer.toString(2), true);
                        fieldWriter.showLine("SE_CRASH_" + Integer.toString(2), true);
                    }else{
                        fieldWriter.setField("XCH_CRASH_" + Integer.toString(2), "X");
                        fieldWriter.setField("XSE_CRASH_" + Integer.toString(2), "X");
                    }
                }
            }
        }else{
            markCheckboxNonZero("CH_CRASH_", certificate.getCrash());
            markCheckboxNonZero("SE_CRASH_", certificate.getCrash());
        }
        
        //беременность
        markCheckboxNonZero("CH_PREGNANT_", certificate.getPregnantDeath());
        // The pregnancy value is 1-based; 0 or null marks nothing.
        markCheckboxNonZero("SE_PREGNANT_", certificate.getPregnantDeath());
//=====================================================================================================
// основные данные об установлении причин смерти                                                        //
        markCheckboxIfPresent("CH_DOCTOR_TYPE_", certificate.getFillerDoctorType());
        // The doctor type is a 0-based choice and is always shown as a line, whatever TYPE_LYNE
        // says.
        markCheckboxIfPresent("SE_DOCTOR_TYPE_", certificate.getFillerDoctorType());
        setValueField("CH_SPEC_SURNAME", certificate.getFillerDoctor());
        setValueField("CH_RECIPIENT", certificate.getRecieverName());
        // The text for the recipient's document is built from the whole record.
        setValueField("CH_RECIPIENT_DOC", DeathCertificateUtils.getReceiveDocText(certificate) );
        setDateFields("CH_RECIPIENT_DATE_", certificate.getRecieveDate());
        // The incident date is written inline rather than through setDateFields, so its year keeps
        // all four digits.
        Date tempDate = certificate.getIncidentDate();
        if(tempDate != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(tempDate);
            // Pads the day to two digits, so 5 becomes "05".
            String day = Integer.toString( c.get(Calendar.DAY_OF_MONTH) );
            if(day.length() < 2){
                day = "0" + day;
            }
            String month = DeathCertificateUtils.getMonthNameGenitive(c.get(Calendar.MONTH));
            String year = Integer.toString( c.get(Calendar.YEAR) );
            fieldWriter.setFieldWithScale("TRAUMA_DATE_" + "1", day, font);
            fieldWriter.setFieldWithScale("TRAUMA_DATE_" + "2", month, font);
            fieldWriter.setFieldWithScale("TRAUMA_DATE_" + "3", year, font);
        }
        // A null incident time prints "---".
        setTimeField("TRAUMA_DATE_4", certificate.getIncidentTime());       
        setValueField("TRAUMA_CONDITION", certificate.getIncidentCondition());
        markCheckboxLine("SPEC_ESTABLISHED_", certificate.getDeathEstablishedBy());
        // With this prefix, value 0 shows a line named SE_DOCTOR_TYPE_1_1.
        markCheckboxIfPresent("SE_DOCTOR_TYPE_1_", certificate.getDoctorType());
        
        // The doctor's surname, name and patronymic are joined into one field.
        setValueField("SPEC_NAME", DeathCertificateUtils.joinFullName(certificate.getDoctorSurname(), certificate.getDoctorName(), certificate.getDoctorPatronymic()));
        setValueField("SPEC_POST", certificate.getDoctorPost());
        markCheckboxLine("BASE_", certificate.getDeathCaseBase());
        // The filler doctor's name also goes into CH_SPEC_SURNAME above.
        setValueField("SPEC_NAME_2", certificate.getFillerDoctor());
        setValueField("MAIN_DOCTOR", certificate.getHeadDoctor());
        // о первоначальной проверке
        setValueField("CHECK_DOCTOR_NAME", certificate.getCheckingDoctor());
        // A null checking date leaves all three date parts unwritten.
        setDateFields("CHECK_DATE_", certificate.getCheckingDate());
// основные данные об установлении причин смерти                                                        //
//=====================================================================================================
    }
    /**
     * Unlike setValueField, a null or blank value prints "---", so the field never stays empty.
     */
    private void setTextField(String fieldName, String value) {
        if (value == null || value.trim().isEmpty()) {
            fieldWriter.setFieldWithScale(fieldName, "---", font);
        } else {
            fieldWriter.setFieldWithScale(fieldName, value, font);
        }
    }
    
    /**
     * Only the surname is checked: name and patronymic go to joinFullName even when null. There is
     * no trim, so a surname made only of spaces counts as present.
     */
    private void setPersonField(String fieldName, String surname, String name, String patronymic){
        if (surname == null || surname.isEmpty()) {
            fieldWriter.setFieldWithScale(fieldName, "неизвестно", font);
        } else {
            String person = DeathCertificateUtils.joinFullName(surname, name, patronymic);
            fieldWriter.setFieldWithScale(fieldName, person, font);
        }
    }
    /**
     * value is a 0-based index and the line name uses value + 1; for example, value 2 shows prefix
     * + "3".
     */
    private void markCheckboxIfPresent(String prefix, Integer value) {
        if (value == null) return;
        fieldWriter.showLine(prefix + Integer.toString(value + 1), true);
    }

    /**
     * Splits the code in two. A 3-character code such as I21 goes whole into kdField, and "--"
     * goes into kdField_1. A longer code such as I21.0 gives "I21" and the character at index 4
     * ("0"), skipping the dot, so a longer code needs at least five characters or substring
     * throws. The code fields use a size-11 font; the text uses the field font.
     */
    private void setDiagnosisField(String kdField, String diagnosisField, String valueKd, String valueDiagnosis) {
        if(valueKd != null && !valueKd.isEmpty()){
            Font font = createFont(11);
            if(valueKd.length() == 3){
                fieldWriter.setFieldWithFont(kdField, valueKd,font);
                fieldWriter.setFieldWithFont(kdField + "_1","--",font);
            }else{
                fieldWriter.setFieldWithFont(kdField, valueKd.substring(0, 3),font);
                fieldWriter.setFieldWithFont(kdField + "_1",valueKd.substring(4, 5),font);
            }            
        }
        // When no text is given and EDIT_DIAGNOSIS is true, the text field is left alone.
        // Otherwise the text is looked up by code and written only when the lookup finds it.
        if (valueDiagnosis == null || valueDiagnosis.trim().isEmpty()) {
            String diagnosisString = DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE");
            if(Boolean.parseBoolean(diagnosisString)){
                return;
            }
            // название диагноза по коду из справочника
            String string = DiagnosisDao.getDiagnosisByCode(valueKd);
            if (string != null) {
                fieldWriter.setFieldWithFont(diagnosisField, string, font);
            }
        } else {
            // Text given in the record takes priority over the lookup by code.
            fieldWriter.setFieldWithFont(diagnosisField, valueDiagnosis, font);  // строка diagnosisString1 {из карты}
        }
    }

    /**
     * Uses the same code split as setDiagnosisField but writes only the code, in the field font.
     */
    private void setDiagnosisCodeField(String kdField, String valueKd) {
        if(valueKd != null && !valueKd.isEmpty()){
            if(valueKd.length() == 3){
                fieldWriter.setFieldWithFont(kdField, valueKd,font);
                fieldWriter.setFieldWithFont(kdField + "_1","--",font);
            }else{
                fieldWriter.setFieldWithFont(kdField, valueKd.substring(0, 3),font);
                fieldWriter.setFieldWithFont(kdField + "_1",valueKd.substring(4, 5),font);
            }
        }
    }

    /**
     * A null address puts fixed unknown text into REGION only. A present address fills all seven
     * parts, with "---" for each part that is null or blank.
     */
    private void setAdressFields(String field, Adress address) {
        if (address == null) {
            setValueField(field + "REGION", "неизвестно");
        } else {
            setTextField(field + "REGION", address.getRegion());
            setTextField(field + "DISTRICT", address.getDistrict());
            setTextField(field + "TOWN", address.getTown());
            setTextField(field + "VILLAGE", address.getVillage());
            setTextField(field + "STREET", address.getStreet()); 
            setTextField(field + "HOUSE", address.getHouse());
            setTextField(field + "FLAT", address.getFlat());   
        }
    }
    
    /**
     * A null date writes nothing. Calendar's 0-based month index goes to getMonthNameGenitive.
     * Only the last two year digits are printed, so 2021 gives "21"; this assumes a four-digit
     * year.
     */
    private void setDateFields(String prefix, Date date) {
        if (date == null)return;
        // Calendar.getInstance uses the default time zone, so the day and month come from local
        // time.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String day = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
        if(day.length() < 2){
            day = "0" + day;
        }
        String month = DeathCertificateUtils.getMonthNameGenitive(c.get(Calendar.MONTH));
        String year = Integer.toString(c.get(Calendar.YEAR));
        fieldWriter.setFieldWithScale(prefix + "1", day, font);
        fieldWriter.setFieldWithScale(prefix + "2", month, font);
        fieldWriter.setFieldWithScale(prefix + "3", year.substring(2, 4), font);
    }
    
    /**
     * The SHORT time format depends on the default locale. A result shorter than five characters
     * gets a leading zero, so "9:05" becomes "09:05".
     */
    private void setTimeField(String prefix, Date time){
        if(time==null){
            fieldWriter.setFieldWithScale(prefix, "---", font);
        }else{
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            String str = timeFormat.format(time);
            if(str.length() < 5){
                str = "0" + str;
            }
            fieldWriter.setFieldWithScale(prefix, str, font);        
        }
    }
    
    /**
     * Reads day, month and year from the fixed positions of dd.MM.yyyy, so a string shorter than
     * ten characters throws. The "__.__" test must come before the "__" test, because both
     * patterns start with "__".
     */
    private void setDateStringFields(String prefix, String date) {
        if (date == null || date.equals("__.__.____")){
            fieldWriter.setFieldWithScale(prefix + "1", "---", font);
            fieldWriter.setFieldWithScale(prefix + "2", "---", font);
            fieldWriter.setFieldWithScale(prefix + "3", "---", font);
            return;
        }
        String day = date.substring(0, 2);
        String month = date.substring(3, 5);
        String year = date.substring(6, 10);
        // For example, "__.__.1980" prints "---" for day and month, then "1980".
        if(date.startsWith("__.__")){
            fieldWriter.setFieldWithScale(prefix + "1", "---", font);
            fieldWriter.setFieldWithScale(prefix + "2", "---", font);
            fieldWriter.setFieldWithScale(prefix + "3", year, font);
        }else if(date.startsWith("__")){
            fieldWriter.setFieldWithScale(prefix + "1", "---", font);
            fieldWriter.setFieldWithScale(prefix + "2", month, font);
            fieldWriter.setFieldWithScale(prefix + "3", year, font);
        }else{
            fieldWriter.setFieldWithScale(prefix + "1", day, font);
            fieldWriter.setFieldWithScale(prefix + "2", month, font);
            fieldWriter.setFieldWithScale(prefix + "3", year, font);
        }
    }
    
    /**
     * If the form has a line named prefix + (value + 1) + "_1", both segments _1 and _2 are shown;
     * otherwise the single line prefix + (value + 1) is shown. Lines are shown whatever TYPE_LYNE
     * says.
     */
    private void markCheckboxPair(String prefix, Integer value) {
        if (value == null) return;
        String firstLine = prefix + Integer.toString(value + 1) + "_1";
        String secondLine = prefix + Integer.toString(value + 1) + "_2";
        if (fieldWriter.hasLine(firstLine)) {
            fieldWriter.showLine(firstLine, true);
            fieldWriter.showLine(secondLine, true);
        } else {
            fieldWriter.showLine(prefix + Integer.toString(value + 1), true);
        }
    }
    /**
     * When TYPE_LYNE is true (the default), this behaves like markCheckboxPair. When it is false,
     * X goes into the field named "X" + prefix + (value + 1); for example, value 1 with prefix
     * MARITAL_ writes XMARITAL_2.
     */
    private void markCheckboxLine(String prefix, Integer value) {
        if (value == null) return;
        if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"))){
            String firstLine = prefix + Integer.toString(value + 1) + "_1";
            String secondLine = prefix + Integer.toString(value + 1) + "_2";
            if (fieldWriter.hasLine(firstLine)) {
                fieldWriter.showLine(firstLine, true);
                fieldWriter.showLine(secondLine, true);
            } else {
                fieldWriter.showLine(prefix + Integer.toString(value + 1), true);
            }
        }else{
            fieldWriter.setField("X"+prefix + Integer.toString(value + 1), "X");
        }
    }

    /**
     * This is the 1-based form: the value is used as it is and 0 means no choice, so value 2 marks
     * prefix + "2" or its _1/_2 pair.
     */
    private void markCheckboxNonZero(String prefix, Integer value) {
        if ((value == null) || value.equals(0)) return;
        if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"))){
            String firstLine = prefix + Integer.toString(value) + "_1";
            String secondLine = prefix + Integer.toString(value) + "_2";
            if (fieldWriter.hasLine(firstLine)) {
                fieldWriter.showLine(firstLine, true);
                fieldWriter.showLine(secondLine, true);
            } else {
                fieldWriter.showLine(prefix + Integer.toString(value), true);
            }
        }else{
            fieldWriter.setField("X"+prefix + Integer.toString(value), "X");
        }
    }

    /**
     * A null value is skipped; otherwise the value is written with a font built by createFont(8).
     */
    private void setFieldWithFont(String field, String value, int fontSize) {
        if(value != null){
            Font font = DeathCertificateFiller.createFont(8);
            fieldWriter.setFieldWithFont(field, value, font);
        }        
    }
    /**
     * A null value is skipped so the field keeps its content, but an empty string is written.
     */
    private void setValueField(String field, String value) {
        if(value!=null){
            fieldWriter.setFieldWithScale(field, value, font);
        }
    }
    /**
     * Writes the number as plain decimal text; null is skipped.
     */
    private void setNumberField(String field, Integer value) {
        if(value!=null){
            fieldWriter.setFieldWithScale(field, Integer.toString(value), font);
        }
    }
}
