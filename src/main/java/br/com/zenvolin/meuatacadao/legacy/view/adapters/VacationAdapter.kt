/*
 * Lists VacationResponse records in a RecyclerView, each row showing vacation start and end, day
 * count, return-to-work date and payment date. The four dates go through AppUtils.formatDate
 * before display, while the day count is shown as its string form.
 */
package br.com.zenvolin.meuatacadao.legacy.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.zenvolin.meuatacadao.databinding.ItemAdapterVacationBinding
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.VacationResponse
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils

class VacationAdapter(
    val context: Context,
    var vacationList: List<VacationResponse>
) : RecyclerView.Adapter<VacationAdapter.VacationViewHolder>() {

    override fun onBindViewHolder(holder: VacationViewHolder, position: Int) {
        holder.bind(vacationList[position])
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VacationViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemAdapterVacationBinding.inflate(inflater, parent, false)
        return VacationViewHolder(binding)
    }


    override fun getItemCount() = vacationList.size

    class VacationViewHolder(binding: ItemAdapterVacationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The views are looked up once per holder, so bind only has to set text when a row is
         * reused.
         */
        val startView = binding.tvInicioFeriasApi
        val endView = binding.tvFimFeriasApi
        val daysView = binding.tvDiasFeriasApi
        val returnView = binding.tvDiaRetornoApi
        val paymentView = binding.tvPagamentoApi

        /**
         * Each of the four date fields must be non-null, since !! throws NullPointerException
         * while the row is bound; if diasDeFerias is nullable, a null value shows as the text
         * "null".
         */
        fun bind(vacation: VacationResponse) {
            startView.text = AppUtils.formatDate(vacation.inicioFerias!!)
            endView.text = AppUtils.formatDate(vacation.fimFerias!!)
            daysView.text = vacation.diasDeFerias.toString()
            returnView.text = AppUtils.formatDate(vacation.retornoTrabalho!!)
            paymentView.text = AppUtils.formatDate(vacation.dataPagamento!!)
        }
    }
}
