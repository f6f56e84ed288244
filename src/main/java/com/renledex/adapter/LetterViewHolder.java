/*
 * Holds both bubble sides of one chat row; LetterAdapter shows one side per message.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.TextView;

import com.renledex.widget.MyImageView;

class LetterViewHolder {
  MyImageView leftImage;
  MyImageView rightImage;
  TextView leftText, rightText;
  TextView date;
  View leftLayout;
  View rightLayout;
}
