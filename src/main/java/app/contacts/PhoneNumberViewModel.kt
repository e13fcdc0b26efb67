/*
 * Backs a contacts screen by exposing LiveData for numbers, errors, contacts, selection, loading
 * state, invite links, SMS and error text. Work starts in viewModelScope, so it is cancelled when
 * the ViewModel is cleared. Loading, filtering and invite-link work go to coroutine functions that
 * receive this ViewModel, while loadFormattedNumbers is awaited directly by its caller.
 */
package app.contacts

import android.content.Context
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.LiveEvent
import app.network.NetworkDataSource
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhoneNumberViewModel(
  val context: Context,
  val networkDataSource: NetworkDataSource
) : ViewModel() {

  private val mutableNumbers = MutableLiveData<List<String>>()
  val numbers: MutableLiveData<List<String>>
    get() = mutableNumbers

  private val mutableErrors = LiveEvent<Any>()
  val errors: LiveEvent<Any>
    get() = mutableErrors

  private val mutableContacts = LiveEvent<List<ContactData>>()
  val contacts: LiveEvent<List<ContactData>>
    get() = mutableContacts

  private val mutableSelection = LiveEvent<Any>()
  val selection: LiveEvent<Any>
    get() = mutableSelection

  private var pendingContacts: List<ContactData> = emptyList()

  private var firstLoad = true

  var hasMore = true

  var allContacts: List<Contact> = emptyList()

  val isLoading = MutableLiveData<Boolean>()

  val inviteLink = MutableLiveData<List<Contact>>()

  val sms = MutableLiveData<Pair<String, String>>()

  val error = MutableLiveData<String>()

  /** Reads the address book a page at a time from the start, then publishes it sorted. */
  fun loadContacts() {
    // Paging state is reset before the coroutine starts, so a reload begins from an empty list
    // with hasMore set, and each call passes a fresh IntRef.
    isLoading.value = true
    hasMore = true
    allContacts = emptyList()
    viewModelScope.launch { contactsLoadCoroutine(this@PhoneNumberViewModel, Ref.IntRef()) }
  }

  fun filterContacts(query: String) {
    viewModelScope.launch { filterContactsCoroutine(query, this@PhoneNumberViewModel) }
  }

  fun generateReferralCode(phone: String?, shareUrl: String?) {
    isLoading.value = true
    viewModelScope.launch { inviteLinkCoroutine(this@PhoneNumberViewModel, phone ?: "") }
  }

  suspend fun loadFormattedNumbers(contactId: Long): List<String> {
    var numbers: List<String> =
      withContext(Dispatchers.IO) { PhoneNumbersQuery(context, contactId).load() }

    // Whitespace is dropped, separators are stripped and the result is formatted for the US, so
    // "555 123 4567" and "555-123-4567" both become "(555) 123-4567" and distinct keeps one.
    numbers = numbers.map { number ->
      PhoneNumberUtils.stripSeparators(number.filter { !it.isWhitespace() })
    }.map { number ->
      PhoneNumberUtils.formatNumber(number, "US")
    }.distinct()
    return numbers
  }

  /**
   * Text must be non-empty, since first() throws on an empty string; "+1 555" and "(555" count as
   * phone-like, "Ann" does not.
   */
  fun isPhoneLike(text: String): Boolean {
    val start = text.first()
    return start.isDigit() || text.contains("(") || text.contains("+")
  }


}
