package unnamed;

/**
 * The SettingsPanel that ComponentFactory, PlayerSpawn, ScriptDefinition, UrlEncoder and others
 * name; client.settingsPanel is the client's own. Its mode is read as mode * 1705409403 (stored as
 * v * -2056377421, as ScriptDefinition does), its slot as slot * -1016111219.
 */
public class SettingsPanel {
	int mode;
	int slot;
}
