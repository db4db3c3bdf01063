/*
 * Wraps the item_adapter_vacation layout, a card containing one image view and ten text views, so
 * a caller can fill a single card through direct fields. The three-argument inflate creates the
 * card and passes it to bind, which runs eleven lookups in the same order as the constructor's
 * parameters. Only when every lookup succeeds is the holder built. The first child that is not
 * found stops the sequence and is named in a NullPointerException, so later ids are never checked.
 * The fields are final and set once, so a holder always refers to the views of the one card it was
 * bound to.
 */
package br.com.zenvolin.meuatacadao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import br.com.zenvolin.meuatacadao.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemAdapterVacationBinding {
  public final MaterialCardView rootView;

  public final ImageView ivSunset;

  public final TextView tvDiaRetorno;

  public final TextView tvDiaRetornoApi;

  public final TextView tvDiasFerias;

  public final TextView tvDiasFeriasApi;

  public final TextView tvFimFerias;

  public final TextView tvFimFeriasApi;

  public final TextView tvInicioFerias;

  public final TextView tvInicioFeriasApi;

  public final TextView tvPagamento;

  public final TextView tvPagamentoApi;

  /**
   * Parameters arrive in the same order bind finds the views, one reference per child plus the
   * root card.
   */
  public ItemAdapterVacationBinding(MaterialCardView rootView, ImageView ivSunset,
      TextView tvDiaRetorno, TextView tvDiaRetornoApi, TextView tvDiasFerias,
      TextView tvDiasFeriasApi, TextView tvFimFerias, TextView tvFimFeriasApi,
      TextView tvInicioFerias, TextView tvInicioFeriasApi, TextView tvPagamento,
      TextView tvPagamentoApi) {
    this.rootView = rootView;
    this.ivSunset = ivSunset;
    this.tvDiaRetorno = tvDiaRetorno;
    this.tvDiaRetornoApi = tvDiaRetornoApi;
    this.tvDiasFerias = tvDiasFerias;
    this.tvDiasFeriasApi = tvDiasFeriasApi;
    this.tvFimFerias = tvFimFerias;
    this.tvFimFeriasApi = tvFimFeriasApi;
    this.tvInicioFerias = tvInicioFerias;
    this.tvInicioFeriasApi = tvInicioFeriasApi;
    this.tvPagamento = tvPagamento;
    this.tvPagamentoApi = tvPagamentoApi;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemAdapterVacationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned; with attachToParent true it is then
    // added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_adapter_vacation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAdapterVacationBinding bind(View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks to the throw with id holding that lookup; for instance, if the
    // first six children are found but tv_fim_ferias_api is not, the exception names
    // tv_fim_ferias_api and the four remaining ids are never searched.
    missingId: {
      id = R.id.iv_sunset;
      ImageView ivSunset = ViewBindings.findChildViewById(rootView, id);
      if (ivSunset == null) {
        break missingId;
      }

      id = R.id.tv_dia_retorno;
      TextView tvDiaRetorno = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaRetorno == null) {
        break missingId;
      }

      id = R.id.tv_dia_retorno_api;
      TextView tvDiaRetornoApi = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaRetornoApi == null) {
        break missingId;
      }

      id = R.id.tv_dias_ferias;
      TextView tvDiasFerias = ViewBindings.findChildViewById(rootView, id);
      if (tvDiasFerias == null) {
        break missingId;
      }

      id = R.id.tv_dias_ferias_api;
      TextView tvDiasFeriasApi = ViewBindings.findChildViewById(rootView, id);
      if (tvDiasFeriasApi == null) {
        break missingId;
      }

      id = R.id.tv_fim_ferias;
      TextView tvFimFerias = ViewBindings.findChildViewById(rootView, id);
      if (tvFimFerias == null) {
        break missingId;
      }

      id = R.id.tv_fim_ferias_api;
      TextView tvFimFeriasApi = ViewBindings.findChildViewById(rootView, id);
      if (tvFimFeriasApi == null) {
        break missingId;
      }

      id = R.id.tv_inicio_ferias;
      TextView tvInicioFerias = ViewBindings.findChildViewById(rootView, id);
      if (tvInicioFerias == null) {
        break missingId;
      }

      // Each TextView declared type matches the variable it is assigned to, so a view with this id
      // of an incompatible class fails with ClassCastException rather than being reported as
      // missing.
      id = R.id.tv_inicio_ferias_api;
      TextView tvInicioFeriasApi = ViewBindings.findChildViewById(rootView, id);
      if (tvInicioFeriasApi == null) {
        break missingId;
      }

      id = R.id.tv_pagamento;
      TextView tvPagamento = ViewBindings.findChildViewById(rootView, id);
      if (tvPagamento == null) {
        break missingId;
      }

      id = R.id.tv_pagamento_api;
      TextView tvPagamentoApi = ViewBindings.findChildViewById(rootView, id);
      if (tvPagamentoApi == null) {
        break missingId;
      }

      // The layout's root element must be a MaterialCardView for this cast to succeed.
      return new ItemAdapterVacationBinding((MaterialCardView) rootView, ivSunset, tvDiaRetorno,
          tvDiaRetornoApi, tvDiasFerias, tvDiasFeriasApi, tvFimFerias, tvFimFeriasApi,
          tvInicioFerias, tvInicioFeriasApi, tvPagamento, tvPagamentoApi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
