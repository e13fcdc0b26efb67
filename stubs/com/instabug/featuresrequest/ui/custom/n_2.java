// Stands in for an obfuscated class of the SDK's feature-request UI package, so far only as the
// type of the controller that ControllerBase.onRequestUpdate takes.
package com.instabug.featuresrequest.ui.custom;

public class n_2 {
}
