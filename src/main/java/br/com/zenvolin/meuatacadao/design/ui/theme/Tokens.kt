/*
 * Flat top-level aliases for colours, spacing and text sizes, each read once from AppColors or
 * AppDimens when any of these properties is first read. Many aliases share one source:
 * AccentColor, Background, ButtonPrimary, CheckedTextColor, Green, PrimaryColor, colorPrimary,
 * textApplication and textSuccess all hold AppColors.BACKGROUND. Changing a source value restyles
 * every alias built from it, while repointing one alias changes only that name.
 */
package br.com.zenvolin.meuatacadao.design.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Top-level theme names the screens import one by one. Each reuses an AppColors or AppDimens value.
// Lowercase twins of capitalised names get their own JVM getter names.

// Colours
val AccentColor: Color = AppColors.BACKGROUND
val AttentionBackgroundColor: Color = AppColors.WARNING_LIGHT
val AttentionTextColor: Color = AppColors.ERROR_LIGHT
val BackIconColor: Color = AppColors.WHITE
val Background: Color = AppColors.BACKGROUND
val BodyTextColor: Color = AppColors.GRAY
val BorderColor: Color = AppColors.LIGHT_GRAY
val ButtonPrimary: Color = AppColors.BACKGROUND
val Charcoal: Color = AppColors.CHARCOAL
val CheckedTextColor: Color = AppColors.BACKGROUND
val DefaultTextColor: Color = AppColors.GRAY
val DialogBackground: Color = AppColors.WHITE
val DisabledTextColor: Color = AppColors.MID_GRAY
val DividerColor: Color = AppColors.LIGHT_GRAY
val EnabledTextColor: Color = AppColors.CHARCOAL
/**
 * Green is not built from a colour named green: it holds AppColors.BACKGROUND, like PrimaryColor.
 */
val Green: Color = AppColors.BACKGROUND
val Navy: Color = AppColors.NAVY
val OptionTextColor: Color = AppColors.CHARCOAL
val OptionsBackgroundColor: Color = AppColors.WHITE
val Orange: Color = AppColors.ORANGE
val PrimaryColor: Color = AppColors.BACKGROUND
val ScreenBackgroundColor: Color = AppColors.WHITE
val Silver: Color = AppColors.SILVER
val SlateGray: Color = AppColors.SLATE_GRAY
val SurfaceColor: Color = AppColors.WHITE
val SwitchThumbColor: Color = AppColors.WHITE
val TextColor: Color = AppColors.CHARCOAL
val TitleColor: Color = AppColors.MINT
val TitleTextColor: Color = AppColors.MINT
val UncheckedTrackColor: Color = AppColors.LIGHT_GRAY
val colorDivider: Color = AppColors.LIGHT_GRAY
val colorOnSecundary: Color = AppColors.MINT
val colorPrimary: Color = AppColors.BACKGROUND
/**
 * copy replaces the alpha rather than scaling it, so colorPrimary20 is BACKGROUND at 20% opacity
 * and colorPrimary60 at 60%, whatever alpha BACKGROUND itself has.
 */
val colorPrimary20: Color = AppColors.BACKGROUND.copy(alpha = 0.2f)
val colorPrimary60: Color = AppColors.BACKGROUND.copy(alpha = 0.6f)
/**
 * errorColor and secondaryError both map to AppColors.YELLOW, while AttentionTextColor uses
 * ERROR_LIGHT.
 */
val errorColor: Color = AppColors.YELLOW
val feedIconTint: Color = AppColors.MID_GRAY
val feedTextColor: Color = AppColors.MID_GRAY
val onDisabled: Color = AppColors.MID_GRAY
val primaryText: Color = AppColors.MINT
val secondaryError: Color = AppColors.YELLOW
val textApplication: Color = AppColors.BACKGROUND
/**
 * On the JVM, top-level properties compile to static getters on one class, so textColor and
 * TextColor would both become getTextColor and clash; the rename keeps both, and Kotlin callers
 * still write textColor. Any new lowercase twin of a capitalised name here needs the same
 * treatment.
 */
@get:JvmName("getTextColorLower") val textColor: Color = AppColors.MINT
val textSecondary: Color = AppColors.MID_GRAY
val textSuccess: Color = AppColors.BACKGROUND
val violet: Color = AppColors.VIOLET
val warning: Color = AppColors.WARNING_LIGHT
val white: Color = AppColors.WHITE
val yellow: Color = AppColors.YELLOW

// A colour code given as a packed ARGB long, as AppColors writes its literals.
fun colorFromCode(colorCode: Long): Color = Color(colorCode)

