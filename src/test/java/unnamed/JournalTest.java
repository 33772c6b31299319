/*
 * Drives the journal panel end to end against the test database. setUp stores seven 2017
 * certificates and builds one shared JournalPanel. Each test then picks a month or a filter,
 * presses the panel's buttons on the Swing event thread, and checks the listed ids, the total
 * label and the stored record. Because edt waits for each action and many actions open modal
 * windows, tests that trigger dialogs first start a Swing Timer that answers them, and the After
 * method stops it. The panel, the ReportFilter singleton and the current client are shared across
 * tests, so tests that change them put them back in finally blocks.
 */
package unnamed;

import static unnamed.TestDb.field;
import static unnamed.TestDb.find;
import static unnamed.TestDb.date;
import static org.junit.Assert.*;

import jalridor.entity.BlankPanel;
import jalridor.entity.Doctor;
import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;
import jalridor.utilities.HibernateUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.hibernate.Session;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SDataTextFieldWithButton;
import ru.medsoftpro.util.ToupleTwo;
import ru.medsoftpro.util.table.TableRow;

/**
 * J3, J4, J9, J10 through the journal panel the program shows for Файл → Журнал, on certificates of 2017.
 * A timer answers the modal windows the actions open: a message box gets its first button, the protocol
 * dialog is filled and closed.
 */
public class JournalTest {

