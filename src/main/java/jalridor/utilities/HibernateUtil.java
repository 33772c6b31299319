/*
 * Registers the annotated entity classes and sets the embedded Derby connection properties. The
 * network settings may then override those properties before the factory is built, once. Every
 * session the program uses comes from that factory, either bound to the calling thread through
 * currentSession or opened on its own through openSession.
 */
package jalridor.utilities;

import jalridor.MKB.Disease;
import jalridor.MKB.Disease2;
import jalridor.MKB3.CodeMkb3;
import jalridor.MKB3.DiagnosisMkb3;
import jalridor.entity.Adress;
import jalridor.entity.AnyData;
import jalridor.entity.BlankPanel;
import jalridor.entity.Child;
import jalridor.entity.Doctor;
import jalridor.entity.LkkPhrase;
import jalridor.entity.Marker;
import jalridor.entity.ReviewerPhrase;
import jalridor.entity.Sertificat;
import jalridor.entity.YearCount;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

import unnamed.SettingsStore;

/**
 * One SessionFactory for the program, built on first use: the embedded database DeathDB in the
 * working directory, or in network mode the hibernate.* properties of client_connection.dat.
 * currentSession gives each thread its session, bound to the thread's transaction: callers begin and
 * commit their own transactions on it and never close it (the commit closes it).
 */
public class HibernateUtil {

    /**
     * Shared by all threads. It is written only inside the synchronized getter, so it is built
     * exactly once.
     */
    private static SessionFactory sessionFactory;

    /**
     * Synchronized so that two threads calling at the same moment cannot build two factories. An
     * entity class missing from this list is not mapped, so HQL cannot name it.
     */
    private static synchronized SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            AnnotationConfiguration configuration = new AnnotationConfiguration();
            configuration.addAnnotatedClass(Sertificat.class);
            configuration.addAnnotatedClass(Adress.class);
            configuration.addAnnotatedClass(Child.class);
            configuration.addAnnotatedClass(BlankPanel.class);
            configuration.addAnnotatedClass(Doctor.class);
            configuration.addAnnotatedClass(Marker.class);
            configuration.addAnnotatedClass(AnyData.class);
            configuration.addAnnotatedClass(YearCount.class);
            configuration.addAnnotatedClass(ReviewerPhrase.class);
            configuration.addAnnotatedClass(LkkPhrase.class);
            configuration.addAnnotatedClass(Disease.class);
            configuration.addAnnotatedClass(Disease2.class);
            configuration.addAnnotatedClass(CodeMkb3.class);
            configuration.addAnnotatedClass(DiagnosisMkb3.class);
            // DerbyDialect writes boolean values as 0/1, which the SMALLINT flag columns need.
            configuration.setProperty("hibernate.dialect", "org.hibernate.dialect.DerbyDialect");
            configuration.setProperty("hibernate.connection.driver_class", "org.apache.derby.jdbc.EmbeddedDriver");
            configuration.setProperty("hibernate.connection.url", "jdbc:derby:DeathDB");
            configuration.setProperty("hibernate.connection.username", "appuser");
            // Makes getCurrentSession return the session bound to the calling thread, which
            // CurrentClient.findAdmin relies on when it begins and commits its transaction.
            configuration.setProperty("hibernate.current_session_context_class", "thread");
            SettingsStore store = new SettingsStore();
            // Added after the embedded defaults, so any key the server properties also set, such
            // as the URL or driver class, replaces the default.
            if (store.isServerUsed()) {
                configuration.addProperties(store.getConnectionProperties());
            }
            sessionFactory = configuration.buildSessionFactory();
        }
        return sessionFactory;
    }

    public static Session currentSession() {
        return getSessionFactory().getCurrentSession();
    }

    /**
     * Unlike currentSession, the session returned here is not bound to a thread or transaction, so
     * the caller must close it.
     */
    public static Session openSession() {
        return getSessionFactory().openSession();
    }
}
