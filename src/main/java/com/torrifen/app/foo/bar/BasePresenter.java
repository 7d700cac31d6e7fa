package com.torrifen.app.foo.bar;

import android.support.annotation.NonNull;
import android.view.View;

import com.torrifen.app.backend.models.helpermodels.ErrorBody;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit.RetrofitError;

/**
 * Base for presenters. Holds the view and an active flag. Callbacks must check isDetached before
 * using view, since detach sets it to null.
 */
public abstract class BasePresenter<T extends ContentView> extends ServiceBase {
    protected T view;
    /**
     * Starts true. setView sets it to true and detach sets it to false.
     */
    private final AtomicBoolean active = new AtomicBoolean(true);

    protected BasePresenter(@NonNull T view) {
        // The edit-mode flag is true only when the view is an Android View in edit mode.
        super(view.getContext(), (view instanceof View && ((View) view).isInEditMode()));
        this.view = view;
    }

    /**
     * Sets view instance
     */
    public void setView(T view) {
        this.active.set(true);
        this.view = view;
    }

    /**
     * Free references to view
     */
    public void detach() {
        this.active.set(false);
        this.view = null;
    }

    /**
     * Checks whether presenter was detached
     * @return True if detached
     */
    protected final boolean isDetached() {
        return !this.active.get();
    }

    /**
     * Standardized error handling
     */
    public final void showError(RetrofitError exp) {
        exp.printStackTrace();
        // view is null after detach; the stack trace is still printed.
        if (view != null) {
            ErrorHandler.handle(view.getContext(), exp);
        }
    }

    /**
     * Checks whether the server answered with an error status
     */
    protected boolean isServerError(RetrofitError exp) {
        return ErrorHandler.isServerError(exp);
    }

    protected ErrorBody getErrorBody(RetrofitError exp) {
        return ErrorHandler.getErrorBody(exp);
    }

    /**
     * The game's error code of a refusal by the server, such as NOT_ENOUGH_COINS; empty for any
     * other failure.
     */
    protected final String errorCode(RetrofitError exp) {
        return isServerError(exp) ? getErrorBody(exp).getMeta().getLandlordErrorCode() : "";
    }

    /**
     * Offers the bank with the server's message when the server refused for one of the given
     * error codes, such as NOT_ENOUGH_COINS; true when it did.
     */
    protected final boolean offerBank(RetrofitError exp, String... codes) {
        if (!Arrays.asList(codes).contains(errorCode(exp))) {
            return false;
        }
        view.showBankDialog(getErrorBody(exp).getMeta().getMessage());
        return true;
    }

}
