/*
 * Binds lesson grammar entries to rows that each show an intro and two examples, each example as
 * original, transliteration and translation. The intro and both translations pass through
 * TextHelper.getLocalizedString; originals and transliterations are shown as stored. The adapter
 * also answers GrammarHeaderDecoration's questions. isGroupStart tells whether a row opens a new
 * title group, and getGroupTitle gives the text drawn in that group's header.
 */
package app.lesson.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.LessonGrammarModel;

import java.util.List;

import app.phrase.TextHelper;

public class GrammarAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Elements are cast to LessonGrammarModel. Grouping looks only at the previous entry, so rows
     * sharing a grammar title must sit next to each other to form one group.
     */
    public List grammars;

    public GrammarAdapter(Context context, List grammars) {
        this.context = context;
        this.grammars = grammars;
    }

    @Override
    public GrammarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_viewholder_lesson_grammar, parent, false);
        return new GrammarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GrammarViewHolder.
        bindGrammar((GrammarViewHolder) holder, position);
    }

    public class GrammarViewHolder extends RecyclerView.ViewHolder {

        public TextView introText;

        public TextView exampleOriginal1;
        public TextView exampleTransliterate1;
        public TextView exampleTranslate1;

        public TextView exampleOriginal2;
        public TextView exampleTransliterate2;
        public TextView exampleTranslate2;

        /**
         * Looks up the seven text views once per inflated row, so each bind only sets text.
         */
        public GrammarViewHolder(View itemView) {
            super(itemView);

            introText = itemView.findViewById(R.id.tv_lesson_detail_grammar_intro);

            exampleOriginal1 = itemView.findViewById(R.id.tv_lesson_detail_grammar_example_original1);
            exampleTransliterate1 = itemView.findViewById(R.id.tv_lesson_detail_grammar_example_transliterate1);
            exampleTranslate1 = itemView.findViewById(R.id.tv_lesson_detail_grammar_example_translate1);

            exampleOriginal2 = itemView.findViewById(R.id.tv_lesson_detail_grammar_example_original2);
            exampleTransliterate2 = itemView.findViewById(R.id.tv_lesson_detail_grammar_example_transliterate2);
            exampleTranslate2 = itemView.findViewById(R.id.tv_lesson_detail_grammar_example_translate2);
        }
    }

    public void bindGrammar(GrammarViewHolder holder, int position) {
        String introStr = TextHelper.getLocalizedString(((LessonGrammarModel) grammars.get(position)).getGrammarIntro(), context);

        String exampleOriginal1 = ((LessonGrammarModel) grammars.get(position)).getGrammarExampleOriginal1();
        String exampleTransliterate1 = ((LessonGrammarModel) grammars.get(position)).getGrammarExampleTransliterate1();
        String exampleTranslate1 = TextHelper.getLocalizedString(((LessonGrammarModel) grammars.get(position)).getGrammarExampleTranslate1(), context);

        String exampleOriginal2 = ((LessonGrammarModel) grammars.get(position)).getGrammarExampleOriginal2();
        String exampleTransliterate2 = ((LessonGrammarModel) grammars.get(position)).getGrammarExampleTransliterate2();
        String exampleTranslate2 = TextHelper.getLocalizedString(((LessonGrammarModel) grammars.get(position)).getGrammarExampleTranslate2(), context);


        holder.introText.setText(introStr);

        holder.exampleOriginal1.setText(exampleOriginal1);
        holder.exampleTransliterate1.setText(exampleTransliterate1);
        holder.exampleTranslate1.setText(exampleTranslate1);

        holder.exampleOriginal2.setText(exampleOriginal2);
        holder.exampleTransliterate2.setText(exampleTransliterate2);
        holder.exampleTranslate2.setText(exampleTranslate2);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return grammars == null ? 0 : grammars.size();
    }

    public boolean isGroupStart(int position) {
        // Row 0 always starts a group, and later rows compare titles with equals. For titles x, x,
        // y, rows 0 and 2 start groups and row 1 does not.
        if (position == 0) {
            return true;
        } else {
            return !((LessonGrammarModel) grammars.get(position - 1)).getGrammarTitle().equals(((LessonGrammarModel) grammars.get(position)).getGrammarTitle());
        }
    }

    public String getGroupTitle(int position) {
        // Logs the raw title on every call, and the decoration calls this several times per header
        // on each draw.
        Log.i("LessonDetailGrammarRVAdapter", ((LessonGrammarModel) grammars.get(position)).getGrammarTitle());
        // Only these two titles are looked up through TextHelper. Any other title is returned as
        // stored.
        if (((LessonGrammarModel) grammars.get(position)).getGrammarTitle().equals("native_korean_numbers_catalog") ||
                ((LessonGrammarModel) grammars.get(position)).getGrammarTitle().equals("sino_korean_numbers_catalog")) {
            return TextHelper.getLocalizedString(((LessonGrammarModel) grammars.get(position)).getGrammarTitle(), context);
        } else {
            return ((LessonGrammarModel) grammars.get(position)).getGrammarTitle();
        }
    }
}
