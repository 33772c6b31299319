// Stand-in for the maker's library (report.main), written from this program's calls only.
// Licence and registration: this stand-in always answers "unregistered" and offers no way to
// register.
package report.main;

import java.awt.Dialog;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import report.utilities.RepListener;

/** The program's licence/registration state. */
public class StartReport {

    private static String programmName;
    private static String userDirectory;
    private static String refRegistration;
    private static String key;
    private static String data;
    private static String keyStorePath;
    private static boolean sharedKeyForAllVersion;

    public static void setProgrammName(String name) {
        programmName = name;
    }

    public static void setUserDirectory(String dir) {
        userDirectory = dir;
    }

    public static void setRefRegistration(String url) {
        refRegistration = url;
    }

    public static void setKey(String value) {
        key = value;
    }

    public static void setData(String value) {
        data = value;
    }

    public static void setKeyStorePath(String path) {
        keyStorePath = path;
    }

    public static void setSharedKeyForAllVersion(boolean shared) {
        sharedKeyForAllVersion = shared;
    }

    /** Hands control to the program's listener. */
    public void start(JFrame parent, RepListener listener) {
        listener.action(null);
    }

    public static boolean isReportAccording() {
        return false;
    }

    public static boolean isRightReg() {
        return false;
    }

    public static String getRawReport() {
        return "";
    }

    /** Texts for the About dialog. */
    public static String getString(String name) {
        if ("ZV".equals(name)) {
            return "Зарегистрированная версия";
        }
        if ("NZV".equals(name)) {
            return "Незарегистрированная версия";
        }
        if ("RP".equals(name)) {
            return "—";
        }
        if ("R".equals(name)) {
            return "Регистрация";
        }
        return "";
    }

    public static void startRegDialog(Dialog owner) {
        JOptionPane.showMessageDialog(owner, "Регистрация в этой версии недоступна.",
                "Регистрация", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void startDialog(Dialog owner) {
        String name = programmName == null ? "" : programmName + ": ";
        JOptionPane.showMessageDialog(owner, name + "незарегистрированная версия.",
                "Сведения о лицензии", JOptionPane.INFORMATION_MESSAGE);
    }
}
