/*
 * Snapshot of the payroll list screen; the defaults describe an idle screen with no error, no
 * payrolls, payroll disabled and not authenticated.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.list

import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto

/**
 * permissionUpdated and featureToggle are var, so they can change on an existing instance without
 * copy().
 */
data class PayrollV2State(
    val loading: Boolean = false,
    val error: Int? = null,
    val payrollsDto: List<PayrollV2Dto>? = null,
    val isPayrollEnabled: Boolean = false,
    val messageSwitch: String? = null,
    var permissionUpdated: Boolean = false,
    var featureToggle: FeatureToggle? = null,
    val isAuthenticated: Boolean = false
)
