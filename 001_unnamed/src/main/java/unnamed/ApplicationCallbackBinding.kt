package unnamed

import android.app.Application

/**
 * 用于监听应用程序回调的类
 */
class ApplicationCallbackBinding(val application: Application,
                                 /**
 * 回调对象，用于监听应用程序的生命周期事件。
 */
                                 val callback: ActivityPauseResumeCallbacks
)
