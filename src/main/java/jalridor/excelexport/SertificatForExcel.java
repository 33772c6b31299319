package jalridor.excelexport;

import jalridor.entity.Adress;
import jalridor.entity.Child;
import jalridor.entity.Doctor;
import jalridor.entity.Sertificat;

import java.util.Date;

import javax.persistence.Column;

import unnamed.DeathCertificateDao;
import unnamed.DeathCertificateUtils;

/**
 * Этот клас нужен для более удобной экспортиции данных в Excel .
 */
public class SertificatForExcel {
    @Column(name = "INSTEAD_NAME")
    private Integer insteadName;
    @Column(name = "DOC_SER_STRING")
    private String docSer;
    @Column(name = "DOC_NOM_STRING")
    private String docNom;
    @Column(name = "DATE_CREATE")
    private Date dateCreate;
    @Column(name = "SURNAME")
    private String surname;
    @Column(name = "NAME")
    private String name;
    @Column(name = "PATRONYMIC")
    private String patronymic;
    @Column(name = "SEX")
    private Integer sex;
    @Column(name = "DATE_BIRTH")
    private String dateBirth;
    @Column(name = "REG_REGION")
    private String regRegion;
    @Column(name = "REG_DISTRICT")
    private String regDistrict;
    @Column(name = "REG_TOWN")
    private String regTown;
    @Column(name = "REG_VILLAGE")
    private String regVillage;
    @Column(name = "REG_STREET")
    private String regStreet;
    @Column(name = "REG_HOUSE")
    private String regHouse;
    @Column(name = "REG_FLAT")
    private String regFlat;
    @Column(name = "REG_COUNTRY")
    private Integer regCountry;
    @Column(name = "DATE_DEATH_STRING")
    private String dateDeathString;
    @Column(name = "TIME_DEATH")
    private Date timeDeath;
    @Column(name = "DIAGNOSIS_1")
    private String diagnosis1;
    @Column(name = "PERIOD_1")
    private String period1;
    @Column(name = "DIAGNOSIS_2")
    private String diagnosis2;
    @Column(name = "PERIOD_2")
    private String period2;
    @Column(name = "DIAGNOSIS_3")
    private String diagnosis3;
    @Column(name = "PERIOD_3")
    private String period3;
    @Column(name = "DIAGNOSIS_4")
    private String diagnosis4;
    @Column(name = "PERIOD_4")
    private String period4;
    @Column(name = "DIAGNOSIS_OTHER")
    private String diagnosisOther;
    @Column(name = "DIAGNOSIS_FINAL")
    private String diagnosisFinal;
    @Column(name = "OUT_REPORT")
    private String outReport;
    @Column(name = "INSTEAD_DATE_GIVE")
    private Date insteadDateGive;
    @Column(name = "INSTEAD_SER")
    private Integer insteadSer;
    @Column(name = "INSTEAD_NOM")
    private Integer insteadNom;
    @Column(name = "DEATH_PLACE")
    private Integer deathPlace;
    @Column(name = "DEATH_REGION")
    private String deathRegion;
    @Column(name = "DEATH_DISTRICT")
    private String deathDistrict;
    @Column(name = "DEATH_TOWN")
    private String deathTown;
    @Column(name = "DEATH_VILLAGE")
    private String deathVillage;
    @Column(name = "DEATH_STREET")
    private String deathStreet;
    @Column(name = "DEATH_HOUSE")
    private String deathHouse;
    @Column(name = "DEATH_FLAT")
    private String deathFlat;
    @Column(name = "DEATH_COUNTRY")
    private Integer deathCountry;
    @Column(name = "MARITAL_STATUS")
    private Integer maritalStatus;
    @Column(name = "EDUCATION")
    private Integer education;
    @Column(name = "JOB")
    private Integer job;
    @Column(name = "DEATH_CAUSE")
    private Integer deathCause;
    @Column(name = "PREGNANT_DEATH")
    private Integer pregnantDeath;
    @Column(name = "CRASH")
    private Integer crash;
    @Column(name = "INCIDENT_DATE")
    private Date incidentDate;
    @Column(name = "INCIDENT_CONDITION")
    private String incidentCondition;
    @Column(name = "DEATH_ESTABLISHED_BY")
    private Integer deathEstablishedBy;
    @Column(name = "DEATH_CASE_BASE")
    private Integer deathCaseBase;
    @Column(name = "DOCTOR")
    private String doctor;
    @Column(name = "FILLER_DOCTOR")
    private String fillerDoctor;
    @Column(name = "RECIEVER_NAME")
    private String recieverName;
    @Column(name = "RECIEVE_DOC")
    private String recieverDoc;
    @Column(name = "HEAD_DOCTOR")
    private String headDoctor;
    @Column(name = "CLIENT")
    private String client;
    @Column(name = "MOTHER")
    private String mother;
    @Column(name = "PLACE_BIRTH")
    private String placeBirth;
    @Column(name = "MONTHES")
    private Integer monthes;
    @Column(name = "DAYS")
    private Integer days;
    @Column(name = "BIRTH_WEIGHT")
    private Integer birthWeight;
    @Column(name = "COUNT_BIRTH")
    private Integer countBirth;
    @Column(name = "WORN")
    private Integer worn;

