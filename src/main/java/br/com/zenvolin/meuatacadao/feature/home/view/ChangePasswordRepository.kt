/*
 * Keeps nine composable lambdas in mutable @JvmField fields on a single object, each built once
 * through androidx.compose.runtime.internal.c.c with its own integer key. lambda1 takes a g
 * receiver and lays out one image through constraint-layout helpers. It keeps three objects in
 * composer slots and feeds them to j.f, whose two results go into the layout call. lambda2 through
 * lambda9 each call one header composable with empty callbacks and fixed sample arguments. Every
 * lambda first runs a skip check on its changed bits, then puts its body inside a trace bracket
 * that only opens when n.K() returns true.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.compose.foundation.k0
import androidx.compose.foundation.layout.g
import androidx.compose.runtime.d3
import androidx.compose.runtime.h1
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.ui.h
import androidx.compose.ui.semantics.o
import androidx.constraintlayout.compose.a0
import androidx.constraintlayout.compose.j
import androidx.constraintlayout.compose.v
import androidx.constraintlayout.compose.z
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle

/**
 * ComposableSingletons$HeaderKt
 *
 * Contém as lambdas componíveis singleton usadas pelo Header.kt.
 */
internal object ChangePasswordRepository {
    /**
     * Unlike the other eight fields, this lambda takes a g receiver as its first argument. It is
     * readable from Java as a plain field and through getLambda1.
     */
    @JvmField
    var lambda1: Function3<g, l, Int, Unit> = androidx.compose.runtime.internal.c.c(1632004701, false,
            { badgedBox: g, composer: l, changed: Int ->
                if ((changed and 0x51) == 16 && composer.t()) {
                    // Reached only when changed and 0x51 equals 16 and composer.t() is true. For
                    // example, changed 16 gives 16 and 0x51 = 16, so this branch is taken if t()
                    // agrees. Changed 17 gives 17, so the body runs.
                    composer.B()
                } else {
                    // n.V receives this lambda's key, the changed bits, -1 and a source string.
                    // The matching n.U at the end is called only under the same n.K() check.
                    if (n.K()) {
                        n.V(1632004701, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-1.<anonymous> (Header.kt:102)")
                    }
                    // Each composer.f call in this lambda is followed by a matching composer.O
                    // call in the same branch, nested in order. This outer one is closed just
                    // before the trailing n.K() check, so an early return between them would leave
                    // a call unmatched.
                    composer.f(-270267587)
                    val modifier = h.a
                    composer.f(-3687241)
                    var measurerSlot = composer.g()
                    // The value from l.a.a() is compared against each of the three slot reads
                    // below. Only on a match is a new object created and handed to composer.K;
                    // otherwise the object returned by composer.g() is used as is.
                    val constraintSetCode = l.a.a()
                    if (measurerSlot == constraintSetCode) {
                        measurerSlot = androidx.constraintlayout.compose.x()
                        composer.K(measurerSlot)
                    }
                    composer.O()
                    // The cast assumes the slot holds an x. Any other stored type would throw
                    // ClassCastException here, and the same holds for the casts to l and h1 below.
                    val menuSize = measurerSlot as androidx.constraintlayout.compose.x
                    composer.f(-3687241)
                    var scopeSlot = composer.g()
                    if (scopeSlot == constraintSetCode) {
                        scopeSlot = androidx.constraintlayout.compose.l()
                        composer.K(scopeSlot)
                    }
                    composer.O()
                    val scope = scopeSlot as androidx.constraintlayout.compose.l
                    composer.f(-3687241)
                    var minElementKey = composer.g()
                    if (minElementKey == constraintSetCode) {
                        // The third cached value is created by d3.i with false and is passed to
                        // j.f as an h1.
                        minElementKey = d3.i(false, null, 2, null)
                        composer.K(minElementKey)
                    }
                    composer.O()
                    // j.f returns a pair. The first component becomes the measure argument of the
                    // layout call. The second is invoked at the end of the content only when
                    // scope.d() has changed.
                    val (helpersHashCode, updateFailure) =
                            j.f(257, scope, minElementKey as h1, menuSize, composer, 4544)
                    // The modifier attaches semantics in which z.a receives the same cached x that
                    // j.f got. The content lambda is built with its own key through c.b.
                    androidx.compose.ui.layout.x.a(
                            o.c(modifier, false, { semantics: androidx.compose.ui.semantics.x ->
                                z.a(semantics, menuSize)
                            }, 1, null),
                            androidx.compose.runtime.internal.c.b(composer, -819894182, true,
                                    { contentComposer: l, contentChanged: Int ->
                                        if (((contentChanged and 0xb) xor 2) == 0 && contentComposer.t()) {
                                            // ((contentChanged and 0xb) xor 2) == 0 holds exactly
                                            // when the masked bits equal 2. For example, 2 xor 2 =
                                            // 0 skips if t() is true, while 3 gives 3 xor 2 = 1
                                            // and the content runs.
                                            contentComposer.B()
                                        } else {
                                            // The value of scope.d() is captured before scope.e()
                                            // and the child constraints run, so the check after
                                            // the image can detect a change made while building
                                            // them.
                                            val previousHelpersHashCode = scope.d()
                                            scope.e()
                                            contentComposer.f(-337789038)
                                            val refs = scope.i()
                                            val imageRef = refs.a()
                                            refs.b()
                                            // Ocupa toda a área do pai
                                            val imageModifier = scope.g(h.a, imageRef,
                                                    { constrainScope: androidx.constraintlayout.compose.e ->
                                                        v.a.a(constrainScope.g(), constrainScope.e().e(), 0.0f, 0.0f, 6, null)
                                                        v.a.a(constrainScope.b(), constrainScope.e().a(), 0.0f, 0.0f, 6, null)
                                                        // The first two links go through v.a.a and the last
                                                        // two through a0.a.a. Each pairs one side of
                                                        // constrainScope with the matching member of
                                                        // constrainScope.e(), with both floats 0.0f.
                                                        a0.a.a(constrainScope.f(), constrainScope.e().d(), 0.0f, 0.0f, 6, null)
                                                        a0.a.a(constrainScope.c(), constrainScope.e().b(), 0.0f, 0.0f, 6, null)
                                                    })
                                            // The drawable comes from res.c.d for a fixed resource
                                            // id. It is drawn with imageModifier, and the
                                            // remaining parameters are null or 0.0f.
                                            k0.a(androidx.compose.ui.res.c.d(2131231058, contentComposer, 6), null,
                                                    imageModifier, null, null, 0.0f, null, contentComposer, 56, 120)
                                            contentComposer.O()
                                            // If scope.d() is unchanged, nothing more happens. Any
                                            // difference calls the second result of j.f once per
                                            // pass.
                                            if (scope.d() != previousHelpersHashCode) {
                                                updateFailure.invoke()
                                            }
                                        }
                                    }) as Function2<l, Int, Unit>,
                            helpersHashCode,
                            composer,
                            48,
                            0
                    )
                    composer.O()
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function3<g, l, Int, Unit>

    /**
     * Shown with SimpleHeader and no-op click handlers. The same skip-and-trace pattern is
     * repeated in every following field.
     */
    @JvmField
    var lambda2: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(-1459616990, false,
            { composer: l, changed: Int ->
                if ((changed and 0xb) == 2 && composer.t()) {
                    // Taken only when changed and 0xb equals 2 and composer.t() is true. For
                    // example, changed 2 skips, while changed 3 gives 3, so the header is drawn.
                    composer.B()
                } else {
                    if (n.K()) {
                        n.V(-1459616990, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-2.<anonymous> (Header.kt:639)")
                    }
                    SimpleHeader({}, {}, composer, 54)
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function2<l, Int, Unit>

    @JvmField
    var lambda3: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(-665832063, false,
            { composer: l, changed: Int ->
                if ((changed and 0xb) == 2 && composer.t()) {
                    composer.B()
                } else {
                    if (n.K()) {
                        n.V(-665832063, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-3.<anonymous> (Header.kt:650)")
                    }
                    // Same call shape as lambda2, only swapping in SimpleHeaderAlternate.
                    SimpleHeaderAlternate({}, {}, composer, 54)
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function2<l, Int, Unit>

    @JvmField
    var lambda4: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(725264729, false,
            { composer: l, changed: Int ->
                if ((changed and 0xb) == 2 && composer.t()) {
                    composer.B()
                } else {
                    if (n.K()) {
                        n.V(725264729, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-4.<anonymous> (Header.kt:661)")
                    }
                    // This variant needs three callbacks, each a no-op, with 438 as its trailing
                    // argument instead of 54.
                    HeaderWithThreeActions({}, {}, {}, composer, 438)
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function2<l, Int, Unit>

    @JvmField
    var lambda5: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(-2120447149, false,
            { composer: l, changed: Int ->
                if ((changed and 0xb) == 2 && composer.t()) {
                    composer.B()
                } else {
                    if (n.K()) {
                        n.V(-2120447149, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-5.<anonymous> (Header.kt:673)")
                    }
                    // Mirrors lambda4 with the alternate three-action header and the same 438
                    // argument.
                    HeaderWithThreeActionsAlternate({}, {}, {}, composer, 438)
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function2<l, Int, Unit>

    @JvmField
    var lambda6: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(-968162456, false,
            { composer: l, changed: Int ->
                if ((changed and 0xb) == 2 && composer.t()) {
                    composer.B()
                } else {
                    if (n.K()) {
                        n.V(-968162456, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-6.<anonymous> (Header.kt:685)")
                    }
                    // ExtendedHeader also takes three no-op callbacks.
                    ExtendedHeader({}, {}, {}, composer, 438)
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function2<l, Int, Unit>

    @JvmField
    var lambda7: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(1958423609, false,
            { composer: l, changed: Int ->
                if ((changed and 0xb) == 2 && composer.t()) {
                    composer.B()
                } else {
                    if (n.K()) {
                        n.V(1958423609, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-7.<anonymous> (Header.kt:697)")
                    }
                    // CompactHeader takes two no-op callbacks, like lambda2.
                    CompactHeader({}, {}, composer, 54)
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function2<l, Int, Unit>

    @JvmField
    var lambda8: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(-474242171, false,
            { composer: l, changed: Int ->
                if ((changed and 0xb) == 2 && composer.t()) {
                    composer.B()
                } else {
                    if (n.K()) {
                        n.V(-474242171, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-8.<anonymous> (Header.kt:717)")
                    }
                    // A new FeatureToggle is built with its no-argument constructor every time
                    // this body runs. The only callback with a parameter takes a Boolean, and all
                    // handlers are empty.
                    Header(true, FeatureToggle(), true,
                            {}, {}, {}, {}, { _: Boolean -> }, {}, {}, {},
                            composer, 920350150, 6, 0)
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function2<l, Int, Unit>

    @JvmField
    var lambda9: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(1883008182, false,
            { composer: l, changed: Int ->
                if ((changed and 0xb) == 2 && composer.t()) {
                    composer.B()
                } else {
                    if (n.K()) {
                        n.V(1883008182, changed, -1,
                                "br.com.zenvolin.meuatacadao.feature.home.view.ComposableSingletons\$HeaderKt.lambda-9.<anonymous> (Header.kt:737)")
                    }
                    // Fixed sample text and the number 8 are passed with one no-op callback.
                    UserGreetingHeader("Name eeee", 8, {}, composer, 438)
                    if (n.K()) {
                        n.U()
                    }
                }
            }) as Function2<l, Int, Unit>

    /**
     * Reads the field on each call, so any reassignment of lambda1 is returned from then on.
     */
    fun getLambda1(): Function3<g, l, Int, Unit> {
        return lambda1
    }
}
