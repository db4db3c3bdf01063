/*
 * Draws a monthly work-scale calendar in Compose: a month picker, a weekday header, a grid of day
 * circles colored by event type, a legend that filters the grid, and a day-off status card.
 * WorkScaleCalendar holds two pieces of remembered state, the shown month (kept as its first day)
 * and the optional event filter. The picker arrows replace the month and legend clicks toggle the
 * filter. Both values flow down into DaysOfMonthCalendarScaleWork, which picks one event per cell
 * from the events list, the filter and the day of the week.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.addToDate
import br.com.zenvolin.meuatacadao.commons.extensions.getFirstDayOfMonth
import br.com.zenvolin.meuatacadao.commons.extensions.getDateField
import br.com.zenvolin.meuatacadao.commons.extensions.getFirstWeekOfYear
import br.com.zenvolin.meuatacadao.commons.extensions.getLastWeekOfYear
import br.com.zenvolin.meuatacadao.commons.extensions.getLastDayOfMonth
import br.com.zenvolin.meuatacadao.commons.extensions.normalizeDate
import br.com.zenvolin.meuatacadao.commons.extensions.orFalse
import br.com.zenvolin.meuatacadao.commons.extensions.setWeekAndDay
import br.com.zenvolin.meuatacadao.design.components.calendar.MonthStep
import br.com.zenvolin.meuatacadao.design.components.calendar.utils.formatMonthYear
import br.com.zenvolin.meuatacadao.design.components.calendar.weekDays
import br.com.zenvolin.meuatacadao.design.ui.theme.Charcoal
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp10
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp12
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp16
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp20
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp4
import br.com.zenvolin.meuatacadao.design.ui.theme.Dp8
import br.com.zenvolin.meuatacadao.design.ui.theme.Navy
import br.com.zenvolin.meuatacadao.design.ui.theme.Silver
import br.com.zenvolin.meuatacadao.design.ui.theme.SlateGray
import br.com.zenvolin.meuatacadao.design.ui.theme.Sp12
import br.com.zenvolin.meuatacadao.design.ui.theme.Sp14
import br.com.zenvolin.meuatacadao.design.ui.theme.colorFromCode
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.list.PayrollV2StatusCard
import br.com.zenvolin.meuatacadao.feature.workscale.model.WorkScale

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Evaluated once, when this file's top-level properties are first initialized, so it holds the
 * first day of the month current at that moment.
 */
val today = Date().getFirstDayOfMonth()

/**
 * Seven consecutive days starting at `today`, one per event type, each passed through
 * normalizeDate like the dates built in WorkScaleCalendar.
 */
val defaultEvents = listOf(
    WorkScale(date = today.normalizeDate(), type = WorkScale.Event.HOME_OFFICE),
    WorkScale(date = today.addToDate(Calendar.DAY_OF_MONTH, 1).normalizeDate(), type = WorkScale.Event.HOLIDAY),
    WorkScale(date = today.addToDate(Calendar.DAY_OF_MONTH, 2).normalizeDate(), type = WorkScale.Event.VACATION),
    WorkScale(date = today.addToDate(Calendar.DAY_OF_MONTH, 3).normalizeDate(), type = WorkScale.Event.DSR),
    WorkScale(date = today.addToDate(Calendar.DAY_OF_MONTH, 4).normalizeDate(), type = WorkScale.Event.COMPENSATED),
    WorkScale(date = today.addToDate(Calendar.DAY_OF_MONTH, 5).normalizeDate(), type = WorkScale.Event.AWAY),
    WorkScale(date = today.addToDate(Calendar.DAY_OF_MONTH, 6).normalizeDate(), type = WorkScale.Event.OVERTIME)
)

/**
 * Shows one pill per entry of listEvents, in list order, wrapping onto new lines as needed. The
 * pill equal to selectedEvent gets the selected border, background and text colors, and a null
 * selection highlights none. A click only reports the event, so toggling the selection is left to
 * the caller.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CalendarLegendEvents(
    modifier: Modifier = Modifier,
    listEvents: ArrayList<WorkScale.Event>,
    selectedEvent: WorkScale.Event? = null,
    onItemClicked: (WorkScale.Event) -> Unit
) {

    FlowRow(
        modifier = modifier
    ) {

        listEvents.forEach { event ->

            Box(
                modifier = Modifier
                    .padding(horizontal = Dp8, vertical = Dp4)
                    .border(
                        width = 2.dp,
                        color = event.color(event == selectedEvent),
                        shape = CircleShape
                    )
                    .background(
                        color = event.backgroundColor(event == selectedEvent),
                        shape = CircleShape
                    )
                    .clickable { onItemClicked(event) }
            ) {

                Text(
                    text = stringResource(id = event.label),
                    modifier = Modifier.padding(horizontal = Dp16, vertical = Dp8),
                    color = event.textColor(event == selectedEvent),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = Sp14,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Shows the day-of-month number on a 28dp circle filled from the event's color code, centred in a
 * box that takes the caller's modifier, such as a row weight.
 */
