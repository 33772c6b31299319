/*
 * Shows a modal Swing dialog for picking a reporting interval: a year from the year list combined
 * with a whole-year, half-year, quarter or month preset, or any begin and end dates chosen with
 * the calendar buttons. showInterval loads an IntervalInfo into the controls while the updating
 * flag mutes the listeners, then blocks in setVisible until the dialog is disposed. Radio, combo
 * and calendar listeners call applyPeriod. applyPeriod writes dd.MM.yyyy text into the two date
 * fields and writes the display name, short name and yearInterval into that same IntervalInfo. The
 * OK handler checks that both dates are present, copies the selections and dates back, sets
 * confirmed and disposes the dialog.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.event.ListDataListener;

import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public final class IntervalDialog extends JDialog {
    
    /** Creates new form IntervalDialog */
    public IntervalDialog(java.awt.Window parent) {
        // DOCUMENT_MODAL makes setVisible(true) in showInterval block the caller until dispose()
        // runs. initComponents must run first because it creates every control that initControls
        // touches. It also calls pack(), so the size is known when setLocationRelativeTo centres
        // the dialog on the parent.
        super(parent, ModalityType.DOCUMENT_MODAL);
        initComponents();
        setLocationRelativeTo(parent);
        initControls();
    }    
    
    /**
     * The generated code creates periodGroup but adds no buttons to it. This loop puts every
     * JRadioButton on the panel into the group, so selecting one radio clears the others and
     * clearSelection can empty the group.
     */
    private void initControls() {
        for (Component comp: panel.getComponents()) {
            if (comp instanceof JRadioButton) {
                periodGroup.add((JRadioButton) comp);
            }
        }                
        
        // Replaces the fixed 2009–2011 model set in initComponents with a list built from the
        // current year.
        yearCombo.setModel(new YearComboModel());
        // The month combo starts disabled. applyPeriod enables it only while the month radio is
        // selected.
        monthCombo.setEnabled(false);
        // Both date fields are read-only, so their values come only from the presets and the
        // calendar buttons.
        beginDateField.setEditable(false);
        endDateField.setEditable(false);        
    }
    
    /**
     * Показать компонент с возможностью выбора интервала
     * @param aInterval
     * Информация о текущем интервале
     */
    public final void showInterval(IntervalInfo aInterval) {
        
        // While updating is true, every radio and combo listener does nothing. This lets the
        // controls be set from aInterval without applyPeriod firing halfway through or marking the
        // interval arbitrary.
        updating = true;
        // The dialog keeps the caller's own object. applyPeriod, the calendar buttons and OK
        // change it in place, and name, shortName, yearInterval, arbitrary and radioChecked can
        // change even if the user never presses OK.
        this.interval = aInterval;
        
        // A monthChoice of -1 means no month was stored. Calendar.MONTH is 0-based, like the combo
        // index: March gives 2, which selects the third entry.
        if (interval.monthChoice != -1) {
            monthCombo.setSelectedIndex(interval.monthChoice);
        } else {
            Date dateNow = new Date();
            Calendar calNow = new GregorianCalendar();
            calNow.setTime(dateNow);
            monthCombo.setSelectedIndex(calNow.get(Calendar.MONTH));
        }
        
        // The year is selected by its text. The fallback turns the current year into a String, for
        // example "2024", to match the strings in YearComboModel.
        if (interval.yearChoice != null) {
            yearCombo.setSelectedItem(interval.yearChoice);
        } else {
            yearCombo.setSelectedItem(Integer.toString(currentYear()));
        }
        
        // For an arbitrary interval only the stored dates are shown. applyPeriod is not called
        // here, so the interval's existing name and shortName are left as they were.
        if (interval.arbitrary) {
            beginDateField.setDateValue(this.interval.dateBegin);
            endDateField.setDateValue(this.interval.dateEnd);
        } else if (interval.radioChecked != null) {
            // Selects the component whose name equals the stored radio name, such as "QUARTER_3".
            // For "MONTH" the month combo is enabled; applyPeriod disables it and then turns it
            // back on in its month branch.
            for (Component comp: panel.getComponents()) {                
                if (interval.radioChecked.equals(comp.getName())) {
                    ((JRadioButton) comp).setSelected(true);
                    if (comp.getName().equals("MONTH")) monthCombo.setEnabled(true);
                }
            }
            applyPeriod();
        } else {
            // With no stored choice, the whole selected year is the default period.
            yearRadio.setSelected(true);
            applyPeriod();
        }
        
        updating = false;
        
        // Each showing starts unconfirmed. Only a successful OK sets confirmed to true before
        // setVisible returns to the caller.
        confirmed = false;
        setVisible(true);
    }
        
    /**
     * Reads the year from the system clock through a GregorianCalendar with the default time zone,
     * so the value can differ around New Year depending on the zone.
     */
    private static int currentYear() {        
        Date dateNow = new Date();
        Calendar calNow = new GregorianCalendar();
        calNow.setTime(dateNow);
        return calNow.get(Calendar.YEAR);    
    }
    
    /**
     * Takes characters 6–9 of the end date's dd.MM.yyyy text as the year: "31.12.2024" gives 2024.
     * yearInterval is updated only when both date fields are non-empty; otherwise it keeps its
     * previous value. The begin date is checked only for presence.
     */
    private void storeYear() {
        String tmpEndDate = DeathCertificateUtils.isEmptyValue(endDateField.getStringValue()) ? "" : endDateField.getValue().toString();
        String tmpBeginDate = DeathCertificateUtils.isEmptyValue(beginDateField.getStringValue()) ? "" : beginDateField.getValue().toString();
        if (!tmpEndDate.isEmpty() && !tmpBeginDate.isEmpty()) {
            interval.yearInterval = Integer.parseInt(tmpEndDate.substring(6, 10));            
        }
    }
    
    private void storeNames(String name, String shortName) {
        interval.name = name;
        interval.shortName = shortName;
    }
    
    private void setDateFields(String begin, String end) {
        beginDateField.setValue(begin);
        endDateField.setValue(end);
    }
    
    /**
     * Rebuilds both date fields and the interval's names from the current controls. In preset mode
     * the selected radio sets fixed day.month bounds in the chosen year; for example, II квартал
     * of 2024 gives 01.04.2024–30.06.2024 with shortName "2 кв. 2024". In arbitrary mode only the
     * names are derived from the dates. If no radio is selected in preset mode, no branch matches
     * and only storeYear runs.
     */
    private void applyPeriod() {                
        
        // Disabling first means the month combo stays usable only while the month branch below is
        // the one taken.
        monthCombo.setEnabled(false);
        if (!interval.arbitrary) {
            // The year combo must already have a selection; YearComboModel returns null until
            // setSelectedItem is called. showInterval always selects a year before calling
            // applyPeriod.
            String dateStr = yearCombo.getSelectedItem().toString();
            
            if (yearRadio.isSelected() ) {                    
                
                setDateFields("01.01." + dateStr, "31.12." + dateStr);
                storeNames("годовой за "+ dateStr + " г.", dateStr);
            }
            else if (halfYear1Radio.isSelected()) {
                                
                setDateFields("01.01." + dateStr, "30.06." + dateStr);
                storeNames("1-е полугодие " + dateStr + " г.", dateStr + "/1");
            } 
            else if (halfYear2Radio.isSelected()) {               
                
                setDateFields("01.07." + dateStr, "31.12." + dateStr);
                storeNames("2-е полугодие " + dateStr + " г.", dateStr + "/2");
            } 
            else if (quarter1Radio.isSelected()) {                
                
                setDateFields("01.01." + dateStr, "31.03." + dateStr);                
                storeNames("1-й квартал " + dateStr + " г.", "1 кв. " + dateStr);
            } 
            else if (quarter2Radio.isSelected()) {                
                setDateFields("01.04." + dateStr, "30.06." + dateStr);
                storeNames("2-й квартал " + dateStr + " г.", "2 кв. " + dateStr);
            } 
            else if (quarter3Radio.isSelected()) {                
                setDateFields("01.07." + dateStr, "30.09." + dateStr);
                storeNames("3-й квартал " + dateStr + " г.", "3 кв. " + dateStr);
            }
            else if (quarter4Radio.isSelected()) {                
                setDateFields("01.10." + dateStr, "31.12." + dateStr);
                storeNames("4-й квартал " + dateStr + " г.", "4 кв. " + dateStr);
            }
            else if (monthRadio.isSelected()) {
                monthCombo.setEnabled(true);
                // The combo index is 0-based. Index 1 becomes "2", then is padded to "02" so the
                // text matches the dd.MM.yyyy pattern.
                String month = Integer.toString(monthCombo.getSelectedIndex() + 1);                
                if (month.length() == 1) { month = "0"+ month; }
                Calendar calDate = new GregorianCalendar();
                // The first of the month is parsed so the calendar can report that month's length.
                // For February 2024 getActualMaximum returns 29, which gives 01.02.2024–29.02.2024
                // and shortName "02/2024".
                calDate.setTime(SUtil.getStringDate("01."+ month + "." + dateStr));        
                String lastDay = Integer.toString(calDate.getActualMaximum(Calendar.DAY_OF_MONTH));                
                setDateFields("01." + month + "." + dateStr, lastDay + "." + month + "." + dateStr);
                // calDate.get(Calendar.MONTH) passes the 0-based month number back to
                // getMonthName.
                storeNames(DeathCertificateUtils.getMonthName(calDate.get(Calendar.MONTH)) + " " + calDate.get(Calendar.YEAR)+" г.", month +"/"+ dateStr);
            }                        
        }             
        else {
             // Builds "c <begin> по <end>" from the field values only when both are filled.
             // Otherwise both names are cleared, and shortName is always empty for arbitrary
             // intervals.
             if (!beginDateField.isEmpty() && !endDateField.isEmpty()) {
                 storeNames("c " + beginDateField.getValue().toString()+" по " + endDateField.getValue().toString()
                            , "");
             } else {
                 storeNames("", "");
             }
        }        
        // Runs after the fields are filled in either mode, so yearInterval follows the end date
        // just written.
        storeYear();
    }
    
  
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        periodGroup = new javax.swing.ButtonGroup();
        panel = new javax.swing.JPanel();
        yearRadio = new javax.swing.JRadioButton();
        quarter1Radio = new javax.swing.JRadioButton();
        quarter2Radio = new javax.swing.JRadioButton();
        quarter3Radio = new javax.swing.JRadioButton();
        quarter4Radio = new javax.swing.JRadioButton();
        yearCombo = new javax.swing.JComboBox();
        halfYear1Radio = new javax.swing.JRadioButton();
        halfYear2Radio = new javax.swing.JRadioButton();
        monthRadio = new javax.swing.JRadioButton();
        monthCombo = new javax.swing.JComboBox();
        hintLabel = new javax.swing.JLabel();
        endDateLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        bottomSeparator = new javax.swing.JSeparator();
        beginDateLabel = new javax.swing.JLabel();
        middleSeparator = new javax.swing.JSeparator();
        topSeparator = new javax.swing.JSeparator();
        endDateButton = new javax.swing.JButton();
        endDateField = new ru.medsoftpro.util.SDataTextField();
        beginDateButton = new javax.swing.JButton();
        beginDateField = new ru.medsoftpro.util.SDataTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panel.setPreferredSize(new java.awt.Dimension(320, 370));
        panel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        yearRadio.setFont(new java.awt.Font("Tahoma", 0, 12));
        yearRadio.setText("год");
        yearRadio.setName("YEAR");
        // This handler is repeated for every preset radio. A user click leaves arbitrary mode and
        // recomputes the period, while the updating guard skips this during showInterval.
        yearRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(yearRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, -1));

        quarter1Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        quarter1Radio.setText("I квартал");
        quarter1Radio.setName("QUARTER_1");
        quarter1Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {                
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(quarter1Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 80, -1, -1));

        quarter2Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        quarter2Radio.setText("II квартал");
        quarter2Radio.setName("QUARTER_2");
        quarter2Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(quarter2Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 100, -1, -1));

        quarter3Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        quarter3Radio.setText("III квартал");
        quarter3Radio.setName("QUARTER_3");
        quarter3Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(quarter3Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 120, -1, -1));

        quarter4Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        quarter4Radio.setText("IV квартал");
        quarter4Radio.setName("QUARTER_4");
        quarter4Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(quarter4Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 140, -1, -1));

        yearCombo.setFont(new java.awt.Font("Tahoma", 0, 12));
        yearCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "2009", "2010", "2011" }));
        yearCombo.setName("CMB_YEAR");
        yearCombo.setPreferredSize(new java.awt.Dimension(80, 20));
        // In preset mode a year change just recomputes the period. In arbitrary mode both chosen
        // dates are moved to the new year with their day and month kept, and then the names are
        // rebuilt.
        yearCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                if (!updating) {
                    if (!interval.arbitrary) {
                        applyPeriod();
                    } else {                   
                        if(!DeathCertificateUtils.isEmptyValue(beginDateField.getStringValue()) && !DeathCertificateUtils.isEmptyValue(endDateField.getStringValue())){
                            String start = beginDateField.getValue().toString();
                            String finish = endDateField.getValue().toString();
                            String year = yearCombo.getSelectedItem().toString();
                            // The first 6 characters are "dd.MM." of the "dd.MM.yyyy" value. An end
                            // date of 29 February becomes 28 February when the new year is not a leap year.
                            String finishDayMonth = finish.substring(0, 6);
                            if (finishDayMonth.equals("29.02.") && !new GregorianCalendar().isLeapYear(Integer.parseInt(year)))
                                finishDayMonth = "28.02.";
                            // start.substring(0, 6) keeps "dd.MM." of the begin date and adds the
                            // new year: "15.03.2023" with year 2025 becomes "15.03.2025".
                            beginDateField.setValue(start.substring(0, 6) + year);
                            endDateField.setValue(finishDayMonth + year);
                            applyPeriod();
                        }
                    }
                }
            }
        });
        panel.add(yearCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 150, -1));

        halfYear1Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        halfYear1Radio.setText("I полугодие");
        halfYear1Radio.setName("HALFYEAR_1");
        halfYear1Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(halfYear1Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 80, -1, -1));

        halfYear2Radio.setFont(new java.awt.Font("Tahoma", 0, 12));
        halfYear2Radio.setText("II полугодие");
        halfYear2Radio.setName("HALFYEAR_2");
        halfYear2Radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(halfYear2Radio, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 100, -1, -1));

        monthRadio.setFont(new java.awt.Font("Tahoma", 0, 12));
        monthRadio.setText("месяц");
        monthRadio.setName("MONTH");
        monthRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(monthRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 80, -1, -1));

        monthCombo.setFont(new java.awt.Font("Tahoma", 0, 12));
        monthCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "январь", "февраль", "март", "апрель", "май", "июнь", "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь" }));
        monthCombo.setName("CMB_MONTH");
        monthCombo.setPreferredSize(new java.awt.Dimension(90, 20));
        // applyPeriod keeps this combo enabled only while the month radio is selected, so a change
        // here normally recomputes the month period for the new month.
        monthCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                if (!updating) {
                    interval.setArbitrary(Boolean.FALSE);
                    applyPeriod();
                }
            }
        });
        panel.add(monthCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 80, 130, -1));

        hintLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        hintLabel.setText("<html>Выберите один из предустановленных интервалов</html>");
        hintLabel.setMinimumSize(new java.awt.Dimension(300, 60));
        hintLabel.setPreferredSize(new java.awt.Dimension(300, 60));
        panel.add(hintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 370, 30));

        endDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        endDateLabel.setText("конечная дата");
        panel.add(endDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 190, -1, 20));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        okButton.setText("\u041e\u041a");
        // Pushes any typed text into the date values before checking them. A missing date shows a
        // message and returns, which leaves the dialog open and confirmed false.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {                
                beginDateField.commitDate();
                endDateField.commitDate();                
                if (beginDateField.getDateValue() == null && endDateField.getDateValue() == null) {
                    SUtil.Msgbox(IntervalDialog.this, "Не введены даты интервала");
                    return;       
                } else if (beginDateField.getDateValue() == null) {                    
                    SUtil.Msgbox(IntervalDialog.this, "Не введена начальная дата интервала");
                    return;
                } else if (endDateField.getDateValue() == null) {
                    SUtil.Msgbox(IntervalDialog.this, "Не введена конечная дата интервала");
                    return;
                }
                
                // The ButtonGroup allows at most one selected radio. If none is selected, as after
                // a calendar button, radioChecked keeps the null those buttons set.
                for(Component comp: panel.getComponents()) {
                    if (comp instanceof JRadioButton) {
                        JRadioButton radio  = (JRadioButton)comp;
                        if (radio.isSelected()) {
                           interval.radioChecked = radio.getName();
                        }
                    }
                }
                
                // Stores the combo index and the selected year text so that the next showInterval
                // can restore the same controls.
                interval.monthChoice = monthCombo.getSelectedIndex();
                interval.yearChoice = yearCombo.getSelectedItem();
                interval.dateBegin = beginDateField.getDateValue();
                interval.dateEnd = endDateField.getDateValue();
                // dispose() ends the modal loop, so setVisible in showInterval returns with
                // confirmed true.
                confirmed = true;
                dispose();                
            }
        });
        panel.add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 230, 230, -1));
        panel.add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 540, 10));

        beginDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        beginDateLabel.setText("начальная дата");
        panel.add(beginDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, -1, 20));
        panel.add(middleSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 540, 10));
        panel.add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 540, 10));

        endDateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        endDateButton.setMaximumSize(new java.awt.Dimension(23, 23));
        endDateButton.setMinimumSize(new java.awt.Dimension(23, 23));
        endDateButton.setName("BTN_DATE_BEGIN");
        endDateButton.setPreferredSize(new java.awt.Dimension(25, 25));
        // After a date is picked for the end field, the interval switches to arbitrary mode. The
        // preset radio is cleared in both the group and radioChecked, and applyPeriod then builds
        // the "c … по …" name from the two fields.
        endDateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {                
                SOptionPane.setDateFromCalendarInField(IntervalDialog.this, endDateField);
                interval.setArbitrary(Boolean.TRUE);
                interval.radioChecked = null;
                periodGroup.clearSelection();
                applyPeriod();
            }
        });
        panel.add(endDateButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 189, -1, -1));

        endDateField.setFont(new java.awt.Font("Tahoma", 0, 14));
        endDateField.setName("DATE_BEGIN");
        panel.add(endDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 190, 90, -1));

        beginDateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalridor/res/images/calendar.png")));
        beginDateButton.setMaximumSize(new java.awt.Dimension(23, 23));
        beginDateButton.setMinimumSize(new java.awt.Dimension(23, 23));
        beginDateButton.setName("BTN_DATE_BEGIN");
        beginDateButton.setPreferredSize(new java.awt.Dimension(25, 25));
        // Same sequence as the end-date button but for the begin field. clearSelection and
        // applyPeriod run in either order here, because the arbitrary branch never reads the
        // radios.
        beginDateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {                
                SOptionPane.setDateFromCalendarInField(IntervalDialog.this, beginDateField);
                interval.setArbitrary(Boolean.TRUE);
                periodGroup.clearSelection();
                interval.radioChecked = null;
                applyPeriod();
            }
        });
        panel.add(beginDateButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 189, -1, -1));

        beginDateField.setFont(new java.awt.Font("Tahoma", 0, 14));
        beginDateField.setName("DATE_BEGIN");
        panel.add(beginDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 190, 90, -1));

        getContentPane().add(panel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 560, 260));

        pack();
    }// </editor-fold>//GEN-END:initComponents
        
    /**
     * A year list for yearCombo that holds the selected value itself. addListDataListener and
     * removeListDataListener keep nothing, so this model never notifies the combo of changes.
     */
    final class YearComboModel implements ComboBoxModel {
        private List<String> years = new ArrayList<String>();
        private final int firstYear = 2015;
        private String selectedYear;
        
        public  YearComboModel() {
            int currYear = currentYear();                        
            
            // Covers 2015 through next year inclusive. With a current year of 2024 this gives
            // "2015" … "2025", 11 entries; if the clock's year were before 2015, the list would be
            // empty.
            for (int i = firstYear; i <= currYear + 1; i++) {
                years.add(Integer.toString(i));
            }       
        }
        
        @Override
        public final Object getSelectedItem() {
           // Returns null until setSelectedItem is first called.
           return selectedYear; 
        }

        @Override
        public final void setSelectedItem(Object obj) {
            // Stores the argument's toString text, so an Integer 2024 and the String "2024" select
            // the same year. A null argument throws NullPointerException.
            selectedYear = (String) obj.toString();            
        }

        @Override
        public final void addListDataListener(ListDataListener l) {            
        }

        @Override
        public final Object getElementAt(int index) {
           return years.get(index);
        }

        @Override
        public final int getSize() {
            return years.size();
        }

        @Override
        public final void removeListDataListener(ListDataListener l) {
            
        }
    }

    /**
     * Set to true only by a successful OK and reset to false on each showInterval, so after the
     * modal call returns it tells whether the user confirmed.
     */
    boolean confirmed;
    
    /**
     * True only while showInterval copies an IntervalInfo into the controls. The listeners check
     * it so they do not react to those programmatic changes.
     */
    private boolean updating;    
    /**
     * The IntervalInfo being edited; it is the same object passed to showInterval and is changed
     * in place.
     */
    IntervalInfo interval;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton beginDateButton;
    private javax.swing.JLabel beginDateLabel;
    private ru.medsoftpro.util.SDataTextField beginDateField;
    private javax.swing.JSeparator bottomSeparator;
    private javax.swing.JButton endDateButton;
    private javax.swing.JLabel endDateLabel;
    private ru.medsoftpro.util.SDataTextField endDateField;
    private javax.swing.JRadioButton halfYear1Radio;
    private javax.swing.JRadioButton halfYear2Radio;
    private javax.swing.JLabel hintLabel;
    private javax.swing.JSeparator middleSeparator;
    private javax.swing.JComboBox monthCombo;
    private javax.swing.JRadioButton monthRadio;
    private javax.swing.JPanel panel;
    private javax.swing.ButtonGroup periodGroup;
    private javax.swing.JRadioButton quarter1Radio;
    private javax.swing.JRadioButton quarter2Radio;
    private javax.swing.JRadioButton quarter3Radio;
    private javax.swing.JRadioButton quarter4Radio;
    private javax.swing.JSeparator topSeparator;
    private javax.swing.JRadioButton yearRadio;
    private javax.swing.JComboBox yearCombo;
    private javax.swing.JButton okButton;
    // End of variables declaration//GEN-END:variables
}
