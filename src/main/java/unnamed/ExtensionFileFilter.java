/*
 * Filters a file chooser by extension: directories pass so the user can navigate, and other files
 * pass when their lowercased extension equals the stored one.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter {

    private String extension;
    private String description;

    public ExtensionFileFilter(String ext, String descr) {
        extension = ext;
        description = descr;
    }

    @Override
    public final boolean accept(File f) {
        if (f == null) {
            return false;
        }
        if (f.isDirectory()) {
            return true;
        }
        String ext = null;
        String s;
        int i;
        if (f != null) {
            s = f.getName();
            i = s.lastIndexOf('.');
            // An extension exists only if the dot is neither first nor last: "a.XLS" yields "xls",
            // while ".xls" and "a." yield none.
            if (i > 0 && i < s.length() - 1) {
                ext = s.substring(i + 1).toLowerCase();
            }
        }
        if (ext == null) {
            if (extension.length() == 0) {
                return true;
            } else {
                return false;
            }
        }
        // The stored extension is compared as given, so it must be lowercase to match.
        return extension.equals(ext);
    }

    @Override
    public final String getDescription() {
        return description;
    }

}
