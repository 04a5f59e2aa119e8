/*
 * Binds the activity_text_size layout: a FontSizeView from this app's widgets package and three
 * preview TextViews under a LinearLayout root. bind finds each view by id in order and throws,
 * naming the first one absent. Both inflate overloads end in bind, so the same checks run whether
 * the tree is new or already built.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obsabex.oa.app.widgets.FontSizeView;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class TextSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view at fsv_font_size must be a FontSizeView or a subclass, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FontSizeView fontSizeView;

  /**
   * The three preview fields map in order to tv_text_size_preview, tv_text_size_preview1 and
   * tv_text_size_preview2.
   */
  @NonNull
  public final TextView textSizePreview;

  @NonNull
  public final TextView textSizePreview1;

  @NonNull
  public final TextView textSizePreview2;

  private TextSizeBinding(@NonNull LinearLayout rootView, @NonNull FontSizeView fontSizeView,
      @NonNull TextView textSizePreview, @NonNull TextView textSizePreview1,
      @NonNull TextView textSizePreview2) {
    this.rootView = rootView;
    this.fontSizeView = fontSizeView;
    this.textSizePreview = textSizePreview;
    this.textSizePreview1 = textSizePreview1;
    this.textSizePreview2 = textSizePreview2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSizeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      // id is set before each lookup. For example, a layout lacking only tv_text_size_preview2
      // passes the first three checks, and the error then reports that id.
      id = R.id.fsv_font_size;
      FontSizeView fontSizeView = (FontSizeView) rootView.findViewById(id);
      if (fontSizeView == null) {
        break missingId;
      }

      id = R.id.tv_text_size_preview;
      TextView textSizePreview = (TextView) rootView.findViewById(id);
      if (textSizePreview == null) {
        break missingId;
      }

      id = R.id.tv_text_size_preview1;
      TextView textSizePreview1 = (TextView) rootView.findViewById(id);
      if (textSizePreview1 == null) {
        break missingId;
      }

      id = R.id.tv_text_size_preview2;
      TextView textSizePreview2 = (TextView) rootView.findViewById(id);
      if (textSizePreview2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new TextSizeBinding((LinearLayout) rootView, fontSizeView, textSizePreview,
          textSizePreview1, textSizePreview2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
