/*
 * Builds a multi-section analysis report from an XML resource and matching certificate records,
 * then shows it in a preview dialog. The constructor loads the report template and fills the
 * interval caption. startProcessing reads the title, groups and age bands from the XML named by
 * urlName, loads certificates for the title code, and starts a ReportWorker. The worker counts
 * records per criterion in the background, fills single fields and column lists on the shared
 * dialog, advances a progress dialog per item, and opens the preview when done unless stopped or
 * failed.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleTwo;

public class AnalysisReport {

  /**
   * Owner window for the progress dialog and message boxes.
   */
  private JFrame parent;
  /**
   * Preview built from the bundled template; every section writes its fields into this one
   * instance.
   */
  private PreviewManagerDialog dialog;
  /**
   * Classpath resource path of the XML that defines title, groups and age bands; it is re-read by
   * each reader method.
   */
  private String urlName;
  private IntervalInfo interval;

  /**
   * Clears the template's dynamic fields and applies the large preview configuration before any
   * values are set, so only the interval caption is filled at this point.
   */
  public AnalysisReport(JFrame parent, IntervalInfo interval, String urlName) {
    this.interval = interval;
    URL url = getClass().getResource("/jalridor/res/analysisAlb.udx");
    this.parent = parent;
    this.urlName = urlName;
    try {
      this.dialog = new PreviewManagerDialog(parent, url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(PreviewDialogBase.class.getName()).log(Level.SEVERE, null, ex);
    }
    this.dialog.clearDynamicFields();
    DeathCertificateDao.configurePreviewLarge(this.dialog);
    this.dialog.setText("INTERVAL", "Интервал: " + interval.name);
  }

  public final void startProcessing() {
    // The title pair's second element is the code that selects certificates here and drives every
    // count in the worker.
    ToupleTwo<String, String> ttTitle = readTitle(this.urlName);
    List<ToupleTwo<String, String>> listNos = readGroups(this.urlName);
    List<String> ages = readAges(this.urlName);
    List<Sertificat> listSert = CertificateReports.findCertificatesByCode(interval.dateBegin, interval.dateEnd, ttTitle.second, null);
    // Certificates are fetched on the calling thread before the worker starts, since their number
    // is part of the progress maximum.
    ReportWorker processor = new ReportWorker(listNos, ages, listSert);
    // execute starts background work; the progress dialog is shown afterwards and is disposed in
    // done().
    processor.execute();
    processor.progressDialog.setVisible(true);
  }

  /**
   * Returns a map with keys 1 to countList, each holding a new empty list, so key i is column i of
   * a table section; countList 3 gives keys 1, 2, 3, and 0 or less gives an empty map.
   */
  public static Map<Integer, List<String>> createListMap(final int countList) {
    Map<Integer, List<String>> map = new HashMap();
    for (int i = 1; i <= countList; i++) {
      map.put(i, new ArrayList<String>());
    }
    return map;
  }

  /**
   * Takes the first "title" element, then the text of its first two child elements: the first
   * becomes the report heading, the second the code passed to the queries.
   */
  private ToupleTwo<String, String> readTitle(String urlName) {
    URL url = getClass().getResource(urlName);
    Document doc = null;
    try {
      doc = DeathCertificateUtils.parseXml(url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(AnalysisReport.class.getName()).log(Level.SEVERE, null, ex);
    }
    Node node = DeathCertificateUtils.getElementNodes(doc.getElementsByTagName("title")).get(0);
    List<Node> listNodes = DeathCertificateUtils.getElementNodes(node.getChildNodes());
    ToupleTwo two = new ToupleTwo(listNodes.get(0).getTextContent(), listNodes.get(1).getTextContent());
    return two;
  }

  /**
   * Collects the text of each element child of the first "Ages" element, in document order; each
   * entry is expected as "low-high", e.g. "15-24".
   */
  private List<String> readAges(String urlName) {
    List<String> res = new ArrayList();
    URL url = getClass().getResource(urlName);
    Document doc = null;
    try {
      doc = DeathCertificateUtils.parseXml(url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(AnalysisReport.class.getName()).log(Level.SEVERE, null, ex);
    }
    Node node = DeathCertificateUtils.getElementNodes(doc.getElementsByTagName("Ages")).get(0);
    List<Node> nodes = DeathCertificateUtils.getElementNodes(node.getChildNodes());
    for (Node ageInterval : nodes) {
      res.add(ageInterval.getTextContent());
    }
    return res;
  }

  /**
   * Each element child of the first "groups" element must have at least two element children;
   * their texts form a pair of (label, code).
   */
  private List<ToupleTwo<String, String>> readGroups(String urlName) {
    List<ToupleTwo<String, String>> res = new ArrayList();
    URL url = getClass().getResource(urlName);
    Document doc = null;
    try {
      doc = DeathCertificateUtils.parseXml(url.openStream());
    } catch (IOException ex) {
      Logger.getLogger(AnalysisReport.class.getName()).log(Level.SEVERE, null, ex);
    }
    Node node = DeathCertificateUtils.getElementNodes(doc.getElementsByTagName("groups")).get(0);
    List<Node> nodes = DeathCertificateUtils.getElementNodes(node.getChildNodes());
    for (Node node1 : nodes) {
      List<Node> list = DeathCertificateUtils.getElementNodes(node1.getChildNodes());
      ToupleTwo<String, String> tt = new ToupleTwo(list.get(0).getTextContent(), list.get(1).getTextContent());
      res.add(tt);
    }
    return res;
  }

  /**
   * Fills the report off the event thread; all dialog writes happen in doInBackground, and done()
   * decides which outcome to show.
   */
  final class ReportWorker extends SwingWorker {

    final ProgressDialog progressDialog;
    private int progress;
    private List<ToupleTwo<String, String>> groups;
    private List<String> ages;
    private List<Sertificat> sertificats;

    public ReportWorker(List<ToupleTwo<String, String>> listNos, List<String> ages, List<Sertificat> listSert) {
      progressDialog = new ProgressDialog(parent);
      // One step per group, per age band and per certificate; doInBackground also takes two
      // initial steps before the tables.
      progressDialog.setMax(listNos.size() + ages.size() + listSert.size());
      this.groups = listNos;
      this.ages = ages;
      this.sertificats = listSert;
    }

    /**
     * Publishes the current step and increments it, or returns false without publishing once the
     * user has requested a stop, which makes doInBackground return early.
     */
    private boolean advance() {
      if (!progressDialog.isStop()) {
        publish(this.progress);
        this.progress++;
        return true;
      }
      return false;
    }

    @Override
    protected final void process(List chunks) {
      // Publishes can arrive batched, so only the latest step value is passed to the progress
      // dialog.
      int i = (int) chunks.get(chunks.size() - 1);
      progressDialog.next(i);
    }

    /**
     * A user stop takes priority over a failure message, and the preview opens only when neither
     * happened.
     */
    @Override
    protected final void done() {
      boolean failed = false;
      try {
        get();
      } catch (final ExecutionException ex) {
        ex.getCause().printStackTrace();
        failed = true;
      } catch (final InterruptedException ex) {
        ex.getCause().printStackTrace();
      }
      progressDialog.dispose();

      if (progressDialog.isStop()) {
        SUtil.Msgbox(parent, "Операция прервана пользователем");
      } else if (failed) {
        SUtil.Msgbox(parent, "Ошибка при формировании отчета");
      } else {
        dialog.start();
      }
    }

    @Override
    protected final Object doInBackground() throws Exception {
      if (advance()) {
      } else {
        return null;
      }
      if (advance()) {
      } else {
        return null;
      }

      // Section 1: six totals for the title code, one per criterion value; fields are set only for
      // non-zero counts, so zero leaves the template field as cleared.
      ToupleTwo two = readTitle(urlName);
      dialog.setText("TITLE", (String) two.first);
      int count110 = CertificateReports.countByCodeAndCriteria(interval.dateBegin, interval.dateEnd, (String) two.second, 110, null);
      int count111 = CertificateReports.countByCodeAndCriteria(interval.dateBegin, interval.dateEnd, (String) two.second, 111, null);
      int count113 = CertificateReports.countByCodeAndCriteria(interval.dateBegin, interval.dateEnd, (String) two.second, 113, null);
      int count114 = CertificateReports.countByCodeAndCriteria(interval.dateBegin, interval.dateEnd, (String) two.second, 114, null);
      int count116 = CertificateReports.countByCodeAndCriteria(interval.dateBegin, interval.dateEnd, (String) two.second, 116, null);
      int count118 = CertificateReports.countByCodeAndCriteria(interval.dateBegin, interval.dateEnd, (String) two.second, 118, null);

      // Field 1_1 is the sum of criteria 110 and 111, and 1_2 is that sum's rate.
      if (count110 + count111 != 0) {
        dialog.setText("1_1", Integer.toString(count110 + count111));
      }
      // Rate per 100000 population, rounded to one decimal place
      float f = (interval.population == 0) ? 0
              : Math.round((float) (100000 * 10) * (count110 + count111) / interval.population) / 10f;
      dialog.setText("1_2", Float.toString(f));
      if (count110 != 0) {
        dialog.setText("1_3", Integer.toString(count110));
      }
      if (count111 != 0) {
        dialog.setText("1_4", Integer.toString(count111));
      }
      if (count114 != 0) {
        dialog.setText("1_5", Integer.toString(count114));
      }
      if (count113 != 0) {
        dialog.setText("1_6", Integer.toString(count113));
      }
      if (count116 != 0) {
        dialog.setText("1_7", Integer.toString(count116));
      }
      if (count118 != 0) {
        dialog.setText("1_8", Integer.toString(count118));
      }
      // Section 2 has four columns: code, label, count and rate; zero count or rate becomes an
      // empty string so the cell stays blank.
      int groupsCount = 4;
      Map<Integer, List<String>> map = createListMap(groupsCount);

      for (ToupleTwo<String, String> group : groups) {
        map.get(1).add(group.second);
        map.get(2).add(group.first);
        int count = CertificateReports.countByCodeAndCriteria(interval.dateBegin, interval.dateEnd, group.second, 0, null);
        map.get(3).add(count == 0 ? "" : Integer.toString(count));
        // Same per-100000 rate as 1_2; e.g. count 25 and population 120000 give 1000000*25/120000
        // = 208.33, rounded to 208, then 20.8.
        f = (interval.population == 0) ? 0 : Math.round((float) (100000 * 10) * count / interval.population) / 10f;
        map.get(4).add(f == 0 ? "" : Float.toString(f));
        if (!advance()) {
          return null;
        } else {
          continue;
        }
      }
      for (int i = 1; i <= groupsCount; i++) {
        dialog.setTextList("2_" + Integer.toString(i), map.get(i));
      }
      groupsCount = 4;
      map = createListMap(groupsCount);
      // Section 3 columns: age band, total, count for sex 0 and count for sex 1.
      for (String intervalAge : ages) {
        map.get(1).add(intervalAge);
        int index = intervalAge.indexOf("-");
        // Splits at the first hyphen, so "15-24" yields bounds 15 and 24; a band without a hyphen
        // or with non-numeric parts makes parseInt throw, failing the worker.
        ToupleTwo<Integer, Integer> ageTT = new ToupleTwo(Integer.parseInt(intervalAge.substring(0, index)), Integer.parseInt(intervalAge.substring(index + 1, intervalAge.length())));
        int countMale = CertificateReports.countByCodeAgeAndSex(interval.dateBegin, interval.dateEnd, (String) two.second, ageTT.first, ageTT.second, 0, null);
        int countFemale = CertificateReports.countByCodeAgeAndSex(interval.dateBegin, interval.dateEnd, (String) two.second, ageTT.first, ageTT.second, 1, null);
        map.get(2).add((countMale + countFemale == 0) ? "" : Integer.toString(countMale + countFemale));
        map.get(3).add((countMale == 0) ? "" : Integer.toString(countMale));
        map.get(4).add((countFemale == 0) ? "" : Integer.toString(countFemale));
        if (!advance()) {
          return null;
        } else {
          continue;
        }
      }
      for (int i = 1; i <= groupsCount; i++) {
        dialog.setTextList("3_" + Integer.toString(i), map.get(i));
      }
      // Section 4 lists each certificate as one row of nine columns, numbered from 1.
      groupsCount = 9;
      map = createListMap(groupsCount);
      int i = 1;
      for (Sertificat sertificat : sertificats) {
        map.get(1).add(Integer.toString(i));
        map.get(2).add(DeathCertificateUtils.joinFullName(sertificat.getSurname(), sertificat.getName(), sertificat.getPatronymic()));
        map.get(3).add(Integer.toString(DeathCertificateUtils.getAgeInYears(sertificat.getDateBirth(), sertificat.getDateDeath())));
        map.get(4).add(DeathCertificateUtils.getAddressLine(sertificat.getAdress()));
        // Medium date style in the default locale.
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM);
        map.get(5).add(dateInstance.format(sertificat.getDateDeath()));
        map.get(6).add(DeathCertificateUtils.getDeathPlaceShortName(sertificat));
        map.get(7).add(sertificat.getDiagnosisFinal());
        map.get(8).add(DiagnosisHelper.diagnosisFor(sertificat.getDiagnosisFinal()));
        map.get(9).add(DeathCertificateUtils.getLastDiagnosisPeriod(sertificat));
        i++;
        if (!advance()) {
          return null;
        } else {
          continue;
        }
      }
      // Reuses i as the column index after the row counter is no longer needed.
      for (i = 1; i <= groupsCount; i++) {
        dialog.setTextList("4_" + Integer.toString(i), map.get(i));
      }
      return null;
    }
  }
}
