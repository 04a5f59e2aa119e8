/*
 * Binds the activity_msg_notification layout: three ImageView switches, three LinearLayout rows
 * and text views, all reached through public final fields once bind has found them. Both inflate
 * overloads inflate detached and delegate to bind. bind checks eight ids in a fixed order and
 * throws on the first one absent. The root is cast to LinearLayout, so a layout with another root
 * type fails with a ClassCastException.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivityMsgNotificationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView pushSwitch;

  public final ImageView soundSwitch;

  public final ImageView vibrateSwitch;

  public final LinearLayout helpButton;

  public final LinearLayout otherSettings;

  public final LinearLayout systemSettings;

  public final TextView specialText;

  /**
   * The constructor is private, so instances come only from bind, which supplies every view
   * already null-checked.
   */
  private ActivityMsgNotificationBinding(LinearLayout rootView, ImageView pushSwitch,
      ImageView soundSwitch, ImageView vibrateSwitch, LinearLayout helpButton,
      LinearLayout otherSettings, LinearLayout systemSettings, TextView helpTitle,
      TextView specialText) {
    this.rootView = rootView;
    this.pushSwitch = pushSwitch;
    this.soundSwitch = soundSwitch;
    this.vibrateSwitch = vibrateSwitch;
    this.helpButton = helpButton;
    this.otherSettings = otherSettings;
    this.systemSettings = systemSettings;
    this.specialText = specialText;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMsgNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the parent is only used for layout params unless attachToParent
   * asks for addView. A null parent with attachToParent true throws from addView.
   */
  public static ActivityMsgNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMsgNotificationBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // The checks run top to bottom and stop at the first null. If the first six ids resolve but
    // tv_msg_help_title does not, id equals R.id.tv_msg_help_title at the break, tv_msg_special is
    // never looked up, and the message names the help title.
    missingId: {
      id = R.id.iv_msg_push_switch;
      ImageView pushSwitch = (ImageView) rootView.findViewById(id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.iv_msg_sound_switch;
      ImageView soundSwitch = (ImageView) rootView.findViewById(id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.iv_msg_vibrate_switch;
      ImageView vibrateSwitch = (ImageView) rootView.findViewById(id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      id = R.id.ll_msg_help_btn;
      LinearLayout helpButton = (LinearLayout) rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.ll_msg_other_settting;
      LinearLayout otherSettings = (LinearLayout) rootView.findViewById(id);
      if (otherSettings == null) {
        break missingId;
      }

      id = R.id.ll_msg_system_settting;
      LinearLayout systemSettings = (LinearLayout) rootView.findViewById(id);
      if (systemSettings == null) {
        break missingId;
      }

      // This view is looked up and null-checked like the others, so a layout lacking it cannot be
      // bound.
      id = R.id.tv_msg_help_title;
      TextView helpTitle = (TextView) rootView.findViewById(id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg_special;
      TextView specialText = (TextView) rootView.findViewById(id);
      if (specialText == null) {
        break missingId;
      }

      return new ActivityMsgNotificationBinding((LinearLayout) rootView, pushSwitch, soundSwitch,
          vibrateSwitch, helpButton, otherSettings, systemSettings, helpTitle, specialText);
    }
    // getResourceName yields a name of the form package:type/entry, which is appended to the fixed
    // prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
