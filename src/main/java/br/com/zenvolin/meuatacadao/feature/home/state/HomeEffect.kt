/*
 * Sealed set of one-off home effects; Location2 carries latitude and longitude.
 */
package br.com.zenvolin.meuatacadao.feature.home.state

sealed class HomeEffect {
    object ShowMap: HomeEffect()
    object NavigateBack: HomeEffect()
    class Location2(val latitude: Double, val longitude: Double): HomeEffect()
}
