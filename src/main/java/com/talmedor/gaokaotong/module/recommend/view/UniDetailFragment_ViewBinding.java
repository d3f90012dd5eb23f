/*
 * Connects UniDetailFragment's view fields and its reload click to views found in an inflated
 * layout, and later disconnects them. The constructor looks up each id under the given root and
 * writes the result into the fragment's package-private fields. It fails if a view is missing or
 * has the wrong type. unbind is called once after the views are gone: it clears every field and
 * the click listener, and a second call throws.
 */
package com.talmedor.gaokaotong.module.recommend.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.widget.ExpandTextView;
import com.talmedor.gaokaotong.widget.PieChart;

/**
 * Keeps the fragment and the reload button from construction until unbind, so unbind knows what to
 * clear.
 */
public class UniDetailFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private UniDetailFragment target;

  /**
   * Kept so that unbind removes the listener from the same view it was set on.
   */
  private View btnReloadView;

  @UiThread
  public UniDetailFragment_ViewBinding(final UniDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent. The typed
    // form also throws when the view is not of the given class.
    target.tvUniStartTime = Utils.findRequiredViewAsType(source, R.id.tv_uni_start_time, "field 'tvUniStartTime'", TextView.class);
    target.tvUniType = Utils.findRequiredViewAsType(source, R.id.tv_uni_type, "field 'tvUniType'", TextView.class);
    target.tvUniGraCount = Utils.findRequiredViewAsType(source, R.id.tv_uni_gra_count, "field 'tvUniGraCount'", TextView.class);
    target.tvUniStuNum = Utils.findRequiredViewAsType(source, R.id.tv_uni_stu_num, "field 'tvUniStuNum'", TextView.class);
    target.tvUniNature = Utils.findRequiredViewAsType(source, R.id.tv_uni_nature, "field 'tvUniNature'", TextView.class);
    target.tvUniDocCount = Utils.findRequiredViewAsType(source, R.id.tv_uni_doc_count, "field 'tvUniDocCount'", TextView.class);
    target.tvUniIntro = Utils.findRequiredViewAsType(source, R.id.tv_uni_intro, "field 'tvUniIntro'", ExpandTextView.class);
    target.pieStuResource = Utils.findRequiredViewAsType(source, R.id.pie_stu_resource, "field 'pieStuResource'", PieChart.class);
    target.tvPieCount = Utils.findRequiredViewAsType(source, R.id.tv_pie_count, "field 'tvPieCount'", TextView.class);
    target.tvPieName = Utils.findRequiredViewAsType(source, R.id.tv_pie_name, "field 'tvPieName'", TextView.class);
    target.gvStuResource = Utils.findRequiredViewAsType(source, R.id.gv_stu_resource, "field 'gvStuResource'", GridView.class);
    target.tvMaleNum = Utils.findRequiredViewAsType(source, R.id.tv_male_num, "field 'tvMaleNum'", TextView.class);
    target.tvFemaleNum = Utils.findRequiredViewAsType(source, R.id.tv_female_num, "field 'tvFemaleNum'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvUniPhone = Utils.findRequiredViewAsType(source, R.id.tv_uni_phone, "field 'tvUniPhone'", TextView.class);
    target.tvUniWeb = Utils.findRequiredViewAsType(source, R.id.tv_uni_web, "field 'tvUniWeb'", TextView.class);
    target.labelStuSourceInfo = Utils.findRequiredViewAsType(source, R.id.label_stu_source_info, "field 'labelStuSourceInfo'", LinearLayout.class);
    // These three are kept as plain View, so only their presence is checked, not their type.
    target.labelStuSourceNone = Utils.findRequiredView(source, R.id.label_stu_source_none, "field 'labelStuSourceNone'");
    target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
    target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
    // One lookup serves both the btnReload field and the click handler, and the error message for
    // a missing view names both.
    View view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
    btnReloadView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap calls onViewClicked once.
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
    UniDetailFragment target = this.target;
    // Guards against a second unbind, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUniStartTime = null;
    target.tvUniType = null;
    target.tvUniGraCount = null;
    target.tvUniStuNum = null;
    target.tvUniNature = null;
    target.tvUniDocCount = null;
    target.tvUniIntro = null;
    target.pieStuResource = null;
    target.tvPieCount = null;
    target.tvPieName = null;
    target.gvStuResource = null;
    target.tvMaleNum = null;
    target.tvFemaleNum = null;
    target.progressBar = null;
    target.tvUniPhone = null;
    target.tvUniWeb = null;
    target.labelStuSourceInfo = null;
    target.labelStuSourceNone = null;
    target.layoutNoData = null;
    target.layoutBadNet = null;
    target.btnReload = null;

    // Removing the listener drops the button's reference to the fragment through it.
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
