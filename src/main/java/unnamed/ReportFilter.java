/*
 * Keeps one report filter, holding patient, number and doctor text plus date ranges for issue and
 * death, which is created on first request from the "filter" preferences node.
 */
package unnamed;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.prefs.Preferences;

import ru.medsoftpro.util.SUtil;

final public class ReportFilter implements Serializable {
    static ReportFilter instance;
    /**
     * Preferences are read only on the first call; every later call returns the same object, with
     * any changes made to its fields since.
     */
    static public ReportFilter getInstance() {
        if (instance == null) {
            instance = new ReportFilter();
            Preferences pref = DeathCertificateUtils.preferences.node("filter");
            instance.patient = pref.get("PATIENT", "");
            instance.number = pref.get("NUMBER", "");
            instance.doctor = pref.get("DOCTOR", "");
            // A missing or empty date entry becomes null, which formatDate turns back into an
            // empty string.
            instance.beginGive = parseDate(pref.get("BEGIN_GIVE", null));
            instance.endGive = parseDate(pref.get("END_GIVE", null));
            instance.beginDeath = parseDate(pref.get("BEGIN_DEATH", null));
            instance.endDeath = parseDate(pref.get("END_DEATH", null));
        }
        return instance;
    }
    public String patient;
    public String number;
    public String doctor;
    public Date beginGive;
    public Date endGive;
    public Date beginDeath;
    public Date endDeath;
    static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        // Uses the medium date style of the default locale.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return df.format(date);
    }
    private static Date parseDate(String stDate) {
        if (stDate == null || stDate.equals("")) {
            return null;
        }
        return SUtil.getStringDate(stDate);
    }
    /**
     * Private, so instances come only from getInstance.
     */
    private ReportFilter() {
    }
}
