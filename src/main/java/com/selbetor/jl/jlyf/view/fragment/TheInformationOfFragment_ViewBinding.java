/*
 * Wires a TheInformationOfFragment to the views of its inflated layout, following ButterKnife's
 * generated pattern. The constructor looks up 33 required views and stores them in the fragment's
 * fields. It then attaches debounced click listeners to 25 views, and every listener forwards to
 * the fragment's single onViewClicked method. unbind reverses this by clearing the fragment's
 * fields and detaching every listener, and it may run only once per binding. The fragment's view
 * fields hold views only between construction and unbind.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class TheInformationOfFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TheInformationOfFragment target;

  /**
   * Each click-target view is kept here only so unbind can remove its listener; of these 25 views,
   * only saveBt and tsqkBt are also stored on the fragment.
   */
  private View viewsaveBt;
  private View viewsyfsLl;
  private View viewccsBt;
  private View viewyjtsBt;
  private View viewyjzqBt;
  private View viewyjlLl;
  private View viewywtjLl;
  private View viewcusHycsBt;
  private View viewfwcsBt;
  private View viewcusJhnlBt;
  private View viewgmsBt;
  private View viewcusYcsBt;
  private View viewjwsBt;
  private View viewsswssBt;
  private View viewjzsBt;
  private View viewcusDqTzBt;
  private View viewcusXygyBt;
  private View viewcusXydyBt;
  private View viewfyysLl;
  private View viewyqydcxLl;
  private View viewtaisLl;
  private View viewhqyqjcLl;
  private View viewyqdpscLl;
  private View viewtsqkBt;
  private View viewqmlhLl;

  /**
   * source must be the root of the fragment's inflated layout, since each lookup searches under it
   * by id. If an id is absent, or its view has a different class, ButterKnife's Utils throws an
   * IllegalStateException whose message carries the quoted description. A layout change that drops
   * or retypes one of these views therefore fails here at bind time rather than later.
   */
  @UiThread
  public TheInformationOfFragment_ViewBinding(final TheInformationOfFragment target, View source) {
    this.target = target;

    // Holds each click-target view through its lookup, the optional cast onto the fragment and the
    // listener attachment.
    View view;
    // Plain field bindings come first; they only read the layout and attach nothing, so their
    // order among themselves does not matter.
    target.syfsTv = Utils.findRequiredViewAsType(source, R.id.syfsTv, "field 'syfsTv'", TextView.class);
    target.ccsEt = Utils.findRequiredViewAsType(source, R.id.ccsEt, "field 'ccsEt'", EditText.class);
    target.yjtsEt = Utils.findRequiredViewAsType(source, R.id.yjtsEt, "field 'yjtsEt'", EditText.class);
    target.yjzqEt = Utils.findRequiredViewAsType(source, R.id.yjzqEt, "field 'yjzqEt'", EditText.class);
    target.yjlTv = Utils.findRequiredViewAsType(source, R.id.yjlTv, "field 'yjlTv'", TextView.class);
    target.ywtjTv = Utils.findRequiredViewAsType(source, R.id.ywtjTv, "field 'ywtjTv'", TextView.class);
    target.cusHycsEt = Utils.findRequiredViewAsType(source, R.id.cusHycsEt, "field 'cusHycsEt'", EditText.class);
    target.fwcsEt = Utils.findRequiredViewAsType(source, R.id.fwcsEt, "field 'fwcsEt'", EditText.class);
    target.cusXynhEt = Utils.findRequiredViewAsType(source, R.id.cusXynhEt, "field 'cusXynhEt'", EditText.class);
    target.cusXyvhEt = Utils.findRequiredViewAsType(source, R.id.cusXyvhEt, "field 'cusXyvhEt'", EditText.class);
    target.cusJhnlEt = Utils.findRequiredViewAsType(source, R.id.cusJhnlEt, "field 'cusJhnlEt'", EditText.class);
    target.gmsEt = Utils.findRequiredViewAsType(source, R.id.gmsEt, "field 'gmsEt'", EditText.class);
    target.jwsEt = Utils.findRequiredViewAsType(source, R.id.jwsEt, "field 'jwsEt'", EditText.class);
    target.sswssEt = Utils.findRequiredViewAsType(source, R.id.sswssEt, "field 'sswssEt'", EditText.class);
    target.jzsEt = Utils.findRequiredViewAsType(source, R.id.jzsEt, "field 'jzsEt'", EditText.class);
    target.cusSgEt = Utils.findRequiredViewAsType(source, R.id.cusSgEt, "field 'cusSgEt'", EditText.class);
    target.cusDqtzEt = Utils.findRequiredViewAsType(source, R.id.cusDqtzEt, "field 'cusDqtzEt'", EditText.class);
    target.cusXygyEt = Utils.findRequiredViewAsType(source, R.id.cusXygyEt, "field 'cusXygyEt'", EditText.class);
    target.cusXydyEt = Utils.findRequiredViewAsType(source, R.id.cusXydyEt, "field 'cusXydyEt'", EditText.class);
    target.fyysTv = Utils.findRequiredViewAsType(source, R.id.fyysTv, "field 'fyysTv'", TextView.class);
    target.yqydcxTv = Utils.findRequiredViewAsType(source, R.id.yqydcxTv, "field 'yqydcxTv'", TextView.class);
    target.taisTv = Utils.findRequiredViewAsType(source, R.id.taisTv, "field 'taisTv'", TextView.class);
    target.hqyqjcTv = Utils.findRequiredViewAsType(source, R.id.hqyqjcTv, "field 'hqyqjcTv'", TextView.class);
    target.ycyyEt = Utils.findRequiredViewAsType(source, R.id.ycyyEt, "field 'ycyyEt'", EditText.class);
    target.yqdpscTv = Utils.findRequiredViewAsType(source, R.id.yqdpscTv, "field 'yqdpscTv'", TextView.class);
    target.yqdpycyyEt = Utils.findRequiredViewAsType(source, R.id.yqdpycyyEt, "field 'yqdpycyyEt'", EditText.class);
    target.tsqkEt = Utils.findRequiredViewAsType(source, R.id.tsqkEt, "field 'tsqkEt'", EditText.class);
    target.qmlhTv = Utils.findRequiredViewAsType(source, R.id.qmlhTv, "field 'qmlhTv'", TextView.class);
    target.ymTv = Utils.findRequiredViewAsType(source, R.id.ymTv, "field 'ymTv'", TextView.class);
    target.ym1Tv = Utils.findRequiredViewAsType(source, R.id.ym1Tv, "field 'ym1Tv'", TextView.class);
    target.cusYcsEt = Utils.findRequiredViewAsType(source, R.id.cusYcsEt, "field 'cusYcsEt'", EditText.class);
    // saveBt is both a field and a click target, so it is looked up once without a type and then
    // cast to Button for the field; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    // Kept so unbind can detach this listener; the fragment's own saveBt field is cleared
    // separately.
    viewsaveBt = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it by posting to the main thread, so a second click on any of these views before
    // that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onViewClicked with the clicked view, so the fragment
        // must tell the 25 sources apart by that argument; adding a click target here means
        // handling its view there too.
        target.onViewClicked(p0);
      }
    });
    // From here most views are click targets only: nothing is stored on the fragment, only in this
    // binding's view fields for later detaching.
    view = Utils.findRequiredView(source, R.id.syfsLl, "method 'onViewClicked'");
    viewsyfsLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ccsBt, "method 'onViewClicked'");
    viewccsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yjtsBt, "method 'onViewClicked'");
    viewyjtsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yjzqBt, "method 'onViewClicked'");
    viewyjzqBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yjlLl, "method 'onViewClicked'");
    viewyjlLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywtjLl, "method 'onViewClicked'");
    viewywtjLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cusHycsBt, "method 'onViewClicked'");
    viewcusHycsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwcsBt, "method 'onViewClicked'");
    viewfwcsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cusJhnlBt, "method 'onViewClicked'");
    viewcusJhnlBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gmsBt, "method 'onViewClicked'");
    viewgmsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cusYcsBt, "method 'onViewClicked'");
    viewcusYcsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jwsBt, "method 'onViewClicked'");
    viewjwsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sswssBt, "method 'onViewClicked'");
    viewsswssBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jzsBt, "method 'onViewClicked'");
    viewjzsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cusDqTzBt, "method 'onViewClicked'");
    viewcusDqTzBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cusXygyBt, "method 'onViewClicked'");
    viewcusXygyBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cusXydyBt, "method 'onViewClicked'");
    viewcusXydyBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fyysLl, "method 'onViewClicked'");
    viewfyysLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yqydcxLl, "method 'onViewClicked'");
    viewyqydcxLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taisLl, "method 'onViewClicked'");
    viewtaisLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hqyqjcLl, "method 'onViewClicked'");
    viewhqyqjcLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yqdpscLl, "method 'onViewClicked'");
    viewyqdpscLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tsqkBt is the second view that is both a field and a click target, and it is cast to
    // ImageButton rather than Button.
    view = Utils.findRequiredView(source, R.id.tsqkBt, "field 'tsqkBt' and method 'onViewClicked'");
    target.tsqkBt = Utils.castView(view, R.id.tsqkBt, "field 'tsqkBt'", ImageButton.class);
    viewtsqkBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last click target; adding another one also needs a view field, a matching detach in
    // unbind and handling in onViewClicked.
    view = Utils.findRequiredView(source, R.id.qmlhLl, "method 'onViewClicked'");
    viewqmlhLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local and nulling it before any clearing makes the call one-shot: a
    // second unbind finds null and throws instead of dereferencing view fields that were already
    // cleared.
    TheInformationOfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the fragment stops holding its old views once
    // they are unbound.
    target.syfsTv = null;
    target.ccsEt = null;
    target.yjtsEt = null;
    target.yjzqEt = null;
    target.yjlTv = null;
    target.ywtjTv = null;
    target.cusHycsEt = null;
    target.fwcsEt = null;
    target.cusXynhEt = null;
    target.cusXyvhEt = null;
    target.cusJhnlEt = null;
    target.gmsEt = null;
    target.jwsEt = null;
    target.sswssEt = null;
    target.jzsEt = null;
    target.cusSgEt = null;
    target.cusDqtzEt = null;
    target.cusXygyEt = null;
    target.cusXydyEt = null;
    target.fyysTv = null;
    target.yqydcxTv = null;
    target.taisTv = null;
    target.hqyqjcTv = null;
    target.ycyyEt = null;
    target.yqdpscTv = null;
    target.yqdpycyyEt = null;
    target.tsqkEt = null;
    target.qmlhTv = null;
    target.ymTv = null;
    target.ym1Tv = null;
    target.cusYcsEt = null;
    // The two views that are both fields and click targets are cleared here with the other fields;
    // their listeners are removed below through viewsaveBt and viewtsqkBt.
    target.saveBt = null;
    target.tsqkBt = null;

    // The listeners captured the constructor's final target parameter, not this.target, so nulling
    // the field above does not release the fragment; only removing each listener from its view
    // does. Each view field is then nulled so this binding stops holding the views.
    viewsaveBt.setOnClickListener(null);
    viewsaveBt = null;
    viewsyfsLl.setOnClickListener(null);
    viewsyfsLl = null;
    viewccsBt.setOnClickListener(null);
    viewccsBt = null;
    viewyjtsBt.setOnClickListener(null);
    viewyjtsBt = null;
    viewyjzqBt.setOnClickListener(null);
    viewyjzqBt = null;
    viewyjlLl.setOnClickListener(null);
    viewyjlLl = null;
    viewywtjLl.setOnClickListener(null);
    viewywtjLl = null;
    viewcusHycsBt.setOnClickListener(null);
    viewcusHycsBt = null;
    viewfwcsBt.setOnClickListener(null);
    viewfwcsBt = null;
    viewcusJhnlBt.setOnClickListener(null);
    viewcusJhnlBt = null;
    viewgmsBt.setOnClickListener(null);
    viewgmsBt = null;
    viewcusYcsBt.setOnClickListener(null);
    viewcusYcsBt = null;
    viewjwsBt.setOnClickListener(null);
    viewjwsBt = null;
    viewsswssBt.setOnClickListener(null);
    viewsswssBt = null;
    viewjzsBt.setOnClickListener(null);
    viewjzsBt = null;
    viewcusDqTzBt.setOnClickListener(null);
    viewcusDqTzBt = null;
    viewcusXygyBt.setOnClickListener(null);
    viewcusXygyBt = null;
    viewcusXydyBt.setOnClickListener(null);
    viewcusXydyBt = null;
    viewfyysLl.setOnClickListener(null);
    viewfyysLl = null;
    viewyqydcxLl.setOnClickListener(null);
    viewyqydcxLl = null;
    viewtaisLl.setOnClickListener(null);
    viewtaisLl = null;
    viewhqyqjcLl.setOnClickListener(null);
    viewhqyqjcLl = null;
    viewyqdpscLl.setOnClickListener(null);
    viewyqdpscLl = null;
    viewtsqkBt.setOnClickListener(null);
    viewtsqkBt = null;
    // Last detach; the detaches must match the 25 listeners attached in the constructor, or a view
    // that is left out keeps the fragment reachable through its listener.
    viewqmlhLl.setOnClickListener(null);
    viewqmlhLl = null;
  }
}
