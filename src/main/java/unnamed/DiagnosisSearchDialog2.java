/*
 * Modal dialog for looking up an MKB-10 diagnosis by text or code: Enter in the field or the
 * search button runs a Hibernate query on a background thread, and the matches are pushed into a
 * two-column table on the Swing event thread. A generation counter discards results of superseded
 * searches, and a diagnosis passed to showDialog is selected when its first results arrive.
 * Selecting a row shows its code and text below the table. OK or a double-click sets confirmed and
 * disposes the dialog, after which the caller reads confirmed and getSelectedDiagnosis.
 */
package unnamed;

import jalridor.MKB3.DiagnosisMkb3;
import jalridor.utilities.HibernateUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.LblScrollPanel;
import ru.medsoftpro.util.table.PanelWithTable;

public final class DiagnosisSearchDialog2 extends JDialog {
    /**
     * A null value means no filter; true or false restricts the query to codes whose typeG flag
     * equals it. showDialog sets it, and each search thread reads it when the thread starts.
     */
    private Boolean typeFilter = null;
    /**
     * showDialog resets this to false, and only OK or a double-click on a row sets it true, so
     * closing the window any other way leaves it false.
     */
    public boolean confirmed;
    private JButton okButton;
    private JButton refreshButton;
    private JButton searchButton;
    private JLabel searchLabel;
    private JSeparator separator;
    private JLabel hintLabel;
    private LblScrollPanel descriptionPanel;
    private JLabel searchingLabel;
    private PanelWithTable resultsTable;
    private JTextField searchField;
    /**
     * Each search call increments this. A finished query only touches the table if its captured
     * value still equals this one, so results from an older, slower search are dropped.
     */
    private int searchGeneration;
    /**
     * Diagnosis to select after the next search. search takes and clears it, so only the first
     * search after showDialog selects it.
     */
    private DiagnosisMkb3 pendingSelection;
    
    
    public DiagnosisSearchDialog2(Window parent) {
        // Document-modal, so setVisible(true) in showDialog blocks until the dialog is disposed.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        initComponents();
        setLocationRelativeTo(parent);
        // Two columns, code and diagnosis, with widths 50 and 600.
        resultsTable.createTableModel(new String[]{"Код", "Диагноз"}, new Integer[]{50, 600});
        resultsTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultsTable.getTable().getSelectionModel().addListSelectionListener(new TableSelectionListener());
        resultsTable.getTable().addMouseListener(new TableMouseListener());
        // Hidden until a search is running; search toggles it against hintLabel.
        searchingLabel.setVisible(false);
    }
    
    

    /**
     * Stores the type filter, clears confirmed, puts the diagnosis code in the search field and
     * starts a search before blocking on setVisible. With a null diagnosis the field keeps
     * whatever text it already had.
     */
    public void showDialog(DiagnosisMkb3 diagnosis, Boolean typeG) {
        typeFilter = typeG;
        confirmed = false;
        if (diagnosis != null)
            searchField.setText(diagnosis.getCode().getCode());
        // search() returns at once and the query runs on its own thread; the diagnosis is
        // selected once the results reach the table.
        pendingSelection = diagnosis;
        search();
        setVisible(true);
    }
    
    

