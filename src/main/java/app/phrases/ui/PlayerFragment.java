/*
 * Builds a tabbed player screen. onCreateView inflates the layout, binds the tab strip and the
 * pager, then fills the pager with a PlayerPagerAdapter built from the player_title_tab string
 * array and links the tabs to it.
 */
package app.phrases.ui;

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

public class PlayerFragment extends Fragment {

    public View rootView;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    private void bindViews(View root) {
        tabLayout = root.findViewById(R.id.tab_player);
        viewPager = root.findViewById(R.id.vp_player);
    }

    private void setupViewPager()
    {
        String [] stringArray = getResources().getStringArray(R.array.player_title_tab);
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle.
        PlayerPagerAdapter adapter = new PlayerPagerAdapter(getContext(),getChildFragmentManager(), Arrays.asList(stringArray));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Log.v("show debug", "FragmentFirst onCreateView");

        rootView = inflater.inflate(
                R.layout.fragment_player, container, false);

        bindViews(rootView);
        // Must run after bindViews, since it uses tabLayout and viewPager.
        setupViewPager();

        return rootView;
    }
}
