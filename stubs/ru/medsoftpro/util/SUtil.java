// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.awt.Component;
import java.awt.Window;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small static helpers: message boxes, window centring, dates in dd.MM.yyyy, digit checks. */
public class SUtil {

    /** dd.MM.yyyy or dd/MM/yyyy; day and month may be unpadded. */
    private static final Pattern DATE = Pattern.compile("(\\d{1,2})[./](\\d{1,2})[./](\\d{4})");

    public static void Msgbox(Component parent, String text) {
        SOptionPane.msgbox(parent, text);
    }

    public static int Msgbox(Component parent, String text, String title, int type, String[] buttons) {
        return SOptionPane.msgbox(parent, text, title, type, buttons);
    }

    /** Centres a (packed) window on the screen. */
    public static void setCenter(Window w) {
        w.setLocationRelativeTo(null);
    }

    /** The date at 00:00, or null when the text is not a real calendar date. */
    public static Date getStringDate(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = DATE.matcher(s.trim());
        if (!m.matches()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setLenient(false);
        c.set(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(1)));
        try {
            return c.getTime();
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    public static boolean isDate(String s) {
        return getStringDate(s) != null;
    }

    /** True when the text is not empty and holds only the digits 0-9. */
    public static boolean isNum(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean isDigit(String s) {
        return isNum(s);
    }

    /** Digits only and small enough for Integer.parseInt. */
    public static boolean isPositiveInteger(String s) {
        if (!isNum(s)) {
            return false;
        }
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** Whole calendar days from one date to the other. */
    public static int getDaysBetweenDate(Date from, Date to) {
        return (int) ChronoUnit.DAYS.between(toLocalDate(from), toLocalDate(to));
    }

    private static LocalDate toLocalDate(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static String getSystemInfo() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")";
    }

    public static String getJavaInfo() {
        return System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")";
    }
}
