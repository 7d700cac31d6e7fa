/*
 * Shows marketplace items in rows that open the item's details screen for a result when tapped,
 * and offers a text filter over a given list and an in-place sort of the adapter's own items.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.customviews.MarketplaceItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The marketplace cards; a tap opens the card's details.
 */
public class MarketplaceAdapter extends ItemAdapter<MarketplaceItem> {

    /**
     * The request code of the details screen.
     */
    public static final int DETAILS_REQUEST = 5;

    private final Context context;

    public MarketplaceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseItemView createItemView(int viewType) {
        // The context must be an Activity, or the tap fails when it is cast below.
        final MarketplaceItemView view = new MarketplaceItemView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the view's tag at tap time rather than captured now, so
                // the row opens whichever item it holds when tapped.
                MarketplaceItem item = (MarketplaceItem) view.getTag(R.string.position_tag);
                ((Activity) context).startActivityForResult(
                        Intents.marketplaceDetailsIntent(context, item), DETAILS_REQUEST);
            }
        });
        return view;
    }

    /**
     * The items whose venue name or address holds the query, in any case.
     */
    public List<MarketplaceItem> filter(String query, List<MarketplaceItem> items) {
        // An empty query matches every item, since any text contains the empty string.
        String needle = query.toLowerCase(Locale.getDefault());
        List<MarketplaceItem> found = new ArrayList<>();
        for (MarketplaceItem item : items) {
            String name = MoneyFormatter.orEmpty(item.getFsVenue().getName());
            // A venue with no location is searched by name alone; the venue itself is assumed
            // present.
            String address = item.getFsVenue().getLocation() == null ? ""
                    : item.getFsVenue().getLocation().getDisplay().toString();
            // The newline keeps a match from spanning name and address: name "Bar" and address
            // "Nine St" do not match "arnine".
            if ((name + "\n" + address).toLowerCase(Locale.getDefault()).contains(needle)) {
                found.add(item);
            }
        }
        return found;
    }

    public void sort(PropertyCalculator computation, BidSortEvent.SortType sortType) {
        List<MarketplaceItem> items = getItems();
        // Collections.sort is stable, so items that compare equal keep their current order.
        Collections.sort(items, sortType.getComparator());
        setItems(items);
    }
}
