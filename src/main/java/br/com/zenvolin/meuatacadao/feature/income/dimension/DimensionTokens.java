package br.com.zenvolin.meuatacadao.feature.income.dimension;

import androidx.compose.ui.unit.g;

/**
 * Shared spacing constants, fixed at class load. Only the small and large values have getters;
 * spacingExtraLarge is read directly.
 */
public final class DimensionTokens {
    public static final float spacingSmall = g.i(18);
    public static final float spacingLarge = g.i(38);
    public static final float spacingExtraLarge = g.i(45);

    public static final float getSpacingLarge() {
        return spacingLarge;
    }

    public static final float getSpacingSmall() {
        return spacingSmall;
    }
}
