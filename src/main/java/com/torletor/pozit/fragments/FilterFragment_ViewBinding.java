/*
 * Wires six views of a fragment's layout to the fragment's onViewsClick handler with debouncing
 * listeners. Each view is kept in a field so unbind can remove its listener and release it. The
 * constructor must receive the fragment's inflated root, and unbind can succeed only once.
 */
package com.torletor.pozit.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is the marker that unbind checks.
   */
  private FilterFragment target;

  private View view7f0a0136;

  private View view7f0a0472;

  private View view7f0a00b6;

  private View view7f0a01ac;

  private View view7f0a005b;

  private View view7f0a0050;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ending_soon, "method 'onViewsClick'");
    view7f0a0136 = view;
    // DebouncingOnClickListener forwards to doClick only when a click does not arrive while an
    // earlier one is still being handled, so rapid double taps reach onViewsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.newest, "method 'onViewsClick'");
    view7f0a0472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.trending, "method 'onViewsClick'");
    view7f0a00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_pozit_leader, "method 'onViewsClick'");
    view7f0a01ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
    // These two buttons share onViewsClick with the views above, so the handler must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_filter_clear, "method 'onViewsClick'");
    view7f0a005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onViewsClick'");
    view7f0a0050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws IllegalStateException on a second call rather than failing on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
    view7f0a0472.setOnClickListener(null);
    view7f0a0472 = null;
    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
    view7f0a01ac.setOnClickListener(null);
    view7f0a01ac = null;
    view7f0a005b.setOnClickListener(null);
    view7f0a005b = null;
    view7f0a0050.setOnClickListener(null);
    view7f0a0050 = null;
  }
}
