/*
 * Sets up the certificate settings dialog: it fills the dialog's fields from stored data values,
 * user properties and program properties, then adds a row-colour legend and a print-offset panel
 * to it. When OK is pressed, the listener checks the automatic numbering fields first. If the
 * database choice differs from the stored one, it asks before saving and exiting. Otherwise it
 * saves the dialog settings, the row colours, the offsets and the scale, then closes the dialog.
 * The listener reads rowColors and offsetPanel, which are set only after the dialog is built, so
 * construction must finish before OK can work.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JFrame;

import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleTwo;

final public class BlankSettingsController {

    /**
     * Created in the constructor with an OkListener attached; the listener reaches it through the
     * enclosing controller.
     */
    public PrintSettingsDialog dialog;
    /**
     * Assigned after the dialog is created and used by the OK listener to register the row
     * colours, so it is null until the constructor ends.
     */
    LegendPanel rowColors;
    /**
     * Assigned near the end of the constructor; on a save, its mm offsets and scale combo are
     * written to user properties.
     */
    PrintOffsetPanel offsetPanel;

    /**
     * Inner class, so each listener is bound to the controller that created it.
     */
    final class OkListener implements ActionListener {

        /**
         * Captures the enclosing controller at construction; every read in actionPerformed goes
         * through this reference.
         */
        private BlankSettingsController controller;

        OkListener() {
            controller = BlankSettingsController.this;
        }

        /**
         * Numbering checks run only when automatic series assignment is on. Each failed check
         * shows one message and leaves the method, so nothing is saved and the dialog stays open.
         * For example, with a series and a start value set and a count of "0", the count passes
         * SUtil.isNum, parses to 0 and is rejected as less than one.
         */
        @Override
        final public void actionPerformed(ActionEvent e) {
            final BlankSettingsController controller1 = controller;
            final BlankSettingsController controller2 = controller1;
            // Проверка серии и интервала номеров при автоматической нумерации
            PrintSettingsDialog dlg = controller2.dialog;
            boolean valid;
            if (dlg.autoAssignSeries.isSelected()) {
                if (dlg.series.getText().trim().isEmpty()) {
                    SOptionPane.msgbox(dlg.frame, "Не введена серия свидетельства по умолчанию");
                    valid = false;
                } else if (dlg.numberBegin.getText().trim().isEmpty()) {
                    SOptionPane.msgbox(dlg.frame,
                            "Не введено начальное значение интервала номеров свидетельств");
                    valid = false;
                } else {
                    // The start value is trimmed before SerialCode parses it, so surrounding
                    // spaces do not affect the result.
                    SerialCode beginNumber = new SerialCode(dlg.numberBegin.getText().trim());
                    // A null number is reported to the user as a start value that does not end
                    // in a digit.
                    if (beginNumber.number == null) {
                        SOptionPane.msgbox(dlg.frame,
                                "Начальное значение интервала должно заканчивается цифрой");
                        valid = false;
                    } else if (dlg.countNumbers.getText().trim().isEmpty() || !SUtil.isNum(dlg.countNumbers.getText())) {
                        SOptionPane.msgbox(dlg.frame, "Не введено количество номеров");
                        valid = false;
                    } else if (Integer.parseInt(dlg.countNumbers.getText()) <= 0) {
                        SOptionPane.msgbox(dlg.frame, "Количество номеров меньше единицы");
                        valid = false;
                    } else {
                        valid = true;
                    }
                }
            } else {
                valid = true;
            }
            if (!valid) {
                return;
            }
            final BlankSettingsController controller3 = controller1;
            // confirmed holds the USE_SERVER value loaded in the constructor. A mismatch with the
            // current radio means the database type was changed; for example, stored FALSE with
            // the server option now selected gives true != false.
            if (controller3.dialog.serverDb.isSelected() != controller3.dialog.confirmed) {
                final BlankSettingsController controller4 = controller3;
                final boolean serverConnection = controller4.dialog.serverDb.isSelected();
                final String msg = "После внесенных изменений " +
                    "программу необходимо перезапустить";
                // Settings are saved and the process ends only when the message box returns 1. Any
                // other result saves nothing and leaves the dialog open.
                if (SOptionPane.msgbox(controller4.dialog, msg, "Внимание", 1,
                        new String[]{"Выйти из программы", "Отмена"}) == 1) {
                    {
                        controller3.dialog.saveSettings();
                        controller3.rowColors.registerRowColors();
                        System.exit(0);
                    }
                }
            } else {
                // The database choice is unchanged, so the settings are saved without a restart
                // and the dialog closes.
                controller3.dialog.saveSettings();
                controller3.rowColors.registerRowColors();
                PrintOffsetPanel panel = controller3.offsetPanel;
                {
                    // The panel keeps offsets in millimetres, and mmToPx converts them back to the
                    // pixel values that the constructor reads with pxToMm.
                    AppSettings settings = new AppSettings();
                    Properties props = settings.getUserProperties();
                    props.setProperty("OFFSET_X", Double.toString(PrintOffsetPanel.mmToPx(panel.offsetX).doubleValue()));
                    props.setProperty("OFFSET_Y", Double.toString(PrintOffsetPanel.mmToPx(panel.offsetY).doubleValue()));
                    // The scale is stored as the combo item's text, such as the default "100%",
                    // and is restored later by matching that text.
                    props.setProperty("EXTEND_VERT", panel.scaleCombo.getSelectedItem().toString());
                    // The offset and scale properties are set on the object taken from this
                    // AppSettings before updateUserProperties is called on it.
                    settings.updateUserProperties();
                }
                // Closing the dialog is the last step, so it happens only after every value has
                // been stored.
                controller.dialog.dispose();
            }
        }
    }

    /**
     * Order of work: create the dialog with its OK listener, load every field, build the colour
     * legend and the offset panel, then add both panels to the dialog.
     */
    public BlankSettingsController(JFrame frame) {
        dialog = new PrintSettingsDialog(frame, true, new OkListener());
        {
            PrintSettingsDialog dlg = dialog;
            // Font names are loaded before the font section below, which selects entries in the
            // font name box.
            dlg.loadFontNames();

            // Возрасты
            dlg.maleBegin.setText(DeathCertificateDao.getAnyDataValueOrDefault("MALE_BEGIN", "16"));
            // The age bounds default to 16–60 for men and 16–55 for women when no value is stored;
            // they are kept as text.
            dlg.maleEnd.setText(DeathCertificateDao.getAnyDataValueOrDefault("MALE_END", "60"));
            dlg.femaleBegin.setText(DeathCertificateDao.getAnyDataValueOrDefault("FEMALE_BEGIN", "16"));
            dlg.femaleEnd.setText(DeathCertificateDao.getAnyDataValueOrDefault("FEMALE_END", "55"));

            // Свидетельство о смерти
            dlg.corporateName.setText(DeathCertificateDao.getAnyDataValue("CORPORATE_NAME"));
            // These fields use getAnyDataValue with no default, so each one shows whatever is
            // stored for its key.
            dlg.okpo.setText(DeathCertificateDao.getAnyDataValue("OKPO"));
            dlg.region.setText(DeathCertificateDao.getAnyDataValue("REGION"));
            dlg.district.setText(DeathCertificateDao.getAnyDataValue("DISTRICT"));
            dlg.village.setText(DeathCertificateDao.getAnyDataValue("VILLAGE"));
            dlg.street.setText(DeathCertificateDao.getAnyDataValue("STREET"));
            dlg.okud.setText(DeathCertificateDao.getAnyDataValue("OKUD"));
            dlg.address.setText(DeathCertificateDao.getAnyDataValue("ADRESS_PRIVATE"));
            dlg.licenseNumber.setText(DeathCertificateDao.getAnyDataValue("LICENSE"));
            dlg.series.setText(DeathCertificateDao.getAnyDataValue("SERIES"));
            dlg.numberBegin.setText(DeathCertificateDao.getAnyDataValue("NOM_BEGIN"));
            dlg.numberEnd.setText(DeathCertificateDao.getAnyDataValue("NOM_END"));
            dlg.countNumbers.setText(DeathCertificateDao.getAnyDataValue("COUNT_NUMBERS"));

            // Свидетельство о смерти флажки
            dlg.autoAssignSeries.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("AUTO_SERIES", "FALSE")));
            // Boolean.parseBoolean gives true only for "true" in any case, so every other stored
            // text, and a missing key that falls back to "FALSE", leaves the box unchecked.
            dlg.doctorSetsCause.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("DOCTOR_ON_TWO", "FALSE")));
            dlg.autoFillDoctor.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_DOCTOR", "FALSE")));
            dlg.autoFillAddress.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_ADRESS", "FALSE")));
            dlg.autoFillReceiveDate.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_DATE_RECIEVE", "FALSE")));
            dlg.printProducer.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("PRINT_PRODUCER", "FALSE")));
            dlg.editDiagnosis.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE")));
            dlg.workMkb2.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("WORK_MKB2", "FALSE")));
            // R99 and check-G verification default to "TRUE", so unlike the other flags they start
            // checked when nothing is stored.
            dlg.verifyR99.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("VERIFY_R99", "TRUE")));
            dlg.verifyCheckG.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("VERIFY_CHECK_G", "TRUE")));
            dlg.producer.setText(DeathCertificateDao.getAnyDataValue("PRODUCER"));
            dlg.privateDoctor.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("PRIVATE_DOCTOR", "FALSE")));
            dlg.extendRule11.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("EXTEND_11", "FALSE")));
            dlg.noCheckBirthDate.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("NOT_CHECK_DATE_BIRTH", "FALSE")));
            dlg.noCheckGender.setSelected(Boolean.parseBoolean(
                    DeathCertificateDao.getAnyDataValueOrDefault("NOT_CHECK_GENDER", "FALSE")));

            // Шрифт
            PrintSettingsDialog dlgZ = dialog;

            // An empty string marks a missing value. Serif, size "9" and "курсив" are selected
            // first and are replaced only by non-empty stored values, and applyFont runs after all
            // three are chosen.
            String fontName = DeathCertificateDao.getAnyDataValueOrDefault("FONT_NAME", "");
            String fontSize = DeathCertificateDao.getAnyDataValueOrDefault("FONT_SIZE", "");
            String fontStyle = DeathCertificateDao.getAnyDataValueOrDefault("FONT_STYLE", "");
            dlgZ.fontNameBox.setSelectedItem("Serif");
            if (!fontName.isEmpty()) {
                dlgZ.fontNameBox.setSelectedItem(fontName);
            }
            dlgZ.fontSizeBox.setSelectedItem("9");
            if (!fontSize.isEmpty()) {
                dlgZ.fontSizeBox.setSelectedItem(fontSize);
            }
            dlgZ.fontStyleBox.setSelectedItem("курсив");
            if (!fontStyle.isEmpty()) {
                dlgZ.fontStyleBox.setSelectedItem(fontStyle);
            }
            dlgZ.applyFont();

            // Вид печати бланка
            if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRINT_READY_BLANK", "FALSE"))) {
                // A ready blank with series and number printing selects typeTextEmpty, a ready
                // blank without it selects typeTextEmptyNoSeries, and all other cases select
                // printFull. The TYPE_PRINT_BLANK block below runs afterwards and selects a
                // print-type radio in every case.
                if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRINT_SER_AND_NOM", "FALSE"))) {
                    dlg.typeTextEmpty.setSelected(true);
                } else {
                    dlg.typeTextEmptyNoSeries.setSelected(true);
                }
            } else {
                dlg.printFull.setSelected(true);
            }

            // PRODUCER_1 defaults to "TRUE", which selects the top border option; any value that
            // does not parse as true selects the bottom one.
            if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("PRODUCER_1", "TRUE")))
            {
                dlg.bordersTop.setSelected(true);
            } else {
                dlg.bordersBottom.setSelected(true);
            }

            // TYPE_LYNE defaults to "TRUE", which selects underline; any other value selects
            // strikeout.
            if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("TYPE_LYNE", "TRUE"))) {
                dlg.underline.setSelected(true);
            } else {
                dlg.strikeout.setSelected(true);
            }

            // The stored code is compared case-sensitively. For example, "TEXT_BLANK" selects
            // typeTextEmpty, while an unknown code or the default "ALL_BLANK" selects printFull.
            String typePrint = DeathCertificateDao.getAnyDataValueOrDefault("TYPE_PRINT_BLANK", "ALL_BLANK");
            if (typePrint.equals("ALL_BLANK")) {
                dlg.printFull.setSelected(true);
            } else if (typePrint.equals("ALL_BLANK_WITHOUT_SER")) {
                dlg.printFullNoSeries.setSelected(true);
            } else if (typePrint.equals("TEXT_BLANK")) {
                dlg.typeTextEmpty.setSelected(true);
            } else if (typePrint.equals("TEXT_BLANK_WITHOUT_SER")) {
                dlg.typeTextEmptyNoSeries.setSelected(true);
            } else if (typePrint.equals("ALL_BLANK_WITHOUT_NUM")) {
                dlg.printFullNoNumber.setSelected(true);
            } else {
                dlg.printFull.setSelected(true);
            }

            // Внешняя база данных
            dlg.confirmed = Boolean.parseBoolean(new AppSettings().getProgrammProperties().getProperty("USE_SERVER", "FALSE"));
            // USE_SERVER is read from program properties, not from data values, and the result
            // stays in confirmed for the OK listener's comparison.
            if (dlg.confirmed) {
                dlg.serverDb.setSelected(true);
            } else {
                dlg.embeddedDb.setSelected(true);
            }

            dlg.populationChart.owner = dlg;
            dlg.populationChart.reloadTable();
            // A new DoctorPanel built on the dialog's frame is added to the staff table panel each
            // time a controller is constructed.
            dlg.staffTablePanel.add(new DoctorPanel(dlg.frame));
            dlg.updateProducerFields();
        }

        // Each of the six row kinds loads its two colours as a pair. Both members are cast to
        // Integer, so a pair holding other types fails here with ClassCastException.
        rowColors = new LegendPanel();
        {
            LegendPanel panel = rowColors;
            {
                ToupleTwo colors = DeathCertificateDao.loadColorSettings("ROW_RIGHT");
                panel.rowRight.setColor((Integer) colors.first, (Integer) colors.second);
            }
            {
                ToupleTwo colors = DeathCertificateDao.loadColorSettings("ROW_ERROR");
                panel.rowError.setColor((Integer) colors.first, (Integer) colors.second);
            }
            {
                ToupleTwo colors = DeathCertificateDao.loadColorSettings("ROW_ONLY_REPORT");
                panel.rowOnlyReport.setColor((Integer) colors.first, (Integer) colors.second);
            }
            {
                ToupleTwo colors = DeathCertificateDao.loadColorSettings("ROW_SELECTED");
                panel.rowSelected.setColor((Integer) colors.first, (Integer) colors.second);
            }
            {
                ToupleTwo colors = DeathCertificateDao.loadColorSettings("ROW_ASSURED");
                panel.rowAssured.setColor((Integer) colors.first, (Integer) colors.second);
            }
            {
                ToupleTwo colors = DeathCertificateDao.loadColorSettings("ROW_OUT_REPORT");
                panel.rowOutReport.setColor((Integer) colors.first, (Integer) colors.second);
            }
        }
        {
            {
                offsetPanel = new PrintOffsetPanel();
            }
            PrintOffsetPanel panel = offsetPanel;
            {
                Properties p = new AppSettings().getUserProperties();
                {
                    // Offsets are stored in pixels and converted to millimetres for the panel. The
                    // default "0d" is valid input for Double.parseDouble and gives 0.0 when the
                    // key is missing.
                    panel.offsetX = PrintOffsetPanel.pxToMm(Double.parseDouble(p.getProperty("OFFSET_X", "0d")));
                }
                {
                    panel.offsetY = PrintOffsetPanel.pxToMm(Double.parseDouble(p.getProperty("OFFSET_Y", "0d")));
                }
                {
                    panel.scaleCombo.setSelectedItem(p.getProperty("EXTEND_VERT", "100%"));
                }
            }
            {
                // The preview canvas is shifted by the loaded offsets using mmToPxOffset, which is
                // not the same converter as the mmToPx used when saving, and is then repainted to
                // show the shift.
                panel.canvas.moveBy(PrintOffsetPanel.mmToPxOffset(panel.offsetX), PrintOffsetPanel.mmToPxOffset(panel.offsetY));
                panel.canvas.repaint();
            }
            {
                // The labels show the loaded offsets formatted by formatMm, with "мм" appended.
                panel.horizontalOffsetLabel.setText("По горизонтали: " + PrintOffsetPanel.formatMm(panel.offsetX) +
                    " мм");
                panel.verticalOffsetLabel.setText("По вертикали: " + PrintOffsetPanel.formatMm(panel.offsetY) +
                    " мм");
            }
        }
        {
            PrintSettingsDialog dialog1 = dialog;
            // The legend and offset panel are attached last, after both fields are assigned, so
            // the OK listener finds them set.
            dialog1.colorsPanel.add(rowColors);
        }
        {
            PrintSettingsDialog dialog2 = dialog;
            dialog2.shiftPanel.add(offsetPanel);
        }
    }
}
