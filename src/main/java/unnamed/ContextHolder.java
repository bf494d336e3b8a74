package unnamed;

/**
 * The ContextHolder that StateNode and WidgetLookup name.
 */
public class ContextHolder {
	/** The archive of the assets this holder loads. */
	int archiveIndex;

	/** The holder's asset "2" (StateNode.createWidget), as AssetLoader loads it. */
	AssetHandle loadAsset(boolean required) {
		// Always asks for asset "2" from this holder's archive; required goes to AssetLoader
		// unchanged.
		return AssetLoader.load("2", this.archiveIndex, required, (byte) 1);
	}
}