    /**
     * Этот конструктор превращает {@link Sertificat} в {@link SertificatForExcel} для
     * дальнейшего экспортирования. Некоторые поля , которых нет в перечне полей ,
     * не попадают в экспорт.
     *
     * @param sertificate входные данные объект для экспорта.
     */
    public SertificatForExcel(Sertificat sertificate) {
        // A null sertificate fails here with a NullPointerException. Child and both addresses may
        // be null; the blocks below check each one before use.
        Child child = sertificate.getChild();
        Adress adress = sertificate.getAdress();
        Adress adressDeath = sertificate.getAdressDeath();
        // The DAO is called once per constructed object, so exporting N certificates makes N
        // lookups by client id.
        Doctor doctor = DeathCertificateDao.findDoctorByClientId(sertificate.getClientId());
        // After this if/else, client is never null: it gets either the doctor's full name or the
        // fixed text "неизвестно".
        if (doctor != null) {
            setClient(DeathCertificateUtils.getDoctorFullName(doctor));
        } else {
            setClient("неизвестно");
        }
        setCrash(sertificate.getCrash());
        // dateBirth does not hold the raw partial date string. It holds what
        // getYearFromPartialDate returns for it, which is why the field is a String and not a
        // Date.
        setDateBirth(DeathCertificateUtils.getYearFromPartialDate(sertificate.getDateBirthString()));
        setDateCreate(sertificate.getDateCreate());
        // dateDeathString is derived the same way as dateBirth, through getYearFromPartialDate,
        // and is not copied as is.
        setDateDeathString(DeathCertificateUtils.getYearFromPartialDate(sertificate.getDateDeathString()));
        setDeathCaseBase(sertificate.getDeathCaseBase());
        setDeathCause(sertificate.getDeathCause());
        setDeathEstablishedBy(sertificate.getDeathEstablishedBy());
        setDeathPlace(sertificate.getDeathPlace());
        setDiagnosis1(sertificate.getDiagnosis1());
        setDiagnosis2(sertificate.getDiagnosis2());
        setDiagnosis3(sertificate.getDiagnosis3());
        setDiagnosis4(sertificate.getDiagnosis4());
        setDiagnosisOther(sertificate.getDiagnosisOther());
        setDiagnosisFinal(sertificate.getDiagnosisFinal());
        // outReport is stored as text, not as a Boolean. The private helper below turns true into
        // "1", and false or null into "".
        setOutReport(getOutReport(sertificate.getOutReport()));
        setDocNom(sertificate.getDocNomString());
        setDocSer(sertificate.getDocSerString());
        // The three name parts of the doctor are joined into one cell through joinFullName.
        // Separate surname, name and patronymic columns for the doctor are not exported.
        setDoctor(DeathCertificateUtils.joinFullName(sertificate.getDoctorSurname(), sertificate.getDoctorName(), sertificate.getDoctorPatronymic()));
        setEducation(sertificate.getEducation());
        setFillerDoctor(sertificate.getFillerDoctor());
        setHeadDoctor(sertificate.getHeadDoctor());
        setIncidentCondition(sertificate.getIncidentCondition());
        setIncidentDate(sertificate.getIncidentDate());
        setInsteadDateGive(sertificate.getInsteadDateGive());
        setInsteadName(sertificate.getInsteadName());
        setInsteadNom(sertificate.getInsteadNom());
        setInsteadSer(sertificate.getInsteadSer());
        setJob(sertificate.getJob());
        setMaritalStatus(sertificate.getMaritalStatus());
        setName(sertificate.getName());
        setPatronymic(sertificate.getPatronymic());
        setPeriod1(sertificate.getPeriod1());
        setPeriod2(sertificate.getPeriod2());
        setPeriod3(sertificate.getPeriod3());
        setPeriod4(sertificate.getPeriod4());
        setPregnantDeath(sertificate.getPregnantDeath());
        // This value is built from the whole certificate by getReceiveDocText, not read from a
        // single getter, so it can depend on several source fields at once.
        setRecieverDoc(DeathCertificateUtils.getReceiveDocText(sertificate));
        setRecieverName(sertificate.getRecieverName());
        setSex(sertificate.getSex());
        setSurname(sertificate.getSurname());
        setTimeDeath(sertificate.getTimeDeath());
        // Without a child record, birthWeight, countBirth, days, monthes, mother, placeBirth and
        // worn stay null.
        if (child != null) {
            setBirthWeight(child.getBirthWeight());
            setCountBirth(child.getCountBirth());
            setDays(child.getDays());
            setMonthes(child.getMonthes());
            // The mother's name is joined into one string the same way as the doctor's name.
            setMother(DeathCertificateUtils.joinFullName(child.getMotherSurname(), child.getMotherName(), child.getMotherPatronymic()));
            setPlaceBirth(child.getPlaceBirth());
            setWorn(child.getWorn());
        }
        // Without a registration address, every reg* field, including regCountry, stays null.
        if (adress != null) {
            setRegCountry(adress.getCountry());
            setRegDistrict(adress.getDistrict());
            setRegFlat(adress.getFlat());
            setRegHouse(adress.getHouse());
            setRegRegion(adress.getRegion());
            setRegStreet(adress.getStreet());
            setRegTown(adress.getTown());
            setRegVillage(adress.getVillage());
        }
        // The place-of-death address is read separately from the registration address. Without it,
        // every death* address field stays null. deathPlace is still set above.
        if (adressDeath != null) {
            setDeathCountry(adressDeath.getCountry());
            setDeathDistrict(adressDeath.getDistrict());
            setDeathFlat(adressDeath.getFlat());
            setDeathHouse(adressDeath.getHouse());
            setDeathRegion(adressDeath.getRegion());
            setDeathStreet(adressDeath.getStreet());
            setDeathTown(adressDeath.getTown());
            setDeathVillage(adressDeath.getVillage());
        }
    }

