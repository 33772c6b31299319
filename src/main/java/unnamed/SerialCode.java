/*
 * Splits a serial string into a prefix and a trailing number so that neighbouring names can be
 * built. For example, "A007" gives prefix "A00" and number 7, and nameWithOffset(5) then gives
 * "A0012". A string with no numeric tail keeps number null, and nameWithOffset returns that string
 * unchanged.
 */
package unnamed;

import ru.medsoftpro.util.SUtil;

public final class SerialCode {

    public SerialCode(String stNumber) {
        int index = 0;
        String lastBit;
        for (int i = stNumber.length(); i > 0; i--) {
            lastBit = stNumber.substring(i - 1, i);

            if (!SUtil.isDigit(lastBit)) {
                index = i;
                break;
            }

        }
        lastBit = stNumber.substring(index, stNumber.length());
        if (!SUtil.isDigit(lastBit)) {
            prefix = stNumber;
            number = null;
            return;
        }
        // keep the leading zeros of the numeric tail in the prefix
        StringBuilder zeros = new StringBuilder();
        // Stops one digit before the end, so a tail such as "000" keeps its last zero as the
        // number 0.
        for (int i = 0; i < lastBit.length() - 1; i++) {
            String bit = lastBit.substring(i, i + 1);
            if (bit.equals("0")) {
                zeros.append("0");
            } else {
                break;
            }
        }
        // Integer.parseInt throws NumberFormatException for a tail larger than Integer.MAX_VALUE.
        number = Integer.parseInt(lastBit);
        prefix = stNumber.substring(0, index) + zeros.toString();
    }

    public String nameWithOffset(int offset) {
        if (number == null) {
            return prefix;
        } else {
            return prefix + Integer.toString(number + offset);
        }
    }
    public String prefix;
    public Integer number;
}
