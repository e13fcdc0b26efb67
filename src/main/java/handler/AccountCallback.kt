package handler

import com.torlarel.app.fragment.EditAccountFragment
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.LoyaltyProfile
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The loyalty profile's answer (kind 16): the edit-account form shows it, field by field; a field
 * the profile lacks keeps what the form had. A failed request leaves the form empty.
 */
class AccountCallback(private val fragment: EditAccountFragment, private val kind: Int) :
    Callback<BaseResponse2<LoyaltyProfile>> {

    override fun onResponse(call: Call<BaseResponse2<LoyaltyProfile>>, response: Response<BaseResponse2<LoyaltyProfile>>) {
        val profile = response.body()?.data ?: return
        profile.title?.let { fragment.titleSpinner?.setText(it, false) }
        profile.first?.let { fragment.firstName?.setText(it) }
        profile.last?.let { fragment.lastName?.setText(it) }
        profile.address?.let { fragment.address?.setText(it) }
        profile.city?.let { fragment.city?.setText(it) }
        profile.state?.let { fragment.state?.setText(it, false) }
        profile.zip?.let { fragment.zipcode?.setText(it) }
        profile.contactEmail?.let { fragment.email?.setText(it) }
        profile.contactPhone?.let { fragment.phone?.setText(it) }
        profile.birthday?.let { fragment.dateOfBirth?.setText(it) }
    }

    override fun onFailure(call: Call<BaseResponse2<LoyaltyProfile>>, t: Throwable) {
    }
}
