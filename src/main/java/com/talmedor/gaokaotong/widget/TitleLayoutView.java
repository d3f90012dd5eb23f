/*
 * Wraps an inflated title-bar layout and offers setters for its back (home) area, action area,
 * title text and status-bar strip. Icons set through setHomeIcon(int) and setActionIcon go through
 * BitmapRGBHandler with the current themeColor. For that reason setThemeColor must come before
 * them, and a later color change does not repaint icons already set. Back clicks hide the soft
 * keyboard of the focused view before running the caller's action, and setHomeAsUp also finishes
 * the activity. Hidden areas use INVISIBLE, so they keep their space in the bar.
 */
package com.talmedor.gaokaotong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.utils.BitmapRGBHandler;
import com.talmedor.gaokaotong.utils.InputMethodUtils;

public class TitleLayoutView extends FrameLayout {

    private static final String TAG = TitleLayoutView.class.getSimpleName();

    /**
     * The inflated bar, inside which every setter looks up its child views by id.
     */
    private View contextView;
    private KeyBroadListener mKeyBroadListener;

    public TitleLayoutView(Context context) {
        this(context, null);
    }

    public TitleLayoutView(Context context,AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and added as this FrameLayout's only child.
        contextView = LayoutInflater.from(context).inflate(R.layout.layout_title_bar, null);
        addView(contextView);
    }

    public void setKeyBroadListener(KeyBroadListener keyBroadListener) {
        mKeyBroadListener = keyBroadListener;
    }

    /**
     * Read only at the moment an icon is converted, and zero until setThemeColor is called.
     */
    private int themeColor;

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setTitleBarBackgroundResource(int resDrawableId) {
        contextView.setBackgroundResource(resDrawableId);
    }

