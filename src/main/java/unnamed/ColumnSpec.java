/*
 * Describes one exported column: its key, header title, cell width, inclusion flag, time-based
 * flag and an optional list of values; setValues returns the spec so calls can be chained.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class ColumnSpec {

    final String name;
    final String title;
    final int width;
    Object value;
    List<String> values;
    boolean valuesSet;
    boolean included;
    boolean timeBased;

    public ColumnSpec(String name, String titleName, int widthCell) {
        title = titleName;
        this.name = name;
        width = widthCell;
        valuesSet = false;
        timeBased = false;
    }

    /**
     * Builds a time-based column whose width is fixed at 7.
     */
    public ColumnSpec(String name, String titleName, int widthCell, boolean classTime) {
        title = titleName;
        this.name = name;
        this.width = 7;
        this.valuesSet = false;
        this.timeBased = true;
    }

    public final ColumnSpec setValues(String... values) {
        valuesSet = true;
        // Each call replaces any earlier list and keeps the given order.
        this.values = new LinkedList<>();
        for (String value : values) {
            this.values.add(value);
        }
        return this;
    }

}
