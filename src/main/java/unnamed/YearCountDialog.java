/*
 * Shows a document-modal dialog for editing one YearCount record: a year, an average yearly
 * population count and an able-bodied population count. The caller invokes open(), which loads or
 * creates the entity and fills the fields through a ComponentsManager keyed by component names,
 * then blocks in setVisible until the dialog closes. Pressing OK runs the inner verifier; failures
 * colour the offending fields and show a message, while success copies the fields back into the
 * entity, saves it, sets saved and disposes the dialog. After open() returns, the caller reads
 * saved and yearCount to update its own view.
 */
package unnamed;

import jalridor.entity.YearCount;
import jalridor.utilities.HibernateUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.Verifyer;

public final class YearCountDialog extends JDialog {

	/**
	 * Looks up the text fields by their names (YEAR_DATE, TOTAL_COUNT, COUNT_ABLE_BODIED); the OK
	 * listener and the verifier both depend on these names.
	 */
	private final ComponentsManager components;
	/**
	 * The entity being edited. open() replaces it, and the OK listener writes the field values
	 * into it before saving.
	 */
	YearCount yearCount ;
	/**
	 * Set to true only after a successful commit; it stays false if the dialog is closed any other
	 * way.
	 */
	boolean saved;


	private JButton okButton;
	private JTextField yearField;
	private JLabel ableBodiedLabel;
	private JTextField totalCountField;
	private JTextField ableBodiedField;
	private JLabel totalCountLabel;
	private JLabel titleLabel;
	private JLabel yearLabel;
	private JSeparator bottomSeparator;
	private JSeparator topSeparator;

