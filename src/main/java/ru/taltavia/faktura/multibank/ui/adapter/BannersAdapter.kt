/*
 * Feeds banners from a Host into a ViewPager as a looping carousel. With two or more banners the
 * pager is told there are 5000 pages, and each position is reduced modulo the banner count.
 * instantiateItem picks a holder by banner type, binds it and loads any remote image through one
 * of two lazily created ImageWorker caches. Each bound root view keeps its BannerSmall in its tag,
 * and onClick reads it back for Host.onBannerClick. The count is fixed at construction.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.tapandpay.SbpayBanner
import ru.taltavia.faktura.multibank.databinding.NewDesignItemBannerBinding
import ru.taltavia.faktura.multibank.model.BannerContainer
import ru.taltavia.faktura.multibank.model.BannerSmall
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * [PagerAdapter] для баннеров.
 */
class BannersAdapter(private val host: Host) : PagerAdapter(), View.OnClickListener {
    private val realCount: Int
    private var inflater: LayoutInflater? = null

    private var bannerImageWorker: ImageWorker? = null
    private var freeDocImageWorker: ImageWorker? = null

    interface Host {
        val banners: BannerContainer
        val context: Context?
        fun onBannerClick(banner: BannerSmall)
    }

    /**
     * Without a context nothing can be inflated, so the count is forced to 0 and the pager
     * requests no pages, which keeps instantiateItem and its inflater!! from running.
     */
    init {
        if (host.context != null) {
            inflater = LayoutInflater.from(host.context)
            realCount = host.banners.size
        }
        else {
            realCount = 0
        }
    }

    /**
     * With one or zero banners the true count is reported, so a single banner does not scroll.
     */
    override fun getCount(): Int {
        return if (realCount > 1) BIG_NUMBER else realCount
    }

    /**
     * @param pos позиция.
     * @return реальную позицию из нашего большого количества.
     */
    fun getRealPos(pos: Int): Int {
        // Example with 3 banners: pos 7 gives 7 % 3 = 1, and pos 0 gives 0.
        return if (realCount >= 1 && pos >= 1) pos % realCount else 0
    }

    /**
     * Позвялет стартовать не с первого элемента, а с серединки нашего большой кольцевой коллекции.
     *
     * @param offset смещение от серединки.
     * @return нужную позицию.
     */
    fun getStartPos(offset: Int): Int {
        // Rounds half of BIG_NUMBER down to a multiple of the count so the start maps to the first
        // banner: with 3 banners, 5000 / 3 = 1666, then / 2 = 833, then * 3 = 2499, and 2499 % 3 =
        // 0.
        return if (realCount <= 1) 0 else BIG_NUMBER / realCount / 2 * realCount + offset
    }

    private fun getBanner(pos: Int): BannerSmall {
        return host.banners[pos % realCount]
    }

    /**
     * @param collection  контейнер виджета.
     * @param position    позиция банера.
     * @return view
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val view = inflater!!.inflate(R.layout.item_banner, collection, false)
        // Both layouts are inflated for every page; the banner type below decides which one is
        // bound and added.
        val binding = NewDesignItemBannerBinding.inflate(inflater!!, collection, false)
        val banner = getBanner(position)

        // Type 8 banners use the new design layout
        val holder = if (banner.bannerType == 8) {
            // The listener goes on the same root whose tag bind() sets, since onClick reads the
            // banner from the tag.
            binding.root.setOnClickListener(this)
            NewDesignBannerHolder(binding)
        }
        else {
            view.setOnClickListener(this)
            BannerHolder(view)
        }

        holder.bind(banner)

        // A remote image overrides what bind() set from resources: type 7 uses the banner cache
        // and other types use the free-doc cache.
        if (banner.bannerImageRef() != null) {
            if (banner.bannerType == 7) {
                if (bannerImageWorker == null)
                        bannerImageWorker = ImageWorker.bannerSmallCache(Metrics.DSF_IMG_SIZE)
                bannerImageWorker!!.loadImage(banner.bannerImageRef(), holder.image as ImageView)
            }
            else {
                if (freeDocImageWorker == null)
                        freeDocImageWorker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
                freeDocImageWorker!!.loadImage(banner.bannerImageRef(), holder.image as ImageView)
            }
        }
        // Returns exactly the view it added, because isViewFromObject matches by identity.
        return if (banner.bannerType == 8) {
            collection.addView(binding.root)
            binding.root
        } else {
            collection.addView(view)
            view
        }
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun onClick(v: View) {
        // This cast relies on bind() having stored a BannerSmall in the clicked root's tag.
        val banner = v.tag as BannerSmall
        host.onBannerClick(banner)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    abstract class AbstractBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract var image: RoundedImageView

        abstract fun bind(banner: BannerSmall)
    }

    protected class BannerHolder(itemView: View) : AbstractBannerHolder(itemView) {
        override var image: RoundedImageView = itemView.findViewById(R.id.image)

        var androidPayImage: ImageView = itemView.findViewById(R.id.android_pay_icon)
        var text: TextView = itemView.findViewById(R.id.title)

        override fun bind(banner: BannerSmall) {
            itemView.tag = banner

            // Only types 6 and 7 keep the layout's background and border.
            if (banner.bannerType != 6 && banner.bannerType != 7) {
                image.background = null
                image.setBorderWidth(0)
            }

            // Types 3 and 4 draw their resource picture in android_pay_icon and hide image with
            // INVISIBLE, which keeps its space. Other types hide android_pay_icon with GONE.
            val withImage = banner.bannerType == 3
                    || banner.bannerType == 4

            if (banner.bannerImageRef() == null) {
                if (withImage) {
                    androidPayImage.setImageResource(banner.bannerImageRes())
                } else {
                    image.setImageResource(banner.bannerImageRes())
                }
            }
            image.visibility = if (withImage) View.INVISIBLE else View.VISIBLE
            androidPayImage.visibility = if (withImage) View.VISIBLE else View.GONE
            text.text = banner.bannerText(itemView.context)
        }
    }

    protected class NewDesignBannerHolder(val binding: NewDesignItemBannerBinding) : AbstractBannerHolder(binding.root) {
        /**
         * Always returns binding.image, and its setter ignores assignments.
         */
        override var image: RoundedImageView
            get() = binding.image
            set(value) {}

        override fun bind(banner: BannerSmall) {
            binding.root.tag = banner

            binding.image.setImageResource(banner.bannerImageRes())
            binding.text.text = banner.bannerText(itemView.context)

            if (banner.bannerType == 8) {
                // This holder is only built for type 8, and the cast relies on such banners being
                // SbpayBanner.
                binding.title.text = (banner as SbpayBanner).bannerTitle(itemView.context)
            }
        }
    }

    companion object {
        private const val BIG_NUMBER = 5000
    }
}
