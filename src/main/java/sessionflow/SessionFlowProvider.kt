package sessionflow

import app.flow.AppFlowSettings
import flow.FlowSessionContext
import plugins.DefaultProvider

/** The app flows' session data: their context and settings. */
class SessionFlowProvider(val context: FlowSessionContext, val settings: AppFlowSettings) : DefaultProvider
