package unnamed;

/**
 * Loads the interfaces' named assets (StateNode.createWidget): a handle on the group of that name
 * in an archive of Archives.
 */
final class AssetLoader {
	static AssetHandle load(String name, int archiveIndex, boolean required, byte guard) {
		// If Archives.archives is still null or the slot is empty, the handle gets group -1.
		Archive2 archive = Archives.archives == null ? null : Archives.archives[archiveIndex];
		return new AssetHandle(archiveIndex, archive == null ? -1 : archive.getGroupId(name, 0), required);
	}
}
