/*
 * Static helpers for a death-certificate application. Most of the class reads and writes
 * certificates, doctors, phrases, year counters and key/value settings through Hibernate. The rest
 * sorts Swing tables by date text, checks and parses spreadsheet cells, works out an age in months
 * and days, turns XML field nodes into display text, and loads and saves row colours. Most
 * database methods share the thread's current session and wrap one query or save in their own
 * begin/commit pair. The two year-count methods open and close a private session instead. Colour
 * pairs are built as (background, foreground), which is the order applyColors reads them.
 */
package unnamed;

import jalridor.entity.AnyData;
import jalridor.entity.BlankPanel;
import jalridor.entity.Doctor;
import jalridor.entity.LkkPhrase;
import jalridor.entity.Marker;
import jalridor.entity.ReviewerPhrase;
import jalridor.entity.Sertificat;
import jalridor.entity.SertificatForTableDateDeath;
import jalridor.entity.SertificatForTableDateGive;
import jalridor.entity.YearCount;
import jalridor.excelexport.SertificatForExcel;
import jalridor.excelexport.SertificatForExcelSimple;
import jalridor.utilities.HibernateUtil;

import java.awt.Color;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.w3c.dom.Node;

import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleThree;
import ru.medsoftpro.util.ToupleTwo;
import ru.medsoftpro.util.table.ObjectTableModel;
import ru.medsoftpro.util.table.PanelWithTable;
import ru.medsoftpro.util.table.TableRow;

public class DeathCertificateDao 
{
    /**
     * Shared colour pairs for table rows, one per row state. applyColors reads first as the
     * background and second as the foreground, the same order loadColorSettings builds.
     */
    public static ToupleTwo<Integer, Integer> colorRowRight;
    public static ToupleTwo<Integer, Integer> colorRowError;
    public static ToupleTwo<Integer, Integer> colorRowOnlyReport;
    public static ToupleTwo<Integer, Integer> colorRowSelected;
    public static ToupleTwo<Integer, Integer> colorRowAssured;
	public static ToupleTwo<Integer, Integer> colorRowOutReport;


    /**
     * Builds a sorter over the panel's table model, which must be an ObjectTableModel or the cast
     * throws. Columns 1, 3 and 5 sort by date text through DeathCertificateUtils.compareDates; the
     * other columns keep the default comparator.
     */
    public static TableRowSorter<TableModel> createRowSorterCols135(PanelWithTable panelTable){
        final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((ObjectTableModel)panelTable.getTable().getModel()){

            @Override
            public Comparator<?> getComparator(int columnIndex) {
               // Called for each column the sorter orders. Cells in the date columns must be
               // Strings, or the cast inside compare throws ClassCastException.
               switch (columnIndex) {
                    case 1:
                    case 3:
                    case 5:
                        return new Comparator() {
                            public int compare(Object o1, Object o2) {
                                String date1 = (String) o1;
                                String date2 = (String) o2;
                                return DeathCertificateUtils.compareDates(date1, date2);
                            }
                        };
                    default:
                        return super.getComparator(columnIndex);
                }
            }
        };
        // One sort key, column 0 ascending. Calling sort() here means the rows are already ordered
        // when the sorter is installed, before any header click.
        List <RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        RowSorter.SortKey sortKey = new RowSorter.SortKey(0, SortOrder.ASCENDING);
        sortKeys.add(sortKey);
        sorter.setSortKeys(sortKeys);
        sorter.sort(); 
        return sorter;
    }

    /**
     * Same as createRowSorterCols135, but the date columns are 0 and 2. Column 0 is also the first
     * sort key, so the first order is by that column's date.
     */
    public static TableRowSorter<TableModel> createRowSorterCols02(PanelWithTable panelTable){
        final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>((ObjectTableModel)panelTable.getTable().getModel()){

            @Override
            public Comparator<?> getComparator(int columnIndex) {
               switch (columnIndex) {
                    case 0:
                    case 2:
                        return new Comparator() {
                            public int compare(Object o1, Object o2) {
                                String date1 = (String) o1;
                                String date2 = (String) o2;
                                return DeathCertificateUtils.compareDates(date1, date2);
                            }
                        };
                    default:
                        return super.getComparator(columnIndex);
                }
            }
        };
        List <RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        RowSorter.SortKey sortKey = new RowSorter.SortKey(0, SortOrder.ASCENDING);
        sortKeys.add(sortKey);
        sorter.setSortKeys(sortKeys);
        sorter.sort(); 
        return sorter;
    }

    /**
     * Looks in the working directory for "DeathDB" and "_DeathDB". If "DeathDB" exists, any
     * "_DeathDB" is deleted. Otherwise an existing "_DeathDB" is renamed to "DeathDB". The result
     * is true only when neither name exists.
     */
    public boolean checkDatabaseFile(){
        boolean fileRestored = false;
        File file;
        File fixedFile;
        file = new File(System.getProperty("user.dir"), "DeathDB");
        if (file.exists()){
            fixedFile = new File(System.getProperty("user.dir"), "_DeathDB");
            if (fixedFile.exists()) fixedFile.delete();
            fileRestored = true;
        }else{
            fixedFile = new File(System.getProperty("user.dir"), "_DeathDB");
            if (fixedFile.exists()) {
                fixedFile.renameTo(new File(System.getProperty("user.dir"), "DeathDB"));
                fileRestored = true;
            }
        }
        // Inverts the flag: true means no database file was found under either name.
        return fileRestored==true?false:true;
    }
    
 
    /**
     * Wraps a certificate as a row for the table laid out by issue date.
     */
    public static TableRow wrapForGiveTable(Sertificat sertificat){
        TableRow row = new SertificatForTableDateGive(sertificat);
        return row;
    }

