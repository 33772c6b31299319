/*
 * JPA entity for the DOCTOR table that also acts as a TableRow, so doctor records can be listed
 * directly in a table. getColumnValue turns four column indexes into display text, and getId
 * exposes doctorId as the row id. toString builds the full name through
 * DeathCertificateUtils.joinFullName. Equality and hashing depend only on doctorId.
 */
package jalridor.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import ru.medsoftpro.util.table.TableRow;

import unnamed.DeathCertificateUtils;

@Entity
@Table(name = "DOCTOR")
public class Doctor extends TableRow implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The JPA table strategy generates this on persist. It is also the row id that getId returns
     * to TableRow.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "DOCTOR_ID")
    private Integer doctorId;
    /**
     * Numeric code that column 2 of getColumnValue turns into a label; only the values 0 to 3 have
     * labels.
     */
    @Column(name = "DOCTOR_TYPE")
    private Integer doctorType;
    @Column(name = "DOCTOR_NAME", length = 30)
    private String doctorName;
    @Column(name = "DOCTOR_PATRONYMIC", length = 30)
    private String doctorPatronymic;
    @Column(name = "DOCTOR_SURNAME", length = 30)
    private String doctorSurname;
    @Column(name = "POST", length = 30)
    private String post;
    @Column(name = "DELETED")
    private Boolean deleted;
    @Column(name = "DOCTOR_NUMBER", length = 30)
    private String doctorNumber;
    @Column(name = "CLIENT_ID")
    private Integer clientId;
    @Column(name = "WARD", length = 30)
    private String ward;
    @Column(name = "PASSWORD", length = 30)
    private String password;
    @Column(name = "DOC_LEVEL")
    private Integer docLevel;
    /**
     * A Boolean, so it may be null; column 3 treats null the same as false.
     */
    @Column(name = "HEAD_DOCTOR")
    private Boolean headDoctor;

    /**
     * No-argument constructor that JPA needs when loading rows.
     */
    public Doctor() {
    }

    public void setHeadDoctor(Boolean headDoctor) {
        this.headDoctor = headDoctor;
    }

    public Boolean getHeadDoctor() {
        return headDoctor;
    }

    public Doctor(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorType(Integer doctorType) {
        this.doctorType = doctorType;
    }

    public Integer getDoctorType() {
        return doctorType;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPatronymic() {
        return doctorPatronymic;
    }

    public void setDoctorPatronymic(String doctorPatronymic) {
        this.doctorPatronymic = doctorPatronymic;
    }

    public String getDoctorSurname() {
        return doctorSurname;
    }

    public void setDoctorSurname(String doctorSurname) {
        this.doctorSurname = doctorSurname;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getDoctorNumber() {
        return doctorNumber;
    }

    public void setDoctorNumber(String doctorNumber) {
        this.doctorNumber = doctorNumber;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getDocLevel() {
        return docLevel;
    }

    public void setDocLevel(Integer docLevel) {
        this.docLevel = docLevel;
    }

    /**
     * The hash comes only from doctorId, to match equals. A null id hashes to 0, and the hash
     * changes once the id is generated.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (doctorId != null ? doctorId.hashCode() : 0);
        return hash;
    }

    /**
     * Same rule as Child: two null ids compare equal, and otherwise the ids must be equal; other
     * fields are ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Doctor)) {
            return false;
        }
        Doctor other = (Doctor) object;
        if ((this.doctorId == null && other.doctorId != null) || (this.doctorId != null && !this.doctorId.equals(other.doctorId))) {
            return false;
        }
        return true;
    }

    /**
     * Surname, name and patronymic are passed to joinFullName in that order. Column 0 of
     * getColumnValue builds its own variant and does not use this method.
     */
    @Override
    public String toString() {
        return DeathCertificateUtils.joinFullName(doctorSurname, doctorName, doctorPatronymic);
    }

    /**
     * Column 0 is the full name, 1 the post, 2 the type label and 3 the head-doctor marker; any
     * other index returns null.
     */
    @Override
    public Object getColumnValue(int column) {
        switch (column) {
            case 0:
                String rName = "";
                String rPatronymic = "";
                // Name and patronymic are skipped when null or empty, and each is added with a
                // trailing space. Surname "A", name "B" and no patronymic give "A B ", so the text
                // always ends in a space.
                if ((doctorName != null) && (!doctorName.isEmpty())) {
                    rName = doctorName + " ";
                }
                if ((doctorPatronymic != null) && (!doctorPatronymic.isEmpty())) {
                    rPatronymic = doctorPatronymic + " ";
                }
                return doctorSurname + " " + rName + rPatronymic;
            case 1:
                return post;
            case 2:
                // A null type is checked first because switching on a null Integer unboxes it and
                // would throw NullPointerException.
                if(doctorType==null) return "";
                // Codes 0 to 3 map to fixed Russian labels; any other code shows as an empty
                // string.
                switch (doctorType){
                    case 0: return "Врач";
                    case 1: return "Фельдшер";
                    case 2: return "Акушерка";
                    case 3: return "Оператор";
                    default:return "";
                }
            case 3:
                // Shows "*" only when headDoctor is TRUE. The null test has to come first, since
                // comparing a null Boolean with false unboxes it and would throw.
                if((headDoctor!=null)&&(headDoctor!=false)) return "*";
                else return "";
            default:
                return null;
        }
    }

    /**
     * Row id required by TableRow; it is the same value as getDoctorId.
     */
    @Override
    public Integer getId() {
        return doctorId;
    }
}
