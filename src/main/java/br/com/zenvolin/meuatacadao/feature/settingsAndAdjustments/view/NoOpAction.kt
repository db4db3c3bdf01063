/*
 * A single shared action whose invoke does nothing and returns Unit.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
