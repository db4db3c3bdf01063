/*
 * Holds two composable lambdas as fixed fields of one object, each wrapped by
 * androidx.compose.runtime.internal.c.c with its own integer key. itemContent takes a lazy-list
 * scope, a composer and a change mask, and emits one box layout node that holds a single x1.a
 * call. previewContent calls HomeScreen with fixed flags, a new FeatureToggle and empty callbacks.
 * Both lambdas follow the same order: check the change mask, call n.V if n.K() is true, emit the
 * content, then call n.U under the same check.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.compose.foundation.layout.a1
import androidx.compose.foundation.layout.f
import androidx.compose.material.x1
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.l2
import androidx.compose.runtime.n
import androidx.compose.runtime.q3
import androidx.compose.runtime.v
import androidx.compose.ui.h
import androidx.compose.ui.layout.h0
import androidx.compose.ui.node.g
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle

internal object HomeScreenSingletons {
    // Loading item: a full-size box with a centered progress indicator
    val itemContent: Function3<androidx.compose.foundation.lazy.c, l, Int, Unit> = androidx.compose.runtime.internal.c.c(1019052607, false, { _: androidx.compose.foundation.lazy.c, composer: l, changed: Int ->
        if ((changed and 81) == 16 && composer.t()) {
            // Taken only when changed masked with 81 equals 16 and composer.t() is true. For
            // changed = 16 the mask gives 16, so this branch is taken. For changed = 17 the mask
            // gives 17, so the else branch composes the box.
            composer.B()
        } else {
            if (n.K()) {
                n.V(1019052607, changed, -1, "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HomeScreenKt.lambda-1.<anonymous> (HomeScreen.kt:694)")
            }
            val modifier: h = a1.f(h.a, 0.0f, 1, null)
            val alignment: androidx.compose.ui.b = androidx.compose.ui.b.a.b()
            composer.f(733328855)
            val measurePolicy: h0 = f.h(alignment, false, composer, 6)
            composer.f(-1323940314)
            // Read before the node is emitted, so the check further down can compare it with the
            // value the updater holds.
            val compositeKeyHash: Int = i.a(composer, 0)
            val localMap: v = composer.G()
            val nodeCompanion: g.a = g.k
            val constructor: Function0<g> = nodeCompanion.a()
            val materializer: Function3<l2<g>, l, Int, Unit> = androidx.compose.ui.layout.x.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.s()
            // Builds a node through the constructor taken from g.k, or calls I() instead,
            // depending on composer.n(). The setters below run in both cases.
            if (composer.n()) {
                composer.y(constructor)
            } else {
                composer.I()
            }
            val updater: l = q3.a(composer)
            q3.c(updater, measurePolicy, nodeCompanion.e())
            q3.c(updater, localMap, nodeCompanion.g())
            val setCompositeKeyHash = nodeCompanion.b()
            // The hash is written through K and A only if updater.n() is true or g() differs from
            // the hash read earlier. An equal stored hash skips the write.
            if (updater.n() || updater.g() != compositeKeyHash) {
                updater.K(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            materializer(l2.a(l2.b(composer)), composer, 0)
            composer.f(2058660585)
            val boxScope = androidx.compose.foundation.layout.h.a
            x1.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.K()) {
                // Guarded by the same n.K() check as the n.V call made before the content.
                n.U()
            }
        }
    }) as Function3<androidx.compose.foundation.lazy.c, l, Int, Unit>

    // Preview of the home screen with default toggles and no-op callbacks
    val previewContent: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(1083048570, false, { composer: l, changed: Int ->
        if ((changed and 11) == 2 && composer.t()) {
            // Taken when changed masked with 11 equals 2 and composer.t() is true. Both changed =
            // 2 and changed = 6 give 2. changed = 3 gives 3, so the else branch goes on to call
            // HomeScreen.
            composer.B()
        } else {
            if (n.K()) {
                n.V(1083048570, changed, -1, "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HomeScreenKt.lambda-2.<anonymous> (HomeScreen.kt:717)")
            }
            // Every callback is an empty lambda shaped to its parameter, such as (Int, Boolean) or
            // Feed, so nothing happens when the preview is used. A new FeatureToggle() is built on
            // each pass through this branch.
            HomeScreenKt.HomeScreen(null, false, true, false, FeatureToggle(), true, {
            }, { _: Int, _: Boolean ->
            }, {
            }, { _: Int ->
            }, {
            }, {
            }, { _: Boolean ->
            }, {
            }, {
            }, {
            }, {
            }, { _: Feed ->
            }, {
            }, composer, 920358326, 115043766)
            if (n.K()) {
                n.U()
            }
        }
    }) as Function2<l, Int, Unit>
}