@Composable
fun DayCalendarScaleWork(
    modifier: Modifier = Modifier,
    date: Date = Date(),
    event: WorkScale.Event
) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        Box(
            modifier = Modifier
                .width(28.dp)
                .background(
                    color = colorFromCode(event.colorCode),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = date.getDateField(Calendar.DAY_OF_MONTH).toString(),
                modifier = modifier,
                color = event.dayTextColor,
                fontWeight = FontWeight.SemiBold,
                fontSize = Sp14,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Lays out the shown month as Monday-first rows, one row per week number, with seven cells each. A
 * cell can show a day from the neighbouring month, which is then drawn as OTHER_MOUNT.
 */
@Composable
fun DaysOfMonthCalendarScaleWork(month: Date, events: List<WorkScale>? = null, selectedEvent: WorkScale.Event?, enabled: Boolean) {

    // With no filter every event is kept; when events is null this stays null, and the orFalse
    // calls below treat that as no match.
    val eventsOfMount = events?.filter { selectedEvent == null || it.type == selectedEvent }

    // Rows run Monday to Sunday, so a month starting or ending on a Sunday shifts the week range back by one
    for (week in month.getFirstWeekOfYear() + (if (month.getFirstDayOfMonth().getDateField(Calendar.DAY_OF_WEEK) == 1) -1 else 0)..month.getLastWeekOfYear() + (if (month.getLastDayOfMonth().getDateField(Calendar.DAY_OF_WEEK) == 1) -1 else 0)) {

        Row(
            modifier = Modifier
                .padding(horizontal = Dp10, vertical = Dp8)
        ) {

            // Calendar DAY_OF_WEEK values from Monday (2) through Saturday (7), then Sunday (1)
            // last.
            for (dayOfWeek in listOf(2, 3, 4 , 5, 6, 7, 1)) {

                // Sunday takes week + 1 so that it falls after the Saturday of the same row,
                // matching the Monday-first order.
                val date = month.setWeekAndDay(week = week + (if (dayOfWeek == 1) 1 else 0), day = dayOfWeek)
                // Checks all events, ignoring the filter, while hasMatch checks only the filtered
                // ones.
                val isEventScale = events?.any { it.date == date }.orFalse()
                val hasMatch = eventsOfMount?.any { it.date == date }.orFalse()
                // Weekend and weekday defaults apply only to days with no event at all. A day
                // whose event is filtered out therefore ends up as OTHER_MOUNT, not as WEEKEND or
                // IN_PERSON.
                val isWeekend = !isEventScale && (dayOfWeek == 7 || dayOfWeek == 1)
                val isWeekDay = !isEventScale && (dayOfWeek != 7 && dayOfWeek != 1)


                // Trace with filter HOLIDAY: an in-month Saturday with no events gives
                // WEEKEND.takeIf false, so null. isWeekDay is false, so the cell is OTHER_MOUNT.
                // With no filter, the same Saturday is WEEKEND and an empty Tuesday is IN_PERSON.
                // Days outside the month, and every day while disabled, are OTHER_MOUNT.
                val event = when {
                    date.getDateField(Calendar.MONTH) == month.getDateField(Calendar.MONTH) && enabled -> {
                        when {
                            // first cannot throw here, because hasMatch already found a matching
                            // element.
                            hasMatch -> eventsOfMount?.first { it.date == date }?.type
                            isWeekend -> WorkScale.Event.WEEKEND.takeIf { selectedEvent == it || selectedEvent == null }
                            else -> null
                        } ?: when {
                            // Keeps IN_PERSON when there is no filter or the filter is IN_PERSON;
                            // otherwise the weekday falls back to OTHER_MOUNT.
                            isWeekDay -> WorkScale.Event.IN_PERSON.takeUnless { selectedEvent != it && selectedEvent != null }
                                ?: WorkScale.Event.OTHER_MOUNT
                            else -> WorkScale.Event.OTHER_MOUNT
                        }
                    }
                    else -> WorkScale.Event.OTHER_MOUNT
                }

                DayCalendarScaleWork(
                    modifier = Modifier.weight(1f),
                    date = date,
                    event = event
                )
            }
        }
    }
}

/**
 * Draws a back or forward arrow. A click emits the month moved by one in that direction, and the
 * caller decides whether to store it. While disabled the icon is not clickable and has no tint.
 */
@Composable
fun MonthPickerIconCalendarScaleWork(month: Date, operation: MonthStep, enabled: Boolean, onChangedMonthYearListener: (Date) -> Unit) {
    Image(
        painter = painterResource(
            id = when(operation) {
                MonthStep.PLUS -> R.drawable.ic_basic_arrow_forward
                MonthStep.MINUS -> R.drawable.ic_basic_arrow_back
            }
        ),
        contentDescription = when(operation) {
            MonthStep.PLUS -> "next"
            MonthStep.MINUS -> "previous"
        },
        modifier = Modifier
            .clip(CircleShape)
            .clickable(enabled = enabled) {
                // month is the first day of the shown month as passed in by WorkScaleCalendar, and
                // addToDate shifts its MONTH field by -1 or 1.
                onChangedMonthYearListener(
                    month.addToDate(
                        Calendar.MONTH, when(operation) {
                            MonthStep.PLUS -> 1
                            MonthStep.MINUS -> -1
                        }))
            },
        colorFilter = if (enabled) ColorFilter.tint(Charcoal) else null
    )
}

/**
 * Places the back arrow, the month-year label and the forward arrow across the full width. Both
 * arrows share one listener, and the label turns gray when disabled.
 */
@Composable
fun MonthPikerCalendarScaleWork(currentDate: Date, enabled: Boolean = true, onChangedMonthYearListener: (Date) -> Unit) {

    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dp10, vertical = Dp12),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        MonthPickerIconCalendarScaleWork(
            month = currentDate,
            operation = MonthStep.MINUS,
            enabled = enabled,
            onChangedMonthYearListener = onChangedMonthYearListener
        )

        Text(
            text = currentDate.formatMonthYear(),
            style = TextStyle(
                color = if (enabled) Navy else SlateGray,
                fontWeight = FontWeight.Bold,
                fontSize = Sp14,
                textAlign = TextAlign.Center
            )
        )

        MonthPickerIconCalendarScaleWork(
            month = currentDate,
            operation = MonthStep.PLUS,
            enabled = enabled,
            onChangedMonthYearListener = onChangedMonthYearListener
        )
    }
}

