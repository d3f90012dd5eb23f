/*
 * Binds the list screen's RecyclerView, both overlays and the reload button to
 * ProfessionListActivity by resource id, and clears them on unbind. Each lookup is required, so a
 * layout missing any of these ids fails at construction. The reload button is also kept so unbind
 * can detach the listener that forwards clicks to onViewClicked.
 */
package com.talmedor.gaokaotong.module._profession.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;

public class ProfessionListActivity_ViewBinding implements Unbinder {
  private ProfessionListActivity target;

  private View view2131230773;

  @UiThread
  public ProfessionListActivity_ViewBinding(ProfessionListActivity target) {
    // Searching the decor view means the activity's content view must already be set when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfessionListActivity_ViewBinding(final ProfessionListActivity target, View source) {
    this.target = target;

    View view;
    target.recycleProfession = Utils.findRequiredViewAsType(source, R.id.recycle_profession, "field 'recycleProfession'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    view2131230773 = view;
    // Debouncing drops rapid repeat taps, so a double tap does not start two overlapping list
    // fetches.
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
    ProfessionListActivity target = this.target;
    // Guards against a second unbind; target is nulled first, so a repeat call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleProfession = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    // Detaching the listener releases the activity reference captured by the anonymous click
    // handler.
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
