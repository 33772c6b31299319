/*
 * Modal dialog for choosing a reporting period, returned as begin and end strings in dd.MM.yyyy
 * form. A year combo and eight mutually exclusive radios (whole year, two halves, four quarters,
 * and a month picked in a second combo) write fixed day and month bounds, joined to the selected
 * year, into two read-only date fields. Two calendar buttons can set either field directly.
 * Changing the year keeps each field's day and month, swaps the year and clamps the end day to the
 * new month's length. Handlers that change the dates finish with validatePeriod, and callers read
 * the result through getDateBegin and getDateEnd after the dialog is disposed.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataListener;

import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public final class PeriodDialog extends JDialog {
    private JButton beginCalendarButton;
    private JButton endCalendarButton;
    private JButton okButton;
    /**
     * Month names are in calendar order, so the selected index plus one is the month number; the
     * combo is enabled only while monthRadio is selected, and every other period radio disables
     * it.
     */
    private JComboBox monthCombo;
    /**
     * Its selected item is the year text that every handler appends after dd.MM.; its model is
     * swapped for YearComboModel at the end of the constructor.
     */
    private JComboBox yearCombo;
    /**
     * Makes the eight period radios mutually exclusive, so at most one of their listeners passes
     * its isSelected check at a time.
     */
    private ButtonGroup periodGroup = new ButtonGroup();
    private JLabel intervalLabel;
    private JLabel endDateLabel;
    private JLabel beginDateLabel;
    private JPanel contentPanel = new JPanel();
    private JSeparator separatorAboveButtons;
    private JSeparator separatorAboveDates;
    private JSeparator separatorBelowTitle;
    private JRadioButton halfYear1Radio;
    private JRadioButton halfYear2Radio;
    private JRadioButton monthRadio;
    private JRadioButton quarter1Radio;
    private JRadioButton quarter2Radio;
    private JRadioButton quarter3Radio;
    private JRadioButton quarter4Radio;
    private JRadioButton yearRadio = new JRadioButton();
    /**
     * Date fields hold dd.MM.yyyy text; they are made non-editable at the end of the constructor,
     * so only the period handlers and the calendar buttons change them.
     */
    private SDataTextField beginDateField;
    private SDataTextField endDateField;

    public PeriodDialog(final Window parent) {
        // DOCUMENT_MODAL blocks the parent's document while the dialog is shown, so a caller's
        // setVisible(true) returns only after the dialog is disposed.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        // Final local that lets the anonymous listeners below reach this dialog's private fields
        // when their events arrive.
        final PeriodDialog dialog = this;
        this.quarter1Radio = new JRadioButton();
        this.quarter2Radio = new JRadioButton();
        this.quarter3Radio = new JRadioButton();
        this.quarter4Radio = new JRadioButton();
        this.yearCombo = new JComboBox<>();
        this.halfYear1Radio = new JRadioButton();
        this.halfYear2Radio = new JRadioButton();
        this.monthRadio = new JRadioButton();
        this.monthCombo = new JComboBox<>();

        // Closing the window disposes it just as the OK button does, leaving whatever dates were
        // last set readable through the getters.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        this.contentPanel.setPreferredSize(new Dimension(320, 370));
        this.contentPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        
        this.yearRadio.setFont(new Font("Tahoma", 0, 12));
        this.yearRadio.setText("год");
        this.yearRadio.addChangeListener(new ChangeListener()
        {
            // Change events also arrive for rollover, pressing, arming and deselection, so the
            // isSelected check skips every radio but the selected one; a repeat while it is
            // selected only rewrites the same dates.
            public final void stateChanged(ChangeEvent e) {
                if (dialog.yearRadio.isSelected()) {
                    dialog.beginDateField.setValue("01.01." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.endDateField.setValue("31.12." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.monthCombo.setEnabled(false);
                    String period = "годовой за " + dialog.yearCombo.getSelectedItem().toString() + " г.";
                    dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.yearRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, -1));

        this.quarter1Radio.setFont(new Font("Tahoma", 0, 12));
        this.quarter1Radio.setText("I квартал");
        this.quarter1Radio.addChangeListener(new ChangeListener()
        {
            public final void stateChanged(ChangeEvent e) {
                if (dialog.quarter1Radio.isSelected()) {
                    dialog.beginDateField.setValue("01.01." + dialog.yearCombo.getSelectedItem().toString());
                    // Quarter and half-year bounds are fixed strings; none of them ends in
                    // February, so no leap-year check is needed.
                    dialog.endDateField.setValue("31.03." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.monthCombo.setEnabled(false);
                    String period = "1-й квартал " + dialog.yearCombo.getSelectedItem().toString() + " г.";
                    dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.quarter1Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 80, -1, -1));

        this.quarter2Radio.setFont(new Font("Tahoma", 0, 12));
        this.quarter2Radio.setText("II квартал");
        this.quarter2Radio.addChangeListener(new ChangeListener()
        {
            public final void stateChanged(ChangeEvent e) {
                if (dialog.quarter2Radio.isSelected()) {
                    dialog.beginDateField.setValue("01.04." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.endDateField.setValue("30.06." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.monthCombo.setEnabled(false);
                    String period = "2-й квартал " + dialog.yearCombo.getSelectedItem().toString() + " г.";
                    dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.quarter2Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 100, -1, -1));

        this.quarter3Radio.setFont(new Font("Tahoma", 0, 12));
        this.quarter3Radio.setText("III квартал");
        this.quarter3Radio.addChangeListener(new ChangeListener()
        {
            public final void stateChanged(ChangeEvent e) {
                if (dialog.quarter3Radio.isSelected()) {
                    dialog.beginDateField.setValue("01.07." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.endDateField.setValue("30.09." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.monthCombo.setEnabled(false);
                    String period = "3-й квартал " + dialog.yearCombo.getSelectedItem().toString() + " г.";
                    dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.quarter3Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 120, -1, -1));

        this.quarter4Radio.setFont(new Font("Tahoma", 0, 12));
        this.quarter4Radio.setText("IV квартал");
        this.quarter4Radio.addChangeListener(new ChangeListener()
        {
            public final void stateChanged(ChangeEvent e) {
                if (dialog.quarter4Radio.isSelected()) {
                    dialog.beginDateField.setValue("01.10." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.endDateField.setValue("31.12." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.monthCombo.setEnabled(false);
                    String period = "4-й квартал " + dialog.yearCombo.getSelectedItem().toString() + " г.";
                    dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.quarter4Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 140, -1, -1));

        this.yearCombo.setFont(new Font("Tahoma", 0, 12));
        this.yearCombo.setModel(new DefaultComboBoxModel<String>(new String[] {"2009", "2010", "2011"}));
        this.yearCombo.setPreferredSize(new Dimension(80, 20));
        this.yearCombo.addItemListener(new ItemListener()
        {
            // Called for both the deselected old year and the selected new one; each call reads
            // the current selection, so the second call finds the year already swapped and writes
            // the same text again.
            public final void itemStateChanged(ItemEvent e) {
                // Does nothing until a period or calendar pick has filled both fields, so a year
                // change before any choice only updates the combo.
                if (!DeathCertificateUtils.isEmptyValue(dialog.beginDateField.getStringValue()) && !DeathCertificateUtils.isEmptyValue(dialog.endDateField.getStringValue())) {
	                // Both values must be at least six characters of dd.MM.yyyy text; shorter text
	                // makes the substring calls below throw StringIndexOutOfBoundsException.
	                String dateBegin = dialog.beginDateField.getValue().toString();
	                String dateEnd = dialog.endDateField.getValue().toString();
	                String year = dialog.yearCombo.getSelectedItem().toString();
	                // The first six characters "dd.MM." are kept and only the year is swapped. For
	                // example, "01.04.2020" with year 2021 becomes "01.04.2021". The end day is set to
	                // the month's last day in the new year when a month is chosen or the day is too big.
	                dialog.beginDateField.setValue(dateBegin.substring(0, 6) + year);
	                // Characters 2 to 6 are ".MM.", so the end becomes day + ".MM." + year; an end
	                // of 29.02 in a leap year, moved to a common year, finds maxDay 28 and is
	                // clamped to 28.02.
	                String endMonthYear = dateEnd.substring(2, 6) + year;
	                GregorianCalendar endCalendar = new GregorianCalendar();
	                // The month length is measured on day 1 of the end month in the new year, so
	                // an end day that the new year lacks cannot distort the check.
	                endCalendar.setTime(SUtil.getStringDate("01" + endMonthYear));
	                int maxDay = endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	                String endDay = dateEnd.substring(0, 2);
	                // In month mode the end is always that month's last day: 28.02 moved into a
	                // leap year becomes 29.02, which the plain clamp would leave at 28.
	                if (dialog.monthRadio.isSelected() || Integer.parseInt(endDay) > maxDay) endDay = Integer.toString(maxDay);
	                dialog.endDateField.setValue(endDay + endMonthYear);
	                String period = "годовой за " + dialog.yearCombo.getSelectedItem().toString() + " г.";
	                dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.yearCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 150, -1));

        this.halfYear1Radio.setFont(new Font("Tahoma", 0, 12));
        this.halfYear1Radio.setText("I полугодие");
        this.halfYear1Radio.addChangeListener(new ChangeListener()
        {
            public final void stateChanged(ChangeEvent e) {
                if (dialog.halfYear1Radio.isSelected()) {
                    dialog.beginDateField.setValue("01.01." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.endDateField.setValue("30.06." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.monthCombo.setEnabled(false);
                    String period = "1-е полугодие " + dialog.yearCombo.getSelectedItem().toString() + " г.";
                    dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.halfYear1Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 80, -1, -1));

        this.halfYear2Radio.setFont(new Font("Tahoma", 0, 12));
        this.halfYear2Radio.setText("II полугодие");
        this.halfYear2Radio.addChangeListener(new ChangeListener()
        {
            public final void stateChanged(ChangeEvent e) {
                if (dialog.halfYear2Radio.isSelected()) {
                    dialog.beginDateField.setValue("01.07." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.endDateField.setValue("31.12." + dialog.yearCombo.getSelectedItem().toString());
                    dialog.monthCombo.setEnabled(false);
                    String period = "2-е полугодие " + dialog.yearCombo.getSelectedItem().toString() + " г.";
                    dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.halfYear2Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 100, -1, -1));

        this.monthRadio.setFont(new Font("Tahoma", 0, 12));
        this.monthRadio.setText("месяц");
        this.monthRadio.addChangeListener(new ChangeListener() {
            public final void stateChanged(ChangeEvent e) {
                // Unlike the other radios, this one enables monthCombo and derives both bounds
                // from the combo's current selection, repeating the calculation that the combo's
                // own listener performs.
                if (dialog.monthRadio.isSelected()) {
                    dialog.monthCombo.setEnabled(true);
                    // Selected index plus one, padded to two digits; index 1 gives "02" and index
                    // 10 gives "11".
                    String monthNumber = Integer.toString(dialog.monthCombo.getSelectedIndex() + 1);
                    if (monthNumber.length() == 1) monthNumber = "0" + monthNumber;
                    String year = dialog.yearCombo.getSelectedItem().toString();
                    final Date startDate = SUtil.getStringDate("01." + monthNumber + "." + year);
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.setTime(startDate);
                    // Last day of the chosen month in the chosen year, so February ends on 28 or
                    // 29 and April on 30.
                    String maxDays = Integer.toString(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    dialog.beginDateField.setValue("01." + monthNumber + "." + year);
                    dialog.endDateField.setValue(maxDays + "." + monthNumber + "." + year);
                    String period = DeathCertificateUtils.getMonthName(calendar.get(Calendar.MONTH))
                            + " " + calendar.get(Calendar.YEAR) + " г.";
                    dialog.validatePeriod();
                }
             }
         });
        this.contentPanel.add(this.monthRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 80, -1, -1));

        this.monthCombo.setFont(new Font("Tahoma", 0, 12));
        this.monthCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "январь", "февраль", "март", "апрель", "май", "июнь", "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь" }));
        this.monthCombo.setPreferredSize(new Dimension(90, 20));
        this.monthCombo.addItemListener(new ItemListener() {
            // The combo is disabled unless monthRadio is selected, so user changes arrive only in
            // month mode; the deselect and select events of one change both recompute from the
            // current selection and give the same result.
            public final void itemStateChanged(ItemEvent e) {
                String monthNumber = Integer.toString(dialog.monthCombo.getSelectedIndex() + 1);
                if (monthNumber.length() == 1) monthNumber = "0" + monthNumber;
                String year = dialog.yearCombo.getSelectedItem().toString();
                final Date startDate = SUtil.getStringDate("01." + monthNumber + "." + year);
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(startDate);
                String maxDays = Integer.toString(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                dialog.beginDateField.setValue("01." + monthNumber + "." + year);
                dialog.endDateField.setValue(maxDays + "." + monthNumber + "." + year);
                String period = DeathCertificateUtils.getMonthName(calendar.get(Calendar.MONTH))
                        + " " + calendar.get(Calendar.YEAR) + " г.";
                dialog.validatePeriod();
             }
         });
        this.contentPanel.add(this.monthCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 80, 130, -1));

        this.intervalLabel = new JLabel();
        this.intervalLabel.setFont(new Font("Tahoma", 0, 14));
        this.intervalLabel.setText("<html>Выберите один из предустановленных интервалов</html>");
        this.intervalLabel.setMinimumSize(new Dimension(300, 60));
        this.intervalLabel.setPreferredSize(new Dimension(300, 60));
        this.contentPanel.add(this.intervalLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 370, 30));

        this.endDateLabel = new JLabel();
        this.endDateLabel.setFont(new Font("Tahoma", 0, 12));
        this.endDateLabel.setText("конечная дата");
        this.contentPanel.add(this.endDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 190, -1, 20));

        this.okButton = new JButton();
        this.okButton.setFont(new Font("Tahoma", 0, 12));
        this.okButton.setText("ОК");
        this.okButton.addActionListener(new ActionListener() {
           public final void actionPerformed(ActionEvent e) {
              // Only closes the dialog; the chosen dates stay in the fields and are read
              // afterwards through getDateBegin and getDateEnd.
              dialog.dispose();
           }
        });
        this.contentPanel.add(this.okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 230, 230, -1));

        this.separatorAboveButtons = new JSeparator();
        this.contentPanel.add(this.separatorAboveButtons, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 540, 10));

        this.beginDateLabel = new JLabel();
        this.beginDateLabel.setFont(new Font("Tahoma", 0, 12));
        this.beginDateLabel.setText("начальная дата");
        this.contentPanel.add(this.beginDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, -1, 20));

        this.separatorAboveDates = new JSeparator();
        this.contentPanel.add(this.separatorAboveDates, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 540, 10));

        this.separatorBelowTitle = new JSeparator();
        this.contentPanel.add(this.separatorBelowTitle, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 540, 10));

        this.endCalendarButton = new JButton();
        this.endCalendarButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png"))); // NOI18N
        this.endCalendarButton.setMaximumSize(new Dimension(23, 23));
        this.endCalendarButton.setMinimumSize(new Dimension(23, 23));
        this.endCalendarButton.setName("BTN_DATE_BEGIN"); // NOI18N
        this.endCalendarButton.setPreferredSize(new Dimension(25, 25));
        this.endCalendarButton.addActionListener(new ActionListener() {
           public final void actionPerformed(ActionEvent e) {
              // Passes the end field to SOptionPane.setDateFromCalendarInField, then runs
              // onCalendarDateChosen so the period is rechecked whatever that call did; the begin
              // button below works the same way on the begin field.
              SOptionPane.setDateFromCalendarInField(dialog, dialog.endDateField);
              onCalendarDateChosen();
           }
        });
        this.contentPanel.add(this.endCalendarButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 189, -1, -1));

        this.endDateField = new SDataTextField();
        this.endDateField.setFont(new Font("Tahoma", 0, 14));
        this.endDateField.setName("DATE_BEGIN"); // NOI18N
        this.contentPanel.add(this.endDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 190, 90, -1));

        this.beginCalendarButton = new JButton();
        this.beginCalendarButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png"))); // NOI18N
        this.beginCalendarButton.setMaximumSize(new Dimension(23, 23));
        this.beginCalendarButton.setMinimumSize(new Dimension(23, 23));
        this.beginCalendarButton.setName("BTN_DATE_BEGIN"); // NOI18N
        this.beginCalendarButton.setPreferredSize(new Dimension(25, 25));
        this.beginCalendarButton.addActionListener(new ActionListener() {
           public final void actionPerformed(ActionEvent e) {
              SOptionPane.setDateFromCalendarInField(dialog, dialog.beginDateField);
              onCalendarDateChosen();
           }
        });
        this.contentPanel.add(this.beginCalendarButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 189, -1, -1));

        this.beginDateField = new SDataTextField();
        this.beginDateField.setFont(new Font("Tahoma", 0, 14));
        this.beginDateField.setName("DATE_BEGIN"); // NOI18N
        this.contentPanel.add(this.beginDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 190, 90, -1));

        this.getContentPane().add(this.contentPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 560, 260));
        this.pack();
        this.setLocationRelativeTo(parent);
        
        this.periodGroup.add(this.yearRadio);
        this.periodGroup.add(this.halfYear1Radio);
        this.periodGroup.add(this.halfYear2Radio);
        this.periodGroup.add(this.quarter1Radio);
        this.periodGroup.add(this.quarter2Radio);
        this.periodGroup.add(this.quarter3Radio);
        this.periodGroup.add(this.quarter4Radio);
        this.periodGroup.add(this.monthRadio);

        // Replaces the three fixed years set earlier with YearComboModel, whose list is computed
        // from the current year.
        this.yearCombo.setModel(new YearComboModel());
        // Must precede any period choice, because every radio and month handler calls toString on
        // the selected year, and YearComboModel returns null until a selection is made.
        this.yearCombo.setSelectedItem(Integer.toString(getCurrentYear()));
        this.monthCombo.setEnabled(false);
        this.beginDateField.setEditable(false);
        this.endDateField.setEditable(false);
    }
    
    public final String getDateBegin() {
        // An empty field yields "" instead of calling getValue, so callers and validatePeriod can
        // test the result with isEmpty; getDateEnd follows the same rule for the end field.
        if (!DeathCertificateUtils.isEmptyValue(this.beginDateField.getStringValue())) return this.beginDateField.getValue().toString();
        return "";
    }

    public final String getDateEnd() {
        if (!DeathCertificateUtils.isEmptyValue(this.endDateField.getStringValue())) return this.endDateField.getValue().toString();
        return "";
    }
    
    /**
     * Year of the current time in a default-zone GregorianCalendar; it sets both the initial combo
     * selection and the upper end of YearComboModel's list.
     */
    private static int getCurrentYear() {
        final Date startDate = new Date();
        final GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Shared by both calendar buttons; it ends in validatePeriod whether or not both fields are
     * filled.
     */
    private void onCalendarDateChosen() {
        if (!this.beginDateField.isEmpty() && !this.endDateField.isEmpty()) {
            String val = "c " + this.beginDateField.getValue().toString() + " по " + this.endDateField.getValue().toString();
        }
        this.validatePeriod();
    }
    
    private void validatePeriod() {
        // Runs after every date change; the getters return "" for an empty field, so parsing is
        // reached only when both dates are set, and a non-numeric year there throws
        // NumberFormatException.
        final String dateEnd = getDateEnd();
        final String dateBegin = getDateBegin();
        if (!dateEnd.isEmpty() && !dateBegin.isEmpty()) {
            // parses the year of the end date (dd.MM.yyyy)
            Integer.parseInt(dateEnd.substring(6, 10));
        }
    }
    
    /**
     * Combo model whose year list is fixed at construction and whose selection is stored as a
     * String.
     */
    final class YearComboModel implements ComboBoxModel {
        private List<String> years;
        private final int startYear;
        private String selectedYear;
        
        public YearComboModel() {
            this.years = new ArrayList<String>();
            final int currentYear = getCurrentYear();
            this.startYear = 2015;
            // The bound is inclusive: if the current year is Y, the list runs from 2015 to Y+1 and
            // getSize returns Y−2014.
            for (int year = this.startYear; year <= currentYear + 1; ++year) {
                this.years.add(Integer.toString(year));
            }
        }
        
        /**
         * Null until setSelectedItem is first called, which the constructor does right after
         * installing this model.
         */
        public final Object getSelectedItem() {
            return this.selectedYear;
        }
        
        public final void setSelectedItem(Object anItem) {
            // Stores the item's text form; a null item throws NullPointerException here.
            this.selectedYear = anItem.toString();
        }
        
        /**
         * No listeners are kept, so the model never announces changes itself; the combo learns of
         * a new selection only when the change is made through the combo.
         */
        public final void addListDataListener(ListDataListener l) {
        }
        
        public final Object getElementAt(int index) {
            return this.years.get(index);
        }
        
        public final int getSize() {
            return this.years.size();
        }
        
        public final void removeListDataListener(ListDataListener l) {
        }
    }
}
