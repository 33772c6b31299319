// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

/** A text field holding a date as dd.MM.yyyy. */
public class SDataTextField extends JTextField {

    public SDataTextField() {
        super(10);
    }

    /** Shows a Date, or a dd.MM.yyyy String; null or "" clears the field. */
    public void setValue(Object value) {
        if (value instanceof Date) {
            setDateValue((Date) value);
        } else {
            String text = value == null ? "" : value.toString();
            Date date = SUtil.getStringDate(text);
            show(date == null ? text : format(date));
        }
    }

    /** "" when empty, null when the text is not a date, else the date as dd.MM.yyyy. */
    public Object getValue() {
        if (getText().trim().isEmpty()) {
            return "";
        }
        Date date = getDateValue();
        return date == null ? null : format(date);
    }

    /** The raw text of the field. */
    public String getStringValue() {
        return getText();
    }

    public Date getDateValue() {
        return SUtil.getStringDate(getText());
    }

    public void setDateValue(Date date) {
        show(date == null ? "" : format(date));
    }

    /** Rewrites typed text such as 1.3.2024 as 01.03.2024. */
    public void commitDate() {
        Date date = getDateValue();
        if (date != null) {
            show(format(date));
        }
    }

    /** True when no date is entered. */
    public boolean isEmpty() {
        return getDateValue() == null;
    }

    private void show(String text) {
        if (!text.equals(getText())) {
            setText(text);
        }
    }

    static String format(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy").format(date);
    }
}
