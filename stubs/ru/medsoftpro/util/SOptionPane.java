// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/** Modal message boxes and the calendar for date fields. */
public class SOptionPane {

    /** A message with no parent window. */
    public static void msgbox(String text) {
        msgbox(null, text);
    }

    /** A modal message with one OK button. */
    public static void msgbox(Component parent, String text) {
        JOptionPane.showMessageDialog(parent, toHtml(text), "Сообщение", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * A modal box with the given buttons. Returns the 1-based index of the pressed button, or -1
     * when the window is closed. type 1 shows the error icon, 4 the question icon, 5 the warning icon.
     */
    public static int msgbox(Component parent, String text, String title, int type, String[] buttons) {
        int messageType;
        switch (type) {
            case 1: messageType = JOptionPane.ERROR_MESSAGE; break;
            case 4: messageType = JOptionPane.QUESTION_MESSAGE; break;
            case 5: messageType = JOptionPane.WARNING_MESSAGE; break;
            default: messageType = JOptionPane.INFORMATION_MESSAGE;
        }
        int res = JOptionPane.showOptionDialog(parent, toHtml(text), title, JOptionPane.DEFAULT_OPTION,
                messageType, null, buttons, buttons[0]);
        return res < 0 ? -1 : res + 1;
    }

    /** Opens the calendar and writes the chosen date (dd.MM.yyyy) into the field. */
    public static void setDateFromCalendarInField(Component parent, SDataTextField field) {
        Date date = chooseDate(parent, field.getDateValue());
        if (date != null) {
            field.setDateValue(date);
        }
    }

    /** The chosen date, or null when the calendar is closed without a choice. */
    static Date chooseDate(Component parent, Date initial) {
        Window owner = parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        CalendarDialog dialog = new CalendarDialog(owner, initial);
        dialog.setVisible(true);
        return dialog.result;
    }

    /** Wraps the text in html so that bare tags work and long lines wrap. */
    private static String toHtml(String text) {
        String s = text == null ? "" : text;
        if (s.regionMatches(true, 0, "<html>", 0, 6)) {
            return s;
        }
        s = s.replace("\r\n", "<br>").replace("\n", "<br>");
        return s.length() > 60 ? "<html><body style='width: 350px'>" + s + "</body></html>" : "<html>" + s + "</html>";
    }

    /** A month grid; a click on a day chooses it. */
    private static final class CalendarDialog extends JDialog {
        private static final String[] MONTHS = {"Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
            "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"};
        private final Calendar shown = Calendar.getInstance();
        private final Calendar current = Calendar.getInstance();
        private final JLabel title = new JLabel("", SwingConstants.CENTER);
        private final JPanel days = new JPanel(new GridLayout(0, 7, 2, 2));
        private Date result;

        CalendarDialog(Window owner, Date initial) {
            super(owner, "Календарь", ModalityType.APPLICATION_MODAL);
            if (initial != null) {
                current.setTime(initial);
            }
            shown.clear();
            shown.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), 1);
            JPanel back = new JPanel(new GridLayout(1, 2));
            back.add(stepButton("<<", Calendar.YEAR, -1));
            back.add(stepButton("<", Calendar.MONTH, -1));
            JPanel forward = new JPanel(new GridLayout(1, 2));
            forward.add(stepButton(">", Calendar.MONTH, 1));
            forward.add(stepButton(">>", Calendar.YEAR, 1));
            JPanel head = new JPanel(new BorderLayout(5, 0));
            head.add(back, BorderLayout.WEST);
            head.add(title, BorderLayout.CENTER);
            head.add(forward, BorderLayout.EAST);
            getContentPane().add(head, BorderLayout.NORTH);
            getContentPane().add(days, BorderLayout.CENTER);
            getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            fillDays();
            pack();
            setResizable(false);
            setLocationRelativeTo(owner);
        }

        private JButton stepButton(String text, final int field, final int amount) {
            JButton button = new JButton(text);
            button.setMargin(new Insets(2, 4, 2, 4));
            button.addActionListener(e -> {
                shown.add(field, amount);
                fillDays();
            });
            return button;
        }

        private void fillDays() {
            days.removeAll();
            title.setText(MONTHS[shown.get(Calendar.MONTH)] + " " + shown.get(Calendar.YEAR));
            for (String name : new String[]{"Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс"}) {
                days.add(new JLabel(name, SwingConstants.CENTER));
            }
            // Monday first: MONDAY (2) gives no blank cells, SUNDAY (1) gives six.
            int blanks = (shown.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            int max = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < blanks; i++) {
                days.add(new JLabel());
            }
            boolean currentMonth = shown.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                    && shown.get(Calendar.MONTH) == current.get(Calendar.MONTH);
            for (int d = 1; d <= max; d++) {
                final int day = d;
                JButton button = new JButton(Integer.toString(d));
                button.setMargin(new Insets(2, 2, 2, 2));
                if (currentMonth && d == current.get(Calendar.DAY_OF_MONTH)) {
                    button.setForeground(Color.RED);
                }
                button.addActionListener(e -> {
                    Calendar chosen = (Calendar) shown.clone();
                    chosen.set(Calendar.DAY_OF_MONTH, day);
                    result = chosen.getTime();
                    dispose();
                });
                days.add(button);
            }
            // Six rows always, so the window keeps its size from month to month.
            for (int i = blanks + max; i < 42; i++) {
                days.add(new JLabel());
            }
            days.revalidate();
            days.repaint();
        }
    }
}
