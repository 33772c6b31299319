/*
 * JPA entity for table MKB3_CODE, holding one diagnosis code, a TYPE_G flag and the DiagnosisMkb3
 * rows that point at it through the ID_MKB3_CODE column. It is a TableRow, so it can be shown in
 * the shared table views, and its identity for equals is the code string rather than the generated
 * id.
 */
package jalridor.MKB3;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import ru.medsoftpro.util.table.TableRow;

@Entity
@Table(name = "MKB3_CODE")
public class CodeMkb3 extends TableRow {

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    /**
     * Mapped one-to-many on the child table's ID_MKB3_CODE column and loaded lazily, so the rows
     * are fetched when the list is first used. It starts as an empty ArrayList, so a new instance
     * returns an empty list rather than null until setListDiagnosis replaces the reference.
     */
    @OneToMany(targetEntity = DiagnosisMkb3.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "ID_MKB3_CODE")
    private List<DiagnosisMkb3> listDiagnosis = new ArrayList<DiagnosisMkb3>(); // Список диагнозов

    @Column(name = "CODE")
    private String code;  // Код диагноза
    
    /**
     * A Boolean rather than a boolean, so an empty TYPE_G column reads back as null.
     */
    @Column(name = "TYPE_G")
    private Boolean typeG;  

    /**
     * @return the id
     */
    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @return the typeG
     */
    public Boolean getTypeG() {
        return typeG;
    }
    
    /**
     * @param typeG the typeG to set
     */
    public void setTypeG(Boolean typeG) {
        this.typeG = typeG;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the listDiagnosis
     */
    public List<DiagnosisMkb3> getListDiagnosis() {
        return listDiagnosis;
    }
    
    

    /**
     * @param listDiagnosis the listDiagnosis to set
     */
    public void setListDiagnosis(List<DiagnosisMkb3> listDiagnosis) {
        this.listDiagnosis = listDiagnosis;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Only the code is compared, so two rows with different ids but the same code, such as two
     * copies loaded separately, count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CodeMkb3)) {
            return false;
        }

        CodeMkb3 tmp = (CodeMkb3) obj;
        if (tmp.getCode().equals(this.getCode())) {
            return true;
        } else {
            return false;
        }
    }
}
