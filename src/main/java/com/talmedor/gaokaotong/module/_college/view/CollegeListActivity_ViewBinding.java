/*
 * Connects CollegeListActivity's view fields to views found by id under a source view, and routes
 * clicks on the compare, cancel, done and reload views to the activity's handlers. Each lookup is
 * required, so a missing id or a wrong view type throws an error quoting the field description.
 * The one-argument constructor uses the window's decor view as the source. unbind reverses the
 * binding: it nulls the activity's fields, then detaches the four click listeners through the view
 * fields kept for that purpose.
 */
package com.talmedor.gaokaotong.module._college.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.widget.DropDownMenu;

public class CollegeListActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; once it is null, the binding has already been cleared.
   */
  private CollegeListActivity target;

  /**
   * Holds the compare view so unbind can remove its click listener; the next three fields do the
   * same for cancel, done and reload.
   */
  private View view2131230762;

  private View view2131230774;

  private View view2131230775;

  private View view2131230773;

  @UiThread
  public CollegeListActivity_ViewBinding(CollegeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeListActivity_ViewBinding(final CollegeListActivity target, View source) {
    this.target = target;

    View view;
    target.recycleCollege = Utils.findRequiredViewAsType(source, R.id.recycle_college, "field 'recycleCollege'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.selectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'selectMenu'", DropDownMenu.class);
    // The description names both the field and the handler, so an error for this id mentions both.
    view = Utils.findRequiredView(source, R.id.btn_college_compare, "field 'btnCompare' and method 'onBtnCollegeCompareClicked'");
    // castView checks that the view found is an ImageView before assigning it to the field.
    target.btnCompare = Utils.castView(view, R.id.btn_college_compare, "field 'btnCompare'", ImageView.class);
    view2131230762 = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCollegeCompareClicked();
      }
    });
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_cancel, "field 'btnSelectCancel' and method 'onBtnSelectCancelClicked'");
    target.btnSelectCancel = Utils.castView(view, R.id.btn_select_cancel, "field 'btnSelectCancel'", TextView.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSelectCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_done, "field 'btnSelectDone' and method 'onBtnSelectDoneClicked'");
    target.btnSelectDone = Utils.castView(view, R.id.btn_select_done, "field 'btnSelectDone'", TextView.class);
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSelectDoneClicked();
      }
    });
    // These three are plain Views, so no type cast is needed.
    target.labelSelectBar = Utils.findRequiredView(source, R.id.label_compare_bar, "field 'labelSelectBar'");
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

  /**
   * unbind can run only once; a second call throws IllegalStateException because target is cleared
   * first.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollegeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the views.
    target.recycleCollege = null;
    target.refreshLayout = null;
    target.selectMenu = null;
    target.btnCompare = null;
    target.tvSelectCount = null;
    target.btnSelectCancel = null;
    target.btnSelectDone = null;
    target.labelSelectBar = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    // Removing each listener drops the view's reference back to the activity through the handler.
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
