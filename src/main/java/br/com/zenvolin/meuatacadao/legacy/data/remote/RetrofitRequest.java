package br.com.zenvolin.meuatacadao.legacy.data.remote;

import androidx.annotation.Keep;

import kotlin.g;

@Keep
public final class RetrofitRequest {
    private final g servicesDelegate = org.koin.java.a.d(RemoteService.class, null, null, 6, null);

    public final RemoteService getServices() {
        // Throws ClassCastException if the delegate's value is not a RemoteService.
        return (RemoteService) this.servicesDelegate.getValue();
    }
}
