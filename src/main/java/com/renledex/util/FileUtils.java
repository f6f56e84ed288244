/*
 * Static helpers for external-storage files: a root path, creation of the app's folder tree, PNG
 * saving of bitmaps, and a mounted-state check that gates each write. Failures are printed and
 * swallowed rather than thrown, so a caller gets no signal beyond a null or unwritten file.
 */
package com.renledex.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类说明 文件操作
 * 
 */
public class FileUtils {

	/**
	 * Computed once when the class loads and ends with a slash, so callers append relative paths
	 * directly.
	 */
	public static final String externalRootPath = Environment.getExternalStorageDirectory()
			.getPath() + "/";

	public static File createDir(String path) {
		File f = new File(path);
		// The mkdirs result is ignored, and the File is returned whether or not the directory
		// exists afterwards.
		f.mkdirs();

		return f;
	}

	public static void createAppDirs() {
		if (isSdCardMounted()) {
			createDir(externalRootPath + Environment.DIRECTORY_DOWNLOADS + "/"
					+ "renledex/");
			createDir(externalRootPath + "renledex/");
			createDir(externalRootPath + "renledex/image/");
			createDir(externalRootPath + "renledex/avatar/");
			createDir(externalRootPath + "renledex/GamePhoto/");
		}
	}

	public static void saveBitmap(Bitmap bitmap, String path) {
		if (isSdCardMounted()) {
			File file = new File(path);
			try {
				// A failed createNewFile is only logged, and the stream below still tries to open
				// the file.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	public static File createExternalFile(String fileName) {
		File imageFile = null;
		// Stays null when storage is not mounted.
		if (isSdCardMounted()) {
			imageFile = new File(Environment.getExternalStorageDirectory(),
					fileName);
			try {
				imageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return imageFile;
	}

	/**
	 * SD卡是否存在
	 */
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

}
