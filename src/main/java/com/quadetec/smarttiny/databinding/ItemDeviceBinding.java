/*
 * Binds the item_device layout, whose root is a CardView, to a Switch, a ProgressBar, two
 * TextViews and an ImageView. inflate builds the view tree and passes it to bind, and bind can
 * also be called directly on a view that is already inflated. Every lookup must succeed before the
 * constructor runs, so each public field of a returned binding is non-null.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quadetec.smarttiny.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Switch connect;

  @NonNull
  public final ProgressBar connecting;

  @NonNull
  public final TextView deviceAddress;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView icon;

  private ItemDeviceBinding(@NonNull CardView rootView, @NonNull Switch connect,
      @NonNull ProgressBar connecting, @NonNull TextView deviceAddress,
      @NonNull TextView deviceName, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.connect = connect;
    this.connecting = connecting;
    this.deviceAddress = deviceAddress;
    this.deviceName = deviceName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root comes back unattached but still carries layout params
    // built from parent, ready for a container that adds it later. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.connect;
      // This is android.widget.Switch. A view with this id of a different class fails here with
      // ClassCastException rather than producing the missing-id message.
      Switch connect = rootView.findViewById(id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connecting;
      ProgressBar connecting = rootView.findViewById(id);
      if (connecting == null) {
        break missingId;
      }

      // The id is device_address, so a layout that defines only device_name fails at this lookup
      // and the message names device_address.
      id = R.id.device_address;
      TextView deviceAddress = rootView.findViewById(id);
      if (deviceAddress == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The CardView cast of rootView is the last check, and the six fields are assigned once and
      // never change afterwards.
      return new ItemDeviceBinding((CardView) rootView, connect, connecting, deviceAddress,
          deviceName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the full resource name of the first
    // id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
