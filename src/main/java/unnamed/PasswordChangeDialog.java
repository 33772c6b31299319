/*
 * Changes the logged-in doctor's password after checking the old password and a repeated entry of
 * the new one. The OK handler takes the current Doctor from the CurrentClient singleton and
 * compares the typed old password with the stored one. It then rejects a blank new password or a
 * mismatched repeat with a message. Only then does it call changePass and saveCurrent and close.
 * Any failed check returns early, leaving the dialog open with the fields as typed.
 */
package unnamed;

import jalridor.entity.Doctor;
import jalridor.utilities.CurrentClient;

import javax.swing.JFrame;

import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public final class PasswordChangeDialog extends javax.swing.JDialog {

    public PasswordChangeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
        SUtil.setCenter(this);
        // owner is assigned after initComponents, but the OK handler reads it only when pressed,
        // by which time it is set.
        owner = (JFrame) parent;
    }
    /**
     * This is the parent window used as the owner of the message boxes.
     */
    private JFrame owner;

    @SuppressWarnings("unchecked")
  
      // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        oldPasswordField = new javax.swing.JPasswordField();
        oldPasswordLabel = new javax.swing.JLabel();
        titleLabel = new javax.swing.JLabel();
        newPasswordField = new javax.swing.JPasswordField();
        newPasswordLabel = new javax.swing.JLabel();
        repeatPasswordField = new javax.swing.JPasswordField();
        repeatPasswordLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(310, 310));
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        oldPasswordField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        getContentPane().add(oldPasswordField, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 261, -1));

        oldPasswordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        oldPasswordLabel.setText("Старый пароль");
        getContentPane().add(oldPasswordLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, -1, -1));

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        titleLabel.setText("Смена пароля");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 130, 30));

        newPasswordField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        getContentPane().add(newPasswordField, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 261, -1));

        newPasswordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        newPasswordLabel.setText("Новый пароль");
        getContentPane().add(newPasswordLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, -1, -1));

        repeatPasswordField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        getContentPane().add(repeatPasswordField, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, 261, -1));

        repeatPasswordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        repeatPasswordLabel.setText("Повтор пароля");
        getContentPane().add(repeatPasswordLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, -1, -1));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                
                CurrentClient instance = CurrentClient.getInstance();
                Doctor client = instance.getClient();
                // getPassword returns a char array, which is turned into a String so equals can
                // compare it. The old password must match exactly, including any surrounding
                // spaces.
                String oldPass = new String(oldPasswordField.getPassword());
                if (!oldPass.equals(client.getPassword())) {
                    SOptionPane.msgbox(owner, "Введен неправильный старый пароль!!");
                    return;
                }
                String newPass = new String(newPasswordField.getPassword());
                String repeatPass = new String(repeatPasswordField.getPassword());

                // trim is used only for this test: a new password of spaces alone is rejected, but
                // one such as " ab " passes and is stored as typed. Because the blank check runs
                // first, an empty new password reports the format message even when the repeat is
                // empty too.
                if (newPass.trim().isEmpty()) {
                    SOptionPane.msgbox(owner, "Неверный формат нового пароля");
                    return;
                } else if (!newPass.equals(repeatPass)) {
                    SOptionPane.msgbox(owner, "Повторный пароль не соответствует новому паролю");
                    return;
                }

                // The update and save run only after all three checks pass, and dispose comes
                // after both, so an exception from either call leaves the dialog open.
                instance.changePass(client, newPass);
                CurrentClient.saveCurrent();
                dispose();
            }
        });
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 240, 100, -1));

        pack();
    }// </editor-fold>                        

    // Variables declaration - do not modify                     
    private javax.swing.JButton okButton;
    private javax.swing.JPasswordField oldPasswordField;
    private javax.swing.JLabel oldPasswordLabel;
    private javax.swing.JPasswordField newPasswordField;
    private javax.swing.JLabel newPasswordLabel;
    private javax.swing.JPasswordField repeatPasswordField;
    private javax.swing.JLabel repeatPasswordLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration                   
}
