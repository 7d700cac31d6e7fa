/*
 * Holds a response status (a message, an error code and a numeric code), built through the nested
 * Builder.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class Meta extends BaseModel {

    private String message;
    private String landlordErrorCode;
    private int code;


    public String getMessage() {
        return this.message;
    }

    /**
     * Passes " - " as the fallback to MoneyFormatter.textOr, while getMessage returns its raw
     * field instead.
     */
    public String getLandlordErrorCode() {
        return MoneyFormatter.textOr(this.landlordErrorCode, " - ");
    }

    public int getCode() {
        return this.code;
    }

    /**
     * As a nested class, the builder writes Meta's private fields directly, and each setter
     * returns the builder for chaining.
     */
    public static class Builder {
        private final Meta meta;

        public Builder() {
            meta = new Meta();
        }

        public Builder setMessage(final String message) {
            this.meta.message = message;
            return this;
        }

        public Builder setLandlordErrorCode(final String code) {
            meta.landlordErrorCode = code;
            return this;
        }

        public Builder setCode(final int code) {
            meta.code = code;
            return this;
        }

        /**
         * Returns the same instance every time, so setters called after build still change a Meta
         * that was already built.
         */
        public Meta build() {
            return this.meta;
        }
    }
}
