/*
 * Maps one row of the SERTIFICAT table to a Java object through JPA annotations. The row holds a
 * person's names and dates, coded integer answers, up to seven diagnosis codes with periods and
 * texts, doctor and receiver details, and review flags. Three Adress links, one Child link and a
 * list of BlankPanel rows load eagerly with each certificate. Every accessor reads or writes one
 * field directly, with no checks, conversion or derived values, so any consistency between related
 * fields is kept outside this class. Identity for equals and hashCode rests on the generated id
 * alone.
 */
package jalridor.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "SERTIFICAT")
public class Sertificat implements Serializable {

    /**
     * Java serialization compares this fixed number when reading a stream. A field change that
     * breaks the stored layout is therefore not caught by a version mismatch.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With TABLE generation the provider takes id values from a separate generator table rather
     * than a sequence or identity column. An instance made with the no-argument constructor has a
     * null id until the provider assigns one at persist time or setId is called.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    /**
     * Owning side of the link: ADRESS_ID is a foreign key column in SERTIFICAT itself. EAGER fetch
     * loads the address row whenever the certificate is loaded.
     */
    @OneToOne(targetEntity = Adress.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "ADRESS_ID")
    private Adress adress;

    /**
     * A separate link to the same Adress type through its own column, ADRESS_DEATH_ID, so it is
     * set and read independently of adress.
     */
    @OneToOne(targetEntity = Adress.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "ADRESS_DEATH_ID")
    private Adress adressDeath;

    /**
     * Third Adress link. With all three eager, reading one certificate can pull up to three
     * address rows in the same load.
     */
    @OneToOne(targetEntity = Adress.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "ADRESS_BIRTH_ID")
    private Adress adressBirth;

    /**
     * Eager link to a Child row through CHILD_ID; the field is null when that column holds no key.
     */
    @OneToOne(targetEntity = Child.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "CHILD_ID")
    private Child child;

    /**
     * Unidirectional one-to-many whose JoinColumn places CASE_ID in the BlankPanel table, pointing
     * back to this certificate's id. The panels load eagerly with the certificate.
     */
    @OneToMany(targetEntity = BlankPanel.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "CASE_ID")
    private List<BlankPanel> listBlankPanel = new ArrayList();

    /**
     * DATE keeps only the calendar day, so any time-of-day part of the Date is dropped when the
     * row is written.
     */
    @Column(name = "DATE_GIVE")
    @Temporal(TemporalType.DATE)
    private Date dateGive; // дата выдачи

    /**
     * Series and number are held twice, as integers here and as strings just below. Nothing in
     * this class copies or checks one form against the other.
     */
    @Column(name = "DOC_SER")
    private Integer docSer;

    @Column(name = "DOC_NOM")
    private Integer docNom;

    /**
     * Length 25 only shapes the generated column. A longer string is not rejected by this class
     * and is checked, if at all, by the database.
     */
    @Column(name = "DOC_SER_STRING", length = 25)
    private String docSerString;

    @Column(name = "DOC_NOM_STRING", length = 25)
    private String docNomString;

    @Column(name = "DOC_NOM_STRING_PART", length = 25)
    private String docNomStringPart;

    @Column(name = "DATE_CREATE")
    @Temporal(TemporalType.DATE)
    private Date dateCreate;

    /**
     * The INSTEAD columns repeat the name, series, number and issue-date pattern of the fields
     * above, again with integer and string forms side by side.
     */
    @Column(name = "INSTEAD_NAME")
    private Integer insteadName;

    @Column(name = "INSTEAD_SER")
    private Integer insteadSer;

    @Column(name = "INSTEAD_NOM")
    private Integer insteadNom;

    @Column(name = "INSTEAD_SER_STRING")
    private String insteadSerString;

    @Column(name = "INSTEAD_NOM_STRING")
    private String insteadNomString;

    @Column(name = "INSTEAD_DATE_GIVE")
    @Temporal(TemporalType.DATE)
    private Date insteadDateGive;

    /**
     * Each name part is capped at 40 characters in the schema, and null is allowed for each.
     */
    @Column(name = "SURNAME", length = 40)
    private String surname;

    @Column(name = "NAME", length = 40)
    private String name;

    @Column(name = "PATRONYMIC", length = 40)
    private String patronymic;

