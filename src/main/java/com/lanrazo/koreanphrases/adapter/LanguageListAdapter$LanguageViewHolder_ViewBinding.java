/*
 * Binds a language row's start line, text view and end line onto a
 * LanguageListAdapter.LanguageViewHolder by looking each one up in the row view.
 */
package com.lanrazo.koreanphrases.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LanguageListAdapter$LanguageViewHolder_ViewBinding implements Unbinder {
  /**
   * Public constructor.
   *
   * @param target Target of the binding.
   * @param source Source of the binding.
   */
  public LanguageListAdapter$LanguageViewHolder_ViewBinding(LanguageListAdapter.LanguageViewHolder target,
      View source) {
    // Each lookup is required: a missing ID makes the call throw, with the quoted field name in
    // the message.
    target.start_line = Utils.findRequiredView(source, 2131296939, "field 'start_line'");
    target.text = Utils.findRequiredViewAsType(source, R.id.text,
        "field 'text'", TextView.class);
    target.end_line = Utils.findRequiredView(source, 2131296551, "field 'end_line'");
  }

  @Override
  public void unbind() {
  }
}
