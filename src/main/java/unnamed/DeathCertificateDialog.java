/*
 * Shows a modal dialog where the user picks a date interval, the date the interval filters on and
 * a sort order, then either exports the matching death certificate records to an Excel file built
 * from a bundled template or hands them to a print preview. Both action buttons follow the same
 * path. They store the panel state in preferences, require both dates and query
 * DeathCertificateDao with the codes from selectedDateField and selectedSortOrder. They stop with
 * a message when the list is empty, and otherwise pass the list to a worker shown with a progress
 * dialog.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

/**
 * Диалог списка сертификатов
 *
 */
public final class DeathCertificateDialog extends JDialog {

    /**
     * Calendar buttons that open DeathCertificateUtils.chooseDate for the date field beside them.
     */
    private JButton beginDateButton;
    private JButton endDateButton;
    private JButton exportButton;
    /**
     * Two groups keep the choices exclusive: one holds the two filter-date radios, the other the
     * four sort radios.
     */
    private ButtonGroup dateTypeGroup;
    private ButtonGroup sortGroup;
    private JButton chooseIntervalButton;
    private JButton printButton;
    private JLabel sortLabel;
    private JLabel intervalLabel;
    private JLabel titleLabel;
    private JLabel toLabel;
    private JLabel fromLabel;
    private JSeparator separator;
    /**
     * Holds every visible control and is the panel whose values savePreferences serializes.
     */
    public JPanel contentPanel;
    public JRadioButton deathDateRadio;
    public JRadioButton issueDateRadio;
    public JRadioButton alphabetRadio;
    public JRadioButton sortDeathDateRadio;
    public JRadioButton sortIssueDateRadio;
    public JRadioButton sortNumberRadio;
    /**
     * Text fields for the interval bounds; both action buttons treat a null getValue as no
     * interval chosen and use its toString form as the date text.
     */
    private DateTextField beginDate;
    private DateTextField endDate;

