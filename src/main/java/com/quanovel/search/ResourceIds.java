package com.quanovel.search;

/**
 * Names of the app's resources, taken from {@link R}.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class Styleable {
        /**
         * This is the same array object as in R, not a copy.
         */
        public static final int[] ProfitRateColorView = R.styleable.ProfitRateColorView;
    }
}
