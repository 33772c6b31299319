/*
 * Drives the print-settings dialog and the doctor panel through their real Swing components
 * against the shared test database, then checks what was stored. Each test starts a Swing timer
 * that answers every message box with its first button and records the text, so a modal box never
 * blocks the step that raised it. Buttons are found by a predicate over the component tree and
 * clicked on the event thread. The settings test writes back options.dat, AUTO_SERIES and the
 * print offsets it changes in a finally block, so later tests see the state from before.
 */
package unnamed;

import static unnamed.TestDb.find;
import static org.junit.Assert.*;

import jalridor.entity.Doctor;
import jalridor.entity.Sertificat;
import jalridor.utilities.HibernateUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.hibernate.Session;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ToupleTwo;
import ru.medsoftpro.util.table.PanelWithTable;
import ru.medsoftpro.util.table.TableRow;

public class SettingsTest {
    /**
     * Message texts in the order the timer met them, HTML tags stripped; tests assert on their
     * count and content.
     */
    private final List<String> seen = new ArrayList<String>();
    /**
     * Set only by answer(), so it stays null in a test that never calls it; hence the null check
     * in stopAnswering.
     */
    private Timer answering;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
        AgeLimits.loadAgeLimits();
        // A stored WORK_MKB2 of "true" in any letter case selects Disease2; anything else,
        // including no stored value (default "FALSE"), selects Disease.
        DiagnosisDao.setTableName(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE")) ? "Disease2" : "Disease");
    }

    @After
    public void stopAnswering() {
        if (answering != null)
            answering.stop();
    }

    /** J19: organisation, numbering range, row colour and print offsets are saved on OK, read back on reopening and used by a new certificate. */
    @Test
    public void settingsAreSavedReadBackAndUsed() throws Exception {
        File options = new File("options.dat");
        // Raw bytes of the options file, written back in the finally block; readAllBytes throws if
        // the file is absent, so the test needs it to exist.
        byte[] savedOptions = Files.readAllBytes(options.toPath());
        // Defaults to "false" when unset, so the finally block then stores "false" rather than
        // leaving the test's true.
        String autoSeries = DeathCertificateDao.getAnyDataValueOrDefault("AUTO_SERIES", "false");
        // Starting with no offsets means the reopened panel's offsetX of 1.0 can come only from
        // the two clicks below.
        TestDb.clearPrintOffsets();
        try {
            BlankSettingsController settings = new BlankSettingsController(null);
            PrintSettingsDialog dialog = settings.dialog;
            dialog.corporateName.setText("ГБУЗ Тестовая больница");
            dialog.autoAssignSeries.setSelected(true);
            dialog.series.setText("77 ТС");
            dialog.numberBegin.setText("00070А");
            dialog.countNumbers.setText("5");
            settings.rowColors.rowRight.setColor(0xCCFFCC, 0x333333);
            // The timer has to run before OK is pressed, since OK raises the validation box on the
            // event thread.
            answer();
            click(dialog, b -> "OK".equals(b.getText()));
            // "00070А" ends in a letter, so OK is refused with exactly this one message and
            // nothing is stored, which the next line checks through CORPORATE_NAME.
            assertEquals("[Начальное значение интервала должно заканчивается цифрой]", seen.toString());
            assertNotEquals("ГБУЗ Тестовая больница", DeathCertificateDao.getAnyDataValue("CORPORATE_NAME"));

            dialog.numberBegin.setText("000700");
            // Copied, so start keeps the position from before the clicks whatever object the
            // canvas hands back.
            Point start = new Point(settings.offsetPanel.canvas.getPointerPosition());
            for (int i = 0; i < 2; i++)
                click(settings.offsetPanel, b -> b.getIcon() != null && ((ImageIcon) b.getIcon()).getDescription().endsWith("right.png"));
            Point moved = new Point(settings.offsetPanel.canvas.getPointerPosition());
            assertTrue(moved.x > start.x);
            click(dialog, b -> "OK".equals(b.getText()));

            // A fresh controller reads everything back from storage, so these checks prove the OK
            // saved the values rather than that the old dialog still holds them.
            BlankSettingsController reopened = new BlankSettingsController(null);
            assertEquals("ГБУЗ Тестовая больница", reopened.dialog.corporateName.getText());
            assertEquals("000700", reopened.dialog.numberBegin.getText());
            assertEquals(1.0, reopened.offsetPanel.offsetX, 1e-9);
            assertEquals(moved, reopened.offsetPanel.canvas.getPointerPosition());
            // Both sides go through Color, so the int returned by getColorBackground is compared
            // by its RGB value only.
            assertEquals(new Color(0xCCFFCC), new Color(reopened.rowColors.rowRight.getColorBackground()));
            ToupleTwo<String, String> next = DeathCertificateUtils.getNextSeriesNumber();
            // The next number is the range start under the chosen series: "77 ТС" and "000700"
            // give "77 ТС 000700".
            assertEquals("77 ТС 000700", next.first + " " + next.second);
        } finally {
            Files.write(options.toPath(), savedOptions);
            DeathCertificateDao.setAnyDataValue("AUTO_SERIES", autoSeries);
            TestDb.clearPrintOffsets();
        }
    }

