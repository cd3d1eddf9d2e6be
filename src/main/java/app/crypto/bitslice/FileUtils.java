/*
 * Offers small UTF-8 text and byte file helpers that swallow every exception. A failed write
 * silently does nothing, while a failed read returns null.
 */
package app.crypto.bitslice;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * A null text throws inside the try and is caught, so nothing is written.
     */
    public static void writeText(String filePath, String text) {
        try {
            writeBytes(filePath, text.getBytes("UTF-8"));
        } catch (Exception e) {
        }
    }

    /**
     * The file is created only when missing; opening with append false truncates it, so afterwards
     * it holds exactly these bytes. A missing parent directory makes both steps fail silently.
     */
    public static void writeBytes(String filePath, byte[] text) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(text, 0, text.length);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null for a missing or unreadable file, or on any I/O error.
     */
    public static String readText(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            if (!file.canRead()) {
                return null;
            }
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[512];
            int readLength;
            // Bytes are gathered first, so a character split across two reads decodes whole.
            ByteArrayOutputStream temp = new ByteArrayOutputStream();
            // Reads in chunks of at most 512 bytes while available() reports bytes left; for
            // example, a 1200-byte file is read as 512, 512 and 176.
            while (inputStream.available() > 0) {
                readLength = inputStream.read(buffer, 0, 512);
                temp.write(buffer, 0, readLength);
            }
            inputStream.close();
            return temp.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

}