	/** Creates new form YearCountDialog */
	public YearCountDialog(Window owner) {
		// Document modality makes setVisible(true) in open() block until dispose(), so the caller
		// can read the result right after open() returns.
		super(owner, Dialog.ModalityType.DOCUMENT_MODAL);

		yearField = new JTextField();
		titleLabel = new JLabel();
		yearLabel = new JLabel();
		okButton = new JButton();
		bottomSeparator = new JSeparator();
		topSeparator = new JSeparator();
		ableBodiedLabel = new JLabel();
		totalCountField = new JTextField();
		ableBodiedField = new JTextField();
		totalCountLabel = new JLabel();

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setMinimumSize(new Dimension(455, 245));
		this.setPreferredSize(new Dimension(455, 245));
		this.getContentPane().setLayout(new AbsoluteLayout());

		yearField.setFont(new Font("Tahoma", 1, 12));
		yearField.setMinimumSize(new Dimension(150, 21));
		yearField.setName("YEAR_DATE");
		yearField.setPreferredSize(new Dimension(150, 21));
		this.getContentPane().add(yearField, new AbsoluteConstraints(60, 50, 110, -1));

		titleLabel.setFont(new Font("Tahoma", 0, 14));
		titleLabel.setText("Редактирование данных");
		this.getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 160, 20));

		yearLabel.setFont(new Font("Tahoma", 0, 12));
		yearLabel.setText("Год");
		this.getContentPane().add(yearLabel, new AbsoluteConstraints(10, 50, 60, 20));

		okButton.setFont(new Font("Tahoma", 0, 12));
		okButton.setText("ОК");
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {

				// Clears the warning colours from the previous attempt before validating again;
				// otherwise fields that have since been fixed would stay highlighted.
				YearCountVerifier.setNormColorForAll(YearCountDialog.this);
				YearCountVerifier verify = null;
				String verifyStr = null;
				// The verifier constructor runs every check, and isWrongBasicFields reports
				// whether any of them failed.
				if ((verify = new YearCountVerifier(components)).isWrongBasicFields()) {
					verify.setWarningColorToBasicFields(YearCountDialog.this);
					verifyStr = verify.getWrongString();
				}
				if (verifyStr != null) {
					SUtil.Msgbox(YearCountDialog.this, "Ошибка при внесении данных: " + verifyStr);
				} else {
					// Runs only when validation passes. The entity is filled, saved in the current
					// session and committed, and only then are saved and dispose() applied, so the
					// caller never sees saved set for an uncommitted change.
					components.fillEntityFromFields(yearCount);
					Session session = HibernateUtil.currentSession();
					Transaction transaction = session.beginTransaction();
					session.saveOrUpdate(yearCount);
					transaction.commit();
					saved = true;
					YearCountDialog.this.dispose();
				}
			}
		});
		this.getContentPane().add(okButton, new AbsoluteConstraints(230, 170, 200, -1));

		this.getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 160, 420, 10));
		this.getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 420, 10));

		ableBodiedLabel.setFont(new Font("Tahoma", 0, 12));
		ableBodiedLabel.setText("Количество трудоспособного населения");
		this.getContentPane().add(ableBodiedLabel, new AbsoluteConstraints(10, 120, 250, 21));

		totalCountField.setFont(new Font("Tahoma", 0, 12));
		totalCountField.setHorizontalAlignment(JTextField.CENTER);
		totalCountField.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		totalCountField.setMinimumSize(new Dimension(150, 21));
		totalCountField.setName("TOTAL_COUNT");
		totalCountField.setPreferredSize(new Dimension(150, 21));
		this.getContentPane().add(totalCountField, new AbsoluteConstraints(270, 90, 81, 21));

		ableBodiedField.setFont(new Font("Tahoma", 0, 12));
		ableBodiedField.setHorizontalAlignment(JTextField.CENTER);
		ableBodiedField.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		ableBodiedField.setMinimumSize(new Dimension(150, 21));
		ableBodiedField.setName("COUNT_ABLE_BODIED");
		ableBodiedField.setPreferredSize(new Dimension(150, 21));
		this.getContentPane().add(ableBodiedField, new AbsoluteConstraints(270, 120, 81, 21));

		totalCountLabel.setFont(new Font("Tahoma", 0, 12));
		totalCountLabel.setText("Среднегодовое количество населения");
		this.getContentPane().add(totalCountLabel, new AbsoluteConstraints(10, 90, 240, 21));

		this.pack();
		setLocationRelativeTo(owner);

		// Built only after every named field has been added to the content pane, and before the OK
		// listener can fire, because the listener reads this final field.
		components = new ComponentsManager(this);

		((AbstractDocument) yearField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
		((AbstractDocument) totalCountField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
		((AbstractDocument) ableBodiedField.getDocument()).setDocumentFilter(new NumericDocumentFilter());
	}

	/**
	 * A null argument starts a new, unsaved record. Otherwise the record is reloaded by id in its
	 * own short session, so the dialog edits a fresh copy rather than the object held by the
	 * caller's table.
	 */
	public final void open(YearCount yearCount) {
		if (yearCount == null) {
			this.yearCount = new YearCount();
		} else {
			Integer id = yearCount.getId();
			Session session = HibernateUtil.openSession();
			Transaction transaction = session.beginTransaction();
			YearCount loaded = (YearCount) session.get(YearCount.class, id);
			transaction.commit();
			session.close();
			this.yearCount = loaded;
		}
		components.fillFieldsFromEntity(this.yearCount);
		setVisible(true);
	}

	/**
	 * Validates the three fields when constructed and records each failure under the matching
	 * component name with a message for the user.
	 */
	final class YearCountVerifier extends Verifyer {

		/**
		 * Gives the verifier access to the dialog's current entity, which the uniqueness check
		 * needs.
		 */
		private YearCountDialog owner = YearCountDialog.this;
		private final ComponentsManager components;

		public YearCountVerifier(ComponentsManager components) {
			super(components);
			this.components = components;

			if (isEmpty(components.getTextFromComponent("YEAR_DATE"))) {
				addWrongBasicField("YEAR_DATE", "не введен год");
			} else {
				// Accepts years from 2012 to 2100 inclusive. For example, 2011 gets "неверный
				// год", and uniqueness is checked only for years inside this range.
				int year = Integer.parseInt(components.getTextFromComponent("YEAR_DATE"));
				if (year < 2012 || year > 2100) {
					addWrongBasicField("YEAR_DATE", "неверный год");
				} else if (!isYearUnique(year, this.owner.yearCount)) {
					addWrongBasicField("YEAR_DATE", "такой год уже есть");
				}
			}

			// The two count fields are checked only for being empty; their values are not
			// range-checked here.
			if (isEmpty(components.getTextFromComponent("TOTAL_COUNT"))) {
				addWrongBasicField("TOTAL_COUNT", "не внесено среднегодовое количество населения");
			}

			if (isEmpty(components.getTextFromComponent("COUNT_ABLE_BODIED"))) {
				addWrongBasicField("COUNT_ABLE_BODIED", "не внесено количество трудоспособного населения");
			}
		}


		/**
		 * Returns true when no other stored record has this year. For a record with id 7 and year
		 * 2015, the query becomes "where yearCount.year = 2015 and yearCount.id<>7", so the record
		 * does not match itself. A new record has a null id and gets no exclusion.
		 */
		public boolean isYearUnique(int year, YearCount yearCount) {
			boolean isUnique = false;
			List res = null;
			Session session = HibernateUtil.openSession();
			Transaction transaction = session.beginTransaction();
			String queryString = "select yearCount from YearCount as yearCount where yearCount.year = " + Integer.toString(year) + " ";
			// the record being edited does not count as a duplicate
			if (yearCount != null && yearCount.getId() != null) {
				queryString = queryString + "and yearCount.id<>" + Integer.toString(yearCount.getId()) + " ";
			}
			res = session.createQuery(queryString).list();
			transaction.commit();
			session.close();
			if (res != null && res.size() > 0)
				isUnique = false;
			else
				isUnique = true;

			return isUnique;
		}
	}
}
