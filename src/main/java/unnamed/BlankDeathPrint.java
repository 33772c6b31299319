/*
 * Shows a preview of the death certificate blank from a form template, shifted and vertically
 * scaled by the user's print offsets, and fills it from the certificate through a FieldWriter and
 * DeathCertificateFiller. When the stored print type is one of the text-only variants, the dialog
 * gets a PrintObserver. Its action fills a second, unmarked template the same way and prints it
 * with the same offsets. populate must be called to fill the preview, and both it and
 * PrintObserver replace the shared filler field.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.awt.Window;
import java.net.URL;
import java.util.Properties;

import ru.medsoftpro.report.SimplePrint;
import ru.medsoftpro.util.InterformListener;

public final class BlankDeathPrint extends PreviewDialogBase {

  private final Sertificat certificate;
  /**
   * Shared writer, replaced by both populate and PrintObserver.action, so it points at whichever
   * target was filled last.
   */
  private FieldWriter filler;

  public BlankDeathPrint(Window parent, Sertificat sertificat) {
    super(parent, "/jalridor/res/blankDeath_3.udx");
	certificate = sertificat;
    dialog.showBtnExportPdf("sertificat");
    Properties prop = new AppSettings().getUserProperties();
    double x = Double.parseDouble(prop.getProperty("OFFSET_X", "0d" ));
    double y = Double.parseDouble(prop.getProperty("OFFSET_Y", "0d" ));
    // EXTEND_VERT is a percentage with an optional % sign: "95%" becomes 0.95 and the default
    // gives 1.0. A non-numeric value throws NumberFormatException.
    double vertScal = Double.parseDouble(prop.getProperty("EXTEND_VERT", "100d" ).replace("%", ""))/100;
    dialog.setDisplacement(x,y,vertScal);
    String typePrint = DeathCertificateDao.getAnyDataValueOrDefault("TYPE_PRINT_BLANK", "ALL_BLANK");
    // Only these two print types get an observer; with the default ALL_BLANK none is set.
    if(typePrint.equals("TEXT_BLANK") || typePrint.equals("TEXT_BLANK_WITHOUT_SER")){
        dialog.setPrintObserver(new PrintObserver());
    }

  }

    final class PrintObserver implements InterformListener {


        @Override
        public final void action(Object o) {
            URL url = getClass().getResource("/jalridor/res/blankDeathWithoutMarking.udx");
            SimplePrint imitator = new SimplePrint(url);
            Properties prop = new AppSettings().getUserProperties();
            double dx = Double.parseDouble(prop.getProperty("OFFSET_X", "0d"));
            double dy = Double.parseDouble(prop.getProperty("OFFSET_Y", "0d"));
            double vertScal = Double.parseDouble(prop.getProperty("EXTEND_VERT", "100d").replace("%", ""))/100;
            filler = new FieldWriter(imitator);
            // Clears the fields before filling so nothing from an earlier fill is carried over.
            filler.clearFields();
            DeathCertificateFiller sertificatFiller = new DeathCertificateFiller(filler, certificate);
            sertificatFiller.fillCertificate();
            imitator.setDisplacement(dx, dy, vertScal);
            // Passes the preview dialog's current page number to the print imitator.
            imitator.start(dialog.getNumberPage());
        }

    }

  public final void populate() {

    filler = new FieldWriter(dialog);
    filler.clearFields();
    if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRIVATE_DOCTOR", "FALSE"))) {
        dialog.setLineVisible("LINE_PRIVATE", true);
    }
    else
      dialog.setLineVisible("LINE_ADMINISTRATOR", true);
    // Producer text is written only when PRINT_PRODUCER is true. PRODUCER_1, true by default, puts
    // it in both the CH_ and SE_ fields; otherwise it goes only to PRODUCER_2.
    if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRINT_PRODUCER", "FALSE"))){
        if(Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRODUCER_1", "TRUE"))) {
            setText("CH_PRODUCER", DeathCertificateDao.getAnyDataValue("PRODUCER"));
            setText("SE_PRODUCER", DeathCertificateDao.getAnyDataValue("PRODUCER"));
        }
        else
            setText("PRODUCER_2", DeathCertificateDao.getAnyDataValue("PRODUCER"));
    }
    // This local shadows the field, so this.filler is named explicitly to pass the dialog writer
    // created above.
    DeathCertificateFiller filler = new DeathCertificateFiller(this.filler, certificate);
    filler.fillCertificate();
  }
}