    /**
     * Blank text clears the table without querying. Otherwise the query runs on a new thread, and
     * its result is applied on the event thread through invokeLater.
     */
    private void search() {
        final int generation = ++searchGeneration;
        final DiagnosisMkb3 toSelect = pendingSelection;
        // Cleared here so that later searches from the button or Enter do not select it again.
        pendingSelection = null;
        // Whitespace-only text counts as blank.
        if (searchField.getText().trim().isEmpty()) {
            resultsTable.updateTable(new ArrayList<Object>()); 
            searchingLabel.setVisible(false);
            hintLabel.setVisible(true);
            return;
        }
        searchingLabel.setVisible(true);
        hintLabel.setVisible(false);
        Thread thread = new Thread(new Runnable() {
            @Override
                public void run() {
                PanelWithTable table = resultsTable;
                // Field text and filter are read when the thread runs, not when search was called.
                String text = searchField.getText().trim();
                Boolean typeG = typeFilter;
                // Uses the session HibernateUtil.currentSession returns for this thread; the
                // transaction is committed after the list is read.
                Session session = HibernateUtil.currentSession();
                Transaction transaction = session.beginTransaction();
                String hql;
                if (text.equals("")) {
                    hql = "select disease from DiagnosisMkb3 as disease ";
                    if (typeG != null) {
                        if (typeG)
                            hql = hql + "where disease.code.typeG=true ";
                        else
                            hql = hql + "where disease.code.typeG=false ";
                    }
                } else {
                    // The search text is bound as a parameter, matched anywhere in the diagnosis or code
                    hql = "select disease from DiagnosisMkb3 as disease where (lower(disease.diagnosis) like lower(:pattern)"
                            + " or lower(disease.code.code) like lower(:pattern)) ";
                    // Here the typeG condition is joined with "and" after the match clause.
                    // Example: text "a0" with typeG true gives pattern "%a0%", which matches any
                    // diagnosis or code containing it in either case, limited to typeG=true.
                    if (typeG != null) {
                        if (typeG)
                            hql = hql + "and disease.code.typeG=true ";
                        else
                            hql = hql + "and disease.code.typeG=false ";
                    }
                }
                List list;
                // Both branches order by code; only the text branch binds :pattern.
                if (text.equals(""))
                    list = session.createQuery(hql + "order by disease.code.code").list();
                else
                    list = session.createQuery(hql + "order by disease.code.code")
                            .setParameter("pattern", "%" + text + "%").list();
                transaction.commit();
                final List result = list;
                // The table and labels are Swing components, so the update runs on the event
                // thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // A newer search started meanwhile, and its own result will update the
                        // table and labels.
                        if (generation != searchGeneration)
                            return;
                        table.updateTable(result);
                        // Asks the table to select the diagnosis that was given to showDialog
                        // among the new rows.
                        if (toSelect != null)
                            resultsTable.setSelectedRow(toSelect);
                        searchingLabel.setVisible(false);
                        hintLabel.setVisible(true);
                    }
                });
            }
        });
        thread.start();
    }
    

    /**
     * Casts the object behind the selected row to DiagnosisMkb3, or returns null when no row is
     * selected.
     */
    public DiagnosisMkb3 getSelectedDiagnosis() {
        if (resultsTable.getSelectedTableRow() == null)
            return null;
        else
            return (DiagnosisMkb3) resultsTable.getSelectedTableRow();
    }


    /**
     * Places every component at absolute coordinates inside a window of at least 615x600: the
     * search field and buttons at the top, the table in the middle, and the description panel and
     * OK at the bottom.
     */
    private void initComponents() {
        okButton = new JButton();
        searchField = new JTextField();
        separator = new JSeparator();
        searchLabel = new JLabel();
        refreshButton = new JButton();
        descriptionPanel = new LblScrollPanel();
        resultsTable = new PanelWithTable();
        searchButton = new JButton();
        hintLabel = new JLabel();
        searchingLabel = new JLabel();
        
        // Closing through the window frame disposes the dialog without setting confirmed.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Международная классификация болезней МКБ-10");
        setMinimumSize(new Dimension(615, 600));
        getContentPane().setLayout(new AbsoluteLayout());
        
        okButton.setFont(new Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.setMinimumSize(new Dimension(90, 23));
        okButton.setName("BTN_OK");
        okButton.setPreferredSize(new Dimension(90, 23));
        okButton.addActionListener(new ActionListener() {
            @Override
                public void actionPerformed(ActionEvent evt) {
                confirmed = true;
                dispose();
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(370, 530, 220, -1));
        
        searchField.setFont(new Font("Tahoma", 0, 12));
        searchField.setMinimumSize(new Dimension(260, 21));
        searchField.setName("TXT_SEARCH");
        searchField.setPreferredSize(new Dimension(260, 21));
        // Pressing Enter in the field runs a search.
        searchField.addActionListener(new ActionListener() {
            @Override
                public void actionPerformed(ActionEvent evt) {
                search();
            }
        });
        searchField.addKeyListener(new KeyAdapter() {
            @Override
                public void keyPressed(KeyEvent evt) {
                
            }
        });
        getContentPane().add(searchField, new AbsoluteConstraints(50, 10, 460, -1));
        
        separator.setMinimumSize(new Dimension(450, 10));
        separator.setPreferredSize(new Dimension(400, 10));
        getContentPane().add(separator, new AbsoluteConstraints(10, 520, 580, -1));
        
        searchLabel.setFont(new Font("Tahoma", 0, 12));
        searchLabel.setText("Найти");
        getContentPane().add(searchLabel, new AbsoluteConstraints(10, 10, 50, 20));
        
        refreshButton.setFont(new Font("Tahoma", 0, 12));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/refresh.png")));
        refreshButton.setPreferredSize(new Dimension(85, 22));
        // Clears the field, so search takes its blank path and empties the table.
        refreshButton.addActionListener(new ActionListener() {
            @Override
                public void actionPerformed(ActionEvent evt) {
                searchField.setText("");
                search();
            }
        });
        getContentPane().add(refreshButton, new AbsoluteConstraints(550, 9, 40, 23));
        
        getContentPane().add(descriptionPanel, new AbsoluteConstraints(10, 440, 580, 70));
        getContentPane().add(resultsTable, new AbsoluteConstraints(10, 60, 580, 370));
        
        searchButton.setFont(new Font("Tahoma", 0, 12));
        searchButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/small_binoculars.png")));
        searchButton.setPreferredSize(new Dimension(85, 22));
        searchButton.addActionListener(new ActionListener() {
            @Override
                public void actionPerformed(ActionEvent evt) {
                search();
            }
        });
        getContentPane().add(searchButton, new AbsoluteConstraints(510, 9, 40, 23));
        
        hintLabel.setFont(new Font("SansSerif", 2, 11));
        hintLabel.setText("Введите начальные буквы кода диагноза или диагноза для поиска");
        getContentPane().add(hintLabel, new AbsoluteConstraints(10, 40, 360, 20));
        
        searchingLabel.setFont(new Font("Tahoma", 1, 12));
        searchingLabel.setForeground(new Color(255, 0, 51));
        searchingLabel.setText("Поиск по базе данных");
        // Same position as hintLabel; only one of the two is visible at a time.
        getContentPane().add(searchingLabel, new AbsoluteConstraints(10, 40, 180, 20));
        
        pack();
    }

    
    final class TableMouseListener extends MouseAdapter {
        private DiagnosisSearchDialog2 dialog = DiagnosisSearchDialog2.this;
        
        
        @Override
        public void mouseClicked(MouseEvent e) {
            // Confirms only when a row is selected, with the same effect as OK.
            if ((e.getClickCount() == 2 && dialog.resultsTable.getSelectedRow() != -1)) {
                dialog.confirmed = true;
                dialog.dispose();
            }
        }
    }

    
    
    final class TableSelectionListener implements ListSelectionListener {
        private DiagnosisSearchDialog2 dialog = DiagnosisSearchDialog2.this;
        
        
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Shows the selected code in bold, followed by the diagnosis text, as HTML; with no
            // selection the panel is emptied.
            if (dialog.getSelectedDiagnosis() != null)
                dialog.descriptionPanel.setText("<html><b>" + dialog.getSelectedDiagnosis().getCode().getCode() + 
                    "</b> - " + dialog.getSelectedDiagnosis().getDiagnosis() + "</html>");
            else
                dialog.descriptionPanel.setText("");
        }
        
    }
    
    
}
