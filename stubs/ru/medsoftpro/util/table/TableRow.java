// Stand-in for the maker's library (ru.medsoftpro.util.table), written from this program's calls only.
package ru.medsoftpro.util.table;

import java.util.ArrayList;
import java.util.List;

/** A row object of an ObjectTable. Cells are by column index. */
public abstract class TableRow {

    /** Cell values (Strings) in column order, filled by subclasses that do not override getColumnValue. */
    protected List list = new ArrayList();

    public abstract Integer getId();

    public Object getColumnValue(int col) {
        return list.get(col);
    }

    /** Two rows are equal when they are of the same class and have the same id. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        Integer id = getId();
        return id != null && id.equals(((TableRow) obj).getId());
    }

    @Override
    public int hashCode() {
        Integer id = getId();
        return getClass().getName().hashCode() * 31 + (id == null ? 0 : id.hashCode());
    }
}
