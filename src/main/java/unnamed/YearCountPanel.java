/*
 * Shows a table of YearCount records with add, edit and delete buttons beside it. Add and edit
 * open a YearCountDialog, which blocks until it closes, and then the table row is inserted or
 * replaced with the dialog's entity if it reports saved. Delete asks for confirmation, removes the
 * record in a transaction and drops the row only after the commit succeeds. A selection listener
 * enables edit and delete only while a row is selected, and reloadTable refills the table from the
 * DAO.
 */
package unnamed;

import jalridor.entity.YearCount;
import jalridor.utilities.HibernateUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.table.PanelWithTable;

public final class YearCountPanel extends JPanel {

	/**
	 * Public and not assigned in this class; it becomes the parent window of the dialogs and the
	 * confirmation box.
	 */
	public Window owner;
	private PanelWithTable table;
	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;

	/** Creates new form YearCountPanel */
	public YearCountPanel() {
		addButton = new JButton();
		editButton = new JButton();
		deleteButton = new JButton();
		table = new PanelWithTable();

		this.setLayout(new AbsoluteLayout());

		addButton.setFont(new Font("Tahoma", 0, 12));
		addButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/add_22.png"))); // NOI18N
		addButton.setMinimumSize(new java.awt.Dimension(140, 23));
		addButton.setName("BTN_NEW");
		addButton.setPreferredSize(new java.awt.Dimension(140, 23));
		addButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				YearCountDialog dialog = new YearCountDialog(owner);
				dialog.open(null);
				// The dialog has already closed at this point because open() blocks;
				// dialog.yearCount now holds the new entity with its id.
				if (dialog.saved) {
					table.insertToTableAndSelectNewRec(dialog.yearCount);
				}
			}
		});
		this.add(addButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 0, 30, 30));

		editButton.setFont(new Font("Tahoma", 0, 12));
		editButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/edit_22.png"))); // NOI18N
		editButton.setMinimumSize(new java.awt.Dimension(140, 23));
		editButton.setName("BTN_EDIT");
		editButton.setPreferredSize(new java.awt.Dimension(140, 23));
		editButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// This check guards against a missing selection, in addition to the disabled
				// button state.
				if (table.getSelectedTableRow() != null) {
					YearCountDialog dialog = new YearCountDialog(owner);
					dialog.open((YearCount) table.getSelectedTableRow());
					if (dialog.saved) {
						// Replaces the row with the freshly loaded and saved copy from the dialog,
						// not with the object that was selected.
						table.changeRowInTable(dialog.yearCount);
					}
				}
			}
		});
		this.add(editButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 30, 30, 30));


		deleteButton.setFont(new Font("Tahoma", 0, 12));
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/delete22.png"))); // NOI18N
		deleteButton.setMinimumSize(new java.awt.Dimension(140, 23));
		deleteButton.setName("BTN_DELETE");
		deleteButton.setPreferredSize(new java.awt.Dimension(140, 23));
		deleteButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				int btn;
				if (table.getSelectedTableRow() != null) {
					btn = SUtil.Msgbox(owner, "Строка будет удалена. Продолжать?", "Внимание", 4, new String[]{"ОК", "Отмена"});
					// Only a result of 1 from the message box leads to deletion; any other result
					// leaves the record untouched.
					if (btn == 1) {
						final YearCount yearCount = (YearCount) table.getSelectedTableRow();
						Session session = HibernateUtil.currentSession();
						Transaction transaction = session.beginTransaction();
						try {
							session.delete(yearCount);
							transaction.commit();
						} catch (RuntimeException e) {
							transaction.rollback();
							throw e;
						}
						table.deleteFromTable(yearCount);
					}
				}
			}
		});
		this.add(deleteButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 60, 30, 30));

		this.add(table, new AbsoluteConstraints(0, 0, 540, 110));

		table.createTableModel(new String[]{
					"Год",
					"Количество населения",
					"Трудоспособное население"
				},
				new Integer[]{
					50,
					110,
					110
				});
		// Single selection keeps getSelectedTableRow tied to one record for both edit and delete.
		table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTable().getSelectionModel().addListSelectionListener(new TableSelectionListener());
		// No row is selected at construction, so edit and delete start disabled.
		updateButtonsState();
	}

	private void updateButtonsState() {
		// A value of -1 is treated as no selection.
		if (table.getSelectedRow() == -1) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		} else {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}

	final class TableSelectionListener implements ListSelectionListener {

		private YearCountPanel owner = YearCountPanel.this;

		public void valueChanged(ListSelectionEvent e) {
			owner.updateButtonsState();
		}
	}

	/**
	 * Replaces the table contents with the full list from DeathCertificateDao.
	 */
	public final void reloadTable() {
		table.updateTable(DeathCertificateDao.listYearCounts());
	}
}
