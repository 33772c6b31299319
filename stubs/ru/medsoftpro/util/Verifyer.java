// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.awt.Color;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Collects validation errors: "basic" ones found in the form and "alternative" ones, each as a
 * component name and a message; colours the named components of the errors.
 */
public abstract class Verifyer {

    private static final Color WARNING_COLOR = new Color(255, 200, 200);
    /** Client property keeping a component's colours from before the warning. */
    private static final String NORM_COLORS = "Verifyer.normColors";

    private final ComponentsManager comps;
    private final List<String[]> wrongBasic = new ArrayList<String[]>();
    private final List<String[]> wrongAlt = new ArrayList<String[]>();

    /** Checks the fields of a form through its components. */
    protected Verifyer(ComponentsManager comps) {
        this.comps = comps;
    }

    /** Checks an entity; the subclass reads it through its getters. */
    protected Verifyer(Object entity) {
        this.comps = null;
    }

    protected boolean isEmptyField(String compName) {
        return comps == null || isEmpty(comps.getTextFromComponent(compName));
    }

    /** A text that is only a blank mask (placeholders and separators, such as "__.__.____") is empty too. */
    protected boolean isEmpty(String s) {
        return s == null || s.replaceAll("[_.:/\\s-]", "").isEmpty();
    }

    protected boolean isEmpty(Integer i) {
        return i == null;
    }

    protected boolean isEmpty(Date d) {
        return d == null;
    }

    /** compName "" means the error belongs to no single field. An error already held is not added again. */
    protected void addWrongBasicField(String compName, String msg) {
        addWrong(wrongBasic, compName, msg);
    }

    protected void addWrongAltField(String compName, String msg) {
        addWrong(wrongAlt, compName, msg);
    }

    private static void addWrong(List<String[]> wrongs, String compName, String msg) {
        for (String[] wrong : wrongs) {
            if (wrong[0].equals(compName) && wrong[1].equals(msg)) {
                return;
            }
        }
        wrongs.add(new String[]{compName, msg});
    }

    public boolean isWrongFields() {
        return isWrongBasicFields() || isWrongAltFields();
    }

    public boolean isWrongBasicFields() {
        return !wrongBasic.isEmpty();
    }

    public boolean isWrongAltFields() {
        return !wrongAlt.isEmpty();
    }

    /** All messages, basic first, joined with ", ". */
    public String getWrongString() {
        StringBuilder sb = new StringBuilder();
        for (List<String[]> list : java.util.Arrays.asList(wrongBasic, wrongAlt)) {
            for (String[] wrong : list) {
                sb.append(sb.length() == 0 ? "" : ", ").append(wrong[1]);
            }
        }
        return sb.toString();
    }

    public void setWarningColorFields(Container c) {
        setWarningColor(c, wrongBasic);
        setWarningColor(c, wrongAlt);
    }

    public void setWarningColorToBasicFields(Container c) {
        setWarningColor(c, wrongBasic);
    }

    private static void setWarningColor(Container c, List<String[]> wrongs) {
        ComponentsManager manager = new ComponentsManager(c);
        for (String[] wrong : wrongs) {
            JComponent comp = manager.getComponent(wrong[0]);
            if (comp == null) {
                continue;
            }
            if (comp.getClientProperty(NORM_COLORS) == null) {
                comp.putClientProperty(NORM_COLORS, new Color[]{comp.getBackground(), comp.getForeground()});
            }
            // A label is seldom opaque, so its text is coloured instead.
            if (comp instanceof JLabel) {
                comp.setForeground(Color.RED);
            } else {
                comp.setBackground(WARNING_COLOR);
            }
        }
    }

    /** Gives back their own colours to all named components coloured by a check. */
    public static void setNormColorForAll(Container c) {
        for (JComponent comp : new ComponentsManager(c).getMapComponents().values()) {
            Color[] colors = (Color[]) comp.getClientProperty(NORM_COLORS);
            if (colors != null) {
                comp.setBackground(colors[0]);
                comp.setForeground(colors[1]);
                comp.putClientProperty(NORM_COLORS, null);
            }
        }
    }
}
