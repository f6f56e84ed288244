/*
 * Shows an ArticlePagerFragment as the whole screen. The title comes from the launching intent.
 * The news id, search-strategy flag, type, parcelable list and start index are copied from the
 * intent extras into the fragment's arguments under the same keys.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseActivity2;
import com.renledex.fragment.ArticlePagerFragment;
import com.renledex.util.FragmentHelper;

public class ConsoleArticleActivity extends BaseActivity2 {

	/**
	 * Each key serves two sides: callers use it as an intent-extra name and the fragment reads it
	 * as an argument name, so renaming one breaks both.
	 */
	public static String listKey = "list";

	public static String indexKey = "index";

	public static String titleKey = "title";

	public static String typeKey = "type";

	public static String newsIdKey = "newsId";

	public static String searchStrategyKey = "isSearchStrategy";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Theme and title are set before super.onCreate and setContentView so the window is built
		// with them.
		int theme = R.style.Theme_Sherlock_Light_Custom;
		initThemeAndTitle(theme, true, false, getIntent()
				.getStringExtra(titleKey));

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);

		ArticlePagerFragment fragment = new ArticlePagerFragment();
		Bundle data = new Bundle();
		String newsId = getIntent().getStringExtra(newsIdKey);
		data.putString(newsIdKey, newsId);
		data.putString(searchStrategyKey,
				getIntent().getStringExtra(searchStrategyKey));
		// A missing type extra defaults to 1 and a missing index defaults to 0, which starts at
		// the first article.
		data.putInt(typeKey, getIntent().getIntExtra(typeKey, 1));
		data.putParcelableArrayList(listKey,
				getIntent().getParcelableArrayListExtra(listKey));
		data.putInt(indexKey, getIntent().getIntExtra(indexKey, 0));

		fragment.setArguments(data);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment,
				R.id.fragment_item, false, null);
	}

}