    /**
     * Creates new form DeathCertificateDialog
     */
    public DeathCertificateDialog(JFrame parent) {
        // Passing true makes the dialog modal, so the parent frame is blocked while it is open.
        super(parent, true);

        this.dateTypeGroup = new ButtonGroup();
        this.sortGroup = new ButtonGroup();
        this.contentPanel = new JPanel();
        this.intervalLabel = new JLabel();
        this.titleLabel = new JLabel();
        this.exportButton = new JButton();
        this.separator = new JSeparator();
        this.beginDate = new DateTextField();
        this.beginDateButton = new JButton();
        this.toLabel = new JLabel();
        this.fromLabel = new JLabel();
        this.endDate = new DateTextField();
        this.endDateButton = new JButton();
        this.chooseIntervalButton = new JButton();
        this.deathDateRadio = new JRadioButton();
        this.issueDateRadio = new JRadioButton();
        this.alphabetRadio = new JRadioButton();
        this.sortLabel = new JLabel();
        this.sortDeathDateRadio = new JRadioButton();
        this.sortNumberRadio = new JRadioButton();
        this.sortIssueDateRadio = new JRadioButton();
        this.printButton = new JButton();

        // Closing the window disposes the dialog instead of only hiding it.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints; a width or height of -1 takes the component's preferred size.
        this.getContentPane().setLayout(new AbsoluteLayout());

        this.contentPanel.setLayout(new AbsoluteLayout());

        this.intervalLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.intervalLabel.setText("Интервал охвата");
        this.contentPanel.add(this.intervalLabel, new AbsoluteConstraints(10, 50, 130, 20));

        this.titleLabel.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.titleLabel.setText("Список свидетельств о смерти");
        this.contentPanel.add(this.titleLabel, new AbsoluteConstraints(10, 10, 540, 20));

        this.exportButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.exportButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/Excel_22.png")));
        this.exportButton.setText("Экспортировать");
        this.exportButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                // Preferences are saved before any check, so the chosen options are kept even when
                // the export stops on a missing interval or an empty result.
                savePreferences();

                // Both bounds are required; with either one missing only a message is shown and
                // nothing is queried.
                if (beginDate.getValue() == null || endDate.getValue() == null) {

                    SOptionPane.msgbox(DeathCertificateDialog.this, "Не выбран интервал");

                } else {

                    // Dates pass through their string form and SUtil.getStringDate, so the field
                    // text must be in a format that parser accepts.
                    Date startDate = SUtil.getStringDate(beginDate.getValue().toString());
                    Date finishDate = SUtil.getStringDate(endDate.getValue().toString());

                    SimpleExcelExporter exporter = new SimpleExcelExporter(DeathCertificateDialog.this);

                    // Either code is -1 when no radio in its group is selected, and it is passed
                    // to the DAO unchanged.
                    int dateType = selectedDateField();
                    int sortOrder = selectedSortOrder();

                    // The save dialog suggests exportJournal.xls; a null result ends the action
                    // with no query and no workbook.
                    exporter.file = exporter.fileChooser.chooseSaveFile("exportJournal.xls");

                    if (exporter.file != null) {
                        List list;
                        // The query runs only after a target file is chosen; an empty list stops
                        // the action before the template is opened or an ExcelWriter is created.
                        if ((list = DeathCertificateDao.listSertificatesForExcelSimple(startDate, finishDate, dateType, sortOrder, null)).isEmpty()) {
                            SOptionPane.msgbox(exporter.parent, "Выбранный интервал не содержит ни одной записи");
                            return;
                        }

                        // The template journalSimple.xls is read from the classpath and copied by
                        // ExcelWriter into the chosen file.
                        URL resource = exporter.getClass().getResource("/jalridor/res/journalSimple.xls");
                        // This catch covers a failing openStream; a failure inside the ExcelWriter
                        // constructor arrives as IllegalStateException and is not caught here.
                        try {
                            exporter.writer = new ExcelWriter(exporter.parent, resource.openStream(), exporter.file);
                        } catch (IOException e) {
                            Logger.getLogger(SimpleExcelExporter.class.getName()).log(Level.SEVERE, null, e);
                            return;
                        }

                        // The sheet has to be selected before any cell is written, and the
                        // left-aligned format replaces the default centred one for every cell
                        // written after this call.
                        exporter.writer.selectSheet("Лист1");
                        exporter.writer.setLeftFormat();

                        // SimpleExportWorker is an inner class, so it is created through the
                        // exporter instance and receives the fetched list; execute is called
                        // before the progress dialog is made visible.
                        SimpleExcelExporter.SimpleExportWorker worker = exporter.new SimpleExportWorker(list);
                        worker.execute();
                        worker.progressDialog.setVisible(true);
                    }
                }
            }
        });
        this.contentPanel.add(this.exportButton, new AbsoluteConstraints(230, 200, 160, -1));

        this.contentPanel.add(this.separator, new AbsoluteConstraints(10, 190, 530, 10));

        // Component names are set on the controls that contentPanel holds, and savePreferences
        // serializes that panel.
        this.beginDate.setName("DATE_BEGIN");
        this.contentPanel.add(this.beginDate, new AbsoluteConstraints(40, 90, 80, -1));

        this.beginDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        this.beginDateButton.setMinimumSize(new Dimension(25, 25));
        this.beginDateButton.setName("BTN_DATE_DEATH");
        this.beginDateButton.setPreferredSize(new Dimension(25, 25));
        this.beginDateButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Lets the user pick the start date through DeathCertificateUtils.chooseDate, with
                // this dialog as owner.
                DeathCertificateUtils.chooseDate(DeathCertificateDialog.this, beginDate);
            }
        });
        this.contentPanel.add(this.beginDateButton, new AbsoluteConstraints(120, 90, -1, 21));

        this.toLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.toLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.toLabel.setText("по");
        this.contentPanel.add(this.toLabel, new AbsoluteConstraints(150, 90, 20, 22));

        this.fromLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.fromLabel.setText("с");
        this.contentPanel.add(this.fromLabel, new AbsoluteConstraints(20, 90, 10, 22));

        this.endDate.setName("DATE_END");
        this.contentPanel.add(this.endDate, new AbsoluteConstraints(180, 90, 80, -1));

        this.endDateButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        this.endDateButton.setMinimumSize(new Dimension(25, 25));
        this.endDateButton.setName("BTN_DATE_DEATH");
        this.endDateButton.setPreferredSize(new Dimension(25, 25));
        this.endDateButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                DeathCertificateUtils.chooseDate(DeathCertificateDialog.this, endDate);
            }
        });
        this.contentPanel.add(this.endDateButton, new AbsoluteConstraints(260, 90, -1, 21));

        this.chooseIntervalButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.chooseIntervalButton.setText("Выбрать интервал...");
        this.chooseIntervalButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The period dialog gets this dialog as owner and its dates are read once
                // setVisible returns; getDateBegin and getDateEnd must not return null, since
                // isEmpty is called on their results.
                PeriodDialog period = new PeriodDialog(DeathCertificateDialog.this);
                period.setVisible(true);

                String dateBegin = period.getDateBegin();
                String dateEnd = period.getDateEnd();

                // если задано начало периода, заполняем начальную дату
                if (!dateBegin.isEmpty()) {
                    beginDate.setValue(dateBegin);
                }

                // если задан конец периода, заполняем конечную дату
                if (!dateEnd.isEmpty()) {
                    endDate.setValue(dateEnd);
                }
            }
        });
        this.contentPanel.add(this.chooseIntervalButton, new AbsoluteConstraints(300, 90, -1, -1));

        // Radios choosing which date the interval filters on; selectedDateField turns the choice
        // into a code.
        this.deathDateRadio.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.deathDateRadio.setText("по дате смерти");
        this.deathDateRadio.setName("DATE_DEATH");
        this.contentPanel.add(this.deathDateRadio, new AbsoluteConstraints(270, 50, -1, -1));

        this.issueDateRadio.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.issueDateRadio.setText("по дате выдачи");
        this.issueDateRadio.setName("DATE_GIVE");
        this.contentPanel.add(this.issueDateRadio, new AbsoluteConstraints(140, 50, -1, -1));

        this.alphabetRadio.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.alphabetRadio.setText("по алфавиту");
        this.alphabetRadio.setName("SORT_ALPHABET");
        // First of the four sort radios read by selectedSortOrder.
        this.contentPanel.add(this.alphabetRadio, new AbsoluteConstraints(10, 160, 100, -1));

        this.sortLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.sortLabel.setText("Сортировка");
        this.contentPanel.add(this.sortLabel, new AbsoluteConstraints(10, 130, 110, 20));

        this.sortDeathDateRadio.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.sortDeathDateRadio.setText("по дате смерти");
        this.sortDeathDateRadio.setName("SORT_DATE_DEATH");
        this.contentPanel.add(this.sortDeathDateRadio, new AbsoluteConstraints(120, 160, -1, -1));

        this.sortNumberRadio.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.sortNumberRadio.setText("по номеру");
        this.sortNumberRadio.setName("SORT_NUMBER");
        this.contentPanel.add(this.sortNumberRadio, new AbsoluteConstraints(380, 160, -1, -1));

        this.sortIssueDateRadio.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.sortIssueDateRadio.setText("по дате выдачи");
        this.sortIssueDateRadio.setName("SORT_DATE_GIVE");
        this.contentPanel.add(this.sortIssueDateRadio, new AbsoluteConstraints(250, 160, -1, -1));

        this.printButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.printButton.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/print.png")));
        this.printButton.setText("Напечатать");
        this.printButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                // As with export, preferences are saved before the interval is checked.
                savePreferences();

                if (beginDate.getValue() == null || endDate.getValue() == null) {

                    SOptionPane.msgbox(DeathCertificateDialog.this, "Не выбран интервал");

                } else {

                    Date startDate = SUtil.getStringDate(beginDate.getValue().toString());
                    Date finishDate = SUtil.getStringDate(endDate.getValue().toString());
                    // Caption for the preview, built from the raw field text: a begin text A and
                    // end text B give "с A по B".
                    String interval = "с " + beginDate.getValue().toString() + " по " + endDate.getValue().toString();

                    // The collector is created before the query but is only filled and used when
                    // the list is not empty.
                    PreviewDataCollector collector = new PreviewDataCollector(DeathCertificateDialog.this);

                    List list;
                    if ((list = DeathCertificateDao.listSertificatesForExcelSimple(startDate, finishDate, selectedDateField(), selectedSortOrder(), null)).isEmpty()) {

                        SOptionPane.msgbox(DeathCertificateDialog.this, "Выбранный интервал не содержит ни одной записи");
                        return;

                    }

                    // The dialog is disposed only after the list proves non-empty; with an empty
                    // interval it stays open for another choice.
                    dispose();

                    collector.interval = interval;

                    // Each of the seven column keys gets its own empty LinkedList before the
                    // worker is created.
                    collector.columns.put("SER", new LinkedList());
                    collector.columns.put("NOM", new LinkedList());
                    collector.columns.put("DATE_GIVE", new LinkedList());
                    collector.columns.put("DATE_DEATH", new LinkedList());
                    collector.columns.put("PATIENT", new LinkedList());
                    collector.columns.put("DATE_BIRTH", new LinkedList());
                    collector.columns.put("ADRESS", new LinkedList());

                    // The worker receives the queried list; execute is called before its progress
                    // dialog is shown.
                    PreviewDataCollector.PreviewWorker worker = collector.new PreviewWorker(list);
                    worker.execute();
                    worker.progressDialog.setVisible(true);
                }

            }
        });
        this.contentPanel.add(this.printButton, new AbsoluteConstraints(393, 200, 150, -1));

        // The panel occupies a 550 by 240 area at the origin of the content pane.
        this.getContentPane().add(this.contentPanel, new AbsoluteConstraints(0, 0, 550, 240));

        // pack sizes the dialog to its contents before it is centred on the parent.
        this.pack();
        this.setLocationRelativeTo(parent);

        // Grouping happens after layout; this constructor selects no radio, so both selection
        // methods return -1 until the user picks one.
        this.dateTypeGroup.add(this.deathDateRadio);
        this.dateTypeGroup.add(this.issueDateRadio);

        this.sortGroup.add(this.alphabetRadio);
        this.sortGroup.add(this.sortDeathDateRadio);
        this.sortGroup.add(this.sortIssueDateRadio);
        this.sortGroup.add(this.sortNumberRadio);
    }

    /**
     * Returns the date-filter code passed to DeathCertificateDao; the issue-date radio is checked
     * first, and -1 means neither radio is selected.
     */
    private int selectedDateField() {
        if (this.issueDateRadio.isSelected()) {
            return 3301;
        } else if (this.deathDateRadio.isSelected()) {
            return 3302;
        } else {
            return -1;
        }
    }

    /**
     * Returns the sort code passed to DeathCertificateDao, checked in the order death date, issue
     * date, alphabet, number; the group allows at most one selection, and -1 means none is made.
     */
    private int selectedSortOrder() {
        if (this.sortDeathDateRadio.isSelected()) {
            return 3402;
        } else if (this.sortIssueDateRadio.isSelected()) {
            return 3401;
        } else if (this.alphabetRadio.isSelected()) {
            return 3403;
        } else if (this.sortNumberRadio.isSelected()) {
            return 3404;
        } else {
            return -1;
        }
    }

    /**
     * Stores the current panel values as the single PANEL entry under the excel_simple_export
     * node; each call overwrites the value stored by the previous one.
     */
    private void savePreferences() {
        PanelValueSerializer serializer = new PanelValueSerializer();

        // PanelValueSerializer turns the values held in contentPanel into one string.
        String string = serializer.serializePanelValues(this.contentPanel);

        Preferences preferences = DeathCertificateUtils.preferences.node("excel_simple_export");
        // stored as bytes: the serialized text holds U+0000, which put() refuses
        preferences.putByteArray("PANEL", string.getBytes(StandardCharsets.ISO_8859_1));
    }
}
