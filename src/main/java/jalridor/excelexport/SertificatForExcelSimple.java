/*
 * Turns a Sertificat into a fixed-order list of string cells for one Excel row: document series,
 * document number, creation date, death date, full name, birth date and registration address. The
 * constructor fills the list once, and getList hands out that same list.
 */
package jalridor.excelexport;

import jalridor.entity.Adress;
import jalridor.entity.Sertificat;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import unnamed.DeathCertificateUtils;

public class SertificatForExcelSimple {

    public SertificatForExcelSimple(Sertificat sertificate) {
        list.add(DeathCertificateUtils.nullToEmptyString(sertificate.getDocSerString()));
        list.add(DeathCertificateUtils.nullToEmptyString(sertificate.getDocNomString()));
        list.add(getString(sertificate.getDateCreate()));
        list.add(getString(sertificate.getDateDeath()));
        list.add(DeathCertificateUtils.joinFullName(sertificate.getSurname(), sertificate.getName(), sertificate.getPatronymic()));
        list.add(getString(sertificate.getDateBirth()));
        Adress adress = sertificate.getAdress();
        // Without an address an empty cell is still added, so the address column is present in
        // every row.
        if (adress != null) {
            list.add(DeathCertificateUtils.getAddressLine(adress));
        } else {
            list.add("");
        }
    }

    /**
     * A null number becomes an empty cell, not the text "null".
     */
    private String getString(Integer value) {
        if (value == null) {
            return "";
        }
        return Integer.toString(value);
    }

    private String getString(Date date) {
        if (date == null) {
            return "";
        }
        // MEDIUM style uses the default locale, so the date text depends on where the export runs.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return df.format(date);
    }

    public List<String> getList() {
        return list;
    }
    /**
     * Field initializers run before the constructor body, so the list exists when the constructor
     * adds to it.
     */
    private List<String> list = new LinkedList<>();
}
