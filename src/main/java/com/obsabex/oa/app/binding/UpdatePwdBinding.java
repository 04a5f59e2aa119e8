/*
 * Binds the activity_update_pwd layout, a LinearLayout root holding three ClearTextEdit fields for
 * the old, new and confirmed password. bind checks the ids in the order te_pwd_new,
 * te_pwd_new_confirm, te_pwd_old and throws on the first one missing. inflate builds the tree and
 * defers to bind.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obsabex.base.widget.ClearTextEdit;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class UpdatePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields follow the lookup order in bind rather than old, new, confirm.
   */
  @NonNull
  public final ClearTextEdit newPwdEdit;

  @NonNull
  public final ClearTextEdit confirmPwdEdit;

  @NonNull
  public final ClearTextEdit oldPwdEdit;

  /**
   * All three fields share one type, so swapping arguments here or in the call in bind would
   * compile and silently attach the wrong fields.
   */
  private UpdatePwdBinding(@NonNull LinearLayout rootView, @NonNull ClearTextEdit newPwdEdit,
      @NonNull ClearTextEdit confirmPwdEdit, @NonNull ClearTextEdit oldPwdEdit) {
    this.rootView = rootView;
    this.newPwdEdit = newPwdEdit;
    this.confirmPwdEdit = confirmPwdEdit;
    this.oldPwdEdit = oldPwdEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root, not parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_update_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatePwdBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      id = R.id.te_pwd_new;
      ClearTextEdit newPwdEdit = (ClearTextEdit) rootView.findViewById(id);
      if (newPwdEdit == null) {
        break missingId;
      }

      id = R.id.te_pwd_new_confirm;
      ClearTextEdit confirmPwdEdit = (ClearTextEdit) rootView.findViewById(id);
      if (confirmPwdEdit == null) {
        break missingId;
      }

      id = R.id.te_pwd_old;
      ClearTextEdit oldPwdEdit = (ClearTextEdit) rootView.findViewById(id);
      if (oldPwdEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // fields were found.
      return new UpdatePwdBinding((LinearLayout) rootView, newPwdEdit, confirmPwdEdit, oldPwdEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
