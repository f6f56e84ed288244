/*
 * Lists treasury entries as rows with a picture, name, type and star rating; clicking a row opens
 * its forum page through TreasuryClickListener. Rows are recycled through a TreasuryItemHolder
 * tag, and the picture height is scaled against the activity window once, when the row is
 * inflated. The rating text is turned into a float and kept within 0 to 5.
 */
package com.renledex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.TreasuryDb;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LayoutUtils;
import com.renledex.util.NumberParser;

import java.util.List;

public class TreasuryAdapter extends BaseAdapter {
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    private List<TreasuryDb> treasuries;
    /**
     * An Activity rather than a plain context is kept because its window is used to scale the
     * picture and it is passed on when a row opens the forum.
     */
    Activity activity;

    public TreasuryAdapter(Activity activity, List<TreasuryDb> treasuries) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.options = ImageOptionsHolder.createDisplayOptions(R.drawable.subject_item_bg);
        this.treasuries = treasuries;
    }

    @Override
    public int getCount() {
        return treasuries.size();
    }

    @Override
    public Object getItem(int position) {
        return treasuries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreasuryItemHolder holder;
        View row;
        if (convertView == null) {
            row = inflater.inflate(R.layout.adapter_treasury_db_item, null);
            holder = new TreasuryItemHolder(this);

            holder.row = row.findViewById(R.id.app);
            holder.appPic = (ImageView) row.findViewById(R.id.app_pic);
            holder.appName = (TextView) row.findViewById(R.id.app_name);
            holder.appType = (TextView) row.findViewById(R.id.app_type);
            holder.ratingBar = (RatingBar) row.findViewById(R.id.app_rating);
            // Runs only for newly inflated rows, so recycled rows keep the size set here.
            LayoutUtils.applyScaledHeight(activity.getWindow(), holder.appPic, 0.4f, 3, 2);

            row.setTag(holder);
        } else {
            row = convertView;
            holder = (TreasuryItemHolder) row.getTag();
        }

        final TreasuryDb treasuryDb = treasuries.get(position);

        final String appPic = treasuryDb.getAppPic();
        final String appName = treasuryDb.getAppName();
        final String appType = treasuryDb.getAppType();
        // The parser is given 5.0f as the fallback, and any result outside 0 to 5 is replaced by
        // 5, so 7.5 or -1 shows five stars while 3.5 stays as it is.
        float appRating = NumberParser.parseFloatOr(treasuryDb.getAppRating(), 5.0f);
        if (appRating < 0 || appRating > 5.0f) {
            appRating = 5.0f;
        }
        final String treasuryUrl = treasuryDb.getDbUrl();
        final String dbOrient = treasuryDb.getDbOrient();

        // A new listener on every bind keeps a recycled row pointing at the entry it now shows.
        holder.row.setOnClickListener(new TreasuryClickListener(this, treasuryUrl, dbOrient, appName));
        ImageLoader.getInstance().displayImage(appPic, holder.appPic, options);
        holder.appName.setText(appName);
        holder.appType.setText(appType);
        holder.ratingBar.setRating(appRating);

        return row;
    }
}
