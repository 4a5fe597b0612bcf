/*
 * Routes clicks on two views of an activity layout to the activity's onViewsClick, passing the
 * clicked view so the handler can tell them apart. The constructor finds both views and stores
 * them, so that unbind, called at most once, can detach the listeners and release the views.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class SocialLogin_ViewBinding implements Unbinder {
  private SocialLogin target;

  private View view7f0a0473;

  private View view7f0a047d;

  @UiThread
  public SocialLogin_ViewBinding(SocialLogin target) {
    // Searching the decor view covers the whole window, so binding has to happen after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialLogin_ViewBinding(final SocialLogin target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_social_sign, "method 'onViewsClick'");
    view7f0a0473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_social_twitter_login, "method 'onViewsClick'");
    view7f0a047d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewsClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0473.setOnClickListener(null);
    view7f0a0473 = null;
    view7f0a047d.setOnClickListener(null);
    view7f0a047d = null;
  }
}
