/*
 * Checked exception for purchase errors, with an optional message and no cause.
 */
package com.torrifen.app.foo.bar;

public class PurchaseException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PurchaseException()
    {
    }

    public PurchaseException(String message)
    {
        super(message);
    }
}
