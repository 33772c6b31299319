/*
 * Builds a death summary note from a Sertificat and from text typed into components, then puts it
 * into the NOTE and DOCTOR fields of a preview form loaded from form_epikriz.udx. fillForm
 * appends, in order, the issue date, the patient's name, birth date and address, the treatment,
 * the diagnosis, the death date and the certificate's diagnosis entries. It picks gendered words
 * from getSex. The static helpers skip blank parts and shorten partly unknown dates.
 */
package unnamed;

import jalridor.entity.Adress;
import jalridor.entity.Sertificat;

import java.awt.Window;
import java.text.DateFormat;

import ru.medsoftpro.util.ComponentsManager;

public final class EpikrizForm extends PreviewDialogBase {

    private ComponentsManager components;

    private Sertificat certificate;

    /**
     * The leading slash makes the template path absolute on the classpath.
     */
    public EpikrizForm(Window parent, ComponentsManager components, Sertificat sertificat) {

        super(parent, "/jalridor/res/form_epikriz.udx");

        this.components = components;
        this.certificate = sertificat;

        dialog.showBtnExportPdf("epikriz");

    }

    public final void fillForm() {
        dialog.clearDynamicFields();

        String patient = "Пациент";
        String resident = "проживавший: ";

        // A sex value of 1 selects the feminine wording; null or any other value keeps the
        // defaults.
        if (certificate.getSex() != null && certificate.getSex() == 1) {
            patient = "Пациентка";
            resident = "проживавшая: ";
        }

        StringBuilder text = new StringBuilder();
        text.append(components.getTextFromComponent("DATE_GIVE")).append("\n\r\n\r");
        text.append(patient).append(" ").append(DeathCertificateUtils.joinFullName(certificate.getSurname(), certificate.getName(), certificate.getPatronymic()));
        text.append(", ").append(formatDateWithSuffix(certificate.getDateBirthString(), "г.р.")).append(", ");
        Adress adress = certificate.getAdress();
        String address = "";
        if (adress != null) {
            // Each non-blank part carries its prefix and a trailing ", ". The trim and the comma
            // strip below remove the last separator, so the region "R" and the street "S" give "R,
            // ул. S, " and then "R, ул. S".
            address = (addressPart(adress.getRegion(), "")
                    + addressPart(adress.getDistrict(), "")
                    + addressPart(adress.getTown(), "город: ")
                    + addressPart(adress.getVillage(), "нас. пункт: ")
                    + addressPart(adress.getStreet(), "ул. ")
                    + addressPart(adress.getHouse(), "дом ")
                    + addressPart(adress.getFlat(), "кв. ")).trim();
            if (address.endsWith(",")) {
                address = address.substring(0, address.length() - 1);
            }
        }
        text.append(resident)
                .append(address)
                .append(".").append("\n\r");
        // Treatment and diagnosis are added only when non-blank, with a final period ensured by
        // formatSentence.
        if (!components.getTextFromComponent("TREATMENT").trim().isEmpty()) {
            text.append(formatSentence(components.getTextFromComponent("TREATMENT"))).append("\n\r");
        }
        if (!components.getTextFromComponent("DIAGNOSIS").trim().isEmpty()) {
            text.append("Диагноз: ").append(formatSentence(components.getTextFromComponent("DIAGNOSIS"))).append("\n\r");
        }
        text.append("Дата смерти: ").append(formatDateWithSuffix(certificate.getDateDeathString(), "г.")).append("\n\r");
        StringBuilder certificateText = new StringBuilder();
        // The creation date is formatted in the default locale's MEDIUM style.
        certificateText.append(DateFormat.getDateInstance(DateFormat.MEDIUM).format(certificate.getDateCreate())
                + "г. выдано свидетельство о смерти серия "
                + certificate.getDocSerString() + " №" + certificate.getDocNomString()
                + ". В свидетельстве сделана запись о болезни или состоянии, непосредственно приведшем к смерти: ");

        // Each of the four cause lines is added only when its code is non-empty. A blank stored
        // text falls back to DiagnosisHelper.diagnosisFor(code), and the code follows in
        // parentheses with ", " after it.
        if (certificate.getDiagnosis1() != null && !certificate.getDiagnosis1().isEmpty()) {
            certificateText.append("a)  ").append(
                    (certificate.getDiagnosisString1() == null || certificate.getDiagnosisString1().trim().isEmpty())
                    ? DiagnosisHelper.diagnosisFor(certificate.getDiagnosis1()) : certificate.getDiagnosisString1())
                    .append(" (").append(certificate.getDiagnosis1()).append(")")
                    .append(", ");
        }
        if (certificate.getDiagnosis2() != null && !certificate.getDiagnosis2().isEmpty()) {
            certificateText.append("б)  ").append(
                    (certificate.getDiagnosisString2() == null || certificate.getDiagnosisString2().trim().isEmpty())
                    ? DiagnosisHelper.diagnosisFor(certificate.getDiagnosis2()) : certificate.getDiagnosisString2()).append(" (").append(certificate.getDiagnosis2()).append(")")
                    .append(", ");
        }
        if (certificate.getDiagnosis3() != null && !certificate.getDiagnosis3().isEmpty()) {
            certificateText.append("в)  ").append(
                    (certificate.getDiagnosisString3() == null || certificate.getDiagnosisString3().trim().isEmpty())
                    ? DiagnosisHelper.diagnosisFor(certificate.getDiagnosis3()) : certificate.getDiagnosisString3()).append(" (").append(certificate.getDiagnosis3()).append(")")
                    .append(", ");
        }
        if (certificate.getDiagnosis4() != null && !certificate.getDiagnosis4().isEmpty()) {
            certificateText.append("г)  ").append(
                    (certificate.getDiagnosisString4() == null || certificate.getDiagnosisString4().trim().isEmpty())
                    ? DiagnosisHelper.diagnosisFor(certificate.getDiagnosis4()) : certificate.getDiagnosisString4()).append(" (").append(certificate.getDiagnosis4()).append(")")
                    .append(", ");
        }
        // Dropping the last comma lets the list end with the period appended next.
        String st = certificateText.toString().trim();
        if (st.endsWith(",")) {
            st = st.substring(0, st.length() - 1);
        }

        text.append(st + ".");
        setText("NOTE", text.toString());
        String doctorType = DeathCertificateUtils.getDoctorTypeName(certificate.getFillerDoctorType());
        setText("DOCTOR", doctorType + ": "
                + DeathCertificateUtils.getFillerShortName(certificate));
    }

