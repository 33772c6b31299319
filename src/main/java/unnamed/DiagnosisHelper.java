package unnamed;

import jalridor.MKB.Disease;
import jalridor.MKB.Disease2;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

/**
 * <p>Содержит вспомогательные методы для работы с МКБ.</p>
 */
public final class DiagnosisHelper {

    private final DiagnosisSearchDialog dialog;
    private String selectedCode;
    private String selectedDiagnosis;

    /**
     * selectedCode stays "" unless the dialog is accepted, and callers read "" as nothing chosen.
     * selectedDiagnosis stays null in that case.
     */
    private DiagnosisHelper(JFrame frame) {
        this.dialog = new DiagnosisSearchDialog(frame);
        this.selectedCode = "";
    }

    /**
     * <p>Показывает диалог поиска кода диагноза и отображает выбранный код
     * диагноза в указанном поле. В качетве поисковой строки диалога указывает
     * текущее значение заданного текстового компонента.</p>
     *
     * @param frame родительский фрейм диалога.
     * @param kodDiagnosis текстовый компонент для отображения кода диагноза.
     * @return <code>true</code> если код диагноза был выбран и установлен в
     * указанном текстовом компоненте.
     */
    public static boolean chooseCode(final JFrame frame,
            final JTextComponent kodDiagnosis) {
        final DiagnosisHelper dh = new DiagnosisHelper(frame);
        // An empty field opens the dialog without a search string; otherwise the current text is
        // the search string.
        if (kodDiagnosis.getText().equals("")) {
            dh.runSearch();
        } else {
            dh.runSearchFor(kodDiagnosis.getText());
        }
        // When nothing is chosen the field keeps its text and false is returned.
        if (!dh.selectedCode.equals("")) {
            kodDiagnosis.setText(dh.selectedCode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>Показывает диалог поиска кода диагноза и отображает выбранный код
     * диагноза в указанном поле. Также, если указанный диагностический компонент
     * является текстовым, отображает выбранный диагоноз в этом компоненте.
     * В качетве поисковой строки диалога указывает текущее значение заданного
     * текстового компонента.</p>
     *
     * @param frame родительский фрейм диалога.
     * @param kodDiagnosis текстовый компонент для отображения кода диагноза.
     * @param diagnosis диагностический компонент для отображения выбранного диагноза.
     * @return <code>true</code> если код диагноза был выбран и установлен в
     * указанном текстовом компоненте.
     */
    public static boolean chooseCodeAndDiagnosis(final JFrame frame,
            final JTextComponent kodDiagnosis,
            final JComponent diagnosis) {
        final DiagnosisHelper dh = new DiagnosisHelper(frame);
        if (kodDiagnosis.getText().equals("")) {
            dh.runSearch();
        } else {
            dh.runSearchFor(kodDiagnosis.getText());
        }
        if (!dh.selectedCode.equals("")) {
            kodDiagnosis.setText(dh.selectedCode);
            // Only a text component receives the diagnosis. For other components the code is still
            // set and true returned.
            if (diagnosis instanceof JTextComponent) {
                ((JTextComponent) diagnosis).setText(dh.selectedDiagnosis);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>Устанавливает диагноз, соответствующий введенному коду диагноза.</p>
     * <p>Если в поле кода диагноза не введен код, диагноз очищается; если
     * введенный код не существует, очищаются и код, и диагноз.</p>
     *
     * @param kodDiagnosis текстовый компонент для ввода кода диагноза.
     * @param diagnosis диагностический компонент для отображения диагноза.
     */
    public static void fillDiagnosis(final JTextComponent kodDiagnosis,
            final JComponent diagnosis) {

        String diag = "";
        if (kodDiagnosis.getText().equals("")) {
            diag = "";
        } else {
            // The WORK_MKB2 setting, read on every call, selects Disease2 lookups over Disease
            // ones. A missing or non-"true" value means Disease.
            final String WORK_MKB2 = DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE");
            Boolean workMKB2 = Boolean.parseBoolean(WORK_MKB2);
            if (workMKB2) {
                final Disease2 d = DiagnosisDao.findDisease2(kodDiagnosis.getText());
                if (d == null) {
                    diag = "";
                    // An unknown code also clears the code field, so the code and diagnosis never
                    // disagree.
                    kodDiagnosis.setText("");
                } else {
                    diag = d.getDiagnosis();
                }
            } else {
                final Disease d = DiagnosisDao.findDisease(kodDiagnosis.getText());
                if (d == null) {
                    diag = "";
                    kodDiagnosis.setText("");
                } else {
                    diag = d.getDiagnosis();
                }
            }
        }

        if (diagnosis instanceof JTextComponent) {
            ((JTextComponent) diagnosis).setText(diag);
        }
    }

    /**
     * Unlike fillDiagnosis, this never changes the code field. Only lengths 3 and 5 ("A01",
     * "A01.2") are looked up, and any other length returns "".
     */
    public static String lookupDiagnosis(final JTextComponent kodDiagnosis) {
        final String kodDiag = kodDiagnosis.getText();
        String diag = "";
        if (kodDiag.equals("")) {
            diag = "";
        } else if (kodDiag.length() == 3 || kodDiag.length() == 5) {
            final String WORK_MKB2 = DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE");
            Boolean workMKB2 = Boolean.parseBoolean(WORK_MKB2);
            if (workMKB2) {
                final Disease2 d = DiagnosisDao.findDisease2(kodDiag);
                if (d == null) {
                    diag = "";
                } else {
                    diag = d.getDiagnosis();
                }
            } else {
                final Disease d = DiagnosisDao.findDisease(kodDiag);
                if (d == null) {
                    diag = "";
                } else {
                    diag = d.getDiagnosis();
                }
            }

        }
        return diag;
    }

    /**
     * Same rules as lookupDiagnosis for a plain string. null counts as empty and returns "".
     */
    public static String diagnosisFor(final String kodDiag) {
        String kodDiagnosis;

        if (kodDiag == null || kodDiag.equals("")) {
            kodDiagnosis = "";
        } else {
            if (kodDiag.length() == 3 || kodDiag.length() == 5) {
                final String WORK_MKB2 = DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE");
                Boolean workMKB2 = Boolean.parseBoolean(WORK_MKB2);

                if (workMKB2) {
                    final Disease2 d = DiagnosisDao.findDisease2(kodDiag);
                    if (d == null) {
                        kodDiagnosis = "";
                    } else {
                        kodDiagnosis = d.getDiagnosis();
                    }
                } else {
                    final Disease d = DiagnosisDao.findDisease(kodDiag);
                    if (d == null) {
                        kodDiagnosis = "";
                    } else {
                        kodDiagnosis = d.getDiagnosis();
                    }
                }
            } else {
                kodDiagnosis = "";
            }
        }
        return kodDiagnosis;
    }

    private void runSearch() {
        // null means the dialog opens with no search string.
        dialog.showForCode(null);
        if (dialog.accepted) {
            selectedCode = dialog.getSelectedCode();
            selectedDiagnosis = dialog.getSelectedDiagnosis();
        }
    }

    private void runSearchFor(final String kd) {
        dialog.showForCode(kd);
        if (dialog.accepted) {
            selectedCode = dialog.getSelectedCode();
            selectedDiagnosis = dialog.getSelectedDiagnosis();
        }
    }
}
