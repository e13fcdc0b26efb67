package relay

import errors.ErrorListener
import requests.RequestCallback

/** Told of a request's outcome, its response value or its error; a relay hands both on to one. */
interface RelayCallback : RequestCallback, ErrorListener
