// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** A date field with a button that opens the calendar. */
public class SDataTextFieldWithButton extends JPanel {

    private final SDataTextField field = new SDataTextField();
    private final JButton button = new JButton("...");
    private Component parentFrame;
    private InterformListener observer;

    public SDataTextFieldWithButton() {
        super(new BorderLayout(2, 0));
        button.setMargin(new Insets(0, 4, 0, 4));
        button.addActionListener(e -> SOptionPane.setDateFromCalendarInField(
                parentFrame != null ? parentFrame : SDataTextFieldWithButton.this, field));
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        });
        add(field, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    private void changed() {
        if (observer != null) {
            observer.action(getValue());
        }
    }

    /** A Date or a dd.MM.yyyy String; null or "" clears. */
    public void setValue(Object value) {
        field.setValue(value);
    }

    /** The date as dd.MM.yyyy, or "" when there is none. */
    public Object getValue() {
        Object value = field.getValue();
        return value == null ? "" : value;
    }

    public String getStringValue() {
        return field.getStringValue();
    }

    /** The owner of the calendar window. */
    public void setParentFrame(Component parent) {
        parentFrame = parent;
    }

    /** false: the date can only be set by the program (no typing, no calendar). */
    public void setEditable(boolean editable) {
        field.setEditable(editable);
        button.setEnabled(editable && isEnabled());
    }

    /** Told of every change of the value. */
    public void setObserver(InterformListener l) {
        observer = l;
    }
}
