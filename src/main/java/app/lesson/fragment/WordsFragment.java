/*
 * Mirrors DialogueFragment for word rows. A tap sends the words audio and the word's start time
 * through DialogueFragment.play. The static handler receives the "currentPosition" messages and
 * highlights the word whose range holds that position. All times are parsed with
 * DialogueFragment.toMillis, so word rows must use the same "mm:ss.xx" format.
 */
package app.lesson.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.LessonWordsModel;

import java.util.ArrayList;
import java.util.List;

import app.lesson.ui.WordsAdapter;

/**
 * The lesson's words tab. A tapped word plays the words audio (asset named lessonId + "_words",
 * the "words" LessonDetailActivity routes here) from the word's start time, and the word being
 * heard is highlighted.
 */
public class WordsFragment extends Fragment {

    /**
     * Static for the same reason as in DialogueFragment: both fields stay null until onCreateView
     * runs and point to the newest instance afterwards.
     */
    public static WordsAdapter adapter;
    public static Handler handler;

    public String lessonId;
    public List items = new ArrayList<>();

    /**
     * A recreated fragment comes through here, with lessonId null and no words.
     */
    public WordsFragment() {
    }

    public WordsFragment(String lessonId, List items) {
        this.lessonId = lessonId;
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_detail_words, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_lesson_detail_words);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WordsAdapter(items, getContext(), recyclerView);
        recyclerView.addOnScrollListener(adapter.scrollListener);
        adapter.setOnItemClickListener(new WordsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // "00:03.20" as a start time seeks the "_words" asset to 3200 ms.
                DialogueFragment.play(lessonId + "_words", DialogueFragment.toMillis(((LessonWordsModel) items.get(position)).getStartTime()));
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);

        // Runs on the main looper, so the highlight change is always made on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                int currentPosition = message.getData().getInt("currentPosition");
                for (int i = 0; i < items.size(); i++) {
                    LessonWordsModel word = (LessonWordsModel) items.get(i);
                    // The range is half-open, and the first matching word in list order wins. A
                    // position between two words' ranges changes nothing.
                    if (currentPosition >= DialogueFragment.toMillis(word.getStartTime()) && currentPosition < DialogueFragment.toMillis(word.getEndTime())) {
                        // The adapter is left alone while the same word is still playing.
                        if (adapter.playingPosition != i) {
                            adapter.setPlayingItem(i);
                        }
                        break;
                    }
                }
            }
        };
        return view;
    }
}
