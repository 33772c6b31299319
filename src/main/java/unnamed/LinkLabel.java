/*
 * Styles a JLabel as a link, blue with a hand cursor, and turns mouse clicks into a call of an
 * InterformListener with a fixed string key, so one listener can serve many labels and tell them
 * apart by that key.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;

import ru.medsoftpro.util.InterformListener;

/**
 * A label shown as a link. A click on an enabled label hands the key given to setListener to
 * the listener.
 */
public class LinkLabel extends JLabel {

    private InterformListener listener;
    private String key;

    public LinkLabel() {
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A disabled label swallows clicks, which is how callers switch a link off with
                // setEnabled(false); before setListener is called, clicks do nothing.
                if (isEnabled() && listener != null) {
                    listener.action(key);
                }
            }
        });
    }

    public void setListener(InterformListener listener, String key) {
        this.listener = listener;
        this.key = key;
    }
}
