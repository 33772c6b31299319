/*
 * Keeps the logged-in Doctor and the login mode in one lazily created instance that callers reach
 * through getInstance. The first call reads both saved values and looks up the doctor. setClient
 * and setLoginStatus change only memory until saveCurrent writes both back to the user options.
 */
package jalridor.utilities;

import jalridor.entity.Doctor;

import java.util.Properties;

import org.hibernate.Session;
import org.hibernate.Transaction;

import unnamed.AppSettings;
import unnamed.DeathCertificateDao;
import unnamed.DeathCertificateUtils;

/**
 * The logged-in user (a Doctor row) and the login mode. Both are kept between runs in the user
 * options as CLIENT_CODE (the doctor's CLIENT_ID) and LOGIN_STATUS. Without a saved user the
 * administrator row (surname "admin") is the client.
 */
public class CurrentClient {

    // ввод пароля при входе
    public static final Integer LOGIN_PASS = 0;
    // выбор сохраненного пользователя при входе
    public static final Integer LOGIN_AUTO = 1;
    // вход без пароля
    public static final Integer LOGIN_WITHOUT_PASS = 2;

    /**
     * Created once by getInstance, and the options are read only at that moment, so later edits to
     * the options file are not seen.
     */
    private static CurrentClient instance;

    private Doctor client;
    private Integer loginStatus;

    /**
     * An empty CLIENT_CODE, or one with no matching doctor, falls back to the admin row, and an
     * empty LOGIN_STATUS means LOGIN_PASS. Non-numeric text in either key makes Integer.valueOf
     * throw NumberFormatException out of getInstance.
     */
    private CurrentClient() {
        Properties prop = new AppSettings().getUserProperties();
        String clientCode = prop.getProperty("CLIENT_CODE", "").trim();
        String status = prop.getProperty("LOGIN_STATUS", "").trim();
        if (!clientCode.isEmpty()) {
            client = DeathCertificateDao.findDoctorByClientId(Integer.valueOf(clientCode));
        }
        if (client == null) {
            client = findAdmin();
        }
        if (status.isEmpty()) {
            loginStatus = LOGIN_PASS;
        } else {
            loginStatus = Integer.valueOf(status);
        }
    }

    public static synchronized CurrentClient getInstance() {
        if (instance == null) {
            instance = new CurrentClient();
        }
        return instance;
    }

    /**
     * Runs its own transaction on the thread's current session. uniqueResult gives null when no
     * doctor has the surname "admin", and throws when more than one does.
     */
    private static Doctor findAdmin() {
        Session session = HibernateUtil.currentSession();
        Transaction tx = session.beginTransaction();
        Doctor admin = (Doctor) session.createQuery("select doctor from Doctor as doctor where doctor.doctorSurname = ?")
                .setString(0, "admin").uniqueResult();
        tx.commit();
        return admin;
    }

    public Doctor getClient() {
        return client;
    }

    public void setClient(Doctor client) {
        this.client = client;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(Integer loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Writes the client's CLIENT_ID and the login mode to the user options.
     */
    public static void saveCurrent() {
        CurrentClient current = getInstance();
        AppSettings settings = new AppSettings();
        Properties prop = settings.getUserProperties();
        // A missing client, or one without a CLIENT_ID, is stored as an empty CLIENT_CODE, which
        // the next start reads as no saved user.
        Integer clientId = current.client == null ? null : current.client.getClientId();
        prop.setProperty("CLIENT_CODE", clientId == null ? "" : clientId.toString());
        prop.setProperty("LOGIN_STATUS", current.loginStatus.toString());
        settings.updateUserProperties();
    }

    public boolean isAdmin() {
        return client.getDocLevel().equals(DeathCertificateUtils.ROLE_ADMIN_CODE);
    }

    /**
     * Stores the password exactly as passed, with no processing here, and then saves the doctor
     * through DeathCertificateDao.
     */
    public void changePass(Doctor doctor, String pass) {
        doctor.setPassword(pass);
        DeathCertificateDao.saveDoctor(doctor);
    }
}
