/*
 * Keeps the download list that is serialized to downloads.dat in the app's files directory, and
 * picks file names that clash neither with files on disk nor with names already in the list. load
 * returns the saved store, or an empty one when the file is missing or reading fails; save writes
 * the whole object back.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import app.media.DownloadItem;

import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.VDApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadStore implements Serializable {
    public List<DownloadItem> downloads = new ArrayList<>();

    /**
     * Returns the head of the list, or null when the list is empty, so callers must check for
     * null.
     */
    public DownloadItem first(){
        if(downloads.size() > 0) {
            return downloads.get(0);
        } else {
            return null;
        }
    }

    public final String uniqueFileName(String name, String ext){
        // Keeps only word characters, spaces and ( ) ' ! [ ] -, then trims; for example "Clip:
        // part/2?" becomes "Clip part2".
        String fName = name.replaceAll("[^\\w ()'!\\[\\]\\-]","").trim();

        // Names longer than 127 characters are cut to 127; a name left empty after cleaning
        // becomes video.
        if(fName.length() > 127){
            fName = fName.substring(0,127);
        } else {
            if(fName.equals("")) fName = "video";
        }

        File folder = Environment.getExternalStoragePublicDirectory(VDApp.instance.getApplicationContext().getString(R.string.app_name));
        File file = new File(folder, fName + "." + ext);

        // Append a counter until no file with that name exists on disk
        StringBuilder sb = new StringBuilder(fName);
        int counter = 0;
        // For example, with Clip.mp4 and Clip 1.mp4 on disk, counter ends at 2 and sb holds Clip
        // 2.
        while(file.exists()){
            counter++;
            sb = new StringBuilder(fName);
            sb.append(" ").append(counter);

            file = new File(folder, sb + "." + ext);
        }

        // Keep counting while a pending download or a file on disk already uses the name
        while(true){
            boolean nameUsed = false;
            for(DownloadItem item : downloads){
                if(item.fileName.equals(sb.toString())){
                    nameUsed = true;
                    break;
                }
            }

            if(nameUsed || file.exists()){
                counter++;
                sb = new StringBuilder(fName);
                sb.append(" ").append(counter);

                file = new File(folder, sb + "." + ext);
            } else {
                break;
            }
        }

        // Returns the chosen base name without the extension.
        return sb.toString();
    }

    /**
     * Falls back to a new empty store when the file is missing or reading throws IOException or
     * ClassNotFoundException; those errors are only printed.
     */
    public static DownloadStore load(Context c){
        File f = new File(c.getFilesDir(), "downloads.dat");
        DownloadStore ds = new DownloadStore();

        if(f.exists()) {
            try (FileInputStream fIn = new FileInputStream(f);
                 ObjectInputStream oIn = new ObjectInputStream(fIn)) {
                ds = ((DownloadStore) oIn.readObject());
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }

        return ds;
    }

    /**
     * Overwrites downloads.dat with the whole store; every DownloadItem must be Serializable, or
     * writeObject throws NotSerializableException, an IOException that is only printed.
     */
    public void save(Context c){
        File f = new File(c.getFilesDir(), "downloads.dat");

        try(FileOutputStream fOut = new FileOutputStream(f);
            ObjectOutputStream oOut = new ObjectOutputStream(fOut)){
            oOut.writeObject(this);
        } catch(IOException e){
            e.printStackTrace();
        }
    }
}
