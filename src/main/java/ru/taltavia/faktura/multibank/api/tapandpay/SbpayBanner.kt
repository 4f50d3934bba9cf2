/*
 * Describes a closable small banner promoting Sbpay. It uses localized strings for its text and
 * title and a drawable resource as its image, with no image reference. Each call for its detail
 * page returns a new SbpayDownloadFragment.
 */
package ru.taltavia.faktura.multibank.api.tapandpay

import android.content.Context
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BannerSmall
import ru.taltavia.faktura.multibank.ui.fragment.SbpayDownloadFragment

class SbpayBanner : BannerSmall {

    override fun bannerText(context: Context?): String? =
        context?.getString(R.string.promo_sbpay_banner)

    fun bannerTitle(context: Context?): String? =
        context?.getString(R.string.promo_sbpay_banner_title)

    override fun getBannerDetailPage(): Fragment = SbpayDownloadFragment()

    override fun bannerCloseable(): Boolean = true

    override fun bannerImageRes(): Int = R.drawable.ic_sbpay_download_fragment

    override fun bannerImageRef(): String? = null

    override fun getBannerType(): Int = 8
}
