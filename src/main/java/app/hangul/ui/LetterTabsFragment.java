/*
 * Hosts a tab strip and a ViewPager, with one page for each title in a string-array resource. The
 * views are bound first, and only then is the pager adapter attached and the tabs linked to the
 * pager.
 */
package app.hangul.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanrazo.koreanphrases.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

public class LetterTabsFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View rootView;

    private void setupTabs() {
        String[] titles =  getResources().getStringArray(R.array.letter_title_tab);

        // Uses the child fragment manager because the pages are fragments nested inside this one.
        final HangulPagerAdapter adapter = new HangulPagerAdapter(getChildFragmentManager(), Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        // Tab labels come from the pager adapter's titles, so the adapter must be set before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tab_essence);
        viewPager = view.findViewById(R.id.vp_essence);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.v("show debug","FragmentFirst onCreateView");
        rootView = inflater.inflate(R.layout.fragment_first, container, false);
        bindViews(rootView);
        // This must follow bindViews, because setupTabs uses the tab and pager fields that
        // bindViews fills.
        setupTabs();
        return rootView;
    }
}
