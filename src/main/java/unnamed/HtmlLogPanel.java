/*
 * A read-only HTML view that collects appended fragments and displays all of them together in
 * Tahoma 12pt inside a scroll pane.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class HtmlLogPanel extends javax.swing.JPanel {

    /**
     * Creates new form
     */
    public HtmlLogPanel() {
        initComponents();
        textPane.setContentType("text/html");
    }

    /**
     * Public and read on each append, so text placed here directly shows up after the next
     * appendHtml call.
     */
    public String htmlContent = "";

    /**
     * Each call appends to htmlContent and re-renders the whole body, so the work grows with the
     * total text. The fragment is inserted as is and must be valid body HTML.
     */
    public void appendHtml(String txt) {
        htmlContent += txt;
        String initText = "<head><style type='text/css'>"
                + " body {font: 12pt Tahoma;} </style></head><body>";
        String finishText = "</body></html>";
        textPane.setText(initText + htmlContent + finishText);

        // scroll back to the top once the new text is laid out
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                scrollPane.getVerticalScrollBar().setValue(0);
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        textPane = new javax.swing.JTextPane();

        textPane.setEditable(false);
        textPane.setBackground(new java.awt.Color(254, 254, 254));
        textPane.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        scrollPane.setViewportView(textPane);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JScrollPane scrollPane;
    public javax.swing.JTextPane textPane;
    // End of variables declaration//GEN-END:variables
}
