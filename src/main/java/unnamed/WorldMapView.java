package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The world map as a component shows it: the areas (WorldMapArea, group 0 of the data archive),
 * the one shown loaded through a StateMachine (its composite map and texture), its regions
 * (MapRegion) and chunks (RegionData) drawn by a MapRegionRenderer each from the tiles archive
 * and the ground archive, and its icons (MapIcon) with the map elements they show. The view
 * (CacheKey) is the map tile at the component's centre; it opens at the local player's tile and
 * pans there smoothly (Bzip2State.panMap); dragging moves it, the zoom is one of ZOOMS pixels per
 * tile. The icon under the mouse shows its option and label; clicking it runs the option and
 * selects the element (by id for the drawables, by category for the icons), whose marker flashes.
 */
public class WorldMapView {
	static final int DATA = 19;
	static final int TILES = 18;
	static final int GROUND = 20;
	/** The map elements: group 35 of the config archive. */
	static final int ELEMENTS = 35;
	/**
	 * Pixels per tile; zoomIndex 1 opens at 4.
	 */
	static final int[] ZOOMS = {2, 4, 8};

	/** The one world map; null until the archives are open. */
	static WorldMapView instance;

	final Archive2 data;
	final Archive2 tiles;
	final Archive2 ground;
	final Archive2 config;
	WorldMapArea[] areas;
	WorldMapArea area;
	StateMachine loader;
	boolean ready;
	final CacheKey view = new CacheKey();
	int zoomIndex = 1;
	final HashMap<Integer, MapRegionRenderer> renderers = new HashMap<>();
	final List<MapIcon> icons = new ArrayList<>();
	final HashMap fonts = new HashMap();
	final TileShapes shapes = new TileShapes();
	final HashSet hiddenIds = new HashSet();
	final HashSet selectedIds = new HashSet();
	AbstractMapIcon hovered;
	/** The last option run, for the host to hear of (null before the first). */
	String lastAction;
	boolean dragging;
	int dragX;
	int dragY;
	int cycle;

	WorldMapView(Archive2 data, Archive2 tiles, Archive2 ground, Archive2 config, Archive2 sprites) {
		this.data = data;
		this.tiles = tiles;
		this.ground = ground;
		this.config = config;
		MapElement.iconArchive = sprites;
		ColourDefinition.fileStore = config;
		fonts.put(Group.SMALL, FontRegistry.plainFont);
		fonts.put(Group.DEFAULT, FontRegistry.plainFont);
		fonts.put(Group.LARGE, FontRegistry.plainFont);
	}

	/** The local player's tile {x, y, level}. */
	static int[] playerTile() {
		SceneRegion region = client.sceneLoadSettings;
		if (region == null) {
			// With no scene region, tile (3222, 3222) on level 0 is used.
			return new int[] {3222, 3222, 0};
		}
		return new int[] {region.baseX + CameraAnchor.anchorX * -1584251835, region.baseY + CameraAnchorY.anchorY * -214044967, region.level};
	}

	/**
	 * Loads as far as the files allow: the areas, then the area holding the player through its
	 * StateMachine, then its composite map. True once the map can be drawn.
	 */
	boolean load() {
		if (ready) {
			return true;
		}
		if (areas == null) {
			int count = data.fileCount(0, 0);
			areas = new WorldMapArea[count];
			for (int i = 0; i < count; i++) {
				byte[] bytes = data.getFile(0, i, 0);
				if (bytes != null) {
					areas[i] = new WorldMapArea();
					areas[i].decode(new ByteBuffer(bytes), i);
				}
			}
			int[] player = playerTile();
			for (WorldMapArea each : areas) {
				// The last area holding the player's tile wins; with none, the first non-null
				// area.
				if (each != null && (area == null || WorldMapArea.findTileData(each, player[2], player[0], player[1], (short) 0) != null)) {
					area = each;
				}
			}
			loader = new StateMachine(data);
			loader.setNode(area);
		}
		// The loader must report 100 and be finished; until then load returns false and is tried
		// again on the next draw. A null area never gets ready.
		if (area == null || StateMachine.advance(loader) != 100 || !loader.finished) {
			return false;
		}
		decodeComposite(new ByteBuffer(data.getFile(MapOverlayType.COMPOSITE_MAP.id * -1013526269, area.getRegionIndex(-608589044), 0)));
		int[] player = playerTile();
		int[] map = WorldMapArea.findTileData(area, player[2], player[0], player[1], (short) 0);
		Coordinate origin = area.copyOrigin();
		// When the player's tile is not in the area, the view opens at the area's origin.
		int x = map != null ? map[0] : origin.tileX * 1870919123;
		int y = map != null ? map[1] : origin.tileY * 819227381;
		CacheKey.applyPan(view, x, y, false, 0);
		ready = true;
		return true;
	}

