/*
 * Binds the detail screen's views and its reload click handler to ProfessionDetailActivity by
 * resource id, and clears them again on unbind. The constructor looks up each view in the given
 * root and fails if any is absent. It keeps the reload button so unbind can detach its listener.
 * Unbind may run only once per binding.
 */
package com.talmedor.gaokaotong.module._profession.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;

public class ProfessionDetailActivity_ViewBinding implements Unbinder {
  private ProfessionDetailActivity target;

  private View view2131230773;

  @UiThread
  public ProfessionDetailActivity_ViewBinding(ProfessionDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfessionDetailActivity_ViewBinding(final ProfessionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvProDetail = Utils.findRequiredViewAsType(source, R.id.tv_pro_detail, "field 'tvProDetail'", TextView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    view2131230773 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before
    // forwarding to onViewClicked.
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
    ProfessionDetailActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProDetail = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
