/*
 * JPA entity for table MKB3_DIAGNOSIS, holding one diagnosis text linked many-to-one to its
 * CodeMkb3 through ID_MKB3_CODE. As a TableRow it shows two columns, the parent's code string and
 * then the text. Equality is decided by the text alone.
 */
package jalridor.MKB3;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import ru.medsoftpro.util.table.TableRow;

@Entity
@Table(name = "MKB3_DIAGNOSIS")
public class DiagnosisMkb3 extends TableRow {
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "DIAGNOSIS")
    private String diagnosis; // Значение диагноза

    /**
     * The owning code row, joined on ID_MKB3_CODE, the same column that CodeMkb3.listDiagnosis
     * uses for its list.
     */
    @ManyToOne
    @JoinColumn(name = "ID_MKB3_CODE")
    private CodeMkb3 code;

    /**
     * @return the diagnosis
     */
    public String getDiagnosis() {
        return diagnosis;
    }

    public CodeMkb3 getCode(){
        return code;
    }
    
    /**
     * @param code the code to set
     */
    public void setCode(CodeMkb3 code) {
        this.code = code;
    }
    
    /**
     * @return the id
     */
    @Override
    public Integer getId() {
        return id;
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
     * Column 0 reads the code string through the linked CodeMkb3, so code must be set before the
     * row is shown. Column 1 is the text, and any other index, for example 2, gives an empty
     * string.
     */
    @Override
    public Object getColumnValue(int columnIdx) {
        switch(columnIdx) {
        case 0:
            return getCode().getCode();
        case 1:
            return getDiagnosis();
        }

        return "";
    }

    /**
     * Only the diagnosis text is compared, so the same text under two different codes counts as
     * one diagnosis.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DiagnosisMkb3)) {
            return false;
        }

        DiagnosisMkb3 tmp = (DiagnosisMkb3) obj;
        if (tmp.getDiagnosis().equals(this.getDiagnosis())) {
            return true;
        } else {
            return false;
        }

    }
}
