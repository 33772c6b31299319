/*
 * A modal dialog holding a single word-wrapping text area in a 700 by 500 scroll pane. The two
 * static helpers only forward to EpikrizForm, so protocol text and epicrisis text format dates and
 * address parts alike.
 */
package unnamed;

import jalridor.entity.Sertificat;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ru.medsoftpro.util.ComponentsManager;

/**
 * Shows the review protocol as plain text that can be edited and copied. The caller sets the
 * certificate, the components of the protocol form and the text, then shows the dialog.
 */
public final class SertificateDialog extends JDialog {

    public Sertificat sertificate;
    public ComponentsManager componentsManager;
    /**
     * Public and never filled by the dialog itself, so whatever the caller writes here is what the
     * user sees, edits and copies.
     */
    public JTextArea textArea;

    public SertificateDialog(JFrame parent) {
        // Modal: showing it blocks the caller until the dialog is disposed.
        super(parent, true);
        initComponents();
        this.setLocationRelativeTo(parent);
    }

    private void initComponents() {
        textArea = new JTextArea();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Протокол анализа случая смерти");
        textArea.setFont(new java.awt.Font("Tahoma", 0, 13));
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(textArea);
        scroll.setPreferredSize(new java.awt.Dimension(700, 500));
        getContentPane().add(scroll);
        pack();
    }

    /** The protocol's date text, as the epicrisis writes it. */
    public static String formatDate(String stDate, String suffix) {
        return EpikrizForm.formatDateWithSuffix(stDate, suffix);
    }

    /** An address part with its affix, as the epicrisis writes it. */
    public static String addressPart(String st, String affix) {
        return EpikrizForm.addressPart(st, affix);
    }
}
