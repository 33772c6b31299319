/*
 * JPA entity for the BLANK_PANEL table. Each row keeps one named string payload in PANEL and links
 * it many-to-one to a Sertificat through CASE_ID.
 */
package jalridor.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "BLANK_PANEL")
public class BlankPanel implements Serializable{

    private static final long serialVersionUID = 2L;

    /**
     * The JPA table strategy generates this value, so it stays null until the entity is persisted,
     * unless setId assigns it first.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "PANEL_NAME", length = 25)
    private String panelName;

    /**
     * PANEL holds the serialized values of a whole dialog (a LONG VARCHAR column, at most 32700
     * characters); PANEL_NAME allows at most 25.
     */
    @Column(name = "PANEL", length = 32700)
    private String panel;

    /**
     * Owning side of the link: the foreign key is written to CASE_ID, and optional is left at its
     * default, so the column may be null.
     */
    @ManyToOne
    @JoinColumn(name="CASE_ID")
    private Sertificat sertificat;

    public Integer getId() {
        return id;
    }

    /**
     * The Sertificat link is read and written through accessors named protocol; there is no
     * getSertificat or setSertificat.
     */
    public Sertificat getProtocol() {
        return sertificat;
    }

    public void setProtocol(Sertificat sertificat) {
        this.sertificat = sertificat;
    }

    public String getPanelName() {
        return panelName;
    }

    public String getPanel() {
        return panel;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }

}
