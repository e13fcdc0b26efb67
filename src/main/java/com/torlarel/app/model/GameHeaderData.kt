package com.torlarel.app.model

/** One header entry of GET games/header. Its fields are read by no screen yet. */
class GameHeaderData
