/*
 * Binds the btn_forgot_password view to ForgotPassword.resetPasswordClick through a debouncing
 * listener. In unbind it removes that listener and releases the view; a second unbind throws.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class ForgotPassword_ViewBinding implements Unbinder {
  private ForgotPassword target;

  private View view7f0a004c;

  @UiThread
  public ForgotPassword_ViewBinding(ForgotPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'resetPasswordClick'");
    view7f0a004c = view;
    // Debouncing drops a tap that arrives before the listener re-enables on the next main-thread
    // pass, so a fast double tap calls resetPasswordClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPasswordClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a004c.setOnClickListener(null);
    view7f0a004c = null;
  }
}
