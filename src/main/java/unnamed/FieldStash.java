package unnamed;

import jalridor.MKB3.DiagnosisMkb3;
import jalridor.entity.Child;
import jalridor.entity.Sertificat;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ru.medsoftpro.util.ComponentsManager;

/**
 * Класс, связывающий хранилище заполняемых данных и интерфейс
 */
public final class FieldStash {

	private Child child = new Child();

	/**
	 * Keyed by component name. Each save overwrites the previous value for that name.
	 */
	private Map<String, String> fieldValues = new HashMap<>();

	/**
	 * Diagnoses of DiagnosisField panels, keyed by component name.
	 */
	private Map<String, DiagnosisMkb3> diagnoses = new HashMap<>();


	/**
	 * Сохраняет значения указанных компонентов и очищает их, отвязывая
	 * ребёнка от сущности
	 *
	 * @param comps     Менеджер компонент
	 * @param sertificat Ссылка на анализируемую сущность
	 * @param lblMother Метка с данными матери
	 */
	public final void stash(ComponentsManager comps, Sertificat sertificat, JLabel lblMother, String... fieldName) {
		// Only restore puts the detached child back.
		child = sertificat.getChild();
		sertificat.setChild(null);
		for (int i = 0; i < fieldName.length; i++) {
			String name = fieldName[i];
			JComponent comp = (JComponent) comps.getMapComponents().get(name);
			fieldValues.put(name, comps.getTextFromComponent(name));
			comps.setTextToComponent(name, "");
			// A combo is then reset to its first item, so it needs at least one entry.
			if (comp instanceof JComboBox)
				((JComboBox) comp).setSelectedIndex(0);
		}
		// Updated after the child is detached, so the label reflects the entity without it.
		lblMother.setText(DeathCertificateUtils.getMotherHtml(sertificat));
	}


	/**
	 * Сохраняет значения указанных компонентов и ребёнка сущности
	 *
	 * @param comps     Менеджер компонентов
	 * @param sertificat Ссылка на анализируемую сущность
	 */
	public final void saveValues(ComponentsManager comps, Sertificat sertificat, String... fieldName) {
		// A null sertificat stores a null child, which restore later sets on the entity.
		if (sertificat == null)
			child = null;
		else
			child = sertificat.getChild();
		for (int i = 0; i < fieldName.length; i++) {
			String name = fieldName[i];
			fieldValues.put(name, comps.getTextFromComponent(name));
		}
	}


	/**
	 * Возвращает сохранённые непустые значения указанных компонентов и
	 * ребёнка сущности
	 *
	 * @param comps     Менеджер компонентов
	 * @param sertificat Ссылка на анализируемую сущность
	 * @param lblMother Метка с данными матери
	 */
	public final void restore(ComponentsManager comps, Sertificat sertificat, JLabel lblMother, String... fieldName) {
		sertificat.setChild(child);
		for (int i = 0; i < fieldName.length; i++) {
			String name = fieldName[i];
			String value;
			// Missing or empty values are skipped, so restore never clears a component and its
			// current text stays.
			if ((value = fieldValues.get(name)) == null || value.isEmpty())
				continue;
			comps.setTextToComponent(name, value);
		}
		lblMother.setText(DeathCertificateUtils.getMotherHtml(sertificat));
	}


	/**
	 * Сохраняет значения компонентов; для меток сохраняется их текст
	 *
	 * @param comps     Менеджер компонентов
	 * @param fieldName Имена сохраняемых компонентов
	 */
	public final void saveLabelValues(ComponentsManager comps, String... fieldName) {
		for (String name : fieldName) {
			if (comps.getComponent(name) instanceof DiagnosisField) {
				diagnoses.put(name, ((DiagnosisField) comps.getComponent(name)).diagnosis);
				continue;
			}
			fieldValues.put(name, comps.getTextFromComponent(name));
			// For a label, its own text replaces the value just stored.
			if (comps.getComponent(name) instanceof JLabel)
				fieldValues.put(name, comps.getLabel(name).getText());
		}
	}


	/**
	 * Очищает указанные компоненты формы интерфейса
	 *
	 * @param comps     Менеджер компонентов
	 * @param fieldName Очищаемые поля
	 */
	public static void clearValues(ComponentsManager comps, String... fieldName) {
		for (String name : fieldName)
			if (comps.getComponent(name) instanceof DiagnosisField)
				((DiagnosisField) comps.getComponent(name)).setDiagnosis(null);
			else
				comps.setTextToComponent(name, "");
	}


	/**
	 * Возвращает сохранённые непустые значения в соответствующие компоненты
	 * интерфейса
	 *
	 * @param comps     Менеджер компонентов
	 * @param fieldName Возвращаемые поля
	 */
	public final void restoreValues(ComponentsManager comps, String... fieldName) {
		for (String name : fieldName) {
			if (comps.getComponent(name) instanceof DiagnosisField) {
				if (diagnoses.get(name) != null)
					((DiagnosisField) comps.getComponent(name)).setDiagnosis(diagnoses.get(name));
				continue;
			}
			String value;
			if ((value = fieldValues.get(name)) == null || value.isEmpty())
				continue;
			comps.setTextToComponent(name, value);
			if (comps.getComponent(name) instanceof JLabel)
				comps.getLabel(name).setText(value);
		}
	}
}
