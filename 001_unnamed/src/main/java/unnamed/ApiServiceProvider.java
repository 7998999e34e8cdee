package unnamed;

import com.welririx.libnetwork.network.HttpUtil;
import kotlin.jvm.functions.Function0;
import com.lorviro.nativevideo.modules.media.video.service.VideoService;

/**
 * Supplies the ApiService from ConfigClient, asking for it again on every call.
 */
public final class ApiServiceProvider implements Function0 {
    public ApiServiceProvider() {}

    @Override
    public final Object invoke() {

        // Reading the field makes sure VideoService is initialized first.
        int defaultValue = VideoService.DEFAULT_VALUE;

        HttpUtil httpUtil = ConfigClient.httpUtil;

        return ConfigClient.getService(ApiService.class);
    }
}
