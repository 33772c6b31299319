/*
 * Shows a modal date-range dialog with a title, an IntervalPanel holding start and end date
 * fields, and an OK button. When OK is clicked, the handler turns both fields into Dates, stores
 * them in startDate and endDate, and calls the listener. That listener then reads these two fields
 * from the dialog, so they must be set before the listener runs.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public final class DateRangeDialog extends JDialog {

    private JButton okButton;
    private IntervalPanel datePanel;
    private InterformListener listener;
    private JFrame parent;
    /**
     * Package-visible so the listener can read the chosen range; both stay null until OK succeeds
     * with both fields filled.
     */
    Date startDate;
    Date endDate;
    private JLabel titleLabel;

    public DateRangeDialog(JFrame parent, InterformListener observer, String title) {
        // The listener is stored after initComponents, which is enough because it is only used
        // later, when OK is clicked.
        this(parent, true, title);
        this.listener = observer;        
        this.parent = parent;
        // Runs after initComponents has already packed the dialog.
        SUtil.setCenter(this);
    }

    private DateRangeDialog(Frame parent, boolean modal, String title) {
        // Always passes true, so the dialog is modal whatever the modal argument says.
        super(parent, true);
        initComponents();
        titleLabel.setText(title);
    }

    private void initComponents() {

        titleLabel = new JLabel();
        okButton = new JButton();
        datePanel = new IntervalPanel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The button sits at y=400, so the minimum height of 475 keeps it inside the window.
        setMinimumSize(new Dimension(370, 475));
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        titleLabel.setText("Экспорт базы данных в файл");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 310, 20));

        okButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                String start = DeathCertificateUtils.isEmptyValue(datePanel.startDateField.getStringValue()).booleanValue() ? "": datePanel.startDateField.getValue().toString();
                String end = DeathCertificateUtils.isEmptyValue(datePanel.endDateField.getStringValue()).booleanValue() ? "": datePanel.endDateField.getValue().toString();

                // If either bound is missing, a warning is shown and the listener is not called,
                // so no export starts.
                if (start == null || start.isEmpty() || end == null || end.isEmpty()) {
                    SOptionPane.msgbox(parent, "не выбран интервал", "Внимание", 5, new String[]{"OK"});
                } else {
                    startDate = SUtil.getStringDate(start);
                    endDate = SUtil.getStringDate(end);
                    listener.action(null);
                }
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(200, 400, 140, -1));
        
        getContentPane().add(datePanel, new AbsoluteConstraints(10, 40, -1, -1));
        pack();
    }
}
