/*
 * Renders a brand picker as a Compose dropdown made of two overlapping layers: a read-only
 * outlined field that shows the selected brand's description, and a column on top of it with a
 * clickable header row and an optional list. Tapping the header toggles a remembered open flag.
 * While the dropdown is open and enabled, a divider and a lazy list of brand descriptions appear.
 * Choosing one reports it through the callback and closes the list. While open, the field's height
 * grows with the brand count so its outline frames the list drawn over it.
 */
package br.com.zenvolin.meuatacadao.feature.external.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.colorDivider
import br.com.zenvolin.meuatacadao.design.ui.theme.colorOnSecundary
import br.com.zenvolin.meuatacadao.design.ui.theme.colorPrimary
import br.com.zenvolin.meuatacadao.design.ui.theme.colorPrimary20
import br.com.zenvolin.meuatacadao.design.ui.theme.colorPrimary60
import br.com.zenvolin.meuatacadao.design.ui.theme.dropdownIconTopPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.dropdownListPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.dropdownRowPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.dropdownTextSize
import br.com.zenvolin.meuatacadao.feature.login.model.Brand

/**
 * The brand may be null, which leaves the field blank. initiallyOpen only seeds the remembered
 * state on first composition, because remember has no key; later changes to it are ignored.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DropdownBrands(
    modifier: Modifier,
    brand: Brand?,
    brands: List<Brand>,
    highlight: Boolean,
    enabled: Boolean,
    initiallyOpen: Boolean = false,
    onBrandSelected: (Brand) -> Unit,
) {
    var openState by remember { mutableStateOf(initiallyOpen) }
    // Checked on every composition, so a disabled dropdown is always collapsed and shows as closed
    // when it is enabled again.
    if (!enabled) openState = false
    val keyboardController = LocalSoftwareKeyboardController.current

    // A null brand gives a null value, which orEmpty turns into an empty field.
    val value: String? = brand?.description
    // The whole dropdown stays between 56 and 373 dp high, whatever height the field asks for.
    ConstraintLayout(
        modifier
            .heightIn(min = 56.dp, max = 373.dp),
    ) {
        // The field is linked to the column's top, start and end, and the column is linked to the
        // parent's, so both layers start at the same corner and overlap.
        val (textField, box) = createRefs()
        // Grows with the number of brands while the list is open
        val openHeight =
            if (openState && brands.isNotEmpty()) {
                // For example, 1 brand gives 115 dp and 3 brands give 115 + 2 × 35 = 185 dp. 10
                // brands would give 430 dp, which the 373 dp cap on the layout clips.
                if (brands.size == 1) 115 else 115 + (brands.size - 1) * 35
            } else {
                // A closed field uses 64 dp in its height modifier, so this 58 dp only applies
                // when the dropdown is open with no brands.
                58
            }.dp
        // The empty onValueChange and the disabled clickable make the field display-only. Taps are
        // handled by the header row in the column drawn above it.
        OutlinedTextField(
            value = value.orEmpty(),
            onValueChange = {},
            modifier =
                Modifier
                    .constrainAs(textField) {
                        top.linkTo(box.top)
                        start.linkTo(box.start)
                        end.linkTo(box.end)
                    }
                    .fillMaxWidth()
                    .height(if (!openState) 64.dp else openHeight)
                    .clickable(enabled = false) {},
            enabled = enabled,
            label = { Text(text = "Marca") },
        )
        // Declared after the field, so it is drawn over it and receives the taps.
        Column(
            modifier =
            Modifier
                .constrainAs(box) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .heightIn(min = 56.dp, max = 373.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Used with a null indication, so tapping the header shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            val brandItems = brands.map { it }
            // The click hides the soft keyboard first, then flips the open state.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(dropdownRowPadding)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = enabled,
                        onClick = {
                            keyboardController?.hide()
                            openState = !openState
                        },
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = "",
                    modifier = Modifier,
                    style =
                        TextStyle(
                            color = if (enabled) colorPrimary else colorPrimary20,
                            fontSize = dropdownTextSize,
                            fontWeight = if (openState) FontWeight.SemiBold else FontWeight.Normal,
                        ),
                )
                Image(
                    painter =
                        painterResource(
                            id =
                                if (openState) {
                                    // The arrow points up while open and down while closed.
                                    R.drawable.ic_basic_arrow_up
                                } else {
                                    R.drawable.ic_basic_arrow_down
                                },
                        ),
                    contentDescription = null,
                    modifier = Modifier.padding(top = dropdownIconTopPadding),
                    colorFilter =
                        when {
                            // Highlight wins over disabled. A disabled, unhighlighted icon gets no
                            // filter and keeps the drawable's own colors.
                            highlight -> ColorFilter.tint(colorPrimary60)
                            !enabled -> null
                            else -> ColorFilter.tint(colorPrimary)
                        },
                )
            }
            // Requires both flags, so the list never shows while the dropdown is disabled.
            if (openState && enabled) {
                Divider(
                    modifier = Modifier.padding(horizontal = dropdownListPadding),
                    color = colorDivider,
                    thickness = 1.dp,
                )
                LazyColumn(
                    Modifier
                        .fillMaxWidth()
                        .padding(dropdownListPadding),
                ) {
                    // brandItems holds the same brands in the same order, so the index also finds
                    // the tapped brand in brands.
                    itemsIndexed(brandItems) { index, item ->
                        Text(
                            text = item.description,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp)
                                    .clickable {
                                        // The selected brand is reported before the list closes,
                                        // so the caller can update the selection in the same tap.
                                        onBrandSelected(brands[index])
                                        openState = false
                                    },
                            style =
                                TextStyle(
                                    color = colorOnSecundary,
                                    fontSize = dropdownTextSize,
                                    fontWeight = FontWeight.Normal,
                                ),
                        )
                    }
                }
            }
        }
    }
}
