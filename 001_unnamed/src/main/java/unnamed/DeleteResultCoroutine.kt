package unnamed

import androidx.activity.result.ActivityResult

suspend fun onDeleteResult(viewModel: ViewModelBinder, holder: FragmentIntentSubFlow.Pending.Request, result: ActivityResult) {
        val executor = viewModel.deleteExecutor
        // The context is taken from the provider only when the result arrives.
        val context = viewModel.contextProvider.invoke()
        executor.onConfirmResult(context, holder, result.resultCode)
}
