/*
 * Binds the RecyclerView and the two buttons of a LabelLinkRecyclerActivity into its fields, sends
 * their clicks to its onClick, and clears them again on unbind.
 */
package com.example.daji.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.daji.myapplication.R;

public class LabelLinkRecyclerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private LabelLinkRecyclerActivity target;

  /**
   * The submit and cancel views are kept so unbind can remove their click listeners after the
   * target's fields are nulled.
   */
  private View view_submit;

  private View view_cancel;

  @UiThread
  public LabelLinkRecyclerActivity_ViewBinding(LabelLinkRecyclerActivity target) {
    // Every id below is looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelLinkRecyclerActivity_ViewBinding(final LabelLinkRecyclerActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is not under source, naming the field in
    // the message, so a missing view fails binding at once.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filter_submit_button, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.filter_submit_button, "field 'btn'", Button.class);
    view_submit = view;
    // The debouncing listener ignores a click that comes before the previous one's posted reset
    // has run, so a quick double tap reaches onClick once. Both buttons call the same onClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_cancel_button, "field 'cbtn' and method 'onClick'");
    target.cbtn = Utils.castView(view, R.id.filter_cancel_button, "field 'cbtn'", Button.class);
    view_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelLinkRecyclerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn = null;
    target.cbtn = null;

    view_submit.setOnClickListener(null);
    view_submit = null;
    view_cancel.setOnClickListener(null);
    view_cancel = null;
  }
}
