/*
 * Shows available research entries in a list and opens SearchActivity for the one tapped. The view
 * model is fetched in onResume and its LiveData observed against the view lifecycle; each emission
 * builds a new ResearchAdapter over the non-null entries and attaches it with a vertical
 * LinearLayoutManager. The fragment itself is the adapter's SearchListener, so taps come back to
 * onItemClick.
 */
package br.com.zenvolin.meuatacadao.legacy.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.zenvolin.meuatacadao.databinding.YourOpinionFragmentBinding
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.ResearchResponse
import br.com.zenvolin.meuatacadao.legacy.view.activities.SearchActivity
import br.com.zenvolin.meuatacadao.legacy.view.adapters.ResearchAdapter
import br.com.zenvolin.meuatacadao.legacy.view.adapters.listeners.SearchListener
import br.com.zenvolin.meuatacadao.legacy.viewmodel.ResearchListViewModel

class SearchFragment : Fragment(), SearchListener {
    private lateinit var binding: YourOpinionFragmentBinding
    lateinit var yourOpnionAdapter: ResearchAdapter

    private lateinit var viewModel: ResearchListViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = YourOpinionFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel = ViewModelProvider(this).get(ResearchListViewModel::class.java)
        // filterNotNull drops null entries, so a list of three with one null gives two rows; a
        // null list itself throws on !!.
        viewModel.fetchAvailableResearch().observe(viewLifecycleOwner, Observer { listResearch ->
            yourOpnionAdapter = ResearchAdapter(context!!, listResearch!!.filterNotNull(), this)
            binding.rvYourOpinion.adapter = yourOpnionAdapter
            binding.rvYourOpinion.layoutManager = LinearLayoutManager(context!!)
        })

        binding.mtToolbarYourOpinion.setNavigationOnClickListener { }
    }

    override fun onItemClick(search: ResearchResponse, position: Int) {
        val intent = Intent(context, SearchActivity::class.java)
        // SearchActivity gets the tapped item's id under the key "SELECTED_ID".
        intent.putExtra("SELECTED_ID", search.id)
        startActivity(intent)
    }

}
