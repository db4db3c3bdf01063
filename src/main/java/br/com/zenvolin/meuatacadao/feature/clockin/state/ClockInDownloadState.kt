package br.com.zenvolin.meuatacadao.feature.clockin.state

/**
 * Progress of the justification attachment download.
 */
enum class ClockInDownloadState {
    NEUTRAL,
    LOADING,
    SUCCESS,
    ERROR
}
