/*
 * The label and the callback are fixed at construction, and Callback has a single no-argument
 * method.
 */
package ru.taltavia.faktura.multibank.ui.fragment.action_dialog

/**
 * One row of ActionDialog: the button text and what a tap on it does.
 */
class Action(val buttonText: String, val callback: Callback) {

    interface Callback {
        fun clickButton()
    }
}
