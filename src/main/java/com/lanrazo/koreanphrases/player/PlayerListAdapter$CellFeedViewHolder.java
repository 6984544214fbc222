/*
 * Holds an avatar image view and a content text view for a feed cell.
 */
package com.lanrazo.koreanphrases.player;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

public class PlayerListAdapter$CellFeedViewHolder {

  @BindView(2131296672)
  public ImageView ivAvatar;
  @BindView(2131297032)
  public TextView tvContent;

}
