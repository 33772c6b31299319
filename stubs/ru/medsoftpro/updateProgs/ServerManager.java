// Stand-in for the maker's library (ru.medsoftpro.updateProgs), written from this program's calls only.
// The maker's update server cannot be had: nothing is sent anywhere and no update is ever found.
package ru.medsoftpro.updateProgs;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/** Update-server client. */
public class ServerManager {

    private FrameVersion frame;
    private final ProgramProperties properties;
    private final Map<Integer, String> data = new HashMap<Integer, String>();

    public ServerManager(FrameVersion frame, ProgramProperties properties) {
        this.frame = frame;
        this.properties = properties;
    }

    public void setFrameParent(FrameVersion frame) {
        this.frame = frame;
    }

    /** Kept here only; nothing is sent. */
    public void putData(int key, String value) {
        data.put(key, value);
    }

    /** The background check at start-up: there is no server to ask. */
    public void start() {
    }

    public void startServerUpdate() {
        showNoUpdate();
    }

    public void startServerForceUpdate() {
        showNoUpdate();
    }

    private void showNoUpdate() {
        Component parent = frame instanceof Component ? (Component) frame : null;
        JOptionPane.showMessageDialog(parent, "Обновление недоступно: сервер обновлений не подключен.",
                "Обновление", JOptionPane.INFORMATION_MESSAGE);
    }
}
