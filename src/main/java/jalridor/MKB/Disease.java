package jalridor.MKB;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import ru.medsoftpro.util.table.TableRow;

/**
 * Row of table MKB shown as two columns, code then diagnosis. Disease2 maps table MKB2.
 */
@Entity
@Table(name = "MKB")
public class Disease extends TableRow {
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "KOD_DIAGNOSIS")
    private String kd;

    @Column(name = "DIAGNOSIS")
    private String diagnosis;

    /**
     * @return the diagnosis
     */
    public String getDiagnosis() {
        return diagnosis;
    }

    /**
     * @return the id
     */
    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @return the kd
     */
    public String getKd() {
        return kd;
    }

    /**
     * @param diagnosis the diagnosis to set
     */
    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param kd the kd to set
     */
    public void setKd(String kd) {
        this.kd = kd;
    }



    @Override
    public Object getColumnValue(int columnIdx) {
        // Column 0 is the code and column 1 the diagnosis. Any other index yields an empty string.
        switch(columnIdx) {
        case 0:
            return getKd();
        case 1:
            return getDiagnosis();
        }

        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Disease)) {
            return false;
        }

        Disease tmp = (Disease) obj;
        // Equality depends on the code alone; id and diagnosis are ignored. The other object's
        // code is dereferenced, so it must not be null.
        if (tmp.getKd().equals(this.getKd())) {
            return true;
        } else {
            return false;
        }

    }



}