    /**
     * Stored as a plain integer code, like the other Integer columns below. What each code means
     * is not defined in this class, and null is allowed.
     */
    @Column(name = "SEX")
    private Integer sex;

    /**
     * Birth and death dates exist both as Date values and as the free strings below. The strings
     * are not parsed from or derived from the dates here.
     */
    @Column(name = "DATE_BIRTH")
    @Temporal(TemporalType.DATE)
    private Date dateBirth;

    @Column(name = "DATE_DEATH")
    @Temporal(TemporalType.DATE)
    private Date dateDeath;

    @Column(name = "DATE_BIRTH_STRING")
    private String dateBirthString;

    @Column(name = "DATE_DEATH_STRING")
    private String dateDeathString;

    /**
     * TIME keeps only the time of day, so a full death moment needs both dateDeath and this field.
     */
    @Column(name = "TIME_DEATH")
    @Temporal(TemporalType.TIME)
    private Date timeDeath;

    @Column(name = "DEATH_PLACE")
    private Integer deathPlace;

    @Column(name = "MARITAL_STATUS") // семейное положение
    private Integer maritalStatus;

    /**
     * Each SUP_ column is declared beside a coded column. Both are independent integers that this
     * class never relates to each other.
     */
    @Column(name = "SUP_EDUCATION")
    private Integer supEducation;

    @Column(name = "EDUCATION") // образование
    private Integer education;

    @Column(name = "SUP_JOB")
    private Integer supJob;

    @Column(name = "JOB") // социальный статус
    private Integer job;

    @Column(name = "SUP_DEATH_CAUSE")
    private Integer supDeathCause;

    @Column(name = "DEATH_CAUSE") // причина смерти
    private Integer deathCause;

    /**
     * Diagnosis codes are limited to 7 characters in the schema, while each matching period string
     * allows 30.
     */
    @Column(name = "DIAGNOSIS_1", length = 7) // диагноз
    private String diagnosis1;

    @Column(name = "PERIOD_1", length = 30)
    private String period1;

    @Column(name = "DIAGNOSIS_2", length = 7) // диагноз
    private String diagnosis2;

    @Column(name = "PERIOD_2", length = 30)
    private String period2;

    @Column(name = "DIAGNOSIS_3", length = 7) // диагноз
    private String diagnosis3;

    @Column(name = "PERIOD_3", length = 30)
    private String period3;

    @Column(name = "DIAGNOSIS_4", length = 7) // диагноз
    private String diagnosis4;

    @Column(name = "PERIOD_4", length = 30)
    private String period4;

    /**
     * TEXT is passed straight into generated DDL as the column type. The mapping puts no length
     * cap on these descriptions, but the target database must know the type name.
     */
    @Column(name = "DIAGNOSIS_STRING_1", columnDefinition = "TEXT") // диагноз текст
    private String diagnosisString1;

    @Column(name = "DIAGNOSIS_STRING_2", columnDefinition = "TEXT") // диагноз текст
    private String diagnosisString2;

    @Column(name = "DIAGNOSIS_STRING_3", columnDefinition = "TEXT") // диагноз текст
    private String diagnosisString3;

    @Column(name = "DIAGNOSIS_STRING_4", columnDefinition = "TEXT") // диагноз текст
    private String diagnosisString4;

    /**
     * The numbered diagnosis columns run 1 to 4 here and 6 to 7 near the end. PERIOD_5 is declared
     * beside this other-diagnosis code and its condition text.
     */
    @Column(name = "DIAGNOSIS_OTHER", length = 7) // диагноз
    private String diagnosisOther;

    @Column(name = "CONDITION_OTHER", length = 200 )
    private String conditionOther;

    @Column(name = "PERIOD_5", length = 30)
    private String period5;

    @Column(name = "CRASH")
    private Integer crash;

    @Column(name = "PREGNANT_DEATH")
    private Integer pregnantDeath;

    /**
     * Doctor name parts and post are capped at 30 characters, shorter than the 40 allowed for the
     * person's own names.
     */
    @Column(name = "DOCTOR_TYPE")
    private Integer doctorType;

    @Column(name = "DOCTOR_SURNAME", length = 30)
    private String doctorSurname;

