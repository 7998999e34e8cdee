package unnamed;

import com.welririx.trimphotolib.bean.LoginInfo;
import kotlin.Unit;

public final class LoginUidProvider implements NoArgFunction {
    public final int kind;

    public LoginUidProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns Unit. Any other kind returns the current login uid, or
        // null when no one is logged in.
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                LoginInfo loginInfo = LoginInfoHelper.Companion.getLoginInfo();
                if (loginInfo != null) {
                    return loginInfo.getUid();
                }
                return null;
        }
    }
}
