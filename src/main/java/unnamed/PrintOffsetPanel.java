/*
 * Lets the user shift printed text relative to a form in half-millimetre steps and previews the
 * shift on a canvas. Each of the four arrow buttons calls moveOffset with a direction code.
 * moveOffset changes the public offsetX/offsetY fields, which are kept in mm, converts them to
 * pixels at 0.376 mm per pixel, passes them to canvas.moveBy, repaints, and rewrites the two
 * offset labels. The constructor lays out every widget at fixed coordinates and then refreshes the
 * preview and labels from the starting zero offsets. paintComponent frames the canvas with a
 * one-pixel black outline.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Rectangle2D;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Класс панели настройки печати: Настройка смещения по вертикали и горизонтали.
 * Class "Print Offset Panel": Setting offset as "vertical" and "horizontal".
 *
 */
public final class PrintOffsetPanel extends JPanel {

    /**
     * One arrow press adds or subtracts this many mm. Offsets therefore stay multiples of 0.5,
     * which doubles hold exactly.
     */
    private Double step = .5;
    /**
     * Current offsets in mm, both starting at 0. Positive X points right and positive Y points
     * down, because the right and down buttons add the step.
     */
    public Double offsetX = 0.,
                  offsetY = 0.;
    /**
     * This single factor, the millimetres covered by one pixel, is used by all three static
     * converters.
     */
    private static Double mmPerPixel = .376;
    private JButton downButton;
    private JButton leftButton;
    private JButton rightButton;
    private JButton upButton;
    public JComboBox scaleCombo;
    private JLabel printOffsetHint;
    private JLabel stretchHint;
    private JLabel titleLabel;
    private JSeparator verticalSeparator;
    private JSeparator horizontalSeparator;
    public JLabel horizontalOffsetLabel;
    public JLabel verticalOffsetLabel;
    public CanvasPanel canvas;

