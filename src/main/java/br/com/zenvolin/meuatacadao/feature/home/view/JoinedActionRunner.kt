/*
 * Runs two actions in fixed order as one callback; if first throws, second never runs.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class JoinedActionRunner(
    private val first: () -> Unit,
    private val second: () -> Unit
) : () -> Unit {
    override fun invoke() {
        runBoth()
    }

    fun runBoth() {
        first()
        second()
    }
}
