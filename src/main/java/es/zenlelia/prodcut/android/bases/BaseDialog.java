/*
 * Builds an AlertDialog whose content view is inflated from getLayoutResId in the constructor,
 * bound with ButterKnife and made non-cancelable. show keeps the created AlertDialog, so that
 * cancelDialog can close it later. Before show there is nothing to close, and cancelDialog does
 * nothing.
 */
package es.zenlelia.prodcut.android.bases;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseDialog extends AlertDialog.Builder {

    protected AlertDialog alertDialog;
    protected View view;
    /**
     * Subclasses can attach this listener to buttons to close the dialog through cancelDialog.
     */
    private View.OnClickListener cancelDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelDialog();
        }
    };
    protected Activity ownerActivity;

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    @Override
    public AlertDialog create() {
        return super.create();
    }

    public View getViewDialog() {
        return view;
    }

    //region Constructors

    /**
     * @param context (with activity)
     */
    @SuppressLint("InflateParams")
    public BaseDialog(Context context) {
        super(context);
        // A non-Activity context leaves ownerActivity null here, but the cast on the next line
        // still throws, so the context must be an Activity.
        try {
            this.setOwnerActivity((Activity) context);
        } catch (Exception ex) {
        }

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // The root is null because the dialog supplies the parent, so the layout root's own layout
        // params are not applied.
        view = inflater.inflate(getLayoutResId(), null);
        setView(view);
        ButterKnife.bind(view);
        // Back presses and outside touches do not dismiss the dialog; only code such as
        // cancelDialog closes it.
        this.setCancelable(false);
    }


    //endregion

    protected void finishOwnerActivity() {
    }

    /**
     * @param title of dialog
     */
    public void setTitle(String title) {

    }


    //region In/Out
    @Override
    public AlertDialog show() {
        // Stored so that cancelDialog and getAlertDialog reach the shown dialog; both see null
        // until show runs.
        this.alertDialog = super.show();
        return alertDialog;
    }
    //endregion

    protected abstract void loadComponents();

    /**
     * @return the content view of dialog => getLayoutInflater().inflate(res,null);
     */
    protected abstract int getLayoutResId();

    //region Getter & Setter
    protected Activity getOwnerActivity() {
        return ownerActivity;
    }

    protected void setOwnerActivity(Activity ownerActivity) {
        this.ownerActivity = ownerActivity;
    }
    //endregion

    public void cancelDialog() {
        try {
            // Before show, alertDialog is null; the exception is swallowed, which makes the call a
            // no-op.
            alertDialog.cancel();
            alertDialog.dismiss();
        } catch (Exception ex) {
        }
    }
}
