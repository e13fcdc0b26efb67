package app.prompts

import inspection.ViewInspector

/** The view inspector whose hierarchy capture has just finished, as HubActionLambda kind 12 names it. */
typealias PromptHost = ViewInspector
