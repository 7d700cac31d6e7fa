/*
 * Base for list row views. Every constructor ends in the three-argument one, which inflates
 * contentView() into this view, binds annotated fields with ButterKnife, then calls afterInflate.
 * contentView() is called from the superclass constructor, before subclass field initialisers have
 * run, so it must not depend on subclass fields.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

public abstract class BaseItemView<T> extends BaseLayout {

    public BaseItemView(final Context context) {
        this(context, null);
    }

    public BaseItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, contentView(), this);
        // This must come after inflate so the views it binds already exist.
        ButterKnife.inject(this);
        afterInflate();
    }

    protected abstract int contentView();

    /**
     * Runs once after binding; the base does nothing.
     */
    protected void afterInflate() {
    }

    public abstract void setData(int position, T data);

    /**
     * Clears what an earlier item left in a reused row; called before each setData by the
     * adapters.
     */
    public void reset() {
    }

    /**
     * Resolves a color resource id through the view's own context.
     */
    public final int color(int id) {
        return getContext().getResources().getColor(id);
    }
}
