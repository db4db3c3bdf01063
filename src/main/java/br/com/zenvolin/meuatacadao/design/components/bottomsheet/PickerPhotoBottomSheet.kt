/*
 * Shows photo-source options (camera or gallery) in a bottom sheet over the given content, with
 * the sheet's open state driven by the visible flag. One LaunchedEffect expands or collapses the
 * sheet when visible changes. A second watches the sheet's settled value and calls onDismiss on a
 * collapse that follows an expand. The option rows only forward taps to onCamera and onGallery, so
 * the caller has to set visible to false to close the sheet.
 */
package br.com.zenvolin.meuatacadao.design.components.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PickerPhotoBottomSheet(
    visible: Boolean,
    onCamera: () -> Unit,
    onGallery: () -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Remembered across recompositions; its bottomSheetState is shared by both effects and the
    // scaffold, so all three see the same sheet.
    val scaffoldState = rememberBottomSheetScaffoldState()

    // Keyed on visible, so it restarts only when the flag flips; a change mid-animation cancels
    // the running expand or collapse and starts the opposite one.
    LaunchedEffect(visible) {
        if (visible) scaffoldState.bottomSheetState.expand() else scaffoldState.bottomSheetState.collapse()
    }

    // A collapsed sheet counts as dismissed
    var hasExpanded by remember { mutableStateOf(false) }
    // Keyed on currentValue, which changes when the sheet settles; e.g. Collapsed to Expanded sets
    // the flag, then Expanded to Collapsed calls onDismiss once.
    LaunchedEffect(scaffoldState.bottomSheetState.currentValue) {
        // The sheet starts collapsed, so only a collapse after an expand counts. This fires
        // whenever visible turns false, not only on a user swipe.
        if (scaffoldState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
            hasExpanded = true
        } else if (hasExpanded) {
            // Cleared before the callback so a later collapse without a fresh expand does not call
            // onDismiss a second time.
            hasExpanded = false
            onDismiss()
        }
    }

    BottomSheetScaffold(
        sheetContent = {
            Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(20.dp)) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // A 148 by 4 dp translucent bar, centred by the full-width Box, drawn at the
                    // top of the sheet.
                    Divider(Modifier.width(148.dp).height(4.dp).background(Color.Black.copy(alpha = 0.2f), RoundedCornerShape(3.dp)))
                }
                Text(
                    text = stringResource(R.string.update_profile_photo_title),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = AppDimens.sp18,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.background
                )
                // The tap only invokes onCamera; the sheet stays expanded until visible becomes
                // false.
                Row(Modifier.clickable { onCamera() }, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Image(painter = painterResource(id = R.drawable.ic_camera), contentDescription = null)
                    Text(stringResource(R.string.take_photo_title), Modifier.fillMaxWidth(), fontSize = AppDimens.sp18, fontWeight = FontWeight.Normal, color = AppColors.DarkGray)
                }
                // Same as the camera row; the tap only invokes onGallery.
                Row(Modifier.clickable { onGallery() }, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Image(painter = painterResource(id = R.drawable.ic_image_multiple), contentDescription = null)
                    Text(stringResource(R.string.select_photo_title), Modifier.fillMaxWidth(), fontSize = AppDimens.sp18, fontWeight = FontWeight.Normal, color = AppColors.DarkGray)
                }
            }
        },
        scaffoldState = scaffoldState,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetPeekHeight = 0.dp
    ) {
        // Applies the scaffold's inner padding, and the content always sits on a 90% opaque black
        // background, whether the sheet is open or not.
        Box(Modifier.padding(it).background(Color.Black.copy(alpha = 0.9f))) {
            content()
        }
    }
}
