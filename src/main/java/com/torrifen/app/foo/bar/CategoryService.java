/*
 * Fetches the category list through a CategoriesApi proxy built from the shared adapter, and hands
 * the caller the whole BaseResponse wrapper.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;

import java.util.List;

import retrofit.Callback;

public class CategoryService extends BaseService {
    private final CategoriesApi api;

    CategoryService() {
        this.api = restAdapter.create(CategoriesApi.class);
    }

    public void getCategories(Callback<BaseResponse<List<CategoryItem>>> listener) {
        this.api.getCategories(listener);
    }
}
