/*
 * Sends clicks from the sign-up button, the login button and the forgot-password text to one
 * handler, Login.loginClick, which receives the view and must dispatch on its id. Lookups start
 * from a root view, and each view found gets its own debouncing listener. Unbind later detaches
 * all three, once.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class Login_ViewBinding implements Unbinder {
  private Login target;

  private View view7f0a004f;

  private View view7f0a004e;

  private View view7f0a0242;

  @UiThread
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_sign_up, "method 'loginClick'");
    view7f0a004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
    view7f0a004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // Any view type can be bound here; a plain text view becomes clickable once a click listener
    // is set on it.
    view = Utils.findRequiredView(source, R.id.tv_login_forgot_password, "method 'loginClick'");
    view7f0a0242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Fails on a second call because target, not the view fields, records whether the bindings are
    // live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a004f.setOnClickListener(null);
    view7f0a004f = null;
    view7f0a004e.setOnClickListener(null);
    view7f0a004e = null;
    view7f0a0242.setOnClickListener(null);
    view7f0a0242 = null;
  }
}
