/*
 * Reports a "click_view" analytics event, either for a clicked view or for a named action that has
 * no view. Both entry points give Analytics.sendAnalyticsEvent the same payload twice, once as a
 * nested Bundle and once as a nested HashMap. Paired helpers build each one, nesting the fragment
 * name, then the element name, then the view type and text.
 */
package ru.taltavia.faktura.multibank.util.analytics

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import java.util.HashMap

class AnalyticsClickView {
    companion object {
        private const val VIEW_TYPE = "view_type"
        private const val VIEW_TEXT = "text"
        private const val VIEW_WITHOUT_TYPE = "view"

        @JvmStatic
        fun sendClickViewEvent(fragmentName: String, view: View) {
            // The view's resource entry name is the element key, so the view needs an id defined
            // in resources; getResourceEntryName throws Resources.NotFoundException for a view
            // without one.
            val name = view.resources.getResourceEntryName(view.id)
            val type = getViewType(view)
            val text = getViewText(view)
            Analytics.sendAnalyticsEvent(
                "click_view",
                createAnalyticsBundle(fragmentName, type, text, name),
                createAnalyticsMap(fragmentName, getViewType(view), getViewText(view), name)
            )
        }

        @JvmOverloads
        @JvmStatic
        fun sendClickViewEventWithMethodName(fragmentName: String,
                                             viewText: String,
                                             methodName: String? = null) {
            // Без явного имени берётся имя вызывающего метода из стека вызовов
            val name = methodName ?: Throwable().stackTrace[3].methodName
            Analytics.sendAnalyticsEvent(
                "click_view",
                createAnalyticsBundle(fragmentName, VIEW_WITHOUT_TYPE, viewText, name),
                createAnalyticsMap(fragmentName, VIEW_WITHOUT_TYPE, viewText, name)
            )
        }

        /**
         * Builds fragmentName, then idName, then view_type and text; for example fragment
         * "PaymentFragment" and a Button with id btn_send and text "Send" give {PaymentFragment:
         * {btn_send: {view_type: Button, text: Send}}}.
         */
        private fun createAnalyticsBundle(fragmentName: String, viewType: String, viewText: String, idName: String): Bundle {
            return Bundle().apply {
                putBundle(
                    fragmentName, Bundle().apply {
                        putBundle(
                            idName, Bundle().apply {
                                putString(VIEW_TYPE, viewType)
                                putString(VIEW_TEXT, viewText)
                            }
                        )
                    }
                )
            }
        }

        private fun createAnalyticsMap(fragmentName: String, viewType: String, viewText: String, idName: String): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(fragmentName, HashMap<String, Any>().apply {
                    put(idName, HashMap<String, String>().apply {
                        put(VIEW_TYPE, viewType)
                        put(VIEW_TEXT, viewText)
                    })
                })
            }
        }

        /**
         * Uses the runtime class's simple name, so a subclass reports its own name rather than
         * Button or TextView.
         */
        private fun getViewType(view: View): String = view.javaClass.simpleName

        /**
         * A view outside the listed text-bearing types reports an empty string as its text.
         */
        private fun getViewText(view: View): String = when (view) {
            is TextView -> view.text.toString()
            is SumTextView -> view.text.toString()
            is EditText -> view.text.toString()
            is Button -> view.text.toString()
            else -> ""
        }
    }
}
