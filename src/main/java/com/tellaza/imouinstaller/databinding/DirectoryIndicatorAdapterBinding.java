/*
 * Gives typed access to the directory_indicator_adapter layout: its root LinearLayout, an
 * indicator view and a directory-name text view. bind uses the root itself as groupLayout and
 * looks up the other two children by id, throwing with the resource name of the first one missing.
 * Both inflate overloads inflate unattached and then call bind.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.imouinstaller.R;

public final class DirectoryIndicatorAdapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final TextView installDirectoryName;

  /**
   * When built by bind, groupLayout and rootView refer to the same view.
   */
  public DirectoryIndicatorAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupLayout, @NonNull View indicatorView,
      @NonNull TextView installDirectoryName) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.indicatorView = indicatorView;
    this.installDirectoryName = installDirectoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryIndicatorAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryIndicatorAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; any attachment is
    // done by hand on the next lines.
    View root = inflater.inflate(R.layout.directory_indicator_adapter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryIndicatorAdapterBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // groupLayout needs no lookup because it is the root cast to LinearLayout; a root of another
      // type throws ClassCastException here, before any child is checked.
      LinearLayout groupLayout = (LinearLayout) rootView;

      // indicator_view is checked before install_directory_name, so if both are missing the
      // message names indicator_view.
      id = R.id.indicator_view;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.install_directory_name;
      TextView installDirectoryName = ViewBindings.findChildViewById(rootView, id);
      if (installDirectoryName == null) {
        break missingId;
      }

      return new DirectoryIndicatorAdapterBinding((LinearLayout) rootView, groupLayout, indicatorView,
          installDirectoryName);
    }
    // getResourceName turns the numeric id left from the failed lookup into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
