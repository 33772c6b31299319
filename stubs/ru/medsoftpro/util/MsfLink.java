// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import javax.swing.JLabel;

/** The label where the About dialog shows its maker's mark: left blank here. */
public class MsfLink extends JLabel {

    public MsfLink() {
        super("");
    }
}
