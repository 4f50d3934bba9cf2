/*
 * Callback that receives an integer identifier for a clicked action.
 */
package ru.taltavia.faktura.multibank.ui.adapter

interface ActionListener {
    fun clickAction(idListener: Int)
}
