/*
 * Keeps the title view of one row so StrategyParticularAdapter can rebind a recycled row without a
 * lookup.
 */
package com.renledex.adapter;

import android.widget.TextView;

final class StrategyParticularHolder {
    final StrategyParticularAdapter adapter;
    public TextView titleView;

    StrategyParticularHolder(StrategyParticularAdapter adapter) {
        this.adapter = adapter;
    }
}
