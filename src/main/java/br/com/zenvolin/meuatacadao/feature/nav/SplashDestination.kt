package br.com.zenvolin.meuatacadao.feature.nav

/**
 * Shared singleton: the splash graph's only destination.
 */
object SplashDestination : AppRoute("splash")
