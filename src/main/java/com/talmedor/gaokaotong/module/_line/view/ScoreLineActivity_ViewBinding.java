/*
 * Binds ScoreLineActivity's views with Butterknife. The constructor looks up the status spacer,
 * tab layout, pager and back button in the window's decor view and routes back clicks to
 * onViewClicked, and unbind reverses all of this.
 */
package com.talmedor.gaokaotong.module._line.view;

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

public class ScoreLineActivity_ViewBinding implements Unbinder {
  private ScoreLineActivity target;

  private View view2131230902;

  @UiThread
  public ScoreLineActivity_ViewBinding(ScoreLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreLineActivity_ViewBinding(final ScoreLineActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field when a view id is missing from the
    // layout.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.tabLine = Utils.findRequiredViewAsType(source, R.id.tab_line, "field 'tabLine'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_back, "field 'layoutTitleBarBack' and method 'onViewClicked'");
    target.layoutTitleBarBack = Utils.castView(view, R.id.layout_title_bar_back, "field 'layoutTitleBarBack'", LinearLayout.class);
    // The back button is kept here so unbind can remove its click listener later.
    view2131230902 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vpLine = Utils.findRequiredViewAsType(source, R.id.vp_line, "field 'vpLine'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreLineActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.tabLine = null;
    target.layoutTitleBarBack = null;
    target.vpLine = null;

    view2131230902.setOnClickListener(null);
    view2131230902 = null;
  }
}
