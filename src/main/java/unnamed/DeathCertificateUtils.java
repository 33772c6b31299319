/*
 * Groups stateless static helpers; apart from the shared Preferences node, nothing here holds
 * state. Label builders wrap field values in <html> with bold captions, and line builders join the
 * non-blank parts with separators. Date helpers move between masked field text such as
 * "__.03.1950", Date values and integer sort keys. The series helpers read the numbering settings
 * and the highest used number through DeathCertificateDao, and from them work out the next free
 * number in the configured range.
 */
package unnamed;

import jalridor.entity.Adress;
import jalridor.entity.Child;
import jalridor.entity.Doctor;
import jalridor.entity.Sertificat;
import jalridor.entity.YearCount;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleTwo;

/**
 * Static helpers shared by the editors, the journal, the printed forms and the reports: dates,
 * names, label texts, roles, certificate numbers and settings.
 */
public final class DeathCertificateUtils {

    // уровни доступа сотрудника (DOCTOR.DOC_LEVEL)
    public static final Integer ROLE_ADMIN_CODE = 1;
    public static final Integer ROLE_HEAD_CODE = 2;
    public static final Integer ROLE_DOCTOR_CODE = 3;
    public static final Integer ROLE_OPERATOR_CODE = 4;

    /**
     * Items of the access level combo in DoctorDialog, in combo order. The operator must stay
     * last: DoctorDialog enables only item 3 for the operator type.
     */
    public static final List<NamedLevel> roleOptions = Arrays.asList(
            new NamedLevel("Администратор", ROLE_ADMIN_CODE),
            new NamedLevel("Заведующий", ROLE_HEAD_CODE),
            new NamedLevel("Врач", ROLE_DOCTOR_CODE),
            new NamedLevel("Оператор", ROLE_OPERATOR_CODE));

    /**
     * The program's node, the same one PreferencesStore works under.
     */
    public static final Preferences preferences = Preferences.userRoot().node("ru/medsoftpro/JalriDor");

    /**
     * Used for every formatted and parsed date. A new SimpleDateFormat is made on each call, so no
     * formatter instance is shared between threads.
     */
    private static final String DATE_PATTERN = "dd.MM.yyyy";
    private static final String EMPTY_DATE = "__.__.____";

    /**
     * Indexed 0 for January to 11 for December, as Calendar.MONTH counts. getMonthName and
     * getMonthNameGenitive do no range check, so an index such as 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] MONTHS = {"январь", "февраль", "март", "апрель", "май", "июнь",
        "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь"};
    private static final String[] MONTHS_GENITIVE = {"января", "февраля", "марта", "апреля", "мая", "июня",
        "июля", "августа", "сентября", "октября", "ноября", "декабря"};

    // места смерти: форма до 2022 г. и форма 352 (Sertificat.sertificat352)
    private static final String[] DEATH_PLACES = {"на месте происшествия", "в машине скорой помощи",
        "в стационаре", "дома", "в другом месте"};
    /**
     * Both lists are indexed by Sertificat.getDeathPlace, and the 352 lists insert an extra entry
     * at index 4. The same stored value 4 therefore reads "в другом месте" on the older form and
     * "в образовательной организации" on form 352.
     */
    private static final String[] DEATH_PLACES_352 = {"на месте происшествия", "в машине скорой помощи",
        "в стационаре", "дома", "в образовательной организации", "в другом месте"};
    private static final String[] DEATH_PLACES_SHORT = {"на месте", "в машине СП", "стационар", "дома",
        "др. место"};
    private static final String[] DEATH_PLACES_352_SHORT = {"на месте", "в машине СП", "стационар", "дома",
        "обр. орг.", "др. место"};

    private static final String[] DOCTOR_TYPES = {"Врач", "Фельдшер", "Акушерка", "Оператор"};

    private DeathCertificateUtils() {
    }

//=====================================================================================================
// роли

