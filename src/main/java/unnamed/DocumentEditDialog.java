/*
 * Shows a modal dialog for editing a Sertificat's person and identity-document data: surname,
 * name, patronymic, sex, birth date, document type, series, number, issuer, policy and SNILS. The
 * constructor places every component at fixed coordinates and gives each input a name. It then
 * hands the finished dialog to a ComponentsManager and installs a CapitalizeDocumentFilter on the
 * three name fields. A caller passes the entity to loadEntity, which fills the form and blocks in
 * setVisible until the dialog closes. Only the OK button writes the form back into that same
 * entity and sets confirmed, so the caller checks confirmed afterwards. The sex combo and the
 * "очистить" link are kept in step through updateClearVisibility.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.InterformListener;

/**
 * Окно редактирования данных документа удостоверяющего личность
 *
 * @see PersonEditDialog
 */
public final class DocumentEditDialog extends javax.swing.JDialog {

	/**
	 * Created at the end of the constructor, after every named component has been added.
	 * loadEntity and the OK handler both use it to move values between the entity and the fields.
	 */
	private final ComponentsManager componentsManager;
	/**
	 * Set only by loadEntity; the OK handler writes into this object, so OK must not be reached
	 * before loadEntity has run.
	 */
	private Sertificat entity;

	/**
	 * Stays false when the window is closed any way other than OK. It is package-private so the
	 * caller can read it once the modal setVisible in loadEntity returns.
	 */
	boolean confirmed = false;

	private JButton okButton;
	private JComboBox documentNameCombo;
	private JComboBox sexCombo;
	private JLabel seriesLabel;
	private JLabel sexLabel;
	private JLabel nameLabel;
	private JLabel documentLabel;
	private JLabel patronymicLabel;
	private JLabel birthDateLabel;
	private JLabel titleLabel;
	private JLabel numberLabel;
	private JLabel surnameLabel;
	private JLabel issuedByLabel;
	private JLabel policyLabel;
	private JLabel snilsLabel;
	private JSeparator topSeparator;
	private JSeparator bottomSeparator;
	private LinkLabel clearButton;
	private DateTextField birthDateField;
	private JTextField nameField;
	private JTextField issuedField;
	private JTextField documentNumberField;
	private JTextField documentSeriesField;
	private JTextField patronymicField;
	private JTextField policyField;
	private JTextField snilsField;
	private JTextField surnameField;


	/**
	 * Конструктор; осуществляет создание и инициализацию всех компонентов
	 * формы
	 *
	 * @param parent Родительское окно
	 */
	public DocumentEditDialog(Frame parent) {
		// The true argument makes the dialog modal, which is what lets loadEntity block in
		// setVisible until the user finishes.
		super(parent, true);
		sexLabel = new JLabel();
		sexCombo = new JComboBox<>();
		documentLabel = new JLabel();
		nameField = new JTextField();
		surnameField = new JTextField();
		titleLabel = new JLabel();
		nameLabel = new JLabel();
		patronymicField = new JTextField();
		patronymicLabel = new JLabel();
		okButton = new JButton();
		surnameLabel = new JLabel();
		topSeparator = new JSeparator();
		bottomSeparator = new JSeparator();
		birthDateField = new DateTextField();
		clearButton = new LinkLabel();
		birthDateLabel = new JLabel();
		documentSeriesField = new JTextField();
		documentNumberField = new JTextField();
		numberLabel = new JLabel();
		issuedByLabel = new JLabel();
		issuedField = new JTextField();
		seriesLabel = new JLabel();
		policyLabel = new JLabel();
		policyField = new JTextField();
		snilsLabel = new JLabel();
		snilsField = new JTextField();
		documentNameCombo = new JComboBox<>();

		// Closing the window disposes it without running the OK handler, so the entity is left
		// unchanged and confirmed stays false.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(425, 440));
		setPreferredSize(new Dimension(425, 440));
		// Under AbsoluteLayout each AbsoluteConstraints below is x, y, width and height in pixels,
		// with -1 meaning the component's preferred size. The input rows sit 30 pixels apart, from
		// surname at y 50 down to SNILS at y 330.
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		sexLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		sexLabel.setText("Пол");
		getContentPane().add(sexLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, -1, 20));

