/*
 * Shows a second grid of 240 image cells whose drawables are named "korean0two" to "korean239two",
 * and marks one as chosen. initView inflates letter_content_view_second, builds the names and
 * passes them to SecondLetterAdapter. The click handler writes selectedLetter and the adapter
 * reads it, so the chosen cell shows its "select" drawable even after its view is recycled. Only
 * the constructors with an AttributeSet build the content, and listener must be set before the
 * first tap.
 */
package com.lanrazo.koreanphrases.hangul;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrazo.koreanphrases.R;

import java.util.ArrayList;

public class LetterContentViewSecond extends ConstraintLayout {
    public SecondLetterSelectListener listener;
    public GridView letterGrid;
    /**
     * Name of the chosen cell, or null before any tap.
     */
    public String selectedLetter;
    /**
     * View that held the chosen cell at tap time; scrolling may rebind it to another position.
     */
    public View selectedView;

    public interface SecondLetterSelectListener {
        void onLetterSelected(View selectedView, String letter, int position);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.letter_content_view_second, this);
        letterGrid = findViewById(R.id.letter_grid_second);
        final ArrayList<String> items = new ArrayList<>();
        int i = 0;
        // 40 * 3 + 40 * 3 = 240 names; each is unique, so a name's indexOf equals its grid
        // position.
        while (items.size() < 40 * 3 + 40 * 3) {
            items.add("korean" + i + "two");
            i++;
        }

        SecondLetterAdapter adapter = new SecondLetterAdapter(getContext(), items);
        letterGrid.setAdapter(adapter);
        letterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Restore the previously selected letter to its normal image, while its view still
                // shows it (the grid reuses the views of cells scrolled away for other cells)
                if(selectedLetter!=null && letterGrid.getPositionForView(selectedView)==items.indexOf(selectedLetter)){
                    int unselectresid=getImageResourceId(selectedLetter);
                    ((ImageView)selectedView).setImageResource(unselectresid);
                }
                // Tapping the chosen cell again restores and then reselects it, leaving it marked.
                String letter=items.get(position);

                // Built from the position, yet it matches the name plus "select": position 7 gives
                // "korean7two" and this lookup gives "korean7twoselect".
                int resid = getImageResourceId("korean" + position + "twoselect");
                ((ImageView) view).setImageResource(resid);

                // Called before the fields update, so the callback still sees the previous
                // selection in selectedLetter.
                listener.onLetterSelected(view, letter, position);
                selectedLetter=letter;
                selectedView=view;
            }
        });
    }

    public class SecondLetterAdapter extends ArrayAdapter<String> {
        public LayoutInflater inflater;
        public DisplayMetrics displayMetrics;

        public SecondLetterAdapter(Context context, ArrayList<String> letters) {
            super(context, R.layout.letter_item_view_second, letters);
            inflater = LayoutInflater.from(context);
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            String letter = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.letter_item_view_second, parent, false);
                // Set only at inflation and kept by recycled views; on a screen 1080 pixels wide a
                // cell is 1080 / 12 = 90 pixels square.
                convertView.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels / 12, displayMetrics.widthPixels / 12));
            }

            // Choosing the image on every bind stops a recycled view from carrying over another
            // cell's selected image.
            int resid = getImageResourceId(letter.equals(selectedLetter) ? letter + "select" : letter);
            ((ImageView) convertView).setImageResource(resid);
            return convertView;
        }
    }

    public int getImageResourceId(String fileName) {
        // Resources.getIdentifier gives 0 when no drawable has this name.
        return getResources().getIdentifier(fileName, "drawable", "com.lanrazo.koreanphrases");
    }

    private void init(Context context, AttributeSet attrs) {
        initView(context);
    }

    public LetterContentViewSecond(Context context) {
        super(context);
    }

    public LetterContentViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LetterContentViewSecond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

}