    @Column(name = "DOCTOR_NAME", length = 30)
    private String doctorName;

    @Column(name = "DOCTOR_PATRONYMIC", length = 30)
    private String doctorPatronymic;

    @Column(name = "DOCTOR_POST", length = 30)
    private String doctorPost;

    /**
     * The RECIEVER spelling is part of the column names. Changing it in an annotation would point
     * the field at a different column.
     */
    @Column(name = "RECIEVER_NAME", length = 100 )
    private String recieverName;

    /**
     * The field names recieveDocSer and recieveDocNum differ from their column names
     * RECIEVER_DOC_SER and RECIEVER_DOC_NUM; only the annotation decides which column is used.
     */
    @Column(name = "RECIEVER_DOC_SER", length = 15 )
    private String recieveDocSer;

    @Column(name = "RECIEVER_DOC_NUM", length = 15)
    private String recieveDocNum;


    @Column(name = "RECIEVER_DOC_ISSUED", length = 100)
    private String recieveDocIssued;


    /**
     * DATE again: only the day is stored, with no time of day.
     */
    @Column(name = "RECIEVE_DATE")
    @Temporal(TemporalType.DATE)
    private Date recieveDate; // дата получения

    /**
     * As with death, the incident moment is split into a DATE column and the TIME column that
     * follows.
     */
    @Column(name = "INCIDENT_DATE")
    @Temporal(TemporalType.DATE)
    private Date incidentDate;

    @Column(name = "INCIDENT_TIME")
    @Temporal(TemporalType.TIME)
    private Date incidentTime;

    @Column(name = "INCIDENT_CONDITION", length = 200)
    private String incidentCondition;

    /**
     * Coded integers like the ones above, with their meaning defined outside this class.
     */
    @Column(name = "DEATH_ESTABLISHED_BY")
    private Integer deathEstablishedBy;

    @Column(name = "DEATH_CASE_BASE")
    private Integer deathCaseBase;

    @Column(name = "HEAD_DOCTOR", length = 100)
    private String headDoctor;

    @Column(name = "FILLER_DOCTOR", length = 100)
    private String fillerDoctor;

    @Column(name = "FILLER_DOCTOR_TYPE")
    private Integer fillerDoctorType;

    /**
     * A bare integer, not a mapped relation. No join or foreign key is declared for it, and
     * nothing is loaded through it.
     */
    @Column(name = "CLIENT_ID")
    private Integer clientId;

    /**
     * Boolean wrapper, so the column can hold true, false or null. Unboxing a null value to
     * boolean throws NullPointerException, and the same applies to the other Boolean fields.
     */
    @Column(name = "DELETED")
    private Boolean deleted;

    @Column(name = "CHECKING_DOCTOR", length = 100)
    private String checkingDoctor;

    /**
     * Day only; checkingDoctor holds the matching name as free text up to 100 characters.
     */
    @Column(name = "CHECKING_DATE")
    @Temporal(TemporalType.DATE)
    private Date checkingDate;

    /**
     * Plain integer status with no transitions enforced here; any value, including null, can be
     * set at any time.
     */
    @Column(name = "STATUS")
    private Integer status;

    @Column(name = "DIAGNOSIS_FINAL", length = 7) // диагноз
    private String diagnosisFinal;

    /**
     * Age is stored as its own column and is not computed from dateBirth or dateDeath in this
     * class.
     */
    @Column(name = "AGE")
    private Integer age;

    @Column(name = "ASSURED")
    private Boolean assured;

    @Column(name = "ASSURED_DOCTOR", length = 100)
    private String assuredDoctor;

    /**
     * Day only, stored beside the assured flag and doctor name. Nothing here requires the three to
     * be set together.
     */
    @Column(name = "ASSURED_DATE")
    @Temporal(TemporalType.DATE)
    private Date assuredDate;

    @Column(name = "OUT_REPORT")
    private Boolean outReport;

    @Column(name = "REVIEW")
    private Boolean review;

    /**
     * Another nullable Boolean flag. Callers should test for null before unboxing.
     */
    @Column(name = "SERTIFICAT_352")
    private Boolean sertificat352;

    /**
     * Identity document details are kept as strings with separate widths: 40 for the name, 15 for
     * number and series, and 250 for the issuing body.
     */
    @Column(name = "DOCUMENT_NAME", length = 40)
    private String documentName;

