/*
 * Shows a set of images in a swipeable full-screen pager with one dot per page, starting at the
 * page given in the intent, and can save the current page's bitmap to external storage. onCreate
 * reads the URL array, start index and name extras, builds one page per URL and one dot per page,
 * then wires the pager adapter and page listener. Saving works only when bitmapCache holds a
 * bitmap under the current page's URL.
 */
package com.renledex.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.util.FileUtils;
import com.renledex.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowBigPicActivity extends BaseActivity implements OnClickListener {

	/**
	 * Intent extra keys: a String array of URLs, the start page (default 0) and the base name for
	 * saved files.
	 */
	public static String EXTRA_IMAGE_URLS = "picurl";
	public static String EXTRA_INDEX = "index";
	public static String EXTRA_NAME = "name";
	private ViewPager viewPager;
	private String imageName;
	/**
	 * Must be present in the intent: onCreate reads its length directly.
	 */
	String[] imageUrls;
	DisplayImageOptions options;
	BigPicLoadListener listener = new BigPicLoadListener(this);
	/**
	 * Keyed by image URL; onClick looks up the bitmap for the current page under
	 * imageUrls[position].
	 */
	HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	private void initDisplayOptions() {
		// The same placeholder is shown while loading, for an empty URI and on failure; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.slide_pic_default)
				.showImageForEmptyUri(R.drawable.slide_pic_default)
				.showImageOnFail(R.drawable.slide_pic_default).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveImageView:
			ProgressDialog pd = ProgressDialog.show(this, getResources()
					.getString(R.string.tip), getResources().getString(
					R.string.saving));
			try {
				// Page positions match imageUrls indices because exactly one page is built per
				// URL.
				final int position = viewPager.getCurrentItem();
				Bitmap bitmap = bitmapCache.get(imageUrls[position]);
				if (bitmap != null) {
					// Example: imageName "abc" at page 2 gives externalRootPath +
					// "renledex/GamePhoto/abc2.png". A missing name extra appends "null" instead.
					String path = new StringBuilder()
							.append(FileUtils.externalRootPath)
							.append("renledex/GamePhoto/").append(imageName)
							.append(position).append(".png").toString();
					FileUtils.saveBitmap(bitmap, path);
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.save_game_path, path),
							Toast.LENGTH_SHORT).show();
				} else {
					ToastUtils.showToastRes(getBaseContext(), R.string.save_fail);
				}
			} catch (Exception e) {
				ToastUtils.showToastRes(getBaseContext(), R.string.save_fail);
			}
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
		imageName = getIntent().getStringExtra(EXTRA_NAME);

		initDisplayOptions();
		View layout = LayoutInflater.from(this).inflate(
				R.layout.imagepreview_pop, null);
		viewPager = (ViewPager) layout.findViewById(R.id.previewViewpage);

		// 圆点布局
		LinearLayout linearLayout = (LinearLayout) layout
				.findViewById(R.id.layout_guide_point);

		ArrayList<View> viewPics = new ArrayList<View>();

		// Each page's image carries its index as tag, and each gets its own CloseClickListener.
		for (int i = 0; i < imageUrls.length; i++) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.appimage_preview_item, null);
			ImageView screenImage = (ImageView) v
					.findViewById(R.id.screenImage);
			screenImage.setScaleType(ImageView.ScaleType.FIT_XY);
			screenImage.setTag(i);
			viewPics.add(v);
			screenImage.setOnClickListener(new CloseClickListener(this));
		}

		// 定义圆点图片数组
		ImageView[] iv_point = new ImageView[viewPics.size()];

		// 通过for循环添加增加圆点图片
		for (int i = 0; i < viewPics.size(); i++) {
			ImageView imageView = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			// Padding values are in pixels, spacing the dots 20 pixels apart.
			imageView.setPadding(10, 10, 10, 10);
			iv_point[i] = imageView;
			if (i == 0) {// 定义第一个圆点为焦点
				iv_point[i].setImageResource(R.drawable.page_indicator_focused);
			} else {
				iv_point[i].setImageResource(R.drawable.page_indicator);
			}
			linearLayout.addView(iv_point[i]);
		}
		viewPager.setAdapter(new BigPicPagerAdapter(this, viewPics));
		// The listener is registered before setCurrentItem(index), so the jump to the start page
		// also reaches it.
		viewPager
				.setOnPageChangeListener(new IndicatorPageChangeListener(this,
						iv_point));
		viewPager.setCurrentItem(index);
		layout.findViewById(R.id.saveImageView).setOnClickListener(this);
		// The inflated layout becomes the content only after every page, dot and listener is in
		// place.
		setContentView(layout);
	}
}
