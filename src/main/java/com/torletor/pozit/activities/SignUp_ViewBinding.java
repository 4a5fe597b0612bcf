/*
 * Routes clicks from tv_register_instead and btn_register_create_account to SignUp.signUpClick,
 * which gets the clicked view and branches on its id. Each view gets a debouncing listener when
 * bound and loses it in unbind, which throws if called twice.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class SignUp_ViewBinding implements Unbinder {
  private SignUp target;

  private View view7f0a0267;

  private View view7f0a0057;

  @UiThread
  public SignUp_ViewBinding(SignUp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUp_ViewBinding(final SignUp target, View source) {
    this.target = target;

    View view;
    // The lookup fails with IllegalStateException if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_register_instead, "method 'signUpClick'");
    view7f0a0267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_create_account, "method 'signUpClick'");
    view7f0a0057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener before nulling its field lets the activity be collected once
    // unbound.
    view7f0a0267.setOnClickListener(null);
    view7f0a0267 = null;
    view7f0a0057.setOnClickListener(null);
    view7f0a0057 = null;
  }
}
