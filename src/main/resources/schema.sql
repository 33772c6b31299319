-- Schema of the database DeathDB (Apache Derby, schema APPUSER) with the reference rows the program
-- needs to start. The program itself creates no tables; create the database in the working directory
-- with Derby's ij tool, from the project root:
--   java -cp "<classpath with derbytools>" -Dij.database='jdbc:derby:DeathDB;create=true' -Dij.user=appuser org.apache.derby.tools.ij src/main/resources/schema.sql
-- The schema version (MARKER row -2) is left unset: the first start (or a run with the argument
-- "update") runs DatabaseUpdater, which imports the ICD dictionaries and stores the version.

-- id table of the TABLE generator of Hibernate 3.6 (one row per entity table)
CREATE TABLE APPUSER.HIBERNATE_SEQUENCES (
    SEQUENCE_NAME VARCHAR(255) NOT NULL,
    SEQUENCE_NEXT_HI_VALUE INTEGER,
    PRIMARY KEY (SEQUENCE_NAME)
);

CREATE TABLE APPUSER.SERTIFICAT (
    ID INTEGER NOT NULL,
    ADRESS_ID INTEGER,
    ADRESS_DEATH_ID INTEGER,
    ADRESS_BIRTH_ID INTEGER,
    CHILD_ID INTEGER,
    DATE_GIVE DATE,
    DOC_SER INTEGER,
    DOC_NOM INTEGER,
    DOC_SER_STRING VARCHAR(25),
    DOC_NOM_STRING VARCHAR(25),
    DOC_NOM_STRING_PART VARCHAR(25),
    DATE_CREATE DATE,
    INSTEAD_NAME INTEGER,
    INSTEAD_SER INTEGER,
    INSTEAD_NOM INTEGER,
    INSTEAD_SER_STRING VARCHAR(25),
    INSTEAD_NOM_STRING VARCHAR(25),
    INSTEAD_DATE_GIVE DATE,
    SURNAME VARCHAR(40),
    NAME VARCHAR(40),
    PATRONYMIC VARCHAR(40),
    SEX INTEGER,
    DATE_BIRTH DATE,
    DATE_DEATH DATE,
    DATE_BIRTH_STRING VARCHAR(255),
    DATE_DEATH_STRING VARCHAR(255),
    TIME_DEATH TIME,
    DEATH_PLACE INTEGER,
    MARITAL_STATUS INTEGER,
    SUP_EDUCATION INTEGER,
    EDUCATION INTEGER,
    SUP_JOB INTEGER,
    JOB INTEGER,
    SUP_DEATH_CAUSE INTEGER,
    DEATH_CAUSE INTEGER,
    DIAGNOSIS_1 VARCHAR(7),
    PERIOD_1 VARCHAR(30),
    DIAGNOSIS_2 VARCHAR(7),
    PERIOD_2 VARCHAR(30),
    DIAGNOSIS_3 VARCHAR(7),
    PERIOD_3 VARCHAR(30),
    DIAGNOSIS_4 VARCHAR(7),
    PERIOD_4 VARCHAR(30),
    DIAGNOSIS_STRING_1 VARCHAR(700),
    DIAGNOSIS_STRING_2 VARCHAR(700),
    DIAGNOSIS_STRING_3 VARCHAR(700),
    DIAGNOSIS_STRING_4 VARCHAR(700),
    DIAGNOSIS_OTHER VARCHAR(7),
    CONDITION_OTHER VARCHAR(200),
    PERIOD_5 VARCHAR(30),
    CRASH INTEGER,
    PREGNANT_DEATH INTEGER,
    DOCTOR_TYPE INTEGER,
    DOCTOR_SURNAME VARCHAR(30),
    DOCTOR_NAME VARCHAR(30),
    DOCTOR_PATRONYMIC VARCHAR(30),
    DOCTOR_POST VARCHAR(30),
    RECIEVER_NAME VARCHAR(100),
    RECIEVER_DOC_SER VARCHAR(15),
    RECIEVER_DOC_NUM VARCHAR(15),
    RECIEVER_DOC_ISSUED VARCHAR(100),
    RECIEVE_DATE DATE,
    INCIDENT_DATE DATE,
    INCIDENT_TIME TIME,
    INCIDENT_CONDITION VARCHAR(200),
    DEATH_ESTABLISHED_BY INTEGER,
    DEATH_CASE_BASE INTEGER,
    HEAD_DOCTOR VARCHAR(100),
    FILLER_DOCTOR VARCHAR(100),
    FILLER_DOCTOR_TYPE INTEGER,
    CLIENT_ID INTEGER,
    DELETED SMALLINT,
    CHECKING_DOCTOR VARCHAR(100),
    CHECKING_DATE DATE,
    STATUS INTEGER,
    DIAGNOSIS_FINAL VARCHAR(7),
    AGE INTEGER,
    ASSURED SMALLINT,
    ASSURED_DOCTOR VARCHAR(100),
    ASSURED_DATE DATE,
    OUT_REPORT SMALLINT,
    REVIEW SMALLINT,
    SERTIFICAT_352 SMALLINT,
    DOCUMENT_NAME VARCHAR(40),
    DOCUMENT_NUM VARCHAR(15),
    DOCUMENT_SER VARCHAR(15),
    DOCUMENT_ISSUED VARCHAR(250),
    SNILS VARCHAR(15),
    POLIS VARCHAR(30),
    RECIEVER_SNILS VARCHAR(15),
    DIAGNOSIS_6 VARCHAR(7),
    PERIOD_6 VARCHAR(30),
    DIAGNOSIS_STRING_6 LONG VARCHAR,
    DIAGNOSIS_7 VARCHAR(7),
    PERIOD_7 VARCHAR(30),
    DIAGNOSIS_STRING_7 LONG VARCHAR,
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.ADRESS (
    ID INTEGER NOT NULL,
    REGION VARCHAR(100),
    DISTRICT VARCHAR(100),
    TOWN VARCHAR(100),
    VILLAGE VARCHAR(100),
    STREET VARCHAR(100),
    HOUSE VARCHAR(40),
    FLAT VARCHAR(40),
    COUNTRY INTEGER,
    ADRESS_UNKNOWN SMALLINT,
    BUILDING VARCHAR(20),
    ROOM VARCHAR(20),
    HOUSING VARCHAR(20),
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.CHILD (
    CHILD_ID INTEGER NOT NULL,
    DATE_BIRTH DATE,
    MONTHES INTEGER,
    DAYS INTEGER,
    PLACE_BIRTH VARCHAR(50),
    MOTHER_SURNAME VARCHAR(50),
    MOTHER_NAME VARCHAR(50),
    MOTHER_PATRONYMIC VARCHAR(50),
    BIRTH_WEIGHT INTEGER,
    COUNT_BIRTH INTEGER,
    MOTHER_DATE_BIRTH DATE,
    MOTHER_AGE INTEGER,
    WORN INTEGER,
    PRIMARY KEY (CHILD_ID)
);

-- PANEL holds the serialized values of a whole dialog
CREATE TABLE APPUSER.BLANK_PANEL (
    ID INTEGER NOT NULL,
    PANEL_NAME VARCHAR(25),
    PANEL LONG VARCHAR,
    CASE_ID INTEGER,
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.DOCTOR (
    DOCTOR_ID INTEGER NOT NULL,
    DOCTOR_TYPE INTEGER,
    DOCTOR_NAME VARCHAR(30),
    DOCTOR_PATRONYMIC VARCHAR(30),
    DOCTOR_SURNAME VARCHAR(30),
    POST VARCHAR(30),
    DELETED SMALLINT,
    DOCTOR_NUMBER VARCHAR(30),
    CLIENT_ID INTEGER,
    WARD VARCHAR(30),
    PASSWORD VARCHAR(30),
    DOC_LEVEL INTEGER,
    HEAD_DOCTOR SMALLINT,
    PRIMARY KEY (DOCTOR_ID)
);

CREATE TABLE APPUSER.MKB (
    ID INTEGER NOT NULL,
    KOD_DIAGNOSIS VARCHAR(8),
    DIAGNOSIS VARCHAR(275),
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.MKB2 (
    ID INTEGER NOT NULL,
    KOD_DIAGNOSIS VARCHAR(8),
    DIAGNOSIS VARCHAR(275),
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.MKB3_CODE (
    ID INTEGER NOT NULL,
    CODE VARCHAR(8),
    TYPE_G SMALLINT,
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.MKB3_DIAGNOSIS (
    ID INTEGER NOT NULL,
    DIAGNOSIS VARCHAR(275),
    ID_MKB3_CODE INTEGER,
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.YEAR_COUNT (
    ID INTEGER NOT NULL,
    YEAR_DATE INTEGER,
    TOTAL_COUNT INTEGER,
    COUNT_ABLE_BODIED INTEGER,
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.REVIEWER_PHRASE (
    ID INTEGER NOT NULL,
    PHRASE VARCHAR(250),
    CLIENT_CODE INTEGER,
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.LKK_PHRASE (
    ID INTEGER NOT NULL,
    PHRASE VARCHAR(250),
    CLIENT_CODE INTEGER,
    PRIMARY KEY (ID)
);

-- CLIENT_CODE -2: database version; -132: program version required by the server
CREATE TABLE APPUSER.MARKER (
    ID INTEGER NOT NULL,
    CLIENT_CODE INTEGER,
    CLIENT_NAME VARCHAR(255),
    PRIMARY KEY (ID)
);

CREATE TABLE APPUSER.ANY_DATA (
    ID INTEGER NOT NULL,
    KEY_VALUE VARCHAR(50),
    VALUE_TEXT VARCHAR(1000),
    PRIMARY KEY (ID)
);

-- settings (the values the program uses when a key is missing; WORK_MKB2 selects the imported dictionary MKB2)
INSERT INTO APPUSER.ANY_DATA (ID, KEY_VALUE, VALUE_TEXT) VALUES
(1, 'AUTO_FILL_ADRESS', 'false'),
(2, 'AUTO_FILL_DATE_RECIEVE', 'false'),
(3, 'AUTO_FILL_DOCTOR', 'false'),
(4, 'AUTO_SERIES', 'false'),
(5, 'DOCTOR_ON_TWO', 'false'),
(6, 'EDIT_DIAGNOSIS', 'false'),
(7, 'EXTEND_11', 'false'),
(8, 'NOT_CHECK_DATE_BIRTH', 'false'),
(9, 'NOT_CHECK_GENDER', 'false'),
(10, 'PRINT_PRODUCER', 'false'),
(11, 'PRINT_READY_BLANK', 'false'),
(12, 'PRINT_SER_AND_NOM', 'false'),
(13, 'PRIVATE_DOCTOR', 'false'),
(14, 'PRODUCER_1', 'true'),
(15, 'TYPE_LYNE', 'true'),
(16, 'VERIFY_CHECK_G', 'true'),
(17, 'VERIFY_R99', 'true'),
(18, 'WORK_MKB2', 'true'),
(19, 'TYPE_PRINT_BLANK', 'ALL_BLANK'),
(20, 'MALE_BEGIN', '16'),
(21, 'MALE_END', '60'),
(22, 'FEMALE_BEGIN', '16'),
(23, 'FEMALE_END', '55'),
(24, 'FONT_NAME', ''),
(25, 'FONT_SIZE', ''),
(26, 'FONT_STYLE', ''),
(27, 'CORPORATE_NAME', ''),
(28, 'OKPO', ''),
(29, 'OKUD', ''),
(30, 'REGION', ''),
(31, 'DISTRICT', ''),
(32, 'VILLAGE', ''),
(33, 'STREET', ''),
(34, 'ADRESS_PRIVATE', ''),
(35, 'LICENSE', ''),
(36, 'PRODUCER', ''),
(37, 'SERIES', ''),
(38, 'NOM_BEGIN', ''),
(39, 'NOM_END', ''),
(40, 'COUNT_NUMBERS', '');

-- administrator login: surname admin, role 1 (DeathCertificateUtils.ROLE_ADMIN_CODE), empty password
INSERT INTO APPUSER.DOCTOR (DOCTOR_ID, DOCTOR_SURNAME, POST, DELETED, CLIENT_ID, PASSWORD, DOC_LEVEL, HEAD_DOCTOR) VALUES
(1, 'admin', 'Администратор', 0, 0, '', 1, 0);

-- ICD-10 codes of the first dictionary (MKB2 and the MKB3 tables are filled by the upgrade from mkb.txt and mkb3.txt)
INSERT INTO APPUSER.MKB (ID, KOD_DIAGNOSIS, DIAGNOSIS) VALUES
(1, 'A41.9', 'Септицемия неуточненная'),
(2, 'C16.9', 'Злокачественное новообразование желудка неуточненной локализации'),
(3, 'C18.9', 'Злокачественное новообразование ободочной кишки неуточненной локализации'),
(4, 'C34.9', 'Злокачественное новообразование бронхов или легкого неуточненной локализации'),
(5, 'C50.9', 'Злокачественное новообразование молочной железы неуточненной части'),
(6, 'E11.9', 'Инсулиннезависимый сахарный диабет без осложнений'),
(7, 'I10', 'Эссенциальная [первичная] гипертензия'),
(8, 'I21.9', 'Острый инфаркт миокарда неуточненный'),
(9, 'I25.1', 'Атеросклеротическая болезнь сердца'),
(10, 'I25.9', 'Хроническая ишемическая болезнь сердца неуточненная'),
(11, 'I50.9', 'Сердечная недостаточность неуточненная'),
(12, 'I63.9', 'Инфаркт мозга неуточненный'),
(13, 'I64', 'Инсульт, не уточненный как кровоизлияние или инфаркт'),
(14, 'I67.9', 'Цереброваскулярная болезнь неуточненная'),
(15, 'J18.9', 'Пневмония неуточненная'),
(16, 'J44.9', 'Хроническая обструктивная легочная болезнь неуточненная'),
(17, 'K70.3', 'Алкогольный цирроз печени'),
(18, 'K74.6', 'Другой и неуточненный цирроз печени'),
(19, 'N18.9', 'Хроническая почечная недостаточность неуточненная'),
(20, 'R54', 'Старость'),
(21, 'R99', 'Другие неточно обозначенные и неуточненные причины смерти'),
(22, 'S06.9', 'Внутричерепная травма неуточненная'),
(23, 'T51.0', 'Токсическое действие этанола'),
(24, 'T71', 'Асфиксия'),
(25, 'V89.2', 'Лицо, пострадавшее в дорожном несчастном случае с участием моторного транспортного средства неуточненного типа'),
(26, 'W19', 'Падение неуточненное'),
(27, 'X70', 'Преднамеренное самоповреждение путем повешения, удавления и удушения'),
(28, 'U07.1', 'COVID-19, вирус идентифицирован');

-- rows above carry ids below the first block the generator hands out
INSERT INTO APPUSER.HIBERNATE_SEQUENCES (SEQUENCE_NAME, SEQUENCE_NEXT_HI_VALUE) VALUES
('ANY_DATA', 1),
('DOCTOR', 1),
('MKB', 1);
