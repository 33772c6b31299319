/*
 * Writes the values of a Sertificat into named fields and lines of a preview through a
 * FieldWriter. The constructor reads the font settings from DeathCertificateDao once and keeps the
 * result in font, which most writes share; makeFont builds the same font at a given size for code
 * and sized fields. Each setter builds field names from a caller prefix plus a suffix, and writes
 * a placeholder such as "---" or "неизвестно" when data is missing.
 */
package unnamed;

import jalridor.entity.Adress;
import jalridor.entity.Sertificat;

import java.awt.Font;
import java.util.Calendar;
import java.util.Date;

public final class CertificatePreviewFiller {

    final Sertificat certificate;

    final FieldWriter previewManager;

    Font font = null;

    /**
     * Missing or empty settings fall back: the name to Serif, the size to 9 (which must parse as
     * an int) and the style to the italic name. The four style names map to PLAIN, ITALIC, BOLD
     * and BOLD + ITALIC; the sum works because AWT style constants are bit flags (1 + 2 = 3).
     */
    public CertificatePreviewFiller(FieldWriter previewManager, Sertificat sertificat) {
        this.previewManager = previewManager;
        this.certificate = sertificat;
        Font nFont = null;
        String fontName = DeathCertificateDao.getAnyDataValueOrDefault("FONT_NAME", "");
        if (fontName.isEmpty()) {
            fontName = "Serif";
        }
        String fontSize = DeathCertificateDao.getAnyDataValueOrDefault("FONT_SIZE", "");
        if (fontSize.isEmpty()) {
            fontSize = "9";
        }
        String fontStyle = DeathCertificateDao.getAnyDataValueOrDefault("FONT_STYLE", "");
        if (fontStyle.isEmpty()) {
            fontStyle = "курсив";
        }
        if (fontStyle.equals("простой")) {
            nFont = new Font(fontName, Font.PLAIN, Integer.parseInt(fontSize));
        } else if (fontStyle.equals("курсив")) {
            nFont = new Font(fontName, Font.ITALIC, Integer.parseInt(fontSize));
        } else if (fontStyle.equals("полужирный")) {
            nFont = new Font(fontName, Font.BOLD, Integer.parseInt(fontSize));
        } else if (fontStyle.equals("полужирный курсив")) {
            nFont = new Font(fontName, Font.BOLD + Font.ITALIC, Integer.parseInt(fontSize));
        }
        font = nFont;
    }

    /**
     * Uses the same name and style lookup as the constructor, but the size comes from the caller
     * and FONT_SIZE is not read; the settings are read again on each call.
     */
    private static Font makeFont(int fontSize) {
        Font nFont = null;
        String fontName = DeathCertificateDao.getAnyDataValueOrDefault("FONT_NAME", "");
        if (fontName.isEmpty()) {
            fontName = "Serif";
        }
        String fontStyle = DeathCertificateDao.getAnyDataValueOrDefault("FONT_STYLE", "");
        if (fontStyle.isEmpty()) {
            fontStyle = "курсив";
        }
        if (fontStyle.equals("простой")) {
            nFont = new Font(fontName, Font.PLAIN, fontSize);
        } else if (fontStyle.equals("курсив")) {
            nFont = new Font(fontName, Font.ITALIC, fontSize);
        } else if (fontStyle.equals("полужирный")) {
            nFont = new Font(fontName, Font.BOLD, fontSize);
        } else if (fontStyle.equals("полужирный курсив")) {
            nFont = new Font(fontName, Font.BOLD + Font.ITALIC, fontSize);
        }
        return nFont;

    }
    /**
     * Проверка на null, empty и пробелы = сразу подставляет ---
     */
    private void setTrimmedField(String fieldName, String value) {
        // Only the blank check trims; a non-blank value is written with its spaces kept.
        if (value == null || value.trim().isEmpty()) {
            previewManager.setFieldWithScale(fieldName, "---", font);
            return;
        } else {
            previewManager.setFieldWithScale(fieldName, value, font);
        }
    }

    /**
     * Only the surname decides the placeholder: a null or empty surname writes "неизвестно" even
     * when the name and patronymic are set.
     */
    public final void setFullName(String fieldName, String surname, String name, String patronymic) {
        if (surname == null || surname.isEmpty()) {
            previewManager.setFieldWithScale(fieldName, "неизвестно", font);
        } else {
            previewManager.setFieldWithScale(fieldName, DeathCertificateUtils.joinFullName(surname, name, patronymic), font);
        }
    }

    /**
     * value is a zero-based index turned into a one-based line suffix, so field "A" with value 2
     * shows line "A3".
     */
    void markOption(String field, Integer value) {
        if (value == null) {
            return;
        }
        previewManager.showLine(field + Integer.toString(value + 1), true);
    }

