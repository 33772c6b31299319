/*
 * Panel showing the staff list in a sortable table, with add, edit and delete buttons and one
 * shared DoctorDialog for entry. Add and edit load a Doctor into the dialog through the
 * ComponentsManager, reset changed, set mode to 1 or 2 and open the modal dialog. Field edits set
 * changed via DialogClosedListener, and the dialog's OK button calls SaveListener, which
 * validates, copies the fields back and saves through DeathCertificateDao. Delete removes a doctor
 * outright only when no certificate references its clientId, and otherwise marks it deleted. After
 * each save or delete the table is reloaded, and each selection change re-evaluates which buttons
 * are enabled.
 */
package unnamed;

import jalridor.entity.Doctor;
import jalridor.utilities.HibernateUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.table.PanelWithTable;

public final class DoctorPanel extends JPanel {
    /**
     * Built over the dialog: copies Doctor values into the dialog fields with fillFieldsFromEntity
     * and back with fillEntityFromFields, and registers DialogClosedListener on them.
     */
    private ComponentsManager componentsManager;
    private JFrame parentFrame;
    /**
     * Reset to false each time the dialog opens and set by DialogClosedListener. SaveListener only
     * validates and saves when it is true.
     */
    private boolean changed;
    /**
     * 1 while adding, 2 while editing. Passed to the dialog through showDialog and used by
     * SaveListener to choose how to save.
     */
    private int mode;
    /**
     * The Doctor being added or edited. updateButtons also overwrites it on each selection change,
     * which can only happen between dialogs because the dialog is modal.
     */
    private Doctor doctor;
    private DoctorDialog doctorDialog;
    private JButton deleteButton;
    private JButton editButton;
    private JButton addButton;
    private PanelWithTable doctorTable;

