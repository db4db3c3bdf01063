/*
 * Wraps the activity_vacation_scheduling layout in a holder exposing its toolbar, the vacations
 * list and a summary text view. The inflate overloads build the tree and pass its root to bind,
 * which looks up the three children by id in a fixed order and constructs the holder only when
 * every one is found. Otherwise it throws a NullPointerException naming the first id that was not
 * found.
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

public final class ActivityVacationSchedulingBinding {
  public final ConstraintLayout rootView;

  public final MaterialToolbarCustom mtcVacationScheduling;

  public final RecyclerView rvMyVacations;

  public final TextView tvResumo;

  public ActivityVacationSchedulingBinding(ConstraintLayout rootView,
      MaterialToolbarCustom mtcVacationScheduling, RecyclerView rvMyVacations,
      TextView tvResumo) {
    this.rootView = rootView;
    this.mtcVacationScheduling = mtcVacationScheduling;
    this.rvMyVacations = rvMyVacations;
    this.tvResumo = tvResumo;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityVacationSchedulingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVacationSchedulingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the method returns the inflated root itself; attaching
    // is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vacation_scheduling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVacationSchedulingBinding bind(View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks to the throw below with id still set; for example, if the toolbar is
    // found but rv_my_vacations is not, the message names rv_my_vacations and tv_resumo is never
    // searched.
    missingId: {
      id = R.id.mtc_vacationscheduling;
      MaterialToolbarCustom mtcVacationScheduling = ViewBindings.findChildViewById(rootView, id);
      if (mtcVacationScheduling == null) {
        break missingId;
      }

      id = R.id.rv_my_vacations;
      RecyclerView rvMyVacations = ViewBindings.findChildViewById(rootView, id);
      if (rvMyVacations == null) {
        break missingId;
      }

      id = R.id.tv_resumo;
      TextView tvResumo = ViewBindings.findChildViewById(rootView, id);
      if (tvResumo == null) {
        break missingId;
      }

      // Succeeds only if the layout's root element is a ConstraintLayout, otherwise the cast
      // throws ClassCastException.
      return new ActivityVacationSchedulingBinding((ConstraintLayout) rootView,
          mtcVacationScheduling, rvMyVacations, tvResumo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
