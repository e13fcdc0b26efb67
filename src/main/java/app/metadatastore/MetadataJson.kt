package app.metadatastore

import org.json.JSONObject

/** The JSON object that a session's metadata file is written from. */
class MetadataJson : JSONObject()
