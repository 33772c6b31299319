/*
 * Maps one MARKER row to a bean that pairs an integer client code with a text under a
 * table-generated id. Hibernate reads and writes the fields directly, because the mapping
 * annotations sit on them.
 */
package jalridor.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * MARKER row: a text kept under a client code. Code -2 holds the database version, code -132
 * the program version the server requires.
 */
@Entity
@Table(name = "MARKER")
public class Marker {
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "CLIENT_CODE")
    private Integer clientCode;

    /**
     * No length is given, so the column takes Hibernate's default string length of 255. The
     * version texts that the class comment names are kept here as plain text.
     */
    @Column(name = "CLIENT_NAME")
    private String clientName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getClientCode() {
        return clientCode;
    }

    public void setClientCode(Integer clientCode) {
        this.clientCode = clientCode;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
