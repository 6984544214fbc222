/*
 * An ImageView that adds no behaviour of its own and only passes each constructor's arguments to
 * ImageView.
 */
package com.lanrazo.koreanphrases.hangul;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LetterItemImageView extends ImageView {
    public LetterItemImageView(Context context) {
        super(context);
    }

    public LetterItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
