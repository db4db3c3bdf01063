/*
 * Wraps the item_adapter_search layout, a card holding an edit text, a nested list and a title
 * text view. Unlike the activity bindings it offers only the three-argument inflate, which creates
 * the card and hands it to bind. bind resolves the three children by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package br.com.zenvolin.meuatacadao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import br.com.zenvolin.meuatacadao.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemAdapterSearchBinding {
  public final MaterialCardView rootView;

  public final EditText etAnswerQuestion;

  public final RecyclerView rvCardSearch;

  public final TextView tvTitleQuestion;

  public ItemAdapterSearchBinding(MaterialCardView rootView, EditText etAnswerQuestion,
      RecyclerView rvCardSearch, TextView tvTitleQuestion) {
    this.rootView = rootView;
    this.etAnswerQuestion = etAnswerQuestion;
    this.rvCardSearch = rvCardSearch;
    this.tvTitleQuestion = tvTitleQuestion;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemAdapterSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so the method returns it rather than the parent; a caller
    // passing attachToParent false adds it to a container later.
    View root = inflater.inflate(R.layout.item_adapter_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAdapterSearchBinding bind(View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Breaking here carries the failed id to the throw; if et_answer_question is absent, the later
    // two lookups are skipped and that id is reported.
    missingId: {
      id = R.id.et_answer_question;
      EditText etAnswerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etAnswerQuestion == null) {
        break missingId;
      }

      id = R.id.rv_card_search;
      RecyclerView rvCardSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvCardSearch == null) {
        break missingId;
      }

      id = R.id.tv_title_question;
      TextView tvTitleQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleQuestion == null) {
        break missingId;
      }

      // Requires the layout's root element to be a MaterialCardView; otherwise the cast throws
      // ClassCastException.
      return new ItemAdapterSearchBinding((MaterialCardView) rootView, etAnswerQuestion,
          rvCardSearch, tvTitleQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
