/*
 * Holds a fixed selection of tracks from one TrackGroup, with the selected formats sorted by
 * FormatComparator and each one's index back in the group. Lookups go both ways:
 * getIndexInTrackGroup maps a selection position to a group index, and indexOf maps a group index
 * back, returning -1 when it is not selected. Equality compares the group by identity and the
 * index arrays by content.
 */
package unnamed;

import java.util.Arrays;

public abstract class BaseTrackSelection implements TrackSelection {
	public final TrackGroup trackGroup;
	public final int trackCount;
	public final Format[] selectedFormats;

	public final int[] formatIndices;
	public int hashCodeCache;

	public BaseTrackSelection(TrackGroup group,      int[] tracks) {
		// An empty track array is rejected; each entry must be a valid index into the group's
		// formats.
		Checks.checkArgument(tracks.length > 0);
		Format[] formats = group.formats;
		this.trackGroup = group;
		trackCount = tracks.length;
		selectedFormats = new Format[trackCount];
		for (int i = 0; i < tracks.length; i++) {
			selectedFormats[i] = formats[tracks[i]];
		}
		// Sorting reorders the formats, so selection position i no longer matches tracks[i]; the
		// index table below is rebuilt from the sorted array.
		Arrays.sort(selectedFormats, new FormatComparator());
		formatIndices = new int[trackCount];
		// Position of each selected format in the group, or -1 if it is not found.
		for (int i = 0; i < trackCount; i++) {
			int index = -1;
			for (int j = 0; j < formats.length; j++) {
				// Matching is by reference, so the first identical Format object in the group
				// wins.
				if (selectedFormats[i] == formats[j]) {
					index = j;
					break;
				}
			}
			formatIndices[i] = index;
		}
		long[] trackBlacklistUntilTimes = new long[trackCount];
	}

	@Override
	public final TrackGroup getTrackGroup() {
		return trackGroup;
	}

	@Override
	public  final int length() {
		return formatIndices.length;
	}

	@Override
	public  final Format getFormat(int index) {
		return selectedFormats[index];
	}

	@Override
	public  final int getIndexInTrackGroup(int index) {
		return formatIndices[index];
	}

	@Override
	public  final int indexOf(int formatIndex) {
		for (int i = 0; i < trackCount; i++) {
			if (formatIndices[i] == formatIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BaseTrackSelection other = (BaseTrackSelection) obj;
		return trackGroup == other.trackGroup && Arrays.equals(formatIndices, other.formatIndices);
	}

	@Override
	public final int hashCode() {
		// Zero marks the cache as unset, so a hash that really comes out as zero is recomputed on
		// every call.
		if (hashCodeCache == 0) {
			hashCodeCache =
					31 * System.identityHashCode(trackGroup) + Arrays.hashCode(formatIndices);
		}
		return hashCodeCache;
	}
}
