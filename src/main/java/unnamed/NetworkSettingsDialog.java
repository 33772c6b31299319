/*
 * Lets the user choose between the embedded database and a remote Derby server, and edit the
 * server host and database path. The constructor loads saved values from AppSettings and selects
 * the matching radio button. The radios' item listeners then enable or disable the server-only
 * controls. OK either saves a mode switch and ends the program, or, in server mode, saves host and
 * path and rewrites the Hibernate connection URL in SettingsStore. The connection check builds the
 * same URL and reports the result in statusLabel.
 */
package unnamed;

import java.awt.Color;
import java.util.Properties;

import javax.swing.JFrame;

import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public final class NetworkSettingsDialog extends javax.swing.JDialog {

    public NetworkSettingsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, true);
        owner = (JFrame) parent;
        initComponents();
        SUtil.setCenter(this);

        // This is kept in a field because the reset button restores it later; it comes from
        // DEFAULT_DB_PATH, with a fixed fallback path when the key is absent.
        this.defaultDbPath = new AppSettings().getProgrammProperties().getProperty("DEFAULT_DB_PATH", "C:\\JavaApplications\\ServerDB\\Databases\\DeathDB");
        Properties AppProperties = new AppSettings().getProgrammProperties();
        serverIpField.setText(AppProperties.getProperty("SERVER_IP", "192.168.1.1"));
        dbPathField.setText(AppProperties.getProperty("SERVER_DB_PATH", defaultDbPath));

        // useServer records the mode at the moment the dialog opens; OK compares it with the
        // current radio state to detect a switch. parseBoolean ignores case, so TRUE and true both
        // count, while any other value, including the FALSE default for a missing key, means
        // embedded.
        useServer = Boolean.parseBoolean(AppProperties.getProperty("USE_SERVER", "FALSE"));
        if (useServer) {
            serverRadio.setSelected(true);
        } else {
            embeddedRadio.setSelected(true);
        }
        // This sets the fields from the loaded mode directly rather than relying on the item
        // listeners having fired.
        setServerFieldsEnabled(serverRadio.isSelected());

        // The radios join the group after the initial selection; exactly one was selected above,
        // so the group starts consistent, and from here on selecting one clears the other.
        serverModeGroup.add(embeddedRadio);
        serverModeGroup.add(serverRadio);

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        serverModeGroup = new javax.swing.ButtonGroup();
        titleLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();
        serverIpField = new javax.swing.JTextField();
        dbPathField = new javax.swing.JTextField();
        dbPathLabel = new javax.swing.JLabel();
        resetDbPathButton = new javax.swing.JButton();
        checkConnectionButton = new javax.swing.JButton();
        hostHintLabel = new javax.swing.JLabel();
        middleSeparator = new javax.swing.JSeparator();
        bottomSeparator = new javax.swing.JSeparator();
        embeddedRadio = new javax.swing.JRadioButton();
        serverRadio = new javax.swing.JRadioButton();
        topSeparator = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(639, 365));
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        titleLabel.setText("Сетевые настройки");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 380, 30));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("ОК");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A mode switch cannot take effect in the running program, so it is handled apart
                // from an ordinary save.
                if (serverRadio.isSelected() != useServer) {
                    String message;
                    if (serverRadio.isSelected()) {
                        message = "Для начала работы с серверной базой данных необходимо перезапустить программу";
                    } else {
                        message = "Для начала работы со встроенной базой данных необходимо перезапустить программу";
                    }
                    int result = SOptionPane.msgbox(owner, message, "Внимание",
                            1, new String[]{"Выйти из программы", "Отмена"});
                    // The handler continues only when msgbox returns 1; any other value leaves the
                    // dialog open with nothing saved.
                    if (result != 1) {
                        return;
                    }
                    // Exactly one of the two radios is selected, so exactly one of the branches
                    // below writes USE_SERVER.
                    AppSettings appSettings = new AppSettings();
                    if (serverRadio.isSelected()) {
                        appSettings.getProgrammProperties().setProperty("USE_SERVER", "TRUE");
                    }
                    if (embeddedRadio.isSelected()) {
                        appSettings.getProgrammProperties().setProperty("USE_SERVER", "FALSE");
                    }

                    appSettings.updateProgrammProperties();
                    // The process ends here, so the server-field save below never runs on a mode
                    // switch; a host or path edited in the same session is not written.
                    System.exit(0);
                }

                // This is the ordinary save in server mode; in embedded mode OK only closes the
                // dialog.
                if (serverRadio.isSelected()) {
                    AppSettings appSettings = new AppSettings();
                    Properties AppProperties = appSettings.getProgrammProperties();
                    AppProperties.setProperty("SERVER_IP", serverIpField.getText());
                    AppProperties.setProperty("SERVER_DB_PATH", dbPathField.getText());
                    appSettings.updateProgrammProperties();
                    SettingsStore store = new SettingsStore();
                    if (store.isServerUsed()) {
                        String connectionUrl = "jdbc:derby://" + serverIpField.getText() + ":" + 1527 + "/" + dbPathField.getText();
                        store.getConnectionProperties().setProperty("hibernate.connection.url", connectionUrl);
                        store.saveConnectionProperties();
                    }
                }
                dispose();
            }
        });
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 300, 110, -1));

        statusLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        statusLabel.setForeground(new java.awt.Color(255, 0, 51));
        getContentPane().add(statusLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 250, 330, 20));

        serverIpField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        getContentPane().add(serverIpField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 150, 410, -1));

        dbPathField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        getContentPane().add(dbPathField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 210, 410, -1));

        dbPathLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dbPathLabel.setText("Путь к папке базы данных на сервере");
        getContentPane().add(dbPathLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 190, 270, -1));

        resetDbPathButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        resetDbPathButton.setText("Вернуть по умолчанию");
        resetDbPathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Only the text field changes; nothing is saved until OK.
                dbPathField.setText(defaultDbPath);
            }
        });
        getContentPane().add(resetDbPathButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 210, -1, 20));

        checkConnectionButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        checkConnectionButton.setText("Проверить соединение с сервером");
        checkConnectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SettingsStore store = new SettingsStore();
                // When SettingsStore does not report server use, the button does nothing and the
                // status label keeps its previous text. The button is still enabled whenever the
                // server radio is selected.
                if (store.isServerUsed()) {
                    String connectionUrl = "jdbc:derby://" + serverIpField.getText() + ":" + 1527 + "/" + dbPathField.getText();
                    // testConnection is called on the event thread, so the dialog does not respond
                    // until it returns.
                    if (store.testConnection(connectionUrl)) {
                        statusLabel.setForeground(Color.blue);
                        statusLabel.setText("Соединение успешно установлено");
                    } else {
                        statusLabel.setForeground(Color.red);
                        statusLabel.setText("Ошибка при установке соединения");
                    }
                }
            }
        });
        getContentPane().add(checkConnectionButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 250, -1, 20));

        hostHintLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        hostHintLabel.setText("IP или сетевое имя компьютера, на котором запущен сервер");
        getContentPane().add(hostHintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 130, 450, -1));
        getContentPane().add(middleSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 610, 10));
        getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 610, 10));

        embeddedRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        embeddedRadio.setText("использовать встроенную базу данных (однопользовательская версия)");
        // Both radios listen because a group switch fires a deselect event on one and a select
        // event on the other; each handler reads serverRadio, so either event yields the right
        // state.
        embeddedRadio.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                setServerFieldsEnabled(serverRadio.isSelected());
            }
        });
        getContentPane().add(embeddedRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, -1, -1));

        serverRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        serverRadio.setText("использовать сервер (многопользовательская версия)");
        serverRadio.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                setServerFieldsEnabled(serverRadio.isSelected());
            }
        });
        serverRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        getContentPane().add(serverRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, -1, -1));
        getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 610, 10));

        pack();
    }// </editor-fold>                        

    /**
     * Toggles every control that only matters in server mode; the radios and OK stay active.
     */
    private void setServerFieldsEnabled(boolean enabled) {
        hostHintLabel.setEnabled(enabled);
        statusLabel.setEnabled(enabled);
        dbPathLabel.setEnabled(enabled);
        serverIpField.setEnabled(enabled);
        dbPathField.setEnabled(enabled);
        checkConnectionButton.setEnabled(enabled);
        resetDbPathButton.setEnabled(enabled);
    }
    private String defaultDbPath;
    private JFrame owner;
    /**
     * Holds the mode loaded at construction and is never reassigned, since a change of mode ends
     * the program.
     */
    private boolean useServer;
    // Variables declaration - do not modify                     
    private javax.swing.JButton checkConnectionButton;
    private javax.swing.ButtonGroup serverModeGroup;
    private javax.swing.JTextField dbPathField;
    private javax.swing.JLabel dbPathLabel;
    private javax.swing.JButton resetDbPathButton;
    private javax.swing.JButton okButton;
    private javax.swing.JTextField serverIpField;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel hostHintLabel;
    private javax.swing.JSeparator middleSeparator;
    private javax.swing.JSeparator bottomSeparator;
    private javax.swing.JRadioButton embeddedRadio;
    private javax.swing.JRadioButton serverRadio;
    private javax.swing.JSeparator topSeparator;
    // End of variables declaration                   
}
