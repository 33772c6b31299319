// Stand-in for the maker's library (ru.medsoftpro.util.table), written from this program's calls only.
package ru.medsoftpro.util.table;

import javax.swing.JTable;

/** A JTable whose rows are TableRow objects of an ObjectTableModel. */
public class ObjectTable extends JTable {

    public ObjectTable(ObjectTableModel model) {
        super(model);
    }

    public ObjectTableModel getObjectTableModel() {
        return (ObjectTableModel) getModel();
    }

    /** The row object selected (view index turned into a model index), or null. */
    public Object getValue() {
        int viewRow = getSelectedRow();
        if (viewRow < 0) {
            return null;
        }
        int row = convertRowIndexToModel(viewRow);
        java.util.List<TableRow> list = getObjectTableModel().getList();
        return row >= 0 && row < list.size() ? list.get(row) : null;
    }
}
