/*
 * Lists language names and lets the user pick one. setData supplies the names and the index to
 * mark with a check icon, and each row stores its position as the text view's tag when bound. A
 * tap reads that tag and passes it to LanguageManager.setLanguage. It then sends a broadcast,
 * refreshes the list and finishes the hosting Activity.
 */
package app.lesson.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

import app.phrase.LanguageManager;

public class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * Must be an Activity for a tap to close the screen, because the click handler casts it.
     */
    public final Context context;

    /**
     * Row that shows the check icon. A value matching no position, such as -1, marks none.
     */
    public int selectedIndex = 0;

    public String[] languages;

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 for every row, so this case is the one taken.
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(context).inflate(R.layout.language_item, parent, false);
                LanguageAdapter.LanguageViewHolder viewHolder1 = new LanguageAdapter.LanguageViewHolder(view1);
                // The click listener is set once per inflated holder rather than on each bind. The
                // position comes from the tag, which bind updates.
                bindItemClick(view1, viewHolder1);
                return viewHolder1;
        }
        return null;
    }

    public final void bindItemClick(View view, final LanguageAdapter.LanguageViewHolder viewHolder) {
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps run in order and any exception silently stops the rest. For example,
                // if context is not an Activity, the cast in the finish step fails after the
                // language has been set and the broadcast sent.
                try {
                    // The tag is set in bind, so it gives the row's current position even after
                    // the holder is recycled.
                    int position = ((int) v.getTag());
                    LanguageManager.setLanguage(context, position);
                    selectedIndex = position;
                    // The broadcast carries no extras, so receivers learn of the change by its
                    // action string alone.
                    context.sendBroadcast(new Intent("ACTION_LANGUAGE_CAHNGE"));
                    notifyDataSetChanged();
                    ((Activity) context).finish();
                } catch (Exception ignored) {
                }
            }
        });


    }

    /**
     * 传入菜单的标签，如果值为-1 则代表不选中
     */
    public void setData(String[] languages, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.languages = languages;
        // Rebinds every row so the check icon and the start and end lines match the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // A null array yields zero rows.
        if (null != languages)
            itemCount = languages.length;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row has type 1, so each holder is a LanguageViewHolder and gets its title, the
        // selection and the list size.
        switch (getItemViewType(position)) {
            case 1:
                ((LanguageAdapter.LanguageViewHolder) holder).bind(languages[position], selectedIndex, position, getItemCount());
                break;
        }
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        public View startLine;
        public TextView textView;
        public View endLine;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            startLine = itemView.findViewById(R.id.start_line);
            textView = itemView.findViewById(R.id.text);
            endLine = itemView.findViewById(R.id.end_line);
        }

        public void bind(String strTitle, int selectedIndex, int position, int listSize) {
            textView.setText(strTitle);
            textView.setTag(position);
            // The start line shows only above row 0 and the end line only below the last row. With
            // three rows, row 0 gets the start line and row 2 the end line, and a single row gets
            // both.
            if (position == 0) {
                startLine.setVisibility(View.VISIBLE);
            } else {
                startLine.setVisibility(View.GONE);
            }
            if (listSize - 1 == position) {
                endLine.setVisibility(View.VISIBLE);
            } else {
                endLine.setVisibility(View.GONE);
            }
            // Both branches set the drawable, because recycled holders keep the icon from their
            // last bind.
            if (position == selectedIndex) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selected_right, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
