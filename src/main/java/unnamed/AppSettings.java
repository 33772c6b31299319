/*
 * Loads and saves two sets of key-value options as UTF-8 properties files: a per-user options.dat
 * under the app-data folder, whose subfolder depends on SettingsStore.isServerUsed(), and a
 * program options.dat in the JVM working directory. Each set is read on its first get and then
 * cached in this instance. The matching update method writes the cached object back, and does
 * nothing if the set was never loaded. Callers change values on the returned Properties and then
 * call update to persist them. Read and write failures are logged and rethrown as
 * RuntimeException.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.medsoftpro.updateProgs.ProgramProperties;

/**
 * Represents common ways to load and read application properties.
 *
 */
public class AppSettings implements ProgramProperties {

    // file path for user options
    public AppSettings() {
        // Server and local modes keep separate options.dat files in different APPDATA folders. If
        // APPDATA is unset, the user's home folder takes its place.
        SettingsStore store = new SettingsStore();
        
        if (store.isServerUsed()) {
            userFilePath = getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDorNetwork" + File.separator + "options.dat";
        } else {
            userFilePath = getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDor" + File.separator + "options.dat";
        }

    }
    /**
     * Null until the first getUserProperties call and the cached set after it, so later edits to
     * the file on disk are not seen by this instance.
     */
    private Properties userProperties = null;
    private Properties programProperties = null;
    private String userFilePath;
    /**
     * Resolved once, when this object is made, from the user.dir property, the JVM working
     * directory.
     */
    private String programFilePath = System.getProperty("user.dir") + File.separator + "options.dat";

    /**
     * The APPDATA folder, or the user's home folder where APPDATA is not set.
     */
    public static String getAppDataFolder() {
        String appData = System.getenv("APPDATA");
        return appData != null ? appData : System.getProperty("user.home");
    }

    /**
     * Computed anew from isServerUsed() on each call, whereas userFilePath is fixed in the
     * constructor. The result ends with a separator, ready for a file name to be appended.
     */
    public String getUserFolder() {
        SettingsStore store = new SettingsStore();
        if (store.isServerUsed()) {
            return getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDorNetwork" + File.separator;
        } else {
            return getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDor" + File.separator;
        }
    }

    public Properties getUserProperties() {

        // When the file is missing, it and its parent folders are created and this method calls
        // itself. The nested call finds the file and loads it, empty, into userProperties. Empty
        // CLIENT_CODE and CODE keys are then put in and written straight back. On return
        // userProperties is already set, so the load below is skipped.
        if (!new File(userFilePath).exists()) {

            File userFile;
            if (!(userFile = new File(userFilePath)).exists()) {
                try {
                    userFile.getParentFile().mkdirs();
                    userFile.createNewFile();
                } catch (IOException ex) {
                    Logger.getLogger(AppSettings.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            AppSettings appSet = this;
            Properties props = appSet.getUserProperties();
            props.put("CLIENT_CODE", "");
            props.put("CODE", "");
            appSet.updateUserProperties();
        }
        if (userProperties == null) {
            userProperties = new Properties();

            try {
                // Reads with UTF-8, the same encoding updateUserProperties writes with, so
                // non-ASCII values survive a save and reload.
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(userFilePath)), "UTF-8"));
                userProperties.load(br);
            } catch (FileNotFoundException ex) {
                Logger.getLogger("be").log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger("be").log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (IOException ex) {
                Logger.getLogger("be").log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }

        return userProperties;
    }

    /**
     * Unlike the user file, a missing program file is not created; the FileNotFoundException
     * surfaces as a RuntimeException.
     */
    public Properties getProgrammProperties() {
        if (programProperties == null) {
            programProperties = new Properties();
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(programFilePath)), "UTF-8"));
                programProperties.load(br);
            } catch (FileNotFoundException ex) {
                Logger.getLogger("be").log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger("be").log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (IOException ex) {
                Logger.getLogger("be").log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }

        return programProperties;
    }

    /**
     * Replaces the whole file with the cached set under an "Options" header comment. Does nothing
     * before getUserProperties has loaded the set.
     */
    public void updateUserProperties() {
        if (userProperties != null) {
            try {
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(userFilePath)), "UTF-8"));
                userProperties.store(wr, "Options");
            } catch (IOException ex) {
                Logger.getLogger("be").log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Same as updateUserProperties, but for the program file; it does nothing until
     * getProgrammProperties has been called.
     */
    public void updateProgrammProperties() {
        if (programProperties != null) {
            try {
                BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(programFilePath)), "UTF-8"));
                programProperties.store(wr, "Options");
            } catch (IOException ex) {
                Logger.getLogger("be").log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }

    }

}
