/*
 * Modal spinner dialog with a transparent window; it inflates loading_layout and starts or stops
 * the indicator animation whenever the dialog is shown or dismissed.
 */
package app.phrase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {


    public RelativeLayout loadingBg;
    public AVLoadingIndicatorView indicator;
    public TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Transparent window background, so only the layout's own loadingbg area is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.loading_layout);
        loadingBg = findViewById(R.id.loadingbg);
        indicator = findViewById(R.id.avi);
        messageView = findViewById(R.id.message);
    }
    @Override
    public void dismiss() {
        Log.i("LoadingDialog", "转圈移除");
        super.dismiss();
        // Hidden after dismissal and shown after super.show, so the animation runs only while the
        // dialog is up.
        indicator.hide();
    }

    @Override
    public void show() {
        Log.i("LoadingDialog", "转圈加载");
        super.show();
        indicator.show();
    }
}
