/*
 * Connects CollegeCompareActivity's annotated fields to views in its layout and routes reload
 * button clicks to onViewClicked. The constructor looks up each required view, and unbind releases
 * the fields and the click listener. After unbind the binding cannot be used again.
 */
package com.talmedor.gaokaotong.module._college.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;
import com.scrollablepanel.library.ScrollablePanel;

public class CollegeCompareActivity_ViewBinding implements Unbinder {
  private CollegeCompareActivity target;

  /**
   * Holds the reload button itself so unbind can detach its listener after the activity's field is
   * cleared.
   */
  private View view2131230773;

  @UiThread
  public CollegeCompareActivity_ViewBinding(CollegeCompareActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeCompareActivity_ViewBinding(final CollegeCompareActivity target, View source) {
    this.target = target;

    View view;
    target.panelCollegeCompare = Utils.findRequiredViewAsType(source, R.id.panel_college_compare, "field 'panelCollegeCompare'", ScrollablePanel.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    view2131230773 = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a double
    // tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeCompareActivity target = this.target;
    // A second unbind throws here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panelCollegeCompare = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
