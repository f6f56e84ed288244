/*
 * Shows a list of StrategyParticular entries, one text row each holding the entry's search title.
 * Rows are recycled through a StrategyParticularHolder tag so the title view is looked up once per
 * inflated row; entries are read straight from the list given at construction.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.StrategyParticular;

import java.util.List;

public class StrategyParticularAdapter extends BaseAdapter {
    private static final Boolean DEBUG = RenledexApplication.DEBUG;
    private Context context;
    private LayoutInflater inflater;
    private List<StrategyParticular> particulars;

    public StrategyParticularAdapter(Context context, List<StrategyParticular> particulars) {
        this.context = context;
        this.particulars = particulars;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per entry; an empty list shows no rows.
        return particulars.size();
    }

    @Override
    public Object getItem(int position) {
        return particulars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StrategyParticularHolder holder;
        View row;
        if (convertView == null) {
            // Only inflated when no view is offered for reuse; a recycled view already carries its
            // holder.
            row = inflater.inflate(R.layout.strategy_particular_item, null);
            holder = new StrategyParticularHolder(this);
            holder.titleView = (TextView) row.findViewById(R.id.title);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (StrategyParticularHolder) convertView.getTag();
        }
        // Only the search title of the entry is shown; its other fields do not reach the row.
        StrategyParticular particular = particulars.get(position);
        final String title = particular.getSearchTitle();
        holder.titleView.setText(title);
        return row;
    }
}
