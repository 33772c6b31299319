/*
 * Exports the certificates of a chosen date range to an Excel file built from a bundled template.
 * export picks the target file, loads the records, opens the writer and starts ExportWorker, which
 * shares the writer and file fields. The worker writes headers and rows off the event thread. In
 * done, on the event thread, it saves, deletes or abandons the file depending on how the run
 * ended. The progress dialog's stop flag is how the user cancels.
 */
package unnamed;

import jalridor.excelexport.SertificatForExcel;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public class JournalExporter {

    /**
     * Set by export before the worker starts and used by both doInBackground and done; each export
     * call replaces it.
     */
    private ExcelWriter writer;
    private Window parent;
    private ExcelSaver fileChooser;
    private File file;

    public JournalExporter(Window parent) {
        this.parent = parent;
        fileChooser = new ExcelSaver(parent);
    }

    public final void export(Date begin, Date end, List<String> fields, int typeInterval) {
        // A null result means the user cancelled the save dialog, so nothing is loaded or written.
        file = fileChooser.chooseSaveFile("exportJournal.xls");
        if (file == null) {
            return;
        }
        List<SertificatForExcel> listSertificat = null;
        // 3301 and 3302 choose which date the interval is applied to
        if (typeInterval == 3301) {
            listSertificat = DeathCertificateDao.listSertificatesForExcel(begin, end, null);
        } else if (typeInterval == 3302) {
            listSertificat = DeathCertificateDao.listSertificatesForExcelByDeath(begin, end, null);
        }
        // An empty range ends here with a message, before the writer is opened.
        if (listSertificat.isEmpty()) {
            SOptionPane.msgbox(parent, "Выбранный интервал не содержит ни одной записи");
            return;
        }
        // The template is read from the classpath and handed to the writer as a stream together
        // with the target file.
        URL url = getClass().getResource("/jalridor/res/journal.xls");
        try {
            writer = new ExcelWriter(parent, url.openStream(), file);
        } catch (IOException ex) {
            // If opening fails, the error is logged and the user is told; no worker is started.
            Logger.getLogger(JournalExporter.class.getName()).log(Level.SEVERE, null, ex);
            SOptionPane.msgbox(parent, "Ошибка экспорта данных в файл");
            return;
        }
        writer.selectSheet("Лист1");
        writer.setLeftFormat();
        CertificateExcelExporter sifter = new CertificateExcelExporter(listSertificat);
        sifter.setExportFields(fields);
        // The worker starts before the dialog is shown, so background writing is already under way
        // when showProgress runs.
        ExportWorker processor = new ExportWorker(listSertificat.size(), sifter);
        processor.execute();

        processor.showProgress();
    }

    /**
     * Writes header and data rows on the SwingWorker thread and reports each step to the dialog
     * through publish and process.
     */
    final class ExportWorker extends SwingWorker {

        private final ProgressDialog progressDialog;
        private int count;
        private CertificateExcelExporter sifter;

        public ExportWorker(int size, CertificateExcelExporter sifter) {
            progressDialog = new ProgressDialog(parent);
            // Max is size + 1 because publishNext runs once after both header rows and once after
            // each data row: 3 records publish 0, 1, 2 and 3.
            progressDialog.setMax(size + 1);
            this.sifter = sifter;
        }

        public final void showProgress() {
            progressDialog.setVisible(true);
        }

        /**
         * Publishes the current count and advances it unless the user stopped the dialog; false
         * tells the caller to stop writing.
         */
        private boolean publishNext() {
            if (!progressDialog.isStop()) {
                publish(new Integer[]{count});
                count++;
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected final void process(List chunks) {
            // Publishes may arrive batched in one call, so only the latest count is passed to the
            // dialog.
            int i = (Integer) chunks.get(chunks.size() - 1);
            progressDialog.next(i);
        }

        @Override
        protected final void done() {

            // get() rethrows any exception from doInBackground, so background failures are printed
            // here, and the partial file is removed.
            boolean failed = false;
            try {
                get();
            } catch (ExecutionException ex) {
                ex.getCause().printStackTrace();
                failed = true;
            } catch (InterruptedException ex) {
                ex.getCause().printStackTrace();
            }
            progressDialog.dispose();
            // A stopped export is never saved. A failed one is closed only to delete its file.
            if (failed) {
                writer.saveAndClose();
                file.delete();
                SOptionPane.msgbox(parent, "Ошибка экспорта данных в файл");
            } else if (progressDialog.isStop()) {
                SUtil.Msgbox(parent, "Операция прервана пользователем");
            } else {
                writer.saveAndClose();
                int op = SOptionPane.msgbox(parent, "Данные экспортированы в файл успешно. Открыть файл?", "Информация", 4, new String[]{"ОК", "Отмена"});
                if (op == 1) {
                    fileChooser.openInExcel(file);
                }
            }
        }

        @Override
        protected final Object doInBackground() throws Exception {
            int col = 1;
            int row = 1;

            List widthList = new LinkedList();
            // Widths come from included specs in the map's iteration order and are applied by
            // position, so the n-th included spec sizes the n-th sheet column.
            for (String s : sifter.columns.keySet()) {
                ColumnSpec j = sifter.columns.get(s);
                if (j != null) {
                    if (j.included) {
                        widthList.add(j.width);
                    }
                }
            }
            for (Object widthCol : widthList) {
                // col counts from 1, but jxl's setColumnView takes a zero-based index, hence col -
                // 1.
                writer.sheet.setColumnView(col - 1, (Integer) widthCol);
                col++;
            }

            List titleList = sifter.getSelectedTitles();
            col = 1;
            row = 1;
            // Row 1 gets the titles in bold 10-point Times, left-aligned with thin borders; if
            // setting the format fails, the error is logged and writing goes on.
            WritableFont tempFont = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD);
            writer.cellFormat = new WritableCellFormat(tempFont);
            try {
                writer.cellFormat.setAlignment(Alignment.LEFT);
                writer.cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
                writer.cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            } catch (WriteException ex) {
                Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, writer.getClass().getName(), ex);
            }
            for (Object title : titleList) {
                writer.writeCell(col, row, (String) title);
                col++;
            }
            row++;
            col = 1;
            tempFont = new WritableFont(WritableFont.TIMES, 8, WritableFont.NO_BOLD);
            writer.cellFormat = new WritableCellFormat(tempFont);
            try {
                writer.cellFormat.setAlignment(Alignment.CENTRE);
                writer.cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
                writer.cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            } catch (WriteException ex) {
                Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, writer.getClass().getName(), ex);
            }
            // second header row holds the column numbers
            for (Object title : titleList) {
                // Each cell gets its own 1-based position, so three titles give 1, 2, 3.
                writer.writeCell(col, row, Integer.toString(col));
                col++;
            }
            row++;
            // Data starts on row 3; if the user stopped during the header phase, no data row is
            // written.
            if (publishNext()) {

                for (Iterator<List<String>> it = sifter.buildRows().iterator(); it.hasNext();) {
                    // setLeftFormat is called before each data row because the header steps
                    // replaced writer.cellFormat.
                    writer.setLeftFormat();
                    col = 1;
                    for (String s : it.next()) {
                        writer.writeCell(col, row, s);
                        col++;
                    }
                    row++;
                    // A stop after any row ends the loop with the rows written so far; done then
                    // does not save.
                    if (!publishNext()) {
                        break;
                    }
                }
            }
            return null;
        }
    }
}
