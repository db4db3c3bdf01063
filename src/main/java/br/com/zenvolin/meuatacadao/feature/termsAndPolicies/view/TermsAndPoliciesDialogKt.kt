/*
 * Shows a modal dialog with either the terms of use or the privacy policy, chosen by screen, using
 * content from the view model's state flow. Each recomposition writes the chosen type into the
 * view model and collects its state. An effect keyed on that state copies the matching title and
 * description into local remembered strings. While loading, only the spinner is drawn; otherwise a
 * white rounded card shows a title row with a close button above a scrollable body.
 */
package br.com.zenvolin.meuatacadao.feature.termsAndPolicies.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.model.TermsAndPoliciesType
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.viewmodel.TermsAndPoliciesViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Recebe se será Termos de Uso ou Política de Privacidade exibido
 */
@Composable
fun TermsAndPoliciesDialog (
    screen: TermsAndPoliciesType,
    onDismiss: () -> Unit,
    viewModel: TermsAndPoliciesViewModel = koinViewModel()
) {
    // Assigned on every recomposition, before the effect reads viewModel.terms, so the effect's
    // branch follows the screen most recently passed in.
    viewModel.terms = screen
    val state by viewModel.state.collectAsState()
   // Both strings start empty, so a card drawn before the effect has run shows blank title and
   // body.
   var title by remember { mutableStateOf("") }
   var text by remember { mutableStateOf("") }

    // Reruns only when a new state value is emitted; a change of screen with no new state does not
    // refresh the copied strings.
    LaunchedEffect(state) {
        val content = state.content

        // orEmpty turns a null content, a missing section or a missing title into an empty string;
        // any other type also yields an empty title.
        title = when (viewModel.terms) {
            TermsAndPoliciesType.TERMS -> content?.terms?.title
            TermsAndPoliciesType.POLICIES -> content?.privacyPolicy?.title
            else -> ""
        }.orEmpty()

        text = when (viewModel.terms) {
            TermsAndPoliciesType.TERMS -> content?.terms?.description
            TermsAndPoliciesType.POLICIES -> content?.privacyPolicy?.description
            else -> ""
        }.orEmpty()
    }
    // The empty onDismissRequest means back presses and outside taps do nothing, so onDismiss is
    // reached only through the close button; turning off the platform width lets the card's own
    // padding set its width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // When loading is false and content is null, the card is still drawn with empty title and
        // text, so the close button stays available.
        if (state.loading) {
            LoadingDefault()
        } else {
            // Padding comes before background, so the 16dp margin around the card stays outside
            // the white rounded area.
            Column(
                modifier = Modifier
                    .padding(AppDimens.dp16)
                    .background(Color.White, RoundedCornerShape(AppDimens.dp8))
                    .clip(RoundedCornerShape(AppDimens.dp8))
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = AppDimens.dp16),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weights 2 and 1 split the row width after its 16dp start padding, giving the
                    // title two thirds and the close button one third.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(2f),
                        text = title,
                        color = AppColors.background,
                        fontSize = AppDimens.sp16,
                        fontWeight = FontWeight.Bold
                    )

                    // wrapContentWidth with End keeps the button at its natural size, pinned to
                    // the right edge of its third of the row.
                    IconButton(
                        onClick = { onDismiss() },
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentWidth(Alignment.End)
                    ) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                }
                // The scroll state is remembered here, so the scroll position survives
                // recompositions while the dialog stays open.
                Text(
                    modifier = Modifier
                        .padding(start = AppDimens.dp16, end = AppDimens.dp16)
                        .verticalScroll(rememberScrollState()),
                    text = text,
                    fontSize = AppDimens.sp12,
                )
            }
        }
    }
}
