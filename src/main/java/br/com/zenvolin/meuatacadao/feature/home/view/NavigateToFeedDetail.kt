/*
 * Builds the target by replacing every {feed} in NavRoute.FeedRoute.route with the string
 * feed.encodeArgument() returns, then navigates there, so the feed travels inside the route string
 * itself.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.nav.NavRoute
import br.com.zenvolin.meuatacadao.navigation.encodeArgument

class NavigateToFeedDetail(private val navController: NavHostController) : (Feed) -> Unit {
    override fun invoke(feed: Feed) {
        navController.navigate(
            route = NavRoute.FeedRoute.route.replace(
                oldValue = "{feed}",
                newValue = feed.encodeArgument()
            )
        )
    }
}
