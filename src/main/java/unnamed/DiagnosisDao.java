/*
 * Runs short Hibernate operations on disease records through the session that
 * HibernateUtil.currentSession returns. Each method begins a transaction, runs one HQL query or
 * saveOrUpdate, commits, and returns the result. Most queries splice the shared static tableName
 * into their HQL, so whatever setTableName stored last decides which entity is searched by every
 * later caller. hasDisease2Code always queries Disease2, whatever tableName holds.
 */
package unnamed;

import jalridor.MKB.Disease;
import jalridor.MKB.Disease2;
import jalridor.utilities.HibernateUtil;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

import ru.medsoftpro.util.table.TableRow;

public final class DiagnosisDao {
    /**
     * An entity name pasted straight into HQL text rather than bound as a parameter, so it must
     * name a mapped entity; it defaults to "Disease".
     */
    private static String tableName = "Disease";
    /**
     * The change is process-wide and affects every later query built from tableName.
     */
    public static void setTableName(String type) {
        tableName = type;
    }
    /*
     * @param st строка для поиска в названии диагноза без учёта регистра
     * @see unnamed.DiagnosisSearchDialog
     */
    @SuppressWarnings("unchecked")
    public static List<TableRow> searchByDiagnosis(String st) {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        String hql;
        // st must not be null; an empty string lists every row, ordered by code.
        if(st.equals(""))
        hql = "select disease from " + tableName + " as disease order by disease.kd";
        else
        hql = "select disease from " + tableName + " as disease where lower(disease.diagnosis) like lower(?) order by disease.kd";
        Query query = sss.createQuery(hql);
        // The positional parameter exists only in the filtered query and is wrapped in % for a
        // substring match, e.g. "flu" becomes "%flu%"; lower() on both sides makes the match
        // case-insensitive.
        if(!st.equals(""))
            query.setString(0, "%" + st + "%");
        // The unchecked cast relies on the queried entities being usable as TableRow.
        List disease = (List) query.list();
        tx.commit();
        return disease;
    }
    /*
     * Ищет по части кода
     */
    @SuppressWarnings("unchecked")
    public static List<TableRow> searchByCode(String st) {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        String hql;
        // Unlike searchByDiagnosis, the code match is case-sensitive and matches anywhere in the
        // code: "A0" finds "A01" and also "BA05".
        if(st.equals(""))
        hql = "select disease from " + tableName + " as disease order by disease.kd";
        else
        hql = "select disease from " + tableName + " as disease where disease.kd like ? order by disease.kd";
        Query query = sss.createQuery(hql);
        if(!st.equals(""))
            query.setString(0, "%" + st + "%");
        List disease = (List) query.list();
        tx.commit();
        return disease;
    }   
    
    public static String getDiagnosisByCode(String kd) {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        String hql = "select disease.diagnosis from " + tableName + " as disease where disease.kd = ? order by disease.kd";
        Query query = sss.createQuery(hql).setString(0, kd);
        // uniqueResult yields null when no row has this code and throws if more than one does.
        String diagnosis = (String) query.uniqueResult();
        tx.commit();
        return diagnosis;
    }
    public static void saveDisease(Disease disease) {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        // saveOrUpdate inserts or updates depending on the entity's identifier state; the commit
        // flushes it.
        sss.saveOrUpdate(disease);
        tx.commit();
    }
    public static void saveDisease2(Disease2 disease) {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        sss.saveOrUpdate(disease);
        tx.commit();
    }
    public static Disease findDisease(String kd) {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        String hql = "select disease from " + tableName + " as disease where disease.kd = ? order by disease.kd";
        Query query = sss.createQuery(hql).setString(0, kd);
        // The cast only holds while tableName names an entity whose rows are Disease; findDisease2
        // below needs one whose rows are Disease2.
        Disease disease = (Disease) query.uniqueResult();
        tx.commit();
        return disease;
    }
    public static Disease2 findDisease2(String kd) {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        String hql = "select disease from " + tableName + " as disease where disease.kd = ? order by disease.kd";
        Query query = sss.createQuery(hql).setString(0, kd);
        Disease2 disease = (Disease2) query.uniqueResult();
        tx.commit();
        return disease;
    }
    public static boolean hasDisease2Code(String kd) {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        // kd is bound as a LIKE pattern with no added wildcards, so a plain code acts as an exact
        // match, while any % or _ inside it still act as wildcards.
        String hql = "select disease from Disease2 as disease where disease.kd like ?";
        Query query = sss.createQuery(hql).setString(0, kd);
        List list = (List) query.list();
        tx.commit();
        // True when at least one row matched.
        if(list.isEmpty())
            return false;
        else
            return true;
        
    }
    @SuppressWarnings("unchecked")
    public static List<Disease> findAsteriskCodes() {
        Session sss = null;
        Transaction tx = null;
        tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        // Selects every row whose code contains an asterisk anywhere, using a fixed pattern with
        // no parameter.
        String hql = "select disease from " + tableName + " as disease where disease.kd like('%*%') ";
        Query query = sss.createQuery(hql);
        List<Disease> diseases = (List<Disease>) query.list();
        tx.commit();
        return diseases;
    }
}
