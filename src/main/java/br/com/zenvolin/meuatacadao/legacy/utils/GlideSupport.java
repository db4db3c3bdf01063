/*
 * Final class with no members, so it adds no behavior beyond Object.
 */
package br.com.zenvolin.meuatacadao.legacy.utils;

public final class GlideSupport {
}
