/*
 * Wraps the dialog_loading layout in a holder exposing its RelativeLayout root and a single image
 * view. inflate builds the tree and bind finds logo_loader beneath the root, throwing a
 * NullPointerException that names the id if it is absent.
 */
package br.com.zenvolin.meuatacadao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import br.com.zenvolin.meuatacadao.R;

public final class DialogLoadingBinding {
  public final RelativeLayout rootView;

  public final ImageView logoLoader;

  public DialogLoadingBinding(RelativeLayout rootView, ImageView logoLoader) {
    this.rootView = rootView;
    this.logoLoader = logoLoader;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added afterwards only on request, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLoadingBinding bind(View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.logo_loader;
      ImageView logoLoader = ViewBindings.findChildViewById(rootView, id);
      if (logoLoader == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new DialogLoadingBinding((RelativeLayout) rootView, logoLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
