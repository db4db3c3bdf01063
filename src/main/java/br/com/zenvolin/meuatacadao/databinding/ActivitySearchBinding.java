/*
 * Wraps the activity_search layout in one holder whose final fields point at its toolbar, button,
 * list and two text views, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind, which finds each required child by id and
 * builds the holder. bind can also be called directly on a tree that already exists. A missing
 * child ends the lookups early and surfaces as a NullPointerException naming that id.
 */
package br.com.zenvolin.meuatacadao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import br.com.zenvolin.meuatacadao.R;
import br.com.zenvolin.meuatacadao.legacy.view.custom.MaterialToolbarCustom;

import com.google.android.material.button.MaterialButton;

public final class ActivitySearchBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton mbSearch;

  public final MaterialToolbarCustom mtToolbarSearch;

  public final RecyclerView rvSearch;

  public final TextView tvDescriptionSearch;

  public final TextView tvTitleSearch;

  public ActivitySearchBinding(ConstraintLayout rootView, MaterialButton mbSearch,
      MaterialToolbarCustom mtToolbarSearch, RecyclerView rvSearch,
      TextView tvDescriptionSearch, TextView tvTitleSearch) {
    this.rootView = rootView;
    this.mbSearch = mbSearch;
    this.mtToolbarSearch = mtToolbarSearch;
    this.rvSearch = rvSearch;
    this.tvDescriptionSearch = tvDescriptionSearch;
    this.tvTitleSearch = tvTitleSearch;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    // A null parent with no attach means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes the returned root the
    // layout's own view rather than the parent; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchBinding bind(View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and reaches the throw below, with id still
    // holding the failed lookup; checks run in field order, so if mb_search and the toolbar are
    // found but rv_search is not, the message names rv_search.
    missingId: {
      id = R.id.mb_search;
      MaterialButton mbSearch = ViewBindings.findChildViewById(rootView, id);
      if (mbSearch == null) {
        break missingId;
      }

      id = R.id.mt_toolbar_search;
      MaterialToolbarCustom mtToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (mtToolbarSearch == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_description_search;
      TextView tvDescriptionSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSearch == null) {
        break missingId;
      }

      id = R.id.tv_title_search;
      TextView tvTitleSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivitySearchBinding((ConstraintLayout) rootView, mbSearch, mtToolbarSearch,
          rvSearch, tvDescriptionSearch, tvTitleSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
