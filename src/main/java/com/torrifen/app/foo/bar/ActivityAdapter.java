/*
 * Backs the activity feed list. addItems merges a new batch into the current items: it drops
 * entries whose id is already listed and inserts the rest at a clamped index. It then hands the
 * list back through setItems. Each row is an ActivityItemView that shows the name, message, a
 * formatted date and a circular photo.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity feed's rows: who did what, and when.
 */
public class ActivityAdapter extends ItemAdapter<ActivityModel> {

    /**
     * Context for creating each row view, held for as long as the adapter lives.
     */
    private final Context context;

    public ActivityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseItemView createItemView(int viewType) {
        return new ActivityItemView(context);
    }

    /**
     * Puts the items in at the given index, leaving out those already listed, and returns the
     * list as it then is.
     */
    public List<ActivityModel> addItems(int startIndex, List<ActivityModel> newItems) {
        List<ActivityModel> items = getItems();
        // Collects the current ids first, so each new item can be checked against them.
        List<String> ids = new ArrayList<>();
        for (ActivityModel item : items) {
            ids.add(item.getId());
        }
        List<ActivityModel> added = new ArrayList<>();
        for (ActivityModel item : newItems) {
            // Items are checked only against those listed before this call, so a duplicate inside
            // newItems itself is kept. With items [a, b] and newItems [b, c] at index 0, only c is
            // added, giving [c, a, b].
            if (!ids.contains(item.getId())) {
                added.add(item);
            }
        }
        // Math.min clamps the index, so a start past the end appends instead of throwing
        // IndexOutOfBoundsException; a negative index still throws.
        items.addAll(Math.min(startIndex, items.size()), added);
        setItems(items);
        return items;
    }

    static class ActivityItemView extends BaseItemView<ActivityModel> {

        @InjectView(R.id.activity_photo)
        ImageView photo;

        @InjectView(R.id.activity_name)
        TextView name;

        @InjectView(R.id.activity_message)
        TextView message;

        @InjectView(R.id.activity_date)
        TextView date;

        ActivityItemView(Context context) {
            super(context);
        }

        @Override
        protected int contentView() {
            return R.layout.item_view_activity;
        }

        @Override
        public void setData(int position, ActivityModel item) {
            name.setText(item.getName());
            message.setText(item.getMessage());
            date.setText(MoneyFormatter.formatDate(getContext(), item.getObserved()));
            // The photo passes through MoneyFormatter.textOr with a null fallback. When Picasso
            // gets a null path it shows only the placeholder.
            AppController.getInstance().picasso().load(MoneyFormatter.textOr(item.getPhoto(), null))
                    .placeholder(R.drawable.ic_placeholder_gray).transform(new CircleTransform()).into(photo);
        }
    }
}
