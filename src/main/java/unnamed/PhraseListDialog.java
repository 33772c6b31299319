/*
 * Shows the current client's phrases of one kind in a single-column table; selecting a row copies
 * its text into the edit field, where it can be changed. Double-click and the insert button both
 * go through choosePhrase, which accepts the field's trimmed text and disposes the dialog. The
 * save button stores the field's text as a new phrase, reloads the table and keeps the dialog
 * open. The kind given to open decides the title, the list reloadPhrases fetches and the entity
 * savePhrase creates, and any value other than 11 is treated as conclusions.
 */
package unnamed;

import jalridor.entity.Doctor;
import jalridor.entity.LkkPhrase;
import jalridor.entity.ReviewerPhrase;
import jalridor.utilities.CurrentClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.table.PanelWithTable;
import ru.medsoftpro.util.table.TableRow;

/**
 * Modal list of saved phrases of the review protocol: 11 lists the recommendations of the
 * commission (LkkPhrase), 13 the conclusions (ReviewerPhrase). A phrase is picked from the list or
 * typed, and a typed phrase can be saved to the list. After open returns, confirmed tells whether a
 * phrase was chosen and text holds it.
 */
public final class PhraseListDialog extends JDialog {

    /**
     * Both public results are reset by open, so a dialog opened again never reports the previous
     * choice.
     */
    public boolean confirmed = false;
    public String text;
    /**
     * Set by open. 11 means LkkPhrase, and every other value is handled like 13, ReviewerPhrase.
     */
    private int kind;
    private PanelWithTable phraseTable;
    private JTextField phraseField;
    private JButton saveButton;
    private JButton chooseButton;
    private JLabel phraseLabel;

    public PhraseListDialog(JFrame parent) {
        super(parent, true);
        initComponents();
        this.setLocationRelativeTo(parent);
    }

    private void initComponents() {
        phraseTable = new PanelWithTable();
        phraseField = new JTextField();
        saveButton = new JButton();
        chooseButton = new JButton();
        phraseLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        phraseTable.createTableModel(new String[]{"Фраза"}, new Integer[]{600});
        // Single selection keeps the selection listener's copy unambiguous: the field always shows
        // the one selected row.
        phraseTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        phraseTable.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                // Null when the selection is cleared, for example while the table is refilled; the
                // field then keeps its text.
                TableRow row = phraseTable.getSelectedTableRow();
                if (row != null) {
                    phraseField.setText((String) row.getColumnValue(0));
                }
            }
        });
        phraseTable.getTable().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // The first click of a double-click has already copied the row into the field
                // through the selection listener, so choosePhrase inserts that row's text.
                if (evt.getClickCount() == 2 && phraseTable.getSelectedTableRow() != null) {
                    choosePhrase();
                }
            }
        });
        getContentPane().add(phraseTable, new AbsoluteConstraints(10, 10, 600, 300));

        phraseLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        phraseLabel.setText("Фраза");
        getContentPane().add(phraseLabel, new AbsoluteConstraints(10, 320, 60, 20));

        phraseField.setFont(new java.awt.Font("Tahoma", 0, 12));
        getContentPane().add(phraseField, new AbsoluteConstraints(70, 320, 540, -1));

        saveButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        saveButton.setText("Сохранить в списке");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                savePhrase();
            }
        });
        getContentPane().add(saveButton, new AbsoluteConstraints(270, 355, 170, 25));

        chooseButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        chooseButton.setText("Вставить");
        chooseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                choosePhrase();
            }
        });
        getContentPane().add(chooseButton, new AbsoluteConstraints(450, 355, 160, 25));

        pack();
    }

    /**
     * Shows the phrases of the given kind (11 recommendations, 13 conclusions) and returns when the
     * dialog is closed.
     */
    public void open(int kind) {
        this.kind = kind;
        // Cleared before showing, so closing by the window button leaves confirmed false and text
        // null.
        confirmed = false;
        text = null;
        if (kind == 11) {
            setTitle("Рекомендации врачебной комиссии");
        } else {
            setTitle("Заключение врачебной комиссии");
        }
        reloadPhrases();
        // Blocks because the dialog is modal; control returns to the caller only after
        // choosePhrase or the window button disposes it.
        setVisible(true);
    }

    private void reloadPhrases() {
        Doctor client = CurrentClient.getInstance().getClient();
        if (kind == 11) {
            // The list is requested for the logged-in client; the table's previous rows are
            // replaced by updateTable.
            phraseTable.updateTable(DeathCertificateDao.listLkkPhrases(client));
        } else {
            phraseTable.updateTable(DeathCertificateDao.listReviewerPhrases(client));
        }
    }

    private void savePhrase() {
        String phrase = phraseField.getText().trim();
        // Blank input is ignored without a message, unlike choosePhrase, which warns.
        if (phrase.isEmpty()) {
            return;
        }
        Doctor client = CurrentClient.getInstance().getClient();
        if (kind == 11) {
            LkkPhrase lkkPhrase = new LkkPhrase();
            lkkPhrase.setPhrase(phrase);
            // The new phrase is tagged with the logged-in client's id.
            lkkPhrase.setClientCode(client.getClientId());
            DeathCertificateDao.saveLkkPhrase(lkkPhrase);
        } else {
            ReviewerPhrase reviewerPhrase = new ReviewerPhrase();
            reviewerPhrase.setPhrase(phrase);
            reviewerPhrase.setClientCode(client.getClientId());
            DeathCertificateDao.saveReviewerPhrase(reviewerPhrase);
        }
        // Reloading shows the new phrase. The field keeps its text, so it can still be inserted
        // right away.
        reloadPhrases();
    }

    private void choosePhrase() {
        String phrase = phraseField.getText().trim();
        if (phrase.isEmpty()) {
            // The dialog stays open so the user can pick or type a phrase.
            SOptionPane.msgbox(this, "Выберите фразу из списка или введите ее");
            return;
        }
        // text is set before confirmed, and both before dispose ends the modal wait in open, so
        // the caller never sees confirmed true without text.
        text = phrase;
        confirmed = true;
        dispose();
    }
}
