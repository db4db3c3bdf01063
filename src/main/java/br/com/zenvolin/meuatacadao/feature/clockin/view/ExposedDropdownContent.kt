/*
 * Composes the inside of an exposed dropdown menu box. The box shows the selected competition's
 * date range and a trailing arrow, and holds a menu with one item per competition. content builds
 * the text style, colors and callbacks, then hands them to the material composables, together with
 * the nested lambda classes. All the nested classes share the caller's showMenu state and read the
 * same ClockInFinalizeState. Clicking an item closes the menu, and can send selection actions out
 * through onAction and update counter.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.a1
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.u1
import androidx.compose.material.x0
import androidx.compose.material.z2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.p
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.c
import androidx.compose.ui.graphics.l1
import androidx.compose.ui.graphics.n1
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import br.com.zenvolin.meuatacadao.commons.extensions.EmailValidator
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.CompetitionsDto
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInAction
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInFinalizeState

/**
 * The caller owns showMenu, state and counter. This class only writes showMenu and counter and
 * reads state, so the caller sees every change on its next recomposition.
 */
class ExposedDropdownContent(
    private val keyboardController: SoftwareKeyboardController?,
    private val showMenu: MutableState<Boolean>,
    private val state: State<ClockInFinalizeState>,
    private val competitions: CompetitionsDto,
    private val onAction: (ClockInAction) -> Unit,
    private val counter: MutableIntState
) : (ExposedDropdownMenuBoxScope, Composer, Int) -> Unit {

    /**
     * Closes the menu by writing false to the shared showMenu. content remembers one instance and
     * passes it as the menu's dismiss callback.
     */
    class CollapseMenuAction(private val showMenu: MutableState<Boolean>) : () -> Unit {
        fun collapse() {
            showMenu.value = false
        }

        override fun invoke() {
            collapse()
        }
    }

    /**
     * Hides the software keyboard when the reported state is focused; other focus states are
     * ignored. When keyboardController is null, nothing happens.
     */
    class FocusLostClearListener(
        private val keyboardController: SoftwareKeyboardController?
    ) : (FocusState) -> Unit {
        fun onFocusChanged(it: FocusState) {
            if (it.isFocused) {
                keyboardController?.hide()
            }
        }

        override fun invoke(it: FocusState) {
            onFocusChanged(it)
        }
    }

    /**
     * Discards every text change. The shown text therefore changes only when
     * state.value.selectedCompetition changes.
     */
    object IgnoreStringCallback : (String) -> Unit {
        fun onValueChange(it: String) {
        }

        override fun invoke(it: String) {
            onValueChange(it)
        }
    }

    /**
     * Reads showMenu.value while composing, so the icon recomposes whenever the menu opens or
     * closes. It passes an angle of 180f while expanded and 360f otherwise, and 360f is a full
     * turn.
     */
    class TrailingIconContent(
        private val showMenu: MutableState<Boolean>
    ) : (Composer, Int) -> Unit {

        fun content(composer: Composer, changed: Int) {
            // Skips the body when the changed flags match the skip pattern and the composer
            // reports it can skip. The icon then keeps its last composed angle.
            if ((changed and 0x0b) == 0x02 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    739719869,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInFinalizeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ClockInFinalizeScreen.kt:204)"
                )
            }
            // Arrow icon rotated while the menu is expanded
            androidx.compose.material.h1.b(
                androidx.compose.material.icons.twotone.a.a(androidx.compose.material.icons.b.a),
                "Trailing icon for exposed dropdown menu",
                p.a(
                    Modifier,
                    if (showMenu.value) 180.0f else 360.0f
                ),
                0L,
                composer,
                48,
                8
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        override fun invoke(composer: Composer, changed: Int) {
            content(composer, changed)
        }
    }

    /**
     * Lists the competitions as menu items. It passes each item the shared state, actions and
     * counter, so selecting an item affects the whole dropdown.
     */
    class DropdownMenuItemsContent(
        private val competitions: CompetitionsDto,
        private val state: State<ClockInFinalizeState>,
        private val onAction: (ClockInAction) -> Unit,
        private val showMenu: MutableState<Boolean>,
        private val counter: MutableIntState
    ) : (ColumnScope, Composer, Int) -> Unit {

        /**
         * Handles a click on one menu item for its own competition.
         */
        class SelectItemAction(
            private val competition: ClockInCompetitionDto,
            private val onAction: (ClockInAction) -> Unit,
            private val showMenu: MutableState<Boolean>,
            private val state: State<ClockInFinalizeState>,
            private val counter: MutableIntState
        ) : () -> Unit {
            fun selectItem() {
                // Closes the menu on every click, including a click on the competition that is
                // already selected.
                showMenu.value = false
                // Compares by key. Picking the already-selected competition only closes the menu,
                // while a different key sends all three actions and sets counter.
                if (state.value.selectedCompetition?.key != competition.key) {
                    // Sends the actions in this order: select the competition, report its
                    // competitionDate, then report its resumeStatus.
                    onAction(ClockInAction.SelectionAction.SelectCompetition(competition))
                    onAction(ClockInAction.CompetitionAction.CompetitionChanged(competition.competitionDate))
                    onAction(ClockInAction.SelectionAction.StatusChange(competition.resumeStatus))
                    // Sets counter to resumeStatus after the actions are sent, so it matches the
                    // status that was just reported.
                    counter.intValue = competition.resumeStatus
                }
            }

            override fun invoke() {
                selectItem()
            }
        }

        /**
         * Draws one menu row as the competition's initial and final dates, formatted into the
         * clockin_register_summary_date string.
         */
        class DropdownItemContent(
            private val competition: ClockInCompetitionDto,
            private val state: State<ClockInFinalizeState>
        ) : (RowScope, Composer, Int) -> Unit {
            fun content(rowScope: RowScope, composer: Composer, changed: Int) {
                if ((changed and 0x51) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                        -201724046,
                        changed,
                        -1,
                        "br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInFinalizeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ClockInFinalizeScreen.kt:256)"
                    )
                }
                val dropDownItemModifier = a1.h(Modifier, 0.0f, 1, null)
                val dropdownText = androidx.compose.ui.res.e.b(
                    br.com.zenvolin.meuatacadao.R.string.clockin_register_summary_date,
                    arrayOf(
                        EmailValidator.formatDate(competition.initialDate),
                        EmailValidator.formatDate(competition.finalDate)
                    ),
                    composer,
                    70
                )
                // Holds the selected competition, or null when none is selected.
                val isSelectedCompetitionId = state.value.selectedCompetition

                val typography: TextStyle
                val color: Long
                val fontSize: Long
                val fontWeight: FontWeight

                // Matches by id, unlike SelectItemAction, which compares by key. With no selection
                // the else branch runs. Only the font weight differs between branches:
                // FontWeight.b() for a match, FontWeight.h() otherwise.
                if (isSelectedCompetitionId?.id == competition.id) {
                    // Each branch opens a group with its own key. The single endReplaceableGroup
                    // after the style closes whichever group was opened, so both paths must keep
                    // opening exactly one group.
                    composer.startReplaceableGroup(1645474665)
                    typography = composer.consume(z2.e())
                    fontSize = AppDimens.textSize()
                    color = AppColors.textColor()
                    fontWeight = FontWeight.b()
                } else {
                    composer.startReplaceableGroup(1645805001)
                    typography = composer.consume(z2.e())
                    fontSize = AppDimens.textSize()
                    color = AppColors.textColor()
                    fontWeight = FontWeight.h()
                }
                val filterStyle = TextStyle.e(
                    typography,
                    color,
                    fontSize,
                    fontWeight,
                    null, null, null, null,
                    0L, null, null, null, 0L,
                    null, null, null, null,
                    null, 0L, null, null,
                    null, null, null, null,
                    16777208,
                    null
                )
                composer.endReplaceableGroup()
                z2.b(
                    dropdownText,
                    dropDownItemModifier,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    filterStyle,
                    composer, 48, 0, 65532
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
                content(rowScope, composer, changed)
            }
        }

        /**
         * Emits one menu item per competition. Each item gets a fresh SelectItemAction and a
         * DropdownItemContent bound to that item.
         */
        fun content(columnScope: ColumnScope, composer: Composer, changed: Int) {
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -1634562247,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInFinalizeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ClockInFinalizeScreen.kt:234)"
                )
            }
            // Uses the list from state whenever it is non-null, even if it is empty. The
            // constructor list is used only when state has no list, and an empty list produces no
            // items.
            val competitionItems = state.value.competitions ?: competitions.competitions
            for (item in competitionItems) {
                androidx.compose.material.e.b(
                    SelectItemAction(item, onAction, showMenu, state, counter),
                    Modifier,
                    false,
                    null,
                    null,
                    composableLambda(composer, -201724046, true, DropdownItemContent(item, state))
                        as (RowScope, Composer, Int) -> Unit,
                    composer,
                    0x30030,
                    0x1c
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
            content(columnScope, composer, changed)
        }
    }

    /**
     * Builds the dropdown in this order: focus listener, selected-date text, text style, colors,
     * trailing icon, then the menu with its items. Every replaceable group opened here is closed
     * before the next step.
     */
    fun content(columnScope: ExposedDropdownMenuBoxScope, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1865664570,
                changed,
                -1,
                "br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInFinalizeScreen.<anonymous>.<anonymous>.<anonymous> (ClockInFinalizeScreen.kt:180)"
            )
        }
        val dropDownModifier = a1.h(Modifier, 0.0f, 1, null)
        composer.startReplaceableGroup(1801267385)
        // Composer.changed returns true when keyboardController differs from the last composition.
        // In that case the listener is rebuilt; otherwise the remembered one is reused.
        val focusClear = composer.changed(keyboardController)
        var focusChangedCallback = composer.rememberedValue()
        // Remembered until the keyboard controller changes
        if (focusClear || focusChangedCallback === Composer.Empty) {
            focusChangedCallback = FocusLostClearListener(keyboardController)
            composer.updateRememberedValue(focusChangedCallback)
        }

        val focusCallback = focusChangedCallback as (FocusState) -> Unit
        composer.endReplaceableGroup()
        val modifier = c.a(dropDownModifier, focusCallback)
        val selectedCompetitionId = state.value.selectedCompetition
        composer.startReplaceableGroup(1801274580)
        // Is null when nothing is selected, so no string resource is looked up. The surrounding
        // group keeps the group structure the same in both cases.
        val competitionDate = if (selectedCompetitionId == null) null else androidx.compose.ui.res.e.b(
            br.com.zenvolin.meuatacadao.R.string.clockin_register_summary_date,
            arrayOf(
                EmailValidator.formatDate(selectedCompetitionId.initialDate),
                EmailValidator.formatDate(selectedCompetitionId.finalDate)
            ),
            composer,
            70
        )
        composer.endReplaceableGroup()

        val typography: TextStyle = composer.consume(z2.e())
        val fontSize = AppDimens.textSize()
        val color = AppColors.textColor()
        val fontWeight = FontWeight.b()

        val dropDownTextStyle = TextStyle.e(
            typography,
            color,
            fontSize,
            fontWeight,
            null, null, null, null, 0L, null, null, null, 0L,
            null, null, null, null, null, 0L, null, null, null, null,
            null, null, 16777208, null
        )
        // Disables the control while the state reports loading.
        val enabled = !state.value.isLoading
        val exposedDropdownModifier = x0.a
        // Both border colors come from the same value, so focus does not change the border.
        val unfocusedBorderColor = n1.d(4292993505L)
        val focusedBorderColor = n1.d(4292993505L)
        val materialTheme = androidx.compose.material.n1.a
        val materialThemeStable = androidx.compose.material.n1.b
        val themeColor = materialTheme.a(composer, materialThemeStable).i()
        val contentAlpha = androidx.compose.material.b0.a
        val contentAlphaStable = androidx.compose.material.b0.b
        val exposedDropdownColors = exposedDropdownModifier.a(
            0L, 0L, 0L, 0L, 0L,
            focusedBorderColor, unfocusedBorderColor, 0L, 0L, 0L, 0L, 0L, 0L,
            l1.p(
                themeColor,
                contentAlpha.b(composer, contentAlphaStable),
                0.0f, 0.0f, 0.0f, 14, null
            ),
            l1.p(
                materialTheme.a(composer, materialThemeStable).i(),
                contentAlpha.b(composer, contentAlphaStable),
                0.0f, 0.0f, 0.0f, 14, null
            ),
            0L, 0L, 0L, 0L, 0L, 0L, 0L,
            composer,
            1769472,
            0,
            x0.b shl 6,
            4169631
        )

        // Uses the same key, 739719869, that TrailingIconContent passes to traceEventStart.
        val trailingIcon = composableLambda(composer, 739719869, true, TrailingIconContent(showMenu))
            as (Composer, Int) -> Unit
        val dropdownContent = IgnoreStringCallback
        // Falls back to an empty string, so with no selection the text is blank instead of null.
        u1.b(
            competitionDate ?: "",
            dropdownContent,
            modifier,
            enabled,
            true,
            dropDownTextStyle,
            null,
            null,
            null,
            trailingIcon,
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            exposedDropdownColors,
            composer,
            805330992,
            0,
            523712
        )

        val menuModifier = ExposedDropdownMenuBoxScope.b(
            columnScope,
            androidx.compose.foundation.h.b(Modifier, AppColors.menuBackground(), null, 2, null),
            false,
            1,
            null
        )
        // Reads showMenu during composition, so the menu recomposes whenever any action writes it.
        val expanded = showMenu.value
        composer.startReplaceableGroup(1801337579)
        // Rebuilds the remembered dismiss action only when a different showMenu state object is
        // passed in.
        val menuActionChanged = composer.changed(showMenu)
        var collapseMenuAction = composer.rememberedValue()
        if (menuActionChanged || collapseMenuAction === Composer.Empty) {
            collapseMenuAction = CollapseMenuAction(showMenu)
            composer.updateRememberedValue(collapseMenuAction)
        }

        val onDismissRequest = collapseMenuAction as () -> Unit
        composer.endReplaceableGroup()
        // Passes the constructor competitions along as the fallback for when state has no list.
        val itemsContent = composableLambda(
            composer,
            -1634562247,
            true,
            DropdownMenuItemsContent(competitions, state, onAction, showMenu, counter)
        ) as (ColumnScope, Composer, Int) -> Unit
        androidx.compose.material.e.a(
            expanded,
            onDismissRequest,
            menuModifier,
            0L,
            null,
            null,
            itemsContent,
            composer,
            1572864,
            56
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    override fun invoke(columnScope: ExposedDropdownMenuBoxScope, composer: Composer, changed: Int) {
        content(columnScope, composer, changed)
    }
}
