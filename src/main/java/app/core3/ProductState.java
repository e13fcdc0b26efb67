/*
 * Lists the product states; SdkShutdownTask sets DISABLED and compares against it.
 */
package app.core3;

public enum ProductState {
    BUILDING,
    ENABLED,
    INVOKED,
    TAKING_SCREENSHOT,
    TAKING_SCREENSHOT_FOR_CHAT,
    IMPORTING_IMAGE_FROM_GALLERY_FOR_CHAT,
    IMPORTING_IMAGE_FROM_GALLERY_FOR_BUG,
    RECORDING_VIDEO,
    RECORDING_VIDEO_FOR_CHAT,
    DISABLED,

    NOT_BUILT
}
