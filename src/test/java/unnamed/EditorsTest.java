/*
 * Drives the certificate editors through one MainController, built on the event thread with login
 * set to need no password. open switches to the journal, sends the controller a result event and
 * returns the editor now visible. MenuListener actions then save or leave that editor, and stored
 * reads the row back in a new session. Editors show modal dialogs, which whenDialog answers only
 * if it is armed before the call that opens them. The checker tests call DeathCertificateChecker
 * directly on certificates built by certificate and complete.
 */
package unnamed;

import static unnamed.TestDb.edt;
import static unnamed.TestDb.field;
import static org.junit.Assert.*;

import jalridor.MKB.Disease;
import jalridor.entity.Adress;
import jalridor.entity.Child;
import jalridor.entity.Doctor;
import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;
import jalridor.utilities.HibernateUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.ToupleTwo;
import ru.medsoftpro.util.table.PanelWithTable;
import ru.medsoftpro.util.table.TableRow;

public class EditorsTest {

    /**
     * Built once in setUp and shared by every test, so one test's editor can still be showing when
     * the next starts; open returns to the journal first.
     */
    private static MainController controller;
    /**
     * Diagnosis texts of the two catalog rows inserted in setUp; the 352 tests put them on
     * certificates so the catalog lookup finds them.
     */
    private static final String I21 = "Инфаркт миокарда (тест редакторов)", W19 = "Падение (тест редакторов)";
    /**
     * Source of unique document numbers across the class. It only grows, and the event test
     * prefixes it with С to keep its numbers apart from the plain ones.
     */
    private static int number = 0;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
        // MKB3 entries of this test's own (the 352 editor keeps only diagnoses found in the catalog)
        Connection connection = DriverManager.getConnection("jdbc:derby:DeathDB", "appuser", "");
        // Each row holds id, code, text and TYPE_G. The code row and the diagnosis row share the
        // id, and the diagnosis row points back through ID_MKB3_CODE.
        PreparedStatement code = connection.prepareStatement("INSERT INTO APPUSER.MKB3_CODE (ID, CODE, TYPE_G) VALUES (?, ?, ?)");
        PreparedStatement text = connection.prepareStatement("INSERT INTO APPUSER.MKB3_DIAGNOSIS (ID, DIAGNOSIS, ID_MKB3_CODE) VALUES (?, ?, ?)");
        for (Object[] row : new Object[][] {{900001, "I21.9", I21, 0}, {900002, "W19", W19, 1}}) {
            code.setInt(1, (Integer) row[0]);
            code.setString(2, (String) row[1]);
            code.setInt(3, (Integer) row[3]);
            code.executeUpdate();
            text.setInt(1, (Integer) row[0]);
            text.setString(2, (String) row[2]);
            text.setInt(3, (Integer) row[0]);
            text.executeUpdate();
        }
        connection.close();
        // Set before the controller is built below, so the controller starts in this login state.
        CurrentClient.getInstance().setLoginStatus(CurrentClient.LOGIN_WITHOUT_PASS);
        // on the event thread, as the program builds it: off it, the journal is filled later by invokeLater
        edt(() -> controller = new MainController(null));
    }

    /** J5: "+" gives the 352 editor numbered from the range after the numbers given, an operator's too; an operator gets the report-only form. */
    @Test(timeout = 60000)
    public void newCertificateIsNumberedFromTheRange() {
        // Series 7Т from 000001 with three numbers, so the range is 000001 to 000003, with
        // automatic series on.
        String[][] settings = {{"SERIES", "7Т"}, {"NOM_BEGIN", "000001"}, {"COUNT_NUMBERS", "3"}, {"AUTO_SERIES", "true"}};
        for (String[] setting : settings)
            DeathCertificateDao.setAnyDataValue(setting[0], setting[1]);
        Doctor admin = CurrentClient.getInstance().getClient(), operator = new Doctor();
        operator.setDocLevel(DeathCertificateUtils.ROLE_OPERATOR_CODE);
        try {
            // As an operator, open(null) gives the report-only DeathCertificatePanel2, and saving
            // it with 000001 uses up the first number of the range.
            CurrentClient.getInstance().setClient(operator);
            DeathCertificatePanel2 report = (DeathCertificatePanel2) open(null);
            ComponentsManager fields = new ComponentsManager(report);
            fields.setTextToComponent("DOC_SER_STRING", "7Т");
            fields.setTextToComponent("DOC_NOM_STRING", "000001");
            report.saveCertificate();
            CurrentClient.getInstance().setClient(admin);
            // Back as admin, each new SideEditor saved by action 23 must get the next free number,
            // 000002 and then 000003. The row found by series and number must be the editor's own
            // certificate.
            for (String number : new String[] {"000002", "000003"}) {
                SideEditor editor = (SideEditor) open(null);
                controller.new MenuListener().action(23);
                assertEquals(number, editor.certificate.getDocNomString());
                assertEquals(editor.certificate.getId(), DeathCertificateDao.findSertificatByDocNumber("7Т", number).getId());
            }
            // All three numbers of the range are used, so the check now reports false.
            assertFalse(DeathCertificateUtils.isSeriesNumberOk());
        } finally {
            DeathCertificateDao.setAnyDataValue("AUTO_SERIES", "false");
            CurrentClient.getInstance().setClient(admin);
        }
    }

    /** J6: a certificate opens in the editor its form and status choose; Back asks, saves and updates the row. */
    @Test
    public void certificateOpensInItsEditorAndIsSavedOnLeaving() {
        // 352 with 3201 opens SideEditor, and 352 with 3203 opens DeathCertificatePanel2. Non-352
        // with 3203 opens DeathCertificateForm, and non-352 with 3201 opens DeathCertificatePanel.
        assertTrue(open(insert(certificate(true, 3201))) instanceof SideEditor);
        assertTrue(open(insert(certificate(false, 3203))) instanceof DeathCertificateForm);
        assertTrue(open(insert(certificate(true, 3203))) instanceof DeathCertificatePanel2);
        Sertificat sert = certificate(false, 3201);
        sert.setDateDeathString("__.__.____");
        insert(sert);
        // The journal is reloaded on the event thread so the inserted row is there; the final
        // journalRows check expects that row updated, not a second one.
        edt(() -> journal().reloadTable());
        DeathCertificatePanel editor = (DeathCertificatePanel) open(sert);
        // The placeholder death date is shown as stored, not replaced or rejected.
        assertEquals("__.__.____", editor.deathDateTimeField.getText());
        editor.componentsManager.setTextToComponent("RECIEVER_NAME", "Петрова Анна");
        // The text 1030 is stored as 10:30; either change sets the modified flag.
        editor.componentsManager.setTextToComponent("TIME_DEATH", "1030");
        assertTrue(editor.modified);
        // Armed before action 3, because that action shows a modal question and blocks until it is
        // answered; answering Да lets it save.
        whenDialog(dialog -> click(dialog, "Да"));
        edt(() -> controller.new MenuListener().action(3));
        assertEquals("Петрова Анна", stored(sert).getRecieverName());
        assertEquals("10:30", new SimpleDateFormat("HH:mm").format(stored(sert).getTimeDeath()));
        assertEquals(1, journalRows(sert));
    }

    /**
     * J7: the mother's data typed in the dialog of the "Сведения о матери" link reach the saved certificate, and a
     * street typed as "бул. Мира" in the address dialog is kept whole; the ICD-10 search button lists the text's
     * matches even with a code typed before.
     */
    @Test
    public void motherDialogResultIsSaved() {
        Sertificat sert = certificate(false, 3201);
        sert.setDateBirthString("01.06.2020");
        sert.setDateDeathString("10.12.2020");
        DeathCertificatePanel editor = (DeathCertificatePanel) open(insert(sert));
        // The link opens a modal dialog, so the answer is armed first; it fills MOTHER_SURNAME and
        // presses ОК.
        whenDialog(dialog -> {
            new ComponentsManager(dialog).setTextToComponent("MOTHER_SURNAME", "Орлова");
            click(dialog, "ОК");
        });
        clickLink(editor, "Сведения о матери");
        // The editor's mother summary shows the surname before anything is saved, and action 23
        // then stores it in the child.
        assertTrue(editor.motherText.getText().contains("Орлова"));
        controller.new MenuListener().action(23);
        assertEquals("Орлова", stored(sert).getChild().getMotherSurname());
        Sertificat side = insert(certificate(true, 3201));
        SideEditor sideEditor = (SideEditor) open(side);
        // The registration address uses the same pattern: the street, with its abbreviation and
        // dot, must come back from storage unchanged.
        whenDialog(dialog -> {
            new ComponentsManager(dialog).setTextToComponent("STREET", "бул. Мира");
            click(dialog, "ОК");
        });
        clickLink(sideEditor, "Адрес регистрации");
        controller.new MenuListener().action(23);
        assertEquals("бул. Мира", stored(side).getAdress().getStreet());
        // The search dialog is built and driven on the event thread, with its fields looked up by
        // name through TestDb.field. With I2 already typed in the code field, the text search must
        // return exactly the catalog row inserted in setUp.
        edt(() -> {
            DiagnosisSearchDialog search = new DiagnosisSearchDialog(null);
            ((JTextField) field(search, "codeField")).setText("I2");
            ((JTextField) field(search, "searchField")).setText("инфаркт миокарда");
            ((JButton) field(search, "searchButton")).doClick();
            List<String> codes = new ArrayList<String>();
            for (Object row : ((PanelWithTable) field(search, "tablePanel")).getTable().getObjectTableModel().getList())
                codes.add(((Disease) row).getKd());
            assertEquals(Arrays.asList("I21.9"), codes);
            search.dispose();
        });
    }

    /** J8: a complete certificate is saved as 3202, an incomplete one as 3201; a refused save names the reason. */
    @Test
    public void statusAndRefusalFollowTheChecker() {
        // Each certificate starts with the opposite status: the complete one at 3201, the
        // incomplete one at 3202 without a receiver name. Saving by action 23 sets the status from
        // the checker's verdict, giving 3202 and 3201.
        Sertificat complete = insert(complete(certificate(true, 3201)));
        Sertificat incomplete = complete(certificate(true, 3202));
        incomplete.setRecieverName(null);
        insert(incomplete);
        for (Sertificat sert : new Sertificat[] {complete, incomplete}) {
            open(sert);
            controller.new MenuListener().action(23);
        }
        assertEquals(Integer.valueOf(3202), stored(complete).getStatus());
        assertEquals(Integer.valueOf(3201), stored(incomplete).getStatus());

        // A non-352 certificate at 3203 with almost no data is refused on save. The box's text
        // goes into a one-element array, because the lambda can only capture final variables, and
        // the box's first button closes it.
        open(insert(certificate(false, 3203)));
        final String[] message = new String[1];
        whenDialog(dialog -> {
            for (Component c : all(dialog))
                if (c instanceof JOptionPane)
                    message[0] = ((JOptionPane) c).getMessage().toString();
            click(dialog, null);
        });
        edt(() -> controller.new MenuListener().action(23));
        // The message doubles as the assertion text, so a failure shows what the editor reported.
        assertTrue(message[0], message[0].contains("Сохранить изменения невозможно: ")
                && message[0].contains("не введена фамилия медработника, установившего причину смерти")
                && message[0].contains("не введена дата смерти"));
    }

    /** Checker: required data, line "г" for the trauma causes, ICD ranges, infants, R99, time of death, "взамен". */
    @Test
    public void checkerRules() {
        Sertificat sert = complete(certificate(true, 3201));
        // An unknown birth day and month are accepted, leaving no errors; an unknown death date
        // then gives exactly one error.
        sert.setDateBirthString("__.__.1950");
        assertEquals("", errors(sert));
        sert.setDateDeathString("__.__.____");
        assertEquals("не введена дата смерти", errors(sert));
        sert = complete(certificate(true, 3201));
        sert.setHeadDoctor(null);
        sert.setAdress(null);
        assertTrue(errors(sert).contains("не выбран руководитель медицинской организации"));
        assertTrue(errors(sert).contains("адрес регистрации - не заполнен ни один пункт адреса"));
        // Causes 1 to 6 require a diagnosis on line г and report its absence; causes 0 and 7 do
        // not.
        for (int cause = 0; cause <= 7; cause++) {
            sert = complete(certificate(true, 3201));
            sert.setDeathCause(cause);
            assertEquals("cause " + cause, cause >= 1 && cause <= 6, errors(sert).contains("диагноз строки 'г)"));
        }
        // With cause 4 kept, W19 on line г is outside X60-X84, and V43.5 still lacks the road
        // accident flag.
        sert.setDeathCause(4);
        sert.setDiagnosis4("W19");
        sert.setPeriod4("1 час");
        assertTrue(errors(sert).contains("должен быть в диапазоне X60-X84"));
        sert.setDiagnosis4("V43.5");
        assertTrue(errors(sert).contains("не отмечен пункт 'в случае смерти от ДТП'"));
        // W19 in diagnosis 1 together with O72.0 in diagnosis 3 gives the V01-Y98 range message
        // and the missing pregnancy flag.
        sert = complete(certificate(true, 3201));
        sert.setDiagnosis1("W19");
        sert.setDiagnosis3("O72.0");
        sert.setPeriod3("1 час");
        assertTrue(errors(sert).contains("V01-Y98"));
        assertTrue(errors(sert).contains("не отмечен пункт 'в случае смерти беременной'"));

        // Death within the same year as the birth gives no errors while there is no child record.
        // An empty Child asks for the mother's data and a birth place, and a birth address removes
        // the second.
        sert = complete(certificate(true, 3201));
        sert.setDateBirthString("01.01.2020");
        sert.setDateDeathString("31.12.2020");
        assertEquals("", errors(sert));
        sert.setChild(new Child());
        assertTrue(errors(sert).contains("не введены данные матери") && errors(sert).contains("не введено место рождения"));
        sert.setAdressBirth(address());
        assertFalse(errors(sert).contains("не введено место рождения"));
        // With death moved into the next year, the same empty child gives no errors, so the infant
        // rules stop applying at that age.
        sert.setDateDeathString("01.01.2021");
        assertEquals("", errors(sert));
        // These four codes together produce the three messages asserted below.
        sert.setDeathPlace(1);
        sert.setInsteadName(2);
        sert.setDeathEstablishedBy(0);
        sert.setDeathCaseBase(0);
        String wrong = errors(sert);
        assertTrue(wrong.contains("не отмечено время наступления смерти") && wrong.contains("не отмечена серия первичного свидетельства")
                && wrong.contains("должен быть R98 или R99"));
    }

    /** The editors send 1206 after the first save and 1205 after the next; the journal adds the row once, then updates it. */
    @Test
    public void insertAndUpdateEventsReachTheJournal() {
        // Through the controller, the first save adds the journal row and the second updates it,
        // so the count stays 1.
        SideEditor editor = (SideEditor) open(null);
        ComponentsManager fields = new ComponentsManager(editor);
        fields.setTextToComponent("DOC_SER_STRING", "ЕТ");
        fields.setTextToComponent("DOC_NOM_STRING", "С" + ++number);
        controller.new MenuListener().action(23);
        assertEquals(1, journalRows(editor.certificate));
        fields.setTextToComponent("RECIEVER_NAME", "Сидоров");
        controller.new MenuListener().action(23);
        assertEquals(1, journalRows(editor.certificate));

        List<Object> events = new ArrayList<Object>();
        // An editor outside the controller, with events::add as its callback, records the raw
        // codes of its two saves.
        SideEditor own = new SideEditor(new JFrame(), new JButton(), events::add);
        own.loadCertificate(null, true);
        new ComponentsManager(own).setTextToComponent("DOC_NOM_STRING", "С" + ++number);
        own.saveCertificate();
        own.saveCertificate();
        assertEquals(Arrays.asList((Object) 1206, 1205), events);
    }

    /** FieldStash in the 352 editor: line "г" and the replaced certificate's fields are cleared when they no longer apply and given back. */
    @Test
    public void stashedFieldsAreClearedAndGivenBack() {
        // Cause 1 makes line г apply and instead-name 2 makes the replaced series apply, so both
        // sets of fields start filled.
        Sertificat sert = complete(certificate(true, 3201));
        sert.setDeathCause(1);
        sert.setDiagnosis4("W19");
        sert.setDiagnosisString4(W19);
        sert.setInsteadName(2);
        sert.setInsteadSerString("45");
        ComponentsManager fields = new ComponentsManager((Container) open(insert(sert)));
        // Index 0 of DEATH_CAUSE empties line г's text and index 1 gives it back; indexes 0 and 2
        // of INSTEAD_NAME do the same for the series.
        fields.getComboBox("DEATH_CAUSE").setSelectedIndex(0);
        assertEquals("", fields.getTextFromComponent("DIAGNOSIS_STRING_4"));
        fields.getComboBox("DEATH_CAUSE").setSelectedIndex(1);
        assertEquals(W19, fields.getTextFromComponent("DIAGNOSIS_STRING_4"));
        fields.getComboBox("INSTEAD_NAME").setSelectedIndex(0);
        assertEquals("", fields.getTextFromComponent("INSTEAD_SER_STRING"));
        fields.getComboBox("INSTEAD_NAME").setSelectedIndex(2);
        assertEquals("45", fields.getTextFromComponent("INSTEAD_SER_STRING"));
        // Saving while line г is cleared stores no diagnosis 4, so the stashed value is not
        // written back.
        fields.getComboBox("DEATH_CAUSE").setSelectedIndex(0);
        controller.new MenuListener().action(23);
        assertNull(stored(sert).getDiagnosis4());
    }

    /**
     * Switches to the journal so the event starts from there: 1201 when sert is null, 1202 with
     * the given certificate. Returns the first visible child of the content panel, or null.
     */
    private static Object open(Sertificat sert) {
        controller.switchMode(Mode.JOURNAL);
        controller.new ResultListener().action(new ToupleTwo<Integer, Sertificat>(sert == null ? 1201 : 1202, sert));
        for (Component c : controller.mainWindow.contentPanel.getComponents())
            if (c.isVisible())
                return c;
        return null;
    }

    /**
     * Series ЕТ, a fresh number from the counter and the current time as issue date; nothing else
     * is set.
     */
    private static Sertificat certificate(boolean is352, int status) {
        Sertificat sert = new Sertificat();
        sert.setDocSerString("ЕТ");
        sert.setDocNomString(Integer.toString(++number));
        sert.setDateCreate(new Date());
        sert.setSertificat352(is352);
        sert.setStatus(status);
        return sert;
    }

    /**
     * Fills every value the checker requires, so the error string is empty; checkerRules changes
     * one thing at a time from here.
     */
    private static Sertificat complete(Sertificat sert) {
        sert.setSurname("Иванов");
        sert.setName("Иван");
        sert.setSex(0);
        sert.setDateBirthString("05.03.1950");
        sert.setDateDeathString("10.12.2020");
        sert.setHeadDoctor("Петров И.С.");
        sert.setFillerDoctor("Петров И.С.");
        sert.setDoctorSurname("Петров");
        sert.setRecieveDate(new Date());
        sert.setRecieveDocSer("4510");
        sert.setRecieveDocNum("123456");
        sert.setRecieveDocIssued("ОВД");
        sert.setRecieverName("Иванова М.П.");
        sert.setDeathCaseBase(2);
        sert.setDeathEstablishedBy(1);
        sert.setDeathCause(0);
        sert.setDeathPlace(3);
        sert.setJob(2);
        sert.setEducation(2);
        sert.setMaritalStatus(0);
        sert.setInsteadName(0);
        sert.setDiagnosis1("I21.9");
        sert.setDiagnosisString1(I21);
        sert.setPeriod1("2 часа");
        sert.setAdress(address());
        sert.setAdressDeath(address());
        return sert;
    }

    private static Adress address() {
        Adress adress = new Adress();
        adress.setRegion("Тверская область");
        adress.setTown("Тверь");
        adress.setStreet("Советская");
        adress.setHouse("12");
        adress.setCountry(0);
        return adress;
    }

    private static Sertificat insert(Sertificat sert) {
        DeathCertificateDao.insertSertificatCascade(sert);
        return sert;
    }

    /**
     * A new session on each call reads what was stored, not the editor's object.
     */
    private static Sertificat stored(Sertificat sert) {
        Session session = HibernateUtil.openSession();
        try {
            return (Sertificat) session.get(Sertificat.class, sert.getId());
        } finally {
            session.close();
        }
    }

    private static String errors(Sertificat sert) {
        return new DeathCertificateChecker(sert).getWrongString();
    }

    private static JournalPanel journal() {
        for (Component c : controller.mainWindow.contentPanel.getComponents())
            if (c instanceof JournalPanel)
                return (JournalPanel) c;
        return null;
    }

    /**
     * Counts journal rows with the certificate's id; 1 means the row was added once and then
     * updated in place.
     */
    private static int journalRows(Sertificat sert) {
        int rows = 0;
        for (TableRow row : journal().getTable().getObjectTableModel().getList())
            if (sert.getId().equals(row.getId()))
                rows++;
        return rows;
    }

    /** Answers the next modal dialog from the event thread, as a user would. */
    private static void whenDialog(final Consumer<JDialog> answer) {
        // Polls every 100 ms on the event thread, which keeps dispatching while a modal dialog
        // blocks. The first showing JDialog, whichever it is, gets the answer, and the timer stops
        // before the answer runs.
        final Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    timer.stop();
                    answer.accept((JDialog) w);
                    return;
                }
        });
        timer.start();
    }

    /**
     * Every LinkLabel with this text gets a single click at (1, 1), dispatched on the event
     * thread.
     */
    private static void clickLink(Container editor, String text) {
        for (Component c : all(editor))
            if (c instanceof LinkLabel && text.equals(((LinkLabel) c).getText()))
                edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    }

    /** Clicks the button with the text, or the first button when text is null. */
    private static void click(Container container, String text) {
        for (Component c : all(container))
            if (c instanceof AbstractButton && (text == null || text.equals(((AbstractButton) c).getText()))) {
                ((AbstractButton) c).doClick();
                return;
            }
        fail("no button " + text);
    }

    /**
     * Depth-first list with each parent before its children; it descends into every Container,
     * which all Swing components are.
     */
    private static List<Component> all(Container container) {
        List<Component> list = new ArrayList<Component>();
        for (Component c : container.getComponents()) {
            list.add(c);
            if (c instanceof Container)
                list.addAll(all((Container) c));
        }
        return list;
    }
}
