package app.model

/** The device part of a report: the app token, OS, device, screen and the SDK and app versions. */
class DeviceInfo(
    val appToken: String,
    val os: String,
    val device: String,
    val screenSize: String?,
    val sdkVersion: String,
    val appVersion: String?,
    val appBuild: String?,
)
