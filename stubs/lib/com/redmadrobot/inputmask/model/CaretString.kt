// Stand-in for com.redmadrobot:input-mask-android (not served by the registry): the CaretString
// model of its public API, written for this project. Only what the app uses, plus the obvious
// companions of those members.
package com.redmadrobot.inputmask.model

/**
 * A text with a caret position and the direction the caret moves in. The gravity also carries
 * the flags of that direction: autocomplete (forward) and autoskip (backward).
 */
data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: CaretGravity,
) {
    /** The same text read right to left, with the caret mirrored. */
    fun reversed(): CaretString = CaretString(string.reversed(), string.length - caretPosition, caretGravity)

    sealed class CaretGravity {
        /** Typing: with autocomplete, constant characters that follow the input are appended. */
        class FORWARD(val autocomplete: Boolean) : CaretGravity() {
            override fun equals(other: Any?) = other is FORWARD && other.autocomplete == autocomplete
            override fun hashCode() = if (autocomplete) 1 else 0
        }

        /** Deleting: with autoskip, constant characters before the caret are removed together. */
        class BACKWARD(val autoskip: Boolean) : CaretGravity() {
            override fun equals(other: Any?) = other is BACKWARD && other.autoskip == autoskip
            override fun hashCode() = if (autoskip) 3 else 2
        }
    }
}
