/*
 * Starts the main window the way the program does, on the event thread, and checks menus, update
 * notices, password and login mode, the About box, exit prompts, Back navigation and rights by
 * role. Each test can install a callback that a 100 ms Swing timer hands every showing dialog to:
 * pressLast answers message boxes, other callbacks hide a dialog or fill in the login form. Steps
 * that open modal windows run through edt so the timer can close them while the event thread
 * waits. tearDown stops the timer, disposes the window and makes the client 0 doctor current
 * again, so every test starts as the same user.
 */
package unnamed;

import static unnamed.TestDb.edt;
import static unnamed.TestDb.find;
import static org.junit.Assert.*;

import jalridor.entity.Doctor;
import jalridor.entity.Marker;
import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;
import jalridor.utilities.HibernateUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.hibernate.Session;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import report.main.StartReport;

import ru.medsoftpro.util.ToupleTwo;

/**
 * J1, J2, J21, J22, J24 and Back on the main window as Main builds it. A timer answers modal windows: a message
 * box gets its last button ("Отмена" on the save prompt) and its text is kept in seen.
 */
public class StartTest {

    /**
     * Holds message texts or dialog class names, depending on which callback the test installed.
     */
    private final List<String> seen = new ArrayList<String>();
    private Timer answering;
    /**
     * Set by start(); tests that never start the window leave it null, hence the check in
     * tearDown.
     */
    private MainController controller;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
    }

    @After
    public void tearDown() {
        if (answering != null)
            answering.stop();
        if (controller != null)
            controller.mainWindow.dispose();
        // Puts back the client 0 doctor that authorizationChangesPasswordAndLoginMode and
        // rightsFollowRole replace.
        CurrentClient.getInstance().setClient(DeathCertificateDao.findDoctorByClientId(0));
    }

    /** J1: the menus, with "Обновление!" and the network item hidden, no panel, Back off; age limits from settings. */
    @Test
    public void startShowsMainWindowWithMenus() {
        // 62 is stored and loaded, then 60 stored; still reading 62 shows the limits are held from
        // the load, not reread from the store.
        DeathCertificateDao.setAnyDataValue("MALE_END", "62");
        AgeLimits.loadAgeLimits();
        DeathCertificateDao.setAnyDataValue("MALE_END", "60");
        assertEquals(62, AgeLimits.maleEnd);
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        JMenuBar bar = controller.mainWindow.getJMenuBar();
        String menus = "";
        for (int i = 0; i < bar.getMenuCount(); i++)
            menus += bar.getMenu(i).getText() + bar.getMenu(i).isVisible() + " ";
        // Each menu's text is followed by its visibility and a space, which is why the expected
        // string ends in a space.
        assertEquals("Файлtrue Сервисtrue Справкаtrue Обновление!false ", menus);
        assertFalse(item("Сетевые настройки...").isVisible());
        assertFalse(controller.mainWindow.backButton.isEnabled());
        // No child of the content panel is visible after the INITIAL mode.
        assertNull(shown());
    }

    /** J1: the forced-update notice shows while the local version (1.1.65) is not newer than MARKER row -132. */
    @Test
    public void updateRequiredWhenMarkerVersionNotOlder() throws Exception {
        // Restored after the loop, so later tests run with the look and feel from before the
        // checks.
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        // Dialogs are recorded by class name and hidden instead of answered.
        answer(d -> {
            seen.add(d.getClass().getSimpleName());
            d.setVisible(false);
        });
        // The expected list shows the notice only for 1.1.65 and 1.2.1, so versions compare part
        // by part as numbers: 1.1.7 is older since 7 < 65, and 1.0.100 is older on its second
        // part.
        for (String version : new String[] {"1.1.7", "1.0.100", "1.1.64", "1.1.65", "1.2.1"}) {
            Marker marker = new Marker();
            marker.setClientCode(-132);
            marker.setClientName(version);
            // Saved, checked on the event thread, then deleted, so this loop has only one version
            // row stored at a time.
            store(marker, false);
            edt(UpdateRequiredDialog::checkUpdateRequired);
            store(marker, true);
            // Appended after any dialog name, so "UpdateRequiredDialog" appears just before the
            // version that caused it.
            seen.add(version);
        }
        UIManager.setLookAndFeel(lookAndFeel);
        assertEquals("[1.1.7, 1.0.100, 1.1.64, UpdateRequiredDialog, 1.1.65, UpdateRequiredDialog, 1.2.1]", seen.toString());
    }

    /** J2: password change, the login mode saved by Авторизация, and the next start asking for the new password. */
    @Test
    public void authorizationChangesPasswordAndLoginMode() {
        Doctor admin = DeathCertificateDao.findDoctorByClientId(0);
        CurrentClient.getInstance().setClient(admin);
        answer(this::pressLast);
        PasswordChangeDialog change = new PasswordChangeDialog(null, true);
        // Password fields are picked by position: index 3 takes the new password and index 5 its
        // repeat.
        Component[] fields = change.getContentPane().getComponents();
        ((JPasswordField) fields[3]).setText("tajna");
        ((JPasswordField) fields[5]).setText("tajn");
        // Run on the event thread because the mismatch ("tajna" against "tajn") raises a message
        // box.
        edt(() -> button(change, "OK").doClick());
        assertTrue(seen.toString(), seen.get(0).contains("Повторный пароль не соответствует новому паролю"));
        ((JPasswordField) fields[5]).setText("tajna");
        button(change, "OK").doClick();
        Session session = HibernateUtil.openSession();
        // Read in a new session so the value comes from the database, not from the admin object
        // held here.
        assertEquals("tajna", ((Doctor) session.get(Doctor.class, admin.getDoctorId())).getPassword());
        session.close();
        try {
            ConfigDialog config = new ConfigDialog(null);
            // Clicking the checkbox and then Готово has to store login mode 1 in the user
            // properties.
            button(config, "автоматический выбор пользователя при входе").doClick();
            button(config, "Готово").doClick();
            assertEquals("1", new AppSettings().getUserProperties().getProperty("LOGIN_STATUS"));
            seen.clear();
            // Replaces pressLast: only the login dialog is handled, noting the selected user and
            // whether the wrong-password label shows.
            answer(d -> {
                if (!(d instanceof LoginDialog))
                    return;
                Component error = find(d, c -> c instanceof JLabel && ((JLabel) c).getText().startsWith("Пароль неверный"));
                seen.add(((JComboBox) find(d, c -> c instanceof JComboBox)).getSelectedItem() + " " + error.isVisible());
                ((JPasswordField) find(d, c -> c instanceof JPasswordField)).setText(seen.size() == 1 ? "wrong" : "tajna");
                button(d, "\u041e\u041a").doClick();
            });
            start(CurrentClient.LOGIN_AUTO);
            // The first attempt shows no error, the second shows the error left by the wrong
            // password, and the third dialog never comes.
            assertEquals("[admin false, admin true]", seen.toString());
        } finally {
            // Sets an empty password again, so other tests and the next run are not asked for
            // "tajna".
            CurrentClient.getInstance().changePass(admin, "");
        }
    }

    /** J21: О программе shows version, contacts, system, Java and the unregistered state. */
    @Test
    public void aboutShowsVersionAndUnregisteredState() {
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        item("О программе...").doClick();
        for (Window w : Window.getWindows())
            if (w instanceof AboutDialog && w.isShowing()) {
                AboutDialog about = (AboutDialog) w;
                // Disposed before reading; the label objects stay readable after the window is
                // gone.
                about.dispose();
                String text = about.messageLabel.getText();
                // Text must begin with version 1.1.65 and the contacts string that StartReport
                // gives for "RP".
                assertTrue(text, text.startsWith("<html><b>Версия продукта: </b>1.1.65<br><b>Контакты: </b>" + StartReport.getString("RP")));
                assertTrue(text, text.contains("<b>Система: </b>" + System.getProperty("os.name")));
                assertTrue(text, text.contains("<b>Java: </b>" + System.getProperty("java.version")));
                assertEquals("Незарегистрированная версия", about.registeredVersionLabel.getText());
                assertTrue(about.exitButton.isEnabled());
                return;
            }
        fail("no About dialog");
    }

    /** J22: "Обновить программу" and the hidden version item (17) reach the update stand-in: no update. */
    @Test
    public void updateCommandsSayNoUpdate() {
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        answer(this::pressLast);
        edt(() -> item("Обновить программу").doClick());
        // Menu 3 is "Обновление!" in the order checked by startShowsMainWindowWithMenus; its first
        // item is clicked although the menu is hidden.
        edt(() -> controller.mainWindow.getJMenuBar().getMenu(3).getItem(0).doClick());
        // One message per command, both saying no update is available.
        assertEquals(2, seen.size());
        assertTrue(seen.toString(), seen.get(0).contains("Обновление недоступно") && seen.get(1).contains("Обновление недоступно"));
    }

    /** J24: Выход and closing the window first offer to save the edited certificate; "Отмена" keeps the editor. */
    @Test
    public void exitOffersToSaveEditedCertificate() {
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        item("Журнал").doClick();
        SideEditor editor = openNew("930001");
        // Typing series and number into a new certificate already marks the editor as modified.
        assertTrue(editor.modified);
        answer(this::pressLast);
        // Both exit routes run on the event thread because the save prompt is modal; dispatching
        // WINDOW_CLOSING goes through the window's own close handling.
        edt(() -> item("Выход").doClick());
        edt(() -> controller.mainWindow.dispatchEvent(new WindowEvent(controller.mainWindow, WindowEvent.WINDOW_CLOSING)));
        assertEquals(2, seen.size());
        assertTrue(seen.toString(), seen.get(0).contains("Сохранить изменения?") && seen.get(1).contains("Сохранить изменения?"));
        // The editor is still the visible panel, so cancelling the prompt kept it.
        assertSame(editor, shown());
    }

    /** Back: to the journal with the row saved meanwhile, or with the row the certificate was opened from. */
    @Test
    public void backReturnsToJournalRow() {
        Sertificat opened = new Sertificat();
        opened.setDocSerString("45");
        opened.setDocNomString("940001");
        opened.setDateCreate(new Date());
        opened.setSertificat352(true);
        opened.setStatus(3202);
        // Stored beforehand so the journal has a row to open it from in the second half.
        DeathCertificateDao.insertSertificatCascade(opened);
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        item("Журнал").doClick();
        JournalPanel journal = (JournalPanel) shown();

        SideEditor editor = openNew("940002");
        controller.mainWindow.saveButton.doClick();
        // Back right after a save returns to the journal with the saved certificate's row
        // selected.
        controller.mainWindow.backButton.doClick();
        assertSame(journal, shown());
        assertEquals(editor.certificate.getId(), journal.getRow().getId());

        // The row is found by equality with the wrapped certificate, then the model index is
        // mapped to the view.
        int row = journal.getTable().getObjectTableModel().getList().indexOf(DeathCertificateDao.wrapForGiveTable(opened));
        journal.selectRow(journal.getTable().convertRowIndexToView(row));
        // Action 1202 with the certificate read from the database opens it as if from the selected
        // journal row, which enables Back.
        controller.new ResultListener().action(new ToupleTwo<Integer, Sertificat>(1202, DeathCertificateDao.getSertificatById(opened.getId())));
        assertTrue(controller.mainWindow.backButton.isEnabled());
        // With the selection cleared, Back itself has to restore the row the certificate was
        // opened from.
        journal.getTable().clearSelection();
        controller.mainWindow.backButton.doClick();
        assertSame(journal, shown());
        assertEquals(opened.getId(), journal.getRow().getId());
        // Back is off again once the journal is shown.
        assertFalse(controller.mainWindow.backButton.isEnabled());
    }

    /** Rights: the administrator has every item, the head no network settings, doctor and operator only the analysis. */
    @Test
    public void rightsFollowRole() {
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        // Indexed by role - 1, each entry giving mortality analysis, network settings, settings
        // and print blanks: role 4 has all, role 3 lacks network settings, roles 2 and 1 have only
        // the analysis.
        String[] expected = {"true true true true", "true false true true", "true false false false", "true false false false"};
        for (int role = 4; role >= 1; role--) {
            // A doctor with nothing set but the role is enough for applyRights.
            Doctor doctor = new Doctor();
            doctor.setDocLevel(role);
            CurrentClient.getInstance().setClient(doctor);
            controller.applyRights();
            MainFrame form = controller.mainWindow;
            assertEquals(expected[role - 1], form.mortalityAnalysisItem.isEnabled() + " " + form.networkSettingsItem.isEnabled() + " "
                    + form.settingsItem.isEnabled() + " " + form.printBlanksItem.isEnabled());
        }
    }

    /**
     * As Main on the event thread: the controller (login by the saved mode), then the window's start state.
     * Off that thread the journal would be filled later, by invokeLater, racing the test's own steps.
     */
    private void start(Integer loginMode) {
        // Set before the controller is built, since the controller logs in according to this mode.
        CurrentClient.getInstance().setLoginStatus(loginMode);
        edt(() -> {
            controller = new MainController(new AboutFrame());
            controller.switchMode(Mode.INITIAL);
            controller.mainWindow.backButton.setEnabled(false);
            controller.applyRights();
            controller.mainWindow.setVisibleVersion(Boolean.FALSE, "");
            controller.mainWindow.setNetworkMenuVisible(new SettingsStore().isServerUsed());
            new StartReport().start(controller.mainWindow, controller.new ReportListener());
        });
    }

    /** The journal's "+" (1201), then the series and number typed in. */
    private SideEditor openNew(String number) {
        // shown() then returns the editor the controller switched to.
        controller.new ResultListener().action(new ToupleTwo<Integer, Sertificat>(1201, null));
        SideEditor editor = (SideEditor) shown();
        ((JTextField) find(editor, c -> "DOC_SER_STRING".equals(c.getName()))).setText("45");
        ((JTextField) find(editor, c -> "DOC_NOM_STRING".equals(c.getName()))).setText(number);
        return editor;
    }

    /**
     * First visible child of the content panel, or null when none is visible.
     */
    private Component shown() {
        for (Component c : controller.mainWindow.contentPanel.getComponents())
            if (c.isVisible())
                return c;
        return null;
    }

    private JMenuItem item(String text) {
        // find walks JMenu popups through getMenuComponents, so items nested in any menu are
        // found; the first exact text match wins.
        return (JMenuItem) find(controller.mainWindow.getJMenuBar(), c -> c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()));
    }

    private void pressLast(JDialog dialog) {
        JOptionPane pane = (JOptionPane) find(dialog, c -> c instanceof JOptionPane);
        // Dialogs without a JOptionPane, such as the login form, are left alone.
        if (pane == null)
            return;
        // Kept with any HTML, so checks use contains rather than equality.
        seen.add(String.valueOf(pane.getMessage()));
        Object[] options = pane.getOptions();
        // A box with no custom options gets OK_OPTION; otherwise its last option.
        pane.setValue(options == null ? Integer.valueOf(JOptionPane.OK_OPTION) : options[options.length - 1]);
    }

    private void answer(Consumer<JDialog> answer) {
        // Stops the earlier timer so only the latest callback answers dialogs; the authorization
        // test installs two in turn.
        if (answering != null)
            answering.stop();
        answering = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    answer.accept((JDialog) w);
        });
        answering.start();
    }

    /**
     * Saves or deletes in its own committed transaction, so the update check on the event thread
     * sees the change.
     */
    private static void store(Marker marker, boolean delete) {
        Session session = HibernateUtil.openSession();
        session.beginTransaction();
        if (delete)
            session.delete(marker);
        else
            session.save(marker);
        session.getTransaction().commit();
        session.close();
    }

    private static AbstractButton button(Container root, String text) {
        // Matches any AbstractButton, checkboxes included, by exact text.
        return (AbstractButton) find(root, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
    }
}
