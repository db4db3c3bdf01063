/*
 * Lays out the bottom area of a request screen: a full-width divider, then a row with a switch and
 * its label, then a primary button. The switch is controlled: it shows whatever checked the caller
 * passes and only reports changes through onChecked, so the caller must store the new value and
 * pass it back or the toggle will not move. A single enabled flag turns the switch and the button
 * on or off together, and onNext fires only from the button.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.request

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.PrimaryButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AdvanceTextSize
import br.com.zenvolin.meuatacadao.design.ui.theme.ButtonHorizontalPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.DividerColor
import br.com.zenvolin.meuatacadao.design.ui.theme.PrimaryColor
import br.com.zenvolin.meuatacadao.design.ui.theme.SectionSpacing
import br.com.zenvolin.meuatacadao.design.ui.theme.SwitchThumbColor
import br.com.zenvolin.meuatacadao.design.ui.theme.TextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.UncheckedTrackColor

/**
 * modifier has no default and is applied only to the outer column; the inner row and the button
 * build their own modifiers from scratch, so the caller's padding or size does not reach them
 * directly.
 */
@Composable
fun BottomSection(
    modifier: Modifier,
    checked: Boolean,
    onChecked: (Boolean) -> Unit,
    onNext: () -> Unit,
    enabled: Boolean
) {
    Column(
        modifier = modifier
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = DividerColor
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(SectionSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The thumb colour is the same in both states, so on and off are told apart only by
            // the track: the primary colour when checked, UncheckedTrackColor when unchecked.
            Switch(
                checked = checked,
                onCheckedChange = { onChecked(it) },
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = SwitchThumbColor,
                    checkedTrackColor = PrimaryColor,
                    uncheckedThumbColor = SwitchThumbColor,
                    uncheckedTrackColor = UncheckedTrackColor,
                )
            )

            Text(
                text = stringResource(R.string.with_thityeenth_advance_text),
                style = TextStyle(
                    color = TextColor,
                    fontSize = AdvanceTextSize,
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // Vertical SectionSpacing on the button separates it from the switch row above and from
        // the bottom edge of the column.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ButtonHorizontalPadding,
                    vertical = SectionSpacing
                ),
            text = stringResource(R.string.next),
            backgroundColor = PrimaryColor,
            isEnabled = enabled,
            onClick = onNext
        )
    }
}
