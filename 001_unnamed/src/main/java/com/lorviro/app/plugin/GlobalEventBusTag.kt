/*
 * Groups string constants in a companion object so they are reachable without an instance. Each
 * value is a snake_case form of its property name. Because they are const, Kotlin inlines the
 * values at each use site, so changing one requires recompiling its users.
 */
package com.lorviro.app.plugin

/**
 * The class itself holds no state; only the companion members are used.
 */
class GlobalEventBusTag {

    companion object {
        const val onlyPortrait = "only_portrait"

        // nas登录成功
        const val nasLogin = "nas_login"

        // nas登出事件
        const val nasLogout = "nas_logout"

        // refresh token
        const val nasRefreshToken = "nas_refresh_token"

        const val nasHttpBaseUrl = "nas_http_base_url"

        // 返回首页
        const val backToHome = "back_to_home"

        const val agreeUserPrivacy = "agree_user_privacy"

        // 隐藏状态栏
        const val hideStatusBar = "hide_status_bar"

        // 从后台返回前台
        const val appResumed = "app_resumed"

        // 进入后台
        const val appPaused = "app_paused"

        // 上次播放的记录
        const val playRecord = "play_record"

        // 应用被禁用
        const val appDisabledNotice = "app_disabled_notice"

        // 应用是否可以自动旋转
        const val shouldAutorotate = "should_autorotate"

        const val themeModeEvent = "theme_mode_event"

        // 媒体中心log out
        const val mediaCenterLogout = "media_center_logout"

        // 媒体中心登陆失败（检测是否已经登陆）
        const val mediaCenterPermissionErr = "media_center_permission_err"
    }
}
