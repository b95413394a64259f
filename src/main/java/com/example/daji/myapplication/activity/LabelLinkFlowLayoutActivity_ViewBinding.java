/*
 * Binds the TagFlowLayout and the TextView of a LabelLinkFlowLayoutActivity into its fields, and
 * clears them again on unbind.
 */
package com.example.daji.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daji.myapplication.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LabelLinkFlowLayoutActivity_ViewBinding implements Unbinder {
  private LabelLinkFlowLayoutActivity target;

  @UiThread
  public LabelLinkFlowLayoutActivity_ViewBinding(LabelLinkFlowLayoutActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelLinkFlowLayoutActivity_ViewBinding(LabelLinkFlowLayoutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.tabLayoutMan = Utils.findRequiredViewAsType(source, R.id.tabLayout_man, "field 'tabLayoutMan'", TagFlowLayout.class);
    target.address_print = Utils.findRequiredViewAsType(source, R.id.btn_address_print, "field 'address_print'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelLinkFlowLayoutActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutMan = null;
    target.address_print = null;
  }
}
