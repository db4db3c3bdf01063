package br.com.zenvolin.meuatacadao.design.ui.theme

import androidx.compose.ui.graphics.Color

object AppColors {

    /**
     * ERROR_LIGHT and ROSE share one value, as do LAVENDER and CREAM, and MID_GRAY and TAUPE. Each
     * is a separate constant, so changing one of a pair leaves the other as it is. UNSPECIFIED is
     * the only color built with Color(Int), from 0. All the others go through Color(Long) with a long literal.
     */
    val BLACK = Color(4278190080L)

    val WHITE = Color(4294967295L)

    val PRIMARY = Color(4290479868L)

    val PRIMARY_VARIANT = Color(4281794739L)

    val SECONDARY = Color(4278442693L)

    val SECONDARY_VARIANT = Color(4293787127L)

    val BACKGROUND = Color(4278230625L)

    val SURFACE = Color(4278362213L)

    val ERROR_LIGHT = Color(4294545484L)

    val WARNING_LIGHT = Color(4294964203L)

    val RED = Color(4294927923L)

    val ROSE = Color(4294545484L)

    val LAVENDER = Color(4292730849L)

    val GRAY = Color(4284374622L)

    val LIGHT_GRAY = Color(4292796126L)

    val MID_GRAY = Color(4287730582L)

    val DARK_GRAY = Color(4284243556L)

    val SLATE_GRAY = Color(4289177511L)

    val SILVER = Color(4293980400L)

    val SMOKE = Color(4293783021L)

    val CHARCOAL = Color(4282664004L)

    val STEEL = Color(4289374890L)

    val AMBER = Color(4288324266L)

    val GOLD = Color(4288914339L)

    val CREAM = Color(4292730849L)

    val IVORY = Color(4294831458L)

    val HONEYDEW = Color(4294815490L)

    val NAVY = Color(4278229745L)

    val TEAL = Color(4289913295L)

    val INDIGO = Color(4281148872L)

    val BLUE = Color(4282879743L)

    val CYAN = Color(4279849675L)

    val SNOW = Color(4294959823L)

    val YELLOW = Color(4294518335L)

    val ORANGE = Color(4293482327L)

    val CORAL = Color(4294962155L)

    val PEACH = Color(4294246465L)

    val VIOLET = Color(4281019696L)

    val TAUPE = Color(4287730582L)

    val MINT = Color(4282993488L)

    val SAGE = Color(4293717485L)

    val EMERALD = Color(4279308068L)

    /**
     * colorOrDefault returns this value when it is given null.
     */
    val UNSPECIFIED = Color(0)

    /**
     * A null color gives UNSPECIFIED instead of throwing. Otherwise the result comes from
     * color itself. Use colorOrFallback when a different default is wanted.
     */
    fun colorOrDefault(color: Color?): Color = color ?: UNSPECIFIED

    val black: Color get() = BLACK

    val white: Color get() = WHITE

    val primary: Color get() = PRIMARY

    val primaryVariant: Color get() = PRIMARY_VARIANT

    val secondary: Color get() = SECONDARY

    val secondaryVariant: Color get() = SECONDARY_VARIANT

    val background: Color get() = BACKGROUND

    val surface: Color get() = SURFACE

    val errorLight: Color get() = ERROR_LIGHT

    val warningLight: Color get() = WARNING_LIGHT

    val red: Color get() = RED

    val rose: Color get() = ROSE

    val lavender: Color get() = LAVENDER

    val gray: Color get() = GRAY

    val lightGray: Color get() = LIGHT_GRAY

    val midGray: Color get() = MID_GRAY

    val darkGray: Color get() = DARK_GRAY

    val slateGray: Color get() = SLATE_GRAY

    val silver: Color get() = SILVER

    val smoke: Color get() = SMOKE

    val charcoal: Color get() = CHARCOAL

    val steel: Color get() = STEEL

    val amber: Color get() = AMBER

    val gold: Color get() = GOLD

    val cream: Color get() = CREAM

