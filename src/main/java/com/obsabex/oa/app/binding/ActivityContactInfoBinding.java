/*
 * Binds the contact-detail layout so screens reach its views as typed final fields. inflate loads
 * the layout and passes it to bind, which looks up all twenty views by id in a fixed order and
 * stops at the first one not found, throwing with that id's resource name. Only when every lookup
 * succeeds is the binding built. Each field is assigned once in the private constructor from a
 * non-null lookup, so a returned binding never holds a null field. The binding only holds the
 * views; it sets no text, images or listeners.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

/**
 * Holds the views of activity_contact_info: its own top bar (back, title, collect), the person's
 * fields and the bottom bar of actions.
 */
public final class ActivityContactInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the view to place on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContactCollect;

  @NonNull
  public final ImageView ivMyAvatar;

  /**
   * These fields are typed by the view class the layout declares. If the layout's tag for one of
   * these ids changes, the cast in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlContactBack;

  @NonNull
  public final RelativeLayout rlContactCollect;

  @NonNull
  public final RelativeLayout rlContactBottomSms;

  @NonNull
  public final RelativeLayout rlContactBottomTel;

  @NonNull
  public final RelativeLayout rlContactBottomCopy;

  @NonNull
  public final RelativeLayout rlContactBottomEmail;

  /**
   * TextViews for the person's fields. Whatever they show is set by the screen, since nothing here
   * writes to them.
   */
  @NonNull
  public final TextView tvContactBoardDate;

  @NonNull
  public final TextView tvContactDescription;

  @NonNull
  public final TextView tvContactEmail;

  @NonNull
  public final TextView tvContactEmployee;

  @NonNull
  public final TextView tvContactGender;

  @NonNull
  public final TextView tvContactMobile;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactOfficePhone;

  @NonNull
  public final TextView tvContactSignature;

  @NonNull
  public final TextView tvContactSuperior;

  @NonNull
  public final TextView tvContactTitleName;

  @NonNull
  public final TextView tvContactUnit;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContactCollect,
      @NonNull ImageView ivMyAvatar,
      @NonNull RelativeLayout rlContactBack,
      @NonNull RelativeLayout rlContactCollect,
      @NonNull RelativeLayout rlContactBottomSms,
      @NonNull RelativeLayout rlContactBottomTel,
      @NonNull RelativeLayout rlContactBottomCopy,
      @NonNull RelativeLayout rlContactBottomEmail,
      @NonNull TextView tvContactBoardDate,
      @NonNull TextView tvContactDescription,
      @NonNull TextView tvContactEmail,
      @NonNull TextView tvContactEmployee,
      @NonNull TextView tvContactGender,
      @NonNull TextView tvContactMobile,
      @NonNull TextView tvContactName,
      @NonNull TextView tvContactOfficePhone,
      @NonNull TextView tvContactSignature,
      @NonNull TextView tvContactSuperior,
      @NonNull TextView tvContactTitleName,
      @NonNull TextView tvContactUnit) {
    this.rootView = rootView;
    this.ivContactCollect = ivContactCollect;
    this.ivMyAvatar = ivMyAvatar;
    this.rlContactBack = rlContactBack;
    this.rlContactCollect = rlContactCollect;
    this.rlContactBottomSms = rlContactBottomSms;
    this.rlContactBottomTel = rlContactBottomTel;
    this.rlContactBottomCopy = rlContactBottomCopy;
    this.rlContactBottomEmail = rlContactBottomEmail;
    this.tvContactBoardDate = tvContactBoardDate;
    this.tvContactDescription = tvContactDescription;
    this.tvContactEmail = tvContactEmail;
    this.tvContactEmployee = tvContactEmployee;
    this.tvContactGender = tvContactGender;
    this.tvContactMobile = tvContactMobile;
    this.tvContactName = tvContactName;
    this.tvContactOfficePhone = tvContactOfficePhone;
    this.tvContactSignature = tvContactSignature;
    this.tvContactSuperior = tvContactSuperior;
    this.tvContactTitleName = tvContactTitleName;
    this.tvContactUnit = tvContactUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are dropped until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated view goes through the same lookups as a view bound directly, so both paths fail
    // the same way on a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivityContactInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Leaving this block by break skips the return, so reaching the two lines after it always
    // means a view was missing.
    missingId: {
      // Lookups run in field order, and the first missing id ends the search. If several views are
      // absent, only the first is reported.
      id = R.id.iv_contact_collect;
      // findViewById searches the whole subtree under rootView, so the view may sit at any depth.
      // A view with this id but another class throws ClassCastException at the cast instead of the
      // missing-view message.
      ImageView ivContactCollect = (ImageView) rootView.findViewById(id);
      if (ivContactCollect == null) {
        break missingId;
      }

      id = R.id.iv_my_avatar;
      ImageView ivMyAvatar = (ImageView) rootView.findViewById(id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.rl_contact_back;
      RelativeLayout rlContactBack = (RelativeLayout) rootView.findViewById(id);
      if (rlContactBack == null) {
        break missingId;
      }

      id = R.id.rl_contact_collect;
      RelativeLayout rlContactCollect = (RelativeLayout) rootView.findViewById(id);
      if (rlContactCollect == null) {
        break missingId;
      }

      id = R.id.rl_contact_bottom_sms;
      RelativeLayout rlContactBottomSms = (RelativeLayout) rootView.findViewById(id);
      if (rlContactBottomSms == null) {
        break missingId;
      }

      id = R.id.rl_contact_bottom_tel;
      RelativeLayout rlContactBottomTel = (RelativeLayout) rootView.findViewById(id);
      if (rlContactBottomTel == null) {
        break missingId;
      }

      id = R.id.rl_contact_bottom_copy;
      RelativeLayout rlContactBottomCopy = (RelativeLayout) rootView.findViewById(id);
      if (rlContactBottomCopy == null) {
        break missingId;
      }

      id = R.id.rl_contact_bottom_email;
      RelativeLayout rlContactBottomEmail = (RelativeLayout) rootView.findViewById(id);
      if (rlContactBottomEmail == null) {
        break missingId;
      }

      // The twelve TextViews that follow are looked up the same way; a layout that swaps one for a
      // non-TextView fails at its cast.
      id = R.id.tv_contact_board_date;
      TextView tvContactBoardDate = (TextView) rootView.findViewById(id);
      if (tvContactBoardDate == null) {
        break missingId;
      }

      id = R.id.tv_contact_description;
      TextView tvContactDescription = (TextView) rootView.findViewById(id);
      if (tvContactDescription == null) {
        break missingId;
      }

      id = R.id.tv_contact_email;
      TextView tvContactEmail = (TextView) rootView.findViewById(id);
      if (tvContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_contact_employee;
      TextView tvContactEmployee = (TextView) rootView.findViewById(id);
      if (tvContactEmployee == null) {
        break missingId;
      }

      id = R.id.tv_contact_gender;
      TextView tvContactGender = (TextView) rootView.findViewById(id);
      if (tvContactGender == null) {
        break missingId;
      }

      id = R.id.tv_contact_mobile;
      TextView tvContactMobile = (TextView) rootView.findViewById(id);
      if (tvContactMobile == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = (TextView) rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_contact_office_phone;
      TextView tvContactOfficePhone = (TextView) rootView.findViewById(id);
      if (tvContactOfficePhone == null) {
        break missingId;
      }

      id = R.id.tv_contact_signature;
      TextView tvContactSignature = (TextView) rootView.findViewById(id);
      if (tvContactSignature == null) {
        break missingId;
      }

      id = R.id.tv_contact_superior;
      TextView tvContactSuperior = (TextView) rootView.findViewById(id);
      if (tvContactSuperior == null) {
        break missingId;
      }

      id = R.id.tv_contact_title_name;
      TextView tvContactTitleName = (TextView) rootView.findViewById(id);
      if (tvContactTitleName == null) {
        break missingId;
      }

      id = R.id.tv_contact_unit;
      TextView tvContactUnit = (TextView) rootView.findViewById(id);
      if (tvContactUnit == null) {
        break missingId;
      }

      // The root must be a LinearLayout.
      return new ActivityContactInfoBinding((LinearLayout) rootView, ivContactCollect, ivMyAvatar, rlContactBack, rlContactCollect, rlContactBottomSms, rlContactBottomTel, rlContactBottomCopy, rlContactBottomEmail, tvContactBoardDate, tvContactDescription, tvContactEmail, tvContactEmployee, tvContactGender, tvContactMobile, tvContactName, tvContactOfficePhone, tvContactSignature, tvContactSuperior, tvContactTitleName, tvContactUnit);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    // An id with no resource name makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding with some fields filled is never returned: the method either returns a complete
    // binding or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
