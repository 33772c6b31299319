/*
 * Copies an Excel template read from a stream into a writable workbook at a given file, then
 * writes text cells into it using one current format. Callers construct it and call selectSheet,
 * optionally setLeftFormat, writeCell for each value, and finally saveAndClose, which writes the
 * file and closes both workbooks.
 */
package unnamed;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ru.medsoftpro.util.SOptionPane;

public final class ExcelWriter {

    /**
     * The template opened for reading and its writable copy; both stay open until saveAndClose.
     */
    private Workbook workbook = null;
    private WritableWorkbook writableWorkbook = null;
    /**
     * Package-private current sheet and format; writeCell uses whatever they hold at the time of
     * the call.
     */
    WritableSheet sheet = null;
    WritableCellFormat cellFormat = null;

    public ExcelWriter(Window parent, InputStream inputStream, File file) {
        WorkbookSettings settings = new WorkbookSettings();
        // The Russian locale is set in the settings used to read the template.
        settings.setLocale(new Locale("ru", "RU"));

        try {
            this.workbook = Workbook.getWorkbook(inputStream, settings);

            // createWorkbook copies the template's sheets into a new workbook bound to file.
            this.writableWorkbook = Workbook.createWorkbook(file, this.workbook);
        } catch (BiffException ex) {
            // A template read failure is only logged before being rethrown, while an I/O failure
            // also shows a message to the user; in both cases construction fails.
            Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, this.getClass().getName(), ex);
            throw new IllegalStateException(ex);
        } catch (IOException ex) {
            Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, this.getClass().getName(), ex);
            SOptionPane.msgbox(parent, "Ошибка создание Excel файла");
            throw new IllegalStateException(ex);
        }

        WritableFont font = new WritableFont(WritableFont.TIMES, 10, WritableFont.NO_BOLD);
        this.cellFormat = new WritableCellFormat(font);

        // A format error is only logged, and the constructor still completes with the format as
        // far as it was set.
        try {
            this.cellFormat.setAlignment(Alignment.CENTRE);
            this.cellFormat.setVerticalAlignment(VerticalAlignment.BOTTOM);
            this.cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

        } catch (WriteException ex) {
            Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, this.getClass().getName(), ex);
        }
    }

    /**
     * Replaces the current format with a new left-aligned, vertically centred one; cells already
     * written keep the format they were created with.
     */
    public final void setLeftFormat() {
        WritableFont font = new WritableFont(WritableFont.TIMES, 10, WritableFont.NO_BOLD);
        this.cellFormat = new WritableCellFormat(font);

        try {
            this.cellFormat.setAlignment(Alignment.LEFT);
            this.cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
            this.cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

        } catch (WriteException ex) {
            Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, this.getClass().getName(), ex);
        }
    }

    /**
     * Must run before writeCell, which adds its labels to this sheet.
     */
    public final void selectSheet(String sheetName) {
        this.sheet = this.writableWorkbook.getSheet(sheetName);
    }

    public final void writeCell(int col, int row, String content) {
        // Positions are 1-based: writeCell(1, 2, text) fills column index 0, row index 1, which is
        // cell A2.
        Label label = new Label(col - 1, row - 1, content, this.cellFormat);

        // A failed add is logged and that cell is skipped.
        try {
            this.sheet.addCell(label);
        } catch (RowsExceededException ex) {
            Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, this.getClass().getName(), ex);
        } catch (WriteException ex) {
            Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, this.getClass().getName(), ex);
        }
    }
    
    public final void saveAndClose() {
        try {
            
            // write must come before close; if it throws, both close calls are skipped and the
            // error is only logged.
            this.writableWorkbook.write();            
            this.writableWorkbook.close();
            this.workbook.close();
            
        } catch (WriteException ex) {
            Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, this.getClass().getName(), ex);
        } catch (IOException ex) {
            Logger.getLogger("dispanser.totalForm.ExcelTable").log(Level.SEVERE, this.getClass().getName(), ex);
        }
        
    }
}
