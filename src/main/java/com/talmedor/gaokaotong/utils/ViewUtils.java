package com.talmedor.gaokaotong.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmedor.gaokaotong.R;

/**
 * 视图相关的操作方法
 */
public class ViewUtils {

    /**
     * 初始化指示点
     *
     * @param context  上下文
     * @param viewGroup 父容器
     * @param count    指示点个数
     * @param leftDp   左边距
     * @param topDp    上边距
     * @param rightDp  右边距
     * @param bottomDp 下边距
     * @param defPoint 默认点资源
     */
    public static void initPointView(Context context, ViewGroup viewGroup, int count, float leftDp, float topDp, float rightDp, float bottomDp, int defPoint) {
        // Old dots are removed first so that repeated calls do not add to them. A count of 0 or
        // less leaves the container empty.
        viewGroup.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView pointView = new ImageView(context);
            // The spacing is padding inside each dot, converted from dp to pixels.
            pointView.setPadding(DipPixUtil.dip2px(context, leftDp), DipPixUtil.dip2px(context, topDp), DipPixUtil.dip2px(context, rightDp), DipPixUtil.dip2px(context, bottomDp));
            pointView.setImageResource(defPoint);
            pointView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first dot starts selected.
            if (i == 0)
                pointView.setSelected(true);
            viewGroup.addView(pointView, i);
        }

    }

    /**
     * 空缺视图
     *
     * @param context 上下文
     */
    public static View getNoDataView(Context context) {

        // Inflated without a parent, so the root's layout_ attributes are not applied. The caller
        // sets the layout params when adding the view.
        return LayoutInflater.from(context).inflate(R.layout.layout_error_no_data, null);
    }

}
