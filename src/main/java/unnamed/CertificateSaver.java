/*
 * Saves a list of certificates to the given file through an ObjectSaver with zip enabled.
 * saveCertificates returns true on success; on an I/O error it prints the stack trace, shows a
 * "file save error" dialog over the parent frame and returns false.
 */
package unnamed;

import jalridor.entity.Sertificat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.swing.JFrame;

import ru.medsoftpro.util.ObjectSaver;
import ru.medsoftpro.util.SOptionPane;

public final class CertificateSaver {
    private final ObjectSaver saver;
    private final JFrame parentFrame;

    public CertificateSaver(JFrame frame, File file) {
	this.parentFrame = frame;
	
	saver = new ObjectSaver(file);
	saver.setUseZip(true);
    }
    
    public final boolean saveCertificates(List<Sertificat> certificates) {
	try {
	    // The list is written as the middle item of a three-item array, between the marker strings
	    // "Sertificat" and "final".
	    saver.saveObjects(new Object[] {"Sertificat",
		    certificates, "final"});
	    return true;
	} catch (FileNotFoundException ex) {
	    ex.printStackTrace();
	    SOptionPane.msgbox(parentFrame, "ошибка сохранения файла",
		    "Ошибка", 1,
		    new String[] {"OK"});
	} catch (IOException ex) {
	    ex.printStackTrace();
	    SOptionPane.msgbox(parentFrame, "ошибка сохранения файла",
		    "Ошибка", 1,
		    new String[] {"OK"});
	}
	return false;
    }
}
