/*
 * Runs the settings layer against a real Derby network server and a temporary working folder. The
 * first test checks that SettingsStore.testConnection fails before a server listens and succeeds
 * once one runs on a free local port, then logs in with the credentials the store supplies. The
 * second points user.dir at a folder whose options.dat turns network mode on, and checks where
 * AppSettings keeps the user's settings.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.apache.derby.drda.NetworkServerControl;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J20, network mode: the start's connection check with the shipped client_connection.dat against a Derby
 * network server on 127.0.0.1, and where network mode keeps the user's settings.
 */
public class NetworkTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
    }

    /** The start loop's check fails while no server runs, then connects; its user reaches schema APPUSER. */
    @Test
    public void startCheckConnectsOnceTheServerRuns() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket is closed at once so the Derby
        // server can bind it.
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
        String url = "jdbc:derby://127.0.0.1:" + port + "/DeathDB";
        SettingsStore settings = new SettingsStore();
        // Nothing listens on the port yet, so the check must fail.
        assertFalse(settings.testConnection(url));

        NetworkServerControl server = new NetworkServerControl(InetAddress.getByName("127.0.0.1"), port);
        server.start(null);
        try {
            // start returns before the server accepts connections, so ping is retried up to 50
            // times at 100 ms, about 5 seconds in all.
            for (int i = 0; i < 50; i++) {
                try {
                    server.ping();
                    break;
                } catch (Exception notYet) {
                    Thread.sleep(100);
                }
            }
            assertTrue(settings.testConnection(url));
            Properties cp = settings.getConnectionProperties();
            Connection con = DriverManager.getConnection(url, cp.getProperty("hibernate.connection.username"),
                    cp.getProperty("hibernate.connection.password"));
            // Reading DOCTOR shows that the user and password from the properties reach the
            // database's tables.
            assertTrue(con.createStatement().executeQuery("SELECT COUNT(*) FROM DOCTOR").next());
            con.close();
        } finally {
            server.shutdown();
        }
    }

    /** With USE_SERVER=TRUE the user's options.dat goes to the JalriDorNetwork folder. */
    @Test
    public void networkModeKeepsUserSettingsInItsOwnFolder() throws Exception {
        File dir = Files.createTempDirectory("network").toFile();
        FileOutputStream out = new FileOutputStream(new File(dir, "options.dat"));
        out.write("USE_SERVER=TRUE\n".getBytes("UTF-8"));
        out.close();
        String userDir = System.getProperty("user.dir");
        // Switched so the settings classes read this folder's options.dat; restored in finally
        // because the other tests depend on it.
        System.setProperty("user.dir", dir.getPath());
        try {
            assertTrue(new SettingsStore().isServerUsed());
            AppSettings settings = new AppSettings();
            settings.getUserProperties();
            assertTrue(new File(settings.getUserFolder(), "options.dat").exists());
            // The folder path is expected to end with a separator.
            assertTrue(settings.getUserFolder().endsWith("JalriDorNetwork" + File.separator));
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
