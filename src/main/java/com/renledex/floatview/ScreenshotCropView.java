/*
 * Full-screen overlay that loads a screenshot from savePath, suggests a crop area, and either
 * keeps the whole shot or writes a crop over the same file. init decodes the file and starts a
 * background CropSetupTask, which hands off to FaceDetectTask; both post UI work back through
 * handler. tv_shot_cancel and tv_shot_all close the overlay and bring back the float icon.
 * tv_shot_some first runs saveCrop on selectedArea.
 */
package com.renledex.floatview;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.screenshot.BitmapCropper;
import com.renledex.screenshot.CropHighlightView;
import com.renledex.screenshot.CropImageView;
import com.renledex.screenshot.ZoomImageView;
import com.renledex.util.FileUtils;
import com.renledex.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ScreenshotCropView extends FrameLayout implements OnClickListener {
	private Context context;
	private String savePath;
	private WindowManager windowManager;

	/**
	 * Holds the latest view built by create; each call replaces it.
	 */
	private static ScreenshotCropView instance = null;
	public static ScreenshotCropView create(Context context, String path) {
		instance = new ScreenshotCropView(context, path);
		return instance;
	}

	private int outWidth;
	private int outHeight;
	private boolean scaleToOutput;
	CropImageView cropImageView;
	Bitmap sourceBitmap;
	private ContentResolver contentResolver;
	private BitmapFactory.Options decodeOptions;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private Uri uri = null;
	boolean detectFaces = true;
	boolean circle = false;
	public boolean saving;
	public boolean multiFace;
	public CropHighlightView selectedArea;
	/**
	 * Created on the thread that builds the view, so the runnables posted from the crop thread run
	 * on that thread.
	 */
	final Handler handler = new Handler();
	private boolean filter = true;
	/**
	 * CropSetupTask runs this directly on its background thread, not through handler.
	 */
	Runnable faceDetectTask = new FaceDetectTask(this);
	/**
	 * When both target sizes are nonzero, the suggested crop follows their aspect ratio and its
	 * highlight is set up with keepRatio true.
	 */
	int targetWidth;
	int targetHeight;

	public ScreenshotCropView(Context context, String path) {
		super(context);
		this.savePath = path;
		this.context = context;
		init();
	}

	private void init() {
		contentResolver = context.getContentResolver();
		View view = LayoutInflater.from(context).inflate(R.layout.floatview_crop, null);
		addView(view);
		cropImageView = (CropImageView) findViewById(R.id.image);
		cropImageView.setCropImage(this);
		decodeOptions = new BitmapFactory.Options();
		FileInputStream in = null;
		try {
			// If the file is missing or cannot be decoded, sourceBitmap stays null. The float icon
			// returns, and show then adds nothing.
			in = new FileInputStream(new File(savePath));
			sourceBitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogUtil.info("Test", savePath);
		if (sourceBitmap == null) {
			FloatIconView.getInstance(context).show();
			Toast.makeText(context, context.getResources().getString(R.string.save_game_path,savePath), Toast.LENGTH_SHORT)
			.show();
		} else {
			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				// 横屏时把截图转回竖向
				Matrix mtx = new Matrix();  
				mtx.setRotate(-90);
				sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), mtx, true);  
			}
			findViewById(R.id.tv_shot_cancel).setOnClickListener(this);
			findViewById(R.id.tv_shot_all).setOnClickListener(this);
			findViewById(R.id.tv_shot_some).setOnClickListener(this);
			startFaceDetection();
		}
	}

	private void startFaceDetection() {
		LogUtil.log("CROP", "startFaceDetection()");
		((ZoomImageView) cropImageView).resetBitmap(sourceBitmap, true);
		// The bitmap was given to the view just above, on the calling thread, so BitmapUpdateTask
		// normally finds sourceBitmap unchanged and only centers it.
		CropSetupTask csTask = new CropSetupTask(this);
		new Thread(csTask).start();
	}

	private void saveCrop() {
		// A save runs only once a crop area is selected, and saving guards against a second run.
		if (!saving && selectedArea != null) {
			saving = true;
			Bitmap croppedBitmap;
			Rect selectedRect = selectedArea.getCropRect();
			int width = selectedRect.width();
			int height = selectedRect.height();

			// ARGB_8888 keeps the transparency that the circle mask below needs, because RGB_565
			// has no alpha channel.
			Bitmap.Config config = circle ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
			croppedBitmap = Bitmap.createBitmap(width, height, config);

			Canvas canvas = new Canvas(croppedBitmap);
			Rect dest = new Rect(0, 0, width, height);

			// drawing the bitmap, honoring alpha
			canvas.drawBitmap(sourceBitmap, selectedRect, dest, null);

			// now "erase" everything outside the circle
			if (circle) {
				canvas = new Canvas(croppedBitmap);
				Path mPath = new Path();
				mPath.addCircle(width / 2f, height / 2f, width / 2f, Path.Direction.CW);
				// Clipping to the area outside the circle and then clearing it leaves only the
				// round crop opaque.
				canvas.clipPath(mPath, Region.Op.DIFFERENCE);
				canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
			}

			if (outWidth != 0 && outHeight != 0) {
				if (scaleToOutput) {
					Matrix m = new Matrix();
					Bitmap picture = croppedBitmap;
					croppedBitmap = BitmapCropper.scaleAndCropBitmap(m, picture, outWidth, outHeight, filter);
					if (picture != croppedBitmap) {
						picture.recycle();
					}
				} else {
					// scale down/up the cropped image as requested
					Bitmap.Config newConfig = Bitmap.Config.RGB_565;
					Bitmap newBitmap = Bitmap.createBitmap(outWidth, outHeight, newConfig);
					canvas = new Canvas(newBitmap);
					Rect src = selectedArea.getCropRect();
					Rect dst = new Rect(0, 0, outWidth, outHeight);
					// Example: an 800x600 selection into 400x400 gives dx 200 and dy 100, so the
					// centered 400x400 of the source is drawn. A 200x200 selection gives dx -100
					// and is drawn into the centered 200x200 of the output.
					int dx = (src.width() - dst.width()) / 2;
					int dy = (src.height() - dst.height()) / 2;
					// If the srcRect is too big, use the center part of it.
					src.inset(Math.max(0, dx), Math.max(0, dy));
					// If the dstRect is too big, use the center part of it.
					dst.inset(Math.max(0, -dx), Math.max(0, -dy));
					// drawing the bitmap, honoring alpha
					canvas.drawBitmap(sourceBitmap, src, dst, null);
					croppedBitmap.recycle();
					croppedBitmap = newBitmap;
				}
			}

			// Writes the crop over the screenshot file the view was loaded from.
			FileUtils.saveBitmap(croppedBitmap, savePath);
		}
	}

	public void show() {
		if (sourceBitmap != null) {
			try {
				LogUtil.log("CROP", "show()");
				setFocusable(true);
				setFocusableInTouchMode(true);
				windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				// TYPE_SYSTEM_ALERT places the view in a system overlay window, which needs the
				// overlay permission; errors from addView are only printed.
				lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				lp.format = PixelFormat.RGBA_8888;
				lp.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				lp.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				windowManager.addView(this, lp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void dismiss() {
		try {
			// windowManager is set only by show, so calling dismiss before show does nothing.
			if (windowManager != null) {
				windowManager.removeView(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shot_cancel:
			dismiss();
			FloatIconView.getInstance(context).show();
			break;
		case R.id.tv_shot_all:
			// The full screenshot already sits at savePath, so this button only closes the overlay
			// and reports that path.
			dismiss();
			FloatIconView.getInstance(context).show();
			Toast.makeText(context, context.getResources().getString(R.string.save_game_path,savePath), Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_shot_some:
			// saveCrop writes the file before dismiss removes the view; with no selected area it
			// does nothing, and the file stays whole.
			saveCrop();
			dismiss();
			FloatIconView.getInstance(context).show();
			Toast.makeText(context, context.getResources().getString(R.string.save_game_path,savePath), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
