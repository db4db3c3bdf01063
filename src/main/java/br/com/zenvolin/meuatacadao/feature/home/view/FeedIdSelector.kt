/*
 * Singleton function that returns a Feed's id, typed as Any for generic callers.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import br.com.zenvolin.meuatacadao.feature.home.model.Feed

object FeedIdSelector : (Feed) -> Any {
    override fun invoke(feed: Feed): Any = feed.id
}
