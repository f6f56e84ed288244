/*
 * Builds list rows from a list of Subject, each showing the subject's picture through the
 * universal image loader and its title. The list is kept as passed in, so count and items follow
 * later changes to it once the adapter is notified. getView inflates a row only when no recycled
 * view is given and registers the adapter as its click listener just then; every bind re-tags the
 * row, so onClick opens the subject shown at the moment of the tap.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.Subject;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

/**
 * Subject rows (banner picture and title); tapping a row opens the subject's games.
 */
public class SubjectListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<Subject> subjects;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public SubjectListAdapter(Context context, List<Subject> subjects) {
		this.context = context;
		this.subjects = subjects;
		inflater = LayoutInflater.from(context);
		// Built once and shared by every row's image request, with slide_pic_default as the
		// drawable.
		options = ImageOptionsHolder.createDisplayOptions(R.drawable.slide_pic_default);
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_subject_item, null);
			convertView.setOnClickListener(this);
		}
		Subject subject = subjects.get(position);
		// The row's tag is its subject, read back by onClick.
		convertView.setTag(subject);
		ImageLoader.getInstance().displayImage(subject.getSubjectPic(),
				(ImageView) convertView.findViewById(R.id.iv_pic), options);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(subject.getSubjectTitle());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is always a Subject here, because getView sets it before a row can be shown or
		// tapped.
		ActivityNavigator.openSubjectDetail(context, ((Subject) v.getTag()).getSubjectId());
	}
}
