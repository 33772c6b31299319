/*
 * Implementers expose their table and current row, and reselect a row by index; no behaviour is
 * defined here.
 */
package unnamed;

import ru.medsoftpro.util.table.ObjectTable;
import ru.medsoftpro.util.table.TableRow;

/** A panel with a table that the Back button returns to, with the row that was selected. */
public interface TablePanel {
    public TableRow getRow();
    public ObjectTable getTable();
    public void selectRow(Integer index);
}
