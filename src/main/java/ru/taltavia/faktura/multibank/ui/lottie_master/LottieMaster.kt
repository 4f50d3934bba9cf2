/*
 * Preloads two Lottie animations by name, first as JSON fetched from a static path built from the
 * network base URL, then, if that fails, from the raw resource of the same name. Each loaded
 * composition goes into a shared companion field picked by its name, where other code can read it.
 * Loading runs through Lottie tasks, so the fields may still be null right after preload returns,
 * and they stay null if both sources fail. Each outcome is logged as an analytics event.
 */
package ru.taltavia.faktura.multibank.ui.lottie_master

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics.logEventWithInfo
import ru.taltavia.faktura.network.request.Request

class LottieMaster {

    fun preload() {
        name_list.forEach { name ->
            preloadExactAnimation(name)
        }
    }

    fun preloadExactAnimation(name: String) {
        val url = getUrlForLoadAnimation(name)
        // getIdentifier returns 0 when no raw resource has this name.
        val id = FakturaApp.getContext().resources.getIdentifier(
                name,
                "raw",
                FakturaApp.getContext().packageName
        )
        // The name doubles as Lottie's cache key for this URL.
        LottieCompositionFactory.fromUrl(FakturaApp.getContext(), url, name).addListener {
            logEventWithInfo(ANIMATION_LOADED, url)
            setComposition(it, name)
        }.addFailureListener {
            logEventWithInfo(ANIMATION_NOT_LOADED, url)
            // Fall back to the animation bundled in raw resources
            LottieCompositionFactory.fromRawRes(FakturaApp.getContext(), id).addListener {
                logEventWithInfo(USE_DEFAULT_ANIMATION_INSTEAD_OF_LOADED, url)
                setComposition(it, name)
            }.addFailureListener {
                logEventWithInfo(ANIMATION_ROW_NOT_FOUND, name)
            }
        }


    }

    /**
     * Names other than these two match no branch, so their composition is dropped.
     */
    fun setComposition(composition: LottieComposition, name: String) {
        when (name) {
            "rate_animation" -> rateLottieComposition = composition
            "notification_lottie" -> notificationLottieComposition = composition
        }
    }


    // Drops the last two path segments of the base URL and appends the static animation path
    private fun getUrlForLoadAnimation(name: String): String {
        // For a base URL "x/a/b" this gives
        // "x/mobws_static/res/android/4.0/animation/rate_animation.json".
        return Request.getBaseUrl().substringBeforeLast("/").substringBeforeLast("/") + "/mobws_static/res/android/4.0/animation/" + name + ".json"
    }


    companion object {
        var rateLottieComposition: LottieComposition? = null
        var notificationLottieComposition: LottieComposition? = null
        /**
         * Each name must match a setComposition branch, a remote file name and a raw resource
         * name.
         */
        val name_list = listOf("rate_animation", "notification_lottie")


        const val ANIMATION_LOADED = "animation_loaded"
        const val ANIMATION_NOT_LOADED = "animation_not_loaded"
        const val ANIMATION_ROW_NOT_FOUND = "animation_row_not_found"
        const val USE_DEFAULT_ANIMATION_INSTEAD_OF_LOADED = "use_default_animation_instead_of_loaded"
        const val COMPOSITION_INITIALIZED = "notification_composition_initialized"
        const val RATE_COMPOSITION_INITIALIZED = "rate_composition_initialized"
        const val COMPOSITION_NOT_INITIALIZED = "notification_composition_not_initialized"
        const val RATE_COMPOSITION_NOT_INITIALIZED = "rate_composition_not_initialized"
    }
}
