package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A section of the side menu's list: its items, one row each, drawn while the section is shown; a section that
 * folds shows its content while expanded.
 */
public abstract class OptionSection<T> extends BaseAdapter {

    private final Context context;
    private List<T> items;
    private boolean expanded = true;
    private boolean visible = true;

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

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected void setItems(List<T> items) {
        this.items = items;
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

    /** A plain text row with the menu's padding. */
    protected TextView textRow(String text) {
        TextView row = new TextView(context);
        row.setText(text);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        return row;
    }
}
