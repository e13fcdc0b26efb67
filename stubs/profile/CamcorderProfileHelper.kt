// Stands in for camera2's camcorder profile helper (package-private in the library) under a renamed
// package: the platform's camcorder profiles, shared by the cameras' surface combinations.
package profile

class CamcorderProfileHelper