    public void setTitleBarBackgroundColor(int color) {
        // The ColorDrawable replaces any background resource set earlier.
        contextView.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void showHomeArea() {
        contextView.findViewById(R.id.layout_title_bar_back).setVisibility(VISIBLE);
    }

    public void hideHomeArea() {
        contextView.findViewById(R.id.layout_title_bar_back).setVisibility(INVISIBLE);
    }

    public void showActionArea() {
        contextView.findViewById(R.id.layout_title_bar_action).setVisibility(VISIBLE);
    }

    public void hideActionArea() {
        contextView.findViewById(R.id.layout_title_bar_action).setVisibility(INVISIBLE);
    }

    /**
     * 标题栏左上角退出相关Activity返回按钮的初始化操作和监听设置
     *
     * @param context
     */
    public void setHomeAsUp(final Activity context) {
        // 退出当前Activity
        setHomeIcon(R.mipmap.ic_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is hidden, then the listener is told, and only then is
                        // finish called. With no focused view, the keyboard step is skipped.
                        if (context.getCurrentFocus() != null) {
                            InputMethodUtils.hideInputMethod(context.getCurrentFocus());
                        }
                        if (mKeyBroadListener != null) {
                            mKeyBroadListener.onCloseSoftKeybroad();
                        }
                        context.finish();
                    }
                });
    }

    public void setHomeBackListener(OnClickListener backListener) {
        setHomeIcon(R.mipmap.ic_back, backListener);
    }

    public void setActionListener(int iconResId,OnClickListener clickListener) {
        setActionIcon(iconResId, clickListener);
    }

    /**
     * Converts the resource with themeColor and shows the result as a bitmap, storing the resource
     * id as the tag. It adds no click listener, and an id of 0 leaves the area and image
     * unchanged.
     */
    public void setHomeIcon(int iconResId) {
        if (iconResId != 0)
            showHomeArea();

        if (iconResId != 0) {
            Bitmap bitmap = BitmapRGBHandler.handleRGB(getContext(), iconResId, 0xffffff,
                    themeColor, getResources().getColor(R.color.transparent));
            contextView.findViewById(R.id.iv_title_bar_back).setTag(iconResId);
            ((ImageView) contextView.findViewById(R.id.iv_title_bar_back)).setImageBitmap(bitmap);
        }
    }

    /**
     * A nonzero id shows the action area, and the text is set either way.
     */
    public void setActionText(int text) {
        if (text != 0) {
            showActionArea();
        }
        ((TextView) contextView.findViewById(R.id.tv_title_bar_action)).setText(text);
    }

    /**
     * Null or empty text leaves the area's visibility as it is but still writes the text.
     */
    public void setActionText(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            showActionArea();
        }
        ((TextView) contextView.findViewById(R.id.tv_title_bar_action)).setText(text);
    }

    /**
     * The click listener goes on the whole action area. It is set even when iconResId is 0, so a
     * text-only action can still get clicks, and passing null clears it.
     */
    public void setActionIcon(int iconResId, View.OnClickListener clickListener) {
        if (iconResId != 0)
            showActionArea();

        if (iconResId != 0) {
            Bitmap bitmap = BitmapRGBHandler.handleRGB(getContext(), iconResId, 0xffffff,
                    themeColor, getResources().getColor(R.color.transparent));
            contextView.findViewById(R.id.iv_title_bar_action).setTag(iconResId);
            ((ImageView) contextView.findViewById(R.id.iv_title_bar_action)).setImageBitmap(bitmap);
        }
        contextView.findViewById(R.id.layout_title_bar_action).setOnClickListener(clickListener);
    }

    /**
     * Same conversion as the two-argument form, but any existing click listener stays in place.
     */
    public void setActionIcon(int iconResId) {
        if (iconResId != 0)
            showActionArea();

        if (iconResId != 0) {
            Bitmap bitmap = BitmapRGBHandler.handleRGB(getContext(), iconResId, 0xffffff,
                    themeColor, getResources().getColor(R.color.transparent));
            contextView.findViewById(R.id.iv_title_bar_action).setTag(iconResId);
            ((ImageView) contextView.findViewById(R.id.iv_title_bar_action)).setImageBitmap(bitmap);
        }
    }

    /**
     * Unlike setHomeIcon(int), the image is set straight from the resource with no color
     * conversion. The wrapper listener is installed only for a nonzero id. It hides the keyboard
     * when the context is an Activity with a focused view, then calls clickListener if it is not
     * null.
     */
    public void setHomeIcon(int iconResId, final OnClickListener clickListener) {
        if (iconResId != 0) {
            showHomeArea();
        }
        if (iconResId != 0) {
            contextView.findViewById(R.id.iv_title_bar_back).setTag(iconResId);
            ((ImageView) contextView.findViewById(R.id.iv_title_bar_back)).setImageResource(iconResId);
            contextView.findViewById(R.id.layout_title_bar_back).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    if (context != null && context instanceof Activity) {
                        if (((Activity) context).getCurrentFocus() != null) {
                            InputMethodUtils.hideInputMethod(((Activity) context).getCurrentFocus());
                        }
                    }
                    if (clickListener != null)
                        clickListener.onClick(v);
                }
            });
        }
    }


    /**
     * A zero id clears the title instead of being looked up as a resource.
     */
    public void setTitle(int titleResId) {
        if (titleResId != 0) {
            ((TextView) contextView.findViewById(R.id.tv_title_bar_title)).setText(titleResId);
        } else {
            ((TextView) contextView.findViewById(R.id.tv_title_bar_title)).setText(null);
        }
    }

    /**
     * Null and empty titles both clear the text.
     */
    public void setTitle(CharSequence title) {
        if (title != null && !TextUtils.isEmpty(title)) {
            ((TextView) contextView.findViewById(R.id.tv_title_bar_title)).setText(title);
        } else {
            ((TextView) contextView.findViewById(R.id.tv_title_bar_title)).setText(null);
        }
    }

    public void setTitleListener(OnClickListener clickListener) {
        contextView.findViewById(R.id.tv_title_bar_title).setOnClickListener(clickListener);
    }

    /**
     * A String argument selects this overload, which sets the text directly, null included.
     */
    public void setTitle(String title) {
        ((TextView) contextView.findViewById(R.id.tv_title_bar_title)).setText(title);
    }

    public void setTitleColor(int titleColor) {
        ((TextView) contextView.findViewById(R.id.tv_title_bar_title)).setTextColor(titleColor);
    }

    /**
     * The size is taken in raw pixels, not scaled units.
     */
    public void setTitleSize(float size) {
        ((TextView) contextView.findViewById(R.id.tv_title_bar_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 高度与背景
     *
     * @param height
     * @param backgroundColor
     */
    public void setStateBar(int height, int backgroundColor) {
        // The search covers this view's tree, which includes the inflated bar. The cast requires
        // the strip's parent to be a LinearLayout, and the height is in pixels.
        View stateView = findViewById(R.id.state_bar);
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) stateView.getLayoutParams();
        lps.height = height;
        stateView.setLayoutParams(lps);
        stateView.setBackgroundColor(backgroundColor);
    }

    /**
     * Called from the setHomeAsUp back handler just before the activity is finished.
     */
    public interface KeyBroadListener {
        void onCloseSoftKeybroad();
    }

}
