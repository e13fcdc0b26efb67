package bugreport

import androidx.fragment.app.Fragment

/** A bug report screen's part that shows links (MultiClickListener kind 9): the fragment it is shown in, which opens them. */
class AudioPlayerWidget(val fragment: Fragment)
