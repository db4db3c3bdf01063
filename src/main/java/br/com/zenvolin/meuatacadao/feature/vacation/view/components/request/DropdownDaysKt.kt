/*
 * Renders a collapsible picker of day counts: a fixed-height header row toggles a local expanded
 * flag, and while it is expanded a lazy list shows every entry of days with " dias" appended.
 * Tapping an option keeps that label for the header, passes the raw string from days at the same
 * index to onDaysClick, and collapses the list. The isError flag decides whether the header can be
 * clicked, and it also switches the header's text colour and icon tint. The chosen label and the
 * open state live only inside this composable, and the caller cannot set or clear them.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.DisabledTextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.DropdownFontSize
import br.com.zenvolin.meuatacadao.design.ui.theme.EnabledTextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.FieldPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.ListPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.OptionTextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.OptionsBackgroundColor

/**
 * The modifier is applied to the outer Box, while the border and height bounds belong to the inner
 * Column.
 */
@Composable
fun DropdownDays(
    modifier: Modifier,
    days: List<String>,
    isError: Boolean,
    onDaysClick: (String) -> Unit
) {
    // Remembered across recompositions, so the list stays open or closed while days or isError
    // change; it starts collapsed.
    var isExpanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        // Height stays between 56dp, the header alone, and 373dp, so a long expanded list is
        // capped and scrolls inside the LazyColumn.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .border(
                    width = 2.dp,
                    color = Color(0xFFE1E1E1),
                    shape = RoundedCornerShape(8.dp)
                )
                .fillMaxWidth()
                .heightIn(min = 56.dp, max = 373.dp)
        ) {
            // Passed to clickable below with indication null, so tapping the header draws no
            // ripple.
            val interactionSource = remember { MutableInteractionSource() }

            // Recomputed on each recomposition in the same order as days, so index i names the
            // same option in both lists; for example "15" becomes "15 dias".
            val dropdownContents: List<String> = days.map { "$it dias" }

            // An empty string means nothing has been chosen yet. Nothing resets it, so a picked
            // label stays until another option is tapped.
            val dropdownText = remember { mutableStateOf("") }

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(FieldPadding)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = isError
                    ) {
                        // The same tap opens and closes the list. Clicks are ignored whenever
                        // isError is false, because enabled is bound to it.
                        isExpanded = !isExpanded
                    }
            ) {
                Text(
                    modifier = Modifier,
                    // Shows the chosen option, or a prompt that depends on whether the list is open
                    text = if (dropdownText.value.isEmpty()) stringResource(
                        id = if (isExpanded) R.string.select_option_days_vacations else R.string.select_option_range_vacation
                    ) else dropdownText.value,
                    style = TextStyle(
                        color = if (isError) EnabledTextColor else DisabledTextColor,
                        fontSize = DropdownFontSize,
                        fontWeight = if (isExpanded) FontWeight.SemiBold else FontWeight.Normal
                    )
                )
                // The arrow points up while expanded and down otherwise. The tint is applied only
                // when isError is true; otherwise the drawable keeps its own colours.
                Image(
                    painter = painterResource(
                        id = if (isExpanded) R.drawable.ic_basic_arrow_up else R.drawable.ic_basic_arrow_down
                    ),
                    contentDescription = null,
                    colorFilter = if (isError) ColorFilter.tint(EnabledTextColor) else null
                )
            }

            // The list is composed only while expanded, so it takes no space when closed.
            if (isExpanded) {
                LazyColumn(
                    modifier = Modifier
                        .background(OptionsBackgroundColor)
                        .fillMaxWidth()
                        .padding(ListPadding)
                ) {
                    // Items are addressed by index rather than by value, because the raw entry
                    // must be read from days at the same position.
                    itemsIndexed(dropdownContents) { index, _ ->
                        Text(
                            text = dropdownContents[index],
                            style = TextStyle(
                                color = OptionTextColor,
                                fontSize = DropdownFontSize,
                                fontWeight = FontWeight.Normal
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp)
                                .clickable {
                                    // The label is stored first, then the raw value is reported,
                                    // then the list closes. Since dropdownText is now non-empty,
                                    // the header shows this label instead of the prompt.
                                    dropdownText.value = dropdownContents[index]
                                    onDaysClick(days[index])
                                    isExpanded = false
                                }
                        )
                    }
                }
            }
        }
    }
}