    /**
     * A three-character code goes whole into kdField, with "--" in kdField + "_1"; a longer code
     * is split into its first three characters and the single character at index 4, skipping index
     * 3, so "A12.3" gives "A12" and "3". The code fields use an 11-point font.
     */
    void setKdDiagnosis(String kdField, String diagnosisField, String valueKd, String valueDiagnosis) {
        if (valueKd != null && !valueKd.isEmpty()) {
            Font kdFont = makeFont(11);
            if (valueKd.length() == 3) {
                previewManager.setFieldWithFont(kdField, valueKd, kdFont);
                previewManager.setFieldWithFont(kdField + "_1", "--", kdFont);
            } else {
                previewManager.setFieldWithFont(kdField, valueKd.substring(0, 3), kdFont);
                previewManager.setFieldWithFont(kdField + "_1", valueKd.substring(4, 5), kdFont);
            }
        }
        // Typed diagnosis text wins; otherwise the text is looked up by code, unless
        // EDIT_DIAGNOSIS parses as true in any letter case, in which case the field stays
        // unfilled.
        if (valueDiagnosis != null && !valueDiagnosis.trim().isEmpty()) {
            previewManager.setFieldWithFont(diagnosisField, valueDiagnosis, font);
        } else {
            if (!Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"))) {
                String diagnosis = DiagnosisDao.getDiagnosisByCode(valueKd);
                if (diagnosis != null) {
                    previewManager.setFieldWithFont(diagnosisField, diagnosis, font);
                }
            }
        }
    }

    /**
     * Same split as in setKdDiagnosis, but with the shared font and no diagnosis text.
     */
    void setKdCode(String kdField, String valueKd) {
        if (valueKd == null || valueKd.isEmpty()) {
            return;
        }
        if (valueKd.length() == 3) {
            previewManager.setFieldWithFont(kdField, valueKd, font);
            previewManager.setFieldWithFont(kdField + "_1", "--", font);
        } else {
            previewManager.setFieldWithFont(kdField, valueKd.substring(0, 3), font);
            previewManager.setFieldWithFont(kdField + "_1", valueKd.substring(4, 5), font);
        }
    }

    /**
     * A null address fills only REGION; otherwise all ten parts are written, each blank one as
     * "---". For example, the prefix "ADR_" gives the field "ADR_TOWN".
     */
    void setAddress(String field, Adress adress) {
        if (adress == null) {
            setField(field + "REGION", "неизвестно");
            return;
        }
        setTrimmedField(field + "REGION", adress.getRegion());
        setTrimmedField(field + "DISTRICT", adress.getDistrict());
        setTrimmedField(field + "TOWN", adress.getTown());
        setTrimmedField(field + "VILLAGE", adress.getVillage());
        setTrimmedField(field + "STREET", adress.getStreet());
        setTrimmedField(field + "HOUSE", adress.getHouse());
        setTrimmedField(field + "FLAT", adress.getFlat());
        setTrimmedField(field + "BUILDING", adress.getBuilding());
        setTrimmedField(field + "HOUSING", adress.getHoising());
        setTrimmedField(field + "ROOM", adress.getRoom());
    }

    /**
     * Suffix 1 gets the zero-padded day, 2 the month name, and 3 characters 2 and 3 of the year,
     * which are the last two digits for a four-digit year. Calendar months are zero-based, so
     * January is passed as 0. A null date writes nothing, unlike setTime2.
     */
    void setDate(String field, Date date) {
        if (date == null) {
            return;
        }
        String day;
        String month;
        String year;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        if (day.length() < 2) {
            day = '0' + day;
        }
        month = DeathCertificateUtils.getMonthNameGenitive(cal.get(Calendar.MONTH));
        year = Integer.toString(cal.get(Calendar.YEAR));
        previewManager.setFieldWithScale(field + "1", day, font);
        previewManager.setFieldWithScale(field + "2", month, font);
        previewManager.setFieldWithScale(field + "3", year.substring(2, 4), font);
    }

    /**
     * The hour comes from HOUR_OF_DAY, so it runs from 0 to 23.
     */
    void setTime2(String field, Date date) {
        if (date == null) {
            previewManager.setFieldWithScale(field + "4", "---", font);
            previewManager.setFieldWithScale(field + "5", "---", font);
            return;
        }
        Calendar cDate = Calendar.getInstance();
        cDate.setTime(date);
        int hour = cDate.get(Calendar.HOUR_OF_DAY);
        int min = cDate.get(Calendar.MINUTE);
        previewManager.setFieldWithScale(field + "4", twoDigits(hour), font);
        previewManager.setFieldWithScale(field + "5", twoDigits(min), font);
    }

