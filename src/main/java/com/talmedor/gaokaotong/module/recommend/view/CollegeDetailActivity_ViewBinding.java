/*
 * Binds the detail activity's twelve annotated view fields to views found by id under a layout
 * root, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root, so it must run after the content view is set. Unbind may be called only once.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.widget.NoScrollViewPager;

public class CollegeDetailActivity_ViewBinding implements Unbinder {
  private CollegeDetailActivity target;

  @UiThread
  public CollegeDetailActivity_ViewBinding(CollegeDetailActivity target) {
    // The decor view contains the whole window, so every id in the content layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeDetailActivity_ViewBinding(CollegeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name goes into that error message.
    target.ivUniLogo = Utils.findRequiredViewAsType(source, R.id.iv_uni_logo, "field 'ivUniLogo'", ImageView.class);
    target.tvUniName = Utils.findRequiredViewAsType(source, R.id.tv_uni_name, "field 'tvUniName'", TextView.class);
    target.tvUniCity = Utils.findRequiredViewAsType(source, R.id.tv_uni_city, "field 'tvUniCity'", TextView.class);
    target.tvUniType = Utils.findRequiredViewAsType(source, R.id.tv_uni_type, "field 'tvUniType'", TextView.class);
    target.tvTag211 = Utils.findRequiredViewAsType(source, R.id.tv_tag_211, "field 'tvTag211'", TextView.class);
    target.tvTag985 = Utils.findRequiredViewAsType(source, R.id.tv_tag_985, "field 'tvTag985'", TextView.class);
    target.tvTagZi = Utils.findRequiredViewAsType(source, R.id.tv_tag_zi, "field 'tvTagZi'", TextView.class);
    target.tvTagYan = Utils.findRequiredViewAsType(source, R.id.tv_tag_yan, "field 'tvTagYan'", TextView.class);
    target.tvTagGuo = Utils.findRequiredViewAsType(source, R.id.tv_tag_guo, "field 'tvTagGuo'", TextView.class);
    target.tvTagZuo = Utils.findRequiredViewAsType(source, R.id.tv_tag_zuo, "field 'tvTagZuo'", TextView.class);
    target.tabUniDetail = Utils.findRequiredViewAsType(source, R.id.tab_uni_detail, "field 'tabUniDetail'", TabLayout.class);
    target.vpUniDetail = Utils.findRequiredViewAsType(source, R.id.vp_uni_detail, "field 'vpUniDetail'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivUniLogo = null;
    target.tvUniName = null;
    target.tvUniCity = null;
    target.tvUniType = null;
    target.tvTag211 = null;
    target.tvTag985 = null;
    target.tvTagZi = null;
    target.tvTagYan = null;
    target.tvTagGuo = null;
    target.tvTagZuo = null;
    target.tabUniDetail = null;
    target.vpUniDetail = null;
  }
}
