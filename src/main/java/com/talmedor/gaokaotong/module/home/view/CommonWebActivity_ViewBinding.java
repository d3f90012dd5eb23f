/*
 * Connects CommonWebActivity's annotated fields, namely the progress bar, web view, text content,
 * its scroll container and the no-data and bad-network layouts, to views under a root view, and
 * routes reload clicks to onViewClicked. unbind clears the fields and the click listener and may
 * be called only once.
 */
package com.talmedor.gaokaotong.module.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  private android.view.View view2131230773;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    target.pbWebCommon = Utils.findRequiredViewAsType(source, R.id.pb_web_common, "field 'pbWebCommon'", ProgressBar.class);
    target.webCommon = Utils.findRequiredViewAsType(source, R.id.web_common, "field 'webCommon'", WebView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Each required lookup fails when its id is missing, and the typed lookups also fail when the
    // view has another class, for example if label_content is not a ScrollView.
    target.labelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'labelContent'", ScrollView.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    // Kept separately so unbind can still detach the listener once the btnReload field has been
    // nulled.
    view2131230773 = view;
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
    CommonWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbWebCommon = null;
    target.webCommon = null;
    target.tvContent = null;
    target.labelContent = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    // Removing the listener stops a click after unbind from calling onViewClicked on an activity
    // whose bound fields are now null.
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
