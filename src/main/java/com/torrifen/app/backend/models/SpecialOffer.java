/*
 * Carries an optional special offer: the outer object holds a nullable Offer, and each value
 * getter falls back to a fresh empty Offer, so callers get defaults instead of null, while
 * hasOffer tells the two cases apart. Builder writes values straight into the Offer's private
 * fields and marks the offer present on each setter; build drops the Offer unless it is still
 * marked. Remaining time is measured against the current clock on every call, from the expiry the
 * builder stored.
 */
package com.torrifen.app.backend.models;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("unused")
public class SpecialOffer implements Serializable {

	/**
	 * Null means no offer; hasOffer reads this directly, while the getters substitute an empty
	 * Offer.
	 */
	private Offer specialOffer;

	/**
	 * Milliseconds from now until expiry, negative once it has passed; with no offer the empty
	 * Offer's expiry of 0 makes this minus the current epoch time.
	 */
	public long getTimeRemaining() {
		return getSpecialOffer().getRemainingMillis();
	}

	/**
	 * Builds a new empty Offer on every call when none is set, so two calls with no offer return
	 * different objects.
	 */
	public Offer getSpecialOffer() {
		if (specialOffer != null) {
			return specialOffer;
		} else {
			return new Offer();
		}
	}

	public String getNotification() {
		return getSpecialOffer().getNotification();
	}

	public String getId() {
		return getSpecialOffer().getId();
	}

	public String getPlayerId() {
		return getSpecialOffer().getPlayerId();
	}

	public float getAmountModifier() {
		return getSpecialOffer().getAmountModifier();
	}

	/**
	 * The expiry date as the server sends it; setExpiry and setExpiryInMinutes only feed
	 * getTimeRemaining.
	 */
	public long getExpiryDate() {
		return getSpecialOffer().getExpiryDate();
	}

	public long getStart() {
		return getSpecialOffer().getStart();
	}

	/**
	 * True only when build kept the Offer; the getters can't show this, since they return defaults
	 * either way.
	 */
	public boolean hasOffer() {
		return specialOffer != null;
	}

	/**
	 * Equal when both have no offer, or when both Offers match field by field.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		SpecialOffer that = (SpecialOffer) o;

		return !(specialOffer != null ?
			!specialOffer.equals(that.specialOffer) :
			that.specialOffer != null);
	}

	/**
	 * Agrees with equals: 0 with no offer, otherwise the Offer's hash.
	 */
	@Override
	public int hashCode() {
		return specialOffer != null ? specialOffer.hashCode() : 0;
	}


	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("SpecialOffer{");
		sb.append("specialOffer=").append(specialOffer);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Fills one SpecialOffer in place; build returns that same instance on every call rather than
	 * a copy.
	 */
	public static class Builder {
		private final SpecialOffer offer = new SpecialOffer();
		/**
		 * Set by every value setter; hasSpecialOffer can override it either way, and only its
		 * value at build time counts.
		 */
		private boolean has;

		public Builder() {
			offer.specialOffer = new Offer();
		}

		public Builder setId(String id) {
			has = true;
			offer.specialOffer.id = id;
			return this;
		}

		public Builder setPlayerId(String playerId) {
			has = true;
			offer.specialOffer.playerId = playerId;
			return this;
		}

		public Builder setNotification(String notification) {
			has = true;
			offer.specialOffer.notification = notification;
			return this;
		}

		public Builder setExpiry(long expiry) {
			has = true;
			offer.specialOffer.expiry = expiry;
			return this;
		}

		/**
		 * Stores an absolute epoch time, not a duration: 30 minutes gives now + 1,800,000 ms, and
		 * negative minutes put the expiry in the past.
		 */
		public Builder setExpiryInMinutes(int minutes){
			has = true;
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, minutes);
			return setExpiry(calendar.getTimeInMillis());
		}

		public Builder setExpiryDate(long expiryDate) {
			has = true;
			offer.specialOffer.expiryDate = expiryDate;
			return this;
		}

		public Builder setStart(long start) {
			has = true;
			offer.specialOffer.start = start;
			return this;
		}

		public Builder setAmountModifier(float amountModifier) {
			has = true;
			offer.specialOffer.amountModifier = amountModifier;
			return this;
		}

		/**
		 * Order matters: any setter called afterwards sets the flag back to true. False discards
		 * values already set; true keeps an all-default Offer even if no setter ran.
		 */
		public Builder hasSpecialOffer(boolean hasSpecialOffer) {
			has = hasSpecialOffer;
			return this;
		}

		/**
		 * With the flag false the prepared Offer is dropped, so hasOffer reports false and the
		 * getters fall back to defaults.
		 */
		public final SpecialOffer build() {
			if (!has) {
				offer.specialOffer = null;
			}
			return offer;
		}
	}

	/**
	 * Filled only through Builder's direct field access, since Offer has no setters.
	 */
	static class Offer implements Serializable {

		private String notification;
		private String id;
		private String playerId;

		private float amountModifier;
		private long expiry;
		private long start;
		private long expiryDate;

		/**
		 * Assumes expiry is in epoch milliseconds, as setExpiryInMinutes produces; the result goes
		 * negative after expiry.
		 */
		long getRemainingMillis() {
			return expiry - new Date().getTime();
		}

		public String getNotification() {
			return MoneyFormatter.orEmpty(notification);
		}

		public String getId() {
			return MoneyFormatter.orEmpty(id);
		}

		public String getPlayerId() {
			return MoneyFormatter.orEmpty(playerId);
		}

		public float getAmountModifier() {
			return amountModifier;
		}

		public long getStart() {
			return start;
		}

		public long getExpiryDate() {
			return expiryDate;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			Offer offer = (Offer) o;

			// Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which ==
			// does not.
			if (Float.compare(offer.amountModifier, amountModifier) != 0) {
				return false;
			}
			if (expiry != offer.expiry) {
				return false;
			}
			if (start != offer.start) {
				return false;
			}
			if (expiryDate != offer.expiryDate) {
				return false;
			}
			if (notification != null ? !notification.equals(offer.notification) : offer.notification != null) {
				return false;
			}
			if (id != null ? !id.equals(offer.id) : offer.id != null) {
				return false;
			}
			return !(playerId != null ? !playerId.equals(offer.playerId) : offer.playerId != null);

		}

		@Override
		public int hashCode() {
			int result = notification != null ? notification.hashCode() : 0;
			result = 31 * result + (id != null ? id.hashCode() : 0);
			result = 31 * result + (playerId != null ? playerId.hashCode() : 0);
			// -0.0f != +0.0f is false, so both zeros hash to 0 while equals tells them apart;
			// unequal objects may share a hash, so the contract holds.
			result = 31 * result + (amountModifier != +0.0f ? Float.floatToIntBits(amountModifier) : 0);
			// Folds the high 32 bits into the low 32, the same way Long.hashCode does.
			result = 31 * result + (int) (expiry ^ (expiry >>> 32));
			result = 31 * result + (int) (start ^ (start >>> 32));
			result = 31 * result + (int) (expiryDate ^ (expiryDate >>> 32));
			return result;
		}

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder("Offer{");
			sb.append("notification='").append(notification).append('\'');
			sb.append(", id='").append(id).append('\'');
			sb.append(", playerId='").append(playerId).append('\'');
			sb.append(", amountModifier=").append(amountModifier);
			sb.append(", expiry=").append(expiry);
			sb.append(", start=").append(start);
			sb.append(", expiryDate=").append(expiryDate);
			sb.append('}');
			return sb.toString();
		}
	}
}