// Spacing
val ButtonHorizontalPadding: Dp = AppDimens.Dp16
val ButtonTopPadding: Dp = AppDimens.Dp24
val DefaultSpacing: Dp = AppDimens.Dp16
val Dp4: Dp = AppDimens.Dp4
val Dp8: Dp = AppDimens.Dp8
val Dp10: Dp = AppDimens.Dp10
val Dp12: Dp = AppDimens.Dp12
val Dp16: Dp = AppDimens.Dp16
val Dp20: Dp = AppDimens.Dp20
val Dp128: Dp = AppDimens.Dp128
val FieldPadding: Dp = AppDimens.Dp16
val HorizontalPadding: Dp = AppDimens.Dp24
val IconTextSpacing: Dp = AppDimens.Dp12
val ListPadding: Dp = AppDimens.Dp8
val OptionHorizontalPadding: Dp = AppDimens.Dp16
val PaddingDefault: Dp = AppDimens.Dp16
val PaddingSmall: Dp = AppDimens.Dp8
val SectionSpacing: Dp = AppDimens.Dp16
val SmallSpacing: Dp = AppDimens.Dp8
val SpacingLarge: Dp = AppDimens.Dp24
val SpacingMedium: Dp = AppDimens.Dp16
val VerticalPadding: Dp = AppDimens.Dp24
val codeFieldPadding: Dp = AppDimens.Dp4
val defaultPadding: Dp = AppDimens.Dp16
/**
 * Renamed for the same reason as textColor: DefaultSpacing above would otherwise share the getter
 * getDefaultSpacing.
 */
@get:JvmName("getDefaultSpacingLower") val defaultSpacing: Dp = AppDimens.Dp16
@get:JvmName("getDp12Lower") val dp12: Dp = AppDimens.Dp12
@get:JvmName("getDp16Lower") val dp16: Dp = AppDimens.Dp16
/**
 * dp18, dp24 and dp32 have no capitalised twin among these top-level names, so their default
 * getters do not clash.
 */
val dp18: Dp = AppDimens.Dp18
val dp24: Dp = AppDimens.Dp24
val dp32: Dp = AppDimens.Dp32
val dropdownIconTopPadding: Dp = AppDimens.Dp4
val dropdownListPadding: Dp = AppDimens.Dp16
val dropdownRowPadding: Dp = AppDimens.Dp16
val feedBottomTopPadding: Dp = AppDimens.Dp8
val feedButtonSpacing: Dp = AppDimens.Dp8
val middle: Dp = AppDimens.Dp16
val paddingT1: Dp = AppDimens.Dp8
/**
 * size3 and size6 hold 12 and 24 dp; unlike Dp4 to Dp128, the digits in these names are not the dp
 * values.
 */
val size3: Dp = AppDimens.Dp12
val size6: Dp = AppDimens.Dp24
val small: Dp = AppDimens.Dp8
val smallCornerRadius: Dp = AppDimens.Dp4
val spacingContent: Dp = AppDimens.Dp24
val spacingDefault: Dp = AppDimens.Dp16
val spacingSection: Dp = AppDimens.Dp24

// Text sizes
val AdvanceTextSize: TextUnit = AppDimens.Sp14
val BackLabelTextSize: TextUnit = AppDimens.Sp16
val BodyTextSize: TextUnit = AppDimens.Sp14
val DefaultFontSize: TextUnit = AppDimens.Sp14
val DropdownFontSize: TextUnit = AppDimens.Sp16
val MessageTextSize: TextUnit = AppDimens.Sp14
val OptionTextSize: TextUnit = AppDimens.Sp16
val SecondaryFontSize: TextUnit = AppDimens.Sp12
val Sp12: TextUnit = AppDimens.Sp12
val Sp14: TextUnit = AppDimens.Sp14
val Sp20: TextUnit = AppDimens.Sp20
val SubtitleTextSize: TextUnit = AppDimens.Sp14
val TextSizeDefault: TextUnit = AppDimens.Sp14
val TitleFontSize: TextUnit = AppDimens.Sp18
val TitleTextSize: TextUnit = AppDimens.Sp18
val dropdownTextSize: TextUnit = AppDimens.Sp16
val feedTextSize: TextUnit = AppDimens.Sp12
val fontSizeBody: TextUnit = AppDimens.Sp14
val fontSizeMedium: TextUnit = AppDimens.Sp16
/**
 * fontSizeSmall is 14sp while smallFontSize is 12sp, so the two similar names are not
 * interchangeable.
 */
val fontSizeSmall: TextUnit = AppDimens.Sp14
val smallFontSize: TextUnit = AppDimens.Sp12
val h5: TextUnit = AppDimens.Sp20
val h6: TextUnit = AppDimens.Sp18
/**
 * sp14 and sp20 get renamed getters because Sp14 and Sp20 exist here; sp16 has no Sp16 twin and
 * keeps its default getter.
 */
@get:JvmName("getSp14Lower") val sp14: TextUnit = AppDimens.Sp14
val sp16: TextUnit = AppDimens.Sp16
@get:JvmName("getSp20Lower") val sp20: TextUnit = AppDimens.Sp20
/**
 * spaceT6 and spaceT8 are text sizes of 12sp and 14sp, not Dp spacing.
 */
val spaceT6: TextUnit = AppDimens.Sp12
val spaceT8: TextUnit = AppDimens.Sp14
