/*
 * Composes a delete-account dialog inside the given layout scope: a title, an icon whose modifier
 * carries an onCancel lambda, body text, a text input, an optional error line, and cancel and
 * delete buttons. The input's text lives in textState and an error flag lives in dialogFlagState.
 * Every edit writes both states, and the flag then decides whether the error line appears and
 * whether delete is enabled. Seven references are created first, and each later constraint lambda
 * captures the reference of the element above it, chaining title, body, input and the elements
 * under the input. Callbacks and constraints are wrapped in lambdas cached through the composer.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import androidx.compose.foundation.layout.a1
import androidx.compose.foundation.layout.o0
import androidx.compose.foundation.q
import androidx.compose.foundation.text.x
import androidx.compose.material.s2
import androidx.compose.material.u1
import androidx.compose.material.z2
import androidx.compose.runtime.h1
import androidx.compose.runtime.l as Composer
import androidx.compose.ui.h
import androidx.compose.ui.res.c
import androidx.compose.ui.res.e
import androidx.compose.ui.text.font.b0
import androidx.compose.ui.text.input.o
import androidx.compose.ui.text.style.j
import androidx.constraintlayout.compose.a0
import androidx.constraintlayout.compose.l
import androidx.constraintlayout.compose.v
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.defaultOutlineOrangeButton
import br.com.zenvolin.meuatacadao.design.components.defaultRedButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import java.util.Locale

/**
 * textState may hold null, which the input shows as an empty string and which keeps delete
 * disabled. renderContent both reads and writes dialogFlagState.
 */