    @Column(name = "DOCUMENT_NUM", length = 15)
    private String documentNum;

    @Column(name = "DOCUMENT_SER", length = 15)
    private String documentSer;

    @Column(name = "DOCUMENT_ISSUED", length = 250)
    private String documentIssued;

    /**
     * SNILS and polis are free strings capped at 15 and 30 characters, with no format check in
     * this class.
     */
    @Column(name = "SNILS", length = 15)
    private String snils;

    @Column(name = "POLIS", length = 30)
    private String polis;

    @Column(name = "RECIEVER_SNILS", length = 15)
    private String recieverSnils;

    /**
     * Slots 6 and 7 repeat the code, period and text triple of slots 1 to 4 with the same widths.
     */
    @Column(name = "DIAGNOSIS_6", length = 7)
    private String diagnosis6;

    @Column(name = "PERIOD_6", length = 30)
    private String period6;

    @Column(name = "DIAGNOSIS_STRING_6", columnDefinition = "TEXT") // диагноз текст
    private String diagnosisString6;

    @Column(name = "DIAGNOSIS_7", length = 7)
    private String diagnosis7;

    @Column(name = "PERIOD_7", length = 30)
    private String period7;

    @Column(name = "DIAGNOSIS_STRING_7", columnDefinition = "TEXT") // диагноз текст
    private String diagnosisString7;

    /**
     * Required by the persistence provider. It leaves every field null except listBlankPanel,
     * which starts as an empty list.
     */
    public Sertificat() {
    }

    public Adress getAdressBirth() {
        return adressBirth;
    }

    public void setAdressBirth(Adress adressBirth) {
        this.adressBirth = adressBirth;
    }

    /**
     * Returns the stored wrapper as is, so the result may be null.
     */
    public Boolean getSertificat352() {
        return sertificat352;
    }

    public void setSertificat352(Boolean sertificat352) {
        this.sertificat352 = sertificat352;
    }



    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentNum() {
        return documentNum;
    }

    public void setDocumentNum(String documentNum) {
        this.documentNum = documentNum;
    }

    public String getDocumentSer() {
        return documentSer;
    }

    public void setDocumentSer(String documentSer) {
        this.documentSer = documentSer;
    }

    public String getDocumentIssued() {
        return documentIssued;
    }

    public void setDocumentIssued(String documentIssued) {
        this.documentIssued = documentIssued;
    }

