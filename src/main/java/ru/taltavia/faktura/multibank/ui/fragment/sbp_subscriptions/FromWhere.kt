/*
 * CONTROL is set by SbpSubscriptionDetailFragment and NEW_SUBSCRIPTION by SbpSubscriptionFragment,
 * each through SubscriptionInfo.copy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

/**
 * Where the subscription result screen was opened from: the subscription control screens or a new
 * subscription made from a link.
 */
enum class FromWhere {
    CONTROL, NEW_SUBSCRIPTION
}
