/*
 * Builds a modal dialog whose import button picks an .xls file and passes it to importFile.
 * importFile opens the workbook with jxl, checks the width of the first sheet, turns each filled
 * row into a Sertificat through the DeathCertificateDao helpers and inserts it. It then appends a
 * summary and the refused rows to the HTML log panel. The log only grows, so each file imported in
 * one session leaves its own summary. Nothing else carries over between imports: the date, client
 * id and counters are taken afresh inside importFile on every call.
 */
package unnamed;

import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

/**
 * Imports certificates from the first sheet of an .xls file. Row 1 holds the titles; from row 2
 * every row is one deceased: 1 Фамилия, 2 Имя, 3 Отчество, 4 Дата рождения, 5 Пол. Rows that fail
 * DeathCertificateDao.validateRowCells are not saved and are listed in the log with the reason.
 */
public final class ImportDialog extends JDialog {

    /**
     * Only the five leading columns are read. Extra columns to the right are ignored, and a sheet
     * with fewer columns is refused as a whole before any row is read.
     */
    private static final int COLUMN_COUNT = 5;

    private JPanel contentPanel;
    private JLabel titleLabel;
    private JLabel formatLabel;
    private JButton importButton;
    private JButton closeButton;
    /**
     * Receives HTML paragraphs through appendHtml and is never cleared here, so earlier summaries
     * stay visible above later ones.
     */
    private HtmlLogPanel logPanel;

