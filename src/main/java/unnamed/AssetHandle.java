package unnamed;

/**
 * The AssetHandle that StateNode names.
 */
public class AssetHandle {
	/** The archive and the group the handle names; group -1 while the archive has none of that name. */
	final int archiveIndex;
	final int group;
	/** Whether the asset must be there (a loader waits for it) rather than drawn when it is. */
	final boolean required;

	/**
	 * The three values are kept exactly as given. Nothing here checks that group exists in the
	 * archive.
	 */
	AssetHandle(int archiveIndex, int group, boolean required) {
		this.archiveIndex = archiveIndex;
		this.group = group;
		this.required = required;
	}
}
