/*
 * Binds AppKaifuBean entries to rows that show an event-type icon, name, type, date, an account
 * button and a download button. The items list, the inflater and bindDownloadButton come from the
 * CursorListAdapter superclass, which also receives both cursors. The icon is chosen by comparing
 * each row's parsed date with the day the adapter was created. Tapping the row opens the app
 * detail screen, and tapping the account button opens the account search.
 */
package com.renledex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.AppKaifuBean;
import com.renledex.util.DateUtils;
import com.renledex.widget.CursorListAdapter;

import java.util.Date;
import java.util.List;

public class KaifuAdapter extends CursorListAdapter<AppKaifuBean> {

    /**
     * Today at day precision, fixed when the adapter is built; each row is compared with this
     * value, so it does not advance if the adapter outlives the day.
     */
    private Date currentDate = DateUtils.truncateToDay(new Date());

    /**
     * Hands both cursors, the flags and the item list to CursorListAdapter, which provides the
     * items, inflater and context used in getView.
     */
    public KaifuAdapter(Context context, Cursor cursor, Cursor installedAppCursor, int flags, List<AppKaifuBean> appKaifuList) {
        super(context, cursor, installedAppCursor, flags, appKaifuList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KaifuViewHolder kaifuViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_kaifu_item, null);

            kaifuViewHolder = new KaifuViewHolder(this);

            kaifuViewHolder.appLayout = convertView.findViewById(R.id.app);
            kaifuViewHolder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            kaifuViewHolder.name = (TextView) convertView.findViewById(R.id.app_name);
            kaifuViewHolder.updateTime = (TextView) convertView.findViewById(R.id.app_update_time);
            kaifuViewHolder.type = (TextView) convertView.findViewById(R.id.app_type);
            kaifuViewHolder.accountButton = (Button) convertView.findViewById(R.id.app_account);
            kaifuViewHolder.downButton = (Button) convertView.findViewById(R.id.app_down);

            convertView.setTag(kaifuViewHolder);
        } else {
            // The icon, texts, account visibility and listeners are all set again below, so
            // nothing from the previous item stays on a recycled row.
            kaifuViewHolder = (KaifuViewHolder) convertView.getTag();
        }

        AppKaifuBean appKaifuBean = items.get(position);
        String appId = appKaifuBean.getAppId();
        String appName = appKaifuBean.getAppName();
        String appPic = appKaifuBean.getAppPic();
        String appType = appKaifuBean.getAppType();
        String appUrl = appKaifuBean.getAppUrl();
        String appDownRecord = appKaifuBean.getAppDownRecord();
        String appUpdateTime = appKaifuBean.getAppUpdateTime();

        kaifuViewHolder.appLayout.setOnClickListener(new KaifuAppClickListener(this, appId, appName));

        // The date text shown in the row decides the icon: a later day gives opentest, an earlier
        // day intest, and the same day kaifu. A row dated the day after creation therefore gets
        // opentest.
        Date kaifuDate = DateUtils.parseDay(appUpdateTime);

        if (kaifuDate.after(currentDate)) {
            kaifuViewHolder.icon.setImageResource(R.drawable.event_type_opentest);
        } else if (kaifuDate.before(currentDate)) {
            kaifuViewHolder.icon.setImageResource(R.drawable.event_type_intest);
        } else {
            kaifuViewHolder.icon.setImageResource(R.drawable.event_type_kaifu);
        }

        kaifuViewHolder.name.setText(appName);
        kaifuViewHolder.type.setText(appType);
        kaifuViewHolder.updateTime.setText(appUpdateTime);

        // 如果存在帐号，显示查看按钮
        if (appKaifuBean.isHave()){
            kaifuViewHolder.accountButton.setVisibility(View.VISIBLE);
        }else{
            kaifuViewHolder.accountButton.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is GONE; hiding the button is what keeps
        // it from being tapped.
        kaifuViewHolder.accountButton.setOnClickListener(new KaifuAccountClickListener(this, appId, appName));

        // 设置下载按钮状态
        bindDownloadButton(kaifuViewHolder.downButton, appUrl, appId, appName, appPic, appDownRecord);
        return convertView;
    }

}
