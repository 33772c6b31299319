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
    public JTextArea textArea;

    public SertificateDialog(JFrame parent) {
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

    /**
     * Partial date with a suffix: null or a fully unknown date gives "", "__.__.1950" gives "1950
     * г.р.", "__.03.1950" gives "03.1950 г.р.", a full date is kept.
     */
    public static String formatDate(String stDate, String suffix) {
        if (stDate == null || stDate.startsWith("__.__.____")) {
            return "";
        }
        String month = stDate.substring(3, 5);
        String year = stDate.substring(6, 10);
        if (stDate.startsWith("__.__")) {
            return year + " " + suffix;
        } else if (stDate.startsWith("__")) {
            return month + "." + year + " " + suffix;
        } else {
            return stDate + " " + suffix;
        }
    }

    /**
     * A present address part with its affix and a trailing ", "; an empty part gives "".
     */
    public static String addressPart(String st, String affix) {
        if (st != null && !st.trim().isEmpty()) {
            return affix + st + ", ";
        }
        return "";
    }
}
