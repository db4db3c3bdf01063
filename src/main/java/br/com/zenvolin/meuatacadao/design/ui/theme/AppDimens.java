package br.com.zenvolin.meuatacadao.design.ui.theme;

import androidx.compose.ui.unit.g;
import androidx.compose.ui.unit.s;

public final class AppDimens {

    /**
     * Each name gives the integer passed to g.i. For example, Dp24 comes from 24. The list is not
     * in numeric order: Dp48 comes after Dp128.
     */
    public static final float Dp4 = g.i((int) 4);

    public static final float Dp8 = g.i((int) 8);

    public static final float Dp10 = g.i((int) 10);

    public static final float Dp12 = g.i((int) 12);

    public static final float Dp14 = g.i((int) 14);

    public static final float Dp16 = g.i((int) 16);

    public static final float Dp18 = g.i((int) 18);

    public static final float Dp20 = g.i((int) 20);

    public static final float Dp24 = g.i((int) 24);

    public static final float Dp32 = g.i((int) 32);

    public static final float Dp64 = g.i((int) 64);

    public static final float Dp128 = g.i((int) 128);

    public static final float Dp48 = g.i((int) 48);

    /**
     * Dp8Alt is built from 8, like Dp8, but it is a separate field. Changing one does not change
     * the other.
     */
    public static final float Dp8Alt = g.i((int) 8);

    /**
     * Each Sp name gives the integer passed to s.d. For example, Sp34 comes from 34.
     */
    public static final long Sp10 = s.d(10);

    public static final long Sp12 = s.d(12);

    public static final long Sp14 = s.d(14);

    public static final long Sp16 = s.d(16);

    public static final long Sp18 = s.d(18);

    public static final long Sp20 = s.d(20);

    public static final long Sp34 = s.d(34);

    public static final long Sp45 = s.d(45);

    public static final long Sp56 = s.d(56);

    /**
     * Dp48, Sp34, Sp45 and Sp56 have no getters, so code outside this class reads them only
     * through their public fields.
     */
    public static final float getDp4() {
        return Dp4;
    }

    public static final float getDp24() {
        return Dp24;
    }

    public static final float getDp16() {
        return Dp16;
    }

    public static final float getDp18() {
        return Dp18;
    }

    public static final float getDp20() {
        return Dp20;
    }

    public static final float getDp8() {
        return Dp8;
    }

    public static final float getDp10() {
        return Dp10;
    }

    public static final float getDp12() {
        return Dp12;
    }

    public static final float getDp14() {
        return Dp14;
    }

    public static final float getDp128() {
        return Dp128;
    }

    public static final float getDp64() {
        return Dp64;
    }

    public static final float getDp32() {
        return Dp32;
    }

    public static final float getDp8Alt() {
        return Dp8Alt;
    }

    public static final long getSp10() {
        return Sp10;
    }

    public static final long getSp20() {
        return Sp20;
    }

    public static final long getSp16() {
        return Sp16;
    }

    public static final long getSp12() {
        return Sp12;
    }

    public static final long getSp14() {
        return Sp14;
    }

    public static final long getSp18() {
        return Sp18;
    }
}
