/*
 * Provides upgrade listings, details, purchases and tutorial completion, and keeps a JSON copy of
 * the last upgrade list in preferences under PrefKey.UPGRADES. fetchUpgrades and the network
 * branch of getUpgrades both write that copy. getUpgrades with fromCatalogue set reads the copy
 * back instead of calling the server. The copy holds the whole BaseResponse, so the cached and
 * network paths deliver the same inner list.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;

import java.lang.reflect.Type;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpgradeService extends BaseService {
	private UpgradesApi api;

	UpgradeService() {
		this.api = restAdapter.create(UpgradesApi.class);
	}

	@Deprecated
	UpgradeService(UpgradesApi api) {
		this();
		this.api = api;
	}

	/**
	 * Get upgrade items
	 *
	 * @param fromCatalogue if it's true, the locally stored upgrades are used when available
	 */
	public void getUpgrades(final Callback<List<UpgradeItem>> callback, boolean fromCatalogue) {
		String savedUpgrades = Preferences.getString(PrefKey.UPGRADES);
		// Falls back to the network when fromCatalogue is false or no copy is stored.
		if(fromCatalogue && !MoneyFormatter.isEmpty(savedUpgrades)) {
			Gson gson = new Gson();
			// The TypeToken keeps the generic type, which Gson needs to rebuild the nested List of
			// UpgradeItem.
			Type type = new TypeToken<BaseResponse<List<UpgradeItem>>>() {}.getType();
			BaseResponse<List<UpgradeItem>> response = gson.fromJson(savedUpgrades, type);
			// This runs synchronously on the calling thread, with a null Response because no
			// request was made.
			callback.success(response.getResponse(), null);
		} else {
			api.getUpgradesInfo(new Callback<BaseResponse<List<UpgradeItem>>>() {
				@Override
				public void success(BaseResponse<List<UpgradeItem>> response, Response responseRetrofit) {
					Gson gson = new Gson();
					// The copy is saved before the callback runs, so a later getUpgrades call with
					// fromCatalogue set finds it.
					Preferences.put(PrefKey.UPGRADES, gson.toJson(response));

					callback.success(response.getResponse(), responseRetrofit);
				}

				@Override
				public void failure(RetrofitError error) {
					callback.failure(error);
				}
			});
		}
	}

	/**
	 * Fetches a list of upgrades and stores a local reference of them for multiple use.
	 */
	public void fetchUpgrades(final Callback<List<UpgradeItem>> callback) {
		api.getUpgradesInfo(new Callback<BaseResponse<List<UpgradeItem>>>() {
			@Override
			public void success(BaseResponse<List<UpgradeItem>> response, Response responseRetrofit) {
				Gson gson = new Gson();
				Preferences.put(PrefKey.UPGRADES, gson.toJson(response));
				// A null callback is allowed, which lets this method refresh the stored list with
				// no listener.
				if (callback != null) {
					callback.success(response.getResponse(), responseRetrofit);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (callback != null) {
					callback.failure(error);
				}
			}
		});
	}

	public void getUpgradeDetails(String id,
								  Callback<BaseResponse<List<UpgradeDetailsItem>>> callback) {
		api.getUpgradeDetails(id, callback);
	}

	public void buyUpgrade(String venueId, String upgradeId, Callback<BaseResponse<BuyUpgrade>> callback) {
		api.getVenueUpgradeBuyItem(venueId, upgradeId, callback);
	}

	public void completeTutorial(Callback<JsonObject> callback) {
		api.getTutorialComplete(callback);
	}
}
