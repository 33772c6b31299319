/*
 * Lets the user edit the report filter in a modal dialog and, on OK, writes the edits back and
 * stores them. The constructor builds the form, takes the object returned by
 * ReportFilter.getInstance() and copies its patient, number, doctor and four date bounds into the
 * fields. Two interval buttons each open a PeriodDialog and copy any non-empty dates it returns
 * into their pair of date fields. Only the OK handler changes the filter. It reads the fields
 * back, converts dates with SUtil.getStringDate, saves values under the "filter" preferences node
 * and disposes the dialog, so closing the window otherwise leaves the filter unchanged.
 */
package unnamed;

import java.awt.Frame;
import java.util.prefs.Preferences;

import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SUtil;

public final class FilterDialog extends javax.swing.JDialog {

	/**
	 * The OK handler writes the edited values straight into this object. Any other holder of the
	 * same reference sees them as soon as OK is pressed.
	 */
	private ReportFilter criteria;

	/** Creates the filter form and fills it from the current filter; the dialog is always modal */
	public FilterDialog(Frame parent, boolean modal) {
		// setVisible(true) then blocks the caller until the dialog is disposed. A caller reading
		// the filter afterwards sees either the OK result or the untouched filter.
		super(parent, true);
		// Must run first: it creates every component the following lines use, and its pack gives
		// the size that centring relies on.
		initComponents();
		this.setLocationRelativeTo(parent);
		new ComponentsManager(this);

		criteria = ReportFilter.getInstance();

		issueDateFrom.setParentFrame(this);
		issueDateTo.setParentFrame(this);
		deathDateTo.setParentFrame(this);
		deathDateFrom.setParentFrame(this);

		// panel fill
		patientField.setText(criteria.patient);
		// The three text values are copied whatever they hold, while the dates below are guarded.
		certificateNumberField.setText(criteria.number);
		doctorField.setText(criteria.doctor);

		// A null bound is skipped, so that date field keeps the state it had after construction
		// instead of receiving null.
		if (criteria.beginGive != null)
			issueDateFrom.setValue(criteria.beginGive);
		if (criteria.endGive != null)
			issueDateTo.setValue(criteria.endGive);
		if (criteria.beginDeath != null)
			deathDateFrom.setValue(criteria.beginDeath);
		if (criteria.endDeath != null)
			deathDateTo.setValue(criteria.endDeath);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		// A FlowLayout content pane holds only contentPanel, so the panel keeps its preferred 530
		// by 370 size rather than filling the window.
		getContentPane().setLayout(new java.awt.FlowLayout());

		contentPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		issueDateLabel = new javax.swing.JLabel();
		deathDateLabel = new javax.swing.JLabel();
		certificateNumberField = new javax.swing.JTextField();
		issueDateFrom = new ru.medsoftpro.util.SDataTextFieldWithButton();
		deathDateFrom = new ru.medsoftpro.util.SDataTextFieldWithButton();
		patientLabel = new javax.swing.JLabel();
		titleLabel = new javax.swing.JLabel();
		deathDateToLabel = new javax.swing.JLabel();
		certificateNumberLabel = new javax.swing.JLabel();
		issueDateToLabel = new javax.swing.JLabel();
		doctorLabel = new javax.swing.JLabel();
		doctorField = new javax.swing.JTextField();
		patientField = new javax.swing.JTextField();
		issueDateTo = new ru.medsoftpro.util.SDataTextFieldWithButton();
		deathDateTo = new ru.medsoftpro.util.SDataTextFieldWithButton();
		deathDateFromLabel = new javax.swing.JLabel();
		issueDateFromLabel = new javax.swing.JLabel();
		deathDateIntervalButton = new javax.swing.JButton();
		issueDateIntervalButton = new javax.swing.JButton();
		separator1 = new javax.swing.JSeparator();
		separator2 = new javax.swing.JSeparator();
		separator3 = new javax.swing.JSeparator();
		separator4 = new javax.swing.JSeparator();
		separator5 = new javax.swing.JSeparator();
		separator6 = new javax.swing.JSeparator();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(528, 415));

		contentPanel.setMinimumSize(new java.awt.Dimension(530, 370));
		contentPanel.setPreferredSize(new java.awt.Dimension(530, 370));
		// Absolute layout places components by x, y, width and height, with -1 meaning preferred
		// size.
		contentPanel.setLayout(new AbsoluteLayout());

