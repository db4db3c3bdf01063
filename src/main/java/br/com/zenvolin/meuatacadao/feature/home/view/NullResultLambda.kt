/*
 * Singleton function that ignores its argument and always returns null.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(input: Any?): Nothing? {
        return null
    }
}