    /**
     * Wraps a certificate as a row for the table laid out by date of death.
     */
    public static TableRow wrapForDeathTable(Sertificat sertificat){
        TableRow row = new SertificatForTableDateDeath(sertificat);
        return row;
    }

    /**
     * Looks up a Marker by client code with a positional parameter. uniqueResult gives null when
     * no row matches and throws when more than one row matches.
     */
    public static Marker findMarkerByClientCode(final Integer clientCode)
    {
         Session hibernateSession = HibernateUtil.currentSession();
         Transaction tx = hibernateSession.beginTransaction();
         String hqlQuery = "select marker from Marker as marker where marker.clientCode = ?";
         Marker marker = (Marker) hibernateSession.createQuery(hqlQuery).setInteger(0, clientCode).uniqueResult();
         tx.commit();
         return marker;
    }
        
    /**
     * Uses a session opened only for this call and closes it afterwards, so the YearCount entities
     * come back detached, ordered by year ascending. The empty ArrayList is replaced by the query
     * result.
     */
    public static List<TableRow> listYearCounts()
    {
       Session hibernateSession = HibernateUtil.openSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select yearCount from YearCount as yearCount order by yearCount.year ";
       List <TableRow> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).list();

       tx.commit();
       hibernateSession.close();
       return resultList;
    }
       
    /**
     * The year is written into the HQL as text instead of being bound, and a null year fails on
     * unboxing. Gives the first match, or null when the list is empty.
     */
    public static YearCount findYearCount(final Integer year){
        Session hibernateSession = HibernateUtil.openSession();
        Transaction tx = hibernateSession.beginTransaction();
        String hqlQuery = "select yearCount from YearCount as yearCount where yearCount.year = " + Integer.toString(year)+ " ";
        List <YearCount> list = new ArrayList<YearCount>();

        list = hibernateSession.createQuery(hqlQuery).list();
        tx.commit();
        hibernateSession.close();
        if (list.isEmpty()) return null;
        else return list.get(0);
    }    
    
    /**
     * Finds a certificate that is not deleted and has the same series and number as the given one
     * but a different id. Without the id clause the certificate would match itself. The id is
     * joined into the query as text. More than one match makes uniqueResult throw.
     */
    public static Sertificat findOtherSertificatByDocNumber(final Sertificat sert, final String docSer, final String docNom){
        Sertificat sertificat = null;
        Session hibernateSession = HibernateUtil.currentSession();
        Transaction tx = hibernateSession.beginTransaction();
        String hqlQuery = "select sertificat from Sertificat as sertificat where " +
                         "(sertificat.deleted is null or sertificat.deleted = false) " +
                         "and sertificat.docSerString = ? and sertificat.docNomString = ? " +
                         "and sertificat.id <> " + sert.getId();
        sertificat = (Sertificat) hibernateSession.createQuery(hqlQuery).setString(0, docSer).setString(1,docNom).uniqueResult();
        
        tx.commit();
      return sertificat;       
    }
     /**
      * Same lookup as findOtherSertificatByDocNumber with no id exclusion. A deleted flag of null
      * counts as not deleted.
      */
     public static Sertificat findSertificatByDocNumber(final String docSer, final String docNom){
        Sertificat sertificat = null;
        Session hibernateSession = HibernateUtil.currentSession();
        Transaction tx = hibernateSession.beginTransaction();
        String hqlQuery = "select sertificat from Sertificat as sertificat where " +
                         "(sertificat.deleted is null or sertificat.deleted = false) " +
                         "and sertificat.docSerString = ? and sertificat.docNomString = ? ";
        sertificat = (Sertificat) hibernateSession.createQuery(hqlQuery).setString(0, docSer).setString(1,docNom).uniqueResult();
        tx.commit();
      return sertificat;       
    }
               
    /**
     * Saves or updates the addresses, child and blank panels before the certificate itself, all in
     * one transaction. Null references and null panel entries are skipped. If a save throws, the
     * exception propagates and commit is not reached.
     */
    public static void saveSertificatCascade (Sertificat sertificat){
           Session hibernateSession = HibernateUtil.currentSession();
           Transaction tx = hibernateSession.beginTransaction();
           if(sertificat.getAdress() != null) hibernateSession.saveOrUpdate(sertificat.getAdress());
           if(sertificat.getAdressBirth() != null) hibernateSession.saveOrUpdate(sertificat.getAdressBirth());
           if(sertificat.getAdressDeath() != null) hibernateSession.saveOrUpdate(sertificat.getAdressDeath());
           if(sertificat.getChild() != null) hibernateSession.saveOrUpdate(sertificat.getChild());
           
           if(sertificat.getListBlankPanel() != null) { 
               for(BlankPanel panel: sertificat.getListBlankPanel()){
                   if(panel != null) {
                       hibernateSession.saveOrUpdate(panel);
                   }
                   
               }
           }
           
           hibernateSession.saveOrUpdate(sertificat);
           SettingsStore store = new SettingsStore();
           if(store.isServerUsed()){
               // An explicit flush runs before commit only when SettingsStore reports a server in
               // use.
               hibernateSession.flush();
           }
           tx.commit();
    }
    
     /**
      * Like saveSertificatCascade, but uses save, which inserts each object as a new row and
      * assigns its identifier. Objects that already have rows would be inserted again.
      */
     public static void insertSertificatCascade(Sertificat sertificat){
           Session hibernateSession = HibernateUtil.currentSession();
           Transaction tx = hibernateSession.beginTransaction();
           if(sertificat.getAdress() != null) hibernateSession.save(sertificat.getAdress());
           if(sertificat.getAdressDeath() != null) hibernateSession.save(sertificat.getAdressDeath());
           if(sertificat.getAdressBirth() != null) hibernateSession.save(sertificat.getAdressBirth());
           if(sertificat.getChild() != null) hibernateSession.save(sertificat.getChild());
            
           if(sertificat.getListBlankPanel() != null) { 
               for(BlankPanel panel: sertificat.getListBlankPanel()){
                   if(panel != null) {
                       hibernateSession.save(panel);
                   }
                   
               }
           }

           hibernateSession.save(sertificat);
           SettingsStore store = new SettingsStore();
           if(store.isServerUsed()){
               hibernateSession.flush();
           }
           tx.commit();
    }
    
    /**
     * Gives the certificate with this primary key, or null when none exists.
     */
    public static Sertificat getSertificatById (final Integer sertificatId){
        Sertificat sertificat = null;
            Session hibernateSession = HibernateUtil.currentSession();
            Transaction tx = hibernateSession.beginTransaction();
            sertificat = (Sertificat) hibernateSession.get(Sertificat.class, sertificatId);
           
            tx.commit();
        
        return sertificat;
    } 
    /**
     * saveOrUpdate inserts or updates depending on the doctor's identifier state, with the same
     * server-only flush as the certificate saves.
     */
    public static void saveDoctor(Doctor doctor){
           Session hibernateSession = HibernateUtil.currentSession();
           Transaction tx = hibernateSession.beginTransaction();
           hibernateSession.saveOrUpdate(doctor);
           SettingsStore store = new SettingsStore();
           if(store.isServerUsed()){
               hibernateSession.flush();
           }
           tx.commit();
    }
    
    /**
     * Primary-key lookup; null when absent.
     */
    public static Doctor getDoctorById (final Integer doctorId){
        Doctor doctor = null;
            Session hibernateSession = HibernateUtil.currentSession();
            Transaction tx = hibernateSession.beginTransaction();
            doctor = (Doctor) hibernateSession.get(Doctor.class, doctorId);
            tx.commit();
        return doctor;
    }
    
      /**
       * Primary-key lookup of a reviewer phrase; null when absent.
       */
      public static ReviewerPhrase getReviewerPhraseById (final Integer reviewPhraseId){
        ReviewerPhrase reviewPhrase = null;
            Session hibernateSession = HibernateUtil.currentSession();
            Transaction tx = hibernateSession.beginTransaction();
            reviewPhrase = (ReviewerPhrase) hibernateSession.get(ReviewerPhrase.class, reviewPhraseId);
            tx.commit();
        return reviewPhrase;
    }
    
    /**
     * Insert or update of a reviewer phrase, flushed explicitly only in server mode.
     */
    public static void saveReviewerPhrase(ReviewerPhrase reviewPhrase){
           Session hibernateSession = HibernateUtil.currentSession();
           Transaction tx = hibernateSession.beginTransaction();
           hibernateSession.saveOrUpdate(reviewPhrase);
           SettingsStore store = new SettingsStore();
           if(store.isServerUsed()){
               hibernateSession.flush();
           }
           tx.commit();
    }
      
     /**
      * Insert or update of an LKK phrase, flushed explicitly only in server mode.
      */
     public static void saveLkkPhrase(LkkPhrase lkkPhrase){
           Session hibernateSession = HibernateUtil.currentSession();
           Transaction tx = hibernateSession.beginTransaction();
           hibernateSession.saveOrUpdate(lkkPhrase);
           SettingsStore store = new SettingsStore();
           if(store.isServerUsed()){
               hibernateSession.flush();
           }
           tx.commit();
    }   
     
      /**
       * Primary-key lookup of an LKK phrase; null when absent.
       */
      public static LkkPhrase getLkkPhraseById (final Integer lkkPhraseId){
        LkkPhrase lkkPhrase = null;
            Session hibernateSession = HibernateUtil.currentSession();
            Transaction tx = hibernateSession.beginTransaction();
            lkkPhrase = (LkkPhrase) hibernateSession.get(LkkPhrase.class, lkkPhraseId);
            tx.commit();
        return lkkPhrase;
    }
     
     /**
      * All doctors whose deleted flag is null or false, in database order.
      */
     public static List<TableRow> listDoctors(){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select doctor from Doctor as doctor where (doctor.deleted is null or doctor.deleted = false)";
       List <TableRow> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).list();
       tx.commit();
       return resultList;
    } 
     
    /**
     * Gives the text stored under the key. Both a missing row and a null value come back as "".
     */
    public static String getAnyDataValue(String key){
        String result = "";
        Session hibernateSession = HibernateUtil.currentSession();
        Transaction tx = hibernateSession.beginTransaction();
        String hqlQuery = "select anyData.valueText from AnyData as anyData where anyData.keyValue = ?";
        result = (String)hibernateSession.createQuery(hqlQuery).setString(0, key).uniqueResult();
        tx.commit();
        if (result == null) result = "";
        return result;
    }    
     
    /**
     * Same lookup as getAnyDataValue, but a missing row or null value gives defaultValue, which
     * may itself be null.
     */
    public static String getAnyDataValueOrDefault(String key, String defaultValue){
        String result = "";
        Session hibernateSession = HibernateUtil.currentSession();
        Transaction tx = hibernateSession.beginTransaction();
        String hqlQuery = "select anyData.valueText from AnyData as anyData where anyData.keyValue = ?";
        result = (String)hibernateSession.createQuery(hqlQuery).setString(0, key).uniqueResult();
        tx.commit();
        if (result == null) result = defaultValue;
        return result;
    }    
                
    /**
     * Insert-or-update by key. The lookup and the save run in two separate transactions.
     */
    public static void setAnyDataValue(String key, String value){
        AnyData anyData = findAnyDataByKey(key);
        if (anyData == null) {
            anyData = new AnyData();
            anyData.setKeyValue(key);
        } 
        anyData.setValueText(value);
        saveAnyData(anyData);
    }
    
     /**
      * Unlike the other save methods, there is no server-mode flush here; the write relies on
      * commit alone.
      */
     public static void saveAnyData(AnyData item){
           Session hibernateSession = HibernateUtil.currentSession();
           Transaction tx = hibernateSession.beginTransaction();
           hibernateSession.saveOrUpdate(item);
           tx.commit();
    }
     
    /**
     * Gives the AnyData row for the key, or null. Throws if the key occurs on more than one row.
     */
    public static AnyData findAnyDataByKey(String key){
        AnyData value = null;
        Session hibernateSession = HibernateUtil.currentSession();
        Transaction tx = hibernateSession.beginTransaction();
        String hqlQuery = "select anyData from AnyData as anyData where anyData.keyValue = ?";
        value = (AnyData)hibernateSession.createQuery(hqlQuery).setString(0, key).uniqueResult();
        tx.commit();
        return value;
    }    
       
    /**
     * The HQL constructor expression builds one DoctorForDialogChoise per doctor. Excluded are
     * deleted doctors, the one named 'admin' and doctorType 3. Ordered by surname.
     */
    public static List<TableRow> listDoctorsForDialog(){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select new jalridor.patient.DoctorForDialogChoise(doctor) from Doctor as doctor where (doctor.deleted is null or doctor.deleted = false) and doctor.doctorName<>'admin' and doctor.doctorType <> 3 order by doctor.doctorSurname";
       List <TableRow> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).list();
       tx.commit();

       return resultList;
    }  
    
     /**
      * Gives every LkkPhrase row, with no filter and no ordering.
      */
     public static List<TableRow> listLkkPhrases(final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select lkkPhrase from LkkPhrase as lkkPhrase ";
       List <TableRow> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).list();
       tx.commit();

       return resultList;
    }   

    /**
     * Gives every ReviewerPhrase row, with no filter and no ordering.
     */
    public static List<TableRow> listReviewerPhrases(final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select reviewerPhrase from ReviewerPhrase as reviewerPhrase ";
       List <TableRow> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).list();

       tx.commit();
       return resultList;
    }

    /**
     * Certificates not deleted whose creation date lies between begin and end, both ends included,
     * wrapped as issue-date table rows. setDate binds only the date part; for example, begin 1
     * March and end 31 March include rows dated on both of those days.
     */
    public static List<TableRow> listSertificatesGiveByDate(final Date begin, final Date end, final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select new jalridor.entity.SertificatForTableDateGive (sertificat) from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) " +
                        "and (sertificat.dateCreate between ? and ?) ";
       hqlQuery+="order by sertificat.dateCreate ";
       List <TableRow> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).list();
       tx.commit();
        return resultList;
    }  

    /**
     * Every certificate, including the soft-deleted ones.
     */
    public static List<Sertificat> listAllSertificats(){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select sertificat from Sertificat as sertificat ";
       List <Sertificat> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).list();

       tx.commit();
       return resultList;
    }

    /**
     * Doctor by clientId, or null when there is none. Deleted doctors are not filtered out.
     */
    public static Doctor findDoctorByClientId(Integer clientId){
        Doctor doctor = null;
        Session hibernateSession = HibernateUtil.currentSession();
        Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select doctor from Doctor as doctor where doctor.clientId = ?";
       doctor = (Doctor)hibernateSession.createQuery(hqlQuery).setInteger(0, clientId).uniqueResult();
            return doctor;
    }
   
    /**
     * Adds a clientId clause only when the doctor and its clientId are both non-null. The third
     * positional parameter exists only in that case, so the two if-tests must stay identical or
     * binding fails.
     */
    public static List<Sertificat> listSertificatesByCreateDate(final Date begin, final Date end, final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select sertificat from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) " +
                        "and (sertificat.dateCreate between ? and ?) ";
       if(client != null && client.getClientId()!= null){
           hqlQuery += "and sertificat.clientId = ? ";
       }
       hqlQuery+="order by sertificat.dateCreate ";
       List <Sertificat> resultList = new ArrayList();
       if(client != null && client.getClientId()!= null){
           resultList = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).
                       setInteger(2, client.getClientId()).list();
       }else{
             resultList = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).list();
       }
       tx.commit();
        return resultList;
    }

    /**
     * Filters on date of death, but orders by creation date.
     */
    public static List<TableRow> listSertificatesDeathByDate(final Date begin, final Date end, final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select new jalridor.entity.SertificatForTableDateDeath (sertificat) from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) " +
                        "and (sertificat.dateDeath between ? and ?) ";
       hqlQuery+="order by sertificat.dateCreate ";
       List <TableRow> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).list();
       tx.commit();
        return resultList;
    }
  
      /**
       * Counts certificates created in the range that are neither deleted nor marked outReport.
       * HQL count returns a Long, which is unboxed and narrowed to int; for example, 42L becomes
       * 42. A null result gives 0.
       */
      public static Integer countSertificatesCreated(final Date begin, final Date end, final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select count(sertificat)"+
                         " from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) " +
                        "and (sertificat.outReport is null or sertificat.outReport = false) "+
                        "and (sertificat.dateCreate between ? and ?) ";
     
      Object result = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).uniqueResult();
       tx.commit();
       if (result != null){
           return (int)(long)(Long)result;
       } 
       return 0;
    }
      /**
       * Same count as countSertificatesCreated, but filtered on date of death.
       */
      public static Integer countSertificatesDeath(final Date begin, final Date end, final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select count(sertificat)"+
                         " from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) " +
                        "and (sertificat.outReport is null or sertificat.outReport = false) "+
                        "and (sertificat.dateDeath between ? and ?) ";
     
      Object result = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).uniqueResult();
       tx.commit();
       if (result != null){
           return (int)(long)(Long)result;
       } 
       return 0;
    }
   
     /**
      * Builds the query from the shared ReportFilter. Each filter that is set adds one condition
      * ending in "and". A range with only one end becomes >= or <=. Text filters become
      * case-insensitive prefix matches.
      */
     public static List<TableRow> searchSertificatesByFilter (final Doctor client) {
        List<TableRow> list = null;
        Transaction tx = null;
        ReportFilter filter = ReportFilter.getInstance();
        try {
            Session hibernateSession = HibernateUtil.currentSession();
            tx = hibernateSession.beginTransaction();
            String hqlQuery = "select new jalridor.entity.SertificatForTableDateGive (sertificat) from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) and ";
       if(filter.beginGive != null && filter.endGive != null){
           hqlQuery += "sertificat.dateCreate between :beginGive and :endGive and ";
       }else if(filter.beginGive != null && filter.endGive == null){
           hqlQuery += "sertificat.dateCreate >= :beginGive and ";
       }else if(filter.beginGive == null && filter.endGive != null){
           hqlQuery += "sertificat.dateCreate <= :endGive and ";
       }
       if(filter.beginDeath != null && filter.endDeath != null){
           hqlQuery += "sertificat.dateDeath between :beginDeath and :endDeath and ";
       }else if(filter.beginDeath != null && filter.endDeath == null){
           hqlQuery += "sertificat.dateDeath >= :beginDeath and ";
       }else if(filter.beginDeath == null && filter.endDeath != null){
           hqlQuery += "sertificat.dateDeath <= :endDeath and ";
       }
       // The text filters must be non-null. A null one throws here inside the try, so it is logged
       // and the method returns null.
       if(!filter.patient.equals("")){
           hqlQuery += "lower(sertificat.surname) like lower(:patient) and ";
       }
       if(!filter.number.equals("")){
           hqlQuery += "lower(sertificat.docNomString) like lower(:number) and ";    
       }
       if(!filter.doctor.equals("")){
           hqlQuery += "lower(sertificat.doctorSurname) like lower(:doctor) and ";  
       }
        
       // The base clause already ends in "and ", so after trim the string always ends with "and".
       // Cutting three characters removes exactly that word. With no filters set, only the deleted
       // check remains.
       hqlQuery =hqlQuery.trim();
       if(hqlQuery.endsWith("and"))hqlQuery=hqlQuery.substring(0,hqlQuery.length()-3);
            // Parameters are bound under the same conditions that added them. A named parameter
            // that is in the query but unbound, or bound but absent, makes Hibernate throw.
            Query q = hibernateSession.createQuery(hqlQuery);
           if(filter.beginGive != null && filter.endGive != null){
          q.setDate("beginGive", filter.beginGive).setDate("endGive", filter.endGive);
       }else if(filter.beginGive != null && filter.endGive == null){
           q.setDate("beginGive", filter.beginGive);
       }else if(filter.beginGive == null && filter.endGive != null){
           q.setDate("endGive", filter.endGive);
       }
       if(filter.beginDeath != null && filter.endDeath != null){
          q.setDate("beginDeath", filter.beginDeath).setDate("endDeath", filter.endDeath);
       }else if(filter.beginDeath != null && filter.endDeath == null){
           q.setDate("beginDeath", filter.beginDeath);
       }else if(filter.beginDeath == null && filter.endDeath != null){
           q.setDate("endDeath", filter.endDeath);
       }
       if(!filter.patient.equals("")){
           // Appending % makes a prefix match; for example, patient "smi" matches the surname
           // "Smith" after both sides are lower-cased.
           q.setString("patient", filter.patient + "%");
       }
       if(!filter.number.equals("")){
           q.setString("number", filter.number + "%");
       }
       if(!filter.doctor.equals("")){
           q.setString("doctor", filter.doctor + "%");
       }
        
            list = q.list();
            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(
                    "disabilityblank.entity.BlankDAO").log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        
        return list;
    }

    /**
     * Rows for Excel export, created between begin and end inclusive, ordered by creation date.
     */
    public static List<SertificatForExcel> listSertificatesForExcel(Date begin, Date end, final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select new jalridor.excelexport.SertificatForExcel (sertificat) from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) " +
                        "and (sertificat.dateCreate between ? and ?) ";
       hqlQuery+="order by sertificat.dateCreate ";
       List <SertificatForExcel> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).list();
       tx.commit();
        return resultList;
    }  
    
    /**
     * Rows for Excel export with a date of death in the range, ordered by date of death.
     */
    public static List<SertificatForExcel> listSertificatesForExcelByDeath(Date begin, Date end, final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select new jalridor.excelexport.SertificatForExcel (sertificat) from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) " +
                        "and (sertificat.dateDeath between ? and ?) ";
       hqlQuery+="order by sertificat.dateDeath ";
       List <SertificatForExcel> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).list();
       tx.commit();
        return resultList;
    }  
     /**
      * intervalType picks which date column the range applies to, and sort picks the ordering.
      * Both dates are always bound at positions 0 and 1, which matches the two placeholders in
      * each interval clause.
      */
     public static List<SertificatForExcelSimple> listSertificatesForExcelSimple(Date begin, Date end, int intervalType, int sort, final Doctor client){
       Session hibernateSession = HibernateUtil.currentSession();
       Transaction tx = hibernateSession.beginTransaction();
       String hqlQuery = "select new jalridor.excelexport.SertificatForExcelSimple (sertificat) from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) and "+
                        intervalCondition(intervalType);
       hqlQuery+=orderByClause(sort);
       List <SertificatForExcelSimple> resultList = new ArrayList();
       resultList = hibernateSession.createQuery(hqlQuery).setDate(0, begin).setDate(1, end).list();
       tx.commit();
        return resultList;
    }
    
       // 3301 - by creation date, 3302 - by death date
       private static String intervalCondition(int intervalType){
           // Each accepted code yields exactly two placeholders. Any other code yields an empty
           // string.
           if(intervalType == 3301){
               return "(sertificat.dateCreate between ? and ?) ";
           }else if(intervalType == 3302){
               return "(sertificat.dateDeath between ? and ?) ";
           }else{
               return "";
           }
       }
       /**
        * Maps sort codes 3401–3404 to creation date, date of death, surname and numeric docNom.
        * Any other code gives "", which leaves the order unspecified.
        */
       private static String orderByClause(int intervalType){
           switch(intervalType){
               case   3401:
                   return  "order by sertificat.dateCreate ";
               case   3402:
                    return "order by sertificat.dateDeath ";
               case   3403:
                   return "order by sertificat.surname ";
               case   3404:
                   return "order by sertificat.docNom ";
            }
            return "";
       }
      
       /**
        * Gives the largest numeric docNom among certificates that are not deleted, share the
        * series and string part, and fall within beginNom..endNom inclusive. The bounds are
        * written into the query as text. For example, with range 100–199 and stored numbers 101,
        * 150 and 250, the result is 150. It is null when nothing matches.
        */
       public static Integer findMaxDocNumber(String defaultSer, String stringPart, int beginNom, int endNom){
           Integer result;
          Session hibernateSession = HibernateUtil.currentSession();
          Transaction tx = hibernateSession.beginTransaction();
          String hqlQuery = "select max(sertificat.docNom) from Sertificat as sertificat where " +
                        "(sertificat.deleted is null or sertificat.deleted = false) and "+
                        "sertificat.docSerString=? and sertificat.docNomStringPart=?"+
                        " and (sertificat.docNom between "+Integer.toString(beginNom)+" and "+Integer.toString(endNom)+") ";
          result = (Integer)hibernateSession.createQuery(hqlQuery).setString(0, defaultSer).setString(1, stringPart).uniqueResult();
          tx.commit();
          return result;
       }
       /**
        * Checks one spreadsheet row, which needs at least five cells. Index 4 must be a gender
        * value and index 3 a date; the messages number the columns from 1. Gives null when both
        * checks pass, otherwise the messages joined by "; ".
        */
       public static String validateRowCells(List<Cell> cellsList){
           StringBuilder st = new StringBuilder();
           String delimiter = "; ";
           
           if(!isGenderValue(cellsList.get(4).getContents())){
                st.append("столбец 5.Пол - содержимое должно соответствовать одному из значений 'мужской/женский, муж/жен, м/ж, 1/2'");
                st.append(delimiter);
           }
           if(!isValidDateCell(cellsList.get(3))){
                st.append("столбец 4.Дата рождения - дата не соответствует формату даты");
                st.append(delimiter);
           }
          String result = st.toString();
          if(result.trim().isEmpty())return null;
          // Removes the delimiter left after the last message, so two errors read "A; B".
          if(result.endsWith(delimiter))result=result.substring(0, result.length()-delimiter.length());
          return result;
       }
       
       /**
        * matches() needs the whole lower-cased text to fit, so the alternation accepts exactly one
        * of the eight tokens. For example, "Муж" becomes "муж" and passes, while "3" fails.
        * Lower-casing uses the default locale.
        */
       public static boolean isGenderValue(String st){
           String reg = "^(1)|(2)|(м)|(ж)|(муж)|(жен)|(мужской)|(женский)$";
           Pattern p = Pattern.compile(reg); 
           return p.matcher(st.toLowerCase()).matches();
       }
       /**
        * A native date cell passes at once. Text in yyyy-MM-dd form is first turned into
        * dd.MM.yyyy. Text in dd.MM.yyyy or dd/MM/yyyy form is then checked by SUtil.isDate. Any
        * other text passes only if it is a bare year from 1900 to 2099.
        */
       public static boolean isValidDateCell(Cell cell){
           if(cell.getType() == CellType.DATE)return true;
           String st = cell.getContents().trim();
           String regDate = "^([0-9]{4}-[0-9]{2}-[0-9]{2})$";
           Pattern pattern = Pattern.compile(regDate); 
           if(pattern.matcher(st).matches()){
               st = convertIsoDateToRussian(st);
           }
           regDate = "^([0-9]{2}\\.[0-9]{2}\\.[0-9]{4})|([0-9]{2}/[0-9]{2}/[0-9]{4})$";
           pattern = Pattern.compile(regDate); 
           if(!pattern.matcher(st).matches()){
               regDate = "^(19[0-9]{2})|(20[0-9]{2})$";
               pattern = Pattern.compile(regDate); 
               return pattern.matcher(st).matches();
           }
           return SUtil.isDate(st);
       }
       
       /**
        * Expects exactly yyyy-MM-dd and moves the parts by fixed positions; for example,
        * "2001-12-31" becomes "31.12.2001".
        */
       private static String convertIsoDateToRussian(String st){
           return st.substring(8, 10)+"."+st.substring(5, 7)+"."+st.substring(0, 4);
       }
       /**
        * Follows the same steps as isValidDateCell. A bare year becomes 1 January of that year, so
        * "1950" turns into "01.01.1950". Text that fits no form gives null; the rest is parsed by
        * SUtil.getStringDate.
        */
       public static Date parseDateCell(Cell cell){
           if(cell.getType() == CellType.DATE){
               DateCell dc = (DateCell)  cell;
               return dc.getDate();
           }
           String st = cell.getContents().trim();
           String regDate = "^([0-9]{4}-[0-9]{2}-[0-9]{2})$";
            Pattern pattern = Pattern.compile(regDate); 
            if(pattern.matcher(st).matches()){
               st = convertIsoDateToRussian(st);
           }
           regDate = "^([0-9]{2}\\.[0-9]{2}\\.[0-9]{4})|([0-9]{2}/[0-9]{2}/[0-9]{4})$";
           pattern = Pattern.compile(regDate); 
           if(!pattern.matcher(st).matches()){
              regDate = "^(19[0-9]{2})|(20[0-9]{2})$";
              pattern = Pattern.compile(regDate); 
              if(!pattern.matcher(st).matches()){
                 return null;
              }else{
                  st = "01.01."+st;
              }
           }
           return SUtil.getStringDate(st);
       }

     
    /**
     * Null or empty gives "". Any other text is cut to at most its first seven characters, so
     * "Alexandra" becomes "Alexand".
     */
    public static String truncateText(String text, int newLenght){
        if(text == null || text.isEmpty())return "";
        int len = text.length();
        if(len<=7)return text;
        return text.substring(0, 7);
   }
    
    
    /**
     * Upper-cases the first character and lower-cases the rest, so "iVANOV" becomes "Ivanov". A
     * single character is just upper-cased.
     */
    public static String capitalizeText(String text){
        if(text == null || text.isEmpty())return "";
        if (text.length() == 1) return text.toUpperCase();
        return text.substring(0, 1).toUpperCase() + 
               text.substring(1, text.length()).toLowerCase();
    }
    
    /**
     * Gives (whole months, leftover days) from beginDate to endDate, or null if either is null.
     * Both dates go through the default-locale MEDIUM format and are read at fixed positions, so
     * that format must lay dates out as dd.MM.yyyy, or parseInt fails or reads the wrong fields.
     */
    public static ToupleTwo<Integer, Integer> calcAgeDifference(Date beginDate, Date endDate){
        if(beginDate == null || endDate == null)return null;
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        String stDateBegin = df.format(beginDate);
        String stDateEnd = df.format(endDate);
        int dayBegin = Integer.parseInt(stDateBegin.substring(0, 2));
        int dayEnd = Integer.parseInt(stDateEnd.substring(0, 2));
        int monthBegin = Integer.parseInt(stDateBegin.substring(3, 5));
        int monthEnd = Integer.parseInt(stDateEnd.substring(3, 5));
        int yearBegin = Integer.parseInt(stDateBegin.substring(6, 10));
        int yearEnd = Integer.parseInt(stDateEnd.substring(6, 10));
        
        // Counts calendar months before any day adjustment; for example, from 15.01.2020 to
        // 10.03.2020 this gives 2.
        int monthesAge = (yearEnd - yearBegin)*12 + (monthEnd-monthBegin);
        int dayAge = 0;
        // When the end day is earlier than the start day, one month is borrowed and its length
        // comes from the start month. In the example above, 10 − 15 < 0, so months become 1 and
        // days become 31 − 15 + 10 = 26.
        if(dayEnd - dayBegin < 0){
            monthesAge -=1;
            switch(monthBegin){
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    dayAge = 31 - dayBegin + dayEnd;
                    break;
                case 2:
                    // Leap test on the end year: divisible by 4 but not by 100, or divisible by
                    // 400. So 2000 gives 29 days and 1900 gives 28.
                    if(((yearEnd % 4)== 0) && ((yearEnd % 100)!= 0)){
                       dayAge = 29 - dayBegin + dayEnd; }else if(((yearEnd % 100)== 0) && ((yearEnd % 400)== 0)){
                       dayAge = 29 - dayBegin + dayEnd;}else{dayAge = 28 - dayBegin + dayEnd;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    dayAge = 30 - dayBegin + dayEnd;
                    break;
                default:
                    break;
            }
        }else{
            // No borrow is needed, so the days are the plain difference; for example, from 3 April
            // to 20 June gives (2, 17).
            dayAge = dayEnd - dayBegin;
        }
        
        return new ToupleTwo(monthesAge, dayAge);
    }

    /**
     * Normal scale, a 900×700 tuning frame and the print-settings button.
     */
    public static void configurePreviewSmall(PreviewManagerDialog managerPreview) {
        managerPreview.setNormScale();
        managerPreview.getFrameTuning().setSize(900, 700);
        managerPreview.showBtnPrintParam();
    }
    
   /**
    * Same as configurePreviewSmall, but with a wider, shorter 1100×580 frame.
    */
   public static void configurePreviewLarge(PreviewManagerDialog managerPreview) {
        managerPreview.setNormScale();
        managerPreview.getFrameTuning().setSize(1100, 580);
        managerPreview.showBtnPrintParam();
    }

    /**
     * Turns an XML field element into a triple (section attribute or "", display name, code text).
     * Child "name" text is wrapped in bold HTML when a section is present, otherwise indented by
     * three spaces. "code" and "code_interval" children are joined in document order with ", ".
     */
    public static ToupleThree parseFieldLine(Node node){
        StringBuilder sbCode = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        List<Node> fields = DeathCertificateUtils.getElementNodes(node.getChildNodes());
        String section = "";
        if(node.getAttributes().getNamedItem("section")!= null){
           section = node.getAttributes().getNamedItem("section").getNodeValue();
        }
        for(Node field: fields){
            if(field.getNodeName().equals("name")){
                if(!section.isEmpty()){
                    sbName.append("<html><b>").append(field.getTextContent()).append("</b></html>");
                }else{
                    sbName.append("   ").append(field.getTextContent());
                }
            }
            if (field.getNodeName().equals("code") || field.getNodeName().equals("code_interval")){
                sbCode.append(field.getTextContent()).append(", ");
            }
        }
        String text = sbCode.toString();
        String delimiter = ", ";
        // Removes the last separator, so codes A00 and A01 give "A00, A01". With no codes the text
        // is "".
        text = text.endsWith(delimiter)? text.substring(0, text.length()-delimiter.length()): sbCode.toString();
        if(!section.isEmpty()){
            text = "<html><b>"+text+"</b></html>";
        }
        ToupleThree result = new  ToupleThree(section, sbName.toString(), text);
        return result;
    }
    
    /**
     * Maps each name to its own new empty list. Duplicate names collapse into one key.
     */
    public static Map<String, List<String>> createNameMap(List<String> names){
        Map<String, List<String>> myMap = new HashMap<String, List<String>> ();
        for (String name: names){
            myMap.put(name, new ArrayList());
        }
        return myMap;
    }
    
    /**
     * Color(int) reads each value as packed RGB with alpha fixed at opaque.
     */
    public static void applyColors(JTextField lbl, ToupleTwo<Integer, Integer> colorForegroundBackground){
        lbl.setBackground(new Color(colorForegroundBackground.first));
        lbl.setForeground(new Color(colorForegroundBackground.second));
    }
    
    /**
     * Stores the two colours as decimal text under propertyName plus "_FOREGROUND" and
     * "_BACKGROUND", then asks AppSettings to persist its user properties.
     */
    public static void saveColorSettings(String propertyName, int foreground, int background){
        AppSettings ini = new AppSettings();
        Properties prop = ini.getUserProperties();
        prop.setProperty(propertyName+"_FOREGROUND", Integer.toString(foreground));
        prop.setProperty(propertyName+"_BACKGROUND", Integer.toString(background));
        ini.updateUserProperties();
    }
    /**
     * Reads each key separately and falls back to getDefaultColor when it is absent. A stored
     * value that is not an integer makes parseInt throw. The pair is returned as (background,
     * foreground), the reverse of saveColorSettings' parameter order.
     */
    public static ToupleTwo <Integer, Integer> loadColorSettings(String propertyName){
        AppSettings ini = new AppSettings();
        ToupleTwo <Integer, Integer> result = null;
        int foreground;
        int background;
        String st1 = ini.getUserProperties().getProperty(propertyName+"_FOREGROUND");
        if(st1 == null){
            foreground = getDefaultColor(propertyName+"_FOREGROUND");
        }else{
            foreground = Integer.parseInt(st1);
        }
        String st2 = ini.getUserProperties().getProperty(propertyName+"_BACKGROUND");
        if(st2 == null){
            background = getDefaultColor(propertyName+"_BACKGROUND");
        }else{
            background = Integer.parseInt(st2);
        }
        result = new ToupleTwo(background, foreground);
        return result;
    }
   

     /**
      * The defaults map is rebuilt on each call. An unknown property name gets null from the map,
      * and intValue then throws NullPointerException, so only the twelve listed keys are valid.
      */
     public static int getDefaultColor(String propertyName){
         Map <String, Integer> mapDefault =new HashMap();
         mapDefault.put("ROW_RIGHT_FOREGROUND", -10066330);   
         mapDefault.put("ROW_RIGHT_BACKGROUND", -1);   
         mapDefault.put("ROW_ERROR_FOREGROUND", -10066330);   
         mapDefault.put("ROW_ERROR_BACKGROUND", -13108);   
         mapDefault.put("ROW_ONLY_REPORT_FOREGROUND", -13421773);   
         mapDefault.put("ROW_ONLY_REPORT_BACKGROUND", -3355393); 
         mapDefault.put("ROW_SELECTED_FOREGROUND", -1);   
         mapDefault.put("ROW_SELECTED_BACKGROUND", -16776961);   
         mapDefault.put("ROW_ASSURED_FOREGROUND", -16777216);   
         mapDefault.put("ROW_ASSURED_BACKGROUND", -1); 
         mapDefault.put("ROW_OUT_REPORT_FOREGROUND", -3407872);   
         mapDefault.put("ROW_OUT_REPORT_BACKGROUND", -158); 
    
         return mapDefault.get(propertyName).intValue();
     }
 
  
}
