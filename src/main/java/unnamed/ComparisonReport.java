/*
 * Fills the analysisWorkAge template in a PreviewManagerDialog, with one instance per report
 * window. generate writes the age-limit header, makes one list per name in COLUMNS and fills the
 * rubric and age-group labels. fillInterval then appends counts for the main interval and, if
 * given, the compared one, before every list goes to the dialog and it starts.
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

import org.w3c.dom.Node;

import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.util.ToupleThree;

/**
 * Mortality in the able-bodied age (AgeLimits) for an interval and, optionally, an interval to
 * compare with: totals, rates per 100000 able-bodied population, causes by the rubrics descriptor
 * and age groups, each by sex.
 */
public class ComparisonReport {

  /**
   * Each name must match a list field in the template. The "_1" and "_2" columns are filled by
   * fillInterval with that suffix and stay empty when no compared interval is passed.
   */
  private static final String[] COLUMNS = {"SECTION", "NAME", "CODE",
    "MALE_1", "FEMALE_1", "TOTAL_1", "RATE_1", "MALE_2", "FEMALE_2", "TOTAL_2", "RATE_2",
    "AGE", "AGE_MALE_1", "AGE_FEMALE_1", "AGE_TOTAL_1", "AGE_MALE_2", "AGE_FEMALE_2", "AGE_TOTAL_2"};

  /**
   * Age groups in full years, both ends inclusive; the counts keep only the able-bodied ages of each
   * sex.
   */
  private static final TextRange[] AGE_GROUPS = {
    new TextRange("до 20", 0, 19), new TextRange("20-24", 20, 24), new TextRange("25-29", 25, 29),
    new TextRange("30-34", 30, 34), new TextRange("35-39", 35, 39), new TextRange("40-44", 40, 44),
    new TextRange("45-49", 45, 49), new TextRange("50-54", 50, 54), new TextRange("55-59", 55, 59),
    new TextRange("60 и старше", 60, 150)};

  private PreviewManagerDialog dialog;

  /**
   * Loads the template from the class path, clears its dynamic fields and applies the small
   * preview setup from DeathCertificateDao. An IOException is only logged here.
   */
  public ComparisonReport(JFrame parent) {
    URL url = getClass().getResource("/jalridor/res/analysisWorkAge.udx");
    try {
      this.dialog = new PreviewManagerDialog(parent, url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(ComparisonReport.class.getName()).log(Level.SEVERE, null, ex);
    }
    this.dialog.clearDynamicFields();
    DeathCertificateDao.configurePreviewSmall(this.dialog);
  }

  public final void generate(IntervalInfo interval, IntervalInfo compare) {
    dialog.setText("AGE_LIMITS", "мужчины " + AgeLimits.maleBegin + "-" + AgeLimits.maleEnd
            + " лет, женщины " + AgeLimits.femaleBegin + "-" + AgeLimits.femaleEnd + " лет");
    // One list per column, so a given row index refers to the same rubric or age group in every
    // column.
    Map<String, List<String>> map = DeathCertificateDao.createNameMap(Arrays.asList(COLUMNS));
    List<Node> rubrics = ReportBuilder.readRubrics();
    // SECTION, NAME and CODE take the three parts of each rubric line. fillInterval walks the same
    // rubric list, so its counts line up row by row with these labels.
    for (Node row : rubrics) {
      ToupleThree line = DeathCertificateDao.parseFieldLine(row);
      map.get("SECTION").add((String) line.first);
      map.get("NAME").add((String) line.second);
      map.get("CODE").add((String) line.third);
    }
    for (TextRange group : AGE_GROUPS) {
      map.get("AGE").add(group.name);
    }
    fillInterval(map, rubrics, interval, "_1");
    if (compare != null) {
      fillInterval(map, rubrics, compare, "_2");
    }
    for (String name : COLUMNS) {
      dialog.setTextList(name, map.get(name));
    }
    dialog.start();
  }

  /**
   * Fills the header and the columns of one interval; suffix is "_1" for the main interval and "_2"
   * for the compared one. Rates are per 100000 able-bodied population (populationRef).
   */
  private void fillInterval(Map<String, List<String>> map, List<Node> rubrics, IntervalInfo interval, String suffix) {
    dialog.setText("INTERVAL" + suffix, interval.name);
    dialog.setText("POPULATION" + suffix, interval.populationRef == null ? "" : Integer.toString(interval.populationRef));
    // Passing null for both criteria gives the interval total shown as ALL and used for ALL_RATE.
    // The other header counts each pass a single criterion code.
    int total = CertificateReports.countByCriteria(interval.dateBegin, interval.dateEnd, null, null);
    dialog.setText("ALL" + suffix, Integer.toString(total));
    dialog.setText("ALL_RATE" + suffix, ReportBuilder.rate(total, interval.populationRef));
    dialog.setText("ALL_MALE" + suffix, Integer.toString(CertificateReports.countByCriteria(interval.dateBegin, interval.dateEnd, null, 110)));
    dialog.setText("ALL_FEMALE" + suffix, Integer.toString(CertificateReports.countByCriteria(interval.dateBegin, interval.dateEnd, null, 111)));
    dialog.setText("ALL_HOSPITAL" + suffix, Integer.toString(CertificateReports.countByCriteria(interval.dateBegin, interval.dateEnd, null, 114)));
    dialog.setText("ALL_HOME" + suffix, Integer.toString(CertificateReports.countByCriteria(interval.dateBegin, interval.dateEnd, null, 113)));

    for (Node row : rubrics) {
      List<String> codes = ReportBuilder.readCodes(row);
      int countMale = CertificateReports.countByCodesAndSex(interval.dateBegin, interval.dateEnd, codes, null, 110);
      int countFemale = CertificateReports.countByCodesAndSex(interval.dateBegin, interval.dateEnd, codes, null, 111);
      // Zero counts are written as "" so the report shows blanks. The total is blank only when
      // both sexes are zero: counts 0 and 3 give "", "3" and "3".
      map.get("MALE" + suffix).add(countMale == 0 ? "" : Integer.toString(countMale));
      map.get("FEMALE" + suffix).add(countFemale == 0 ? "" : Integer.toString(countFemale));
      map.get("TOTAL" + suffix).add(countMale + countFemale == 0 ? "" : Integer.toString(countMale + countFemale));
      map.get("RATE" + suffix).add(ReportBuilder.rate(countMale + countFemale, interval.populationRef));
    }
    // Each group is counted twice, with the sex argument 0 and then 1, under the same
    // blank-for-zero rule. The rows line up with the AGE labels that generate filled in the same
    // order.
    for (TextRange group : AGE_GROUPS) {
      int countMale = CertificateReports.countByAgeRangeSexAndAgeGroup(interval.dateBegin, interval.dateEnd, group.begin, group.end, 0, null);
      int countFemale = CertificateReports.countByAgeRangeSexAndAgeGroup(interval.dateBegin, interval.dateEnd, group.begin, group.end, 1, null);
      map.get("AGE_MALE" + suffix).add(countMale == 0 ? "" : Integer.toString(countMale));
      map.get("AGE_FEMALE" + suffix).add(countFemale == 0 ? "" : Integer.toString(countFemale));
      map.get("AGE_TOTAL" + suffix).add(countMale + countFemale == 0 ? "" : Integer.toString(countMale + countFemale));
    }
  }
}
