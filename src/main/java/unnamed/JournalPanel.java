/*
 * Shows one month's journal of death certificates in a sortable table. From it the user can
 * create, edit, delete, print, assure, reassign, and include in or exclude from reports, with
 * buttons set by the current client's role and the selected row. The month and year combos give
 * dateRange, which reloadTable uses to list rows by issue date or by death date; the radio pair
 * picks which, and the choice is stored in preferences. When the filter toggle is on, rows
 * matching the shared ReportFilter are listed instead. Single-certificate actions load the record
 * by the row's id, save it through DeathCertificateDao and swap in a freshly wrapped row, while
 * create and edit go to the InterformListener given to the constructor. The loading flag stops
 * reloads while combos are set in code.
 */
package unnamed;

import jalridor.entity.Doctor;
import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleTwo;
import ru.medsoftpro.util.table.ObjectTable;
import ru.medsoftpro.util.table.ObjectTableModel;
import ru.medsoftpro.util.table.PanelWithTable;
import ru.medsoftpro.util.table.TableRow;

/**
 * Implements TablePanel by exposing the inner ObjectTable and its selected row through the
 * overrides at the end, and by selecting a row by index.
 */
public final class JournalPanel extends JPanel implements TablePanel {

    /**
     * Owner of every dialog and message box opened from this panel.
     */
    private JFrame parentFrame;
    /**
     * First and last day of the month picked in the combos, rebuilt by updateDateRange and
     * selectMonthOf. reloadTable, updateCountLabel, isInDateRange and the summary link all read
     * it, so it must be set before the first reload that runs with loading false.
     */
    private ToupleTwo<Date, Date> dateRange;
    /**
     * While true, reloadTable returns at once. The constructor and the month arrow handlers set it
     * so that combo changes made in code do not each reload the table.
     */
    private boolean loading = false;
    /**
     * Receives ToupleTwo pairs of an action code and a certificate or null, for create, edit and
     * client change; what each code leads to is up to the receiver.
     */
    private InterformListener listener;
    private JButton nextMonthButton;
    private JButton assureButton;
    private JButton assureCancelButton;
    private JButton changeDoctorButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton filterSettingsButton;
    public JToggleButton filterToggle;
    private ButtonGroup sortGroup;
    private JButton addToReportButton;
    private JButton newButton;
    private JButton removeFromReportButton;
    private JButton prevMonthButton;
    private JButton printEpikrizButton;
    private JButton protocolButton;
    private JButton printSertButton;
    private JComboBox monthCombo;
    private JComboBox yearCombo;
    private JLabel titleLabel;
    private JSeparator separator;
    private JLabel filterLabel;
    private JLabel totalLabel;
    private LinkLabel userLink;
    private LinkLabel openLink;
    /**
     * Wraps the ObjectTable. Its model is recreated on every reload, so rows and sorter are always
     * taken from it afresh.
     */
    private PanelWithTable table;
    /**
     * Holds the month, year and sort controls. activateFilter hides it while a filter is applied
     * and shows filterLabel in the same area instead.
     */
    private JPanel filterPanel;
    private JRadioButton deathDateRadio;
    /**
     * Selected means rows are listed and wrapped by issue date; the same choice is stored under
     * SORT_TYPE in preferences.
     */
    public JRadioButton issueDateRadio;
    private JTextField userField;

    /**
     * Builds the controls, restores the sort choice, selects today's month and year, and sets up
     * the table. loading stays true until the model, sorter, listeners and colours exist, so any
     * reload triggered by combo changes in the meantime returns early. The single reload at the
     * end then fills the table.
     */
    public JournalPanel(JFrame parent, InterformListener observer) {
        loading = true;
        listener = observer;
        parentFrame = parent;

        initComponents();

        // group with types of sort order (by death or issue date)
        sortGroup.add(deathDateRadio);
        sortGroup.add(issueDateRadio);

        // The same node and key are written by saveSortPreference. True, which is also the default
        // when nothing is stored, means issue-date order.
        Preferences jp = DeathCertificateUtils.preferences.node("journal");
        boolean sort = jp.getBoolean("SORT_TYPE", true);

        //default is by issue date
        if (sort) {
            issueDateRadio.setSelected(true);
        } else {
            deathDateRadio.setSelected(true);
        }

        // select current year and month
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Matches the year as text against the combo's fixed list. For a year outside that list, a
        // non-editable JComboBox keeps its current selection, so the first listed year stays
        // selected and dateRange is built for it.
        yearCombo.setSelectedItem(Integer.toString(cal.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based with January as 0, the same order as the month combo's
        // items; the updateDateRange call that follows then turns the combos into dateRange before
        // any reload can use it.
        monthCombo.setSelectedIndex(cal.get(Calendar.MONTH));
        //date range
        this.updateDateRange();

        // view style of table
        table.createTableModel(new DeathRecordSignedTableStructure());

        //single selection mode
        table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //row sorter
        table.getTable().setRowSorter(DeathCertificateDao.createRowSorterCols135(table));
        //selection listen
        table.getTable().getSelectionModel().addListSelectionListener(new SelectionHandler());
        //double-click listen
        table.getTable().addMouseListener(new RowDoubleClickHandler());
        // These are class-level fields on DeathCertificateDao, so every renderer reads the colours loaded
        // most recently. They must be loaded before the renderer draws any cell.
        DeathCertificateDao.colorRowRight = DeathCertificateDao.loadColorSettings("ROW_RIGHT");
        DeathCertificateDao.colorRowError = DeathCertificateDao.loadColorSettings("ROW_ERROR");
        DeathCertificateDao.colorRowOnlyReport = DeathCertificateDao.loadColorSettings("ROW_ONLY_REPORT");
        DeathCertificateDao.colorRowSelected = DeathCertificateDao.loadColorSettings("ROW_SELECTED");
        DeathCertificateDao.colorRowAssured = DeathCertificateDao.loadColorSettings("ROW_ASSURED");
        DeathCertificateDao.colorRowOutReport = DeathCertificateDao.loadColorSettings("ROW_OUT_REPORT");
        // Installed for Object.class, so it draws every column whose class has no more specific
        // renderer, using the colour fields loaded just above.
        table.getTable().setDefaultRenderer(Object.class, new StatusCellRenderer());

        //link user listener
        userLink.setListener(new ActionHandler(), "LINK_USER");

        // From here reloadTable does real work. It needs dateRange and the table model, and both
        // were set up above.
        loading = false;

        //get current client
        CurrentClient cc = CurrentClient.getInstance();
        // set the user in panel
        userField.setText(cc.getClient().toString());
        //link summary listener
        this.openLink.setListener(new ActionHandler(), "LINK_SUMMARY");

        // First real fill of the table; every earlier reload call returned early because loading
        // was true.
        this.reloadTable();
    }

    /**
     * Creates every control, places it at fixed pixel positions in absolute layouts and wires each
     * button, combo and radio to its handler method below. The toolbar row at y 110 uses 50-pixel
     * slots.
     */
    private void initComponents() {

        sortGroup = new ButtonGroup();
        table = new PanelWithTable();
        separator = new JSeparator();
        filterSettingsButton = new JButton();
        filterToggle = new JToggleButton();
        filterPanel = new JPanel();
        monthCombo = new JComboBox();
        yearCombo = new JComboBox();
        prevMonthButton = new JButton();
        nextMonthButton = new JButton();
        deathDateRadio = new JRadioButton();
        issueDateRadio = new JRadioButton();
        titleLabel = new JLabel();
        filterLabel = new JLabel();
        deleteButton = new JButton();
        editButton = new JButton();
        newButton = new JButton();
        userField = new JTextField();
        userLink = new LinkLabel();
        printSertButton = new JButton();
        printEpikrizButton = new JButton();
        assureButton = new JButton();
        changeDoctorButton = new JButton();
        assureCancelButton = new JButton();
        totalLabel = new JLabel();
        addToReportButton = new JButton();
        removeFromReportButton = new JButton();
        protocolButton = new JButton();
        openLink = new LinkLabel();

        setMinimumSize(new java.awt.Dimension(1005, 680));
        setLayout(new AbsoluteLayout());
        // The table fills the area below the toolbar row, from y 160 down.
        add(table, new AbsoluteConstraints(0, 160, 1000, 510));
        add(separator, new AbsoluteConstraints(0, 100, 1000, 10));

        filterSettingsButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/filter_edi.png"))); // NOI18N
        filterSettingsButton.setToolTipText("Настройка фильтра");
        filterSettingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFilterDialog(evt);
            }
        });
        add(filterSettingsButton, new AbsoluteConstraints(600, 110, 50, 40));

