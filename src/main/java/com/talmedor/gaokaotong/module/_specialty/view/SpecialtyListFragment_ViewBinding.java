/*
 * Butter Knife view binding for SpecialtyListFragment. It assigns the recycler, the empty and
 * bad-network overlays and the reload button from the fragment's root view, and routes reload
 * clicks to onViewClicked. unbind clears those fields and the click listener, and it may run only
 * once.
 */
package com.talmedor.gaokaotong.module._specialty.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;

public class SpecialtyListFragment_ViewBinding implements Unbinder {
  private SpecialtyListFragment target;

  private View btnReloadView;

  @UiThread
  public SpecialtyListFragment_ViewBinding(final SpecialtyListFragment target, View source) {
    this.target = target;

    View view;
    target.recycleSpecialty = Utils.findRequiredViewAsType(source, R.id.recycle_specialty, "field 'recycleSpecialty'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    // The reload view is looked up once for both the typed btnReload field and the click method,
    // and btnReloadView keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    btnReloadView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps starts a single
    // reload.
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
    SpecialtyListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleSpecialty = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    // Clearing the listener removes the view's reference to the listener, which holds the
    // fragment.
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
