// Stand-in for the maker's library (ru.medsoftpro.report), written from this program's calls only.
// Reads the .udx template format described in PreviewManagerDialog.
package ru.medsoftpro.report;

import java.awt.Font;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

/** Prints one page of a .udx template with the values set into it, without a preview. */
public class SimplePrint {

    private final UdxDocument document;

    public SimplePrint(URL udx) {
        try {
            document = new UdxDocument(udx.openStream());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void setText(String field, String value) {
        document.setText(field, value, null, 100);
    }

    public void setText(String field, String value, Font font) {
        document.setText(field, value, font, 100);
    }

    public void setText(String field, String value, Font font, int scalePct) {
        document.setText(field, value, font, scalePct);
    }

    public void clearDynamicFields() {
        document.clearDynamicFields();
    }

    public void setLineVisible(String key, boolean visible) {
        document.setLineVisible(key, visible);
    }

    public boolean isHasLine(String key) {
        return document.isHasLine(key);
    }

    public void setDisplacement(double dx, double dy, double vScale) {
        document.setDisplacement(dx, dy, vScale);
    }

    /** Prints the 1-based page after the print dialog. */
    public void start(int page) {
        document.print(null, Math.max(1, page), null, null);
    }
}
