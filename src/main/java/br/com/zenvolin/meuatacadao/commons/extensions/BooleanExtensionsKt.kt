/*
 * Reads a nullable Boolean, treating null as false in conditions.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

fun Boolean?.orFalse(): Boolean = this ?: false
