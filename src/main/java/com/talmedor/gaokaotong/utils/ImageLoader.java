/*
 * Loads images into ImageViews through Glide with fixed options: centre-crop or fit-centre
 * scaling, no animation, and either a placeholder drawable or a caller's RequestListener. Each
 * method builds its RequestOptions per call and hands the request to Glide.with(context), so loads
 * follow Glide's handling of that context. calePhotoSize differs: it blocks until Glide has
 * fetched the original file, then reads only its pixel size.
 */
package com.talmedor.gaokaotong.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.talmedor.gaokaotong.R;

import java.io.File;
import java.util.concurrent.ExecutionException;

public final class ImageLoader {
    /**
     * Throws so that even reflective construction fails; the class is used only through its static
     * methods.
     */
    private ImageLoader() {
        throw new RuntimeException("ImageLoader cannot be initialized!");
    }


    /**
     * 居中裁剪加载图片，不带动画
     *
     * @param context     上下文
     * @param url         图片路径
     * @param iv          图片控件
     * @param placeholder 占位图
     */
    public static void loadCenterCrop(Context context, String url, ImageView iv, int placeholder) {

        // Zero means none was given; a theme colour resource then serves as both placeholder and
        // error image.
        if (placeholder == 0)
            placeholder = R.color.app_line_color;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }


    /**
     * 居中适配加载图片，不带动画
     *
     * @param context     上下文
     * @param url         图片路径
     * @param iv          图片控件
     * @param placeholder 占位图
     */
    public static void loadFitCenter(Context context, String url, ImageView iv, int placeholder) {

        if (placeholder == 0)
            placeholder = R.color.app_line_color;

        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate();

        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * No placeholder or error image here; the listener is told whether the load succeeded or
     * failed.
     */
    public static void loadFitCenter(Context context, String url, ImageView iv, RequestListener<Drawable> listener) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .dontAnimate();
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).apply(options);
        requestBuilder.listener(listener).load(url).into(iv);
    }

    /**
     * Centre-crop counterpart of the listener variant of loadFitCenter, taking a raw
     * RequestListener.
     */
    public static void loadCenterCrop(Context context, String url, ImageView iv, RequestListener listener) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate();
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).apply(options);
        requestBuilder.listener(listener).load(url).into(iv);
    }

    /**
     * 重载入图片的时候回通过控制图片的长宽进行重载入
     */
    public static void loadFitOverride(Context context, String url, ImageView iv, int placeholder, int width, int height) {

        // placeholder is used as given, with no default for 0 and no error image; override makes
        // Glide decode at width by height pixels rather than the view's size.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(placeholder)
                .dontAnimate()
                .override(width, height);

        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * Blocks on get(), so it must run off the main thread, where Glide rejects the call.
     */
    public static String calePhotoSize(Context context, String url) throws ExecutionException, InterruptedException {

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);

        // SIZE_ORIGINAL fetches the source file without resizing.
        File file = requestBuilder.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode allocates no bitmap and fills only outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options); // 此时返回bm为空

        // Example: a 1080 by 720 image gives 1080*720; a file that cannot be decoded gives -1 for
        // both sizes.
        return options.outWidth + "*" + options.outHeight;
    }
}
