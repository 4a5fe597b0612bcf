/*
 * Binds the view with id tv_create_council_save to CreateCouncil.onClick through a debouncing
 * listener and detaches it again in unbind, which throws if called twice.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class CreateCouncil_ViewBinding implements Unbinder {
  private CreateCouncil target;

  private View view7f0a0043;

  @UiThread
  public CreateCouncil_ViewBinding(CreateCouncil target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCouncil_ViewBinding(final CreateCouncil target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id, so the activity's layout must be
    // set before this binding is created.
    view = Utils.findRequiredView(source, R.id.tv_create_council_save, "method 'onClick'");
    view7f0a0043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0043.setOnClickListener(null);
    view7f0a0043 = null;
  }
}
