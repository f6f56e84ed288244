/*
 * Renders rows of a chat message cursor in a list, with one layout for messages whose uid matches
 * the logged-in user and another for everyone else. getView moves the cursor to the row, newView
 * inflates the layout chosen by getItemViewType, and bindView reads the row's columns into the
 * view. Own messages also show failed or resending state looked up through SendFailDao, and each
 * row shows text or voice content according to its content_type.
 */
package com.renledex.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.chat.db.SendFailDao;
import com.renledex.chat.widget.MessageContentOtherSendLayout;
import com.renledex.chat.widget.MessageContentUsrSendLayout;
import com.renledex.chat.widget.MessageItemLayout;
import com.renledex.util.ImageOptionsFactory;
import com.renledex.util.LoginStore;

public class ChatCursorAdapter extends CursorAdapter {

	private Cursor cursor;
	private Context context;
	/**
	 * Built once from the chatroom_pressed drawable and passed to every bound item.
	 */
	private DisplayImageOptions drawable;
	private View.OnClickListener clickListener;


	public ChatCursorAdapter(Context context, Cursor c, boolean autoRequery, View.OnClickListener clickListener) {
		super(context, c, autoRequery);
		this.cursor = c;
		this.context = context;
		drawable=ImageOptionsFactory.createDisplayOptions(R.drawable.chatroom_pressed);
		this.clickListener=clickListener;
	}

	@Override
	public void bindView(final View view, Context context, Cursor c) {
		
		String uid = c.getString(c.getColumnIndex("uid"));
		String content = c.getString(c.getColumnIndex("content"));
		String messageId = c.getString(c.getColumnIndex("message_id"));
		String pic = c.getString(c.getColumnIndex("pic"));
		String name = c.getString(c.getColumnIndex("name"));
		long time = c.getLong(c.getColumnIndex("time"));
		int contentType = c.getInt(c.getColumnIndex("content_type"));
		
		// The inflated root view must be a MessageItemLayout and also the sender-specific content
		// layout cast below, or these casts throw ClassCastException.
		MessageItemLayout item = (MessageItemLayout) view;
		item.initViews();
		item.bindItem(messageId, pic, name, time, content, drawable, clickListener);
		
		// content type 0: text, 2: voice
        if (uid.equals(LoginStore.getUserId(context))) {
        	
        	boolean isFailed = SendFailDao.isSendFailed(context, messageId);
        	// A message is resending when it is not recorded as failed and its id starts with the
        	// text_message_id string resource; a failed message is never resending.
        	boolean resending = !isFailed && messageId.startsWith(context.getString(R.string.text_message_id)) ? true : false;
        	MessageContentUsrSendLayout contentLayout = (MessageContentUsrSendLayout) view;
        	contentLayout.setVoiceIndex(contentType);
        	contentLayout.setNotify(messageId, isFailed, resending, clickListener);
        	// A content type other than 0 or 2 sets neither text nor voice.
        	if (contentType == 0) {
        		contentLayout.setStringContent(content);
        	} else if (contentType == 2) {
        		contentLayout.showVoice(messageId, content);
        	}
        
        } else {
        	MessageContentOtherSendLayout contentLayout = (MessageContentOtherSendLayout) view;
        	contentLayout.setVoiceIndex(contentType);
        	if (contentType == 0) {  
        		contentLayout.setStringContent(content);                                      
        	} else if (contentType == 2) {
        		contentLayout.showVoice(messageId, content);
        	}
        }
    }

	@Override
	public int getItemViewType(int position) {
		// Moves the stored cursor as a side effect, so anything reading it afterwards sees this
		// row; 0 means the user's own message, 1 anyone else's.
		cursor.moveToPosition(position);  
		String uid = cursor.getString(cursor.getColumnIndex("uid"));
		return uid.equals(LoginStore.getUserId(context)) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        View v;
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        // A recycled convertView is reused as is; since getViewTypeCount returns 2, the list only
        // hands back a view of this row's type, so the casts in bindView still match.
        if (convertView == null) {
            v = newView(context, cursor, parent);
        } else {
            v = convertView;
        }
        bindView(v, context, cursor);

        return v;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		switch (getItemViewType(cursor.getPosition())) {
			case 0:
				v = inflater.inflate(R.layout.chat_text_usr_info, null);
				break;
			case 1:
				v = inflater.inflate(R.layout.chat_text_other_info, null);
				break;
			default:
				break;
			}
		
		return v;
	}

}
