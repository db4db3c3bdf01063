/*
 * Holds one payroll event as parsed by Gson, with each @SerializedName mapping a Portuguese JSON
 * key to an English property. Every property is a nullable var defaulting to null, so a key
 * missing from the JSON leaves that property null, and dates stay unparsed strings.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.data

import com.google.gson.annotations.SerializedName

data class EventV2Response(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("matricula")
    var registration: Int? = null,
    @SerializedName("valor")
    var value: Double? = null,
    @SerializedName("numeroEmpresa")
    var companyNumber: Int? = null,
    @SerializedName("tipoHolerite")
    var payrollType: String? = null,
    @SerializedName("codigoEvento")
    var eventCode: Int? = null,
    @SerializedName("referencia")
    var reference: Double? = null,
    @SerializedName("tipoLancamento")
    var postingType: Int? = null,
    @SerializedName("dataHolerite")
    var payrollDate: String? = null,
    @SerializedName("descricaoEvento")
    var eventDescription: String? = null,
    @SerializedName("tipoColaborador")
    var employeeType: String? = null,
    @SerializedName("dataEnvioHolerite")
    var payrollSubmissionDate: String? = null
)
