/*
 * Serves the player tab's pages to a ViewPager. The page count and titles come from the list given
 * to the constructor, and getItem picks the fragment type by position.
 */
package app.phrases.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per entry of R.array.player_title_tab: page 0 is the phrases page (daily phrases and
 * drama videos), every later page the lessons catalogue.
 */
public class PlayerPagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public List<String> titles;

    public PlayerPagerAdapter(Context context, FragmentManager fm, List<String> titleList) {
        // Uses FragmentPagerAdapter's one-argument constructor; getItem runs only when the manager
        // has no fragment for a position yet, so each call builds a new instance.
        super(fm);
        this.context = context;
        titles = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PhrasesFragment();
        } else {
            return new LessonsCatalogueFragment();
        }
    }

    @Override
    public int getCount() {
        // The count follows the titles list, so a list with more than two titles gives more
        // catalogue pages.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
