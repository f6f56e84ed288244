/*
 * Resolves the app's audio folder on external storage, creating it when needed, and returns null
 * when that storage is not mounted.
 */
package com.renledex.chat.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AudioStorage {

    public static File getAudioDir(Context context) {
        File audioDir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            audioDir = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/renledex/audio");
            audioDir.mkdirs();
        }
        return audioDir;
    }
}
