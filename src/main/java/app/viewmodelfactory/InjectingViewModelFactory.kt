package app.viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.provider.FeatureFlagsProvider

/**
 * An injecting activity's view model factory: the view models whose class name is an enabled key
 * are built by the component on the app's graph, every other one by the activity's default factory.
 */
class InjectingViewModelFactory(
    val keys: FeatureFlagsProvider,
    val delegate: ViewModelProvider.Factory,
    val component: ViewModelComponent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (keys.flags[modelClass.name] == true) modelClass.cast(component.create(modelClass.name))!!
        else delegate.create(modelClass, extras)
}
