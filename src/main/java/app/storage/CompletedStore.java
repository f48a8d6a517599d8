/*
 * Persists a list of completed names by Java-serializing the whole object to completed.dat in the
 * app's files directory. load returns the stored object, or an empty store when the file is
 * missing or reading throws IOException or ClassNotFoundException; save overwrites the file and
 * only prints any IOException.
 */
package app.storage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing this class's fields can make an existing
 * completed.dat fail to deserialize, and load then returns an empty store.
 */
public class CompletedStore implements Serializable {
    public List<String> completedNames = new ArrayList<>();

    public static CompletedStore load(Context c){
        CompletedStore cs = new CompletedStore();

        File f = new File(c.getFilesDir(), "completed.dat");
        Log.d("video", "load: " + c.getFilesDir());
        if(f.exists()) {
            try (FileInputStream fIn = new FileInputStream(f);
                 ObjectInputStream oIn = new ObjectInputStream(fIn)) {
                cs = ((CompletedStore) oIn.readObject());
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }

        return cs;
    }

    public void save(Context c){
        File f = new File(c.getFilesDir(), "completed.dat");

        try(FileOutputStream fOut = new FileOutputStream(f);
            ObjectOutputStream oOut = new ObjectOutputStream(fOut)){
            oOut.writeObject(this);
        } catch(IOException e){
            e.printStackTrace();
        }
    }
}
