/*
 * Represents one launch's directory entry under an OldHubDirectories parent, named by the launch
 * id.
 */
package app.carwash

import app.clips.files.Entry

class LaunchDirectory(parent: OldHubDirectories, launchId: String) : Entry(parent, launchId)
