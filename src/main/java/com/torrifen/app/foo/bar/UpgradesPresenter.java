/*
 * Loads the upgrade list for the upgrades screen, either all upgrades or only chosen IDs. Both
 * paths share UpgradesCallback, which on success sorts the list by name, passes it through
 * filterUpgrades, localizes each remaining name and hands the result to the view.
 * loadUpgradesByIds overrides filterUpgrades to keep only matching IDs. Each step is skipped once
 * the view is detached.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.UpgradesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpgradesPresenter extends BasePresenter<UpgradesView> {
    private static final Comparator<UpgradeItem> NAME_COMPARATOR = new UpgradeNameComparator();

    public UpgradesPresenter(UpgradesView presenterView) {
        super(presenterView);
    }

    public boolean loadUpgrades() {
        analytics.logEvent("upgrades", "view");
        if (isDetached()) {
            return false;
        }
        view.showLoading();
        apiService.getUpgrades(new UpgradesCallback());
        return true;
    }

    private List<UpgradeItem> sortByName(List<UpgradeItem> items) {
        // Sorts the list passed in, in place, and returns that same list.
        Collections.sort(items, NAME_COMPARATOR);
        return items;
    }

    public boolean loadUpgradesByIds(final Set<String> upgradeIds) {
        if (isDetached()) {
            return false;
        }
        view.showLoading();
        apiService.getUpgrades(new UpgradesCallback() {
            @Override
            List<UpgradeItem> filterUpgrades(List<UpgradeItem> items) {
                // Sorting happens before this filter, so the kept items stay in name order.
                // Requested IDs that are absent from the response are simply not returned.
                List<UpgradeItem> selected = new ArrayList<UpgradeItem>(items.size());
                for (UpgradeItem item : items) {
                    if (upgradeIds.contains(item.getId())) {
                        selected.add(item);
                    }
                }
                return selected;
            }
        });
        return true;
    }

    private void localizeNames(List<UpgradeItem> upgrades) {
        for (UpgradeItem item : upgrades) {
            // Overwrites each item's name in place.
            item.setName(Localizer.getInstance().localize(item.getName()));
        }
    }

    static class UpgradeNameComparator implements Comparator<UpgradeItem> {

        private UpgradeNameComparator() {
        }

        @Override
        public int compare(UpgradeItem lhs, UpgradeItem rhs) {
            // Plain String.compareTo, so the order is case-sensitive: "Zeta" sorts before "alpha".
            return lhs.getName().compareTo(rhs.getName());
        }
    }

    class UpgradesCallback implements Callback<List<UpgradeItem>> {

        @Override
        public void success(List<UpgradeItem> data, Response response) {
            if (!isDetached()) {
                // Sorting uses the names as delivered and localization comes afterwards, so the
                // shown order follows the unlocalized names.
                List<UpgradeItem> items = filterUpgrades(sortByName(data));
                localizeNames(items);
                view.showItems(items);
                view.hideLoading();
            }
        }

        // Returns the loaded list unchanged; subclasses may narrow it down.
        List<UpgradeItem> filterUpgrades(List<UpgradeItem> data) {
            return data;
        }

        @Override
        public void failure(RetrofitError error) {
            if (!isDetached()) {
                view.hideLoading();
                showError(error);
            }
        }
    }
}
