/*
 * Maps a file path to a MIME type through Android's extension table.
 */
package app.history;

import android.webkit.MimeTypeMap;

public class MimeTypeHelper {

    /**
     * The MIME type of the text after the path's last dot, or null when Android knows none.
     */
    public static String getMimeType(String path) {
        // With no dot the index is 0, so the whole path is looked up.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
