/*
 * Fills a preview form with column lists keyed by form field name, plus the interval text.
 */
package unnamed;

import java.awt.Window;
import java.util.List;
import java.util.Map;

public final class JournalPreview extends PreviewDialogBase {

    private Map<String, List<String>> columns;
    private String interval;

    public JournalPreview(Window parent, Map<String, List<String>> mapSert, String interval) {
        super(parent, "/jalridor/res/journal.udx");
        this.interval = interval;
        columns = mapSert;
    }

    public final void fillForm() {
        for (String key : columns.keySet()) {
            dialog.setTextList(key, columns.get(key));
            // Runs once per key, so with an empty map the interval is never set.
            dialog.setText("INTERVAL", interval);
        }
    }
}
