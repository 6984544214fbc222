/*
 * Builds the dialogue list from the rows passed to the constructor and turns a tap into a play
 * request to LessonDetailActivity.playHandler. It also exposes a static main-thread handler that
 * reads "currentPosition" in milliseconds from each message. The handler highlights the line whose
 * time range holds that position. The rows' "mm:ss.xx" times are converted by toMillis, which
 * WordsFragment reuses for its own times.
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
import com.lanrazo.koreanphrases.activity.LessonDetailActivity;
import com.lanrazo.koreanphrases.model.LessonDialogueModel;

import java.util.ArrayList;
import java.util.List;

import app.lesson.ui.DialogueAdapter;

/**
 * The lesson's dialogue tab. A tapped line plays the lesson audio (asset named lessonId) from the
 * line's start time; the progress that LessonDetailActivity passes on highlights the line being
 * heard.
 */
public class DialogueFragment extends Fragment {

    /**
     * Static so other classes can reach the newest instance; both fields are null until
     * onCreateView first runs, and each later call replaces them.
     */
    public static DialogueAdapter adapter;
    public static Handler handler;

    public String lessonId;
    /**
     * Raw list of LessonDialogueModel rows; the tap and progress code cast every element, so any
     * other element type throws ClassCastException there.
     */
    public List items = new ArrayList<>();

    /**
     * The framework uses this constructor when it recreates the fragment; it leaves lessonId null
     * and items empty.
     */
    public DialogueFragment() {
    }

    public DialogueFragment(String lessonId, List items) {
        this.lessonId = lessonId;
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_detail_dialogue, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_lesson_detail_dialogue);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DialogueAdapter(items, getContext(), recyclerView);
        recyclerView.addOnScrollListener(adapter.scrollListener);
        adapter.setOnItemClickListener(new DialogueAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The lesson audio is the asset named lessonId itself, while WordsFragment appends
                // "_words" to the same id.
                play(lessonId, toMillis(((LessonDialogueModel) items.get(position)).getStartTime()));
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);

        // Bound to the main looper, so setPlayingItem runs on the UI thread whichever thread sends
        // the progress message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                int currentPosition = message.getData().getInt("currentPosition");
                for (int i = 0; i < items.size(); i++) {
                    LessonDialogueModel line = (LessonDialogueModel) items.get(i);
                    // The range is half-open: if one line ends at 3200 and the next starts at
                    // 3200, a position of 3200 selects the next line. A position that falls in no
                    // range leaves the current highlight as it is.
                    if (currentPosition >= toMillis(line.getStartTime()) && currentPosition < toMillis(line.getEndTime())) {
                        // Repeated positions inside the line that is already highlighted cause no
                        // adapter update.
                        if (adapter.playingPosition != i) {
                            adapter.setPlayingItem(i);
                        }
                        // Lines are scanned in list order and the first match wins, so overlapping
                        // ranges resolve to the earlier line.
                        break;
                    }
                }
            }
        };
        return view;
    }

    /**
     * Asks LessonDetailActivity to play the asset audioPath.mp3 from seekToPos milliseconds.
     */
    public static void play(String audioPath, int seekToPos) {
        Bundle bundle = new Bundle();
        bundle.putString("audioPath", audioPath);
        bundle.putInt("seekToPos", seekToPos);
        // Message.obtain takes a message from the global pool; only its Bundle is filled, and what
        // stays 0.
        Message message = Message.obtain();
        message.setData(bundle);
        LessonDetailActivity.playHandler.sendMessage(message);
    }

    /**
     * "mm:ss.xx" to milliseconds, e.g. "00:03.20" gives 3200.
     */
    public static int toMillis(String time) {
        String[] parts = time.split(":");
        // Minutes times 60000, plus the seconds rounded to whole milliseconds. For example,
        // "01:02.5" gives 60000 + 2500 = 62500. Text without a colon, or with parts that are not
        // numbers, throws.
        return Integer.parseInt(parts[0]) * 60000 + Math.round(Float.parseFloat(parts[1]) * 1000);
    }
}
