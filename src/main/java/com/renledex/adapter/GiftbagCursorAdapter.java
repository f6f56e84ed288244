/*
 * Binds rows of a cursor of applied guild gift bags to a list; the support-library CursorAdapter
 * calls newView to inflate a row and bindView to fill it. Each bind looks up the row's views
 * again, sets the title and card number text, loads the logo, and wires the delete and preview
 * buttons to the single listener passed to the constructor. With autoRequery true, the base class
 * requeries when the cursor's content changes.
 */
package com.renledex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.util.ImageOptionsHolder;

public class GiftbagCursorAdapter extends CursorAdapter {

    private View.OnClickListener previewGiftbagCardListener;
    private DisplayImageOptions imageOptions;

    public GiftbagCursorAdapter(Context context, Cursor c, boolean autoRequery,
                                View.OnClickListener listener) {
        super(context, c, autoRequery);
        this.previewGiftbagCardListener = listener;
        imageOptions = ImageOptionsHolder
                .createDisplayOptions(R.drawable.app_pic_default);
    }

    public void bindView(View v, Context context, Cursor c) {
        ImageView icon = (ImageView) v
                .findViewById(R.id.usr_applyed_guild_giftbag_item_layout_pic);
        TextView nameTv = (TextView) v
                .findViewById(R.id.usr_applyed_guild_giftbag_item_layout_name);
        TextView dataTv = (TextView) v
                .findViewById(R.id.usr_applyed_guild_giftbag_item_layout_data);
        TextView previewView = (TextView) v
                .findViewById(R.id.usr_applyed_guild_giftbag_item_layout_copy);
        ImageView deleteView = (ImageView) v
                .findViewById(R.id.usr_applyed_guild_giftbag_item_layout_delete);
        // The cursor must provide the _id, title, card_no and logo columns, because getColumnIndex
        // gives -1 for a missing one.
        String gid = c.getString(c.getColumnIndex("_id"));
        String name = c.getString(c.getColumnIndex("title"));
        String cardno = c.getString(c
                .getColumnIndex("card_no"));
        String logo = c.getString(c.getColumnIndex("logo"));

        nameTv.setText(name);
        dataTv.setText(cardno);

        ImageLoader.getInstance().displayImage(logo, icon, imageOptions);

        // one listener serves both buttons; the tag tells them apart
        deleteView.setOnClickListener(previewGiftbagCardListener);
        // The delete button carries the row's _id and the preview button carries the card number,
        // each as a String that the shared listener reads back from the clicked view's tag.
        deleteView.setTag(gid);

        previewView.setOnClickListener(previewGiftbagCardListener);
        previewView.setTag(cardno);

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.usr_applyed_guild_giftbag_item_layout, null);
    }

}
