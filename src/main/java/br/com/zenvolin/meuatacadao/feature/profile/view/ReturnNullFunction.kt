/*
 * Function that ignores any argument and always returns null.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

private val ReturnNullFunction: (Any?) -> Nothing? = { null }
