/*
 * Lists ResearchResponse items as clickable cards showing title and description, and passes a tap
 * on a card to the SearchListener given at construction, together with the item and its position.
 * RecyclerView inflates rows through onCreateViewHolder and fills them in onBindViewHolder, which
 * also sets the card's click handler.
 */
package br.com.zenvolin.meuatacadao.legacy.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.zenvolin.meuatacadao.databinding.ItemAdapterYourOpinionBinding
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.ResearchResponse
import br.com.zenvolin.meuatacadao.legacy.view.adapters.listeners.SearchListener

class ResearchAdapter(
    val context: Context,
    var yourOpinionList: List<ResearchResponse>,
    var searchListeners: SearchListener
) : RecyclerView.Adapter<ResearchAdapter.ResearchViewHolder>() {

    override fun onBindViewHolder(holder: ResearchViewHolder, position: Int) {
        holder.bind(yourOpinionList[position])
        // The handler is set again on every bind, so a recycled card replaces the handler left by
        // the item it showed before.
        holder.cardView.setOnClickListener {
            onItemClick(position, it)
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResearchViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemAdapterYourOpinionBinding.inflate(inflater, parent, false)
        return ResearchViewHolder(binding)
    }


    override fun getItemCount() = yourOpinionList.size

    /**
     * Looks the item up in yourOpinionList by position when the tap happens and hands it, with
     * that position, to the listener.
     */
    private fun onItemClick(position: Int, view: View) {
        searchListeners.onItemClick(yourOpinionList[position], position)
    }

    class ResearchViewHolder(binding: ItemAdapterYourOpinionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView = binding.tvCategoryYourOpinion
        val descriptionView = binding.tvNameSearch

        val cardView = binding.clCardView

        fun bind(youropinion: ResearchResponse) {
            titleView.text = youropinion.titulo
            descriptionView.text = youropinion.descricao
        }
    }
}
