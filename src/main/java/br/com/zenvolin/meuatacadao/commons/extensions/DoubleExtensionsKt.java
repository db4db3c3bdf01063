package br.com.zenvolin.meuatacadao.commons.extensions;

import java.text.NumberFormat;

public final class DoubleExtensionsKt {
    public static final String formatAsCurrency(Double d) {
        String format = NumberFormat.getCurrencyInstance().format(d != null ? d.doubleValue() : 0.0d);
        return format == null ? "" : format;
    }
}
