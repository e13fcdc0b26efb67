/*
 * Suspending extension passing the entered code, as a string, to validateCode.
 */
package app.login.ui

import android.text.Editable
import com.torlarel.app.login.v4.OtpVerificationV4Fragment

suspend fun OtpVerificationV4Fragment.validateInput(code: Editable) {
  validateCode(code.toString())
}
