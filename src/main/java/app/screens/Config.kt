package app.screens

import android.app.Application

/** The screens' configuration for the running app ([LazyFactory.appFactory]). */
internal class Config(val application: Application)
