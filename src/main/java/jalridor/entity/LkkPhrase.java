/*
 * Maps one LKK_PHRASE row, a phrase of up to 250 characters tied to a client code, and serves it
 * as a TableRow so that a table can list it. The table takes row identity from getId and the
 * single visible cell from getColumnValue.
 */
package jalridor.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import ru.medsoftpro.util.table.TableRow;

/**
 * LKK_PHRASE row: a phrase template, shown as one column.
 */
@Entity
@Table(name = "LKK_PHRASE")
public class LkkPhrase extends TableRow {
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "PHRASE", length = 250)
    private String phrase;

    @Column(name = "CLIENT_CODE")
    private Integer clientCode;

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public Integer getClientCode() {
        return clientCode;
    }

    public void setClientCode(Integer clientCode) {
        this.clientCode = clientCode;
    }

    @Override
    public Object getColumnValue(int columnIdx) {
        if (columnIdx == 0) {
            return phrase;
        }
        return "";
    }
}