    /**
     * Built once on the event thread and shared by every test, so its month, date mode and filter
     * state carry over from one test to the next.
     */
    private static JournalPanel panel;
    /**
     * Fixtures: a and b are issued in March, c in April and excluded from reports, and e to h in
     * May; only a gets a doctor surname, which the doctor-prefix search relies on.
     */
    private static Sertificat a, b, c, e, f, g, h;
    /**
     * Card numbers the protocol dialog showed, one entry each time the answering timer found it
     * open, in that order.
     */
    private final List<String> read = new ArrayList<String>();
    /**
     * Kept in a field rather than a local so the After method can stop it even when an assertion
     * fails mid-test.
     */
    private Timer answering;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
        // a is inserted first, then given a doctor surname and saved again through the cascade
        // save, so the stored row carries the surname.
        a = save("Журналова", "170301", 3, 5, 2, 20, 3202, false);
        a.setDoctorSurname("Журналврачевский");
        DeathCertificateDao.saveSertificatCascade(a);
        b = save("Журналов", "170302", 3, 20, 3, 18, 3201, false);
        c = save("Журналец", "170401", 4, 2, 3, 30, 3202, true);
        e = save("Заверяемов", "170501", 5, 3, 5, 1, 3202, false);
        f = save("Ошибкин", "170502", 5, 4, 5, 2, 3201, false);
        g = save("Протоколов", "170503", 5, 5, 5, 3, 3202, false);
        h = save("Удаляемов", "170504", 5, 6, 5, 4, 3202, false);
        // The second argument is a callback that does nothing here.
        edt(() -> panel = new JournalPanel(null, arg -> { }));
    }

    @After
    public void stopAnswering() {
        // Null for tests that never started a timer.
        if (answering != null)
            answering.stop();
    }

    /** J3: a month lists its certificates by issue or by death date, the year combo and arrows move it, the label totals it. */
    @Test
    public void monthListsItsCertificatesWithTotals() throws Exception {
        // Combo index 2 shows March, where a and b were issued; the month index counts from 0.
        showMonth(2);
        assertEquals(ids(a, b), listed());
        assertEquals("<html>Всего: <b>2</b></html>", total());
        edt(() -> button(panel, "Следующий месяц").doClick());
        // April holds only c, which is excluded from reports, so the total counts 0 and reports 1
        // excluded.
        assertEquals(ids(c), listed());
        assertEquals("<html>Всего: <b>0</b> (исключено из отчета: <b>1</b>)</html>", total());
        try {
            // In death-date mode March holds b, who died March 18, and c, who died March 30; a
            // died in February and drops out.
            edt(() -> button(panel, "по дате смерти").doClick());
            edt(() -> button(panel, "Предыдущий месяц").doClick());
            assertEquals(ids(b, c), listed());
            // The table may be sorted, so view row 0 is converted to its model index before
            // comparing it with b.
            assertEquals(b.getId(), ((TableRow) panel.getTable().getObjectTableModel().getList()
                    .get(panel.getTable().convertRowIndexToModel(0))).getId());
            assertEquals("<html>Всего: <b>1</b> (исключено из отчета: <b>1</b>)</html>", total());
        } finally {
            // Restores issue-date mode for the tests that follow, since the panel is shared.
            edt(() -> panel.issueDateRadio.doClick());
        }
    }

    /** J4: the filter set in its dialog is kept for the next start and lists just its matches, a change shows at once; off, or every criterion cleared while on, returns to the month. */
    @Test
    public void filterFromItsDialogListsMatchesAndIsKept() throws Exception {
        // Starts from May so that switching the filter off later can be seen to return to May's
        // four certificates.
        showMonth(4);
        edt(() -> {
            FilterDialog dialog = new FilterDialog(null, true);
            ((JTextField) field(dialog, "patientField")).setText("журнал");
            ((SDataTextFieldWithButton) field(dialog, "issueDateFrom")).setValue("01.03.2017");
            ((SDataTextFieldWithButton) field(dialog, "issueDateTo")).setValue("30.04.2017");
            button(dialog, "\u041e\u041a").doClick();
        });
        // Dropping the singleton makes getInstance build a new one, which must read the end date
        // back from where the dialog stored it.
        ReportFilter.instance = null;
        assertEquals(date(2017, 4, 30), ReportFilter.getInstance().endGive);
        edt(() -> panel.filterToggle.doClick());
        try {
            // Surname prefix 'журнал' with issue dates from March 1 to April 30 matches a, b and
            // c; c is excluded, so 2 are counted and 1 excluded.
            assertEquals(ids(a, b, c), listed());
            assertEquals("<html>Всего: <b>2</b> (исключено из отчета: <b>1</b>)</html>", total());
            assertTrue(label("<html>Применен фильтр").getText().contains("фамилия - 'журнал', дата выдачи интервал с 01.03.2017г. по 30.04.2017г."));
            // The filter-settings button opens the dialog modally. This timer narrows the surname
            // to 'журналов' and confirms, which keeps Журналова and Журналов but drops Журналец.
            answering = new Timer(100, ev -> {
                for (Window w : Window.getWindows())
                    if (w instanceof FilterDialog && w.isShowing()) {
                        ((JTextField) field(w, "patientField")).setText("журналов");
                        button((Container) w, "\u041e\u041a").doClick();
                    }
            });
            answering.start();
            edt(() -> button(panel, "Настройка фильтра").doClick());
            assertEquals(ids(a, b), listed());
            assertTrue(label("<html>Применен фильтр").getText().contains("фамилия - 'журналов',"));
        } finally {
            edt(() -> panel.filterToggle.doClick());
        }
        // With the filter off, the list goes back to the selected month, May.
        assertEquals(ids(e, f, g, h), listed());
        edt(() -> panel.filterToggle.doClick());
        answering.stop();
        // After the filter is switched on again, this timer clears every criterion; the panel is
        // then expected to switch the filter off by itself and hide the applied-filter label.
        answering = new Timer(100, ev -> {
            for (Window w : Window.getWindows())
                if (w instanceof FilterDialog && w.isShowing()) {
                    ((JTextField) field(w, "patientField")).setText("");
                    ((SDataTextFieldWithButton) field(w, "issueDateFrom")).setValue("");
                    ((SDataTextFieldWithButton) field(w, "issueDateTo")).setValue("");
                    button((Container) w, "\u041e\u041a").doClick();
                }
        });
        answering.start();
        edt(() -> button(panel, "Настройка фильтра").doClick());
        assertFalse(panel.filterToggle.isSelected());
        assertFalse(label("<html>Применен фильтр").isVisible());
        assertTrue(((Component) field(panel, "filterPanel")).isVisible());
        assertEquals(ids(e, f, g, h), listed());
        // With no criteria saved, clicking the toggle leaves it unselected and the list stays on
        // May.
        edt(() -> panel.filterToggle.doClick());
        assertFalse(panel.filterToggle.isSelected());
        assertEquals(ids(e, f, g, h), listed());
    }

    /** The filter's criteria: number and doctor as prefixes, open issue and death bounds, all combined. */
    @Test
    public void filterCriteriaCombine() {
        ReportFilter rf = ReportFilter.getInstance();
        // Starts from a blank filter because the singleton still holds what the previous test
        // saved; the fields are emptied again at the end for the same reason.
        rf.patient = rf.doctor = "";
        rf.beginGive = rf.endGive = rf.beginDeath = rf.endDeath = null;
        // Number prefix '1703' matches a (170301) and b (170302) but not c (170401).
        rf.number = "1703";
        assertEquals(ids(a, b), search());
        rf.number = "";
        rf.doctor = "журналврачев";
        assertEquals(ids(a), search());
        rf.doctor = "";
        rf.patient = "журнал";
        // A death on or after March 1 keeps b and c and drops a, who died on February 20.
        rf.beginDeath = date(2017, 3, 1);
        assertEquals(ids(b, c), search());
        rf.beginDeath = null;
        // An issue date on or before March 31 keeps a (March 5) and b (March 20) and drops c
        // (April 2).
        rf.endGive = date(2017, 3, 31);
        assertEquals(ids(a, b), search());
        rf.patient = "";
        rf.endGive = null;
    }

    /** J9: assure, exclude from reports and delete change the row, the total and the record. */
    @Test
    public void rowActionsChangeTheRowAndTheRecord() throws Exception {
        showMonth(4);
        // The timer confirms each action's message box and stays on until the After method stops
        // it.
        answer();
        select(e);
        edt(() -> button(panel, "Заверить свидетельство").doClick());
        // Column 13 holds the marks and column 12 the status text. The record is reread from the
        // database to check that the change was stored, not just shown.
        assertEquals("v", row(e).getColumnValue(13));
        assertTrue(stored(e).getAssured());
        edt(() -> button(panel, "Исключить свидетельство из отчетов").doClick());
        assertEquals("исключено", row(e).getColumnValue(12));
        assertTrue(stored(e).getOutReport());
        select(h);
        // Deleting removes h from the list but only sets a flag on the record. Of the remaining e,
        // f and g, the excluded e is counted apart, giving 2 and 1.
        edt(() -> button(panel, "Удалить свидетельство").doClick());
        assertEquals(ids(e, f, g), listed());
        assertTrue(stored(h).getDeleted());
        assertEquals("<html>Всего: <b>2</b> (исключено из отчета: <b>1</b>)</html>", total());
    }

    /** J10: the protocol's values are kept with the certificate, found again on reopening, and mark it reviewed. */
    @Test
    public void protocolValuesAreKeptWithTheCertificate() throws Exception {
        showMonth(4);
        answer();
        select(g);
        // Opened twice: the first time the card number is empty, the second time it shows the
        // 'А-77' the timer typed before closing, so the values were saved and restored.
        edt(() -> button(panel, "Протокол анализа случая смерти").doClick());
        edt(() -> button(panel, "Протокол анализа случая смерти").doClick());
        assertEquals(Arrays.asList("", "А-77"), read);
        Session session = HibernateUtil.openSession();
        Sertificat stored = (Sertificat) session.get(Sertificat.class, g.getId());
        // The protocol's values are stored as a BlankPanel under the key 'protocol_dialog', whose
        // protocol must point back to g.
        BlankPanel protocol = PanelValueSerializer.findBlankPanel(stored, "protocol_dialog");
        assertTrue(stored.getReview());
        assertTrue(protocol.getPanel().length() > 256);
        assertEquals(g.getId(), protocol.getProtocol().getId());
        session.close();
        // The 'р' mark in column 13 shows the review in the row.
        assertEquals("р", row(g).getColumnValue(13));
    }

    /** Row colour: status first, then the assured mark (not on a report-only form), then exclusion, then selection. */
    @Test
    public void rowColourFollowsStatusAssuranceExclusionAndSelection() {
        // A plain 14-column model with one row per case and only the status (12) and mark (13)
        // cells filled, so colours depend on those two cells alone.
        DefaultTableModel model = new DefaultTableModel(0, 14);
        String[][] marks = {{"верно", ""}, {"ошибка", ""}, {"отчет", "v"}, {"верно", "v, р"}, {"исключено", "v"}};
        for (String[] mark : marks) {
            Object[] cells = new Object[14];
            Arrays.fill(cells, "");
            cells[12] = mark[0];
            cells[13] = mark[1];
            model.addRow(cells);
        }
        JTable table = new JTable(model);
        // Borrows the panel table's renderer and applies it to the bare table.
        TableCellRenderer renderer = panel.getTable().getDefaultRenderer(Object.class);
        // One expected pair per row of marks. The 'отчет' row keeps its own colour despite 'v',
        // and the excluded row with 'v' gets the excluded colour.
        List<ToupleTwo<Integer, Integer>> expected = Arrays.asList(DeathCertificateDao.colorRowRight, DeathCertificateDao.colorRowError,
                DeathCertificateDao.colorRowOnlyReport, DeathCertificateDao.colorRowAssured, DeathCertificateDao.colorRowOutReport);
        for (int i = 0; i < marks.length; i++)
            assertColors(expected.get(i), renderer.getTableCellRendererComponent(table, "x", false, false, i, 0));
        // Selecting the assured row replaces its colour with the selection colour.
        assertColors(DeathCertificateDao.colorRowSelected, renderer.getTableCellRendererComponent(table, "x", true, false, 3, 0));
    }

    /** Rights: an incomplete certificate can't be assured or reviewed; an operator may not print; only the owner edits. */
    @Test
    public void buttonsFollowTheRoleAndTheCertificate() throws Exception {
        showMonth(4);
        // The current client is saved and restored in finally, since the other tests run as it.
        Doctor admin = CurrentClient.getInstance().getClient();
        try {
            select(f);
            // f's status keeps assure and protocol disabled even for the current client.
            assertFalse(button(panel, "Заверить свидетельство").isEnabled());
            assertFalse(button(panel, "Протокол анализа случая смерти").isEnabled());
            // An operator with client id 0, the id every fixture was saved with: no printing,
            // editing allowed, assure hidden.
            login(DeathCertificateUtils.ROLE_OPERATOR_CODE, 0);
            select(f);
            assertEquals("false false true false", states());
            // A doctor with client id 99, which is not f's: printing allowed, editing not, assure
            // still hidden.
            login(DeathCertificateUtils.ROLE_DOCTOR_CODE, 99);
            select(f);
            assertEquals("true true false false", states());
        } finally {
            CurrentClient.getInstance().setClient(admin);
        }
    }

    /** Print certificate, print epicrisis, edit, assure shown. */
    private static String states() {
        // Joined by spaces so one assertion checks all four states in this order.
        return button(panel, "Печать свидетельства").isEnabled() + " " + button(panel, "Печать эпикриза").isEnabled() + " "
                + button(panel, "Редактировать свидетельство").isEnabled() + " " + button(panel, "Заверить свидетельство").isVisible();
    }

    private static void assertColors(ToupleTwo<Integer, Integer> colors, Component cell) {
        // first is the background and second the foreground, both as packed RGB ints.
        assertEquals(new Color(colors.first), cell.getBackground());
        assertEquals(new Color(colors.second), cell.getForeground());
    }

    private static void showMonth(int month) throws Exception {
        // Both combos are found by component name and set in one event-thread task.
        edt(() -> {
            ((JComboBox) find(panel, x -> "CMB_YEAR".equals(x.getName()))).setSelectedItem("2017");
            ((JComboBox) find(panel, x -> "CMB_MONTH".equals(x.getName()))).setSelectedIndex(month);
        });
    }

    private static void select(Sertificat sert) throws Exception {
        edt(() -> {
            JTable table = panel.getTable();
            // The model list is in load order while the table may be sorted, so the model index is
            // converted to a view index; clearing first leaves exactly one selected row.
            int view = table.convertRowIndexToView(panel.getTable().getObjectTableModel().getList().indexOf(row(sert)));
            table.clearSelection();
            table.setRowSelectionInterval(view, view);
        });
    }

    private static TableRow row(Sertificat sert) {
        for (Object row : panel.getTable().getObjectTableModel().getList())
            if (sert.getId().equals(((TableRow) row).getId()))
                return (TableRow) row;
        // Null when the certificate isn't in the current list.
        return null;
    }

    private static Set<Integer> listed() {
        // A set, so the assertions ignore row order.
        return ids(panel.getTable().getObjectTableModel().getList().toArray());
    }

    private static Set<Integer> ids(Object... items) {
        Set<Integer> ids = new HashSet<Integer>();
        for (Object x : items)
            ids.add(x instanceof TableRow ? ((TableRow) x).getId() : ((Sertificat) x).getId());
        return ids;
    }

    private static Set<Integer> search() {
        // Uses the ReportFilter singleton's current criteria, with no doctor.
        return ids(DeathCertificateDao.searchSertificatesByFilter((Doctor) null).toArray());
    }

    private static String total() {
        return label("<html>Всего").getText();
    }

    private static JLabel label(String start) {
        // Returns the first label in component order whose text starts with the prefix; the labels
        // are HTML, hence prefixes such as '<html>Всего'.
        return (JLabel) find(panel, x -> x instanceof JLabel && ((JLabel) x).getText() != null && ((JLabel) x).getText().startsWith(start));
    }

    private static AbstractButton button(Container root, String text) {
        // Matches the tooltip as well as the text, so buttons showing only an icon can be found
        // too.
        return (AbstractButton) find(root, x -> x instanceof AbstractButton
                && (text.equals(((AbstractButton) x).getToolTipText()) || text.equals(((AbstractButton) x).getText())));
    }

    /** Presses a message box's first button; reads, fills and closes the protocol dialog. */
    private void answer() {
        // Runs every 100 ms on the event thread, which keeps dispatching while a modal window
        // blocks the edt call.
        answering = new Timer(100, ev -> {
            for (Window w : Window.getWindows()) {
                if (!w.isShowing())
                    continue;
                JOptionPane pane = (JOptionPane) find(w, x -> x instanceof JOptionPane);
                if (pane != null) {
                    // A message box without custom options gets OK_OPTION; otherwise its first
                    // option is chosen. Setting the value is what closes the box.
                    pane.setValue(pane.getOptions() == null ? Integer.valueOf(JOptionPane.OK_OPTION) : pane.getOptions()[0]);
                } else if (w instanceof DeathProtocolDialog) {
                    ComponentsManager form = new ComponentsManager(w);
                    // Records the card number before overwriting it, so the protocol test sees
                    // what a reopened dialog restored.
                    read.add(form.getTextFromComponent("CARD_NUMBER"));
                    form.setTextToComponent("CARD_NUMBER", "А-77");
                    form.setTextToComponent("CONCLUSION", "смерть предотвратима условно");
                    // Closing through a window-closing event takes the dialog's own close path
                    // instead of disposing it directly.
                    w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                }
            }
        });
        answering.start();
    }

    private static void edt(Runnable action) throws Exception {
        // Waits for the action, and for any modal window it opens to close, before the assertions
        // run.
        SwingUtilities.invokeAndWait(action);
    }

    private static Sertificat stored(Sertificat sert) {
        // A fresh session, so the values come from the database and not from the fixture object.
        Session session = HibernateUtil.openSession();
        Sertificat stored = (Sertificat) session.get(Sertificat.class, sert.getId());
        session.close();
        return stored;
    }

    private static void login(Integer role, int clientId) {
        // A bare Doctor with only a role and a client id, enough for the panel's rights checks.
        Doctor doctor = new Doctor();
        doctor.setDocLevel(role);
        doctor.setClientId(clientId);
        CurrentClient.getInstance().setClient(doctor);
    }

    /**
     * Series '17' and client 0. month and day set the issue date, and deathMonth and deathDay the
     * death date, all in 2017.
     */
    private static Sertificat save(String surname, String number, int month, int day, int deathMonth, int deathDay, int status, boolean out) {
        Sertificat sert = new Sertificat();
        sert.setSurname(surname);
        sert.setDocSerString("17");
        sert.setDocNomString(number);
        sert.setDateCreate(date(2017, month, day));
        sert.setDateDeath(date(2017, deathMonth, deathDay));
        sert.setStatus(status);
        sert.setOutReport(out);
        sert.setClientId(0);
        DeathCertificateDao.insertSertificatCascade(sert);
        return sert;
    }
}
