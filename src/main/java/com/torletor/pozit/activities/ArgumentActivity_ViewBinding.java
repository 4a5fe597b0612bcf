/*
 * Binds five clickable views of the argument screen to the activity's onViewsClick, passing the
 * clicked view through a debouncing listener. Unbind clears them again and may be called only
 * once. Four of the views are found by literal numeric ids rather than R.id names, so if resource
 * ids change, those lookups no longer match the layout.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class ArgumentActivity_ViewBinding implements Unbinder {
  private ArgumentActivity target;

  private View view7f0a004d;

  private View view7f0a0033;

  private View view7f0a0032;

  private View view7f0a00a1;

  private View view7f0a005e;

  @UiThread
  public ArgumentActivity_ViewBinding(ArgumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArgumentActivity_ViewBinding(final ArgumentActivity target, View source) {
    this.target = target;

    View view;
    // The literal id must exist in the layout under source. If it does not, findRequiredView
    // throws IllegalStateException with the description string in its message, so the screen fails
    // when it is bound rather than when it is clicked.
    view = Utils.findRequiredView(source, 2131361869, "method 'onViewsClick'");
    view7f0a004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361843, "method 'onViewsClick'");
    view7f0a0033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361842, "method 'onViewsClick'");
    view7f0a0032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361953, "method 'onViewsClick'");
    view7f0a00a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewsClick'");
    view7f0a005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the live flag: nulling it first makes any repeat call to unbind throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is detached before its field is cleared, because the listener captures the
    // activity and would otherwise keep it alive.
    view7f0a004d.setOnClickListener(null);
    view7f0a004d = null;
    view7f0a0033.setOnClickListener(null);
    view7f0a0033 = null;
    view7f0a0032.setOnClickListener(null);
    view7f0a0032 = null;
    view7f0a00a1.setOnClickListener(null);
    view7f0a00a1 = null;
    view7f0a005e.setOnClickListener(null);
    view7f0a005e = null;
  }
}