class DeleteAccountDialogContent(
    private val scope: l,
    private val changedBits: Int,
    private val onDone: () -> Unit,
    private val onCancel: () -> Unit,
    private val onDelete: () -> Unit,
    private val textState: h1<String?>,
    private val dialogFlagState: h1<Boolean>
) {
    /**
     * Either composes every element in one pass, or runs composer.B() and composes nothing. The
     * test groups left to right as (changed and 0xb) xor 2. For example, changed = 6 gives 6 and
     * 11 = 2 and 2 xor 2 = 0, so the else branch runs if composer.t() is true. changed = 3 gives 3
     * and 11 = 3 and 3 xor 2 = 1, so the dialog is always composed.
     */
    fun renderContent(composer: Composer, changed: Int) {
        // Skip only when nothing changed and the composer allows skipping
        if ((changed and 0xb xor 2) != 0 || !composer.t()) {
            // startState is read before scope.e() runs, so the check at the end also notices a
            // change made by scope.e() itself.
            val startState = scope.d()
            scope.e()
            // Each composer.f call in this method is matched by a later composer.O, and the pairs
            // nest. This outer one closes just before the scope.d() check, so any added step has
            // to keep the pairing balanced.
            composer.f(1911921440)
            // Every cached lambda below is compared with empty.a(). A match makes that block build
            // and store a fresh lambda.
            val empty = Composer.a
            // The seven references are taken from scope.h() in the same order on every pass. The
            // lambdas below capture titleRef, bodyRef and fieldRef, so these have to exist before
            // those lambdas are built.
            val titleRef = scope.h()
            val iconRef = scope.h()
            val bodyRef = scope.h()
            val fieldRef = scope.h()
            val errorRef = scope.h()
            val cancelRef = scope.h()
            val deleteRef = scope.h()
            val modifier = h.a
            // Unlike every later constraint except the icon's, the title's constraint uses no
            // other element's reference, which puts the title at the head of the reference chain.
            val titleModifier = scope.g(
                modifier,
                titleRef
            ) { constrainAs ->
                a0.a.a(constrainAs.f(), constrainAs.e().d(), 0.0f, 0.0f, 6, null)
                v.a.a(constrainAs.g(), constrainAs.e().e(), 0.0f, 0.0f, 6, null)
            }
            val titleText = e.a(R.string.delete_account, composer, 6)
            val titleFontSize = AppDimens.getSp20()
            val titleColor = AppColors.getBackground()
            // fontWeight is used twice: k() gives the title's weight and i() gives the error
            // line's weight.
            val fontWeight = b0.b
            z2.b(
                titleText,
                titleModifier,
                titleColor,
                titleFontSize,
                null,
                fontWeight.k(),
                null,
                0L,
                null,
                null,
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
                131024
            )
            // The value from androidx.compose.foundation.interaction.l.a() goes only to the icon's
            // q.c call.
            val interactionSource = androidx.compose.foundation.interaction.l.a()
            composer.f(2139910420)
            val cancelChanged = composer.R(onCancel)
            var cancelLambda: Any? = composer.g()
            // The lambda is rebuilt only when composer.R(onCancel) returns true or composer.g()
            // equals empty. Otherwise the stored lambda is reused and cast back at the next step.
            if (cancelChanged || cancelLambda == empty.a()) {
                cancelLambda = { onCancel() }
                composer.K(cancelLambda)
            }
            val onCancelClick = cancelLambda as () -> Unit
            composer.O()
            val clickableModifier = q.c(
                modifier,
                interactionSource,
                null,
                false,
                null,
                null,
                onCancelClick,
                28,
                null
            )
            // iconModifier starts from clickableModifier, so the icon's modifier carries
            // onCancelClick. Like the title, its constraint refers to no other element.
            val iconModifier = scope.g(
                clickableModifier,
                iconRef
            ) { constrainAs ->
                a0.a.a(constrainAs.c(), constrainAs.e().b(), 0.0f, 0.0f, 6, null)
                v.a.a(constrainAs.g(), constrainAs.e().e(), 0.0f, 0.0f, 6, null)
            }
            androidx.compose.material.h1.a(
                c.d(2131231167, composer, 6),
                null,
                iconModifier,
                AppColors.getBackground(),
                composer,
                3128,
                0
            )
            val bodyPadding = o0.m(
                a1.h(modifier, 0.0f, 1, null),
                0.0f,
                AppDimens.getDp8(),
                0.0f,
                0.0f,
                13,
                null
            )
            composer.f(2139929157)
            val titleChanged = composer.R(titleRef)
            var titleConstraintLambda: Any? = composer.g()
            // The block is keyed on titleRef because the body constraint captures titleRef.a(), so
            // a new titleRef forces a new lambda.
            if (titleChanged || titleConstraintLambda == empty.a()) {
                titleConstraintLambda = { constrainAs: androidx.constraintlayout.compose.e ->
                    a0.a.a(constrainAs.f(), constrainAs.e().d(), 0.0f, 0.0f, 6, null)
                    a0.a.a(constrainAs.c(), constrainAs.e().b(), 0.0f, 0.0f, 6, null)
                    v.a.a(constrainAs.g(), titleRef.a(), 0.0f, 0.0f, 6, null)
                }
                composer.K(titleConstraintLambda)
            }
            val bodyConstraint = titleConstraintLambda as (androidx.constraintlayout.compose.e) -> Unit
            composer.O()
            val bodyModifier = scope.g(
                bodyPadding,
                bodyRef,
                bodyConstraint
            )
            // The body text is passed as the resource id R.string.delete_account_dialog_text,
            // while the title passes an already resolved string.
            de.charlex.compose.material3.a.b(
                bodyModifier,
                R.string.delete_account_dialog_text,
                null,
                null,
                0L,
                AppDimens.getSp16(),
                null,
                null,
                null,
                0L,
                null,
                j.g(j.b.d()),
                0L,
                0,
                false,
                0,
                null,
                null,
                null,
                null,
                composer,
                196656,
                0,
                1046492
            )
            // A null textState shows as "" in the input, but the raw null is read again for the
            // delete check. So before any edit the button stays disabled even if the flag is
            // false.
            val readText = readStringState(textState)
            val textValue = readText ?: ""
            composer.f(2139949718)
            // The block is keyed on bodyRef because the input's constraint captures bodyRef.a().
            val bodyChanged = composer.R(bodyRef)
            var fieldConstraintLambda: Any? = composer.g()
            if (bodyChanged || fieldConstraintLambda == empty.a()) {
                fieldConstraintLambda = { constrainAs: androidx.constraintlayout.compose.e ->
                    v.a.a(constrainAs.g(), bodyRef.a(), 0.0f, 0.0f, 6, null)
                    a0.a.a(constrainAs.f(), constrainAs.e().d(), 0.0f, 0.0f, 6, null)
                    a0.a.a(constrainAs.c(), constrainAs.e().b(), 0.0f, 0.0f, 6, null)
                }
                composer.K(fieldConstraintLambda)
            }
            val fieldConstraint = fieldConstraintLambda as (androidx.constraintlayout.compose.e) -> Unit
            composer.O()
            val fieldModifier = o0.m(
                a1.h(
                    scope.g(modifier, fieldRef, fieldConstraint),
                    0.0f,
                    1,
                    null
                ),
                0.0f,
                AppDimens.getDp16(),
                0.0f,
                0.0f,
                13,
                null
            )
            // Three reads come from the same dialogFlagState: hasError here for the input, then
            // the error line, then the delete button.
            val hasError = isDialogFlagSet(dialogFlagState)
            // Four arguments are AppColors.getYellow(), the same colour the error text uses; all
            // the rest are 0L.
            val fieldColors = s2.a.f(
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                AppColors.getYellow(),
                0L,
                0L,
                AppColors.getYellow(),
                0L,
                0L,
                AppColors.getYellow(),
                0L,
                0L,
                0L,
                AppColors.getYellow(),
                0L,
                0L,
                composer,
                100663296,
                100687920,
                48,
                1816319
            )
            val keyboardType = o.b.d()
            val imeAction = androidx.compose.ui.text.input.v.a.h()
            val keyboardOptions = x(
                0,
                false,
                keyboardType,
                imeAction,
                3,
                null
            )
            composer.f(2139943697)
            var textChangeLambda: Any? = composer.g()
            // Unlike the other cached lambdas, this one has no composer.R check. It is built only
            // when composer.g() equals empty and is reused after that, reaching textState and
            // dialogFlagState through the instance fields.
            if (textChangeLambda == empty.a()) {
                // Each edit stores the raw text first, then sets the flag from a Locale.ROOT
                // lowercase copy, so the result does not depend on the device locale. "Excluir
                // Conta" lowers to "excluir conta" and clears the flag. "excluir", or "excluir
                // conta " with a trailing space, sets it, since nothing is trimmed.
                textChangeLambda = { text: String ->
                    writeStringState(textState, text)
                    // Only the exact confirmation phrase clears the error
                    val lower = text.lowercase(Locale.ROOT)
                    setDialogFlagSet(dialogFlagState, lower != "excluir conta")
                }
                composer.K(textChangeLambda)
            }
            val onValueChange = textChangeLambda as (String) -> Unit
            composer.O()
            // The input gets textValue rather than readText, so it is never handed null.
            u1.b(
                textValue,
                onValueChange,
                fieldModifier,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                hasError,
                null,
                keyboardOptions,
                null,
                true,
                0,
                0,
                null,
                null,
                fieldColors,
                composer,
                48,
                24576,
                502776
            )
            // The group opened here closes after the if block, so composer.f and composer.O stay
            // balanced whether or not the error line is composed.
            composer.f(2139974857)
            // The error line is composed only while the flag is set. When the flag is false,
            // errorRef is still created but never passed to scope.g.
            if (isDialogFlagSet(dialogFlagState)) {
                composer.f(2139977855)
                // The block is keyed on fieldRef because the error constraint captures
                // fieldRef.a().
                val errorChanged = composer.R(fieldRef)
                var errorConstraintLambda: Any? = composer.g()
                if (errorChanged || errorConstraintLambda == empty.a()) {
                    errorConstraintLambda = { constrainAs: androidx.constraintlayout.compose.e ->
                        v.a.a(constrainAs.g(), fieldRef.a(), 0.0f, 0.0f, 6, null)
                        a0.a.a(constrainAs.f(), constrainAs.e().d(), 0.0f, 0.0f, 6, null)
                        a0.a.a(constrainAs.c(), constrainAs.e().b(), 0.0f, 0.0f, 6, null)
                    }
                    composer.K(errorConstraintLambda)
                }
                val errorConstraint = errorConstraintLambda as (androidx.constraintlayout.compose.e) -> Unit
                composer.O()
                val errorModifier = a1.h(
                    scope.g(modifier, errorRef, errorConstraint),
                    0.0f,
                    1,
                    null
                )
                val errorText = e.a(R.string.error_text_delete_account, composer, 6)
                val errorFontWeight = fontWeight.i()
                z2.b(
                    errorText,
                    errorModifier,
                    AppColors.getYellow(),
                    AppDimens.getSp12(),
                    null,
                    errorFontWeight,
                    null,
                    0L,
                    null,
                    null,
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
                    131024
                )
            }
            composer.O()
            composer.f(2139994788)
            // The cancel and delete constraints capture fieldRef, not errorRef, so neither lambda
            // depends on whether the error line was composed.
            val fieldChanged = composer.R(fieldRef)
            var fieldTopLambda: Any? = composer.g()
            if (fieldChanged || fieldTopLambda == empty.a()) {
                fieldTopLambda = { constrainAs: androidx.constraintlayout.compose.e ->
                    v.a.a(constrainAs.g(), fieldRef.a(), 0.0f, 0.0f, 6, null)
                    a0.a.a(constrainAs.f(), constrainAs.e().d(), 0.0f, 0.0f, 6, null)
                }
                composer.K(fieldTopLambda)
            }
            val cancelConstraint = fieldTopLambda as (androidx.constraintlayout.compose.e) -> Unit
            composer.O()
            val cancelPadded = o0.m(
                scope.g(modifier, cancelRef, cancelConstraint),
                0.0f,
                AppDimens.getDp32(),
                0.0f,
                0.0f,
                13,
                null
            )
            val cancelText = e.a(R.string.cancel_text, composer, 6)
            composer.f(2140002668)
            // This lambda is cached in its own group apart from the icon's, so the icon and the
            // cancel button hold separate lambdas that both call onCancel.
            val cancelButtonChanged = composer.R(onCancel)
            var cancelButtonLambda: Any? = composer.g()
            if (cancelButtonChanged || cancelButtonLambda == empty.a()) {
                cancelButtonLambda = { onCancel() }
                composer.K(cancelButtonLambda)
            }
            val onCancelButton = cancelButtonLambda as () -> Unit
            composer.O()
            defaultOutlineOrangeButton(
                cancelPadded,
                cancelText,
                false,
                onCancelButton,
                composer,
                0,
                4
            )
            composer.f(2140007968)
            val deleteChanged = composer.R(fieldRef)
            var deleteConstraintLambda: Any? = composer.g()
            // Like the cancel constraint, this one is keyed on fieldRef. The two differ only in
            // that cancel pairs the fieldRef line with constrainAs.f(), while delete uses
            // constrainAs.c().
            if (deleteChanged || deleteConstraintLambda == empty.a()) {
                deleteConstraintLambda = { constrainAs: androidx.constraintlayout.compose.e ->
                    v.a.a(constrainAs.g(), fieldRef.a(), 0.0f, 0.0f, 6, null)
                    a0.a.a(constrainAs.c(), constrainAs.e().b(), 0.0f, 0.0f, 6, null)
                }
                composer.K(deleteConstraintLambda)
            }
            val deleteConstraint = deleteConstraintLambda as (androidx.constraintlayout.compose.e) -> Unit
            composer.O()
            val deletePadded = o0.m(
                scope.g(modifier, deleteRef, deleteConstraint),
                0.0f,
                AppDimens.getDp32(),
                0.0f,
                0.0f,
                13,
                null
            )
            // While textState holds null the button is disabled. After typing "excluir conta" the
            // text is non-null and the flag false, so it is enabled. Any other text sets the flag
            // and disables it again.
            val deleteEnabled = readStringState(textState) != null && !isDialogFlagSet(dialogFlagState)
            val deleteText = e.a(R.string.delete_account, composer, 6)
            composer.f(2140017936)
            val deleteClickChanged = composer.R(onDelete)
            var deleteClickLambda: Any? = composer.g()
            if (deleteClickChanged || deleteClickLambda == empty.a()) {
                deleteClickLambda = { onDelete() }
                composer.K(deleteClickLambda)
            }
            val onDeleteClick = deleteClickLambda as () -> Unit
            composer.O()
            // deleteEnabled is passed where the cancel button passes false.
            defaultRedButton(
                deletePadded,
                deleteText,
                deleteEnabled,
                onDeleteClick,
                composer,
                0,
                0
            )
            composer.O()
            // The layout scope changed while composing: let the caller react
            if (scope.d() != startState) {
                // onDone is reached only on the composing path, after the outer group is closed.
                onDone()
            }
        } else {
            // In this branch nothing is composed, no callbacks are wrapped and onDone is not
            // called.
            composer.B()
        }
    }
}
