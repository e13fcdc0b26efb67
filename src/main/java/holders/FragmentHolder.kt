package holders

import androidx.fragment.app.Fragment

/**
 * A callback's hold on the fragment it acts on once it fires: the About screen that a cache-clearing
 * reply restarts from (DispatchHolder), the rewards screen behind a redeem (CodecWrapper), and a list
 * screen asked to load again (FeatureHandler's refreshList).
 */
class FragmentHolder(@JvmField val fragment: Fragment)
