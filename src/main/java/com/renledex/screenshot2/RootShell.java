/*
 * Opens a root shell on a background thread, reports through RootCallback whether it responded,
 * and keeps the shell open for later commands. The constructor starts the thread only when
 * /system/bin/su exists, so otherwise the callback is never called.
 */
package com.renledex.screenshot2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class is responsible for getting authorization to execute commands as root.
 * Once authorization is received, a sendCommand(String cmd) will be provided.
 */
public class RootShell implements Runnable {
    private RootCallback callback;

    private DataOutputStream outputStream;
    private Process process;

    public RootShell(RootCallback callback) {
        this.callback = callback;
        if (isRootAvailable()) {
            new Thread(this).start();
        }
    }

    public static boolean isRootAvailable() {
        return new File("/system/bin/su").exists();
    }

    /**
     * Writes to the stream that run creates, so call it only after onRootResult(true); a write
     * error reports false again through the callback.
     */
    public void sendCommand(String command) {
        try {
            outputStream.writeBytes(command + "\n");
            outputStream.flush();
        } catch (IOException ex) {
            callback.onRootResult(false);
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            process = Runtime.getRuntime().exec("su");
            outputStream = new DataOutputStream(process.getOutputStream());
            // Writes id and blocks for one output line: a line gives true, end of stream gives
            // false. The callback runs on this worker thread, not the caller's.
            outputStream.writeBytes("id\n");
            outputStream.flush();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            callback.onRootResult(line != null);
        } catch (IOException ex) {
            callback.onRootResult(false);
            ex.printStackTrace();
        }
    }
}
