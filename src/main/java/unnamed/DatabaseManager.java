/*
 * Opens one JDBC connection when constructed and then runs SQL script files through it on a
 * background thread. By default the connection targets embedded Derby; when the settings store
 * reports server mode, the driver and URL come from its connection properties instead. runScript
 * starts a SwingWorker that reads the file one line at a time and sends each non-blank line as a
 * separate statement. The worker publishes line indexes to a progress dialog on the event thread,
 * and done() closes the dialog and reports an error or a cancellation.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import ru.medsoftpro.util.SUtil;

public final class DatabaseManager {

    /**
     * These defaults apply unless server mode replaces both the URL and the driver in the
     * constructor.
     */
    private String driverClass = "org.apache.derby.jdbc.EmbeddedDriver";
    private String url = "jdbc:derby:DeathDB";
    Connection connection = null;
    JFrame frame;

    public DatabaseManager(JFrame frame) {
        this.frame = frame;
        try {
            SettingsStore sp = new SettingsStore();
            if (sp.isServerUsed()) {//используем сервер
                url = sp.getConnectionProperties().getProperty("hibernate.connection.url");
                driverClass = sp.getConnectionProperties().getProperty("hibernate.connection.driver_class");
            }
            // The driver class is loaded before DriverManager is asked for a connection.
            Class.forName(driverClass);

            // If this fails, the exception is only logged and connection stays null.
            connection = DriverManager.getConnection(url, "dbuser", "<DB_PASSWORD>");
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void runScript(String fileName, int lineCount) {
        ScriptImportWorker t = new ScriptImportWorker(fileName, lineCount);
        // The worker starts before the dialog is shown, and the dialog is shown on the calling
        // thread.
        t.execute();
        t.progressDialog.setVisible(true);
    }

    final class ScriptImportWorker extends SwingWorker<Integer, Object> {

        private DatabaseManager owner = DatabaseManager.this;
        final ProgressDialog2 progressDialog;
        private int lineIndex;
        private String fileName;

        public ScriptImportWorker(String fileName, int lineCount) {
            progressDialog = new ProgressDialog2(owner.frame);
            this.fileName = fileName;
            progressDialog.disableCancel(false);
            // Published values are zero-based line indexes, so a 3-line file publishes 0, 1 and 2
            // against a maximum of 3.
            progressDialog.setMaximum(lineCount);
        }

        final private Integer executeScript() throws Exception {
            BufferedReader b;
            String charset = "UTF-8";
            b = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), charset));
            String readLine = null;
            while ((readLine = b.readLine()) != null) {
                // Cancellation is checked once per line, before that line's SQL runs, so a
                // statement that has already started still finishes.
                if (!progressDialog.cancelled) {
                    publish(lineIndex);
                    lineIndex++;
                } else {
                    return null;
                }
                readLine = readLine.trim();
                // Blank lines are skipped, and each line is sent as one complete statement, so a
                // statement that spans several lines is sent in pieces.
                if (readLine.length() != 0) {
                    // SQL errors are logged inside executeUpdateSql and the script continues, so
                    // only read errors reach done() through get().
                    owner.executeUpdateSql(readLine.trim());
                }
            }
            b.close();
            return null;
        }

        @Override
        final protected void process(List chunks) {
            // Several indexes may arrive together; applying them in order leaves the latest one
            // shown.
            for (Object i : chunks) {
                progressDialog.setProgress((Integer) i);
            }
        }

        @Override
        final protected void done() {
            try {
                get();
            } catch (ExecutionException e) {
                e.getCause().printStackTrace();
                SUtil.Msgbox(owner.frame, "Ошибка выполнения скрипта");
            } catch (InterruptedException e) {
                e.getCause().printStackTrace();
            }
            // The dialog is disposed before any cancellation message is shown.
            progressDialog.dispose();
            if (progressDialog.cancelled) {
                SUtil.Msgbox(owner.frame, "Операция прервана пользователем");
            }
        }

        @Override
        final protected Integer doInBackground() throws Exception {
            return executeScript();
        }
    }

    private void executeUpdateSql(String sql) {
        try {
            // try-with-resources gives each statement its own Statement and closes it after
            // execution.
            try (Statement st = connection.createStatement()) {
                st.execute(sql);
            }
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