@Composable
fun RowLegendWeekDaysCalendarScaleWork() {

    Row(
        modifier = Modifier
            .padding(horizontal = Dp10, vertical = Dp8)
    ) {

        // Each label takes weight 1f under the same Dp10 horizontal padding as the day rows, so
        // the headers line up with the day cells below.
        weekDays.forEach { week ->
            Text(
                text = week,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = SlateGray,
                    fontWeight = FontWeight.Bold,
                    fontSize = Sp12,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * The visible flag both enables the picker and grid and decides whether the legend is drawn.
 * events may be null, which leaves the grid with weekend and weekday defaults only.
 */
@Composable
fun WorkScaleCalendar(visible: Boolean = true, modifier: Modifier = Modifier, events: List<WorkScale>? = null) {

    // Starts at the first day of the current month; remember keeps the value across
    // recompositions.
    var selectedDate by remember { mutableStateOf(Date().normalizeDate().getFirstDayOfMonth()) }
    // Null means no filter, so the grid shows every event type.
    var selectedEvent by remember { mutableStateOf<WorkScale.Event?>(null) }

    Surface(modifier = modifier, elevation = Dp8) {

        Column {

            MonthPikerCalendarScaleWork(
                currentDate = selectedDate,
                enabled = visible,
                onChangedMonthYearListener = {
                    selectedDate = it
                }
            )

            Divider (Modifier.fillMaxWidth().height(1.dp), Silver)

            RowLegendWeekDaysCalendarScaleWork()

            DaysOfMonthCalendarScaleWork (
                month = selectedDate,
                events = events,
                selectedEvent = selectedEvent,
                enabled = visible
            )

            // Rebuilt on each recomposition. It always starts with IN_PERSON, then adds each
            // distinct event type dated within the shown month, in input order. Example: events of
            // HOLIDAY, HOLIDAY and VACATION in this month give [IN_PERSON, HOLIDAY, VACATION].
            val legendEvents = arrayListOf(WorkScale.Event.IN_PERSON).also { result ->
                events?.forEach { event ->
                    if (!result.contains(event.type) && event.date.getFirstDayOfMonth() == selectedDate.getFirstDayOfMonth()) {
                        result.add(event.type)
                    }
                }
            }

            // Clicking the pill that is already selected clears the filter; clicking any other
            // pill selects that one.
            if (visible) CalendarLegendEvents (
                modifier = Modifier
                    .padding(horizontal = Dp12)
                    .padding(top = Dp12, bottom = Dp20),
                listEvents = legendEvents,
                selectedEvent = selectedEvent,
                onItemClicked = {
                    selectedEvent = if (selectedEvent != it) it else null
                }
            )

            // Depends on legendEvents, not on visible, so the card also appears while the legend
            // is hidden, whenever the shown month has a DAY_OFF event.
            if (legendEvents.contains(WorkScale.Event.DAY_OFF)) {

                PayrollV2StatusCard(
                    textForPermissionAlert = stringResource(R.string.day_off_message)
                )
            }
        }
    }
}
