/*
 * Holds a province row's name TextView so ProvinceAdapter can rebind a recycled row without
 * another findViewById.
 */
package com.renledex.activity;

import android.widget.TextView;

class ProvinceViewHolder {
	TextView nameView;
}
