/*
 * Holds the Compose spacing and text sizes as Dp and TextUnit values and offers each one under
 * several names: capitalised constants, lowercase properties, function forms and role names. Every
 * accessor below the constants returns one of them, except dp40(). Changing a constant such as
 * Dp16 therefore changes every padding, spacing and corner radius that reads it.
 */
package br.com.zenvolin.meuatacadao.design.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AppDimens {

    /**
     * Each name gives the integer passed to .dp. For example, Dp24 comes from 24.dp. The list is not
     * in numeric order: Dp48 comes after Dp128.
     */
    @get:JvmName("getDp4Const") val Dp4 = 4.dp

    /**
     * The getter gets its own JVM name because the property Dp8 and the lowercase dp8 below would
     * both compile to getDp8. The same holds for every renamed constant here.
     */
    @get:JvmName("getDp8Const") val Dp8 = 8.dp

    @get:JvmName("getDp10Const") val Dp10 = 10.dp

    @get:JvmName("getDp12Const") val Dp12 = 12.dp

    @get:JvmName("getDp14Const") val Dp14 = 14.dp

    @get:JvmName("getDp16Const") val Dp16 = 16.dp

    @get:JvmName("getDp18Const") val Dp18 = 18.dp

    @get:JvmName("getDp20Const") val Dp20 = 20.dp

    @get:JvmName("getDp24Const") val Dp24 = 24.dp

    @get:JvmName("getDp32Const") val Dp32 = 32.dp

    @get:JvmName("getDp64Const") val Dp64 = 64.dp

    @get:JvmName("getDp128Const") val Dp128 = 128.dp

    @get:JvmName("getDp48Const") val Dp48 = 48.dp

    /**
     * It holds the same 8.dp value as Dp8 but is a separate constant, so editing one leaves the
     * other unchanged.
     */
    @get:JvmName("getDp8AltConst") val Dp8Alt = 8.dp

    /**
     * Each Sp name gives the integer passed to .sp. For example, Sp34 comes from 34.sp.
     */
    @get:JvmName("getSp10Const") val Sp10 = 10.sp

    @get:JvmName("getSp12Const") val Sp12 = 12.sp

    @get:JvmName("getSp14Const") val Sp14 = 14.sp

    @get:JvmName("getSp16Const") val Sp16 = 16.sp

    @get:JvmName("getSp18Const") val Sp18 = 18.sp

    @get:JvmName("getSp20Const") val Sp20 = 20.sp

    @get:JvmName("getSp34Const") val Sp34 = 34.sp

    @get:JvmName("getSp45Const") val Sp45 = 45.sp

    @get:JvmName("getSp56Const") val Sp56 = 56.sp

    /**
     * Dp48, Sp34, Sp45 and Sp56 have no lowercase properties, so code outside this object reads
     * them only under those names.
     */
    val dp4: Dp get() = Dp4

    val dp24: Dp get() = Dp24

    val dp16: Dp get() = Dp16

    val dp18: Dp get() = Dp18

    val dp20: Dp get() = Dp20

    val dp8: Dp get() = Dp8

    val dp10: Dp get() = Dp10

    val dp12: Dp get() = Dp12

    val dp14: Dp get() = Dp14

    val dp128: Dp get() = Dp128

    val dp64: Dp get() = Dp64

    val dp32: Dp get() = Dp32

    val dp8Alt: Dp get() = Dp8Alt

    val sp10: TextUnit get() = Sp10

    val sp20: TextUnit get() = Sp20

    val sp16: TextUnit get() = Sp16

    val sp12: TextUnit get() = Sp12

    val sp14: TextUnit get() = Sp14

    val sp18: TextUnit get() = Sp18

    // Call forms used by callers.
    fun dp8(): Dp = Dp8
    fun dp10(): Dp = Dp10
    fun dp24(): Dp = Dp24
    /**
     * This is the only size built on the spot instead of read from a constant. Each call returns
     * 40.dp, and no Dp40 changes along with it.
     */
    fun dp40(): Dp = 40.dp
    fun sp12(): TextUnit = Sp12
    fun sp14(): TextUnit = Sp14
    fun sp16(): TextUnit = Sp16
    /**
     * A plain getDp8() would clash on the JVM with the getter of the dp8 property, hence the Fn
     * name. Kotlin callers still write getDp8().
     */
    @JvmName("getDp8Fn") fun getDp8(): Dp = Dp8
    @JvmName("getDp16Fn") fun getDp16(): Dp = Dp16
    @JvmName("getDp24Fn") fun getDp24(): Dp = Dp24
    @JvmName("getDp32Fn") fun getDp32(): Dp = Dp32
    @JvmName("getSp12Fn") fun getSp12(): TextUnit = Sp12
    @JvmName("getSp14Fn") fun getSp14(): TextUnit = Sp14
    @JvmName("getSp16Fn") fun getSp16(): TextUnit = Sp16
    @JvmName("getSp18Fn") fun getSp18(): TextUnit = Sp18
    @JvmName("getSp20Fn") fun getSp20(): TextUnit = Sp20

    // Roles named by callers; each reuses one of the sizes above.
    val contentPadding: Dp get() = Dp16
    /**
     * A property and a function may share a name: AppDimens.contentPadding reads the property,
     * contentPadding() calls this function, and both give Dp16.
     */
    fun contentPadding(): Dp = Dp16
    /**
     * The corner radius reuses Dp16, the padding size, so editing Dp16 reshapes corners as well as
     * spacing.
     */
    fun cornerRadius(): Dp = Dp16
    val smallSpacing: Dp get() = Dp8
    val defaultSpacing: Dp get() = Dp16
    val horizontalSpacing: Dp get() = Dp16
    val verticalSpacing: Dp get() = Dp8
    val screenPadding: Dp get() = Dp16
    val cardTopPadding: Dp get() = Dp16
    val buttonTopSpacing: Dp get() = Dp16
    val DefaultPadding: Dp get() = Dp16
    val LargePadding: Dp get() = Dp24
    val SmallPadding: Dp get() = Dp8
    val ItemSpacing: Dp get() = Dp8
    val SectionSpacing: Dp get() = Dp16
    val SpacingSmall: Dp get() = Dp8
    val SpacingMedium: Dp get() = Dp16
    val titleFontSize: TextUnit get() = Sp18
    /**
     * This is renamed for the JVM because the getter of titleFontSize already compiles to
     * getTitleFontSize.
     */
    @get:JvmName("getTitleFontSizeCap") val TitleFontSize: TextUnit get() = Sp18
    val titleTextSize: TextUnit get() = Sp18
    fun titleTextSize(): TextUnit = Sp18
    val bodyTextSize: TextUnit get() = Sp14
    val BodyFontSize: TextUnit get() = Sp14
    val TextMedium: TextUnit get() = Sp14
    val SpSmall: TextUnit get() = Sp12
    val buttonFontSize: TextUnit get() = Sp14
    fun textSize(): TextUnit = Sp14
}
