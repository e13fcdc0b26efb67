package networktracking

import okhttp3.Interceptor

/** Tracks the app's network requests for the APM: each call through the app's OkHttp client passes it. */
interface NetworkTracker : Interceptor
