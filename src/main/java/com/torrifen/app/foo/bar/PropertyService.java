/*
 * Reads and changes the player's portfolio: counts, full and simple views, another player's
 * portfolio, selling shares, listing on the marketplace and completing paperwork. The calls that
 * return Properties or sale results wrap the listener so it gets only the inner value from
 * BaseResponse, and errors are passed on unchanged. getPortfolioCount takes the player id from
 * preferences, which PlayerService.getPlayerInfo writes, so it should follow a successful profile
 * load.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;
import com.torrifen.app.backend.models.helpermodels.PortfolioCountHelper;
import com.torrifen.app.backend.models.helpermodels.Properties;
import com.torrifen.app.backend.models.helpermodels.SimpleProperties;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PropertyService extends BaseService {
	private PortfolioApi api;

	PropertyService() {
		api = restAdapter.create(PortfolioApi.class);
	}

	@Deprecated
	PropertyService(PortfolioApi api) {
		this();
		this.api = api;
	}

	/**
	 * Gets the number of properties/assets owned by the player
	 */
	public void getPortfolioCount(Callback<BaseResponse<PortfolioCountHelper>> listener) {
		// The id is read at call time, so a player id stored later is picked up by the next call.
		final String playerId = Preferences.getString(PrefKey.PLAYER_ID);
		api.getPortfolioCount(playerId, listener);
	}

	public void getProperties(final Callback<Properties> callback) {
		api.getSelfPortfolio(new Callback<BaseResponse<Properties>>() {
			@Override
			public void success(BaseResponse<Properties> result, Response response) {
				callback.success(result.getResponse(), response);
			}

			@Override
			public void failure(RetrofitError error) {
				callback.failure(error);
			}
		});
	}

	/**
	 * Fetches the player's portfolio in its simple form.
	 */
	public void getSimpleProperties(Callback<BaseResponse<SimpleProperties>> listener) {
		// Unlike getProperties, the listener here receives the full BaseResponse wrapper.
		api.getSelfPortfolioSimple(listener);
	}

	public void getPropertiesByPlayer(String id, final Callback<Properties> listener) {
		// Unwraps the reply the same way as getProperties, but for the portfolio of the player
		// with the given id.
		api.getPlayerPortfolio(id, new Callback<BaseResponse<Properties>>() {
			@Override
			public void success(BaseResponse<Properties> result, Response response) {
				listener.success(result.getResponse(), response);
			}

			@Override
			public void failure(RetrofitError error) {
				listener.failure(error);
			}
		});
	}

	/**
	 * Sells the given number of shares of the asset. The listener gets only the inner sold
	 * response.
	 */
	public void sellProperty(String assetId, long shares,
			final Callback<MarketPlaceSoldResponse> listener) {
		// The share count is a long and is passed to the sell call unchanged, with no range check
		// here.
		api.getAssetSell(assetId, shares, new Callback<BaseResponse<MarketPlaceSoldResponse>>() {
			@Override
			public void success(BaseResponse<MarketPlaceSoldResponse> result, Response response) {
				listener.success(result.getResponse(), response);
			}

			@Override
			public void failure(RetrofitError error) {
				listener.failure(error);
			}
		});
	}

	/**
	 * Same shape as sellProperty, for the current listings.
	 */
	public void listOnMarketplace(String assetId, long shares,
			final Callback<MarketPlaceResponse> listener) {
		// The listing reply is unwrapped into a MarketPlaceResponse rather than the sold response.
		api.getMarketplaceAsk(assetId, shares, new Callback<BaseResponse<MarketPlaceResponse>>() {
			@Override
			public void success(BaseResponse<MarketPlaceResponse> result, Response response) {
				listener.success(result.getResponse(), response);
			}

			@Override
			public void failure(RetrofitError error) {
				listener.failure(error);
			}
		});
	}

	public void completePaperwork(String assetId, Callback<Object> listener) {
		// AssetService.completePaperwork calls a different endpoint and types its reply as a
		// wrapped JsonObject; this one leaves the reply untyped.
		api.getPortfolioAssetComplete(assetId, listener);
	}
}
