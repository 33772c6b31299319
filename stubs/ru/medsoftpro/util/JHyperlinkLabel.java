// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/** A label shown as a link; a click hands the link text to the observer. */
public class JHyperlinkLabel extends JLabel {

    private String link;
    private InterformListener observer;

    public JHyperlinkLabel() {
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (observer != null && link != null) {
                    observer.action(link);
                }
            }
        });
    }

    /** Shows the text underlined; it is also what a click passes on. */
    public void prepareLabel(String text) {
        link = text;
        setText("<html><u>" + text + "</u></html>");
    }

    public void setObserver(InterformListener l) {
        observer = l;
    }
}
