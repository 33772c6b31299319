/*
 * Builds a printable protocol report from a form template shown in a PreviewManagerDialog. It
 * fills the fields from two sources: values currently entered in UI components, looked up by name
 * through ComponentsManager, and the certificate entity plus stored settings. The constructor
 * loads the template and configures the preview, and fillFields must then be called; it clears the
 * dynamic fields before writing. Null values are skipped rather than written, so their fields stay
 * empty after the clear.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.util.ComponentsManager;

public final class ProtocolReport {

    private ComponentsManager components;
    private Sertificat certificate;
    /**
     * Public so the caller can display the preview after fillFields.
     */
    public PreviewManagerDialog preview;

    public ProtocolReport(Window parent, ComponentsManager comps, Sertificat sertificat){
        URL url = getClass().getResource("/jalridor/res/protocolVK.udx");
        try {
            preview = new PreviewManagerDialog(parent, url.openStream());
            preview.getFrameTuning().setSize(900, 900);
        } catch (IOException ex) {
            Logger.getLogger(PreviewDialogBase.class.getName()).log(Level.SEVERE, null, ex);
        }
        components = comps;
        certificate = sertificat;
        preview.showBtnExportPdf("review");
        preview.setNormScale();
        preview.getFrameTuning().setSize(900, 900);
        preview.showBtnExportPdf(null);
        preview.showBtnPrintParam();
    }

    public final void fillFields() {
        preview.clearDynamicFields();
        setField("HOSPITAL", DeathCertificateDao.getAnyDataValue("CORPORATE_NAME"));
        setField("NUMBER", components.getTextFromComponent("NUMBER"));
        setField("CARD_NUMBER", components.getTextFromComponent("CARD_NUMBER"));
        setField("DATE_PARSE", components.getTextFromComponent("DATE_PARSE"));
        // Each name part is turned from null into an empty string and trim removes outer spaces. A
        // surname alone gives just the surname, but a missing middle part still leaves a double
        // space inside.
        StringBuilder fio = new StringBuilder();
        fio.append(DeathCertificateUtils.nullToEmptyString(certificate.getSurname())).append(" ");
        fio.append(DeathCertificateUtils.nullToEmptyString(certificate.getName())).append(" ");
        fio.append(DeathCertificateUtils.nullToEmptyString(certificate.getPatronymic()));
        setField("PATIENT", fio.toString().trim());
        setField("DATE_BIRTH", certificate.getDateBirthString());
        setField("DATE_DEATH", certificate.getDateDeathString());
        setField("PLACE_DEATH", DeathCertificateUtils.getDeathPlaceName(certificate));
        setField("NUMBER_AUTOPSY", components.getTextFromComponent("NUMBER_AUTOPSY"));
        setField("DOCTOR", components.getTextFromComponent("SECTOR_DOCTOR"));
        setField("RESIDE", components.getTextFromComponent("RESIDE"));
        setField("DISP", components.getTextFromComponent("BEGIN_DISP"));
        setField("DISP_CAUSE", components.getTextFromComponent("CAUSE_DISP"));
        setField("DIAGNOSIS_1", formatDiagnosis(certificate.getDiagnosis1()));
        setField("DIAGNOSIS_2", formatDiagnosis(certificate.getDiagnosis2()));
        setField("DIAGNOSIS_3", formatDiagnosis(certificate.getDiagnosis3()));
        setField("DIAGNOSIS_4", formatDiagnosis(certificate.getDiagnosis4()));
        // "DEFECT_1" with i appended gives DEFECT_11 for i=1, DEFECT_110 for i=10 and DEFECT_111
        // for i=11, so component and report fields share these names. Whitespace-only text counts
        // as blank and gets the default phrase.
        for(int i = 1; i <= 11; i++) {
          String fName = new StringBuilder("DEFECT_1").append(Integer.toString(i)).toString();
          if(components.getTextFromComponent(fName).trim().equals(""))
              setField(fName, "не выявлено");
          else
            setField(fName,components.getTextFromComponent(fName).trim());
        }
        setField("RESUME", components.getTextFromComponent("CONCLUSION"));
        // The resume date reuses the same DATE_PARSE component as the earlier DATE_PARSE field.
        setField("DATE_RESUME", components.getTextFromComponent("DATE_PARSE"));
        setField("LKK", components.getTextFromComponent("LKK"));
    }

    /**
     * A null code yields an empty string. Otherwise the code is followed by a space and the text
     * DiagnosisHelper returns for it, and a null text appears as "null".
     */
    private static String formatDiagnosis(String kd) {
        String diagnosis;
        if(kd == null) {
            return "";
        }
        diagnosis = DiagnosisHelper.diagnosisFor(kd);
        return kd + " " + diagnosis;
    }

    /**
     * Null values are not passed to the preview, so after clearDynamicFields the field simply
     * stays empty.
     */
    private void setField(String fieldName, String value){
        if(value != null)
            preview.setText(fieldName, value);
    }
}
