/*
 * JPA entity for the CHILD table. It holds a child's birth date, MONTHES and DAYS counters, birth
 * place, weight and birth count, plus the mother's name parts, date of birth, age and a WORN
 * value. Identity, hashing and equality rest only on the generated childId, so two instances count
 * as the same child exactly when their keys match, whatever their other fields hold.
 */
package jalridor.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CHILD")
public class Child implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The JPA table generator assigns this at persist time. Before that it is null unless set
     * through the id constructor or setChildId.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "CHILD_ID")
    private Integer childId;
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day on the Date is dropped
     * when the row is stored.
     */
    @Column(name = "DATE_BIRTH")
    @Temporal(TemporalType.DATE)
    private Date dateBirth;
    @Column(name = "MONTHES")
    private Integer monthes;
    @Column(name = "DAYS")
    private Integer days;
    @Column(name = "PLACE_BIRTH", length = 50)
    private String placeBirth;
    @Column(name = "MOTHER_SURNAME", length = 50)
    private String motherSurname;
    @Column(name = "MOTHER_NAME", length = 50)
    private String motherName;
    @Column(name = "MOTHER_PATRONYMIC", length = 50)
    private String motherPatronymic;
    @Column(name = "BIRTH_WEIGHT")
    private Integer birthWeight;
    @Column(name = "COUNT_BIRTH")
    private Integer countBirth;
    /**
     * Stored apart from MOTHER_AGE; nothing in this class keeps the two values in step, so callers
     * must set both.
     */
    @Column(name = "MOTHER_DATE_BIRTH")
    @Temporal(TemporalType.DATE)
    private Date motherDateBirth;
    @Column(name = "MOTHER_AGE")
    private Integer motherAge;
    @Column(name = "WORN")
    private Integer worn;

    /**
     * No-argument constructor that JPA needs to instantiate rows read from the database.
     */
    public Child() {
    }

    /**
     * Builds an instance that carries only the key, with every other field null; useful for
     * lookups and comparisons by id.
     */
    public Child(Integer childId) {
        this.childId = childId;
    }

    public Date getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(Date dateBirth) {
        this.dateBirth = dateBirth;
    }

    public Integer getMonthes() {
        return monthes;
    }

    public void setMonthes(Integer monthes) {
        this.monthes = monthes;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public String getPlaceBirth() {
        return placeBirth;
    }

    public void setPlaceBirth(String placeBirth) {
        this.placeBirth = placeBirth;
    }

    public String getMotherSurname() {
        return motherSurname;
    }

    public void setMotherSurname(String motherSurname) {
        this.motherSurname = motherSurname;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherPatronymic() {
        return motherPatronymic;
    }

    public void setMotherPatronymic(String motherPatronymic) {
        this.motherPatronymic = motherPatronymic;
    }

    public Integer getBirthWeight() {
        return birthWeight;
    }

    public void setBirthWeight(Integer birthWeight) {
        this.birthWeight = birthWeight;
    }

    public Integer getCountBirth() {
        return countBirth;
    }

    public void setCountBirth(Integer countBirth) {
        this.countBirth = countBirth;
    }

    public Date getMotherDateBirth() {
        return motherDateBirth;
    }

    public void setMotherDateBirth(Date motherDateBirth) {
        this.motherDateBirth = motherDateBirth;
    }

    public Integer getMotherAge() {
        return motherAge;
    }

    public void setMotherAge(Integer motherAge) {
        this.motherAge = motherAge;
    }

    public Integer getWorn() {
        return worn;
    }

    public void setWorn(Integer worn) {
        this.worn = worn;
    }

    public Integer getChildId() {
        return childId;
    }

    public void setChildId(Integer childId) {
        this.childId = childId;
    }

    /**
     * The hash comes only from childId, matching equals. An instance with a null id hashes to 0,
     * and its hash changes once the id is generated, so it should not sit in a hash-based set
     * across persisting.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (childId != null ? childId.hashCode() : 0);
        return hash;
    }

    /**
     * Equal when both ids are null, or both are non-null and equal. Two new children with null ids
     * compare equal, and Child(5) equals another Child(5) regardless of other fields. Non-Child
     * objects, including null, give false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Child)) {
            return false;
        }
        Child other = (Child) object;
        if ((this.childId == null && other.childId != null) || (this.childId != null && !this.childId.equals(other.childId))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the key; for example, Child(7) prints jalridor.entity.Child[ childId=7 ].
     */
    @Override
    public String toString() {
        return "jalridor.entity.Child[ childId=" + childId + " ]";
    }

}
