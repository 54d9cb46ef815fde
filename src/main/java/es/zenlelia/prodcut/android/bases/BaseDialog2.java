package es.zenlelia.prodcut.android.bases;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

/**
 * Base dialog
 */
public abstract class BaseDialog2 extends Dialog {

    /**
     * Defaults: cancelable by back, but not by touching outside.
     */
    private static final boolean IS_CANCELABLE = true;
    private static final boolean IS_CANCELED_ON_TOUCH_OUTSIDE = false;
    private static final int DEFAULT_THEME_RES_ID = R.style.DialogTranslucent;

    //region Constructors
    public BaseDialog2(Activity activity, int themeResId) {
        // A theme id of 0 or less falls back to DialogTranslucent.
        super(activity, themeResId <= 0 ? DEFAULT_THEME_RES_ID : themeResId);
        // Overridable methods are called from the constructor, before subclass fields exist, so
        // overrides must return values that need no instance state.
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        setOwnerActivity(activity);
    }

    /**
     * @param savedInstanceState state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view is set first, then views are bound, then
        // loadComponents uses them.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this, this);
        loadComponents();
    }

    /**
     * Whether the Dialog is cancelable or not. Default is true.
     */
    protected boolean isCancelable() {
        return IS_CANCELABLE;
    }

    /**
     * Whether the Dialog is canceled when touched outside the window's bounds.
     */
    protected boolean isCanceledOnTouchOutside() {
        return IS_CANCELED_ON_TOUCH_OUTSIDE;
    }

    /**
     * Initialize dialog components.
     */
    protected abstract void loadComponents();

    /**
     * @return the content view of dialog => getLayoutInflater().inflate(res,null);
     */
    protected abstract int getLayoutResId();
}
