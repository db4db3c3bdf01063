/*
 * Draws a row of single-digit boxes for entering a fixed-length code, with an optional error line
 * below it. InputCode pads the incoming code with spaces so there is one character per box. It
 * gives each NumberCode box callbacks that write the typed text into that position, or blank it on
 * backspace, and it reports the whole new string through onCodeChanged. The boxes show only what
 * the caller passes back as code, so onCodeChanged must feed the updated string into code for
 * typing to appear.
 */
package br.com.zenvolin.meuatacadao.design.components

import android.view.KeyEvent

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import br.com.zenvolin.meuatacadao.commons.mask.NoMaskTransformation
import br.com.zenvolin.meuatacadao.design.ui.theme.codeFieldPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.onDisabled
import br.com.zenvolin.meuatacadao.design.ui.theme.paddingT1
import br.com.zenvolin.meuatacadao.design.ui.theme.primaryText
import br.com.zenvolin.meuatacadao.design.ui.theme.secondaryError
import br.com.zenvolin.meuatacadao.design.ui.theme.spaceT6
import br.com.zenvolin.meuatacadao.design.ui.theme.spaceT8

@Composable
fun InputCode(
    modifier: Modifier = Modifier,
    code: String,
    enabled: Boolean,
    errorMessage: String? = null,
    onCodeChanged: ((String) -> Unit)? = null,
    codeLength: Int,
) {
    val focusManager = LocalFocusManager.current
    // Local copy that the loop pads below. The callbacks capture this variable, not a snapshot, so
    // when they run after composition it holds the fully padded string and indexing at i stays in
    // range.
    var newCode = code

    ConstraintLayout {
        val (boxRef, errorMessageRef) = createRefs()

        Row(
            modifier =
                modifier.constrainAs(boxRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (i in 0 until codeLength) {
                // Pad the code with spaces so every box has a character to show
                if (newCode.length <= i) {
                    newCode += " "
                }
                // Draws a dash before the fourth box to split the code into groups; with a
                // codeLength of three or less, no dash appears.
                if (i == 3) {
                    Text(
                        text = "-",
                        fontWeight = FontWeight.Light,
                        color = onDisabled,
                        fontSize = spaceT6,
                    )
                }
                // Writes changedText over the code starting at box i, overwriting at most as many
                // characters as remain, then cuts the result to codeLength. Example with code "12
                // " and i = 2: typing "5" gives "12" + "5" + " " = "125 ", and pasting "789" gives
                // "12" + "789" cut to "1278". Focus moves forward once per character, so pasted
                // text leaves focus after its last box.
                NumberCode(
                    onTextChanged = { changedText ->
                        changedText.forEachIndexed { _, _ ->
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                        val newValueText2 = newCode.substring(0, i)
                        val text3 = newCode.substring(i, newCode.length)
                        val length =
                            if (changedText.length > text3.length) {
                                text3.length
                            } else {
                                changedText.length
                            }
                        val text4 = text3.substring(length)
                        onCodeChanged?.invoke((newValueText2 + changedText + text4).take(codeLength))
                    },
                    backSpace = {
                        if (i > 0 && newCode[i].toString() == " ") {
                            // Only an already blank box moves focus back, so the first backspace
                            // clears the current digit and a second one steps to the previous box;
                            // box 0 never steps back. The box is then set to a space, for example
                            // "125 " at i = 2 becomes "12  ".
                            focusManager.moveFocus(FocusDirection.Previous)
                        }
                        val newValueText2 = newCode.substring(0, i)
                        val text3 = newCode.substring(i + 1, newCode.length)
                        onCodeChanged?.invoke(newValueText2 + " " + text3)
                    },
                    text = newCode[i].toString(),
                    isError = !errorMessage.isNullOrEmpty(),
                    enabled = enabled,
                )
            }
        }

        // The message shows only when it is non-empty and is placed under the start of the row;
        // the same test turns every box red.
        if (!errorMessage.isNullOrEmpty()) {
            Text(
                modifier =
                    Modifier
                        .constrainAs(errorMessageRef) {
                            start.linkTo(boxRef.start)
                            top.linkTo(boxRef.bottom)
                        }.padding(start = paddingT1),
                text = errorMessage,
                fontWeight = FontWeight.Bold,
                color = secondaryError,
                fontSize = spaceT8,
            )
        }
    }
}

/**
 * One 50dp field for a single box. It never edits its own text; it reports each input through
 * onTextChanged or backSpace and shows whatever text the parent passes back.
 */
@Composable
fun NumberCode(
    onTextChanged: (String) -> Unit,
    backSpace: () -> Unit,
    text: String,
    isError: Boolean,
    enabled: Boolean,
) {
    // The value is trimmed, so a padding space shows as an empty field. NumberPassword brings up a
    // digit keyboard.
    TextField(
        modifier =
            Modifier
                .width(50.dp)
                .padding(codeFieldPadding)
                .onKeyEvent { back ->
                    var handled = false
                    // Acts on key down only, so each hardware key press fires once and not again
                    // on release. Returning true for digits and backspace marks them consumed so
                    // the field does not also edit its text, while any other key passes through
                    // unhandled.
                    if (back.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                        when (back.key) {
                            Key.Zero -> {
                                onTextChanged("0")
                                handled = true
                            }

                            Key.One -> {
                                onTextChanged("1")
                                handled = true
                            }

                            Key.Two -> {
                                onTextChanged("2")
                                handled = true
                            }

                            Key.Three -> {
                                onTextChanged("3")
                                handled = true
                            }

                            Key.Four -> {
                                onTextChanged("4")
                                handled = true
                            }

                            Key.Five -> {
                                onTextChanged("5")
                                handled = true
                            }

                            Key.Six -> {
                                onTextChanged("6")
                                handled = true
                            }

                            Key.Seven -> {
                                onTextChanged("7")
                                handled = true
                            }

                            Key.Eight -> {
                                onTextChanged("8")
                                handled = true
                            }

                            Key.Nine -> {
                                onTextChanged("9")
                                handled = true
                            }

                            Key.Backspace -> {
                                backSpace()
                                handled = true
                            }
                        }
                    }
                    handled
                },
        value = text.trim(),
        onValueChange = {
            val filteredText =
                when {
                    // Handles soft-keyboard input. If the new value no longer contains the old
                    // text, it is reported whole; otherwise only the part typed before the old
                    // text is kept. Example: with text "5", a new value "35" reports "3", and "53"
                    // reports "", which leaves the code unchanged in InputCode. An empty box has
                    // text " ", which typed digits never contain, so typing "7" reports "7".
                    !it.contains(text) -> it
                    else -> {
                        val indexOf = it.indexOf(text)
                        it.substring(0, indexOf).trim()
                    }
                }
            onTextChanged(filteredText)
        },
        enabled = enabled,
        isError = isError,
        colors =
            TextFieldDefaults.textFieldColors(
                textColor = if (isError) secondaryError else primaryText,
                errorIndicatorColor = secondaryError,
                errorLeadingIconColor = secondaryError,
                errorTrailingIconColor = secondaryError,
                errorLabelColor = secondaryError,
            ),
        visualTransformation = NoMaskTransformation(),
        keyboardOptions =
            KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
    )
}
