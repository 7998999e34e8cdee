package unnamed

import androidx.lifecycle.ViewModel
import com.welririx.libframework.framework.base.BaseViewModel

/** A view that takes the view model of the page it sits in, as its own type [FVM]. */
interface FragmentViewModelBinder<FVM : ViewModel> {

    fun bindViewModel(vm: BaseViewModel)
}
