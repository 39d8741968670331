package app.res;

/**
 * View id constants.
 */
public final class ViewIds
{

    /**
     * A compile-time constant, so callers compile its value into their own code.
     */
    public final static int tv_title = 2131231390;

}
