/*
 * Per-row body for a lazy list that looks up the feed at the given index and draws it with
 * FeedHome, passing the like, click and comment callbacks through. Before it draws, it folds the
 * composer's change checks for scope and index into the change flags, so an unchanged row can be
 * skipped.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.view.components.FeedHome

class FeedItemsRenderer(
    private val feeds: List<Feed>,
    private val onLikeToggle: (Int, Boolean) -> Unit,
    private val onFeedClick: (Feed) -> Unit,
    private val onCommentsClick: (Int) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var composerInput = changed
        // Record whether the scope and the index changed since the last composition
        if ((changed and 14) == 0) {
            // composer.changed compares the value with the one stored from the last composition,
            // then stores the new one.
            composerInput = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            composerInput = composerInput or if (composer.changed(index)) 32 else 16
        }
        if ((composerInput and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, composerInput, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
        }
        // The index must lie within feeds, or the lookup throws IndexOutOfBoundsException, so the
        // list's item count must equal feeds.size.
        val feed = feeds[index]
        // This group is closed by endReplaceableGroup after FeedHome, and the two calls must stay
        // paired.
        composer.startReplaceableGroup(-577414867)
        FeedHome(
            feed,
            onLikeToggle,
            onFeedClick,
            onCommentsClick,
            composer,
            8
        )
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
