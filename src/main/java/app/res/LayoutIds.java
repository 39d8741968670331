package app.res;

/**
 * Layout resource constants.
 */
public final class LayoutIds
{

    /**
     * A compile-time constant; callers hold a copy, so changing it needs their recompilation.
     */
    public final static int google_pay_dialog_loading_layout = 2131427401;

}
