/*
 * Shows a grid of function items built from a string array read as name pairs. onCreate builds the
 * list and adapter, and onCreateView attaches that adapter to the grid, so onCreate must run
 * first.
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
import com.renledex.chat.adapter.FunctionAdapter;
import com.renledex.chat.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class MoreFunctionFragment extends BaseFragment {

    private GridView gridView;

    private List<StringPair> functionItems;

    private FunctionAdapter functionAdapter;

    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridview);
        // functionAdapter is already set because onCreate runs before onCreateView.
        gridView.setAdapter(functionAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionItems = new ArrayList<StringPair>();
        String[] names = getResources().getStringArray(
                R.array.message_more_fuction_arryas);
        // the array holds its entries in consecutive pairs
        for (int i = 0; i < names.length / 2; i++) {
            StringPair sp = new StringPair(names[2 * i], names[2 * i + 1]);
            functionItems.add(sp);
        }
        functionAdapter = new FunctionAdapter(getActivity(), functionItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.chat_more_fuction, null);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
