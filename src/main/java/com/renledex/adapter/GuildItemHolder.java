/*
 * Holds one guild row's views so GuildGiftbagAdapter finds them once per inflated row.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GuildItemHolder {
  ImageView pic;
  TextView name;
  TextView lv;
  TextView info;
  TextView numbers;
  TextView maxNumbers;
  TextView giftbagTypes;
}
