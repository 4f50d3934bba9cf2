/*
 * A phone input that rewrites each edit so that typed characters sit between mask characters taken
 * from CountInvisiblePhoneMask. beforeTextChanged sorts an edit into adding, deleting or updating
 * and records it in changeTextState. afterTextChanged then rebuilds the text with addSign or
 * deleteSign, writes it back while the updating flag is raised, and stores the result in oldText,
 * which the next edit is compared against. validate and phoneNumber read the finished text
 * position by position. When the field loses focus, it tells a host fragment that implements
 * LoginPhoneNumber.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.CountInvisiblePhoneMask
import ru.taltavia.faktura.multibank.model.CountInvisiblePhoneMask.NOTHING
import ru.taltavia.faktura.multibank.model.CountInvisiblePhoneMask.ZERRO

class InvisibleMaskPhoneControl : TextboxControl {

    interface LoginPhoneNumber {
        fun loginChange()
    }

    /**
     * Holds the last rewritten text. addSign compares against it and deleteSign rebuilds from it,
     * so it must match what is on screen.
     */
    private var oldText = ""
    /**
     * Set in beforeTextChanged and read in afterTextChanged. addSign, deleteSign and
     * getParamChangeStateUpdate overwrite its fields.
     */
    private var changeTextState = ChangeTextState.ADDING
    internal constructor(context: Context, atrSet: AttributeSet, defStyle: Int) : super(context, atrSet, defStyle)

    internal constructor(context: Context, atrSet: AttributeSet) : super(context, atrSet)

    internal constructor(context: Context) : super(context)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val overflow = s != null && s.length + after > CountInvisiblePhoneMask.maxLenght
        // When fewer characters come in than are replaced, as with a backspace (count 1, after 0),
        // this is a deletion. startPosition is then the index just after the removed range.
        if (count > after && !overflow) {
            changeTextState = ChangeTextState.DELETING
            changeTextState.startPosition = start + count
            changeTextState.count = 0
        } else if (count < after || overflow) {
            changeTextState = ChangeTextState.ADDING
            changeTextState.selection = 0
        } else {
            // A same-length replacement is sorted as UPDATING, and afterTextChanged leaves it
            // unchanged.
            changeTextState = ChangeTextState.UPDATING
        }
        super.beforeTextChanged(s, start, count, after)
    }

    override fun afterTextChanged(s: Editable?) {
        var newText = StringBuilder()
        newText.append(s?.toString())

        // Before cutting to maxLenght, a ONE mask character at the cursor is removed, so the typed
        // character takes its place instead of pushing later text off the end.
        if ((s?.length ?: 0) > CountInvisiblePhoneMask.maxLenght) {
            if (value.selectionStart < CountInvisiblePhoneMask.maxLenght && s?.get(value.selectionStart).toString() == CountInvisiblePhoneMask.ONE.mask) {
                newText = newText.deleteCharAt(value.selectionStart)
            }
            newText.setLength(CountInvisiblePhoneMask.maxLenght)
        }

        if (!updating) {
            var result = ""
            when (changeTextState){
                ChangeTextState.ADDING -> result = addSign(newText.toString())
                ChangeTextState.DELETING -> result = deleteSign(newText.toString())
                else -> {}
            }
            if (changeTextState != ChangeTextState.UPDATING) {
                updating = true
                // The cursor target is read before setText. setText fires the text callbacks
                // again, and beforeTextChanged then replaces changeTextState.
                val position = changeTextState.selection
                value.setText(result)
                value.setSelection(position)
                oldText = result
                updating = false
            }
        }
    }

    /**
     * Keeps the unchanged prefix, then runs through the new characters. For each one, getNextSign
     * decides from the length built so far whether it is accepted and which additional sign goes
     * in front. Characters that are not accepted are dropped. selection moves forward by
     * everything that is appended.
     */
    private fun addSign(newText: String?) : String {
        val stringBuilder = StringBuilder()

        changeTextState = getParamChangeStateUpdate(newText ?: "", changeTextState)
        if (changeTextState.startPosition != 0) {
            stringBuilder.append(newText?.substring(0, changeTextState.startPosition))
        }
        (1..changeTextState.count).forEach {
            val position = it + changeTextState.startPosition
            val nextSign = CountInvisiblePhoneMask.getNextSign(stringBuilder.length)
            val newSign = if (nextSign == CountInvisiblePhoneMask.ZERRO) {
                ""
            } else {
                newText?.get(position - 1).toString()
            }
            // The additional sign is skipped when the builder already ends with its last
            // character, so separators are not doubled.
            if (nextSign.validateSignArray.contains(newSign)) {
                val prefix = stringBuilder.toString().isNotEmpty() &&
                        nextSign.additionalSign.isNotEmpty() &&
                        stringBuilder[stringBuilder.length - 1].toString() == nextSign.getLastAdditionalChar()
                if (!prefix) {
                    stringBuilder.append(nextSign.additionalSign)
                    changeTextState.selection += nextSign.additionalSign.length
                }
                stringBuilder.append(newSign)
                changeTextState.selection += newSign.length
            }
        }


        if (!newText.isNullOrEmpty() && newText.length > changeTextState.lenght) {
            stringBuilder.append(newText.substring(changeTextState.startPosition + 1, newText.length))
        }

        return stringBuilder.toString()
    }

    /**
     * Rebuilds from oldText, walking back from startPosition until count non-NOTHING positions
     * have been handled. At the end of the text, characters are removed, and NOTHING positions
     * along the way are removed too. In the middle, each handled position is overwritten with its
     * mask character, so the length stays the same.
     */
    private fun deleteSign(newText: String?) : String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(oldText)

        // The number of characters removed by the edit. It is taken from the length difference,
        // not from the callback's count.
        changeTextState.count = oldText.length - newText!!.length

        val isEnd = (oldText.length == changeTextState.startPosition)
        changeTextState.selection = oldText.length - changeTextState.count
        // number of mask signs already restored
        var deleted = 0
        // Example at the end of the text: old length 5 and count 1, where position 4 is NOTHING
        // and position 3 is not. Characters 4 and 3 are both removed, and selection goes from 4 to
        // 3.
        for (i in changeTextState.startPosition downTo 1) {
            val currentSign = CountInvisiblePhoneMask.getSignForPosition(i - 1)
            if (deleted < changeTextState.count) {
                if (isEnd) {
                    stringBuilder.deleteCharAt(i-1)
                }
                if (currentSign != CountInvisiblePhoneMask.NOTHING) {
                    if (!isEnd) {
                        stringBuilder.replace(i - 1, i, currentSign.mask)
                        changeTextState.selection = i-1
                    }
                    deleted++
                } else {
                    changeTextState.selection -= 1
                }
            }
        }

        // Repeated decrements for NOTHING positions can push selection below zero.
        changeTextState.selection = changeTextState.selection.coerceAtLeast(0)
        return stringBuilder.toString()
    }

    /**
     * Finds where the new text first differs from oldText and how many characters from there on
     * need reprocessing. Example: old "12" and new "123". No index inside oldText differs, so
     * startPosition stays 2. Indices 2 and 3 both count, and the starting value of -1 leaves count
     * at 1.
     */
    private fun getParamChangeStateUpdate(newText: String, changeTextState: ChangeTextState) : ChangeTextState {
        var startPosition = oldText.length
        var count = -1
        for (i in 0..newText.length) {
            // With an empty oldText, every index counts, so count equals newText.length and
            // startPosition is 0.
            if (oldText.isEmpty() || oldText.length <= i || newText.length <= i || newText[i] != oldText[i]) {
                count++
            }
        }
        for (i in 0..newText.length) {
            if (oldText.isNotEmpty() && oldText.length > i && newText[i] != oldText[i]) {
                startPosition = i
                break
            }
        }

        changeTextState.startPosition = startPosition
        changeTextState.count = count
        changeTextState.selection = startPosition
        return changeTextState
    }

    /**
     * The field is valid only at exactly TEN.position + 1 characters, with every position other
     * than ZERRO and NOTHING holding an accepted character. Any other length gives check_value, or
     * empty_field if the field is empty.
     */
    override fun validate(): Boolean {
        var error: String? = null
        if (value.text.length == CountInvisiblePhoneMask.TEN.position + 1) {
            CountInvisiblePhoneMask.values().forEach {
                if (it != ZERRO && it != NOTHING && !it.validateSignArray.contains(value.text[it.position].toString())) {
                    error = resources.getString(R.string.check_value)
                }
            }
        } else {
            error = if (!value.text.isNullOrEmpty()) {
                resources.getString(R.string.check_value)
            } else {
                resources.getString(R.string.empty_field)
            }
        }
        setError(error, error != null)
        return TextUtils.isEmpty(error)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The fragment is notified before the superclass handles the focus loss.
        if (!hasFocus && fragment is LoginPhoneNumber) {
            (fragment as LoginPhoneNumber).loginChange()
        }
        super.onFocusChange(view, hasFocus)
    }

    /**
     * Empty until the text is full length. Otherwise it follows the enum's order: "+7" for ZERRO,
     * NOTHING positions skipped, and the character at every other position appended.
     */
    val phoneNumber: String
        get() {
            var numberSevenSign: String = ""
            if (!editText!!.text.isNullOrEmpty() && (editText!!.text!!.length == CountInvisiblePhoneMask.TEN.position + 1)) {
                CountInvisiblePhoneMask.values().forEach {
                    if (it == ZERRO) {
                        numberSevenSign += "+7"
                    } else if (it != NOTHING){
                        numberSevenSign += editText!!.text!![it.position]
                    }
                }
            }
            return numberSevenSign
        }
}
