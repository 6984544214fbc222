/*
 * Shows language names in a RecyclerView, marking the selected row with a trailing drawable and
 * drawing a line above the first row and below the last. updateItems supplies the names and the
 * starting selection. Tapping a name saves its index through LanguageStore, sends the
 * ACTION_LANGUAGE_CAHNGE broadcast and closes the hosting Activity. Each row's text view carries
 * its position as a tag, which is how the click listener learns which language was chosen.
 */
package com.lanrazo.koreanphrases.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import app.common.data.prefs.LanguageStore;

public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Index into items of the row drawn with the check drawable; set by updateItems and by a tap.
     */
    public int selectedPosition = 0;
    public String[] items;
    public LanguageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the names and the selection together, then redraws every row so the marker and the
     * edge lines are recomputed.
     */
    public void updateItems(String[] items, int fromPostion) {
        this.selectedPosition = fromPostion;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null array, as before the first updateItems call, counts as an empty list.
        return items==null?0:items.length;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LanguageViewHolder) holder).bind(items[position], selectedPosition, position,getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case 1:
                View tabView = LayoutInflater.from(context).inflate(2131492991, parent, false);
                LanguageViewHolder viewHolder = new LanguageViewHolder(tabView);
                setupClickListener(tabView, viewHolder);
                return viewHolder;

        }
        return null;
    }

    public final void setupClickListener(View view, LanguageViewHolder viewHolder) {
        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception is swallowed, so a context that is not an Activity still leaves
                // the language saved and the broadcast sent, but the screen stays open.
                try {
                    int position = (int) view.getTag();
                    LanguageStore.saveLanguage(context, position);
                    selectedPosition = position;
                    context.sendBroadcast(new Intent("ACTION_LANGUAGE_CAHNGE"));
                    LanguageListAdapter.this.notifyDataSetChanged();
                    ((Activity)context).finish();
                } catch (Exception ignore) {
                }
            }
        });



    }



    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131296939)
        public View start_line;
        @BindView(R.id.text)
        public TextView text;
        @BindView(2131296551)
        public View end_line;

        public LanguageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(String name, int selectedPosition, int position,int totalCount) {
            text.setText(name);
            // The click listener reads this tag back as the chosen language index.
            text.setTag(position);
            if (position == 0){
                start_line.setVisibility(View.VISIBLE);
            }else {
                start_line.setVisibility(View.GONE);
            }

            // With a single item, position 0 is both first and last, so both lines show.
            if (totalCount-1 == position){
                end_line.setVisibility(View.VISIBLE);
            }else {
                end_line.setVisibility(View.GONE);
            }



            if (position == selectedPosition){
                text.setCompoundDrawablesWithIntrinsicBounds(0,0,2131232809,0);
            }else {

                text.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

        }
    }
}
