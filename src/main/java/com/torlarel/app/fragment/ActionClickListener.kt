/*
 * Handles a click on the post modal. Action 0 checks the form, collects its inputs and submits
 * them, and any other action reports the modal's dismiss route to the fragment's listener. When
 * submitting, it walks fragment.fields, pairing each input view with its field definition and
 * putting each value into fragment.resultMap under the field's name. A required field that fails
 * sets the error on its TextInputLayout and ends the click before any request starts. The
 * collected map is turned into a string by fragment.getStringFromJson and passed to
 * postModalSubmit together with a loader dialog, which that function cancels once the server
 * answers.
 */
package com.torlarel.app.fragment

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlarel.app.model.RouteInfo

import app.core2.Dialogs
import kotlinx.coroutines.launch
import app.core5.InputUtils

class ActionClickListener(private val fragment: PostModalFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // hideKeyboard takes the focused view, so this step is skipped when nothing in the
                // activity has focus.
                val inputMethodView = fragment.requireActivity().currentFocus
                if (inputMethodView != null) {
                    InputUtils.hideKeyboard(fragment.requireActivity(), inputMethodView)
                }
                // Each value is keyed by its field's name, and a field whose name is null is never
                // stored.
                val resultMap: MutableMap<String, String> = fragment.resultMap
                for ((key, value) in fragment.fields) {
                    /**Simple validation for required*/
                    if (key is EditText) {
                        // Checks run only when validation.required is exactly true. A regex rule
                        // with a pattern needs the whole text to match, since matches tests the
                        // full string: with "\\d{5}", "12345" passes and "1234a" fails. Any other
                        // rule only rejects empty text. The error is shown on the view two levels
                        // up, so the EditText must sit inside a TextInputLayout.
                        if (value.validation?.required == true) {
                            if (value.validation.type.equals(
                                    "regex",
                                    ignoreCase = true
                                ) &&
                                value.validation.value != null
                            ) {
                                if (!key.text
                                        .toString()
                                        .matches(Regex(value.validation.value!!))
                                ) {
                                    (key.parent.parent as TextInputLayout).error =
                                        value.validation.requiredAlert
                                    // Returning here skips the remaining fields and the request.
                                    // Values from earlier fields may already be in the map.
                                    return
                                }
                            } else if (key.text.toString().isEmpty()) {
                                (key.parent.parent as TextInputLayout).error =
                                    value.validation.requiredAlert
                                return
                            }
                        }
                        // A text field stores its raw text. A dropdown stores the id of the first
                        // entry whose label equals the shown text.
                        if (key is TextInputEditText) {
                            value.name?.let { resultMap.put(it, key.text.toString()) }
                        } else if (key is MaterialAutoCompleteTextView) {
                            val id = value.dropDown
                                ?.firstOrNull { it.label == key.text.toString() }?.id
                            // If no label matches, id is null and the string "null" is stored.
                            value.name?.let { resultMap.put(it, id.toString()) }
                        }
                    }
                    // Switches store "true" or "false".
                    if (key is SwitchCompat) {
                        value.name?.let { resultMap.put(it, key.isChecked.toString()) }
                    }
                    /**Map List specific*/
                    if (value.type == "map_list_object") {
                        if (key is RadioGroup) {
                            val selectedId = key.checkedRadioButtonId
                            // checkedRadioButtonId is -1 when no button is checked, and nothing is
                            // stored in that case. Otherwise the checked direct child's tag is
                            // stored as text.
                            if (selectedId != -1 && value.name != null) {
                                val childAt = key.children.first { it.id == selectedId }
                                resultMap.put(value.name, childAt.tag.toString())
                            }
                        }
                    }
                }
                val loaderDialog =
                    Dialogs.createLoaderDialog(fragment.requireContext(), true)
                // The modal's id is added under "id" after the fields, so it replaces any field
                // value stored under that name.
                if (fragment.modalData?.id != null) resultMap.put("id", fragment.modalData?.id!!)
                // The trailing slash is removed because postModalSubmit appends
                // fragment.pendingPath straight to this base.
                val path =
                    com.paytronix.parkers.BuildConfig.BASE_URL.removeSuffix("/")
                // The request runs in the fragment's lifecycleScope, so it is cancelled with that
                // lifecycle. The zip code is sent as an empty string.
                fragment.lifecycleScope.launch {
                    postModalSubmit(
                        fragment,
                        path, loaderDialog,
                        fragment.getStringFromJson(resultMap),
                        ""
                    )
                }

            }
            else -> {
                val dismissRouteType = fragment.modalData?.dismissRouteType
                fragment.listener?.onRouteSelected(
                    RouteInfo(
                        fragment.modalData?.dismissRoute,
                        dismissRouteType
                    )
                )
                // The activity goes back only when no dismissRouteType is set. With a type, this
                // handler leaves the modal open after notifying the listener.
                if (dismissRouteType == null) {
                    fragment.requireActivity().onBackPressed()
                }
            }
        }
    }
}
