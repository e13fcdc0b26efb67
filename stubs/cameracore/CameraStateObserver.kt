// Stands in for CameraX's observer of a camera state live-data observable, under a renamed name: what
// the observable adds to and removes from its live data.
package cameracore

interface CameraStateObserver : androidx.lifecycle.Observer<Any?>
