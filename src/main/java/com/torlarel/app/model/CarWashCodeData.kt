package com.torlarel.app.model

/** POST car_wash/generate: the wash code made for the user. Its fields are read by no screen yet. */
class CarWashCodeData
