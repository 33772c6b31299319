/*
 * generate fills a preview from the analysisRubrics template. It writes totals for the main
 * interval and, when compare is not null, for the compared one. It then writes one line per row of
 * rubrics.xml with that row's count and rate from CertificateReports. The static helpers rate,
 * readRubrics and readCodes are shared with ProportionalReport and ReportBuilderTwo, so a change
 * to their output changes those reports as well.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.util.ToupleThree;

/**
 * Mortality by ICD-10 rubrics for an interval and, optionally, an interval to compare with: counts
 * and rates per 100000 population for each row of the rubrics descriptor.
 */
public class ReportBuilder {

  /**
   * COUNT_2 and RATE_2 stay empty when compare is null, and the empty lists are still passed to
   * the preview.
   */
  private static final String[] COLUMNS = {"SECTION", "NAME", "CODE", "COUNT_1", "RATE_1", "COUNT_2", "RATE_2"};

  private PreviewManagerDialog dialog;

  public ReportBuilder(JFrame parent) {
    URL url = getClass().getResource("/jalridor/res/analysisRubrics.udx");
    try {
      this.dialog = new PreviewManagerDialog(parent, url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(ReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
    }
    this.dialog.clearDynamicFields();
    DeathCertificateDao.configurePreviewSmall(this.dialog);
  }

  public final void generate(IntervalInfo interval, IntervalInfo compare) {
    dialog.setText("INTERVAL_1", interval.name);
    // The same variable is reused for the compared interval's total once the first total has been
    // written.
    int total = CertificateReports.countAll(interval.dateBegin, interval.dateEnd, null);
    dialog.setText("TOTAL_1", Integer.toString(total));
    dialog.setText("TOTAL_RATE_1", rate(total, interval.population));
    if (compare != null) {
      dialog.setText("INTERVAL_2", compare.name);
      total = CertificateReports.countAll(compare.dateBegin, compare.dateEnd, null);
      dialog.setText("TOTAL_2", Integer.toString(total));
      dialog.setText("TOTAL_RATE_2", rate(total, compare.population));
    }

    Map<String, List<String>> map = DeathCertificateDao.createNameMap(Arrays.asList(COLUMNS));
    // The descriptor is read again on every generate, and chapter rows and rubric rows alike get a
    // line with their own count.
    for (Node row : readRubrics()) {
      ToupleThree line = DeathCertificateDao.parseFieldLine(row);
      List<String> codes = readCodes(row);
      map.get("SECTION").add((String) line.first);
      map.get("NAME").add((String) line.second);
      map.get("CODE").add((String) line.third);
      // Each row costs one count query per interval: a descriptor of n rows makes n queries, or 2n
      // with a compared interval.
      int count = CertificateReports.countByCodes(interval.dateBegin, interval.dateEnd, codes, null);
      // A zero count is shown as a blank cell; rate also returns "" for zero, so the two cells
      // agree.
      map.get("COUNT_1").add(count == 0 ? "" : Integer.toString(count));
      map.get("RATE_1").add(rate(count, interval.population));
      if (compare != null) {
        count = CertificateReports.countByCodes(compare.dateBegin, compare.dateEnd, codes, null);
        map.get("COUNT_2").add(count == 0 ? "" : Integer.toString(count));
        map.get("RATE_2").add(rate(count, compare.population));
      }
    }
    for (String name : COLUMNS) {
      dialog.setTextList(name, map.get(name));
    }
    dialog.start();
  }

  /**
   * Rate per 100000 population rounded to one decimal place, as in AnalysisReport. Empty for a zero
   * count or when the population is unknown.
   */
  static String rate(int count, Integer population) {
    // A missing or zero population gives an empty cell instead of a division by zero.
    if (count == 0 || population == null || population == 0) {
      return "";
    }
    // For example, 25 deaths in a population of 180000 give 1000000 × 25 / 180000 = 138.9, which
    // rounds to 139 and divides by 10 to 13.9 per 100000.
    return Float.toString(Math.round((float) (100000 * 10) * count / population) / 10f);
  }

  /**
   * The "row" elements of the rubrics descriptor in document order. A row with a non-empty section
   * attribute is an ICD-10 chapter, the rows after it are rubrics of that chapter.
   */
  static List<Node> readRubrics() {
    URL url = ReportBuilder.class.getResource("/jalridor/res/rubrics.xml");
    Document doc = null;
    try {
      doc = DeathCertificateUtils.parseXml(url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(ReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
    }
    // getElementsByTagName finds row elements at any depth, in document order, and getElementNodes
    // turns them into the list returned.
    return DeathCertificateUtils.getElementNodes(doc.getElementsByTagName("row"));
  }

  /**
   * The codes and code intervals of one row ("I20-I25", "F10"), as the CertificateReports counts take
   * them.
   */
  static List<String> readCodes(Node row) {
    List<String> codes = new ArrayList<String>();
    for (Node field : DeathCertificateUtils.getElementNodes(row.getChildNodes())) {
      // Any other child element is skipped. The text is trimmed so whitespace around it in the XML
      // does not reach the range checks.
      if (field.getNodeName().equals("code") || field.getNodeName().equals("code_interval")) {
        codes.add(field.getTextContent().trim());
      }
    }
    return codes;
  }
}
