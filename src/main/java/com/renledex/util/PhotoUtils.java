package com.renledex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera, gallery and crop screens for an avatar. Each result comes back to the
 * activity's onActivityResult under the request code given; the picture is written to the file or
 * Uri returned here, which is null when no app on the device can do the step.
 */
public class PhotoUtils {

	private static File newFile(String prefix, String suffix) {
		File dir = FileUtils.createDir(FileUtils.externalRootPath + "renledex/avatar/");
		return new File(dir, prefix + System.currentTimeMillis() + suffix);
	}

	private static boolean start(Activity activity, Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			LogUtil.error("PhotoUtils", e);
			return false;
		}
	}

	/** Asks the picker or cropper for a width x height PNG written to output. */
	private static void putCropExtras(Intent intent, int width, int height, File output) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
	}

	/** Opens the camera; returns the Uri that the full-size shot is saved to. */
	public static Uri takePhoto(Activity activity, int requestCode) {
		Uri uri = Uri.fromFile(newFile("photo_", ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		return start(activity, intent, requestCode) ? uri : null;
	}

	/** Opens the gallery to pick an image cropped to width x height; returns the crop's file. */
	public static File pickPhoto(Activity activity, int width, int height, int requestCode) {
		File output = newFile("avatar_", ".png");
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		putCropExtras(intent, width, height, output);
		return start(activity, intent, requestCode) ? output : null;
	}

	/** Crops the image at uri to width x height; returns the crop's file. */
	public static File cropImage(Activity activity, Uri uri, int width, int height, int requestCode) {
		if (uri == null) {
			return null;
		}
		File output = newFile("avatar_", ".png");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		putCropExtras(intent, width, height, output);
		return start(activity, intent, requestCode) ? output : null;
	}
}
