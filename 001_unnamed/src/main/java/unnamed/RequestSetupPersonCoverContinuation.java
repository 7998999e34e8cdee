/*
 * Coroutine continuation for requestSetupPersonCover. On resume it records the result, sets the
 * high bit of resultLabel and calls that function again, passing itself.
 */
package unnamed;

@SuspendMetadata(c = "com.welririx.trimphotolib.module.explore.PersonDetailViewModel", f = "PersonDetailViewModel.kt", l = {367}, m = "requestSetupPersonCover")
public final class RequestSetupPersonCoverContinuation extends dK {
    // Holds the value passed to invokeSuspend before the function is re-entered.
    public Object lastResult;
    public int resultLabel;
    public final PersonDetailViewModel owner;
    public PersonDetailViewModel viewModelRef;
    public int stateIndex;

    public RequestSetupPersonCoverContinuation(PersonDetailViewModel personDetailViewModel, dK completion) {
        super(completion);
        this.owner = personDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.resultLabel |= Integer.MIN_VALUE;
        return PersonDetailViewModel.requestSetupPersonCover(this.owner, 0, 0, this);
    }
}
