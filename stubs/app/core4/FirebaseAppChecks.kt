// Stands in for Firebase's check that an app has not been deleted (private to FirebaseApp) under the code's name:
// reading the app's context runs the library's own check, which throws once the app is deleted.
package app.core4

import com.google.firebase.FirebaseApp

fun FirebaseApp.ensureActive() {
    applicationContext
}
