package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A section of the side menu's list: its items, shown while the section is expanded.
 */
public abstract class OptionSection<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;
    private boolean expanded = true;

    public OptionSection(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
