/*
 * Paints a plus-shaped crosshair as two unfilled light gray rectangle outlines inside a square of
 * side length whose top-left corner is (posX, posY). The position must be set before paint or
 * getPosition, since both fields start null and unboxing them would throw.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * Crosshair figure drawn as a light gray outline.
 */
public final class LightCrosshair implements Figure {
    private Double posX,
                   posY;
    private Double length    = 120.;
    private Double thickness = 3.;
    private Color color      = Color.LIGHT_GRAY;

    @Override
    public final void paint(Graphics2D g2) {
        g2.setColor(color);
        Rectangle2D figure;

        // With length 120 and thickness 3, the horizontal bar's top is at posY + 60 - 1.5 = posY +
        // 58.5, which centres the 3-pixel bar.
        figure = new Rectangle2D.Double(posX,
                                        posY + length/2 - thickness/2,
                                        length,
                                        thickness);
        g2.draw(figure);

        figure = new Rectangle2D.Double(posX + length/2 - thickness/2,
                                        posY,
                                        thickness,
                                        length);
        g2.draw(figure);
    }

    @Override
    public final void setPosX(Double x) {
        posX = x;
    }

    @Override
    public final void setPosY(Double y) {
        posY = y;
    }

    @Override
    public final void setPosition(Point point) {
        posX = point.getX();
        posY = point.getY();
    }

    @Override
    public final Point getPosition() {
        Point point = new Point();
        point.setLocation(posX, posY);
        // Point.setLocation rounds the double position to whole pixels; for example, 58.5 becomes
        // 59.
        return point;
    }

    @Override
    public final Double getWidth() {
        return length;
    }

    @Override
    public final Double getHeight() {
        return length;
    }
}