    public String getSnils() {
        return snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    public String getPolis() {
        return polis;
    }

    public void setPolis(String polis) {
        this.polis = polis;
    }

    public String getRecieverSnils() {
        return recieverSnils;
    }

    public void setRecieverSnils(String recieverSnils) {
        this.recieverSnils = recieverSnils;
    }

    public String getDiagnosis6() {
        return diagnosis6;
    }

    public void setDiagnosis6(String diagnosis6) {
        this.diagnosis6 = diagnosis6;
    }

    public String getPeriod6() {
        return period6;
    }

    public void setPeriod6(String period6) {
        this.period6 = period6;
    }

    public String getDiagnosisString6() {
        return diagnosisString6;
    }

    public void setDiagnosisString6(String diagnosisString6) {
        this.diagnosisString6 = diagnosisString6;
    }

    public String getDiagnosis7() {
        return diagnosis7;
    }

    public void setDiagnosis7(String diagnosis7) {
        this.diagnosis7 = diagnosis7;
    }

    public String getPeriod7() {
        return period7;
    }

    public void setPeriod7(String period7) {
        this.period7 = period7;
    }

    public String getDiagnosisString7() {
        return diagnosisString7;
    }

    public void setDiagnosisString7(String diagnosisString7) {
        this.diagnosisString7 = diagnosisString7;
    }

    /**
     * Stores the wrapper unchanged; null is accepted and written as a null column.
     */
    public void setReview(Boolean review) {
        this.review = review;
    }

    public Boolean getReview() {
        return review;
    }

    public void setPeriod5(String period5) {
        this.period5 = period5;
    }

    public String getPeriod5() {
        return period5;
    }

    public void setDiagnosisString1(String diagnosisString1) {
        this.diagnosisString1 = diagnosisString1;
    }

    public void setDiagnosisString2(String diagnosisString2) {
        this.diagnosisString2 = diagnosisString2;
    }

    public void setDiagnosisString3(String diagnosisString3) {
        this.diagnosisString3 = diagnosisString3;
    }

    public void setDiagnosisString4(String diagnosisString4) {
        this.diagnosisString4 = diagnosisString4;
    }

    public String getDiagnosisString1() {
        return diagnosisString1;
    }

    public String getDiagnosisString2() {
        return diagnosisString2;
    }

    public String getDiagnosisString3() {
        return diagnosisString3;
    }

    public String getDiagnosisString4() {
        return diagnosisString4;
    }

    public void setDocNomStringPart(String docNomStringPart) {
        this.docNomStringPart = docNomStringPart;
    }

    public String getDocNomStringPart() {
        return docNomStringPart;
    }

    public void setDocSerString(String docSerString) {
        this.docSerString = docSerString;
    }

    public void setDocNomString(String docNomString) {
        this.docNomString = docNomString;
    }


    public void setInsteadSerString(String insteadSerString) {
        this.insteadSerString = insteadSerString;
    }

    public void setInsteadNomString(String insteadNomString) {
        this.insteadNomString = insteadNomString;
    }

    public String getDocSerString() {
        return docSerString;
    }

    public String getDocNomString() {
        return docNomString;
    }

    public String getInsteadSerString() {
        return insteadSerString;
    }

    public String getInsteadNomString() {
        return insteadNomString;
    }

    public void setOutReport(Boolean outReport) {
        this.outReport = outReport;
    }

    public Boolean getOutReport() {
        return outReport;
    }

    public void setAssured(Boolean assured) {
        this.assured = assured;
    }

    public void setAssuredDoctor(String assuredDoctor) {
        this.assuredDoctor = assuredDoctor;
    }

    public void setAssuredDate(Date assuredDate) {
        this.assuredDate = assuredDate;
    }

    public Boolean getAssured() {
        return assured;
    }

    public String getAssuredDoctor() {
        return assuredDoctor;
    }

    public Date getAssuredDate() {
        return assuredDate;
    }

    public void setDiagnosisFinal(String diagnosisFinal) {
        this.diagnosisFinal = diagnosisFinal;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getDiagnosisFinal() {
        return diagnosisFinal;
    }

    public Integer getAge() {
        return age;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCheckingDoctor(String checkingDoctor) {
        this.checkingDoctor = checkingDoctor;
    }

    public void setCheckingDate(Date checkingDate) {
        this.checkingDate = checkingDate;
    }

    public String getCheckingDoctor() {
        return checkingDoctor;
    }

    public Date getCheckingDate() {
        return checkingDate;
    }

    /**
     * Replaces the list reference rather than copying elements. Passing null makes
     * getListBlankPanel return null afterward.
     */
    public void setListBlankPanel(List<BlankPanel> listBlankPanel) {
        this.listBlankPanel = listBlankPanel;
    }

    /**
     * Returns the list held by the entity itself, so adding or removing panels through it changes
     * this entity's collection directly.
     */
    public List<BlankPanel> getListBlankPanel() {
        return listBlankPanel;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDateBirthString(String dateBirthString) {
        this.dateBirthString = dateBirthString;
    }

    public void setDateDeathString(String dateDeathString) {
        this.dateDeathString = dateDeathString;
    }

    public String getDateBirthString() {
        return dateBirthString;
    }

    public String getDateDeathString() {
        return dateDeathString;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setConditionOther(String conditionOther) {
        this.conditionOther = conditionOther;
    }

    public String getConditionOther() {
        return conditionOther;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setFillerDoctorType(Integer fillerDoctorType) {
        this.fillerDoctorType = fillerDoctorType;
    }

    public Integer getFillerDoctorType() {
        return fillerDoctorType;
    }



    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public void setFillerDoctor(String fillerDoctor) {
        this.fillerDoctor = fillerDoctor;
    }

    public String getFillerDoctor() {
        return fillerDoctor;
    }

    /**
     * The Date object is stored as given, not copied, so later changes to the caller's object also
     * show up in this entity.
     */
    public void setTimeDeath(Date timeDeath) {
        this.timeDeath = timeDeath;
    }

    public void setIncidentTime(Date incidentTime) {
        this.incidentTime = incidentTime;
    }

    /**
     * Returns the stored Date reference itself. Mutating the result changes the entity's value,
     * and the same holds for every Date getter here.
     */
    public Date getTimeDeath() {
        return timeDeath;
    }

    public Date getIncidentTime() {
        return incidentTime;
    }

    public void setChild(Child child) {
        this.child = child;
    }

    public Child getChild() {
        return child;
    }

    public void setAdress(Adress adress) {
        this.adress = adress;
    }

    public void setAdressDeath(Adress adressDeath) {
        this.adressDeath = adressDeath;
    }

    public Adress getAdress() {
        return adress;
    }

    public Adress getAdressDeath() {
        return adressDeath;
    }



    /**
     * Builds an instance carrying only an id, with the rest as in the no-argument constructor. For
     * example, new Sertificat(7) equals any other Sertificat whose id is 7, whatever its other
     * fields hold.
     */
    public Sertificat(Integer id) {
        this.id = id;
    }



    public Integer getId() {
        return id;
    }

    /**
     * Because hashCode depends on id, changing id while the object sits in a HashSet or HashMap
     * key changes its hash and can make it unfindable there.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDateGive() {
        return dateGive;
    }

    public void setDateGive(Date dateGive) {
        this.dateGive = dateGive;
    }

    public Integer getDocSer() {
        return docSer;
    }

    public void setDocSer(Integer docSer) {
        this.docSer = docSer;
    }

    public Integer getDocNom() {
        return docNom;
    }

    public void setDocNom(Integer docNom) {
        this.docNom = docNom;
    }

    public Date getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    public Integer getInsteadName() {
        return insteadName;
    }

    public void setInsteadName(Integer insteadName) {
        this.insteadName = insteadName;
    }

    public Integer getInsteadSer() {
        return insteadSer;
    }

    public void setInsteadSer(Integer insteadSer) {
        this.insteadSer = insteadSer;
    }

    public Integer getInsteadNom() {
        return insteadNom;
    }

    public void setInsteadNom(Integer insteadNom) {
        this.insteadNom = insteadNom;
    }

    public Date getInsteadDateGive() {
        return insteadDateGive;
    }

    public void setInsteadDateGive(Date insteadDateGive) {
        this.insteadDateGive = insteadDateGive;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String urname) {
        this.surname = urname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Date getDateBirth() {
        return dateBirth;
    }

    /**
     * Stored unchanged. The DATE mapping drops any time part on write, and dateBirthString and age
     * are not updated here.
     */
    public void setDateBirth(Date dateBirth) {
        this.dateBirth = dateBirth;
    }

    public Date getDateDeath() {
        return dateDeath;
    }

    public void setDateDeath(Date dateDeath) {
        this.dateDeath = dateDeath;
    }

    public Integer getDeathPlace() {
        return deathPlace;
    }

    public void setDeathPlace(Integer deathPlace) {
        this.deathPlace = deathPlace;
    }

    public Integer getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Integer getSupEducation() {
        return supEducation;
    }

    public void setSupEducation(Integer supEducation) {
        this.supEducation = supEducation;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public Integer getSupJob() {
        return supJob;
    }

    public void setSupJob(Integer supJob) {
        this.supJob = supJob;
    }

    public Integer getJob() {
        return job;
    }

    public void setJob(Integer job) {
        this.job = job;
    }

    public Integer getSupDeathCause() {
        return supDeathCause;
    }

    public void setSupDeathCause(Integer supDeathCause) {
        this.supDeathCause = supDeathCause;
    }

    public Integer getDeathCause() {
        return deathCause;
    }

    public void setDeathCause(Integer deathCause) {
        this.deathCause = deathCause;
    }

    public String getDiagnosis1() {
        return diagnosis1;
    }

    public void setDiagnosis1(String diagnosis1) {
        this.diagnosis1 = diagnosis1;
    }

    public String getPeriod1() {
        return period1;
    }

    public void setPeriod1(String period1) {
        this.period1 = period1;
    }

    public String getDiagnosis2() {
        return diagnosis2;
    }

    public void setDiagnosis2(String diagnosis2) {
        this.diagnosis2 = diagnosis2;
    }

    public String getPeriod2() {
        return period2;
    }

    public void setPeriod2(String period2) {
        this.period2 = period2;
    }

    public String getDiagnosis3() {
        return diagnosis3;
    }

    public void setDiagnosis3(String diagnosis3) {
        this.diagnosis3 = diagnosis3;
    }

    public String getPeriod3() {
        return period3;
    }

    public void setPeriod3(String period3) {
        this.period3 = period3;
    }

    public String getDiagnosis4() {
        return diagnosis4;
    }

    public void setDiagnosis4(String diagnosis4) {
        this.diagnosis4 = diagnosis4;
    }

    public String getPeriod4() {
        return period4;
    }

    public void setPeriod4(String period4) {
        this.period4 = period4;
    }

    public String getDiagnosisOther() {
        return diagnosisOther;
    }

    public void setDiagnosisOther(String diagnosisOther) {
        this.diagnosisOther = diagnosisOther;
    }

    public Integer getCrash() {
        return crash;
    }

    public void setCrash(Integer crash) {
        this.crash = crash;
    }

    public Integer getPregnantDeath() {
        return pregnantDeath;
    }

    public void setPregnantDeath(Integer pregnantDeath) {
        this.pregnantDeath = pregnantDeath;
    }

    public Integer getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(Integer doctorType) {
        this.doctorType = doctorType;
    }

    public String getDoctorSurname() {
        return doctorSurname;
    }

    public void setDoctorSurname(String doctorSurname) {
        this.doctorSurname = doctorSurname;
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

    public String getDoctorPost() {
        return doctorPost;
    }

    public void setDoctorPost(String doctorPost) {
        this.doctorPost = doctorPost;
    }

    public void setRecieveDocSer(String recieveDocSer) {
        this.recieveDocSer = recieveDocSer;
    }

    public void setRecieveDocNum(String recieveDocNum) {
        this.recieveDocNum = recieveDocNum;
    }

    public void setRecieveDocIssued(String recieveDocIssued) {
        this.recieveDocIssued = recieveDocIssued;
    }

    public String getRecieveDocSer() {
        return recieveDocSer;
    }

    public String getRecieveDocNum() {
        return recieveDocNum;
    }

    public String getRecieveDocIssued() {
        return recieveDocIssued;
    }

    /**
     * Returns the stored reference; the value carries only a day once it has been loaded through
     * the DATE mapping.
     */
    public Date getRecieveDate() {
        return recieveDate;
    }

    public void setRecieveDate(Date recieveDate) {
        this.recieveDate = recieveDate;
    }

    public Date getIncidentDate() {
        return incidentDate;
    }

    public void setIncidentDate(Date incidentDate) {
        this.incidentDate = incidentDate;
    }

    public String getIncidentCondition() {
        return incidentCondition;
    }

    public void setIncidentCondition(String incidentCondition) {
        this.incidentCondition = incidentCondition;
    }

    public Integer getDeathEstablishedBy() {
        return deathEstablishedBy;
    }

    public void setDeathEstablishedBy(Integer deathEstablishedBy) {
        this.deathEstablishedBy = deathEstablishedBy;
    }

    public Integer getDeathCaseBase() {
        return deathCaseBase;
    }

    public void setDeathCaseBase(Integer deathCaseBase) {
        this.deathCaseBase = deathCaseBase;
    }

    public String getHeadDoctor() {
        return headDoctor;
    }

    public void setHeadDoctor(String headDoctor) {
        this.headDoctor = headDoctor;
    }

    /**
     * The hash is the id's hash, or 0 when id is null. For id 42, Integer.hashCode gives 42. It
     * agrees with equals, which also compares only id.
     */
    @Override
    public int hashCode() {
        int i;
        return i = 0 + (this.id != null ? this.id.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sertificat)) {
            return false;
        }
        // The instanceof test above already returned false for null and for objects of other
        // types, so this cast cannot fail.
        Sertificat other = (Sertificat) object;
        // Equality compares id alone. Ids 5 and 5 give true, 5 and 6 give false, and null against
        // 5 gives false; every other field is ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id. For example, id 42 gives jalridor.entity.Sertificat[ id=42 ], and a
        // null id prints as null inside the brackets.
        return "jalridor.entity.Sertificat[ id=" + id + " ]";
    }
}
