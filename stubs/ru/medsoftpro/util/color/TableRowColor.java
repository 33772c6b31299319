// Stand-in for the maker's library (ru.medsoftpro.util.color), written from this program's calls only.
package ru.medsoftpro.util.color;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A sample table row: a label showing its text in the chosen background and foreground colours.
 * A left click picks the background colour, a right click the foreground (text) colour.
 */
public class TableRowColor extends JPanel {

    private final JLabel label = new JLabel(" ");

    public TableRowColor() {
        super(new BorderLayout());
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setForeground(Color.BLACK);
        label.setToolTipText("Левая кнопка мыши - цвет фона, правая - цвет текста");
        add(label, BorderLayout.CENTER);
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                boolean foreground = SwingUtilities.isRightMouseButton(e);
                Color color = JColorChooser.showDialog(TableRowColor.this,
                        foreground ? "Цвет текста" : "Цвет фона",
                        foreground ? label.getForeground() : label.getBackground());
                if (color != null) {
                    if (foreground) {
                        label.setForeground(color);
                    } else {
                        label.setBackground(color);
                    }
                }
            }
        });
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setLabelBorder(Border border) {
        label.setBorder(border);
    }

    /** Colours as RGB ints (Color.getRGB()). */
    public void setColor(Integer background, Integer foreground) {
        if (background != null) {
            label.setBackground(new Color(background, true));
        }
        if (foreground != null) {
            label.setForeground(new Color(foreground, true));
        }
    }

    public int getColorForeground() {
        return label.getForeground().getRGB();
    }

    public int getColorBackground() {
        return label.getBackground().getRGB();
    }
}
