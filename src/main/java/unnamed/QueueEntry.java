package unnamed;

import java.util.ArrayList;
import java.util.List;

import ru.medsoftpro.util.table.TableRow;

public final class QueueEntry {
    public int status;
    public Figure panel;
    public TableRow row;
    public List<TableRow> rows=null;

    public QueueEntry(Figure _panel, int _status){
        panel=_panel;
        status=_status;
        row=panel.getRow();
        if(panel.getTable()!=null)
            rows=new ArrayList<TableRow>(panel.getTable().getObjectTableModel().getList());
    }

}
