/*
 * Binds one view in a fragment's layout to the fragment's councilListingOnclick handler through a
 * debouncing listener, and unbind detaches it again.
 */
package com.torletor.pozit.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class CouncilListingFragment_ViewBinding implements Unbinder {
  private CouncilListingFragment target;

  private View view7f0a0357;

  /**
   * There is no one-argument form, so the caller passes the fragment's inflated view. That view
   * must contain the id, or findRequiredView throws.
   */
  @UiThread
  public CouncilListingFragment_ViewBinding(final CouncilListingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_council_plus, "method 'councilListingOnclick'");
    view7f0a0357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.councilListingOnclick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target marks the binding as used, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0357.setOnClickListener(null);
    view7f0a0357 = null;
  }
}
