/*
 * Loads one research item by its id and delivers it through LiveData. fetchResearchById creates a
 * new LiveData per call, enqueues the request and returns before the response arrives. Observers
 * receive the item, or null, once the callback runs.
 */
package br.com.zenvolin.meuatacadao.legacy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.zenvolin.meuatacadao.legacy.data.remote.RetrofitRequest
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.ResearchResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResearchViewModel : ViewModel() {
    private val retrofitRequest = RetrofitRequest()

    fun fetchResearchById(id: Long): LiveData<ResearchResponse?> {
        val result = MutableLiveData<ResearchResponse?>()

        val callback = object : Callback<ResearchResponse> {
            override fun onResponse(
                call: Call<ResearchResponse>,
                response: Response<ResearchResponse>,
            ) {
                // An error status and a transport failure both end as null, so observers cannot
                // tell them apart from an empty body.
                result.value = if (response.isSuccessful) response.body() else null
            }

            override fun onFailure(call: Call<ResearchResponse>, t: Throwable) {
                result.value = null
            }
        }

        retrofitRequest.getServices()!!.getQuestionById(id).enqueue(callback)
        return result
    }
}