    // true превращается в "1", false и null - в пустую строку.
    private String getOutReport(Boolean outReport) {
        if (outReport == null) {
            return "";
        }
        // The null check above must come first. Unboxing a null Boolean here would throw a
        // NullPointerException.
        if (outReport) {
            return "1";
        } else {
            return "";
        }
    }

    /**
     * @return the insteadName
     */
    public Integer getInsteadName() {
        return insteadName;
    }

    /**
     * @return the docSer
     */
    public String getDocSer() {
        return docSer;
    }

    /**
     * @return the docNom
     */
    public String getDocNom() {
        return docNom;
    }

    /**
     * @return the dateCreate
     */
    public Date getDateCreate() {
        return dateCreate;
    }

    /**
     * @return the surname
     */
    public String getSurname() {
        return surname;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the patronymic
     */
    public String getPatronymic() {
        return patronymic;
    }

    /**
     * @return the sex
     */
    public Integer getSex() {
        return sex;
    }

    /**
     * @return the dateBirth
     */
    public String getDateBirth() {
        return dateBirth;
    }

    /**
     * @return the regRegion
     */
    public String getRegRegion() {
        return regRegion;
    }

    /**
     * @return the regDistrict
     */
    public String getRegDistrict() {
        return regDistrict;
    }

    /**
     * @return the regTown
     */
    public String getRegTown() {
        return regTown;
    }

    /**
     * @return the regVillage
     */
    public String getRegVillage() {
        return regVillage;
    }

    /**
     * @return the regStreet
     */
    public String getRegStreet() {
        return regStreet;
    }

    /**
     * @return the regHouse
     */
    public String getRegHouse() {
        return regHouse;
    }

    /**
     * @return the regFlat
     */
    public String getRegFlat() {
        return regFlat;
    }

    /**
     * @return the regCountry
     */
    public Integer getRegCountry() {
        return regCountry;
    }

    /**
     * @return the dateDeathString
     */
    public String getDateDeathString() {
        return dateDeathString;
    }

    /**
     * @return the timeDeath
     */
    public Date getTimeDeath() {
        return timeDeath;
    }

    /**
     * @return the diagnosis1
     */
    public String getDiagnosis1() {
        return diagnosis1;
    }

    /**
     * @return the period1
     */
    public String getPeriod1() {
        return period1;
    }

    /**
     * @return the diagnosis2
     */
    public String getDiagnosis2() {
        return diagnosis2;
    }

    /**
     * @return the period2
     */
    public String getPeriod2() {
        return period2;
    }

    /**
     * @return the diagnosis3
     */
    public String getDiagnosis3() {
        return diagnosis3;
    }

    /**
     * @return the period3
     */
    public String getPeriod3() {
        return period3;
    }

    /**
     * @return the diagnosis4
     */
    public String getDiagnosis4() {
        return diagnosis4;
    }

    /**
     * @return the period4
     */
    public String getPeriod4() {
        return period4;
    }

    /**
     * @return the diagnosisOther
     */
    public String getDiagnosisOther() {
        return diagnosisOther;
    }

    /**
     * @return the insteadDateGive
     */
    public Date getInsteadDateGive() {
        return insteadDateGive;
    }

    /**
     * @return the insteadSer
     */
    public Integer getInsteadSer() {
        return insteadSer;
    }

    /**
     * @return the insteadNom
     */
    public Integer getInsteadNom() {
        return insteadNom;
    }

    /**
     * @return the deathPlace
     */
    public Integer getDeathPlace() {
        return deathPlace;
    }

    /**
     * @return the deathRegion
     */
    public String getDeathRegion() {
        return deathRegion;
    }

    /**
     * @return the deathDistrict
     */
    public String getDeathDistrict() {
        return deathDistrict;
    }

    /**
     * @return the deathTown
     */
    public String getDeathTown() {
        return deathTown;
    }

    /**
     * @return the deathVillage
     */
    public String getDeathVillage() {
        return deathVillage;
    }

    /**
     * @return the deathStreet
     */
    public String getDeathStreet() {
        return deathStreet;
    }

    /**
     * @return the deathHouse
     */
    public String getDeathHouse() {
        return deathHouse;
    }

    /**
     * @return the deathFlat
     */
    public String getDeathFlat() {
        return deathFlat;
    }

    /**
     * @return the deathCountry
     */
    public Integer getDeathCountry() {
        return deathCountry;
    }

    /**
     * @return the maritalStatus
     */
    public Integer getMaritalStatus() {
        return maritalStatus;
    }

    /**
     * @return the education
     */
    public Integer getEducation() {
        return education;
    }

    /**
     * @return the job
     */
    public Integer getJob() {
        return job;
    }

    /**
     * @return the deathCause
     */
    public Integer getDeathCause() {
        return deathCause;
    }

    /**
     * @return the pregnantDeath
     */
    public Integer getPregnantDeath() {
        return pregnantDeath;
    }

    /**
     * @return the crash
     */
    public Integer getCrash() {
        return crash;
    }

    /**
     * @return the incidentDate
     */
    public Date getIncidentDate() {
        return incidentDate;
    }

    /**
     * @return the incidentCondition
     */
    public String getIncidentCondition() {
        return incidentCondition;
    }

    /**
     * @return the deathEstablishedBy
     */
    public Integer getDeathEstablishedBy() {
        return deathEstablishedBy;
    }

    /**
     * @return the deathCaseBase
     */
    public Integer getDeathCaseBase() {
        return deathCaseBase;
    }

    /**
     * @return the doctor
     */
    public String getDoctor() {
        return doctor;
    }

    /**
     * @return the fillerDoctor
     */
    public String getFillerDoctor() {
        return fillerDoctor;
    }

    /**
     * @return the recieverName
     */
    public String getRecieverName() {
        return recieverName;
    }

    /**
     * @return the recieverDoc
     */
    public String getRecieverDoc() {
        return recieverDoc;
    }

    /**
     * @return the headDoctor
     */
    public String getHeadDoctor() {
        return headDoctor;
    }

    /**
     * @return the client
     */
    public String getClient() {
        return client;
    }

    /**
     * @return the mother
     */
    public String getMother() {
        return mother;
    }

    /**
     * @return the placeBirth
     */
    public String getPlaceBirth() {
        return placeBirth;
    }

    /**
     * @return the monthes
     */
    public Integer getMonthes() {
        return monthes;
    }

    /**
     * @return the days
     */
    public Integer getDays() {
        return days;
    }

    /**
     * @return the birthWeight
     */
    public Integer getBirthWeight() {
        return birthWeight;
    }

    /**
     * @return the countBirth
     */
    public Integer getCountBirth() {
        return countBirth;
    }

    /**
     * @return the worn
     */
    public Integer getWorn() {
        return worn;
    }

    /**
     * @param insteadName the insteadName to set
     */
    public void setInsteadName(Integer insteadName) {
        this.insteadName = insteadName;
    }

    /**
     * @param docSer the docSer to set
     */
    public void setDocSer(String docSer) {
        this.docSer = docSer;
    }

    /**
     * @param docNom the docNom to set
     */
    public void setDocNom(String docNom) {
        this.docNom = docNom;
    }

    /**
     * @param dateCreate the dateCreate to set
     */
    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    /**
     * @param surname the surname to set
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param patronymic the patronymic to set
     */
    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    /**
     * @param sex the sex to set
     */
    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * @param dateBirth the dateBirth to set
     */
    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    /**
     * @param regRegion the regRegion to set
     */
    public void setRegRegion(String regRegion) {
        this.regRegion = regRegion;
    }

    /**
     * @param regDistrict the regDistrict to set
     */
    public void setRegDistrict(String regDistrict) {
        this.regDistrict = regDistrict;
    }

    /**
     * @param regTown the regTown to set
     */
    public void setRegTown(String regTown) {
        this.regTown = regTown;
    }

    /**
     * @param regVillage the regVillage to set
     */
    public void setRegVillage(String regVillage) {
        this.regVillage = regVillage;
    }

    /**
     * @param regStreet the regStreet to set
     */
    public void setRegStreet(String regStreet) {
        this.regStreet = regStreet;
    }

    /**
     * @param regHouse the regHouse to set
     */
    public void setRegHouse(String regHouse) {
        this.regHouse = regHouse;
    }

    /**
     * @param regFlat the regFlat to set
     */
    public void setRegFlat(String regFlat) {
        this.regFlat = regFlat;
    }

    /**
     * @param regCountry the regCountry to set
     */
    public void setRegCountry(Integer regCountry) {
        this.regCountry = regCountry;
    }

    /**
     * @param dateDeathString the dateDeathString to set
     */
    public void setDateDeathString(String dateDeathString) {
        this.dateDeathString = dateDeathString;
    }

    /**
     * @param timeDeath the timeDeath to set
     */
    public void setTimeDeath(Date timeDeath) {
        this.timeDeath = timeDeath;
    }

    /**
     * @param diagnosis1 the diagnosis1 to set
     */
    public void setDiagnosis1(String diagnosis1) {
        this.diagnosis1 = diagnosis1;
    }

    /**
     * @param period1 the period1 to set
     */
    public void setPeriod1(String period1) {
        this.period1 = period1;
    }

    /**
     * @param diagnosis2 the diagnosis2 to set
     */
    public void setDiagnosis2(String diagnosis2) {
        this.diagnosis2 = diagnosis2;
    }

    /**
     * @param period2 the period2 to set
     */
    public void setPeriod2(String period2) {
        this.period2 = period2;
    }

    /**
     * @param diagnosis3 the diagnosis3 to set
     */
    public void setDiagnosis3(String diagnosis3) {
        this.diagnosis3 = diagnosis3;
    }

    /**
     * @param period3 the period3 to set
     */
    public void setPeriod3(String period3) {
        this.period3 = period3;
    }

    /**
     * @param diagnosis4 the diagnosis4 to set
     */
    public void setDiagnosis4(String diagnosis4) {
        this.diagnosis4 = diagnosis4;
    }

    /**
     * @param period4 the period4 to set
     */
    public void setPeriod4(String period4) {
        this.period4 = period4;
    }

    /**
     * @param diagnosisOther the diagnosisOther to set
     */
    public void setDiagnosisOther(String diagnosisOther) {
        this.diagnosisOther = diagnosisOther;
    }

    /**
     * @param insteadDateGive the insteadDateGive to set
     */
    public void setInsteadDateGive(Date insteadDateGive) {
        this.insteadDateGive = insteadDateGive;
    }

    /**
     * @param insteadSer the insteadSer to set
     */
    public void setInsteadSer(Integer insteadSer) {
        this.insteadSer = insteadSer;
    }

    /**
     * @param insteadNom the insteadNom to set
     */
    public void setInsteadNom(Integer insteadNom) {
        this.insteadNom = insteadNom;
    }

    /**
     * @param deathPlace the deathPlace to set
     */
    public void setDeathPlace(Integer deathPlace) {
        this.deathPlace = deathPlace;
    }

    /**
     * @param deathRegion the deathRegion to set
     */
    public void setDeathRegion(String deathRegion) {
        this.deathRegion = deathRegion;
    }

    /**
     * @param deathDistrict the deathDistrict to set
     */
    public void setDeathDistrict(String deathDistrict) {
        this.deathDistrict = deathDistrict;
    }

    /**
     * @param deathTown the deathTown to set
     */
    public void setDeathTown(String deathTown) {
        this.deathTown = deathTown;
    }

    /**
     * @param deathVillage the deathVillage to set
     */
    public void setDeathVillage(String deathVillage) {
        this.deathVillage = deathVillage;
    }

    /**
     * @param deathStreet the deathStreet to set
     */
    public void setDeathStreet(String deathStreet) {
        this.deathStreet = deathStreet;
    }

    /**
     * @param deathHouse the deathHouse to set
     */
    public void setDeathHouse(String deathHouse) {
        this.deathHouse = deathHouse;
    }

    /**
     * @param deathFlat the deathFlat to set
     */
    public void setDeathFlat(String deathFlat) {
        this.deathFlat = deathFlat;
    }

    /**
     * @param deathCountry the deathCountry to set
     */
    public void setDeathCountry(Integer deathCountry) {
        this.deathCountry = deathCountry;
    }

    /**
     * @param maritalStatus the maritalStatus to set
     */
    public void setMaritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    /**
     * @param education the education to set
     */
    public void setEducation(Integer education) {
        this.education = education;
    }

    /**
     * @param job the job to set
     */
    public void setJob(Integer job) {
        this.job = job;
    }

    /**
     * @param deathCause the deathCause to set
     */
    public void setDeathCause(Integer deathCause) {
        this.deathCause = deathCause;
    }

    /**
     * @param pregnantDeath the pregnantDeath to set
     */
    public void setPregnantDeath(Integer pregnantDeath) {
        this.pregnantDeath = pregnantDeath;
    }

    /**
     * @param crash the crash to set
     */
    public void setCrash(Integer crash) {
        this.crash = crash;
    }

    /**
     * @param incidentDate the incidentDate to set
     */
    public void setIncidentDate(Date incidentDate) {
        this.incidentDate = incidentDate;
    }

    /**
     * @param incidentCondition the incidentCondition to set
     */
    public void setIncidentCondition(String incidentCondition) {
        this.incidentCondition = incidentCondition;
    }

    /**
     * @param deathEstablishedBy the deathEstablishedBy to set
     */
    public void setDeathEstablishedBy(Integer deathEstablishedBy) {
        this.deathEstablishedBy = deathEstablishedBy;
    }

    /**
     * @param deathCaseBase the deathCaseBase to set
     */
    public void setDeathCaseBase(Integer deathCaseBase) {
        this.deathCaseBase = deathCaseBase;
    }

    /**
     * @param doctor the doctor to set
     */
    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    /**
     * @param fillerDoctor the fillerDoctor to set
     */
    public void setFillerDoctor(String fillerDoctor) {
        this.fillerDoctor = fillerDoctor;
    }

    /**
     * @param recieverName the recieverName to set
     */
    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    /**
     * @param recieverDoc the recieverDoc to set
     */
    public void setRecieverDoc(String recieverDoc) {
        this.recieverDoc = recieverDoc;
    }

    /**
     * @param headDoctor the headDoctor to set
     */
    public void setHeadDoctor(String headDoctor) {
        this.headDoctor = headDoctor;
    }

    /**
     * @param client the client to set
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * @param mother the mother to set
     */
    public void setMother(String mother) {
        this.mother = mother;
    }

    /**
     * @param placeBirth the placeBirth to set
     */
    public void setPlaceBirth(String placeBirth) {
        this.placeBirth = placeBirth;
    }

    /**
     * @param monthes the monthes to set
     */
    public void setMonthes(Integer monthes) {
        this.monthes = monthes;
    }

    /**
     * @param days the days to set
     */
    public void setDays(Integer days) {
        this.days = days;
    }

    /**
     * @param birthWeight the birthWeight to set
     */
    public void setBirthWeight(Integer birthWeight) {
        this.birthWeight = birthWeight;
    }

    /**
     * @param countBirth the countBirth to set
     */
    public void setCountBirth(Integer countBirth) {
        this.countBirth = countBirth;
    }

    /**
     * @param worn the worn to set
     */
    public void setWorn(Integer worn) {
        this.worn = worn;
    }

    /**
     * @return the diagnosisFinal
     */
    public String getDiagnosisFinal() {
        return diagnosisFinal;
    }

    /**
     * @param diagnosisFinal the diagnosisFinal to set
     */
    public void setDiagnosisFinal(String diagnosisFinal) {
        this.diagnosisFinal = diagnosisFinal;
    }

    /**
     * @return the outReport
     */
    public String getOutReport() {
        return outReport;
    }

    /**
     * @param outReport the outReport to set
     */
    public void setOutReport(String outReport) {
        this.outReport = outReport;
    }
}
