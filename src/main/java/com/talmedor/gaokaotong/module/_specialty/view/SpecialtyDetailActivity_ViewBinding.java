/*
 * Binds the tab bar and pager fields of SpecialtyDetailActivity to their views by id, and clears
 * them again on unbind. Each lookup requires the view to exist with the declared type.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;

public class SpecialtyDetailActivity_ViewBinding implements Unbinder {
  private SpecialtyDetailActivity target;

  @UiThread
  public SpecialtyDetailActivity_ViewBinding(SpecialtyDetailActivity target) {
    // When only the activity is given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialtyDetailActivity_ViewBinding(SpecialtyDetailActivity target, View source) {
    this.target = target;

    target.tabSpeDetail = Utils.findRequiredViewAsType(source, R.id.tab_spe_detail, "field 'tabSpeDetail'", TabLayout.class);
    target.vpSpeDetail = Utils.findRequiredViewAsType(source, R.id.vp_spe_detail, "field 'vpSpeDetail'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialtyDetailActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSpeDetail = null;
    target.vpSpeDetail = null;
  }
}
