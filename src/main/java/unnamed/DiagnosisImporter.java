/*
 * Loads "code|diagnosis" lines from the classpath resource /jalridor/res/mkb.txt (UTF-8) into the
 * Disease2 table on a SwingWorker background thread, while a progress dialog shows how many
 * records have been handled. runImport opens the reader, starts the worker, then shows the dialog.
 * Between records the worker checks the dialog's cancelled flag and stops early when it is set.
 * done, run on the event thread, disposes the dialog and reports a cancellation to the user.
 */
package unnamed;

import jalridor.MKB.Disease2;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import ru.medsoftpro.util.SUtil;

public class DiagnosisImporter {
    public final void runImport() {
        BufferedReader reader = openReader();
        ImportWorker processor = new ImportWorker(reader);
        // The worker is started before the dialog is shown; done disposes the dialog once the work
        // ends.
        processor.execute();
        processor.progressDialog.setVisible(true);
    }
    final class ImportWorker extends SwingWorker{
        final ProgressDialog2 progressDialog = new ProgressDialog2(new JFrame());
        private int processed;
        private BufferedReader reader;
        public ImportWorker(BufferedReader reader) {
            this.reader = openReader();
            this.reader = reader;
            progressDialog.disableCancel(false);
            progressDialog.setMaximum(13639);
        }
        /**
         * Publishes the current count, then increments it. The first call publishes 0, after n
         * records n has been published, and the call after closing publishes n+1. It returns false
         * once the dialog is cancelled, and callers then return at once.
         */
        private boolean advanceProgress() {
            if(!progressDialog.cancelled) 
                publish(processed);
            else
                return false;
            processed++;
            return true;
        }
        private Integer importRecords() throws Exception {
            if(!advanceProgress())
                return null;
            Disease2 disease;
            // readDisease returns null at end of file or after a logged read error, which ends the
            // loop.
            while((disease = readDisease(reader)) != null){
                // Codes already in Disease2 are skipped, so running the import again adds only
                // missing rows; each check and each save is its own transaction.
                if(! DiagnosisDao.hasDisease2Code(disease.getKd()))
                    DiagnosisDao.saveDisease2(disease);
                if(!advanceProgress())
                    return null;
            }
            try {
                reader.close();
            } catch (IOException ex) {
                Logger.getLogger(DiagnosisImporter.class.getName()).log(Level.SEVERE, null, ex);
            }
            if(!advanceProgress())
                return null;
            return null;
        }
        @Override
        protected void process(List chunks) {
            for(Object value : chunks) {
                progressDialog.setProgress((Integer) value);
            }
        }

        @Override
        protected void done() {
            try {
                get();
            } catch (ExecutionException ex) {
                ex.getCause().printStackTrace();
            } catch (InterruptedException e) {
                e.getCause().printStackTrace();
            }
            progressDialog.dispose();
            if(progressDialog.cancelled) {
                SUtil.Msgbox(new JFrame(), "Операция прервана пользователем");
            }
        }

        @Override
        protected Object doInBackground() throws Exception {
            return importRecords();
        }

    }
    /**
     * Splits at the first "|": "A00|Cholera" gives code "A00" and diagnosis "Cholera", and later
     * "|" characters stay in the diagnosis. A line without "|" makes substring throw, which ends
     * the worker through done. At end of input the reader is closed here.
     */
    private static Disease2 readDisease(BufferedReader reader) {
        String res;
        try {
            if((res = reader.readLine()) == null ) {
                reader.close();
                return null;
            }
            int pos = res.indexOf("|");
            Disease2 disease = new Disease2();
            disease.setKd(res.substring(0, pos));
            disease.setDiagnosis(res.substring(pos+1, res.length()));
            return disease;
        } catch (IOException ex) {
            Logger.getLogger("i").log(Level.SEVERE, null, ex);
        }
        return null;
    }
    
    /**
     * Returns null when opening the resource throws an IOException, which is only logged.
     */
    private BufferedReader openReader() {
        BufferedReader reader = null;
        try {
            URL url = getClass().getResource("/jalridor/res/mkb.txt");
            InputStreamReader iReader = new InputStreamReader(url.openStream(), "UTF-8");
            reader = new BufferedReader(iReader);
        } catch (FileNotFoundException ex) {
            Logger.getLogger("i").log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger("i").log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(DiagnosisImporter.class.getName()).log(Level.SEVERE, null, ex);
        }
        return reader;
    }
}
