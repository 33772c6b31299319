/*
 * Document filter that upper-cases the first character of any replacement made at offset 0 and
 * passes edits at other offsets through unchanged.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public final class CapitalizeDocumentFilter extends DocumentFilter {
    public final void replace(final DocumentFilter.FilterBypass fb, final int offs, final int length, final String str, final AttributeSet attrs)
            throws BadLocationException {
        if (offs == 0) {
            String firstLetter = "";
            String lastPart = "";
            String value = "";
            // A null or empty replacement is passed on as "" so the replaced length is still
            // removed.
            if (str == null || str.isEmpty()) {
                value = "";
            } else {
                // Only the new text's first character changes: typing "и" into an empty field
                // stores "И".
                firstLetter = str.substring(0, 1).toUpperCase();
                lastPart = str.substring(1, str.toString().length());
                value =  firstLetter + lastPart;
            }
            fb.replace(offs, length, value, attrs);
        }
        else {
            fb.replace(offs, length, str, attrs);
        }
    }
}
