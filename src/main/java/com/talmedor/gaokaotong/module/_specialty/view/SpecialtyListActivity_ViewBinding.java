/*
 * Butter Knife view binding for SpecialtyListActivity. It assigns the status spacer, tab layout,
 * pager and back button from a root view and routes back-button clicks to onViewClicked. unbind
 * nulls those fields and detaches the click listener, and it can run only once.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.widget.NoScrollViewPager;

public class SpecialtyListActivity_ViewBinding implements Unbinder {
  private SpecialtyListActivity target;

  private View layoutTitleBarBackView;

  @UiThread
  public SpecialtyListActivity_ViewBinding(SpecialtyListActivity target) {
    // The single-argument form uses the window's decor view as the root, so the ids are searched
    // across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialtyListActivity_ViewBinding(final SpecialtyListActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_view, "field 'statusBar'");
    target.tabSpecialty = Utils.findRequiredViewAsType(source, R.id.tab_specialty, "field 'tabSpecialty'", TabLayout.class);
    target.vpSpecialty = Utils.findRequiredViewAsType(source, R.id.vp_specialty, "field 'vpSpecialty'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_back, "field 'layoutTitleBarBack' and method 'onViewClicked'");
    target.layoutTitleBarBack = Utils.castView(view, R.id.layout_title_bar_back, "field 'layoutTitleBarBack'", LinearLayout.class);
    // A separate copy of the back view is kept so unbind can remove its listener after
    // layoutTitleBarBack is cleared.
    layoutTitleBarBackView = view;
    // Debouncing ignores rapid repeat taps, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialtyListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tabSpecialty = null;
    target.vpSpecialty = null;
    target.layoutTitleBarBack = null;

    // Detaching the listener drops the view's reference to the listener, which holds the activity.
    layoutTitleBarBackView.setOnClickListener(null);
    layoutTitleBarBackView = null;
  }
}
