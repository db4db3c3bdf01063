/*
 * Wraps the item_adapter_your_opinion layout, a card holding an inner ConstraintLayout and two
 * text views. The three-argument inflate builds the card unattached, optionally adds it to a
 * parent, and passes it to bind. bind resolves the children in a fixed order and returns a holder
 * only when all three exist. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package br.com.zenvolin.meuatacadao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import br.com.zenvolin.meuatacadao.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemAdapterYourOpinionBinding {
  public final MaterialCardView rootView;

  public final ConstraintLayout clCardView;

  public final TextView tvCategoryYourOpinion;

  public final TextView tvNameSearch;

  public ItemAdapterYourOpinionBinding(MaterialCardView rootView,
      ConstraintLayout clCardView, TextView tvCategoryYourOpinion,
      TextView tvNameSearch) {
    this.rootView = rootView;
    this.clCardView = clCardView;
    this.tvCategoryYourOpinion = tvCategoryYourOpinion;
    this.tvNameSearch = tvNameSearch;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemAdapterYourOpinionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returning the unattached card, not the parent, is what lets bind cast it to MaterialCardView
    // below.
    View root = inflater.inflate(R.layout.item_adapter_your_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAdapterYourOpinionBinding bind(View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // On the first null lookup control leaves the block with id intact; if only tv_name_search is
    // missing, the two earlier lookups succeed and the exception names tv_name_search.
    missingId: {
      id = R.id.cl_card_view;
      ConstraintLayout clCardView = ViewBindings.findChildViewById(rootView, id);
      if (clCardView == null) {
        break missingId;
      }

      id = R.id.tv_category_your_opinion;
      TextView tvCategoryYourOpinion = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryYourOpinion == null) {
        break missingId;
      }

      id = R.id.tv_name_search;
      TextView tvNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSearch == null) {
        break missingId;
      }

      // The layout's root element must be a MaterialCardView or this cast throws
      // ClassCastException.
      return new ItemAdapterYourOpinionBinding((MaterialCardView) rootView, clCardView,
          tvCategoryYourOpinion, tvNameSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
