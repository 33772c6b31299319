/*
 * Shows a fixed-size, non-resizable about dialog: a splash image with title, version and
 * registration labels, two hyperlink labels and two buttons laid out at absolute positions. All
 * components are built and placed in the constructor; then the dialog is packed and centered, and
 * the button caption is swapped for a localized string. The registration state is read from
 * StartReport: the wide button opens the registration dialog and, on success, disables itself and
 * relabels the version line. The two inner listener classes act as observers for the hyperlink
 * labels, one opening a browser and one opening a further dialog.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;

import report.main.StartReport;

import ru.medsoftpro.util.BrowserControl;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.JHyperlinkLabel;
import ru.medsoftpro.util.MsfLink;
import ru.medsoftpro.util.NJlabel;
import ru.medsoftpro.util.SUtil;

public final class AboutDialog extends JDialog {
    /**
     * These display strings are looked up through StartReport.getString once, when the dialog is
     * constructed; the first one replaces the version label text after a successful registration.
     */
    public final String registeredVersionText = StartReport.getString("ZV");
    public final String unregisteredVersionText = StartReport.getString("NZV");
    public final String rpText = StartReport.getString("RP");
    /**
     * Replaces the button's initial caption at the end of the constructor.
     */
    private final String registerButtonText = StartReport.getString("R");
    private JButton okButton;
    public JButton exitButton;
    private JLabel splashLabel;
    public JLabel messageLabel;
    private NJlabel networkVersionLabel;
    public JLabel registeredVersionLabel;
    private JHyperlinkLabel licenseLink;
    private JHyperlinkLabel instructionLink;    
    /**
     * Unlike the other components, this one is created at field initialization, so it already
     * exists when the constructor body starts.
     */
    private MsfLink msfLink = new MsfLink();
    private NJlabel titleLabel;     

    public AboutDialog(java.awt.Frame parent) {
        super(parent);
        AboutDialog dialog = this;
        dialog.instructionLink = new JHyperlinkLabel();
        dialog.titleLabel = new NJlabel();
        dialog.networkVersionLabel = new NJlabel();
        dialog.exitButton = new JButton();
        dialog.registeredVersionLabel = new JLabel();
        dialog.okButton = new JButton();
        dialog.messageLabel = new JLabel();
        dialog.splashLabel = new JLabel();
        dialog.licenseLink = new JHyperlinkLabel();

        // Closing the window disposes the dialog, the same effect as the OK button.
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setMinimumSize(new java.awt.Dimension(625, 535));
        dialog.setResizable(false);
        // AbsoluteLayout puts each child at the x, y, width and height given by its
        // AbsoluteConstraints; a width or height of -1 means the component's preferred size. With
        // fixed positions the dialog is kept non-resizable.
        dialog.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        dialog.msfLink.setFont(new java.awt.Font("Serif", 0, 58));
        dialog.getContentPane().add(dialog.msfLink, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 410, -1));

        dialog.instructionLink.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        dialog.instructionLink.setText("https://software.example/death-sertificat/instruction.html");
        dialog.instructionLink.setFont(new java.awt.Font("Tahoma", 1, 12));
        dialog.getContentPane().add(dialog.instructionLink, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 280, 360, -1));

        dialog.titleLabel.setText("<html>Медицинское свидетельство о смерти</html>");
        dialog.titleLabel.setFont(new java.awt.Font("Tahoma", 0, 22));
        dialog.getContentPane().add(dialog.titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 130, 300, -1));

        dialog.networkVersionLabel.setForeground(new Color(10, 10, 10));
        dialog.networkVersionLabel.setText("Сетевая версия");
        dialog.networkVersionLabel.setFont(new java.awt.Font("Tahoma", 0, 20));        
        dialog.getContentPane().add(dialog.networkVersionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 200, 200, -1));

        dialog.exitButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        dialog.exitButton.setText("Выход");
        dialog.exitButton.setName("btnR"); // NOI18N
        dialog.exitButton.setPreferredSize(new java.awt.Dimension(150, 25));
        // Opens the registration dialog with this dialog as owner. Only if StartReport.isRightReg
        // reports success afterwards is the button disabled and the version label switched, so a
        // failed or cancelled registration leaves the button usable for another try.
        dialog.exitButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                StartReport.startRegDialog(dialog);
                if (StartReport.isRightReg()) {
                    dialog.exitButton.setEnabled(false);
                    dialog.registeredVersionLabel.setText(dialog.registeredVersionText);                 

                }
            }
        });
        dialog.getContentPane().add(dialog.exitButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 350, 200, -1));

        dialog.registeredVersionLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        dialog.registeredVersionLabel.setForeground(new java.awt.Color(0, 102, 102));
        dialog.registeredVersionLabel.setText("<html>Зарегистрированная версия</html>");
        dialog.registeredVersionLabel.setName("lblV"); // NOI18N
        dialog.getContentPane().add(dialog.registeredVersionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 320, 370, -1));

        dialog.okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        dialog.okButton.setText("OK");
        dialog.okButton.setPreferredSize(new java.awt.Dimension(100, 25));
        dialog.okButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.dispose();
            }
        });
        dialog.getContentPane().add(dialog.okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 470, 290, -1));

        dialog.messageLabel.setBackground(new java.awt.Color(255, 255, 255));
        dialog.messageLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        dialog.messageLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        dialog.messageLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)),
                BorderFactory.createEmptyBorder(1, 2,1, 2)));
        dialog.messageLabel.setMinimumSize(new java.awt.Dimension(488, 66));
        dialog.messageLabel.setOpaque(true);
        dialog.messageLabel.setPreferredSize(new java.awt.Dimension(488, 66));
        dialog.getContentPane().add(dialog.messageLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 390, 599, -1));

        // The image is loaded from the classpath root. Swing paints lower-index children on top,
        // so the labels, links and buttons added before this one draw over the 600x300 image where
        // they overlap it.
        dialog.splashLabel.setIcon(new javax.swing.ImageIcon(dialog.getClass().getResource("/jalridor/res/images/splash.jpg"))); // NOI18N
        dialog.splashLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);        
        dialog.getContentPane().add(dialog.splashLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 600, 300));
        
        dialog.licenseLink.setText("Сведения о лицензии");
        dialog.licenseLink.setFont(new Font("Tahoma", Font.PLAIN, 14));        
        dialog.getContentPane().add(dialog.licenseLink, new AbsoluteConstraints(470, 320, 150, -1));        
        

        // Packing first gives the dialog its final size, which centering relies on.
        dialog.pack();
        SUtil.setCenter(this);   
        // Overwrites the caption set earlier with the localized registration text.
        exitButton.setText(registerButtonText);
        SettingsStore store = new SettingsStore();
        // The network-version label is shown only when the stored settings say a server is used.
        if (store.isServerUsed()) {
            networkVersionLabel.setVisible(true);
        } else {
            networkVersionLabel.setVisible(false);
        }
        instructionLink.prepareLabel("https://software.example/death-sertificat/instruction.html");
        // The white text is readable only over the splash image that lies beneath it.
        instructionLink.setObserver(new BrowserLinkListener());
        instructionLink.setForeground(Color.WHITE);
        licenseLink.prepareLabel("Сведения о лицензии");
        licenseLink.setObserver(new DialogLinkListener());

    }

    /**
     * Observer for the instruction link: turns the action argument into a string and hands it to
     * BrowserControl.displayURL.
     */
    final class BrowserLinkListener implements InterformListener {

        @Override
        public final void action(Object arg) {
            BrowserControl.displayURL(arg.toString());
        }
    }

    /**
     * Observer for the license link: opens StartReport.startDialog with the enclosing about dialog
     * passed in.
     */
    final class DialogLinkListener implements InterformListener {

       private AboutDialog outerDialog = AboutDialog.this;

        @Override
        public final void action(Object arg) {
            StartReport.startDialog(outerDialog);
        }
    }

}
