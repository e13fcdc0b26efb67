// Stands in for the surveys library's network service (com.instabug.survey.network.service.b) under a renamed
// package and name: the one service and the network manager its requests go through.
package surveys

import com.instabug.library.networkv2.NetworkManager

class SurveysService private constructor() {
    @JvmField
    val networkManager = NetworkManager()

    companion object {
        private val shared by lazy { SurveysService() }

        @JvmStatic
        fun getInstance(): SurveysService = shared
    }
}