    public PrintOffsetPanel() {
        final PrintOffsetPanel panel=this;
        leftButton = new JButton();
        rightButton = new JButton();
        downButton = new JButton();
        upButton = new JButton();
        printOffsetHint = new JLabel();
        verticalSeparator = new JSeparator();
        scaleCombo = new JComboBox<>();
        canvas = new CanvasPanel();
        verticalOffsetLabel = new JLabel();
        horizontalOffsetLabel = new JLabel();
        horizontalSeparator = new JSeparator();
        stretchHint = new JLabel();
        titleLabel = new JLabel();

        // Minimum and preferred size are both 650x500, so the absolute coordinates below, which
        // reach x=630 and y=420, fit inside the panel.
        setMinimumSize(new Dimension(650, 500));
        setPreferredSize(new Dimension(650, 500));
        // AbsoluteLayout places each child by AbsoluteConstraints(x, y, width, height), where -1
        // means the component's preferred width or height.
        setLayout(new AbsoluteLayout());

        leftButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/left.png"))); // NOI18N
        leftButton.setMinimumSize(new Dimension(40, 28));
        leftButton.setPreferredSize(new Dimension(40, 28));
        leftButton.addActionListener(new ActionListener() {
            @Override
			public final void actionPerformed(final ActionEvent evt) {
                // moveOffset direction codes: 3 is left, 4 right, 2 down and 1 up.
                panel.moveOffset(3);
            }
        }
                );
        add(leftButton, new AbsoluteConstraints(110, 120, -1, -1));

        rightButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/right.png"))); // NOI18N
        rightButton.setMinimumSize(new Dimension(40, 28));
        rightButton.setPreferredSize(new Dimension(40, 28));
        rightButton.addActionListener(new ActionListener() {
            @Override
			public final void actionPerformed(final ActionEvent evt) {
                panel.moveOffset(4);
            }
        }
                );
        add(rightButton, new AbsoluteConstraints(150, 120, -1, -1));

        downButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/down.png"))); // NOI18N
        downButton.setMinimumSize(new Dimension(28, 40));
        downButton.setPreferredSize(new Dimension(28, 40));
        downButton.addActionListener(new ActionListener() {
            @Override
			public final void actionPerformed(final ActionEvent evt) {
                panel.moveOffset(2);
            }
        }
                );
        add(downButton, new AbsoluteConstraints(10, 250, -1, -1));

        upButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/up.png"))); // NOI18N
        upButton.setMinimumSize(new Dimension(28, 40));
        upButton.setPreferredSize(new Dimension(28, 40));
        upButton.addActionListener(new ActionListener() {
            @Override
			public final void actionPerformed(final ActionEvent evt) {
                panel.moveOffset(1);
            }
        }
                );
        add(upButton, new AbsoluteConstraints(10, 210, -1, -1));

        printOffsetHint.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        printOffsetHint.setText("<html>Настройка смещения впечатываемого текста относительно бланка<html>");
        printOffsetHint.setVerticalAlignment(SwingConstants.TOP);
        add(printOffsetHint, new AbsoluteConstraints(10, 80, 420, 40));

        verticalSeparator.setOrientation(SwingConstants.VERTICAL);
        add(verticalSeparator, new AbsoluteConstraints(430, 80, 10, 340));

        scaleCombo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Scale entries from 97% to 104% in 0.1% steps (71 values).
        scaleCombo.setModel(new DefaultComboBoxModel<>(new String[]{"97%", "97.1%", "97.2%", "97.3%", "97.4%", "97.5%",
            "97.6%", "97.7%", "97.8%", "97.9%", "98%", "98.1%", "98.2%", "98.3%", "98.4%", "98.5%", "98.6%",
        "98.7%", "98.8%", "98.9%", "99%", "99.1%", "99.2%", "99.3%", "99.4%","99.5%", "99.6%", "99.7%",
        "99.8%", "99.9%", "100%", "100.1%", "100.2%", "100.3%", "100.4%", "100.5%", "100.6%", "100.7%",
        "100.8%", "100.9%", "101%", "101.1%", "101.2%", "101.3%", "101.4%", "101.5%", "101.6%", "101.7%",
        "101.8%", "101.9%", "102%", "102.1%", "102.2%", "102.3%", "102.4%", "102.5%", "102.6%", "102.7%",
        "102.8%", "102.9%", "103%", "103.1%", "103.2%", "103.3%", "103.4%", "103.5%", "103.6%", "103.7%",
        "103.8%", "103.9%", "104%"}));
        scaleCombo.addItemListener(new ItemListener() {
            @Override
			public final void itemStateChanged(final ItemEvent evt) {
            }
        });
        add(scaleCombo, new AbsoluteConstraints(450, 180, 120, -1));

        // The canvas gets a GroupLayout with a 200-pixel preferred gap on each axis, which sets
        // the preferred size that paintComponent reads to size the frame.
        final GroupLayout canvasLayout = new GroupLayout(canvas);
        canvas.setLayout(canvasLayout);
        canvasLayout.setHorizontalGroup(
            canvasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 200, Short.MAX_VALUE)
        );
        canvasLayout.setVerticalGroup(
            canvasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 200, Short.MAX_VALUE)
        );

        add(canvas, new AbsoluteConstraints(50, 160, -1, -1));

        verticalOffsetLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        verticalOffsetLabel.setText("По вертикали: +2 мм");
        add(verticalOffsetLabel, new AbsoluteConstraints(50, 400, 230, 20));

        horizontalOffsetLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        horizontalOffsetLabel.setText("По горизонтали: -2 мм");
        add(horizontalOffsetLabel, new AbsoluteConstraints(50, 370, 230, 20));

        add(horizontalSeparator, new AbsoluteConstraints(10, 40, 620, 10));

        stretchHint.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        stretchHint.setText("<html>Настройка растяжения или сжатия впечатываемого текста по вертикали<html>");
        stretchHint.setVerticalAlignment(SwingConstants.TOP);
        add(stretchHint, new AbsoluteConstraints(450, 80, 180, 90));

        titleLabel.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        titleLabel.setText("Настройка впечатывания");
        titleLabel.setMinimumSize(new Dimension(600, 15));
        titleLabel.setPreferredSize(new Dimension(600, 15));
        add(titleLabel, new AbsoluteConstraints(10, 10, -1, 20));
        // Direction 5 matches no case, so this call only refreshes the canvas and replaces the
        // initial label texts with the current offsets, 0.0 mm on both axes.
        moveOffset(5);
        CanvasPanel canvasLocal = canvas;
        // Both offsets are still 0, so both pixel offsets are 0 and the ruler is placed exactly at
        // the canvas origin.
        Double xPx = mmToPxOffset(offsetX);
        Double yPx = mmToPxOffset(offsetY);
        canvasLocal.ruler.setPosX(canvasLocal.origin.getX() + xPx);
        canvasLocal.ruler.setPosY(canvasLocal.origin.getY() + yPx);
        canvas.moveBy(mmToPxOffset(offsetX), mmToPxOffset(offsetY));
        canvas.repaint();
        // A second refresh with direction 5 runs after the ruler has been positioned and again
        // leaves the offsets unchanged.
        moveOffset(5);
    }


    /**
    * Метод перевода мм-измерений в пиксели.
    * Method for converting mm to pixels.
    */
    public static Double mmToPx(Double value) {
        // The result is fractional and not rounded: 0.5 mm / 0.376 ≈ 1.33 px, and 10 mm ≈ 26.6 px.
        return value / mmPerPixel;
    }


    /**
     * Метод перевода пиксельных измерений в мм.
     * Method for converting pixels to mm.
     */
    public static Double pxToMm(Double value) {
        // This is the inverse of mmToPx: 10 px * 0.376 = 3.76 mm.
        return value * mmPerPixel;
    }

	/**
	 * Converts an offset in mm to pixels.
	 */
	public static Double mmToPxOffset(Double value) {
		// Uses the same division as mmToPx. The constructor and moveOffset use this variant for
		// offsets, so one 0.5 mm step becomes about 1.33 px.
		return value / mmPerPixel;
	}

	/**
	 * Moves the offset in mm by one step (1 up, 2 down, 3 left, 4 right)
	 * and updates the canvas and the offset labels.
	 *
	 * @param direction
	 */
    @SuppressWarnings("fallthrough")
    private void moveOffset(int direction) {

        // Each case checks the canvas pointer position before changing the offset. A step is
        // refused once the pointer is at or below 0 on that axis (up, left), or at or beyond the
        // canvas getOffsetY/getOffsetX limit (down, right).
        switch (direction) {
            case 1 : {
                if (canvas.getPointerPosition().getY() > 0) {
                    offsetY -= step;
                }
                break;
            }
            case 2 : {
                if (canvas.getPointerPosition().getY() < canvas.getOffsetY()) {
                    offsetY += step;
                }
                break;
            }
            case 3 : {
                if (canvas.getPointerPosition().getX() > 0) {
                    offsetX -= step;
                }
                break;
            }
            // Case 4 has no break and falls into default, which only breaks, so it ends the switch
            // the same way as the other cases.
            case 4 : {
                    if (canvas.getPointerPosition().getX() < canvas.getOffsetX()) {
                        offsetX += step;
                    }
            }
            default:
                break;
        }
        // The canvas and labels are refreshed after every call, including refused steps and
        // unknown direction codes.
        canvas.moveBy(mmToPxOffset(offsetX), mmToPxOffset(offsetY));
        canvas.repaint();
        // The labels show offsets rounded by formatMm; for example, an offsetX of -1.5 gives a
        // horizontal label of -1.5 followed by the mm unit.
        horizontalOffsetLabel.setText("По горизонтали: " + formatMm(offsetX) + " мм");
        verticalOffsetLabel.setText("По вертикали: " + formatMm(offsetY) + " мм");
     }


    /**
    * Formats an offset in mm rounded to one decimal place.
    */
    public static String formatMm(Double value) {
       // Math.round rounds halves upward, so 1.25 gives 1.3 and -1.25 gives -1.2. Whole values
       // print with a trailing .0, so 2 becomes "2.0".
       value = Math.round(value * 10.0) / 10.;
       return Double.toString(value);
    }


    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2=(Graphics2D)g;

        // The frame starts one pixel above and left of the canvas and is one pixel larger than the
        // canvas preferred size, so the outline surrounds the canvas. For example, a canvas at
        // (50,160) with preferred size 200x200 gives a frame at (49,159) of 201x201.
        int xp=canvas.getX() - 1,
            yp=canvas.getY() - 1;
        final Dimension size=canvas.getPreferredSize();

        g.setColor(Color.BLACK);
        final Rectangle2D rect = new Rectangle2D.Double( xp, yp,
        size.width + 1, size.height + 1);
        g2.draw(rect);
    }
}
