/*
 * Wraps the your_opinion_fragment layout in a holder exposing its toolbar and list. The
 * three-argument inflate creates the tree, attaches it only on request and passes the root to
 * bind. bind finds the two children by id in order and throws a NullPointerException naming
 * whichever is missing first.
 */
package br.com.zenvolin.meuatacadao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import br.com.zenvolin.meuatacadao.R;
import br.com.zenvolin.meuatacadao.legacy.view.custom.MaterialToolbarCustom;

public final class YourOpinionFragmentBinding {
  public final ConstraintLayout rootView;

  public final MaterialToolbarCustom mtToolbarYourOpinion;

  public final RecyclerView rvYourOpinion;

  public YourOpinionFragmentBinding(ConstraintLayout rootView,
      MaterialToolbarCustom mtToolbarYourOpinion, RecyclerView rvYourOpinion) {
    this.rootView = rootView;
    this.mtToolbarYourOpinion = mtToolbarYourOpinion;
    this.rvYourOpinion = rvYourOpinion;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static YourOpinionFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the return value; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.your_opinion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static YourOpinionFragmentBinding bind(View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Reaching the throw leaves id at the failed lookup; if mt_toolbar_your_opinion is absent,
    // rv_your_opinion is never searched.
    missingId: {
      id = R.id.mt_toolbar_your_opinion;
      MaterialToolbarCustom mtToolbarYourOpinion = ViewBindings.findChildViewById(rootView, id);
      if (mtToolbarYourOpinion == null) {
        break missingId;
      }

      id = R.id.rv_your_opinion;
      RecyclerView rvYourOpinion = ViewBindings.findChildViewById(rootView, id);
      if (rvYourOpinion == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout, otherwise ClassCastException.
      return new YourOpinionFragmentBinding((ConstraintLayout) rootView, mtToolbarYourOpinion,
          rvYourOpinion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
