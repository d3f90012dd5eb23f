/*
 * Declares an AppGlideModule subclass that overrides nothing, so Glide keeps its defaults.
 */
package com.talmedor.gaokaotong.utils;

import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModule extends AppGlideModule {

}
