/*
 * Builds and shows the app's toasts and dialogs through one lazily created instance. Toasts are
 * throttled through static state: one plain Toast and one styled Toast are reused, and each
 * remembers its last message. Every toast method reads and writes the same lastTime and thisTime,
 * so a call from one method changes when another may repeat its message. The three styled toasts
 * share one inflated view whose text and icon are rewritten before each show. The loading, update
 * and picker builders return their view for the caller to show, while createWarning shows its own
 * dialog, and both dialog kinds report buttons through OnDialogListener.
 */
package com.talmedor.gaokaotong.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.talmedor.gaokaotong.R;
import com.socks.library.KLog;

import java.util.List;

/**
 * Shared holder for toasts and dialogs. The toast state below is static, so every caller shares
 * it: mToast, commonToast, oldMsg (plain toasts), oldCommonMsg (styled toasts), lastTime and
 * thisTime.
 */
public class DialogFactory {
    /**
     * Lazily set by getInstance and cleared only by destroyDialogUtils.
     */
    private static DialogFactory mDialogUtils;
    private ProgressDialog mProgress;
    /**
     * Holds the latest update dialog; createUpdate dismisses it before building a new one, and
     * that dialog's button listeners read this field at click time.
     */
    private Dialog mDialog;
    /**
     * Static, so dismissLoadingDialog on any instance closes a loading dialog opened through
     * another.
     */
    private static Dialog mLoadingDialog;

    protected static Toast mToast = null;// 进来第一个toast.防止toast弹个不停
    protected static Toast commonToast = null;
    private static String oldMsg;
    private static String oldCommonMsg;
    /**
     * Milliseconds from System.currentTimeMillis; every toast method ends by copying thisTime into
     * lastTime, so the repeat check compares a call's time with the thisTime of the latest call
     * that took an else branch, or 0 before any did.
     */
    private static long lastTime = 0;
    private static long thisTime = 0;

    /**
     * Instance fields, unlike the static commonToast: after destroyDialogUtils and a new
     * getInstance, the new instance inflates its own view.
     */
    private View defineToastView;
    private TextView defineToastText;
    private ImageView defineToastIcon;

    public static DialogFactory getInstance() {
        if (mDialogUtils == null)
            mDialogUtils = new DialogFactory();
        return mDialogUtils;
    }

    /**
     * Clears the singleton and the styled toast together, and only when both are set; if no styled
     * toast was ever made, the instance stays. mToast, the saved messages and the timestamps keep
     * their values.
     */
    public static void destroyDialogUtils() {
        if (mDialogUtils != null) {
            if (commonToast != null) {
                mDialogUtils = null;
                commonToast = null;
            }
        }
    }

    public void closeProgressDialog() {
        // Does nothing unless a progress dialog is set and currently showing.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Lets callers pass a null or already closed popup without their own check.
     */
    public void dismissPopup(PopupWindow mPopup) {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * Reuses one Toast for every plain message. A repeat of the last message is shown again only
     * when the current time is later than the stored lastTime.
     */
    public void showToastCenter(Context context, String message) {
        // First call builds the shared toast from the application context, so it keeps no
        // activity. oldMsg is not set on this path, so a second call with the same text takes the
        // setText branch, not the repeat check.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 250);
            mToast.show();
            lastTime = System.currentTimeMillis();
        } else {
            thisTime = System.currentTimeMillis();
            // Reapplied on every call because mToast may have been created by showToast, which
            // leaves Toast's default position.
            mToast.setGravity(Gravity.CENTER, 0, 250);
            // Once the toast exists, a null message throws NullPointerException here.
            if (message.equals(oldMsg)) {
                // Example: a new text A at 5000 sets oldMsg to A and lastTime to 5000; A again at
                // 5000 is skipped, while A at 5001 is shown.
                if (thisTime - lastTime > 0) {// 此次时间和上次时间对比
                    mToast.show();
                }
            } else {
                oldMsg = message;
                mToast.setText(message);
                mToast.show();
            }
        }
        // Runs on every path. On the creation path it replaces the time just taken with the last
        // thisTime.
        lastTime = thisTime;
    }

    /**
     * Same reuse and repeat rules as showToastCenter, sharing mToast and oldMsg with it, but
     * gravity is never set, so after a centred toast this one also appears centred.
     */
    public void showToast(Context context, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            mToast.show();
            lastTime = System.currentTimeMillis();
        } else {
            thisTime = System.currentTimeMillis();
            if (message.equals(oldMsg)) {
                if (thisTime - lastTime > 0) {// 此次时间和上次时间对比
                    mToast.show();
                }
            } else {
                oldMsg = message;
                mToast.setText(message);
                mToast.show();
            }
        }
        lastTime = thisTime;
    }

