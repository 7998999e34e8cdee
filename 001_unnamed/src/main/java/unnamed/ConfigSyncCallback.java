/*
 * Merges extraConfig into a received UserDataConfigModel's config map. It then serializes that map
 * to JSON and, when the JSON is non-empty, sends it through ConfigClient.request with
 * updateUserData.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.welririx.libnetwork.network.HttpUtil;
import com.lorviro.nativevideo.entity.UserDataConfigModel;

import java.util.Map;
import java.util.Set;

public final class ConfigSyncCallback implements Function1 {
    public final Map extraConfig;

    public ConfigSyncCallback(Map extraConfig) {
        this.extraConfig = extraConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        UserDataConfigModel userDataConfigModel = (UserDataConfigModel) obj;
        // A null model sends nothing and just returns Unit.
        if (userDataConfigModel != null) {
            // Keys in both maps take extraConfig's value. For example, a theme key set to dark in
            // extraConfig replaces the model's stored light.
            for (Map.Entry entry : (Set<Map.Entry>) this.extraConfig.entrySet()) {
                ((Map) userDataConfigModel.getConfigMap()).put(entry.getKey(), entry.getValue());
            }

            // Serialization and request exceptions are swallowed, so the callback always returns
            // Unit.
            try {
                String json = JsonParser.INSTANCE.toJson(userDataConfigModel.getConfigMap());
                if (json != null && json.length() != 0) {

                    HttpUtil httpUtil = ConfigClient.httpUtil;

                    ConfigClient.request((Function1) UpdateUserDataContinuationKt.updateUserData(json), new IgnoreErrorCallback(), new ErrorCallback());
                }
            } catch (Exception ignored) {}
        }

        return Unit.INSTANCE;
    }
}
