/*
 * Draws two crosshair figures on a white 200 by 200 panel: a light one fixed at the centre and a
 * bold one that moves relative to that centre. Both start at the same point, computed from the
 * preferred size and the light figure's size; moveBy shifts the bold figure away from that start
 * point, and the offset getters give the room available for it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public final class CanvasPanel extends JPanel
{
    Figure ruler = new LightCrosshair();
    private Figure pointer = new BoldCrosshair();
    Point origin = new Point();
    private Point anchor = new Point();
    
    public CanvasPanel()
    {
        setBackground(new Color(255, 255, 255));
        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(200, 200));
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
             layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 200, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 200, Short.MAX_VALUE));
        
        // For example, a ruler 20 pixels wide gives (200 - 20) / 2 = 90, so the figure's 20 pixels
        // sit centred.
        double centerX = (getPreferredSize().getWidth() - ruler.getWidth()) / 2.0;
        double centerY = (getPreferredSize().getHeight() - ruler.getHeight()) / 2.0;
        origin.setLocation(centerX, centerY);
        anchor.setLocation(centerX, centerY);
        ruler.setPosition(origin);
        pointer.setPosition(anchor);
    }
    
    public final Double getOffsetX()
    {
        // Preferred width minus pointer width; a 20-pixel pointer gives 180.
        return (this.getPreferredSize().getWidth() - this.pointer.getWidth());
    }
    
    public final Double getOffsetY()
    {
        return (this.getPreferredSize().getHeight() - this.pointer.getHeight());
    }

    public final Point getPointerPosition()
    {
        return (this.pointer.getPosition());
    }
    
    @Override
    public final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        ruler.paint(g2);
        pointer.paint(g2);
    }
    
    /**
     * Offsets are measured from the fixed anchor rather than the current position, so repeated
     * calls do not accumulate; the change shows on the next paint.
     */
    public final void moveBy(Double dX, Double dY)
    {
        pointer.setPosX(anchor.getX() + dX);
        pointer.setPosY(anchor.getY() + dY);
    }
}
