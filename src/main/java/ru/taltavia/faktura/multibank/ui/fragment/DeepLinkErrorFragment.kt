/*
 * Shows the error screen for a deep link that could not be handled. In the express build it hides
 * the top text and uses its own description, and it shows an FPS logo when flagged. All view
 * changes happen in onCreateView. So setFps and deepLink must be set before the view is created to
 * have an effect. The binding is inflated only once and reused when the view is created again.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentDeepLinkErrorBinding
import ru.taltavia.faktura.multibank.util.FakturaApp

@Suppress("APIUsageError")
class DeepLinkErrorFragment : BaseFragment() {
  var deepLink: Uri? = Uri.EMPTY
  private var isFps = false
  private lateinit var binding: FragmentDeepLinkErrorBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Keeps the first binding, so a recreated view reuses the same inflated layout.
    if (!::binding.isInitialized) {
      binding = FragmentDeepLinkErrorBinding.inflate(inflater, container, false)
    }
    setTextForExpress()
    setFpsLogo()
    showErrorDeepLink()
    return binding.root
  }

  private fun setTextForExpress() {
    if (FakturaApp.isExpress()) {
      // INVISIBLE rather than GONE, so the top text still takes up space.
      binding.topText.visibility = View.INVISIBLE
      binding.bottomText.setText(R.string.deep_link_error_desc_expres)
    }
  }

  private fun setFpsLogo() {
    if (isFps) {
      binding.deepLinkErrorFpsLogo.visibility = View.VISIBLE
    }
  }

  private fun showErrorDeepLink() {
    if ("prod" == "dev") {
      binding.deepLinkText.visibility = View.VISIBLE
      binding.deepLinkText.text = deepLink?.toString().orEmpty()
    }
  }

  /**
   * Must be called before onCreateView, because setFpsLogo reads isFps only there.
   */
  fun setFps(fps: Boolean) {
    isFps = fps
  }

  override fun setTitle() {
    setTitle(R.string.empty)
  }
}
