/*
 * Routes clicks from three views, with ids for disband, save and add, to
 * EditCouncil.editCouncilClick. That method gets the clicked view and must branch on its id. Each
 * listener debounces rapid taps. Unbind removes all three listeners, nulls the fields, and may run
 * only once.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class EditCouncil_ViewBinding implements Unbinder {
  private EditCouncil target;

  private View view7f0a0047;

  private View view7f0a0048;

  private View view7f0a0046;

  @UiThread
  public EditCouncil_ViewBinding(EditCouncil target) {
    // Binding from the decor view means the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCouncil_ViewBinding(final EditCouncil target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit_council_disband_council, "method 'editCouncilClick'");
    view7f0a0047 = view;
    // The listener captures target as a final parameter, which is why unbind must remove it so the
    // activity can be collected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCouncilClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_council_save, "method 'editCouncilClick'");
    view7f0a0048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCouncilClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_council_add, "method 'editCouncilClick'");
    view7f0a0046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCouncilClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0047.setOnClickListener(null);
    view7f0a0047 = null;
    view7f0a0048.setOnClickListener(null);
    view7f0a0048 = null;
    view7f0a0046.setOnClickListener(null);
    view7f0a0046 = null;
  }
}
