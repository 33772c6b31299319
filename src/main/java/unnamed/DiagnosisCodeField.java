/*
 * A text field that accepts only codes made of a letter and two digits, optionally followed by a
 * dot and one digit, such as A01 or A01.2. CodeDocument rejects any insert or removal that would
 * not leave a prefix of such a code, and each accepted change is passed as the full text to the
 * listener, if one is set. At the first position, a Latin letter is upper-cased and a letter typed
 * on a Russian keyboard layout becomes the Latin letter on the same key. FocusTracker saves the
 * text when focus arrives, and CodeVerifier puts that saved text back when the field is left
 * holding an incomplete code.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ru.medsoftpro.util.InterformListener;

public final class DiagnosisCodeField extends JTextField {

    /**
     * Complete codes, for example A01 or A01.2.
     */
    private Pattern codePattern = Pattern.compile("([A-Z][0-9]{2})|([A-Z][0-9]{2}\\.{1}[0-9]{1})");
    /**
     * Partial input accepted while typing, for example "", A, A0, A01, A01. and A01.2.
     */
    private Pattern prefixPattern = Pattern.compile("()|([A-Z])|([A-Z][0-9]{0,2})|([A-Z][0-9]{0,2}\\.[0-9]{0,1})");
    private Pattern letterPattern = Pattern.compile("[A-Za-z]");
    /**
     * Keys are upper-case Cyrillic letters, so lookups upper-case the character first.
     */
    private HashMap<String, String> cyrillicMap = new HashMap<String, String>();
    /**
     * Snapshot taken when focus is gained, and restored by CodeVerifier.
     */
    private String previousText;
    private InterformListener listener;

    public DiagnosisCodeField() {
        super();
        setDocument(new CodeDocument());
        // буквы русской раскладки -> латинские буквы на тех же клавишах
        cyrillicMap.put("Й", "Q");
        cyrillicMap.put("Ц", "W");
        cyrillicMap.put("У", "E");
        cyrillicMap.put("К", "R");
        cyrillicMap.put("Е", "T");
        cyrillicMap.put("Н", "Y");
        cyrillicMap.put("Г", "U");
        cyrillicMap.put("Ш", "I");
        cyrillicMap.put("Щ", "O");
        cyrillicMap.put("З", "P");
        cyrillicMap.put("Ф", "A");
        cyrillicMap.put("Ы", "S");
        cyrillicMap.put("В", "D");
        cyrillicMap.put("А", "F");
        cyrillicMap.put("П", "G");
        cyrillicMap.put("Р", "H");
        cyrillicMap.put("О", "J");
        cyrillicMap.put("Л", "K");
        cyrillicMap.put("Д", "L");
        cyrillicMap.put("Я", "Z");
        cyrillicMap.put("Ч", "X");
        cyrillicMap.put("С", "C");
        cyrillicMap.put("М", "V");
        cyrillicMap.put("И", "B");
        cyrillicMap.put("Т", "N");
        cyrillicMap.put("Ь", "M");

        setInputVerifier(new CodeVerifier());
        addFocusListener(new FocusTracker());

    }

    final class FocusTracker implements FocusListener {

        private DiagnosisCodeField owner = DiagnosisCodeField.this;

        final public void focusGained(FocusEvent fe) {
            owner.previousText = owner.getText();
        }

        final public void focusLost(FocusEvent fe) {
        }
    }

    final class CodeVerifier extends InputVerifier {

        private DiagnosisCodeField owner = DiagnosisCodeField.this;

        /**
         * Always returns true, so focus is never held; invalid text is replaced instead, so typing
         * A0 and tabbing away restores the earlier A01.
         */
        final public boolean verify(JComponent input) {
            String text = owner.getText();
            //текст пустой
            if (text.isEmpty()) {
                owner.setText("");
            } else {
                if (owner.codePattern.matcher(text).matches()) {
                } else {
                    owner.setText(owner.previousText);
                }
            }

            return true;
        }
    }

    final class CodeDocument extends PlainDocument {

        private DiagnosisCodeField owner = DiagnosisCodeField.this;

        private void normalizeFirstLetter(StringBuilder st) {
            // The builder must hold at least one character.
            String first = st.substring(0, 1);
            if (owner.letterPattern.matcher(first).matches()) {
                st.replace(0, 1, first.toUpperCase());
            } else {
                // For example, a typed ф becomes Ф and maps to A; a digit maps to nothing and
                // stays unchanged, and the prefix check then rejects it.
                first = cyrillicMap.get(first.toUpperCase());
                if (first != null) {
                    st.replace(0, 1, first);
                }
            }
        }

        @Override
        final public void insertString(int offs, String str, javax.swing.text.AttributeSet a) throws javax.swing.text.BadLocationException {
            // Builds the text as it would look after the insert, so it can be checked before the
            // document changes.
            StringBuilder buf = new StringBuilder(owner.getText());
            StringBuilder bufStr = new StringBuilder(str);
            buf.insert(offs, str);
            if (offs == 0) {
                //первая буква верхнего регистра
                normalizeFirstLetter(buf);
                // The inserted string gets the same normalization, so the stored text matches the
                // candidate that was checked.
                normalizeFirstLetter(bufStr);
                str = bufStr.toString();
            }
            // An invalid insert is dropped without a beep, unlike a removal.
            if (!owner.prefixPattern.matcher(buf).matches()) {
                return;
            }
            super.insertString(offs, str, a);
            if (owner.listener != null) {
                owner.listener.action(owner.getText());
            }
        }

        @Override
        final public void remove(int offset, int length) throws javax.swing.text.BadLocationException {
            StringBuilder buf = new StringBuilder(owner.getText());
            buf.delete(offset, offset + length);
            // For example, deleting A from A01 leaves 01, which fails the prefix pattern, so the
            // removal is refused with a beep.
            if (!owner.prefixPattern.matcher(buf).matches()) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            super.remove(offset, length);
            if (owner.listener != null) {
                owner.listener.action(owner.getText());
            }
        }
    }
}
