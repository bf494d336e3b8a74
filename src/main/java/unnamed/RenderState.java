package unnamed;

/**
 * The overlay definitions the world map draws with: ColourDefinition by id from group 4 of
 * ColourDefinition.fileStore, decoded once and kept; null when there is no such definition.
 */
public class RenderState implements RegionAccessor {

	@Override
	public ColourDefinition getRecord(int id, byte guard) {
		ColourDefinition definition = (ColourDefinition) ColourDefinition.modelCache.get(id);
		// A cached hit returns at once; with no file store, a miss returns null.
		if (definition != null || ColourDefinition.fileStore == null) {
			return definition;
		}
		byte[] data = ColourDefinition.fileStore.getFile(4, id, 0);
		if (data == null) {
			return null;
		}
		definition = new ColourDefinition(new ByteBuffer(data), id);
		// Only decoded definitions are cached, so a missing file is read again on the next call.
		ColourDefinition.modelCache.put(definition, id);
		return definition;
	}

	@Override
	public ColourDefinition lookupRecord(int id) {
		return getRecord(id, (byte) 0);
	}

	@Override
	public ColourDefinition findRecord(int id) {
		return getRecord(id, (byte) 0);
	}
}
