/*
 * Connects SpecialtyProspectFragment's annotated fields to views found under a root view and
 * routes the reload button's clicks to onViewClicked; unbind later reverses all of it.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;

public class SpecialtyProspectFragment_ViewBinding implements Unbinder {
  private SpecialtyProspectFragment target;

  /**
   * Holds the reload button so unbind can still remove its listener after the target's field is
   * cleared.
   */
  private android.view.View view2131230773;

  @UiThread
  public SpecialtyProspectFragment_ViewBinding(final SpecialtyProspectFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if its id is absent under source, so all four ids
    // must exist in the layout passed in.
    target.tvSpeProspect = Utils.findRequiredViewAsType(source, R.id.tv_spe_prospect, "field 'tvSpeProspect'", TextView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    view2131230773 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // quick double tap starts only one reload.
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
    SpecialtyProspectFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpeProspect = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
