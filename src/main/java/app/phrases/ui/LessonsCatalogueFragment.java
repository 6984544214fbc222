/*
 * Loads every catalogue row from the Room database on a worker thread, then installs the adapter
 * from the main thread through the handler. A tapped row starts LessonDetailActivity with the
 * lesson's tag and title.
 */
package app.phrases.ui;

import android.content.Intent;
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
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.LessonsCatalogueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The lessons page of the player tab: one row per catalogue row. A row opens the lesson with its
 * dialogue tag, the tag its dialogue, grammar and words rows share.
 */
public class LessonsCatalogueFragment extends Fragment implements LessonsCatalogueAdapter.OnLessonClickListener {

    public View rootView;
    public RecyclerView recyclerView;
    public List<LessonsCatalogueModel> lessons = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lessons_catalogue, container, false);
        recyclerView = rootView.findViewById(R.id.rv_lessons_catalogue);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The query runs off the main thread, so the list has no adapter and shows nothing until
        // the handler runs.
        new Thread(this::loadLessons).start();
        return rootView;
    }

    public final void loadLessons() {
        try {
            // lessons is replaced before the message is sent, so the main thread reads the new
            // list when it builds the adapter.
            lessons = AppDataBase.getInstance(requireContext()).catalogueDao().getAll();
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the fragment and tied to the main looper, so handleMessage always runs on the
     * UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Skips the adapter when the fragment is no longer attached by the time the message
            // arrives.
            if (getContext() != null) {
                recyclerView.setAdapter(new LessonsCatalogueAdapter(getContext(), lessons, LessonsCatalogueFragment.this));
            }
        }
    };

    @Override
    public void onLessonClick(LessonsCatalogueModel lesson) {
        Intent intent = new Intent(getContext(), LessonDetailActivity.class);
        intent.putExtra("lessonTag", lesson.getLessonDialogTag());
        // The title is passed as stored in the row, before the localization the adapter applies
        // for display.
        intent.putExtra("lessonTitle", lesson.getLessonTitle());
        startActivity(intent);
    }
}
