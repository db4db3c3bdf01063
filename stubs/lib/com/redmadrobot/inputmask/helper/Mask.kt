// Stand-in for com.redmadrobot:input-mask-android (not served by the registry): the Mask class of
// its public API with working mask logic, written for this project (not the library's code).
//
// Format syntax handled: "[...]" value blocks with 0 (digit), 9 (optional digit), A (letter),
// a (optional letter), _ (letter or digit), - (optional letter or digit), … (repeat the previous
// kind), and custom Notation characters; "{...}" fixed characters, shown and extracted; any other
// character outside brackets is a separator, shown but not extracted; "\" escapes the next
// character. Example: Mask("([00]) [00000]-[0000]").apply(CaretString("11987654321", 11,
// CaretString.CaretGravity.FORWARD(true))).formattedText.string == "(11) 98765-4321".
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation

open class Mask(format: String, protected val customNotations: List<Notation> = emptyList()) {

    /**
     * The outcome of [apply]: the formatted text with its caret, the value characters (and fixed
     * characters) extracted from it, how well the input fitted ([affinity]: characters that fitted
     * minus characters dropped), whether every mandatory position is filled, and the placeholder of
     * the part of the mask still empty.
     */
    data class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        val affinity: Int,
        val complete: Boolean,
        val tailPlaceholder: String,
    )

    private sealed class Slot {
        /** A separator: written to the text, never extracted. */
        class Free(val char: Char) : Slot()

        /** A fixed character from "{...}": written to the text and to the extracted value. */
        class Fixed(val char: Char) : Slot()

        class Value(val accepts: (Char) -> Boolean, val optional: Boolean, val placeholder: Char) : Slot()

        /** "…": any number of characters of the previous kind. */
        class Ellipsis(val accepts: (Char) -> Boolean, val placeholder: Char) : Slot()
    }

    private val slots: List<Slot> = compile(format)

    private fun compile(format: String): List<Slot> {
        val out = ArrayList<Slot>()
        var mode = 0 // 0 outside, 1 in [value], 2 in {fixed}
        var escaped = false
        for (c in format) {
            if (escaped) {
                out += if (mode == 0) Slot.Free(c) else Slot.Fixed(c)
                escaped = false
                continue
            }
            when {
                c == '\\' -> escaped = true
                c == '[' && mode == 0 -> mode = 1
                c == ']' && mode == 1 -> mode = 0
                c == '{' && mode == 0 -> mode = 2
                c == '}' && mode == 2 -> mode = 0
                mode == 0 -> out += Slot.Free(c)
                mode == 2 -> out += Slot.Fixed(c)
                else -> out += valueSlot(c, out.lastOrNull(), format)
            }
        }
        require(mode == 0 && !escaped) { "FormatError: unclosed block in \"$format\"" }
        return out
    }

    private fun valueSlot(c: Char, previous: Slot?, format: String): Slot {
        val digit: (Char) -> Boolean = { it.isDigit() }
        val letter: (Char) -> Boolean = { it.isLetter() }
        val alnum: (Char) -> Boolean = { it.isLetterOrDigit() }
        return when (c) {
            '0' -> Slot.Value(digit, false, '0')
            '9' -> Slot.Value(digit, true, '0')
            'A' -> Slot.Value(letter, false, 'a')
            'a' -> Slot.Value(letter, true, 'a')
            '_' -> Slot.Value(alnum, false, '-')
            '-' -> Slot.Value(alnum, true, '-')
            '…' -> when (previous) {
                is Slot.Value -> Slot.Ellipsis(previous.accepts, previous.placeholder)
                is Slot.Ellipsis -> previous
                else -> Slot.Ellipsis(alnum, '-')
            }
            else -> customNotations.firstOrNull { it.character == c }
                ?.let { n -> Slot.Value({ ch: Char -> n.characterSet.indexOf(ch) >= 0 }, n.isOptional, c) }
                ?: throw IllegalArgumentException("FormatError: unknown symbol '$c' in \"$format\"")
        }
    }

    /** Formats [text] by the mask, keeping the caret next to the same input character. */
    open fun apply(text: CaretString): Result {
        val input = text.string
        val caret = text.caretPosition.coerceIn(0, input.length)
        val out = StringBuilder()
        val inserted = ArrayList<Boolean>() // per output character: written by the mask, not typed
        val extracted = StringBuilder()
        var affinity = 0
        var slot = 0
        var index = 0
        var newCaret = if (caret == 0) 0 else -1

        while (index < input.length) {
            if (slot >= slots.size) {
                affinity -= input.length - index
                break
            }
            val c = input[index]
            when (val s = slots[slot]) {
                is Slot.Free, is Slot.Fixed -> {
                    val constant = if (s is Slot.Free) s.char else (s as Slot.Fixed).char
                    out.append(constant)
                    if (s is Slot.Fixed) extracted.append(constant)
                    if (c == constant) {
                        inserted += false
                        index++
                        affinity++
                    } else {
                        inserted += true
                    }
                    slot++
                }
                is Slot.Value -> when {
                    s.accepts(c) -> {
                        out.append(c)
                        inserted += false
                        extracted.append(c)
                        index++
                        slot++
                        affinity++
                    }
                    s.optional -> slot++
                    else -> {
                        index++
                        affinity--
                    }
                }
                is Slot.Ellipsis -> {
                    if (s.accepts(c)) {
                        out.append(c)
                        inserted += false
                        extracted.append(c)
                        affinity++
                    } else {
                        affinity--
                    }
                    index++
                }
            }
            if (newCaret < 0 && index >= caret) newCaret = out.length
        }

        val gravity = text.caretGravity
        val caretAtEnd = caret >= input.length
        if (caretAtEnd && gravity is CaretString.CaretGravity.FORWARD && gravity.autocomplete) {
            while (slot < slots.size) {
                val s = slots[slot]
                if (s is Slot.Free) out.append(s.char)
                else if (s is Slot.Fixed) {
                    out.append(s.char)
                    extracted.append(s.char)
                } else break
                inserted += true
                slot++
            }
            newCaret = out.length
        }
        if (caretAtEnd && gravity is CaretString.CaretGravity.BACKWARD && gravity.autoskip) {
            while (out.isNotEmpty() && inserted.last()) {
                out.setLength(out.length - 1)
                inserted.removeAt(inserted.size - 1)
            }
            newCaret = out.length
        }
        if (newCaret < 0 || caretAtEnd) newCaret = out.length

        val rest = slots.subList(minOf(slot, slots.size), slots.size)
        val complete = rest.none { it is Slot.Value && !it.optional }
        val tail = buildString {
            for (s in rest) when (s) {
                is Slot.Free -> append(s.char)
                is Slot.Fixed -> append(s.char)
                is Slot.Value -> append(s.placeholder)
                is Slot.Ellipsis -> Unit
            }
        }
        return Result(
            formattedText = CaretString(out.toString(), newCaret.coerceIn(0, out.length), gravity),
            extractedValue = extracted.toString(),
            affinity = affinity,
            complete = complete,
            tailPlaceholder = tail,
        )
    }

    /** A sample text of the whole mask, value positions shown by their placeholder characters. */
    fun placeholder(): String = buildString {
        for (s in slots) when (s) {
            is Slot.Free -> append(s.char)
            is Slot.Fixed -> append(s.char)
            is Slot.Value -> append(s.placeholder)
            is Slot.Ellipsis -> Unit
        }
    }

    /** Length of the shortest complete text (mandatory positions and constants). */
    fun acceptableTextLength(): Int = slots.count { it !is Slot.Ellipsis && !(it is Slot.Value && it.optional) }

    /** Length of the longest text without ellipsis repetition. */
    fun totalTextLength(): Int = slots.count { it !is Slot.Ellipsis }

    fun acceptableValueLength(): Int = slots.count { it is Slot.Fixed || it is Slot.Value && !it.optional }

    fun totalValueLength(): Int = slots.count { it is Slot.Fixed || it is Slot.Value }

    companion object Factory {
        private val cache = HashMap<String, Mask>()

        /** A shared instance per format and notations. */
        fun getOrCreate(format: String, customNotations: List<Notation>): Mask = synchronized(cache) {
            cache.getOrPut(format + customNotations.toString()) { Mask(format, customNotations) }
        }

        /** True when [format] compiles. */
        fun isValid(format: String, customNotations: List<Notation>): Boolean =
            runCatching { Mask(format, customNotations) }.isSuccess
    }
}