	/**
	 * The composite map: its regions (MapRegion.readState's header each), its chunks
	 * (RegionData.readHeader's) and its icons (map element id, packed tile), each list after a
	 * count (unsigned short). Each region and chunk gets its map region's renderer.
	 */
	void decodeComposite(ByteBuffer buffer) {
		HashMap<Integer, ArrayList> chunks = new HashMap<>();
		HashMap<Integer, MapRegion> regions = new HashMap<>();
		for (int i = ByteBuffer.readUShortStaticC(buffer, 0); i > 0; i--) {
			MapRegion region = new MapRegion();
			MapRegion.readState(region, buffer, 0);
			// Region x above the low 8 bits, y in them: region (50, 50) gives 12850. y must be
			// below 256.
			regions.put(region.regionX * 1151970023 << 8 | region.regionY * -456391909, region);
		}
		for (int i = ByteBuffer.readUShortStaticC(buffer, 0); i > 0; i--) {
			RegionData chunk = new RegionData();
			RegionData.readHeader(chunk, buffer);
			chunks.computeIfAbsent(chunk.regionX * 1151970023 << 8 | TileData.regionYOf(chunk, (byte) 0), key -> new ArrayList()).add(chunk);
		}
		List<MapIcon> found = new ArrayList<>();
		for (int i = ByteBuffer.readUShortStaticC(buffer, 0); i > 0; i--) {
			int element = ByteBuffer.readUShortStaticC(buffer, 0);
			Coordinate tile = new Coordinate(buffer.readInt((byte) 1));
			loadElement(element);
			found.add(new MapIcon(tile, tile, element, null));
		}
		HashSet<Integer> keys = new HashSet<>(regions.keySet());
		keys.addAll(chunks.keySet());
		for (int key : keys) {
			MapRegionRenderer renderer = new MapRegionRenderer(key >> 8, key & 0xff, 0x000000, fonts);
			// A region entry wins over chunks with the same key.
			if (regions.containsKey(key)) {
				MapRegionRenderer.setAreaAndIcons(renderer, regions.get(key), found, (byte) 0);
			} else {
				MapRegionRenderer.setRegionsAndIcons(renderer, chunks.get(key), found);
			}
			renderers.put(key, renderer);
		}
	}

	/** Decodes map element id from the config archive into MapElementRegistry, once. */
	void loadElement(int id) {
		if (id >= MapElementRegistry.elements.length) {
			// Grows the registry to fit id: id 40 in a list of 10 makes it 41 long.
			MapElementRegistry.elements = java.util.Arrays.copyOf(MapElementRegistry.elements, id + 1);
		}
		if (MapElementRegistry.elements[id] != null) {
			return;
		}
		MapElement element = new MapElement(id);
		byte[] bytes = config.getFile(ELEMENTS, id, 0);
		if (bytes != null) {
			element.decode(new ByteBuffer(bytes), (byte) 0);
		}
		// Stored even when the file is missing, so the element is not looked up again.
		MapElementRegistry.elements[id] = element;
	}

	int zoom() {
		return ZOOMS[zoomIndex];
	}