		sexCombo.setFont(new java.awt.Font("Tahoma", 0, 12));
		// The model starts with its first item, "мужской", selected, so the clear link shows until
		// the selection is reset to null.
		sexCombo.setModel(new DefaultComboBoxModel<>(new String[]{"мужской", "женский"}));
		// The component name is the key by which ComponentsManager looks components up; every
		// input below is given one the same way.
		sexCombo.setName("SEX");
		sexCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent evt) {
				// Any selection change, including the reset to null from the clear link,
				// re-evaluates whether the link should be visible.
				updateClearVisibility();
			}
		});
		getContentPane().add(sexCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 140, 140, -1));

		documentLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		documentLabel.setText("Документ");
		getContentPane().add(documentLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, -1, 20));

		nameField.setFont(new java.awt.Font("Tahoma", 0, 12));
		nameField.setMinimumSize(new java.awt.Dimension(200, 21));
		nameField.setName("NAME");
		nameField.setPreferredSize(new java.awt.Dimension(200, 21));
		getContentPane().add(nameField, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 80, 280, -1));

		surnameField.setFont(new java.awt.Font("Tahoma", 0, 12));
		surnameField.setMinimumSize(new java.awt.Dimension(200, 21));
		surnameField.setName("SURNAME");
		surnameField.setPreferredSize(new java.awt.Dimension(200, 21));
		getContentPane().add(surnameField, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 50, 280, -1));

		titleLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
		titleLabel.setText("Редактирование данных");
		getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));

		nameLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		nameLabel.setText("Имя");
		getContentPane().add(nameLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, 20));

		patronymicField.setFont(new java.awt.Font("Tahoma", 0, 12));
		patronymicField.setMinimumSize(new java.awt.Dimension(200, 21));
		patronymicField.setName("PATRONYMIC");
		patronymicField.setPreferredSize(new java.awt.Dimension(200, 21));
		getContentPane().add(patronymicField, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 110, 280, -1));

		patronymicLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		patronymicLabel.setText("Отчество");
		getContentPane().add(patronymicLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, -1, 20));

		okButton.setText("ОК");
		okButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent evt) {
				// Normalizing comes first so that both the bulk copy and the explicit birth-date
				// write below read the field's normalized text.
				DeathCertificateUtils.normalizeDateField(birthDateField);
				// Set before the copy, so if fillEntityFromFields throws, confirmed is already
				// true and the dialog is not disposed.
				confirmed = true;
				// Writes the named fields back into the entity that loadEntity stored.
				componentsManager.fillEntityFromFields(entity);
				// Runs after the bulk copy, so this value is the one the entity keeps for the
				// birth date, whatever the copy did with the field of that name.
				entity.setDateBirthString(DeathCertificateUtils.nullIfPlaceholder(birthDateField.getText()));
				// Disposing ends the modal setVisible call inside loadEntity, returning control to
				// its caller.
				dispose();
			}
		});
		getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 370, 170, -1));

		surnameLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		surnameLabel.setText("Фамилия");
		getContentPane().add(surnameLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, 20));
		getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, 390, 10));
		getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 390, 10));

		birthDateField.setName("DATE_BIRTH_STRING");
		getContentPane().add(birthDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 170, -1, -1));

		clearButton.setText("очистить");
		clearButton.setFont(new java.awt.Font("Tahoma", 0, 12));
		getContentPane().add(clearButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 140, 70, 20));

		birthDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		birthDateLabel.setText("Дата рождения");
		getContentPane().add(birthDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, 20));

		documentSeriesField.setFont(new java.awt.Font("Tahoma", 0, 12));
		documentSeriesField.setMinimumSize(new java.awt.Dimension(170, 21));
		documentSeriesField.setName("DOCUMENT_SER");
		documentSeriesField.setPreferredSize(new java.awt.Dimension(170, 21));
		// The width of 70 in the constraint, not the 170-pixel preferred size, decides how wide
		// the series field is drawn. The number field at x 230 is sized the same way.
		getContentPane().add(documentSeriesField, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 240, 70, -1));

		documentNumberField.setFont(new java.awt.Font("Tahoma", 0, 12));
		documentNumberField.setMinimumSize(new java.awt.Dimension(170, 21));
		documentNumberField.setName("DOCUMENT_NUM");
		documentNumberField.setPreferredSize(new java.awt.Dimension(170, 21));
		getContentPane().add(documentNumberField, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 240, 70, -1));

		numberLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		numberLabel.setText("Номер");
		getContentPane().add(numberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 240, 50, 20));

		issuedByLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		issuedByLabel.setText("Кем выдан");
		getContentPane().add(issuedByLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 90, 20));

		issuedField.setFont(new java.awt.Font("Tahoma", 0, 12));
		issuedField.setMinimumSize(new java.awt.Dimension(170, 21));
		issuedField.setName("DOCUMENT_ISSUED");
		issuedField.setPreferredSize(new java.awt.Dimension(170, 21));
		getContentPane().add(issuedField, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 270, 310, -1));

		seriesLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		seriesLabel.setText("Серия");
		getContentPane().add(seriesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 50, 20));

		policyLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		policyLabel.setText("Полис");
		getContentPane().add(policyLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 50, 20));

		policyField.setFont(new java.awt.Font("Tahoma", 0, 12));
		policyField.setMinimumSize(new java.awt.Dimension(170, 21));
		policyField.setName("POLIS");
		policyField.setPreferredSize(new java.awt.Dimension(170, 21));
		getContentPane().add(policyField, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 300, 220, -1));

		snilsLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		snilsLabel.setText("СНИЛС");
		getContentPane().add(snilsLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 50, 20));

		snilsField.setFont(new java.awt.Font("Tahoma", 0, 12));
		snilsField.setMinimumSize(new java.awt.Dimension(170, 21));
		snilsField.setName("SNILS");
		snilsField.setPreferredSize(new java.awt.Dimension(170, 21));
		getContentPane().add(snilsField, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 330, 220, -1));

		// The combo is editable, so the user may type a document name that is not among the nine
		// listed.
		documentNameCombo.setEditable(true);
		documentNameCombo.setFont(new java.awt.Font("Tahoma", 0, 12));
		documentNameCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Паспорт гражданина РФ", "Свидетельство о рождении", "Временное удостоверение личности", "Паспорт иностранного гражданина", "Документ, удостоверяющий личность лица без гражданства", "Разрешение на временное проживание", "Вид на жительство", "Удостоверение беженца", "Удостоверение вынужденного переселенца"}));
		documentNameCombo.setName("DOCUMENT_NAME");
		getContentPane().add(documentNameCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 210, 250, -1));

		// pack sizes the window to its preferred 425 by 440. Centering on the parent comes
		// afterwards so that it uses this final size.
		pack();
		this.setLocationRelativeTo(parent);

		// Built only after all components are added and named, so the manager receives the dialog
		// in its finished state.
		componentsManager = new ComponentsManager(this);
		((AbstractDocument) surnameField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
		((AbstractDocument) nameField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
		((AbstractDocument) patronymicField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
		// Registers SexResetListener with the link under the "LINK_CLEAR" string; its action
		// clears the sex selection.
		clearButton.setListener(new SexResetListener(), "LINK_CLEAR");
	}


	/**
	 * Заполняет форму данными сущности <b>sertificat</b> и показывает окно
	 *
	 * @param sertificat Анализируемая сущность
	 */
	public final void loadEntity(Sertificat sertificat) {
		// Stored first because the OK handler later writes back into this same object.
		entity = sertificat;
		componentsManager.fillFieldsFromEntity(sertificat);
		// Set explicitly after the bulk fill, so the date field shows the entity's birth-date
		// string whatever fillFieldsFromEntity did with it.
		birthDateField.setText(sertificat.getDateBirthString());
		// Called directly because the fill may leave the selection unchanged and then fire no item
		// event.
		updateClearVisibility();
		// Blocks here until the modal dialog is disposed, either by OK or by closing the window.
		setVisible(true);
	}


	/**
	 * Обновляет видимость кнопки "очистить"
	 */
	private void updateClearVisibility() {
		// A null selection, as left by the clear link, hides the link because there is nothing to
		// clear; any chosen item shows it again.
		if (sexCombo.getSelectedItem() == null) {
			clearButton.setVisible(false);
			return;
		}
		clearButton.setVisible(true);
	}


	/**
	 * Обработчик нажатия на "очистить": сбрасывает выбранный пол
	 */
	final class SexResetListener implements InterformListener {
		@Override
		public final void action(Object o) {
			// Selecting null empties the combo, and the resulting deselect event already reaches
			// updateClearVisibility through the item listener.
			sexCombo.setSelectedItem(null);
			// Calling it directly as well keeps the link hidden even when no item event fired, for
			// example when nothing was selected before.
			updateClearVisibility();
		}
	}
}
