package br.com.zenvolin.meuatacadao.feature.home.view

// Default content type for lazy list items: always null.
object NullResultFunction : (Any?) -> Nothing? {
    /**
     * The Nothing? return type lets it stand in for any (Any?) -> T? function.
     */
    override fun invoke(value: Any?): Nothing? = null
}
