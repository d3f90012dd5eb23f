/*
 * Keeps one shared progress dialog through a lazily created singleton. create builds a fresh
 * dialog that cannot be cancelled, setProgress forwards values to its circle view, and dismiss
 * closes it and drops both references. create does not show the dialog, so the caller shows the
 * returned instance.
 */
package com.talmedor.gaokaotong.widget;

import android.app.Dialog;
import android.content.Context;

import com.talmedor.gaokaotong.R;

public class CircleProgressDialog {

    private static CircleProgressDialog instance;
    private Dialog mDialog;
    private CircleProgress circleProgress;

    private CircleProgressDialog() {
    }

    public static CircleProgressDialog getInstance() {
        if (instance == null) {
            instance = new CircleProgressDialog();
        }
        return instance;
    }

    /**
     * Returns null for a null context, and dismisses any earlier dialog first so only one is held.
     */
    public Dialog create(Context context) {
        if (context == null) {
            return null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.layout_dialog_circle_progress);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        circleProgress = mDialog.findViewById(R.id.progress_cir);
        return mDialog;
    }

    /**
     * Does nothing before create or after dismiss, because both references are null then.
     */
    public void setProgress(float pro) {
        if (mDialog != null && circleProgress != null) {
            circleProgress.setValue(pro);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            circleProgress = null;
        }
    }
}
