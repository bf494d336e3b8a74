/* Stand-in for the game's server: the part of its game that opens the world map. */
package server;

/**
 * On the console command "worldmap NAME" opens the world map's interface (WorldMapFiles.INTERFACE)
 * in the player's modal area.
 */
public final class WorldMapFeature implements Feature {

	@Override
	public boolean command(String[] words, Session target) {
		if (!words[0].equals("worldmap")) {
			return false;
		}
		InterfaceFeature.mount(target, InterfaceFiles.MODAL_AREA, WorldMapFiles.INTERFACE, 0);
		World.log("opened the world map for " + target.username);
		return true;
	}
}
