/*
 * Returns whatever mapper yields for feeds[index]. This is the same lookup as ListIndexMapper, and
 * the index must be in range.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import br.com.zenvolin.meuatacadao.feature.home.model.Feed

class ListKeyMapper(
    private val mapper: (Feed) -> Any?,
    private val feeds: List<Feed>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(feeds[index])
    }
}
