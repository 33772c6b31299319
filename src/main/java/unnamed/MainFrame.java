/*
 * Builds the main application window. It is a fixed 1024x768 absolute-layout frame with a toolbar,
 * a title label and a content panel that other screens fill, plus file, service, help and update
 * menus. Every button and menu item except the update item does nothing itself; it passes an
 * integer code to the InterformListener given to the constructor, so the meaning of each code
 * lives in that listener. Closing the window goes the same way, because default closing is
 * disabled and CloseListener sends the exit item's code. setVisibleVersion and
 * setNetworkMenuVisible let the owner show or hide the update menu and the network settings item.
 */
package unnamed;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import ru.medsoftpro.updateProgs.FrameVersion;
import ru.medsoftpro.updateProgs.ServerManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SUtil;

public final class MainFrame extends JFrame implements FrameVersion {

  /**
   * Receives every action code from the toolbar, the menus and the window close, so it must not be
   * null once the frame is shown.
   */
  private InterformListener listener;
  /**
   * Area below the toolbar, 1005x680 at y=30, where other panels are placed.
   */
  JPanel contentPanel;
  public JButton backButton;
  JButton saveButton;
  private JMenuItem aboutItem;
  JMenuItem printBlanksItem;
  private JMenuItem exitItem;
  private JMenuItem exportDbItem;
  private JMenuItem importExcelItem;
  private JMenuItem importDbItem;
  private JMenuItem journalItem;
  private JMenuItem authItem;
  /**
   * Shown and hidden together with serviceSeparatorAfterSettings through setNetworkMenuVisible.
   */
  JMenuItem networkSettingsItem;
  JMenuItem settingsItem;
  private JMenuItem printListItem;
  private JMenuItem exportExcelItem;
  JMenuItem mortalityAnalysisItem;
  private JMenuItem updateItem;
  private JMenuItem versionItem;
  private JMenu fileMenu;
  private JMenu serviceMenu;
  private JMenu helpMenu;
  private JMenuBar menuBar;
  private JPopupMenu.Separator fileSeparatorAfterMortality;
  private JPopupMenu.Separator fileSeparatorAfterJournal;
  private JPopupMenu.Separator fileSeparatorAfterImportDb;
  private JPopupMenu.Separator fileSeparatorAfterImportExcel;
  private JPopupMenu.Separator serviceSeparatorAfterAuth;
  private JPopupMenu.Separator helpSeparatorAfterAbout;
  private JToolBar toolBar;
  public JLabel titleLabel;
  /**
   * Top-level menu whose visibility, and the text of its one item, are set by setVisibleVersion.
   */
  private JMenu updateMenu;
  private JPopupMenu.Separator serviceSeparatorAfterSettings;

  /**
   * This is the main interface for accommodating all other panels.
   */

