/*
 * Adapts the older PayrollResponse into the same PayrollV2Dto the V2 screens use. Only id, payroll
 * date, payroll type and PDF url are carried over. Every amount is zero, text is empty, the events
 * list is empty and the submission date is null.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.payroll.PayrollResponse
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollType
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto

/**
 * Holds the same code table as the lookup in PayrollDataMapper. A change to one must be made in
 * both, or the two sources will classify payrolls differently.
 */
private fun toPayrollType(type: String?): PayrollType = when (type) {
    "FOL" -> PayrollType.PAYROLL
    "DEC" -> PayrollType.THIRTEENTH
    "PLR" -> PayrollType.PROFIT_SHARING
    else -> PayrollType.ADDITIONAL
}

/**
 * Screens that read totals or events from this result will see zeros and an empty list rather than
 * real values.
 */
fun PayrollResponse.toDomain(): PayrollV2Dto {
    return PayrollV2Dto(
        id = id ?: 0L,
        baseFgts = 0.0,
        baseIncomeTax = 0.0,
        role = "",
        payrollSubmissionDate = null,
        payrollDate = dataHolerite,
        incomeTaxRange = 0.0,
        registration = 0,
        companyNumber = 0,
        baseSalary = 0.0,
        contractualSalary = 0.0,
        employeeType = 0,
        payrollType = toPayrollType(tipo),
        totalDiscounts = 0.0,
        totalDue = 0.0,
        fgtsValue = 0.0,
        incomeTaxValue = 0.0,
        netValue = 0.0,
        events = listOf(),
        payrollPdfUrl = imagemHolerite
    )
}

fun List<PayrollResponse>.toDomainList(): List<PayrollV2Dto> {
    return map { it.toDomain() }
}
