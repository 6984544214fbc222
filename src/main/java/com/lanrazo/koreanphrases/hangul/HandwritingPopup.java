/*
 * Popup that hosts a PaintView drawing surface and an eraser button. The canvas is reset once when
 * the popup is built, and it is cleared again each time the popup is dismissed.
 */
package com.lanrazo.koreanphrases.hangul;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lanrazo.koreanphrases.R;

import razerdp.basepopup.BasePopupWindow;

public class HandwritingPopup extends BasePopupWindow {

    public PaintView paintView;
    public Button eraserButton;

    public HandwritingPopup(Context context) {
        super(context);

        Log.i("HandwritingPopup", "HandwritingPopup");
        setContentView(R.layout.layout_handwriting_popup);

        // Views are looked up right after setContentView, so the content must already be in place
        // by then.
        paintView = findViewById(R.id.class_PaintView);
        // Resets the canvas before the first drawing so that each new popup starts blank.
        paintView.resetCanvas();
        paintView.setEventUpListener(new PaintView.EventUpListener() {
            @Override
            public void onEventUp() {

            }
        });

        eraserButton = findViewById(R.id.bt_eraser);
        // The eraser redraws the guide lines on the PaintView.
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Clear the drawing.
                paintView.drawGuideLines();
            }
        });
    }

    @Override
    public void onDismiss() {
        // Clears the canvas before the base class finishes dismissing the popup, so it is blank
        // the next time it is shown.
        paintView.clear();
        super.onDismiss();
    }
}
