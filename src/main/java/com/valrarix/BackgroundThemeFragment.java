/*
 * Builds a tabbed pager with one BackgroundGridFragment per category from a string array resource,
 * and a SmartTabLayout strip as the tab bar. onCreateView inflates the layout, records
 * connectivity in the static conn and calls setViewpager. setViewpager creates the adapter, links
 * the tab strip and opens the page given by the static tabName. SetFragmenttabName must therefore
 * run before the view is created to choose the starting tab.
 */
package com.valrarix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsatra.secreatelock.ConnectionDetector;
import com.welsatra.secreatelock.R;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackgroundThemeFragment extends Fragment {
    /**
     * Static, so it refers to the pager of the most recently created view.
     */
    public static ViewPager viewPager;
    private SearchView searchView;
    private View promptsView;
    private ProgressDialog ringProgressDialog;
    public static String TAG = BackgroundThemeFragment.class.getSimpleName();
    public static TabLayout tabLayout;
    private View view;
    int spinnerItemStatePosition = 0;
    /**
     * Stays null until the first onCreateView stores the connectivity result.
     */
    public static Boolean conn = null;
    public static ConnectionDetector detectorconn;
    boolean isstate = false;
    boolean iscity = false;
    boolean islandmark = false;
    public static int tabName = 0;
    List<String> cateNames;
    String[] tabNames = {"FOOD", "SERVICE", "SHOPPING", "TRAVEL"};
    private Gson gson = new Gson();
    public BackgroundThemeFragment() {
        // Required empty public constructor
    }
    
    public static BackgroundThemeFragment newInstance() {
        BackgroundThemeFragment fragment = new BackgroundThemeFragment();
        return fragment;
    }
    
    /**
     * Affects only pagers built afterwards; a pager already on screen does not move.
     */
    public static void SetFragmenttabName(int tabname) {
        BackgroundThemeFragment.tabName = tabname;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before setViewpager, which finds the pager and tab views through
        // it.
        view = inflater.inflate(R.layout.fragment_background_cate, container, false);
        detectorconn = new ConnectionDetector(getActivity());
        conn = detectorconn.isConnectingToInternet();
        setViewpager();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
        }
    }
    public void setViewpager() {
        // The page count, tab titles and title-to-position lookup all come from this list.
        cateNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_theme_category)));

        ViewGroup tab = (ViewGroup) view.findViewById(R.id.tab);
        // Inflated without attaching so that addView can insert it into the tab container
        // explicitly.
        View customTab = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, tab, false);
        tab.addView(customTab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        // This fragment's child manager holds these pages, so they go and come back with its view.
        FragmentManager fm = getChildFragmentManager();
        // The state adapter saves and destroys page fragments it drops instead of holding every
        // one.
        viewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public int getCount() {
                return cateNames.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return cateNames.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                BackgroundGridFragment fragment = new BackgroundGridFragment();
                fragment.setTitle(cateNames.get(position));
                return fragment;
            }

            // Maps a page back to its index by title. If the title is missing from cateNames,
            // POSITION_NONE removes the page on the next data change. With duplicate titles
            // indexOf returns the first match, so both pages report the same position.
            @Override
            public int getItemPosition(Object object) {
                BackgroundGridFragment fragment = (BackgroundGridFragment) object;
                String title = fragment.getTitle();
                int position = cateNames.indexOf(title);

                if (position >= 0) {
                    return position;
                } else {
                    return POSITION_NONE;
                }
            }
        });

        // A limit equal to the category count keeps every category page alive once created.
        viewPager.setOffscreenPageLimit(cateNames.size());
        viewPagerTab.setViewPager(viewPager);
        // Runs after the tab strip is linked so the strip highlights the same tab. ViewPager
        // clamps an out-of-range tabName to the valid range.
        viewPager.setCurrentItem(tabName);

        Log.d(TAG, "currentitem: " + viewPager.getCurrentItem());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
}
