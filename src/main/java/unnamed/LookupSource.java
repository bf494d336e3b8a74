/*
 * Supplies Definition objects for an archive, a byte-selected entry and a fallback archive, plus a
 * keyed string lookup on a SettingsStore.
 */
package unnamed;

public interface LookupSource {
	Definition getArchive();

	Definition getEntry(byte guard);

	Definition getFallbackArchive();

	static String lookupString(SettingsStore settings, String key) {
		return settings == null ? settings.readBoolean(key) : (String)settings.stringValues.get(key);
	}
}
