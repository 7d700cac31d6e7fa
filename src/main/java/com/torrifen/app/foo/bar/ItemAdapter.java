package com.torrifen.app.foo.bar;

import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter of items of one type, each shown in a row that createItemView makes.
 */
public abstract class ItemAdapter<T> extends RecyclerAdapterBase<T> {

    public abstract BaseItemView createItemView(int viewType);

    @Override
    public BaseItemView createItemView(ViewGroup parent, int viewType) {
        return createItemView(viewType);
    }

    public void removeItem(T item) {
        List<T> items = getItems();
        if (items.remove(item)) {
            setItems(items);
        }
    }

    public void removeItem(int position) {
        List<T> items = getItems();
        items.remove(position);
        setItems(items);
    }

    public void clear() {
        super.setItems(null);
    }
}
