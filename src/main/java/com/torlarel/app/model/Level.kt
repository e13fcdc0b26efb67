package com.torlarel.app.model

/** One loyalty level of GET loyalty/levels, handed to the levels list as the server sends it. */
class Level
