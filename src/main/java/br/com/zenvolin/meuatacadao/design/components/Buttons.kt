/*
 * Holds the app's shared Compose buttons as thin public wrappers over two private builders. Each
 * public function forwards to FilledButton, a Material Button with a solid fill, or to
 * OutlineColorButton, a Material OutlinedButton whose border and text share one color. Both
 * builders fix the rounded shape from AppDimens.dp8, centered text and a LIGHT_GRAY disabled
 * state, so a change there reaches every wrapper. The wrappers differ only in the color they pass
 * and the parameters they expose, and several pass identical arguments and so draw the same
 * button.
 */
package br.com.zenvolin.meuatacadao.design.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * Filled button: the text in [textColor] on [backgroundColor]. A disabled button turns light gray.
 */
@Composable
private fun FilledButton(
    modifier: Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color = AppColors.white,
    enabled: Boolean = true,
    fontWeight: FontWeight? = FontWeight.Bold,
    fontSize: TextUnit = AppDimens.sp16,
    onClick: () -> Unit
) {
    // Material Button reads its disabled colors from buttonColors, so the enabled flag alone
    // switches between backgroundColor with textColor and the LIGHT_GRAY with white pair.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(AppDimens.dp8),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = textColor,
            disabledBackgroundColor = AppColors.LIGHT_GRAY,
            disabledContentColor = AppColors.white
        )
    ) {
        // A null fontWeight lets Text fall back to the weight of the current text style, and
        // TextAlign.Center keeps wrapped labels centered on every line.
        Text(text = text, fontSize = fontSize, fontWeight = fontWeight, textAlign = TextAlign.Center)
    }
}

/**
 * Outlined button on a white background: border and text in [color].
 */
@Composable
private fun OutlineColorButton(
    modifier: Modifier,
    text: String,
    color: Color,
    enabled: Boolean = true,
    borderWidth: Dp = 1.dp,
    backgroundColor: Color = AppColors.white,
    fontWeight: FontWeight? = FontWeight.Bold,
    fontSize: TextUnit = AppDimens.sp16,
    onClick: () -> Unit
) {
    // The border color is chosen here from enabled because BorderStroke is not part of
    // outlinedButtonColors; without this check a disabled button would keep a colored border
    // around LIGHT_GRAY text. outlinedButtonColors takes no disabled background, so
    // backgroundColor stays when disabled.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(AppDimens.dp8),
        border = BorderStroke(borderWidth, if (enabled) color else AppColors.LIGHT_GRAY),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = backgroundColor,
            contentColor = color,
            disabledContentColor = AppColors.LIGHT_GRAY
        )
    ) {
        // Same Text setup as FilledButton, so label styling has to change in both builders to keep
        // the two kinds of button matching.
        Text(text = text, fontSize = fontSize, fontWeight = fontWeight, textAlign = TextAlign.Center)
    }
}

/**
 * The only public filled wrapper that forwards textColor. Its arguments go positionally into
 * FilledButton's modifier, text, backgroundColor, textColor, enabled order, so reordering those
 * parameters would silently swap them.
 */
@Composable
fun defaultButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = AppColors.background,
    enabled: Boolean = true,
    textColor: Color = AppColors.white,
    onClick: () -> Unit
) = FilledButton(modifier, text, backgroundColor, textColor, enabled, onClick = onClick)

/**
 * Passes AppColors.background, so it draws exactly like GreenButton, DefaultGreenButton,
 * GreenDefaultButton, rowOptionButton, AppDialogButton and DesignButton.
 */
@Composable
fun defaultGreenButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.background, enabled = enabled, onClick = onClick)

/**
 * Fixed AppColors.orange fill with white text, the same output as OrangeButton.
 */
@Composable
fun defaultOrangeButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.orange, enabled = enabled, onClick = onClick)

/**
 * Fixed AppColors.red fill; no other wrapper uses that color.
 */
@Composable
fun defaultRedButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.red, enabled = enabled, onClick = onClick)

/**
 * enabled goes positionally into OutlineColorButton's fourth parameter; the result matches
 * defaultOutlineGreenButton, DesignSecondaryButton and SecondaryButton.
 */
@Composable
fun defaultOutlineButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    OutlineColorButton(modifier, text, AppColors.background, enabled, onClick = onClick)

/**
 * Outline in AppColors.background on white, identical to defaultOutlineButton.
 */
@Composable
fun defaultOutlineGreenButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    OutlineColorButton(modifier, text, AppColors.background, enabled, onClick = onClick)

