/*
 * Shows a grid of emoji face names and, when one is tapped, broadcasts it wrapped as a text token.
 * onCreateView must find the grid before initAdapter attaches the adapter and click listener to
 * it.
 */
package com.renledex.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.chat.adapter.ImageAdapter;
import com.renledex.chat.media.ChatBroadcasts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiGridFragment extends BaseFragment {

    private GridView gridView;

    private List<String> faceNames;

    private ImageAdapter adapter;

    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridview);
    }

    protected void initAdapter() {
        faceNames = new ArrayList<String>();
        List<String> list = Arrays.asList(getResources().getStringArray(
                R.array.face_emoji_face_name));
        // Keeps only the first 21 names, indexes 0 to 20. The string array needs at least 21
        // entries, or subList throws.
        faceNames.addAll(list.subList(0, 21));
        // The adapter and the click handler share this list, so a grid position indexes it
        // directly.
        adapter = new ImageAdapter(getActivity(), faceNames);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.chat_gridview, null);
        initView(contentView);
        initAdapter();
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String faceName = faceNames.get(position);
        // For example, the name "smile" is sent as "[**smile**]".
        ChatBroadcasts.sendFaceToText(getActivity(), "[**" + faceName + "**]");
    }
}
