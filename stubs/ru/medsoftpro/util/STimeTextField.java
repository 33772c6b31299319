// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** A text field for a time as HH:mm: digits and ':' only, five characters at most. */
public class STimeTextField extends JTextField {

    public STimeTextField() {
        super(5);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs) throws BadLocationException {
                replace(fb, offset, 0, text, attrs);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                String s = text == null ? "" : text;
                if (s.matches("[0-9:]*") && fb.getDocument().getLength() - length + s.length() <= 5) {
                    fb.replace(offset, length, s, attrs);
                }
            }
        });
    }

    static String format(Date time) {
        return new SimpleDateFormat("HH:mm").format(time);
    }

    /** The time of day on 01.01.1970, or null when the text is not a valid HH:mm (or HHmm). */
    static Date parse(String text) {
        SimpleDateFormat format = new SimpleDateFormat("H:mm");
        format.setLenient(false);
        String t = text.trim().replaceFirst("^(\\d{1,2})(\\d{2})$", "$1:$2");
        try {
            return t.matches("\\d{1,2}:\\d{2}") ? format.parse(t) : null;
        } catch (ParseException ex) {
            return null;
        }
    }
}