    /**
     * IVORY has no lowercase property, while every other named color has one. Code outside this
     * object can only reach it as IVORY.
     */
    val honeydew: Color get() = HONEYDEW

    val navy: Color get() = NAVY

    val teal: Color get() = TEAL

    val indigo: Color get() = INDIGO

    val blue: Color get() = BLUE

    val cyan: Color get() = CYAN

    val snow: Color get() = SNOW

    val yellow: Color get() = YELLOW

    val orange: Color get() = ORANGE

    val coral: Color get() = CORAL

    val peach: Color get() = PEACH

    val violet: Color get() = VIOLET

    val taupe: Color get() = TAUPE

    val mint: Color get() = MINT

    val sage: Color get() = SAGE

    val emerald: Color get() = EMERALD

    val unspecified: Color get() = UNSPECIFIED

    /**
     * Works like colorOrDefault, but the caller picks the value for null. For example,
     * colorOrFallback(null, WHITE) returns WHITE.
     */
    fun colorOrFallback(color: Color?, fallback: Color): Color = color ?: fallback

    // Names the callers use besides the lowercase properties above. The capitalised ones get their
    // own JVM getter names, since Black and black would otherwise compile to the same getter.
    @get:JvmName("getBackgroundCap") val Background: Color get() = BACKGROUND
    @get:JvmName("getBlackCap") val Black: Color get() = BLACK
    @get:JvmName("getBlueCap") val Blue: Color get() = BLUE
    @get:JvmName("getCharcoalCap") val Charcoal: Color get() = CHARCOAL
    @get:JvmName("getDarkGrayCap") val DarkGray: Color get() = DARK_GRAY
    @get:JvmName("getErrorLightCap") val ErrorLight: Color get() = ERROR_LIGHT
    @get:JvmName("getGrayCap") val Gray: Color get() = GRAY
    @get:JvmName("getHoneydewCap") val Honeydew: Color get() = HONEYDEW
    @get:JvmName("getLightGrayCap") val LightGray: Color get() = LIGHT_GRAY
    val MediumGray: Color get() = MID_GRAY
    @get:JvmName("getMintCap") val Mint: Color get() = MINT
    @get:JvmName("getNavyCap") val Navy: Color get() = NAVY
    @get:JvmName("getPrimaryCap") val Primary: Color get() = PRIMARY
    @get:JvmName("getRedCap") val Red: Color get() = RED
    @get:JvmName("getSageCap") val Sage: Color get() = SAGE
    @get:JvmName("getSilverCap") val Silver: Color get() = SILVER
    @get:JvmName("getSurfaceCap") val Surface: Color get() = SURFACE
    @get:JvmName("getTealCap") val Teal: Color get() = TEAL
    @get:JvmName("getWhiteCap") val White: Color get() = WHITE

    // Roles named by callers that have no constant of their own; each reuses the nearest constant.
    val CardContent: Color get() = WHITE
    val Neutral: Color get() = MID_GRAY
    val TextSecondary: Color get() = MID_GRAY
    val inactive: Color get() = MID_GRAY
    val divider: Color get() = LIGHT_GRAY
    val cardText: Color get() = CHARCOAL
    val onSecondaryContainer: Color get() = BACKGROUND

    // Call forms used by callers.
    fun black(): Color = BLACK
    fun errorLight(): Color = ERROR_LIGHT
    fun slateGray(): Color = SLATE_GRAY
    fun sage(): Color = SAGE
    fun yellow(): Color = YELLOW
    fun textColor(): Color = CHARCOAL
    fun errorBackground(): Color = CORAL
    fun menuBackground(): Color = WHITE
    fun dialogBackground(): Color = WHITE
    fun positiveButtonColor(): Color = BACKGROUND
    fun negativeButtonColor(): Color = YELLOW
    @JvmName("getBackgroundFn") fun getBackground(): Color = BACKGROUND
    @JvmName("getYellowFn") fun getYellow(): Color = YELLOW
}
