/*
 * Gives the price of a rent boost for a duration type; TYPE holds the duration's string resource
 * and builds the confirmation and success messages from it.
 */
package com.torrifen.app.backend.models.helpermodels;

import android.content.Context;
import android.content.res.Resources;

import com.torrifen.app.R;

public class BoostPrice extends BaseModel {

	private long rentBoostPrice;
	public TYPE type;

	public BoostPrice(TYPE type, long rentBoostPrice) {
		this.type = type;
		this.rentBoostPrice = rentBoostPrice;
	}

	/**
	 * Leaves type null and the price at 0; setType is needed before getType can be used to build
	 * messages.
	 */
	public BoostPrice() {

	}

	public long getRentBoostPrice() {
		return rentBoostPrice;
	}

	public void setType(TYPE type) {
		this.type = type;
	}

	public TYPE getType() {
		return type;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("BoostPrice{");
		sb.append("type=").append(type);
		sb.append(", rentBoostPrice=").append(rentBoostPrice);
		sb.append('}');
		return sb.toString();
	}

	public enum TYPE {
		WEEK(R.string.boost_duration_week),
		DAY(R.string.boost_duration_day);

		/**
		 * A string resource id, not a length of time; getString resolves it when a message is
		 * built.
		 */
		private final int duration;

		TYPE(int duration) {
			this.duration = duration;
		}

		public String getConfirmedMessage(final Context context) {
			Resources resources = context.getResources();
			// Supplies the duration text and a literal "%" as the format arguments of
			// alert_boost_successful.
			return resources.getString(R.string.alert_boost_successful, resources.getString(duration), "%");
		}

		public String getConfirmationMessage(final Context context, long price) {
			Resources resources = context.getResources();
			// The price comes first, then the duration text and "%"; this order must match the
			// resource's placeholders.
			return resources.getString(R.string.alert_boost_confirmation, price, resources.getString(duration), "%");
		}
	}
}
