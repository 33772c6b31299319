/*
 * A modal progress dialog with a message, a progress bar and a cancel button. Callers set the
 * bar's range and position through setMaximum and setProgress, and poll the public cancelled flag,
 * which the button sets. Nothing here stops the work by itself. Because the dialog is modal,
 * setVisible(true) blocks the calling thread until the dialog is hidden, so the work must run on
 * another thread. The title-bar close button has no effect.
 */
package unnamed;

public final class ProgressDialog2 extends javax.swing.JDialog {

    /**
     * Set by the cancel button and never reset here; callers must check it themselves.
     */
    public boolean cancelled = false;

    public void disableCancel(boolean disabled) {
        cancelButton.setEnabled(false);

    }

    /**
     * Modal to the given frame and centred on it.
     */
    public ProgressDialog2(javax.swing.JFrame parent) {
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);

    }

    public void setMaximum(int val) {
        progressBar.setMaximum(val);
    }

    /**
     * JProgressBar's default model keeps the value between its minimum and the maximum, so a value
     * beyond the maximum shows a full bar.
     */
    public void setProgress(int val) {
        progressBar.setValue(val);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        progressBar = new javax.swing.JProgressBar();
        messageLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();

        // Closing from the title bar is ignored, so the dialog ends only when the caller hides or
        // disposes of it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);

        contentPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        contentPanel.add(progressBar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 450, -1));

        messageLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        messageLabel.setText("Ожидайте окончания операции");
        contentPanel.add(messageLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 210, 20));

        cancelButton.setText("Отменить");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        contentPanel.add(cancelButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 60, 160, -1));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only records the request; the dialog stays open.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
    }//GEN-LAST:event_cancelButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JProgressBar progressBar;
    // End of variables declaration//GEN-END:variables
}
