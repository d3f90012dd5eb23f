/*
 * Butter Knife view binding for SpecialtyInfoFragment. It looks up every annotated view in the
 * given root, assigns it to the fragment's fields and routes reload-button clicks to
 * onViewClicked. unbind then clears those fields and detaches the click listener, and it can be
 * called only once.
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
import com.talmedor.gaokaotong.widget.ExpandTextView;

public class SpecialtyInfoFragment_ViewBinding implements Unbinder {
  private SpecialtyInfoFragment target;

  private View btnReloadView;

  @UiThread
  public SpecialtyInfoFragment_ViewBinding(final SpecialtyInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvSpeCode = Utils.findRequiredViewAsType(source, R.id.tv_spe_code, "field 'tvSpeCode'", TextView.class);
    target.tvSpeDegree = Utils.findRequiredViewAsType(source, R.id.tv_spe_degree, "field 'tvSpeDegree'", TextView.class);
    target.tvSpeLevel = Utils.findRequiredViewAsType(source, R.id.tv_spe_level, "field 'tvSpeLevel'", TextView.class);
    target.tvSpeYear = Utils.findRequiredViewAsType(source, R.id.tv_spe_year, "field 'tvSpeYear'", TextView.class);
    target.tvSpeUnscramble = Utils.findRequiredViewAsType(source, R.id.tv_spe_unscramble, "field 'tvSpeUnscramble'", ExpandTextView.class);
    target.tvSpeCourse = Utils.findRequiredViewAsType(source, R.id.tv_spe_course, "field 'tvSpeCourse'", ExpandTextView.class);
    target.tvSpeNear = Utils.findRequiredViewAsType(source, R.id.tv_spe_near, "field 'tvSpeNear'", TextView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    // The reload view is found once and used for both the typed btnReload field and the click
    // binding. A copy is kept in btnReloadView so unbind can still reach it after the target's
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    btnReloadView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap does not
    // start two reload sequences.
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
    SpecialtyInfoFragment target = this.target;
    // The first call sets target to null, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpeCode = null;
    target.tvSpeDegree = null;
    target.tvSpeLevel = null;
    target.tvSpeYear = null;
    target.tvSpeUnscramble = null;
    target.tvSpeCourse = null;
    target.tvSpeNear = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    // Removing the listener drops the view's reference to the listener, which holds the fragment.
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