    /** A doctor who has certificates is only marked deleted; one without is deleted outright. */
    @Test
    public void doctorWithCertificatesIsKeptOnDelete() throws Exception {
        // busy's client id 4101 is the one the certificate below gets, which is what ties it to
        // that doctor; free has none.
        Doctor busy = doctor("Занятой", 4101), free = doctor("Свободный", 4102);
        Sertificat sert = new Sertificat();
        sert.setSurname("Пациентов");
        sert.setClientId(4101);
        sert.setStatus(3202);
        DeathCertificateDao.insertSertificatCascade(sert);
        // Built and driven on the event thread as in the program: off it, the table is filled later by invokeLater.
        DoctorPanel[] panel = new DoctorPanel[1];
        // A one-element array lets the lambda hand out the panel it built on the event thread.
        SwingUtilities.invokeAndWait(() -> panel[0] = new DoctorPanel(null));
        PanelWithTable table = (PanelWithTable) find(panel[0], c -> c instanceof PanelWithTable);
        answer();
        // Each doctor is selected and deleted in turn, busy first, with the same panel and table.
        for (Doctor doctor : new Doctor[]{busy, free}) {
            SwingUtilities.invokeAndWait(() -> {
                List<?> rows = table.getTable().getObjectTableModel().getList();
                // Rows are matched by id in model order; convertRowIndexToView maps model index i
                // to where a sorted table shows it.
                for (int i = 0; i < rows.size(); i++)
                    if (((TableRow) rows.get(i)).getId().equals(doctor.getId()))
                        table.setSelectedRow(table.getTable().convertRowIndexToView(i));
            });
            // Makes sure the selection took before Удалить acts on it.
            assertEquals(doctor.getId(), table.getSelectedTableRow().getId());
            click(panel[0], b -> "Удалить".equals(b.getText()));
        }
        // One message box per delete; only their number is checked.
        assertEquals(2, seen.size());
        Session session = HibernateUtil.openSession();
        // busy is still in the table with its deleted flag set, while session.get returns null for
        // free because its row is gone.
        assertTrue(((Doctor) session.get(Doctor.class, busy.getId())).getDeleted());
        assertNull(session.get(Doctor.class, free.getId()));
        session.close();
    }

    /**
     * Saves a doctor with fixed name, post and type, the role code for 2, and the given surname
     * and client id, not marked deleted.
     */
    private static Doctor doctor(String surname, int clientId) {
        Doctor doctor = new Doctor();
        doctor.setDoctorSurname(surname);
        doctor.setDoctorName("Иван");
        doctor.setDoctorPatronymic("Иванович");
        doctor.setPost("терапевт");
        doctor.setDoctorType(0);
        doctor.setDocLevel(DeathCertificateUtils.getRoleCode(2));
        doctor.setClientId(clientId);
        doctor.setDeleted(false);
        DeathCertificateDao.saveDoctor(doctor);
        return doctor;
    }

    /** Answers every message box with its first button, noting the message. */
    private void answer() {
        // Every 100 ms on the event thread, each showing JDialog is searched for a JOptionPane;
        // setting the pane's value closes a box made by JOptionPane and ends its modal wait.
        answering = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w instanceof JDialog && w.isShowing() ? (JOptionPane) find(w, c -> c instanceof JOptionPane) : null;
                if (pane != null) {
                    // Tags are removed so HTML messages compare as plain text: "<html>a<br>b" is
                    // kept as "ab".
                    seen.add(String.valueOf(pane.getMessage()).replaceAll("<[^>]*>", ""));
                    Object[] options = pane.getOptions();
                    // A box with no custom options gets OK_OPTION; otherwise its first option.
                    pane.setValue(options == null ? Integer.valueOf(JOptionPane.OK_OPTION) : options[0]);
                }
            }
        });
        answering.start();
    }

    /**
     * invokeAndWait returns only after the click handler finishes, so a modal box it opens must be
     * closed by the timer before the test goes on.
     */
    private static void click(Container root, Predicate<AbstractButton> which) throws Exception {
        AbstractButton button = (AbstractButton) find(root, c -> c instanceof JButton && which.test((JButton) c));
        SwingUtilities.invokeAndWait(() -> button.doClick());
    }
}
