/*
 * Hooks three views of the profile-editing screen, with ids btn_upload_image, btn_upload_banner
 * and btn_profile_update, to EditProfileActivity.onClickViews using debounced listeners. The
 * fields hold the views only so that unbind can detach their listeners; unbind throws on a second
 * call.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View view7f0a0062;

  private View view7f0a0060;

  private View view7f0a0055;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException, naming the handler method
    // from the description string.
    view = Utils.findRequiredView(source, R.id.btn_upload_image, "method 'onClickViews'");
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_banner, "method 'onClickViews'");
    view7f0a0060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_profile_update, "method 'onClickViews'");
    view7f0a0055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Checking target before touching any field stops a second call from dereferencing views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
    view7f0a0060.setOnClickListener(null);
    view7f0a0060 = null;
    view7f0a0055.setOnClickListener(null);
    view7f0a0055 = null;
  }
}
