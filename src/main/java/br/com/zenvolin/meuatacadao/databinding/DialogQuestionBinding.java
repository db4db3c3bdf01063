/*
 * Wraps the dialog_question layout in a holder exposing a nested ConstraintLayout, two text views
 * and a plain View. The inflate overloads create the tree and pass its root to bind, which
 * resolves the four children by id in declaration order. It returns a holder only when all four
 * are found and otherwise throws a NullPointerException naming the first id that was not. Because
 * it takes any existing root, bind also works on a tree inflated elsewhere.
 */
package br.com.zenvolin.meuatacadao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import br.com.zenvolin.meuatacadao.R;

public final class DialogQuestionBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clSendSurvey;

  public final TextView tvDescriptionDialog;

  public final TextView tvWaitForApproval;

  public final View viewNewVacation;

  public DialogQuestionBinding(ConstraintLayout rootView,
      ConstraintLayout clSendSurvey, TextView tvDescriptionDialog,
      TextView tvWaitForApproval, View viewNewVacation) {
    this.rootView = rootView;
    this.clSendSurvey = clSendSurvey;
    this.tvDescriptionDialog = tvDescriptionDialog;
    this.tvWaitForApproval = tvWaitForApproval;
    this.viewNewVacation = viewNewVacation;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogQuestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the return value is the layout root, then adds it to the
    // parent only when asked.
    View root = inflater.inflate(R.layout.dialog_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogQuestionBinding bind(View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // A null result at any step jumps past the return to the throw; with cl_sendSurvey and
    // tv_description_dialog found but tv_wait_for_approval missing, the message names
    // tv_wait_for_approval.
    missingId: {
      id = R.id.cl_sendSurvey;
      ConstraintLayout clSendSurvey = ViewBindings.findChildViewById(rootView, id);
      if (clSendSurvey == null) {
        break missingId;
      }

      id = R.id.tv_description_dialog;
      TextView tvDescriptionDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionDialog == null) {
        break missingId;
      }

      id = R.id.tv_wait_for_approval;
      TextView tvWaitForApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitForApproval == null) {
        break missingId;
      }

      id = R.id.view_new_vacation;
      // The value is kept as a plain View, so any view type carrying this id satisfies the lookup.
      View viewNewVacation = ViewBindings.findChildViewById(rootView, id);
      if (viewNewVacation == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new DialogQuestionBinding((ConstraintLayout) rootView, clSendSurvey,
          tvDescriptionDialog, tvWaitForApproval, viewNewVacation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
