/*
 * Loads the current player's profile and handles skills, boosts, announcements and code
 * redemption. getPlayerInfo copies several profile fields into preferences before the caller sees
 * the model. Code that reads those keys, such as the stored player id, therefore depends on that
 * call having succeeded first. The typed boost methods choose a week or day endpoint from
 * BoostPrice.TYPE and adapt the replies through the two nested callback classes.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.requests.BoostPayload;

import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayerService extends BaseService {
	private BoostApi api;

	PlayerService() {
		api = restAdapter.create(BoostApi.class);
	}

	@Deprecated
	PlayerService(BoostApi api) {
		this();
		this.api = api;
	}

	public void getPlayerInfo(final Callback<PlayerInfoModel> callback) {
		api.getPlayerSelf(new Callback<BaseResponse<PlayerInfoModel>>() {
			@Override
			public void success(BaseResponse<PlayerInfoModel> result, Response response) {
				PlayerInfoModel player = result.getResponse();
				Preferences.put(PrefKey.PLAYER_ID, player.getDetails().getId());
				Preferences.put(PrefKey.PLAYER_COIN_BALANCE, player.getStatement().getCoins());
				// The flag is stored inverted: it is true when the server says ads should not be
				// shown.
				Preferences.put(PrefKey.REMOVED_ADS, !player.getDetails().isShowAds());
				Preferences.put(PrefKey.PROMOTION_CODE, player.getDetails().getReferralCode());
				Preferences.put(PrefKey.CASH_BALANCE, player.getStatement().getCash());
				Preferences.put(PrefKey.CASH_LIMIT, player.getLevel().getMoneyLimit());
				// This only ever sets the flag, so a profile whose tutorial is not completed
				// leaves an earlier true value in place.
				if (player.getDetails().isTutorialCompleted()) {
					Preferences.put(PrefKey.TUTORIAL_FINISHED, true);
				}
				callback.success(result.getResponse(), response);
			}

			@Override
			public void failure(RetrofitError error) {
				callback.failure(error);
			}
		});
	}

	public void buySkill(String id, Callback<Object> callback) {
		api.buySkill(id, callback);
	}

	public void activateBoost(BoostPayload payload, Callback<BaseResponse<JsonObject>> callback) {
		// Unlike buyBoost, this sends a BoostPayload and returns the wrapped JsonObject as it
		// arrives.
		api.postBoostBuy(payload, callback);
	}

	public void getBoostPrices(Callback<BaseResponse<JsonObject>> callback) {
		api.getBoostPrice(callback);
	}

	public void getAnnouncements(long timestamp, Callback<BaseResponse<List<Announcement>>> callback) {
		api.getAnnouncements(timestamp, callback);
	}

	public void redeemCode(String code, Callback<BaseResponse<JsonObject>> callback) {
		api.redeemCode(code, callback);
	}

	public void getBoostPrice(BoostPrice.TYPE type, Callback<BoostPrice> callback) {
		// Only WEEK and DAY are handled; any other type, or null, sends no request and the
		// callback is never called.
		if (BoostPrice.TYPE.WEEK.equals(type)) {
			api.getBoostPrice7d(new BoostPriceCallback(type, callback));
		} else if (BoostPrice.TYPE.DAY.equals(type)) {
			api.getBoostPrice24h(new BoostPriceCallback(type, callback));
		}
	}

	public void buyBoost(BoostPrice.TYPE type, Callback<BoostPrice.TYPE> callback) {
		if (BoostPrice.TYPE.WEEK.equals(type)) {
			api.postBoostBuy7d(new BoostTypeCallback(type, callback));
		} else if (BoostPrice.TYPE.DAY.equals(type)) {
			api.postBoostBuy24h(new BoostTypeCallback(type, callback));
		}
	}

	/**
	 * Ignores the response body and reports the boost type the purchase was made for. Both nested
	 * callback classes accept a null callback and then do nothing.
	 */
	static class BoostTypeCallback implements Callback<BaseResponse<JSONObject>> {
		private final Callback<BoostPrice.TYPE> callback;
		private final BoostPrice.TYPE type;

		public BoostTypeCallback(BoostPrice.TYPE type, Callback<BoostPrice.TYPE> callback) {
			this.type = type;
			this.callback = callback;
		}

		@Override
		public void success(BaseResponse<JSONObject> result, Response response) {
			if (callback != null) {
				callback.success(type, response);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			if (callback != null) {
				callback.failure(error);
			}
		}
	}

	static class BoostPriceCallback implements Callback<BaseResponse<BoostPrice>> {
		private final Callback<BoostPrice> callback;
		private final BoostPrice.TYPE type;

		public BoostPriceCallback(BoostPrice.TYPE type, Callback<BoostPrice> callback) {
			this.type = type;
			this.callback = callback;
		}

		@Override
		public void success(BaseResponse<BoostPrice> result, Response response) {
			if (callback != null) {
				BoostPrice price = result.getResponse();
				// The requested type is stamped onto the price object, so the caller can tell the
				// week and day prices apart.
				price.setType(type);
				callback.success(price, response);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			if (callback != null) {
				callback.failure(error);
			}
		}
	}
}
