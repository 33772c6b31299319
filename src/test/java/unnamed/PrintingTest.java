/*
 * Checks certificate, epicrisis and blank printing against the .udx templates. The fillers write
 * into a TestDb.Recorder in place of the real print dialog, which keeps field texts and drawn
 * lines by name. certificate builds a fully filled certificate in two variants, fill352 runs the
 * 352 form, and assertInTemplate compares what was written with the FIELD and LINE names a
 * template declares. Print settings are changed through DeathCertificateDao.setAnyDataValue, so
 * each test that changes one sets it back in finally, and tests that open modal windows run a
 * Swing Timer to answer or close them.
 */
package unnamed;

import static org.junit.Assert.*;

import unnamed.TestDb.Recorder;

import jalridor.entity.Adress;
import jalridor.entity.Child;
import jalridor.entity.Sertificat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;

public class PrintingTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
    }

    /** J11: the preview of a 352 certificate and of an old-form one shows the certificate's values in their fields. */
    @Test
    public void certificatePreviewShowsTheCertificate() throws Exception {
        Sertificat sert = certificate(0);
        Recorder preview = fill352(sert);
        // Surname, name and patronymic are joined with spaces, and the diagnosis code I21.9 is
        // split into 'I21' and '9' across two fields.
        assertEquals("Петров Иван Сергеевич", preview.texts.get("SE_PERSON"));
        assertEquals("000123", preview.texts.get("CH_NUM"));
        assertEquals("14", preview.texts.get("CH_PERSON_DD_4"));
        assertEquals("I21", preview.texts.get("SE_KD_1"));
        assertEquals("9", preview.texts.get("SE_KD_1_1"));
        assertEquals("123-456-789 01", preview.texts.get("SNILS"));

        sert.setSertificat352(false);
        // The old form goes through BlankDeathPrint, whose populate writes into whichever dialog
        // is set, here a Recorder over blankDeath_3.
        BlankDeathPrint print = new BlankDeathPrint(null, sert);
        preview = new Recorder("/jalridor/res/blankDeath_3.udx");
        print.dialog = preview;
        print.populate();
        assertEquals("Петров Иван Сергеевич", preview.texts.get("CH_PERSON"));
        // The time of death prints as hours and minutes taken from setTimeDeath.
        assertEquals("14:30", preview.texts.get("SE_PERSON_DD_4"));
        assertEquals("Острый инфаркт миокарда неуточненный", preview.texts.get("CH_DIAGNOSIS_1"));
        assertTrue(preview.lines.contains("LINE_ADMINISTRATOR"));
    }

    /** J12: the treatment typed into the epicrisis dialog is there when the dialog is reopened, and is printed with the doctor. */
    @Test
    public void epicrisisPrintsTheEnteredTreatment() throws Exception {
        Sertificat sert = certificate(0);
        // Inserted first, so the panel values are saved against a stored certificate.
        DeathCertificateDao.insertSertificatCascade(sert);
        EpicrisisDialog dialog = new EpicrisisDialog(new JFrame());
        dialog.certificate = sert;
        ((JTextComponent) find(dialog, "TREATMENT")).setText("Тромболитическая терапия");
        // The dialog's component values are saved under the key 'epikriz_dialog' and then restored
        // into a fresh dialog, as happens when it is reopened.
        new PanelValueSerializer().saveBlankPanel(sert, "epikriz_dialog", dialog);

        EpicrisisDialog reopened = new EpicrisisDialog(new JFrame());
        new PanelValueSerializer().restoreBlankPanel(sert, "epikriz_dialog", reopened);
        // The form reads the treatment from the reopened dialog through a ComponentsManager, so
        // the text must have survived the save and restore.
        EpikrizForm form = new EpikrizForm(null, new ComponentsManager(reopened), sert);
        Recorder preview = new Recorder("/jalridor/res/form_epikriz.udx");
        form.dialog = preview;
        form.fillForm();
        // NOTE ends the treatment with a period and cites the certificate's series and number;
        // DOCTOR uses the surname and the initials of name and patronymic.
        assertTrue(preview.texts.get("NOTE").contains("Тромболитическая терапия."));
        assertTrue(preview.texts.get("NOTE").contains("серия 45 №000123"));
        assertEquals("Врач: Смирнов А.П.", preview.texts.get("DOCTOR"));
    }

    /** J13: Сервис → Печать бланков… shows one blank after another, numbered from the range's first number on. */
    @Test
    public void blanksAreNumberedFromTheRange() throws Exception {
        // Series 45, first number 000129 and a count of 2, so the titles expect 000129 and 000130,
        // keeping six digits.
        DeathCertificateDao.setAnyDataValue("SERIES", "45");
        DeathCertificateDao.setAnyDataValue("NOM_BEGIN", "000129");
        DeathCertificateDao.setAnyDataValue("COUNT_NUMBERS", "2");
        final List<String> shown = new ArrayList<String>();
        // Every 100 ms a message box gets its first option, and a shown dialog titled 'Бланк…' is
        // recorded and disposed, which lets printing go on to the next blank.
        Timer answering = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? (JOptionPane) TestDb.find(w, c -> c instanceof JOptionPane) : null;
                if (pane != null) {
                    pane.setValue(pane.getOptions()[0]);
                } else if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().startsWith("Бланк")) {
                    shown.add(((Dialog) w).getTitle());
                    w.dispose();
                }
            }
        });
        answering.start();
        try {
            // edt blocks while the blanks are shown, so the timer must already be running before
            // the click.
            TestDb.edt(((JButton) find(new ExportDialog(null, true), "Печать..."))::doClick);
        } finally {
            answering.stop();
        }
        assertEquals(Arrays.asList("Бланк серия 45 № 000129 (1 из 2)", "Бланк серия 45 № 000130 (2 из 2)"), shown);
    }

    /** A choice is underlined by its line, or with TYPE_LYNE=false gets an "X" in the field "X" + line name. */
    @Test
    public void choiceIsMarkedByLineOrByX() throws Exception {
        Recorder lined = fill352(certificate(0));
        // With lines on, the choice is drawn as a line and no X field is written.
        assertTrue(lined.lines.contains("CH_SEX_1"));
        assertFalse(lined.texts.containsKey("XCH_SEX_1"));
        DeathCertificateDao.setAnyDataValue("TYPE_LYNE", "false");
        try {
            Recorder crossed = fill352(certificate(0));
            // TYPE_LYNE=false writes 'X' into the field named 'X' plus the line name, for sex and
            // marital status alike.
            assertEquals("X", crossed.texts.get("XCH_SEX_1"));
            assertEquals("X", crossed.texts.get("XMARITAL_2"));
            assertFalse(crossed.lines.contains("CH_SEX_1"));
        } finally {
            DeathCertificateDao.setAnyDataValue("TYPE_LYNE", "true");
        }
    }

    /** Text-only printing onto a blank prints with the default offsets when none were ever saved. */
    @Test
    public void textOnlyPrintWorksWithoutSavedOffsets() throws Exception {
        // Removes any saved offsets so the printer must fall back to its defaults.
        TestDb.clearPrintOffsets();
        DeathCertificateDao.setAnyDataValue("TYPE_PRINT_BLANK", "TEXT_BLANK");
        final List<String> closed = new ArrayList<String>();
        // Every 300 ms, disposes every showing modal dialog and records its title; at least one
        // entry shows that printing got as far as opening a modal window.
        Timer closer = new Timer(300, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof Dialog && window.isShowing() && ((Dialog) window).isModal()) {
                        closed.add(((Dialog) window).getTitle());
                        window.dispose();
                    }
                }
            }
        });
        closer.start();
        try {
            BlankDeathPrint print = new BlankDeathPrint(null, certificate(0));
            print.populate();
            // The print button sits in the frame returned by getFrameTuning, not in the dialog
            // itself.
            TestDb.edt(((JButton) find(print.dialog.getFrameTuning(), "Печать"))::doClick);
        } finally {
            closer.stop();
            DeathCertificateDao.setAnyDataValue("TYPE_PRINT_BLANK", "ALL_BLANK");
        }
        assertFalse("the print reached the printer", closed.isEmpty());
    }

    /** Every field and line the fillers write exists in the template they write into. */
    @Test
    public void filledNamesExistInTheTemplates() throws Exception {
        for (int variant = 0; variant < 2; variant++) {
            // The two variants flip lines against X marks, the private-doctor option and the
            // producer choice, so the names written on each of those paths are checked.
            DeathCertificateDao.setAnyDataValue("TYPE_LYNE", variant == 0 ? "true" : "false");
            DeathCertificateDao.setAnyDataValue("PRIVATE_DOCTOR", variant == 0 ? "false" : "true");
            DeathCertificateDao.setAnyDataValue("PRINT_PRODUCER", "true");
            DeathCertificateDao.setAnyDataValue("PRODUCER_1", variant == 0 ? "true" : "false");
            try {
                Sertificat sert = certificate(variant);
                assertInTemplate(fill352(sert), "/jalridor/res/blankDeath_352.udx");

                BlankDeathPrint print = new BlankDeathPrint(null, sert);
                print.dialog = new Recorder("/jalridor/res/blankDeath_3.udx");
                print.populate();
                assertInTemplate((Recorder) print.dialog, "/jalridor/res/blankDeath_3.udx");

                Recorder text = new Recorder("/jalridor/res/blankDeathWithoutMarking.udx");
                // The text-only filler writes through a FieldWriter into the Recorder.
                new DeathCertificateFiller(new FieldWriter(text), sert).fillCertificate();
                assertInTemplate(text, "/jalridor/res/blankDeathWithoutMarking.udx");
            } finally {
                DeathCertificateDao.setAnyDataValue("TYPE_LYNE", "true");
                DeathCertificateDao.setAnyDataValue("PRIVATE_DOCTOR", "false");
                DeathCertificateDao.setAnyDataValue("PRINT_PRODUCER", "false");
                DeathCertificateDao.setAnyDataValue("PRODUCER_1", "true");
            }
        }
    }

    private static Recorder fill352(Sertificat sert) throws IOException {
        BlankDeathForm form = new BlankDeathForm(null, sert);
        Recorder preview = new Recorder("/jalridor/res/blankDeath_352.udx");
        form.dialog = preview;
        form.fillForm();
        return preview;
    }

    private static void assertInTemplate(Recorder filled, String template) throws IOException {
        Set<String> names = new HashSet<String>();
        // Reads the template as UTF-8 text: a line whose first token is FIELD or LINE gives a
        // declared name in its second token.
        BufferedReader reader = new BufferedReader(new InputStreamReader(PrintingTest.class.getResourceAsStream(template), "UTF-8"));
        for (String line; (line = reader.readLine()) != null;) {
            String[] t = line.trim().split("\\s+");
            if (t[0].equals("FIELD") || t[0].equals("LINE"))
                names.add(t[1]);
        }
        reader.close();
        // Everything written, as text or as a line, minus the declared names; any leftover is
        // named in the failure message.
        Set<String> missing = new HashSet<String>(filled.texts.keySet());
        missing.addAll(filled.lines);
        missing.removeAll(names);
        assertTrue(template + " lacks " + missing, missing.isEmpty());
    }

    /**
     * A certificate with every part filled; variant 0 picks the first option of each choice, variant 1 the
     * last one both forms have.
     */
    private static Sertificat certificate(int variant) {
        // Only the choices change with the variant; names, dates and codes stay the same in both.
        boolean last = variant == 1;
        Sertificat s = new Sertificat();
        s.setSertificat352(true);
        s.setStatus(3202);
        s.setDocSerString("45");
        s.setDocNomString("000123");
        // Dates use the local time zone; the times of day are set on 1 January 1970, so only their
        // clock part matters.
        s.setDateCreate(date(2026, 12, 15, 0, 0));
        s.setSurname("Петров");
        s.setName("Иван");
        s.setPatronymic("Сергеевич");
        s.setSex(last ? 1 : 0);
        s.setDateBirthString("05.03.1950");
        s.setDateDeathString("10.12.2026");
        s.setDateDeath(date(2026, 12, 10, 0, 0));
        s.setTimeDeath(date(1970, 1, 1, 14, 30));
        s.setDocumentName("паспорт");
        s.setSnils("123-456-789 01");
        s.setInsteadName(last ? 3 : 0);
        s.setInsteadSerString("45");
        s.setInsteadNomString("000100");
        s.setInsteadDateGive(date(2026, 12, 11, 0, 0));
        s.setAdress(adress(last ? 1 : 0));
        s.setAdressDeath(adress(last ? 1 : 0));
        s.setAdressBirth(adress(0));
        s.setDeathPlace(last ? 4 : 0);
        s.setMaritalStatus(last ? 2 : 1);
        s.setEducation(last ? 8 : 0);
        s.setJob(last ? 6 : 0);
        s.setDeathCause(last ? 7 : 0);
        s.setDiagnosis1("I21.9");
        s.setDiagnosisString1("Острый инфаркт миокарда неуточненный");
        s.setPeriod1("2 часа");
        s.setDiagnosis2("I50");
        s.setDiagnosisString2("б");
        s.setDiagnosis3("I25.1");
        s.setDiagnosisString3("в");
        s.setDiagnosis4("X59.9");
        s.setDiagnosisString4("г");
        s.setDiagnosisOther("E11.9");
        s.setConditionOther("II");
        s.setDiagnosis6("I10");
        s.setDiagnosisString6("II");
        s.setDiagnosis7("N18.9");
        s.setDiagnosisString7("II");
        s.setPeriod2("1");
        s.setPeriod3("1");
        s.setPeriod4("1");
        s.setPeriod5("1");
        s.setPeriod6("1");
        s.setPeriod7("1");
        s.setCrash(last ? 2 : 1);
        s.setPregnantDeath(last ? 4 : 1);
        s.setIncidentDate(date(2026, 12, 9, 0, 0));
        s.setIncidentTime(date(1970, 1, 1, 8, 5));
        s.setIncidentCondition("дома");
        s.setDoctorType(last ? 2 : 0);
        s.setFillerDoctorType(last ? 2 : 0);
        s.setDeathEstablishedBy(last ? 4 : 1);
        s.setDeathCaseBase(last ? 3 : 2);
        s.setDoctorSurname("Смирнов");
        s.setDoctorName("Алексей");
        s.setDoctorPatronymic("Петрович");
        s.setDoctorPost("терапевт");
        s.setFillerDoctor("Смирнов Алексей Петрович");
        s.setHeadDoctor("Кузнецова О.И.");
        s.setCheckingDoctor("Кузнецова О.И.");
        s.setCheckingDate(date(2026, 12, 15, 0, 0));
        s.setRecieverName("Петрова А.И.");
        s.setRecieveDate(date(2026, 12, 15, 0, 0));
        Child child = new Child();
        child.setMonthes(2);
        child.setDays(10);
        child.setPlaceBirth("Москва");
        child.setMotherSurname("Петрова");
        child.setMotherDateBirth(date(1990, 6, 15, 0, 0));
        child.setBirthWeight(3200);
        child.setCountBirth(1);
        child.setWorn(last ? 3 : 1);
        s.setChild(child);
        return s;
    }

    private static Adress adress(int country) {
        Adress a = new Adress();
        a.setRegion("Москва");
        a.setTown("Москва");
        a.setHouse("12");
        a.setFlat("45");
        a.setCountry(country);
        return a;
    }

    private static Date date(int year, int month, int day, int hour, int minute) {
        // GregorianCalendar counts months from 0, hence month - 1: date(2026, 12, 15, 0, 0) gives
        // 15 December 2026 at midnight.
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTime();
    }

    /** The component of that name, or the button with that text. */
    private static Component find(Container root, String key) {
        // Depth-first in component order: the first component whose name is key, or the first
        // JButton whose text is key, wins; returns null if none matches.
        for (Component c : root.getComponents()) {
            if (key.equals(c.getName()) || c instanceof JButton && key.equals(((JButton) c).getText()))
                return c;
            Component found = c instanceof Container ? find((Container) c, key) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
