/*
 * Binds the activity_my_info layout: an avatar, a ScrollView container, editable contact fields,
 * name and gender text views, and the RelativeLayout rows around them. Both inflate overloads
 * inflate without attaching and delegate to bind. bind resolves nineteen ids in a fixed order,
 * casts each result to its expected widget class, and throws for the first id that is absent. The
 * private constructor receives the resolved views in bind's lookup order and stores a subset as
 * public final fields.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obsabex.base.widget.CircleImageView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityMyInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView, so the view with iv_my_info_avatar must be that class or a subclass,
   * or the cast in bind throws a ClassCastException.
   */
  public final CircleImageView avatar;

  public final RelativeLayout avatarRow;

  public final RelativeLayout emailRow;

  public final RelativeLayout genderRow;

  public final ScrollView scrollContainer;

  /**
   * The six input fields are EditText, so callers can read or replace their editable text
   * directly.
   */
  public final EditText emailInput;

  public final EditText mobileInput;

  /**
   * Kept as a TextView although its id follows the te_ prefix of the input fields; an EditText
   * placed there still satisfies the cast.
   */
  public final TextView nameText;

  public final EditText qqInput;

  public final EditText signatureInput;

  public final EditText telInput;

  public final EditText wxInput;

  public final TextView genderText;

  /**
   * Many parameters share a type, including ten RelativeLayout and six EditText, so bind must pass
   * them positionally in this exact order; swapping two of the same type would still compile and
   * mislabel the fields.
   */
  private ActivityMyInfoBinding(LinearLayout rootView, CircleImageView avatar,
      RelativeLayout avatarRow, RelativeLayout emailRow, RelativeLayout genderRow,
      RelativeLayout mobileRow, RelativeLayout nameRow, RelativeLayout qqRow,
      RelativeLayout signatureRow, RelativeLayout telRow, RelativeLayout wxRow,
      ScrollView scrollContainer, EditText emailInput, EditText mobileInput, TextView nameText,
      EditText qqInput, EditText signatureInput, EditText telInput, EditText wxInput,
      TextView genderText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarRow = avatarRow;
    this.emailRow = emailRow;
    this.genderRow = genderRow;
    this.scrollContainer = scrollContainer;
    this.emailInput = emailInput;
    this.mobileInput = mobileInput;
    this.nameText = nameText;
    this.qqInput = qqInput;
    this.signatureInput = signatureInput;
    this.telInput = telInput;
    this.wxInput = wxInput;
    this.genderText = genderText;
  }

  /**
   * Returns the LinearLayout root that bind cast, so callers get the concrete type without
   * casting.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the inflated root carries no parent-derived layout
   * params.
   */
  public static ActivityMyInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; attaching happens afterwards through addView and
   * only when requested. A null parent combined with attachToParent true makes addView throw.
   */
  public static ActivityMyInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyInfoBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Each step overwrites id before its lookup, so a break leaves id on the failing view. For
    // example, if the ten rows and the scroll view exist but te_my_info_email is missing, id is
    // R.id.te_my_info_email, and the later lookups never run.
    missingId: {
      id = R.id.iv_my_info_avatar;
      CircleImageView avatar = (CircleImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rl_my_info_avatar;
      RelativeLayout avatarRow = (RelativeLayout) rootView.findViewById(id);
      if (avatarRow == null) {
        break missingId;
      }

      id = R.id.rl_my_info_email;
      RelativeLayout emailRow = (RelativeLayout) rootView.findViewById(id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.rl_my_info_gender;
      RelativeLayout genderRow = (RelativeLayout) rootView.findViewById(id);
      if (genderRow == null) {
        break missingId;
      }

      id = R.id.rl_my_info_mobile;
      RelativeLayout mobileRow = (RelativeLayout) rootView.findViewById(id);
      if (mobileRow == null) {
        break missingId;
      }

      id = R.id.rl_my_info_name;
      RelativeLayout nameRow = (RelativeLayout) rootView.findViewById(id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.rl_my_info_qq;
      RelativeLayout qqRow = (RelativeLayout) rootView.findViewById(id);
      if (qqRow == null) {
        break missingId;
      }

      id = R.id.rl_my_info_signature;
      RelativeLayout signatureRow = (RelativeLayout) rootView.findViewById(id);
      if (signatureRow == null) {
        break missingId;
      }

      id = R.id.rl_my_info_tel;
      RelativeLayout telRow = (RelativeLayout) rootView.findViewById(id);
      if (telRow == null) {
        break missingId;
      }

      id = R.id.rl_my_info_wx;
      RelativeLayout wxRow = (RelativeLayout) rootView.findViewById(id);
      if (wxRow == null) {
        break missingId;
      }

      // A failed cast here throws a ClassCastException at once rather than going through the
      // missing-view path, because only null triggers the break.
      id = R.id.sv_container;
      ScrollView scrollContainer = (ScrollView) rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.te_my_info_email;
      EditText emailInput = (EditText) rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.te_my_info_mobile;
      EditText mobileInput = (EditText) rootView.findViewById(id);
      if (mobileInput == null) {
        break missingId;
      }

      // Read as a TextView rather than an EditText, so this lookup accepts any TextView subclass.
      id = R.id.te_my_info_name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.te_my_info_qq;
      EditText qqInput = (EditText) rootView.findViewById(id);
      if (qqInput == null) {
        break missingId;
      }

      id = R.id.te_my_info_signature;
      EditText signatureInput = (EditText) rootView.findViewById(id);
      if (signatureInput == null) {
        break missingId;
      }

      id = R.id.te_my_info_tel;
      EditText telInput = (EditText) rootView.findViewById(id);
      if (telInput == null) {
        break missingId;
      }

      id = R.id.te_my_info_wx;
      EditText wxInput = (EditText) rootView.findViewById(id);
      if (wxInput == null) {
        break missingId;
      }

      id = R.id.tv_my_info_gender;
      TextView genderText = (TextView) rootView.findViewById(id);
      if (genderText == null) {
        break missingId;
      }

      // The root itself is cast only after all nineteen lookups succeed, so a wrong root type
      // shows up after any missing-child error.
      return new ActivityMyInfoBinding((LinearLayout) rootView, avatar, avatarRow, emailRow,
          genderRow, mobileRow, nameRow, qqRow, signatureRow, telRow, wxRow, scrollContainer,
          emailInput, mobileInput, nameText, qqInput, signatureInput, telInput, wxInput, genderText);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
