/*
 * Exports death-certificate records created within a chosen date range to a .dbr file.
 * ExportListener is the callback that DateRangeDialog fires on OK. It asks for a target file,
 * confirms any overwrite, and queries the DAO with the dialog's dates, limited to the current
 * client unless that client is an admin. ExportWorker copies the matching records into its own
 * list on a SwingWorker thread and reports progress to a ProgressDialog. After that dialog's
 * setVisible returns and the user has not stopped it, CertificateSaver writes the collected list
 * to the file. The dialog and file fields of DbExporter are the state shared between these steps.
 */
package unnamed;

import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public final class DbExporter {

    public JFrame frame;
    /**
     * Must be assigned before ExportListener.action runs, because that method reads the date range
     * from it.
     */
    public DateRangeDialog dialog;
    /**
     * Set by ExportListener.action to the confirmed target, or to null when the user cancels.
     */
    File file;

    public DbExporter(JFrame parent) {
        this.frame = parent;
    }

    final class ExportFileFilter extends FileFilter {

        private String description;
        private String extension;

        ExportFileFilter(String ext, String descr) {
            this.extension = ext;
            this.description = descr;
        }

        /**
         * Directories are always accepted so the user can navigate. The extension is the
         * lowercased text after the last dot, and only if that dot is neither the first nor the
         * last character. For example, "dump.DBR" gives "dbr" and is accepted, while ".dbr" and
         * "dump." have no extension and pass only if the filter's extension is empty.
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

    public final class ExportWorker extends SwingWorker {

        /**
         * Filled in the background from source; this is the list that is finally saved.
         */
        final List<Sertificat> sertificats;
        
        private List<Sertificat> source;
        final ProgressDialog progressDialog;
        private int progress;

        public ExportWorker(List<Sertificat> list) {
            progressDialog = new ProgressDialog(frame);
            sertificats = new ArrayList<Sertificat>();
            progressDialog.setMax(list.size());
            source = list;
        }

        @Override
        protected void process(List chunks) {
            // Several publish calls can be merged into one chunk list, so only the newest counter
            // value is passed to the dialog.
            int i = (Integer) chunks.get(chunks.size() - 1);
            progressDialog.next(i);
        }

        @Override
        protected void done() {
            try {
                // get() rethrows any exception from doInBackground, wrapped, so its cause can be
                // printed here.
                this.get();
            } catch (ExecutionException ex) {
                ex.getCause().printStackTrace();
            } catch (InterruptedException ex) {
                ex.getCause().printStackTrace();
            }

            progressDialog.dispose();
            // The message depends only on the stop flag; an exception caught above still leads to
            // the success message.
            if (progressDialog.isStop()) {
                SUtil.Msgbox(frame, "Операция прервана пользователем");
            } else {

                SOptionPane.msgbox(frame, "Успешно произведен экспорт данных в файл");
            }
        }

        @Override
        protected Object doInBackground() throws Exception {
            Sertificat sertificat = null;
            boolean cont = true;
            
            for (Sertificat s : source) {
                cont = true;
                sertificat = s;
                sertificats.add(sertificat);

                // The counter is published before it is incremented, so three records publish 0, 1
                // and 2. A stop request ends the copy early, leaving sertificats partly filled.
                if (!progressDialog.isStop()) {
                    publish(progress);
                    progress++;
                } else {
                    cont = false;
                    break;
                }
            }
            return null;
        }
    }

    public final class ExportListener implements InterformListener {

        private DbExporter owner;
        public ExportListener() {
            this.owner = DbExporter.this;
        }

        @Override
        public void action(Object o) {
            // The substring is "dbr", without the dot, matching how the filter extracts
            // extensions.
            ExportFileFilter xmlFileFilter = new ExportFileFilter(".dbr".substring(1, 4), "*.dbr - дамп базы данных");
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.addChoosableFileFilter(xmlFileFilter);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setSelectedFile(new File(System.getProperty("user.home"), "sertDB_dump.dbr"));

            File targetFile = null;
            if (fileChooser.showSaveDialog(owner.frame) == JFileChooser.APPROVE_OPTION) {
                File f = fileChooser.getSelectedFile();
                String fname = f.getName();
                // A name typed without the suffix gets ".dbr" appended before the existence check,
                // so the overwrite prompt sees the real target.
                if (!fname.endsWith(".dbr")) {
                    f = new File(f.getPath() + ".dbr");
                }
                if (f.exists()) {
                    // the first button ("ОК") confirms overwriting
                    if (SOptionPane.msgbox(owner.frame, "Файл уже существует. Перезаписать?", "Внимание", 4, new String[]{"ОК", "Отмена"}) == 1) {
                        targetFile = f;
                    } else {
                        targetFile = null;
                    }
                } else {
                    targetFile = f;
                }
            }

            // A cancelled chooser or a refused overwrite leaves the target null, and the export
            // stops here.
            owner.file = targetFile;
            if (owner.file == null) {
                return;
            }
            
            Date sd = owner.dialog.startDate;
            Date ed = owner.dialog.endDate;
            CurrentClient cc = CurrentClient.getInstance();
            List<Sertificat> slist;
            // Admins pass a null client to query every client's records; everyone else only gets
            // their own.
            if (cc.getClient().getDocLevel().equals(DeathCertificateUtils.ROLE_ADMIN_CODE)) {//если админ
                slist = DeathCertificateDao.listSertificatesByCreateDate(sd, ed, null);
            } else {
                slist = DeathCertificateDao.listSertificatesByCreateDate(sd, ed, cc.getClient());
            }

            if (!slist.isEmpty()) {
                ExportWorker worker = new ExportWorker(slist);
                worker.execute();

                // The saver below reads worker.sertificats after setVisible returns; done()
                // disposes the dialog once the worker finishes.
                worker.progressDialog.setVisible(true);
                // If the user stopped the copy, nothing is written, even though the target file
                // was already chosen.
                if (worker.progressDialog.isStop()) {
                    return;
                }
                CertificateSaver saver = new CertificateSaver(frame, owner.file);
                saver.saveCertificates(worker.sertificats);                
            } else {
                SOptionPane.msgbox(owner.frame, "выбранный интервал не содержит ни одной записи");
            }
        }
    }
}
