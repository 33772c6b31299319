/*
 * Stores and reads strings in per-name child nodes of one user-preferences node through
 * java.util.prefs; getValue returns def when the key is absent.
 */
package unnamed;

import java.util.prefs.Preferences;

public final class PreferencesStore {

    private static Preferences prefs = Preferences.userRoot().node("ru/medsoftpro/JalriDor");

    public static void putValue(String name, String key, String value) {
        Preferences preferences = prefs.node(name);
        preferences.put(key, value);

    }

    public static String getValue(String name, String key, String def) {
        Preferences preferences = prefs.node(name);
        return preferences.get(key, def);
    }
}
