/*
 * Models rows of the bank list: each entry carries purchase data (bundle name, store price text,
 * rewards, coin price, refill type) and a TYPE that creates the Android view for its row. getSku
 * derives a store product id from the last dot-separated part of the bundle name, and several
 * getters substitute " - " for blank text. TYPE constants map to integer codes and back through
 * fromCode.
 */
package com.torrifen.app.backend.models.helpermodels;

import android.content.Context;

import com.torrifen.app.R;
import com.torrifen.app.customviews.BankCashFlowItem;
import com.torrifen.app.customviews.BankFillStorageItemView;
import com.torrifen.app.customviews.BankItemCategoryView;
import com.torrifen.app.customviews.BankItemView;
import com.torrifen.app.customviews.RemoveAdsItemView;
import com.torrifen.app.foo.bar.BankItemVoidView;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

import java.text.NumberFormat;
import java.util.regex.Pattern;

public class BankPrice extends BaseModel {

	/**
	 * BankPriceCategory uses the coins title only for BUY_COINS_MARKER, and the cash title for any
	 * other value.
	 */
	public static final int BUY_CASH_MARKER = 1;
	public static final int BUY_COINS_MARKER = 2;
	public static final int TYPE_REFILL = 10;

	private long amount;
	private long reward;
	private long coinPrice;

	private String bundleName;
	private String rewardTitle;
	private String categoryTitle;
	private String googlePrice;
	private long refillType;
	private int categoryMarker;
	private int promotionReward;
	private boolean isSpeccialOfert;
	private TYPE type;
	private float price;

	public String getBundleName() {
		// Returns " - " for a blank name without storing it, unlike getGooglePrice.
		return MoneyFormatter.isBlank(bundleName) ? " - " : bundleName;
	}

	public boolean isSpecialOffer() {
		return isSpeccialOfert;
	}

	public String getSku() {
		// Pattern.quote is needed because split takes a regex, in which a bare dot matches any
		// character. A name of "pack.Cash_Small" yields the fixed prefix plus "cash_small", since
		// the whole result is lowercased; a name of only dots, such as "..", splits to an empty
		// array, which the length check turns into " - ".
		String[] wordsArray = getBundleName().split(Pattern.quote("."));
		return wordsArray != null && wordsArray.length > 0 ?
			String.format("com.landlordtycoonedition.www.%s", wordsArray[wordsArray.length - 1]).toLowerCase() :
			" - ";
	}

	public String getRewardStrWithCommas() {
		// Groups digits using MoneyFormatter's locale, e.g. 1500000 becomes 1,500,000 under an
		// English locale.
		return NumberFormat.getNumberInstance(MoneyFormatter.getLocale()).format(reward);
	}

	public long getReward() {
		return reward;
	}

	public float getPrice() {
		return price;
	}

	public int getCategoryMarkerNo() {
		return categoryMarker;
	}

	public void setCategoryMarkerNo(final int categoryMarker) {
		this.categoryMarker = categoryMarker;
	}

	public BankPrice setBundleName(String bundleName) {
		this.bundleName = bundleName;
		return this;
	}

	public void setReward(long reward) {
		this.reward = reward;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setSpecialOffer(boolean specialOffer) {
		this.isSpeccialOfert = specialOffer;
	}

	/**
	 * Writes this class's private field, which nothing shown here reads; BankPriceCategory hides
	 * it with a field of its own.
	 */
	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	/**
	 * Writes the same field as setCategoryMarkerNo.
	 */
	public void setCategoryMarker(int categoryMarker) {
		this.categoryMarker = categoryMarker;
	}

	public int getPromotionReward() {
		return promotionReward;
	}

	public void setPromotionReward(int promotionReward) {
		this.promotionReward = promotionReward;
	}

	public String getRewardTitle() {
		// Fills a null title once with the empty_string resource and keeps it; a non-null title is
		// returned unchanged, even when empty.
		if (rewardTitle == null) {
			rewardTitle = MoneyFormatter.getString(R.string.empty_string);
		}
		return rewardTitle;
	}

	public void setRewardTitle(String rewardTitle) {
		this.rewardTitle = rewardTitle;
	}

	public void setGooglePrice(String googlePrice) {
		this.googlePrice = googlePrice;
	}

	public String getGooglePrice() {
		// Stores " - " back when the text is blank, so the field holds the placeholder from then
		// on.
		if (MoneyFormatter.isBlank(googlePrice)) {
			googlePrice = " - ";
		}
		return googlePrice;
	}

	public long getRefillType() {
		return refillType;
	}

	public long getAmount() {
		return amount;
	}

	public long getCoinPrice() {
		return coinPrice;
	}

	public TYPE getType() {
		return type;
	}

	public BankPrice setType(TYPE type) {
		this.type = type;
		return this;
	}


	/**
	 * Prints only refillType, amount and coinPrice; no other field appears in the output.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("BankPrice{");
		sb.append("refillType=").append(refillType);
		sb.append(", amount=").append(amount);
		sb.append(", coinPrice=").append(coinPrice);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Each constant overrides the abstract createView to build its own row view, so any new
	 * constant must implement it too.
	 */
	public enum TYPE {
		HEADER_CASH(1) {
			@Override
			public BaseItemView createView(final Context context) {
				return new BankItemCategoryView(context);
			}
		},
		BANK_ITEM(2) {
			@Override
			public BaseItemView createView(final Context context) {
				return new BankItemView(context);
			}
		},
		BANK_ITEM_REMOVE_ADDS(3) {
			@Override
			public BaseItemView createView(final Context context) {
				return new RemoveAdsItemView(context);
			}
		},
		BANK_ITEM_CASHFLOW(4) {
			@Override
			public BaseItemView createView(final Context context) {
				return new BankCashFlowItem(context);
			}
		},
		BANK_ITEM_FILL_STORAGE(5) {
			@Override
			public BaseItemView createView(final Context context) {
				return new BankFillStorageItemView(context);
			}
		},
		BANK_ITEM_VOID(6) {
			@Override
			public BaseItemView createView(final Context context) {
				return new BankItemVoidView(context);
			}
		};

		/**
		 * Codes run from 1 to 6 in declaration order; fromCode relies on them staying distinct.
		 */
		private final int code;

		TYPE(int code) {
			this.code = code;
		}

		public abstract BaseItemView createView(Context context);

		public int getCode() {
			return code;
		}

		/**
		 * Scans all constants in turn; an unknown code such as 0 or 7 returns null, which callers
		 * must handle.
		 */
		public static TYPE fromCode(int code) {
			for (TYPE type : TYPE.values()) {
				if (type.getCode() == code) {
					return type;
				}
			}
			return null;
		}
	}
}
