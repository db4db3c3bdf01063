/*
 * Builds the settings top bar content from onBack and the screen title. It returns at once when
 * the skip check passes. Otherwise it creates one layout node and fills it with two children: a
 * control built from onBack and the back icon, and text built from the settings_screen_title
 * string. The opening composer calls before the children and the closing calls after them must
 * stay matched in count.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import androidx.compose.foundation.layout.a1
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.y0
import androidx.compose.material.g1
import androidx.compose.material.z2
import androidx.compose.runtime.e
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.l2
import androidx.compose.runtime.n
import androidx.compose.runtime.q3
import androidx.compose.ui.graphics.l1
import androidx.compose.ui.h
import androidx.compose.ui.node.g
import androidx.compose.ui.text.font.b0
import androidx.compose.ui.text.style.j
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

class SettingsTopBarContent(
    private val onBack: () -> Unit
) : (y0, l, Int) -> Unit {
    override fun invoke(scope: y0, composer: l, flags: Int) {
        // Skip recomposition when nothing changed and the composer allows it
        if ((flags and 0x51) == 16 && composer.t()) {
            composer.B()
            return
        }
        if (n.K()) {
            n.V(
                -1019539815,
                flags,
                -1,
                "br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view.SettingsContent.<anonymous>.<anonymous> (SettingsAndAdjustmentsScreen.kt:216)"
            )
        }
        val modifier = h.a_4
        // The same call on h.a_4 is repeated for the text's modifier below, so the box and the
        // text get matching settings.
        val boxModifier = a1.h(modifier, 0f, 1, null)
        // Box layout node holding the back button and the title
        composer.f(733328855)
        val alignment = androidx.compose.ui.b.a_4
        // The measure policy comes from alignment.m() with false and flag 0, and is written into
        // the node by the updater below.
        val measurePolicy = f.h(alignment.m(), false, composer, 0)
        composer.f(-1323940314)
        val compositeKeyHash = i.a(composer, 0)
        val localMap = composer.G()
        val node = g.k_3
        val factory = node.a()
        val materializer = androidx.compose.ui.layout.x.c(boxModifier)
        // When v() is not an e<*>, i.c() runs first and the code then carries on.
        if (composer.v() !is e<*>) {
            i.c()
        }
        composer.s()
        // n() picks the branch: y(factory) is called only when n() is true, and I() is called
        // otherwise.
        if (composer.n()) {
            composer.y(factory)
        } else {
            composer.I()
        }
        val updater = q3.a(composer)
        q3.c(updater, measurePolicy, node.e())
        q3.c(updater, localMap, node.g())
        val setCompositeKeyHash = node.b()
        // The hash is rewritten only when n() is true or the stored g() differs. If n() is false
        // and the stored value equals compositeKeyHash, nothing is written.
        if (updater.n() || updater.g() != compositeKeyHash) {
            updater.K(compositeKeyHash)
            updater.A(compositeKeyHash, setCompositeKeyHash)
        }
        // The materializer was built from boxModifier, so this is the point where that modifier is
        // applied to the node.
        materializer(l2.a(l2.b(composer)), composer, 0)
        composer.f(2058660585)
        val boxScope = androidx.compose.foundation.layout.h.a
        // onBack and SettingsComposables.backIconComposable are passed straight through.
        g1.a(
            onBack,
            a1.d(modifier, 0f, 1, null),
            false,
            null,
            SettingsComposables.backIconComposable,
            composer,
            24624,
            12
        )
        // The title text is looked up from resources on each run and is sized with
        // AppDimens.getSp16().
        z2.b(
            androidx.compose.ui.res.e.a(R.string.settings_screen_title, composer, 6),
            boxScope.b(a1.h(modifier, 0f, 1, null), alignment.d()),
            l1.b.g(),
            AppDimens.getSp16(),
            null,
            b0.b.b(),
            null,
            0L,
            null,
            j.g(j.b.a()),
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            200064,
            0,
            130512
        )
        // These four calls match the four opening calls f, s, f and f made earlier. Adding or
        // removing one on either side breaks that count.
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        // This check mirrors the n.K() check before n.V, so n.U runs only when that earlier call
        // also ran.
        if (n.K()) {
            n.U()
        }
    }
}
