package com.torrifen.app.foo.bar;

/**
 * Turns a position on a scale into a value.
 */
public final class ValueScaler {

    private ValueScaler() {
    }

    /**
     * The given fraction of max, counted in units that are 1/factor of max's unit: scale(45.5f,
     * 10, 0.5f) gives 228 (half of 45.5 percent, in tenths of a percent).
     */
    public static long scale(float max, int factor, float fraction) {
        return Math.round((double) max * factor * fraction);
    }
}
