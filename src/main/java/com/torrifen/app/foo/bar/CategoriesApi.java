/*
 * Declares one asynchronous Retrofit call that fetches the category list as CategoryItem objects
 * inside a BaseResponse.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface CategoriesApi
{
    String categoriesUrl = "/v1/info/categories";

    @GET(categoriesUrl)
    void getCategories( Callback<BaseResponse<List<CategoryItem>>> cb );
}
