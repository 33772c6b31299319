/*
 * Exercises the data layer against the test database that TestDb.init prepares once for the class.
 * It covers the upgrade run, cascading saves of a certificate with its addresses and child, the
 * journal search driven by the ReportFilter singleton, and the login dialog's password check. Each
 * test inserts its own certificates through DeathCertificateDao and reads them back in a new
 * Hibernate session, so the assertions see stored rows rather than the objects in memory. The
 * filter and options.dat are shared state, and the tests put them back in finally blocks.
 */
package unnamed;

import static unnamed.TestDb.date;
import static org.junit.Assert.*;

import jalridor.entity.Adress;
import jalridor.entity.Child;
import jalridor.entity.Doctor;
import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;
import jalridor.utilities.HibernateUtil;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPasswordField;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.table.TableRow;

public class DataLayerTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
    }

    /** J23: the update step from an older version imports the ICD lists, runs the MKB3 script, remaps job codes. */
    @Test
    public void updateBringsDatabaseToCurrentVersion() throws Exception {
        // Job code 4 is the value the upgrade must remap; the last assertion expects 1 for the
        // same id.
        Sertificat old = sertificat("Миграционный", "Иванов", "5501", date(2000, 1, 1), date(2000, 1, 1));
        old.setSertificat352(true);
        old.setStatus(3203);
        old.setJob(4);
        DeathCertificateDao.insertSertificatCascade(old);
        // The stored client name is set back to an older value so the run starts from it, and
        // afterwards it must read as the newer one.
        SettingsStore.saveClientName("1.1.47");
        File options = new File("options.dat");
        // runUpgrades may rewrite options.dat, so its bytes are kept here and written back in
        // finally, even when the run throws, so later tests read the file as it was.
        byte[] saved = Files.readAllBytes(options.toPath());
        try {
            new DatabaseUpdater().runUpgrades();
        } finally {
            Files.write(options.toPath(), saved);
        }
        assertEquals("1.1.65", SettingsStore.getClientName());
        assertTrue(DiagnosisDao.hasDisease2Code("A00"));
        Session session = HibernateUtil.openSession();
        // Any row in the MKB3 diagnosis table counts as the script having run.
        assertTrue(((Number) session.createSQLQuery("select count(*) from APPUSER.MKB3_DIAGNOSIS").uniqueResult()).intValue() > 0);
        assertEquals(Integer.valueOf(1), ((Sertificat) session.get(Sertificat.class, old.getId())).getJob());
        session.close();
    }

    @Test
    public void cascadeSavesAddressesAndChild() {
        Sertificat sert = sertificat("Каскадов", "Иванов", "6601", date(2001, 1, 1), date(2001, 1, 1));
        sert.setAdress(adress("Тверь"));
        sert.setAdressBirth(adress("Псков"));
        sert.setAdressDeath(adress("Казань"));
        Child child = new Child();
        child.setMotherSurname("Каскадова");
        sert.setChild(child);
        // One insert must write the certificate with all three addresses and the child; readBack
        // reads in a new session, so the values come from the database.
        DeathCertificateDao.insertSertificatCascade(sert);
        Sertificat read = readBack(sert.getId());
        assertEquals("Тверь", read.getAdress().getTown());
        assertEquals("Псков", read.getAdressBirth().getTown());
        assertEquals("Казань", read.getAdressDeath().getTown());
        assertEquals("Каскадова", read.getChild().getMotherSurname());

        // The birth address is changed in place while the death address is replaced by a new
        // object, so the cascade save must both update an existing row and insert a new one.
        sert.getAdressBirth().setTown("Омск");
        sert.setAdressDeath(adress("Томск"));
        DeathCertificateDao.saveSertificatCascade(sert);
        read = readBack(sert.getId());
        assertEquals("Омск", read.getAdressBirth().getTown());
        assertEquals("Томск", read.getAdressDeath().getTown());
    }

    @Test
    public void searchByFilter() {
        Sertificat a = sertificat("Фильтрова", "Врачев", "7701", date(1990, 3, 10), date(1990, 2, 1));
        Sertificat b = sertificat("Фильтрова", "Иванов", "8801", date(1990, 5, 10), date(1990, 4, 1));
        DeathCertificateDao.insertSertificatCascade(a);
        DeathCertificateDao.insertSertificatCascade(b);
        // Every filter field is set before the first search. The data: a has number 7701, doctor
        // Врачев, issued 10 March, died 1 February; b has 8801, Иванов, issued 10 May, died 1
        // April.
        ReportFilter filter = ReportFilter.getInstance();
        try {
            filter.number = filter.doctor = "";
            filter.beginGive = filter.endGive = filter.beginDeath = filter.endDeath = null;
            // Upper-case ФИЛЬТР finds both mixed-case surnames, and later lower-case врач finds
            // Врачев, so both fields match regardless of case.
            filter.patient = "ФИЛЬТР";
            assertFound(true, true, a, b);
            filter.number = "77";
            assertFound(true, false, a, b);
            filter.number = "";
            filter.doctor = "врач";
            assertFound(true, false, a, b);
            filter.doctor = "";
            // For the issue range, all of March holds only a, and from 1 April on holds only b. An
            // end of 10 March still finds a, which was issued that day, so the end bound is
            // inclusive.
            filter.beginGive = date(1990, 3, 1);
            filter.endGive = date(1990, 3, 31);
            assertFound(true, false, a, b);
            filter.beginGive = date(1990, 4, 1);
            filter.endGive = null;
            assertFound(false, true, a, b);
            filter.beginGive = null;
            filter.endGive = date(1990, 3, 10);
            assertFound(true, false, a, b);
            filter.endGive = null;
            // An end of 1 March finds only a, which died on 1 February, with or without a start. A
            // start of 1 March finds only b, which died on 1 April.
            filter.beginDeath = date(1990, 1, 1);
            filter.endDeath = date(1990, 3, 1);
            assertFound(true, false, a, b);
            filter.beginDeath = null;
            assertFound(true, false, a, b);
            filter.beginDeath = date(1990, 3, 1);
            filter.endDeath = null;
            assertFound(false, true, a, b);
        } finally {
            filter.patient = "";
            filter.beginDeath = null;
        }
    }

    @Test
    public void loginChecksPassword() {
        Doctor doctor = new Doctor();
        doctor.setDoctorSurname("Паролев");
        doctor.setClientId(771);
        doctor.setDocLevel(DeathCertificateUtils.ROLE_DOCTOR_CODE);
        DeathCertificateDao.saveDoctor(doctor);
        CurrentClient.getInstance().changePass(doctor, "secret");
        // A wrong password must be refused and the one set by changePass accepted; once the
        // password is cleared and saved, any input passes.
        assertFalse(login(doctor, "wrong"));
        assertTrue(login(doctor, "secret"));
        doctor.setPassword(null);
        DeathCertificateDao.saveDoctor(doctor);
        assertTrue(login(doctor, "any"));
    }

    /**
     * Types pass into the dialog's password field and presses the button with the escaped label.
     * It reports success only when the dialog is confirmed with this doctor selected.
     */
    private static boolean login(Doctor doctor, String pass) {
        LoginDialog dialog = new LoginDialog(null, true, doctor);
        find(dialog.getContentPane(), JPasswordField.class, null).setText(pass);
        find(dialog.getContentPane(), JButton.class, "\u041e\u041a").doClick();
        dialog.dispose();
        return dialog.confirmed && dialog.selectedDoctor.getId().equals(doctor.getId());
    }

    /**
     * Depth-first search for the first component of the type, or null. A non-null text is compared
     * with the button's text, so it is only passed together with JButton.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText())))
                return type.cast(c);
            if (c instanceof Container && find((Container) c, type, text) != null)
                return find((Container) c, type, text);
        }
        return null;
    }

    /**
     * Searches with the current ReportFilter state and checks each certificate's presence by id;
     * rows from other tests are ignored.
     */
    private static void assertFound(boolean foundA, boolean foundB, Sertificat a, Sertificat b) {
        List<Integer> ids = new ArrayList<Integer>();
        for (TableRow row : DeathCertificateDao.searchSertificatesByFilter(null))
            ids.add(row.getId());
        assertEquals(foundA, ids.contains(a.getId()));
        assertEquals(foundB, ids.contains(b.getId()));
    }

    /**
     * The session is closed before returning, so the caller gets a detached entity.
     */
    private static Sertificat readBack(Integer id) {
        Session session = HibernateUtil.openSession();
        Sertificat read = (Sertificat) session.get(Sertificat.class, id);
        session.close();
        return read;
    }

    /**
     * Builds an unsaved certificate with status 3202; it gets an id only on a DAO insert.
     */
    private static Sertificat sertificat(String surname, String doctor, String number, Date created, Date death) {
        Sertificat sert = new Sertificat();
        sert.setSurname(surname);
        sert.setDoctorSurname(doctor);
        sert.setDocNomString(number);
        sert.setDateCreate(created);
        sert.setDateDeath(death);
        sert.setStatus(3202);
        return sert;
    }

    private static Adress adress(String town) {
        Adress adress = new Adress();
        adress.setTown(town);
        return adress;
    }
}
