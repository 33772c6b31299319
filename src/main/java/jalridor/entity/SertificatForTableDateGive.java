/*
 * Builds a fourteen-cell table row from a Sertificat, each cell appended to the inherited list.
 * The cells are document number, creation date, full name, masked birth date, address, death year,
 * four diagnoses, death place, doctor, status and assured-review label. Unlike the death-date row,
 * it has no leading full death date. The certificate id is kept for getId.
 */
package jalridor.entity;

import java.text.DateFormat;
import java.util.Date;

import ru.medsoftpro.util.table.TableRow;

import unnamed.DeathCertificateDao;
import unnamed.DeathCertificateUtils;

public class SertificatForTableDateGive extends TableRow{
    private Integer id;
    public SertificatForTableDateGive(Sertificat sertificat) {
        id = sertificat.getId();
        setToField(sertificat.getDocNomString());
        setDate(sertificat.getDateCreate());
        setToField(DeathCertificateUtils.joinFullName(sertificat.getSurname(), 
                sertificat.getName(), 
                sertificat.getPatronymic()));
        setToField(DeathCertificateUtils.toMaskedDate(sertificat.getDateBirthString()));
        setToField(DeathCertificateUtils.getAddressLine(sertificat.getAdress()));
        // Only the year of death appears here, taken from the string form through
        // getYearFromPartialDate rather than from getDateDeath.
        setToField(DeathCertificateUtils.getYearFromPartialDate(sertificat.getDateDeathString()));
        setToField(sertificat.getDiagnosis1());
        setToField(sertificat.getDiagnosis2());
        setToField(sertificat.getDiagnosis3());
        setToField(sertificat.getDiagnosis4());
        setToField(DeathCertificateUtils.getDeathPlaceShortName(sertificat));
        // Doctor cell: empty without a clientId, the short name when a Doctor is found, and
        // otherwise the clientId digits. Each row costs one DAO lookup.
        if (sertificat.getClientId() != null) {
            Doctor doctor;
            if ((doctor = DeathCertificateDao.findDoctorByClientId(sertificat.getClientId())) == null) {
                setToField(Integer.toString(sertificat.getClientId()));
            } else {
                setToField(DeathCertificateUtils.getDoctorShortName(doctor));
            }
        } else {
            setToField("");
        }
        setToField(DeathCertificateUtils.getStatusLabel(sertificat));
        setToField(DeathCertificateUtils.getAssuredReviewLabel(sertificat));
    }

        
    /**
     * Uses the default locale's MEDIUM date style; a null date becomes an empty cell instead of
     * being skipped.
     */
    private void setDate(Date date) {
        if (date == null) {
            list.add("");
            return;
        }
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        list.add(df.format(date));
    }

    private void setIntToField(Integer value) {
        if (value == null) {
            list.add("");
            return;
        }
        list.add(Integer.toString(value));
    }
        
    /**
     * Appends exactly one cell, turning null into an empty string, so every later column keeps its
     * position.
     */
    private void setToField(String value) {
        if (value == null) {
            list.add("");
            return;
        }
        list.add(value);
    }

    @Override
    public Integer getId() {
        return id;
    }
    
}
