/*
 * Lets all services share one rest adapter, read once from AppController.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.AppController;

import retrofit.RestAdapter;

public abstract class BaseService {
	protected static final RestAdapter restAdapter = AppController.getRestAdapter();
}
