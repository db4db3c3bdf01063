/*
 * Shows a list of clock-in days that need justification, and opens a detail screen when the user
 * taps an entry's justify label. ClockInJustificationScreen binds the navigation actions to the
 * stateless Content, which places ClockInJustificationListing in a Scaffold under a top bar. A tap
 * travels from the label in the listing, through onItemClick, up to the navigate call. The sample
 * values at the end build a four-entry list.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.design.ui.theme.AppTypography
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.AppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.navigation.encodeArgument

@Composable
fun ClockInJustificationScreen(
    navHostController: NavHostController,
    justifications: List<ClockInAppointmentsDto>
) {
    // A tap navigates to the detail route with the encoded appointment and a flag that is true
    // only when the list has zero or one entries. For example, the four-entry sampleItems gives
    // false and a single entry gives true.
    Content(
        onBack = navHostController::navigateUp,
        onItemClick = { appointment ->
            val justificationParam = appointment.encodeArgument()
            navHostController.navigate(
                route = "clock_in_justification_detail/$justificationParam/${justifications.size <= 1}"
            )
        },
        justifications = justifications
    )
}

@Composable
private fun Content(
    onBack: () -> Unit,
    onItemClick: (ClockInAppointmentsDto) -> Unit,
    justifications: List<ClockInAppointmentsDto>
) {

    Scaffold(
        topBar = {
            CenteredTopBar(
                title = stringResource(R.string.clockin_justification_screen_title),
                onBackClick = onBack
            )
        },
    ) {
        // The Scaffold passes its inner padding as it, and applying it here keeps the list from
        // being drawn under the top bar.
        Column(
            modifier = Modifier
                .padding(it)
        ) {
            ClockInJustificationListing(
                clockInAppointmentsDtoList = justifications,
                onItemClick = onItemClick
            )
        }
    }
}

/**
 * Holds no state of its own: it renders exactly the list it is given and reports taps through
 * onItemClick. An empty list still shows the heading.
 */
@Composable
fun ClockInJustificationListing(
    clockInAppointmentsDtoList: List<ClockInAppointmentsDto>,
    onItemClick: (ClockInAppointmentsDto) -> Unit
) {
    // The 16dp content padding surrounds the heading and every card alike, because both are items
    // of the same LazyColumn.
    LazyColumn(
        contentPadding = PaddingValues(16.dp)
    ) {
        // This leading item renders the list label in bold24 above the cards.
        item {
            Text(
                text = stringResource(R.string.clockin_justification_label),
                style = AppTypography.bold24
            )
        }
        // Only the justify label is clickable, not the whole card. onItemClick receives whatever
        // ClockInAppointmentsItem passes to navigateToJustification.
        items(
            items = clockInAppointmentsDtoList
        ) { item ->
            ClockInAppointmentsItem(
                clockInAppointmentsDto = item,
                navigateToJustification = { appointment ->
                    Text(
                        modifier = Modifier
                            .padding(top = AppDimens.dp16)
                            .clickable { onItemClick(appointment) },
                        text = stringResource(R.string.clockin_justification_justify_button),
                        color = AppColors.yellow,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(
                            textAlign = TextAlign.Center
                        )
                    )
                }
            )
        }
    }
}

/**
 * The arguments are positional, so their order must match the AppointmentsDto constructor. The two
 * time lists hold six and three entries.
 */
private val sampleJustification = AppointmentsDto(
    0,
    "a",
    listOf("05:00", "06:00", "10:35", "11:15", "12:00", "13:00"),
    arrayListOf("05:30", "07:00", "11:00"),
    0,
    0,
    mapOf(
        "Adasdas" to "09:10",
        "Adafsdfsd sdas" to "09:10",
        "Adasfsd das" to "09:10",
        "Adasdas" to "09:10"
    ),
    0,
    false,
    true,
    true,
    1,
    1
)

val sampleItem = ClockInAppointmentsDto(
    day = "2023-08-24",
    appointments = sampleJustification
)

/**
 * Holds four references to the same sampleItem. Because its size is greater than one, passing it
 * to the screen makes the route flag false.
 */
internal val sampleItems = listOf(
    sampleItem,
    sampleItem,
    sampleItem,
    sampleItem,
)
