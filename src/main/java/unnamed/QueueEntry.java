/*
 * Snapshots a panel's selected row and its table rows together with a status code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import ru.medsoftpro.util.table.TableRow;

public final class QueueEntry {
    public int status;
    public TablePanel panel;
    public TableRow selected;
    public List<TableRow> items=null;

    public QueueEntry(TablePanel _panel, int _status){
        panel=_panel;
        status=_status;
        // With no panel, selected and items stay null.
        if(panel==null)
            return;
        selected=panel.getRow();
        // Without a table, items stays null; copying the list keeps the snapshot fixed.
        if(panel.getTable()!=null)
            items=new ArrayList<TableRow>(panel.getTable().getObjectTableModel().getList());
    }

}
