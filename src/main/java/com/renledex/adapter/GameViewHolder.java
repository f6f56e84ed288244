/*
 * Caches one game row's views so GameListAdapter looks them up once per inflated row and reuses
 * them on recycling.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 final class GameViewHolder {
  final GameListAdapter adapter;

  GameViewHolder(GameListAdapter adapter) {
    this.adapter = adapter;
  }

  public ImageView icon;
  public TextView size;
  public TextView name;
  public TextView type;
  public TextView common;
  public TextView account;
  public TextView download;
}
