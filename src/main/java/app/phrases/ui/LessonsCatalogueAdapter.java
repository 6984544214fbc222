/*
 * Binds catalogue rows to a chapter line and a title line and passes a tapped row's model to one
 * listener. The chapter text goes through ResourcesUtils.getStringOrRaw and the title through
 * TextHelper.getLocalizedString, so the two fields are resolved differently.
 */
package app.phrases.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.LessonsCatalogueModel;

import java.util.List;

import app.phrase.ResourcesUtils;
import app.phrase.TextHelper;

/**
 * Rows of the lessons catalogue: the chapter and the localized lesson title.
 */
public class LessonsCatalogueAdapter extends RecyclerView.Adapter<LessonsCatalogueAdapter.LessonViewHolder> {

    public Context context;
    /**
     * The caller's list, read by position on every bind; the adapter never changes it.
     */
    public List<LessonsCatalogueModel> lessons;
    /**
     * Must be non-null: every row's click calls it without a check.
     */
    public OnLessonClickListener listener;

    public LessonsCatalogueAdapter(Context context, List<LessonsCatalogueModel> lessons, OnLessonClickListener listener) {
        this.context = context;
        this.lessons = lessons;
        this.listener = listener;
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_viewholder_lessons_catalogue, parent, false);
        return new LessonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        // The position indexes lessons directly, so the list must not shrink without a matching
        // notify call.
        LessonsCatalogueModel lesson = lessons.get(position);
        holder.chapterText.setText(ResourcesUtils.getStringOrRaw(context, lesson.getChapterTitle()));
        holder.titleText.setText(TextHelper.getLocalizedString(lesson.getLessonTitle(), context));
        // The lambda captures this bind's model, so a tap reports the lesson the row showed when
        // it was last bound.
        holder.itemView.setOnClickListener(v -> listener.onLessonClick(lesson));
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    public static class LessonViewHolder extends RecyclerView.ViewHolder {
        public TextView chapterText;
        public TextView titleText;

        public LessonViewHolder(View itemView) {
            super(itemView);
            chapterText = itemView.findViewById(R.id.tv_lesson_chapter);
            titleText = itemView.findViewById(R.id.tv_lesson_title);
        }
    }

    public interface OnLessonClickListener {
        void onLessonClick(LessonsCatalogueModel lesson);
    }
}
