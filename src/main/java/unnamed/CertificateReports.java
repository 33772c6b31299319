/*
 * Runs Hibernate HQL report queries over Sertificat rows and returns either the matching entities
 * or a count. Each public method opens a transaction on the session from
 * HibernateUtil.currentSession() and builds a query string. That string always drops rows flagged
 * deleted or outReport, and in all but the last two methods also drops status 3201. The query
 * binds the death-date range to positional parameters 0 and 1. Diagnosis-code filters add further
 * positional parameters, which bindCodes binds from position 2 onward. buildCriteriaClause and the
 * AgeLimits bounds supply extra filters, and most methods log a Throwable and roll back instead of
 * rethrowing it.
 */
package unnamed;

import jalridor.entity.Sertificat;
import jalridor.utilities.HibernateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Holds only static methods and no fields; each call fetches its session through
 * HibernateUtil.currentSession() rather than keeping one.
 */
public class CertificateReports {

    /**
     * Turns a numeric criterion code into an HQL fragment that starts with "and " and ends with a
     * space, so it can be appended straight after a clause ending in a space. 110 and 111 select
     * sex 0 and 1, 113 and 114 select deathPlace 3 and 2, and 116 and 118 test the sex-specific
     * age window. Any other code, for example 112 or 115, leaves the empty string, so the query is
     * not narrowed. The fragment holds no "?" markers, so it never shifts the positional parameter
     * numbering.
     */
    private static  String buildCriteriaClause(Integer crit) {
        String clause = "";

        // A null criterion adds no filter; callers that pass a primitive int, as
        // countByCodeAndCriteria does, never reach this branch.
        if (null == crit) {
            return clause;
        }

        switch (crit) {
            case 110:
                clause = "and sertificat.sex=0 ";
                break;
            case 111:
                clause = "and sertificat.sex=1 ";
                break;
            case 113:
                clause = "and sertificat.deathPlace=3 ";
                break;
            case 114:
                clause = "and sertificat.deathPlace=2 ";
                break;
            case 116:
                // Keeps rows inside the window for their sex: sex 1 with femaleBegin <= age <=
                // femaleEnd, or sex 0 with maleBegin <= age <= maleEnd. The AgeLimits values are
                // read when the string is built and written into it as literals.
                clause = "and ((sertificat.age >="
                        + AgeLimits.femaleBegin+" and sertificat.sex=1 and sertificat.age <= "+AgeLimits.femaleEnd+
                        ") or (sertificat.age >="
                        + AgeLimits.maleBegin+" and sertificat.sex=0 and sertificat.age <= "+AgeLimits.maleEnd+")) ";
                break;
            case 118:
                // Keeps sex 0 or 1 rows whose age lies outside their own window; rows with any
                // other sex value or a null age satisfy neither this nor case 116, because SQL
                // comparisons with null are not true.
                clause = "and ((sertificat.sex=1 and (sertificat.age < "
                        + AgeLimits.femaleBegin+" or sertificat.age > "+AgeLimits.femaleEnd+
                        ")) or (sertificat.sex=0 and (sertificat.age < "
                        + AgeLimits.maleBegin+" or sertificat.age > "+AgeLimits.maleEnd+"))) ";
                break;
        }

        return clause;
    }

    // Binds the diagnosis codes to the positional parameters that follow the two dates
    private static Query bindCodes(Query query, List<String> codeParams) {
        // The order of codeParams must match the order in which the code "?" markers appear in the
        // appended HQL. For example, ["C00", "C97"] binds "C00" to position 2 and "C97" to
        // position 3. The same query object is returned so the caller can chain list() or
        // uniqueResult().
        for (int i = 0; i < codeParams.size(); i++) {
            query.setString(i + 2, codeParams.get(i));
        }
        return query;
    }