    /**
     * Trims the text and adds a period unless one is already there, so "text" gives "text."; null
     * or blank gives "".
     */
    private static String formatSentence(String text) {
        if (text != null && !text.trim().isEmpty()) {
            String res = text.trim();
            if (res.endsWith(".")) {
                return res;
            }
            return res + ".";
        }
        return "";
    }

//    если не пусто - добавит перед словом значение
    static String addressPart(String st, String affix) {
        // Blank means null or whitespace only; a kept value is not trimmed.
        if (st != null && !st.trim().isEmpty()) {
            return affix + st + ", ";
        }
        return "";
    }

    /**
     * The full mask gives ""; "__.__" keeps only "yyyy"; "__" keeps "MM.yyyy"; any other string is
     * used whole. The suffix always follows after a space, so "__.MM.yyyy" with "г." gives
     * "MM.yyyy г.".
     */
    static String formatDateWithSuffix(String stDate, String suffix) {
        if (stDate == null || stDate.startsWith("__.__.____")) {
            return "";
        }
        String month = stDate.substring(3, 5);
        String year = stDate.substring(6, 10);
        if (stDate.startsWith("__.__")) {
            return year + " " + suffix;
        } else if (stDate.startsWith("__")) {
            return month + "." + year + " " + suffix;
        } else {
            return stDate + " " + suffix;
        }

    }

}
