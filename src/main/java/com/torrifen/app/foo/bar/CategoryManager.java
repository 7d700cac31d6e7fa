/*
 * Keeps map categories fetched from a remote service and uses them to colour map markers.
 * fetchCategories stores the service response as JSON in Preferences but does not fill the
 * in-memory map. getCategory fills categoriesById from that stored JSON whenever it finds the map
 * empty, then looks items up by ID. applyMarkerColour reads a category's colour string through
 * getCategory and turns its hue into a default marker icon.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Inject;

import android.graphics.Color;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrifen.app.AppController;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores map categories and applies their colours to map markers
 */
public class CategoryManager {

    public static final String TAG = "CATEGORY MANAGER";

    @Inject
    CategoryService categoryService;
    private Map<String, CategoryItem> categoriesById = new HashMap<String, CategoryItem>();

    public CategoryManager() {
        // Injection through the app graph fills categoryService, which fetchCategories needs
        // before it can run.
        AppController.getInstance().graph().inject(this);
    }

    public void fetchCategories() {
        categoryService.getCategories(new Callback<BaseResponse<List<CategoryItem>>>() {
            @Override
            public void success(BaseResponse<List<CategoryItem>> listBaseResponse, Response response) {
                cacheCategories(listBaseResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Error caching data");
            }
        });
    }

    private void cacheCategories(BaseResponse<List<CategoryItem>> listBaseResponse) {
        // The whole response wrapper is stored, not just the list, so loadCachedCategories decodes
        // it with the same BaseResponse type.
        Preferences.put(PrefKey.CATEGORIES, new Gson().toJson(listBaseResponse));
    }

    private void loadCachedCategories() {
        Gson gson = new Gson();
        String json = Preferences.getString(PrefKey.CATEGORIES);
        Type type = new TypeToken<BaseResponse<List<CategoryItem>>>() {
        }.getType();
        BaseResponse<List<CategoryItem>> list = gson.fromJson(json, type);
        // With no stored JSON, or JSON that decodes to null, the key is removed and an empty list
        // is used, so the loop below adds nothing.
        if (list == null) {
            Preferences.remove(PrefKey.CATEGORIES);
            list = new BaseResponse<List<CategoryItem>>();
            list.setResponse(new ArrayList<CategoryItem>());
        }
        for (CategoryItem item : list.getResponse()) {
            // A repeated ID overwrites the earlier item.
            categoriesById.put(item.getId(), item);
        }
    }

    public CategoryItem getCategory(String categoryId) {
        // While the map stays empty, each call loads from Preferences again.
        if (categoriesById == null || categoriesById.size() == 0) {
            loadCachedCategories();
        }
        CategoryItem res = categoriesById.get(categoryId);
        // An unknown ID yields a new empty CategoryItem rather than null.
        return res == null ? new CategoryItem() : res;
    }

    /**
     * tempHSV is a caller-owned scratch array of at least three floats. colorToHSV writes hue,
     * saturation and value into it, and only the hue (0 to 360 degrees) is used.
     */
    public void applyMarkerColour(String categoryId, MarkerOptions options, float[] tempHSV) {
        CategoryItem category = getCategory(categoryId);
        if (category != null) {
            Color.colorToHSV(Color.parseColor(category.getColour()), tempHSV);
            setMarkerHue(options, tempHSV[0]);
        }
    }

    void setMarkerHue(MarkerOptions markerOptions, float hue) {
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(hue));
    }
}
