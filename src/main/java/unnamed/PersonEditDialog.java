/*
 * Shows a modal dialog for editing only a Sertificat's personal data: surname, name, patronymic,
 * sex and birth date. It uses the same flow as the document dialog. The constructor lays out and
 * names the components, then creates a ComponentsManager over the built dialog. loadEntity fills
 * the form and blocks until the window closes. The OK button copies the form back into the entity
 * and sets confirmed, while closing the window any other way changes nothing.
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
 * Окно редактирования данных человека
 *
 * @see DocumentEditDialog
 */
public final class PersonEditDialog extends javax.swing.JDialog {

	/**
	 * Assigned once, at the end of the constructor, and used by loadEntity and the OK handler to
	 * move values between entity and form.
	 */
	private ComponentsManager componentsManager;
	/**
	 * Holds the object loadEntity received; the OK handler writes into it, so loadEntity must run
	 * before OK can be pressed.
	 */
	private Sertificat entity;

	/**
	 * Read by the caller after loadEntity returns; only the OK handler sets it to true.
	 */
	boolean confirmed = false;

	private JButton okButton;
	private JComboBox sexCombo;
	private JLabel sexLabel;
	private JLabel nameLabel;
	private JLabel birthDateLabel;
	private JLabel patronymicLabel;
	private JLabel titleLabel;
	private JLabel surnameLabel;
	private JSeparator topSeparator;
	private JSeparator bottomSeparator;
	private LinkLabel clearButton;
	private DateTextField birthDateField;
	private JTextField nameField;
	private JTextField patronymicField;
	private JTextField surnameField;

	/**
	 * Конструктор; осуществляет создание и инициализацию всех компонентов
	 * формы
	 *
	 * @param parent Родительское окно
	 */
	public PersonEditDialog(Frame parent) {
		// Modal, so the setVisible call in loadEntity waits until this dialog is disposed.
		super(parent, true);

		sexLabel = new JLabel();
		sexCombo = new JComboBox<>();
		birthDateLabel = new JLabel();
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

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The minimum of 425 by 280 exceeds the preferred 400 by 200 in both dimensions. pack
		// therefore cannot shrink the window below 425 by 280, because a Window is never sized
		// under its minimum.
		setMinimumSize(new Dimension(425, 280));
		setPreferredSize(new Dimension(400, 200));
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		sexLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		sexLabel.setText("Пол");
		getContentPane().add(sexLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, -1, 20));

		sexCombo.setFont(new java.awt.Font("Tahoma", 0, 12));
		sexCombo.setModel(new DefaultComboBoxModel<>(new String[]{"мужской", "женский"}));
		sexCombo.setName("SEX");
		sexCombo.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent evt) {
				// Keeps the clear link's visibility matched to whether a sex is currently
				// selected.
				updateClearVisibility();
			}
		});
		getContentPane().add(sexCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 140, 140, -1));

		birthDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		birthDateLabel.setText("Дата рождения");
		getContentPane().add(birthDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, 20));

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
				// Normalized before any field is read, so the copy and the birth-date write both
				// see the adjusted text.
				DeathCertificateUtils.normalizeDateField(birthDateField);
				confirmed = true;
				componentsManager.fillEntityFromFields(entity);
				// Written after the bulk copy, so the entity ends up with this birth-date value.
				entity.setDateBirthString(DeathCertificateUtils.nullIfPlaceholder(birthDateField.getText()));
				// Disposing releases the modal wait in loadEntity.
				dispose();
			}
		});
		// Placed below the separator at y 200, inside the 280-pixel-high window.
		getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 210, 140, -1));

		surnameLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
		surnameLabel.setText("Фамилия");
		getContentPane().add(surnameLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, 20));
		getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 390, 10));
		getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 390, 10));

		birthDateField.setName("DATE_BIRTH_STRING");
		getContentPane().add(birthDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 170, -1, -1));

		clearButton.setText("очистить");
		clearButton.setFont(new java.awt.Font("Tahoma", 0, 12));
		getContentPane().add(clearButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 140, 70, 20));

		// Centering follows pack so that it uses the final window size.
		pack();
		this.setLocationRelativeTo(parent);

		// Created only once every component is on the content pane and named.
		componentsManager = new ComponentsManager(this);
		((AbstractDocument) surnameField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
		((AbstractDocument) nameField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
		((AbstractDocument) patronymicField.getDocument()).setDocumentFilter(new CapitalizeDocumentFilter());
		// The "LINK_CLEAR" link triggers SexResetListener, which empties the sex selection.
		clearButton.setListener(new SexResetListener(), "LINK_CLEAR");
	}


	/**
	 * Заполняет форму данными сущности <b>sertificat</b> и показывает окно
	 *
	 * @param sertificat Анализируемая сущность
	 */
	public final void loadEntity(Sertificat sertificat) {
		entity = sertificat;
		componentsManager.fillFieldsFromEntity(sertificat);
		// Applied after the bulk fill, so the date field shows the entity's birth-date string.
		birthDateField.setText(sertificat.getDateBirthString());
		// Needed because filling may leave the combo selection as it was and so raise no item
		// event.
		updateClearVisibility();
		setVisible(true);
	}


	/**
	 * Обновляет видимость кнопки "очистить"
	 */
	private void updateClearVisibility() {
		// The link is hidden only when no sex is selected, since clearing then would do nothing.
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
			// Null empties the combo selection; the item listener reacts to the deselection as
			// well as the call below.
			sexCombo.setSelectedItem(null);
			updateClearVisibility();
		}
	}
}
