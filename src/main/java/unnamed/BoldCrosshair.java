/*
 * Paints a plus-shaped crosshair as two filled black rectangles inside a square of side length
 * whose top-left corner is (posX, posY). The position must be set before paint or getPosition,
 * because both position fields start null and unboxing them would throw.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * Filled black crosshair figure.
 */
public final class BoldCrosshair implements Figure {
    private Double posX,
                   posY;
    private Double length    = 120.;
    private Double thickness = 1.;
    private Color color      = Color.BLACK;

    @Override
    public final void paint(Graphics2D g2) {
        g2.setColor(color);
        Rectangle2D figure;

        // The horizontal bar is centred vertically: with length 120 and thickness 1 its top is at
        // posY + 60 - 0.5 = posY + 59.5.
        figure = new Rectangle2D.Double(posX,
                                        posY + length/2 - thickness/2,
                                        length,
                                        thickness);
        g2.draw(figure);
        // Drawing and then filling the same rectangle makes each bar solid.
        g2.fill(figure);

        // The vertical bar is centred the same way on x, at posX + 59.5 for the default sizes.
        figure = new Rectangle2D.Double(posX + length/2 - thickness/2,
                                        posY,
                                        thickness,
                                        length);
        g2.draw(figure);
        g2.fill(figure);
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
        // Point.setLocation(double, double) rounds to whole pixels, so a stored position of 10.4
        // is returned as 10.
        point.setLocation(posX, posY);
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
