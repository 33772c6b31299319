// Stand-in for the maker's library (ru.medsoftpro.util.table), written from this program's calls only.
package ru.medsoftpro.util.table;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/** A panel with a scroll pane holding one ObjectTable. */
public class PanelWithTable extends JPanel {

    private final ObjectTable table;
    private boolean defaultSorter;

    public PanelWithTable() {
        super(new BorderLayout());
        table = new ObjectTable(new ObjectTableModel(new String[0], new Integer[0]));
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public ObjectTable getTable() {
        return table;
    }

    public void createTableModel(TableStructure structure) {
        setModel(new ObjectTableModel(structure));
    }

    public void createTableModel(String[] names, Integer[] widths) {
        setModel(new ObjectTableModel(names, widths));
    }

    /** A new model with another column layout; the old row sorter is dropped with the old model. */
    public void reCreateTableModel(TableStructure structure) {
        setModel(new ObjectTableModel(structure));
    }

    private void setModel(ObjectTableModel model) {
        table.setRowSorter(null);
        table.setModel(model);
        for (int i = 0; i < model.getColumnCount(); i++) {
            Integer width = model.getColumnWidth(i);
            if (width != null) {
                TableColumn column = table.getColumnModel().getColumn(i);
                column.setPreferredWidth(width);
            }
        }
        if (defaultSorter) {
            useDefaultSorter();
        }
    }

    public void useDefaultSorter() {
        defaultSorter = true;
        table.setRowSorter(new TableRowSorter<TableModel>(table.getModel()));
    }

    /** Replaces all rows; runs on the event thread. */
    public void updateTable(List<?> rows) {
        final List<TableRow> copy = new ArrayList<TableRow>();
        if (rows != null) {
            for (Object row : rows) {
                copy.add((TableRow) row);
            }
        }
        Runnable update = new Runnable() {
            @Override
            public void run() {
                ObjectTableModel model = table.getObjectTableModel();
                model.getList().clear();
                model.getList().addAll(copy);
                model.updateTable();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            update.run();
        } else {
            SwingUtilities.invokeLater(update);
        }
    }

    public TableRow getSelectedTableRow() {
        return (TableRow) table.getValue();
    }

    /** Selected view row, -1 if none. */
    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    public void setSelectedRow(int viewIndex) {
        if (viewIndex < 0 || viewIndex >= table.getRowCount()) {
            return;
        }
        table.setRowSelectionInterval(viewIndex, viewIndex);
        table.scrollRectToVisible(table.getCellRect(viewIndex, 0, true));
    }

    /** Selects and shows the row equal to row; nothing for null or a row not listed. */
    public void setSelectedRow(TableRow row) {
        if (row == null) {
            return;
        }
        int index = table.getObjectTableModel().getList().indexOf(row);
        if (index >= 0) {
            setSelectedRow(table.convertRowIndexToView(index));
        }
    }

    public void insertToTableAndSelectNewRec(TableRow row) {
        ObjectTableModel model = table.getObjectTableModel();
        model.getList().add(row);
        model.updateTable();
        setSelectedRow(row);
    }

    public void changeRowInTable(TableRow row) {
        ObjectTableModel model = table.getObjectTableModel();
        int index = model.getList().indexOf(row);
        if (index >= 0) {
            model.getList().set(index, row);
            model.updateTable();
            setSelectedRow(row);
        }
    }

    public void deleteFromTable(TableRow row) {
        ObjectTableModel model = table.getObjectTableModel();
        if (model.getList().remove(row)) {
            model.updateTable();
        }
    }
}
