package br.com.zenvolin.meuatacadao.design.ui.theme;

import androidx.compose.ui.graphics.l1;
import androidx.compose.ui.graphics.n1;

public final class AppColors {

    /**
     * ERROR_LIGHT and ROSE share one value, as do LAVENDER and CREAM, and MID_GRAY and TAUPE. Each
     * is a separate constant, so changing one of a pair leaves the other as it is. UNSPECIFIED is
     * the only color built with n1.b, from 0. All the others go through n1.d with a long literal.
     */
    public static final long BLACK = n1.d(4278190080L);

    public static final long WHITE = n1.d(4294967295L);

    public static final long PRIMARY = n1.d(4290479868L);

    public static final long PRIMARY_VARIANT = n1.d(4281794739L);

    public static final long SECONDARY = n1.d(4278442693L);

    public static final long SECONDARY_VARIANT = n1.d(4293787127L);

    public static final long BACKGROUND = n1.d(4278230625L);

    public static final long SURFACE = n1.d(4278362213L);

    public static final long ERROR_LIGHT = n1.d(4294545484L);

    public static final long WARNING_LIGHT = n1.d(4294964203L);

    public static final long RED = n1.d(4294927923L);

    public static final long ROSE = n1.d(4294545484L);

    public static final long LAVENDER = n1.d(4292730849L);

    public static final long GRAY = n1.d(4284374622L);

    public static final long LIGHT_GRAY = n1.d(4292796126L);

    public static final long MID_GRAY = n1.d(4287730582L);

    public static final long DARK_GRAY = n1.d(4284243556L);

    public static final long SLATE_GRAY = n1.d(4289177511L);

    public static final long SILVER = n1.d(4293980400L);

    public static final long SMOKE = n1.d(4293783021L);

    public static final long CHARCOAL = n1.d(4282664004L);

    public static final long STEEL = n1.d(4289374890L);

    public static final long AMBER = n1.d(4288324266L);

    public static final long GOLD = n1.d(4288914339L);

    public static final long CREAM = n1.d(4292730849L);

    public static final long IVORY = n1.d(4294831458L);

    public static final long HONEYDEW = n1.d(4294815490L);

    public static final long NAVY = n1.d(4278229745L);

    public static final long TEAL = n1.d(4289913295L);

    public static final long INDIGO = n1.d(4281148872L);

    public static final long BLUE = n1.d(4282879743L);

    public static final long CYAN = n1.d(4279849675L);

    public static final long SNOW = n1.d(4294959823L);

    public static final long YELLOW = n1.d(4294518335L);

    public static final long ORANGE = n1.d(4293482327L);

    public static final long CORAL = n1.d(4294962155L);

    public static final long PEACH = n1.d(4294246465L);

    public static final long VIOLET = n1.d(4281019696L);

    public static final long TAUPE = n1.d(4287730582L);

    public static final long MINT = n1.d(4282993488L);

    public static final long SAGE = n1.d(4293717485L);

    public static final long EMERALD = n1.d(4279308068L);

    /**
     * colorOrDefault returns this value when it is given null.
     */
    public static final long UNSPECIFIED = n1.b(0);

    /**
     * A null color gives UNSPECIFIED instead of throwing. Otherwise the result comes from
     * color.z(). Use colorOrFallback when a different default is wanted.
     */
    public static final long colorOrDefault(l1 color) {
        return color != null ? color.z() : UNSPECIFIED;
    }

    public static final long getBlack() {
        return BLACK;
    }

    public static final long getWhite() {
        return WHITE;
    }

    public static final long getPrimary() {
        return PRIMARY;
    }

    public static final long getPrimaryVariant() {
        return PRIMARY_VARIANT;
    }

    public static final long getSecondary() {
        return SECONDARY;
    }

    public static final long getSecondaryVariant() {
        return SECONDARY_VARIANT;
    }

    public static final long getBackground() {
        return BACKGROUND;
    }

    public static final long getSurface() {
        return SURFACE;
    }

    public static final long getErrorLight() {
        return ERROR_LIGHT;
    }

    public static final long getWarningLight() {
        return WARNING_LIGHT;
    }

    public static final long getRed() {
        return RED;
    }

    public static final long getRose() {
        return ROSE;
    }

    public static final long getLavender() {
        return LAVENDER;
    }

    public static final long getGray() {
        return GRAY;
    }

    public static final long getLightGray() {
        return LIGHT_GRAY;
    }

    public static final long getMidGray() {
        return MID_GRAY;
    }

    public static final long getDarkGray() {
        return DARK_GRAY;
    }

    public static final long getSlateGray() {
        return SLATE_GRAY;
    }

    public static final long getSilver() {
        return SILVER;
    }

    public static final long getSmoke() {
        return SMOKE;
    }

    public static final long getCharcoal() {
        return CHARCOAL;
    }

    public static final long getSteel() {
        return STEEL;
    }

    public static final long getAmber() {
        return AMBER;
    }

    public static final long getGold() {
        return GOLD;
    }

    public static final long getCream() {
        return CREAM;
    }

    /**
     * IVORY has no getter, while every other named color has one. Code outside this class can only
     * reach it through the public field.
     */
    public static final long getHoneydew() {
        return HONEYDEW;
    }

    public static final long getNavy() {
        return NAVY;
    }

    public static final long getTeal() {
        return TEAL;
    }

    public static final long getIndigo() {
        return INDIGO;
    }

    public static final long getBlue() {
        return BLUE;
    }

    public static final long getCyan() {
        return CYAN;
    }

    public static final long getSnow() {
        return SNOW;
    }

    public static final long getYellow() {
        return YELLOW;
    }

    public static final long getOrange() {
        return ORANGE;
    }

    public static final long getCoral() {
        return CORAL;
    }

    public static final long getPeach() {
        return PEACH;
    }

    public static final long getViolet() {
        return VIOLET;
    }

    public static final long getTaupe() {
        return TAUPE;
    }

    public static final long getMint() {
        return MINT;
    }

    public static final long getSage() {
        return SAGE;
    }

    public static final long getEmerald() {
        return EMERALD;
    }

    public static final long getUnspecified() {
        return UNSPECIFIED;
    }

    /**
     * Works like colorOrDefault, but the caller picks the value for null. For example,
     * colorOrFallback(null, WHITE) returns WHITE.
     */
    public static final long colorOrFallback(l1 color, long fallback) {
        return color != null ? color.z() : fallback;
    }
}
