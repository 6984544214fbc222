/*
 * Fills a PlayerListAdapter$CellFeedViewHolder's avatar and content fields by looking each view up
 * in the source view. Each lookup also checks the view's class, and it fails with the quoted field
 * name if the ID is absent.
 */
package com.lanrazo.koreanphrases.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayerListAdapter$CellFeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Public constructor.
   *
   * @param target Target of the binding.
   * @param source Source of the binding.
   */
  public PlayerListAdapter$CellFeedViewHolder_ViewBinding(PlayerListAdapter$CellFeedViewHolder target,
      View source) {
    target.ivAvatar = Utils.findRequiredViewAsType(source, 2131296672,
        "field 'ivAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, 2131297032,
        "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
