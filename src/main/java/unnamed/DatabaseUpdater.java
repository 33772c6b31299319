/*
 * Upgrades an application database schema and its data from an older recorded version to version
 * 1.1.65. The constructor opens one JDBC connection, to embedded Derby by default or to the server
 * named in the stored hibernate properties. runUpgrades first prepares application directories,
 * then applies every schema step whose threshold is above the stored client-name version, closes
 * the connection and records 1.1.65 in the program properties. Each step checks table or column
 * metadata before creating, so a step that meets what it would add skips it. SQL errors are logged
 * and swallowed rather than thrown, so a failing step does not stop later steps or the final
 * version marks.
 */
package unnamed;

import jalridor.MKB.Disease;
import jalridor.entity.Sertificat;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import report.main.OldSignChecker;
import report.main.StartReport;

import ru.medsoftpro.util.SUtil;

public class DatabaseUpdater {

    /**
     * These defaults are replaced by the hibernate connection properties when server mode is set.
     */
    private String driverClass = "org.apache.derby.jdbc.EmbeddedDriver";
    private String url = "jdbc:derby:DeathDB";
    private Connection connection = null;

    /**
     * Connects at once. If the driver class or the connection fails, the error is only logged and
     * connection stays null for every later method.
     */
    public DatabaseUpdater() {
        try {
            SettingsStore store = new SettingsStore();
            if (store.isServerUsed()) {
                url = store.getConnectionProperties().getProperty("hibernate.connection.url");
                driverClass = store.getConnectionProperties().getProperty("hibernate.connection.driver_class");
            }
            Class.forName(driverClass);
            connection = DriverManager.getConnection(url, "appuser", "DB_PASSWORD");
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Looks up a base table of that exact name in the APPUSER schema; a metadata error is logged
     * and reported as absent, so callers would then try to create the table.
     */
    private boolean tableExists(String tableName) {
        try {
            ResultSet tables = connection.getMetaData().getTables(null, "APPUSER", tableName, new String[]{"TABLE"});
            if (tables.next() == false) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Any SQL failure is logged and the caller continues with the next step.
     */
    private void executeSql(String sql) {
        try {
            connection.createStatement().execute(sql);
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void closeConnection() {
        try {
            connection.close();
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns true only when UPDATE_KEY is present, the stored client name is present, and both
     * are at least 1.1.65. For example, UPDATE_KEY "1.1.65" with client name "1.1.64" gives 1164 <
     * 1165 and returns false.
     */
    public final boolean isUpdateRequired() {
        AppSettings options = new AppSettings();
        Properties programmProperties = options.getProgrammProperties();
        String versionRequired = programmProperties.getProperty("UPDATE_KEY");
        if (versionRequired == null) {
            return false;
        } else {
            //версия базы данных
            SettingsStore store = new SettingsStore();
            String vregistered = store.getClientName();
            if (vregistered == null || isVersionOlder(vregistered, "1.1.65")) {
                return false;
            } else {
                if (isVersionOlder(versionRequired, "1.1.65")) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * The order matters: directories are prepared before schema work, the connection is closed
     * only after every step that uses it, and UPDATE_KEY is written last.
     */
    public final void runUpgrades() {
        setupAppDirectories();
        applyUpgrades();
        closeConnection();
        markUpdateVersion();
    }

    /**
     * Runs only when UPDATE_KEY is missing or older than 1.1.57. If APPDATA is unset, the paths
     * start at the user's home folder.
     */
    private void setupAppDirectories() {
        AppSettings options = new AppSettings();
        Properties programmProperties = options.getProgrammProperties();
        String versionRequired = programmProperties.getProperty("UPDATE_KEY");
        if (versionRequired == null || isVersionOlder(versionRequired, "1.1.57")) {
            StartReport.setKeyStorePath("/jalridor/res/report/");
            StartReport.setUserDirectory(AppSettings.getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDor");
            verifySignInDirs(AppSettings.getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDor", AppSettings.getAppDataFolder() + File.separator + "JavaApplications" + File.separator + "JalriDorNetwork");
        }
    }

    /**
     * mkdir creates only the last directory level. The local path is checked first; if it fails,
     * the network path is tried, and a match in either place saves the file store into the local
     * path.
     */
    private static void verifySignInDirs(String path, String netPath) {
        File dirStore = new File(path);
        OldSignChecker checker = new OldSignChecker();
        if (dirStore.exists() == false) {
            dirStore.mkdir();
        }
        if (checker.checkRightSignInDir(path, 110)) {
            checker.saveFileStore(path);
        } else if (checker.checkRightSignInDir(netPath, 115)) {
            checker.saveFileStore(path);
        }
    }

    /**
     * Each step runs when the stored version is missing or below its threshold. With stored
     * "1.1.40" (1140), steps through 1.1.33 are skipped and every step from 1.1.41 (1141) onward
     * runs.
     */
    private void applyUpgrades() {
        //проверяем версию требующую обновления
        SettingsStore store = new SettingsStore();
        String vregistered = store.getClientName();
        if (vregistered == null || isVersionOlder(vregistered, "1.1.18")) {
            //пашем базу данных по старым диагнозам
            stripDiseaseAsterisks();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.23")) {
            //увеличиваем размер поля владельца
            alterReceiverName();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.24")) {
            //добавляем колонку out report в таблицу
            addOutReportColumn();
        }
        // addDiagnosisStringColumns also runs for 1.1.27; for databases below 1.1.25 the second
        // call finds the columns already there and adds nothing.
        if (vregistered == null || isVersionOlder(vregistered, "1.1.25")) {
            //добавляем колонки диагнозов в таблицу
            addDiagnosisStringColumns();

            //изменяем формат хранения данных для документов
            addDocStringColumns();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.27")) {
            //изменяем формат хранения данных для диагнозов
            addDiagnosisStringColumns();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.32")) {
            //добавляем поле безадресности места жительства  Адрес не установлен
            addAdressUnknownColumn();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.33")) {
            //добавляем поля пятой части справки
            addPeriod5Column();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.41")) {
            //добавляем поле для ревью справок
            addReviewColumn();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.42")) {
            //добавляем шаблоны
            createPhraseTables();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.45")) {
            //изменяем размер полей для адреса
            alterAdressColumns();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.46")) {
            //изменяем тип поля
            alterSertificatIncident();
        }
        // The table is created before the importer runs, so the import has somewhere to write.
        if (vregistered == null || isVersionOlder(vregistered, "1.1.48")) {
            //Создаем таблицу для диагнозов      
            createMkb2Table();
            //Импортируем диагнозы
            DiagnosisImporter importer = new DiagnosisImporter();
            importer.runImport();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.52")) {
            //изменяем базу данных
            addSertificatColumns();
            addAdressColumns();
        }
         if (vregistered == null || isVersionOlder(vregistered, "1.1.53")) {
            //изменяем базу данных
            createMkb3Tables();
            //изменяем базу данных
            DatabaseManager dbManager = new DatabaseManager(new JFrame());
            dbManager.runScript("mkb3.txt", 74430);
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.59")) {
            //добавляем таблицу показателей
            createYearCountTable();
        }
        if (vregistered == null || isVersionOlder(vregistered, "1.1.64")) {
            JobCodeMigration migration = new JobCodeMigration();
            migration.migrateJobs();
        }
        //помечаем актуальную версию, для которой не требуется миграция
        store.saveClientName("1.1.65");
    }
    
    /**
     * Created only if absent, so running the step again is harmless.
     */
    private void createYearCountTable(){
        if (tableExists("YEAR_COUNT") == false) {
            String sql = "CREATE TABLE APPUSER.YEAR_COUNT (ID INTEGER NOT NULL, YEAR_DATE INTEGER, "
                    + "TOTAL_COUNT INTEGER, COUNT_ABLE_BODIED INTEGER, PRIMARY KEY (ID))";
            executeSql(sql);
        }
    }

    private void createMkb3Tables() {
        if (tableExists("MKB3_CODE") == false) {
            String sql = "CREATE TABLE APPUSER.MKB3_CODE (ID INTEGER NOT NULL, CODE VARCHAR(8), TYPE_G SMALLINT, PRIMARY KEY (ID))";
            executeSql(sql);
        }
        if (tableExists("MKB3_DIAGNOSIS") == false) {
            String sql = "CREATE TABLE APPUSER.MKB3_DIAGNOSIS (ID INTEGER NOT NULL, "
                    + "DIAGNOSIS VARCHAR(275), ID_MKB3_CODE INTEGER, PRIMARY KEY (ID))";
            executeSql(sql);
        }
    }

    /**
     * No existence check here; on a database without these columns the statements fail and the
     * errors are only logged.
     */
    private void alterAdressColumns() {
        //изменяем размер полей
        String sql = "ALTER TABLE APPUSER.ADRESS ALTER COLUMN HOUSE set data type VARCHAR(40)";
        executeSql(sql);
        sql = "ALTER TABLE APPUSER.ADRESS ALTER COLUMN FLAT set data type VARCHAR(40)";
        executeSql(sql);
    }

    private void createMkb2Table() {
        if (tableExists("MKB2") == false) {
            String sql = "CREATE TABLE APPUSER.MKB2 (ID INTEGER NOT NULL, KOD_DIAGNOSIS VARCHAR(8), "
                    + "DIAGNOSIS VARCHAR(275), PRIMARY KEY (ID))";
            executeSql(sql);
        }
    }

    private void alterSertificatIncident() {
        //повышаем размер поля
        String sql = "ALTER TABLE APPUSER.SERTIFICAT "
                + "ALTER COLUMN INCIDENT_CONDITION set data type VARCHAR(200)";
        executeSql(sql);
    }

    /**
     * Every column goes through addColumn, so columns already present are skipped one by one while
     * the rest are still added.
     */
    private void addSertificatColumns() {
        String table = "SERTIFICAT";
        if (tableExists(table)) {
            addColumn(table, "SERTIFICAT_352", "SMALLINT");
            addColumn(table, "ADRESS_BIRTH_ID", "INTEGER");
            addColumn(table, "DOCUMENT_NAME", "VARCHAR(40)");
            addColumn(table, "DOCUMENT_NUM", "VARCHAR(15)");
            addColumn(table, "DOCUMENT_SER", "VARCHAR(15)");
            addColumn(table, "DOCUMENT_ISSUED", "VARCHAR(250)");
            addColumn(table, "SNILS", "VARCHAR(15)");
            addColumn(table, "POLIS", "VARCHAR(30)");
            addColumn(table, "RECIEVER_SNILS", "VARCHAR(15)");
            addColumn(table, "DIAGNOSIS_6", "VARCHAR(7)");
            addColumn(table, "PERIOD_6", "VARCHAR(30)");
            addColumn(table, "DIAGNOSIS_STRING_6", "LONG VARCHAR");
            addColumn(table, "DIAGNOSIS_7", "VARCHAR(7)");
            addColumn(table, "PERIOD_7", "VARCHAR(30)");
            addColumn(table, "DIAGNOSIS_STRING_7", "LONG VARCHAR");
        }
    }

    private void addAdressColumns() {
        String table = "ADRESS";
        if (tableExists(table)) {
            addColumn(table, "BUILDING", "VARCHAR(20)");
            addColumn(table, "ROOM", "VARCHAR(20)");
            addColumn(table, "HOUSING", "VARCHAR(20)");
        }
    }

    private void createPhraseTables() {
        if (tableExists("REVIEWER_PHRASE") == false) {
            String sql = "CREATE TABLE APPUSER.REVIEWER_PHRASE (ID INTEGER NOT NULL, PHRASE VARCHAR(250), CLIENT_CODE INTEGER, PRIMARY KEY (ID))";
            executeSql(sql);
        }
        if (tableExists("LKK_PHRASE") == false) {
            String sql = "CREATE TABLE APPUSER.LKK_PHRASE (ID INTEGER NOT NULL, PHRASE VARCHAR(250), CLIENT_CODE INTEGER, PRIMARY KEY (ID))";
            executeSql(sql);
        }
    }

    private void alterReceiverName() {
        //повышаем ширину имени получателя в базе
        String sql = "ALTER TABLE APPUSER.SERTIFICAT "
                + "ALTER COLUMN RECIEVER_NAME set data type VARCHAR(100)";
        executeSql(sql);
    }

    private void addReviewColumn() {
        String table = "SERTIFICAT";
        if (tableExists(table)) {
            //добавлем колонку обзорное
            addColumn(table, "REVIEW", "SMALLINT");
        }
    }

    private void addAdressUnknownColumn() {
        String table = "ADRESS";
        if (tableExists(table)) {
            //добавляем колонку адрес не установлен
            addColumn(table, "ADRESS_UNKNOWN", "SMALLINT");
        }
    }

    private void addPeriod5Column() {
        //добавляем поле периода пятой части
        String table = "SERTIFICAT";
        if (tableExists(table)) {
            addColumn(table, "PERIOD_5", "VARCHAR(30)");
        }
    }

    private void addOutReportColumn() {
        //добавлем колонку выхода на рецку
        String table = "SERTIFICAT";
        if (tableExists(table)) {
            //добавлем колонку выхода на рецку
            addColumn(table, "OUT_REPORT", "SMALLINT");
        }
    }

    private void addDiagnosisStringColumns() {
        String table = "SERTIFICAT";
        if (tableExists(table)) {
            //добавлем колонки
            addColumn(table, "DIAGNOSIS_STRING_1", "VARCHAR(700)");
            addColumn(table, "DIAGNOSIS_STRING_2", "VARCHAR(700)");
            addColumn(table, "DIAGNOSIS_STRING_3", "VARCHAR(700)");
            addColumn(table, "DIAGNOSIS_STRING_4", "VARCHAR(700)");
        }
    }

    /**
     * Adds the string-format columns, then copies each certificate's numeric document and
     * replacement series and number into them as decimal text. A number that is present also sets
     * the number-part field to an empty string.
     */
    private void addDocStringColumns() {
        //добавлем колонки
        String table = "SERTIFICAT";
        if (tableExists(table)) {
            addColumn(table, "DOC_SER_STRING", "VARCHAR(25)");
            addColumn(table, "DOC_NOM_STRING", "VARCHAR(25)");
            addColumn(table, "INSTEAD_SER_STRING", "VARCHAR(25)");
            addColumn(table, "INSTEAD_NOM_STRING", "VARCHAR(25)");
            addColumn(table, "DOC_NOM_STRING_PART", "VARCHAR(25)");
            List<Sertificat> list = DeathCertificateDao.listAllSertificats();
            for (Sertificat sertificat : list) {
                //теперь преобразуем значения по формату
                Sertificat sert = sertificat;
                if (sert.getDocNom() != null) {
                    sert.setDocNomString(Integer.toString(sert.getDocNom().intValue()));
                    sert.setDocNomStringPart("");
                }
                if (sert.getDocSer() != null) {
                    sert.setDocSerString(Integer.toString(sert.getDocSer().intValue()));
                }
                if (sert.getInsteadNom() != null) {
                    sert.setInsteadNomString(Integer.toString(sert.getInsteadNom().intValue()));
                }
                if (sert.getInsteadSer() != null) {
                    sert.setInsteadSerString(Integer.toString(sert.getInsteadSer().intValue()));
                }
                DeathCertificateDao.saveSertificatCascade(sert);  
            }
        }//нужно заменить счетчик номеров
        // Rebuilds the count from the stored range, inclusive at both ends: NOM_BEGIN "100" and
        // NOM_END "250" give 250 - 100 + 1 = 151. Nothing is written unless both values are
        // non-empty.
        String nomBeginSt = DeathCertificateDao.getAnyDataValue("NOM_BEGIN");
        String nomEndSt = DeathCertificateDao.getAnyDataValue("NOM_END");
        if (nomBeginSt.isEmpty() == false && nomEndSt.isEmpty() == false) {
            int nomBegin = Integer.parseInt(nomBeginSt);
            int nomEnd = Integer.parseInt(nomEndSt);
            int count = nomEnd - nomBegin + 1;
            DeathCertificateDao.setAnyDataValue("COUNT_NUMBERS", Integer.toString(count));
        }
    }

    /**
     * Removes every asterisk from each matched disease code, so "A01*" becomes "A01", and saves
     * each disease.
     */
    private static void stripDiseaseAsterisks() {
        List<Disease> asterisks = DiagnosisDao.findAsteriskCodes();
        for (Disease asteriskDiasease : asterisks) {
            Disease disease = asteriskDiasease;
            disease.setKd(disease.getKd().replace("*", ""));
            DiagnosisDao.saveDisease(disease);
        }
    }

    /**
     * Writes UPDATE_KEY = 1.1.65 into the program properties and persists them; isUpdateRequired
     * and setupAppDirectories read this key.
     */
    private static void markUpdateVersion() {
        AppSettings options = new AppSettings();
        Properties programmProperties = options.getProgrammProperties();
        programmProperties.put("UPDATE_KEY", "1.1.65");
        options.updateProgrammProperties();
    }

    /**
     * Concatenates the three parts into one integer and compares them: "1.1.5" gives 1105 and
     * "1.1.65" gives 1165, so the first is older. If either concatenation is not a positive
     * integer, the version counts as older, so its steps run.
     */
    private boolean isVersionOlder(String current, String required) {
        boolean result = false;
        String[] currentVersion = splitVersion(current);
        String[] requiredVersion = splitVersion(required);
        String cur = currentVersion[0] + currentVersion[1] + currentVersion[2];
        String req = requiredVersion[0] + requiredVersion[1] + requiredVersion[2];
        if (SUtil.isPositiveInteger(req) && SUtil.isPositiveInteger(cur)) {
            if (Integer.parseInt(cur) < Integer.parseInt(req)) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    private static String[] splitVersion(String version) {
        String[] result = new String[3];
        // A version with fewer than three dot-separated parts makes nextToken throw
        // NoSuchElementException; any parts after the third are ignored.
        StringTokenizer tokens = new StringTokenizer(version);
        result[0] = tokens.nextToken(".");
        result[1] = tokens.nextToken(".");
        result[2] = tokens.nextToken(".");
        // A one-digit third part gets a leading zero, so "1.1.5" becomes "1", "1", "05".
        if (result[2].length() == 1) {
            result[2] = "0" + result[2];
        }
        return result;
    }

    /**
     * Matches the column in the APPUSER schema; a metadata error is logged and reported as absent,
     * which makes addColumn attempt the ALTER.
     */
    private boolean columnExists(String table, String field) {
        try {
            ResultSet columns = connection.getMetaData().getColumns(null, "APPUSER", table, field);
            if (columns.next() == false) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Builds, for example, "ALTER TABLE APPUSER.SERTIFICAT ADD REVIEW SMALLINT", and only when the
     * column is not found.
     */
    private void addColumn(String table, String field, String type) {
        if (columnExists(table, field) == false) {
            String sql = MessageFormat.format("ALTER TABLE {0}.{1} ADD {2} {3}", "APPUSER", table, field, type);
            executeSql(sql);
        }
    }
    
}
