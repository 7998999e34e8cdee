/*
 * Pairs a DLNA user and media item with a URL, and serialises them into a fixed trim-dlna XML
 * document. toXml reads each media field with or without a default and adds fnId connection
 * details only for FNID logins. Only the user name and the title pass through escapeXml before
 * insertion.
 */
package com.lorviro.nativevideo.entity

import unnamed.LoginType

// user 信息 和 影视

data class DLNAModel(
    var user: DlnaUser? = null,
    var media: DlnaMedia? = null,
    var url: String? = null
) {

    override fun toString(): String {
        return "DLNAModel(user=$user, media=$media, url=$url)"
    }

    /**
     * 转为自定义 xml。
     */
    fun toXml(userInfo: NasLoginInfo? = null): String {
        var fnId = ""
        var fnIdPort = ""
        var fnIdPortHttps = 0
        // The fnId values stay as empty strings and 0 unless userInfo is non-null and its
        // loginType equals LoginType.FNID's ordinal, so this check depends on that enum's
        // declaration order.
        if (userInfo != null) {
            if (userInfo.loginType == LoginType.FNID.ordinal) {
                fnId = userInfo.fnId ?: ""
                fnIdPort = userInfo.port ?: ""
                fnIdPortHttps = userInfo.https ?: 0
            }
        }
        // token, userName, trimId, autoPlay and the two direct-link indexes have no default, so a
        // null value appears as the literal text null inside its tag.
        val token = user?.token
        val userName = user?.name?.let { escapeXml(it) }
        val mediaGuid = media?.guid ?: ""
        val secondaryGuid = media?.mediaGuid ?: ""
        val mediaTitle = escapeXml(media?.title ?: "")
        val mediaBitrate = media?.bitrate ?: 0L
        val mediaResolution = media?.resolution ?: ""
        val mediaAudioGuid = media?.audioGuid ?: ""
        val mediaType = media?.type ?: ""
        val mediaSubtitleGuid = media?.subtitleGuid ?: ""
        val mediaTrimId = media?.trimId
        val mediaAutoPlay = media?.autoPlay
        // With no media or no speed, the tag reads 1.0.
        val speed =
            media?.speed ?: 1.0
        val directLinkResolutionIndex = media?.directLinkResolutionIndex
        val directLinkMode = media?.directLinkMode ?: 0
        val directLinkAudioIndex = media?.directLinkAudioIndex
        return """
            <?xml version="1.0"?>
            <trim-dlna>
                <user>
                    <token>$token</token>
                    <userName>$userName</userName>
                </user>
                <media>
                    <guid>$mediaGuid</guid>  
                    <mediaGuid>$secondaryGuid</mediaGuid>  
                    <title>$mediaTitle</title>
                    <bitrate>$mediaBitrate</bitrate>
                    <resolution>$mediaResolution</resolution>
                    <audioGuid>$mediaAudioGuid</audioGuid>
                    <type>$mediaType</type>
                    <subtitleGuid>$mediaSubtitleGuid</subtitleGuid>
                    <trimId>${mediaTrimId}</trimId>
                    <autoPlay>${mediaAutoPlay}</autoPlay>
                    <speed>${speed}</speed>
                    <directLinkResolutionIndex>${directLinkResolutionIndex}</directLinkResolutionIndex>
                    <directLinkMode>${directLinkMode}</directLinkMode>
                    <directLinkAudioIndex>${directLinkAudioIndex}</directLinkAudioIndex>
                    <fnId>${fnId}</fnId>
                    <fnIdPort>${fnIdPort}</fnIdPort>
                    <fnIdPortHttps>${fnIdPortHttps}</fnIdPortHttps>
                </media>
            </trim-dlna>
        """.trimIndent()
    }

    /**
     * Replaces & first so the ampersands added by &lt; and &gt; are not escaped again; quotes are
     * left alone, which element text does not require escaping.
     */
    private fun escapeXml(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
