/*
 * Base for preview dialogs: loads a form template resource into a PreviewManagerDialog sized 900
 * by 400, and lets subclasses set text fields, skipping null values, and start the dialog.
 */
package unnamed;

import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.medsoftpro.report.PreviewManagerDialog;

public abstract class PreviewDialogBase {

    public PreviewManagerDialog dialog;

    public PreviewDialogBase(Window parent, String fileName) {

        // getClass() resolves relative names against the subclass's package.
        URL url = getClass().getResource(fileName);
        try {
            dialog = new PreviewManagerDialog(parent, (url.openStream()));
            dialog.getFrameTuning().setSize(900, 400);
        } catch (IOException ex) {
            Logger.getLogger(PreviewDialogBase.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public final void setText(String fieldName, String value) {
        if (value != null) {
            dialog.setText(fieldName, value);
        }
    }

    public final void start() {
        dialog.start();
    }
}