	/**
	 * Draws the map into the box at x, y: the regions in view at the zoom, their icons and labels,
	 * the flashing markers of the selected elements and the player's position.
	 */
	void draw(int x, int y, int width, int height) {
		RasterBase.fillRect(x, y, width, height, 0);
		// Counts frames even while loading; the markers flash by it.
		cycle++;
		if (!load()) {
			return;
		}
		Bzip2State.panMap(view);
		int zoom = zoom();
		// A region is 64 tiles on a side: at zoom 4 it is 256 pixels.
		int size = zoom * 64;
		int centreX = view.currentX * -988263171;
		int centreY = view.currentY * -1268509173;
		// Map y grows upward, so the top tile is the centre plus half the height: width 512 at
		// zoom 4 around x 3200 gives left 3136.
		int left = centreX - width / 2 / zoom;
		int top = centreY + height / 2 / zoom;
		int[] raster = RasterBase.pixels;
		int rasterWidth = RasterBase.width;
		int rasterHeight = RasterBase.height;
		List<MapRegionRenderer> shown = new ArrayList<>();
		for (MapRegionRenderer renderer : renderers.values()) {
			int rx = renderer.regionX * -551401517;
			int ry = renderer.regionY * 1312423097;
			int px = x + (rx * 64 - left) * zoom;
			// The region's top row is ry * 64 + 63, which lands on the box's top edge.
			int py = y + (top - ry * 64 - 63) * zoom;
			// Regions wholly outside the box are neither loaded nor drawn.
			if (px + size <= x || px >= x + width || py + size <= y || py >= y + height) {
				continue;
			}
			renderer.loadRegion(area, zoom, shapes, new RenderRegion[0], tiles, ground, Rasterizer.brightness < 0 ? 0.8 : Rasterizer.brightness);
			// The screen raster is set again after each load, so later drawing goes to the screen.
			RasterBase.setRaster(raster, rasterWidth, rasterHeight, null);
			shown.add(renderer);
		}
		int clipLeft = RasterBase.clipLeft, clipTop = RasterBase.clipTop, clipRight = RasterBase.clipRight, clipBottom = RasterBase.clipBottom;
		// The clip is cut to the map's box here and restored at the end.
		RasterBase.setClip(Math.max(x, clipLeft), Math.max(y, clipTop), Math.min(x + width, clipRight), Math.min(y + height, clipBottom));
		for (MapRegionRenderer renderer : shown) {
			renderer.setMarkerPosition(regionPixelX(renderer, x, left, zoom), regionPixelY(renderer, y, top, zoom), size);
		}
		for (MapRegionRenderer renderer : shown) {
			int px = regionPixelX(renderer, x, left, zoom);
			int py = regionPixelY(renderer, y, top, zoom);
			renderer.layoutMarkers(px, py, hiddenIds, size);
			renderer.drawMarkers(selectedIds, cycle, 30);
		}
		int[] player = playerTile();
		int[] map = WorldMapArea.findTileData(area, player[2], player[0], player[1], (short) 0);
		if (map != null) {
			// + zoom / 2 centres the dot in the player's tile.
			int px = x + (map[0] - left) * zoom + zoom / 2;
			int py = y + (top - map[1]) * zoom + zoom / 2;
			// A white disc of radius at least 3 under a red one, 1 smaller, makes the marker.
			RasterBase.fillCircleAlpha(px, py, Math.max(3, zoom), 0xffffff, 256);
			RasterBase.fillCircleAlpha(px, py, Math.max(2, zoom - 1), 0xff0000, 256);
		}
		if (hovered != null) {
			MapElement element = MapElement.lookupById(hovered.getIconType((byte) 0));
			// With no first option, only the label shows.
			String text = element.options[0] != null ? element.options[0] + " " + element.label : element.label;
			if (text != null && FontRegistry.plainFont != null) {
				FontRegistry.plainFont.drawLines(text, x + 4, y + 4, width - 8, 16, 0xffffff00, 0, 0, 0, 0);
			}
		}
		RasterBase.setClip(clipLeft, clipTop, clipRight, clipBottom);
	}

	static int regionPixelX(MapRegionRenderer renderer, int x, int left, int zoom) {
		return x + (renderer.regionX * -551401517 * 64 - left) * zoom;
	}

	static int regionPixelY(MapRegionRenderer renderer, int y, int top, int zoom) {
		return y + (top - renderer.regionY * 1312423097 * 64 - 63) * zoom;
	}

	/** The box the map was drawn in last (by drawIn), and when; empty before. */
	int boxX;
	int boxY;
	int boxWidth;
	int boxHeight;
	long drawnAt;

	/**
	 * Draws the world map in a component (content type Widget2.CONTENT_WORLD_MAP), opening it on
	 * the first: its archives are 19, 18 and 20, its elements in the config archive (2), their
	 * icons in the sprite archive (8).
	 */
	static void drawIn(int x, int y, int width, int height) {
		if (instance == null) {
			instance = new WorldMapView(Archives.archives[DATA], Archives.archives[TILES], Archives.archives[GROUND], Archives.archives[2], Archives.archives[8]);
		}
		instance.boxX = x;
		instance.boxY = y;
		instance.boxWidth = width;
		instance.boxHeight = height;
		instance.drawnAt = System.currentTimeMillis();
		instance.draw(x, y, width, height);
	}

