package br.com.zenvolin.meuatacadao.feature.home.view

// Applies the mapper to the list item at the given position.
class IndexedListMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = mapItem(index)

    /**
     * An index outside items throws IndexOutOfBoundsException before mapper is called.
     */
    fun mapItem(index: Int): Any? = mapper(items[index])
}
