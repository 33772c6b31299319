/*
 * Reads program options from options.dat in the working directory and connection settings from
 * client_connection.dat. Connection settings are cached per instance so they can be edited and
 * written back with saveConnectionProperties. A missing options file raises a RuntimeException,
 * while a missing connection file only yields empty Properties. The client name is kept in a
 * Marker record with client code -2 and saved through Hibernate. testConnection tries a given JDBC
 * URL using the stored driver and credentials.
 */
package unnamed;

import jalridor.entity.Marker;
import jalridor.utilities.HibernateUtil;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class SettingsStore {

    public boolean isServerUsed() {
        // The options file is read again on every call; nothing is cached.
        Properties prop = loadOptions();
        // When the key is absent the default is FALSE; parseBoolean is true only for "true" in any
        // case, so any other value means no server.
        String ServerUsed = prop.getProperty("USE_SERVER", "FALSE");
        return Boolean.parseBoolean(ServerUsed);
    }
    /**
     * Null until getConnectionProperties first loads it; saveConnectionProperties writes nothing
     * while it is null.
     */
    public Properties cachedProperties = null;

    private static Properties loadOptions() {

        Properties prop = new Properties();
        BufferedReader br = null;
        String fileName = new File(System.getProperty("user.dir"), "options.dat").getPath();

        // Try to load properties:
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fileName)), "UTF-8"));
            prop.load(br);
        } catch (FileNotFoundException ex) {
            Logger.getLogger("PanelDate.Preferences.ProgramOptions").log(Level.SEVERE, null, ex);
            // Wrapped in an unchecked exception, so callers such as isServerUsed propagate it
            // instead of defaulting to FALSE.
            throw new RuntimeException(ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger("disabilityblank.options.ProgramOptions").log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            Logger.getLogger("PanelDate.Preferences.ProgramOptions").log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);

        }
        return prop;
    }

    public static String getClientName() {
        // Client code -2 identifies the record that holds the client name; the result is trimmed,
        // or null when no record exists.
        Marker m = DeathCertificateDao.findMarkerByClientCode(-2);
        if (m != null) {
            return m.getClientName().trim();
        }
        return null;
    }

    public static void saveClientName(String clientName) {
        Marker m = DeathCertificateDao.findMarkerByClientCode(-2);
        // An existing record is updated, otherwise a new one with code -2 is created, so repeated
        // saves reuse the same record.
        if (m != null) {
            m.setClientName(clientName.trim());
        } else {
            m = new Marker();
            m.setClientCode(-2);
            m.setClientName(clientName.trim());
        }
        Session session = HibernateUtil.currentSession();
        Transaction t = session.beginTransaction();
        session.saveOrUpdate(m);
        SettingsStore sp = new SettingsStore();
        // The session is flushed before commit only in server mode.
        if (sp.isServerUsed()) {
            session.flush();
        }
        t.commit();
    }

    public boolean testConnection(String server) {
        // The driver and credentials are read fresh from the file, not from the cache, so unsaved
        // edits are not used.
        Properties cp = loadConnectionProperties();
        Connection con = null;
        try {
            String driver = cp.getProperty("hibernate.connection.driver_class");
            String username = cp.getProperty("hibernate.connection.username");
            String password = cp.getProperty("hibernate.connection.password");
            Class.forName(driver);
            con = DriverManager.getConnection(server, username, password);
            // Success only means a connection opened; the finally block closes it straight away.
            return true;
        } catch (ClassNotFoundException ex) {
            Logger.getLogger("dispanser.utilities.ServerProperties").log(Level.SEVERE, null, ex);
            return false;
        } catch (SQLException e) {
            // A failed connection returns false without logging.
            return false;
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    public Properties getConnectionProperties() {
        // Loaded once per instance; edits to the returned object are what saveConnectionProperties
        // writes.
        if (cachedProperties == null) {
            cachedProperties = loadConnectionProperties();
        }
        return cachedProperties;
    }

    public static Properties loadConnectionProperties() {

        Properties prop = new Properties();
        BufferedReader br = null;

        // Try to load properties:
        try {
            // A relative path, so it resolves against the working directory.
            br = new BufferedReader(new InputStreamReader(new FileInputStream("client_connection.dat"), "UTF-8"));
            prop.load(br);
        } catch (FileNotFoundException ex) {
            Logger.getLogger("dispanser.utilities.ServerProperties").log(Level.SEVERE, null, ex);

        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger("dispanser.utilities.ServerProperties").log(Level.SEVERE, null, ex);

        } catch (IOException ex) {
            Logger.getLogger("dispanser.utilities.ServerProperties").log(Level.SEVERE, null, ex);

        }
        // After a read error the error is only logged and the returned properties may be empty.
        return prop;
    }

    public void saveConnectionProperties() {
        if (cachedProperties != null) {
            BufferedWriter br = null;
            try {
                br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("client_connection.dat"), "UTF-8"));
                // Properties.store writes an Options comment line and a timestamp comment before
                // the entries.
                cachedProperties.store(br, "Options");
            } catch (IOException ex) {
                Logger.getLogger("dispanser.utilities.ServerProperties").log(Level.SEVERE, null, ex);
            }
        }
    }
}
