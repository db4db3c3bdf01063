package br.com.zenvolin.meuatacadao.feature.clockin.state

/**
 * Which list the clock-in menu has loaded and opens next.
 */
enum class ClockInMenuStatus {
    COMPETITION,
    JUSTIFICATION
}
