/*
 * A modal Swing dialog where a date, a treatment text and a diagnosis text are gathered for a
 * Sertificat before an EpikrizForm is printed. showCertificate loads a certificate. It fills the
 * date from the creation date and the diagnosis from the certificate's last diagnosis code. It
 * then lets PanelValueSerializer restore values saved under the key "epikriz_dialog" and blocks in
 * setVisible until the dialog closes. The print button saves the panel under that same key,
 * disposes the dialog and passes the certificate and this dialog to a new EpikrizForm.
 * showCertificate sets the certificate that the print handler reads, so it has to run before
 * printing.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;

public final class EpicrisisDialog extends JDialog
{
    /**
     * Set by showCertificate and read by the print handler, both for saving the panel and for
     * building the form.
     */
    public Sertificat certificate;
    /**
     * The parent cast to JFrame. It is given to the calendar picker and to EpikrizForm as their
     * owner.
     */
    public JFrame ownerFrame;
    public SDataTextField dateField;
    private JButton dateButton;
    private JButton printButton;
    private JPanel contentPanel;
    public JTextArea diagnosisArea;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private JScrollPane diagnosisScroll;
    private JScrollPane treatmentScroll;
    private JLabel dateLabel;
    private JLabel diagnosisLabel;
    private JLabel treatmentLabel;
    private JLabel titleLabel;
    private JTextArea treatmentArea;
    
    public EpicrisisDialog(final Frame parent) {
        // The true flag makes the dialog modal, so setVisible(true) in showCertificate does not
        // return until the dialog is closed or disposed.
        super(parent, true);
        this.contentPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.dateField = new SDataTextField();
        this.dateButton = new JButton();
        this.printButton = new JButton();
        this.bottomSeparator = new JSeparator();
        this.topSeparator = new JSeparator();
        this.diagnosisScroll = new JScrollPane();
        this.diagnosisArea = new JTextArea();
        this.diagnosisLabel = new JLabel();
        this.dateLabel = new JLabel();
        this.treatmentScroll = new JScrollPane();
        this.treatmentArea = new JTextArea();
        this.treatmentLabel = new JLabel();
        // The value 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes the
        // dialog without printing or saving anything.
        this.setDefaultCloseOperation(2);
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.contentPanel.setLayout(new AbsoluteLayout());
        this.titleLabel.setFont(new Font("Tahoma", 0, 14));
        this.titleLabel.setText("\u041f\u043e\u0441\u043c\u0435\u0440\u0442\u043d\u044b\u0439 \u044d\u043f\u0438\u043a\u0440\u0438\u0437");
        this.contentPanel.add(this.titleLabel, new AbsoluteConstraints(10, 11, 340, 20));
        // Typing is blocked. In this class the date changes only through the calendar button or
        // showCertificate.
        this.dateField.setEditable(false);
        this.dateField.setBackground(new Color(250, 250, 250));
        this.dateField.setFont(new Font("Tahoma", 0, 12));
        this.dateField.setMinimumSize(new Dimension(110, 21));
        this.dateField.setName("DATE_GIVE");
        this.dateField.setPreferredSize(new Dimension(110, 21));
        // In AbsoluteLayout a size of -1 means the preferred size, so this field is 80 wide and 21
        // high (from setPreferredSize).
        this.contentPanel.add(this.dateField, new AbsoluteConstraints(50, 50, 80, -1));
        this.dateButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/calendar.png")));
        this.dateButton.setMinimumSize(new Dimension(25, 25));
        this.dateButton.setName("BTN_DATE_GIVE");
        this.dateButton.setPreferredSize(new Dimension(25, 25));
        this.dateButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent evt) {
                // ownerFrame is read when the button is clicked, not when the listener is built,
                // so it has been assigned by the end of the constructor.
                SOptionPane.setDateFromCalendarInField(EpicrisisDialog.this.ownerFrame, EpicrisisDialog.this.dateField);
            }
        });
        this.contentPanel.add(this.dateButton, new AbsoluteConstraints(130, 50, -1, 21));
        this.printButton.setFont(new Font("Tahoma", 0, 12));
        this.printButton.setIcon(new ImageIcon(this.getClass().getResource("/jalridor/res/images/small_print.png")));
        this.printButton.setText("\u041f\u0435\u0447\u0430\u0442\u044c...");
        this.printButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent evt) {
                // The panel is saved before dispose, so the next showCertificate for the same
                // certificate can restore what was typed here.
                final PanelValueSerializer t = new PanelValueSerializer();
                t.saveBlankPanel(EpicrisisDialog.this.certificate, "epikriz_dialog", EpicrisisDialog.this);
                EpicrisisDialog.this.dispose();
                // The dialog is disposed but its Swing components still hold their text, so
                // wrapping this dialog in a ComponentsManager still gives the form access to the
                // entered date, treatment and diagnosis.
                final EpikrizForm form = new EpikrizForm(EpicrisisDialog.this.ownerFrame, new ComponentsManager(EpicrisisDialog.this), EpicrisisDialog.this.certificate);
                form.fillForm();
                form.start();
            }
        });
        this.contentPanel.add(this.printButton, new AbsoluteConstraints(430, 310, 120, -1));
        this.contentPanel.add(this.bottomSeparator, new AbsoluteConstraints(10, 300, 540, 10));
        this.contentPanel.add(this.topSeparator, new AbsoluteConstraints(10, 40, 540, 10));
        this.diagnosisScroll.setMinimumSize(new Dimension(540, 60));
        this.diagnosisScroll.setPreferredSize(new Dimension(540, 60));
        this.diagnosisArea.setColumns(20);
        this.diagnosisArea.setFont(new Font("Tahoma", 0, 12));
        this.diagnosisArea.setLineWrap(true);
        this.diagnosisArea.setRows(5);
        this.diagnosisArea.setMinimumSize(new Dimension(540, 60));
        this.diagnosisArea.setName("DIAGNOSIS");
        this.diagnosisScroll.setViewportView(this.diagnosisArea);
        // Width -1 takes the scroll pane's preferred width of 540, which matches the treatment
        // pane above it.
        this.contentPanel.add(this.diagnosisScroll, new AbsoluteConstraints(10, 220, -1, 70));
        this.diagnosisLabel.setFont(new Font("Tahoma", 0, 12));
        this.diagnosisLabel.setText("\u0414\u0438\u0430\u0433\u043d\u043e\u0437");
        this.contentPanel.add(this.diagnosisLabel, new AbsoluteConstraints(10, 200, 80, 20));
        this.dateLabel.setFont(new Font("Tahoma", 0, 12));
        this.dateLabel.setText("\u0414\u0430\u0442\u0430");
        this.contentPanel.add(this.dateLabel, new AbsoluteConstraints(10, 50, 40, 20));
        this.treatmentArea.setColumns(20);
        this.treatmentArea.setFont(new Font("Tahoma", 0, 12));
        this.treatmentArea.setLineWrap(true);
        this.treatmentArea.setRows(5);
        this.treatmentArea.setName("TREATMENT");
        this.treatmentScroll.setViewportView(this.treatmentArea);
        this.contentPanel.add(this.treatmentScroll, new AbsoluteConstraints(10, 110, 540, 70));
        this.treatmentLabel.setFont(new Font("Tahoma", 0, 12));
        this.treatmentLabel.setText("\u041f\u0440\u043e\u0432\u043e\u0434\u0438\u043c\u043e\u0435 \u043b\u0435\u0447\u0435\u043d\u0438\u0435, \u043d\u0430\u0431\u043b\u044e\u0434\u0435\u043d\u0438\u0435");
        this.contentPanel.add(this.treatmentLabel, new AbsoluteConstraints(10, 90, 270, 20));
        // pack() then sizes the dialog around this 560 by 340 panel.
        this.getContentPane().add(this.contentPanel, new AbsoluteConstraints(0, 0, 560, 340));
        this.pack();
        // A parent that is not a JFrame fails here with a ClassCastException. A null parent passes
        // the cast.
        this.ownerFrame = (JFrame)parent;
        this.setLocationRelativeTo(parent);
    }
    
    public final void showCertificate(final Sertificat sertificat) {
        // Style 2 is DateFormat.MEDIUM in the default locale, and the same format is used for
        // every certificate.
        final DateFormat df = DateFormat.getDateInstance(2);
        this.certificate = sertificat;
        // With no creation date the field keeps whatever value it already had.
        if (sertificat.getDateCreate() != null) {
            this.dateField.setValue(df.format(sertificat.getDateCreate()));
        }
        // The diagnosis text comes from a lookup of the last diagnosis code, so it is a default
        // that the user can edit.
        this.diagnosisArea.setText(DiagnosisDao.getDiagnosisByCode(DeathCertificateUtils.getLastDiagnosisCode(sertificat)));
        final PanelValueSerializer t = new PanelValueSerializer();
        // This runs after the defaults are set, so anything it writes into the panel replaces the
        // date and diagnosis filled in above.
        t.restoreBlankPanel(sertificat, "epikriz_dialog", this);
        // The dialog is modal, so this call blocks until the dialog is closed or disposed by the
        // print button.
        this.setVisible(true);
    }
}
