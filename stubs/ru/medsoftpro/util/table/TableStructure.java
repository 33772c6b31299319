// Stand-in for the maker's library (ru.medsoftpro.util.table), written from this program's calls only.
package ru.medsoftpro.util.table;

import java.util.ArrayList;
import java.util.List;

/** Column layout of an ObjectTable; listRow is the live row list of the model that uses it. */
public abstract class TableStructure {

    protected List listRow = new ArrayList();

    public abstract int getColumnCount();

    public abstract String getColumnName(int col);

    public abstract Integer getColumnWidth(int col);

    public abstract Object getColumnValue(int row, int col);
}
