/*
 * Starts the application: it loads logging settings, picks the Windows look and feel, chooses a
 * data folder by network mode, and stops with a message if another instance holds the lock file
 * there. It then adjusts the options and database files in the working directory, shows the
 * AboutFrame, checks that the database is reachable (looping through the settings dialog in server
 * mode), and runs the DatabaseUpdater step. With the update argument it stops there; otherwise it
 * loads age limits and the version label, then builds the MainController on the Swing event
 * thread, where the diagnosis dictionary and reporting are set up.
 */
package jalridor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import report.main.StartReport;

import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

import unnamed.AboutFrame;
import unnamed.AgeLimits;
import unnamed.DatabaseUpdater;
import unnamed.DeathCertificateDao;
import unnamed.DiagnosisDao;
import unnamed.MainController;
import unnamed.Mode;
import unnamed.NetworkSettingsDialog;
import unnamed.SettingsStore;
import unnamed.UpdateRequiredDialog;
import unnamed.AppSettings;

/**
 * Главный класс приложения. Точка старта.
 */
public class Main {

    /**
     * Стартовая функция класса. С неё все начинается. 
     * Идет проверка на единственный экземпляр программы.
     * Идет установка ядра.
     */
    public static void main(String[] args) throws IOException {
        // Reads logging.properties from the classpath next to Main; an IOException from here
        // propagates out of main.
        LogManager.getLogManager().readConfiguration(Main.class.getResourceAsStream("logging.properties"));

        //Установка ядра, по умолчанию Windows
        try {
            // Only the installed look and feel named Windows is applied; when none has that name,
            // Swing keeps its default. Failures are logged and startup continues.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }

        //сеть
        String path;
        SettingsStore settings = new SettingsStore();

        // Server mode uses its own JalriDorNetwork folder, so the network and local variants each
        // get a separate lock file and do not block each other.
        if (settings.isServerUsed()) {
            path = AppSettings.getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDorNetwork";
        } else {
            path = AppSettings.getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDor";
        }

        //проверка наличия директории
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        //еще одно приложение существует, не стартуем данное
        boolean isLocked;
        File fLockFile = new File(path, "anuran.lock");
        if (!fLockFile.exists()) {
            fLockFile.createNewFile();
        }
        RandomAccessFile file = new RandomAccessFile(fLockFile, "rw");
        FileChannel fch = file.getChannel();
        // tryLock does not wait: it returns null when another program holds the lock on this file,
        // which is taken as the sign that the application is already running. The lock holds while
        // this channel stays open.
        FileLock lock = fch.tryLock();
        if (lock == null) {
            SOptionPane.msgbox("Приложение уже запущено!");
            isLocked = true;
        } else {
            // Only the instance that got the lock marks the file for deletion when the JVM exits.
            fLockFile.deleteOnExit();
            isLocked = false;
        }
        if (isLocked) {
            System.exit(0);
        }

        //Проверка наличия базы данных, при первом старте
        DeathCertificateDao dao = new DeathCertificateDao();
        // In the working directory, if options.dat exists any _DeathDB file is deleted; if it does
        // not, a _options.dat file is renamed to options.dat.
        File f = new File(System.getProperty("user.dir"), "options.dat");
        if (f.exists()) {
            File dbFile = new File(System.getProperty("user.dir"), "_DeathDB");
            if (dbFile.exists()) {
                dbFile.delete();
            }
        } else {
            File f1 = new File(System.getProperty("user.dir"), "_options.dat");
            if (f1.exists()) {
                f1.renameTo(new File(System.getProperty("user.dir"), "options.dat"));
            }
        }

        AboutFrame lg = new AboutFrame();
        // The frame is shown unless the first argument is update, but it is created either way
        // because later steps use it as a message parent and set its version label.
        if (args == null || args.length <= 0 || (!args[0].equals("update"))) {
            lg.setVisible(true);
        }

        //сеть
        settings = new SettingsStore();
        if (settings.isServerUsed()) {
            NetworkSettingsDialog f2 = new NetworkSettingsDialog(new JFrame(), true);

            String path2 = settings.getConnectionProperties().getProperty("hibernate.connection.url");
            // Loops until testConnection succeeds on the hibernate.connection.url value, and each
            // failed pass asks the user to stop or to edit the connection.
            while (!settings.testConnection(path2)) {
                int k = SOptionPane.msgbox(new JFrame(),
                        "Не удалось установить соединение с базой данных. Возможно не запущен сервер или неправильные настройки соединения",
                        "Сетевая версия приложения", 1, new String[]{"Закончить работу", "Настроить соединение"});

                // A returned choice of 1 ends the program; any other value opens the settings
                // dialog.
                if (k == 1) {
                    System.exit(0);
                }
                f2.setVisible(true);

                // Replaces cachedProperties with a fresh load before the URL is read again, so the
                // next test reads the URL from newly loaded properties.
                settings.cachedProperties = SettingsStore.loadConnectionProperties();
                path2 = settings.getConnectionProperties().getProperty("hibernate.connection.url");
            }
        } else {
            // In local mode a true result is reported as a missing database; the message is shown
            // over the AboutFrame and the program exits.
            if (dao.checkDatabaseFile()) {
                SUtil.Msgbox(lg, "Не найдена база данных");
                System.exit(0);
            }
        }

        // With update as the first argument, the program only runs the upgrade step and exits
        // without opening the main window.
        if ((args != null) && (args.length > 0) && (args[0].equals("update"))) {
            DatabaseUpdater dbUpdater = new DatabaseUpdater();
            if (!dbUpdater.isUpdateRequired()) {
                dbUpdater.runUpgrades();
            }
            System.exit(0);
        }

        // As in the update path, runUpgrades is called only when isUpdateRequired returns false;
        // startup then continues.
        DatabaseUpdater dbUpdater = new DatabaseUpdater();
        if (!dbUpdater.isUpdateRequired()) {
            dbUpdater.runUpgrades();
        }

        AgeLimits.loadAgeLimits();

        // The label shows the UPDATE_KEY program property, so a value of 5 appears as ver. 5.
        lg.versionLabel.setText("ver. " + new AppSettings().getProgrammProperties().getProperty("UPDATE_KEY"));

        UpdateRequiredDialog.checkUpdateRequired();

        //Поехали
        final AboutFrame aboutFrame = lg;
        // The main window is built and shown on the Swing event dispatch thread; main returns
        // after queuing this task.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                MainController controller = new MainController(aboutFrame);
                try {
                    controller.frame.setVisible(false);
                    controller.mainWindow.setVisible(true);
                    // WORK_MKB2 decides which entity DiagnosisDao uses: Disease2 (table MKB2) when
                    // the value parses as true, else Disease (table MKB). FALSE is passed as the
                    // fallback, and parseBoolean accepts only true in any letter case, so any
                    // other text also selects Disease.
                    if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE"))) {
                        DiagnosisDao.setTableName("Disease2");
                    } else {
                        DiagnosisDao.setTableName("Disease");
                    }
                    controller.switchMode(Mode.INITIAL);
                    controller.mainWindow.backButton.setEnabled(false);
                    controller.applyRights();
                    controller.mainWindow.setVisibleVersion(Boolean.FALSE, "");
                    // The network menu follows the same server-mode setting that chose the data
                    // folder.
                    if (new SettingsStore().isServerUsed()) {
                        controller.mainWindow.setNetworkMenuVisible(Boolean.TRUE);
                    } else {
                        controller.mainWindow.setNetworkMenuVisible(Boolean.FALSE);
                    }
                    controller.mainWindow.titleLabel.setText("");
                    StartReport.setProgrammName("JalriDor");
                    // The report module always gets the local JalriDor folder, even in server
                    // mode, where the lock file sits in JalriDorNetwork.
                    StartReport.setUserDirectory(AppSettings.getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDor");
                    StartReport.setRefRegistration("https://vendor.example/death-sertificat/registration/standart-versiya.html");
                    StartReport.setKey("|RFNTeXN0ZW0=");
                    StartReport.setData("|ZHNyZWdleHBfc3lzMzI=");
                    StartReport.setKeyStorePath("/jalridor/res/report/");
                    StartReport.setSharedKeyForAllVersion(true);
                    // Reporting starts only after all the StartReport settings above, with the
                    // main window as parent and a ReportListener bound to this controller.
                    new StartReport().start(controller.mainWindow, controller.new ReportListener());
                    Logger.getLogger("d").log(Level.INFO, "start executed");
                } catch (Exception ex) {
                    Logger.getLogger("d").log(Level.SEVERE, "controller.start()", ex);
                    SOptionPane.msgbox("Произошла критическая ошибка при запуске приложения. Приложение будет закрыто.");
                    System.exit(0);
                }
            }
        });
    }
}
