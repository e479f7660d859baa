/*
 * Binds the verification code layout: one editable input, six text cells, a countdown label and a
 * resend label under a ConstraintLayout root. inflate creates the layout detached, optionally adds
 * it to a parent, then passes the root to bind, which resolves every child by ID in a fixed order
 * and throws on the first one absent. The resulting object keeps final references, so callers can
 * update cells and labels without repeated lookups.
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.usermodule.R;

public final class SixVerificationCodeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvResend;

  /**
   * validCode is the only EditText; the six numbered cells are TextViews, and nothing in this
   * class copies text from the input into them.
   */
  @NonNull
  public final EditText validCode;

  @NonNull
  public final TextView validCode1;

  @NonNull
  public final TextView validCode2;

  @NonNull
  public final TextView validCode3;

  @NonNull
  public final TextView validCode4;

  @NonNull
  public final TextView validCode5;

  @NonNull
  public final TextView validCode6;

  public SixVerificationCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCountdown, @NonNull TextView tvResend, @NonNull EditText validCode,
      @NonNull TextView validCode1, @NonNull TextView validCode2, @NonNull TextView validCode3,
      @NonNull TextView validCode4, @NonNull TextView validCode5, @NonNull TextView validCode6) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
    this.tvResend = tvResend;
    this.validCode = validCode;
    this.validCode1 = validCode1;
    this.validCode2 = validCode2;
    this.validCode3 = validCode3;
    this.validCode4 = validCode4;
    this.validCode5 = validCode5;
    this.validCode6 = validCode6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SixVerificationCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until some caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SixVerificationCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is a separate addView so bind always gets this layout's
    // own root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.six_verification_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SixVerificationCodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID being sought; reaching the return
    // means all nine children were found. Checks run countdown, resend, input, then cells 1 to 6,
    // so if both tv_resend and valid_code_3 are absent, the message names tv_resend.
    missingId: {
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.valid_code;
      EditText validCode = ViewBindings.findChildViewById(rootView, id);
      if (validCode == null) {
        break missingId;
      }

      id = R.id.valid_code_1;
      TextView validCode1 = ViewBindings.findChildViewById(rootView, id);
      if (validCode1 == null) {
        break missingId;
      }

      id = R.id.valid_code_2;
      TextView validCode2 = ViewBindings.findChildViewById(rootView, id);
      if (validCode2 == null) {
        break missingId;
      }

      id = R.id.valid_code_3;
      TextView validCode3 = ViewBindings.findChildViewById(rootView, id);
      if (validCode3 == null) {
        break missingId;
      }

      id = R.id.valid_code_4;
      TextView validCode4 = ViewBindings.findChildViewById(rootView, id);
      if (validCode4 == null) {
        break missingId;
      }

      id = R.id.valid_code_5;
      TextView validCode5 = ViewBindings.findChildViewById(rootView, id);
      if (validCode5 == null) {
        break missingId;
      }

      id = R.id.valid_code_6;
      TextView validCode6 = ViewBindings.findChildViewById(rootView, id);
      if (validCode6 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException even when
      // every child was found.
      return new SixVerificationCodeLayoutBinding((ConstraintLayout) rootView, tvCountdown,
          tvResend, validCode, validCode1, validCode2, validCode3, validCode4, validCode5,
          validCode6);
    }
    // Converts the failing ID to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
