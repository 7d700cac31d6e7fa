/*
 * Shows another player's portfolio, identified by the player id and name extras, and lets the user
 * add or remove that player as a friend or open their map. The intent doubles as screen state:
 * EXTRA_FRIEND decides which menu items show. A FriendEvent for this player rewrites that extra
 * and rebuilds the menu. The bus subscription spans onCreate to onDestroy, so friend changes are
 * recorded even while the screen is in the background.
 */
package com.torrifen.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.FriendEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.RefreshEvent;
import com.torrifen.app.mainviews.abstract_views_impls.PlayersPortfolioView;

public class PlayersPortfolioActivity extends BaseActivity {

	@InjectView(R.id.toolbar) Toolbar toolbar;
	@InjectView(R.id.toolbar_title) TextView toolbarTitle;
	@InjectView(R.id.players_portfolio_view) PlayersPortfolioView portfolioView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.portfolio_player);
		extractBundleData();
		// Registered for the whole lifetime rather than per resume, and matched by the unregister
		// call in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * A friend added or removed: the stored friends and the friends board follow, and so does the
	 * menu when it is this player.
	 */
	public void onEvent(FriendEvent event) {
		// Copied into a new HashSet before editing, so the set read from preferences is not
		// changed in place. Adding an id already present, or removing one that is absent, leaves
		// the set unchanged.
		Set<String> friends = new HashSet<>(Preferences.getStringSet(PrefKey.FRIENDS));
		if (event.isFriend()) {
			friends.add(event.getId());
		} else {
			friends.remove(event.getId());
		}
		// The set is stored before RefreshEvent is posted, so a subscriber reading the preference
		// on that event sees the change.
		Preferences.put(PrefKey.FRIENDS, friends);
		EventBus.getDefault().post(new RefreshEvent());
		// Events for other players only update storage. For this player the EXTRA_FRIEND flag is
		// rewritten, and supportInvalidateOptionsMenu makes onCreateOptionsMenu run again and swap
		// the add and remove items.
		if (event.getId().equals(getPlayerId())) {
			getIntent().putExtra(Intents.EXTRA_FRIEND, event.isFriend());
			supportInvalidateOptionsMenu();
		}
	}

    @Override
    public int layout() {
        return R.layout.activity_players_portfolio;
    }

	private void extractBundleData() {
		String playerId = getPlayerId();
		String playerName = getIntent().getStringExtra(Intents.EXTRA_PLAYER_NAME);

		portfolioView.loadPortfolio(playerId, playerName);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Read as a nullable Boolean. With no extra, the map item is hidden and both friend items
		// stay visible; true hides add and false hides remove.
		Boolean isFriend = (Boolean) getIntent().getSerializableExtra(Intents.EXTRA_FRIEND);
		getMenuInflater().inflate(R.menu.menu_friend, menu);
		if (isFriend != null) {
			MenuItem removeFriend = menu.findItem(R.id.remove_friend);
			MenuItem addFriend = menu.findItem(R.id.add_friend);
			if (isFriend) {
				addFriend.setVisible(false);
			} else {
				removeFriend.setVisible(false);
			}
		} else {
			menu.findItem(R.id.map).setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
			case R.id.map:
				displayMap();
				handled = true;
				break;
			case R.id.add_friend:
				// The view performs the change. The menu only updates when a FriendEvent for this
				// player arrives on the bus.
				addFriend();
				handled = true;
				break;
			case R.id.remove_friend:
				removeFriend();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	private void displayMap() {
		String playerId = getPlayerId();
		String playerName = getIntent().getStringExtra(Intents.EXTRA_PLAYER_NAME);
		// The base map intent uses OTHER_PORTFOLIO mode with no property. The player id and name
		// are added on top of it.
		Intent intent = Intents.mapIntentWithProperty(this, "", MapLoadMode.OTHER_PORTFOLIO, null);
		intent.putExtra(Intents.EXTRA_PLAYER_ID, playerId);
		intent.putExtra(Intents.EXTRA_PLAYER_NAME, playerName);
		startActivity(intent);
	}

	private void removeFriend() {
		String playerId = getPlayerId();
		String playerName = getIntent().getStringExtra(Intents.EXTRA_PLAYER_NAME);
		portfolioView.removeFriend(playerId, playerName);
	}

	private void addFriend() {
		String playerId = getPlayerId();
		String playerName = getIntent().getStringExtra(Intents.EXTRA_PLAYER_NAME);
		portfolioView.addFriend(playerId, playerName);
	}

	private String getPlayerId() {
		// Null when the intent has no player id extra.
		return getIntent().getStringExtra(Intents.EXTRA_PLAYER_ID);
	}

	@Override
	protected String getFeedbackName() {
		return "PlayersPortfolio";
	}
}
