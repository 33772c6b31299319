// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Finds the named components of a container and binds them to an entity: a component named X
 * takes the value of the entity field annotated with {@code @Column(name = "X")}.
 */
public class ComponentsManager {

    private final Map<String, JComponent> mapComponents = new LinkedHashMap<String, JComponent>();

    /** Collects every named component under root, in component order. */
    public ComponentsManager(Container root) {
        collect(root);
    }

    private void collect(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JRootPane) {
                collect(((JRootPane) c).getContentPane());
                continue;
            }
            if (c instanceof JComponent && c.getName() != null) {
                mapComponents.put(c.getName(), (JComponent) c);
            }
            // Only plain containers: the inner parts of combo boxes, spinners and scroll bars
            // carry names of their own.
            if (c instanceof JPanel || c instanceof JScrollPane || c instanceof JViewport || c instanceof JTabbedPane
                    || c instanceof JSplitPane || c instanceof JLayeredPane || c instanceof Box || c instanceof JToolBar) {
                collect((Container) c);
            }
        }
    }

    public Map<String, JComponent> getMapComponents() {
        return mapComponents;
    }

    public JComponent getComponent(String name) {
        return mapComponents.get(name);
    }

    public JComboBox getComboBox(String name) {
        return (JComboBox) mapComponents.get(name);
    }

    public JTextField getTextField(String name) {
        return (JTextField) mapComponents.get(name);
    }

    public JTextArea getTextArea(String name) {
        return (JTextArea) mapComponents.get(name);
    }

    public JLabel getLabel(String name) {
        return (JLabel) mapComponents.get(name);
    }

    /**
     * The value of a component as text, never null: the text of text fields, the date of a date
     * field ("" when empty), "true"/"false" for check boxes and radio buttons, the selected index
     * of a combo box ("" when nothing is selected), "" for labels and other components.
     */
    public String getTextFromComponent(String name) {
        JComponent c = mapComponents.get(name);
        if (c instanceof SDataTextField) {
            Object value = ((SDataTextField) c).getValue();
            return value != null ? value.toString() : ((SDataTextField) c).getText().trim();
        }
        if (c instanceof JTextComponent) {
            String text = ((JTextComponent) c).getText();
            return text == null ? "" : text;
        }
        if (c instanceof JToggleButton) {
            return String.valueOf(((JToggleButton) c).isSelected());
        }
        if (c instanceof JComboBox) {
            int index = ((JComboBox) c).getSelectedIndex();
            return index < 0 ? "" : Integer.toString(index);
        }
        if (c instanceof SDataTextFieldWithButton) {
            return ((SDataTextFieldWithButton) c).getValue().toString();
        }
        return "";
    }

    /** The inverse of getTextFromComponent; "" clears the component. Labels are left alone. */
    public void setTextToComponent(String name, String value) {
        JComponent c = mapComponents.get(name);
        String text = value == null ? "" : value;
        if (c instanceof SDataTextField) {
            ((SDataTextField) c).setValue(text);
        } else if (c instanceof JTextComponent) {
            ((JTextComponent) c).setText(text);
            if (c instanceof JFormattedTextField) {
                commit((JFormattedTextField) c);
            }
        } else if (c instanceof JToggleButton) {
            ((JToggleButton) c).setSelected(Boolean.parseBoolean(text));
        } else if (c instanceof JComboBox) {
            JComboBox box = (JComboBox) c;
            if (text.isEmpty()) {
                selectIndex(box, -1);
            } else if (SUtil.isPositiveInteger(text)) {
                selectIndex(box, Integer.parseInt(text));
            } else {
                box.setSelectedItem(text);
            }
        } else if (c instanceof SDataTextFieldWithButton) {
            ((SDataTextFieldWithButton) c).setValue(text);
        }
    }

    /** A formatted field holds the value of the text it shows; a text its formatter refuses leaves no value. */
    private static void commit(JFormattedTextField field) {
        try {
            field.commitEdit();
        } catch (ParseException ex) {
            field.setValue(null);
        }
    }

    private static void selectIndex(JComboBox box, int index) {
        box.setSelectedIndex(index < box.getItemCount() ? index : -1);
    }

    /** Writes the entity's column values into the components of the same names. */
    public void fillFieldsFromEntity(Object entity) {
        if (entity == null) {
            return;
        }
        for (Field f : columnFields(entity.getClass())) {
            String name = f.getAnnotation(Column.class).name();
            JComponent c = mapComponents.get(name);
            if (c == null || c instanceof JLabel) {
                continue;
            }
            Object value = get(f, entity);
            if (c instanceof JComboBox && (value == null || value instanceof Number)) {
                selectIndex((JComboBox) c, value == null ? -1 : ((Number) value).intValue());
            } else if (c instanceof JComboBox) {
                ((JComboBox) c).setSelectedItem(value);
            } else if (c instanceof JToggleButton) {
                ((JToggleButton) c).setSelected(Boolean.TRUE.equals(value));
            } else if (value instanceof Date) {
                setTextToComponent(name, isTime(f) ? STimeTextField.format((Date) value) : SDataTextField.format((Date) value));
            } else {
                setTextToComponent(name, value == null ? "" : value.toString());
            }
        }
    }

    /** Copies the components' values into the entity fields of the same column names; empty text gives null. */
    public void fillEntityFromFields(Object entity) {
        if (entity == null) {
            return;
        }
        for (Field f : columnFields(entity.getClass())) {
            String name = f.getAnnotation(Column.class).name();
            JComponent c = mapComponents.get(name);
            if (c == null || c instanceof JLabel) {
                continue;
            }
            Class<?> type = f.getType();
            Object value;
            if (c instanceof JComboBox && type == String.class) {
                JComboBox box = (JComboBox) c;
                Object item = box.isEditable() ? box.getEditor().getItem() : box.getSelectedItem();
                value = item == null || item.toString().trim().isEmpty() ? null : item.toString();
            } else if (c instanceof JToggleButton && (type == Boolean.class || type == boolean.class)) {
                value = ((JToggleButton) c).isSelected();
            } else {
                value = convert(getTextFromComponent(name), f);
            }
            if (value != null || !type.isPrimitive()) {
                set(f, entity, value);
            }
        }
    }

    private static Object convert(String text, Field f) {
        if (text.trim().isEmpty()) {
            return null;
        }
        Class<?> type = f.getType();
        String t = text.trim();
        try {
            if (type == String.class) {
                return text;
            } else if (type == Integer.class || type == int.class) {
                return Integer.valueOf(t);
            } else if (type == Short.class || type == short.class) {
                return Short.valueOf(t);
            } else if (type == Long.class || type == long.class) {
                return Long.valueOf(t);
            } else if (type == Double.class || type == double.class) {
                return Double.valueOf(t.replace(',', '.'));
            } else if (type == Boolean.class || type == boolean.class) {
                return Boolean.valueOf(t);
            } else if (Date.class.isAssignableFrom(type)) {
                return isTime(f) ? STimeTextField.parse(t) : SUtil.getStringDate(t);
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        return null;
    }

    private static boolean isTime(Field f) {
        Temporal temporal = f.getAnnotation(Temporal.class);
        return temporal != null && temporal.value() == TemporalType.TIME;
    }

    /** The @Column fields of the class and its superclasses. */
    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Calls l.action(name) on every change of a managed text field, combo box or check box. */
    public void fillListeners(final InterformListener l) {
        for (Map.Entry<String, JComponent> e : mapComponents.entrySet()) {
            final String name = e.getKey();
            JComponent c = e.getValue();
            if (c instanceof JTextComponent) {
                ((JTextComponent) c).getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent ev) {
                        l.action(name);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent ev) {
                        l.action(name);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent ev) {
                        l.action(name);
                    }
                });
            } else if (c instanceof JComboBox) {
                ((JComboBox) c).addActionListener(ev -> l.action(name));
            } else if (c instanceof JToggleButton) {
                ((JToggleButton) c).addItemListener(ev -> l.action(name));
            }
        }
    }

    /** The button opens the calendar for the date field; a changed date is reported to l. */
    public void commitDateField(final Component parent, final String dateFieldName, String buttonName, final InterformListener l) {
        final JComponent field = mapComponents.get(dateFieldName);
        JComponent button = mapComponents.get(buttonName);
        if (!(field instanceof SDataTextField) || !(button instanceof AbstractButton)) {
            return;
        }
        ((AbstractButton) button).addActionListener(ev -> {
            SDataTextField dateField = (SDataTextField) field;
            String before = dateField.getText();
            SOptionPane.setDateFromCalendarInField(parent, dateField);
            if (l != null && !before.equals(dateField.getText())) {
                l.action(dateFieldName);
            }
        });
    }
}
