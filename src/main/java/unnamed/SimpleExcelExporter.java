/*
 * Writes each certificate's field list as one spreadsheet row on a background SwingWorker,
 * updating a progress dialog and letting the user stop. writer and file are shared with the
 * worker, so they must be assigned before it executes. done then saves, deletes or abandons the
 * file depending on how doInBackground ended.
 */
package unnamed;

import jalridor.excelexport.SertificatForExcelSimple;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public class SimpleExcelExporter {

    ExcelWriter writer;
    Window parent;
    ExcelSaver fileChooser;
    File file;

    public SimpleExcelExporter(Window parent) {
        this.parent = parent;
        fileChooser = new ExcelSaver(parent);
    }

    final class SimpleExportWorker extends SwingWorker {

        final ProgressDialog progressDialog;
        private int count;
        private List<SertificatForExcelSimple> certificates;

        public SimpleExportWorker(List<SertificatForExcelSimple> listSertificat) {
            progressDialog = new ProgressDialog(parent);
            // One publish per written row, so the maximum equals the list size.
            progressDialog.setMax(listSertificat.size());
            certificates = listSertificat;
        }

        @Override
        protected final void process(List chunks) {
            int i = (Integer) chunks.get(chunks.size() - 1);
            progressDialog.next(i);
        }

        @Override
        protected final void done() {

            // A failed export removes its partial file.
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
            if (failed) {
                // On failure the workbook is closed before the partial file is deleted.
                writer.saveAndClose();
                file.delete();
                SOptionPane.msgbox(parent, "Ошибка экспорта данных в файл");
            } else if (progressDialog.isStop()) {
                SUtil.Msgbox(parent, "Операция прервана пользователем");
            } else {
                // A completed run is saved, and the user is offered to open the file.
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
            // Rows start at 2, leaving row 1 untouched; columns start at 1.
            int row = 2;
            for (SertificatForExcelSimple ser : certificates) {

                writer.setLeftFormat();
                col = 1;
                // Cells follow the list order, so a four-entry list fills columns 1 to 4 of its
                // row.
                for (String s : ser.getList()) {
                    writer.writeCell(col, row, s);
                    col++;
                }
                row++;
                // The stop check follows the row write, so the row just written stays; done then
                // does not save.
                if (!progressDialog.isStop()) {
                    publish(new Integer[]{count});
                    count++;
                } else {
                    break;
                }
            }
            return null;
        }
    }
}
