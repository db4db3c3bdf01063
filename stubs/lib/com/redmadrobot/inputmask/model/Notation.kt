// Stand-in for com.redmadrobot:input-mask-android (not served by the registry): the Notation
// model of its public API, written for this project.
package com.redmadrobot.inputmask.model

/**
 * A custom symbol for value blocks of a mask format: inside square brackets, [character] accepts
 * any character of [characterSet]; when [isOptional] the position may stay empty.
 */
data class Notation(
    val character: Char,
    val characterSet: String,
    val isOptional: Boolean,
)
