/*
 * Shows a medical death certificate as a modal, read-only Swing dialog of labelled text fields
 * placed at fixed pixel positions. The constructor builds every component through initComponents,
 * which ends by sizing the window with pack, and only then centres the dialog on its parent. The
 * text fields are package-private, so code in the same package can fill them after construction;
 * until setText is called on one, it shows the literal assigned during layout. The static joinText
 * helper builds the text for a diagnosis from a code and an optional name, asking DiagnosisHelper
 * for the name when none is given.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Read-only form that shows a medical death certificate.
 */
public final class DeathCertificatePrintDialog extends JDialog {
	/** This field displays death certificate series */
	JTextField seriesField;	
	/** This field displays death certificate number */
	JTextField numberField;
	/** This field displays a deceased */
	JTextField deceasedField;
	/** This field displays an issue date field */
	JTextField issueDateField;
	/** This field displays an address field */
	JTextField addressField;
	/** This field displays a death date field */
	JTextField deathDateField;
	/** This field displays a death place field */
	JTextField deathPlaceField;
	/** This field displays a first cause of death field */
	JTextField causeAField;
	/** This field displays a second cause of death field */
	JTextField causeBField;
	/** This field displays a third cause of death field */
	JTextField causeCField;
	/** This field displays a fourth cause of death field */
	JTextField causeDField;
	/** This field displays a direct cause of death field */
	JTextField deathCauseField;
	/** This field displays how the causes of death were established */
	JTextField causesField;
	/** This field displays a doctor field */
	JTextField doctorField;
	/** This field displays a base field */
	JTextField basedOnField;

	/**
	 * Creates a new <code>DeathCertificatePrintDialog</code> form.
	 * 
	 * @param parent the parent frame
	 * @param modal ignored, the dialog is always modal
	 */
	public DeathCertificatePrintDialog(Frame parent, boolean modal) {
		// Passing true instead of modal means setVisible(true) blocks the calling thread until
		// this dialog is hidden or disposed, so a caller can fill the fields before showing it but
		// not while it is on screen.
		super(parent, true);
		// Must come before centring: the components have to exist, and pack has to have given the
		// window its real size, because setLocationRelativeTo centres using the current size.
		initComponents();
		
		// With a null parent, Swing centres the dialog on the screen instead.
		this.setLocationRelativeTo(parent);
	}

