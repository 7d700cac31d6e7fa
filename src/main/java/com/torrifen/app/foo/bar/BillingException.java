/*
 * Checked exception that carries a BillingResult; every constructor ends in the one that uses the
 * result's message as the exception message and keeps the result for getResult.
 */
package com.torrifen.app.foo.bar;

public class BillingException extends Exception {

    BillingResult result;

    public BillingException(BillingResult result) {
        this(result, null);
    }

    public BillingException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public BillingException(BillingResult r, Exception cause) {
        super(r.getMessage(), cause);
        this.result = r;
    }

    public BillingException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public BillingResult getResult() {
        return result;
    }
}