        filterToggle.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/filter.png"))); // NOI18N
        filterToggle.setToolTipText("Применить фильтр");
        filterToggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                activateFilter(evt);
            }
        });
        add(filterToggle, new AbsoluteConstraints(650, 110, 50, 40));

        filterPanel.setLayout(new AbsoluteLayout());

        monthCombo.setFont(new java.awt.Font("Tahoma", 1, 13));
        // Month names in calendar order. updateDateRange turns the selected index into the month
        // number by adding 1, and the constructor selects by Calendar.MONTH, so this order must
        // not change.
        monthCombo.setModel(new DefaultComboBoxModel(new String[]{"январь", "февраль", "март", "апрель", "май", "июнь", "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь"}));
        monthCombo.setName("CMB_MONTH"); // NOI18N
        monthCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                monthComboActionPerformed(evt);
            }
        });
        filterPanel.add(monthCombo, new AbsoluteConstraints(61, 11, 100, -1));

        yearCombo.setFont(new java.awt.Font("Tahoma", 1, 13));
        // Fixed year list. isYearInRange reads its first and last items and
        // nextMonthActionPerformed its size, so extending the list extends both without other
        // changes.
        yearCombo.setModel(new DefaultComboBoxModel(new String[]{"2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027"}));
        yearCombo.setName("CMB_YEAR"); // NOI18N
        yearCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yearComboActionPerformed(evt);
            }
        });
        filterPanel.add(yearCombo, new AbsoluteConstraints(162, 11, 60, -1));

        prevMonthButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/left-arrow.png"))); // NOI18N
        prevMonthButton.setToolTipText("Предыдущий месяц");
        prevMonthButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                previousMonthActionPerformed(evt);
            }
        });
        filterPanel.add(prevMonthButton, new AbsoluteConstraints(10, 10, 50, 24));

        nextMonthButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/right-arrow.png"))); // NOI18N
        nextMonthButton.setToolTipText("Следующий месяц");
        nextMonthButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextMonthActionPerformed(evt);
            }
        });
        filterPanel.add(nextMonthButton, new AbsoluteConstraints(223, 10, 50, 24));

        deathDateRadio.setFont(new java.awt.Font("Tahoma", 0, 12));
        deathDateRadio.setText("по дате смерти");
        deathDateRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deathDateRadioActionPerformed(evt);
            }
        });
        filterPanel.add(deathDateRadio, new AbsoluteConstraints(440, 10, -1, -1));

        issueDateRadio.setFont(new java.awt.Font("Tahoma", 0, 12));
        issueDateRadio.setText("по дате выдачи");
        issueDateRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                issueDateRadioActionPerformed(evt);
            }
        });
        // Both radios are joined in sortGroup in the constructor, so only one can be selected at a
        // time.
        filterPanel.add(issueDateRadio, new AbsoluteConstraints(310, 10, -1, -1));

        // The filter panel covers y 40 to 90, the same area filterLabel covers when a filter is
        // shown.
        add(filterPanel, new AbsoluteConstraints(0, 40, 560, 50));

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 16));
        titleLabel.setText("Журнал свидетельств о смерти");
        add(titleLabel, new AbsoluteConstraints(10, 10, 280, -1));

        filterLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        filterLabel.setForeground(new java.awt.Color(153, 0, 0));
        filterLabel.setText("jLabel1");
        filterLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        add(filterLabel, new AbsoluteConstraints(10, 50, 490, 40));

        deleteButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/delete.png"))); // NOI18N
        deleteButton.setToolTipText("Удалить свидетельство");
        deleteButton.setMinimumSize(new java.awt.Dimension(150, 35));
        deleteButton.setName("BTN_DELETE"); // NOI18N
        deleteButton.setPreferredSize(new java.awt.Dimension(160, 35));
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteSertificat(evt);
            }
        });
        add(deleteButton, new AbsoluteConstraints(100, 110, 50, 40));

        editButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        editButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/edit.png"))); // NOI18N
        editButton.setToolTipText("Редактировать свидетельство");
        editButton.setMinimumSize(new java.awt.Dimension(150, 35));
        editButton.setName("BTN_OPEN"); // NOI18N
        editButton.setPreferredSize(new java.awt.Dimension(160, 35));
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editSertificat(evt);
            }
        });
        add(editButton, new AbsoluteConstraints(50, 110, 50, 40));

        newButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        newButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/add.png"))); // NOI18N
        newButton.setToolTipText("Новое свидетельство");
        newButton.setMinimumSize(new java.awt.Dimension(150, 35));
        newButton.setName("BTN_NEW"); // NOI18N
        newButton.setPreferredSize(new java.awt.Dimension(160, 35));
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createSertificat(evt);
            }
        });
        add(newButton, new AbsoluteConstraints(0, 110, 50, 40));

        // Read-only display of the current client; showPanel and the user link keep it up to date.
        userField.setEditable(false);
        userField.setFont(new java.awt.Font("Tahoma", 0, 13));
        add(userField, new AbsoluteConstraints(750, 0, 250, -1));

        userLink.setText("Пользователь");
        userLink.setFont(new java.awt.Font("Tahoma", 1, 12));
        userLink.setName("LINK_USER"); // NOI18N
        add(userLink, new AbsoluteConstraints(650, 0, 100, 20));

        printSertButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        printSertButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/sert_print.png"))); // NOI18N
        printSertButton.setToolTipText("Печать свидетельства");
        printSertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printSertificat(evt);
            }
        });
        add(printSertButton, new AbsoluteConstraints(850, 110, 50, 40));

        printEpikrizButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        printEpikrizButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/epikriz_print.png"))); // NOI18N
        printEpikrizButton.setToolTipText("Печать эпикриза");
        printEpikrizButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printEpicrisis(evt);
            }
        });
        add(printEpikrizButton, new AbsoluteConstraints(900, 110, 50, 40));

        assureButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/assure.png"))); // NOI18N
        assureButton.setToolTipText("Заверить свидетельство");
        assureButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                assureSertificat(evt);
            }
        });
        add(assureButton, new AbsoluteConstraints(180, 110, 50, 40));

        changeDoctorButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/doctor_change.png"))); // NOI18N
        changeDoctorButton.setToolTipText("Сменить пользователя у свидетельства");
        changeDoctorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeDoctor(evt);
            }
        });
        add(changeDoctorButton, new AbsoluteConstraints(280, 110, 50, 40));

        assureCancelButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/assureCancel.png"))); // NOI18N
        assureCancelButton.setToolTipText("Снять отметку о заверении");
        assureCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                assureCansel(evt);
            }
        });
        add(assureCancelButton, new AbsoluteConstraints(230, 110, 50, 40));

        totalLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        totalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalLabel.setText("0");
        // Filled with HTML by updateCountLabel after each reload or count change.
        add(totalLabel, new AbsoluteConstraints(720, 70, 200, 20));

        addToReportButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/in_report.png"))); // NOI18N
        addToReportButton.setToolTipText("Включить свидетельство в отчеты");
        addToReportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addToReport(evt);
            }
        });
        add(addToReportButton, new AbsoluteConstraints(390, 110, 50, 40));

        removeFromReportButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/out_report.png"))); // NOI18N
        removeFromReportButton.setToolTipText("Исключить свидетельство из отчетов");
        removeFromReportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outReport(evt);
            }
        });
        add(removeFromReportButton, new AbsoluteConstraints(340, 110, 50, 40));

        protocolButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        protocolButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/protocol.png"))); // NOI18N
        protocolButton.setToolTipText("Протокол анализа случая смерти");
        protocolButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showProtocol(evt);
            }
        });
        add(protocolButton, new AbsoluteConstraints(950, 110, 50, 40));

        openLink.setText("Открыть...");
        // Opens the summary statistics for dateRange through ActionHandler's LINK_SUMMARY branch.
        add(openLink, new AbsoluteConstraints(940, 74, -1, -1));
    }

    public void showPanel() {
        // The button states depend on the current client's role, so they are refreshed each time
        // the panel is shown, as is the user box.
        updateButtonStates();
        userField.setText(CurrentClient.getInstance().getClient().toString());
        setVisible(true);
    }

    /**
     * Steps the combos back one month, crossing into December of the previous year when January is
     * selected; at January of the first listed year nothing changes. loading is held true while
     * the combos are set, so their own handlers skip reloading. One updateDateRange then rebuilds
     * the range and reloads. Example: month 0 with year index 1 becomes month 11 with year index
     * 0.
     */
    private void previousMonthActionPerformed(ActionEvent evt) {
        loading = true;
        //month
        int month = this.monthCombo.getSelectedIndex();
        int year = yearCombo.getSelectedIndex();
        if (month > 0) {
            month -= 1;
        } else {
            if (year > 0) {
                month = 11;
                year -= 1;
            }
            // When year is already 0 this re-selects the same index, so the year stays put and
            // month stays 0.
            yearCombo.setSelectedIndex(year);
        }
        monthCombo.setSelectedIndex(month);
        loading = false;
        this.updateDateRange();
    }

    /**
     * Mirror of previousMonthActionPerformed. December rolls over to January of the next listed
     * year. December of the last listed year stays put, because month is only reset when a later
     * year exists; with the list ending at 2027, December 2027 stays selected.
     */
    private void nextMonthActionPerformed(ActionEvent evt) {
        loading = true;
        //month 
        int month = this.monthCombo.getSelectedIndex();
        int year = yearCombo.getSelectedIndex();
        if (month < 11) {
            month += 1;
        } else {
            if (year < yearCombo.getModel().getSize() - 1) {
                month = 0;
                year += 1;
            }
            yearCombo.setSelectedIndex(year);
        }
        monthCombo.setSelectedIndex(month);
        loading = false;
        this.updateDateRange();
    }

    /**
     * Runs whenever the year selection fires an action, whether the user or code changed it. While
     * loading is true both reloads return early and only dateRange changes.
     */
    private void yearComboActionPerformed(ActionEvent evt) {
        //date range for filtering data
        this.updateDateRange();
        //reload table
        this.reloadTable();

    }

    /**
     * Same steps as yearComboActionPerformed, for a month change.
     */
    private void monthComboActionPerformed(ActionEvent evt) {
        //date range for filtering data
        this.updateDateRange();
        //reload table
        this.reloadTable();
    }

    /**
     * The reload picks the table structure and date query from the radio's new state, and the
     * choice is then stored for the next start.
     */
    private void deathDateRadioActionPerformed(ActionEvent evt) {
        this.reloadTable();
        //save sort type
        this.saveSortPreference();
    }

    /**
     * Same as deathDateRadioActionPerformed; here saveSortPreference stores true.
     */
    private void issueDateRadioActionPerformed(ActionEvent evt) {
        this.reloadTable();
        //save sort type
        this.saveSortPreference();
    }

    /**
     * Shows the filter dialog and, if the filter is applied, reruns activateFilter so the label
     * and rows follow the edited criteria. If the edit left no criterion, the first call unpresses
     * the toggle and returns without restoring the month view. The second call then takes the
     * toggle-off branch, which shows the month panel again and reloads by month.
     */
    private void openFilterDialog(ActionEvent evt) {
        FilterDialog dlg = new FilterDialog(parentFrame, true);
        dlg.setVisible(true);
        //reload if the filter is applied
        if (this.filterToggle.isSelected()) {
            //reload
            this.activateFilter(evt);
            //no criterion left: back to the month view as the toggle does
            if (!this.filterToggle.isSelected()) {
                this.activateFilter(evt);
            }
        }
    }

    /**
     * With the toggle on and at least one ReportFilter criterion, swaps the month panel for a
     * label describing the criteria and reloads with filtered rows. With the toggle on and no
     * criterion, unpresses the toggle and returns without reloading. With the toggle off, shows
     * the month panel again and reloads by month. The doctor, number and patient strings must not
     * be null, since isEmpty is called on them.
     */
    private void activateFilter(ActionEvent evt) {
        if (this.filterToggle.isSelected()) {
            ReportFilter rf = ReportFilter.getInstance();
            // A whitespace-only patient, doctor or number passes this test but adds no text below.
            // If no date bound is set either, the label is set to an empty string while the filter
            // stays active.
            if (rf.beginDeath != null || rf.endDeath != null
                    || rf.beginGive != null || rf.endGive != null
                    || !rf.doctor.isEmpty() || !rf.number.isEmpty() || !rf.patient.isEmpty()) {
                this.filterPanel.setVisible(false);
                this.filterLabel.setVisible(true);
                DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
                StringBuilder sb = new StringBuilder();
                //make show text
                String filtText = null;
                if (!rf.patient.trim().equals("")) {
                    sb.append("фамилия - '");
                    sb.append(rf.patient).append("', ");
                }
                if (!rf.doctor.trim().equals("")) {
                    sb.append("врач - '");
                    sb.append(rf.doctor).append("', ");
                }
                if (!rf.number.trim().equals("")) {
                    sb.append("номер ЛН - '");
                    sb.append(rf.number).append("', ");
                }
                //borders
                if (rf.beginGive != null && rf.endGive != null) {
                    // Each date pair yields at most one phrase: both bounds give an interval, a
                    // single bound gives an open start or end, and no bound gives nothing.
                    sb.append("дата выдачи интервал с ");
                    sb.append(format.format(rf.beginGive));
                    sb.append("г. по ");
                    sb.append(format.format(rf.endGive)).append("г.; ");
                } else if (rf.beginGive != null && rf.endGive == null) {
                    sb.append("начиная с ");
                    sb.append(format.format(rf.beginGive)).append("г.; ");
                } else if (rf.endGive != null && rf.beginGive == null) {
                    sb.append("заканчивая ");
                    sb.append(format.format(rf.endGive)).append("г.; ");
                }
                if (rf.beginDeath != null && rf.endDeath != null) {
                    sb.append("дата смерти интервал с ");
                    sb.append(format.format(rf.beginDeath));
                    sb.append("г. по ");
                    sb.append(format.format(rf.endDeath)).append("г.; ");
                } else if (rf.beginDeath != null && rf.endDeath == null) {
                    sb.append("начиная с ");
                    sb.append(format.format(rf.beginDeath)).append("г.; ");
                } else if (rf.endDeath != null && rf.beginDeath == null) {
                    sb.append("заканчивая ");
                    sb.append(format.format(rf.endDeath)).append("г.; ");
                }

                //replace text in field
                filtText = sb.toString().trim();
                if (filtText.isEmpty()) {
                    filtText = "";
                } else {
                    //cut the end
                    if (filtText.endsWith(";")) {
                        // trim has already removed the trailing space, so the text ends in ';'
                        // when the last phrase is a date and in ',' when it is a name or number.
                        // After a ';' is cut the text ends in 'г.', so the comma check below then
                        // does nothing. Example: a patient alone gives "фамилия - 'X'," and only
                        // the comma is cut.
                        filtText = filtText.substring(0, filtText.length() - 1);
                    }
                    if (filtText.endsWith(",")) {
                        filtText = filtText.substring(0, filtText.length() - 1);
                    }
                    filtText = "<html>Применен фильтр: " + filtText + "</html>";
                }
                filterLabel.setText(filtText);
            } else {
                //revert toggle and exit
                this.filterToggle.setSelected(false);
                //exit
                return;
            }
        } else {
            // Only the toggle-off path shows the month controls again; the reload below then lists
            // rows by dateRange.
            this.filterPanel.setVisible(true);
            this.filterLabel.setVisible(false);
        }
        //reload
        this.reloadTable();
    }

    private void createSertificat(ActionEvent evt) {
        // Sends code 1201 with no certificate; the listener decides what to open.
        this.listener.action(new ToupleTwo<Integer, Sertificat>(1201, null));
    }

    /**
     * Loads the full certificate by the selected row's id and hands it to the listener with code
     * 1202. With no selection nothing happens.
     */
    private void editSertificat(ActionEvent evt) {
        TableRow sertForTable = (TableRow) this.table.getTable().getValue();
        if (sertForTable != null) {
            //find sertificat
            Sertificat sert = DeathCertificateDao.getSertificatById(sertForTable.getId());
            this.listener.action(new ToupleTwo<Integer, Sertificat>(1202, sert));
        }
    }

    /**
     * Asks for confirmation before marking the selected certificate deleted. With no selection
     * nothing happens.
     */
    private void deleteSertificat(ActionEvent evt) {
        TableRow sertForTable = (TableRow) this.table.getTable().getValue();
        if (sertForTable != null) {
            int res = SOptionPane.msgbox(parentFrame, "Свидетельство будет удалено без возможности восстановления. Продолжать?", "Внимание", 4, new String[]{"\u041e\u041a", "Отмена"});
            // Only a result of 1 goes ahead; any other result leaves both the table and the record
            // untouched.
            if (res == 1) {
                // delete row from table
                ObjectTableModel tm = this.table.getTable().getObjectTableModel();
                // The row is removed from the view before the record is stored. The certificate is
                // kept and saved with its deleted flag set, not removed from storage; the count is
                // refreshed after that, since it is read from storage.
                tm.getList().remove(sertForTable);
                tm.updateTable();
                //delete sertificat from base
                Sertificat sert = DeathCertificateDao.getSertificatById(sertForTable.getId());
                sert.setDeleted(true);
                DeathCertificateDao.saveSertificatCascade(sert);
                updateCountLabel();
            }
        }
    }

    /**
     * Prints the selected certificate only if DeathCertificateChecker finds no wrong fields.
     * Otherwise the message lists them and nothing is printed.
     */
    private void printSertificat(ActionEvent evt) {
        TableRow sertForTable = (TableRow) this.table.getTable().getValue();
        if (sertForTable != null) {
            //find sertificat
            Sertificat sert = DeathCertificateDao.getSertificatById(sertForTable.getId());
            DeathCertificateChecker checker = new DeathCertificateChecker(sert);
            if (checker.isWrongFields()) {
                SOptionPane.msgbox(parentFrame, "Печать невозможна, свидетельство заполнено неверно: " + checker.getWrongString() + ". Для возможности печати исправьте ошибки.");
                return;
            }
            // The flag is a Boolean that may be null. The null test keeps unboxing from throwing,
            // and a null flag sends the certificate to the other print form.
            if (sert.getSertificat352() != null && sert.getSertificat352()) {
                //print form for a 352 sertificat
                BlankDeathForm form = new BlankDeathForm(parentFrame, sert);
                form.fillForm();
                form.start();
            } else {
                //print the other form
                BlankDeathPrint bdp = new BlankDeathPrint(parentFrame, sert);
                bdp.populate();
                bdp.start();
            }
        }
    }

    /**
     * Validates the certificate as printSertificat does. It then fills an EpicrisisDialog with the
     * certificate, its issue date and the text for its last diagnosis code, restores the values
     * stored for this certificate under "epikriz_dialog", and prints through EpikrizForm.
     */
    private void printEpicrisis(ActionEvent evt) {
        TableRow sertForTable = (TableRow) this.table.getTable().getValue();
        if (sertForTable != null) {
            //find sertificat
            Sertificat sert = DeathCertificateDao.getSertificatById(sertForTable.getId());
            DeathCertificateChecker checker = new DeathCertificateChecker(sert);
            if (checker.isWrongFields()) {
                SOptionPane.msgbox(parentFrame, "Печать невозможна, свидетельство заполнено неверно: " + checker.getWrongString() + ". Для возможности печати исправьте ошибки.");
                return;
            }
            //epicrisis dialog
            EpicrisisDialog epdlg = new EpicrisisDialog(parentFrame);
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
            epdlg.certificate = sert;
            if (sert.getDateCreate() != null) {
                epdlg.dateField.setValue(df.format(sert.getDateCreate()));
            }
            // DiagnosisDao turns the code chosen by getLastDiagnosisCode into the text placed in
            // the dialog.
            epdlg.diagnosisArea.setText(DiagnosisDao.getDiagnosisByCode(DeathCertificateUtils.getLastDiagnosisCode(sert)));
            //load epicrisis form panel data
            PanelValueSerializer ps = new PanelValueSerializer();
            // Restored after the date and diagnosis are set, into the same dialog object that is
            // passed on to the form.
            ps.restoreBlankPanel(sert, "epikriz_dialog", epdlg);
            // The dialog is never made visible here. EpikrizForm reaches its components through a
            // ComponentsManager, together with the dialog's owner frame.
            EpikrizForm efrm = new EpikrizForm(epdlg.ownerFrame, new ComponentsManager(epdlg), sert);
            efrm.fillForm();
            efrm.start();
        }
    }

    /**
     * Marks the selected certificate assured after confirmation, unless its status is 3201. The
     * assuring doctor's full name comes from the current client and the date is now; the record is
     * saved and its row rewrapped in place.
     */
    private void assureSertificat(ActionEvent evt) {
        // check for selected
        TableRow sertForTable = (TableRow) this.table.getTable().getValue();
        if (sertForTable != null) {
            //find sertificat
            Sertificat sert = DeathCertificateDao.getSertificatById(sertForTable.getId());
            //check for error
            if (sert.getStatus().equals(3201)) {
                SOptionPane.msgbox(parentFrame, "Заверить можно только верно заполненное свидетельство");
                return;
            } else {
                int res = SOptionPane.msgbox(parentFrame, "После заверения свидетельства доступ к его редактированию и удалению будет заблокирован", "Внимание", 5, new String[]{"Заверить", "Отмена"});
                if (res == 1) {
                    //do assure
                    sert.setAssuredDoctor(DeathCertificateUtils.getDoctorFullName(CurrentClient.getInstance().getClient()));
                    // Doctor name, date and flag are set together; assureCansel clears the same
                    // three.
                    sert.setAssuredDate(new Date());
                    sert.setAssured(true);
                    //update one row
                    DeathCertificateDao.saveSertificatCascade(sert);
                    // The wrap must match the layout reloadTable chose. The issue-date and filter
                    // views use DeathRecordSignedTableStructure with wrapForGiveTable, and the
                    // death-date view uses DeathRecordTableStructure with wrapForDeathTable.
                    if (this.issueDateRadio.isSelected() || this.filterToggle.isSelected()) {
                        this.replaceRow(DeathCertificateDao.wrapForGiveTable(sert));
                    } else {
                        this.replaceRow(DeathCertificateDao.wrapForDeathTable(sert));
                    }
                }
            }
        }
    }

    /**
     * Reassigns the selected certificate to a doctor picked in DoctorDialog2 by storing that
     * doctor's client id. An assured certificate is refused with a message.
     */
    private void changeDoctor(ActionEvent evt) {
        TableRow sertForTable = (TableRow) this.table.getTable().getValue();
        if (sertForTable != null) {
            //find certificate
            Sertificat sert = DeathCertificateDao.getSertificatById(sertForTable.getId());
            // Null-safe Boolean test: a null assured flag counts as not assured.
            if (sert.getAssured() != null && sert.getAssured()) {
                SOptionPane.msgbox(parentFrame, "Сертификат заверен, внести изменения невозможно!");
                return;
            }
            //open dialog
            DoctorDialog2 ddlg = new DoctorDialog2(parentFrame);
            ddlg.showAllDoctors();
            // Read after showAllDoctors returns. Null means no doctor was chosen, and the
            // certificate is then neither changed nor saved.
            Doctor selected = ddlg.selectedDoctor;
            if (selected != null) {
                //change
                sert.setClientId(selected.getClientId());
                DeathCertificateDao.saveSertificatCascade(sert);
                //update
                if (this.issueDateRadio.isSelected() || this.filterToggle.isSelected()) {
                    this.replaceRow(DeathCertificateDao.wrapForGiveTable(sert));
                } else {
                    this.replaceRow(DeathCertificateDao.wrapForDeathTable(sert));
                }
            }
        }
    }

    /**
     * Undoes an assurance by clearing the flag, doctor and date together, so no assured name or
     * date stays on an unassured record. An unassured or null flag only shows a message.
     */
    private void assureCansel(ActionEvent evt) {
        // check for selected
        TableRow sertForTable = (TableRow) this.table.getTable().getValue();
        if (sertForTable != null) {
            //find sertificat
            Sertificat sertificat = DeathCertificateDao.getSertificatById(sertForTable.getId());
            //check for assured
            if (sertificat.getAssured() != null && sertificat.getAssured()) {
                //do assure cancel
                sertificat.setAssured(false);
                sertificat.setAssuredDoctor(null);
                sertificat.setAssuredDate(null);
                //update one row
                DeathCertificateDao.saveSertificatCascade(sertificat);
                if (this.issueDateRadio.isSelected() || this.filterToggle.isSelected()) {
                    this.replaceRow(DeathCertificateDao.wrapForGiveTable(sertificat));
                } else {
                    this.replaceRow(DeathCertificateDao.wrapForDeathTable(sertificat));
                }
            } else {
                SOptionPane.msgbox(parentFrame, "Сертификат и так не заверен!");
            }
        }
    }

    /**
     * Sets the out-of-report flag on the selected certificate after confirmation, saves it, and
     * refreshes its row and then the count label, whose excluded figure depends on that flag.
     */
    private void outReport(ActionEvent evt) {
        // A selected index of -1 means no row, and then nothing happens.
        if (this.table.getSelectedRow() != -1) {
            TableRow sert = this.table.getSelectedTableRow();
            Sertificat esertif = DeathCertificateDao.getSertificatById(sert.getId());
            //ask
            int res = SOptionPane.msgbox(parentFrame, "Свидетельство будет исключено из отчетов. Продолжать?", "Внимание", 5, new String[]{"Да", "Отмена"});
            if (res == 1) {

                esertif.setOutReport(true);
                //update
                DeathCertificateDao.saveSertificatCascade(esertif);
                if (this.issueDateRadio.isSelected() || this.filterToggle.isSelected()) {
                    this.replaceRow(DeathCertificateDao.wrapForGiveTable(esertif));
                } else {
                    this.replaceRow(DeathCertificateDao.wrapForDeathTable(esertif));
                }
                updateCountLabel();
            }
        }
    }

    /**
     * Inverse of outReport: clears the flag so the certificate counts in reports again, with the
     * same confirmation, row refresh and count update.
     */
    private void addToReport(ActionEvent evt) {
        if (this.table.getSelectedRow() != -1) {
            TableRow sert = this.table.getSelectedTableRow();
            Sertificat esertif = DeathCertificateDao.getSertificatById(sert.getId());
            //ask
            int res = SOptionPane.msgbox(parentFrame, "Свидетельство будет включено в отчеты. Продолжать?", "Внимание", 5, new String[]{"Да", "Отмена"});
            if (res == 1) {

                esertif.setOutReport(false);

                //update
                DeathCertificateDao.saveSertificatCascade(esertif);
                if (this.issueDateRadio.isSelected() || this.filterToggle.isSelected()) {
                    this.replaceRow(DeathCertificateDao.wrapForGiveTable(esertif));
                } else {
                    this.replaceRow(DeathCertificateDao.wrapForDeathTable(esertif));
                }
                updateCountLabel();
            }
        }
    }

    /**
     * Opens DeathProtocolDialog for the selected certificate. It pre-fills the date, the document
     * number and the filler doctor where present, restores values saved under "protocol_dialog"
     * and sets the header. Once setVisible returns, the row is rewrapped from the same certificate
     * object.
     */
    private void showProtocol(ActionEvent evt) {
        TableRow sertForTable = (TableRow) this.table.getTable().getValue();
        if (sertForTable != null) {
            //find sertificat
            Sertificat sert = DeathCertificateDao.getSertificatById(sertForTable.getId());
            //protocol dialog
            DeathProtocolDialog pdlg = new DeathProtocolDialog(parentFrame);
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
            pdlg.certificate = sert;
            if (sert.getDateCreate() != null) {
                pdlg.dateParseField.setValue(df.format(new Date()));
            }
            if (sert.getDocNomString() != null) {
                pdlg.commissionNumberField.setText(sert.getDocNomString());
            }
            if (sert.getFillerDoctor() != null) {
                pdlg.sectorDoctorField.setText(sert.getFillerDoctor());
            }
            //load protocol panel data
            PanelValueSerializer ps = new PanelValueSerializer();
            ps.restoreBlankPanel(sert, "protocol_dialog", pdlg);
            pdlg.headerLabel.setText(DeathCertificateUtils.getDeathHtml(sert));
            pdlg.setVisible(true);
            if (this.issueDateRadio.isSelected() || this.filterToggle.isSelected()) {
                this.replaceRow(DeathCertificateDao.wrapForGiveTable(sert));
            } else {
                this.replaceRow(DeathCertificateDao.wrapForDeathTable(sert));
            }
        }
    }

    /**
     * Rebuilds the table model and row sorter for the current view, then fills it. With the filter
     * toggle on it lists all rows matching ReportFilter; otherwise it lists the rows whose issue
     * date or death date falls in dateRange, as the sort radio says. It does nothing while loading
     * is true.
     */
    public void reloadTable() {
        if (loading) {
            return;
        }
        CurrentClient.getInstance();
        //get list
        List<TableRow> rows = null;
        boolean filter = this.filterToggle.isSelected();
        if (filter) {
            //set style for filter
            table.reCreateTableModel(new DeathRecordSignedTableStructure());
            table.getTable().setRowSorter(DeathCertificateDao.createRowSorterCols135(table));
            // The filter view ignores dateRange; the criteria come from the ReportFilter
            // singleton, and no doctor is passed.
            rows = DeathCertificateDao.searchSertificatesByFilter((Doctor) null);
        } else {
            if (this.issueDateRadio.isSelected()) {
                //set style for table give date
                table.reCreateTableModel(new DeathRecordSignedTableStructure());
                table.getTable().setRowSorter(DeathCertificateDao.createRowSorterCols135(table));
                rows = DeathCertificateDao.listSertificatesGiveByDate(dateRange.first, dateRange.second, null);
            } else {
                //set style for table death date
                table.reCreateTableModel(new DeathRecordTableStructure());
                table.getTable().setRowSorter(DeathCertificateDao.createRowSorterCols02(table));
                rows = DeathCertificateDao.listSertificatesDeathByDate(dateRange.first, dateRange.second, null);
            }
        }
        // reload table
        this.table.updateTable(rows);
        //set size to label
        updateCountLabel();
    }

    /**
     * Writes the total and, when some listed rows are left out of it, their number to totalLabel.
     * count is the number of rows now in the model. outSize is the number counted toward reports,
     * taken from the DAO for the month views or counted from the rows in the filter view. Example:
     * 10 listed rows and outSize 8 show a total of 8 with 2 excluded; when outSize is not below
     * count, only the total shows.
     */
    private void updateCountLabel() {
        int count = this.table.getTable().getObjectTableModel().getList().size();
        int outSize = 0;
        // The filter view takes the else branch for both radio states.
        if (this.issueDateRadio.isSelected() && !this.filterToggle.isSelected()) {
            //by give date
            outSize = DeathCertificateDao.countSertificatesCreated(dateRange.first, dateRange.second, null);
        } else {
            if (!this.filterToggle.isSelected()) {
                //by death date
                outSize = DeathCertificateDao.countSertificatesDeath(dateRange.first, dateRange.second, null);
            } else {
                //by filter: the listed rows whose status is not "excluded from reports"
                for (TableRow row : this.table.getTable().getObjectTableModel().getList()) {
                    // Column 12 holds the row's status text, the same column StatusCellRenderer
                    // reads. The constant comes first, so a null value counts as included.
                    if (!"исключено".equals(row.getColumnValue(12))) {
                        outSize++;
                    }
                }
            }
        }
        String text = "<html>Всего: <b>" + Integer.toString(outSize) + "</b>";
        if (count > outSize) {
            text += " (исключено из отчета: <b>" + Integer.toString(count - outSize) + "</b>)";
        }
        text += "</html>";
        this.totalLabel.setText(text);
    }

    /**
     * Adds the row to the end of the model list, refreshes the view and recounts.
     */
    private void appendRow(TableRow sert) {
        //append row
        ObjectTableModel tm = this.table.getTable().getObjectTableModel();
        tm.getList().add(sert);
        tm.updateTable();
        //set size
        updateCountLabel();
    }

    /**
     * Reacts to a saved certificate. With the filter on it simply reloads. Otherwise it checks the
     * issue date or the death date, as the sort radio says. Inside the shown month the row is
     * appended. In another month of a listed year, the combos jump to that month and the table
     * reloads. For a null date or an unlisted year, only the count is refreshed.
     */
    public void onSertificatUpdated(Sertificat sert) {
        //conditions
        boolean filter = this.filterToggle.isSelected();
        //procedure
        if (filter) {
            //reload table
            reloadTable();
            return;
        }
        Date checkDate;
        if (this.issueDateRadio.isSelected()) {
            checkDate = sert.getDateCreate();
        } else {
            checkDate = sert.getDateDeath();
        }
        //the same month filter
        if (isInDateRange(checkDate)) {
            // filter is false on this path, so only the sort radio picks the wrap.
            if (this.issueDateRadio.isSelected() || this.filterToggle.isSelected()) {
                this.appendRow(DeathCertificateDao.wrapForGiveTable(sert));
            } else {
                this.appendRow(DeathCertificateDao.wrapForDeathTable(sert));
            }
            return;
        }
        //year within the range of the year combo
        if (isYearInRange(checkDate)) {
            //set other date range
            selectMonthOf(checkDate);
            //reload table
            reloadTable();
            return;
        }
        //update label
        this.updateCountLabel();
    }

    /**
     * True when the date's year lies between the first and last items of the year combo,
     * inclusive. With the list 2014 to 2027, a date in 2027 passes and one in 2028 fails. A null
     * date is never in range.
     */
    private boolean isYearInRange(Date date) {
        if (date == null) {
            return false;
        }
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int minYear = Integer.parseInt(yearCombo.getItemAt(0).toString());
        int maxYear = Integer.parseInt(yearCombo.getItemAt(yearCombo.getItemCount() - 1).toString());
        if (year >= minYear && year <= maxYear) {
            return true;
        }
        return false;
    }

    /**
     * Moves the combos to the month and year of date and sets dateRange to that month's first and
     * last day, built as day.month.year strings. maxDay comes from the date's own month, so a date
     * in February 2024 gives 29. A null date changes nothing.
     */
    private void selectMonthOf(Date date) {
        if (date == null) {
            return;
        }
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        //get day range
        String maxDay = Integer.toString(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        String month = Integer.toString(cal.get(Calendar.MONTH) + 1);
        String year = Integer.toString(cal.get(Calendar.YEAR));
        //change panel
        monthCombo.setSelectedItem(DeathCertificateUtils.getMonthName(cal.get(Calendar.MONTH)));
        yearCombo.setSelectedItem(year);
        //get date range
        final Date dateFrom = SUtil.getStringDate("01." + month + "." + year);
        // The range is then assigned directly from the date itself, so it holds the date's month
        // whatever the combo listeners computed.
        final Date dateTo = SUtil.getStringDate(maxDay + "." + month + "." + year);
        //save date range for filter data
        dateRange = new ToupleTwo<Date, Date>(dateFrom, dateTo);
    }

    /**
     * Strict test: a date must lie after the range start and before the range end. A date equal to
     * either bound counts as outside, and so does null.
     */
    private boolean isInDateRange(Date date) {
        if (date == null) {
            return false;
        }
        if (date.after(dateRange.first) && date.before(dateRange.second)) {
            return true;
        }
        return false;
    }

    /**
     * Recomputes dateRange from the combos and reloads. The month index becomes a two-digit
     * number, and the last day comes from Calendar.getActualMaximum on the parsed first day.
     * Example: index 1 and year 2024 give "01.02.2024" and "29.02.2024"; index 10 gives month "11"
     * and 30 days.
     */
    private void updateDateRange() {
        //get month
        String month = Integer.toString(monthCombo.getSelectedIndex() + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        //get year
        String year = this.yearCombo.getSelectedItem().toString();
        //get day range
        final Date firstDay = SUtil.getStringDate("01." + month + "." + year);
        Calendar cal = new GregorianCalendar();
        cal.setTime(firstDay);
        String maxDay = Integer.toString(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        //get date range
        final Date dateFrom = SUtil.getStringDate("01." + month + "." + year);
        final Date dateTo = SUtil.getStringDate(maxDay + "." + month + "." + year);
        //save date range for filter data
        dateRange = new ToupleTwo<Date, Date>(dateFrom, dateTo);
        // While loading is true this reload returns early, so callers that set the combos in code
        // only get the new range.
        this.reloadTable();
    }

    /**
     * Stores the radio choice under the key the constructor reads: true for issue date, false for
     * death date.
     */
    private void saveSortPreference() {
        // preferences for remember date sort interval value 
        Preferences jp = DeathCertificateUtils.preferences.node("journal");
        //save type date
        jp.putBoolean("SORT_TYPE", this.issueDateRadio.isSelected());
    }

    /**
     * Swaps in a freshly wrapped row for the same certificate. The old row is found with the
     * list's indexOf, so the match depends on TableRow equality, and nothing changes when no equal
     * row is listed. The selected view index is read before the update and selected again
     * afterwards, so the selection and the button states stay on the same position.
     */
    public void replaceRow(TableRow sert) {
        //find in table position
        int pos = this.table.getTable().getSelectedRow();
        ObjectTableModel tm = this.table.getTable().getObjectTableModel();
        int row = tm.getList().indexOf(sert);
        // indexOf returns -1 when the row is absent, so only the lower bound can fail here.
        if (row >= 0 && row < tm.getList().size()) {
            tm.getList().set(row, sert);
            tm.updateTable();
            if (pos != -1) {
                this.table.setSelectedRow(pos);
            }
        }
    }

    /**
     * Sets which action buttons are visible and enabled. Visibility follows the role alone: admin
     * sees the assure-cancel and change-doctor buttons, and admin and head see assure, both report
     * buttons and protocol. Enablement then follows the selected certificate in steps, each later
     * step overriding earlier ones, so the assured and status 3203 blocks at the end have the
     * final word. With no selection only New stays enabled.
     */
    private void updateButtonStates() {
        //button state depends on selected
        TableRow sert = (TableRow) this.table.getTable().getValue();
        //user
        CurrentClient cc = CurrentClient.getInstance();
        // Compared by equals against the role codes. A role that matches none of the four leaves
        // edit and delete as they were, and only the final steps touch the print buttons.
        Integer role = cc.getClient().getDocLevel();
        //case when admin logged in
        if (role.equals(DeathCertificateUtils.ROLE_ADMIN_CODE)) {
            assureCancelButton.setVisible(true);
            changeDoctorButton.setVisible(true);
        } else {
            assureCancelButton.setVisible(false);
            changeDoctorButton.setVisible(false);
        }
        //case for head doctor
        if (role.equals(DeathCertificateUtils.ROLE_ADMIN_CODE) || role.equals(DeathCertificateUtils.ROLE_HEAD_CODE)) {
            this.assureButton.setVisible(true);
            this.removeFromReportButton.setVisible(true);
            this.addToReportButton.setVisible(true);
            this.protocolButton.setVisible(true);
        } else {
            this.assureButton.setVisible(false);
            this.removeFromReportButton.setVisible(false);
            this.addToReportButton.setVisible(false);
            this.protocolButton.setVisible(false);
        }
        //if selected
        if (sert != null) {
            // Loaded by id on every call to read the owner, status, assured and out-of-report
            // flags.
            Sertificat sertificat = DeathCertificateDao.getSertificatById(sert.getId());
            //owner id
            Integer clientId = sertificat.getClientId();
            //add new 
            newButton.setEnabled(true);
            //assureCansel for admin
            if (role.equals(DeathCertificateUtils.ROLE_ADMIN_CODE)) {
                this.assureCancelButton.setEnabled(true);
                this.changeDoctorButton.setEnabled(true);
            }
            if (role.equals(DeathCertificateUtils.ROLE_HEAD_CODE) || role.equals(DeathCertificateUtils.ROLE_ADMIN_CODE)) {
                //print sertificat and epicrisis 
                printSertButton.setEnabled(true);
                printEpikrizButton.setEnabled(true);
                //disable assure if error or already assured
                if (sertificat.getStatus().equals(3201)
                        || (sertificat.getAssured() != null && sertificat.getAssured())) {
                    // Status 3201 or an assured certificate cannot be assured; assureSertificat
                    // refuses status 3201 with the same test.
                    this.assureButton.setEnabled(false);
                } else {
                    this.assureButton.setEnabled(true);
                }
                // Protocol is only available for statuses 3202 and 3203.
                if (sertificat.getStatus().equals(3202)
                        || sertificat.getStatus().equals(3203)) {
                    this.protocolButton.setEnabled(true);
                } else {
                    this.protocolButton.setEnabled(false);
                }
                //excluded from reports
                if (sertificat.getOutReport() != null && sertificat.getOutReport() == true) {
                    this.removeFromReportButton.setEnabled(false);
                    this.addToReportButton.setEnabled(true);
                } else {
                    this.removeFromReportButton.setEnabled(true);
                    this.addToReportButton.setEnabled(false);
                }
                this.editButton.setEnabled(true);
                this.deleteButton.setEnabled(true);
            } else {
                if (role.equals(DeathCertificateUtils.ROLE_DOCTOR_CODE)) {
                    //edit and del only for owner of sertificat
                    if (clientId.equals(cc.getClient().getClientId())) {
                        this.editButton.setEnabled(true);
                        this.deleteButton.setEnabled(true);
                    } else {
                        this.editButton.setEnabled(false);
                        this.deleteButton.setEnabled(false);
                    }
                    //print sertificat and epicrisis 
                    this.printSertButton.setEnabled(true);
                    this.printEpikrizButton.setEnabled(true);
                } else {
                    //operator
                    if (role.equals(DeathCertificateUtils.ROLE_OPERATOR_CODE)) {
                        //edit and del only for owner of sertificat
                        if (clientId.equals(cc.getClient().getClientId())) {
                            this.editButton.setEnabled(true);
                            this.deleteButton.setEnabled(true);
                        } else {
                            this.editButton.setEnabled(false);
                            this.deleteButton.setEnabled(false);
                        }
                        //print sertificat and epicrisis 
                        this.printSertButton.setEnabled(false);
                        this.printEpikrizButton.setEnabled(false);
                    }
                }
            }
            // An assured certificate can no longer be edited, deleted or reassigned, only
            // un-assured. For roles other than admin both of those buttons are hidden anyway, so
            // their enabled state matters only to admin.
            if (sertificat.getAssured() != null && sertificat.getAssured()) {
                //the same for all
                this.editButton.setEnabled(false);
                this.deleteButton.setEnabled(false);
                this.assureCancelButton.setEnabled(true);
                this.changeDoctorButton.setEnabled(false);
            } else {
               // Example: a doctor selecting their own unassured certificate with status 3202 ends
               // with edit, delete and both print buttons enabled, assure-cancel off, and
               // change-doctor on but hidden.
               this.assureCancelButton.setEnabled(false);
               this.changeDoctorButton.setEnabled(true); 
            }
            // This also runs last. Status 3203 disables printing and changing the doctor, and any
            // other status enables both print buttons for every role but the operator.
            if (sertificat.getStatus().equals(3203)) {
                this.printSertButton.setEnabled(false);
                this.printEpikrizButton.setEnabled(false);
                this.changeDoctorButton.setEnabled(false);
            } else if (!role.equals(DeathCertificateUtils.ROLE_OPERATOR_CODE)) {
                this.printSertButton.setEnabled(true);
                this.printEpikrizButton.setEnabled(true);
            }
        } else {
            //no sertificat selected
            newButton.setEnabled(true);
            //the same for all
            this.editButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
            this.printSertButton.setEnabled(false);
            this.printEpikrizButton.setEnabled(false);
            this.assureButton.setEnabled(false);
            this.changeDoctorButton.setEnabled(false);
            this.assureCancelButton.setEnabled(false);
            this.removeFromReportButton.setEnabled(false);
            this.addToReportButton.setEnabled(false);
            this.protocolButton.setEnabled(false);
        }
    }

    @Override
    public TableRow getRow() {
        // Null when no row is selected, which is what the action methods test for.
        return (TableRow) this.table.getTable().getValue();
    }

    @Override
    public ObjectTable getTable() {
        return this.table.getTable();
    }

    @Override
    public void selectRow(Integer row) {
        this.table.setSelectedRow(row);
    }

    //listens
    final class RowDoubleClickHandler extends MouseAdapter {

        private JournalPanel owner;

        RowDoubleClickHandler() {
            owner = JournalPanel.this;
        }

        /**
         * On a double click with a row selected, loads the certificate and fills
         * DeathCertificatePrintDialog with its series, number, issue date, deceased name with
         * birth date, address, death date, four coded choices and four cause lines, then shows it.
         * Any click count other than two, or no selection, does nothing.
         */
        public void mouseClicked(MouseEvent evt) {
            if (evt.getClickCount() == 2) {
                TableRow sertForTable = (TableRow) owner.table.getTable().getValue();
                if (sertForTable != null) {
                    //find sertificat
                    Sertificat sert = DeathCertificateDao.getSertificatById(sertForTable.getId());
                    DeathCertificatePrintDialog cdlg = new DeathCertificatePrintDialog(owner.parentFrame, true);
                    cdlg.seriesField.setText(sert.getDocSerString());
                    cdlg.numberField.setText(sert.getDocNomString());
                    Date innerDate = sert.getDateCreate();
                    // A null issue date shows as an empty field instead of being formatted.
                    String date = innerDate == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(innerDate);
                    cdlg.issueDateField.setText(date);
                    cdlg.deceasedField.setText(DeathCertificateUtils.joinFullName(sert.getSurname(), sert.getName(), sert.getPatronymic()) + ", " + DeathCertificateUtils.toMaskedDate(sert.getDateBirthString()) + " г.р.");
                    cdlg.addressField.setText(DeathCertificateUtils.getAddressLine(sert.getAdress()));
                    cdlg.deathDateField.setText(DeathCertificateUtils.toMaskedDate(sert.getDateDeathString()));
                    // val is reset to empty before each coded field, so a null or unlisted code
                    // leaves that field blank instead of repeating the previous field's text. Each
                    // code maps to the item numbered one higher; for example, death place 3 gives
                    // item 4.
                    String val = "";
                    if (sert.getDeathPlace() != null) {
                        switch (sert.getDeathPlace()) {
                            case 0:
                                val = "1. на месте происшествия";
                                break;
                            case 1:
                                val = "2. в машине скорой помощи";
                                break;
                            case 2:
                                val = "3. в стационаре";
                                break;
                            case 3:
                                val = "4. дома";
                                break;
                            case 4:
                                val = "5. в другом месте";
                                break;
                        }
                    }
                    cdlg.deathPlaceField.setText(val);
                    val = "";
                    // Cause codes 0 to 7 are listed; any other value leaves the field empty.
                    if (sert.getDeathCause() != null) {
                        switch (sert.getDeathCause()) {
                            case 0:
                                val = "1. от заболевания";
                                break;
                            case 1:
                                val = "2. несчастного случая: не связанного с производством";
                                break;
                            case 2:
                                val = "3. несчастного случая: связанного с производством";
                                break;
                            case 3:
                                val = "4. убийства";
                                break;
                            case 4:
                                val = "5. самоубийства";
                                break;
                            case 5:
                                val = "6. в ходе действий: военных";
                                break;
                            case 6:
                                val = "7. в ходе действий: террористических";
                                break;
                            case 7:
                                val = "8. род смерти не установлен";
                                break;
                        }
                    }
                    cdlg.deathCauseField.setText(val);
                    val = "";
                    if (sert.getDeathEstablishedBy() != null) {
                        switch (sert.getDeathEstablishedBy()) {
                            case 0:
                                val = "1. врачом, только установившим смерть";
                                break;
                            case 1:
                                val = "2. лечащим врачом";
                                break;
                            case 2:
                                val = "3. фельдшером (акушеркой)";
                                break;
                            case 3:
                                val = "4. патологоанатомом";
                                break;
                            case 4:
                                val = "5. судебно-медицинским экспертом";
                                break;
                        }
                    }
                    cdlg.causesField.setText(val);
                    val = "";
                    if (sert.getDeathCaseBase() != null) {
                        switch (sert.getDeathCaseBase()) {
                            case 0:
                                val = "1. осмотра трупа";
                                break;
                            case 1:
                                val = "2. записей в медицинской документации";
                                break;
                            case 2:
                                val = "3. предшествующего наблюдения за больным(ой)";
                                break;
                            case 3:
                                val = "4. вскрытия";
                                break;
                        }
                    }
                    cdlg.basedOnField.setText(val);
                    // Each cause line joins a diagnosis and its text through
                    // DeathCertificatePrintDialog.joinText.
                    cdlg.causeAField.setText(DeathCertificatePrintDialog.joinText(sert.getDiagnosis1(), sert.getDiagnosisString1()));
                    cdlg.causeBField.setText(DeathCertificatePrintDialog.joinText(sert.getDiagnosis2(), sert.getDiagnosisString2()));
                    cdlg.causeCField.setText(DeathCertificatePrintDialog.joinText(sert.getDiagnosis3(), sert.getDiagnosisString3()));
                    cdlg.causeDField.setText(DeathCertificatePrintDialog.joinText(sert.getDiagnosis4(), sert.getDiagnosisString4()));
                    // Without a filler doctor the field keeps whatever text the dialog already
                    // had.
                    if (sert.getFillerDoctor() != null) {
                        cdlg.doctorField.setText(sert.getFillerDoctor());
                    }
                    //open dialog
                    cdlg.setVisible(true);
                }
            }
        }
    }

    /**
     * Draws every cell as a borderless JTextField coloured by the row's status text in model
     * column 12 and its assured mark in column 13.
     */
    final class StatusCellRenderer implements TableCellRenderer {

        /**
         * Date cells are formatted in the default date style, with the same leading space as other
         * text.
         */
        private DateFormat dateFormat = DateFormat.getDateInstance();

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int column) {
            //create content of cell
            JTextField lbl = new JTextField();
            lbl.setBorder(null);
            //model row definition
            int row = 0;
            // Columns 12 and 13 are read from the model, so the view row must first be turned into
            // a model row. Without this, a sorted table would colour rows by another row's status.
            RowSorter rs = table.getRowSorter();
            if (rs != null) {
                row = rs.convertRowIndexToModel(rowIndex);
            } else {
                row = rowIndex;
            }
            String status = table.getModel().getValueAt(row, 12).toString();
            String assured = table.getModel().getValueAt(row, 13).toString();
            //text
            if (value == null) {
                lbl.setText("");
            } else if (value instanceof Date) {
                lbl.setText(" " + dateFormat.format(value));
            } else {
                lbl.setText(" " + value.toString());
            }
            // set color on table and row
            if (status.equals("верно")) {
                // Colours are applied in order, each call overriding the last: status colour
                // first, then assured, then excluded, then selection. A selected row therefore
                // always shows the selection colour, and an assured but excluded row shows the
                // excluded colour.
                DeathCertificateDao.applyColors(lbl, DeathCertificateDao.colorRowRight);
            } else if (status.equals("ошибка")) {
                DeathCertificateDao.applyColors(lbl, DeathCertificateDao.colorRowError);
            } else if (status.equals("отчет")) {
                DeathCertificateDao.applyColors(lbl, DeathCertificateDao.colorRowOnlyReport);
            }
            // An assured mark starting with "v" recolours the row, unless its status is the
            // report-only text.
            if (assured.startsWith("v") && !status.equals("отчет")) {
                DeathCertificateDao.applyColors(lbl, DeathCertificateDao.colorRowAssured);
            }
            if (status.equals("исключено")) {
                DeathCertificateDao.applyColors(lbl, DeathCertificateDao.colorRowOutReport);
            }
            if (isSelected) {
                DeathCertificateDao.applyColors(lbl, DeathCertificateDao.colorRowSelected);
            }
            return lbl;
        }
    }

    /**
     * Recomputes button states on every selection event, including those sent while the selection
     * is still adjusting.
     */
    final class SelectionHandler implements ListSelectionListener {

        private JournalPanel owner;

        SelectionHandler() {
            owner = JournalPanel.this;
        }

        public void valueChanged(ListSelectionEvent evt) {
            //update button
            owner.updateButtonStates();
        }
    }

    /**
     * Handles both link labels, dispatching on the string form of the argument; the keys match the
     * ones given to setListener in the constructor.
     */
    final class ActionHandler implements InterformListener {

        private JournalPanel owner;

        ActionHandler() {
            owner = JournalPanel.this;
        }

        /**
         * LINK_USER shows LoginDialog for the current client. When confirmed, it makes the chosen
         * doctor current, saves it, updates the user field and sends code 1204 to the listener. It
         * then recomputes buttons and reloads, since both depend on who is logged in. LINK_SUMMARY
         * fills StatisticsDialog with counts and card lists for the shown month's dateRange, even
         * while the filter is on. Any other argument does nothing.
         */
        public void action(Object arg) {
            String action = arg.toString();
            if (action.equals("LINK_USER")) {
                //get current client
                CurrentClient cc = CurrentClient.getInstance();
                //open in dialog
                LoginDialog ld = new LoginDialog(owner.parentFrame, true, cc.getClient());
                ld.setVisible(true);
                if (ld.confirmed) {
                    cc = CurrentClient.getInstance();
                    // ld.selectedDoctor becomes the current client, and saveCurrent then stores
                    // it.
                    cc.setClient(ld.selectedDoctor);
                    CurrentClient.saveCurrent();
                    //set the user in panel
                    owner.userField.setText(cc.getClient().toString());
                    //inform parent form
                    owner.listener.action(new ToupleTwo<Integer, Sertificat>(1204, null));
                    //reload data and button state
                    owner.updateButtonStates();
                    owner.reloadTable();
                }
                return;
            }
            if (action.equals("LINK_SUMMARY")) {
                StatisticsDialog sdlg = new StatisticsDialog(owner.parentFrame);
                //make calcs
                Date beginDate = owner.dateRange.first;
                Date endDate = owner.dateRange.second;
                // A null place fills the total field. Places 3, 2 and 1 fill the home, hospital
                // and ambulance fields, the same codes the double-click handler shows as items 4,
                // 3 and 2.
                sdlg.totalDeadField.setText(Integer.toString(CertificateReports.countByDeathPlace(beginDate, endDate, null)));
                sdlg.homeField.setText(Integer.toString(CertificateReports.countByDeathPlace(beginDate, endDate, (Integer) 3)));
                sdlg.hospitalField.setText(Integer.toString(CertificateReports.countByDeathPlace(beginDate, endDate, (Integer) 2)));
                sdlg.ambulanceField.setText(Integer.toString(CertificateReports.countByDeathPlace(beginDate, endDate, (Integer) 1)));
                sdlg.casesCountField.setText(Integer.toString(CertificateReports.countReviewed(beginDate, endDate)));
                // Both lists returned for dateRange are turned into card number text by the
                // dialog's collectCardNumbers, one for the ambulatory area and one for the
                // stationary area.
                List atdp3List = CertificateReports.findReviewedAtDeathPlace3(beginDate, endDate);
                sdlg.ambulatoryCardsArea.setText(sdlg.collectCardNumbers(atdp3List));
                List oudp3List = CertificateReports.findReviewedOutsideDeathPlace3(beginDate, endDate);
                sdlg.stationaryCardsArea.setText(sdlg.collectCardNumbers(oudp3List));
                sdlg.setVisible(true);
            }
        }
    }
}
