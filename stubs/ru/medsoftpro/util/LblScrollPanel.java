// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/** A scroll pane showing html text that wraps to its width. */
public class LblScrollPanel extends JScrollPane {

    private final JEditorPane label = new JEditorPane("text/html", "");

    public LblScrollPanel() {
        label.setEditable(false);
        label.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        label.setFont(UIManager.getFont("Label.font"));
        setViewportView(label);
    }

    public void setText(String html) {
        label.setText(html);
        label.setCaretPosition(0);
    }
}
