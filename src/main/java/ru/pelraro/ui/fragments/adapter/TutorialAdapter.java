/*
 * Supplies a view pager with the three login tutorial pages. getItem builds a new PageFragment
 * whose arguments carry that page's string resource id. The page reads the id back when it makes
 * its view and shows it as centred text.
 */
package ru.pelraro.ui.fragments.adapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.my.mail.R;

/**
 * The pages of the login tutorial, each a text.
 */
public class TutorialAdapter extends FragmentPagerAdapter {

    /**
     * The array order is the page order, and getCount is its length.
     */
    private static final int[] PAGES = {R.string.tutorial_page_1, R.string.tutorial_page_2, R.string.tutorial_page_3};

    public TutorialAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the visible page reaches the resumed state, and the other pages
        // stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The text goes in as an argument rather than a field, so a page the fragment manager
        // recreates after a state restore still has it.
        args.putInt(PageFragment.TEXT, PAGES[position]);
        Fragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    /** One page: its text in the middle. */
    public static class PageFragment extends Fragment {

        static final String TEXT = "text";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            // requireArguments throws if the page has no arguments. For example, position 1 stores
            // tutorial_page_2, which is read back here.
            text.setText(requireArguments().getInt(TEXT));
            return text;
        }
    }
}
