/*
 * Gives access to the RemoteService held by Koin; the instance is resolved lazily on the first
 * getServices call and reused after that.
 */
package br.com.zenvolin.meuatacadao.legacy.data.remote;

import androidx.annotation.Keep;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

@Keep
public final class RetrofitRequest {
    private final Lazy<RemoteService> servicesDelegate = KoinJavaComponent.inject(RemoteService.class);

    public final RemoteService getServices() {
        return (RemoteService) this.servicesDelegate.getValue();
    }
}
