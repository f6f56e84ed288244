/*
 * Records voice messages from the microphone into the audio folder and plays voice files back.
 * Playback is static: play starts a MediaPlayer on an open file stream and hands that stream to
 * the completion and error listeners. Those listeners close the stream and clear playingPath, the
 * shared field behind isPlaying. Recording is per instance: startRecording creates the file and
 * recorder, and stopRecording tears them down. getRecordPath and deleteRecording then act on that
 * file.
 */
package com.renledex.chat.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {

    private File recordFile;
    private MediaRecorder recorder;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Non-empty while a file plays; play sets it, while stopPlayback and both playback listeners
     * clear it.
     */
    static String playingPath = "";

    public VoiceRecorder(Context context) {
        this.context = context;
    }

    public static void play(Context context, String path, final PlaybackCallback listener) {
        MediaPlayer player = null;
        FileInputStream stream = null;
        try {
            player = new MediaPlayer();
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            stream = new FileInputStream(path);
            // The player reads through the stream's file descriptor, so the stream must stay open
            // until playback ends; the listeners close it.
            player.setDataSource(stream.getFD());
            player.prepare();
            player.start();
            player.setOnErrorListener(new PlaybackErrorListener(listener, stream));
            player.setOnCompletionListener(new PlaybackCompletionListener(listener, stream));
            playingPath = path;

        } catch (Exception e) {
            // On any setup failure the player and stream are freed here, and playingPath keeps its
            // previous value.
            e.printStackTrace();
            if (player != null) {
                player.release();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void stopPlayback() {
        // Only clears the flag; a player that is already running is not touched.
        playingPath = "";
    }

    public static boolean isPlaying() {
        return !TextUtils.isEmpty(playingPath);
    }

    public boolean startRecording() {
        boolean isSuccess = true;
        try {
            recordFile = new File(AudioStorage.getAudioDir(context) + "/recaudio_" + System.currentTimeMillis() + ".mp4");
            if (!recordFile.exists()) {
                recordFile.createNewFile();
            }
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            outputStream = new FileOutputStream(recordFile);
            recorder.setOutputFile(outputStream.getFD());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Frees whatever was created before the failure; recordFile stays set, so
            // deleteRecording can still remove it.
            stopRecording();
            isSuccess = false;
        }
        return isSuccess;
    }

    public void stopRecording() {
        try {
            if (recorder != null) {
                // stop() throws if recording never started or was too short. The exception is
                // logged and the cleanup below still runs.
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    Log.i("TAG", "stop failed: " + e.getMessage());
                }
                recorder.reset();
                recorder.release();
                recorder = null;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            Log.i("TAG", e.getMessage());
        }
    }

    public void deleteRecording() {
        if (recordFile != null) {
            recordFile.delete();
        }
    }

    public String getRecordPath() {
        // Requires a prior startRecording call, since recordFile is null until then.
        return recordFile.getPath();
    }
}
