/*
 * Connects AddUserDietActivity to its layout. The constructor stores fourteen views in the
 * activity's fields: three text inputs, a radio group with three buttons, three image slots with
 * their delete icons, and a note field. Each image and delete icon, together with the add-more
 * button, then gets a debouncing listener that forwards to onViewClicked. That single handler has
 * to tell all seven targets apart by id. unbind may run once and clears every stored field.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.bridarix.common.CommonUtil;
import com.bridarix.common.PubConstant;
import com.bridarix.util.FilePathUtils;
import com.bridarix.util.FileUtils;
import com.bridarix.util.ImageUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.activity.ImageChooserActivity;
import com.bridarix.view.widget.MenuDialog;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.ImageFileBean;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.SystemCameraUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Binds the views and clicks of AddUserDietActivity (written by hand in ButterKnife's generated shape). */
public class AddUserDietActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings are gone.
   */
  private AddUserDietActivity target;

  @UiThread
  public AddUserDietActivity_ViewBinding(final AddUserDietActivity target, View source) {
    this.target = target;
    View view;
    // Each lookup throws IllegalStateException if the id is missing or holds another view type,
    // naming the field in the message.
    target.enterFoodNameEt = Utils.findRequiredViewAsType(source, R.id.enterFoodNameEt, "field 'enterFoodNameEt'", EditText.class);
    target.inputFoodWeightEt = Utils.findRequiredViewAsType(source, R.id.inputFoodWeightEt, "field 'inputFoodWeightEt'", EditText.class);
    // The three radio buttons and their group are bound separately, so the activity can read the
    // group or a single button.
    target.roseSugarFastRb = Utils.findRequiredViewAsType(source, R.id.roseSugarFastRb, "field 'roseSugarFastRb'", RadioButton.class);
    target.roseSugarSlowRb = Utils.findRequiredViewAsType(source, R.id.roseSugarSlowRb, "field 'roseSugarSlowRb'", RadioButton.class);
    target.roseSugarJustRb = Utils.findRequiredViewAsType(source, R.id.roseSugarJustRb, "field 'roseSugarJustRb'", RadioButton.class);
    target.roseSugarRg = Utils.findRequiredViewAsType(source, R.id.roseSugarRg, "field 'roseSugarRg'", RadioGroup.class);
    target.putInFoodCaloriesEt = Utils.findRequiredViewAsType(source, R.id.putInFoodCaloriesEt, "field 'putInFoodCaloriesEt'", EditText.class);
    // Each image slot is paired with a delete icon of the same number.
    target.dietImg1 = Utils.findRequiredViewAsType(source, R.id.dietImg1, "field 'dietImg1'", ImageView.class);
    target.dietDelete1 = Utils.findRequiredViewAsType(source, R.id.dietDelete1, "field 'dietDelete1'", ImageView.class);
    target.dietImg2 = Utils.findRequiredViewAsType(source, R.id.dietImg2, "field 'dietImg2'", ImageView.class);
    target.dietDelete2 = Utils.findRequiredViewAsType(source, R.id.dietDelete2, "field 'dietDelete2'", ImageView.class);
    target.dietImg3 = Utils.findRequiredViewAsType(source, R.id.dietImg3, "field 'dietImg3'", ImageView.class);
    target.dietDelete3 = Utils.findRequiredViewAsType(source, R.id.dietDelete3, "field 'dietDelete3'", ImageView.class);
    target.noteEt = Utils.findRequiredViewAsType(source, R.id.noteEt, "field 'noteEt'", EditText.class);
    // The image and delete views were already bound as fields, and they are looked up again here
    // as click targets.
    view = Utils.findRequiredView(source, R.id.dietImg1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Debouncing drops a second tap that arrives before the main thread's reset runs.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Deleting and picking are told apart only by id in onViewClicked, so every slot's two ids
    // need their own cases.
    view = Utils.findRequiredView(source, R.id.dietDelete1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dietImg2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dietDelete2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dietImg3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dietDelete3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last click target; it has no field, so only onViewClicked refers to it.
    view = Utils.findRequiredView(source, R.id.addMoreBt, "method 'onViewClicked'");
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
    AddUserDietActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails the null check above.
    this.target = null;

    // Clears every field set in the constructor; a view field added there must also be nulled
    // here.
    target.enterFoodNameEt = null;
    target.inputFoodWeightEt = null;
    target.roseSugarFastRb = null;
    target.roseSugarSlowRb = null;
    target.roseSugarJustRb = null;
    target.roseSugarRg = null;
    target.putInFoodCaloriesEt = null;
    target.dietImg1 = null;
    target.dietDelete1 = null;
    target.dietImg2 = null;
    target.dietDelete2 = null;
    target.dietImg3 = null;
    target.dietDelete3 = null;
    target.noteEt = null;
  }
}
