/*
 * Maps one ANY_DATA row to a bean that Hibernate fills through its fields: a key of up to 50
 * characters and a text of up to 1000, under a table-generated id.
 */
package jalridor.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ANY_DATA row: one setting, a text value under a key.
 */
@Entity
@Table(name = "ANY_DATA")
public class AnyData {
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    /**
     * Nothing in this class keeps keys unique, so saving a duplicate key simply adds a second row.
     */
    @Column(name = "KEY_VALUE", length = 50)
    private String keyValue;

    @Column(name = "VALUE_TEXT", length = 1000)
    private String valueText;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }
}
