package unnamed;

import jalridor.MKB3.DiagnosisMkb3;
import jalridor.utilities.HibernateUtil;

import java.awt.Window;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * An object for searching for diagnoses in the database
 */
public final class DiagnosisMkb3Finder {
    /**
     * One dialog is created per finder and reused. selected stays null until it is set from
     * outside.
     */
    public final DiagnosisSearchDialog2 panel;
    public DiagnosisMkb3 selected;
    public DiagnosisMkb3Finder(Window parent) {
        panel = new DiagnosisSearchDialog2(parent);
        selected = null;
    }
    /**
     * Opens the dialog at the given diagnosis (null for none), filtered by typeG when not null.
     * selected is the picked diagnosis, or null when the dialog was closed without one.
     */
    public void show(DiagnosisMkb3 diagnosis, Boolean typeG) {
        panel.showDialog(diagnosis, typeG);
        selected = panel.confirmed ? panel.getSelectedDiagnosis() : null;
    }
    /**
     * Finds the diagnosis with the given code and text; null if the code is empty or either argument is null.
     */
    public static DiagnosisMkb3 findByCodeAndDiagnosis(String code, String diagnosis) {
        // An empty diagnosis is still queried. Only code rejects the empty string.
        if (code == null || code.equals("") || diagnosis == null) {
            return null;
        }
        Session sss;
        Transaction tx = (sss = HibernateUtil.currentSession()).beginTransaction();
        // Exact match on both the nested code property and the diagnosis text. uniqueResult
        // returns null when nothing matches and throws when more than one row does.
        String hql = "select disease from DiagnosisMkb3 as disease where disease.code.code = ?" 
                + " and disease.diagnosis = ?" 
                + " order by disease.code.code";
        Query query = sss.createQuery(hql).setString(0, code).setString(1, diagnosis);
        DiagnosisMkb3 diagn = (DiagnosisMkb3) query.uniqueResult();
        tx.commit();
        return diagn;
    }
}
