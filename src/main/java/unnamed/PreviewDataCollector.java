/*
 * Collects certificate fields into per-column lists on a background worker, then opens a journal
 * preview filled with them and the interval text. The worker appends to the shared columns map off
 * the event thread; done reads it only after get() returns.
 */
package unnamed;

import jalridor.excelexport.SertificatForExcelSimple;

import java.awt.Window;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.util.SUtil;

public final class PreviewDataCollector {

    Window parent;
    /**
     * Insertion order of keys is kept; doInBackground expects a list already stored under each of
     * its seven keys, or get returns null and the append fails.
     */
    Map<String, List<String>> columns = new LinkedHashMap<>();
    String interval;

    public PreviewDataCollector(Window parent) {
        this.parent = parent;
    }

    final class PreviewWorker extends SwingWorker {

        final ProgressDialog progressDialog;
        private int count;
        private List<SertificatForExcelSimple> certificates;

        public PreviewWorker(List<SertificatForExcelSimple> listSertificat) {
            this.progressDialog = new ProgressDialog(parent);
            // One publish per certificate, so the maximum equals the list size.
            progressDialog.setMax(listSertificat.size());
            this.certificates = listSertificat;
        }

        @Override
        protected final void process(List chunks) {
            int i = (Integer) chunks.get(chunks.size() - 1);
            progressDialog.next(i);
        }

        @Override
        protected final void done() {

            try {
                get();
            } catch (ExecutionException ex) {
                // A failure closes the dialog and reports the cause; no preview is shown.
                ex.getCause().printStackTrace();
                progressDialog.dispose();
                SUtil.Msgbox(parent, "Ошибка подготовки данных: " + ex.getCause());
                return;
            } catch (InterruptedException ex) {
                ex.getCause().printStackTrace();
            }
            progressDialog.dispose();
            // A stopped run keeps its partial lists but shows no preview.
            if (progressDialog.isStop()) {
                SUtil.Msgbox(parent, "Операция прервана пользователем");
            } else {
                JournalPreview preview = new JournalPreview(parent, columns, interval);
                preview.fillForm();
                preview.start();
            }
        }

        @Override
        protected final Object doInBackground() throws Exception {
            for (SertificatForExcelSimple ser : certificates) {
                // Positions 0 to 6 of each certificate's list map to the seven columns, so each
                // list needs at least seven entries.
                columns.get("SER").add(ser.getList().get(0));
                columns.get("NOM").add(ser.getList().get(1));
                columns.get("DATE_GIVE").add(ser.getList().get(2));
                columns.get("DATE_DEATH").add(ser.getList().get(3));
                columns.get("PATIENT").add(ser.getList().get(4));
                columns.get("DATE_BIRTH").add(ser.getList().get(5));
                columns.get("ADRESS").add(ser.getList().get(6));
                // The stop flag is checked after a certificate is copied, so that certificate's
                // values are kept.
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
