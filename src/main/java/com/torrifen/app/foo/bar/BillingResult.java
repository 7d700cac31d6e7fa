package com.torrifen.app.foo.bar;

/**
 * The outcome of a billing call: the store's response code (0 is success; negative codes are the
 * helper's own) and a message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message == null || message.trim().isEmpty()
                ? BillingHelper.describe(response)
                : message + " (response: " + BillingHelper.describe(response) + ")";
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
