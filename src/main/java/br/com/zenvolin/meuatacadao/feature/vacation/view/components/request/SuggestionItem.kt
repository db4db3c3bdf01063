/*
 * Renders one vacation suggestion card. It formats the suggested start and return dates and builds
 * a description string with <b> markers. It then splits that string back into bold and plain
 * segments and draws them as one styled annotated text. A ConstraintLayout puts an icon beside the
 * title, a close icon at the top end, and the date line under the title. Tapping the close icon
 * passes a zero-based position to onRemove, taken from the one-based index shown in the title.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.formatDate
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import java.util.Date

@Composable
fun SuggestionItem(
    modifier: Modifier,
    index: Int,
    dates: Pair<Date, Date>,
    days: Int,
    onRemove: (Int) -> Unit
) {
    // Both dates use the same formatDate call with the same pattern pair, so start and return
    // always share one display format.
    val startDate = dates.first.formatDate("yyyy-MM-dd", "dd/MM/yyyy")
    val endDate = dates.second.formatDate("yyyy-MM-dd", "dd/MM/yyyy")
    // The <b> markers are never shown; they only mark which words the regex split below turns
    // bold.
    val descriptionText =
        "<b>Início</b> $startDate | <b>Retorno</b> $endDate | $days dias"

    // Split the description into the texts inside <b> tags and the plain texts around them
    val boldRegex = Regex("<b>(.*?)</b>")
    // The non-greedy group matches each tag pair on its own, so this string yields two bold texts,
    // Início and Retorno, in order.
    val boldTexts = boldRegex.findAll(descriptionText).map { it.groupValues[1] }.toList()
    // Splitting on the same regex gives the text between the tags: an empty piece before Início,
    // the start-date piece, and the return-date-plus-days piece. plainTexts therefore has one more
    // entry than boldTexts.
    val plainTexts = boldRegex.split(descriptionText)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppColors.secondaryVariant,
                shape = RoundedCornerShape(
                    AppDimens.dp8,
                ),
            ),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.dp10)
        ) {
            val (suggestionIcon, title, closeIcon, datesDivider) = createRefs()

            Image(
                modifier = Modifier
                    .constrainAs(suggestionIcon) {
                        // Centers the icon vertically on the title's row rather than on the whole
                        // card.
                        linkTo(top = title.top, bottom = title.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(end = 8.dp),
                painter = painterResource(id = R.drawable.ic_suggestion),
                contentDescription = null
            )

            Text(
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(suggestionIcon.end)
                    top.linkTo(parent.top)
                },
                text = stringResource(R.string.suggestion_index_title, index),
                style = TextStyle(
                    color = AppColors.background,
                    fontSize = AppDimens.sp14,
                    fontWeight = FontWeight.SemiBold,
                ),
            )

            Image(
                modifier = Modifier
                    .constrainAs(closeIcon) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .clickable {
                        // index is one-based as shown in the title, so subtracting 1 gives the
                        // zero-based position; the card titled with 2 removes position 1.
                        onRemove((index - 1))
                    },
                painter = painterResource(id = R.drawable.ic_suggestion_close),
                contentDescription = null
            )

            Text(
                modifier = Modifier
                    .constrainAs(datesDivider) {
                        // Anchored between the title's bottom and the parent's bottom, so the date
                        // line sits under the title and sets the card's height.
                        linkTo(top = title.bottom, bottom = parent.bottom)
                        start.linkTo(title.start)
                    }
                    .padding(top = 4.dp),
                text = buildAnnotatedString {
                    // The outer span sets the base color and size; the inner spans repeat them,
                    // and only the bold one adds weight.
                    withStyle(
                        style = SpanStyle(
                            color = AppColors.background,
                            fontSize = AppDimens.sp12
                        )
                    ) {
                        // Interleaves plain and bold pieces by position; three plain and two bold
                        // pieces give plain0, bold0, plain1, bold1, plain2.
                        plainTexts.forEachIndexed { id, plain ->
                            withStyle(
                                style = SpanStyle(
                                    color = AppColors.background,
                                    fontSize = AppDimens.sp12
                                )
                            ) {
                                append(plain)
                            }

                            // The last plain piece has no bold partner, so this check keeps
                            // boldTexts from being read past its end.
                            if (id < boldTexts.size) {
                                withStyle(
                                    style = SpanStyle(
                                        color = AppColors.background,
                                        fontSize = AppDimens.sp12,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    append(boldTexts[id])
                                }
                            }
                        }
                    }
                },
            )
        }
    }
}
