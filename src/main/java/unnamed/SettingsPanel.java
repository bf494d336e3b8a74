package unnamed;

/**
 * The SettingsPanel that ComponentFactory, PlayerSpawn, ScriptDefinition, UrlEncoder and others name.
 */
public class SettingsPanel {
}
