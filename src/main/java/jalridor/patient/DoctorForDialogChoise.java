/*
 * Copies a Doctor into a two-cell table row, short name then post, and keeps only the doctor's id.
 * The row therefore holds no reference to the entity, and the chosen doctor has to be loaded again
 * by that id.
 */
package jalridor.patient;

import jalridor.entity.Doctor;

import ru.medsoftpro.util.table.TableRow;

import unnamed.DeathCertificateUtils;

/**
 * Table row built from a Doctor for the doctor choice dialog: short name, then post. getId is the
 * doctor's id, by which the dialog reloads the chosen Doctor.
 */
public class DoctorForDialogChoise extends TableRow {
    private Integer id;

    public DoctorForDialogChoise(Doctor doctor) {
        id = doctor.getDoctorId();
        setToField(DeathCertificateUtils.getDoctorShortName(doctor));
        setToField(doctor.getPost());
    }

    /**
     * Null becomes "", so every row always has exactly two cells in the same order and no cell
     * holds null.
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
