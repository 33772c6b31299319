/*
 * Builds a Swing panel for picking a reporting interval and fills two read-only date fields with
 * start and end strings in "dd.MM.yyyy" form. Radio buttons for a whole year, each half-year, each
 * quarter or one month write fixed day-month prefixes plus the year chosen in yearBox. Month mode
 * asks a Calendar for the month's length. Changing the year keeps the day and month already in the
 * fields and swaps only the year. The radio buttons share one ButtonGroup, and only month mode
 * enables the month list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.event.ListDataListener;

import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SDataTextFieldWithButton;
import ru.medsoftpro.util.SUtil;

public final class IntervalPanel extends JPanel {
    private JPanel panel;
    private ButtonGroup periodGroup;
    private JRadioButton yearButton;
    private JRadioButton quarter1Button;
    private JRadioButton quarter2Button;
    private JRadioButton quarter3Button;
    private JRadioButton quarter4Button;
    private JComboBox yearBox;
    private JRadioButton halfYear1Button;
    private JRadioButton halfYear2Button;
    private JRadioButton monthButton;
    private JComboBox monthBox;
    private JLabel hintLabel;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private JSeparator middleSeparator;
    private JLabel startDateLabel;
    /**
     * Package-private so the inner IntervalListener can read both fields through its owner
     * reference.
     */
    SDataTextFieldWithButton startDateField;
    SDataTextFieldWithButton endDateField;
    private JLabel endDateLabel;
    
    /**
     * Observer set on both date fields; it returns early unless both fields hold a non-empty
     * value, then assembles a "c <start> по <end>" interval string from them.
     */
    final class IntervalListener implements InterformListener {
	private IntervalPanel owner = IntervalPanel.this;
	
	IntervalListener() {}

	@Override
	public final void action(Object arg) {
	    if (owner.endDateField.getValue().toString().isEmpty()
		    || owner.startDateField.getValue().toString().isEmpty())
		return;
	    String interval = "c " + owner.startDateField.getValue().toString()
		    + " по " + owner.endDateField.getValue().toString();
	}
    } // final class IntervalListener
    
    /**
     * Reads the year from the system clock through a GregorianCalendar in the default time zone;
     * used both to size the year list and to preselect the year.
     */
    private static int currentYear() {
	Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
	return calendar.get(Calendar.YEAR);
    }
    
    /**
     * класс, который обеспечивает модель для выпадающего списка
     * с перечисленными годовыми интервалами
     */
    final class YearComboModel implements ComboBoxModel {
	/**
	 * Year strings from 2010 through the year after the current one; if currentYear() returns Y,
	 * the list has Y - 2008 entries, for example 2010 to 2016 when Y is 2015.
	 */
	private List<String> years = new ArrayList<String>();
	private final int firstYear;
	/**
	 * Stays null until setSelectedItem is called; the panel constructor sets it to the current
	 * year right after installing this model.
	 */
	private String selectedYear;
	
	public YearComboModel() {
	    int currentYear = currentYear();
	    firstYear = 2010;
	    for (int i = firstYear; i <= currentYear + 1; i++) {
		years.add(Integer.toString(i));
	    }
	}

	@Override
	public final void setSelectedItem(Object anItem) {
	    // Stores the string form, so getSelectedItem returns a String even if an Integer is
	    // passed; the listeners call toString() on it and concatenate it into dates.
	    selectedYear = anItem.toString();
	}

	@Override
	public final Object getSelectedItem() {
	    return selectedYear;
	}

	@Override
	public final int getSize() {
	    return years.size();
	}

	@Override
	public final Object getElementAt(int index) {
	    return years.get(index);
	}

	/**
	 * Registered listeners are not kept, so this model sends no list-data events; its year list is
	 * fixed once constructed.
	 */
	@Override
	public final void addListDataListener(ListDataListener l) {}

	@Override
	public final void removeListDataListener(ListDataListener l) {}
    } // final class YearComboModel
    
    /** Creates new form IntervalPanel */
    public IntervalPanel() {
	periodGroup = new ButtonGroup();
	panel = new JPanel();
        yearButton = new JRadioButton();
        quarter1Button = new JRadioButton();
        quarter2Button = new JRadioButton();
        quarter3Button = new JRadioButton();
        quarter4Button = new JRadioButton();
        yearBox = new JComboBox();
        halfYear1Button = new JRadioButton();
        halfYear2Button = new JRadioButton();
        monthButton = new JRadioButton();
        monthBox = new JComboBox();
        hintLabel = new JLabel();
        bottomSeparator = new JSeparator();
        topSeparator = new JSeparator();
        middleSeparator = new JSeparator();
        startDateLabel = new JLabel();
        startDateField = new SDataTextFieldWithButton();
        endDateField = new SDataTextFieldWithButton();
	endDateLabel = new JLabel();

	// AbsoluteLayout places each child at the x and y given in its AbsoluteConstraints; a width or
	// height of -1 means the child's preferred size.
	setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

	panel.setPreferredSize(new java.awt.Dimension(320, 370));
	panel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

	yearButton.setFont(new java.awt.Font("Tahoma", 0, 12));
	yearButton.setText("год");
	yearButton.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		// itemStateChanged fires for deselection too, so each radio listener acts only when its
		// own button has become selected.
		if (yearButton.isSelected()) {
                    // With year Y selected the interval is 01.01.Y to 31.12.Y; the year is read at
                    // click time, so the current yearBox choice is used.
                    startDateField.setValue("01.01." +
					    yearBox.getSelectedItem().toString());
                    endDateField.setValue("31.12." +
                                                yearBox.getSelectedItem().toString());
		    monthBox.setEnabled(false);
		    String hint = "годовой за "
			     + yearBox.getSelectedItem().toString() + " г.";
		}
	    }
	});
	panel.add(yearButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, -1, -1));

	quarter1Button.setFont(new java.awt.Font("Tahoma", 0, 12));
	quarter1Button.setText("I квартал");
	quarter1Button.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		if (quarter1Button.isSelected()) {
                    startDateField.setValue("01.01." +
                                                yearBox.getSelectedItem().toString());
                    // Quarter end days are fixed strings; none of them falls in February, so leap
                    // years need no special case here.
                    endDateField.setValue("31.03." +
                                                yearBox.getSelectedItem().toString());
		    monthBox.setEnabled(false);
		    String hint = "1-й квартал "
			     + yearBox.getSelectedItem().toString() + " г.";
		}
	    }
	});
	panel.add(quarter1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 110, -1, -1));

	quarter2Button.setFont(new java.awt.Font("Tahoma", 0, 12));
	quarter2Button.setText("II квартал");
	quarter2Button.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		if (quarter2Button.isSelected()) {

                    startDateField.setValue("01.04." +
                                                yearBox.getSelectedItem().toString());
                    endDateField.setValue("30.06." +
                                                yearBox.getSelectedItem().toString());
		    monthBox.setEnabled(false);
		    String hint = "2-й квартал "
			     + yearBox.getSelectedItem().toString() + " г.";
		}
	    }
	});
	panel.add(quarter2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 130, -1, -1));

	quarter3Button.setFont(new java.awt.Font("Tahoma", 0, 12));
	quarter3Button.setText("III квартал");
	quarter3Button.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		if (quarter3Button.isSelected()) {
                    startDateField.setValue("01.07." +
                                                yearBox.getSelectedItem().toString());
                    endDateField.setValue("30.09." +
                                                yearBox.getSelectedItem().toString());
		    monthBox.setEnabled(false);
		    String hint = "3-й квартал "
			     + yearBox.getSelectedItem().toString() + " г.";
		}
	    }
	});
	panel.add(quarter3Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 150, -1, -1));

	quarter4Button.setFont(new java.awt.Font("Tahoma", 0, 12));
	quarter4Button.setText("IV квартал");
	quarter4Button.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		if (quarter4Button.isSelected()) {
                    startDateField.setValue("01.10." +
                                                yearBox.getSelectedItem().toString());
                    endDateField.setValue("31.12." +
                                                yearBox.getSelectedItem().toString());
		    monthBox.setEnabled(false);
		    String hint = "4-й квартал "
			     + yearBox.getSelectedItem().toString() + " г.";
		}
	    }
	});
	panel.add(quarter4Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 170, -1, -1));

	yearBox.setFont(new java.awt.Font("Tahoma", 0, 12));
	// Placeholder list only; the constructor later replaces this model with YearComboModel, so
	// these three values are never offered once the panel is built.
	yearBox.setModel(new DefaultComboBoxModel(new String[] { "2009", "2010", "2011" }));
	yearBox.setPreferredSize(new java.awt.Dimension(80, 20));
	yearBox.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		// Changing the year keeps the chosen day and month and swaps the year: "01.04." from
		// "01.04.<old year>" gets the new year appended; an end date of 29 February becomes
		// 28 February when the new year is not a leap year.
		if (!DeathCertificateUtils.isEmptyValue(startDateField.getStringValue())
                        && !DeathCertificateUtils.isEmptyValue(endDateField.getStringValue()))
                {
		    String start_date = startDateField.getValue().toString();
                    String end_date = endDateField.getValue().toString();
                    String current_year = yearBox.getSelectedItem().toString();
                    // The first six characters are the "dd.MM." part; this relies on every value
                    // written by this panel using the two-digit "dd.MM.yyyy" layout.
                    String end_day_month = end_date.substring(0, 6);
                    // Only the end date is adjusted because every start date written here is the
                    // 1st of a month; only February's last day changes from year to year, since
                    // every other month has a fixed length. A month-mode February in a leap year
                    // ends on 29.02, and switching to a non-leap year yields 28.02.
                    if (end_day_month.equals("29.02.")
                            && !new GregorianCalendar().isLeapYear(Integer.parseInt(current_year)))
                        end_day_month = "28.02.";
                    // Keeps the period type: quarter III stays 01.07 to 30.09 and only the year
                    // suffix changes.
                    startDateField.setValue(start_date.substring(0, 6) + current_year);
                    endDateField.setValue(end_day_month + current_year);
		    String hint = "годовой за "
			     + yearBox.getSelectedItem().toString() + " г.";
		}
	    }
	});
	panel.add(yearBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 150, -1));

	halfYear1Button.setFont(new java.awt.Font("Tahoma", 0, 12));
	halfYear1Button.setText("I полугодие");
	halfYear1Button.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		if (halfYear1Button.isSelected()) {

                    startDateField.setValue("01.01." +
                                                yearBox.getSelectedItem().toString());
                    endDateField.setValue("30.06." +
                                                yearBox.getSelectedItem().toString());
		    monthBox.setEnabled(false);
		    String hint = "1-е полугодие "
			     + yearBox.getSelectedItem().toString() + " г.";
		}
	    }
	});
	panel.add(halfYear1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 110, -1, -1));

	halfYear2Button.setFont(new java.awt.Font("Tahoma", 0, 12));
	halfYear2Button.setText("II полугодие");
	halfYear2Button.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		if (halfYear2Button.isSelected()) {
                    startDateField.setValue("01.07." +
                                                yearBox.getSelectedItem().toString());
                    endDateField.setValue("31.12." +
                                                yearBox.getSelectedItem().toString());
		    monthBox.setEnabled(false);
		    String hint = "2-е полугодие "
			     + yearBox.getSelectedItem().toString() + " г.";
		}
	    }
	});
	panel.add(halfYear2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 130, -1, -1));

	monthButton.setFont(new java.awt.Font("Tahoma", 0, 12));
	monthButton.setText("месяц");
	monthButton.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		if (monthButton.isSelected()) {
		    // Month mode is the only branch that enables monthBox; every other period button
		    // disables it again.
		    monthBox.setEnabled(true);
		    // The combo index is zero-based, so 1 is added and single digits are zero-padded:
		    // index 2 (март) gives "3" and then "03".
		    String month = Integer.toString(1
				+ monthBox.getSelectedIndex());
                    if (month.length() == 1)
                        month = "0" + month;
		    String year = yearBox.getSelectedItem().toString();
                    // The parsed Date is used only to position the Calendar on the 1st of the
                    // chosen month, so the month's length can be read.
                    Date date = SUtil.getStringDate("01." + month + "." + year);
                    // определяем количество дней в этом месяце
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(date);
                    // getActualMaximum(DATE) yields the real month length, for example 29 for
                    // February of a leap year, 28 otherwise and 31 for March; it is never below
                    // 28, so lastDay always has two digits.
                    String lastDay = Integer.toString(calendar.getActualMaximum(Calendar.DATE));
                    startDateField.setValue("01." + month + "." + year);
                    endDateField.setValue(lastDay + "." + month + "." + year);
		    String hint = DeathCertificateUtils.getMonthName(calendar
			    .get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR)
			     + " г.";
		}
	    }
	});
	panel.add(monthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, -1, -1));

	monthBox.setFont(new java.awt.Font("Tahoma", 0, 12));
	monthBox.setModel(new DefaultComboBoxModel(new String[] { "январь",
		"февраль","март", "апрель", "май", "июнь",
		    "июль", "август","сентябрь", "октябрь", "ноябрь", "декабрь" }));
	monthBox.setPreferredSize(new java.awt.Dimension(90, 20));
	monthBox.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		// Recomputes the interval without checking monthButton; because monthBox is disabled
		// outside month mode, a user can only change it while month mode is active.
		String month = Integer.toString(1
			     + monthBox.getSelectedIndex());
                if (month.length() == 1)
                    month = "0" + month;
		    String year = yearBox.getSelectedItem().toString();
                Date date = SUtil.getStringDate("01." + month + "." + year);
                // определяем количество дней в этом месяце
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(date);
                String lastDay = Integer.toString(calendar.getActualMaximum(Calendar.DATE));
                startDateField.setValue("01." + month + "." + year);
                endDateField.setValue(lastDay + "." + month + "." + year);
		    String hint = DeathCertificateUtils.getMonthName(calendar
			    .get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR)
			     + " г.";
	    }
	});
	panel.add(monthBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 210, 130, -1));

	hintLabel.setFont(new java.awt.Font("Tahoma", 0, 13));
	// The html wrapper lets the label text wrap onto several lines within its fixed 310-pixel
	// width.
	hintLabel.setText("<html>Выберите один из предустановленных интервалов,"
                        + " либо сами обозначьте необходимый временной интервал</html>");
	hintLabel.setMinimumSize(new java.awt.Dimension(300, 60));
	hintLabel.setPreferredSize(new java.awt.Dimension(300, 60));
	panel.add(hintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 310, 50));
	panel.add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 340, 320, 10));
	panel.add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 320, 10));
	panel.add(middleSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 250, 320, 10));

	startDateLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
	startDateLabel.setText("начальная дата");
	panel.add(startDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, -1, 22));
	panel.add(startDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 270, -1, -1));
	panel.add(endDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 300, -1, -1));

	endDateLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
	endDateLabel.setText("конечная дата");
	panel.add(endDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, -1, 22)); // NOI18N

	// The inner panel sits at the origin of this panel, which also uses AbsoluteLayout, with a
	// fixed 320 by 360 area.
	add(panel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 320, 360));

	// группируем радиокнопки
	periodGroup.add(yearButton);
	periodGroup.add(halfYear1Button);
	periodGroup.add(halfYear2Button);
	periodGroup.add(quarter1Button);
	periodGroup.add(quarter2Button);
	periodGroup.add(quarter3Button);
	periodGroup.add(quarter4Button);
	periodGroup.add(monthButton);

	// переустанавливаем модель для списка лет,
	// которая содержит годы с 2010 по следующий за текущим
	yearBox.setModel(new YearComboModel());
	// Passes the current year as a string, matching the String entries in YearComboModel, so it is
	// found in the list whenever the current year is 2010 or later.
	yearBox.setSelectedItem(Integer.toString(currentYear()));
        // Disabled until month mode is chosen, so at start only the year list and the radio
        // buttons change the dates.
        monthBox.setEnabled(false);
        startDateField.setEditable(false);
        endDateField.setEditable(false);
        // Each field gets its own IntervalListener instance; both read the two date fields through
        // the same enclosing panel, so either one performs the same both-non-empty check.
        startDateField.setObserver(new IntervalListener());
        endDateField.setObserver(new IntervalListener());

    }
} // final class IntervalPanel