    /**
     * @return index of the level in roleOptions, or -1 for an unknown level.
     */
    public static Integer getRoleIndex(int level) {
        // Linear search that compares int values, not Integer identity. Level 3 gives index 2, and
        // level 5 gives -1.
        for (int i = 0; i < roleOptions.size(); i++) {
            if (roleOptions.get(i).level.intValue() == level) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the level at the combo index, or null when nothing is selected.
     */
    public static Integer getRoleCode(int index) {
        // The bounds check covers -1, the index a combo reports with nothing selected. Index 1
        // gives ROLE_HEAD_CODE, which is 2.
        if (index < 0 || index >= roleOptions.size()) {
            return null;
        }
        return roleOptions.get(index).level;
    }

//=====================================================================================================
// настройки

    /**
     * Value from the user options.dat, "" when the key is missing.
     */
    public static String getUserProperty(String key) {
        return new AppSettings().getUserProperties().getProperty(key, "");
    }

    /**
     * Value from the program options.dat in the working directory, "" when the key is missing.
     */
    public static String getProgramProperty(String key) {
        return new AppSettings().getProgrammProperties().getProperty(key, "");
    }

//=====================================================================================================
// строки и ФИО

    public static String nullToEmptyString(String st) {
        return st == null ? "" : st;
    }

    /**
     * Whitespace-only text counts as blank throughout this class, so "  " is dropped from names
     * and addresses just as null is.
     */
    private static boolean isBlank(String st) {
        return st == null || st.trim().isEmpty();
    }

    /**
     * "Фамилия Имя Отчество"; null or empty parts are left out.
     */
    public static String joinFullName(String surname, String name, String patronymic) {
        // Each kept part is trimmed and the parts are joined by single spaces. (" Иванов", null,
        // "Петрович") gives "Иванов Петрович".
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{surname, name, patronymic}) {
            if (!isBlank(part)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    /**
     * "Фамилия И.О."; null or empty parts are left out.
     */
    private static String shortName(String surname, String name, String patronymic) {
        // Each initial is the first character of the trimmed part, upper-cased. ("Иванов", "пётр",
        // null) gives "Иванов П.", and with no surname only the initials remain, for example
        // "П.П.".
        StringBuilder sb = new StringBuilder(nullToEmptyString(surname).trim());
        String initials = "";
        if (!isBlank(name)) {
            initials += name.trim().substring(0, 1).toUpperCase() + ".";
        }
        if (!isBlank(patronymic)) {
            initials += patronymic.trim().substring(0, 1).toUpperCase() + ".";
        }
        if (!initials.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(initials);
        }
        return sb.toString();
    }

    public static String getDoctorFullName(Doctor doctor) {
        if (doctor == null) {
            return "";
        }
        return joinFullName(doctor.getDoctorSurname(), doctor.getDoctorName(), doctor.getDoctorPatronymic());
    }

    public static String getDoctorShortName(Doctor doctor) {
        if (doctor == null) {
            return "";
        }
        return shortName(doctor.getDoctorSurname(), doctor.getDoctorName(), doctor.getDoctorPatronymic());
    }

    /**
     * Type codes as in Doctor.getColumnValue: 0 врач, 1 фельдшер, 2 акушерка, 3 оператор.
     */
    public static String getDoctorTypeName(Integer doctorType) {
        if (doctorType == null || doctorType < 0 || doctorType >= DOCTOR_TYPES.length) {
            return "";
        }
        return DOCTOR_TYPES[doctorType];
    }

    /**
     * Short form of the filler doctor, whose full name the certificate keeps as one string.
     */
    public static String getFillerShortName(Sertificat sertificat) {
        // Splits the stored name on runs of whitespace. "Иванов  Пётр Петрович" gives "Иванов
        // П.П.", a single word gives just that word, and any words after the third are ignored.
        if (isBlank(sertificat.getFillerDoctor())) {
            return "";
        }
        String[] parts = sertificat.getFillerDoctor().trim().split("\\s+");
        return shortName(parts[0], parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null);
    }

//=====================================================================================================
// тексты меток (html)

    private static void appendHtml(StringBuilder sb, String caption, String value) {
        // A null value becomes "", so the caption is still written with nothing after it; every
        // label builder here relies on that to show empty fields.
        sb.append("<strong>").append(caption).append("</strong>").append(nullToEmptyString(value));
    }

    /**
     * Doctor who established the cause of death.
     */
    public static String getDoctorHtml(Sertificat sertificat) {
        // Returns "" only when both surname and name are blank. Otherwise all four captions are
        // written, even those whose values are empty.
        if (isBlank(sertificat.getDoctorSurname()) && isBlank(sertificat.getDoctorName())) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<html>");
        appendHtml(sb, "Фамилия: ", sertificat.getDoctorSurname());
        appendHtml(sb, " Имя: ", sertificat.getDoctorName());
        appendHtml(sb, " Отчество: ", sertificat.getDoctorPatronymic());
        appendHtml(sb, " Должность: ", sertificat.getDoctorPost());
        return sb.append("</html>").toString();
    }

    public static String getFillerDoctorHtml(Sertificat sertificat) {
        if (isBlank(sertificat.getFillerDoctor())) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<html>");
        appendHtml(sb, "ФИО: ", sertificat.getFillerDoctor());
        // The type caption appears only when a type is stored. An out-of-range code still adds the
        // caption, followed by an empty name.
        if (sertificat.getFillerDoctorType() != null) {
            appendHtml(sb, " Звено: ", getDoctorTypeName(sertificat.getFillerDoctorType()));
        }
        return sb.append("</html>").toString();
    }

    public static String getHeadDoctorHtml(Sertificat sertificat) {
        if (isBlank(sertificat.getHeadDoctor())) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<html>");
        appendHtml(sb, "ФИО: ", sertificat.getHeadDoctor());
        return sb.append("</html>").toString();
    }

    public static String getCheckingDoctorHtml(Sertificat sertificat) {
        if (isBlank(sertificat.getCheckingDoctor())) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<html>");
        appendHtml(sb, "ФИО: ", sertificat.getCheckingDoctor());
        return sb.append("</html>").toString();
    }

    /**
     * Any non-zero value, not only 1, reads as "сельская".
     */
    private static String getCountryName(Integer country) {
        if (country == null) {
            return "";
        }
        // порядок пунктов списка "Местность" в AddressDialog
        return country == 0 ? "городская" : "сельская";
    }

    /**
     * Address label text with every part the address dialogs edit. A null address gives "".
     */
    public static String getFullAddressHtml(Adress adress) {
        if (adress == null) {
            return "";
        }
        // The unknown flag overrides every stored part, and a null flag counts as false.
        if (adress.getAdressUnknown() != null && adress.getAdressUnknown()) {
            return "<html><strong>Адрес неизвестен</strong></html>";
        }
        StringBuilder sb = new StringBuilder("<html>");
        appendHtml(sb, "Республика, край, область: ", adress.getRegion());
        appendHtml(sb, " Район: ", adress.getDistrict());
        // Town is the only part shown as " - " when blank. The following \n is plain text inside
        // the HTML, where it counts as whitespace and not a line break.
        appendHtml(sb, " Город: ", isBlank(adress.getTown()) ? " - " : adress.getTown());
        sb.append("\n");
        appendHtml(sb, " Населенный пункт: ", adress.getVillage());
        appendHtml(sb, " Улица: ", adress.getStreet());
        appendHtml(sb, " Дом: ", adress.getHouse());
        // Корпус, Строение and Комната appear only when filled, while Квартира and the parts
        // before it always show their captions.
        if (!isBlank(adress.getHoising())) {
            appendHtml(sb, " Корпус: ", adress.getHoising());
        }
        if (!isBlank(adress.getBuilding())) {
            appendHtml(sb, " Строение: ", adress.getBuilding());
        }
        appendHtml(sb, " Квартира: ", adress.getFlat());
        if (!isBlank(adress.getRoom())) {
            appendHtml(sb, " Комната: ", adress.getRoom());
        }
        appendHtml(sb, " Местность: ", getCountryName(adress.getCountry()));
        return sb.append("</html>").toString();
    }

    private static void appendPart(StringBuilder sb, String value, String affix) {
        if (!isBlank(value)) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            // The prefix is added only to filled parts. Region "R", town "T" and house "5" give
            // "R, T, д. 5".
            sb.append(affix).append(value.trim());
        }
    }

    /**
     * One-line address for tables, exports and reports. A null address gives "".
     */
    public static String getAddressLine(Adress adress) {
        if (adress == null) {
            return "";
        }
        if (adress.getAdressUnknown() != null && adress.getAdressUnknown()) {
            return "неизвестен";
        }
        // The locality (country) is not part of this line, unlike in getFullAddressHtml.
        StringBuilder sb = new StringBuilder();
        appendPart(sb, adress.getRegion(), "");
        appendPart(sb, adress.getDistrict(), "");
        appendPart(sb, adress.getTown(), "");
        appendPart(sb, adress.getVillage(), "");
        appendPart(sb, adress.getStreet(), "ул. ");
        appendPart(sb, adress.getHouse(), "д. ");
        appendPart(sb, adress.getHoising(), "корп. ");
        appendPart(sb, adress.getBuilding(), "стр. ");
        appendPart(sb, adress.getFlat(), "кв. ");
        appendPart(sb, adress.getRoom(), "ком. ");
        return sb.toString();
    }

    /**
     * Name, sex and birth date of the deceased.
     */
    public static String getPatientShortHtml(Sertificat sertificat) {
        String sex = "";
        if (sertificat.getSex() != null) {
            // Sex 0 shows as "мужской" and any other non-null value as "женский". Null leaves
            // nothing after the caption.
            sex = sertificat.getSex() == 0 ? "мужской" : "женский";
        }
        StringBuilder sb = new StringBuilder("<html>");
        appendHtml(sb, "Фамилия: ", sertificat.getSurname());
        appendHtml(sb, " Имя: ", sertificat.getName());
        appendHtml(sb, " Отчество: ", sertificat.getPatronymic());
        appendHtml(sb, " Пол: ", " " + sex);
        // The birth date is stored as text and may be partial, so "__.__.1950" is shown as "1950".
        appendHtml(sb, " дата рождения: ", toMaskedDate(sertificat.getDateBirthString()));
        return sb.append("</html>").toString();
    }

    /**
     * Mother's data from the child record; "" when there is none.
     */
    public static String getMotherHtml(Sertificat sertificat) {
        Child child = sertificat.getChild();
        if (child == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<html>");
        appendHtml(sb, "Фамилия: ", child.getMotherSurname());
        appendHtml(sb, " Имя: ", child.getMotherName());
        appendHtml(sb, " Отчество: ", child.getMotherPatronymic());
        sb.append("\n");
        // The mother's birth date is a Date formatted as dd.MM.yyyy, or "" when null.
        appendHtml(sb, " Дата рождения: ", formatDate(child.getMotherDateBirth()));
        return sb.append("</html>").toString();
    }

    /**
     * Header of the death-case protocol: name, birth date, death date and place.
     */
    public static String getDeathHtml(Sertificat sertificat) {
        StringBuilder sb = new StringBuilder("<html>");
        sb.append(joinFullName(sertificat.getSurname(), sertificat.getName(), sertificat.getPatronymic()));
        String birth = toMaskedDate(sertificat.getDateBirthString());
        // The "г.р." suffix is added only when a full or partial birth date is present.
        if (!birth.isEmpty()) {
            sb.append(", ").append(birth).append(" г.р.");
        }
        sb.append("<br/>Дата смерти: ").append(toMaskedDate(sertificat.getDateDeathString()));
        sb.append(" Место смерти: ").append(getDeathPlaceName(sertificat));
        return sb.append("</html>").toString();
    }

    /**
     * Identity document of the person who received the certificate.
     */
    public static String getReceiveDocText(Sertificat sertificat) {
        // Parts are added only when filled, giving for example "серия 12 № 345, выдан ...". With
        // only the number filled, the text starts at "№".
        StringBuilder sb = new StringBuilder();
        if (!isBlank(sertificat.getRecieveDocSer())) {
            sb.append("серия ").append(sertificat.getRecieveDocSer().trim());
        }
        if (!isBlank(sertificat.getRecieveDocNum())) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append("№ ").append(sertificat.getRecieveDocNum().trim());
        }
        if (!isBlank(sertificat.getRecieveDocIssued())) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("выдан ").append(sertificat.getRecieveDocIssued().trim());
        }
        return sb.toString();
    }

//=====================================================================================================
// значения списков

    private static String deathPlace(Sertificat sertificat, String[] places, String[] places352) {
        Integer place = sertificat.getDeathPlace();
        // Only a TRUE flag selects the 352 list; null and false both pick the older list. An index
        // outside the chosen list, such as 5 on the older five-item list, gives "".
        String[] names = Boolean.TRUE.equals(sertificat.getSertificat352()) ? places352 : places;
        if (place == null || place < 0 || place >= names.length) {
            return "";
        }
        return names[place];
    }

    public static String getDeathPlaceName(Sertificat sertificat) {
        return deathPlace(sertificat, DEATH_PLACES, DEATH_PLACES_352);
    }

    public static String getDeathPlaceShortName(Sertificat sertificat) {
        return deathPlace(sertificat, DEATH_PLACES_SHORT, DEATH_PLACES_352_SHORT);
    }

    /**
     * Journal status text; the journal colours its rows by it.
     */
    public static String getStatusLabel(Sertificat sertificat) {
        // Exclusion overrides the status, so an excluded certificate always reads "исключено"
        // whatever status it holds.
        if (sertificat.getOutReport() != null && sertificat.getOutReport()) {
            return "исключено";
        }
        Integer status = sertificat.getStatus();
        if (status == null) {
            return "";
        }
        switch (status) {
            case 3201:
                return "ошибка";
            case 3202:
                return "верно";
            case 3203:
                return "отчет";
            default:
                return "";
        }
    }

    /**
     * "v" for an assured certificate, "р" for one reviewed by the commission.
     */
    public static String getAssuredReviewLabel(Sertificat sertificat) {
        // Null flags count as false. Both flags set gives "v, р".
        boolean assured = sertificat.getAssured() != null && sertificat.getAssured();
        boolean review = sertificat.getReview() != null && sertificat.getReview();
        if (assured && review) {
            return "v, р";
        }
        if (assured) {
            return "v";
        }
        return review ? "р" : "";
    }

//=====================================================================================================
// диагнозы

    /**
     * Index 0..3 of the last filled line а)-г), the underlying cause; -1 when none is filled.
     */
    private static int lastDiagnosisIndex(Sertificat sertificat) {
        // Scans from line г) back to а), so the underlying cause is the last filled line even when
        // an earlier one is blank. Codes (A, blank, C, blank) give index 2.
        String[] codes = {sertificat.getDiagnosis1(), sertificat.getDiagnosis2(),
            sertificat.getDiagnosis3(), sertificat.getDiagnosis4()};
        for (int i = codes.length - 1; i >= 0; i--) {
            if (!isBlank(codes[i])) {
                return i;
            }
        }
        return -1;
    }

    public static String getLastDiagnosisCode(Sertificat sertificat) {
        String[] codes = {sertificat.getDiagnosis1(), sertificat.getDiagnosis2(),
            sertificat.getDiagnosis3(), sertificat.getDiagnosis4()};
        int i = lastDiagnosisIndex(sertificat);
        return i == -1 ? null : codes[i].trim();
    }

    public static String getLastDiagnosisPeriod(Sertificat sertificat) {
        String[] periods = {sertificat.getPeriod1(), sertificat.getPeriod2(),
            sertificat.getPeriod3(), sertificat.getPeriod4()};
        int i = lastDiagnosisIndex(sertificat);
        // The period comes from the same line as the code, and a null period there gives "".
        return i == -1 ? "" : nullToEmptyString(periods[i]);
    }

    /**
     * Compares the three-character category of the code with the bounds, both inclusive.
     */
    public static boolean isIcdCodeInRange(String code, String from, String to) {
        // Codes shorter than three characters after trimming never match. The comparison is
        // lexicographic on the upper-cased category, so from and to must be upper-case
        // three-character codes. For example, "i21.9" becomes "I21" and falls within "I20".."I25".
        if (isBlank(code) || code.trim().length() < 3) {
            return false;
        }
        String category = code.trim().substring(0, 3).toUpperCase();
        return category.compareTo(from) >= 0 && category.compareTo(to) <= 0;
    }

//=====================================================================================================
// даты

    private static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        // Null gives "", so callers can show a missing date without checking for it first.
        return new SimpleDateFormat(DATE_PATTERN).format(date);
    }

    public static String getCurrentDateString() {
        return formatDate(new Date());
    }

    public static String getMonthName(int month) {
        return MONTHS[month];
    }

    public static String getMonthNameGenitive(int month) {
        return MONTHS_GENITIVE[month];
    }

    /**
     * True when the (masked) date text holds no digit at all.
     */
    public static Boolean isEmptyValue(String text) {
        // Any digit makes the text filled, so "__.__.1950" is not empty while "__.__.____" and ""
        // are.
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The blank mask or empty text gives null, anything else is returned as is.
     */
    public static String nullIfPlaceholder(String text) {
        if (text == null || isEmptyValue(text)) {
            return null;
        }
        return text;
    }

    /**
     * Date from the text of a date field: "dd.MM.yyyy", or a partial date, where "__.MM.yyyy"
     * gives the first of the month and "__.__.yyyy" the first of January (as
     * DeathCertificateDao.parseDateCell does for a bare year). Anything else gives null.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String st = text.trim();
        // Only text of exactly ten characters after trimming is accepted, so "1.1.1950" gives
        // null.
        if (st.length() != 10) {
            return null;
        }
        // "__.__." must be tested before "__.", which is a prefix of it. "__.__.1950" becomes
        // "01.01.1950", and "__.03.1950" becomes "01.03.1950".
        if (st.startsWith("__.__.")) {
            st = "01.01." + st.substring(6);
        } else if (st.startsWith("__.")) {
            st = "01." + st.substring(3);
        }
        SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN);
        // Non-lenient parsing rejects impossible dates such as "31.02.1950". The position check
        // rejects text the parser stops short on, such as "01.01.195x", which it would otherwise
        // read only in part.
        df.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = df.parse(st, pos);
        if (date == null || pos.getIndex() != st.length()) {
            return null;
        }
        return date;
    }

    /**
     * Partial date text as it is shown: "__.__.1950" gives "1950", "__.03.1950" gives "03.1950",
     * a full date stays, and null or the blank mask give "".
     */
    public static String toMaskedDate(String partialDate) {
        // nullIfPlaceholder has already filtered out null and digit-free masks, so the trim below
        // never sees null.
        if (nullIfPlaceholder(partialDate) == null) {
            return "";
        }
        String st = partialDate.trim();
        if (st.startsWith("__.__.")) {
            return st.substring(6);
        }
        if (st.startsWith("__.")) {
            return st.substring(3);
        }
        return st;
    }

    /**
     * Year of a full or partial date text, "" when it has none.
     */
    public static String getYearFromPartialDate(String partialDate) {
        if (nullIfPlaceholder(partialDate) == null) {
            return "";
        }
        String st = partialDate.trim();
        // Takes the last four characters, so "__.03.1950" gives "1950". Shorter text is tested
        // whole, and anything SUtil.isPositiveInteger rejects gives "".
        String year = st.length() >= 4 ? st.substring(st.length() - 4) : st;
        return SUtil.isPositiveInteger(year) ? year : "";
    }

    /**
     * Full years between the dates; 0 when either is missing.
     */
    public static int getAgeInYears(Date dateBirth, Date dateDeath) {
        if (dateBirth == null || dateDeath == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(dateBirth);
        Calendar death = Calendar.getInstance();
        death.setTime(dateDeath);
        // One year is subtracted when the death falls before the birthday in its year. Born
        // 15.06.1950 and died 14.06.2000 gives 49, while dying on 15.06.2000 gives 50.
        int age = death.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (death.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (death.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && death.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Sort key yyyyMMdd of a table date cell: the default locale's MEDIUM date, or a full,
     * partial or year-only date text. An empty cell sorts first.
     */
    private static int dateKey(String text) {
        // -1 ranks below every real key, so empty cells sort first.
        if (text == null || text.trim().isEmpty()) {
            return -1;
        }
        String st = text.trim();
        // First tries the default locale's MEDIUM format, strictly, with nothing left over. A full
        // match such as 15 March 1950 gives the key 19500315.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        df.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = df.parse(st, pos);
        if (date != null && pos.getIndex() == st.length()) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        }
        // части справа налево: год, месяц, день
        String[] parts = st.split("\\.");
        // The fallback reads dot-separated parts from the right as year, month and day, counting
        // non-numeric parts such as "__" as 0. "__.03.1950" gives 19500300 and "1950" gives
        // 19500000, so a partial date sorts before full dates in the same month or year.
        int[] values = new int[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            String part = parts[parts.length - 1 - i];
            values[i] = SUtil.isPositiveInteger(part) ? Integer.parseInt(part) : 0;
        }
        return values[0] * 10000 + values[1] * 100 + values[2];
    }

    public static int compareDates(String date1, String date2) {
        int key1 = dateKey(date1);
        int key2 = dateKey(date2);
        return key1 < key2 ? -1 : (key1 == key2 ? 0 : 1);
    }

    /**
     * Pads a day or month typed with one digit ("5_", " 5") to two digits.
     */
    private static String padDatePart(String part) {
        // Underscores and spaces are removed, and only a single remaining digit is padded. "5_"
        // gives "05", while "__", "12" and non-digit text come back unchanged.
        String digits = part.replace("_", "").replace(" ", "");
        if (digits.length() == 1 && SUtil.isPositiveInteger(digits)) {
            return "0" + digits;
        }
        return part;
    }

    /**
     * Tidies the text of a date field before it is read: a field with no digit is cleared, a
     * one-digit day or month gets its leading zero, and the text is committed as the value.
     */
    public static void normalizeDateField(JTextField field) {
        String text = field.getText();
        // A formatted field has its value set to null, and a plain field has its text emptied;
        // either way nothing is committed.
        if (isEmptyValue(text)) {
            if (field instanceof JFormattedTextField) {
                ((JFormattedTextField) field).setValue(null);
            } else {
                field.setText("");
            }
            return;
        }
        // Padding applies only when the dots sit at positions 2 and 5, the dd.MM.yyyy layout.
        // "5_.3_.1950" becomes "05.03.1950", and substring(5) keeps the second dot and the year.
        if (text.length() == 10 && text.charAt(2) == '.' && text.charAt(5) == '.') {
            String normalized = padDatePart(text.substring(0, 2)) + "." + padDatePart(text.substring(3, 5))
                    + text.substring(5);
            if (!normalized.equals(text)) {
                field.setText(normalized);
            }
        }
        // The commit runs even when the text was not changed, so the field's value follows its
        // current text.
        if (field instanceof SDataTextField) {
            ((SDataTextField) field).commitDate();
        } else if (field instanceof JFormattedTextField) {
            try {
                ((JFormattedTextField) field).commitEdit();
            } catch (ParseException ex) {
                // the text stays as typed; the checker reports it
            }
        }
    }

    /**
     * normalizeDateField for every date field (DateTextField) the manager holds.
     */
    public static void normalizeAllFields(ComponentsManager componentsManager) {
        // Components of other types in the manager are skipped.
        for (JComponent component : componentsManager.getMapComponents().values()) {
            if (component instanceof DateTextField) {
                normalizeDateField((DateTextField) component);
            }
        }
    }

    /**
     * Opens the calendar at the field's date and writes the chosen date into the field.
     * @return true when a different date was chosen.
     */
    public static boolean chooseDate(Component parent, JFormattedTextField field) {
        SDataTextField calendarField = new SDataTextField();
        String before = field.getText() == null ? "" : field.getText().trim();
        // Only a complete, valid dd.MM.yyyy date seeds the calendar. A partial text such as
        // "__.03.1950" opens it with no preset date.
        if (before.length() == 10 && Character.isDigit(before.charAt(0)) && parseDate(before) != null) {
            calendarField.setValue(before);
        }
        SOptionPane.setDateFromCalendarInField(parent, calendarField);
        Object value = calendarField.getValue();
        // A cancelled choice (null or empty) or the same date as before leaves the field
        // untouched.
        if (value == null || value.toString().isEmpty() || value.toString().equals(before)) {
            return false;
        }
        field.setValue(value.toString());
        return true;
    }

//=====================================================================================================
// xml

    public static Document parseXml(InputStream stream) throws IOException {
        // Parser configuration and SAX errors are logged and give null, while I/O errors reach the
        // caller, so callers must check for null.
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(DeathCertificateUtils.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SAXException ex) {
            Logger.getLogger(DeathCertificateUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Element nodes of the list, in document order; text and comment nodes are skipped.
     */
    public static List<Node> getElementNodes(NodeList nodeList) {
        // Iterates the live NodeList by index; the returned list is a separate snapshot of the
        // element nodes present at call time.
        List<Node> result = new ArrayList<Node>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                result.add(nodeList.item(i));
            }
        }
        return result;
    }

//=====================================================================================================
// серия и номер свидетельства

    /**
     * First number of the configured range (NOM_BEGIN), null when it does not end in a digit.
     */
    private static SerialCode getBeginNumber() {
        // SerialCode splits the NOM_BEGIN text into a prefix and a number. A value without a
        // number is rejected here, so the range arithmetic below never meets a null number.
        SerialCode begin = new SerialCode(DeathCertificateDao.getAnyDataValue("NOM_BEGIN").trim());
        return begin.number == null ? null : begin;
    }

    private static Integer getCountNumbers() {
        String count = DeathCertificateDao.getAnyDataValue("COUNT_NUMBERS").trim();
        // Text that SUtil.isPositiveInteger rejects, including empty text, gives null.
        return SUtil.isPositiveInteger(count) ? Integer.valueOf(count) : null;
    }

    /**
     * One past the highest number already given in the range, or its first number.
     */
    private static int getNextNumber(String series, SerialCode begin, int count) {
        // Searches the given series and prefix for the highest number between the first and the
        // last of the range, both inclusive. Begin 100 with count 50 searches 100..149.
        Integer max = DeathCertificateDao.findMaxDocNumber(series, begin.prefix, begin.number,
                begin.number + count - 1);
        // If the highest number used in 100..149 is 112, the next is 113; with none used it is
        // 100.
        return max == null ? begin.number : max + 1;
    }

    /**
     * With automatic numbering (AUTO_SERIES), whether the configured range still has a free
     * number. Without it the numbers are typed by hand and there is nothing to run out of.
     */
    public static boolean isSeriesNumberOk() {
        // The flag is read with Boolean.parseBoolean, so only "true" in any letter case turns
        // automatic numbering on. A missing key defaults to "FALSE".
        if (!Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_SERIES", "FALSE"))) {
            return true;
        }
        SerialCode begin = getBeginNumber();
        Integer count = getCountNumbers();
        if (begin == null || count == null) {
            // Missing or malformed range settings count as no free number.
            return false;
        }
        String series = DeathCertificateDao.getAnyDataValue("SERIES").trim();
        // The next number must not pass the last number of the range. With begin 100, count 50 and
        // 149 already used, the next number is 150, which passes 149, so the result is false.
        return getNextNumber(series, begin, count) <= begin.number + count - 1;
    }

    /**
     * The default series (SERIES) and the next free number of the range, written as the range's
     * first number is (SerialCode).
     */
    public static ToupleTwo<String, String> getNextSeriesNumber() {
        String series = DeathCertificateDao.getAnyDataValue("SERIES").trim();
        SerialCode begin = getBeginNumber();
        Integer count = getCountNumbers();
        if (begin == null || count == null) {
            // Without a usable range, the number is "" while the series is still returned.
            return new ToupleTwo<String, String>(series, "");
        }
        int next = getNextNumber(series, begin, count);
        // The offset from the first number goes to nameWithOffset, so next 113 with begin 100
        // passes 13. This method does not check that the number is still inside the range;
        // isSeriesNumberOk does.
        return new ToupleTwo<String, String>(series, begin.nameWithOffset(next - begin.number));
    }

//=====================================================================================================
// население

    /**
     * Total population entered for the year, null when there is none.
     */
    public static Integer getTotalCountForYear(int year) {
        // A row whose count is null also gives null, the same as a year with no row.
        YearCount yearCount = DeathCertificateDao.findYearCount(year);
        return yearCount == null ? null : yearCount.getTotalCount();
    }

    /**
     * Able-bodied population entered for the year, null when there is none.
     */
    public static Integer getAbleBodiedCountForYear(int year) {
        YearCount yearCount = DeathCertificateDao.findYearCount(year);
        return yearCount == null ? null : yearCount.getCountAbleBodied();
    }
}
