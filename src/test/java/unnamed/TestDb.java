package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * The throwaway database of a test run: DeathDB under derby.system.home (set by the pom), made once per run
 * from the schema that ships with the program, as the README's command makes it.
 */
public final class TestDb {
    private static boolean ready = false;

    public static synchronized void init() throws Exception {
        if (ready)
            return;
        File db = new File(System.getProperty("derby.system.home"), "DeathDB");
        delete(db);
        Connection connection = DriverManager.getConnection("jdbc:derby:DeathDB;create=true", "appuser", "");
        String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql")), "UTF-8");
        Statement statement = connection.createStatement();
        for (String line : sql.replaceAll("(?m)^\\s*--.*$", "").split(";\\s*(\\r?\\n|$)")) {
            if (!line.trim().isEmpty())
                statement.execute(line);
        }
        connection.close();
        ready = true;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}
