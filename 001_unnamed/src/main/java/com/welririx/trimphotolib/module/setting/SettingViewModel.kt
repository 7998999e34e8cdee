/*
 * Declares an empty, open view model that only inherits BaseViewModel.
 */
package com.welririx.trimphotolib.module.setting

import com.welririx.libframework.framework.base.BaseViewModel

open class SettingViewModel: BaseViewModel()
