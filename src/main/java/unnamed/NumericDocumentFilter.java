/*
 * Document filter that lets a replacement through only when SUtil.isNum accepts the text.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import ru.medsoftpro.util.SUtil;

public final class NumericDocumentFilter extends DocumentFilter {
    public final void replace(final DocumentFilter.FilterBypass fb, final int offs, final int length, final String str, final AttributeSet attrs)
            throws BadLocationException {
        if (SUtil.isNum(str)) {
            fb.replace(offs, length, str, attrs);
        }
        else {
            // Rejected text still removes the selected range, because length characters are
            // replaced with nothing.
            fb.replace(offs, length, "", attrs);
        }
    }
}
