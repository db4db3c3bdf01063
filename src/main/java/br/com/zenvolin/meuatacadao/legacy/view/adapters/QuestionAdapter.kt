/*
 * Shows a list of PerguntaResponse items in a RecyclerView, one row per item with only the
 * question text; RecyclerView calls onCreateViewHolder to inflate a row and onBindViewHolder to
 * fill it from searchList by position.
 */
package br.com.zenvolin.meuatacadao.legacy.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.zenvolin.meuatacadao.databinding.ItemAdapterSearchBinding
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.PerguntaResponse

class QuestionAdapter(
    val context: Context,
    var searchList: List<PerguntaResponse>
) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(searchList[position])
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): QuestionViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemAdapterSearchBinding.inflate(inflater, parent, false)
        return QuestionViewHolder(binding)
    }


    /**
     * Row count follows searchList, so after reassigning that list the adapter must be notified
     * before the RecyclerView redraws.
     */
    override fun getItemCount() = searchList.size

    class QuestionViewHolder(binding: ItemAdapterSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView = binding.tvTitleQuestion

        fun bind(search: PerguntaResponse) {
            titleView.text = search.pergunta
        }
    }
}
