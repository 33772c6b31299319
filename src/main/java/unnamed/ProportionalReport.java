/*
 * Builds a preview from the analysisWorkAgeList template. generate takes the certificates
 * CertificateReports finds for the age groups of the interval, counts each under the first
 * matching ICD-10 chapter of the rubrics descriptor, and fills two tables: one line per chapter
 * and one line per deceased. Chapter counts and the person list are built in the same pass over
 * the certificates. The chapter lines are written in a second loop, once all counts are known.
 * Captions and totals go in through setText, the column lists through setTextList, and start shows
 * the result.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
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
 * Deaths in the able-bodied age (AgeLimits) in an interval: the share of each ICD-10 chapter of the
 * rubrics descriptor and the list of the deceased.
 */
public class ProportionalReport {

  /**
   * The first five names form the chapter table and the rest the list of deceased. Each list is
   * filled in its own loop, so the two tables can have different lengths.
   */
  private static final String[] COLUMNS = {"SECTION", "NAME", "CODE", "COUNT", "PERCENT",
    "NUM", "PATIENT", "AGE", "ADDRESS", "DATE_DEATH", "PLACE", "DIAGNOSIS_CODE", "DIAGNOSIS"};

  private PreviewManagerDialog dialog;

  public ProportionalReport(JFrame parent) {
    URL url = getClass().getResource("/jalridor/res/analysisWorkAgeList.udx");
    try {
      this.dialog = new PreviewManagerDialog(parent, url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(ProportionalReport.class.getName()).log(Level.SEVERE, null, ex);
    }
    // Dynamic fields are cleared and the preview is configured before generate sets any text.
    this.dialog.clearDynamicFields();
    DeathCertificateDao.configurePreviewSmall(this.dialog);
  }

  public final void generate(IntervalInfo interval) {
    List<Sertificat> sertificats = CertificateReports.findCertificatesInAgeGroups(interval.dateBegin, interval.dateEnd, null);
    dialog.setText("INTERVAL", interval.name);
    dialog.setText("AGE_LIMITS", "мужчины " + AgeLimits.maleBegin + "-" + AgeLimits.maleEnd
            + " лет, женщины " + AgeLimits.femaleBegin + "-" + AgeLimits.femaleEnd + " лет");
    // ALL counts every certificate found, including those whose final code matches no chapter.
    dialog.setText("ALL", Integer.toString(sertificats.size()));
    // The rate uses interval.populationRef, while ReportBuilder and ReportBuilderTwo use
    // interval.population.
    dialog.setText("ALL_RATE", ReportBuilder.rate(sertificats.size(), interval.populationRef));

    // Each certificate is counted under the first chapter whose code interval holds its final code.
    List<Node> chapters = new ArrayList<Node>();
    // A row with an empty section is a rubric inside a chapter and is left out, so no certificate
    // is counted twice.
    for (Node row : ReportBuilder.readRubrics()) {
      ToupleThree line = DeathCertificateDao.parseFieldLine(row);
      if (!((String) line.first).isEmpty()) {
        chapters.add(row);
      }
    }
    IntegerMap counts = new IntegerMap();
    Map<String, List<String>> map = DeathCertificateDao.createNameMap(Arrays.asList(COLUMNS));
    // DATE_DEATH cells use MEDIUM dates in the default locale.
    DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM);
    int i = 1;
    for (Sertificat sertificat : sertificats) {
      // The break stops at the first matching chapter. A certificate matching none adds no count
      // but still gets its person line, so the chapter counts can sum to less than ALL.
      for (Node chapter : chapters) {
        if (isInRows(sertificat.getDiagnosisFinal(), ReportBuilder.readCodes(chapter))) {
          String section = (String) DeathCertificateDao.parseFieldLine(chapter).first;
          counts.put(section, counts.get(section) + 1);
          break;
        }
      }
      // NUM runs 1, 2, 3 in the order of the list CertificateReports returned.
      map.get("NUM").add(Integer.toString(i));
      map.get("PATIENT").add(DeathCertificateUtils.joinFullName(sertificat.getSurname(), sertificat.getName(), sertificat.getPatronymic()));
      // A missing age gives an empty cell rather than a zero.
      map.get("AGE").add(sertificat.getAge() == null ? "" : Integer.toString(sertificat.getAge()));
      map.get("ADDRESS").add(DeathCertificateUtils.getAddressLine(sertificat.getAdress()));
      map.get("DATE_DEATH").add(sertificat.getDateDeath() == null ? "" : dateInstance.format(sertificat.getDateDeath()));
      map.get("PLACE").add(DeathCertificateUtils.getDeathPlaceShortName(sertificat));
      map.get("DIAGNOSIS_CODE").add(DeathCertificateUtils.nullToEmptyString(sertificat.getDiagnosisFinal()));
      map.get("DIAGNOSIS").add(DeathCertificateUtils.nullToEmptyString(DiagnosisHelper.diagnosisFor(sertificat.getDiagnosisFinal())));
      i++;
    }
    for (Node chapter : chapters) {
      ToupleThree line = DeathCertificateDao.parseFieldLine(chapter);
      // A chapter no certificate fell into reads 0 here and is shown with blank count and percent.
      int count = counts.get((String) line.first);
      map.get("SECTION").add((String) line.first);
      map.get("NAME").add((String) line.second);
      map.get("CODE").add((String) line.third);
      map.get("COUNT").add(count == 0 ? "" : Integer.toString(count));
      // Share of all certificates found, to one decimal: 7 of 30 gives round(1000 × 7 / 30) =
      // round(233.3) = 233, shown as 23.3. A non-zero count means the list is not empty, so the
      // divisor is never zero.
      map.get("PERCENT").add(count == 0 ? "" : Float.toString(Math.round(1000f * count / sertificats.size()) / 10f));
    }
    for (String name : COLUMNS) {
      dialog.setTextList(name, map.get(name));
    }
    dialog.start();
  }

  /**
   * True when the code's first three characters fall into one of the codes or code intervals.
   */
  private static boolean isInRows(String code, List<String> codes) {
    for (String interval : codes) {
      // A single code such as F10 is tested as the range F10 to F10, and I20-I25 is split at its
      // first hyphen into I20 and I25.
      int index = interval.indexOf("-");
      if (index == -1 ? DeathCertificateUtils.isIcdCodeInRange(code, interval, interval)
              : DeathCertificateUtils.isIcdCodeInRange(code, interval.substring(0, index), interval.substring(index + 1))) {
        return true;
      }
    }
    return false;
  }
}
