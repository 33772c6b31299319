/*
 * Drops a lone space typed or pasted at offset 0; every other replacement passes through
 * unchanged.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public final class LeadingSpaceFilter extends DocumentFilter {

    @Override
    final public void replace(DocumentFilter.FilterBypass fb, int offset,
            int length,
            String str,
            AttributeSet a) throws BadLocationException {
        if (offset == 0) {
            // Only the exact string " " is dropped, so " abc" still passes; the selected length is
            // still removed.
            if ((str.equals(" "))) {
                fb.replace(offset, length, "", a);
            } else {
                fb.replace(offset, length, str, a);
            }
        } else {
            fb.replace(offset, length, str, a);
        }
    }
}
