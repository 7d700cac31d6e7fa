/*
 * Holds a private list of items and shows each one as a row made by the subclass's createItemView.
 * setItems swaps the whole list and redraws every row. Binding tags the row with its position,
 * clears it, then gives it the item.
 */
package com.torrifen.app.foo.bar;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torrifen.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are BaseItemViews. Each row is bound with its position and item, and
 * carries its position under R.string.position_tag.
 */
public abstract class RecyclerAdapterBase<T> extends RecyclerView.Adapter<RecyclerAdapterBase.ItemHolder> {

    /**
     * The adapter's own copy. Lists passed in or handed out are separate, so changing them does
     * nothing until setItems is called again.
     */
    private final List<T> items = new ArrayList<>();

    public abstract BaseItemView createItemView(ViewGroup parent, int viewType);

    /**
     * A null list empties the adapter. Any call redraws all rows, even when the contents are
     * unchanged.
     */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * A copy, so callers cannot change the rows behind the adapter's back.
     */
    public List<T> getItems() {
        return new ArrayList<>(items);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView view = createItemView(parent, viewType);
        // Every row fills the list's width, and its height follows its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.view.setTag(R.string.position_tag, position);
        // The reset comes before setData, so a recycled row drops whatever the item it showed
        // before left behind.
        holder.view.reset();
        holder.view.setData(position, getItem(position));
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        final BaseItemView view;

        ItemHolder(BaseItemView view) {
            super(view);
            this.view = view;
        }
    }
}
