/*
 * Turns one Sertificat into a table row of fourteen display strings appended in order to the list
 * inherited from TableRow. The order is death date, document number, creation date, full name,
 * masked birth date, address, four diagnoses, death-place short name, doctor, status label and
 * assured-review label. The certificate id is kept for getId. Each helper appends exactly one cell
 * and turns null into an empty string, so column positions never shift.
 */
package jalridor.entity;

import java.text.DateFormat;
import java.util.Date;

import ru.medsoftpro.util.table.TableRow;

import unnamed.DeathCertificateDao;
import unnamed.DeathCertificateUtils;

public class SertificatForTableDateDeath extends TableRow{
    
    private Integer id;
    
    public SertificatForTableDateDeath(Sertificat sertificat) {
        id = sertificat.getId();
        setDate(sertificat.getDateDeath());
        setToField(sertificat.getDocNomString());
        setDate(sertificat.getDateCreate());
        setToField(DeathCertificateUtils.joinFullName(sertificat.getSurname(), 
                sertificat.getName(), 
                sertificat.getPatronymic()));
        setToField(DeathCertificateUtils.toMaskedDate(sertificat.getDateBirthString()));
        setToField(DeathCertificateUtils.getAddressLine(sertificat.getAdress()));
        setToField(sertificat.getDiagnosis1());
        setToField(sertificat.getDiagnosis2());
        setToField(sertificat.getDiagnosis3());
        setToField(sertificat.getDiagnosis4());
        setToField(DeathCertificateUtils.getDeathPlaceShortName(sertificat));
        // Doctor cell: empty when there is no clientId, the doctor's short name when the DAO finds
        // one, otherwise the bare clientId, so 42 gives "42". Each row built runs its own lookup.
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
     * Formats with the default locale's MEDIUM date style, so the shown text depends on the JVM
     * locale.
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
