package ru.pelraro.ui.fragments.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter made of parts (mails, plates, banners) whose row events go through one events service.
 */
public abstract class AbstractCompositeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract Object getEventsService();
}
