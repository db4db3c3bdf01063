/*
 * Holds one justification record: its text, the related registration and status ids, and an
 * attachment URL.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

data class JustificationDetailsDto(
    val id: Int,
    val justification: String,
    val clockInRegistrationId: Int,
    val justificationStatusId: Int,
    val processingStatusId: Int,
    val attachmentUrl: String
)
