// Stand-in for the maker's library (ru.medsoftpro.util), written from this program's calls only.
package ru.medsoftpro.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Writes a sequence of objects to a file with Java serialization, gzipped on request. */
public class ObjectSaver {

    private final File file;
    private boolean useZip;

    public ObjectSaver(File file) {
        this.file = file;
    }

    public void setUseZip(boolean useZip) {
        this.useZip = useZip;
    }

    public void saveObjects(Object[] objects) throws FileNotFoundException, IOException {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                ObjectOutputStream oos = new ObjectOutputStream(useZip ? new GZIPOutputStream(out) : out)) {
            for (Object o : objects) {
                oos.writeObject(o);
            }
        }
    }

    /** Reads back the first n objects. */
    public Object[] restoreObjects(int n) throws FileNotFoundException, IOException, ClassNotFoundException {
        Object[] objects = new Object[n];
        try (InputStream in = new BufferedInputStream(new FileInputStream(file));
                ObjectInputStream ois = new ObjectInputStream(useZip ? new GZIPInputStream(in) : in)) {
            for (int i = 0; i < n; i++) {
                objects[i] = ois.readObject();
            }
        }
        return objects;
    }
}
