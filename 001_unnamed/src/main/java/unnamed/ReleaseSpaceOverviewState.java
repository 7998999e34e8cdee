/*
 * An immutable value of four visibility flags (loading, result list, bottom bar and action
 * button), with equals, hashCode and toString that use all four.
 */
package unnamed;

public final class ReleaseSpaceOverviewState {
    public final boolean isLoadingVisible;
    public final boolean isResultListVisible;
    public final boolean isBottomBarVisible;
    public final boolean isActionButtonVisible;

    public ReleaseSpaceOverviewState(boolean isLoadingVisible, boolean isResultListVisible, boolean isBottomBarVisible, boolean isActionButtonVisible) {
        this.isLoadingVisible = isLoadingVisible;
        this.isResultListVisible = isResultListVisible;
        this.isBottomBarVisible = isBottomBarVisible;
        this.isActionButtonVisible = isActionButtonVisible;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReleaseSpaceOverviewState)) {
            return false;
        }
        ReleaseSpaceOverviewState releaseSpaceOverviewState = (ReleaseSpaceOverviewState) obj;
        // Two states are equal only when all four flags match.
        return this.isLoadingVisible == releaseSpaceOverviewState.isLoadingVisible && this.isResultListVisible == releaseSpaceOverviewState.isResultListVisible && this.isBottomBarVisible == releaseSpaceOverviewState.isBottomBarVisible && this.isActionButtonVisible == releaseSpaceOverviewState.isActionButtonVisible;
    }

    public final int hashCode() {
        // Every flag feeds in: the loading hash times 31 is combined with the result-list flag and
        // then the bottom-bar flag, each time with 31 as the multiplier argument, and the
        // action-button hash is added last.
        return Boolean.hashCode(this.isActionButtonVisible) + ResourceCloser.hashCombine(ResourceCloser.hashCombine(Boolean.hashCode(this.isLoadingVisible) * 31, 31, this.isResultListVisible), 31, this.isBottomBarVisible);
    }

    /**
     * The output looks like ReleaseSpaceOverviewRenderState(isLoadingVisible=true,
     * isResultListVisible=false, isBottomBarVisible=true, isActionButtonVisible=false).
     */
    public final String toString() {
        return new StringBuilder("ReleaseSpaceOverviewRenderState(isLoadingVisible=").append(this.isLoadingVisible).append(", isResultListVisible=").append(this.isResultListVisible)
                .append(", isBottomBarVisible=").append(this.isBottomBarVisible).append(", isActionButtonVisible=").append(this.isActionButtonVisible).append(")").toString();
    }
}
