// Stands in for CameraX's image analysis constructor (not public) under a renamed name: the use
// case built from its configuration.
package cameracore

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.impl.ImageAnalysisConfig

fun AnalysisUseCase(config: ImageAnalysisConfig): ImageAnalysis = ImageAnalysis.Builder.fromConfig(config).build()
