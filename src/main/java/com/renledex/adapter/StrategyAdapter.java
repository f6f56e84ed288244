/*
 * Lays out strategies two to a list row, a left and a right card, each with a picture and a name,
 * with the picture height scaled from the screen width. Row p shows entries 2p and 2p+1; when the
 * list size is odd, the last row hides its right card. Each inflated row looks up its views once
 * and keeps them in a StrategyRowHolder tag. Clicking the left card opens it through
 * StrategyLaunchListener and the right card through StrategyOpenListener, and each card also gets
 * a TouchFilterListener bound to its picture.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.Strategy;
import com.renledex.touch.TouchFilterListener;
import com.renledex.util.LogUtil;

import java.util.List;

public class StrategyAdapter extends BaseAdapter {
    private static final Boolean DEBUG = RenledexApplication.DEBUG;

    private ListView listView;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private List<Strategy> strategies;
    /**
     * Pixel height of every card picture, fixed at construction; for example a 720-pixel-wide
     * screen gives 720 / 480 * 110 = 165, and the float division keeps the fraction until the
     * final cast truncates it.
     */
    private int itemHeight;
    Context context;

    public StrategyAdapter(Context context, List<Strategy> strategies, ListView listView, int screenWidth) {
        this.context = context;
        this.listView = listView;
        this.strategies = strategies;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initOptions();
        //480X110
        itemHeight = (int) ((float) screenWidth / 480 * 110);
    }

    private void initOptions() {
        // The same subject_item_bg picture is shown while loading, for an empty URI and on
        // failure; images are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.subject_item_bg)
                .showImageForEmptyUri(R.drawable.subject_item_bg).showImageOnFail(R.drawable.subject_item_bg)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Gives the picture full width and itemHeight height, replacing whatever layout params the
     * inflated XML gave it.
     */
    private void adjustImageHeight(ImageView imageView) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                itemHeight);
        imageView.setLayoutParams(ll);
    }

    @Override
    public int getCount() {
        // Rounds up: 5 strategies give 5 / 2 + 1 = 3 rows, 4 give 2 and an empty list gives 0.
        return strategies.size() % 2 == 0 ? strategies.size() / 2 : (strategies.size() / 2 + 1);
    }

    @Override
    public Object getItem(int position) {
        // Returns only the left entry of the row.
        return strategies.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (DEBUG) {
            LogUtil.log("StrategyAdapter", "position " + position);
        }
        final StrategyRowHolder holder;
        View row;
        if (convertView == null) {
            row = inflater.inflate(R.layout.strategy_2_item, null);
            holder = new StrategyRowHolder(this);
            holder.leftRow = row.findViewById(R.id.left_strategy_rl);
            holder.leftPic = (ImageView) row.findViewById(R.id.left_strategy_pic);
            holder.leftName = (TextView) row.findViewById(R.id.left_strategy_name);
            holder.rightRow = row.findViewById(R.id.right_strategy_rl);
            holder.rightPic = (ImageView) row.findViewById(R.id.right_strategy_pic);
            holder.rightName = (TextView) row.findViewById(R.id.right_strategy_name);
            // Sized once, at inflation; recycled rows keep this height.
            this.adjustImageHeight(holder.leftPic);
            this.adjustImageHeight(holder.rightPic);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (StrategyRowHolder) convertView.getTag();
        }
        final Strategy leftStrategy = strategies.get(position * 2);
        final String leftAppId = leftStrategy.getAppId();
        final String leftName = leftStrategy.getStrategyName();
        final String leftPic = leftStrategy.getStrategyPic();
        // New listeners are attached on every bind so a recycled row acts on the entries it now
        // shows.
        holder.leftRow.setOnTouchListener(new TouchFilterListener(holder.leftPic));
        holder.leftRow.setOnClickListener(new StrategyLaunchListener(this, leftName, leftAppId));
        holder.leftName.setText(leftName);
        ImageLoader.getInstance().displayImage(leftPic, holder.leftPic, imageOptions);

        // Only the last row of an odd-sized list matches, e.g. size 5 at position 2 gives 2 * 2 +
        // 1 = 5; INVISIBLE keeps the space the right card takes up.
        if ((position * 2 + 1) == strategies.size()) {
            holder.rightRow.setVisibility(View.INVISIBLE);
        } else {
            // Made visible again because a recycled row may have been the short last row.
            holder.rightRow.setVisibility(View.VISIBLE);
            final Strategy rightStrategy = strategies.get(position * 2 + 1);
            final String rightAppId = rightStrategy.getAppId();
            final String rightName = rightStrategy.getStrategyName();
            final String rightPic = rightStrategy.getStrategyPic();
            holder.rightRow.setOnTouchListener(new TouchFilterListener(holder.rightPic));
            // The right card's listener also gets the whole strategy, and it receives the app id
            // in its absUrl slot.
            holder.rightRow.setOnClickListener(new StrategyOpenListener
                    (this, rightStrategy, rightName, rightAppId));
            holder.rightName.setText(rightName);
            ImageLoader.getInstance().displayImage(rightPic, holder.rightPic, imageOptions);
        }
        return row;
    }
}
