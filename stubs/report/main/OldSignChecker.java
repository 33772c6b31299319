// Stand-in for the maker's library (report.main), written from this program's calls only.
// The registration signature cannot be checked here: no signature is ever found right.
package report.main;

/** Looks for an old registration signature in a folder. */
public class OldSignChecker {

    public boolean checkRightSignInDir(String dir, int code) {
        return false;
    }

    public void saveFileStore(String dir) {
    }
}
