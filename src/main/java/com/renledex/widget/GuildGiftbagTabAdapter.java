package com.renledex.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the tab strips: one fragment per addTab call, titled by the title at the same
 * index. Each page's fragment is made from its class and arguments when the pager first needs it.
 */
public class GuildGiftbagTabAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<String> titles;
    private final List<Class<? extends Fragment>> classes = new ArrayList<Class<? extends Fragment>>();
    private final List<Bundle> arguments = new ArrayList<Bundle>();

    public GuildGiftbagTabAdapter(Context context, FragmentManager manager, List<String> titles) {
        super(manager);
        this.context = context;
        this.titles = titles;
    }

    public void addTab(Class<? extends Fragment> fragmentClass, Bundle args) {
        classes.add(fragmentClass);
        arguments.add(args);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(context, classes.get(position).getName(), arguments.get(position));
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
