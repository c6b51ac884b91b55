/*
 * Binds the header layout, whose root is a RelativeLayout, to final fields for two TextViews and
 * an ImageView. Both inflate overloads inflate the layout and pass the result to bind. bind looks
 * up the three views by id and either returns a fully populated binding or throws an exception
 * naming the first id it cannot find.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadetec.smarttiny.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView subTitle;

  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView about,
      @NonNull ImageView logo, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.about = about;
    this.logo = logo;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order about, logo, sub_title decides which id is reported. If both logo and
    // sub_title are absent, the message names logo.
    missingId: {
      id = R.id.about;
      TextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups pass, so a wrong root type
      // surfaces as a ClassCastException, not as the missing-id error.
      return new HeaderBinding((RelativeLayout) rootView, about, logo, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
