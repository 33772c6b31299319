/*
 * Shows an undecorated splash-style window with the product title, logo text, contact labels and a
 * background image, each placed at fixed pixel coordinates. The constructor builds the components,
 * centres the window, blanks the version text and shows the network label only when SettingsStore
 * reports that the server is in use.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.NJlabel;
import ru.medsoftpro.util.SUtil;

public final class AboutFrame extends javax.swing.JFrame {

    public AboutFrame() {
        initComponents();
        // initComponents must run first: it creates every label the following lines touch, and
        // they are null until it has run.
        SUtil.setCenter(this);
        // This overwrites the text set in initComponents, so the label stays blank unless a caller
        // sets it through the public versionLabel field.
        versionLabel.setText("");
        // A fresh SettingsStore is read on each construction, and the label's visibility is fixed
        // here; it is not updated if the setting changes while the window is open.
        if (new SettingsStore().isServerUsed()) {
            networkLabel.setVisible(true);
        } else {
            networkLabel.setVisible(false);
        }
    }

    private void initComponents() {

        logoLabel = new NJlabel();
        networkLabel = new NJlabel();
        versionLabel = new NJlabel();
        siteLabel = new NJlabel();
        emailLabel = new NJlabel();
        titleLabel = new NJlabel();
        splashLabel = new JLabel();

        // Closing this window ends the whole JVM, not just this frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setUndecorated(true);
        // AbsoluteLayout puts each child at the x, y, width and height given in its
        // AbsoluteConstraints, where -1 means the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());

        logoLabel.setText("<html><p  style=\" text-shadow: 2px 2px;\"><strong><em><span style=\"color: #0000cd;\">v</span><span style=\"color: #000000;\">en</span><span style=\"color: #0000cd;\">d</span><span style=\"color: #000000;\">or</span><span style=\"color: #ff0000;\">.</span><span style=\"color: #000000;\">example</span></em></span></strong></span></p><hnml>");
        logoLabel.setFont(new Font("Serif", 2, 58));
        getContentPane().add(logoLabel, new AbsoluteConstraints(20, 30, 410, 80));

        networkLabel.setForeground(new Color(10, 10, 10));
        networkLabel.setText("Сетевая версия");
        networkLabel.setFont(new Font("Tahoma", 0, 20));
        getContentPane().add(networkLabel, new AbsoluteConstraints(30, 200, 200, -1));

        versionLabel.setForeground(new Color(2, 2, 118));
        versionLabel.setHorizontalAlignment(4);
        versionLabel.setText("ver. 1.0.29");
        versionLabel.setFont(new Font("Tahoma", 0, 24));
        getContentPane().add(versionLabel, new AbsoluteConstraints(330, 153, 230, 30));

        siteLabel.setForeground(new Color(245, 245, 245));
        siteLabel.setHorizontalAlignment(4);
        siteLabel.setText("https://vendor.example/");
        siteLabel.setFont(new Font("Tahoma", 0, 18));
        getContentPane().add(siteLabel, new AbsoluteConstraints(350, 300, 220, -1));

        emailLabel.setForeground(new Color(245, 245, 245));
        emailLabel.setHorizontalAlignment(4);
        emailLabel.setText("admin@vendor.example");
        emailLabel.setFont(new Font("Tahoma", 0, 18));
        getContentPane().add(emailLabel, new AbsoluteConstraints(310, 330, 260, -1));

        titleLabel.setText("<html>Медицинское свидетельство о смерти</html>");
        titleLabel.setFont(new Font("Tahoma", 0, 22));
        getContentPane().add(titleLabel, new AbsoluteConstraints(30, 130, 300, -1));

        // The image is added last at 0,0 at its natural size; components added earlier are painted
        // above it, so any label that must show over the picture has to be added before this line.
        // If the resource is missing, getResource returns null and constructing the ImageIcon
        // fails.
        splashLabel.setIcon(new ImageIcon(getClass().getResource("/jalridor/res/images/splash.jpg")));
        getContentPane().add(splashLabel, new AbsoluteConstraints(0, 0, -1, -1));

        // pack sizes the frame from the extent that AbsoluteLayout computes over all placed
        // components.
        pack();
    }
    private ru.medsoftpro.util.NJlabel logoLabel;
    private ru.medsoftpro.util.NJlabel networkLabel;
    private javax.swing.JLabel splashLabel;
    private ru.medsoftpro.util.NJlabel emailLabel;
    private ru.medsoftpro.util.NJlabel siteLabel;
    private ru.medsoftpro.util.NJlabel titleLabel;
    /**
     * This field is public so callers can fill in the version text that the constructor blanks.
     */
    public ru.medsoftpro.util.NJlabel versionLabel;
}
