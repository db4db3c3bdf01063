/*
 * Builds the summary block for a vacation request. It shows either the single approved period or
 * one card per suggested period. After that come an optional payment row, the day count with the
 * advance flag, and an optional justification alert. Dates arrive as year-month-day strings and
 * are reordered to day/month/year before they are inserted into the resource strings.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.my

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.formatDate
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.vacation.model.SuggestionRange
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.SummarySuggestionItem
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.SummaryItem

/**
 * status picks the branch. subtitle is used only as the return date in the approved branch, and
 * suggestions are ignored there. An empty paymentDate or justification, the default, hides that
 * row.
 */
@Composable
fun MySummarySection(
    status: Int,
    suggestion: SuggestionRange,
    suggestions: List<SuggestionRange>,
    currentFeatureFlag: Boolean,
    subtitle: String = "",
    paymentDate: String = "",
    justification: String = ""
) {
    Column {
        // This inner column adds 8 horizontal and 24 vertical padding around its items and puts 24
        // between each pair of children that are shown.
        Column(
            modifier = Modifier.padding(
                horizontal = AppDimens.dp8,
                vertical = AppDimens.dp24
            ),
            verticalArrangement = Arrangement.spacedBy(AppDimens.dp24)
        ) {
            // Status 5 shows the approved vacation period
            if (status == 5) {
                // Only the single suggestion is read here: the first of its dates pair is the
                // start and the second is the return. This card is always drawn as active.
                SummarySuggestionItem(
                    title = stringResource(R.string.my_vacation_card_title),
                    start = stringResource(
                        R.string.start_approved_vacation_date,
                        suggestion.dates.first
                            .formatDate(
                                format = "yyyy-MM-dd",
                                toFormat = "dd/MM/yyyy"
                            )
                    ),
                    end = stringResource(
                        R.string.return_approved_vacation_date,
                        suggestion.dates.second
                            .formatDate(
                                format = "yyyy-MM-dd",
                                toFormat = "dd/MM/yyyy"
                            )
                    ),
                    isActive = true,
                    returnDate = subtitle
                )
            } else if (suggestions.isEmpty()) {
                // Nothing more is shown without suggestions
                return
            } else {
                // Cards follow list order. Each title is formatted with the entry's index field,
                // not its position, so a list holding indexes 2 then 1 shows suggestion 2 first.
                suggestions.forEach {
                    // Only an entry whose index equals 1 is highlighted. If no entry has index 1,
                    // none is highlighted, and if several share index 1, all of them are.
                    SummarySuggestionItem(
                        title = stringResource(R.string.suggestion_var_title, it.index),
                        start = stringResource(
                            R.string.start_vacation_date,
                            it.dates.first
                                .formatDate(
                                    format = "yyyy-MM-dd",
                                    toFormat = "dd/MM/yyyy"
                                )
                        ),
                        end = stringResource(
                            R.string.return_vacation_date,
                            it.dates.second
                                .formatDate(
                                    format = "yyyy-MM-dd",
                                    toFormat = "dd/MM/yyyy"
                                )
                        ),
                        isActive = it.index == 1
                    )
                }
            }
            // This point is reached only in the approved branch or when suggestions exist. Column
            // is inline, so the early return above leaves the whole function, not just this
            // lambda, and skips everything below.
            if (paymentDate.isNotEmpty()) {
                MyPaymentItem(
                    paymentDate = paymentDate
                )
            }
            // The day count comes from the single suggestion (the request's quantityDays), which
            // exists even when the approved period has no suggestion list.
            SummaryItem(
                days = suggestion.rangeDays,
                hasAdvance = currentFeatureFlag
            )
            // Like the payment row, the alert is skipped for an empty string, so leaving the
            // default value hides it.
            if (justification.isNotEmpty()) {
                JustificationAlert(
                    justification = justification
                )
            }
        }
    }
}
