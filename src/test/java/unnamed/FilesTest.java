/*
 * Runs the File menu's export, print and import dialogs end to end against the TestDb database.
 * Each test saves its own certificates in its own month of a fixed year, so the periods do not
 * overlap. run fills a dialog's period, presses its button on the event thread and reads back the
 * .xls written. answer starts a timer that handles the modal windows the press opens and records
 * their texts in seen. Only one timer lives at a time: answer stops the previous one and
 * stopAnswering ends the last after each test.
 */
package unnamed;

import static unnamed.TestDb.find;
import static unnamed.TestDb.save;
import static unnamed.TestDb.date;
import static org.junit.Assert.*;

import jalridor.entity.Adress;
import jalridor.entity.Child;
import jalridor.entity.Sertificat;
import jalridor.utilities.HibernateUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J14-J17 through the dialogs the File menu opens. A timer answers their modal windows: it approves a file
 * chooser with the test's file, closes the preview, presses a message box's last button and keeps its text.
 */
public class FilesTest {

    /**
     * Texts of answered message boxes and titles of closed previews, in order; importDbr clears it
     * so it returns only its own.
     */
    private final List<String> seen = new ArrayList<String>();
    private Timer answering;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
    }

    @After
    public void stopAnswering() {
        // Stopped so it cannot answer the next test's windows.
        if (answering != null)
            answering.stop();
    }

    /** J14: rows are the certificates of the period with their codes' labels; the box "Серия" adds the primary series column only; the period is remembered. */
    @Test
    public void fullExportWritesChosenColumnsOfPeriod() throws Exception {
        // Two certificates in March and one on 1 April, so the March period must hold only the
        // first two.
        Sertificat first = sert("Экспортов", "000501", 3, 2, 0);
        first.setInsteadSer(5);
        first.setJob(6);
        save(first, sert("Экспортова", "000502", 3, 20, 1), sert("Внепериодов", "000503", 4, 1, 0));
        DeathCertificateExportDialog dialog = new DeathCertificateExportDialog(null);
        dialog.dateOfIssueRadio.setSelected(true);
        for (String box : new String[] {"Серия", "Занятость"})
            ((AbstractButton) find(dialog, c -> c instanceof AbstractButton && box.equals(((AbstractButton) c).getText()))).setSelected(true);
        Sheet sheet = run(dialog, "03", "Экспортировать", "j14");
        List<String> titles = new ArrayList<String>();
        for (Cell cell : sheet.getRow(0))
            titles.add(cell.getContents());
        assertFalse(titles.contains("Номер первичного"));
        // Four rows, with the certificates in rows 2 and 3 in issue order; the April one is
        // absent.
        assertEquals(4, sheet.getRows());
        assertEquals("Экспортов Экспортова", sheet.getCell(4, 2).getContents() + " " + sheet.getCell(4, 3).getContents());
        // insteadSer 5 is written as the number, while job code 6 is written as its label.
        assertEquals("5", sheet.getCell(titles.indexOf("Серия первичного"), 2).getContents());
        assertEquals("7. неизвестно", sheet.getCell(titles.indexOf("Занятость"), 2).getContents());
        // A new dialog restored from the saved values and run with no period typed must export the
        // same rows.
        DeathCertificateExportDialog again = new DeathCertificateExportDialog(null);
        reopen(again.fieldsPanel, "excel_export");
        assertEquals(4, run(again, null, "Экспортировать", "j14").getRows());
    }

    /** J15: the simple export lists the period in the chosen order with the printed number; the print of the remembered period shows the preview. */
    @Test
    public void listExportAndPrint() throws Exception {
        // Issued on 3 and 4 May; alphabetical order puts Антонов first although it was issued
        // later.
        save(sert("Яковлев", "000601", 5, 3, 0), sert("Антонов", "000602", 5, 4, 0));
        DeathCertificateDialog dialog = new DeathCertificateDialog(null);
        dialog.issueDateRadio.setSelected(true);
        dialog.alphabetRadio.setSelected(true);
        Sheet sheet = run(dialog, "05", "Экспортировать", "j15");
        // Columns 0, 1 and 4 hold series, number and surname; the surname cell is trimmed before
        // comparing.
        assertEquals("77 000602 Антонов", sheet.getCell(0, 1).getContents() + " " + sheet.getCell(1, 1).getContents() + " " + sheet.getCell(4, 1).getContents().trim());
        assertEquals("Яковлев", sheet.getCell(4, 2).getContents().trim());
        DeathCertificateDialog again = new DeathCertificateDialog(null);
        reopen(again.contentPanel, "excel_simple_export");
        // With no name, answer(null) is armed; the print opens a preview, which the timer records
        // and closes.
        run(again, null, "Напечатать", null);
        assertTrue(seen.contains("Предварительный просмотр"));
    }

    /** J16: valid rows become certificates, refused rows are reported with the reason. */
    @Test
    public void excelImportSavesValidRowsAndReportsBadOnes() throws Exception {
        File file = File.createTempFile("import", ".xls");
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet sheet = book.createSheet("Лист1", 0);
        String[][] rows = {{"Фамилия", "Имя", "Отчество", "Дата рождения", "Пол"}, {"импортова", "Нина", "", "12.04.1940", "ж"},
            {"Импортов", "Пётр", "", null, "мужской"}, {"Полов", "", "", "1950", "x"}, {"Датов", "", "", "1850", "1"}};
        // Row 2 is valid, with a lower-case surname and ж. Row 3 gets a true DateTime cell for the
        // null birth date, plus мужской. Rows 4 and 5 have a bad sex and a birth date the importer
        // refuses.
        for (int r = 0; r < rows.length; r++)
            for (int c = 0; c < 5; c++)
                sheet.addCell(rows[r][c] == null ? new DateTime(c, r, new Date()) : new Label(c, r, rows[r][c]));
        book.write();
        book.close();
        ImportDialog dialog = new ImportDialog(null);
        // Armed before the click, since the file chooser it opens is modal.
        answer(file);
        click(dialog, "Выбрать файл и импортировать...");
        String log = ((HtmlLogPanel) find(dialog, c -> c instanceof HtmlLogPanel)).htmlContent;
        // Rows are counted with the header as row 1, so the sex error of Полов is row 4 and the
        // birth-date error of Датов row 5.
        assertTrue(log, log.contains("Импортировано - <strong>2</strong>") && log.contains("Строка 4: столбец 5.Пол") && log.contains("Строка 5: столбец 4.Дата рождения"));
        // The lower-case surname is stored capitalised, ж becomes sex 1 and мужской sex 0.
        Sertificat nina = (Sertificat) HibernateUtil.openSession().createQuery("from Sertificat where surname = 'Импортова'").uniqueResult();
        assertEquals(date(1940, 4, 12), nina.getDateBirth());
        assertEquals(Integer.valueOf(1), nina.getSex());
        assertNotNull(HibernateUtil.openSession().createQuery("from Sertificat where surname = 'Импортов' and sex = 0").uniqueResult());
        assertNull(HibernateUtil.openSession().createQuery("from Sertificat where surname in ('Полов', 'Датов')").uniqueResult());
    }

    /** J17: the .dbr of a period brings the certificates back with address and child; a second import adds none. */
    @Test
    public void dbrExportThenImport() throws Exception {
        Sertificat sert = sert("Дампов", "000701", 7, 5, 0);
        sert.setAdress(new Adress());
        sert.getAdress().setTown("Тверь");
        sert.setChild(new Child());
        sert.getChild().setMotherSurname("Дампова");
        save(sert, sert("Дампова", "000702", 7, 6, 1));
        // createTempFile only supplies a unique name; the .dbr path itself is new.
        File file = new File(File.createTempFile("dump", "").getPath() + ".dbr");
        final DbExporter exporter = new DbExporter(null);
        // The range dialog's dates are set directly, so it is never shown. The listener runs on
        // the event thread while the timer approves the save chooser.
        exporter.dialog = new DateRangeDialog(null, null, "Экспорт данных в файл");
        exporter.dialog.startDate = date(2033, 7, 1);
        exporter.dialog.endDate = date(2033, 7, 31);
        answer(file);
        SwingUtilities.invokeAndWait(() -> exporter.new ExportListener().action(null));
        // The original is marked deleted, so the first import brings 000701 back as a new row with
        // a new id. 000702 is still present and skipped, giving one import. The second import
        // finds both present and adds none.
        sert.setDeleted(true);
        DeathCertificateDao.saveSertificatCascade(sert);
        assertTrue(importDbr(file).contains("Импортировано в базу данных - <strong>1</strong>"));
        Sertificat back = DeathCertificateDao.findSertificatByDocNumber("77", "000701");
        assertNotEquals(sert.getId(), back.getId());
        assertEquals("Тверь", back.getAdress().getTown());
        assertEquals("Дампова", back.getChild().getMotherSurname());
        assertTrue(importDbr(file).contains("Импортировано в базу данных - <strong>0</strong>"));
    }

    /** A code outside a column's value list fails the export: no file is left and an error is reported. */
    @Test
    public void failedExportLeavesNoFile() throws Exception {
        save(sert("Ошибочный", "000801", 9, 9, 7));
        DeathCertificateExportDialog dialog = new DeathCertificateExportDialog(null);
        dialog.dateOfIssueRadio.setSelected(true);
        assertNull(run(dialog, "09", "Экспортировать", "fail"));
        assertTrue(seen.toString(), seen.toString().contains("Ошибка экспорта данных в файл"));
    }

    /** Sets the dialog's period to a month of 2033 (null: keeps the remembered one), presses its button, and reads back the .xls written (null if none). */
    private Sheet run(Container dialog, String month, String button, String name) throws Exception {
        // Day 28 gives a valid period end for any month.
        if (month != null) {
            ((JFormattedTextField) find(dialog, c -> "DATE_BEGIN".equals(c.getName()))).setValue("01." + month + ".2033");
            ((JFormattedTextField) find(dialog, c -> "DATE_END".equals(c.getName()))).setValue("28." + month + ".2033");
        }
        // The .xls is a new path beside the temp file, so it exists afterwards only if the export
        // wrote it.
        File file = name == null ? null : new File(File.createTempFile(name, "").getPath() + ".xls");
        answer(file);
        click(dialog, button);
        return file == null || !file.exists() ? null : Workbook.getWorkbook(file).getSheet("Лист1");
    }

    /** As the File menu opens the dialog again: the values its last export saved are put back. */
    private static void reopen(Container panel, String node) throws Exception {
        // The saved bytes become a string through ISO-8859-1, which maps each byte to one
        // character.
        byte[] saved = DeathCertificateUtils.preferences.node(node).getByteArray("PANEL", new byte[0]);
        new PanelValueSerializer().loadPanelValues(panel, new String(saved, StandardCharsets.ISO_8859_1));
    }

        private String importDbr(File file) throws Exception {
        // validateFormat must pass before records is used. The progress dialog is shown modally on
        // the event thread, so invokeAndWait returns only after the timer answers the final box.
        final DbImporter importer = new DbImporter(null);
        importer.file = file;
        assertTrue(importer.validateFormat());
        seen.clear();
        SwingUtilities.invokeAndWait(() -> {
            DbImporter.ImportWorker worker = importer.new ImportWorker(importer.records);
            worker.execute();
            worker.progressDialog.setVisible(true);
        });
        return seen.toString();
    }

    /**
     * invokeAndWait blocks until the button's action ends, including the modal windows the timer
     * answers.
     */
    private static void click(Container dialog, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(dialog, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))).doClick());
    }

    private void answer(File file) {
        stopAnswering();
        answering = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing())
                    continue;
                // A showing dialog is handled as a chooser, a message box or the preview; any
                // other dialog is left open.
                JFileChooser chooser = (JFileChooser) find(w, c -> c instanceof JFileChooser);
                JOptionPane pane = (JOptionPane) find(w, c -> c instanceof JOptionPane);
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                } else if (pane != null) {
                    seen.add(String.valueOf(pane.getMessage()));
                    Object[] options = pane.getOptions();
                    // Presses the last custom option, or OK when the box has none.
                    pane.setValue(options == null ? Integer.valueOf(JOptionPane.OK_OPTION) : options[options.length - 1]);
                } else if ("Предварительный просмотр".equals(((JDialog) w).getTitle())) {
                    seen.add(((JDialog) w).getTitle());
                    w.dispose();
                }
            }
        });
        answering.start();
    }

    /**
     * Series 77, death on the issue day, status 3202. The sex code is stored as given, so
     * failedExportLeavesNoFile can pass one outside the value list.
     */
    private static Sertificat sert(String surname, String number, int month, int day, int sex) {
        Sertificat sert = new Sertificat();
        sert.setSurname(surname);
        sert.setDocSerString("77");
        sert.setDocNomString(number);
        sert.setDateCreate(date(2033, month, day));
        sert.setDateDeath(sert.getDateCreate());
        sert.setSex(sex);
        sert.setInsteadName(0);
        sert.setClientId(0);
        sert.setStatus(3202);
        return sert;
    }
}
