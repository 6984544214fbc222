/*
 * Looks up the four views of a phrase row and stores them on a
 * PlayerListRVAdapter.CellFeedViewHolder: the source, target and transcription texts and the
 * surrounding layout.
 */
package com.lanrazo.koreanphrases.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayerListRVAdapter$CellFeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Public constructor.
   *
   * @param target Target of the binding.
   * @param source Source of the binding.
   */
  public PlayerListRVAdapter$CellFeedViewHolder_ViewBinding(PlayerListRVAdapter.CellFeedViewHolder target,
      View source) {
    // Each call fails when the ID is absent or the view is of another class, naming the field in
    // its message.
    target.src_text = Utils.findRequiredViewAsType(source, 2131296932,
        "field 'src_text'", TextView.class);
    target.des_text = Utils.findRequiredViewAsType(source, 2131296514,
        "field 'des_text'", TextView.class);
    target.transcription_text = Utils.findRequiredViewAsType(source, 2131297022,
        "field 'transcription_text'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, 2131296670,
        "field 'item_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
