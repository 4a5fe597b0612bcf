/*
 * Makes three views of the settings screen, with ids cl_edit_profile,
 * cl_profile_social_integration and cl_profile_logout, deliver debounced clicks to
 * SettingsActivity.onViewsClick. That method tells them apart by the view it receives. Unbind
 * reverses the wiring once; calling it again throws.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view7f0a0071;

  private View view7f0a0078;

  private View view7f0a0077;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException here, so none of the views after it get listeners.
    view = Utils.findRequiredView(source, R.id.cl_edit_profile, "method 'onViewsClick'");
    view7f0a0071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_profile_social_integration, "method 'onViewsClick'");
    view7f0a0078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_profile_logout, "method 'onViewsClick'");
    view7f0a0077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners matters because each one captures the activity; without this, the
    // views would keep the activity reachable.
    view7f0a0071.setOnClickListener(null);
    view7f0a0071 = null;
    view7f0a0078.setOnClickListener(null);
    view7f0a0078 = null;
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
  }
}