    /**
     * 7 gives "07"; 45 stays "45".
     */
    private static String twoDigits(int val) {
        String st = Integer.toString(val);
        if (st.length() < 2) {
            return '0' + st;
        }
        return st;
    }

    /**
     * Expects dd.MM.yyyy with underscores for unknown parts. A "__.__" prefix keeps only the year,
     * and a "__" prefix drops only the day; the checks must stay in this order, since "__.__" also
     * starts with "__". Any other string needs at least ten characters, because all substrings are
     * taken first. The year is written with all four digits here.
     */
    void setDateString(String field, String stDate) {
        if (stDate == null || stDate.equals("__.__.____")) {
            previewManager.setFieldWithScale(field + "1", "---", font);
            previewManager.setFieldWithScale(field + "2", "---", font);
            previewManager.setFieldWithScale(field + "3", "---", font);
        } else {
            String day = stDate.substring(0, 2);
            String month = stDate.substring(3, 5);
            String year = stDate.substring(6, 10);
            if (stDate.startsWith("__.__")) {
                previewManager.setFieldWithScale(field + "1", "---", font);
                previewManager.setFieldWithScale(field + "2", "---", font);
                previewManager.setFieldWithScale(field + "3", year, font);
            } else if (stDate.startsWith("__")) {
                previewManager.setFieldWithScale(field + "1", "---", font);
                previewManager.setFieldWithScale(field + "2", month, font);
                previewManager.setFieldWithScale(field + "3", year, font);
            } else {
                previewManager.setFieldWithScale(field + "1", day, font);
                previewManager.setFieldWithScale(field + "2", month, font);
                previewManager.setFieldWithScale(field + "3", year, font);
            }
        }
    }

    /**
     * A choice drawn as two line pieces is shown through both: if "A3_1" exists, "A3_1" and "A3_2"
     * are shown instead of "A3".
     */
    void markChoice(String field, Integer value) {
        if (value == null) {
            return;
        } else if (previewManager.hasLine(field + Integer.toString(value + 1) + "_1")) {
            previewManager.showLine(field + Integer.toString(value + 1) + "_1", true);
            previewManager.showLine(field + Integer.toString(value + 1) + "_2", true);
            return;
        }
        previewManager.showLine(field + Integer.toString(value + 1), true);
    }

    /**
     * TYPE_LYNE defaults to TRUE. When it parses as true, lines are shown as in markChoice;
     * otherwise an "X" goes into the text field named "X" + field + index, so field "A" with value
     * 2 fills "XA3".
     */
    void markLine(String field, Integer value) {
        if (value == null) {
            return;
        }
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"))) {
            if (previewManager.hasLine(field + Integer.toString(value + 1) + "_1")) {
                previewManager.showLine(field + Integer.toString(value + 1) + "_1", true);
                previewManager.showLine(field + Integer.toString(value + 1) + "_2", true);
                return;
            }
            previewManager.showLine(field + Integer.toString(value + 1), true);
            return;
        } else {
            previewManager.setField("X" + field + Integer.toString(value + 1), "X");
        }
    }

    /**
     * The value is already one-based and used unchanged, so 0 counts as no choice, and value 3
     * marks "A3".
     */
    void markValue(String field, Integer value) {
        if (value == null || value.equals(0)) {
            return;
        }
        if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"))) {
            if (previewManager.hasLine(field + Integer.toString(value) + "_1")) {
                previewManager.showLine(field + Integer.toString(value) + "_1", true);
                previewManager.showLine(field + Integer.toString(value) + "_2", true);
                return;
            }
            previewManager.showLine(field + Integer.toString(value), true);
            return;
        } else {
            previewManager.setField("X" + field + Integer.toString(value), "X");
        }
    }

    /**
     * Подстановка с маленьким шрифтом
     */
    public final void setSizedField(String fieldName, String value, int size) {
        // Writes through setFieldWithFont with an 8-point font from makeFont, not with the shared
        // font.
        if (value != null) {
            previewManager.setFieldWithFont(fieldName, value, makeFont(8));
        }
    }

    /**
     * Проверка на null - только null
     */
    public final void setField(String fieldName, String value) {
        // Empty or blank strings are still written, unlike in setTrimmedField.
        if (value != null) {
            previewManager.setFieldWithScale(fieldName, value, font);
        }
    }

    /**
     * Проверка на null - только null
     */
    public final void setNumber(String fieldName, Integer value) {
        if (value != null) {
            previewManager.setFieldWithScale(fieldName, Integer.toString(value), font);
        }
    }

}