    public DoctorPanel(JFrame parent) {
        final DoctorPanel panel = this;
        this.addButton = new JButton();
        panel.editButton = new JButton();
        panel.deleteButton = new JButton();
        panel.doctorTable = new PanelWithTable();
        panel.setLayout(new AbsoluteLayout());
        panel.addButton.setFont(new Font("Tahoma", 0, 12));
        panel.addButton.setText("Добавить");
        panel.addButton.setMinimumSize(new Dimension(140, 23));
        panel.addButton.setName("BTN_NEW");
        panel.addButton.setPreferredSize(new Dimension(140, 23));
        panel.addButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                // A fresh Doctor fills the dialog with its empty values so nothing from a previous
                // edit carries over. The client id is editable only when adding.
                panel.doctor = new Doctor();
                panel.componentsManager.fillFieldsFromEntity(panel.doctor);
                panel.doctorDialog.clientIdField.setEditable(true);
                panel.changed = false;
                panel.mode = 1;
                panel.doctorDialog.showDialog(panel.mode);
            }
        });
        panel.add(panel.addButton, new AbsoluteConstraints(520, 0, -1, -1));
        panel.editButton.setFont(new Font("Tahoma", 0, 12));
        panel.editButton.setText("Редактировать");
        panel.editButton.setMinimumSize(new Dimension(140, 23));
        panel.editButton.setName("BTN_EDIT");
        panel.editButton.setPreferredSize(new Dimension(140, 23));
        panel.editButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                // -1 means no row is selected, in which case the click does nothing.
                if (panel.doctorTable.getSelectedRow() != -1) {
                    panel.doctor = DeathCertificateDao.getDoctorById(panel.doctorTable.getSelectedTableRow()
                            .getId());
                    panel.componentsManager.fillFieldsFromEntity(panel.doctor);
                    int roleIndex;
                    // getRoleIndex maps the stored level code back to a levelBox index. On -1 the
                    // previous selection is left as it was.
                    if ((roleIndex = DeathCertificateUtils.getRoleIndex(panel.doctor.getDocLevel()
                            .intValue()).intValue()) != -1) {
                        panel.doctorDialog.levelBox.setSelectedIndex(roleIndex);
                    }
                    // An existing doctor's client id is locked, which is why SaveListener checks
                    // uniqueness only in mode 1.
                    panel.doctorDialog.clientIdField.setEditable(false);
                    panel.changed = false;
                    panel.mode = 2;
                    panel.doctorDialog.showDialog(panel.mode);
                }
            }
        });
        panel.add(panel.editButton, new AbsoluteConstraints(520, 30, -1, -1));
        panel.deleteButton.setFont(new Font("Tahoma", 0, 12));
        panel.deleteButton.setText("Удалить");
        panel.deleteButton.setMinimumSize(new Dimension(140, 23));
        panel.deleteButton.setName("BTN_DELETE");
        panel.deleteButton.setPreferredSize(new Dimension(140, 23));
        panel.deleteButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                // Proceeds only when a row is selected and msgbox returns 1, the confirming
                // answer.
                if (panel.doctorTable.getSelectedRow() != -1
                        && SOptionPane.msgbox(panel.parentFrame,
                        "Строка будет удалена. Продолжать?",
                        "Внимание", 4, new String[]{"ОК", "Отмена"}) == 1) {
                    Doctor doctor = DeathCertificateDao.getDoctorById(panel.doctorTable
                            .getSelectedTableRow().getId());
                    Session s = HibernateUtil.currentSession();
                    Transaction tr = s.beginTransaction();
                    // Certificates reference a doctor by clientId. This query only collects them
                    // to decide between hard and soft deletion.
                    List alist = s
                            .createQuery(
                            "select sertificat from Sertificat as sertificat where sertificat.clientId = ?")
                            .setInteger(0, doctor.getClientId()).list();
                    tr.commit();
                    // a doctor still referenced by certificates is only marked as deleted
                    if (!(alist != null && alist.size() > 0)) {
                        Session s2 = HibernateUtil.currentSession();
                        Transaction tr2 = s2.beginTransaction();
                        // With no referencing certificates, the row is removed outright.
                        s2.delete(doctor);
                        // An explicit flush before commit is issued only when SettingsStore
                        // reports that a server is used.
                        if (new SettingsStore().isServerUsed()) {
                            s2.flush();
                        }
                        tr2.commit();
                    } else {
                        // The row stays so that certificates keep a matching clientId; only the
                        // deleted flag changes.
                        doctor.setDeleted(Boolean.TRUE);
                        DeathCertificateDao.saveDoctor(doctor);
                    }
                    // The table is reloaded from the database in both cases.
                    panel.doctorTable.updateTable(DeathCertificateDao.listDoctors());
                }
            }
        });
        panel.add(panel.deleteButton, new AbsoluteConstraints(520, 60, -1, -1));
        panel.add(panel.doctorTable, new AbsoluteConstraints(0, 0, 510, 390));
        // The dialog is created once and reused for every add and edit, with SaveListener as its
        // OK handler.
        this.doctorDialog = new DoctorDialog(parent, new SaveListener());
        this.componentsManager = new ComponentsManager(this.doctorDialog);
        // Every field change in the dialog sets changed through DialogClosedListener, so an
        // untouched dialog closes without validation.
        this.componentsManager.fillListeners(new DialogClosedListener());
        this.parentFrame = parent;
        // Four columns with pixel widths 220, 100, 100 and 100.
        this.doctorTable.createTableModel(
                new String[]{"ФИО", "Должность", "Звено", "Руководитель"}, new Integer[]{220, 100,
                    100, 100});
        this.doctorTable.useDefaultSorter();
        // Each selection change re-runs updateButtons.
        this.doctorTable.getTable().getSelectionModel().addListSelectionListener(new SelectionListener());
        this.doctorTable.getTable().getSelectionModel().addListSelectionListener(new SelectionListener());
        this.doctorTable.updateTable(DeathCertificateDao.listDoctors());
        // No row is selected at start, so edit and delete begin disabled.
        this.updateButtons();
    }

    /**
     * Reloads the selected doctor and enables edit and delete only when its surname is not
     * "admin". That record can be neither changed nor removed here, and SaveListener likewise
     * rejects "admin" as a surname.
     */
    private void updateButtons() {
        if (this.doctorTable.getSelectedRow() != -1) {
            this.doctor = DeathCertificateDao.getDoctorById(this.doctorTable.getSelectedTableRow().getId());
            if (!this.doctor.getDoctorSurname().equals("admin")) {
                this.editButton.setEnabled(true);
                this.deleteButton.setEnabled(true);
                return;
            }
        }
        this.editButton.setEnabled(false);
        this.deleteButton.setEnabled(false);
    }

    final class SelectionListener implements ListSelectionListener {
        private DoctorPanel panel;

        SelectionListener() {
            this.panel = DoctorPanel.this;
        }

        @Override
        public final void valueChanged(ListSelectionEvent e) {
            this.panel.updateButtons();
        }
    }

    /**
     * Registered on the dialog's fields through fillListeners; it only records that something
     * changed.
     */
    final class DialogClosedListener implements InterformListener {
        private DoctorPanel panel;

        DialogClosedListener() {
            this.panel = DoctorPanel.this;
        }

        @Override
        public final void action(Object arg) {
            this.panel.changed = true;
        }
    }

    final class SaveListener implements InterformListener {
        private DoctorPanel panel;

        SaveListener() {
            this.panel = DoctorPanel.this;
        }

        @Override
        public final void action(Object o) {
            // Nothing was edited, so the dialog closes without checks or saving.
            if (!this.panel.changed) {
                this.panel.doctorDialog.dispose();
                return;
            }
            String errmsg;
            DoctorDialog dialog = this.panel.doctorDialog;
            // Checks run in this order and the first failure sets errmsg; for example, an empty
            // surname and an empty name report only the missing surname.
            if (dialog.surnameField.getText().trim().equals("admin")) {
                errmsg = "неверная фамилия";
            } else if (dialog.surnameField.getText().trim().isEmpty()) {
                errmsg = "не введена фамилия";
            } else if (dialog.nameField.getText().trim().isEmpty()) {
                errmsg = "не введено имя";
            } else if (dialog.patronymicField.getText().trim().isEmpty()) {
                errmsg = "не введено отчество";
            } else if (dialog.postField.getText().trim().isEmpty()) {
                errmsg = "не введена должность сотрудника";
            } else if (dialog.typeBox.getSelectedItem() == null) {
                errmsg = "не выбрано звено";
            } else if (dialog.levelBox.getSelectedItem() == null) {
                errmsg = "не выбран уровень сотрудника";
            } else if (dialog.clientIdField.getText().trim().isEmpty()) {
                errmsg = "не введен индивидуальный идентификатор";
            } else if (dialog.mode == 1) {
                Integer clientid = Integer.parseInt(dialog.clientIdField.getText());
                Session s = HibernateUtil.currentSession();
                Transaction tr = s.beginTransaction();
                Doctor alist = (Doctor) s
                        .createQuery(
                        "select doctor from Doctor as doctor where doctor.clientId = ? ")
                        .setInteger(0, clientid).uniqueResult();
                tr.commit();
                errmsg = alist != null ? "индивидуальный идентификатор уже присвоен другому сотруднику" : null;
            } else {
                errmsg = null;
            }
            int n;
            // n encodes the outcome: 10 means no error, so save. 11 means an error where the user
            // answered 2 (Отмена), so the dialog stays open for correction. 12 means an error with
            // any other answer, so the dialog closes without saving.
            if ((n = errmsg == null ? 10
                    : SOptionPane.msgbox(dialog.parentFrame, "Ошибка при заполнении полей: "
                    + errmsg + ". Выйти без сохранения?", "Внимание", 4, new String[]{"ОК", "Отмена"
            }) == 2 ? 11 : 12) == 12) {
                this.panel.doctorDialog.dispose();
                return;
            }
            if (n == 10) {
                // Both branches copy the fields, the password and the level code, but only adding
                // sets deleted to FALSE, so editing keeps the stored flag. A blank password field
                // stores null in both branches.
                if (this.panel.mode == 1) {
                    this.panel.componentsManager.fillEntityFromFields(this.panel.doctor);
                    this.panel.doctor.setDeleted(Boolean.FALSE);
                    this.panel.doctor.setPassword(this.panel.doctorDialog.getPassword());
                    // getRoleCode is the counterpart of getRoleIndex used when editing: it turns
                    // the levelBox index into the stored docLevel.
                    this.panel.doctor.setDocLevel(DeathCertificateUtils
                            .getRoleCode(this.panel.doctorDialog.levelBox.getSelectedIndex()));
                    DeathCertificateDao.saveDoctor(this.panel.doctor);
                    this.panel.doctorTable.updateTable(DeathCertificateDao.listDoctors());
                } else if (this.panel.mode == 2) {
                    this.panel.componentsManager.fillEntityFromFields(this.panel.doctor);
                    this.panel.doctor.setPassword(this.panel.doctorDialog.getPassword());
                    this.panel.doctor.setDocLevel(DeathCertificateUtils
                            .getRoleCode(this.panel.doctorDialog.levelBox.getSelectedIndex()));
                    DeathCertificateDao.saveDoctor(this.panel.doctor);
                    this.panel.doctorTable.updateTable(DeathCertificateDao.listDoctors());
                }
                // Runs only on the no-error path; if mode is neither 1 nor 2, the dialog closes
                // without saving.
                this.panel.doctorDialog.dispose();
            }
        }
    }
}