    /*
     * 正确消息的Toast
     */
    public void toastSuccess(Context context, String message) {

        // Returns before any state is touched, so a null context leaves the shared toast and
        // timestamps unchanged.
        if (context == null)
            return;

        // Inflated once per instance and reused by all three styled toasts, which is why each call
        // rewrites the text and icon before showing.
        if (defineToastView == null) {
            defineToastView = LayoutInflater.from(context).inflate(R.layout.layout_toast_define_center, null);
            defineToastText = defineToastView.findViewById(R.id.toast_text);
            defineToastIcon = defineToastView.findViewById(R.id.toast_img);
        }

        if (commonToast == null) {
            // 初始化获取Toast对象
            commonToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            commonToast.setView(defineToastView);
            // Placed top-centre with a vertical offset of 170 passed through DipPixUtil.dip2px.
            commonToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, DipPixUtil.dip2px(context, 170));
            commonToast.setDuration(Toast.LENGTH_SHORT);
            defineToastText.setText(message);
            defineToastIcon.setImageResource(R.mipmap.ic_toast_suc);
            commonToast.show();
            lastTime = System.currentTimeMillis();
        } else {
            thisTime = System.currentTimeMillis();
            commonToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, DipPixUtil.dip2px(context, 170));
            if (message.equals(oldCommonMsg)) {
                // 此次时间和上次时间对比
                if (thisTime - lastTime > 0) {
                    // The icon is set even when the text is unchanged, because the shared view may
                    // still carry another kind's icon, such as after toastFail with the same text.
                    defineToastIcon.setImageResource(R.mipmap.ic_toast_suc);
                    commonToast.show();
                }
            } else {
                // oldCommonMsg is shared by all three styled toasts, so the same text shown before
                // by another kind counts as a repeat and only the icon changes.
                oldCommonMsg = message;
                defineToastText.setText(message);
                defineToastIcon.setImageResource(R.mipmap.ic_toast_suc);
                commonToast.show();
            }
        }
        lastTime = thisTime;
    }


    /*
     * 错误消息的Toast
     */
    public void toastFail(Context context, String message) {

        if (context == null)
            return;

        if (defineToastView == null) {
            defineToastView = LayoutInflater.from(context).inflate(R.layout.layout_toast_define_center, null);
            defineToastText = defineToastView.findViewById(R.id.toast_text);
            defineToastIcon = defineToastView.findViewById(R.id.toast_img);
        }
        if (commonToast == null) {
            // 初始化获取Toast对象
            commonToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            commonToast.setView(defineToastView);
            commonToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, DipPixUtil.dip2px(context, 170));
            commonToast.setDuration(Toast.LENGTH_SHORT);
            defineToastText.setText(message);
            // Same flow as toastSuccess, with the failure icon on each show.
            defineToastIcon.setImageResource(R.mipmap.ic_toast_fail);
            commonToast.show();
            lastTime = System.currentTimeMillis();
        } else {
            thisTime = System.currentTimeMillis();
            commonToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, DipPixUtil.dip2px(context, 170));
            if (message.equals(oldCommonMsg)) {
                // 此次时间和上次时间对比
                if (thisTime - lastTime > 0) {
                    // The failure icon is restored here too, in case a success or warning toast
                    // with this text ran last.
                    defineToastIcon.setImageResource(R.mipmap.ic_toast_fail);
                    commonToast.show();
                }
            } else {
                oldCommonMsg = message;
                defineToastText.setText(message);
                defineToastIcon.setImageResource(R.mipmap.ic_toast_fail);
                commonToast.show();
            }
        }
        lastTime = thisTime;
    }

    /*
     * 警告消息的Toast
     */
    public void toastWarning(Context context, String message) {

        if (context == null)
            return;

        if (defineToastView == null) {
            defineToastView = LayoutInflater.from(context).inflate(R.layout.layout_toast_define_center, null);
            defineToastText = defineToastView.findViewById(R.id.toast_text);
            defineToastIcon = defineToastView.findViewById(R.id.toast_img);
        }
        if (commonToast == null) {
            // 初始化获取Toast对象
            commonToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            commonToast.setView(defineToastView);
            commonToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, DipPixUtil.dip2px(context, 170));
            commonToast.setDuration(Toast.LENGTH_SHORT);
            defineToastText.setText(message);
            // Same flow as toastSuccess, with the warning icon on each show.
            defineToastIcon.setImageResource(R.mipmap.ic_toast_warning);
            commonToast.show();
            lastTime = System.currentTimeMillis();
        } else {
            thisTime = System.currentTimeMillis();
            commonToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, DipPixUtil.dip2px(context, 170));
            if (message.equals(oldCommonMsg)) {
                // 此次时间和上次时间对比
                if (thisTime - lastTime > 0) {
                    // The warning icon is restored even when only the time check lets the repeat
                    // through.
                    defineToastIcon.setImageResource(R.mipmap.ic_toast_warning);
                    commonToast.show();
                }
            } else {
                oldCommonMsg = message;
                defineToastText.setText(message);
                defineToastIcon.setImageResource(R.mipmap.ic_toast_warning);
                commonToast.show();
            }
        }
        lastTime = thisTime;
    }

    /**
     * Returns the dialog without showing it. Each call replaces the static reference, after
     * dismissing a loading dialog still open from an earlier call.
     */
    public Dialog createLoadingDialog(Context context, boolean isCancelable) {
        KLog.i("show loading");
        // Any earlier loading dialog is dismissed and released first, so only one is tracked at a
        // time.
        dismissLoadingDialog();
        // The dialog is returned unshown; the caller shows it and later calls
        // dismissLoadingDialog.
        mLoadingDialog = new Dialog(context, R.style.MyDialog);
        mLoadingDialog.setContentView(R.layout.layout_dialog_loading);
        // isCancelable governs only outside touches; Back still cancels the dialog, and cancelling
        // leaves mLoadingDialog set until dismissLoadingDialog runs.
        mLoadingDialog.setCanceledOnTouchOutside(isCancelable);
        return mLoadingDialog;
    }

    public void dismissLoadingDialog() {
        KLog.i("dismiss loading");
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulling the field makes a second dismiss call do nothing.
            mLoadingDialog = null;
        }
    }

    /**
     * 选项View
     *
     * @param context               上下文
     * @param optionsSelectListener 点击回调
     * @param options               数据
     * @return optionsPickerView
     */
    public OptionsPickerView createOptionPickerView(Context context, OptionsPickerView.OnOptionsSelectListener optionsSelectListener,
                                                    List options, String optionType) {
        // One-level picker: setPicker gets a single list, optionType labels the first wheel and
        // the other labels stay empty, the first item starts selected, and outside taps do not
        // close it.
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, optionsSelectListener)
                .setSubmitText(context.getResources().getString(R.string.text_ok))//确定按钮文字
                .setCancelText(context.getResources().getString(R.string.text_cancel))//取消按钮文字
                .setSubCalSize(17)//确定和取消按钮大小
                .setSubmitColor(context.getResources().getColor(R.color.app_theme_color))//确定按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color.black))//取消按钮文字颜色
                .setTitleBgColor(context.getResources().getColor(R.color.app_line_color))//标题背景颜色
                .setBgColor(context.getResources().getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(context.getResources().getColor(R.color.black))//设置选中项文字颜色
                .setTextColorOut(context.getResources().getColor(R.color.gray))
                .setLineSpacingMultiplier(2.0f)//间距倍数
                .isCenterLabel(false) //是否只显示中间的label时
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .setLabels(optionType, "", "")//设置选择的单位
                .build();

        // Data is attached after build; the caller shows the returned picker.
        optionsPickerView.setPicker(options);//添加数据
        return optionsPickerView;
    }

    public Dialog createUpdate(Context context, String version, String description, int type, final OnDialogListener listener) {
        // Returns null for a null context; otherwise the dialog is returned unshown.
        if (context == null)
            return null;

        // Only one update dialog is tracked, so an older one still open is closed before the field
        // is replaced.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.layout_dialog_update);
        // Back and outside touches do nothing, so the dialog closes only through its buttons.
        mDialog.setCancelable(false);

        TextView mCancel = mDialog.findViewById(R.id.btn_dialog_cancel);
        TextView mOk = mDialog.findViewById(R.id.btn_dialog_ok);
        TextView tv_version = mDialog.findViewById(R.id.tv_version);
        TextView tv_description = mDialog.findViewById(R.id.tv_content);

        // 判断是否强制更新
        if (type == 3) {
            // With setCancelable(false) above, a disabled cancel button leaves OK as the only way
            // out for type 3.
            mCancel.setEnabled(false);
        } else {
            mCancel.setEnabled(true);
        }

        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the field when clicked, so it dismisses whichever dialog createUpdate
                // built most recently.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (listener != null)
                    listener.onDialogCancel();
            }
        });

        // format_version receives the version string; a null or empty version hides the line
        // instead.
        if (!TextUtils.isEmpty(version)) {
            tv_version.setText(String.format(context.getString(R.string.format_version), version));
        } else {
            tv_version.setVisibility(View.GONE);
        }
        tv_description.setText(description);


        mOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (listener != null)
                    listener.onDialogOK();
            }
        });

        return mDialog;
    }

    /**
     * Unlike the other builders, this one shows the dialog itself; the cast below requires an
     * Activity context.
     */
    public Dialog createWarning(final Context context, String message,
                                String cancel, String ok, boolean isCancelable,
                                final OnDialogListener listener) {
        final Dialog mWarningDialog = new Dialog(context, R.style.MyDialog);
        mWarningDialog.setContentView(R.layout.layout_dialog_warning);

        TextView mWarningDialogText = mWarningDialog.findViewById(R.id.tv_dialog_warning);
        TextView mWarningDialogCancel = mWarningDialog.findViewById(R.id.btn_dialog_cancel);
        TextView mWainingDialogOk = mWarningDialog.findViewById(R.id.btn_dialog_ok);

        // Only outside touches follow isCancelable; Back still cancels and reaches onDialogCancel
        // through the cancel listener below.
        mWarningDialog.setCanceledOnTouchOutside(isCancelable);
        // A null or empty label keeps the text from the layout.
        if (!TextUtils.isEmpty(cancel))
            mWarningDialogCancel.setText(cancel);
        mWarningDialogCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null)
                    listener.onDialogCancel();
                // dismiss does not run the OnCancelListener, so a button press reports cancel
                // once.
                mWarningDialog.dismiss();
            }
        });

        if (!TextUtils.isEmpty(ok))
            mWainingDialogOk.setText(ok);

        mWainingDialogOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null)
                    listener.onDialogOK();
                mWarningDialog.dismiss();
            }
        });

        mWarningDialogText.setText(message);

        // Fires on Back and, when isCancelable is true, on outside touches.
        mWarningDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null)
                    listener.onDialogCancel();
            }
        });

        // A non-Activity context throws ClassCastException here; for a finishing activity the
        // dialog is returned unshown.
        if (!((Activity) context).isFinishing()) {
            mWarningDialog.show();
        }

        return mWarningDialog;
    }

    /**
     * Fills the button labels from the text_cancel and text_ok resources.
     */
    public Dialog createWarning(Context context, String message, boolean isCancelable, OnDialogListener listener) {
        return createWarning(context, message, context.getString(R.string.text_cancel), context.getString(R.string.text_ok), isCancelable, listener);
    }


    /**
     * The update dialog calls these after dismissing itself; the warning dialog calls them before.
     */
    public interface OnDialogListener {

        /**
         * 取消
         */
        void onDialogCancel();

        /**
         * 确定
         */
        void onDialogOK();
    }
}
