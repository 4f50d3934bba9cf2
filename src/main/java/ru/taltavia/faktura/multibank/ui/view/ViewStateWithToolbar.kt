/*
 * An empty-state screen with its own toolbar, built on ViewStateWithBtn. The init block finds the
 * empty layout's views inside container. It wires both its back button and its main button to
 * click the fragment's back button. setEmptyShow fills in whichever texts and image are given and
 * picks the toolbar title or the logo. It then hides progress and content and shows the empty
 * view.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.setVisibility

class ViewStateWithToolbar(
        container: View?,
        inState: Bundle?,
        isProgressVisibleByDefault: Boolean,
        btnId: Int,
        host: ViewStateWithBtn.Host?,
        emptyImageId: Int,
        backButtonFragment: ImageButton?
) : ViewStateWithBtn(
        container,
        inState,
        isProgressVisibleByDefault,
        btnId,
        host,
        emptyImageId
) {
    /**
     * Stays null if the layout has no backButtonEmptyView.
     */
    var backButton: AppCompatImageButton? = null
    var textViewTitle: TextView?
    var fpsToolbarImageView: ImageView?

    var imageView: ImageView?
    var bigTextView: TextView?
    var textView: TextView?
    var button: Button?

    init {
        // Points the inherited empty field at this layout's toolbar variant.
        empty = container?.findViewById(R.id.emptyToolbarConstraint)
        container?.findViewById<AppCompatImageButton>(R.id.backButtonEmptyView)?.let { this.backButton = it }
        this.textViewTitle = container?.findViewById(R.id.emptyTextTitle)
        this.fpsToolbarImageView =container?.findViewById(R.id.emptyViewStateToolbarFpsLogo)
        this.imageView = container?.findViewById(R.id.emptyImage)
        this.bigTextView = container?.findViewById(R.id.emptyTextBig)
        this.textView = container?.findViewById(R.id.emptyText)
        this.button = container?.findViewById(R.id.emptyButton)
        // Both this button and the toolbar back button just forward to backButtonFragment. If that
        // is null, taps do nothing.
        button?.setOnClickListener { backButtonFragment?.performClick() }
        container?.findViewById<ImageButton>(R.id.backButtonEmptyView)?.apply {
            setOnClickListener { backButtonFragment?.performClick() }
        }
    }

    /**
     * A null resource id leaves that view's current text or image as it is. For example,
     * setEmptyShow(null, img, null, null, null, false, true) changes only the image.
     */
    fun setEmptyShow(title: Int?, image: Int?, textBig: Int?, text: Int?, btnText: Int?, isFpsLogo: Boolean, isShowToolbar:Boolean) {
        setVisibilityViewsToolbar(isFpsLogo, isShowToolbar)
        title?.let { textViewTitle?.setText(it)}
        image?.let { imageView?.setImageResource(it)}
        textBig?.let { bigTextView?.setText(it)}
        text?.let { textView?.setText(it)}
        btnText?.let { button?.setText(it)}
        // Progress and content are hidden before the empty view is shown.
        progressHide()
        contentHide()
        emptyShow()
    }

    private fun setVisibilityViewsToolbar(isFpsLogo: Boolean, isShowToolbar: Boolean){
        setVisibility(backButton, isShowToolbar)
        // Title and logo exclude each other. With isShowToolbar true, isFpsLogo picks which one
        // shows. With isShowToolbar false, both are hidden.
        setVisibility(textViewTitle, isShowToolbar && !isFpsLogo)
        setVisibility(fpsToolbarImageView, isShowToolbar && isFpsLogo)
    }
}
