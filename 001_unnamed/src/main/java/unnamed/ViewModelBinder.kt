package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.parameter.ParametersHolder

/**
 * Carries out, for a page, the local part of a "delete with local" request that its view model
 * hands on: the local copies are deleted through the MediaStore, asking the user for consent where
 * the system wants it (the launcher is registered on owner, an activity or a fragment, so build it
 * before the page starts).
 * contextProvider returns the page; onResult gets the preparation failures, onFinalResult the
 * outcome of each delete.
 */
class ViewModelBinder(
    val owner: ActivityResultCaller,
    val lifecycleOwner: LifecycleOwner,
    provider: () -> Any,
    val onResult: (GalleryRequestHolder.RecognitionResult) -> Any?,
    val onFinalResult: (GalleryRequestHolder.RecognitionResult) -> Any?,
) {
    val contextProvider: () -> Context = { provider() as Context }

    /** The page's definitions, each built from the parameters it is asked with (the duplicate-check form). */
    var definitions: List<(ParametersHolder) -> Any> = emptyList()

    /**
     * The duplicate-check screen's form: its option tool, tag store and result repository instead of
     * delete hooks; the page is the context and delete results are not shown.
     */
    constructor(
        owner: ComponentActivity,
        lifecycleOwner: LifecycleOwner,
        propTool: (ParametersHolder?) -> Any,
        tagStore: (ParametersHolder?) -> Any,
        repository: (ParametersHolder) -> Any,
    ) : this(owner, lifecycleOwner, provider = { owner }, onResult = {}, onFinalResult = {}) {
        definitions = listOf(propTool, tagStore, repository)
    }

    val scope: CoroutineScope get() = lifecycleOwner.lifecycleScope

    private val holder = GalleryRequestHolder(null)

    /** The direct delete waiting for the user's consent. */
    var pendingDelete: GalleryRequestHolder.DeletePreparation.DirectDelete? = null

    /** The system delete request waiting for the user's answer. */
    var pendingRequest: GalleryRequestHolder.DeletePreparation.NeedsUserConsent? = null

    /** Told once when the current request ends. */
    var pendingCallback: ((GalleryRequestHolder.RecognitionResult) -> Unit)? = null

    /** While set, a RecognitionError of the preparation is not shown through onResult. */
    var suppressError = false

    private var preparing: GalleryRequestHolder.DeletePreparation? = null

    val launcher: ActivityResultLauncher<IntentSenderRequest> =
        owner.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), DeleteConsentResultCallback(this))

    val deleteExecutor: DirectDeleteController by lazy(LazyThreadSafetyMode.NONE) {
        DirectDeleteController(
            launchIntentSender = { request, approved ->
                if (approved != null) pendingDelete = approved
                else pendingRequest = preparing as? GalleryRequestHolder.DeletePreparation.NeedsUserConsent
                launcher.launch(request)
            },
            // The delete was asked for on the page; no second question is put here.
            requestDirectDeleteConfirmation = { _, _ -> true },
            resolvePreparationFailure = GalleryRequestHolder::resolvePreparationFailure,
            resolveDirectDeleteCancellation = GalleryRequestHolder::resolveDirectExecutionCancellation,
            onPreparationFailure = ::handleResult,
            onDeleteResult = ::deliverResult,
            executeDirectDelete = { context, approved ->
                withContext(Dispatchers.IO) { holder.executeDirect(context, approved) }
            },
        )
    }

    fun resolveController(): DirectDeleteController = deleteExecutor

    /**
     * Runs every local delete request that the view model emits while the page is started. Only the
     * photo view models hold a delete coordinator; the album-list ones (explore, map, search pages)
     * delete through the recycle bin alone, so nothing is collected for them.
     */
    fun bind(viewModel: ApiHolderViewModel) {
        val photos = viewModel as? PhotoPreviewViewModel ?: return
        scope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                photos.defData.coordinatorFlow.collect { execute(it) }
            }
        }
    }

    suspend fun execute(request: LocalDeleteRequest) {
        pendingCallback = ResultForwarder2(request)
        val preparation = holder.prepare(request.localDelete.request)
        preparing = preparation
        resolveController().resolveDelete(contextProvider(), preparation)
    }

    fun handleResult(result: GalleryRequestHolder.RecognitionResult) {
        if (!(suppressError && result is GalleryRequestHolder.RecognitionResult.RecognitionError)) {
            onResult(result)
        }
        finish(result)
    }

    fun deliverResult(result: GalleryRequestHolder.RecognitionResult) {
        onFinalResult(result)
        finish(result)
    }

    private fun finish(result: GalleryRequestHolder.RecognitionResult) {
        pendingCallback?.invoke(result)
        pendingCallback = null
        suppressError = false
    }
}
