/*
 * Maps an index to a value by reading that list element and passing it through the stored mapper;
 * an out-of-range index throws before the mapper runs.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

private class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    fun mapItem(index: Int): Any? = mapper(items[index])

    override fun invoke(p1: Int): Any? = mapItem(p1)
}
