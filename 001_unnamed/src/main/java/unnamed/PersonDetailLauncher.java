/*
 * Callback that reopens the person detail screen for personId and then finishes the current
 * activity, returning Unit as Function0 requires.
 */
package unnamed;

import com.welririx.libframework.framework.base.BaseActivity;
import com.welririx.trimphotolib.bean.PersonResult;
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PersonDetailLauncher implements Function0 {
    public final PersonDetailActivity activity;
    public final int personId;

    public PersonDetailLauncher(int i, PersonDetailActivity personDetailActivity) {
        this.personId = i;
        this.activity = personDetailActivity;
    }

    @Override
    public final Object invoke() {
        Integer numValueOf = Integer.valueOf(0);
        // The PersonInfo carries only the id; the other fields are empty strings, zero counts and
        // false flags.
        PersonResult.PersonInfo personInfo = new PersonResult.PersonInfo(this.personId, "", numValueOf, numValueOf, "", false, false, false);
        int requestNone = PersonDetailActivity.REQUEST_NONE;
        BaseActivity baseActivity = this.activity;
        PersonDetailActivity.PersonDetailLauncher.INSTANCE.start(baseActivity, personInfo);
        // Finishing after start removes the current screen, so the newly started one does not sit
        // on top of it.
        baseActivity.finish();
        return Unit.INSTANCE;
    }
}
