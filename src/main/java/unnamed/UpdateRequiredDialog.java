/*
 * Decides whether to block the program with a modal notice that leaves only two ways out: download
 * or exit. checkUpdateRequired looks up a Marker by a fixed client code. It compares the version
 * held in the marker's client name with the UPDATE_KEY version from the program options file, part
 * by part. If either value is missing, the check ends quietly. If SUtil.isPositiveInteger rejects
 * either joined version, the notice is shown anyway. Closing the notice or pressing its download
 * button ends the JVM.
 */
package unnamed;

import jalridor.entity.Marker;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ru.medsoftpro.util.BrowserControl;
import ru.medsoftpro.util.SUtil;

public class UpdateRequiredDialog extends javax.swing.JDialog {

    /**
     * Always modal. A window listener exits the program when the window is closed, and
     * SUtil.setCenter centres the dialog.
     */
    private UpdateRequiredDialog(Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
        addWindowListener(new ExitOnCloseListener());
        SUtil.setCenter(this);

    }

    /**
     * Turns a title-bar close into System.exit(0); with DO_NOTHING_ON_CLOSE, exiting is the only
     * effect of closing.
     */
    final class ExitOnCloseListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }

        @Override
        public void windowClosed(WindowEvent e) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    public static void checkUpdateRequired() {

        Marker marker;
        // No marker for this client code, or no UPDATE_KEY in the program options, means no
        // comparison and no dialog.
        if ((marker = DeathCertificateDao.findMarkerByClientCode(-132)) == null) {
            return;
        }
        AppSettings settings = new AppSettings();
        // If the program options.dat is missing, getProgrammProperties throws a RuntimeException
        // out of this method.
        Properties property = settings.getProgrammProperties();
        String vers;
        if ((vers = property.getProperty("UPDATE_KEY")) == null) {
            return;
        }
        String localVers = marker.getClientName();
        boolean updateRequired = true;
        // UPDATE_KEY is parsed into localVersArray and the marker's client name into
        // serverVersArray. parseVersion throws NoSuchElementException when either has fewer than
        // three parts.
        String[] localVersArray = parseVersion(vers), serverVersArray = parseVersion(localVers);
        // Parts are joined, not summed: "1.2.3" gives "1203" and "1.12.15" gives "11215".
        String fullLocalVers = localVersArray[0] + localVersArray[1] + localVersArray[2];
        String fullServerVers = serverVersArray[0] + serverVersArray[1] + serverVersArray[2];

        // The joined strings only guard the comparison: if SUtil.isPositiveInteger rejects either
        // one, updateRequired stays true. Otherwise an update is required when UPDATE_KEY is not
        // newer than the marker version. For example, "2.1.5" against "2.1.10" compares 5 with 10,
        // gives -1 and shows the dialog. Equal versions give 0 and also show it. "2.2.0" against
        // "2.1.10" gives 1, and the method returns without the dialog.
        if (SUtil.isPositiveInteger(fullServerVers) && SUtil.isPositiveInteger(fullLocalVers)) {
            updateRequired = compareVersions(localVersArray, serverVersArray) <= 0;
        }

        if (updateRequired) {
            try {
                // UIManager settings are global, so this switches the whole application to Nimbus
                // when that look is installed. Failures are only logged, and the dialog still
                // opens in the current look.
                for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                    if ("Nimbus".equals(info.getName())) {
                        UIManager.setLookAndFeel(info.getClassName());
                        break;
                    }
                }
            } catch (javax.swing.UnsupportedLookAndFeelException ex) {
                Logger.getLogger(UpdateRequiredDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(UpdateRequiredDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(UpdateRequiredDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(UpdateRequiredDialog.class.getName()).log(Level.SEVERE, null, ex);
            }

            // A new, never-shown JFrame serves as the parent. setVisible(true) on the modal dialog
            // blocks here, and both ways out in this class exit the JVM.
            UpdateRequiredDialog dialog = new UpdateRequiredDialog(new javax.swing.JFrame(), true);
            dialog.setVisible(true);
        }
    }

    /**
     * Takes the first three dot-separated tokens, skipping empty ones and ignoring the rest. A
     * one-character third part gets a leading "0": "2.1.5" gives {"2", "1", "05"}.
     */
    private static String[] parseVersion(String vers) {
        String[] res = new String[3];
        // Built with the default whitespace delimiters, but each nextToken(".") switches the
        // delimiter set to the dot alone, so spaces stay inside tokens.
        StringTokenizer tok = new StringTokenizer(vers);
        res[0] = tok.nextToken(".");
        res[1] = tok.nextToken(".");
        res[2] = tok.nextToken(".");
        if (res[2].length() == 1) {
            res[2] = "0" + res[2];
        }
        return res;
    }

    /**
     * Compares the parts numerically, so "05" equals "5". Returns -1 or 1 at the first part that
     * differs, with earlier parts deciding, and 0 if all three match.
     */
    private static int compareVersions(String[] a, String[] b) {
        for (int i = 0; i < 3; i++) {
            int x = Integer.parseInt(a[i]), y = Integer.parseInt(b[i]);
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        messageLabel = new javax.swing.JLabel();
        downloadButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        contentPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        titleLabel.setText("Внимание!");
        contentPanel.add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        messageLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        messageLabel.setText("<html>В данной версии обнаружена критическая ошибка, дальнейшая работа с ней невозможна. Нажмите на кнопку \"Скачать\", \nпосле скачивания файла, запустите его. Программа обновится, запустите ее и можете продолжать работу.</html>"); // NOI18N
        messageLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(messageLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 400, 110));

        downloadButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        downloadButton.setText("Скачать");
        downloadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                downloadButtonActionPerformed(evt);
            }
        });
        contentPanel.add(downloadButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 150, -1));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 199, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void downloadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_downloadButtonActionPerformed
        // Opens the download address in the browser through BrowserControl, then ends the program
        // at once without waiting for the download.
        BrowserControl.displayURL("https://updates.example/soft/updateDSert.exe");
        System.exit(0);
    }//GEN-LAST:event_downloadButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel contentPanel;
    private javax.swing.JButton downloadButton;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
