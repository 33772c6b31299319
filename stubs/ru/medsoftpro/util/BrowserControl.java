// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Opens an address in the system browser. */
public class BrowserControl {

    /** Does nothing where the desktop has no browser; a failure is only logged. */
    public static void displayURL(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            }
        } catch (Exception ex) {
            Logger.getLogger(BrowserControl.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