    /**
     * Lists certificates whose first three diagnosis characters equal the code, or lie in a range
     * when the code contains a hyphen, sorted by diagnosisFinal. The result stays null when
     * anything in the try block fails, so callers receive null rather than an empty list.
     */
    public static List<Sertificat> findCertificatesByCode(Date dBegin, Date dEnd, String code, Integer clientCode) {

        List<Sertificat> result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            // The base text ends with "? " so the code clause appended below can start directly
            // with "and".
            String hql = "select sertificat from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ? ";
            List<String> codeParams = new ArrayList<String>();
            String sHql = "";
            // The code is split at its first hyphen. For example, "C00-C97" gives code1 "C00" and
            // code2 "C97", and neither part is trimmed. A null code throws inside the try block,
            // so the failure is logged and null is returned.
            if (code.contains("-")) {
                int index = code.indexOf("-");
                String code1 = code.substring(0, index);
                String code2 = code.substring(index + 1, code.length());
                // BETWEEN on strings compares lexicographically and includes both ends, so a
                // diagnosis "C97.1" whose prefix is "C97" still falls in C00-C97.
                sHql = "and substring(sertificat.diagnosisFinal,1,3) between ? and ? ";
                codeParams.add(code1);
                codeParams.add(code2);
            } else {
                sHql = "and substring(sertificat.diagnosisFinal,1,3) = ? ";
                codeParams.add(code);
            }
            hql += sHql;

            // The ORDER BY clause is appended after every filter because HQL requires it to come
            // last.
            hql += " order by sertificat.diagnosisFinal";

            // setDate binds only the calendar date, so both ends of the death-date range match
            // whole days. bindCodes then adds the code values after the two dates.
            result = (List<Sertificat>) bindCodes(session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd), codeParams).list();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return result;
    }

    /**
     * Counts certificates for a diagnosis code or code expression, narrowed further by a
     * buildCriteriaClause criterion. The code can be a hyphen range, a pair of codes separated by
     * a comma, or a single code. The hyphen is checked first, so "A00-A09,B01" becomes the range
     * "A00" to "A09,B01".
     */
    public static Integer countByCodeAndCriteria(Date dBegin, Date dEnd, String s, int crit, Integer clientCode) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ? "
                    + buildCriteriaClause(crit);

            List<String> codeParams = new ArrayList<String>();
            String sHql = "";
            if (s.contains("-")) {
                int index = s.indexOf("-");
                String code1 = s.substring(0, index);
                String code2 = s.substring(index + 1, s.length());
                sHql = "and substring(sertificat.diagnosisFinal,1,3) between ? and ? ";
                codeParams.add(code1);
                codeParams.add(code2);
            } else if (s.contains(",")) {
                int index = s.indexOf(",");
                String code1 = s.substring(0, index).trim();
                String code2 = s.substring(index + 1, s.length()).trim();
                sHql = "and (substring(sertificat.diagnosisFinal,1,3) = ? or "
                        + " substring(sertificat.diagnosisFinal,1,3) = ?) ";
                codeParams.add(code1);
                codeParams.add(code2);
            } else {
                sHql = "and substring(sertificat.diagnosisFinal,1,3) = ? ";
                codeParams.add(s);
            }
            hql += sHql;

            result = bindCodes(session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd), codeParams).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        // An HQL count returns a Long, which is unboxed and narrowed to int. When the query
        // failed, result is null and 0 is returned, so a failure looks the same as a true count of
        // zero.
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts certificates matching any entry of the codes list, with each entry's condition joined
     * by OR inside one pair of parentheses. A hyphen entry is a three-character range. An entry
     * containing "." must equal the full diagnosisFinal, for example "I21.0". Any other entry is
     * compared against the three-character prefix. The hyphen test runs before the dot test.
     */
    public static Integer countByCodes(Date dBegin, Date dEnd, List<String> codes, Integer clientCode) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ? ";
            List<String> codeParams = new ArrayList<String>();
            StringBuilder builder = new StringBuilder();
            // Every condition is followed by " or ", and the trailing one is stripped after the
            // loop.
            builder.append(" and (");
            String sHql;
            for (String s : codes) {
                if (s.contains("-")) {
                    int index = s.indexOf("-");
                    String code1 = s.substring(0, index);
                    String code2 = s.substring(index + 1, s.length());
                    sHql = "substring(sertificat.diagnosisFinal,1,3) between ? and ? ";
                    codeParams.add(code1);
                    codeParams.add(code2);
                } else if (s.contains(".")) {
                    sHql = "sertificat.diagnosisFinal = ? ";
                    codeParams.add(s);
                } else {
                    sHql = "substring(sertificat.diagnosisFinal,1,3) = ? ";
                    codeParams.add(s);
                }
                builder.append(sHql);
                builder.append(" or ");
            }
            // Trimming removes the leading space of " and (", which is harmless because the base
            // HQL already ends with a space. For two codes the text ends with "= ?  or", so the
            // "or" check strips the last two characters before ")" is added. An empty list
            // produces the fragment "and ()".
            sHql = builder.toString().trim();
            if (sHql.endsWith("or")) {
                sHql = sHql.substring(0, sHql.length() - 2);
            }
            hql += sHql + ")";

            result = bindCodes(session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd), codeParams).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }



    /**
     * Lists certificates whose death date is in range and whose age is inside the sex-specific
     * AgeLimits window, sorted by diagnosisFinal. The condition matches criterion 116 of
     * buildCriteriaClause but is written inline.
     */
    public static List<Sertificat> findCertificatesInAgeGroups(Date dBegin, Date dEnd, Integer clientCode) {

        List<Sertificat> result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select sertificat from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ?"
                    + " and ((sertificat.sex = 0 and sertificat.age >= " + AgeLimits.maleBegin+" and sertificat.age <= " + AgeLimits.maleEnd
                    +") or (sertificat.sex = 1 and sertificat.age >= " + AgeLimits.femaleBegin+" and sertificat.age <= " + AgeLimits.femaleEnd +")) ";

            hql += " order by sertificat.diagnosisFinal";

            result  = (List<Sertificat>) session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).list();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return result;
    }

    /**
     * Counts certificates inside the sex-specific age window whose diagnosis matches any code in
     * the list. Unlike countByCodes, an entry containing "." gets no separate branch here; it is
     * compared as given against the three-character prefix.
     */
    public static Integer countByCodesAndSex(Date dBegin, Date dEnd, List<String> codes, Integer clientCode, Integer sex) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ?"
                    + " and ((sertificat.sex = 0 and sertificat.age >= " + AgeLimits.maleBegin+" and sertificat.age <= " + AgeLimits.maleEnd
                    +") or (sertificat.sex = 1 and sertificat.age >= " + AgeLimits.femaleBegin+" and sertificat.age <= " + AgeLimits.femaleEnd +")) ";
            // The sex argument uses the criterion codes 110 and 111, not the stored values 0 and
            // 1. Any other value, or null, adds no sex filter.
            if (null != sex) {
                if (sex.equals(110)) {
                    hql += "and sertificat.sex = 0 ";
                } else if (sex.equals(111)) {
                    hql += "and sertificat.sex = 1 ";
                }
            }
            List<String> codeParams = new ArrayList<String>();
            StringBuilder builder = new StringBuilder();
            builder.append(" and (");
            String sHql;
            for (String code : codes) {
                if (code.contains("-")) {
                    int index = code.indexOf("-");
                    String code1 = code.substring(0, index);
                    String code2 = code.substring(index + 1, code.length());
                    sHql = "substring(sertificat.diagnosisFinal,1,3) between ? and ? ";
                    codeParams.add(code1);
                    codeParams.add(code2);
                } else {
                    sHql = "substring(sertificat.diagnosisFinal,1,3) = ? ";
                    codeParams.add(code);
                }
                builder.append(sHql);
                builder.append(" or ");
            }
            // The trailing " or " is removed the same way as in countByCodes, and an empty list
            // again leaves "and ()".
            sHql = builder.toString().trim();
            if (sHql.endsWith("or")) {
                sHql = sHql.substring(0, sHql.length() - 2);
            }
            hql += sHql + ")";

            result = bindCodes(session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd), codeParams).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts certificates with age between age1 and age2 inclusive, the given raw sex value (0 or
     * 1), and an age inside that sex's AgeLimits window. The result is therefore the overlap of
     * the two age ranges. For example, age1=50 and age2=70 with a male window of
     * maleBegin..maleEnd counts ages from max(50, maleBegin) to min(70, maleEnd). The three
     * numbers are written into the text as literals, so only the dates are bound.
     */
    public static Integer countByAgeRangeSexAndAgeGroup(Date dBegin, Date dEnd, Integer age1, Integer age2, Integer sex, Integer clientCode) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.age between " + age1 + " and " + age2 + " and sertificat.sex = " + sex
                    + " and sertificat.dateDeath between ? and ?"
                    + " and ((sertificat.sex = 0 and sertificat.age >= " + AgeLimits.maleBegin+" and sertificat.age <= " + AgeLimits.maleEnd
                    +") or (sertificat.sex = 1 and sertificat.age >= " + AgeLimits.femaleBegin+" and sertificat.age <= " + AgeLimits.femaleEnd +")) ";

            result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts certificates in an inclusive age range and a raw sex value whose diagnosis prefix
     * equals the code, or falls in a hyphen range. No age window is applied. The code parameters
     * follow the two dates because the age and sex values are literals, not "?" markers.
     */
    public static Integer countByCodeAgeAndSex(Date dBegin, Date dEnd, String code, Integer age1, Integer age2, Integer sex, Integer clientCode) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.age between " + age1 + " and " + age2 + " and sertificat.sex = " + sex
                    + " and sertificat.dateDeath between ? and ? ";
            List<String> codeParams = new ArrayList<String>();
            String sHql = "";
            if (code.contains("-")) {
                int index = code.indexOf("-");
                String code1 = code.substring(0, index);
                String code2 = code.substring(index + 1, code.length());
                sHql = "and substring(sertificat.diagnosisFinal,1,3) between ? and ? ";
                codeParams.add(code1);
                codeParams.add(code2);
            } else {
                sHql = "and substring(sertificat.diagnosisFinal,1,3) = ? ";
                codeParams.add(code);
            }
            hql += sHql;

            result = bindCodes(session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd), codeParams).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts certificates by inclusive age range and raw sex value only, with no diagnosis or
     * age-window filter.
     */
    public static Integer countByAgeRangeAndSex(Date dBegin, Date dEnd, Integer age1, Integer age2, Integer sex, Integer clientCode) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.age between " + age1 + " and " + age2 + " and sertificat.sex = " + sex
                    + " and sertificat.dateDeath between ? and ? ";

            result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts certificates by stored sex value; a null sex adds no filter, so the method counts
     * every certificate in the date range.
     */
    public static Integer countBySex(Date dBegin, Date dEnd, Integer sex, Integer clientCode) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ? ";
            if (null != sex) {
                hql += "and sertificat.sex = " + sex + " ";
            }
            result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts certificates inside the sex-specific age window and narrows them with a
     * buildCriteriaClause criterion. Criteria 110, 111, 113 and 114 count a subset of the window.
     * Criterion 116 repeats the window condition, so the count equals the unfiltered one. A null
     * or unknown criterion also leaves the count unchanged.
     */
    public static Integer countByCriteria(Date dBegin, Date dEnd, Integer clientCode, Integer crit) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ?"
                    + " and ((sertificat.sex = 0 and sertificat.age >= " + AgeLimits.maleBegin+" and sertificat.age <= " + AgeLimits.maleEnd
                    +") or (sertificat.sex = 1 and sertificat.age >= " + AgeLimits.femaleBegin+" and sertificat.age <= " + AgeLimits.femaleEnd +")) "
                    + buildCriteriaClause(crit);

            result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts every certificate in the date range that passes the deleted, outReport and status
     * filters.
     */
    public static Integer countAll(Date dBegin, Date dEnd, Integer clientCode) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ? ";
            result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts certificates at the given deathPlace value, or every certificate in the range when
     * deathPlace is null.
     */
    public static Integer countByDeathPlace(Date dBegin, Date dEnd, Integer deathPlace) {

        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ? ";
            if (null != deathPlace) {
                hql += "and sertificat.deathPlace=" + Integer.toString(deathPlace) + " ";
            }
            result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Counts certificates in the date range whose review flag is true; rows with a null review
     * never match.
     */
    public static Integer countReviewed(Date dBegin, Date dEnd) {
        Object result = null;
        Transaction tx = null;
        try {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            tx = session.beginTransaction();
            String hql = "select count(sertificat) from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and sertificat.status <> " + Integer.toString(3201)
                    + " and sertificat.dateDeath between ? and ? and sertificat.review is not null and sertificat.review = true ";

            result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).uniqueResult();

            tx.commit();
        } catch (Throwable ex) {
            Logger.getLogger(CertificateReports.class.toString()).log(Level.SEVERE, null, ex);
            tx.rollback();
        }
        return null != result ? (int) (long) (Long) result : 0;
    }

    /**
     * Lists reviewed certificates with deathPlace 3 in the date range. Unlike the methods above,
     * this one does not exclude status 3201. Exceptions are not caught here, so they reach the
     * caller before commit runs.
     */
    public static List<Sertificat> findReviewedAtDeathPlace3(Date dBegin, Date dEnd) {
            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            Transaction tx = session.beginTransaction();
            String hql = "select sertificat from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and (sertificat.dateDeath between ? and ?)"
                    + " and sertificat.review is not null and sertificat.review = true and sertificat.deathPlace=3 ";

            // list() returns a raw List, which is assigned to the typed list without a cast.
            List<Sertificat> result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).list();
        tx.commit();
        
        return result;
    }

    /**
     * Lists reviewed certificates in the date range whose deathPlace is not 3. Rows with a null
     * deathPlace are excluded too, because "<> 3" is not true for null in SQL. As in the previous
     * method, status 3201 is not excluded and exceptions reach the caller.
     */
    public static List<Sertificat> findReviewedOutsideDeathPlace3(Date dBegin, Date dEnd) {

            //Declare a new session and assign it to the session created by HibernateUtil
            Session session = HibernateUtil.currentSession();
            //declare new transaction and use the session object to start up a transaction
            Transaction tx = session.beginTransaction();
            String hql = "select sertificat from Sertificat as sertificat where (sertificat.deleted is null or sertificat.deleted = false) and (sertificat.outReport is null or sertificat.outReport = false)"
                    + " and (sertificat.dateDeath between ? and ?)"
                    + " and sertificat.review is not null and sertificat.review = true and sertificat.deathPlace<>3 ";

            List<Sertificat> result = session.createQuery(hql).setDate(0, dBegin).setDate(1, dEnd).list();
        tx.commit();

        return result;
    }
}
