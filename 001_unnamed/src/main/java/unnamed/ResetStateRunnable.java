/*
 * Returns the given state to its initial values: count zero, index -1 and inactive.
 */
package unnamed;

public final class ResetStateRunnable implements Runnable
{
	public final ResettableState state;

	public ResetStateRunnable(ResettableState state)
	{
		this.state = state;
	}

	@Override
	public final void run() {
		ResettableState state = this.state;
		state.count = 0;
		state.index = -1;
		state.active = false;
	}
}
