/*
 * Shared setup for the UI tests: init builds the database once per JVM by running schema.sql
 * statement by statement, and static helpers run steps on the event thread, clear saved print
 * offsets, build dates, read private fields and search component trees. Recorder extends the
 * preview dialog so report code writes into a real template while the test records every value,
 * list and line it touched, and start() shows nothing. The state is static and shared by every
 * test class in the run, so a second init leaves the database the first one built.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import ru.medsoftpro.report.PreviewManagerDialog;

/**
 * The throwaway database of a test run: DeathDB under derby.system.home (set by the pom), made once per run
 * from the schema that ships with the program, as the README's command makes it; and what the tests share.
 */
public final class TestDb {
    /**
     * Guarded by the synchronized init, so two classes starting together cannot both rebuild the
     * database.
     */
    private static boolean ready = false;

    public static synchronized void init() throws Exception {
        if (ready)
            return;
        File db = new File(System.getProperty("derby.system.home"), "DeathDB");
        // Any earlier DeathDB is removed first, so each run begins from the schema alone.
        delete(db);
        // The relative database name resolves under derby.system.home, the same directory just
        // cleared.
        Connection connection = DriverManager.getConnection("jdbc:derby:DeathDB;create=true", "appuser", "");
        String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql")), "UTF-8");
        Statement statement = connection.createStatement();
        // Whole-line "--" comments are dropped first, then the text is split at a semicolon that
        // ends a line, so "CREATE TABLE a (x INT);\n-- note\nINSERT ...;" gives two statements;
        // blank pieces are skipped.
        for (String line : sql.replaceAll("(?m)^\\s*--.*$", "").split(";\\s*(\\r?\\n|$)")) {
            if (!line.trim().isEmpty())
                statement.execute(line);
        }
        connection.close();
        // Set only after every statement has run; a failing statement throws before this, and a
        // later call starts over from deletion.
        ready = true;
    }

    /**
     * Depth first, children before their directory, since a directory must be empty to delete; a
     * missing path gives null children and its delete result is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    static void save(Sertificat... serts) {
        for (Sertificat sert : serts)
            DeathCertificateDao.insertSertificatCascade(sert);
    }

    /**
     * Runs the step on the event thread, as the program runs it. A modal window shown from another thread
     * can be answered and closed before that thread starts waiting on it, and then the thread waits forever.
     */
    static void edt(Runnable step) {
        try {
            SwingUtilities.invokeAndWait(step);
        } catch (InvocationTargetException e) {
            // A Runnable can throw only unchecked exceptions, so the cause is an Error or
            // RuntimeException and is rethrown as is, keeping assertion failures visible to JUnit.
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            throw (RuntimeException) e.getCause();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the print offsets saved in the user's options, as if none had ever been saved. */
    static void clearPrintOffsets() {
        AppSettings settings = new AppSettings();
        // The three keys are removed from the loaded properties, which are then written back.
        settings.getUserProperties().keySet().removeAll(Arrays.asList("OFFSET_X", "OFFSET_Y", "EXTEND_VERT"));
        settings.updateUserProperties();
    }

    static Date date(int year, int month, int day) {
        // Takes the month from 1, so date(y, 1, d) falls in January, as GregorianCalendar counts
        // months from 0.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    /** The value of a private field, as the tests read a dialog's own components. */
    static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared by the object's own class, not inherited
            // ones; a missing name ends in IllegalStateException.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The first component under root, root included, that passes the test. */
    static Component find(Component root, Predicate<Component> test) {
        if (test.test(root))
            return root;
        // A JMenu keeps its items in its popup rather than as children, so getMenuComponents is
        // used; non-containers are leaves.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            Component found = find(child, test);
            if (found != null)
                return found;
        }
        return null;
    }

    /** A preview on a shipped template that records the values and lines written into it; start() shows nothing. */
    static final class Recorder extends PreviewManagerDialog {
        /**
         * Last value written per field name, by any setText overload.
         */
        final Map<String, String> texts = new HashMap<String, String>();
        final Map<String, List<String>> lists = new HashMap<String, List<String>>();
        /**
         * Keys passed to setLineVisible, whether shown or hidden.
         */
        final Set<String> lines = new HashSet<String>();
        boolean started;

        Recorder(String template) throws IOException {
            // The template is read as a classpath resource relative to TestDb's package unless it
            // starts with "/"; the preview has no owner window.
            super((Window) null, TestDb.class.getResourceAsStream(template));
        }

        @Override
        public void setText(String field, String value) {
            texts.put(field, value);
            super.setText(field, value);
        }

        @Override
        public void setText(String field, String value, Font font) {
            texts.put(field, value);
            super.setText(field, value, font);
        }

        @Override
        public void setText(String field, String value, Font font, int scalePct) {
            texts.put(field, value);
            super.setText(field, value, font, scalePct);
        }

        @Override
        public void setTextList(String field, List<String> values) {
            lists.put(field, values);
            super.setTextList(field, values);
        }

        @Override
        public void setLineVisible(String key, boolean visible) {
            lines.add(key);
            super.setLineVisible(key, visible);
        }

        @Override
        public void start() {
            // super.start() is not called, so nothing is shown; the flag only records that the
            // report asked to show it.
            started = true;
        }
    }
}
