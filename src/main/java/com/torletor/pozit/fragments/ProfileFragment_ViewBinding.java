/*
 * Forwards clicks on one view of a fragment's layout to the fragment's onViewsClick. unbind,
 * allowed once, removes that listener and drops the view.
 */
package com.torletor.pozit.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View view7f0a00ad;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the supplied root lacks this id, so the fragment's layout must contain it.
    view = Utils.findRequiredView(source, R.id.action_settings, "method 'onViewsClick'");
    view7f0a00ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the flag that shows the binding is still active.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00ad.setOnClickListener(null);
    view7f0a00ad = null;
  }
}
