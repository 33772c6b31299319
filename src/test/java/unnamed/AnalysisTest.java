/*
 * Runs integration tests against the shared test database from TestDb. The first runs the
 * circulatory-system analysis report through a recording preview and checks its cell texts. The
 * second checks the CertificateReports counting queries. The third drives YearCountDialog's
 * validation and saving through its named text fields. Each test keeps to its own year (2041,
 * 2042, 2043), so certificate and population rows saved by one test do not fall into another
 * test's period.
 */
package unnamed;

import static unnamed.TestDb.save;
import static unnamed.TestDb.date;
import static org.junit.Assert.*;

import unnamed.TestDb.Recorder;

import jalridor.entity.Sertificat;
import jalridor.entity.YearCount;
import jalridor.utilities.HibernateUtil;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;

public class AnalysisTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // The database must exist before the next two calls, which read from it. The WORK_MKB2
        // setting, defaulting to "FALSE", picks "Disease2" or "Disease" as the diagnosis table.
        TestDb.init();
        AgeLimits.loadAgeLimits();
        DiagnosisDao.setTableName(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE")) ? "Disease2" : "Disease");
    }

    /** J18: the circulatory-system form counts the period's certificates by sex, place, age and group, per 100,000 of the year's population. */
    @Test
    public void analysisFormCountsCertificatesOfThePeriod() throws Exception {
        // Only the three I-codes dated 2041 are circulatory deaths in the period. C50.9 has the
        // wrong code, the 2040 death is outside the period, and the deleted I21.0 below must not
        // count either.
        save(sert(0, 62, "I21.9", 2, 2041), sert(1, 50, "I63.9", 3, 2041), sert(0, 80, "I25.1", 3, 2041),
                sert(1, 50, "C50.9", 3, 2041), sert(0, 62, "I21.9", 2, 2040));
        Sertificat deleted = sert(0, 40, "I21.0", 2, 2041);
        deleted.setDeleted(true);
        save(deleted);
        YearCount population = new YearCount();
        population.setYear(2041);
        population.setTotalCount(50000);
        population.setCountAbleBodied(30000);
        Session session = HibernateUtil.openSession();
        session.beginTransaction();
        session.save(population);
        session.getTransaction().commit();
        session.close();

        // The interval's dates, year and population are set directly on the fields. The population
        // is read back from the YearCount row just saved, so it is 50,000.
        IntervalInfo interval = new IntervalInfo(null, null, "годовой за 2041 г.", "");
        interval.dateBegin = date(2041, 1, 1);
        interval.dateEnd = date(2041, 12, 31);
        interval.yearInterval = 2041;
        interval.population = DeathCertificateUtils.getTotalCountForYear(interval.yearInterval);
        final AnalysisReport report = new AnalysisReport(null, interval, "/jalridor/res/blood.xml");
        // The recorder must replace the report's dialog before startProcessing, so the output
        // lands in preview instead of a real preview window.
        Recorder preview = record(report, "/jalridor/res/analysisAlb.udx");
        // invokeAndWait runs processing on the event thread and waits for it, so the assertions
        // below see the finished texts.
        SwingUtilities.invokeAndWait(() -> report.startProcessing());

        assertTrue(preview.started);
        assertEquals("Анализ умерших от болезней системы кровообращения", preview.texts.get("TITLE"));
        // The rate "6.0" is 3 deaths / 50,000 × 100,000.
        assertEquals(Arrays.asList("3", "6.0", "2", "1", "1", "2", "1", "2"), Arrays.asList(preview.texts.get("1_1"),
                preview.texts.get("1_2"), preview.texts.get("1_3"), preview.texts.get("1_4"), preview.texts.get("1_5"),
                preview.texts.get("1_6"), preview.texts.get("1_7"), preview.texts.get("1_8")));
        int ischaemic = preview.lists.get("2_1").indexOf("I20-I25");
        assertEquals("2", preview.lists.get("2_3").get(ischaemic));
        // There are 2 ischaemic deaths (I21.9 and I25.1), giving 2 / 50,000 × 100,000 = 4.0.
        assertEquals("4.0", preview.lists.get("2_4").get(ischaemic));
        int sixties = preview.lists.get("3_1").indexOf("60-69");
        // Only the 62-year-old man's 2041 certificate falls in 60-69; the one in 2040 is outside
        // the period.
        assertEquals("1", preview.lists.get("3_3").get(sixties));
        assertEquals("", preview.lists.get("3_4").get(sixties));
        assertEquals(3, preview.lists.get("4_2").size());
    }

    /** Codes count by their category: ranges, lists and single codes; excluded, erroneous and deleted certificates never count. */
    @Test
    public void countsFollowCodesSexPlaceAndAbleBodiedAge() {
        Sertificat male60 = sert(0, 60, "C50.1", 2, 2042), female60 = sert(1, 60, "C97", 3, 2042);
        Sertificat female55 = sert(1, 55, "C34.9", 3, 2042), male15 = sert(0, 15, "C00.0", 2, 2042);
        Sertificat male40 = sert(0, 40, "D00.1", 2, 2042), error = sert(0, 40, "C10.1", 2, 2042);
        Sertificat deleted = sert(0, 40, "C10.2", 2, 2042), out = sert(0, 40, "C10.3", 2, 2042);
        // The error status (3201 instead of sert's 3203), the deleted flag and the out-of-report
        // flag each exclude one certificate from every count below.
        error.setStatus(3201);
        deleted.setDeleted(true);
        out.setOutReport(true);
        save(male60, female60, female55, male15, male40, error, deleted, out);
        Date begin = date(2042, 1, 1), end = date(2042, 12, 31);

        int[] byCriterion = new int[7];
        int[] criteria = {0, 110, 111, 113, 114, 116, 118};
        for (int i = 0; i < criteria.length; i++)
            byCriterion[i] = CertificateReports.countByCodeAndCriteria(begin, end, "C00-C97", criteria[i], null);
        // Four certificates fall in C00-C97 with criterion 0: C50.1, C97, C34.9 and C00.0. D00.1
        // is outside the range, and the three flagged certificates are excluded.
        assertArrayEquals(new int[]{4, 2, 2, 2, 2, 2, 2}, byCriterion);
        // Listed categories match their subcodes, so C34.9 and C50.1 give 2.
        assertEquals(2, (int) CertificateReports.countByCodeAndCriteria(begin, end, "C34, C50", 0, null));
        assertEquals(1, (int) CertificateReports.countByCodeAndCriteria(begin, end, "C97", 0, null));
        // A range includes subcodes of its end category, so C00.0 and C34.9 give 2.
        assertEquals(2, (int) CertificateReports.countByCodes(begin, end, Arrays.asList("C00-C34"), null));
        assertEquals(1, (int) CertificateReports.countByCodes(begin, end, Arrays.asList("C50.1"), null));
        assertEquals(1, (int) CertificateReports.countByCodesAndSex(begin, end, Arrays.asList("C00-C97"), null, 111));
        assertEquals(1, (int) CertificateReports.countByAgeRangeSexAndAgeGroup(begin, end, 55, 60, 1, null));
        // countAll ignores codes but not the flags, so the result is the four C-codes plus D00.1.
        assertEquals(5, (int) CertificateReports.countAll(begin, end, null));

        List<Integer> ableBodied = new ArrayList<Integer>();
        for (Sertificat sert : CertificateReports.findCertificatesInAgeGroups(begin, end, null))
            ableBodied.add(sert.getId());
        // The comparison covers order too. The 60-year-old woman and the 15-year-old are expected
        // to be absent, while the 60-year-old man, the 55-year-old woman and the 40-year-old man
        // are present.
        assertEquals(Arrays.asList(female55.getId(), male60.getId(), male40.getId()), ableBodied);
    }

    /** A year's population is checked (2012–2100, unique, both counts) and the same year can be edited twice in one run. */
    @Test
    public void populationYearIsCheckedAndEditedTwice() throws Exception {
        YearCountDialog dialog = new YearCountDialog(null);
        // 2011 and 2101 are rejected as just outside the accepted years. A blank able-bodied count
        // is rejected, and complete values give no message.
        assertEquals("неверный год", verify(dialog, "2011", "1", "1"));
        assertEquals("неверный год", verify(dialog, "2101", "1", "1"));
        assertEquals("не внесено количество трудоспособного населения", verify(dialog, "2043", "1", ""));
        assertNull(verify(dialog, "2043", "1", "1"));

        // A null row creates a new year. After that, the same year entered in a fresh dialog must
        // be reported as a duplicate.
        YearCount year = edit(null, "2043", "1000", "600");
        assertEquals("такой год уже есть", verify(dialog, "2043", "1", "1"));
        // The same YearCount object is edited twice; the final counts read back from the database
        // prove that both saves reached it.
        edit(year, "2043", "2000", "1200");
        edit(year, "2043", "3000", "1800");
        assertEquals(Integer.valueOf(3000), DeathCertificateUtils.getTotalCountForYear(2043));
        assertEquals(Integer.valueOf(1800), DeathCertificateUtils.getAbleBodiedCountForYear(2043));
    }

    /**
     * Fills the dialog's fields and runs the dialog's own inner verifier over its components. It
     * returns the first error text, or null when the fields pass.
     */
    private static String verify(YearCountDialog dialog, String... values) {
        fill(dialog, values);
        YearCountDialog.YearCountVerifier verifier = dialog.new YearCountVerifier(new ComponentsManager(dialog));
        return verifier.isWrongBasicFields() ? verifier.getWrongString() : null;
    }

    /** Opens the dialog as YearCountPanel does, types the values and presses OK. */
    private static YearCount edit(YearCount row, String... values) throws Exception {
        final YearCountDialog dialog = new YearCountDialog(null);
        // The Timer also fires on the event thread, so it can type and click while
        // dialog.open(row) occupies that thread inside invokeAndWait. It acts only once the dialog
        // is showing.
        Timer typing = new Timer(100, e -> {
            if (dialog.isShowing()) {
                fill(dialog, values);
                try {
                    ((JButton) find(dialog, JButton.class, null)).doClick();
                } finally {
                    dialog.dispose();
                }
            }
        });
        typing.start();
        SwingUtilities.invokeAndWait(() -> dialog.open(row));
        // Stopped only after open returns, so the timer cannot fire again against a disposed
        // dialog.
        typing.stop();
        assertTrue(dialog.saved);
        return dialog.yearCount;
    }

    private static void fill(Container dialog, String... values) {
        // Values are positional: year, total count, able-bodied count. Fewer than three values
        // throws ArrayIndexOutOfBoundsException.
        String[] names = {"YEAR_DATE", "TOTAL_COUNT", "COUNT_ABLE_BODIED"};
        for (int i = 0; i < names.length; i++)
            ((JTextField) find(dialog, JTextField.class, names[i])).setText(values[i]);
    }

    /**
     * Searches depth-first and returns the first component of the type whose name matches, with a
     * null name matching any. It returns null when nothing matches, and the callers' casts then
     * fail on use.
     */
    private static Component find(Container container, Class<?> type, String name) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (name == null || name.equals(c.getName())))
                return c;
            Component found = c instanceof Container ? find((Container) c, type, name) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Puts a recording preview in place of the report's own, as the preview engine would show it. */
    private static Recorder record(Object report, String template) throws Exception {
        Recorder recorder = new Recorder(template);
        // getDeclaredField looks only in the report's own class, so a dialog field declared in a
        // superclass gives NoSuchFieldException.
        Field field = report.getClass().getDeclaredField("dialog");
        field.setAccessible(true);
        field.set(report, recorder);
        return recorder;
    }

    /**
     * The death is on 1 June and the creation on 2 June of the given year, so both stay inside
     * that year's 1 January–31 December period.
     */
    private static Sertificat sert(int sex, int age, String code, int place, int year) {
        Sertificat sert = new Sertificat();
        sert.setSurname("Анализов");
        sert.setName("Пётр");
        sert.setSex(sex);
        sert.setAge(age);
        sert.setDiagnosisFinal(code);
        sert.setDiagnosis1(code);
        sert.setDeathPlace(place);
        sert.setDateDeath(date(year, 6, 1));
        sert.setDateCreate(date(year, 6, 2));
        sert.setStatus(3203);
        sert.setClientId(0);
        return sert;
    }
}