  public MainFrame(InterformListener observer) {
    // Components are built before the listener is stored. This still works because each handler
    // reads the listener field when it fires, not when it is created.
    initComponents();
    listener = observer;
    Image im = null;
    // A missing resource or unreadable image is caught here. im then stays null and the frame is
    // given a null icon instead of failing construction.
    try {
      im = ImageIO.read(getClass().getResource("/jalridor/res/images/deathIcon.png"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.setIconImage(im);
    this.addWindowListener(new CloseListener());
  }
  public final JFrame getJFrame() {
    return this;
  }

  /**
   * Because the default close operation is DO_NOTHING_ON_CLOSE, the window closes only if the
   * listener acts on code 8, the same code the exit item sends.
   */
  final class CloseListener extends WindowAdapter {

    @Override
    public final void windowClosing(WindowEvent e) {
      listener.action(8);
    }

  }

  /**
   * Toggles the whole update menu and replaces the version item's text; the item itself always
   * stays visible inside the menu.
   */
  public final void setVisibleVersion(Boolean val, String itemText){
      updateMenu.setVisible(val);
      versionItem.setText(itemText);
  }

  /**
   * The separator after the network item is toggled with it, so when hidden the settings and
   * authorization items sit directly next to each other.
   */
  public final void setNetworkMenuVisible(Boolean val){
      networkSettingsItem.setVisible(val);
      serviceSeparatorAfterSettings.setVisible(val);
  }

  /**
   * Creates every component first, then configures and adds them. The order of the add calls below
   * fixes the order of toolbar buttons, menus and menu items on screen.
   */
  private void initComponents() {

    contentPanel = new JPanel();
    toolBar = new JToolBar();
    backButton = new JButton();
    saveButton = new JButton();
    titleLabel = new JLabel();
    menuBar = new JMenuBar();
    fileMenu = new JMenu();
    journalItem = new JMenuItem();
    fileSeparatorAfterJournal = new JPopupMenu.Separator();
    mortalityAnalysisItem = new JMenuItem();
    fileSeparatorAfterMortality = new JPopupMenu.Separator();
    exportExcelItem = new JMenuItem();
    printListItem = new JMenuItem();
    importExcelItem = new JMenuItem();
    fileSeparatorAfterImportExcel = new JPopupMenu.Separator();
    exportDbItem = new JMenuItem();
    importDbItem = new JMenuItem();
    fileSeparatorAfterImportDb = new JPopupMenu.Separator();
    exitItem = new JMenuItem();
    serviceMenu = new JMenu();
    settingsItem = new JMenuItem();
    networkSettingsItem = new JMenuItem();
    serviceSeparatorAfterSettings = new JPopupMenu.Separator();
    authItem = new JMenuItem();
    serviceSeparatorAfterAuth = new JPopupMenu.Separator();
    printBlanksItem = new JMenuItem();
    helpMenu = new JMenu();
    aboutItem = new JMenuItem();
    helpSeparatorAfterAbout = new JPopupMenu.Separator();
    updateItem = new JMenuItem();
    updateMenu = new JMenu();
    versionItem = new JMenuItem();

    // Closing is left entirely to CloseListener and the listener's handling of code 8.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setMinimumSize(new java.awt.Dimension(1024, 768));
    setPreferredSize(new java.awt.Dimension(1024, 768));
    // With AbsoluteLayout every child gets fixed coordinates; a width or height of -1 in
    // AbsoluteConstraints means the component's preferred size.
    getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    contentPanel.setBorder(new javax.swing.border.MatteBorder(null));
    contentPanel.setMinimumSize(new java.awt.Dimension(1005, 680));
    contentPanel.setPreferredSize(new java.awt.Dimension(1005, 680));
    getContentPane().add(contentPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, -1, -1));

    toolBar.setFloatable(false);
    toolBar.setRollover(true);

    backButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalridor/res/images/btn_back.png")));
    backButton.setFocusable(false);
    backButton.setHorizontalTextPosition(SwingConstants.CENTER);
    backButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    backButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(3);
      }
    });
    toolBar.add(backButton);

    saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalridor/res/images/save.png")));
    saveButton.setFocusable(false);
    saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
    saveButton.setName("BTN_SAVE");
    saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    saveButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(23);
      }
    });
    toolBar.add(saveButton);

    // The toolbar takes the top 30-pixel row at its preferred width, directly above contentPanel.
    getContentPane().add(toolBar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 30));

    titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    titleLabel.setForeground(new java.awt.Color(0, 0, 102));
    titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    // The title shares the toolbar row, spanning x 440 to 950, and its text is right-aligned
    // within that box.
    getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 0, 510, 30));

    // File menu groups, split by the separators named after the item they follow: journal,
    // analysis, Excel export/print/import, database export/import, then exit.
    fileMenu.setText("Файл");
    fileMenu.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N

    journalItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    journalItem.setText("Журнал");
    journalItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(1);
      }
    });
    fileMenu.add(journalItem);
    fileMenu.add(fileSeparatorAfterJournal);

    mortalityAnalysisItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    mortalityAnalysisItem.setText("Анализ смертности");
    mortalityAnalysisItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(5);
      }
    });
    fileMenu.add(mortalityAnalysisItem);
    fileMenu.add(fileSeparatorAfterMortality);

    exportExcelItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    exportExcelItem.setText("Экспорт в Excel файл...");
    exportExcelItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(33);
      }
    });
    fileMenu.add(exportExcelItem);

    printListItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    printListItem.setText("Печать списка...");
    printListItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(36);
      }
    });
    fileMenu.add(printListItem);

    importExcelItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    importExcelItem.setText("Импорт данных из Excel файла...");
    importExcelItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(41);
      }
    });
    fileMenu.add(importExcelItem);
    fileMenu.add(fileSeparatorAfterImportExcel);

    exportDbItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    exportDbItem.setText("Экспорт БД...");
    exportDbItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(25);
      }
    });
    fileMenu.add(exportDbItem);

    importDbItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    importDbItem.setText("Импорт БД...");
    importDbItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(27);
      }
    });
    fileMenu.add(importDbItem);
    fileMenu.add(fileSeparatorAfterImportDb);

    exitItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    exitItem.setText("Выход");
    exitItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Sends the same code as the window's close button, so both exits go through one path in
        // the listener.
        listener.action(8);
      }
    });
    fileMenu.add(exitItem);

    menuBar.add(fileMenu);

    // Service menu: settings, network settings, authorization, then printing blanks; the network
    // item and its separator can be hidden.
    serviceMenu.setText("Сервис");
    serviceMenu.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N

    settingsItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    settingsItem.setText("Настройки");
    settingsItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
          listener.action(7);
      }
    });
    serviceMenu.add(settingsItem);

    networkSettingsItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    networkSettingsItem.setText("Сетевые настройки...");
    networkSettingsItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(19);
      }
    });
    serviceMenu.add(networkSettingsItem);
    serviceMenu.add(serviceSeparatorAfterSettings);

    authItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    authItem.setText("Авторизация...");
    authItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(21);
      }
    });
    serviceMenu.add(authItem);
    serviceMenu.add(serviceSeparatorAfterAuth);

    printBlanksItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    printBlanksItem.setText("Печать бланков...");
    printBlanksItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(39);
      }
    });
    serviceMenu.add(printBlanksItem);

    menuBar.add(serviceMenu);

    helpMenu.setText("Справка");
    helpMenu.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N

    aboutItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    aboutItem.setText("О программе...");
    aboutItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(9);
      }
    });
    helpMenu.add(aboutItem);
    helpMenu.add(helpSeparatorAfterAbout);

    updateItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    updateItem.setText("Обновить программу");
    updateItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
              // Unlike the other items, this handler does the work itself, building a
              // ServerManager from fresh application settings with this frame as its parent.
              AppSettings settingsData = new AppSettings();
              ServerManager serverManager = new ServerManager(null, settingsData);
              serverManager.setFrameParent(MainFrame.this);
              StringBuilder info = new StringBuilder();
              // Builds one descriptive string from stored REGION, DISTRICT and CORPORATE_NAME
              // values. If a lookup returns null, StringBuilder appends the text "null".
              info.append(DeathCertificateDao.getAnyDataValue("REGION")).append(" ");
              info.append(DeathCertificateDao.getAnyDataValue("DISTRICT")).append(" ");
              info.append(DeathCertificateDao.getAnyDataValue("DISTRICT")).append(", ");
              info.append(DeathCertificateDao.getAnyDataValue("CORPORATE_NAME"));
              // Values are keyed by the numeric codes ServerManager expects, before the forced
              // update starts.
              serverManager.putData(1206, info.toString());
              serverManager.putData(1201, DeathCertificateUtils.getUserProperty("CODE"));
              serverManager.putData(1204, DeathCertificateUtils.getProgramProperty("PROGRAMM_NAME"));
              serverManager.putData(1200, DeathCertificateUtils.getProgramProperty("UPDATE_KEY"));
              serverManager.startServerForceUpdate();
          }
    });
    helpMenu.add(updateItem);

    menuBar.add(helpMenu);

    // The update menu is added after help as a separate top-level menu, so the owner can show or
    // hide it alone.
    updateMenu.setText("Обновление!");
    updateMenu.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N

    versionItem.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
    // Initial text only; setVisibleVersion replaces it.
    versionItem.setText("Версия 1.4.41");
    versionItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        listener.action(17);
      }
    });
    updateMenu.add(versionItem);

    menuBar.add(updateMenu);

    setJMenuBar(menuBar);

    // pack sizes the frame from the preferred and minimum sizes above; SUtil.setCenter runs
    // afterwards, when the frame has its final size.
    pack();
    SUtil.setCenter(this);
  }

}
