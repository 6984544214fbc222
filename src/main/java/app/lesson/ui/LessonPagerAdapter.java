/*
 * Supplies lesson pages to a ViewPager. Page 0 is grammar, page 1 is dialogue and every later page
 * is words, and each fragment gets the lesson id and its matching list. Page count and tab titles
 * come from titles, where each title is cut at "@dream@" and its first part localized. After
 * setLists swaps the lists, getItemPosition makes every page rebuild so new fragments receive
 * them.
 */
package app.lesson.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.lesson.fragment.DialogueFragment;
import app.lesson.fragment.GrammarFragment;
import app.lesson.fragment.WordsFragment;
import app.phrase.TextHelper;

public class LessonPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These start as empty lists, so pages built before setLists get empty data rather than null.
     */
    public List grammarList = new ArrayList<>();
    public List wordsList = new ArrayList<>();
    public List dialogueList = new ArrayList<>();

    /**
     * Raw list of strings whose size is the page count. With four titles, positions 2 and 3 both
     * show words.
     */
    public List titles;
    public String lessonId;
    public Context context;

    public LessonPagerAdapter(FragmentManager fm, List titles, String lessonId, Context context) {
        super(fm);
        this.titles = titles;
        this.lessonId = lessonId;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment keeps the list it was built with. Only a rebuild triggered by
        // notifyDataSetChanged passes it a newer list.
        if (position == 0) {
            GrammarFragment fragment = new GrammarFragment(lessonId, grammarList);
            ((String) titles.get(position)).split("@dream@");
            return fragment;
        } else if (position == 1) {
            DialogueFragment fragment = new DialogueFragment(lessonId, dialogueList);
            ((String) titles.get(position)).split("@dream@");
            return fragment;
        } else {
            WordsFragment fragment = new WordsFragment(lessonId, wordsList);
            ((String) titles.get(position)).split("@dream@");
            return fragment;
        }
    }

    public void setLists(List grammarList, List wordsList, List dialogueList) {
        this.grammarList = grammarList;
        this.wordsList = wordsList;
        this.dialogueList = dialogueList;
        notifyDataSetChanged();
    }

    // Pages built before setLists are dropped and built again with the new lists.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title without "@dream@" passes through whole, since split then returns the full string
        // as element 0.
        return TextHelper.getLocalizedString(((String) titles.get(position)).split("@dream@")[0], context);
    }
}
