// Stand-in for the maker's library (ru.medsoftpro.util.table), written from this program's calls only.
package ru.medsoftpro.util.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a live list of TableRows. Columns come from a TableStructure, or from names and
 * widths with the cell taken from row.getColumnValue(col).
 */
public class ObjectTableModel extends AbstractTableModel {

    private final List<TableRow> list = new ArrayList<TableRow>();
    private TableStructure structure;
    private String[] names;
    private Integer[] widths;

    public ObjectTableModel(TableStructure structure) {
        this.structure = structure;
        structure.listRow = list;
    }

    public ObjectTableModel(String[] names, Integer[] widths) {
        this.names = names;
        this.widths = widths;
    }

    /** The live row list: changes show after updateTable(). */
    public List<TableRow> getList() {
        return list;
    }

    public void updateTable() {
        fireTableDataChanged();
    }

    public Integer getColumnWidth(int col) {
        if (structure != null) {
            return structure.getColumnWidth(col);
        }
        return widths != null && col < widths.length ? widths[col] : null;
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    public int getColumnCount() {
        return structure != null ? structure.getColumnCount() : names.length;
    }

    @Override
    public String getColumnName(int col) {
        return structure != null ? structure.getColumnName(col) : names[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (structure != null) {
            return structure.getColumnValue(row, col);
        }
        return row < list.size() ? list.get(row).getColumnValue(col) : null;
    }
}
