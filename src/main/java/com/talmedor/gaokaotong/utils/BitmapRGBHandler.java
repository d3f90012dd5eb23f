/*
 * Decodes an image into a wrapped Bitmap and rewrites every pixel whose RGB exactly equals one
 * color into another color, keeping the position of each pixel. Both static methods decode a
 * drawable resource, read all pixels in row-major order into an int array, rebuild each non-zero
 * pixel from an alpha part and the possibly replaced RGB, build a new ARGB_8888 bitmap, and
 * recycle the source. handle keeps each pixel's own alpha byte. handleRGB masks each pixel with a
 * caller-given value to get its alpha, and caches results in the shared LRU cache. Exceptions are
 * caught and printed, leaving a null result.
 */
package com.talmedor.gaokaotong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

public class BitmapRGBHandler {
    /**
     * Set to null by free once recycled; getWidth and getHeight then return 0.
     */
    public Bitmap mBitmap;
    /**
     * Each bitmap counts by its bytes, so the cache holds 2 MB of bitmaps.
     */
    public static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(2 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };


    /**
     * 根据资源创建一个图
     */
    public BitmapRGBHandler(Context context, int resId) {
        mBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 按尺寸读取资源图片，
     */
    public BitmapRGBHandler(Context context, String resId, float RatioW, float RatioH) throws IOException {
        InputStream fis = context.getAssets().open(resId);
        mBitmap = BitmapFactory.decodeStream(fis);
        fis.close();
        // setScaleSize reads the size through getWidth and getHeight, which use mBitmap, so it
        // must be assigned first. For example, ratios 0.5 and 0.5 turn a 200x100 image into
        // 100x50.
        mBitmap = setScaleSize(mBitmap, RatioW, RatioH);
    }

    /**
     * @return 返回这张位图的宽
     */
    public int getWidth() {
        if (mBitmap != null) {
            return mBitmap.getWidth();
        }
        return 0;
    }

    public int getHeight() {
        if (mBitmap != null) {
            return mBitmap.getHeight();
        }
        return 0;
    }

    /**
     * @return 获得以ARGB表示的位图内容
     */
    public int[] getPixel(int[] pix, int x, int y) {
        // Copies the whole image row by row with stride equal to the width, so pix must hold at
        // least width*height ints. The pixel at column c of row r lands at r*width+c.
        mBitmap.getPixels(pix, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return pix;
    }

    public Bitmap CreateImage(int[] pix, int width, int height) {
        // pix must hold at least width*height ARGB values in the same row-major order.
        return Bitmap.createBitmap(pix, width, height, Bitmap.Config.ARGB_8888);
    }

    /*
     * 设置图片宽高
     */
    private Bitmap setScaleSize(Bitmap bitmap, float RatioW, float RatioH) {
        Matrix matrix = new Matrix();
        matrix.postScale(RatioW, RatioH);
        // Filtering is on (true), so scaled pixels are smoothed rather than picked as nearest.
        return Bitmap.createBitmap(bitmap, 0, 0, getWidth(), getHeight(), matrix, true);
    }

    /**
     * 回收位图内存
     */
    public static void free(BitmapRGBHandler image) {
        // A null image throws inside the try and is only printed; otherwise mBitmap is null
        // afterwards unless recycle failed to take effect.
        try {
            if (image.mBitmap != null) {
                if (!image.mBitmap.isRecycled()) {
                    image.mBitmap.recycle();
                    if (image.mBitmap.isRecycled()) {
                        image.mBitmap = null;
                    }
                } else {
                    image.mBitmap = null;
                }
            } else {
                image.mBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 执行图片换色处理
     */
    public static Bitmap handle(Context context, int resourceId, int oldColor, int newColor) {
        Bitmap bitmap = null;
        // Splits the RGB channels; for 0x336699, red is 0x33, green is 0x66 and blue is 0x99. The
        // alpha byte of the colors is ignored.
        int oldRed = (oldColor & 0xff0000) >> 16;
        int oldGreen = (oldColor & 0xFF00) >> 8;
        int oldBlue = (oldColor & 0xFF) >> 0;

        int newRed = (newColor & 0xff0000) >> 16;
        int newGreen = (newColor & 0xFF00) >> 8;
        int newBlue = (newColor & 0xFF) >> 0;

        int pix;
        try {
            BitmapRGBHandler mImage = new BitmapRGBHandler(context, resourceId);
            // One int per pixel; a bitmap with zero width or height yields empty arrays and an
            // empty result.
            int sourceLen = mImage.getWidth() * mImage.getHeight();
            int[] int_source = new int[sourceLen];
            int[] int_new = new int[sourceLen];

            mImage.getPixel(int_source, 0, 0);
            //行遍历
            for (int i = 0; i < mImage.getHeight(); i++) {
                for (int j = 0; j < mImage.getWidth(); j++) {
                    pix = int_source[i * mImage.getWidth() + j];

                    // A zero pixel is fully transparent black; it is copied unchanged and never
                    // recolored.
                    if (pix != 0) {
                        // 0xff << 24 is 0xFF000000, so only the pixel's own alpha byte is kept.
                        int pix_apha = pix & (0xff << 24);

                        int pix_r = (pix & 0xff0000) >> 16;
                        int pix_g = (pix & 0xff00) >> 8;
                        int pix_b = (pix & 0xff) >> 0;

                        // All three channels must match exactly and alpha is not compared;
                        // 0x80336699 becomes newColor's RGB with alpha 0x80.
                        if (pix_r == oldRed & pix_g == oldGreen & pix_b == oldBlue) {
                            pix_r = newRed;
                            pix_g = newGreen;
                            pix_b = newBlue;
                        }
                        int sourcePix = pix_apha | ((pix_r << 16) | (pix_g << 8)
                                | pix_b);

                        int_new[i * mImage.getWidth() + j] = sourcePix;
                    } else {
                        int_new[i * mImage.getWidth() + j] = pix;
                    }

                }
            }
            // The recolored copy is returned and the decoded source is recycled; an exception
            // anywhere above leaves bitmap null.
            bitmap = mImage.CreateImage(int_new, mImage.getWidth(), mImage.getHeight());
            BitmapRGBHandler.free(mImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap handleRGB(Context context, int resourceId, int oldColor, int newColor, int translucent) {
        Bitmap bitmap;
        // The key holds every input, so only the same call returns a cached result.
        String key = resourceId + "_" + oldColor + "_" + newColor + "_" + translucent;
        // A hit returns the same Bitmap instance that earlier callers received.
        bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        int oldRed = (oldColor & 0xff0000) >> 16;
        int oldGreen = (oldColor & 0xFF00) >> 8;
        int oldBlue = (oldColor & 0xFF) >> 0;

        int newRed = (newColor & 0xff0000) >> 16;
        int newGreen = (newColor & 0xFF00) >> 8;
        int newBlue = (newColor & 0xFF) >> 0;

        int pix;
        try {
            BitmapRGBHandler mImage = new BitmapRGBHandler(context, resourceId);
            int sourceLen = mImage.getWidth() * mImage.getHeight();
            int[] int_source = new int[sourceLen];
            int[] int_new = new int[sourceLen];

            mImage.getPixel(int_source, 0, 0);
            //行遍历
            for (int i = 0; i < mImage.getHeight(); i++) {
                for (int j = 0; j < mImage.getWidth(); j++) {
                    pix = int_source[i * mImage.getWidth() + j];

                    if (pix != 0) {
                        // The alpha part is the pixel ANDed with translucent: with 0x80000000, an
                        // opaque pixel 0xFF336699 gets alpha 0x80. Any low bits set in translucent
                        // also pass pixel bits into the result.
                        int pix_apha = pix & translucent;

                        int pix_r = (pix & 0xff0000) >> 16;
                        int pix_g = (pix & 0xff00) >> 8;
                        int pix_b = (pix & 0xff) >> 0;

                        // Same exact RGB match as handle; only the alpha source differs.
                        if (pix_r == oldRed & pix_g == oldGreen & pix_b == oldBlue) {
                            pix_r = newRed;
                            pix_g = newGreen;
                            pix_b = newBlue;
                        }
                        int sourcePix = pix_apha | ((pix_r << 16) | (pix_g << 8)
                                | pix_b);

                        int_new[i * mImage.getWidth() + j] = sourcePix;
                    } else {
                        int_new[i * mImage.getWidth() + j] = pix;
                    }

                }
            }
            bitmap = mImage.CreateImage(int_new, mImage.getWidth(), mImage.getHeight());
            BitmapRGBHandler.free(mImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LruCache rejects null values
        if (bitmap != null) {
            // Stored under the full key, so each combination of inputs is decoded once until the
            // cache evicts it.
            cache.put(key, bitmap);
        }
        return bitmap;
    }
}
