package unnamed;

/**
 * The Tile that MapRegionRenderer, TextureManager, TileMap, TileRenderer and others name.
 */
public class Tile {
}
