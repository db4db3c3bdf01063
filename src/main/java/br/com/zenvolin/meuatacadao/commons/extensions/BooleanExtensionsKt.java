package br.com.zenvolin.meuatacadao.commons.extensions;

public final class BooleanExtensionsKt {
    public static final boolean orFalse(Boolean bool) {
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }
}
