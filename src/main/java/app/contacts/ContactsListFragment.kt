/*
 * Shows the device's contacts in a searchable list so the user can pick a friend and text them an
 * invite link. onCreateView reads the app config and route arguments, colors the search bar, gates
 * search behind the READ_CONTACTS permission and builds the adapter. onResume sets the top bar and
 * loads contacts once permission is held. onViewCreated then connects the view model's LiveData to
 * the screen: the contact list feeds the adapter, the loading flag drives the spinner, an (number,
 * link) pair triggers sendSms, and error messages become snackbars. The binding and adapter must
 * exist before those observers run, which onCreateView guarantees.
 */
package app.contacts

import javax.inject.Inject
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.ContactsBinding as GameBinding
import app.core2.AppConfig2
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.loyalty.store.LoyaltyCardRepository
import app.main.actions.TopBarStateHandler
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * When navigator is null, onResume skips the top bar update and the rest of the screen still
 * works.
 */
class ContactsListFragment(private val navigator: TopBarStateHandler? = null) : BaseFragment() {
    companion object {
        /**
         * ROUTE_ADDITIONAL_DATA holds a JSON string whose URL_KEY field becomes shareUrl;
         * CALLED_FROM holds a ScreenType name that picks the top bar style.
         */
        const val ROUTE_ADDITIONAL_DATA = "route_additional_data"
        const val CALLED_FROM = "SCREEN_TYPE"
        const val TOOL_BAR_TITLE = "Select a Friend"
        const val URL_KEY = "url"
    }

    lateinit var binding: GameBinding
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    val viewModel by viewModels<PhoneNumberViewModel>()
    lateinit var contactRecyclerViewAdapter: ContactAdapter
    private var routeData: String? = null
    /**
     * Null when the ROUTE_ADDITIONAL_DATA argument is absent.
     */
    var shareUrl: String? = null
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    private var appConfig: AppVersion.AppConfig? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // onCreateView waits here for the config before inflating, because its top bar theme
        // decides the search bar colors below; a null config falls to the primary-color branch.
        appConfig = runBlocking { loadAppConfig() }

        // requireArguments throws if the fragment was created without a Bundle, so callers must
        // always pass arguments.
        routeData = requireArguments().getString(ROUTE_ADDITIONAL_DATA)
        routeData?.let {
            val res: JsonObject =
                Gson().fromJson(it, JsonObject::class.java)
            shareUrl = res.get(URL_KEY).asString
        }
        // The callback is empty because a grant is picked up in onResume, which runs again once
        // the system permission dialog closes. Registration happens here, before the fragment
        // starts, as the Activity Result API requires.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
        val contactsPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        binding = GameBinding.inflate(inflater, container, false)
        // Example: with topBarTheme "white" the bar is white with RT_GENERAL_TEXT text; any other
        // value, or no config, gives AppConfig2.primaryColor with white text.
        val bgColor =
            if (appConfig?.topBarTheme == "white") ResourcesCompat.getColor(resources,
                android.R.color.white, null
            ) else Color.parseColor(
                AppConfig2.primaryColor
            )
        val contrastColorFromBackground =
            if (appConfig?.topBarTheme == "white") ResourcesCompat.getColor(resources,
                R.color.RT_GENERAL_TEXT, null
            ) else ResourcesCompat.getColor(resources, android.R.color.white, null)

        binding.searchContainer.backgroundTintList = ColorStateList.valueOf(bgColor)
        binding.searchTitle.setTextColor(contrastColorFromBackground)
        binding.loader.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        binding.enableContainer.clipToOutline = true

        binding.enableButton.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))

        // Show/hide container and enable input
        binding.enableContainer.isVisible = !contactsPermissionGranted
        // Search stays disabled while the enable prompt is visible, that is, until READ_CONTACTS
        // is granted.
        binding.input.inputContainer.isEnabled = contactsPermissionGranted

        binding.enableButton.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            // The input is enabled as soon as the request is launched, before the user answers the
            // dialog.
            binding.input.inputContainer.isEnabled = true
        }


        // A tapped contact's numbers are read then and offered in the phone-number dialog; the
        // number picked there gets the invite (ListItemClickHandler kind 4), unless a request is running.
        contactRecyclerViewAdapter = ContactAdapter { contact ->
            lifecycleScope.launch { showPhoneNumberDialog(viewModel.allContacts.first { it.id == contact.contactId }) }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = contactRecyclerViewAdapter

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val screenType = requireArguments().getString(CALLED_FROM)
        // CALLED_FROM equal to PRIMARY gives DiscountFilter.Default; any other or missing value
        // gives Pushed.
        val x =
            if (screenType == ScreenType.PRIMARY.toString()) DiscountFilter.Default else DiscountFilter.Pushed
        navigator?.updateTopBar(x, TOOL_BAR_TITLE)
        val contactsPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        // Checked on every resume, so contacts load after returning from the permission dialog;
        // loadContacts runs each time this check passes.
        if (contactsPermissionGranted) {
            binding.enableContainer.isVisible = false
            binding.input.inputContainer.isEnabled = true

            viewModel.loadContacts()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Despite its name, inviteLink carries the sorted contact list; each entry becomes a
        // ContactData row with null phone entries dropped.
        viewModel.inviteLink.observe(viewLifecycleOwner) { contactlist ->
            contactlist?.let {
                // The adapter's rows are ContactData.
                contactRecyclerViewAdapter.submitList(it.map { c -> ContactData(c.id, c.displayName, c.phones.filterNotNull(), c.photoUri, false) })
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.loader.isVisible = loading
        }
        // sms carries a (phone number, share link) pair that is emitted once an invite link has
        // been generated.
        viewModel.sms.observe(viewLifecycleOwner ){ contactlist ->
            contactlist?.let {sendSms(it)}
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
            }
        }

        binding.input.inputContainer.hint = "Search..."
        // Each edit passes the whole current text to filterContacts.
        binding.input.inputField.addTextChangedListener(
            beforeTextChanged = { text, start, count, after -> },
            onTextChanged = { text, start, before, count -> },
            afterTextChanged = { editable ->
                editable?.let {
                    viewModel.filterContacts(it.toString())
                }
            }
        )
    }

    /**
     * Opens an SMS app addressed to send.first with send.second prefilled as the body. If
     * startActivity throws, for example because no app handles sms: URIs, a toast is shown
     * instead.
     */
    fun sendSms(send: Pair<String, String>) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = "sms:${send.first}".toUri()
                putExtra("sms_body", send.second)
            }
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireContext().applicationContext, "SMS failed, please try again later!", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    /** A searched list is shown from its top. */
    fun onContactsSubmitted() {
        binding.recyclerView.scrollToPosition(0)
    }

}
