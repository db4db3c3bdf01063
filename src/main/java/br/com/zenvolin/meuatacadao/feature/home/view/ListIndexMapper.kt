/*
 * Maps a list position to mapper's result for the feed at that position. Indexes outside feeds
 * throw.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import br.com.zenvolin.meuatacadao.feature.home.model.Feed

class ListIndexMapper(
    private val mapper: (Feed) -> Any?,
    private val feeds: List<Feed>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(feeds[index])
    }
}
