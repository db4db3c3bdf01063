/*
 * Keeps a set of reusable composable lambdas in one object so each is built once and shared rather
 * than recreated on every call. Each lambda is wrapped by composableLambdaInstance with a fixed
 * key. It brackets its body with trace events only while a trace is running. All but the first
 * skip their work when the change flags and composer allow it. The bodies pass fixed data from
 * getSampleSummary, getSampleAppointmentsList, getSampleAppointments, getSampleAppointmentsItem or
 * n0.g() to the clock-in summary, register, description, alert and item composables. Every field
 * is a mutable var, so reassigning one changes what every later reader receives.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import kotlin.collections.n0

internal object ClockInRegisterLambdas {
    /**
     * Takes the item dto as a parameter but emits no UI for any value; the body only opens and
     * closes a trace section. Unlike the other fields it has no skip check, so the trace calls run
     * on every invocation.
     */
    var emptyItemContent: Function3<ClockInAppointmentsDto, Composer, Int, Unit> = composableLambdaInstance(
        -469666240,
        false,
    ) { dto: ClockInAppointmentsDto, composer: Composer, changed: Int ->
        if (isTraceInProgress()) {
            // The key passed here is the same number given to composableLambdaInstance above,
            // which ties the trace section to this lambda; the label string is what a trace viewer
            // shows for it.
            traceEventStart(
                -469666240,
                changed,
                -1,
                "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInRegisterScreenKt.lambda-1.<anonymous> (ClockInRegisterScreen.kt:555)",
            )
        }
        if (isTraceInProgress()) {
            // Guarded by the same tracing check as the start, so an end is emitted only where a
            // start was.
            traceEventEnd()
        }
    } as Function3<ClockInAppointmentsDto, Composer, Int, Unit>

    var summaryContentSample: Function2<Composer, Int, Unit> = composableLambdaInstance(
        744261295,
        false,
    ) { composer: Composer, changed: Int ->
        // Skips recomposition when nothing changed
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    744261295,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInRegisterScreenKt.lambda-2.<anonymous> (ClockInRegisterScreen.kt:798)",
                )
            }
            // Passes the b() value of the sample summary rather than the summary object itself,
            // unlike registerContentSample, which hands over getSampleSummary() directly.
            ClockInSummaryContent(
                getSampleSummary().b(),
                null,
                null,
                composer,
                8,
                6,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On the skip path the composer must be moved past this lambda's group, so the content
            // emitted earlier stays in place instead of being redrawn.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    var emptySummaryContentSample: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1478072550,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1478072550,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInRegisterScreenKt.lambda-3.<anonymous> (ClockInRegisterScreen.kt:808)",
                )
            }
            // Same summary composable as summaryContentSample but fed n0.g() in place of the
            // sample summary, so the two fields render it from different inputs.
            ClockInSummaryContent(
                n0.g(),
                null,
                null,
                composer,
                6,
                6,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    var registerContentSample: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1845951426,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1845951426,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInRegisterScreenKt.lambda-4.<anonymous> (ClockInRegisterScreen.kt:816)",
                )
            }
            // Draws the full register content from the sample summary and appointments list with
            // all three flags set to true. Both callbacks are empty lambdas, so any action
            // triggered from this content does nothing.
            ClockInRegisterContent(
                null,
                getSampleSummary(),
                getSampleAppointmentsList(),
                true,
                true,
                true,
                {  },
                {  },
                composer,
                14380608,
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    @JvmField
    var appointmentsDescriptionSample: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1661491024,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1661491024,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInRegisterScreenKt.lambda-5.<anonymous> (ClockInRegisterScreen.kt:832)",
                )
            }
            // getSampleAppointments() is called twice, once for b() and once for c(), so the two
            // arguments come from separate calls rather than one stored result.
            ClockInAppointmentsDescription(
                null,
                getSampleAppointments().b(),
                getSampleAppointments().c(),
                composer,
                576,
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    var pendencyAlertSample: Function2<Composer, Int, Unit> = composableLambdaInstance(
        23320355,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    23320355,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInRegisterScreenKt.lambda-6.<anonymous> (ClockInRegisterScreen.kt:843)",
                )
            }
            // The bare Modifier companion adds no layout changes, so the alert is drawn with its
            // own default sizing.
            showPendencyAlert(
                Modifier,
                composer,
                6,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    var appointmentsItemSample: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1155280105,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xB) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1155280105,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInRegisterScreenKt.lambda-7.<anonymous> (ClockInRegisterScreen.kt:851)",
                )
            }
            // Renders a single item from getSampleAppointmentsItem, independent of the list that
            // registerContentSample passes to the register content.
            ClockInAppointmentsItem(
                getSampleAppointmentsItem(),
                null,
                null,
                composer,
                8,
                6,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
