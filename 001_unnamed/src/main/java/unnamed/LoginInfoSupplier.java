/*
 * Reads the uid and machine id from UserSession's login info, using null for each when no login
 * info is set. It builds a HadUploadedCoroutine over the PhotoBackupDbManager instance with those
 * values and returns the Boolean that ww.d gives for Y40.d and that coroutine.
 */
package unnamed;

import com.welririx.trimphotolib.bean.LoginInfo;

public final class LoginInfoSupplier implements Qk0 {
    @Override
    public final Object invoke() {
        int i = PhotoBackupDbManager.DEFAULT_FLAG;
        PhotoBackupDbManager instance = ((PhotoBackupDbManager.Companion) null).getInstance();
        UserSession.instance.getClass();
        LoginInfo loginInfo = UserSession.loginInfo;
        String uid = loginInfo != null ? loginInfo.getUid() : null;
        LoginInfo loginInfo2 = UserSession.loginInfo;
        String machineId = loginInfo2 != null ? loginInfo2.getMachineId() : null;
        instance.getClass();
        HadUploadedCoroutine hadUploadedCoroutine = new HadUploadedCoroutine(instance, uid, machineId, null);
        Boolean bool = ww.d(Y40.d, hadUploadedCoroutine);
        bool.getClass();
        return bool;
    }
}
