/*
 * Stores int values under string keys, and lookups of absent keys return 0 instead of failing on a
 * missing entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class IntegerMap {
    
    private Map<String, Integer> values = new HashMap<String, Integer>();
    
    public void put(String key, int value) {
        values.put(key, value);
    }
    
    public int get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        } else {
            return 0;
        }
    }
}
