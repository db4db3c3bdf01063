/*
 * Supplies doNothing, a function whose empty body returns at once.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

object EmptyAction {
    fun doNothing() {}
}
