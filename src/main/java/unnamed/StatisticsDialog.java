/*
 * Shows a modal, fixed-size dialog of read-only monthly figures: five bold right-aligned number
 * fields and two word-wrapping text areas, placed at fixed pixel positions. The fields are
 * package-visible and start empty, so the caller must fill them before showing the dialog.
 * collectCardNumbers gives a caller the text for those areas: it builds a throwaway protocol panel
 * for each certificate, lets PanelValueSerializer restore the saved values into it, and reads back
 * the field named CARD_NUMBER.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Summary of the journal month: deaths by place, the reviewed cases and the card numbers written
 * in their review protocols. The caller fills the fields and shows the dialog.
 */
public final class StatisticsDialog extends JDialog {

    /**
     * Package-private with no setters; the caller writes into them directly after construction,
     * which initComponents makes safe by creating them first.
     */
    JTextField totalDeadField;
    JTextField homeField;
    JTextField hospitalField;
    JTextField ambulanceField;
    JTextField casesCountField;
    JTextArea ambulatoryCardsArea;
    JTextArea stationaryCardsArea;

    public StatisticsDialog(JFrame parent) {
        // True makes the dialog modal to its parent, so setVisible blocks the caller until the
        // dialog is closed.
        super(parent, true);
        initComponents();
        this.setLocationRelativeTo(parent);
    }

    /**
     * The card numbers (CARD_NUMBER of the "protocol_dialog" panel) of the given certificates,
     * joined with ", ". Certificates whose protocol has no card number are left out.
     */
    String collectCardNumbers(List certificates) {
        StringBuilder sb = new StringBuilder();
        PanelValueSerializer ps = new PanelValueSerializer();
        for (Object item : certificates) {
            // A new panel and field for each certificate start empty, so a certificate with no
            // stored card number cannot pick up the previous certificate's value.
            JPanel protocolPanel = new JPanel();
            JTextField cardNumberField = new JTextField();
            // The component name is what ties this field to the stored CARD_NUMBER value; renaming
            // it leaves the field empty.
            cardNumberField.setName("CARD_NUMBER"); // NOI18N
            protocolPanel.add(cardNumberField);
            // The list is raw, so every element must be a Sertificat or this cast throws
            // ClassCastException.
            ps.restoreBlankPanel((Sertificat) item, "protocol_dialog", protocolPanel);
            String cardNumber = cardNumberField.getText().trim();
            // Separators go only between kept values, so numbers "12", blank and " 34 " give "12,
            // 34", and an empty list gives "".
            if (!cardNumber.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(cardNumber);
            }
        }
        return sb.toString();
    }

    private void initComponents() {

        JPanel mainPanel = new JPanel();
        totalDeadField = new JTextField();
        homeField = new JTextField();
        hospitalField = new JTextField();
        ambulanceField = new JTextField();
        casesCountField = new JTextField();
        ambulatoryCardsArea = new JTextArea();
        stationaryCardsArea = new JTextArea();

        // Closing disposes the dialog rather than hiding it, so it is not reused after closing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Сводные данные за месяц");
        // Everything is placed at absolute coordinates, so resizing would not move or stretch any
        // component.
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());
        mainPanel.setLayout(new AbsoluteLayout());

        // Rows sit 30 px apart starting at y=10. The areas start at 170 and 270, and each takes a
        // 20 px label plus a 70 px scroll pane, ending at 362.
        addRow(mainPanel, "Всего умерших", totalDeadField, 10);
        addRow(mainPanel, "из них: дома", homeField, 40);
        addRow(mainPanel, "в стационаре", hospitalField, 70);
        addRow(mainPanel, "в машине скорой помощи", ambulanceField, 100);
        addRow(mainPanel, "Разобрано случаев", casesCountField, 130);

        addArea(mainPanel, "Амбулаторные карты разобранных случаев (смерть дома)", ambulatoryCardsArea, 170);
        addArea(mainPanel, "Стационарные карты разобранных случаев (смерть вне дома)", stationaryCardsArea, 270);

        // The 440x380 panel fixes the content size, and pack fits the window to it.
        getContentPane().add(mainPanel, new AbsoluteConstraints(0, 0, 440, 380));
        pack();
    }

    /**
     * The label is plain (style 0) and 250 px wide at x=10. The bold (style 1) field starts at
     * x=270 and is 80 px wide; a height of -1 lets AbsoluteLayout use its preferred height.
     */
    private static void addRow(JPanel panel, String text, JTextField field, int y) {
        JLabel label = new JLabel();
        label.setFont(new java.awt.Font("Tahoma", 0, 12));
        label.setText(text);
        panel.add(label, new AbsoluteConstraints(10, y, 250, 20));
        field.setFont(new java.awt.Font("Tahoma", 1, 12));
        field.setEditable(false);
        field.setHorizontalAlignment(JTextField.RIGHT);
        panel.add(field, new AbsoluteConstraints(270, y, 80, -1));
    }

    /**
     * The label spans the full 420 px width, and the scroll pane sits 22 px below it. Line
     * wrapping on word boundaries keeps long card lists from needing a horizontal scrollbar.
     */
    private static void addArea(JPanel panel, String text, JTextArea area, int y) {
        JLabel label = new JLabel();
        label.setFont(new java.awt.Font("Tahoma", 0, 12));
        label.setText(text);
        panel.add(label, new AbsoluteConstraints(10, y, 420, 20));
        area.setFont(new java.awt.Font("Tahoma", 0, 12));
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(area);
        panel.add(scroll, new AbsoluteConstraints(10, y + 22, 420, 70));
    }
}
