/*
 * Builds a Swing panel where the user picks a mortality report form, a main interval and an
 * optional comparison interval, then launches the matching report generator. The two picker
 * buttons fill the shared interval and compareInterval fields through IntervalDialog and show
 * their names in read-only text fields. The create button checks the selection and intervals,
 * recomputes each interval's population figures through DeathCertificateUtils, and dispatches on
 * the code from getReportCode. The JFrame constructor must be used for the dialogs and population
 * panel to get an owner.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.SOptionPane;

public final class SurveyReportPanel extends JPanel {

	private JButton createReportButton;
	private JButton pickIntervalButton;
	private JButton pickCompareIntervalButton;
	private JLabel intervalLabel;
	private JLabel populationLabel;
	private JLabel reportTypeLabel;
	private JLabel reportGenerationLabel;
	private JLabel coverageIntervalLabel;
	private JLabel titleLabel;
	private JLabel compareIntervalLabel;
	private JScrollPane scrollPane;
	private JSeparator separator;
	private JList reportList;
	private JTextField intervalField;
	private JTextField compareIntervalField;
	private YearCountPanel populationPanel;
	private JFrame ownerFrame;
	private IntervalInfo interval;
	private IntervalInfo compareInterval;

	/**
	 * Fills the interval's population from the total count for its yearInterval; the create button
	 * treats a null result as a missing count.
	 */
	private static void computeLowerBound(IntervalInfo interval) {
		interval.population = DeathCertificateUtils.getTotalCountForYear(interval.yearInterval);
	}

	/**
	 * Fills populationRef from the able-bodied count for the same yearInterval.
	 */
	private static void computeUpperBound(IntervalInfo interval) {
		interval.populationRef = DeathCertificateUtils.getAbleBodiedCountForYear(interval.yearInterval);
	}

	public SurveyReportPanel() {
		titleLabel = new JLabel();
		scrollPane = new JScrollPane();
		reportList = new JList();
		populationLabel = new JLabel();
		reportTypeLabel = new JLabel();
		reportGenerationLabel = new JLabel();
		separator = new JSeparator();
		createReportButton = new JButton();
		pickIntervalButton = new JButton();
		coverageIntervalLabel = new JLabel();
		populationPanel = new YearCountPanel();
		intervalLabel = new JLabel();
		pickCompareIntervalButton = new JButton();
		compareIntervalLabel = new JLabel();
		compareIntervalField = new JTextField();
		intervalField = new JTextField();

		setMinimumSize(new Dimension(1005, 680));
		setPreferredSize(new Dimension(1005, 680));
		setLayout(new AbsoluteLayout());

		// Style 0 is Font.PLAIN.
		titleLabel.setFont(new Font("Tahoma", 0, 16)); // NOI18N
		titleLabel.setText("Формы анализа смертности");
		add(titleLabel, new AbsoluteConstraints(10, 10, 270, -1));

		reportList.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		reportList.setModel(new AbstractListModel() {

			// getReportCode maps by position in this array, so reordering or inserting items needs
			// the switch there changed to match.
			private String[] items = {"Анализ смертности по рубрикам (сравнительный)",
					"Анализ смертности по возрастным группам (сравнительный)",
					"Анализ смертности в трудоспособном возрасте (сравнительный)",
					"Анализ умерших в трудоспособном возрасте со списком пациентов",
					"Анализ умерших от онкопатологии",
					"Анализ умерших от болезней системы кровообращения",
					"Анализ умерших от болезней системы пищеварения",
					"Анализ умерших от болезней органов дыхания",
					"Анализ умерших от внешних причин"};

			@Override
			public int getSize() {
				return items.length;
			}

			@Override
			public Object getElementAt(int i) {
				return items[i];
			}
		});

		scrollPane.setViewportView(reportList);

		add(scrollPane, new AbsoluteConstraints(10, 70, 790, 170));

		populationLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		populationLabel.setForeground(new Color(0, 51, 102));
		populationLabel.setText("Численность населения");
		add(populationLabel, new AbsoluteConstraints(10, 370, 290, 20));

		reportTypeLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		reportTypeLabel.setForeground(new Color(0, 51, 102));
		reportTypeLabel.setText("Вид отчета");
		add(reportTypeLabel, new AbsoluteConstraints(10, 40, 200, 20));

		reportGenerationLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		reportGenerationLabel.setForeground(new Color(0, 51, 102));
		reportGenerationLabel.setText("Генерация отчета");
		add(reportGenerationLabel, new AbsoluteConstraints(10, 540, 200, 20));
		add(separator, new AbsoluteConstraints(10, 530, 960, 10));

		createReportButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		createReportButton.setText("Создать отчет");
		createReportButton.setName("BTN_EXCEL");
		createReportButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Code 10 means no list row is selected.
				if (getReportCode() == 10) {
					SOptionPane.msgbox(ownerFrame, "Не выбрана отчетная форма");
					return;
				}

				// проверить, задан ли интервал
				if (intervalField.getText().isEmpty()) {
					// intervalField is only written after a confirmed pick, so empty text means no
					// main interval was ever confirmed, even if a blank interval object was
					// created.
					SOptionPane.msgbox(ownerFrame, "Не задан интервал");
					return;
				}

				// заполнить данные численности населения за год интервала
				computeLowerBound(interval);
				// Population figures are recomputed on every click from the current yearInterval,
				// not taken from the values set when the interval was picked.
				computeUpperBound(interval);


				// проверить корректность интервалов, если нужно
				if (getReportCode() == 12 || getReportCode() == 16 || getReportCode() == 18
						|| getReportCode() == 20 || getReportCode() == 22 || getReportCode() == 24) {
					// проверить интервал
					if (interval.yearInterval == -1) {
						// A yearInterval of -1 marks an interval with no year.
						SOptionPane.msgbox(ownerFrame, "Не задан интервал (нет года интервала)");
						return;
					}
					if (interval.population == null) {
						SOptionPane.msgbox(ownerFrame, "Не введена численность населения за " + interval.yearInterval + " год");
						return;
					}
					// The comparison interval is optional here; when it was never picked,
					// generators receive null for it.
					if (compareInterval != null) {
						// заполнить данные численности населения за год интервала
						computeLowerBound(compareInterval);
						computeUpperBound(compareInterval);
						// проверить сравнительный интервал
						if (compareInterval.yearInterval == -1) {
							SOptionPane.msgbox(ownerFrame, "Не задан второй интервал (нет года интервала)");
							return;
						}
						if (compareInterval.population == null) {
							SOptionPane.msgbox(ownerFrame, "Не введена численность населения за " + compareInterval.yearInterval + " год");
							return;
						}
					}
				}

				// сформировать отчетную форму
				if (getReportCode() == 12) {
					// Example: selecting the third row gives code 27, which skips the checks above
					// and runs ComparisonReport with both intervals. Rows five to nine run
					// AnalysisReport on the main interval only, each with its own XML resource.
					new ReportBuilder(ownerFrame).generate(interval, compareInterval);
				} else if (getReportCode() == 14) {
					new ReportBuilderTwo(ownerFrame).generate(interval, compareInterval);
				} else if (getReportCode() == 16) {
					new AnalysisReport(ownerFrame, interval, "/jalridor/res/onko.xml").startProcessing();
				} else if (getReportCode() == 18) {
					new AnalysisReport(ownerFrame, interval, "/jalridor/res/blood.xml").startProcessing();
				} else if (getReportCode() == 20) {
					new AnalysisReport(ownerFrame, interval, "/jalridor/res/digestion.xml").startProcessing();
				} else if (getReportCode() == 22) {
					new AnalysisReport(ownerFrame, interval, "/jalridor/res/breath.xml").startProcessing();
				} else if (getReportCode() == 24) {
					new AnalysisReport(ownerFrame, interval, "/jalridor/res/external.xml").startProcessing();
				} else if (getReportCode() == 28) {
					new ProportionalReport(ownerFrame).generate(interval);
				} else if (getReportCode() == 27) {
					new ComparisonReport(ownerFrame).generate(interval, compareInterval);
				}
			}
		});
		add(createReportButton, new AbsoluteConstraints(10, 580, 280, 30));

		pickIntervalButton.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		pickIntervalButton.setText("Выбрать...");
		pickIntervalButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				IntervalDialog dialog = new IntervalDialog(ownerFrame);
				if (interval == null) {
					// Created on the first pick so the dialog has an object to edit. It stays set
					// after a cancel, but intervalField stays empty, so the create button still
					// blocks.
					interval = new IntervalInfo(null, null, "", "");
				}
				dialog.showInterval(interval);
				if (dialog.confirmed) {
					// The name is read back from the same object passed to the dialog, so the
					// dialog's edits must land in that object.
					intervalField.setText(interval.name);
					// заполнить данные численности населения за год интервала
					computeLowerBound(interval);
					computeUpperBound(interval);
				}
			}
		});
		add(pickIntervalButton, new AbsoluteConstraints(790, 288, -1, -1));

		coverageIntervalLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		coverageIntervalLabel.setForeground(new Color(0, 51, 102));
		coverageIntervalLabel.setText("Интервал охвата");
		add(coverageIntervalLabel, new AbsoluteConstraints(10, 260, 200, 20));

		add(populationPanel, new AbsoluteConstraints(10, 390, -1, -1));

		intervalLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		intervalLabel.setText("Основной интервал");
		add(intervalLabel, new AbsoluteConstraints(10, 290, -1, 20));

		pickCompareIntervalButton.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		pickCompareIntervalButton.setText("Выбрать...");
		pickCompareIntervalButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				IntervalDialog dialog = new IntervalDialog(ownerFrame);
				if (compareInterval == null) {
					// A fresh object is shown, but nothing is stored unless the dialog is
					// confirmed.
					dialog.showInterval(new IntervalInfo(null, null, "", ""));
				} else {
					dialog.showInterval(compareInterval);
				}
				if (dialog.confirmed) {
					if (compareInterval == null) {
						// Only the first confirmed pick takes dialog.interval. Later picks reuse
						// the stored object that was passed to the dialog.
						compareInterval = dialog.interval;
					}
					compareIntervalField.setText(compareInterval.name);
					// заполнить данные численности населения за год интервала
					computeLowerBound(compareInterval);
					computeUpperBound(compareInterval);
				}
			}
		});
		add(pickCompareIntervalButton, new AbsoluteConstraints(790, 318, -1, -1));

		compareIntervalLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		compareIntervalLabel.setText("Интервал для сравнения");
		add(compareIntervalLabel, new AbsoluteConstraints(10, 320, 180, 20));

		// Not editable, so the text changes only through the picker and stays in step with
		// compareInterval.
		compareIntervalField.setEditable(false);
		compareIntervalField.setBackground(new Color(255, 255, 255));
		compareIntervalField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		add(compareIntervalField, new AbsoluteConstraints(200, 320, 580, -1));

		// Not editable for the same reason: the create button's empty-text check relies on this
		// field being set only by a confirmed pick.
		intervalField.setEditable(false);
		intervalField.setBackground(new Color(255, 255, 255));
		intervalField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		add(intervalField, new AbsoluteConstraints(200, 290, 580, -1));

		// No interval exists until a picker is confirmed; both create-button paths depend on these
		// starting as null.
		interval = null;
		compareInterval = null;
	}

	/**
	 * The no-argument constructor leaves ownerFrame null, and that null is passed as the owner to
	 * message boxes, dialogs and report builders.
	 */
	public SurveyReportPanel(JFrame origin) {
		this();
		ownerFrame = origin;
		// The owner is set before reloadTable so the reload can use it.
		populationPanel.owner = origin;
		populationPanel.reloadTable();
	}

	/**
	 * Maps the selected row to a report code, for example row 0 to 12 and row 3 to 28. JList
	 * returns -1 when nothing is selected, which falls through to 10.
	 */
	private int getReportCode() {
		switch (reportList.getSelectedIndex()) {
			case 0:
				return 12;
			case 1:
				return 14;
			case 2:
				return 27;
			case 3:
				return 28;
			case 4:
				return 16;
			case 5:
				return 18;
			case 6:
				return 20;
			case 7:
				return 22;
			case 8:
				return 24;
		}

		return 10; // отчетная форма не выбрана
	}
}
