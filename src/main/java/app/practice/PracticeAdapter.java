/*
 * Shows a grid of practice entries: the row count comes from one string array and the captions
 * from another, read at the same position. Each row's icon is looked up by a name built from its
 * position and the stored membership flag. Every row except 14 and 20 gets a caption and a click
 * handler that passes its position to the one registered listener.
 */
package app.practice;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;

import com.lanrazo.koreanphrases.R;

public class PracticeAdapter extends RecyclerView.Adapter<PracticeAdapter.PracticeViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. With none set, taps on
     * rows do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copied from the letters_practice array. Its length sets the number of rows, and an entry is
     * read only for the log line when a row is bound.
     */
    private String[] labels;

    private final LayoutInflater inflater;
    private final Context context;
    SecuredPrefs prefs;

    public PracticeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        loadLabels();
        // The preferences are fetched once here and read again on every bind, so a membership
        // change shows once rows are rebound.
        prefs = SecuredPrefs.getInstance(context);
    }

    public void loadLabels() {
        String[] arrayLabels = context.getResources().getStringArray(R.array.letters_practice);
        labels = new String[arrayLabels.length];
        for (int i = 0; i < arrayLabels.length; i++) {
            labels[i] = arrayLabels[i];
        }
    }

    @NonNull
    @Override
    public PracticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_main_rv, parent, false);
        return new PracticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PracticeViewHolder holder, int position) {

        bindPracticeItem(holder, position);
    }

    /**
     * Holders are recycled, so the caption is cleared and the row made unclickable before anything
     * else is set. If an exception is thrown partway, it is printed and the row keeps whatever was
     * set before it, at least blank and unclickable.
     */
    public void bindPracticeItem(PracticeViewHolder holder, final int position) {
        try {
            holder.labelView.setText("");
            holder.itemView.setClickable(false);
            final String[] hangulTitles = context.getResources().getStringArray(R.array.hangul_name);
            // Non-members see positions 0 to 3 in colour and every later position under a name
            // with a _gray suffix, e.g. position 5 gives practice5_gray. Members see every icon in
            // colour.
            if (!prefs.isMember()){
                if (position <4) {//只有前4关免费
                    holder.iconView.setImageResource(ResourcesUtils.getDrawableId(context, "practice" + position));
                }else {
                    holder.iconView.setImageResource(ResourcesUtils.getDrawableId(context, "practice" + position+"_gray"));
                }
            }else {
                holder.iconView.setImageResource(ResourcesUtils.getDrawableId(context, "practice" + position));
            }


           Log.i("AboutHangulDetailVowelsAdapter", "hangulVowelsTitles[position]:" + labels[position]);
            // Positions 14 and 20 keep the blank caption and stay unclickable. Every other row
            // shows the hangul_name entry at the same index, so that array needs at least as many
            // entries as letters_practice.
            if (position!=14&&position!=20){
                holder.labelView.setText(hangulTitles[position]);
                holder.itemView.setClickable(true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position==14 ) return;//第14项不能点击
                        if (listener != null) {
                            try {
                                // An exception thrown by the listener is printed and swallowed, so
                                // it never leaves the click handler.
                                listener.onItemClick(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // The count comes from letters_practice alone, not from hangul_name.
        return labels.length;
    }

    public class PracticeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per inflated row and reused on every bind of that holder.
         */
        ImageView iconView;
        TextView labelView;
        public PracticeViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ig_practice_item);
            labelView =itemView.findViewById(R.id.tv_practice_text);
        }
    }
}
