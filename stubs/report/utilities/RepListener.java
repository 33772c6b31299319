// Stand-in for the maker's library (report.utilities), written from this program's calls only.
package report.utilities;

/** Callback that StartReport hands control to once its start-up check is done. */
public interface RepListener {
    void action(Object arg);
}
