package unnamed;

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
import ru.medsoftpro.util.table.ObjectTable;

/**
 * J1, J2, J21, J22, J24 and the Back button, on the main window as Main builds it. A timer answers the modal
 * windows: message boxes get their last button (so "Отмена" on the save prompt) and their text is kept.
 */
public class StartTest {

    private final List<String> seen = new ArrayList<String>();
    private Timer answering;
    private MainController horse;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDb.init();
    }

    @After
    public void tearDown() {
        if (answering != null)
            answering.stop();
        if (horse != null)
            horse.mainWindow.dispose();
        CurrentClient.getInstance().setClient(admin());
    }

    /** J1: the window with its menus; the update menu and the network item hidden, Back off, age limits loaded. */
    @Test
    public void startShowsMainWindowWithMenus() {
        DeathCertificateDao.setAnyDataValue("MALE_END", "62");
        AgeLimits.loadAgeLimits();
        DeathCertificateDao.setAnyDataValue("MALE_END", "60");
        assertEquals(62, AgeLimits.maleEnd);
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        List<String> menus = new ArrayList<String>();
        for (int i = 0; i < horse.mainWindow.getJMenuBar().getMenuCount(); i++)
            if (horse.mainWindow.getJMenuBar().getMenu(i).isVisible())
                menus.add(horse.mainWindow.getJMenuBar().getMenu(i).getText());
        assertEquals("[Файл, Сервис, Справка]", menus.toString());
        assertFalse(item("Сетевые настройки...").isVisible());
        assertFalse(horse.mainWindow.backButton.isEnabled());
        assertNull(shown());
    }

    /** J1: the forced-update notice shows while the local version is not newer than MARKER row -132. */
    @Test
    public void updateRequiredWhenMarkerVersionNotOlder() {
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        answer(d -> {
            seen.add(d.getClass().getSimpleName());
            d.setVisible(false);
        });
        try {
            for (String version : new String[] {"1.1.64", "1.1.65", "1.2.1"}) {
                Marker marker = new Marker();
                marker.setClientCode(-132);
                marker.setClientName(version);
                store(marker, false);
                UpdateRequiredDialog.checkUpdateRequired();
                store(marker, true);
                seen.add(version);
            }
            assertEquals("[1.1.64, UpdateRequiredDialog, 1.1.65, UpdateRequiredDialog, 1.2.1]", seen.toString());
        } finally {
            try {
                UIManager.setLookAndFeel(lookAndFeel);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** J2: the password change, the login mode saved by the authorization dialog, and the next start asking for it. */
    @Test
    public void authorizationChangesPasswordAndLoginMode() {
        Doctor admin = admin();
        CurrentClient.getInstance().setClient(admin);
        answer(this::pressLast);
        PasswordChangeDialog change = new PasswordChangeDialog(null, true);
        List<JPasswordField> fields = all(change, JPasswordField.class);
        fields.get(1).setText("tajna");
        fields.get(2).setText("tajn");
        button(change, "OK").doClick();
        assertTrue(seen.toString(), seen.size() == 1 && seen.get(0).contains("Повторный пароль не соответствует новому паролю"));
        fields.get(2).setText("tajna");
        button(change, "OK").doClick();
        Session session = HibernateUtil.openSession();
        assertEquals("tajna", ((Doctor) session.get(Doctor.class, admin.getDoctorId())).getPassword());
        session.close();

        try {
            ConfigDialog config = new ConfigDialog(null);
            button(config, "автоматический выбор пользователя при входе").doClick();
            button(config, "Готово").doClick();
            assertEquals("1", new AppSettings().getUserProperties().getProperty("LOGIN_STATUS"));

            seen.clear();
            answer(d -> {
                if (!(d instanceof LoginDialog))
                    return;
                Component error = find(d, c -> c instanceof JLabel && ((JLabel) c).getText().startsWith("Пароль неверный"));
                seen.add(((JComboBox) find(d, c -> c instanceof JComboBox)).getSelectedItem() + " " + error.isVisible());
                ((JPasswordField) find(d, c -> c instanceof JPasswordField)).setText(seen.size() == 1 ? "wrong" : "tajna");
                button(d, "\u041e\u041a").doClick();
            });
            start(CurrentClient.LOGIN_AUTO);
            assertEquals("[admin false, admin true]", seen.toString());
        } finally {
            CurrentClient.getInstance().changePass(admin, "");
        }
    }

    /** J21: О программе shows the version, contacts, system, Java and the unregistered state. */
    @Test
    public void aboutShowsVersionAndUnregisteredState() {
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        item("О программе...").doClick();
        AboutDialog about = null;
        for (Window w : Window.getWindows())
            if (w instanceof AboutDialog && w.isShowing())
                about = (AboutDialog) w;
        about.dispose();
        assertEquals("<html><b>Версия продукта: </b>1.1.65<br><b>Контакты: </b>" + StartReport.getString("RP")
                + "<br><b>Система: </b>" + System.getProperty("os.name") + " " + System.getProperty("os.version") + " ("
                + System.getProperty("os.arch") + ")<br><b>Java: </b>" + System.getProperty("java.version") + " ("
                + System.getProperty("java.vendor") + ")<br><br></html>", about.messageLabel.getText());
        assertEquals("Незарегистрированная версия", about.registeredVersionLabel.getText());
        assertTrue(about.exitButton.isEnabled());
    }

    /** J22: both update commands reach the update server stand-in, which says that there is no update. */
    @Test
    public void updateCommandsSayNoUpdate() {
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        answer(this::pressLast);
        item("Обновить программу").doClick();
        JMenu updateMenu = horse.mainWindow.getJMenuBar().getMenu(3);
        assertFalse(updateMenu.isVisible());
        updateMenu.getItem(0).doClick();
        assertEquals(2, seen.size());
        for (String text : seen)
            assertTrue(text, text.contains("Обновление недоступно"));
    }

    /** J24: Выход and closing the window first offer to save the edited certificate; "Отмена" keeps the editor. */
    @Test
    public void exitOffersToSaveEditedCertificate() {
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        item("Журнал").doClick();
        horse.new ResultListener().action(new ToupleTwo<Integer, Sertificat>(1201, null));
        SideEditor editor = (SideEditor) shown();
        ((JTextField) find(editor, c -> "DOC_SER_STRING".equals(c.getName()))).setText("45");
        ((JTextField) find(editor, c -> "DOC_NOM_STRING".equals(c.getName()))).setText("930001");
        assertTrue(editor.modified);
        answer(this::pressLast);
        item("Выход").doClick();
        horse.mainWindow.dispatchEvent(new WindowEvent(horse.mainWindow, WindowEvent.WINDOW_CLOSING));
        assertEquals(2, seen.size());
        for (String text : seen)
            assertTrue(text, text.contains("Сохранить изменения?"));
        assertSame(editor, shown());
    }

    /** Back: to the journal with the row the certificate was opened from, or with the row saved meanwhile. */
    @Test
    public void backReturnsToJournalRow() {
        Sertificat opened = new Sertificat();
        opened.setSurname("Возвратов");
        opened.setDocSerString("45");
        opened.setDocNomString("940001");
        opened.setDateCreate(new Date());
        opened.setSertificat352(true);
        opened.setStatus(3202);
        DeathCertificateDao.insertSertificatCascade(opened);
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        item("Журнал").doClick();
        JournalPanel journal = (JournalPanel) shown();
        ObjectTable table = journal.getTable();

        horse.new ResultListener().action(new ToupleTwo<Integer, Sertificat>(1201, null));
        SideEditor editor = (SideEditor) shown();
        ((JTextField) find(editor, c -> "DOC_SER_STRING".equals(c.getName()))).setText("45");
        ((JTextField) find(editor, c -> "DOC_NOM_STRING".equals(c.getName()))).setText("940002");
        horse.new MenuListener().action(23);
        horse.mainWindow.backButton.doClick();
        assertSame(journal, shown());
        assertEquals(editor.certificate.getId(), journal.getRow().getId());

        int row = table.getObjectTableModel().getList().indexOf(DeathCertificateDao.wrapForGiveTable(opened));
        journal.selectRow(table.convertRowIndexToView(row));
        horse.new ResultListener().action(new ToupleTwo<Integer, Sertificat>(1202, DeathCertificateDao.getSertificatById(opened.getId())));
        assertTrue(horse.mainWindow.backButton.isEnabled());
        table.clearSelection();
        horse.mainWindow.backButton.doClick();
        assertSame(journal, shown());
        assertEquals(opened.getId(), journal.getRow().getId());
        assertFalse(horse.mainWindow.backButton.isEnabled());
    }

    /** Rights by role: the administrator has every item, the head no network settings, doctor and operator only the analysis. */
    @Test
    public void rightsFollowRole() {
        start(CurrentClient.LOGIN_WITHOUT_PASS);
        String[] expected = {"true true true true", "true false true true", "true false false false", "true false false false"};
        Integer[] roles = {DeathCertificateUtils.ROLE_ADMIN_CODE, DeathCertificateUtils.ROLE_HEAD_CODE,
                DeathCertificateUtils.ROLE_DOCTOR_CODE, DeathCertificateUtils.ROLE_OPERATOR_CODE};
        for (int i = roles.length - 1; i >= 0; i--) {
            Doctor doctor = new Doctor();
            doctor.setDocLevel(roles[i]);
            CurrentClient.getInstance().setClient(doctor);
            horse.applyRights();
            MainFrame form = horse.mainWindow;
            assertEquals(expected[i], form.mortalityAnalysisItem.isEnabled() + " " + form.networkSettingsItem.isEnabled() + " "
                    + form.settingsItem.isEnabled() + " " + form.printBlanksItem.isEnabled());
        }
    }

    /** As Main on the event thread: the controller (login by the saved mode), then the window's start state. */
    private void start(Integer loginMode) {
        CurrentClient.getInstance().setLoginStatus(loginMode);
        horse = new MainController(new AboutFrame());
        horse.switchMode(Mode.INITIAL);
        horse.mainWindow.backButton.setEnabled(false);
        horse.applyRights();
        horse.mainWindow.setVisibleVersion(Boolean.FALSE, "");
        horse.mainWindow.setNetworkMenuVisible(new SettingsStore().isServerUsed());
        new StartReport().start(horse.mainWindow, horse.new ReportListener());
    }

    private Component shown() {
        for (Component c : horse.mainWindow.contentPanel.getComponents())
            if (c.isVisible())
                return c;
        return null;
    }

    private JMenuItem item(String text) {
        for (int i = 0; i < horse.mainWindow.getJMenuBar().getMenuCount(); i++)
            for (Component c : horse.mainWindow.getJMenuBar().getMenu(i).getMenuComponents())
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                    return (JMenuItem) c;
        return null;
    }

    private void pressLast(JDialog dialog) {
        JOptionPane pane = (JOptionPane) find(dialog, c -> c instanceof JOptionPane);
        if (pane == null)
            return;
        seen.add(String.valueOf(pane.getMessage()));
        Object[] options = pane.getOptions();
        pane.setValue(options == null ? Integer.valueOf(JOptionPane.OK_OPTION) : options[options.length - 1]);
    }

    private void answer(Consumer<JDialog> answer) {
        if (answering != null)
            answering.stop();
        answering = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    answer.accept((JDialog) w);
        });
        answering.start();
    }

    private static Doctor admin() {
        return DeathCertificateDao.findDoctorByClientId(0);
    }

    private static void store(Marker marker, boolean delete) {
        Session session = HibernateUtil.openSession();
        session.beginTransaction();
        if (delete)
            session.delete(session.merge(marker));
        else
            session.saveOrUpdate(marker);
        session.getTransaction().commit();
        session.close();
    }

    private static AbstractButton button(Container root, String text) {
        return (AbstractButton) find(root, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
    }

    private static <T> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents())
                found.addAll(all(child, type));
        return found;
    }

    private static Component find(Component root, Predicate<Component> test) {
        if (test.test(root))
            return root;
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents()) {
                Component found = find(child, test);
                if (found != null)
                    return found;
            }
        return null;
    }
}
