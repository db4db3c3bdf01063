/*
 * Turns nullable V2 payroll API responses into non-null domain objects. Missing numbers become
 * zero and missing text becomes an empty string, while dates stay nullable. Two private lookups
 * turn the backend's type codes into enums. The public payroll mapper sends each nested event
 * through the private event mapper, and the list extension applies the payroll mapper to each
 * element. The JvmName annotations fix the names these functions get on the JVM.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.mapper

import br.com.zenvolin.meuatacadao.feature.payroll.data.EventV2Response
import br.com.zenvolin.meuatacadao.feature.payroll.data.PayrollV2Response
import br.com.zenvolin.meuatacadao.feature.payroll.domain.EventV2Dto
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollType
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PostingType

/**
 * Any code other than "FOL", "DEC" or "PLR", including null, falls to ADDITIONAL. So an unknown
 * code such as "XYZ" appears as an additional payroll instead of failing.
 */
private fun toPayrollType(type: String?): PayrollType = when (type) {
    "FOL" -> PayrollType.PAYROLL
    "DEC" -> PayrollType.THIRTEENTH
    "PLR" -> PayrollType.PROFIT_SHARING
    else -> PayrollType.ADDITIONAL
}

/**
 * Only 1 and 3 are recognised. Null, 2 or any other number becomes UNOWN.
 */
private fun toEntryType(type: Int?): PostingType = when(type) {
    1 -> PostingType.EARNING
    3 -> PostingType.DISCOUNT
    else -> PostingType.UNOWN
}

/**
 * Every non-null domain field gets a fallback here, except payrollDate and payrollSubmissionDate,
 * which pass through as they are.
 */
private fun toDomain(response: EventV2Response): EventV2Dto {
    return EventV2Dto(
        id = response.id ?: 0,
        registration = response.registration ?: 0,
        value = response.value ?: 0.0,
        companyNumber = response.companyNumber ?: 0,
        payrollType = toPayrollType(response.payrollType),
        eventCode = response.eventCode ?: 0,
        reference = response.reference ?: 0.0,
        postingType = toEntryType(response.postingType),
        payrollDate = response.payrollDate,
        eventDescription = response.eventDescription ?: "",
        employeeType = response.employeeType ?: "",
        payrollSubmissionDate = response.payrollSubmissionDate,
    )
}

/**
 * Keeps the input order, and an empty input gives an empty list.
 */
private fun toDomainList(response: List<EventV2Response>): List<EventV2Dto> {
    return response.map { toDomain(it) }
}

@JvmName("toDomainPayroll")
fun PayrollV2Response.toDomain(): PayrollV2Dto {
    // A null events list becomes an empty list, so callers never need a null check on events.
    return PayrollV2Dto(
        id = id ?: 0,
        baseFgts = baseFgts ?: 0.0,
        baseIncomeTax = baseIncomeTax ?: 0.0,
        role = role ?: "",
        payrollSubmissionDate = payrollSubmissionDate,
        payrollDate = payrollDate,
        incomeTaxRange = incomeTaxRange ?: 0.0,
        registration = registration ?: 0,
        companyNumber = companyNumber ?:0,
        baseSalary = baseSalary ?: 0.0,
        contractualSalary = contractualSalary ?: 0.0,
        employeeType = employeeType ?: 0,
        payrollType = toPayrollType(payrollType),
        totalDiscounts = totalDiscounts ?: 0.0,
        totalDue = totalDue ?: 0.0,
        fgtsValue = fgtsValue ?: 0.0,
        incomeTaxValue = incomeTaxValue ?: 0.0,
        netValue = netValue ?: 0.0,
        events = events?.let { toDomainList(it) } ?: emptyList()
    )
}

@JvmName("toDomainPayrollList")
fun List<PayrollV2Response>.toDomainList2(): List<PayrollV2Dto> {
    return map { it.toDomain() }
}
