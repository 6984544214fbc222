/*
 * Builds the Hangul pager's pages from a list of "name@dream@index" strings, one page per entry.
 * getItem chooses the fragment type by page position: page 0 is a LetterFragment, page 1 a
 * LetterContentSecondFragment and every later page a HangulContentFragment, each given the name
 * and the parsed index. getPageTitle shows only the name part.
 */
package app.hangul.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrazo.koreanphrases.hangul.LetterContentSecondFragment;
import com.lanrazo.koreanphrases.hangul.LetterFragment;

import java.util.List;

public class HangulPagerAdapter extends FragmentPagerAdapter {

    // Each entry has the form "name@dream@index".
    public List<String> fragments;

    public HangulPagerAdapter(FragmentManager fm, List<String> fragmentList) {
        super(fm);
        // The given list is kept as is, so the page count and titles follow changes made to it.
        fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            LetterFragment letterFragment = new LetterFragment();
            String[] title = fragments.get(position).split("@dream@");
            // Given "Basics@dream@3" this sets position 3 and letter "Basics"; an entry without
            // the separator throws ArrayIndexOutOfBoundsException, and a non-integer index throws
            // NumberFormatException.
            letterFragment.setPosition(Integer.parseInt(title[1]));
            letterFragment.setLetter(title[0]);
            return letterFragment;
        } else if (position == 1) {
            LetterContentSecondFragment letterContentSecondFragment = new LetterContentSecondFragment();
            String[] title = fragments.get(position).split("@dream@");
            letterContentSecondFragment.setPosition(Integer.parseInt(title[1]));
            letterContentSecondFragment.setLetterName(title[0]);
            return letterContentSecondFragment;
        } else {
            HangulContentFragment contentFragment = new HangulContentFragment();
            String[] title = fragments.get(position).split("@dream@");
            contentFragment.setSelectedIndex(Integer.parseInt(title[1]));
            contentFragment.setSelectedName(title[0]);
            return contentFragment;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An entry without the separator becomes the whole title.
        return (fragments.get(position)).split("@dream@")[0];
    }
}
