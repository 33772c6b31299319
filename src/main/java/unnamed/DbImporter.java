/*
 * Imports death-certificate records from a zipped .dbr dump into the database. validateFormat must
 * be called after file is set. It restores the stored objects, checks the leading type tag and
 * keeps the record list in records. ImportWorker is then given a list of records and, on a
 * SwingWorker thread, inserts each one whose document series and number are not yet in the
 * database, while reporting progress to a ProgressDialog. When the worker finishes, done() shows a
 * summary, an error or an interruption message.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JFrame;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.util.ObjectSaver;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public final class DbImporter {

    public JFrame frame;
    public File file;
    public List<Sertificat> records;

    public DbImporter(JFrame parent) {
        this.frame = parent;
    }

    /**
     * Returns true only when the first restored object equals the tag "Sertificat". The second
     * object is then cast to the record list and kept in records. A missing file, an I/O failure
     * or an unknown class each shows an error dialog and returns false.
     */
    public boolean validateFormat() {
        ObjectSaver os = new ObjectSaver(file);
        os.setUseZip(true);
        Object[] res;
        try {

            // Reads from file through ObjectSaver with zip enabled, so file must point at a zipped
            // dump.
            res = os.restoreObjects(3);
            if (!res[0].equals("Sertificat")) {
                SOptionPane.msgbox(frame, "неверный формат файла", "Ошибка", 1, new String[]{"OK"});
                return false;
            }
            records = (List<Sertificat>) res[1];
            return true;
        } catch (FileNotFoundException ex) {
            SOptionPane.msgbox(frame, "не найден файл", "Ошибка", 1, new String[]{"OK"});
        } catch (IOException ex) {
            SOptionPane.msgbox(frame, "неверный формат файла", "Ошибка", 1, new String[]{"OK"});
        } catch (ClassNotFoundException ex) {
            SOptionPane.msgbox(frame, "неверный формат файла", "Ошибка", 1, new String[]{"OK"});
        }
        return false;
    }

    public final class ImportFileFilter extends FileFilter {

        private String extension;
        private String description;

        public ImportFileFilter(String ext, String descr) {
            extension = ext;
            description = descr;
        }

        /**
         * Same rules as the export filter: directories pass, and the extension after the last dot,
         * lowercased, must equal the given one. Names whose only dot comes first or last have no
         * extension.
         */
        @Override
        public boolean accept(File f) {
            if (f != null) {
                if (f.isDirectory()) {
                    return true;
                }
                String fileExtension = null;
                String fileName = f.getName();
                int i = fileName.lastIndexOf('.');
                if (f != null && i > 0 && i < fileName.length() - 1) {
                    fileExtension = fileName.substring(i + 1).toLowerCase();
                }
                if (fileExtension == null) {
                    if (extension.length() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return extension.equals(fileExtension);
            }
            return false;
        }

        @Override
        public String getDescription() {
            return description;
        }
    }

    public final class ImportWorker extends SwingWorker {

        public ProgressDialog progressDialog;
        private int progress;
        private List<Sertificat> records;

        /**
         * Built in doInBackground and read in done(); get() returns only after the background work
         * has ended.
         */
        public String resultMessage;
        private DbImporter owner;


        public ImportWorker(List<Sertificat> list) {
            this.owner = DbImporter.this;
            progressDialog = new ProgressDialog(owner.frame);
            resultMessage = null;
            progressDialog.setMax(list.size());
            records = list;
        }

        @Override
        protected void process(List chunks) {
            // Merged chunks are reduced to the last counter value, since only the latest progress
            // matters.
            int i = (Integer) chunks.get(chunks.size() - 1);
            progressDialog.next(i);
        }

        @Override
        protected void done() {
            try {
                this.get();
            } catch (ExecutionException ex) {
                ex.getCause().printStackTrace();
                // Replaces the summary with the exception's cause, so a failed insert is reported
                // instead of counts.
                resultMessage = "Ошибка при импорте данных: " + ex.getCause();
            } catch (InterruptedException ex) {
                ex.getCause().printStackTrace();
            }

            progressDialog.dispose();
            if (progressDialog.isStop()) {
                SUtil.Msgbox(owner.frame, "Операция прервана пользователем");
            } else {

                // Stays null when the loop returned early, which is only reached through the stop
                // branch above.
                SOptionPane.msgbox(owner.frame, resultMessage);
            }
        }

        @Override
        protected Object doInBackground() throws Exception {
            int totalCount = 0;
            int importedCount = 0;
            for (Sertificat s : records) {
                
                boolean cont = true;
                // Records whose series and number already exist are skipped, so importing the same
                // dump twice adds nothing. For example, 5 records with 2 already present gives a
                // total of 5 and 3 imported.
                if (DeathCertificateDao.findSertificatByDocNumber(s.getDocSerString(), s.getDocNomString()) == null) {
                    importedCount++;
                    DeathCertificateDao.insertSertificatCascade(s);
                }
                totalCount++;

                // Checked after the current record is handled, so a stop keeps every insert made
                // so far.
                if (!progressDialog.isStop()) {
                    publish(progress);
                    progress++;
                } else {
                    cont = false;
                    return null;
                }
            }
            resultMessage = "Всего записей в выгрузке - <strong>"+Integer.toString(totalCount) + "</strong>. <p></p>";
            resultMessage += "Импортировано в базу данных - <strong>"+Integer.toString(importedCount) + "</strong>.";
            return null;
        }
    }
}
