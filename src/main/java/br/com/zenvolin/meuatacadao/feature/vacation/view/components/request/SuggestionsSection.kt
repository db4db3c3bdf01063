/*
 * Renders an add row above a list of vacation suggestion ranges. The row calls onAdd only while
 * enabledState is true and the list holds fewer than three entries. The same condition picks the
 * row's text color and its add icon, so the row's look always matches whether it can be tapped.
 * Each SuggestionRange becomes a SuggestionItem in a LazyColumn, which gets the range's index,
 * dates and rangeDays, and onRemove is passed on.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.h5
import br.com.zenvolin.meuatacadao.design.ui.theme.small
import br.com.zenvolin.meuatacadao.design.ui.theme.textApplication
import br.com.zenvolin.meuatacadao.design.ui.theme.textSecondary
import br.com.zenvolin.meuatacadao.feature.vacation.model.SuggestionRange

@Composable
fun SuggestionsSection(
    modifier: Modifier,
    suggestionList: List<SuggestionRange>,
    onAdd: () -> Unit,
    onRemove: (Int) -> Unit,
    enabledState: Boolean
) {
    var heightState by remember { mutableIntStateOf(0) }
    // Keying remember on suggestionList rebuilds the flag whenever the caller passes a different
    // list. For example, two items give false and the row stays tappable, while three items give
    // true and the row is disabled.
    var maxItemsReached by remember(suggestionList) {
        mutableStateOf(suggestionList.size >= 3)
    }
    // Adding is blocked once the list holds three suggestions
    LaunchedEffect(suggestionList) {
        // A size of three or more sets the flag. The flag is also recomputed during composition
        // whenever the list changes, so the first frame with a new list already uses it.
        maxItemsReached = suggestionList.size >= 3
    }

    Column(modifier = modifier) {
        // The whole row is the tap target, not just the text or icon, and vertical padding of
        // small enlarges it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = small)
                .clickable(
                    enabled = enabledState && !maxItemsReached,
                    indication = null,
                    interactionSource = MutableInteractionSource()
                ) { onAdd() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = small),
                text = stringResource(R.string.suggestion_section_text),
                style = TextStyle(
                    color =
                    if (enabledState && !maxItemsReached) textApplication
                    else textSecondary,
                    fontSize = h5,
                    fontWeight = FontWeight.Bold
                )
            )

            // The active icon is used when tapping is possible and the disabled icon otherwise,
            // matching the clickable's enabled flag.
            val addIconIcon =
                if (enabledState && !maxItemsReached) R.drawable.ic_add_active else R.drawable.ic_add_disable

            Image(
                painter = painterResource(id = addIconIcon), contentDescription = null
            )
        }

        // When the list is empty, only the add row is composed and the LazyColumn is skipped
        // entirely.
        if (suggestionList.isNotEmpty()) {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(small)
            ) {
                // onRemove is passed on unchanged; the Int it receives is whatever SuggestionItem
                // passes to onRemove.
                items(suggestionList) { item ->
                    SuggestionItem(
                        modifier = Modifier
                            .onSizeChanged {
                                heightState = it.height
                            },
                        index = item.index,
                        dates = item.dates,
                        days = item.rangeDays,
                        onRemove = onRemove
                    )
                }
            }
        }
    }
}
