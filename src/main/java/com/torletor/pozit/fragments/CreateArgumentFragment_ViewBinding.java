/*
 * Attaches the fragment's single onClick handler to nineteen views in its layout. Each view is
 * found in the supplied root, stored in its own field and given a debouncing listener that
 * forwards the clicked view, so onClick must branch on which view it got. unbind goes through the
 * same views in the same order, removing every listener and releasing every reference, and may run
 * only once per binding.
 */
package com.torletor.pozit.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torletor.pozit.R;

public final class CreateArgumentFragment_ViewBinding implements Unbinder {
  /**
   * Held only to forward clicks. unbind sets it to null, which is also how unbind detects a
   * repeated call.
   */
  private CreateArgumentFragment target;

  /**
   * Each view field keeps the looked-up view so unbind can detach its listener without searching
   * the layout again. The fields are assigned in the constructor and nulled in unbind.
   */
  private View view7f0a0079;

  private View view7f0a008e;

  private View view7f0a0074;

  private View view7f0a0071;

  private View view7f0a0244;

  private View view7f0a0245;

  private View view7f0a0073;

  private View view7f0a0354;

  private View view7f0a055a;

  private View view7f0a04ac;

  private View view7f0a043a;

  private View view7f0a043c;

  private View view7f0a043b;

  private View view7f0a042c;

  private View view7f0a042e;

  private View view7f0a0429;

  private View view7f0a042a;

  private View view7f0a00d5;

  private View view7f0a0054;

  /**
   * Expects source to be the fragment's inflated root. Lookups run in declaration order and stop
   * with an exception at the first missing id. A newly bound view needs a field, a lookup here and
   * a matching pair of lines in unbind.
   */
  @UiThread
  public CreateArgumentFragment_ViewBinding(final CreateArgumentFragment target, View source) {
    this.target = target;

    View view;
    // The description string feeds only the exception message raised when the id is absent, naming
    // the handler the view was meant for.
    view = Utils.findRequiredView(source, R.id.btn_argument_council, "method 'onClick'");
    view7f0a0079 = view;
    // Each view gets its own listener object, but all of them forward to the same onClick, so
    // per-view behaviour lives entirely in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_argument_user, "method 'onClick'");
    view7f0a008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_council, "method 'onClick'");
    view7f0a0074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The local variable is reused for every lookup; the field assignment right after each lookup
    // is what keeps the reference for unbind.
    view = Utils.findRequiredView(source, R.id.btn_public, "method 'onClick'");
    view7f0a0071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_argument_network, "method 'onClick'");
    view7f0a0244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_argument_next_button, "method 'onClick'");
    view7f0a0245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_argument_back_button, "method 'onClick'");
    view7f0a0073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_button_edit_layout, "method 'onClick'");
    view7f0a0354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_images, "method 'onClick'");
    view7f0a055a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_videos, "method 'onClick'");
    view7f0a04ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_document, "method 'onClick'");
    view7f0a043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here the bindings use fa_ ids rather than btn_ ids. They are bound the same way and
    // forwarded to the same handler.
    view = Utils.findRequiredView(source, R.id.fa_argument_summary, "method 'onClick'");
    view7f0a043c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_argument_title, "method 'onClick'");
    view7f0a043b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_argument_position, "method 'onClick'");
    view7f0a042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_argument_evidence, "method 'onClick'");
    view7f0a042e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_argument_duration, "method 'onClick'");
    view7f0a0429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_argument_category, "method 'onClick'");
    view7f0a042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_argument_tags, "method 'onClick'");
    view7f0a00d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last binding. If any earlier lookup threw, this view never receives a listener,
    // and no binding object is returned that could unbind the listeners already set.
    view = Utils.findRequiredView(source, R.id.btn_post_spat, "method 'onClick'");
    view7f0a0054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Changing listeners touches views, which Android expects to happen on the main thread, as in
   * the constructor.
   */
  @Override
  public void unbind() {
    // Guards against a second call: target is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled; reversing the pair would dereference
    // null.
    view7f0a0079.setOnClickListener(null);
    view7f0a0079 = null;
    view7f0a008e.setOnClickListener(null);
    view7f0a008e = null;
    view7f0a0074.setOnClickListener(null);
    view7f0a0074 = null;
    view7f0a0071.setOnClickListener(null);
    view7f0a0071 = null;
    view7f0a0244.setOnClickListener(null);
    view7f0a0244 = null;
    view7f0a0245.setOnClickListener(null);
    view7f0a0245 = null;
    view7f0a0073.setOnClickListener(null);
    view7f0a0073 = null;
    view7f0a0354.setOnClickListener(null);
    view7f0a0354 = null;
    view7f0a055a.setOnClickListener(null);
    view7f0a055a = null;
    view7f0a04ac.setOnClickListener(null);
    view7f0a04ac = null;
    view7f0a043a.setOnClickListener(null);
    view7f0a043a = null;
    view7f0a043c.setOnClickListener(null);
    view7f0a043c = null;
    view7f0a043b.setOnClickListener(null);
    view7f0a043b = null;
    view7f0a042c.setOnClickListener(null);
    view7f0a042c = null;
    view7f0a042e.setOnClickListener(null);
    view7f0a042e = null;
    view7f0a0429.setOnClickListener(null);
    view7f0a0429 = null;
    view7f0a042a.setOnClickListener(null);
    view7f0a042a = null;
    view7f0a00d5.setOnClickListener(null);
    view7f0a00d5 = null;
    view7f0a0054.setOnClickListener(null);
    // After this the binding holds no views, so it no longer keeps the fragment's layout
    // reachable.
    view7f0a0054 = null;
  }
}
