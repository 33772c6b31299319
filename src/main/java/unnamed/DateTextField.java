/*
 * A formatted text field for dates typed into a mask of two characters, a dot, two characters, a
 * dot and four digits, with '_' marking blanks. Its InputVerifier decides whether the text is
 * accepted when focus leaves the field. A date with month and year only, or year only, passes if
 * its parts are in range. Anything else must parse as a full date in the default locale's medium
 * style. The fully blank mask is also accepted and sets the value to an empty string.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import ru.medsoftpro.util.SUtil;

public class DateTextField extends JFormattedTextField {

    private MaskFormatter maskFormatter;

    public DateTextField() {
        this(10);
    }

    private DateTextField(int columns) {
       
        try {
            // '*' admits any character in the day and month slots, and '#' admits only digits in
            // the year slot.
            maskFormatter = new MaskFormatter("**.**.####");
            maskFormatter.setPlaceholderCharacter('_');
        } catch (Exception ex) {
            Logger.getLogger(DateTextField.class.getName()).log(Level.SEVERE, null, ex);
        }

        setFormatterFactory(new DefaultFormatterFactory(maskFormatter));   
        setColumns(columns);
        setInputVerifier(new DateInputVerifier());

     
    }

    final class DateInputVerifier extends InputVerifier {

        @Override
        public boolean verify(JComponent input) {
            JFormattedTextField textField = (JFormattedTextField) input;
            String text = textField.getText();
            String value = text;
            boolean valid = false;
            // partial dates without a day (year only, or month and year) are accepted
            if ((value.substring(0, 2)).equals("__")) {
                String day = value.substring(0, 2);
                String month = value.substring(3, 5);
                String year = value.substring(6, 10);

                // Example: "__.05.2020" has day "__", month 5 and year 2020, so it passes.
                // "__.__.1899" is outside the 1900 to 3000 year range, so it falls through to full
                // parsing.
                if (month.equals("__") && day.equals("__")) {
                    valid = isValidYear(year);

                } else if (day.equals("__") && isValidYear(year)) {
                    valid = !month.contains("_") && SUtil.isPositiveInteger(month) && ((Integer.parseInt(month)) <= 12) && ((Integer.parseInt(month)) > 0);
                } else {
                    valid = false;
                }
            }
            if (!valid) {
                DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
                df.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                // Parses non-leniently from index 0, so an out-of-range day or month is rejected
                // rather than rolled over. Success leaves the error index at -1.
                df.parse(value, pos);
                valid = pos.getErrorIndex() == -1;
            }
            // The blank mask "__.__.____" fails both checks above but is still accepted, with no
            // message, and the value is then cleared to an empty string.
            if (!valid && !text.equals("__.__.____")) {
                JOptionPane.showMessageDialog(input, "Введенное значение не соответствует формату даты");
                return false;
            }
            if (text.equals("__.__.____")) {
                textField.setValue("");
            }
            return true;
        }

        /**
         * True only for a year with no placeholder that SUtil.isPositiveInteger accepts and that
         * lies between 1900 and 3000 inclusive.
         */
        private boolean isValidYear(String year) {
            if (!year.contains("_") && SUtil.isPositiveInteger(year)) {
                int intYear = Integer.parseInt(year);

                return intYear >= 1900 && intYear <= 3000;
            }

            return false;
        }
    }
}
