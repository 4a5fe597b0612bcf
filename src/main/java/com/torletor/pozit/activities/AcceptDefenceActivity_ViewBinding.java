/*
 * Connects five views of the defence-acceptance screen to the activity's single onClick handler.
 * That handler receives the clicked view, so it must tell the five apart by id. The constructor
 * looks up each view under a root view and attaches a debouncing listener to it. Later, unbind
 * detaches all five and may run only once.
 */
package com.torletor.pozit.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class AcceptDefenceActivity_ViewBinding implements Unbinder {
  private AcceptDefenceActivity target;

  private View view7f0a0146;

  private View view7f0a0147;

  private View view7f0a0145;

  private View view7f0a005f;

  private View view7f0a003f;

  @UiThread
  public AcceptDefenceActivity_ViewBinding(AcceptDefenceActivity target) {
    // The decor view is the root of the whole window, so this form only works after
    // setContentView; before that, each lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptDefenceActivity_ViewBinding(final AcceptDefenceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_upload_images, "method 'onClick'");
    view7f0a0146 = view;
    // A second click that arrives before the listener re-enables itself on the next main-thread
    // pass is dropped, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_video, "method 'onClick'");
    view7f0a0147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_document, "method 'onClick'");
    view7f0a0145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_defence, "method 'onClick'");
    view7f0a005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view7f0a003f = view;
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

    // Detaching each listener releases the anonymous class that holds the activity, so the views
    // stop keeping it reachable.
    view7f0a0146.setOnClickListener(null);
    view7f0a0146 = null;
    view7f0a0147.setOnClickListener(null);
    view7f0a0147 = null;
    view7f0a0145.setOnClickListener(null);
    view7f0a0145 = null;
    view7f0a005f.setOnClickListener(null);
    view7f0a005f = null;
    view7f0a003f.setOnClickListener(null);
    view7f0a003f = null;
  }
}
