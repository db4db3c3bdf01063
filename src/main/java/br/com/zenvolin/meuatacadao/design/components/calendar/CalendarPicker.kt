/*
 * Draws a month calendar that lets the user pick a fixed-length run of days and reports its first
 * and last day. RangeDatePicker keeps the shown month, the header label, the first picked day and
 * the range's last day in remembered Compose state. It resets them when the range settings or the
 * enabled flag change. MonthPickerIcon steps the shown month by moving the same Calendar object
 * the grid reads. All date math uses GMT calendars, so day boundaries do not follow the device
 * time zone.
 */
package br.com.zenvolin.meuatacadao.design.components.calendar

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.calendar.model.RangeDate
import br.com.zenvolin.meuatacadao.design.components.calendar.utils.CalendarDateUtils
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Labels are Monday-first; the grid's leading-blank count assumes this same order, so both must
 * change together.
 */
private val WEEK_DAYS = listOf("Seg", "Ter", "Qua", "Qui", "Sex", "Sab", "Dom")

/**
 * Direction of a month step: PLUS moves one month forward, MINUS one month back.
 */
enum class MonthStep { PLUS, MINUS }

/**
 * Renders the month grid and handles day taps. A tap picks day D and stores D + rangeDays - 1 as
 * the range's last day. It then calls onDateSelected with both days. A day is tappable only after
 * now + plusDays, when rangeDate.isEnabled is true and when it is not in disabledDates. New
 * rangeDate values, and enabled turning true, clear the selection.
 */
