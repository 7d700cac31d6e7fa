/*
 * The outcome of a sell request, built by one of two factories. ofMarketed stores the model's
 * getEndsInMs value and ofSold stores its earned amount, each as a long. SellResultType turns that
 * long into text: each constant formats the value with MoneyFormatter, inserts it into its own
 * string resource, and shows the result as a long toast.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.widget.Toast;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;

public class SellRequestEvent {

	private final long value;
	private final SellResultType type;

	public static SellRequestEvent ofMarketed(MarketPlaceResponse model) {
		return new SellRequestEvent(SellResultType.MARKETED, model.getEndsInMs());
	}

	public static SellRequestEvent ofSold(MarketPlaceSoldResponse model) {
		return new SellRequestEvent(SellResultType.SOLD, model.getEarned());
	}

	/**
	 * Private, so only the factories pick a type and value pairing.
	 */
	private SellRequestEvent(SellResultType type, long value) {
		this.type = type;
		this.value = value;
	}

	public final SellResultType getType() {
		return type;
	}

	public final long getValue() {
		return value;
	}


	public enum SellResultType {
		MARKETED(R.string.alert_message_listed_on_marketplace_1h) {
			@Override
			protected CharSequence buildMessage(Context context, long value) {
				return MoneyFormatter.formatDuration(context, value);
			}
		},
		SOLD(R.string.alert_message_sale_successful) {
			@Override
			protected CharSequence buildMessage(Context context, long value) {
				return MoneyFormatter.formatMoney(value);
			}
		};

		/**
		 * Each constant chooses the rendering: a duration for MARKETED and money for SOLD.
		 */
		protected abstract CharSequence buildMessage(Context context, long value);

		private final int messageRes;

		SellResultType(int messageRes) {
			this.messageRes = messageRes;
		}

		/**
		 * For SOLD with value v, formatMoney(v) is passed as the format argument of
		 * alert_message_sale_successful, and the filled string is toasted for Toast.LENGTH_LONG.
		 */
		public void show(Context context, long value) {
			CharSequence message = buildMessage(context, value);
			Toast.makeText(context, context.getString(messageRes, message), Toast.LENGTH_LONG).show();
		}
	}
}
