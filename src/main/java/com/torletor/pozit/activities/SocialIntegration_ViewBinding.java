/*
 * Connects four views in an activity's layout to the activity's socialIntegrationClick handler,
 * and later disconnects them. The constructor looks each view up in the source tree, keeps it in a
 * field and installs a debouncing click listener. unbind removes those listeners and drops the
 * references. The constructor must run after the layout is inflated, and unbind may be called only
 * once.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class SocialIntegration_ViewBinding implements Unbinder {
  private SocialIntegration target;

  private View view7f0a0247;

  private View view7f0a0249;

  private View view7f0a0559;

  private View view7f0a055c;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the lookups throw.
   */
  @UiThread
  public SocialIntegration_ViewBinding(SocialIntegration target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialIntegration_ViewBinding(final SocialIntegration target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and quotes the handler name in its message;
    // views bound before the failure keep their listeners.
    view = Utils.findRequiredView(source, R.id.tv_social_integration_link_facebook, "method 'socialIntegrationClick'");
    view7f0a0247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every view forwards to the same handler with the clicked view, so socialIntegrationClick
        // has to tell the four apart itself.
        target.socialIntegrationClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_social_integration_link_twitter, "method 'socialIntegrationClick'");
    view7f0a0249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.socialIntegrationClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_social_integration_link_auto_accept, "method 'socialIntegrationClick'");
    view7f0a0559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.socialIntegrationClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_social_integration_link_make_username, "method 'socialIntegrationClick'");
    view7f0a055c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.socialIntegrationClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0247.setOnClickListener(null);
    view7f0a0247 = null;
    view7f0a0249.setOnClickListener(null);
    view7f0a0249 = null;
    view7f0a0559.setOnClickListener(null);
    view7f0a0559 = null;
    view7f0a055c.setOnClickListener(null);
    view7f0a055c = null;
  }
}
