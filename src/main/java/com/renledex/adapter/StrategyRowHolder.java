/*
 * Keeps the left and right card views of one two-card row so StrategyAdapter can rebind it and
 * show or hide the right card without finding the views again.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class StrategyRowHolder {

    public TextView leftName;
    public ImageView leftPic;
    public View leftRow;
    public TextView rightName;
    public ImageView rightPic;
    public View rightRow;

    final StrategyAdapter adapter;

    StrategyRowHolder(StrategyAdapter adapter) {
        this.adapter = adapter;
    }
}