@Composable
fun RangeDatePicker(
    modifier: Modifier = Modifier,
    rangeDate: RangeDate,
    onDateSelected: (Date?, Date?) -> Unit,
    enabled: Boolean,
    disabledDates: List<Date> = emptyList(),
) {
    val density = LocalDensity.current
    // Read again on every composition; used only to mark today's cell with a ring and red text.
    val today = newGmtCalendar().time
    val rangeDateState = remember { mutableStateOf(rangeDate) }
    // Now + plusDays, or plain now when rangeDays is 0. For example, plusDays 2 on the 10th gives
    // the 12th, and only later days are selectable. Recomputed every composition from
    // rangeDateState.
    val calendar = newGmtCalendar()
    calendar.add(
        Calendar.DAY_OF_MONTH,
        if (readRangeDate(rangeDateState).rangeDays == 0) 0 else readRangeDate(rangeDateState).plusDays,
    )
    val endDate = calendar.time
    // Holds the Calendar whose month the grid draws. remember keeps the first composition's object
    // until the rangeDate effect replaces it.
    val calendarState = remember { mutableStateOf(calendar) }
    // Drives the header month label; the arrow icons rewrite it on each step.
    val endDateState = remember { mutableStateOf(endDate) }
    val widthDpState = remember { mutableStateOf(0.dp) }
    // First day of the picked range, or null when nothing is picked.
    val dateState = remember { mutableStateOf<Date?>(null) }
    // Last day of the picked range (first day + rangeDays - 1). It is written together with
    // dateState on a tap, so both are set or both are null.
    val startDateState = remember { mutableStateOf<Date?>(null) }

    // Runs on first composition and on each change of enabled; the selection is cleared only when
    // the new value is true.
    LaunchedEffect(enabled) {
        if (enabled) {
            writeDate(dateState, null)
            writeStartDate(startDateState, null)
        }
    }

    // Runs on first composition and whenever a rangeDate that is not equal to the old one arrives.
    // It writes the new value first so the reads below use it. It then rebuilds the shown month
    // from now, dropping any arrow navigation, and clears the selection.
    LaunchedEffect(rangeDate) {
        writeRangeDate(rangeDateState, rangeDate)
        val recalculatedCalendar = newGmtCalendar()
        recalculatedCalendar.add(
            Calendar.DAY_OF_MONTH,
            if (readRangeDate(rangeDateState).rangeDays == 0) 0 else readRangeDate(
                rangeDateState,
            ).plusDays,
        )
        // A new Calendar object, so the grid reads a fresh month instead of the one the arrows
        // moved.
        writeCalendar(calendarState, recalculatedCalendar)
        writeEndDate(endDateState, readCalendar(calendarState).time)
        writeDate(dateState, null)
        writeStartDate(startDateState, null)
    }

    Surface(
        modifier = modifier,
        elevation = AppDimens.dp8,
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.dp32, vertical = AppDimens.dp24),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Both arrows share calendarState and endDateState with the grid; they are
                // disabled when the stored rangeDate is not enabled.
                MonthPickerIcon(
                    date = calendarState,
                    endDate = endDateState,
                    month = MonthStep.MINUS,
                    enabled = readRangeDate(rangeDateState).isEnabled,
                )
                // The label follows endDateState, not calendarState, and turns grey when the range
                // is disabled.
                Text(
                    text = CalendarDateUtils.formatMonthYear(readEndDate(endDateState)),
                    style = TextStyle(
                        color = if (readRangeDate(rangeDateState).isEnabled) AppColors.darkGray else AppColors.slateGray,
                        fontSize = AppDimens.sp16,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    ),
                )
                MonthPickerIcon(
                    date = calendarState,
                    endDate = endDateState,
                    month = MonthStep.PLUS,
                    enabled = readRangeDate(rangeDateState).isEnabled,
                )
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.silver,
            )

            Column(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        widthDpState.value = with(density) { coordinates.size.width.toDp() }
                    }
                    .padding(horizontal = AppDimens.dp32, vertical = AppDimens.dp16),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // Each label gets an equal 1/7 weight, the same weight each day cell uses
                    // below, so columns line up.
                    weekDays.forEach { day ->
                        Text(
                            text = day,
                            modifier = Modifier.weight(1f / 7f),
                            style = TextStyle(
                                color = AppColors.slateGray,
                                fontSize = AppDimens.sp12,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                }

                Spacer(modifier = Modifier.height(AppDimens.dp8))

                Column(verticalArrangement = Arrangement.spacedBy(AppDimens.dp8)) {
                    // Builds one Date per day of the shown month. Each iteration sets the day on
                    // the shared Calendar itself, so the loop leaves that Calendar on the month's
                    // last day. A later month step starts from that day; Calendar.add(MONTH) pins
                    // to the target month's length, so the month still moves by one.
                    val month = mutableListOf<Date?>()
                    val maxDay = readCalendar(calendarState).getActualMaximum(Calendar.DAY_OF_MONTH)
                    for (dia in 1..maxDay) {
                        val dayCalendar = readCalendar(calendarState)
                        dayCalendar.set(Calendar.DAY_OF_MONTH, dia)
                        month.add(dayCalendar.time)
                    }

                    // Dias vazios antes do primeiro dia do mês (a semana começa na segunda)
                    val diaSemana = newGmtCalendar().apply { time = month.first()!! }.get(Calendar.DAY_OF_WEEK) - 1
                    // Here Sunday counts as 0 and Monday as 1, so Sunday maps to 7 to keep a
                    // Monday-first grid. The loop inserts diasADd - 1 blanks: a month starting on
                    // Wednesday (3) gets 2, and one starting on Sunday gets 6.
                    val diasADd = if (diaSemana == 0) 7 else diaSemana
                    // Blanks go in at index 0, ahead of the first day.
                    for (i in 1 until diasADd) {
                        month.add(0, null)
                    }

                    // Completa a última semana com dias vazios
                    val calendarDates = month.chunked(7) { it.toMutableList() }
                    // Pads the last row to seven cells. Example: a 31-day month starting Wednesday
                    // has 2 blanks + 31 = 33 cells. That gives rows of 7, 7, 7, 7 and 5, so 2
                    // nulls are added. A total that is a multiple of 7 adds none.
                    val lastWeekDates = calendarDates.last()
                    val daysNeeded = 7 - lastWeekDates.size
                    repeat(daysNeeded) {
                        calendarDates.last().add(null)
                    }

                    // This weekDays is the row's cell list and hides the top-level weekDays
                    // property inside the lambda.
                    calendarDates.forEach { weekDays ->
                        Row(
                            modifier = Modifier.padding(vertical = 0.dp),
                        ) {
                            weekDays.forEach { day ->
                                val dayForString = day?.let { CalendarDateUtils.formatFullDate(it) }
                                // Compares formatted strings, so any two instants that format the
                                // same count as today.
                                val isToday = dayForString == CalendarDateUtils.formatFullDate(today)
                                // True for the two range endpoints. Date equality is by
                                // millisecond; it holds because grid days and stored picks come
                                // from the same Calendar's time of day.
                                val isOnClick =
                                    day != null && (day == readDate(dateState) || day == readStartDate(startDateState))
                                // Strictly between the endpoints by millisecond, so the endpoints
                                // themselves are excluded; false while nothing is picked.
                                val isBetween = day != null && readDate(dateState) != null && readStartDate(startDateState) != null &&
                                    day.after(readDate(dateState)) && day.before(
                                    readStartDate(startDateState),
                                )
                                // A day counts as selectable only strictly after endDate, which is
                                // recomputed on every composition as now + plusDays. disabledDates
                                // are matched by GMT calendar day, not by the exact millisecond.
                                val isEnabled =
                                    day != null && day.after(endDate) && rangeDate.isEnabled && disabledDates.none { isSameGmtDay(it, day) }

                                // Endpoints get a filled red inner circle; the change in color is
                                // animated instead of switched at once.
                                val centralCircleColor by animateColorAsState(
                                    targetValue = if (isOnClick) AppColors.errorLight else Color.Transparent,
                                    label = "",
                                )
                                // Today stays red even when disabled; otherwise disabled days are
                                // grey and selectable ones dark.
                                val dayColor by animateColorAsState(
                                    targetValue = if (isToday) {
                                        AppColors.errorLight
                                    } else {
                                        if (!isEnabled) {
                                            AppColors.slateGray
                                        } else {
                                            AppColors.charcoal
                                        }
                                    },
                                    label = "",
                                )
                                // Inner days and endpoints share the smoke band. Endpoints get it
                                // only while a last day exists, which is always the case right
                                // after a tap.
                                val backGroundColor =
                                    if (isBetween || (isOnClick && readStartDate(startDateState) != null)) {
                                        AppColors.smoke
                                    } else {
                                        Color.Transparent
                                    }

                                // The background is placed before clip(CircleShape), so only later
                                // modifiers are clipped. The band keeps its own shape and can meet
                                // the neighbouring cells across the row.
                                Box(
                                    modifier = Modifier
                                        .weight(1f / 7f)
                                        .background(
                                            backGroundColor,
                                            if (isOnClick) {
                                                // Rounds the first day's left corners and the last
                                                // day's right corners so the band reads as one pill
                                                // over the range. With rangeDays 1 both days match
                                                // and the cell becomes a full circle.
                                                RoundedCornerShape(
                                                    topStartPercent = if (day == readDate(dateState)) 100 else 0,
                                                    topEndPercent = if (day == readStartDate(startDateState)) 100 else 0,
                                                    bottomEndPercent = if (day == readStartDate(startDateState)) 100 else 0,
                                                    bottomStartPercent = if (day == readDate(dateState)) 100 else 0,
                                                )
                                            } else {
                                                RoundedCornerShape(0)
                                            },
                                        )
                                        .clip(CircleShape)
                                        .clickable(
                                            interactionSource = MutableInteractionSource(),
                                            indication = null,
                                            enabled = isEnabled,
                                        ) {
                                            // Blank cells never act; the isEnabled check already
                                            // disables them, and this guards the null day.
                                            if (day != null) {
                                                writeDate(dateState, day)
                                                // Local calendar that hides the outer one; it only
                                                // derives the last day from the tapped day.
                                                val calendar = newGmtCalendar()
                                                calendar.time = day
                                                // Example: tapping the 10th with rangeDays 3 adds 2
                                                // days and stores the 12th as the last day.
                                                calendar.add(
                                                    Calendar.DAY_OF_MONTH,
                                                    rangeDate.rangeDays - 1,
                                                )
                                                writeStartDate(startDateState, calendar.time)
                                                // Reports the freshly written pair, first day then
                                                // last day.
                                                onDateSelected(
                                                    readDate(dateState),
                                                    readStartDate(startDateState),
                                                )
                                            }
                                        },
                                ) {
                                    // 32dp circle with a 2dp red ring only for today; the 28dp
                                    // inner box carries the selection fill.
                                    Card(
                                        modifier = Modifier
                                            .size(32.dp)
                                            .border(
                                                2.dp,
                                                if (isToday) AppColors.errorLight else Color.Transparent,
                                                CircleShape,
                                            ),
                                        shape = CircleShape,
                                        backgroundColor = Color.Transparent,
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .size(28.dp)
                                                .background(centralCircleColor, CircleShape),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            Text(
                                                text = day?.let {
                                                    // Day number is taken in GMT, matching how the grid
                                                    // Dates were built; blank cells show an empty
                                                    // string.
                                                    val dayCalendar = newGmtCalendar()
                                                    dayCalendar.time = it
                                                    dayCalendar.get(Calendar.DAY_OF_MONTH)
                                                }?.toString() ?: "",
                                                style = TextStyle(
                                                    color = dayColor,
                                                    fontSize = AppDimens.sp16,
                                                    fontWeight = FontWeight.Medium,
                                                    textAlign = TextAlign.Center,
                                                ),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Arrow that moves the shown month one step back or forward. It adds ±1 month to the Calendar held
 * in date, changing it in place without writing it back to that state. It then stores the result
 * in endDate, which updates the header label. When disabled it ignores taps and drops the tint, so
 * the drawable shows its own colors.
 */
@Composable
fun MonthPickerIcon(
    date: MutableState<Calendar>,
    endDate: MutableState<Date>,
    month: MonthStep,
    enabled: Boolean,
) {
    val icon = when (month) {
        MonthStep.PLUS -> R.drawable.ic_basic_arrow_forward
        MonthStep.MINUS -> R.drawable.ic_basic_arrow_back
    }

    val description = when (month) {
        MonthStep.PLUS -> "next"
        MonthStep.MINUS -> "previous"
    }

    Image(
        painter = painterResource(icon),
        contentDescription = description,
        modifier = Modifier
            .clip(CircleShape)
            .clickable(enabled = enabled) {
                val state = when (month) {
                    MonthStep.PLUS -> 1
                    MonthStep.MINUS -> -1
                }
                // The same object the grid reads, so the step reaches the grid as well as the
                // label.
                val cal = readCalendar(date)
                cal.add(Calendar.MONTH, state)
                writeEndDate(endDate, cal.time)
            },
        colorFilter = if (enabled) ColorFilter.tint(AppColors.charcoal) else null,
    )
}

/**
 * Thin read and write wrappers over each MutableState's value; they add no logic, so each write
 * still triggers recomposition of the readers.
 */
private fun readRangeDate(rangeDateState: MutableState<RangeDate>): RangeDate = rangeDateState.value

private fun readDate(dateState: MutableState<Date?>): Date? = dateState.value

private fun writeDate(
    dateState: MutableState<Date?>,
    value: Date?,
) {
    dateState.value = value
}

private fun readStartDate(startDateState: MutableState<Date?>): Date? = startDateState.value

private fun writeStartDate(
    startDateState: MutableState<Date?>,
    value: Date?,
) {
    startDateState.value = value
}

private fun writeRangeDate(
    rangeDateState: MutableState<RangeDate>,
    value: RangeDate,
) {
    rangeDateState.value = value
}

private fun readCalendar(calendarState: MutableState<Calendar>): Calendar = calendarState.value

private fun writeCalendar(
    calendarState: MutableState<Calendar>,
    value: Calendar,
) {
    calendarState.value = value
}

private fun readEndDate(endDateState: MutableState<Date>): Date = endDateState.value

private fun writeEndDate(
    endDateState: MutableState<Date>,
    value: Date,
) {
    endDateState.value = value
}

/**
 * Every Calendar here is made in GMT, so day, month and week values match across the grid, the
 * header and the tap handler.
 */
private fun newGmtCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))

/**
 * Same day means the same GMT year and day of year; the time of day is ignored. For example, 01:00
 * and 23:00 GMT on one date match, while 23:00 and 01:00 the next day do not.
 */
private fun isSameGmtDay(
    first: Date,
    second: Date,
): Boolean {
    val a = newGmtCalendar().apply { time = first }
    val b = newGmtCalendar().apply { time = second }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
        a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}

/**
 * Exposes the Monday-first labels read-only; the header row iterates it once per composition.
 */
val weekDays: List<String> get() = WEEK_DAYS