    public ImportDialog(Frame owner) {
        // Modal, so the owner window is blocked and the caller's setVisible(true) returns only
        // once the dialog is disposed.
        super(owner, true);

        this.contentPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.formatLabel = new JLabel();
        this.importButton = new JButton();
        this.closeButton = new JButton();
        this.logPanel = new HtmlLogPanel();

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle("Импорт данных из Excel файла");
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.contentPanel.setLayout(new AbsoluteLayout());

        this.titleLabel.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.titleLabel.setText("Импорт свидетельств из Excel файла (*.xls)");
        this.contentPanel.add(this.titleLabel, new AbsoluteConstraints(10, 10, 580, 20));

        this.formatLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.formatLabel.setText("<html>Данные читаются с первого листа. Первая строка - заголовки столбцов, "
                + "со второй строки - по одному умершему в строке:<br>"
                + "1. Фамилия; 2. Имя; 3. Отчество; 4. Дата рождения (дд.мм.гггг, дд/мм/гггг, гггг-мм-дд или год); "
                + "5. Пол (мужской/женский, муж/жен, м/ж, 1/2).<br>"
                + "Строки с ошибками не загружаются и перечисляются ниже.</html>");
        this.contentPanel.add(this.formatLabel, new AbsoluteConstraints(10, 35, 580, 85));

        this.contentPanel.add(this.logPanel, new AbsoluteConstraints(10, 120, 580, 220));

        this.importButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.importButton.setText("Выбрать файл и импортировать...");
        this.importButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                JFileChooser chooser = new JFileChooser();
                // With the accept-all filter turned off, the .xls filter is the only choice the
                // chooser offers.
                chooser.setAcceptAllFileFilterUsed(false);
                chooser.addChoosableFileFilter(new ExtensionFileFilter("xls", "*.xls - файл Excel"));
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                if (chooser.showOpenDialog(ImportDialog.this) == JFileChooser.APPROVE_OPTION) {
                    // Runs on the event dispatch thread, so the dialog neither repaints nor
                    // responds until every row of the file has been read and inserted.
                    importFile(chooser.getSelectedFile());
                }
            }
        });
        this.contentPanel.add(this.importButton, new AbsoluteConstraints(10, 350, 300, -1));

        this.closeButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.closeButton.setText("Закрыть");
        this.closeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        this.contentPanel.add(this.closeButton, new AbsoluteConstraints(470, 350, 120, -1));

        // pack then sizes the dialog to fit this 600 by 390 panel, which holds every other
        // component at its absolute position.
        this.getContentPane().add(this.contentPanel, new AbsoluteConstraints(0, 0, 600, 390));
        this.pack();
        this.setLocationRelativeTo(owner);
    }

    /**
     * Opens the workbook and returns early on a read or width problem, then walks the data rows. A
     * blank row is skipped without being counted. A row refused by validateRowCells is recorded
     * with its sheet row number. Every other row is built into a Sertificat and inserted at once.
     * Rows are inserted one call at a time in sheet order, and the summary is written only after
     * the loop and the close of the workbook.
     */
    private void importFile(File file) {
        WorkbookSettings settings = new WorkbookSettings();
        // jxl reads the workbook with the Russian locale given in its settings.
        settings.setLocale(new Locale("ru", "RU"));
        Workbook workbook;
        // A file jxl cannot read as a BIFF workbook and a plain I/O failure get separate messages.
        // Both are logged and return before anything is written, and no workbook exists yet to
        // close.
        try {
            workbook = Workbook.getWorkbook(file, settings);
        } catch (BiffException ex) {
            Logger.getLogger(ImportDialog.class.getName()).log(Level.SEVERE, null, ex);
            SOptionPane.msgbox(this, "неверный формат файла", "Ошибка", 1, new String[]{"OK"});
            return;
        } catch (IOException ex) {
            Logger.getLogger(ImportDialog.class.getName()).log(Level.SEVERE, null, ex);
            SOptionPane.msgbox(this, "ошибка чтения файла", "Ошибка", 1, new String[]{"OK"});
            return;
        }
        // Only the first sheet is read; any other sheets in the file are ignored.
        Sheet sheet = workbook.getSheet(0);
        if (sheet.getColumns() < COLUMN_COUNT) {
            // The workbook is closed here because this early return skips the close that follows
            // the row loop.
            workbook.close();
            SOptionPane.msgbox(this, "неверный формат файла: на первом листе должно быть " + COLUMN_COUNT + " столбцов", "Ошибка", 1, new String[]{"OK"});
            return;
        }
        // Formats the parsed birth date for the string copy stored next to it, so a birth on 5
        // March 1960 is stored as 05.03.1960 whatever format the cell used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        // Read once per import, so every certificate from one file carries the same creation date.
        Date today = SUtil.getStringDate(DeathCertificateUtils.getCurrentDateString());
        // Every imported certificate is assigned to the client who is logged in when the import
        // starts.
        Integer clientId = CurrentClient.getInstance().getClient().getClientId();
        // totalCount counts non-blank rows only, and the summary's not-loaded figure is totalCount
        // minus importedCount. For example, 12 filled rows with 4 refused report 12, 8 and 4.
        int totalCount = 0;
        int importedCount = 0;
        // Collects one HTML line per refused row, each ending in a br tag, and is shown as a
        // single paragraph after the summary.
        StringBuilder refused = new StringBuilder();

        // Row 0 holds the titles; empty rows are skipped.
        for (int row = 1; row < sheet.getRows(); row++) {
            List<Cell> cells = new ArrayList<Cell>();
            // A row is blank only when all five cells are blank after trimming. A row holding
            // nothing but a sex value still counts and goes to validation.
            boolean empty = true;
            for (int col = 0; col < COLUMN_COUNT; col++) {
                // jxl takes the column index first and the row index second.
                Cell cell = sheet.getCell(col, row);
                cells.add(cell);
                if (!cell.getContents().trim().isEmpty()) {
                    empty = false;
                }
            }
            if (empty) {
                continue;
            }
            totalCount++;
            String error = DeathCertificateDao.validateRowCells(cells);
            if (error != null) {
                // row + 1 turns the zero-based index into the row number Excel displays, so a
                // problem in the first data row is reported as Строка 2.
                refused.append("Строка ").append(row + 1).append(": ").append(error).append("<br>");
                continue;
            }
            Sertificat sertificat = new Sertificat();
            // Imported certificates carry the same flag that SideEditor sets on every new record
            // it creates.
            sertificat.setSertificat352(Boolean.TRUE);
            // Name parts are trimmed before capitalizeText, so stray spaces around a cell's text
            // are not stored.
            sertificat.setSurname(DeathCertificateDao.capitalizeText(cells.get(0).getContents().trim()));
            sertificat.setName(DeathCertificateDao.capitalizeText(cells.get(1).getContents().trim()));
            sertificat.setPatronymic(DeathCertificateDao.capitalizeText(cells.get(2).getContents().trim()));
            // The format call below needs a non-null date; every row reaching this point has
            // already passed validateRowCells.
            Date birth = DeathCertificateDao.parseDateCell(cells.get(3));
            sertificat.setDateBirth(birth);
            sertificat.setDateBirthString(dateFormat.format(birth));
            // м, муж, мужской and 1 are male (0); the other accepted values are female (1).
            String sex = cells.get(4).getContents().trim().toLowerCase();
            // The value is lower-cased first, so "Мужской" and "М" both start with м and give 0,
            // while "жен" or "2" give 1.
            sertificat.setSex(sex.startsWith("м") || sex.equals("1") ? 0 : 1);
            sertificat.setDateCreate(today);
            sertificat.setClientId(clientId);
            // The certificate is not filled in yet, so it starts with the status "ошибка".
            sertificat.setStatus(3201);
            // Each row is inserted as soon as it is built, before the next row is read.
            DeathCertificateDao.insertSertificatCascade(sertificat);
            importedCount++;
        }
        // Closed once all rows are read; the summary below uses only the counters, the refused
        // list and the file name.
        workbook.close();

        // Only the file's name, not its path, appears in the log.
        logPanel.appendHtml("<p>Файл " + file.getName() + ". Всего строк - <strong>" + totalCount
                + "</strong>. Импортировано - <strong>" + importedCount + "</strong>. Не загружено - <strong>"
                + (totalCount - importedCount) + "</strong>.</p>");
        // The refused-row paragraph is added only when at least one row was refused.
        if (refused.length() > 0) {
            logPanel.appendHtml("<p>" + refused + "</p>");
        }
    }
}
