/*
 * Keeps the field's text in the shape of a letter-and-digits code: it may be empty, or one
 * uppercase Latin letter, up to two digits, then optionally a dot and one digit. CodeDocument
 * builds the text that each insert or removal would produce and tests it against validPattern;
 * edits that fail are dropped. An insert at offset 0 first has its leading character uppercased,
 * or swapped for the Latin letter on the same keyboard key when it is Cyrillic. Each accepted edit
 * passes the whole new text to changeListener, if one is set.
 */
package unnamed;

import java.awt.Toolkit;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ru.medsoftpro.util.InterformListener;

public final class CyrillicCodeField extends JTextField {
    private Pattern validPattern, letterPattern;
    private HashMap<String , String> cyrillicToLatin = new HashMap<>();  
    private CyrillicCodeField(int colCount) {
        super(); 
        Pattern p  = Pattern.compile("([A-Z][0-9]{2})|([A-Z][0-9]{2}\\.{1}[0-9]{1})");
        // Accepts partial input as it is typed, e.g. "", "A", "A1", "A12", "A12.", "A12.3", and
        // also "A."; "A123" and "12" fail.
        validPattern = Pattern.compile("()|([A-Z])|([A-Z][0-9]{0,2})|([A-Z][0-9]{0,2}\\.[0-9]{0,1})");
        // Matches one Latin letter of either case, so transliterate can tell Latin input from
        // Cyrillic.
        letterPattern = Pattern.compile("[A-Za-z]");
        setColumns(colCount);
        // Every later keystroke and setText call goes through CodeDocument's insertString and
        // remove.
        setDocument(new CodeDocument());
        
        // Russian keyboard layout keys mapped to the Latin letters on the same keys
        cyrillicToLatin.put("Й", "Q");
        cyrillicToLatin.put("Ц", "W");
        cyrillicToLatin.put("У", "E");
        cyrillicToLatin.put("К", "R");
        cyrillicToLatin.put("Е", "T");
        cyrillicToLatin.put("Н", "Y");
        cyrillicToLatin.put("Г", "U");
        cyrillicToLatin.put("Ш", "I");
        cyrillicToLatin.put("Щ", "O");
        cyrillicToLatin.put("З", "P");
        cyrillicToLatin.put("Ф", "A");
        cyrillicToLatin.put("Ы", "S");
        cyrillicToLatin.put("В", "D");
        cyrillicToLatin.put("А", "F");
        cyrillicToLatin.put("П", "G");
        cyrillicToLatin.put("Р", "H");
        cyrillicToLatin.put("О", "J");
        cyrillicToLatin.put("Л", "K");
        cyrillicToLatin.put("Д", "L");
        cyrillicToLatin.put("Я", "Z");
        cyrillicToLatin.put("Ч", "X");
        cyrillicToLatin.put("С", "C");
        cyrillicToLatin.put("М", "V");
        cyrillicToLatin.put("И", "B");
        cyrillicToLatin.put("Т", "N");
        cyrillicToLatin.put("Ь", "M");
    }
    public CyrillicCodeField() {
        this(7);
    }
    private class CodeDocument extends PlainDocument {
        /**
         * Rewrites only the first character and needs at least one: a Latin letter is uppercased,
         * e.g. "a1" becomes "A1"; otherwise the uppercased character is looked up in
         * cyrillicToLatin, so "й12" becomes "Q12". Digits and unmapped characters are left as they
         * are.
         */
        private void transliterate(StringBuilder st) {
            String first = st.substring(0, 1);
            if(letterPattern.matcher(first).matches()) {
                st.replace(0, 1, first.toUpperCase());
                return;
            }
            first = cyrillicToLatin.get(first.toUpperCase());
            if(first != null) {
                st.replace(0, 1, first); //transliterates Russian to Latin
            }
        }

        @Override
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            // Builds the candidate text, meaning the current text with str inserted at offs, so
            // the check sees the result rather than the fragment.
            StringBuilder st = new StringBuilder(CyrillicCodeField.this.getText());
            StringBuilder stt = new StringBuilder(str);
            st.insert(offs, str);
            // Both the candidate and the inserted piece are transliterated, so that what gets
            // stored matches what was validated; typing "ф" into an empty field stores "A".
            if(offs == 0) {
                transliterate(st);
                transliterate(stt);
                str = stt.toString();
            }
            // Rejected inserts are dropped silently, with no beep, unlike remove.
            if(! validPattern.matcher(st).matches()) {
                return;
            }
            super.insertString(offs, str, a);
            // The listener runs only after the document has changed, so getText already holds the
            // new value.
            if(changeListener != null)
                changeListener.action(CyrillicCodeField.this.getText());
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException {
            StringBuilder st = new StringBuilder(CyrillicCodeField.this.getText());
            // Example: deleting one character at offset 2 of "A12.3" gives "A1.3", which passes;
            // deleting the "A" of "A12" leaves "12", which beeps and is refused.
            st.delete(offs, (offs + len));
            if(! validPattern.matcher(st).matches()) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            super.remove(offs, len);
            if(changeListener != null)
                changeListener.action(CyrillicCodeField.this.getText());
        }
        
    }
    /**
     * Set by the owner to hear about each accepted change; while it is null, edits notify nobody.
     */
    InterformListener changeListener;
}
