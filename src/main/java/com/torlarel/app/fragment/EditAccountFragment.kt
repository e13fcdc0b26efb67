/*
 * A Hilt-style fragment that shows a profile edit form and fills it from the network. The context
 * and the layout inflater are both wrapped in a ConfigSource. On first attach the fragment pulls
 * an RtServiceHolder from a lazily built component. onCreateView wires the title and state
 * pickers, the consent checkbox and the save button, and starts a states request. If url is set, a
 * child web view takes over the screen and the profile request is skipped; otherwise the loyalty
 * profile is requested and the form's scroll view is shown. onCreateView relies on onAttach having
 * set rtServiceHolder first.
 */
package com.torlarel.app.fragment

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProvider
import app.core4.DispatchHolder
import com.paytronix.parkers.R
import app.injection.ComponentSource as ComponentProvider
import app.core2.AppConfig2
import app.core2.ScreenType
import app.component.FragmentHost
import handler.AccountCallback
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import app.hilt.ConfigSource
import app.network.RtServiceHolder
import dagger.hilt.internal.Preconditions as Checks
import app.util3.SamplingUtils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class EditAccountFragment : ActivityAwareFragment(), ComponentProvider {
    /**
     * Set once in onAttach from the component graph; onCreateView dereferences it with !!, so it
     * must be filled before the view is built.
     */
    var rtServiceHolder: RtServiceHolder? = null
    
    var title: String? = null
    var firstName: EditText? = null
    var lastName: EditText? = null
    var address: EditText? = null
    var city: EditText? = null
    var state: AutoCompleteTextView? = null
    var zipcode: EditText? = null
    var email: EditText? = null
    var phone: EditText? = null
    var dateOfBirth: EditText? = null
    var scrollView: ScrollView? = null
    var confirmCheckBox: CheckBox? = null
    var saveButton: Button? = null
    var titleSpinner: AutoCompleteTextView? = null
    /** The edit page's web page, shown in place of the form (LoyaltyCardPagerAdapter sets it). */
    @JvmField
    var url: String? = null
    /** The page the edit web page stands for ("0" from the manage card screen). */
    @JvmField
    var pageId: String? = null
    // The profile's promo field as the save sends it (CommentFormClickListener).
    var selection: String = ""

    /**
     * Backing list for the state picker's adapter; it is created empty on each onCreateView,
     * before the states request starts.
     */
    var stateList: ArrayList<String>? = null

    /**
     * Override onGetLayoutInflater to create cloned inflater
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Cloning with a ConfigSource lets views inflated by this fragment receive the wrapped
        // context instead of the plain host context.
        val fallbackViewCreatorLayoutInflater = super.onGetLayoutInflater(savedInstanceState)

        return fallbackViewCreatorLayoutInflater.cloneInContext(
            ConfigSource(fallbackViewCreatorLayoutInflater, this)
        )
    }

    override fun getContext(): Context? {
        // Returns null only when the platform has no context and the flag from SamplingUtils is
        // false; otherwise it hands back the cached wrapper, even after the base context is gone.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initContextOnce()
        return contextWrapper
    }

    /**
     * Builds the wrapper and reads the flag only on the first call; later calls do nothing while
     * contextWrapper is non-null.
     */
    fun initContextOnce() {
        if (contextWrapper == null) {
            contextWrapper = ConfigSource(super.getContext(), this)
            contextInjected =
                SamplingUtils.isGetContextFixDisabled(super.getContext())
        }
    }

    private var contextWrapper: ConfigSource? = null
    private var contextInjected = false
    /**
     * Both onAttach overloads run the same setup; the injected flag keeps the service holder from
     * being fetched twice when both are called on one attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextOnce()
        if (!injected) {
            injected = true
            rtServiceHolder = ((generatedComponent() as EditAccountInjector) as FragmentHost)
                .graph.authProvider.get() as RtServiceHolder
        }
    }

    private val lock = Any()

    @Volatile
    private var componentHolder: ComponentManager? = null

    override fun generatedComponent(): Any {
        if (componentHolder == null) {
            synchronized(lock) {
                if (componentHolder == null) {
                    componentHolder = ComponentManager(this)
                }
            }
        }

        return componentHolder!!.generatedComponent()
    }

    private var injected = false
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails fast if an existing wrapper belongs to another activity, which happens when the
        // fragment instance is reattached somewhere new.
        Checks.checkState(
            contextWrapper == null || ComponentManager.findActivity(
                contextWrapper!!
            ) == activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained."
        )
        initContextOnce()
        if (!injected) {
            injected = true
            rtServiceHolder = ((generatedComponent() as EditAccountInjector) as FragmentHost)
                .graph.authProvider.get() as RtServiceHolder
        }
    }

    /**
     * Routes default view-model creation through the Hilt fragment factory, with the superclass
     * factory as its fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_excentus_edit_account, container, false)

        titleSpinner = view.findViewById(R.id.title_spinner)

        firstName = view.findViewById(R.id.et_first_name)
        lastName = view.findViewById(R.id.et_last_name)

        address = view.findViewById(R.id.et_address)

        city = view.findViewById(R.id.edt_city)

        state = view.findViewById(R.id.edt_state)

        zipcode = view.findViewById(R.id.edt_zipcode)

        email = view.findViewById(R.id.et_email)
        phone = view.findViewById(R.id.et_phone)
        dateOfBirth = view.findViewById(R.id.et_dob)
        confirmCheckBox = view.findViewById(R.id.cb_confirm)
        saveButton = view.findViewById(R.id.btn_save_profile)
        // The button starts in the primary color whatever the checkbox state is; the checkbox
        // listener only recolors it after a change.
        saveButton!!.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        stateList = ArrayList()

        // Despite the name, this adapter holds the title_array entries for the title picker, not
        // states.
        val stateAdapter = ArrayAdapter.createFromResource(
            context!!,
            R.array.title_array,
            android.R.layout.simple_spinner_item
        )
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        titleSpinner!!.setAdapter(stateAdapter)
        // A tap opens the full list, so the text field behaves like a picker.
        titleSpinner!!.setOnClickListener {
            titleSpinner?.showDropDown()
        }
        // Only the tint follows the checkbox; the button stays enabled and clickable either way.
        confirmCheckBox!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                saveButton?.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
            } else {
                saveButton?.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.txt_unchecked_color))
            }
        }

        val adapter =
            ArrayAdapter(context!!, android.R.layout.simple_spinner_item, stateList!!)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        state!!.setAdapter(adapter)
        state!!.setOnClickListener {
            state?.showDropDown()
        }
        val rtService = rtServiceHolder!!.rtService
        // The states request is sent with the argument "1". The reply goes to a DispatchHolder
        // that is given this fragment and the state adapter.
        rtService.getStates("1")
            .enqueue(
                DispatchHolder(
                    11,
                    this, adapter, false
                ) as retrofit2.Callback<com.torlarel.app.model.StatesData>
            )

        dateOfBirth!!.addTextChangedListener(DateOfBirthTextWatcher(this))

        // Saving is handed to a CommentFormClickListener bound to this fragment.
        saveButton!!.setOnClickListener(CommentFormClickListener(this, 2))

        scrollView = view.findViewById(com.instabug.all.R.id.scrollView)

        // With a url, the web page replaces the form's container and is put on the back stack. The
        // early return skips the profile request and leaves the scroll view at its layout
        // visibility.
        val webUrl = url
        if (webUrl != null) {
            val fragment = RTWebViewFragment().apply {
                this.url = webUrl
                screenTracker = null
                title = ""
                showToolbar = false
                theme = ScreenType.SECONDARY
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, fragment, "webview_fragment")
                .addToBackStack("webview_fragment")
                .commit()
            return view
        }

        // Only the form path loads the profile; the response is handled by an AccountCallback
        // holding this fragment.
        rtServiceHolder!!.rtService.getLoyaltyProfile().enqueue(AccountCallback(this, 16))

        scrollView!!.visibility = View.VISIBLE
        return view
    }
}