/**
 * Orange border and text on white; when disabled, both switch to LIGHT_GRAY.
 */
@Composable
fun defaultOutlineOrangeButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    OutlineColorButton(modifier, text, AppColors.orange, enabled, onClick = onClick)

/**
 * Uses the filled builder with AppColors.background, so it looks no different from the other
 * background-filled buttons.
 */
@Composable
fun rowOptionButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.background, enabled = enabled, onClick = onClick)

/**
 * Same arguments as defaultGreenButton.
 */
@Composable
fun GreenButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.background, enabled = enabled, onClick = onClick)

/**
 * Same arguments as defaultOrangeButton.
 */
@Composable
fun OrangeButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.orange, enabled = enabled, onClick = onClick)

/**
 * Filled with AppColors.background, with the builder's white text, size and bold weight.
 */
@Composable
fun DefaultGreenButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.background, enabled = enabled, onClick = onClick)

/**
 * Same arguments as defaultGreenButton.
 */
@Composable
fun GreenDefaultButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.background, enabled = enabled, onClick = onClick)

/**
 * Same arguments as defaultGreenButton.
 */
@Composable
fun AppDialogButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.background, enabled = enabled, onClick = onClick)

/**
 * Same arguments as defaultGreenButton.
 */
@Composable
fun DesignButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    FilledButton(modifier, text, AppColors.background, enabled = enabled, onClick = onClick)

/**
 * Outlined in AppColors.background on white; same as SecondaryButton.
 */
@Composable
fun DesignSecondaryButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    OutlineColorButton(modifier, text, AppColors.background, enabled, onClick = onClick)

/**
 * Same arguments as defaultOutlineButton.
 */
@Composable
fun SecondaryButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, onClick: () -> Unit) =
    OutlineColorButton(modifier, text, AppColors.background, enabled, onClick = onClick)

/**
 * isEnabled is passed as FilledButton's enabled; the text color stays the builder's default white,
 * so only the fill can change.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = AppColors.background,
    isEnabled: Boolean = true,
    onClick: () -> Unit
) = FilledButton(modifier, text, backgroundColor, enabled = isEnabled, onClick = onClick)

/**
 * Outlined in [backgroundColor], which also fills it; the text is white.
 */
@Composable
fun OutlineButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    backgroundColor: Color = AppColors.background,
    onClick: () -> Unit
) = OutlineColorButton(modifier, text, AppColors.white, enabled, backgroundColor = backgroundColor, onClick = onClick)

/**
 * Has no enabled parameter, so this button is always clickable; buttonColor becomes the fill and
 * the text stays white.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    buttonColor: Color = AppColors.background,
    onClick: () -> Unit
) = FilledButton(modifier, text, buttonColor, onClick = onClick)

/**
 * White button with the text and border in [textColor].
 */
@Composable
fun AppDefaultButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = AppColors.background,
    onClick: () -> Unit
) = OutlineColorButton(modifier, text, textColor, onClick = onClick)

/**
 * Always enabled; the only filled wrapper that forwards fontWeight and fontSize, so a null weight
 * hands the choice to the text style default.
 */
@Composable
fun DefaultButton(
    modifier: Modifier = Modifier,
    text: String,
    buttonColor: Color = AppColors.background,
    fontWeight: FontWeight? = FontWeight.Bold,
    fontSize: TextUnit = AppDimens.sp16,
    onClick: () -> Unit
) = FilledButton(modifier, text, buttonColor, fontWeight = fontWeight, fontSize = fontSize, onClick = onClick)

/**
 * White button with the label and border in [labelColor].
 */
@Composable
fun response(
    modifier: Modifier = Modifier,
    label: String,
    labelColor: Color = AppColors.background,
    labelWeight: FontWeight? = FontWeight.Bold,
    textSize: TextUnit = AppDimens.sp16,
    isEnabled: Boolean = true,
    onClick: () -> Unit
) = OutlineColorButton(modifier, label, labelColor, isEnabled, fontWeight = labelWeight, fontSize = textSize, onClick = onClick)

/**
 * Transparent button with a [borderWidth] border; border and text in [textColor].
 */
@Composable
fun TransparentButton(
    modifier: Modifier = Modifier,
    text: String,
    borderWidth: Dp = 1.dp,
    textColor: Color = AppColors.background,
    onClick: () -> Unit
) = OutlineColorButton(modifier, text, textColor, borderWidth = borderWidth, backgroundColor = Color.Transparent, onClick = onClick)
