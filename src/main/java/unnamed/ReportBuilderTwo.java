/*
 * generate fills a preview from the analysisAges template. It fills the AGE column from
 * AGE_GROUPS, then calls fillInterval for the main interval and, when given, the compared one.
 * Both calls write into the one map created in generate, each under its own suffix, so every count
 * list lines up row for row with the AGE labels. Each age group costs two CertificateReports
 * queries per interval, one per sex.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import ru.medsoftpro.report.PreviewManagerDialog;

/**
 * Mortality by age groups and sex for an interval and, optionally, an interval to compare with.
 */
public class ReportBuilderTwo {

  /**
   * The _2 lists stay empty when no compared interval is given, and they are still passed to the
   * preview.
   */
  private static final String[] COLUMNS = {"AGE", "MALE_1", "FEMALE_1", "TOTAL_1", "MALE_2", "FEMALE_2", "TOTAL_2"};

  /**
   * Age groups in full years, both ends inclusive.
   */
  private static final TextRange[] AGE_GROUPS = {
    new TextRange("до 1 года", 0, 0), new TextRange("1-4", 1, 4), new TextRange("5-9", 5, 9),
    new TextRange("10-14", 10, 14), new TextRange("15-19", 15, 19), new TextRange("20-24", 20, 24),
    new TextRange("25-29", 25, 29), new TextRange("30-34", 30, 34), new TextRange("35-39", 35, 39),
    new TextRange("40-44", 40, 44), new TextRange("45-49", 45, 49), new TextRange("50-54", 50, 54),
    new TextRange("55-59", 55, 59), new TextRange("60-64", 60, 64), new TextRange("65-69", 65, 69),
    new TextRange("70-74", 70, 74), new TextRange("75-79", 75, 79), new TextRange("80-84", 80, 84),
    new TextRange("85 и старше", 85, 150)};

  private PreviewManagerDialog dialog;

  public ReportBuilderTwo(JFrame parent) {
    URL url = getClass().getResource("/jalridor/res/analysisAges.udx");
    try {
      this.dialog = new PreviewManagerDialog(parent, url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(ReportBuilderTwo.class.getName()).log(Level.SEVERE, null, ex);
    }
    this.dialog.clearDynamicFields();
    DeathCertificateDao.configurePreviewSmall(this.dialog);
  }

  public final void generate(IntervalInfo interval, IntervalInfo compare) {
    Map<String, List<String>> map = DeathCertificateDao.createNameMap(Arrays.asList(COLUMNS));
    // Labels are added in AGE_GROUPS order, the same order fillInterval walks, which keeps labels
    // and counts on the same rows.
    for (TextRange group : AGE_GROUPS) {
      map.get("AGE").add(group.name);
    }
    fillInterval(map, interval, "_1");
    if (compare != null) {
      fillInterval(map, compare, "_2");
    }
    for (String name : COLUMNS) {
      dialog.setTextList(name, map.get(name));
    }
    dialog.start();
  }

  /**
   * Fills the caption, the totals and the age group columns of one interval; suffix is "_1" for the
   * main interval and "_2" for the compared one. Sex 0 is male, 1 female.
   */
  private void fillInterval(Map<String, List<String>> map, IntervalInfo interval, String suffix) {
    dialog.setText("INTERVAL" + suffix, interval.name);
    // ALL comes from countAll rather than from adding ALL_MALE and ALL_FEMALE.
    int total = CertificateReports.countAll(interval.dateBegin, interval.dateEnd, null);
    dialog.setText("ALL" + suffix, Integer.toString(total));
    dialog.setText("ALL_MALE" + suffix, Integer.toString(CertificateReports.countBySex(interval.dateBegin, interval.dateEnd, 0, null)));
    dialog.setText("ALL_FEMALE" + suffix, Integer.toString(CertificateReports.countBySex(interval.dateBegin, interval.dateEnd, 1, null)));
    // Rate per 100000 from ReportBuilder.rate; empty when the population is unknown or zero.
    dialog.setText("ALL_RATE" + suffix, ReportBuilder.rate(total, interval.population));
    for (TextRange group : AGE_GROUPS) {
      // Both ends are inclusive, so group 1-4 passes begin 1 and end 4, and the last group runs
      // from 85 to 150.
      int countMale = CertificateReports.countByAgeRangeAndSex(interval.dateBegin, interval.dateEnd, group.begin, group.end, 0, null);
      int countFemale = CertificateReports.countByAgeRangeAndSex(interval.dateBegin, interval.dateEnd, group.begin, group.end, 1, null);
      map.get("MALE" + suffix).add(countMale == 0 ? "" : Integer.toString(countMale));
      map.get("FEMALE" + suffix).add(countFemale == 0 ? "" : Integer.toString(countFemale));
      // The total is the sum of the two counts: 3 male and 0 female give MALE "3", FEMALE "" and
      // TOTAL "3". Only a sum of zero leaves it blank.
      map.get("TOTAL" + suffix).add(countMale + countFemale == 0 ? "" : Integer.toString(countMale + countFemale));
    }
  }
}
