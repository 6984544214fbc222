/*
 * Shows a grid of 220 image cells whose drawables are named "korean0" to "korean219", and marks
 * one as chosen. initView inflates the layout, builds the name list and hands it to LetterAdapter.
 * The click handler and the adapter share selectedLetter, so a tapped cell switches to its
 * "select" drawable and cells rebound while scrolling keep that look. Only the constructors that
 * take an AttributeSet build the content, and listener must be set before the first tap.
 */
package com.lanrazo.koreanphrases.hangul;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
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

import util.DensityUtil;

public class LetterContentView extends ConstraintLayout {
    public LetterSelectListener listener;
    public GridView letterGrid;
    /**
     * Name of the chosen cell, or null before any tap; getView compares every name it binds
     * against it.
     */
    public String selectedLetter;
    /**
     * View that showed the chosen cell when it was tapped; the grid may later rebind it to another
     * position.
     */
    public View selectedView;

    public interface LetterSelectListener {
        void onLetterSelected(View selectedView, String letter, int position);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.letter_content_view_first, this);
        letterGrid = findViewById(R.id.letter_grid);
        final ArrayList<String> items = new ArrayList<>();
        int i = 0;
        // Each name is unique, so indexOf on a name gives the same number as that cell's grid
        // position.
        while (items.size() < 220) {
            items.add("korean" + i);
            i++;
        }

        LetterAdapter adapter = new LetterAdapter(getContext(), items);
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
                // Tapping the already chosen cell first restores its normal image and then sets
                // the "select" image again, so it stays marked.
                String letter=items.get(position);

                // For example, position 5 gives "korean5" and looks up the drawable
                // "korean5select".
                int resid = getImageResourceId(letter + "select");
                ((ImageView) view).setImageResource(resid);

                // The listener runs before the fields below change, so inside the callback
                // selectedLetter still holds the previous name.
                listener.onLetterSelected(view, letter, position);
                selectedLetter=letter;
                selectedView=view;
            }
        });
    }

    public class LetterAdapter extends ArrayAdapter<String> {
        public LayoutInflater inflater;
        public DisplayMetrics displayMetrics;
        public int itemSize;

        public LetterAdapter(Context context, ArrayList<String> letters) {
            super(context, R.layout.letter_item_view, letters);
            inflater = LayoutInflater.from(context);
            displayMetrics = context.getResources().getDisplayMetrics();
            itemSize=DensityUtil.pxToDp(context,displayMetrics.widthPixels);
            Log.i("LetterContentView","width2 : "+DensityUtil.pxToDp(context,displayMetrics.widthPixels)+",pix:"+displayMetrics.widthPixels);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            String letter = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.letter_item_view, parent, false);
                // Size is set only when a cell is first inflated; recycled views keep it. On a
                // screen 1080 pixels wide each cell is 1080 / 11 = 98 pixels square after integer
                // division.
                convertView.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels / 11, displayMetrics.widthPixels / 11));
            }

            // The image is picked on every bind, not only at inflation, so a recycled view never
            // keeps another cell's selected look.
            int resid = getImageResourceId(letter.equals(selectedLetter) ? letter + "select" : letter);
            ((ImageView) convertView).setImageResource(resid);
            return convertView;
        }
    }

    public int getImageResourceId(String fileName) {
        // Finds a drawable by its name at run time; Resources.getIdentifier returns 0 when no
        // resource has that name.
        return getResources().getIdentifier(fileName, "drawable", "com.lanrazo.koreanphrases");
    }

    public final void init(Context context, AttributeSet attrs) {
        initView(context);
    }

    public LetterContentView(Context context) {
        super(context);
    }

    public LetterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LetterContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

}
