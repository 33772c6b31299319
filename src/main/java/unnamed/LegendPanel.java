/*
 * Builds a settings panel with six TableRowColor rows, each with a border, laid out at fixed
 * coordinates: five rows with their own captions and one row for the selected table row.
 * registerRowColors reads each row's chosen foreground and background colors and stores them
 * through DeathCertificateDao, under one key per row. The row fields are package-private, so other
 * classes in the package can read or preset them before saving.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.color.TableRowColor;

/**
 * Панель выбора цветов строк таблиц.
 * Panel for choosing how table rows look.
 */
public final class LegendPanel extends JPanel {

    private JLabel selectedRowLabel;
    private JLabel titleLabel;
    private JLabel journalLabel;
    /**
     * Each of these six rows maps to exactly one key in registerRowColors.
     */
    TableRowColor rowAssured;
    TableRowColor rowError;
    TableRowColor rowRight;
    TableRowColor rowOnlyReport;
    TableRowColor rowOutReport;
    TableRowColor rowSelected;

    public LegendPanel() {
        LegendPanel panel = this;
        selectedRowLabel = new JLabel();
		panel.titleLabel = new JLabel();
		panel.journalLabel = new JLabel();
		panel.rowSelected = new TableRowColor();
		panel.rowRight = new TableRowColor();
		panel.rowError = new TableRowColor();
		panel.rowOnlyReport = new TableRowColor();
		panel.rowAssured = new TableRowColor();
		panel.rowOutReport = new TableRowColor();

		// The preferred size is 700x400. Under AbsoluteLayout each child goes at the x, y, width
		// and height of its AbsoluteConstraints, and a height of -1 means the child's preferred
		// height.
		panel.setPreferredSize(new Dimension(700, 400));
		panel.setLayout(new AbsoluteLayout());

		panel.selectedRowLabel.setFont(new Font("Tahoma", 0, 12));
		panel.selectedRowLabel.setText("<html>Выбранная строка</html>");
		// The selected-row caption at y=250 sits just above rowSelected at y=280, apart from the
		// other five rows.
		panel.add(panel.selectedRowLabel, new AbsoluteConstraints(20, 250, 410, 20));

		panel.titleLabel.setFont(new Font("Tahoma", 1, 14));
		panel.titleLabel.setText("<html>Выберите как будут выглядеть строки таблиц</html>");
		panel.add(panel.titleLabel, new AbsoluteConstraints(10, 10, 410, 20));

		panel.journalLabel.setFont(new Font("Tahoma", 0, 12));
		panel.journalLabel.setText("<html>Журнал свидетельств</html>");
		panel.add(panel.journalLabel, new AbsoluteConstraints(20, 50, 410, 20));
		panel.add(panel.rowSelected, new AbsoluteConstraints(20, 280, 500, -1));
		// The five captioned rows are stacked 30 pixels apart, from y=80 to y=200, and each is 500
		// pixels wide.
		panel.add(panel.rowRight, new AbsoluteConstraints(20, 80, 500, -1));
		panel.add(panel.rowError, new AbsoluteConstraints(20, 110, 500, -1));
		panel.add(panel.rowOnlyReport, new AbsoluteConstraints(20, 140, 500, -1));
		panel.add(panel.rowAssured, new AbsoluteConstraints(20, 170, 500, -1));
		panel.add(panel.rowOutReport, new AbsoluteConstraints(20, 200, 500, -1));

        // A single border object is shared by all six rows.
        final Border border = BorderFactory.createLineBorder(new Color(150, 150, 150));

        // rowSelected gets no text of its own; its caption is the separate selectedRowLabel.
        rowRight.setText("Правильно оформленное свидетельство");
        rowError.setText("Не до конца заполненное свидетельство");
        rowOnlyReport.setText("Свидетельство только для отчета");
        rowAssured.setText("Заверенное свидетельство");
        rowOutReport.setText("Исключенное из отчетов");
        rowRight.setLabelBorder(border);
        rowError.setLabelBorder(border);
        rowOnlyReport.setLabelBorder(border);
        rowAssured.setLabelBorder(border);
        rowOutReport.setLabelBorder(border);
        rowSelected.setLabelBorder(border);

    }

    /**
     * Установка цветов для строк
     * Method saves colors of row that was caught in this window.
     */
    public final void registerRowColors() {
        // Each call saves one row independently under its own key string, so changing a key stores
        // that row's colors under a different name.
        DeathCertificateDao.saveColorSettings("ROW_RIGHT", rowRight.getColorForeground(), rowRight.getColorBackground());
        DeathCertificateDao.saveColorSettings("ROW_ERROR", rowError.getColorForeground(), rowError.getColorBackground());
        DeathCertificateDao.saveColorSettings("ROW_ONLY_REPORT", rowOnlyReport.getColorForeground(), rowOnlyReport.getColorBackground());
        DeathCertificateDao.saveColorSettings("ROW_SELECTED", rowSelected.getColorForeground(), rowSelected.getColorBackground());
        DeathCertificateDao.saveColorSettings("ROW_ASSURED", rowAssured.getColorForeground(), rowAssured.getColorBackground());
        DeathCertificateDao.saveColorSettings("ROW_OUT_REPORT", rowOutReport.getColorForeground(), rowOutReport.getColorBackground());
    }
}
