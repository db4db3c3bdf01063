/*
 * Holds one payroll as Gson parses it: totals, tax and FGTS figures, salary data and the list of
 * its events, with @SerializedName mapping JSON keys to English names. All properties default to
 * null, so absent keys yield nulls rather than zeros, and dates remain raw strings for callers to
 * parse.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.data

import com.google.gson.annotations.SerializedName

data class PayrollV2Response(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("baseFgts")
    var baseFgts: Double? = null,
    @SerializedName("baseIr")
    var baseIncomeTax: Double? = null,
    @SerializedName("cargo")
    var role: String? = null,
    @SerializedName("dataEnvioHolerite")
    var payrollSubmissionDate: String? = null,
    @SerializedName("dataHolerite")
    var payrollDate: String? = null,
    @SerializedName("faixaIr")
    var incomeTaxRange: Double? = null,
    @SerializedName("matricula")
    var registration: Int? = null,
    @SerializedName("numeroEmpresa")
    var companyNumber: Int? = null,
    @SerializedName("salarioBase")
    var baseSalary: Double? = null,
    @SerializedName("salarioContratual")
    var contractualSalary: Double? = null,
    @SerializedName("tipoColaborador")
    var employeeType: Int? = null,
    @SerializedName("tipoHolerite")
    var payrollType: String? = null,
    @SerializedName("totalDescontos")
    var totalDiscounts: Double? = null,
    @SerializedName("totalVencimento")
    var totalDue: Double? = null,
    @SerializedName("valorFgts")
    var fgtsValue: Double? = null,
    @SerializedName("valorIr")
    var incomeTaxValue: Double? = null,
    @SerializedName("valorLiquido")
    var netValue: Double? = null,
    @SerializedName("eventos")
    var events: List<EventV2Response>? = null
)
