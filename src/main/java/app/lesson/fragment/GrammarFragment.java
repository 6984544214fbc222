/*
 * Shows a lesson's grammar rows as one vertical list. GrammarAdapter binds the rows from the list
 * handed to the constructor, and GrammarHeaderDecoration draws the group headers over the same
 * RecyclerView.
 */
package app.lesson.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

import java.util.ArrayList;
import java.util.List;

import app.lesson.ui.GrammarAdapter;
import app.lesson.ui.GrammarHeaderDecoration;

/**
 * The lesson's grammar tab: its grammar points grouped under their titles.
 */
public class GrammarFragment extends Fragment {

    public String lessonId;
    /**
     * Rows appear in the order the caller gives them; nothing here copies, filters or sorts the
     * list.
     */
    public List items = new ArrayList<>();

    /**
     * Used when the framework recreates the fragment; items stays empty, so the tab shows no rows.
     */
    public GrammarFragment() {
    }

    public GrammarFragment(String lessonId, List items) {
        this.lessonId = lessonId;
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_detail_grammar, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_lesson_detail_grammar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header decoration reads the same adapter data, so it is attached to the same
        // RecyclerView that gets the adapter.
        recyclerView.addItemDecoration(new GrammarHeaderDecoration(getContext()));
        recyclerView.setAdapter(new GrammarAdapter(getContext(), items));
        return view;
    }
}
