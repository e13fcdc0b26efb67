package app.promptsettings

import app.hierarchymodel.ViewHierarchy

/** The root node of a captured view hierarchy, as HubActionLambda kind 12 names it. */
typealias PromptSettings = ViewHierarchy
