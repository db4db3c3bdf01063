/*
 * Requests the list of available research items from the remote service and exposes the result as
 * LiveData. Each call to fetchAvailableResearch builds a fresh LiveData, enqueues the request on
 * the service from RetrofitRequest and returns at once. The value arrives later through the
 * callback.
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

class ResearchListViewModel : ViewModel() {
    private var retrofitRequest = RetrofitRequest()

    fun fetchAvailableResearch(): LiveData<List<ResearchResponse?>?> {
        val result = MutableLiveData<List<ResearchResponse?>?>()

        val callback = object : Callback<List<ResearchResponse?>?> {
            override fun onResponse(
                call: Call<List<ResearchResponse?>?>,
                response: Response<List<ResearchResponse?>?>,
            ) {
                // Only a successful response writes a value. That value may itself be null when
                // the response has no body.
                if (response.isSuccessful) {
                    result.value = response.body()
                }
            }

            override fun onFailure(call: Call<List<ResearchResponse?>?>, t: Throwable) {
                result.value = null
            }
        }

        retrofitRequest.getServices().getAvaliableResearch().enqueue(callback)
        return result
    }
}
