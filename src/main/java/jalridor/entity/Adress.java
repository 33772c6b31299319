/*
 * Maps one ADRESS row to a plain bean that Hibernate fills and saves through its fields, keyed by
 * a table-generated integer id. The string columns carry length limits of 100, 40 or 20 characters
 * depending on the column, and longer text does not fit them. The Boolean and Integer wrappers
 * stay null until set. The label and line builders in DeathCertificateUtils treat a null
 * adressUnknown as a known address and a null country as no locality text.
 */
package jalridor.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ADRESS row. A Sertificat points at up to three of these (residence, death place, birth place).
 * Column names equal the names of the address dialog fields.
 */
@Entity
@Table(name = "ADRESS")
public class Adress implements Serializable {
    /**
     * Fixed version, so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Hibernate draws the id from its generator table; it stays null on a new instance until the
     * instance is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;
    @Column(name = "REGION", length = 100)
    private String region;
    @Column(name = "DISTRICT", length = 100)
    private String district;
    @Column(name = "TOWN", length = 100)
    private String town;
    @Column(name = "VILLAGE", length = 100)
    private String village;
    @Column(name = "STREET", length = 100)
    private String street;
    @Column(name = "HOUSE", length = 40)
    private String house;
    @Column(name = "FLAT", length = 40)
    private String flat;
    // 0 - городская, 1 - сельская
    @Column(name = "COUNTRY")
    private Integer country;
    /**
     * When true, DeathCertificateUtils shows only an unknown-address text and ignores every other
     * part; null counts as false there.
     */
    @Column(name = "ADRESS_UNKNOWN")
    private Boolean adressUnknown;
    @Column(name = "BUILDING", length = 20)
    private String building;
    @Column(name = "ROOM", length = 20)
    private String room;
    /**
     * The field hoising maps to the HOUSING column, and its getter and setter keep the same
     * spelling, so HQL written against this entity must name it hoising.
     */
    @Column(name = "HOUSING", length = 20)
    private String hoising;

    /**
     * Hibernate needs this no-argument constructor to create instances when it loads rows.
     */
    public Adress() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public Boolean getAdressUnknown() {
        return adressUnknown;
    }

    public void setAdressUnknown(Boolean adressUnknown) {
        this.adressUnknown = adressUnknown;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHoising() {
        return hoising;
    }

    public void setHoising(String hoising) {
        this.hoising = hoising;
    }
}
