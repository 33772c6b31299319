package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;

import ru.medsoftpro.util.table.ObjectTable;
import ru.medsoftpro.util.table.TableRow;

public interface Figure {
    public TableRow getRow();
    public ObjectTable getTable();
    public void setIndex(Integer index);
    public void paint(Graphics2D g);
    public void setWidth(Double width);
    public void setHeight(Double height);
    public void setFigureLocation(Point location);
    public Point getFigureLocation();
    public Double getFigureWidth();
    public Double getFigureHeight();
    public void setEnabled(boolean value);
    public boolean isEnabled();
}
