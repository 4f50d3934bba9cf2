/*
 * The position fields belong to each enum constant, so every user of a constant shares one set of
 * values and each edit overwrites them.
 */
package ru.taltavia.faktura.multibank.model.forms

/**
 * Kind of the last edit of a masked phone field and where it happened: the first changed
 * position, how many characters it touched and where the caret goes afterwards. lenght is the
 * end of the changed range.
 */
enum class ChangeTextState {
    ADDING,
    DELETING,
    UPDATING;

    var startPosition = 0
    var count = 0
    var selection = 0

    val lenght: Int
        get() = startPosition + count
}
