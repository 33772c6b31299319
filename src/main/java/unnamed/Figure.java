/*
 * Declares a paintable shape that can be placed by coordinates or a point, and that reports its
 * size.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;

public interface Figure {
    public void paint(Graphics2D g);
    public void setPosX(Double x);
    public void setPosY(Double y);
    public void setPosition(Point location);
    public Point getPosition();
    public Double getWidth();
    public Double getHeight();
}