	/** True while the map, drawn in the last frame, is under (mouseX, mouseY) and none of its components (the close button) is. */
	static boolean covers(int mouseX, int mouseY) {
		WorldMapView map = instance;
		// Counts only when the map was drawn in the last 250 ms, so a map no longer shown stops
		// taking input.
		return map != null && System.currentTimeMillis() - map.drawnAt < 250 && mouseX >= map.boxX && mouseY >= map.boxY
				&& mouseX < map.boxX + map.boxWidth && mouseY < map.boxY + map.boxHeight && WidgetInput.componentAt(mouseX, mouseY, false) == null;
	}

	/**
	 * The mouse this cycle, while the map was drawn in the last frame: hovering, the wheel's zoom,
	 * a press (an icon's option or the start of a drag), dragging and the release. True when the
	 * mouse is over the map and over no component of its own (the close button), so the input is
	 * the map's.
	 */
	static boolean input(int mouseX, int mouseY) {
		WorldMapView map = instance;
		if (map == null) {
			return false;
		}
		boolean over = covers(mouseX, mouseY);
		// A drag under way keeps the input even after the mouse leaves the map.
		if (!over && !map.dragging) {
			map.hovered = null;
			return false;
		}
		int wheel = InputListener.nextWheel();
		if (wheel != 0) {
			// A negative wheel value zooms in.
			map.zoom(-wheel);
		}
		if (InputListener.nextPress()) {
			// Hover is run at the press point first, so the icon under the press, not under the
			// mouse now, is the one hit.
			map.hover(map.boxX, map.boxY, map.boxWidth, map.boxHeight, InputListener.pressedX, InputListener.pressedY);
			map.press(InputListener.pressedX, InputListener.pressedY);
		}
		if (map.dragging) {
			map.drag(mouseX, mouseY);
		} else {
			map.hover(map.boxX, map.boxY, map.boxWidth, map.boxHeight, mouseX, mouseY);
		}
		if (InputListener.nextRelease()) {
			map.release();
		}
		return true;
	}

	/** The mouse at mouseX, mouseY over the map's box: the icon under it is hovered. */
	void hover(int x, int y, int width, int height, int mouseX, int mouseY) {
		hovered = null;
		if (!ready) {
			return;
		}
		int zoom = zoom();
		int left = view.currentX * -988263171 - width / 2 / zoom;
		int top = view.currentY * -1268509173 + height / 2 / zoom;
		for (MapRegionRenderer renderer : renderers.values()) {
			List under = renderer.getDrawablesAtPoint(regionPixelX(renderer, x, left, zoom), regionPixelY(renderer, y, top, zoom), zoom * 64, mouseX, mouseY);
			if (!under.isEmpty()) {
				// Where several renderers have an icon at the point, the last one walked wins.
				hovered = (AbstractMapIcon) under.get(0);
			}
		}
	}

	/** A press on the map: on an icon it runs the icon's option and selects it; else a drag starts. */
	void press(int mouseX, int mouseY) {
		if (hovered != null) {
			int id = hovered.getIconType((byte) 0);
			MapElement element = MapElement.lookupById(id);
			lastAction = element.options[0] + " " + element.label;
			selectedIds.clear();
			selectedIds.add(id);
			// Both the element's id and its category are selected.
			selectedIds.add(element.getCategory());
			Coordinate tile = hovered.getPosition();
			System.out.println("world map: " + lastAction + " at " + tile.tileX * 1870919123 + "," + tile.tileY * 819227381);
			return;
		}
		dragging = true;
		dragX = mouseX;
		dragY = mouseY;
	}

	/** The mouse moved while pressed: the map follows it. */
	void drag(int mouseX, int mouseY) {
		if (!dragging || !ready) {
			return;
		}
		int zoom = zoom();
		// Whole tiles only; dragX moves by what was used: 10 pixels at zoom 4 gives 2 tiles, 8
		// pixels used, 2 kept for later.
		int dx = (mouseX - dragX) / zoom;
		int dy = (mouseY - dragY) / zoom;
		if (dx == 0 && dy == 0) {
			return;
		}
		dragX += dx * zoom;
		dragY += dy * zoom;
		// x goes down and y up, since screen y grows downward and map y upward.
		CacheKey.applyPan(view, view.currentX * -988263171 - dx, view.currentY * -1268509173 + dy, false, 0);
	}

	void release() {
		dragging = false;
	}

	/** One step in (positive) or out on the zoom. */
	void zoom(int steps) {
		// Kept within ZOOMS: index 0 to 2.
		zoomIndex = Math.max(0, Math.min(ZOOMS.length - 1, zoomIndex + steps));
	}
}
