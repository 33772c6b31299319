// Stand-in for the maker's library (ru.medsoftpro.dialog), written from this program's calls only.
package ru.medsoftpro.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A modal window with a progress bar and a stop button. A background task sets the bar and polls
 * isStop; setMax and next may be called from any thread.
 */
public class ProgressDialog extends JDialog {

    private final JProgressBar bar = new JProgressBar();
    private final JButton stopButton = new JButton("Остановить");
    private volatile boolean stop;

    public ProgressDialog(Window parent) {
        super(parent, "Выполнение", ModalityType.APPLICATION_MODAL);
        bar.setStringPainted(true);
        bar.setPreferredSize(new Dimension(320, 22));
        stopButton.addActionListener(e -> stop());
        // Closing the window asks the task to stop; the task's end disposes the window.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                stop();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(stopButton);
        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        content.add(bar, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
        setResizable(false);
        setLocationRelativeTo(parent);
    }

    private void stop() {
        stop = true;
        stopButton.setEnabled(false);
    }

    public void setMax(final int max) {
        onEventThread(() -> bar.setMaximum(max));
    }

    /** Sets the bar to the given step. */
    public void next(final int step) {
        onEventThread(() -> bar.setValue(step));
    }

    public boolean isStop() {
        return stop;
    }

    private static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
