package br.com.zenvolin.meuatacadao.legacy.view.adapters.listeners

import br.com.zenvolin.meuatacadao.legacy.data.remote.response.ResearchResponse

/** Told which survey card of the list was tapped. */
interface SearchListener {
    fun onItemClick(search: ResearchResponse, position: Int)
}