	/**
	 * Creates every label and field and places each on contentPanel with AbsoluteConstraints of x,
	 * y, width and height. A width or height of -1 lets the component keep its preferred size, so
	 * the fields get their natural text height. Rows sit 30 pixels apart from y 50 down to 260.
	 * The four cause lines run from 300 to 390, and the doctor row is at 430.
	 */
	private void initComponents() {

		contentPanel = new javax.swing.JPanel();
		titleLabel = new javax.swing.JLabel();
		deathCauseLabel = new javax.swing.JLabel();
		deathCauseField = new javax.swing.JTextField();
		numberLabel = new javax.swing.JLabel();
		numberField = new javax.swing.JTextField();
		deceasedLabel = new javax.swing.JLabel();
		deceasedField = new javax.swing.JTextField();
		seriesField = new javax.swing.JTextField();
		seriesLabel = new javax.swing.JLabel();
		issueDateLabel = new javax.swing.JLabel();
		issueDateField = new javax.swing.JTextField();
		addressLabel = new javax.swing.JLabel();
		addressField = new javax.swing.JTextField();
		deathDateLabel = new javax.swing.JLabel();
		deathDateField = new javax.swing.JTextField();
		deathPlaceLabel = new javax.swing.JLabel();
		deathPlaceField = new javax.swing.JTextField();
		causesLabel = new javax.swing.JLabel();
		causesField = new javax.swing.JTextField();
		basedOnLabel = new javax.swing.JLabel();
		basedOnField = new javax.swing.JTextField();
		causeALabel = new javax.swing.JLabel();
		causeAField = new javax.swing.JTextField();
		causeBLabel = new javax.swing.JLabel();
		causeBField = new javax.swing.JTextField();
		causeCLabel = new javax.swing.JLabel();
		causeCField = new javax.swing.JTextField();
		causeDLabel = new javax.swing.JLabel();
		causeDField = new javax.swing.JTextField();
		doctorLabel = new javax.swing.JLabel();
		doctorField = new javax.swing.JTextField();

		// Closing the window disposes it and releases its native resources, instead of only hiding
		// it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// pack at the end takes this size, 675 by 500, for the window. That is a little larger
		// than the fixed 659 by 463 content panel.
		setPreferredSize(new java.awt.Dimension(675, 500));

		contentPanel.setBackground(new java.awt.Color(250, 250, 250));
		contentPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		titleLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		titleLabel.setText("Медицинское свидетельство о смерти");
		// The title spans x 10 to 280 above the first row of fields at y 50.
		contentPanel.add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 270, 20));

		deathCauseLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		deathCauseLabel.setText("Смерть произошла от");
		contentPanel.add(deathCauseLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 140, 20));

		// Each field is made non-editable and given the panel's own 250, 250, 250 background, so
		// its value reads as printed text. The same three settings repeat for every field below,
		// and a new field should get them too.
		deathCauseField.setEditable(false);
		deathCauseField.setBackground(new java.awt.Color(250, 250, 250));
		deathCauseField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// Every field starts with this same literal. It stays until something with access to the
		// package-private field calls setText.
		deathCauseField.setText("4572356");
		contentPanel.add(deathCauseField, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 200, 500, -1));

		// Series, number and issue date share the row at y 50. The series label is at x 10 and its
		// field at 60, the number label at 200 and its field at 250, and the issue-date label at
		// 390 and its field at 470. Each of these fields is 110 wide.
		numberLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		numberLabel.setText("Номер");
		contentPanel.add(numberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 50, 50, 20));

		numberField.setEditable(false);
		numberField.setBackground(new java.awt.Color(250, 250, 250));
		numberField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		numberField.setText("4572356");
		contentPanel.add(numberField, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 50, 110, -1));

		deceasedLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		deceasedLabel.setText("Умерший");
		contentPanel.add(deceasedLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 70, 20));

		deceasedField.setEditable(false);
		deceasedField.setBackground(new java.awt.Color(250, 250, 250));
		deceasedField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		deceasedField.setText("4572356");
		// The wide fields are sized to end at x 650. For example, deceased and address start at 90
		// with width 560, and death place starts at 180 with width 470.
		contentPanel.add(deceasedField, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 80, 560, -1));

		seriesField.setEditable(false);
		seriesField.setBackground(new java.awt.Color(250, 250, 250));
		seriesField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		seriesField.setText("4572356");
		contentPanel.add(seriesField, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 50, 110, -1));

		seriesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		seriesLabel.setText("Серия");
		contentPanel.add(seriesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 50, 20));

		issueDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		issueDateLabel.setText("Дата выдачи");
		contentPanel.add(issueDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 50, 80, 20));

		issueDateField.setEditable(false);
		issueDateField.setBackground(new java.awt.Color(250, 250, 250));
		issueDateField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		issueDateField.setText("4572356");
		contentPanel.add(issueDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 50, 110, -1));

		addressLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		addressLabel.setText("Адрес");
		contentPanel.add(addressLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 70, 20));

		addressField.setEditable(false);
		addressField.setBackground(new java.awt.Color(250, 250, 250));
		addressField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		addressField.setText("4572356");
		contentPanel.add(addressField, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 110, 560, -1));

		deathDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		deathDateLabel.setText("Дата смерти");
		contentPanel.add(deathDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 90, 20));

		deathDateField.setEditable(false);
		deathDateField.setBackground(new java.awt.Color(250, 250, 250));
		deathDateField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		deathDateField.setText("4572356");
		contentPanel.add(deathDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 140, 110, -1));

		deathPlaceLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		deathPlaceLabel.setText("Место наступления смерти");
		contentPanel.add(deathPlaceLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 180, 20));

		deathPlaceField.setEditable(false);
		deathPlaceField.setBackground(new java.awt.Color(250, 250, 250));
		deathPlaceField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		deathPlaceField.setText("4572356");
		contentPanel.add(deathPlaceField, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 170, 470, -1));

		causesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causesLabel.setText("Причины смерти установлены");
		contentPanel.add(causesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 190, 20));

		causesField.setEditable(false);
		causesField.setBackground(new java.awt.Color(250, 250, 250));
		causesField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causesField.setText("4572356");
		contentPanel.add(causesField, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 230, 450, -1));

		basedOnLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		basedOnLabel.setText("На основании");
		contentPanel.add(basedOnLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 100, 20));

		basedOnField.setEditable(false);
		basedOnField.setBackground(new java.awt.Color(250, 250, 250));
		basedOnField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		basedOnField.setText("4572356");
		// 110 plus 540 again ends at x 650. The cause fields below do the same with 130 plus 520.
		contentPanel.add(basedOnField, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 260, 540, -1));

		causeALabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causeALabel.setText("Причины смерти а)");
		contentPanel.add(causeALabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 120, 20));

		causeAField.setEditable(false);
		causeAField.setBackground(new java.awt.Color(250, 250, 250));
		causeAField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causeAField.setText("4572356");
		contentPanel.add(causeAField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 300, 520, -1));

		// Only the first cause line carries the full caption. The later lines show just their
		// letter at x 110, 20 wide, so each field starts at x 130 exactly like the first.
		causeBLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causeBLabel.setText("б)");
		contentPanel.add(causeBLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 330, 20, 20));

		causeBField.setEditable(false);
		causeBField.setBackground(new java.awt.Color(250, 250, 250));
		causeBField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causeBField.setText("4572356");
		contentPanel.add(causeBField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 330, 520, -1));

		causeCLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causeCLabel.setText("в)");
		contentPanel.add(causeCLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 360, 20, 20));

		causeCField.setEditable(false);
		causeCField.setBackground(new java.awt.Color(250, 250, 250));
		causeCField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causeCField.setText("4572356");
		contentPanel.add(causeCField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 360, 520, -1));

		causeDLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causeDLabel.setText("г)");
		contentPanel.add(causeDLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 390, 20, 20));

		causeDField.setEditable(false);
		causeDField.setBackground(new java.awt.Color(250, 250, 250));
		causeDField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		causeDField.setText("4572356");
		contentPanel.add(causeDField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 390, 520, -1));

		doctorLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		doctorLabel.setText("Врач");
		contentPanel.add(doctorLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, 120, 20));

		doctorField.setEditable(false);
		doctorField.setBackground(new java.awt.Color(250, 250, 250));
		doctorField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		doctorField.setText("4572356");
		// Unlike the other wide fields, this one spans x 60 to 510.
		contentPanel.add(doctorField, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 430, 450, -1));

		// The absolutely positioned panel goes into the content pane through a GroupLayout.
		// Passing PREFERRED_SIZE as both minimum and maximum fixes the panel at 659 by 463 on both
		// axes, so it does not stretch when the window is resized.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 659, javax.swing.GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(contentPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 463, javax.swing.GroupLayout.PREFERRED_SIZE));

		// Gives the window the 675 by 500 preferred size set above. This has to happen before the
		// constructor calls setLocationRelativeTo.
		pack();
	}

	// Variables declaration
	private javax.swing.JLabel addressLabel;
	/**
	 * Labels and the panel are private and only initComponents touches them, unlike the
	 * package-private fields that carry the certificate values.
	 */
	private javax.swing.JLabel basedOnLabel;
	private javax.swing.JLabel causeALabel;
	private javax.swing.JLabel causeBLabel;
	private javax.swing.JLabel causeCLabel;
	private javax.swing.JLabel causeDLabel;
	private javax.swing.JLabel causesLabel;
	private javax.swing.JLabel issueDateLabel;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JLabel deathDateLabel;
	private javax.swing.JLabel deathCauseLabel;
	private javax.swing.JLabel deathPlaceLabel;
	private javax.swing.JLabel doctorLabel;
	private javax.swing.JLabel deceasedLabel;
	private javax.swing.JLabel numberLabel;
	private javax.swing.JLabel seriesLabel;
	private javax.swing.JPanel contentPanel;
	// End of variables declaration

	/*
	 * Joins a diagnosis code with its name; when no name is given, it is looked up by the code
	 */
	static String joinText(String codeField, String diagnosisField) {
		// The result is an empty string only when both parts are null or empty; (null, "") gives
		// "".
		if (((codeField == null) || codeField.isEmpty())
				&& ((diagnosisField == null) || diagnosisField.isEmpty())) {
			return "";
		}
		// With a code, the result is the code, one space and a name: ("A1", "name") gives "A1
		// name".
		if (codeField != null && !codeField.isEmpty()) {
			StringBuilder text = new StringBuilder();
			text.append(codeField);
			if (diagnosisField != null && !diagnosisField.isEmpty()) {
				text.append(" ").append(diagnosisField);
			} else {
				// The space is appended before the lookup. If diagnosisFor returns an empty
				// string, ("A1", null) gives "A1 " with the trailing space.
				text.append(" ").append(DiagnosisHelper.diagnosisFor(codeField));
			}
			return text.toString();
		}
		// Reached only when the code is null or empty and the name is not, so the name comes back
		// alone: (null, "name") gives "name".
		return diagnosisField;
	}
}