		patientField.setFont(new java.awt.Font("Tahoma", 0, 12));
		contentPanel.add(patientField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 60, 240, -1));

		deathDateFromLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		deathDateFromLabel.setText("с");
		contentPanel.add(deathDateFromLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 290, 10, 22));
		contentPanel.add(deathDateFrom, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 290, 140, -1));
		contentPanel.add(deathDateTo, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 290, -1, -1));

		deathDateToLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		deathDateToLabel.setText("по");
		contentPanel.add(deathDateToLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 290, 20, 22));

		deathDateIntervalButton.setFont(new java.awt.Font("Tahoma", 0, 12));
		deathDateIntervalButton.setText("Выбрать интервал...");
		deathDateIntervalButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The dates are read as soon as setVisible returns. They reflect the user's choice
				// only if PeriodDialog blocks there the way a modal dialog does.
				FilterDialog dlg = FilterDialog.this;
				PeriodDialog pd = new PeriodDialog(dlg);
				pd.setVisible(true);
				String from = pd.getDateBegin();
				String to = pd.getDateEnd();

				// An empty string leaves that end untouched, so choosing only a start date changes
				// deathDateFrom and keeps deathDateTo. isEmpty is called directly, so getDateBegin
				// and getDateEnd must not return null.
				if (!from.isEmpty()) {
					dlg.deathDateFrom.setValue(from);
				}
				if (!to.isEmpty()) {
					dlg.deathDateTo.setValue(to);
				}
			}
		});
		contentPanel.add(deathDateIntervalButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 290, -1, -1));

		titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
		titleLabel.setText("Фильтр");
		contentPanel.add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 80, 20));
		// Separators at y 50, 90, 130, 170, 250 and 330 split the form into bands. Patient is at
		// 60, doctor at 100, certificate number at 140, issue date at 180 to 210, death date at
		// 260 to 290, and OK at 340.
		contentPanel.add(separator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 510, 10));
		contentPanel.add(separator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 510, 10));
		contentPanel.add(separator3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 510, 10));

		okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
		okButton.setText("\u041e\u041a");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				FilterDialog dlg = FilterDialog.this;
				ReportFilter criteria = dlg.criteria;
				// getText returns the text as typed, so a cleared field stores an empty string
				// rather than null.
				criteria.patient = dlg.patientField.getText();
				criteria.number = dlg.certificateNumberField.getText();
				criteria.doctor = dlg.doctorField.getText();

				// A date field with no value or empty text clears its bound to null, and anything
				// else goes through SUtil.getStringDate. Clearing deathDateFrom, for example, sets
				// beginDeath to null, so the lower end of the death-date range disappears from the
				// criteria.
				if (dlg.deathDateFrom.getValue() != null && !dlg.deathDateFrom.getValue().toString().isEmpty()) {
					criteria.beginDeath = SUtil.getStringDate(dlg.deathDateFrom.getValue().toString());
				} else {
					criteria.beginDeath = null;
				}
				if (dlg.deathDateTo.getValue() != null && !dlg.deathDateTo.getValue().toString().isEmpty()) {
					criteria.endDeath = SUtil.getStringDate(dlg.deathDateTo.getValue().toString());
				} else {
					criteria.endDeath = null;
				}

				// Issue-date bounds follow the same rule: an empty field gives null, a filled one
				// is converted.
				if (dlg.issueDateFrom.getValue() != null && !dlg.issueDateFrom.getValue().toString().isEmpty()) {
					criteria.beginGive = SUtil.getStringDate(dlg.issueDateFrom.getValue().toString());
				} else {
					criteria.beginGive = null;
				}
				if (dlg.issueDateTo.getValue() != null && !dlg.issueDateTo.getValue().toString().isEmpty()) {
					criteria.endGive = SUtil.getStringDate(dlg.issueDateTo.getValue().toString());
				} else {
					criteria.endGive = null;
				}

				// Saves what ReportFilter.instance holds at this point, under the "filter" node of
				// DeathCertificateUtils.preferences. When it is null nothing is saved, but the edited
				// criteria object keeps its new values.
				if (ReportFilter.instance != null) {
					// Preferences.node creates the "filter" child on first use. Every OK
					// overwrites all seven keys, so the stored copy matches the last saved filter.
					Preferences pref = DeathCertificateUtils.preferences.node("filter");
					pref.put("PATIENT", ReportFilter.instance.patient);
					pref.put("NUMBER", ReportFilter.instance.number);
					pref.put("DOCTOR", ReportFilter.instance.doctor);
					// formatDate turns each date bound into the String that Preferences.put takes.
					pref.put("BEGIN_GIVE", ReportFilter.formatDate(ReportFilter.instance.beginGive));
					pref.put("END_GIVE", ReportFilter.formatDate(ReportFilter.instance.endGive));
					pref.put("BEGIN_DEATH", ReportFilter.formatDate(ReportFilter.instance.beginDeath));
					pref.put("END_DEATH", ReportFilter.formatDate(ReportFilter.instance.endDeath));
				}
				// Disposing only after saving means the blocked setVisible call that showed this
				// dialog returns with the filter already updated.
				dlg.dispose();
			}
		});
		contentPanel.add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 340, 130, -1));

		deathDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		deathDateLabel.setText("Дата смерти");
		contentPanel.add(deathDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 260, 110, 20));
		contentPanel.add(separator4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 510, 10));

		certificateNumberField.setFont(new java.awt.Font("Tahoma", 0, 12));
		contentPanel.add(certificateNumberField, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 140, 210, -1));

		patientLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		patientLabel.setText("Пациент");
		contentPanel.add(patientLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 90, 20));

		doctorLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		doctorLabel.setText("Фамилия врача");
		contentPanel.add(doctorLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 120, 20));

		doctorField.setFont(new java.awt.Font("Tahoma", 0, 12));
		contentPanel.add(doctorField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 100, 240, -1));
		contentPanel.add(separator5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 510, 10));

		issueDateFromLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		issueDateFromLabel.setText("с");
		contentPanel.add(issueDateFromLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, 10, 22));
		contentPanel.add(issueDateFrom, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 210, 140, -1));
		contentPanel.add(issueDateTo, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 210, -1, -1));

		issueDateToLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		issueDateToLabel.setText("по");
		contentPanel.add(issueDateToLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 210, 20, 22));

		issueDateIntervalButton.setFont(new java.awt.Font("Tahoma", 0, 12));
		issueDateIntervalButton.setText("Выбрать интервал...");
		// Same flow as the death-date button, but it fills the issue-date pair on the row at y
		// 210.
		issueDateIntervalButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				FilterDialog dlg = FilterDialog.this;
				PeriodDialog pd = new PeriodDialog(dlg);
				pd.setVisible(true);
				String from = pd.getDateBegin();
				String to = pd.getDateEnd();

				if (!from.isEmpty()) {
					dlg.issueDateFrom.setValue(from);
				}
				if (!to.isEmpty()) {
					dlg.issueDateTo.setValue(to);
				}
			}
		});
		contentPanel.add(issueDateIntervalButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 210, -1, -1));
		contentPanel.add(separator6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 510, 10));

		certificateNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		certificateNumberLabel.setText("Номер свидетельства");
		contentPanel.add(certificateNumberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 170, 20));

		issueDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		issueDateLabel.setText("Дата выдачи");
		contentPanel.add(issueDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 180, 110, 20));

		// The panel is the content pane's only child, added after all its components are placed.
		getContentPane().add(contentPanel);

		// Sizes the dialog around the panel. The 528 by 415 minimum set earlier still bounds how
		// small the user can make it.
		pack();
	}

	// Variables declaration
	private javax.swing.JTextField certificateNumberField;
	private javax.swing.JTextField doctorField;
	private javax.swing.JTextField patientField;
	private javax.swing.JButton okButton;
	/**
	 * The date pickers are fields so that the constructor and all three button listeners can reach
	 * them through FilterDialog.this.
	 */
	private ru.medsoftpro.util.SDataTextFieldWithButton deathDateFrom;
	private ru.medsoftpro.util.SDataTextFieldWithButton deathDateTo;
	private javax.swing.JButton deathDateIntervalButton;
	private javax.swing.JLabel certificateNumberLabel;
	private javax.swing.JLabel deathDateLabel;
	private javax.swing.JLabel doctorLabel;
	private javax.swing.JLabel patientLabel;
	private javax.swing.JLabel issueDateLabel;
	private javax.swing.JLabel titleLabel;
	private ru.medsoftpro.util.SDataTextFieldWithButton issueDateFrom;
	private ru.medsoftpro.util.SDataTextFieldWithButton issueDateTo;
	private javax.swing.JButton issueDateIntervalButton;
	private javax.swing.JLabel deathDateFromLabel;
	private javax.swing.JLabel deathDateToLabel;
	private javax.swing.JLabel issueDateFromLabel;
	private javax.swing.JLabel issueDateToLabel;
	private javax.swing.JSeparator separator1;
	private javax.swing.JSeparator separator2;
	private javax.swing.JSeparator separator3;
	private javax.swing.JSeparator separator4;
	private javax.swing.JSeparator separator5;
	private javax.swing.JSeparator separator6;
	private javax.swing.JPanel contentPanel;
	// End of variables declaration
}
