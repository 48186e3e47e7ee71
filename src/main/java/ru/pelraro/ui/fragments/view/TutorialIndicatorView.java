/*
 * A RecyclerView that shows one dot per page. setViewPager reads the page count once from the
 * pager's adapter, along with the current item. onPageSelected stores the new position and rebinds
 * every dot, so only the dot at current is selected. setViewPager does not register this view with
 * the pager, so the caller must also add it as the pager's page change listener. The pager must
 * already have an adapter, and onPageSelected must come after setViewPager, since both read an
 * adapter. A later change in the page count does not change the number of dots.
 */
package ru.pelraro.ui.fragments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.my.mail.R;

/**
 * A row of dots, one for each page of a pager; the dot of the current page is selected.
 */
public class TutorialIndicatorView extends RecyclerView implements ViewPager.OnPageChangeListener {

    /**
     * The selected page; every bind compares a dot's position with it.
     */
    private int current;

    public TutorialIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        current = pager.getCurrentItem();
        // The count is fixed here. A pager whose adapter is set later needs another call.
        setAdapter(new DotAdapter(pager.getAdapter().getCount()));
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        // Rebinds all dots, because both the old and the new dot change state.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class DotAdapter extends Adapter<ViewHolder> {

        private final int count;

        DotAdapter(int count) {
            this.count = count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View dot = new View(parent.getContext());
            // Half the size goes on each side, so neighbouring dots are one full size apart. For
            // example, a size of 8 px gives a 4 px margin on each side and an 8 px gap.
            int size = getResources().getDimensionPixelSize(R.dimen.size_8_dp);
            MarginLayoutParams params = new MarginLayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            // Wrapped in the RecyclerView's own LayoutParams so the margins carry over.
            dot.setLayoutParams(new LayoutParams(params));
            dot.setBackgroundResource(R.drawable.tutorial_indicator_dot);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(dot) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only the dot whose position equals current is selected; all others are cleared,
            // since holders are reused.
            holder.itemView.setSelected(position == current);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
