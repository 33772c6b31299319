package unnamed;

import jalridor.entity.Doctor;
import jalridor.utilities.HibernateUtil;

import java.awt.Frame;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.table.PanelWithTable;

/**
 * Окно выбора врачей
 */
public final class DoctorDialog2 extends JDialog {

    /**
     * Modal single-selection table of people. Picking a row closes the dialog and leaves the pick
     * in selectedDoctor.
     */
    public DoctorDialog2(Frame parent) {
        super(parent, true);

        // Генерируем окно/панель

        tablePanel = new JPanel();
        doctorTable = new PanelWithTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        tablePanel.setLayout(new AbsoluteLayout());

        tablePanel.add(doctorTable, new AbsoluteConstraints(10, 10, 400, 370));

        getContentPane().add(tablePanel, new AbsoluteConstraints(0, 0, 420, 390));

        pack();
        setLocationRelativeTo(parent);

        // Включаем слушатель событий по таблице с исполнителями
        doctorTable.getTable().getSelectionModel().addListSelectionListener(new DoctorSelectionListener());

        // таблица
        String[] columnNames = new String[]{"Фамилия И.О.", "Должность"};
        // Column widths in pixels, in the same order as the column names.
        Integer[] widths = new Integer[]{260, 170};
        doctorTable.createTableModel(columnNames, widths);
        doctorTable.useDefaultSorter();

        // Включаем слушатель событий по таблице с исполнителями
        doctorTable.getTable().getSelectionModel().addListSelectionListener(new DoctorSelectionListener());
        doctorTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Название формы
        setTitle("Список докторов");
    }

    /**
     * Выборка всех докторов
     */
    public void showAllDoctors() {
        // Each show method clears the previous pick first, so closing without choosing leaves it
        // null.
        selectedDoctor = null;
        doctorTable.updateTable(DeathCertificateDao.listDoctorsForDialog());
        setVisible(true);
    }

    /**
     * Выборка всех врачей
     */
    public void showMedicalDoctors() {
        selectedDoctor = null;
        Session session = HibernateUtil.currentSession();
        Transaction transaction = session.beginTransaction();
        // Only doctorType 0, sorted by surname. Rows with a null deleted flag count as not
        // deleted.
        List list = session.createQuery("select new jalridor.patient.DoctorForDialogChoise(doctor) from Doctor as doctor where doctor.doctorType = 0 and (doctor.deleted is null or doctor.deleted = false)order by doctor.doctorSurname")
                .list();
        // The list is read inside the transaction, which is committed before the table is filled.
        transaction.commit();
        doctorTable.updateTable(list);
        setVisible(true);
    }

    /**
     * Выборка всех лиц, кроме медицинских
     */
    public void showOtherDoctors() {
        selectedDoctor = null;
        Session session = HibernateUtil.currentSession();
        Transaction transaction = session.beginTransaction();
        // Every type except 0 and 3, with the same deleted filter and order.
        List list = session.createQuery("select new jalridor.patient.DoctorForDialogChoise(doctor) from Doctor as doctor where doctor.doctorType <> 0 and doctor.doctorType <> 3 and (doctor.deleted is null or doctor.deleted = false)order by doctor.doctorSurname")
                .list();
        transaction.commit();
        doctorTable.updateTable(list);
        setVisible(true);
    }

    /**
     * Выборка всех главных врачей
     */
    public void showHeadDoctors() {
        selectedDoctor = null;
        Session session = HibernateUtil.currentSession();
        Transaction transaction = session.beginTransaction();
        // Only rows whose headDoctor flag is true, with the same deleted filter.
        List list = session.createQuery("select new jalridor.patient.DoctorForDialogChoise(doctor) from Doctor as doctor where doctor.headDoctor is not null and doctor.headDoctor = true and (doctor.deleted is null or doctor.deleted = false)order by doctor.doctorSurname")
                .list();
        transaction.commit();
        doctorTable.updateTable(list);
        setVisible(true);
    }

    /**
     * Класс - слушатель событий
     */
    final class DoctorSelectionListener implements ListSelectionListener {

        /**
         * Any selection change closes the dialog. A change that leaves no row selected sets
         * selectedDoctor to null.
         */
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (doctorTable.getSelectedRow() != -1) {
                // The doctor is reloaded by the id of the chosen row rather than taken from the
                // row object.
                selectedDoctor = DeathCertificateDao.getDoctorById(doctorTable.getSelectedTableRow().getId());
            } else {
                selectedDoctor = null;
            }
            // Закрываем окошко
            dispose();
        }
    }
    /**
     * Read by the caller after the show method returns.
     */
    public Doctor selectedDoctor = null;
    private JPanel tablePanel;
    private PanelWithTable doctorTable;
}
