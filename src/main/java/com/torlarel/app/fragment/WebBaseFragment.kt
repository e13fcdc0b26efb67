package com.torlarel.app.fragment

import app.base.BaseFragment

/** Base of the screens that show a web page. */
abstract class WebBaseFragment : BaseFragment()
