/*
 * Layout that shows a list of guilds or, when there are none, a notice text view. The adapter is
 * built once over a list held by this layout. setGuilds refills that list and notifies the
 * adapter, attaching the adapter to the list view only the first time it is needed. The methods
 * look up child views by id, so they work only after the layout's children are inflated.
 */
package com.renledex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.adapter.GuildAdapter;
import com.renledex.bean.UsrCenterGuildBean;

import java.util.ArrayList;
import java.util.List;

public class UsrCenterOtherLayout extends LinearLayout {
    /**
     * Refilled in place by setGuilds rather than replaced.
     */
    private List<UsrCenterGuildBean> guilds = new ArrayList<UsrCenterGuildBean>();

    private GuildAdapter adapter;

    public UsrCenterOtherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        adapter = new GuildAdapter(context, guilds);

    }

    /**
     * Empty or null text hides the notice, and any other text shows it; the clickable flag is
     * applied in both cases.
     */
    public void setNoticeText(String text, boolean isClickable) {
        TextView textView = (TextView) findViewById(R.id.usr_center_other_guild_null);

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
        }

        textView.setText(text);
        textView.setClickable(isClickable);
    }

    public void setGuilds(List<UsrCenterGuildBean> guilds, AdapterView.OnItemClickListener listener) {
        ListView listView = (ListView) findViewById(R.id.usr_center_other_guild_listview);
        listView.setOnItemClickListener(listener);

        // An empty list hides the list view and shows the non-clickable notice text from
        // resources.
        if (guilds.isEmpty()) {
            listView.setVisibility(GONE);
            setNoticeText(getResources().getString(R.string.text_guild_null), false);
        } else {
            // Empty text hides the notice.
            setNoticeText("", false);

            // The adapter is attached only once; later calls reuse it and rely on
            // notifyDataSetChanged.
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }

            listView.setVisibility(VISIBLE);

            // Clear then addAll replaces the contents in place. The caller's elements are copied
            // in, so later changes to the caller's list do not show until the next call.
            this.guilds.clear();
            this.guilds.addAll(guilds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * setOnClickListener makes the notice clickable, but a later setNoticeText call resets its
     * clickability to that call's flag.
     */
    public void setNotifyClickListener(OnClickListener onClickListener) {
        findViewById(R.id.usr_center_other_guild_null).setOnClickListener(onClickListener);
    }

}
