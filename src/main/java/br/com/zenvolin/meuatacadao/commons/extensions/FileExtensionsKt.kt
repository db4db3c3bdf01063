/*
 * Checks a file's extension against a fixed list of image and PDF types.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import java.io.File

val allowedExtensions = listOf("jpg","jpeg","png","pdf")

fun File.hasAllowedExtension(): Boolean {
    // The match is case-sensitive, so "photo.JPG" is rejected.
    return allowedExtensions.contains(extension)
}
