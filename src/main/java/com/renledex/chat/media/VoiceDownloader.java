/*
 * Downloads one voice file in the background into the audio folder and records its local path
 * through MessageFileDao. prepareCacheFile must run on the UI thread before execute, because
 * doInBackground returns false when no target file was chosen. The URL is the first execute
 * argument.
 */
package com.renledex.chat.media;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renledex.chat.db.MessageFileDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VoiceDownloader extends AsyncTask<String, Void, Boolean> {

    private File cacheFile;
    private Context context;
    private String roomId;

    public VoiceDownloader(Context context, String roomId) {
        this.context = context;
        this.roomId = roomId;
    }

    @Override
    protected Boolean doInBackground(String... sUrl) {
        if (cacheFile == null)
            return false;
        try {
            URL url = new URL(sUrl[0]);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.connect();

            try (InputStream input = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(cacheFile)) {

                // Copies in 4 KB chunks until read returns -1; try-with-resources closes both
                // streams before the path is recorded.
                byte data[] = new byte[4096];
                int count;
                while ((count = input.read(data)) != -1) {
                    out.write(data, 0, count);
                }
            }
            MessageFileDao.updateLocalPath(context, roomId, cacheFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a read error midway, deletes the partial file and yields
            // false.
            cacheFile.delete();
            return false;
        }
        return true;
    }

    public void prepareCacheFile() {
        // Gives names like "recaudio__" plus the millisecond time plus ".mp4", with two
        // underscores in a row.
        String filename = "recaudio_" + "_" + System.currentTimeMillis()
                + ".mp4";
        File audioDir = AudioStorage.getAudioDir(context);
        if (audioDir == null) {
            Toast.makeText(context, "无SD卡不能播放语音", Toast.LENGTH_SHORT).show();
            cacheFile = null;
        } else {
            cacheFile = new File(audioDir.getPath() + "/" + filename);
        }
    }

}
