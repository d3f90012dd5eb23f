/*
 * Attaches ScoreLineUniFragment's view fields to views found in its inflated root, and routes the
 * login and reload button clicks to onLoginClicked and onViewClicked. unbind clears those fields
 * and listeners.
 */
package com.talmedor.gaokaotong.module._line.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.widget.DropDownMenu;

public class ScoreLineUniFragment_ViewBinding implements Unbinder {
  private ScoreLineUniFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131230768;

  private View view2131230773;

  @UiThread
  public ScoreLineUniFragment_ViewBinding(final ScoreLineUniFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tvLineCity = Utils.findRequiredViewAsType(source, R.id.tv_line_city, "field 'tvLineCity'", TextView.class);
    target.labelLineUni = Utils.findRequiredViewAsType(source, R.id.label_line_uni, "field 'labelLineUni'", LinearLayout.class);
    target.labelLineCity = Utils.findRequiredViewAsType(source, R.id.label_line_city, "field 'labelLineCity'", LinearLayout.class);
    target.recycleLine = Utils.findRequiredViewAsType(source, R.id.recycle_line, "field 'recycleLine'", RecyclerView.class);
    // One lookup serves both the field and its click method.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230768 = view;
    // A debouncing listener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    target.selectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'selectMenu'", DropDownMenu.class);
    target.labelTodoLogin = Utils.findRequiredView(source, R.id.label_todo_login, "field 'labelTodoLogin'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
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
    ScoreLineUniFragment target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code sees null views, which is why loadData null-checks layoutBadNet
    // and layoutNoData.
    target.tvLineCity = null;
    target.labelLineUni = null;
    target.labelLineCity = null;
    target.recycleLine = null;
    target.btnLogin = null;
    target.selectMenu = null;
    target.labelTodoLogin = null;
    target.mRefreshLayout = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    // Removing the listeners drops their reference to the fragment.
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
