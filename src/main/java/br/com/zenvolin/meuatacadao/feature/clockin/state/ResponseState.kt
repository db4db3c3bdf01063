package br.com.zenvolin.meuatacadao.feature.clockin.state

/**
 * Outcome of sending a justification.
 */
enum class ResponseState {
    SUCCESS
}
