/*
 * Lets the user pick where an .xls export is saved and then opens the written file with the
 * desktop's default handler. The same parent window owns every chooser and message box. Callers
 * first call chooseSaveFile, write the file themselves, then pass it to openInExcel.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

import ru.medsoftpro.util.SOptionPane;

/**
 * Asks where an exported .xls file goes and opens the written file in the system's spreadsheet
 * program.
 */
public final class ExcelSaver {

    /**
     * Owner for the chooser and message boxes, so they stay centred over and modal to the calling
     * window.
     */
    private Window parent;

    public ExcelSaver(Window parent) {
        this.parent = parent;
    }

    /**
     * Returns the chosen file with the .xls extension, or null when the user cancels the chooser
     * or refuses to overwrite an existing file.
     */
    public final File chooseSaveFile(String defaultName) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(new ExtensionFileFilter("xls", "*.xls - файл Excel"));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setSelectedFile(new File(System.getProperty("user.home"), defaultName));

        // Cancel, closing the chooser or an error in it all count as not approved, and the caller
        // gets null.
        if (fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File f = fileChooser.getSelectedFile();
        // The check ignores case, so "Report.XLS" is kept as is, while "report" becomes
        // "report.xls".
        if (!f.getName().toLowerCase().endsWith(".xls")) {
            f = new File(f.getPath() + ".xls");
        }
        // the first button ("ОК") confirms overwriting
        if (f.exists() && SOptionPane.msgbox(parent, "Файл уже существует. Перезаписать?", "Внимание", 4, new String[]{"ОК", "Отмена"}) != 1) {
            return null;
        }
        return f;
    }

    /**
     * Both failures (no registered handler for the file type, or no desktop support at all) are
     * logged and reported with the same message. Nothing is rethrown, so the caller goes on either
     * way.
     */
    public final void openInExcel(File file) {
        try {
            Desktop.getDesktop().open(file);
        } catch (IOException ex) {
            Logger.getLogger(ExcelSaver.class.getName()).log(Level.SEVERE, null, ex);
            SOptionPane.msgbox(parent, "Не удалось открыть файл " + file.getPath());
        } catch (UnsupportedOperationException ex) {
            Logger.getLogger(ExcelSaver.class.getName()).log(Level.SEVERE, null, ex);
            SOptionPane.msgbox(parent, "Не удалось открыть файл " + file.getPath());
        }
    }
}
