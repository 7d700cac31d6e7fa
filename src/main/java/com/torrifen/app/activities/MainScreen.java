/*
 * Enumerates the app's main screens, each constant holding a fixed string tag and building its own
 * BaseView from a Context. Callers pick a constant and call create instead of switching on
 * screens. Every create body constructs a new view, so each call returns a fresh instance and
 * nothing is cached here. The tag is stored once at construction and only read back through
 * getFeedback.
 */
package com.torrifen.app.activities;

import android.content.Context;

import com.torrifen.app.customviews.AboutView;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.mainviews.ActivityView;
import com.torrifen.app.mainviews.AnnouncementView;
import com.torrifen.app.mainviews.BankView;
import com.torrifen.app.mainviews.BuyPropertiesView;
import com.torrifen.app.mainviews.DashboardViewPager;
import com.torrifen.app.mainviews.InviteFriendsView;
import com.torrifen.app.mainviews.LeaderBoardView;
import com.torrifen.app.mainviews.MarketplaceView;
import com.torrifen.app.mainviews.PortfolioView;
import com.torrifen.app.mainviews.SpecialOffersView;
import com.torrifen.app.mainviews.UpgradesView;
import com.torrifen.app.mainviews.abstract_views_impls.PropertyOffersView;

public enum MainScreen {
	DASHBOARD("dashboard") {
		@Override
		public BaseView create(Context context) {
			return new DashboardViewPager(context);
		}
	}, BUY_PROPERTIES("buyProperties") {
		@Override
		public BaseView create(Context context) {
			return new BuyPropertiesView(context);
		}
	}, MARKETPLACE("marketplace") {
		@Override
		public BaseView create(Context context) {
			return new MarketplaceView(context);
		}
	}, ACTIVITY("activity") {
		@Override
		public BaseView create(Context context) {
			return new ActivityView(context);
		}
	}, PORTFOLIO("portfolio") {
		@Override
		public BaseView create(Context context) {
			return new PortfolioView(context);
		}
	}, PROPERTY_OFFER("propertyOffers") {
		@Override
		public BaseView create(Context context) {
			return new PropertyOffersView(context);
		}
	}, SPECIAL_OFFER("specialOffer") {
		@Override
		public BaseView create(Context context) {
			return new SpecialOffersView(context);
		}
	}, BANK("bank") {
		@Override
		public BaseView create(Context context) {
			return new BankView(context);
		}
	}, UPGRADES("upgrades") {
		@Override
		public BaseView create(Context context) {
			return new UpgradesView(context);
		}
	}, LEADER_BOARD("leaderboards") {
		@Override
		public BaseView create(Context context) {
			return new LeaderBoardView(context);
		}
	}, ANNOUNCEMENTS("announcements") {
		@Override
		public BaseView create(Context context) {
			return new AnnouncementView(context);
		}
	}, ABOUT("about") {
		@Override
		public BaseView create(Context context) {
			return new AboutView(context);
		}
	}, INVITE_FRIENDS("inviteFriends") {
		@Override
		public BaseView create(Context context) {
			return new InviteFriendsView(context);
		}
	};

	/**
	 * Set per constant and not derivable from name(). For example, LEADER_BOARD maps to
	 * "leaderboards" and PROPERTY_OFFER to "propertyOffers".
	 */
	private final String feedback;

	MainScreen(String feedback) {
		this.feedback = feedback;
	}

	public String getFeedback() {
		return feedback;
	}

	/**
	 * Abstract, so every constant must supply its own body, and a new constant without one does
	 * not compile. The context is passed unchanged to the view constructor.
	 */
	public abstract BaseView create(Context context);
}
