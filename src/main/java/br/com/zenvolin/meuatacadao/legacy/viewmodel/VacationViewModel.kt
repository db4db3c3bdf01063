/*
 * Fetches vacation information from the remote service and publishes it as LiveData.
 * fetchVacations returns its LiveData at once, and the anonymous callback fills it when the
 * request finishes: the list on success, and null on an error status or a failure.
 */
package br.com.zenvolin.meuatacadao.legacy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.zenvolin.meuatacadao.legacy.data.remote.RetrofitRequest
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.VacationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VacationViewModel : ViewModel() {

    private var retrofitRequest: RetrofitRequest = RetrofitRequest()

    fun fetchVacations(): LiveData<List<VacationResponse>?> {
        val liveData = MutableLiveData<List<VacationResponse>?>()

        // Because of the safe calls, nothing is enqueued if either the service or the call is
        // null, and the returned LiveData then never receives a value.
        retrofitRequest.getServices()?.getInformacoesFerias()?.enqueue(
            object : Callback<List<VacationResponse>> {
                override fun onResponse(
                    call: Call<List<VacationResponse>>,
                    response: Response<List<VacationResponse>>,
                ) {
                    liveData.value = if (response.isSuccessful) response.body() else null
                }

                override fun onFailure(call: Call<List<VacationResponse>>, t: Throwable) {
                    liveData.value = null
                }
            }
        )

        return liveData
    }
}
