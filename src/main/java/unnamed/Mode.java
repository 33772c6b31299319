/*
 * Plain int constants rather than an enum, so values are compared with == and kept in int fields.
 * Because INITIAL equals START, a switch cannot list both as separate cases.
 */
package unnamed;

/**
 * Working modes of the main window; MainController.status holds one of them and switchMode
 * shows the panel that belongs to it. START (also named INITIAL) has no panel.
 */
public final class Mode {
    public static final int START = 0;
    public static final int INITIAL = START;
    public static final int JOURNAL = 1;
    public static final int REPORT = 2;
    public static final int MAIN_EDITOR = 3;
    public static final int SIDE_EDITOR = 4;
    public static final int DIAGNOSIS_EDITOR = 5;
    public static final int OUTCOME_EDITOR = 6;
}
