package com.torlarel.app.fragment

/**
 * A redeem sheet's answer that keeps the screen it was opened from (owner, a holders.FragmentHolder),
 * which the redeem's reply reports to.
 */
abstract class OwnedRedeemListener(@JvmField val owner: Any?) : RedeemListener
