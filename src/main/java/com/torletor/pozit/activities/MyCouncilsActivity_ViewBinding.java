/*
 * Connects the tv_council_plus view to MyCouncilsActivity.councilListingOnclick through a
 * debouncing listener and disconnects it in unbind, which may run only once per binding.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class MyCouncilsActivity_ViewBinding implements Unbinder {
  private MyCouncilsActivity target;

  private View view7f0a0213;

  @UiThread
  public MyCouncilsActivity_ViewBinding(MyCouncilsActivity target) {
    // The decor view covers the whole window, so create this only after setContentView, or the
    // lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouncilsActivity_ViewBinding(final MyCouncilsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_council_plus, "method 'councilListingOnclick'");
    view7f0a0213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.councilListingOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0213.setOnClickListener(null);
    view7f0a0213 = null;
  }
}
