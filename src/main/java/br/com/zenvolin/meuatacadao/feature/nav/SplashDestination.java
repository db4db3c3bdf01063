package br.com.zenvolin.meuatacadao.feature.nav;

public final class SplashDestination extends AppRoute {
    /**
     * Shared singleton, though the public constructor still allows more instances.
     */
    public static final SplashDestination INSTANCE = new SplashDestination();

    public SplashDestination() {
        super("splash", null);
    }
}
