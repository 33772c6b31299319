/*
 * Modal dialog for picking a disease from a table, searched either by diagnosis text or by a code
 * typed into a CyrillicCodeField. A caller runs showForCode, which blocks until the dialog is
 * disposed, then reads accepted and the getSelectedCode and getSelectedDiagnosis values. The
 * WORK_MKB2 setting decides whether table rows are treated as Disease2 or Disease, in preselection
 * and in both getters alike. The resetting flag stops the code field's listener from firing a
 * second search while the dialog clears that field itself.
 */
package unnamed;

import jalridor.MKB.Disease;
import jalridor.MKB.Disease2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.medsoftpro.util.InterformListener;

public final class DiagnosisSearchDialog extends javax.swing.JDialog {
    /**
     * Reset to false by each showForCode; set true only by OK or by a double-click on a selected
     * row, so closing the window leaves it false.
     */
    boolean accepted; 
    /**
     * True only while the dialog clears codeField itself, so CodeFieldListener ignores those
     * edits.
     */
    private boolean resetting = false;
    /** Creates new form DiagnosisSearchDialog */
    public DiagnosisSearchDialog(java.awt.Frame parent) {
        // Modal, so the setVisible call in showForCode blocks until dispose.
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
        tablePanel.createTableModel(new String[] {"Код", "Диагноз"}, new Integer[] {50, 460});
        tablePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablePanel.getTable().getSelectionModel().addListSelectionListener(new RowSelectionListener());
        tablePanel.getTable().addMouseListener(new TableClickListener());
        
        // Every accepted edit in the code field reruns the code search.
        codeField.changeListener = new CodeFieldListener();
    }
    /**
     * Reloads the table from the current diagnosis text, preselects the row for kd when one is
     * given, then shows the dialog and waits.
     */
    public void showForCode(String kd) {
        accepted = false;
        refreshTable();
        // Boolean.parseBoolean is true only for "true" in any case, so a missing setting (default
        // "FALSE") selects the Disease lookup.
        if(kd != null)
            if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE"))) {
                Disease2 disease = DiagnosisDao.findDisease2(kd);
                tablePanel.setSelectedRow(disease);
            }  else {
                Disease disease = DiagnosisDao.findDisease(kd);
                tablePanel.setSelectedRow(disease);
            }
        setVisible(true);
    }
    
    final class TableClickListener extends MouseAdapter{
        @Override
        public void mouseClicked(MouseEvent e) {
            // Double-clicking empty table space with nothing selected does not close the dialog.
            if(e.getClickCount() == 2) {
                if(tablePanel.getSelectedRow() == -1) 
                    return;
                accepted = true;
                dispose();
            }
        } 
    }
    
    private void refreshTable() {
        // The text is trimmed first, so a blank search field lists every row.
        tablePanel.updateTable(DiagnosisDao.searchByDiagnosis(searchField.getText().trim()));
        
    }
    
    /**
     * Returns "" with nothing selected; a trailing asterisk is stripped, e.g. "G01*" gives "G01".
     * The cast follows the same WORK_MKB2 setting that filled the table.
     */
    public String getSelectedCode() {
        if(tablePanel.getSelectedTableRow() == null)
            return "";
        String code;
        if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE"))){
            code = ((Disease2) tablePanel.getSelectedTableRow()).getKd();
        }else {
            code = ((Disease) tablePanel.getSelectedTableRow()).getKd();
        }
        if(code.endsWith("*")) {
            code = code.substring(0, code.length()-1);
        }
        return code;
    }
    public String getSelectedDiagnosis() {
        if(tablePanel.getSelectedTableRow() == null)
            return "";
        if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE")))
            return ((Disease2)tablePanel.getSelectedTableRow()).getDiagnosis();
        else
            return ((Disease)tablePanel.getSelectedTableRow()).getDiagnosis();
    } 
    final class RowSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent eee) {
            // Also fires when the selection clears, and then shows just " - " because both getters
            // return "".
            infoPanel.setText("<html><b>"+getSelectedCode() + "</b> - "+ getSelectedDiagnosis() + "</html>");
        }
    }
    final class CodeFieldListener implements InterformListener {
        @Override
        public void action(Object arg) {
            // Skips edits the dialog makes itself while clearing the field.
            if(resetting) 
                return;
            // Emptying the text search keeps only one filter visible; the code search below runs
            // on the untrimmed code text.
            if(!searchField.getText().trim().isEmpty())
                searchField.setText("");
            tablePanel.updateTable(DiagnosisDao.searchByCode(codeField.getText()));
            
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        okButton = new javax.swing.JButton();
        codeLabel = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        separator = new javax.swing.JSeparator();
        searchLabel = new javax.swing.JLabel();
        refreshButton = new javax.swing.JButton();
        infoPanel = new ru.medsoftpro.util.LblScrollPanel();
        tablePanel = new ru.medsoftpro.util.table.PanelWithTable();
        searchButton = new javax.swing.JButton();
        codeField = new unnamed.CyrillicCodeField();

        // Closing the window disposes the dialog, which ends showForCode's wait with accepted
        // still false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Международная классификация болезней МКБ-10");
        setMinimumSize(new java.awt.Dimension(615, 600));
        // AbsoluteLayout uses the fixed coordinates in each constraint below, so component
        // positions do not adapt when the dialog is resized.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("OK");
        okButton.setMinimumSize(new java.awt.Dimension(90, 23));
        okButton.setName("BTN_OK"); // NOI18N
        okButton.setPreferredSize(new java.awt.Dimension(90, 23));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 530, 220, -1));

        codeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        codeLabel.setText("Код МКБ");
        getContentPane().add(codeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));

        searchField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        searchField.setMinimumSize(new java.awt.Dimension(260, 21));
        searchField.setName("TXT_SEARCH"); // NOI18N
        searchField.setPreferredSize(new java.awt.Dimension(260, 21));
        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSearchActionPerformed(evt);
            }
        });
        searchField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSearchKeyPressed(evt);
            }
        });
        getContentPane().add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 10, 220, -1));

        separator.setMinimumSize(new java.awt.Dimension(450, 10));
        separator.setPreferredSize(new java.awt.Dimension(400, 10));
        getContentPane().add(separator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 520, 580, -1));

        searchLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        searchLabel.setText("Найти по диагнозу");
        getContentPane().add(searchLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 10, -1, 20));

        refreshButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalridor/res/images/refresh.png"))); // NOI18N
        refreshButton.setPreferredSize(new java.awt.Dimension(85, 22));
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        getContentPane().add(refreshButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 9, 30, 23));
        getContentPane().add(infoPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 440, 580, 70));
        getContentPane().add(tablePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 580, 390));

        searchButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        searchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalridor/res/images/small_binoculars.png"))); // NOI18N
        searchButton.setPreferredSize(new java.awt.Dimension(85, 22));
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });
        getContentPane().add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 9, 30, 23));

        codeField.setText("sKodDTextFieldMKB1");
        getContentPane().add(codeField, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 10, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSearchActionPerformed
        // Clearing codeField fires its listener; with resetting set, that listener neither blanks
        // searchField nor replaces the table, so the diagnosis search below decides what is shown.
        resetting = true;
        codeField.setText("");
        refreshTable();
        resetting = false;
    }//GEN-LAST:event_txtSearchActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Accepts even with no row selected, in which case both getters return "".
        accepted = true;
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    private void searchButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchButtonActionPerformed
        // Same sequence as pressing Enter in the search field.
        resetting = true;
        codeField.setText("");
        refreshTable();
        resetting = false;
    }//GEN-LAST:event_searchButtonActionPerformed

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        // Clears both filters, so refreshTable then lists every row.
        resetting = true;
        searchField.setText("");
        codeField.setText("");
        refreshTable();
        resetting = false;
    }//GEN-LAST:event_refreshButtonActionPerformed

    private void txtSearchKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyPressed
        
    }//GEN-LAST:event_txtSearchKeyPressed
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel codeLabel;
    /**
     * Its changeListener is the CodeFieldListener set in the constructor.
     */
    private unnamed.CyrillicCodeField codeField;
    private ru.medsoftpro.util.LblScrollPanel infoPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton searchButton;
    private javax.swing.JTextField searchField;
    private javax.swing.JLabel searchLabel;
    private javax.swing.JSeparator separator;
    private ru.medsoftpro.util.table.PanelWithTable tablePanel;
    // End of variables declaration//GEN-END:variables

}
