/*
 * Gives typed access to the views of the fragment_features layout: a root LinearLayout, a
 * ScrollView, and nine CardViews, each with a matching button ImageView and icon ImageView by
 * name. A caller either inflates the layout through inflate, which always ends in bind, or calls
 * bind on a view that is already inflated. bind looks up every required view by id and builds an
 * instance only when all of them are found. Otherwise it throws, so a binding that gets
 * constructed never holds a null field. The field references are final and never change after
 * construction.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quadetec.smarttiny.R;

/**
 * Holds references to views found under one root and does no lookups after construction, so its
 * fields stay tied to the view tree that was handed to bind.
 */
public final class FragmentFeaturesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each feature has three fields: the card, its button and its icon. bind requires all three, so
   * a layout lacking any one of them cannot be bound.
   */
  @NonNull
  public final CardView activity;

  @NonNull
  public final ImageView activityButton;

  @NonNull
  public final ImageView activityIcon;

  @NonNull
  public final CardView freeFall;

  @NonNull
  public final ImageView freeFallButton;

  @NonNull
  public final ImageView freeFallIcon;

  @NonNull
  public final CardView jumping;

  @NonNull
  public final ImageView jumpingButton;

  @NonNull
  public final ImageView jumpingIcon;

  @NonNull
  public final CardView objectFace;

  @NonNull
  public final ImageView objectFaceButton;

  @NonNull
  public final ImageView objectFaceIcon;

  @NonNull
  public final CardView rawData;

  @NonNull
  public final ImageView rawDataButton;

  @NonNull
  public final ImageView rawDataIcon;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final CardView shake;

  @NonNull
  public final ImageView shakeButton;

  @NonNull
  public final ImageView shakeIcon;

  @NonNull
  public final CardView sniff;

  @NonNull
  public final ImageView sniffButton;

  @NonNull
  public final ImageView sniffIcon;

  @NonNull
  public final CardView tap;

  @NonNull
  public final ImageView tapButton;

  @NonNull
  public final ImageView tapIcon;

  @NonNull
  public final CardView tilt;

  @NonNull
  public final ImageView tiltButton;

  @NonNull
  public final ImageView tiltIcon;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FragmentFeaturesBinding(@NonNull LinearLayout rootView, @NonNull CardView activity,
      @NonNull ImageView activityButton, @NonNull ImageView activityIcon,
      @NonNull CardView freeFall, @NonNull ImageView freeFallButton,
      @NonNull ImageView freeFallIcon, @NonNull CardView jumping, @NonNull ImageView jumpingButton,
      @NonNull ImageView jumpingIcon, @NonNull CardView objectFace,
      @NonNull ImageView objectFaceButton, @NonNull ImageView objectFaceIcon,
      @NonNull CardView rawData, @NonNull ImageView rawDataButton,
      @NonNull ImageView rawDataIcon, @NonNull ScrollView scroll, @NonNull CardView shake,
      @NonNull ImageView shakeButton, @NonNull ImageView shakeIcon, @NonNull CardView sniff,
      @NonNull ImageView sniffButton, @NonNull ImageView sniffIcon, @NonNull CardView tap,
      @NonNull ImageView tapButton, @NonNull ImageView tapIcon, @NonNull CardView tilt,
      @NonNull ImageView tiltButton, @NonNull ImageView tiltIcon) {
    this.rootView = rootView;
    this.activity = activity;
    this.activityButton = activityButton;
    this.activityIcon = activityIcon;
    this.freeFall = freeFall;
    this.freeFallButton = freeFallButton;
    this.freeFallIcon = freeFallIcon;
    this.jumping = jumping;
    this.jumpingButton = jumpingButton;
    this.jumpingIcon = jumpingIcon;
    this.objectFace = objectFace;
    this.objectFaceButton = objectFaceButton;
    this.objectFaceIcon = objectFaceIcon;
    this.rawData = rawData;
    this.rawDataButton = rawDataButton;
    this.rawDataIcon = rawDataIcon;
    this.scroll = scroll;
    this.shake = shake;
    this.shakeButton = shakeButton;
    this.shakeIcon = shakeIcon;
    this.sniff = sniff;
    this.sniffButton = sniffButton;
    this.sniffIcon = sniffIcon;
    this.tap = tap;
    this.tapButton = tapButton;
    this.tapIcon = tapIcon;
    this.tilt = tilt;
    this.tiltButton = tiltButton;
    this.tiltIcon = tiltIcon;
  }

  /**
   * Returns the same view that was passed to bind, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout params are built from the root's layout_* attributes, and the
    // root is returned detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from
    // it, while attaching is done explicitly below. When attachToParent is true, parent must be
    // non-null or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout missing a required id fails the same way
    // as a direct bind call.
    return bind(root);
  }

  /**
   * findViewById also matches rootView itself, so any view whose tree contains the ids can be
   * passed. rootView must be a LinearLayout because the constructor call casts it. That cast
   * happens only after every lookup succeeds, so a missing id is reported before a wrong root
   * type.
   */
  @NonNull
  public static FragmentFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity;
      // The generic findViewById result is cast to CardView on assignment. A view with this id of
      // another class throws ClassCastException here instead of taking the missing-id path.
      CardView activity = rootView.findViewById(id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.activity_button;
      ImageView activityButton = rootView.findViewById(id);
      if (activityButton == null) {
        break missingId;
      }

      id = R.id.activity_icon;
      ImageView activityIcon = rootView.findViewById(id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.free_fall;
      CardView freeFall = rootView.findViewById(id);
      if (freeFall == null) {
        break missingId;
      }

      id = R.id.free_fall_button;
      ImageView freeFallButton = rootView.findViewById(id);
      if (freeFallButton == null) {
        break missingId;
      }

      id = R.id.free_fall_icon;
      ImageView freeFallIcon = rootView.findViewById(id);
      if (freeFallIcon == null) {
        break missingId;
      }

      id = R.id.jumping;
      CardView jumping = rootView.findViewById(id);
      if (jumping == null) {
        break missingId;
      }

      id = R.id.jumping_button;
      ImageView jumpingButton = rootView.findViewById(id);
      if (jumpingButton == null) {
        break missingId;
      }

      id = R.id.jumping_icon;
      ImageView jumpingIcon = rootView.findViewById(id);
      if (jumpingIcon == null) {
        break missingId;
      }

      id = R.id.object_face;
      CardView objectFace = rootView.findViewById(id);
      if (objectFace == null) {
        break missingId;
      }

      id = R.id.object_face_button;
      ImageView objectFaceButton = rootView.findViewById(id);
      if (objectFaceButton == null) {
        break missingId;
      }

      id = R.id.object_face_icon;
      ImageView objectFaceIcon = rootView.findViewById(id);
      if (objectFaceIcon == null) {
        break missingId;
      }

      id = R.id.raw_data;
      CardView rawData = rootView.findViewById(id);
      if (rawData == null) {
        break missingId;
      }

      id = R.id.raw_data_button;
      ImageView rawDataButton = rootView.findViewById(id);
      if (rawDataButton == null) {
        break missingId;
      }

      id = R.id.raw_data_icon;
      ImageView rawDataIcon = rootView.findViewById(id);
      if (rawDataIcon == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ids, not their position in the layout, and
      // that order decides which id is named when several are missing. For example, if both
      // free_fall and tilt are absent, the message names free_fall.
      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shake;
      CardView shake = rootView.findViewById(id);
      if (shake == null) {
        break missingId;
      }

      id = R.id.shake_button;
      ImageView shakeButton = rootView.findViewById(id);
      if (shakeButton == null) {
        break missingId;
      }

      id = R.id.shake_icon;
      ImageView shakeIcon = rootView.findViewById(id);
      if (shakeIcon == null) {
        break missingId;
      }

      id = R.id.sniff;
      CardView sniff = rootView.findViewById(id);
      if (sniff == null) {
        break missingId;
      }

      id = R.id.sniff_button;
      ImageView sniffButton = rootView.findViewById(id);
      if (sniffButton == null) {
        break missingId;
      }

      id = R.id.sniff_icon;
      ImageView sniffIcon = rootView.findViewById(id);
      if (sniffIcon == null) {
        break missingId;
      }

      id = R.id.tap;
      CardView tap = rootView.findViewById(id);
      if (tap == null) {
        break missingId;
      }

      id = R.id.tap_button;
      ImageView tapButton = rootView.findViewById(id);
      if (tapButton == null) {
        break missingId;
      }

      id = R.id.tap_icon;
      ImageView tapIcon = rootView.findViewById(id);
      if (tapIcon == null) {
        break missingId;
      }

      id = R.id.tilt;
      CardView tilt = rootView.findViewById(id);
      if (tilt == null) {
        break missingId;
      }

      id = R.id.tilt_button;
      ImageView tiltButton = rootView.findViewById(id);
      if (tiltButton == null) {
        break missingId;
      }

      id = R.id.tilt_icon;
      ImageView tiltIcon = rootView.findViewById(id);
      if (tiltIcon == null) {
        break missingId;
      }

      // Every local here is known to be non-null, and the LinearLayout cast is the last check that
      // can fail.
      return new FragmentFeaturesBinding((LinearLayout) rootView, activity, activityButton,
          activityIcon, freeFall, freeFallButton, freeFallIcon, jumping, jumpingButton, jumpingIcon,
          objectFace, objectFaceButton, objectFaceIcon, rawData, rawDataButton, rawDataIcon,
          scroll, shake, shakeButton, shakeIcon, sniff, sniffButton, sniffIcon, tap, tapButton,
          tapIcon, tilt, tiltButton, tiltIcon);
    }
    // Reached only through break missingId. The message carries the full resource name, such as
    // "com.quadetec.smarttiny:id/tilt_icon" when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
