/*
 * A compact panel showing a diagnosis code in a read-only field, with a pencil button that opens a
 * DiagnosisMkb3Finder for choosing a diagnosis. The chosen DiagnosisMkb3 is kept in diagnosis. Its
 * code goes to the panel's own field and its text to an outside JTextArea supplied through init.
 * init must be called before setDiagnosis or a button press, since both write to that text area,
 * and a press also notifies the listener.
 */
package unnamed;

import jalridor.MKB3.DiagnosisMkb3;

import java.awt.Window;

import javax.swing.JTextArea;

import ru.medsoftpro.util.InterformListener;

/**
 * Represent specialized widget for diagnosis selection
 *
 */
public final class DiagnosisField extends javax.swing.JPanel {

    public DiagnosisField() {
        initComponents();
    }

    /**
     * Stores the owner window for the finder, the text area that receives the diagnosis text, and
     * the listener called after a pick. Nothing is displayed until setDiagnosis is called.
     */
    public void init(Window window, JTextArea textField, InterformListener listener) {
        this.ownerWindow = window;
        this.listener = listener;
        this.diagnosisText = textField;

    }

    private Window ownerWindow;

    /**
     * Set diagnosis component will keep in internal state and show in
     * interface.
     *
     * @param diagnosis
     */
    public void setDiagnosis(DiagnosisMkb3 diagnosis) {
        this.diagnosis = diagnosis;
        if (diagnosis != null) {
            codeField.setText(diagnosis.getCode().getCode());
            diagnosisText.setText(diagnosis.getDiagnosis());
        } else {
            codeField.setText("");
            diagnosisText.setText("");
        }
    }

    /**
     * This getter and getDiagnosisCode read the kept diagnosis, not the visible fields, and return
     * null when no diagnosis is set.
     */
    public String getDiagnosisText() {
        if (diagnosis != null) {
            return diagnosis.getDiagnosis();
        } else {
            return null;
        }
    }

    public String getDiagnosisCode() {
        if (diagnosis != null) {
            return diagnosis.getCode().getCode();
        } else {
            return null;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Also disables the pencil button, so no new pick can be made; the code field is read-only
        // in either case.
        super.setEnabled(enabled);
        pencilButton.setEnabled(enabled);
    }

    public DiagnosisMkb3 diagnosis = null;
    private InterformListener listener;
    /**
     * Passed unchanged to the finder's show call, as null if it was never set.
     */
    public Boolean pickFlag = null;
    private JTextArea diagnosisText;

    /**
     * Reads the visible code field that setDiagnosis fills, so it is true after
     * setDiagnosis(null).
     */
    public boolean isCodeEmpty() {
        return codeField.getText().isEmpty();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pencilButton = new javax.swing.JButton();
        codeField = new javax.swing.JTextField();

        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        pencilButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalridor/res/images/pencil.png"))); // NOI18N
        pencilButton.setName("BTN_DIAGNOSIS_1"); // NOI18N
        pencilButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pencilButtonActionPerformed(evt);
            }
        });
        add(pencilButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 0, 23, 23));

        codeField.setEditable(false);
        codeField.setBackground(new java.awt.Color(255, 255, 255));
        codeField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        add(codeField, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 1, 60, -1));
    }// </editor-fold>//GEN-END:initComponents

    private void pencilButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pencilButtonActionPerformed
        // A new finder is built for each press and opened with the current diagnosis (null if
        // none) and pickFlag. Its selected field is read after show returns. A null selection
        // leaves both the panel and the listener untouched; otherwise the listener's action is
        // called with null.
        DiagnosisMkb3Finder finder = new DiagnosisMkb3Finder(ownerWindow);
        Boolean flag = pickFlag;
        if (diagnosis == null) {
            finder.show(null, flag);
        } else {
            finder.show(diagnosis, flag);
        }
        if (finder.selected != null) {
            setDiagnosis(finder.selected);
        }

        if (finder.selected != null) {
            listener.action(null);
        }
    }//GEN-LAST:event_pencilButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField codeField;
    private javax.swing.JButton pencilButton;
    // End of variables declaration//GEN-END:variables
}
