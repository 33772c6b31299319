// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import javax.swing.JLabel;

/** A label; the program uses only the JLabel API. */
public class NJlabel extends JLabel {
}
