package com.renledex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list and never puts their indicators into
 * the TabWidget, so the main screen had no tab bar. These shadows, named in robolectric.properties,
 * take its place and let the framework's TabHost and TabSpec run.
 */
public final class FrameworkTabHost {

	private FrameworkTabHost() {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
