package com.renledex;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renledex.activity.RenledexFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=AppStart`. Starts the stand-in servers, launches the app from its
 * launcher activity, waits until the games tab's home page has its data, prints the activity shown
 * and writes a PNG of the screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		RenledexFragmentActivity main = AppHarness.launch();
		View root = main.getWindow().getDecorView();
		AppHarness.waitUntil("the home page", () -> AppHarness.text(root, R.id.title1).length() > 0);
		File png = screenshot(root, "main.png");
		System.out.println("Showing " + main.getClass().getName() + " (tab " + main.getTitle() + "), screen: " + png);
	}

	/** Lays the view out at 480x800, draws it and writes it to target/screens/NAME. */
	public static File screenshot(View root, String name) throws Exception {
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name).getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
