/*
 * Names the downloads folder inside internal file storage; the folder itself is not created here.
 */
package app.crypto.bitslice;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The folder that downloads go to; the FileProvider shares files from it.
     */
    public static String getDownloadPath(Context context) {
        return new File(context.getFilesDir(), "downloads").getPath();
    }
}
