package br.com.zenvolin.meuatacadao.legacy.view.activities

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.databinding.ActivityVacationSchedulingBinding
import br.com.zenvolin.meuatacadao.legacy.data.remote.response.VacationResponse
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.legacy.view.adapters.VacationAdapter
import br.com.zenvolin.meuatacadao.legacy.viewmodel.VacationViewModel

class VacationSchedulingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVacationSchedulingBinding
    private lateinit var viewModel: VacationViewModel
    private lateinit var vacationAdapter: VacationAdapter
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVacationSchedulingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created and shown before the observer is registered, so onSchedulesLoaded can always
        // dismiss it.
        dialog = AppUtils.showLoadingDialog(this)
        dialog.show()

        viewModel = ViewModelProvider(this)
            .get(VacationViewModel::class.java)

        viewModel.fetchVacations().observe(this) {
            onSchedulesLoaded(it)
        }

        setSupportActionBar(binding.mtcVacationScheduling)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.mtcVacationScheduling.setNavigationOnClickListener {
            handleBackClick(it)
        }
    }

    /**
     * Handles both outcomes, so the loading dialog closes whether or not vacations came back.
     */
    private fun onSchedulesLoaded(list: List<VacationResponse>?) {
        // A null or empty result sets no adapter and turns tvResumo into a centred, grey message
        // instead.
        if (!list.isNullOrEmpty()) {
            vacationAdapter = VacationAdapter(this, list)
            binding.rvMyVacations.adapter = vacationAdapter
            binding.rvMyVacations.layoutManager = LinearLayoutManager(this)
        } else {
            binding.tvResumo.text = "Não existe programação de férias cadastradas."
            binding.tvResumo.textSize = 16F
            binding.tvResumo.gravity = Gravity.CENTER
            binding.tvResumo.setTypeface(
                binding.tvResumo.typeface, Typeface.NORMAL
            )
            binding.tvResumo.setTextColor(resources.getColor(R.color.colorGray))
        }
        // Runs on every emission, not only the first; dismissing an already closed dialog is
        // harmless.
        dialog.dismiss()
    }

    fun handleBackClick(view: View) {
        onBackPressed()
    }
}
