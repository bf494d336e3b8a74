/*
 * Builds and caches the bitmap of one 64x64-tile map region and keeps the clickable icons that sit
 * on it. A load call (loadRegion, loadAndRender and their variants) reads the region's tile file
 * into either rootArea or the 8x8 RegionData chunks, scans tile objects into drawables, decodes
 * the sprite file into per-tile colours, paints ground in one pass and walls and scenery in a
 * second, stores the bitmap in the static cache under region and zoom, then releases the tile
 * data. Later draw calls only read that cache and scale the bitmap when the on-screen size
 * differs. Layout methods write screen positions into each icon, and marker drawing reads those
 * stored positions, so layout has to run first for them to be current. Icons come from two
 * collections that the listing and hit-test methods merge: copies of supplied MapIcons in icons,
 * and objects found in tile data in drawables.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Renders one 64x64-tile map region into a bitmap held in the shared cache, and tracks the icons
 * placed on it. Tile data comes either from a single MapRegion (rootArea) that covers the whole
 * region, or from a list of RegionData chunks of 8x8 tiles each. When rootArea is set it takes
 * precedence in every load, render and release path, and the regions list is ignored.
 */
public class MapRegionRenderer implements WorldMapRegion  {

   /**
    * Same value drawWalls and renderObjectsVariant write as a literal for a wall whose object
    * config has a nonzero interactType.
    */
   static final int COLOR_BLOCKED = -3407872;
   /**
    * Same value used as a literal for walls whose config has interactType zero, and for the first
    * edge of every WALL_L wall whatever its interactType.
    */
   static final int COLOR_OPEN = -3355444;
   /**
    * Passed only as the second argument of the shared cache's constructor.
    */
   static final int DEFAULT_SCALE = 256;
   static final int CACHE_CAPACITY = 37748736;
   /**
    * One cache shared by every renderer. Bitmaps are stored under packRegionKey(regionX, regionY,
    * zoom), so a region can hold one entry per zoom, and any clearCache method prunes entries
    * belonging to all renderers at once.
    */
   public static ResourceCache cache = new ResourceCache(CACHE_CAPACITY, DEFAULT_SCALE);
   /**
    * Maps a font Group to the ModelArchive that measures and draws label text. It may be null, and
    * createLabel builds labels only when it is non-null and holds an entry for Group.DEFAULT.
    */
   final HashMap fonts;
   // Int fields are stored multiplied by a constant; every read multiplies them back.
   int regionX;
   /**
    * Region coordinates: an icon belongs to this renderer when its world tile coordinate shifted
    * right by 6 matches them, e.g. world tile (3205, 3460) lies in region (50, 54).
    */
   int regionY;
   /**
    * Pixel side of one tile in the rendered bitmap, set from size at the start of each load call.
    * Read with 621957952 it yields 64 times that side, the bitmap's side; read with 1361613466 it
    * yields twice the side, the drawn size of scenery.
    */
   int zoom;
   /**
    * Copies of supplied MapIcons lying in this region. Entries are appended and never removed
    * here, so adding the same list twice stores each icon twice.
    */
   List icons;
   /**
    * 8x8-tile chunks whose region coordinates match this renderer; read only while rootArea is
    * null.
    */
   LinkedList regions;
   /**
    * Icons built from tile objects, keyed by Coordinate(0, localX, localY) so a tile holds at most
    * one. Cleared at the start of every load and every area or chunk assignment.
    */
   HashMap drawables;
   /**
    * Set by attachArea, attachAreaAlt, setArea and setAreaAndIcons; nothing here sets it back to
    * null, so once set the chunk list is no longer used.
    */
   MapRegion rootArea;
   /**
    * Constructor colour with its top byte forced to 0xff. It fills cells with neither underlay nor
    * overlay and backs overlays that have no underlay.
    */
   int backgroundColor;

   /**
    * Frees the tile data of whichever source is active: rootArea alone when it is set, otherwise
    * each chunk in regions. Icons in drawables and icons are left untouched.
    */
   void releaseRegions() {
      if (null != rootArea) {
         TileData.release(rootArea, (byte) -35);
      } else {
         for (RegionData region : (LinkedList<RegionData>) regions) {
            TileData.release(region, (byte) -54);
         }
      }
   }

   public static void addIconsInRegionStatic(MapRegionRenderer renderer, List list) {
      if (renderer == null) {
         renderer.getMapIcons();
      }
      // Skips icons whose element is not visible or whose world tile is outside this region; tileX
      // >> 6 must equal regionX and tileY >> 6 must equal regionY, so tileX 3205 passes only for
      // regionX 50.
      for (MapIcon icon : (List<MapIcon>) list) {
         if (!MapElement.lookupById(icon.elementId * -1047464521).visibleFlag || (1870919123 * icon.position.tileX >> 6 != renderer.regionX * -551401517
               || renderer.regionY * 1312423097 != 819227381 * icon.position.tileY >> 6)) {
            continue;
         }
         // The stored copy uses the original position for both coordinates and a label measured
         // now, so the caller's MapIcon objects are never placed in icons themselves.
         MapIcon copy = new MapIcon(icon.position, icon.position, icon.elementId * -1047464521, renderer.createLabelForId(-1047464521 * icon.elementId, 1965611735));
         renderer.icons.add(copy);
      }
   }

   /**
    * Empties drawables, appends each chunk from list whose region coordinates equal this
    * renderer's to regions, then copies in-region icons. guard must be 1881696373; any other value
    * throws IllegalStateException as soon as list has an element, and the exception is rethrown
    * wrapped.
    */
   void assignRegions(ArrayList list, List iconList, int guard) {
      try {
         drawables.clear();
         Iterator iterator = list.iterator();
         while (iterator.hasNext()) {
            if (guard != 1881696373) {
               throw new IllegalStateException();
            }
            RegionData region = (RegionData) iterator.next();
            // Both tests must hold: the chunk's regionX and the value regionYOf returns are
            // compared with this renderer's region coordinates.
            if (region.regionX * 1151970023 == regionX * -551401517) {
               if (guard != 1881696373) {
                  throw new IllegalStateException();
               }
               if (TileData.regionYOf(region, (byte) -60) == regionY * 1312423097) {
                  if (guard != 1881696373) {
                     throw new IllegalStateException();
                  }
                  // regions is not cleared beforehand, so calling again with the same list appends
                  // the matching chunks a second time.
                  regions.add(region);
               }
            }
         }
         // 16 passes addIcons' check, which returns early only for 32.
         addIcons(iconList, (byte) 16);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.as(" + ')');
      }
   }

   /**
    * Puts each visible entry of icons at the top-left corner of its tile's cell and draws sprite
    * and label unless its icon type id is in hiddenIds. Unlike layoutIcons it does not subtract
    * half a tile, and it hides by type id rather than by element category.
    */
   void layoutMarkers(int x, int y, HashSet hiddenIds, int size) {
      float scale = size / 64.0F;
      for (AbstractMapIcon icon : (List<AbstractMapIcon>) icons) {
         if (!icon.isVisible()) {
            continue;
         }
         // World tile modulo 64 gives the tile inside the region, e.g. 3205 % 64 = 5.
         int tileX = 1870919123 * icon.position.tileX % 64;
         int tileY = 819227381 * icon.position.tileY % 64;
         icon.baseX = (int) (x + tileX * scale) * 1179114429;
         // 63 - tileY flips the axis so row 0 is drawn at the bottom. With size 256 (scale 4) and
         // local tile (5, 10), baseX = x + 20 and baseY = y + 212.
         icon.baseY = 1689733203 * (int) (y + scale * (63 - tileY));
         // The position is written before this test, so a hidden icon still gets a current
         // position; only its drawing is skipped.
         if (hiddenIds.contains(icon.getIconType((byte) -83))) {
            continue;
         }
         drawLabel(icon, 797816725 * icon.baseX, icon.baseY * 655244251, scale, (byte) 32);
      }
   }

   /**
    * Builds one icon for a tile object and stores it under the tile's local coordinate. position
    * is the world tile, region times 64 plus local, e.g. region 50 and local x 5 give 3205; source
    * is built from rootArea's base and plane, or for a chunk from its base, plane, floor level
    * times 8 and section times 8.
    */
   void addObject(ConfigDef config, int plane, int x, int y, TileData tile, int guard) {
      try {
         Coordinate position = new Coordinate(plane, -929958720 * regionX + x, y + -1904267712 * regionY);
         Coordinate source;
         if (rootArea != null) {
            // collectObjects, scanObjects and the addObjectsInRect methods pass guards above
            // -894742854, so this return and the throw below are not taken on their calls.
            if (guard <= -894742854) {
               return;
            }
            source = new Coordinate(rootArea.plane * 1423073843 + plane, -1303084352 * rootArea.baseX + x, y + rootArea.baseY * 747140416);
         } else {
            RegionData region = (RegionData) tile;
            source = new Coordinate(plane + region.plane * 1423073843, x + region.baseX * -1303084352 + region.getFloorLevel((byte) 98) * 8,
                  y + 747140416 * region.baseY + RegionData.getSectionOf(region, -846797079) * 8);
         }
         AbstractMapIcon icon;
         if (null != config.transformIds) {
            if (guard <= -894742854) {
               throw new IllegalStateException();
            }
            // A config with transformIds becomes a MapShape holding a reference to this renderer;
            // any other config becomes a MapIcon whose element comes from mapIconId and whose
            // label is measured now.
            icon = new MapShape(source, position, -381960671 * config.id, this);
         } else {
            MapElement element = MapElement.lookupById(config.mapIconId * 1412472849);
            icon = new MapIcon(source, position, element.mapElementId * 872689451, createLabel(element, 1639042190));
         }
         // Only elements with visibleFlag set are stored. The key ignores plane, so a later object
         // on the same tile replaces the earlier icon.
         if (MapElement.lookupById(icon.getIconType((byte) -45)).visibleFlag) {
            if (guard <= -894742854) {
               return;
            }
            drawables.put(new Coordinate(0, x, y), icon);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ac(" + ')');
      }
   }

   /**
    * Horizontal anchor offset: id 0 keeps x as the left edge, 1 centres, any other id makes x the
    * right edge. Width 15 with id 1 gives -7 by integer division.
    */
   int labelOffsetX(Bitmap bitmap, LabelAlign align) {
      switch (-44671146 * align.id) {
      case 0:
         return 0;
      case 1:
         return -bitmap.width / 2;
      default:
         return -bitmap.width;
      }
   }

   /**
    * Appends copies of the visible, in-region MapIcons from list to icons. A guard of 32 returns
    * before the first element; the callers here pass 0, 12, 16, 24 and -122.
    */
   void addIcons(List list, byte guard) {
      try {
         Iterator iterator = list.iterator();
         while (iterator.hasNext()) {
            if (guard == 32) {
               return;
            }
            MapIcon icon = (MapIcon) iterator.next();
            // An invisible element is skipped before the region test, so its icon is never copied
            // even if it lies in this region.
            if (!MapElement.lookupById(icon.elementId * -1047464521).visibleFlag) {
               if (guard == 32) {
                  throw new IllegalStateException();
               }
               continue;
            }
            // The region test shifts the world tile right by 6: tileY 3460 >> 6 = 54 must equal
            // regionY.
            if (1870919123 * icon.position.tileX >> 6 == regionX * -551401517 && regionY * 1312423097 == 819227381 * icon.position.tileY >> 6) {
               if (guard == 32) {
                  throw new IllegalStateException();
               }
               // The label is measured from fonts at copy time; with no usable font the copy
               // carries a null label and drawIcon later draws no text for it.
               MapIcon copy = new MapIcon(icon.position, icon.position, icon.elementId * -1047464521, createLabelForId(-1047464521 * icon.elementId, 2063850095));
               icons.add(copy);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ao(" + ')');
      }
   }

   public static List getDrawablesInRectStatic(MapRegionRenderer renderer, int x, int y, int size, int mouseX, int mouseY, int guard) {
      if (renderer == null) {
         renderer.getDrawablesInRect(x, x, x, x, x, x);
      }
      try {
         // Result stays empty unless the pointer lies in the half-open square [x, x + size) on
         // both axes; inside, visible drawables are tested first and visible icons after, so
         // object icons come before supplied icons in the list.
         LinkedList result = new LinkedList<>();
         // Each guard check passes when guard is above -673752481; a lower guard throws, and the
         // exception is rethrown wrapped.
         if (mouseX >= x) {
            if (guard <= -673752481) {
               throw new IllegalStateException();
            }
            if (mouseY >= y) {
               if (mouseX < x + size) {
                  if (guard <= -673752481) {
                     throw new IllegalStateException();
                  }
                  if (mouseY < y + size) {
                     Iterator iterator = renderer.drawables.values().iterator();
                     while (iterator.hasNext()) {
                        if (guard <= -673752481) {
                           throw new IllegalStateException();
                        }
                        AbstractMapIcon icon = (AbstractMapIcon) iterator.next();
                        if (icon.isVisible()) {
                           if (guard <= -673752481) {
                              throw new IllegalStateException();
                           }
                           if (icon.containsPoint(mouseX, mouseY, (byte) -65)) {
                              result.add(icon);
                           }
                        }
                     }
                     Iterator iconIterator = renderer.icons.iterator();
                     while (iconIterator.hasNext()) {
                        if (guard <= -673752481) {
                           throw new IllegalStateException();
                        }
                        AbstractMapIcon icon = (AbstractMapIcon) iconIterator.next();
                        if (icon.isVisible()) {
                           if (guard <= -673752481) {
                              throw new IllegalStateException();
                           }
                           if (icon.containsPoint(mouseX, mouseY, (byte) -44)) {
                              result.add(icon);
                           }
                        }
                     }
                     return result;
                  }
               }
               return result;
            }
            if (guard <= -673752481) {
               throw new IllegalStateException();
            }
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bj(" + ')');
      }
   }

   /**
    * Paints the full 64x64 rootArea in two passes over every tile: ground plus upper-plane
    * overlays first, then walls and scenery. Finishing all ground before any scenery keeps
    * scenery, drawn two tiles wide, from being covered by the ground of tiles painted later.
    */
   void renderAreaTiles(TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access) {
      for (int x = 0; x < 64; x++) {
         for (int y = 0; y < 64; y++) {
            renderTileAt(this, x, y, rootArea, target, colors, access, (byte) 104);
            drawTileIcons(x, y, rootArea, target, access, -1017290293);
         }
      }
      for (int x = 0; x < 64; x++) {
         for (int y = 0; y < 64; y++) {
            renderTileEntries(x, y, rootArea, target, scenes, (byte) 73);
         }
      }
   }

   /**
    * Reads this region's tile file from archive and loads it into the active source, then collects
    * object icons once loading is complete. A missing file leaves buffer null, and load is still
    * called with it.
    */
   boolean loadFileData(int fileId, Archive2 archive, int guard) {
      try {
         // Emptied first so icons from an earlier load never mix with the ones collected now; on a
         // false return drawables stays empty.
         drawables.clear();
         // The group id is derived from the region coordinates and the file within it is fileId,
         // so every region of one area reads the same file index from its own group.
         byte[] data = archive.getFile(FileIds.forRegion(regionX * -551401517, 1312423097 * regionY, (byte) -88), fileId, -1232070465);
         ByteBuffer buffer = null;
         if (data != null) {
            // guard must differ from -172229614; both callers here pass other values.
            if (guard == -172229614) {
               throw new IllegalStateException();
            }
            buffer = new ByteBuffer(data);
         }
         if (null != rootArea) {
            if (guard == -172229614) {
               throw new IllegalStateException();
            }
            rootArea.load(buffer, (byte) 54);
            // Objects are collected only after isLoaded reports true; otherwise the method returns
            // false and a later call loads again.
            if (TileData.isLoaded(rootArea, (byte) -86)) {
               if (guard == -172229614) {
                  throw new IllegalStateException();
               }
               // The whole region is scanned from local (0, 0) over 64 by 64 tiles.
               collectObjects(this, 0, 0, 64, 64, rootArea, -1709921586);
               return true;
            }
            return false;
         }
         // Starts true, so an empty chunk list counts as loaded; loadRegion and loadAndRender
         // return before calling this when both sources are empty.
         boolean loaded = true;
         Iterator iterator = regions.iterator();
         while (iterator.hasNext()) {
            if (guard == -172229614) {
               throw new IllegalStateException();
            }
            RegionData region = (RegionData) iterator.next();
            region.load(buffer, (byte) 39);
            // &= calls load on every chunk even after one reports not loaded, so all chunks
            // progress within one call.
            loaded &= TileData.isLoaded(region, (byte) -5);
         }
         if (loaded) {
            if (guard == -172229614) {
               throw new IllegalStateException();
            }
            Iterator regionIterator = regions.iterator();
            while (regionIterator.hasNext()) {
               if (guard == -172229614) {
                  throw new IllegalStateException();
               }
               RegionData region = (RegionData) regionIterator.next();
               // Each chunk covers 8x8 tiles starting at getRegionX() * 8 and getPlane() * 8;
               // values 3 and 5 scan x 24..31 and y 40..47.
               collectObjects(this, region.getRegionX(-2055683981) * 8, region.getPlane(-2032103155) * 8, 8, 8, region, -1841437185);
            }
         }
         return loaded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.aj(" + ')');
      }
   }

   /**
    * Second-pass work for one tile: walls are drawn first and scenery after, so scenery covers
    * walls in the same cell.
    */
   void renderTileEntries(int x, int y, TileData tile, TileShapes target, RenderRegion[] scenes, byte guard) {
      try {
         drawWalls(x, y, tile, -344925418);
         drawLocs(x, y, tile, scenes, 801221335);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ai(" + ')');
      }
   }

   public static void drawSpriteCentered(MapRegionRenderer renderer, MapElement element, int x, int y, int tick, int period) {
      if (renderer == null) {
         renderer.createLabelForId(x, x);
      }
      // Draws nothing, not even the highlight, when the element has no icon bitmap.
      Bitmap bitmap = element.getIconVariant(false, 1692508071);
      if (null == bitmap) {
         return;
      }
      // Centres the bitmap on (x, y): width 20 and height 11 draw at (x - 10, y - 5).
      Bitmap.drawAt(bitmap, x - bitmap.width / 2, y - bitmap.height / 2);
      // Blinks: with period 20 the circles appear when tick % 20 is 0..9. period must not be zero,
      // or the remainder throws ArithmeticException.
      if (tick % period < period / 2) {
         RasterBase.fillCircleAlpha(x, y, 15, -1096935414, 128);
         RasterBase.fillCircleAlpha(x, y, 7, 16777215, 256);
      }
   }

   /**
    * Static form of loadRegion: paints the region at size pixels per tile and caches the bitmap,
    * returning early whenever data is missing or the bitmap already exists.
    */
   public static void loadAndRender(MapRegionRenderer renderer, WorldMapArea area, int size, TileShapes target, RenderRegion[] scenes, Archive2 mapArchive, Archive2 spriteArchive, double brightness) {
      if (renderer == null) {
         renderer.loadRegionAlt(area, size, target, scenes, mapArchive, mapArchive, brightness);
      }
      // zoom is set before any early return, so later draw calls look up the cache at this size
      // even when nothing was painted.
      renderer.zoom = -908060795 * size;
      // Nothing to paint until rootArea or at least one chunk has been assigned.
      if (null == renderer.rootArea && renderer.regions.isEmpty()) {
         return;
      }
      int keyX = -551401517 * renderer.regionX;
      int keyY = renderer.regionY * 1312423097;
      // The lookup uses size directly, the value the store key below reads back from zoom, so a
      // bitmap already cached at this size ends the call.
      if (null != (Bitmap) cache.get(packRegionKey(keyX, keyY, size))) {
         return;
      }
      // Rasterizer.brightness is global and is changed only when the requested value differs.
      if (Rasterizer.brightness != brightness) {
         Rasterizer.setBrightness(brightness);
      }
      // Loads tile data and collects object icons; the result and the sprite group together decide
      // whether painting happens now.
      boolean loaded = true & renderer.loadFileData(area.getRegionIndex(-608589044), mapArchive, 618311864);
      int groupId = FileIds.forRegion(renderer.regionX * -551401517, renderer.regionY * 1312423097, (byte) 78);
      // & rather than && makes isGroupLoaded run even when tile data is not ready. If either is
      // missing the call returns without caching, and a later call starts over.
      if (!(loaded & spriteArchive.isGroupLoaded(groupId, -906797091))) {
         return;
      }
      byte[] data = spriteArchive.getFile(groupId, area.getRegionIndex(-608589044), -1016788209);
      IntRootUtils colors;
      // With no sprite file, or when decoding yields null, an IntRootUtils built without pixels
      // supplies the underlay colours instead.
      if (data == null) {
         colors = new IntRootUtils();
      } else {
         Bitmap decoded = RandomSource.decode(data, 1207354536);
         if (null == decoded) {
            colors = new IntRootUtils();
         } else {
            colors = new IntRootUtils(decoded.pixels);
         }
      }
      IntRootUtils tileColors = colors;
      // Side is 64 times the tile size: size 4 gives a 256x256 bitmap with one 4x4 cell per tile.
      Bitmap bitmap = new Bitmap(621957952 * renderer.zoom, 621957952 * renderer.zoom);
      // Called before the render passes, which draw through RasterBase and TileShapes rather than
      // into bitmap directly.
      bitmap.makeTarget();
      if (null != renderer.rootArea) {
         renderAreas(renderer, target, scenes, tileColors, new RenderState(), -1685083207);
      } else {
         renderer.renderLoadedAreas(target, scenes, tileColors, new RenderState(), -1952919293);
      }
      int storeX = -551401517 * renderer.regionX;
      int storeY = renderer.regionY * 1312423097;
      int storeZoom = 680806733 * renderer.zoom;
      // Cost given to the cache is 4 per pixel, e.g. 262144 for a 256x256 bitmap.
      cache.put(bitmap, packRegionKey(storeX, storeY, storeZoom), 4 * bitmap.pixels.length);
      // Tile data is released only after the bitmap is stored; icons in drawables stay for layout
      // and hit tests.
      renderer.deleteRegions((byte) 122);
   }

   /**
    * Static form of assignRegions without guard checks: empties drawables, appends matching chunks
    * and copies in-region icons.
    */
   public static void setRegionsAndIcons(MapRegionRenderer renderer, ArrayList list, List iconList) {
      renderer.drawables.clear();
      for (RegionData region : (ArrayList<RegionData>) list) {
         // A chunk is kept only when both its regionX and regionYOf result equal this renderer's
         // coordinates.
         if (region.regionX * 1151970023 == renderer.regionX * -551401517 && TileData.regionYOf(region, (byte) -80) == renderer.regionY * 1312423097) {
            renderer.regions.add(region);
         }
      }
      renderer.addIcons(iconList, (byte) 12);
   }

   /**
    * A null hiddenIds is treated as an empty set, so nothing is hidden. Drawables are laid out and
    * drawn before icons, so supplied icons paint over object icons where they overlap.
    */
   void layoutLabels(int x, int y, int size, HashSet hiddenIds, byte guard) {
      try {
         if (null == hiddenIds) {
            if (guard >= 101) {
               throw new IllegalStateException();
            }
            hiddenIds = new HashSet<>();
         }
         layoutIcons(x, y, hiddenIds, size, (byte) 3);
         layoutIconsPlane(x, y, hiddenIds, size, 543832187);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.aq(" + ')');
      }
   }

   /**
    * Draws the element's icon bitmap anchored at (x, y): anchorType sets the horizontal offset and
    * layerType the vertical one. Nothing is drawn when the element has no bitmap.
    */
   void drawSpriteAt(MapElement element, int x, int y) {
      Bitmap bitmap = element.getIconVariant(false, -1534229956);
      if (null != bitmap) {
         Bitmap.drawAt(bitmap, x + anchorOffsetX(bitmap, element.anchorType, 1654920068), y + anchorOffsetY(bitmap, element.layerType, 696529173));
      }
   }

   /**
    * Chunk form of the two-pass paint: every chunk's ground first, then every chunk's walls and
    * scenery, so scenery crossing into a neighbouring chunk is not covered by that chunk's ground.
    * guard must be below -1426728943; the callers pass -1952919293 and -2049758853.
    */
   void renderLoadedAreas(TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access, int guard) {
      try {
         Iterator iterator = regions.iterator();
         while (iterator.hasNext()) {
            if (guard >= -1426728943) {
               throw new IllegalStateException();
            }
            RegionData region = (RegionData) iterator.next();
            // Tile ranges come from the chunk's getRegionX and getPlane values times 8, the same
            // offsets loadFileData uses for collecting objects.
            for (int x = region.getRegionX(-1979286425) * 8; x < region.getRegionX(-1824743324) * 8 + 8; x++) {
               if (guard >= -1426728943) {
                  throw new IllegalStateException();
               }
               for (int y = region.getPlane(-2041482250) * 8; y < region.getPlane(-2126916529) * 8 + 8; y++) {
                  if (guard >= -1426728943) {
                     throw new IllegalStateException();
                  }
                  renderTileAt(this, x, y, region, target, colors, access, (byte) 116);
                  drawTileIcons(x, y, region, target, access, -1017290293);
               }
            }
         }
         Iterator regionIterator = regions.iterator();
         while (regionIterator.hasNext()) {
            if (guard >= -1426728943) {
               return;
            }
            RegionData region = (RegionData) regionIterator.next();
            for (int x = region.getRegionX(-1901635223) * 8; x < region.getRegionX(-2137283529) * 8 + 8; x++) {
               if (guard >= -1426728943) {
                  return;
               }
               for (int y = region.getPlane(-2077628961) * 8; y < region.getPlane(-2054737183) * 8 + 8; y++) {
                  if (guard >= -1426728943) {
                     throw new IllegalStateException();
                  }
                  renderTileEntries(x, y, region, target, scenes, (byte) 79);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.au(" + ')');
      }
   }

   /**
    * True when an object can appear on the map. A config with transformIds qualifies when any
    * transformed config has a mapIconId other than -1; its own mapIconId is then ignored, and an
    * empty transformIds array gives false.
    */
   static boolean hasVisibleIcon(ConfigDef config) {
      if (config.transformIds != null) {
         int[] ids = config.transformIds;
         for (int i = 0; i < ids.length; i++) {
            if (TextTable.get(ids[i], 1418227343).mapIconId * 1412472849 != -1) {
               return true;
            }
         }
      } else if (1412472849 * config.mapIconId != -1) {
         return true;
      }
      return false;
   }

   /**
    * Paints the overlays of planes 1 and up over the plane-0 ground from renderTileAt; plane 0
    * itself is never read here. guard must be -1017290293, the value every caller passes.
    */
   void drawTileIcons(int x, int y, TileData tile, TileShapes target, RegionAccessor access, int guard) {
      try {
         for (int plane = 1; plane < tile.planes * -1667236931; plane++) {
            if (guard != -1017290293) {
               throw new IllegalStateException();
            }
            // Stored values are id + 1, so 0 means no overlay and becomes -1.
            int overlay = tile.overlays[plane][x][y] - 1;
            if (overlay > -1) {
               if (guard != -1017290293) {
                  throw new IllegalStateException();
               }
               int overlayColor = MapElement.resolveColor(overlay, backgroundColor * 288074485, access, -1517689602);
               // Shape 0 fills the whole cell with the overlay colour; any other shape goes to
               // fillTile with underlay colour 0 and the tile's rotation.
               if (0 == tile.overlayShapes[plane][x][y]) {
                  if (guard != -1017290293) {
                     return;
                  }
                  RasterBase.fillRect(zoom * 680806733 * x, (63 - y) * (680806733 * zoom), zoom * 680806733, zoom * 680806733, overlayColor);
               } else {
                  target.fillTile(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), 0, overlayColor, 680806733 * zoom,
                        680806733 * zoom, tile.overlayShapes[plane][x][y], tile.overlayRotations[plane][x][y], 980481800);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.aw(" + ')');
      }
   }

   /**
    * Draws each scenery object's map scene for one tile across all planes. guard must be
    * 801221335, the value every caller passes; any other value returns or throws.
    */
   void drawLocs(int x, int y, TileData tile, RenderRegion[] scenes, int guard) {
      try {
         for (int plane = 0; plane < -1667236931 * tile.planes; plane++) {
            if (guard != 801221335) {
               return;
            }
            MapLoc[] objects = tile.objects[plane][x][y];
            if (null != objects) {
               if (guard != 801221335) {
                  throw new IllegalStateException();
               }
               if (objects.length != 0) {
                  for (int i = 0; i < objects.length; i++) {
                     MapLoc object = objects[i];
                     int type = object.type * 1253547473;
                     boolean inSceneryRange;
                     // Only types from SCENERY_FIRST to SCENERY_LAST inclusive, plus
                     // SCENERY_EXTRA, reach the drawing code; every other type is skipped by the
                     // continue below.
                     if (type >= LocationConstants.SCENERY_FIRST.id * 78062377) {
                        if (guard != 801221335) {
                           throw new IllegalStateException();
                        }
                        if (type <= 78062377 * LocationConstants.SCENERY_LAST.id) {
                           if (guard != 801221335) {
                              throw new IllegalStateException();
                           }
                           inSceneryRange = true;
                        } else {
                           inSceneryRange = false;
                        }
                     } else {
                        inSceneryRange = false;
                     }
                     if (!inSceneryRange) {
                        if (guard != 801221335) {
                           throw new IllegalStateException();
                        }
                        boolean isExtra;
                        if (object.type * 1253547473 == 78062377 * LocationConstants.SCENERY_EXTRA.id) {
                           if (guard != 801221335) {
                              throw new IllegalStateException();
                           }
                           isExtra = true;
                        } else {
                           isExtra = false;
                        }
                        if (!isExtra) {
                           if (guard != 801221335) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }
                     }
                     ConfigDef config = TextTable.get(object.id * -1831941567, 1639553332);
                     // mapSceneId -1 means the object has no map scene; any other value indexes
                     // scenes, which must be long enough.
                     if (-1 != config.mapSceneId * 1680279607) {
                        if (guard != 801221335) {
                           throw new IllegalStateException();
                        }
                        int sceneHeight;
                        // Rotations 1 and 3 turn the footprint, so its north-south extent is
                        // sizeX; rotations 0 and 2 use sizeY.
                        if (object.rotation * 374409179 != 1) {
                           if (guard != 801221335) {
                              throw new IllegalStateException();
                           }
                           if (3 != object.rotation * 374409179) {
                              sceneHeight = 402876423 * config.sizeY;
                           } else {
                              if (guard != 801221335) {
                                 throw new IllegalStateException();
                              }
                              sceneHeight = -582306509 * config.sizeX;
                           }
                        } else {
                           sceneHeight = -582306509 * config.sizeX;
                        }
                        // Top edge is 64 - sceneHeight - y cells down, aligning the scene's bottom
                        // with the tile's bottom: zoom 4, y 10 and height 2 give 208, two cells
                        // above the tile's bottom at 216. Width and height are twice zoom.
                        scenes[1680279607 * config.mapSceneId].draw(x * (680806733 * zoom), (64 - sceneHeight - y) * (zoom * 680806733), zoom * 1361613466,
                              zoom * 1361613466);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.av(" + ')');
      }
   }

   /**
    * Draws wall outlines for one tile across all planes, one pixel thick, using the cell at (x *
    * zoom, (63 - y) * zoom). guard must be below 1860831095; the callers here pass lower values.
    */
   void drawWalls(int x, int y, TileData tile, int guard) {
      try {
         for (int plane = 0; plane < -1667236931 * tile.planes; plane++) {
            if (guard >= 1860831095) {
               throw new IllegalStateException();
            }
            MapLoc[] objects = tile.objects[plane][x][y];
            if (objects != null) {
               if (guard >= 1860831095) {
                  throw new IllegalStateException();
               }
               if (0 == objects.length) {
                  if (guard >= 1860831095) {
                     return;
                  }
               } else {
                  for (int i = 0; i < objects.length; i++) {
                     if (guard >= 1860831095) {
                        throw new IllegalStateException();
                     }
                     MapLoc object = objects[i];
                     // Non-wall objects are skipped; each wall matches at most one of the four
                     // shape tests below.
                     if (LocationFilter.isWall(object.type * 1253547473, 1644747895)) {
                        if (guard >= 1860831095) {
                           throw new IllegalStateException();
                        }
                        int color;
                        // Walls whose config has a nonzero interactType take -3407872, others
                        // -3355444, the values of COLOR_BLOCKED and COLOR_OPEN.
                        if (TextTable.get(object.id * -1831941567, 1881626262).interactType * 1663954033 != 0) {
                           if (guard >= 1860831095) {
                              throw new IllegalStateException();
                           }
                           color = -3407872;
                        } else {
                           color = -3355444;
                        }
                        // A straight wall is one full edge, chosen by rotation in drawWallEdge.
                        if (LocationConstants.WALL_STRAIGHT.id * 78062377 == object.type * 1253547473) {
                           drawWallEdge(x, y, object.rotation * 374409179, color, 1423521969);
                        }
                        // An L wall is two edges: the rotation's edge always in -3355444, then the
                        // next side in left, top, right, bottom order in the chosen colour;
                        // rotation 3 gives sides 3 and 0 through the % 4 in drawWallEdge.
                        if (LocationConstants.WALL_L.id * 78062377 == object.type * 1253547473) {
                           if (guard >= 1860831095) {
                              throw new IllegalStateException();
                           }
                           drawWallEdge(x, y, 374409179 * object.rotation, -3355444, -1893756618);
                           drawWallEdge(x, y, 374409179 * object.rotation + 1, color, 1240727397);
                        }
                        // A corner is one pixel: rotation 0 at the cell's top-left, 1 top-right, 2
                        // bottom-right, 3 bottom-left.
                        if (object.type * 1253547473 == 78062377 * LocationConstants.WALL_CORNER.id) {
                           if (guard >= 1860831095) {
                              throw new IllegalStateException();
                           }
                           if (object.rotation * 374409179 == 0) {
                              if (guard >= 1860831095) {
                                 throw new IllegalStateException();
                              }
                              RasterBase.drawHorizontalLine(x * (zoom * 680806733), 680806733 * zoom * (63 - y), 1, color);
                           }
                           if (1 == object.rotation * 374409179) {
                              if (guard >= 1860831095) {
                                 throw new IllegalStateException();
                              }
                              RasterBase.drawHorizontalLine(680806733 * zoom + x * (zoom * 680806733) - 1, zoom * 680806733 * (63 - y), 1, color);
                           }
                           if (374409179 * object.rotation == 2) {
                              if (guard >= 1860831095) {
                                 throw new IllegalStateException();
                              }
                              RasterBase.drawHorizontalLine(680806733 * zoom + zoom * 680806733 * x - 1,
                                    (63 - y) * (680806733 * zoom) + zoom * 680806733 - 1, 1, color);
                           }
                           if (object.rotation * 374409179 == 3) {
                              if (guard >= 1860831095) {
                                 return;
                              }
                              RasterBase.drawHorizontalLine(x * (zoom * 680806733), zoom * 680806733 + zoom * 680806733 * (63 - y) - 1, 1, color);
                           }
                        }
                        // A diagonal is zoom single pixels: even rotations run from the
                        // bottom-left corner up to the top-right, odd ones from the top-left down
                        // to the bottom-right.
                        if (1253547473 * object.type == 78062377 * LocationConstants.WALL_DIAGONAL.id) {
                           if (0 == object.rotation * 374409179 % 2) {
                              if (guard >= 1860831095) {
                                 throw new IllegalStateException();
                              }
                              for (int step = 0; step < 680806733 * zoom; step++) {
                                 if (guard >= 1860831095) {
                                    return;
                                 }
                                 // (64 - y) * zoom - 1 is the cell's bottom row, and each step
                                 // moves one pixel right and one up.
                                 RasterBase.drawHorizontalLine(x * (zoom * 680806733) + step, zoom * 680806733 * (64 - y) - 1 - step, 1, color);
                              }
                           } else {
                              for (int step = 0; step < 680806733 * zoom; step++) {
                                 if (guard >= 1860831095) {
                                    throw new IllegalStateException();
                                 }
                                 RasterBase.drawHorizontalLine(step + x * (680806733 * zoom), step + zoom * 680806733 * (63 - y), 1, color);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.at(" + ')');
      }
   }

   /**
    * Positions each visible drawable from its tile key and draws it unless its element's category
    * is in hiddenIds. With size 128 (scale 2, half 1) and tile (10, 20), screenX = x + 19 and
    * screenY = y + 87. guard must be 3.
    */
   void layoutIcons(int x, int y, HashSet hiddenIds, int size, byte guard) {
      try {
         float scale = size / 64.0F;
         float halfScale = scale / 2.0F;
         Iterator iterator = drawables.entrySet().iterator();
         while (iterator.hasNext()) {
            if (guard != 3) {
               return;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            Coordinate key = (Coordinate) entry.getKey();
            int screenX = (int) (scale * (key.tileX * 1870919123) + x - halfScale);
            int screenY = (int) (y + size - scale * (819227381 * key.tileY) - halfScale);
            AbstractMapIcon value = (AbstractMapIcon) entry.getValue();
            if (value != null) {
               if (guard != 3) {
                  throw new IllegalStateException();
               }
               if (value.isVisible()) {
                  if (guard != 3) {
                     return;
                  }
                  // Positions are stored on the icon so marker drawing can reuse them without
                  // recomputing.
                  value.baseX = 1179114429 * screenX;
                  value.baseY = screenY * 1689733203;
                  // The hidden test uses the element's category, while layoutIconsPlane tests the
                  // icon type id itself.
                  if (!hiddenIds.contains(MapElement.lookupById(value.getIconType((byte) -115)).getCategory())) {
                     if (guard != 3) {
                        throw new IllegalStateException();
                     }
                     drawLabel(value, screenX, screenY, scale, (byte) 32);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.an(" + ')');
      }
   }

   /**
    * x and y are region coordinates, world tile divided by 64; the colour's top byte is forced to
    * 0xff before it is stored. fonts is kept as given, so the caller's map is the one labels read.
    */
   MapRegionRenderer(int x, int y, int color, HashMap fonts) {
      this.regionX = x * 584755291;
      this.regionY = y * 1000294793;
      this.regions = new LinkedList<>();
      this.icons = new LinkedList<>();
      this.drawables = new HashMap<>();
      this.backgroundColor = -612224675 * (color | 0xff000000);
      this.fonts = fonts;
   }

   /**
    * layoutIcons without guard checks; hiddenIds must be non-null here, unlike layoutLabels, which
    * substitutes an empty set.
    */
   void updateDrawablePositions(int x, int y, HashSet hiddenIds, int size) {
      float scale = size / 64.0F;
      float halfScale = scale / 2.0F;
      for (Map.Entry entry : (Set<Map.Entry>) drawables.entrySet()) {
         Coordinate key = (Coordinate) entry.getKey();
         // Tile (0, 63) with size 64 (scale 1, half 0.5) gives screenX = (int)(x - 0.5) and
         // screenY = (int)(y + 0.5), each cast truncating toward zero.
         int screenX = (int) (scale * (key.tileX * 1870919123) + x - halfScale);
         int screenY = (int) (y + size - scale * (819227381 * key.tileY) - halfScale);
         AbstractMapIcon value = (AbstractMapIcon) entry.getValue();
         if (value != null && value.isVisible()) {
            value.baseX = 1179114429 * screenX;
            value.baseY = screenY * 1689733203;
            if (!hiddenIds.contains(MapElement.lookupById(value.getIconType((byte) -71)).getCategory())) {
               drawLabel(value, screenX, screenY, scale, (byte) 32);
            }
         }
      }
   }

   /**
    * Anchored icon draw: horizontal offset from anchorType, vertical from layerType; nothing when
    * the element has no bitmap.
    */
   void drawSpriteAtAlt(MapElement element, int x, int y) {
      Bitmap bitmap = element.getIconVariant(false, 317703748);
      if (null != bitmap) {
         Bitmap.drawAt(bitmap, x + anchorOffsetX(bitmap, element.anchorType, 1738483204), y + anchorOffsetY(bitmap, element.layerType, -431077059));
      }
   }

   public static DefinitionLoader createLabelById(MapRegionRenderer renderer, int id) {
      if (renderer == null) {
         return renderer.createLabelFromId(id);
      }
      // Measures a label for the element with the given id through createLabel, with the same null
      // results when text or fonts are missing.
      return renderer.createLabel(MapElement.lookupById(id), 1629968187);
   }

   /**
    * Calls MapShape.reloadFrom on each MapShape among the drawables; MapIcons are left alone.
    */
   public static void refreshShapesStatic(MapRegionRenderer renderer) {
      for (AbstractMapIcon icon : (Collection<AbstractMapIcon>) renderer.drawables.values()) {
         if (icon instanceof MapShape) {
            MapShape.reloadFrom((MapShape) icon, -749605090);
         }
      }
   }

   public static List listDrawablesStatic(MapRegionRenderer renderer) {
      if (renderer == null) {
         renderer.releaseRegions();
      }
      // A new list with icons first and drawables after, so changing it leaves both collections
      // unchanged.
      List list = new LinkedList<>();
      list.addAll(renderer.icons);
      list.addAll(renderer.drawables.values());
      return list;
   }

   /**
    * Does what loadFileData does without guard checks: same file lookup, rootArea taking
    * precedence, and objects collected only once every chunk reports loaded.
    */
   boolean loadMapData(int fileId, Archive2 archive) {
      drawables.clear();
      byte[] data = archive.getFile(FileIds.forRegion(regionX * -551401517, 1312423097 * regionY, (byte) 43), fileId, -1533770718);
      ByteBuffer buffer = null;
      if (data != null) {
         buffer = new ByteBuffer(data);
      }
      if (null != rootArea) {
         rootArea.load(buffer, (byte) 71);
         if (TileData.isLoaded(rootArea, (byte) -5)) {
            collectObjects(this, 0, 0, 64, 64, rootArea, -1587521671);
            return true;
         }
         return false;
      }
      boolean loaded = true;
      for (RegionData region : (LinkedList<RegionData>) regions) {
         region.load(buffer, (byte) 47);
         // &= keeps calling load on later chunks after one fails, so one call advances them all.
         loaded &= TileData.isLoaded(region, (byte) 58);
      }
      if (loaded) {
         for (RegionData region : (LinkedList<RegionData>) regions) {
            collectObjects(this, region.getRegionX(-1736572141) * 8, region.getPlane(-2052422298) * 8, 8, 8, region, -1451713958);
         }
      }
      return loaded;
   }

   /**
    * Positions each visible entry of icons at its cell's top-left corner and draws it unless its
    * icon type id is in hiddenIds; scale 2 and local tile (5, 60) give (x + 10, y + 6). guard must
    * be 543832187.
    */
   void layoutIconsPlane(int x, int y, HashSet hiddenIds, int size, int guard) {
      try {
         float scale = size / 64.0F;
         Iterator iterator = icons.iterator();
         while (iterator.hasNext()) {
            if (guard != 543832187) {
               return;
            }
            AbstractMapIcon icon = (AbstractMapIcon) iterator.next();
            if (!icon.isVisible()) {
               if (guard != 543832187) {
                  throw new IllegalStateException();
               }
               continue;
            }
            int tileX = 1870919123 * icon.position.tileX % 64;
            int tileY = 819227381 * icon.position.tileY % 64;
            icon.baseX = (int) (x + tileX * scale) * 1179114429;
            icon.baseY = 1689733203 * (int) (y + scale * (63 - tileY));
            if (hiddenIds.contains(icon.getIconType((byte) -86))) {
               if (guard != 543832187) {
                  return;
               }
               continue;
            }
            drawLabel(icon, 797816725 * icon.baseX, icon.baseY * 655244251, scale, (byte) 32);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bp(" + ')');
      }
   }

   /**
    * Anchored icon draw with guard checks; guard must be below 586322231, and the callers here
    * pass lower values.
    */
   void drawSprite(MapElement element, int x, int y, int guard) {
      try {
         Bitmap bitmap = element.getIconVariant(false, -1683811326);
         if (null != bitmap) {
            if (guard >= 586322231) {
               throw new IllegalStateException();
            }
            Bitmap.drawAt(bitmap, x + anchorOffsetX(bitmap, element.anchorType, 1767348466), y + anchorOffsetY(bitmap, element.layerType, -129613938));
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bx(" + ')');
      }
   }

   /**
    * Vertical anchor offset, ordered differently from the horizontal one: id 0 centres, 1 keeps y
    * as the top edge, any other id makes y the bottom edge. Height 9 with id 0 gives -4.
    */
   int anchorOffsetY(Bitmap bitmap, VerticalAlign align, int guard) {
      try {
         switch (-1205275063 * align.id) {
         case 0:
            return -bitmap.height / 2;
         case 1:
            return 0;
         default:
            return -bitmap.height;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bm(" + ')');
      }
   }

   /**
    * Measures an element's label text and returns it with its font, width and height, or null when
    * any piece is missing. guard must be above 1412510579; the callers here pass higher values.
    */
   DefinitionLoader createLabel(MapElement element, int guard) {
      try {
         // A label is built only when the element has text, fonts exists and holds Group.DEFAULT;
         // otherwise the icon gets no text.
         if (null != element.label) {
            if (guard <= 1412510579) {
               throw new IllegalStateException();
            }
            if (null != fonts) {
               if (guard <= 1412510579) {
                  throw new IllegalStateException();
               }
               if (fonts.get(Group.DEFAULT) != null) {
                  // The font group is chosen from the element's priority; no group, or no metrics
                  // stored for it, also gives null.
                  Group font = Group.forSize(element.priority * 1698532127, (byte) 47);
                  if (font == null) {
                     if (guard <= 1412510579) {
                        throw new IllegalStateException();
                     }
                     return null;
                  }
                  ModelArchive metrics = (ModelArchive) fonts.get(font);
                  if (null == metrics) {
                     if (guard <= 1412510579) {
                        throw new IllegalStateException();
                     }
                     return null;
                  }
                  // lineCount sizes the array and splitLines fills it, 1000000 being the width
                  // passed to lineCount.
                  String[] lines = new String[metrics.lineCount(element.label, 1000000)];
                  metrics.splitLines(element.label, null, lines);
                  // Height is half the total line height and width is the widest line: 3 lines of
                  // height 12 with widths 40, 55 and 30 give 18 and 55.
                  int height = metrics.height * lines.length / 2;
                  int width = 0;
                  for (int i = 0; i < lines.length; i++) {
                     if (guard <= 1412510579) {
                        throw new IllegalStateException();
                     }
                     int lineWidth = metrics.stringWidth(lines[i]);
                     if (lineWidth > width) {
                        if (guard <= 1412510579) {
                           throw new IllegalStateException();
                        }
                        width = lineWidth;
                     }
                  }
                  return new DefinitionLoader(element.label, width, height, font);
               }
            }
         }
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bg(" + ')');
      }
   }

   /**
    * Icons first, then drawables, in a new list the caller may change freely.
    */
   List listDrawables(int unused) {
      try {
         List list = new LinkedList<>();
         list.addAll(icons);
         list.addAll(drawables.values());
         return list;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bk(" + ')');
      }
   }

   /**
    * Paints plane 0 of one tile into its zoom-by-zoom cell at (x * zoom, (63 - y) * zoom). Cases:
    * neither layer gives backgroundColor; an overlay with shape 0 gives the overlay colour alone;
    * an underlay alone gives its colour; otherwise fillTile splits the cell by shape and rotation.
    * guard must be positive.
    */
   public static void renderTileAt(MapRegionRenderer renderer, int x, int y, TileData tile, TileShapes target, IntRootUtils colors, RegionAccessor access, byte guard) {
      if (renderer == null) {
         renderer.renderTileAtInst(x, x, tile, target, colors, access, guard);
      }
      try {
         // Tile arrays store id + 1, so 0 becomes -1, meaning none.
         int underlay = tile.underlays[0][x][y] - 1;
         int overlay = tile.overlays[0][x][y] - 1;
         // With neither layer the cell is filled with backgroundColor here and execution
         // continues; the underlay branch below fills it again with the same colour.
         if (-1 == underlay) {
            if (guard <= 0) {
               throw new IllegalStateException();
            }
            if (-1 == overlay) {
               if (guard <= 0) {
                  throw new IllegalStateException();
               }
               RasterBase.fillRect(680806733 * renderer.zoom * x, 680806733 * renderer.zoom * (63 - y), 680806733 * renderer.zoom,
                     renderer.zoom * 680806733, 288074485 * renderer.backgroundColor);
            }
         }
         int overlayColor = 16711935;
         if (overlay != -1) {
            overlayColor = MapElement.resolveColor(overlay, 288074485 * renderer.backgroundColor, access, -2092820255);
         }
         if (overlay > -1) {
            if (guard <= 0) {
               throw new IllegalStateException();
            }
            // A shape-0 overlay covers the whole cell, so the underlay is not drawn at all.
            if (0 == tile.overlayShapes[0][x][y]) {
               if (guard <= 0) {
                  throw new IllegalStateException();
               }
               RasterBase.fillRect(680806733 * renderer.zoom * x, (63 - y) * (renderer.zoom * 680806733), renderer.zoom * 680806733,
                     renderer.zoom * 680806733, overlayColor);
               return;
            }
         }
         // Underlay colour comes from the decoded sprite pixels, or backgroundColor when the
         // underlay slot is 0.
         int underlayColor = getTileColor(renderer, x, y, tile, colors, -1255554545);
         if (overlay == -1) {
            if (guard <= 0) {
               throw new IllegalStateException();
            }
            RasterBase.fillRect(renderer.zoom * 680806733 * x, (63 - y) * (renderer.zoom * 680806733), 680806733 * renderer.zoom, renderer.zoom * 680806733,
                  underlayColor);
            return;
         }
         // Shaped overlay: zoom 4 and tile (2, 0) place the cell at (8, 252), and fillTile draws
         // underlayColor and overlayColor split by the tile's shape and rotation.
         target.fillTile(x * (renderer.zoom * 680806733), (63 - y) * (renderer.zoom * 680806733), underlayColor, overlayColor, renderer.zoom * 680806733,
               renderer.zoom * 680806733, tile.overlayShapes[0][x][y], tile.overlayRotations[0][x][y], 980481800);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ar(" + ')');
      }
   }

   /**
    * Draws one full-length edge of the cell at (x * zoom, (63 - y) * zoom): side 0 left, 1 top, 2
    * right, 3 bottom, the right and bottom edges lying zoom - 1 pixels in. rotation % 4 lets
    * callers pass rotation + 1 unwrapped; a negative rotation matches no side and draws nothing.
    */
   void drawWallEdge(int x, int y, int rotation, int color, int guard) {
      try {
         int side = rotation % 4;
         if (side == 0) {
            if (guard == 163963853) {
               throw new IllegalStateException();
            }
            RasterBase.drawVerticalLine(x * (zoom * 680806733), zoom * 680806733 * (63 - y), 680806733 * zoom, color);
         }
         if (side == 1) {
            if (guard == 163963853) {
               return;
            }
            RasterBase.drawHorizontalLine(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), zoom * 680806733, color);
         }
         if (side == 2) {
            if (guard == 163963853) {
               return;
            }
            RasterBase.drawVerticalLine(680806733 * zoom + zoom * 680806733 * x - 1, 680806733 * zoom * (63 - y), zoom * 680806733, color);
         }
         if (3 == side) {
            if (guard == 163963853) {
               return;
            }
            RasterBase.drawHorizontalLine(zoom * 680806733 * x, 680806733 * zoom + (63 - y) * (zoom * 680806733) - 1, 680806733 * zoom, color);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bo(" + ')');
      }
   }

   void addIconsInRegion(List list) {
      // Keeps only icons whose element is visible and whose world tile >> 6 equals this region,
      // then appends a copy with a freshly measured label.
      for (MapIcon icon : (List<MapIcon>) list) {
         if (!MapElement.lookupById(icon.elementId * -1047464521).visibleFlag
               || (1870919123 * icon.position.tileX >> 6 != regionX * -551401517 || regionY * 1312423097 != 819227381 * icon.position.tileY >> 6)) {
            continue;
         }
         MapIcon copy = new MapIcon(icon.position, icon.position, icon.elementId * -1047464521, createLabelForId(-1047464521 * icon.elementId, 2130223302));
         icons.add(copy);
      }
   }

   // Packs plane, x and y into a single key.
   static long packRegionKey(int x, int y, int plane) {
      // plane fills bits 16 and up, x bits 8-15, y bits 0-7: (50, 53, 4) gives 262144 + 12800 + 53
      // = 274997. Values of x or y outside 0..255 spill into neighbouring fields and can collide;
      // the shifts are done in int before widening to long.
      return (long)(plane << 16 | x << 8 | y);
   }

   static long packZoneKey(int x, int y, int plane) {
      // Same packing as packRegionKey, so equal arguments give equal keys across all the pack
      // methods.
      return (long)(plane << 16 | x << 8 | y);
   }

   static long packTileKey(int x, int y, int plane) {
      // Same packing as packRegionKey: (1, 2, 3) gives 196608 + 256 + 2 = 196866.
      return (long)(plane << 16 | x << 8 | y);
   }

   /**
    * Draws the element's sprite first and the text second, so the text paints over the sprite at
    * the same (x, y).
    */
   void drawLabel(AbstractMapIcon icon, int x, int y, float scale, byte guard) {
      try {
         MapElement element = MapElement.lookupById(icon.getIconType((byte) -68));
         drawSprite(element, x, y, 148705509);
         drawIcon(icon, element, x, y, scale, 364928686);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bn(" + ')');
      }
   }

   /**
    * Reloads each MapShape among the drawables. A guard of 757968036 throws on the first MapShape
    * found, and the exception is rethrown wrapped.
    */
   void refreshShapes(int guard) {
      try {
         for (AbstractMapIcon icon : (Collection<AbstractMapIcon>) drawables.values()) {
            if (icon instanceof MapShape) {
               if (guard == 757968036) {
                  throw new IllegalStateException();
               }
               MapShape.reloadFrom((MapShape) icon, -1132427880);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.aa(" + ')');
      }
   }

   /**
    * Every clearCache method calls prune(5) on the shared cache, affecting the bitmaps of all
    * renderers, not only this one.
    */
   public static void clearCacheA() {
      cache.prune(5);
   }

   public static void clearCacheB() {
      cache.prune(5);
   }

   public static void clearCacheC() {
      cache.prune(5);
   }

   public static void clearCacheD() {
      cache.prune(5);
   }

   /**
    * Static label measurement: same conditions as createLabel, so missing text, fonts, the
    * Group.DEFAULT entry, a font group or its metrics each give null.
    */
   public static DefinitionLoader createLabelStatic(MapRegionRenderer renderer, MapElement element) {
      if (renderer == null) {
         renderer.refreshShapesAlt();
      }
      if (null != element.label && null != renderer.fonts && renderer.fonts.get(Group.DEFAULT) != null) {
         Group font = Group.forSize(element.priority * 1698532127, (byte) 76);
         if (font == null) {
            return null;
         }
         ModelArchive metrics = (ModelArchive) renderer.fonts.get(font);
         if (null == metrics) {
            return null;
         }
         String[] lines = new String[metrics.lineCount(element.label, 1000000)];
         metrics.splitLines(element.label, null, lines);
         // Integer division: 5 lines of height 11 give 55 / 2 = 27.
         int height = metrics.height * lines.length / 2;
         int width = 0;
         for (int i = 0; i < lines.length; i++) {
            int lineWidth = metrics.stringWidth(lines[i]);
            if (lineWidth > width) {
               width = lineWidth;
            }
         }
         return new DefinitionLoader(element.label, width, height, font);
      }
      return null;
   }

   /**
    * Same test as hasVisibleIcon: transformed configs are checked when transformIds exists, the
    * config's own mapIconId otherwise.
    */
   static boolean hasVisibleIconAlt(ConfigDef config) {
      if (config.transformIds != null) {
         int[] ids = config.transformIds;
         for (int i = 0; i < ids.length; i++) {
            if (TextTable.get(ids[i], 2014570797).mapIconId * 1412472849 != -1) {
               return true;
            }
         }
      } else if (1412472849 * config.mapIconId != -1) {
         return true;
      }
      return false;
   }

   /**
    * Returns the live map, not a copy; changes made through it alter what layout, markers and hit
    * tests see.
    */
   public HashMap getDrawableMap() {
      return drawables;
   }

   /**
    * Scans a rectangle of local tiles; on each tile the planes are searched upward and the first
    * object with a visible icon is added, then break planeLoop moves to the next tile. A tile with
    * such objects on planes 0 and 2 yields only the plane 0 one.
    */
   void addObjectsInRect(int startX, int startY, int width, int height, TileData tile) {
      for (int x = startX; x < startX + width; x++) {
         for (int y = startY; y < height + startY; y++) {
            planeLoop:
            for (int plane = 0; plane < tile.planes * -1667236931; plane++) {
               MapLoc[] objects = tile.objects[plane][x][y];
               if (objects != null && objects.length != 0) {
                  for (int i = 0; i < objects.length; i++) {
                     ConfigDef config = TextTable.get(-1831941567 * objects[i].id, 1439231117);
                     if (hasVisibleIcon(config)) {
                        addObject(config, plane, x, y, tile, 602222571);
                        break planeLoop;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Releases the active source's tile data; guard must be above 31, and both load paths pass 61
    * or 122.
    */
   void deleteRegions(byte guard) {
      try {
         if (null != rootArea) {
            if (guard <= 31) {
               throw new IllegalStateException();
            }
            TileData.release(rootArea, (byte) -79);
         } else {
            Iterator iterator = regions.iterator();
            while (iterator.hasNext()) {
               if (guard <= 31) {
                  throw new IllegalStateException();
               }
               TileData.release((RegionData) iterator.next(), (byte) -23);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.al(" + ')');
      }
   }

   public static List getDrawablesAtPointAlt(MapRegionRenderer renderer, int x, int y, int size, int mouseX, int mouseY) {
      if (renderer == null) {
         return renderer.listDrawables(x);
      }
      LinkedList result = new LinkedList<>();
      // Half-open bounds: with x 100 and size 256, mouseX 355 is inside and 356 is not.
      if (mouseX >= x && mouseY >= y) {
         if (mouseX < x + size && mouseY < y + size) {
            for (AbstractMapIcon icon : (Collection<AbstractMapIcon>) renderer.drawables.values()) {
               if (icon.isVisible() && icon.containsPoint(mouseX, mouseY, (byte) -96)) {
                  result.add(icon);
               }
            }
            for (AbstractMapIcon icon : (List<AbstractMapIcon>) renderer.icons) {
               if (icon.isVisible() && icon.containsPoint(mouseX, mouseY, (byte) -23)) {
                  result.add(icon);
               }
            }
            return result;
         }
         return result;
      }
      return result;
   }

   /**
    * Draws the region's cached bitmap at the current zoom; nothing happens when it was never
    * rendered or has been pruned. When 64 * zoom equals size it is drawn 1:1, otherwise scaled to
    * size by size, e.g. a 256-pixel bitmap shown at 512.
    */
   void setMarkerPosition(int x, int y, int size) {
      int keyX = -551401517 * regionX;
      int keyY = regionY * 1312423097;
      int keyZoom = zoom * 680806733;
      Bitmap bitmap = (Bitmap) cache.get(packRegionKey(keyX, keyY, keyZoom));
      if (null == bitmap) {
         return;
      }
      if (621957952 * zoom == size) {
         bitmap.draw(x, y);
      } else {
         bitmap.drawScaled(x, y, size, size);
      }
   }

   /**
    * Looks up the element by id and measures its label through createLabel.
    */
   DefinitionLoader createLabelForId(int id, int unused) {
      try {
         return createLabel(MapElement.lookupById(id), 1467959558);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bt(" + ')');
      }
   }

   /**
    * Draws the cached bitmap like setMarkerPosition: unscaled when 64 * zoom equals size, scaled
    * otherwise, skipped when absent from the cache.
    */
   void setMarkerPositionAlt(int x, int y, int size) {
      int keyX = -551401517 * regionX;
      int keyY = regionY * 1312423097;
      int keyZoom = zoom * 680806733;
      Bitmap bitmap = (Bitmap) cache.get(packRegionKey(keyX, keyY, keyZoom));
      if (null == bitmap) {
         return;
      }
      if (621957952 * zoom == size) {
         bitmap.draw(x, y);
      } else {
         bitmap.drawScaled(x, y, size, size);
      }
   }

   /**
    * Frees tile data of the active source only: rootArea if set, otherwise every chunk.
    */
   void resetRegions() {
      if (null != rootArea) {
         TileData.release(rootArea, (byte) 40);
      } else {
         for (RegionData region : (LinkedList<RegionData>) regions) {
            TileData.release(region, (byte) -91);
         }
      }
   }

   /**
    * Switches to a single-area source: drawables emptied, rootArea set, in-region icons copied.
    * From then on loading and painting use rootArea and ignore regions.
    */
   void attachArea(MapRegion area, List iconList) {
      drawables.clear();
      this.rootArea = area;
      addIcons(iconList, (byte) 24);
   }

   /**
    * Same switch to a single-area source as attachArea; -122 passes addIcons' check.
    */
   void attachAreaAlt(MapRegion area, List iconList) {
      drawables.clear();
      this.rootArea = area;
      addIcons(iconList, (byte) -122);
   }

   /**
    * Cached-bitmap draw for the current zoom, scaled only when 64 * zoom differs from size.
    */
   void setMarkerPositionB(int x, int y, int size) {
      int keyX = -551401517 * regionX;
      int keyY = regionY * 1312423097;
      int keyZoom = zoom * 680806733;
      Bitmap bitmap = (Bitmap) cache.get(packRegionKey(keyX, keyY, keyZoom));
      if (null == bitmap) {
         return;
      }
      if (621957952 * zoom == size) {
         bitmap.draw(x, y);
      } else {
         bitmap.drawScaled(x, y, size, size);
      }
   }

   @Override
   public Collection getMapIcons() {
      // Read-only view over the live drawables values: it reflects later loads and does not
      // include the supplied icons list.
      return Collections.unmodifiableCollection(getDrawableMap().values());
   }

   /**
    * drawLocs without guard checks: same scenery type filter, same swapped extent for rotations 1
    * and 3, same bottom-aligned two-cell draw.
    */
   void drawLocsPlain(int x, int y, TileData tile, RenderRegion[] scenes) {
      for (int plane = 0; plane < -1667236931 * tile.planes; plane++) {
         MapLoc[] objects = tile.objects[plane][x][y];
         if (null != objects && objects.length != 0) {
            for (int i = 0; i < objects.length; i++) {
               MapLoc object = objects[i];
               int type = object.type * 1253547473;
               if ((type >= LocationConstants.SCENERY_FIRST.id * 78062377 && type <= 78062377 * LocationConstants.SCENERY_LAST.id)
                     || object.type * 1253547473 == 78062377 * LocationConstants.SCENERY_EXTRA.id) {
                  ConfigDef config = TextTable.get(object.id * -1831941567, 1924964978);
                  if (-1 != config.mapSceneId * 1680279607) {
                     int sceneHeight = object.rotation * 374409179 != 1 && 3 != object.rotation * 374409179 ? 402876423 * config.sizeY
                           : -582306509 * config.sizeX;
                     scenes[1680279607 * config.mapSceneId].draw(x * (680806733 * zoom), (64 - sceneHeight - y) * (zoom * 680806733), zoom * 1361613466,
                           zoom * 1361613466);
                  }
               }
            }
         }
      }
   }

   /**
    * Same one-icon-per-tile scan as addObjectsInRect: lowest plane first, first object with a
    * visible icon wins.
    */
   void addObjectsInRectAlt(int startX, int startY, int width, int height, TileData tile) {
      for (int x = startX; x < startX + width; x++) {
         for (int y = startY; y < height + startY; y++) {
            planeLoop:
            for (int plane = 0; plane < tile.planes * -1667236931; plane++) {
               MapLoc[] objects = tile.objects[plane][x][y];
               if (objects != null && objects.length != 0) {
                  for (int i = 0; i < objects.length; i++) {
                     ConfigDef config = TextTable.get(-1831941567 * objects[i].id, 1775677517);
                     if (hasVisibleIcon(config)) {
                        addObject(config, plane, x, y, tile, 82368089);
                        break planeLoop;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Horizontal anchor: id 0 leaves x as the left edge, 1 centres, others make x the right edge;
    * width 16 with id 1 gives -8.
    */
   int anchorOffsetX(Bitmap bitmap, LabelAlign align, int guard) {
      try {
         switch (1700578181 * align.id) {
         case 0:
            return 0;
         case 1:
            return -bitmap.width / 2;
         default:
            return -bitmap.width;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.br(" + ')');
      }
   }

   /**
    * Reloads every MapShape among the drawables without guard checks.
    */
   void refreshShapesAlt() {
      for (AbstractMapIcon icon : (Collection<AbstractMapIcon>) drawables.values()) {
         if (icon instanceof MapShape) {
            MapShape.reloadFrom((MapShape) icon, -2077744068);
         }
      }
   }

   /**
    * Copies visible, in-region MapIcons into icons; tileX 3263 >> 6 = 50 matches regionX 50, while
    * 3264 >> 6 = 51 does not.
    */
   void addIconsInZone(List list) {
      for (MapIcon icon : (List<MapIcon>) list) {
         if (!MapElement.lookupById(icon.elementId * -1047464521).visibleFlag || 1870919123 * icon.position.tileX >> 6 != regionX * -551401517
               || regionY * 1312423097 != 819227381 * icon.position.tileY >> 6) {
            continue;
         }
         MapIcon copy = new MapIcon(icon.position, icon.position, icon.elementId * -1047464521, createLabelForId(-1047464521 * icon.elementId, 2015727623));
         icons.add(copy);
      }
   }

   /**
    * Two passes over the chunks, ground for all before walls and scenery for any, so scenery near
    * a chunk edge is not overpainted by the next chunk's ground.
    */
   void renderRegionsTwoPass(TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access) {
      for (RegionData region : (LinkedList<RegionData>) regions) {
         for (int x = region.getRegionX(-2085738907) * 8; x < region.getRegionX(-1855988952) * 8 + 8; x++) {
            for (int y = region.getPlane(-2092448097) * 8; y < region.getPlane(-2094425218) * 8 + 8; y++) {
               renderTileAt(this, x, y, region, target, colors, access, (byte) 6);
               drawTileIcons(x, y, region, target, access, -1017290293);
            }
         }
      }
      for (RegionData region : (LinkedList<RegionData>) regions) {
         for (int x = region.getRegionX(-1984218074) * 8; x < region.getRegionX(-1704589692) * 8 + 8; x++) {
            for (int y = region.getPlane(-2036439783) * 8; y < region.getPlane(-2122505821) * 8 + 8; y++) {
               renderTileEntries(x, y, region, target, scenes, (byte) 86);
            }
         }
      }
   }

   /**
    * renderTileAt without guard checks. Per tile: nothing gives backgroundColor; a shape-0 overlay
    * gives its colour only; an underlay alone gives the underlay colour; otherwise fillTile splits
    * the cell by shape and rotation.
    */
   void renderTile(int x, int y, TileData tile, TileShapes target, IntRootUtils colors, RegionAccessor access) {
      int underlay = tile.underlays[0][x][y] - 1;
      int overlay = tile.overlays[0][x][y] - 1;
      if (-1 == underlay && -1 == overlay) {
         RasterBase.fillRect(680806733 * zoom * x, 680806733 * zoom * (63 - y), 680806733 * zoom, zoom * 680806733, 288074485 * backgroundColor);
      }
      int overlayColor = 16711935;
      if (overlay != -1) {
         overlayColor = MapElement.resolveColor(overlay, 288074485 * backgroundColor, access, -1378665219);
      }
      if (overlay > -1 && 0 == tile.overlayShapes[0][x][y]) {
         RasterBase.fillRect(680806733 * zoom * x, (63 - y) * (zoom * 680806733), zoom * 680806733, zoom * 680806733, overlayColor);
         return;
      }
      // Reached only when the overlay is missing or shaped; an underlay slot of 0 yields
      // backgroundColor.
      int underlayColor = getTileColor(this, x, y, tile, colors, -1255554545);
      if (overlay == -1) {
         RasterBase.fillRect(zoom * 680806733 * x, (63 - y) * (zoom * 680806733), 680806733 * zoom, zoom * 680806733, underlayColor);
         return;
      }
      target.fillTile(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), underlayColor, overlayColor, zoom * 680806733, zoom * 680806733,
            tile.overlayShapes[0][x][y], tile.overlayRotations[0][x][y], 980481800);
   }

   /**
    * Frees tile data of rootArea or of each chunk, whichever source is active.
    */
   void clearRegionData() {
      if (null != rootArea) {
         TileData.release(rootArea, (byte) -37);
      } else {
         for (RegionData region : (LinkedList<RegionData>) regions) {
            TileData.release(region, (byte) -22);
         }
      }
   }

   /**
    * Paints overlays of planes 1 and up over the ground: full cells for shape 0, shaped fills with
    * underlay colour 0 otherwise.
    */
   void renderUnderlays(int x, int y, TileData tile, TileShapes target, RegionAccessor access) {
      for (int plane = 1; plane < tile.planes * -1667236931; plane++) {
         int overlay = tile.overlays[plane][x][y] - 1;
         if (overlay > -1) {
            int overlayColor = MapElement.resolveColor(overlay, backgroundColor * 288074485, access, -1313828822);
            if (0 == tile.overlayShapes[plane][x][y]) {
               RasterBase.fillRect(zoom * 680806733 * x, (63 - y) * (680806733 * zoom), zoom * 680806733, zoom * 680806733, overlayColor);
            } else {
               target.fillTile(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), 0, overlayColor, 680806733 * zoom, 680806733 * zoom,
                     tile.overlayShapes[plane][x][y], tile.overlayRotations[plane][x][y], 980481800);
            }
         }
      }
   }

   /**
    * Same flow as loadFileData: clear drawables, read the region's file, load the active source,
    * collect objects only when loading is complete.
    */
   boolean loadRegionData(int fileId, Archive2 archive) {
      drawables.clear();
      byte[] data = archive.getFile(FileIds.forRegion(regionX * -551401517, 1312423097 * regionY, (byte) -43), fileId, -1441875101);
      ByteBuffer buffer = null;
      if (data != null) {
         buffer = new ByteBuffer(data);
      }
      if (null != rootArea) {
         rootArea.load(buffer, (byte) 61);
         if (TileData.isLoaded(rootArea, (byte) -6)) {
            collectObjects(this, 0, 0, 64, 64, rootArea, -1645911389);
            return true;
         }
         return false;
      }
      boolean loaded = true;
      for (RegionData region : (LinkedList<RegionData>) regions) {
         region.load(buffer, (byte) 88);
         loaded &= TileData.isLoaded(region, (byte) 17);
      }
      if (loaded) {
         for (RegionData region : (LinkedList<RegionData>) regions) {
            collectObjects(this, region.getRegionX(-1996254876) * 8, region.getPlane(-2029911932) * 8, 8, 8, region, -1478433216);
         }
      }
      return loaded;
   }

   /**
    * Draws the element's bitmap centred on (x, y) and, during the first half of each period, two
    * translucent circles of radius 15 and 7. With period 30, ticks whose remainder is 0..14 show
    * the circles. guard must be below 1564893887.
    */
   void drawMarker(MapElement element, int x, int y, int tick, int period, int guard) {
      try {
         Bitmap bitmap = element.getIconVariant(false, -1113911178);
         if (null == bitmap) {
            if (guard >= 1564893887) {
               throw new IllegalStateException();
            }
            return;
         }
         Bitmap.drawAt(bitmap, x - bitmap.width / 2, y - bitmap.height / 2);
         if (tick % period < period / 2) {
            if (guard >= 1564893887) {
               return;
            }
            RasterBase.fillCircleAlpha(x, y, 15, 16776960, 128);
            RasterBase.fillCircleAlpha(x, y, 7, 16777215, 256);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ah(" + ')');
      }
   }

   /**
    * Horizontal anchor offset: id 0 gives 0, 1 gives -width / 2, others -width.
    */
   public static int horizontalAlignStatic(MapRegionRenderer renderer, Bitmap bitmap, LabelAlign align) {
      if (renderer == null) {
         renderer.getDrawableMap();
      }
      switch (390439893 * align.id) {
      case 0:
         return 0;
      case 1:
         return -bitmap.width / 2;
      default:
         return -bitmap.width;
      }
   }

   /**
    * Paints the region at size pixels per tile and caches the result, returning early when no
    * source is assigned, the bitmap is already cached at this size, or tile data or the sprite
    * group is not ready. Exceptions are rethrown wrapped.
    */
   void loadRegion(WorldMapArea area, int size, TileShapes target, RenderRegion[] scenes, Archive2 mapArchive, Archive2 spriteArchive, double brightness) {
      try {
         // Assigned first, so even an early return leaves later draw calls keyed to this size.
         zoom = -908060795 * size;
         if (null == rootArea && regions.isEmpty()) {
            return;
         }
         int keyX = -551401517 * regionX;
         int keyY = regionY * 1312423097;
         if (null != (Bitmap) cache.get(packRegionKey(keyX, keyY, size))) {
            return;
         }
         if (Rasterizer.brightness != brightness) {
            Rasterizer.setBrightness(brightness);
         }
         boolean loaded = true & loadFileData(area.getRegionIndex(-608589044), mapArchive, 1285314194);
         int groupId = FileIds.forRegion(regionX * -551401517, regionY * 1312423097, (byte) 59);
         // Non-short-circuit &: the sprite group is asked for even when tile loading is
         // incomplete.
         if (!(loaded & spriteArchive.isGroupLoaded(groupId, -906797091))) {
            return;
         }
         byte[] data = spriteArchive.getFile(groupId, area.getRegionIndex(-608589044), -1555239139);
         IntRootUtils colors;
         if (data == null) {
            colors = new IntRootUtils();
         } else {
            // A file that does not decode behaves like a missing one: an IntRootUtils without
            // pixels is used.
            Bitmap decoded = RandomSource.decode(data, 1820082454);
            if (null == decoded) {
               colors = new IntRootUtils();
            } else {
               colors = new IntRootUtils(decoded.pixels);
            }
         }
         IntRootUtils tileColors = colors;
         Bitmap bitmap = new Bitmap(621957952 * zoom, 621957952 * zoom);
         bitmap.makeTarget();
         // rootArea takes precedence; the chunk renderer runs only when no area is attached.
         if (null != rootArea) {
            renderAreas(this, target, scenes, tileColors, new RenderState(), -717963337);
         } else {
            renderLoadedAreas(target, scenes, tileColors, new RenderState(), -2049758853);
         }
         int storeX = -551401517 * regionX;
         int storeY = regionY * 1312423097;
         int storeZoom = 680806733 * zoom;
         // Stored under the key loadRegion checks at the top, so a repeat call at the same size
         // returns early.
         cache.put(bitmap, packRegionKey(storeX, storeY, storeZoom), 4 * bitmap.pixels.length);
         deleteRegions((byte) 61);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ay(" + ')');
      }
   }

   /**
    * Static form of the rectangle scan: for each local tile the first object on the lowest plane
    * with a visible icon becomes the tile's single drawable.
    */
   public static void addObjectsInRectStatic(MapRegionRenderer renderer, int startX, int startY, int width, int height, TileData tile) {
      if (renderer == null) {
         renderer.getDrawablesAtPoint(startX, startX, startX, startX, startX);
      }
      for (int x = startX; x < startX + width; x++) {
         for (int y = startY; y < height + startY; y++) {
            planeLoop:
            for (int plane = 0; plane < tile.planes * -1667236931; plane++) {
               MapLoc[] objects = tile.objects[plane][x][y];
               if (objects != null && objects.length != 0) {
                  for (int i = 0; i < objects.length; i++) {
                     ConfigDef config = TextTable.get(-1831941567 * objects[i].id, 1893475433);
                     if (hasVisibleIcon(config)) {
                        renderer.addObject(config, plane, x, y, tile, 1424067734);
                        break planeLoop;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Underlay colour of one plane-0 tile: backgroundColor when its underlay slot is 0, otherwise
    * the colour colors.getColor returns for (x, y). guard must be -1255554545, as every caller
    * passes.
    */
   public static int getTileColor(MapRegionRenderer renderer, int x, int y, TileData tile, IntRootUtils colors, int guard) {
      if (renderer == null) {
         renderer.getTileColorAlt(x, x, tile, colors, x);
      }
      try {
         if (tile.underlays[0][x][y] == 0) {
            if (guard != -1255554545) {
               throw new IllegalStateException();
            }
            return 288074485 * renderer.backgroundColor;
         }
         return colors.getColor(x, y, (byte) 6);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ak(" + ')');
      }
   }

   /**
    * Cached-bitmap draw at the current zoom: 1:1 when 64 * zoom equals size, scaled to size
    * otherwise, nothing when absent.
    */
   void setMarkerPositionC(int x, int y, int size) {
      int keyX = -551401517 * regionX;
      int keyY = regionY * 1312423097;
      int keyZoom = zoom * 680806733;
      Bitmap bitmap = (Bitmap) cache.get(packRegionKey(keyX, keyY, keyZoom));
      if (null == bitmap) {
         return;
      }
      if (621957952 * zoom == size) {
         bitmap.draw(x, y);
      } else {
         bitmap.drawScaled(x, y, size, size);
      }
   }

   /**
    * Same as layoutLabels without guard checks: null hiddenIds becomes an empty set, drawables are
    * laid out before icons.
    */
   void layoutLabelsAlt(int x, int y, int size, HashSet hiddenIds) {
      if (null == hiddenIds) {
         hiddenIds = new HashSet<>();
      }
      layoutIcons(x, y, hiddenIds, size, (byte) 3);
      layoutIconsPlane(x, y, hiddenIds, size, 543832187);
   }

   /**
    * Highlights selected drawables by matching their icon type id directly, then hands the icons
    * list to drawIconMarkers, which matches by element category. Both read the baseX and baseY
    * left by the last layout.
    */
   void drawMarkers(HashSet selectedIds, int tick, int period) {
      for (AbstractMapIcon icon : (Collection<AbstractMapIcon>) drawables.values()) {
         if (!icon.isVisible()) {
            continue;
         }
         int elementId = icon.getIconType((byte) -45);
         if (selectedIds.contains(elementId)) {
            drawMarker(MapElement.lookupById(elementId), 797816725 * icon.baseX, 655244251 * icon.baseY, tick, period, -2059129008);
         }
      }
      drawIconMarkers(selectedIds, tick, period, (byte) 61);
   }

   /**
    * Same as drawMarkers: drawables matched by type id, supplied icons by element category through
    * drawIconMarkers.
    */
   void drawMarkersAlt(HashSet selectedIds, int tick, int period) {
      for (AbstractMapIcon icon : (Collection<AbstractMapIcon>) drawables.values()) {
         if (!icon.isVisible()) {
            continue;
         }
         int elementId = icon.getIconType((byte) -102);
         if (selectedIds.contains(elementId)) {
            drawMarker(MapElement.lookupById(elementId), 797816725 * icon.baseX, 655244251 * icon.baseY, tick, period, -2055826933);
         }
      }
      drawIconMarkers(selectedIds, tick, period, (byte) 101);
   }

   /**
    * One icon per local tile, lowest plane first; later tiles never replace earlier ones because
    * keys differ per tile.
    */
   void addObjectsInRectB(int startX, int startY, int width, int height, TileData tile) {
      for (int x = startX; x < startX + width; x++) {
         for (int y = startY; y < height + startY; y++) {
            planeLoop:
            for (int plane = 0; plane < tile.planes * -1667236931; plane++) {
               MapLoc[] objects = tile.objects[plane][x][y];
               if (objects != null && objects.length != 0) {
                  for (int i = 0; i < objects.length; i++) {
                     ConfigDef config = TextTable.get(-1831941567 * objects[i].id, 1779905438);
                     if (hasVisibleIcon(config)) {
                        addObject(config, plane, x, y, tile, 582751434);
                        break planeLoop;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Two full passes over rootArea's 64x64 tiles, ground before walls and scenery.
    */
   void renderTilesDirect(TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access) {
      for (int x = 0; x < 64; x++) {
         for (int y = 0; y < 64; y++) {
            renderTileAt(this, x, y, rootArea, target, colors, access, (byte) 13);
            drawTileIcons(x, y, rootArea, target, access, -1017290293);
         }
      }
      for (int x = 0; x < 64; x++) {
         for (int y = 0; y < 64; y++) {
            renderTileEntries(x, y, rootArea, target, scenes, (byte) 51);
         }
      }
   }

   /**
    * Highlights visible supplied icons whose element category is in selectedIds, at their stored
    * screen positions.
    */
   void drawMarkersSetAlt(HashSet selectedIds, int tick, int period) {
      for (AbstractMapIcon icon : (List<AbstractMapIcon>) icons) {
         if (!icon.isVisible()) {
            continue;
         }
         MapElement element = MapElement.lookupById(icon.getIconType((byte) -79));
         if (element != null && selectedIds.contains(element.getCategory())) {
            drawMarker(element, icon.baseX * 797816725, 655244251 * icon.baseY, tick, period, 1496204167);
         }
      }
   }

   /**
    * Ground for every chunk first, then walls and scenery for every chunk.
    */
   void renderRegionsPass(TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access) {
      for (RegionData region : (LinkedList<RegionData>) regions) {
         for (int x = region.getRegionX(-1921428979) * 8; x < region.getRegionX(-1745085946) * 8 + 8; x++) {
            for (int y = region.getPlane(-2131117581) * 8; y < region.getPlane(-2063606997) * 8 + 8; y++) {
               renderTileAt(this, x, y, region, target, colors, access, (byte) 31);
               drawTileIcons(x, y, region, target, access, -1017290293);
            }
         }
      }
      for (RegionData region : (LinkedList<RegionData>) regions) {
         for (int x = region.getRegionX(-1993784243) * 8; x < region.getRegionX(-1811505557) * 8 + 8; x++) {
            for (int y = region.getPlane(-2035136236) * 8; y < region.getPlane(-2139752523) * 8 + 8; y++) {
               renderTileEntries(x, y, region, target, scenes, (byte) 68);
            }
         }
      }
   }

   /**
    * Static cached-bitmap draw for the renderer's current zoom; no bitmap in the cache means
    * nothing is drawn.
    */
   public static void updateObjectSprite(MapRegionRenderer renderer, int x, int y, int size, short guard) {
      if (renderer == null) {
         renderer.drawCachedBitmap(x, x, x, guard);
         return;
      }
      try {
         int keyX = -551401517 * renderer.regionX;
         int keyY = renderer.regionY * 1312423097;
         int keyZoom = renderer.zoom * 680806733;
         Bitmap bitmap = (Bitmap) cache.get(packRegionKey(keyX, keyY, keyZoom));
         if (null == bitmap) {
            if (guard <= 128) {
               return;
            }
            return;
         }
         if (621957952 * renderer.zoom == size) {
            if (guard <= 128) {
               return;
            }
            bitmap.draw(x, y);
         } else {
            bitmap.drawScaled(x, y, size, size);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ab(" + ')');
      }
   }

   /**
    * Two passes over the chunks so no scenery is covered by ground painted later.
    */
   void renderRegionsBatch(TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access) {
      for (RegionData region : (LinkedList<RegionData>) regions) {
         for (int x = region.getRegionX(-1852564526) * 8; x < region.getRegionX(-1857577570) * 8 + 8; x++) {
            for (int y = region.getPlane(-2140855414) * 8; y < region.getPlane(-2125691689) * 8 + 8; y++) {
               renderTileAt(this, x, y, region, target, colors, access, (byte) 94);
               drawTileIcons(x, y, region, target, access, -1017290293);
            }
         }
      }
      for (RegionData region : (LinkedList<RegionData>) regions) {
         for (int x = region.getRegionX(-1921243593) * 8; x < region.getRegionX(-2136259364) * 8 + 8; x++) {
            for (int y = region.getPlane(-2073642164) * 8; y < region.getPlane(-2055961944) * 8 + 8; y++) {
               renderTileEntries(x, y, region, target, scenes, (byte) 25);
            }
         }
      }
   }

   /**
    * Walls, then scenery, for one tile.
    */
   void renderOverlays(int x, int y, TileData tile, TileShapes target, RenderRegion[] scenes) {
      drawWalls(x, y, tile, 541210997);
      drawLocs(x, y, tile, scenes, 801221335);
   }

   /**
    * Walls then scenery for one tile; the guard passed to drawWalls is below its limit.
    */
   void renderOverlaysAlt(int x, int y, TileData tile, TileShapes target, RenderRegion[] scenes) {
      drawWalls(x, y, tile, -73334254);
      drawLocs(x, y, tile, scenes, 801221335);
   }

   /**
    * Plane-0 tile paint: background, full overlay, plain underlay or shaped split, chosen in that
    * order.
    */
   void renderTileScaled(int x, int y, TileData tile, TileShapes target, IntRootUtils colors, RegionAccessor access) {
      int underlay = tile.underlays[0][x][y] - 1;
      int overlay = tile.overlays[0][x][y] - 1;
      if (-1 == underlay && -1 == overlay) {
         RasterBase.fillRect(680806733 * zoom * x, 680806733 * zoom * (63 - y), 680806733 * zoom, zoom * 680806733, 288074485 * backgroundColor);
      }
      int overlayColor = 16711935;
      if (overlay != -1) {
         overlayColor = MapElement.resolveColor(overlay, 288074485 * backgroundColor, access, -959833637);
      }
      if (overlay > -1 && 0 == tile.overlayShapes[0][x][y]) {
         RasterBase.fillRect(680806733 * zoom * x, (63 - y) * (zoom * 680806733), zoom * 680806733, zoom * 680806733, overlayColor);
         return;
      }
      int underlayColor = getTileColor(this, x, y, tile, colors, -1255554545);
      if (overlay == -1) {
         RasterBase.fillRect(zoom * 680806733 * x, (63 - y) * (zoom * 680806733), 680806733 * zoom, zoom * 680806733, underlayColor);
         return;
      }
      target.fillTile(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), underlayColor, overlayColor, zoom * 680806733, zoom * 680806733,
            tile.overlayShapes[0][x][y], tile.overlayRotations[0][x][y], 980481800);
   }

   /**
    * Full-region two-pass paint of rootArea: ground and upper overlays, then walls and scenery.
    */
   void renderTilesWide(TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access) {
      for (int x = 0; x < 64; x++) {
         for (int y = 0; y < 64; y++) {
            renderTileAt(this, x, y, rootArea, target, colors, access, (byte) 34);
            drawTileIcons(x, y, rootArea, target, access, -1017290293);
         }
      }
      for (int x = 0; x < 64; x++) {
         for (int y = 0; y < 64; y++) {
            renderTileEntries(x, y, rootArea, target, scenes, (byte) 57);
         }
      }
   }

   /**
    * Plane-0 tile paint with the same case order as renderTile: empty cell, shape-0 overlay,
    * underlay only, shaped split.
    */
   void renderTileAlt(int x, int y, TileData tile, TileShapes target, IntRootUtils colors, RegionAccessor access) {
      int underlay = tile.underlays[0][x][y] - 1;
      int overlay = tile.overlays[0][x][y] - 1;
      if (-1 == underlay && -1 == overlay) {
         RasterBase.fillRect(680806733 * zoom * x, 680806733 * zoom * (63 - y), 680806733 * zoom, zoom * 680806733, 288074485 * backgroundColor);
      }
      int overlayColor = -1456385724;
      if (overlay != -1) {
         overlayColor = MapElement.resolveColor(overlay, 288074485 * backgroundColor, access, -2046105688);
      }
      if (overlay > -1 && 0 == tile.overlayShapes[0][x][y]) {
         RasterBase.fillRect(680806733 * zoom * x, (63 - y) * (zoom * 680806733), zoom * 680806733, zoom * 680806733, overlayColor);
         return;
      }
      int underlayColor = getTileColor(this, x, y, tile, colors, -1255554545);
      if (overlay == -1) {
         RasterBase.fillRect(zoom * 680806733 * x, (63 - y) * (zoom * 680806733), 680806733 * zoom, zoom * 680806733, underlayColor);
         return;
      }
      target.fillTile(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), underlayColor, overlayColor, zoom * 680806733, zoom * 680806733,
            tile.overlayShapes[0][x][y], tile.overlayRotations[0][x][y], 980481800);
   }

   /**
    * Upper-plane overlays for one tile, plane 1 up to tile.planes - 1; a tile with one plane draws
    * nothing.
    */
   void renderUnderlaysScaled(int x, int y, TileData tile, TileShapes target, RegionAccessor access) {
      for (int plane = 1; plane < tile.planes * -1667236931; plane++) {
         int overlay = tile.overlays[plane][x][y] - 1;
         if (overlay > -1) {
            int overlayColor = MapElement.resolveColor(overlay, backgroundColor * 288074485, access, -1410352166);
            if (0 == tile.overlayShapes[plane][x][y]) {
               RasterBase.fillRect(zoom * 680806733 * x, (63 - y) * (680806733 * zoom), zoom * 680806733, zoom * 680806733, overlayColor);
            } else {
               target.fillTile(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), 0, overlayColor, 680806733 * zoom,
                     680806733 * zoom, tile.overlayShapes[plane][x][y], tile.overlayRotations[plane][x][y], 980481800);
            }
         }
      }
   }

   /**
    * Upper-plane overlay paint: shape 0 fills the cell, other shapes go to fillTile with underlay
    * colour 0.
    */
   void renderUnderlaysAlt(int x, int y, TileData tile, TileShapes target, RegionAccessor access) {
      for (int plane = 1; plane < tile.planes * -1667236931; plane++) {
         int overlay = tile.overlays[plane][x][y] - 1;
         if (overlay > -1) {
            int overlayColor = MapElement.resolveColor(overlay, backgroundColor * 288074485, access, -884422306);
            if (0 == tile.overlayShapes[plane][x][y]) {
               RasterBase.fillRect(zoom * 680806733 * x, (63 - y) * (680806733 * zoom), zoom * 680806733, zoom * 680806733, overlayColor);
            } else {
               target.fillTile(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), 0, overlayColor, 680806733 * zoom, 680806733 * zoom,
                     tile.overlayShapes[plane][x][y], tile.overlayRotations[plane][x][y], 980481800);
            }
         }
      }
   }

   /**
    * Same loading rule as loadFileData: rootArea first, otherwise objects are collected only after
    * every chunk reports loaded.
    */
   boolean loadMapDataAlt(int fileId, Archive2 archive) {
      drawables.clear();
      byte[] data = archive.getFile(FileIds.forRegion(regionX * -551401517, 1312423097 * regionY, (byte) 54), fileId, -1152032383);
      ByteBuffer buffer = null;
      if (data != null) {
         buffer = new ByteBuffer(data);
      }
      if (null != rootArea) {
         rootArea.load(buffer, (byte) 102);
         if (TileData.isLoaded(rootArea, (byte) -45)) {
            collectObjects(this, 0, 0, 64, 64, rootArea, -2139971437);
            return true;
         }
         return false;
      }
      boolean loaded = true;
      for (RegionData region : (LinkedList<RegionData>) regions) {
         region.load(buffer, (byte) 80);
         loaded &= TileData.isLoaded(region, (byte) 21);
      }
      if (loaded) {
         for (RegionData region : (LinkedList<RegionData>) regions) {
            collectObjects(this, region.getRegionX(-1675867710) * 8, region.getPlane(-2025975957) * 8, 8, 8, region, -1391327371);
         }
      }
      return loaded;
   }

   /**
    * Static layout of drawables: positions from tile keys, drawing skipped when the element's
    * category is in hiddenIds, which must be non-null.
    */
   public static void layoutIconsStatic(MapRegionRenderer renderer, int x, int y, HashSet hiddenIds, int size) {
      if (renderer == null) {
         renderer.getDrawablesAtPoint(x, x, x, x, x);
      }
      float scale = size / 64.0F;
      float halfScale = scale / 2.0F;
      for (Map.Entry entry : (Set<Map.Entry>) renderer.drawables.entrySet()) {
         Coordinate key = (Coordinate) entry.getKey();
         int screenX = (int) (scale * (key.tileX * 1870919123) + x - halfScale);
         int screenY = (int) (y + size - scale * (819227381 * key.tileY) - halfScale);
         AbstractMapIcon value = (AbstractMapIcon) entry.getValue();
         if (value != null && value.isVisible()) {
            value.baseX = 1179114429 * screenX;
            value.baseY = screenY * 1689733203;
            if (!hiddenIds.contains(MapElement.lookupById(value.getIconType((byte) -65)).getCategory())) {
               renderer.drawLabel(value, screenX, screenY, scale, (byte) 32);
            }
         }
      }
   }

   /**
    * Underlay colour: backgroundColor for an empty slot, otherwise the decoded colour for (x, y).
    */
   int getTileColorOrDefault(int x, int y, TileData tile, IntRootUtils colors) {
      if (tile.underlays[0][x][y] == 0) {
         return 288074485 * backgroundColor;
      }
      return colors.getColor(x, y, (byte) -20);
   }

   /**
    * Same rule as getTileColorOrDefault: slot 0 falls back to backgroundColor.
    */
   int getTileColorOrDefaultAlt(int x, int y, TileData tile, IntRootUtils colors) {
      if (tile.underlays[0][x][y] == 0) {
         return 288074485 * backgroundColor;
      }
      return colors.getColor(x, y, (byte) -110);
   }

   /**
    * Same bit packing as packRegionKey: plane << 16 | x << 8 | y.
    */
   static long packAreaKey(int x, int y, int plane) {
      return (long)(plane << 16 | x << 8 | y);
   }

   /**
    * Scenery scenes for one tile: scenery types only, mapSceneId -1 skipped, extent swapped for
    * rotations 1 and 3.
    */
   void drawObjectModelsVariant(int x, int y, TileData tile, RenderRegion[] scenes) {
      for (int plane = 0; plane < -1667236931 * tile.planes; plane++) {
         MapLoc[] objects = tile.objects[plane][x][y];
         if (null != objects && objects.length != 0) {
            for (int i = 0; i < objects.length; i++) {
               MapLoc object = objects[i];
               int type = object.type * 1253547473;
               if ((type >= LocationConstants.SCENERY_FIRST.id * 78062377 && type <= 78062377 * LocationConstants.SCENERY_LAST.id)
                     || object.type * 1253547473 == 78062377 * LocationConstants.SCENERY_EXTRA.id) {
                  ConfigDef config = TextTable.get(object.id * -1831941567, 1942075009);
                  if (-1 != config.mapSceneId * 1680279607) {
                     int sceneHeight = object.rotation * 374409179 != 1 && 3 != object.rotation * 374409179 ? 402876423 * config.sizeY
                           : -582306509 * config.sizeX;
                     scenes[1680279607 * config.mapSceneId].draw(x * (680806733 * zoom), (64 - sceneHeight - y) * (zoom * 680806733), zoom * 1361613466,
                           zoom * 1361613466);
                  }
               }
            }
         }
      }
   }

   /**
    * Horizontal anchor offset using the same multiplier as anchorOffsetX: 0, half width or full
    * width to the left.
    */
   public static int labelOffsetXStatic(MapRegionRenderer renderer, Bitmap bitmap, LabelAlign align) {
      if (renderer == null) {
         renderer.getMapIcons();
      }
      switch (1700578181 * align.id) {
      case 0:
         return 0;
      case 1:
         return -bitmap.width / 2;
      default:
         return -bitmap.width;
      }
   }

   /**
    * Same scenery drawing as drawLocsPlain, bottom-aligned and two cells wide.
    */
   void drawObjectModels(int x, int y, TileData tile, RenderRegion[] scenes) {
      for (int plane = 0; plane < -1667236931 * tile.planes; plane++) {
         MapLoc[] objects = tile.objects[plane][x][y];
         if (null != objects && objects.length != 0) {
            for (int i = 0; i < objects.length; i++) {
               MapLoc object = objects[i];
               int type = object.type * 1253547473;
               if ((type >= LocationConstants.SCENERY_FIRST.id * 78062377 && type <= 78062377 * LocationConstants.SCENERY_LAST.id)
                     || object.type * 1253547473 == 78062377 * LocationConstants.SCENERY_EXTRA.id) {
                  ConfigDef config = TextTable.get(object.id * -1831941567, 1601758517);
                  if (-1 != config.mapSceneId * 1680279607) {
                     int sceneHeight = object.rotation * 374409179 != 1 && 3 != object.rotation * 374409179 ? 402876423 * config.sizeY
                           : -582306509 * config.sizeX;
                     scenes[1680279607 * config.mapSceneId].draw(x * (680806733 * zoom), (64 - sceneHeight - y) * (zoom * 680806733), zoom * 1361613466,
                           zoom * 1361613466);
                  }
               }
            }
         }
      }
   }

   /**
    * Static two-pass paint of rootArea. guard must be below -711998756; the callers pass
    * -1685083207 and -717963337, and rootArea must be set.
    */
   public static void renderAreas(MapRegionRenderer renderer, TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access, int guard) {
      if (renderer == null) {
         renderer.renderAreasInst(target, scenes, colors, access, guard);
      }
      try {
         for (int x = 0; x < 64; x++) {
            if (guard >= -711998756) {
               return;
            }
            for (int y = 0; y < 64; y++) {
               if (guard >= -711998756) {
                  throw new IllegalStateException();
               }
               renderTileAt(renderer, x, y, renderer.rootArea, target, colors, access, (byte) 77);
               renderer.drawTileIcons(x, y, renderer.rootArea, target, access, -1017290293);
            }
         }
         for (int x = 0; x < 64; x++) {
            if (guard >= -711998756) {
               throw new IllegalStateException();
            }
            for (int y = 0; y < 64; y++) {
               if (guard >= -711998756) {
                  return;
               }
               renderer.renderTileEntries(x, y, renderer.rootArea, target, scenes, (byte) 127);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ap(" + ')');
      }
   }

   /**
    * Prunes the shared cache with the same argument as the other clearCache methods.
    */
   public static void clearCacheE() {
      cache.prune(5);
   }

   /**
    * Drawable layout without guard checks; positions are always written, drawing only for
    * categories not in hiddenIds.
    */
   void updateLabelsAlt(int x, int y, HashSet hiddenIds, int size) {
      float scale = size / 64.0F;
      float halfScale = scale / 2.0F;
      for (Map.Entry entry : (Set<Map.Entry>) drawables.entrySet()) {
         Coordinate key = (Coordinate) entry.getKey();
         int screenX = (int) (scale * (key.tileX * 1870919123) + x - halfScale);
         int screenY = (int) (y + size - scale * (819227381 * key.tileY) - halfScale);
         AbstractMapIcon value = (AbstractMapIcon) entry.getValue();
         if (value != null && value.isVisible()) {
            value.baseX = 1179114429 * screenX;
            value.baseY = screenY * 1689733203;
            if (!hiddenIds.contains(MapElement.lookupById(value.getIconType((byte) -37)).getCategory())) {
               drawLabel(value, screenX, screenY, scale, (byte) 32);
            }
         }
      }
   }

   /**
    * Draws an icon's label text centred horizontally on x by shifting left half of label.index.
    * Skipped when the icon has no label or the label's font group says it is not visible at this
    * scale. The value from element.spriteId, top byte forced to 0xff, is passed to drawLines.
    */
   void drawIcon(AbstractMapIcon icon, MapElement element, int x, int y, float scale, int guard) {
      try {
         DefinitionLoader label = icon.getSize((byte) -81);
         if (null == label) {
            return;
         }
         if (!label.owner.isVisible(scale, -152388045)) {
            if (guard >= 1146930136) {
               throw new IllegalStateException();
            }
            return;
         }
         // fonts must hold metrics for label.owner, since the result is used without a null check.
         ModelArchive metrics = (ModelArchive) fonts.get(label.owner);
         metrics.drawLines(label.name, x - 2116737063 * label.index / 2, y, label.index * 2116737063, -737746087 * label.slot,
               0xff000000 | 257956491 * element.spriteId, 0, 1, 0, metrics.height / 2);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bc(" + ')');
      }
   }

   /**
    * Highlights visible supplied icons whose element category is selected, using positions from
    * the last layout.
    */
   void drawMarkersSet(HashSet selectedIds, int tick, int period) {
      for (AbstractMapIcon icon : (List<AbstractMapIcon>) icons) {
         if (!icon.isVisible()) {
            continue;
         }
         MapElement element = MapElement.lookupById(icon.getIconType((byte) -58));
         if (element != null && selectedIds.contains(element.getCategory())) {
            drawMarker(element, icon.baseX * 797816725, 655244251 * icon.baseY, tick, period, -1286077523);
         }
      }
   }

   /**
    * Drawables matched by icon type id, then supplied icons by category through drawIconMarkers.
    * guard must be below 8.
    */
   void drawMarkersFiltered(HashSet selectedIds, int tick, int period, byte guard) {
      try {
         Iterator iterator = drawables.values().iterator();
         while (iterator.hasNext()) {
            if (guard >= 8) {
               throw new IllegalStateException();
            }
            AbstractMapIcon icon = (AbstractMapIcon) iterator.next();
            if (!icon.isVisible()) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }
               continue;
            }
            int elementId = icon.getIconType((byte) -124);
            if (selectedIds.contains(elementId)) {
               if (guard >= 8) {
                  return;
               }
               drawMarker(MapElement.lookupById(elementId), 797816725 * icon.baseX, 655244251 * icon.baseY, tick, period, 708381924);
            }
         }
         drawIconMarkers(selectedIds, tick, period, (byte) 39);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ad(" + ')');
      }
   }

   /**
    * Centres the element's bitmap on (x, y) and shows circles during the first half of each
    * period; nothing at all without a bitmap.
    */
   void drawMarkerIcon(MapElement element, int x, int y, int tick, int period) {
      Bitmap bitmap = element.getIconVariant(false, 413620383);
      if (null == bitmap) {
         return;
      }
      Bitmap.drawAt(bitmap, x - bitmap.width / 2, y - bitmap.height / 2);
      if (tick % period < period / 2) {
         RasterBase.fillCircleAlpha(x, y, 15, 16776960, 128);
         RasterBase.fillCircleAlpha(x, y, 7, 163101928, -1962339980);
      }
   }

   /**
    * Label text drawn centred on x when the icon has a label whose font group is visible at this
    * scale.
    */
   void drawFontIconScaled(AbstractMapIcon icon, MapElement element, int x, int y, float scale) {
      DefinitionLoader label = icon.getSize((byte) -64);
      if (null == label) {
         return;
      }
      if (!label.owner.isVisible(scale, -378769035)) {
         return;
      }
      ModelArchive metrics = (ModelArchive) fonts.get(label.owner);
      metrics.drawLines(label.name, x - 2116737063 * label.index / 2, y, label.index * 2116737063, -737746087 * label.slot,
            0xff000000 | -1185021451 * element.spriteId, 0, 1, 0, metrics.height / 2);
   }

   /**
    * Sprite then label at (x, y) for the icon's element.
    */
   void drawLabelAt(AbstractMapIcon icon, int x, int y, float scale) {
      MapElement element = MapElement.lookupById(icon.getIconType((byte) -73));
      drawSprite(element, x, y, -921336222);
      drawIcon(icon, element, x, y, scale, 854072992);
   }

   /**
    * Sprite first, text second, so text lies over the sprite.
    */
   void drawLabelAtAlt(AbstractMapIcon icon, int x, int y, float scale) {
      MapElement element = MapElement.lookupById(icon.getIconType((byte) 7));
      drawSprite(element, x, y, 168356072);
      drawIcon(icon, element, x, y, scale, 313818958);
   }

   /**
    * Returns the entry for id only when it exists and isReady is true; null otherwise. guard must
    * be above -1032126936.
    */
   static LoadableEntry getIfReady(int id, int guard) {
      try {
         LoadableEntry entry = EntryTable.get(id, -545503834);
         if (entry != null) {
            if (guard <= -1032126936) {
               throw new IllegalStateException();
            }
            if (entry.isReady((byte) -96)) {
               if (guard <= -1032126936) {
                  throw new IllegalStateException();
               }
               return entry;
            }
         }
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ae(" + ')');
      }
   }

   /**
    * Anchored draw of the element's bitmap, skipped when the element has none.
    */
   void drawSpriteAtNow(MapElement element, int x, int y) {
      Bitmap bitmap = element.getIconVariant(false, 1155356910);
      if (null != bitmap) {
         Bitmap.drawAt(bitmap, x + anchorOffsetX(bitmap, element.anchorType, 1866889577), y + anchorOffsetY(bitmap, element.layerType, -556550252));
      }
   }

   /**
    * Highlights visible supplied icons whose element category is in selectedIds. A guard of 0 or
    * below returns before the first icon; the callers here pass 39, 61 and 101.
    */
   void drawIconMarkers(HashSet selectedIds, int tick, int period, byte guard) {
      try {
         Iterator iterator = icons.iterator();
         while (iterator.hasNext()) {
            if (guard <= 0) {
               return;
            }
            AbstractMapIcon icon = (AbstractMapIcon) iterator.next();
            if (!icon.isVisible()) {
               if (guard <= 0) {
                  return;
               }
               continue;
            }
            MapElement element = MapElement.lookupById(icon.getIconType((byte) -77));
            if (element != null && selectedIds.contains(element.getCategory())) {
               if (guard <= 0) {
                  throw new IllegalStateException();
               }
               drawMarker(element, icon.baseX * 797816725, 655244251 * icon.baseY, tick, period, 543770908);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.am(" + ')');
      }
   }

   /**
    * Centred label text for the icon, skipped without a label or when its font group is not
    * visible at this scale.
    */
   void drawFontIconPlain(AbstractMapIcon icon, MapElement element, int x, int y, float scale) {
      DefinitionLoader label = icon.getSize((byte) -79);
      if (null == label) {
         return;
      }
      if (!label.owner.isVisible(scale, 1778997976)) {
         return;
      }
      ModelArchive metrics = (ModelArchive) fonts.get(label.owner);
      metrics.drawLines(label.name, x - 2116737063 * label.index / 2, y, label.index * 2116737063, -737746087 * label.slot,
            0xff000000 | 257956491 * element.spriteId, 0, 1, 0, metrics.height / 2);
   }

   /**
    * drawWalls without guard checks: straight, L, corner and diagonal walls for every plane of one
    * tile.
    */
   void renderObjectsVariant(int x, int y, TileData tile) {
      for (int plane = 0; plane < -1667236931 * tile.planes; plane++) {
         MapLoc[] objects = tile.objects[plane][x][y];
         if (objects != null && 0 != objects.length) {
            for (int i = 0; i < objects.length; i++) {
               MapLoc object = objects[i];
               if (LocationFilter.isWall(object.type * 1253547473, 1514103518)) {
                  // Nonzero interactType picks -3407872, zero picks -3355444.
                  int color = TextTable.get(object.id * -1831941567, 1993527088).interactType * 1663954033 != 0 ? -3407872 : -3355444;
                  if (LocationConstants.WALL_STRAIGHT.id * 78062377 == object.type * 1253547473) {
                     drawWallEdge(x, y, object.rotation * 374409179, color, -216699479);
                  }
                  if (LocationConstants.WALL_L.id * 78062377 == object.type * 1253547473) {
                     drawWallEdge(x, y, 374409179 * object.rotation, -3355444, -1272781425);
                     drawWallEdge(x, y, 374409179 * object.rotation + 1, color, 384673505);
                  }
                  if (object.type * 1253547473 == 78062377 * LocationConstants.WALL_CORNER.id) {
                     if (object.rotation * 374409179 == 0) {
                        RasterBase.drawHorizontalLine(x * (zoom * 680806733), 680806733 * zoom * (63 - y), 1, color);
                     }
                     if (1 == object.rotation * 374409179) {
                        RasterBase.drawHorizontalLine(680806733 * zoom + x * (zoom * 680806733) - 1, zoom * 680806733 * (63 - y),
                              1, color);
                     }
                     if (374409179 * object.rotation == 2) {
                        RasterBase.drawHorizontalLine(680806733 * zoom + zoom * 680806733 * x - 1,
                              (63 - y) * (680806733 * zoom) + zoom * 680806733 - 1, 1, color);
                     }
                     if (object.rotation * 374409179 == 3) {
                        RasterBase.drawHorizontalLine(x * (zoom * 680806733), zoom * 680806733 + zoom * 680806733 * (63 - y) - 1, 1, color);
                     }
                  }
                  if (1253547473 * object.type == 78062377 * LocationConstants.WALL_DIAGONAL.id) {
                     if (0 == object.rotation * 374409179 % 2) {
                        for (int step = 0; step < 680806733 * zoom; step++) {
                           RasterBase.drawHorizontalLine(x * (zoom * 680806733) + step, zoom * 680806733 * (64 - y) - 1 - step, 1, color);
                        }
                     } else {
                        for (int step = 0; step < 680806733 * zoom; step++) {
                           RasterBase.drawHorizontalLine(step + x * (680806733 * zoom), step + zoom * 680806733 * (63 - y), 1, color);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Centred label text for an icon with a visible label; fonts must hold the label's font group.
    */
   void drawFontIcon(AbstractMapIcon icon, MapElement element, int x, int y, float scale) {
      DefinitionLoader label = icon.getSize((byte) -4);
      if (null == label) {
         return;
      }
      if (!label.owner.isVisible(scale, 1791098707)) {
         return;
      }
      ModelArchive metrics = (ModelArchive) fonts.get(label.owner);
      metrics.drawLines(label.name, x - 2116737063 * label.index / 2, y, label.index * 1220136105, -2132459495 * label.slot,
            0xff000000 | -1562446460 * element.spriteId, 0, 1, 0, metrics.height / 2);
   }

   /**
    * addObject without guard checks: world position is region * 64 plus local tile, and only
    * elements with visibleFlag are stored, replacing any icon already on that tile.
    */
   void addObjectAlt(ConfigDef config, int plane, int x, int y, TileData tile) {
      Coordinate position = new Coordinate(plane, -929958720 * regionX + x, y + -1904267712 * regionY);
      Coordinate source;
      if (rootArea != null) {
         source = new Coordinate(rootArea.plane * 1423073843 + plane, -1303084352 * rootArea.baseX + x, y + rootArea.baseY * 747140416);
      } else {
         RegionData region = (RegionData) tile;
         source = new Coordinate(plane + region.plane * 1423073843, x + region.baseX * -1303084352 + region.getFloorLevel((byte) 98) * 8,
               y + 747140416 * region.baseY + RegionData.getSectionOf(region, -326352541) * 8);
      }
      AbstractMapIcon icon;
      if (null != config.transformIds) {
         icon = new MapShape(source, position, -381960671 * config.id, this);
      } else {
         MapElement element = MapElement.lookupById(config.mapIconId * 1412472849);
         icon = new MapIcon(source, position, element.mapElementId * 872689451, createLabel(element, 2023781404));
      }
      if (MapElement.lookupById(icon.getIconType((byte) -123)).visibleFlag) {
         drawables.put(new Coordinate(0, x, y), icon);
      }
   }

   /**
    * Horizontal anchor offset: 0, -width / 2, or -width depending on the id read from align.
    */
   int labelOffsetXScaled(Bitmap bitmap, LabelAlign align) {
      switch (1140979680 * align.id) {
      case 0:
         return 0;
      case 1:
         return -bitmap.width / 2;
      default:
         return -bitmap.width;
      }
   }

   /**
    * Vertical anchor: id 0 centres, 1 keeps y as the top, others put y at the bottom.
    */
   int labelOffsetYScaled(Bitmap bitmap, VerticalAlign align) {
      switch (-1205275063 * align.id) {
      case 0:
         return -bitmap.height / 2;
      case 1:
         return 0;
      default:
         return -bitmap.height;
      }
   }

   /**
    * Label for the element with this id, or null when text or fonts are missing.
    */
   DefinitionLoader createLabelFromId(int id) {
      return createLabel(MapElement.lookupById(id), 1926760881);
   }

   /**
    * Looks up the element by id and measures its label.
    */
   DefinitionLoader createLabelFromIdAlt(int id) {
      return createLabel(MapElement.lookupById(id), 1577997555);
   }

   /**
    * Label measurement without guard checks: widest line and half the total line height, or null
    * when text, fonts, Group.DEFAULT, the font group or its metrics are missing.
    */
   DefinitionLoader createLabelFor(MapElement element) {
      if (null != element.label && null != fonts && fonts.get(Group.DEFAULT) != null) {
         Group font = Group.forSize(element.priority * 1698532127, (byte) 38);
         if (font == null) {
            return null;
         }
         ModelArchive metrics = (ModelArchive) fonts.get(font);
         if (null == metrics) {
            return null;
         }
         String[] lines = new String[metrics.lineCount(element.label, 1000000)];
         metrics.splitLines(element.label, null, lines);
         int height = metrics.height * lines.length / 2;
         int width = 0;
         for (int i = 0; i < lines.length; i++) {
            int lineWidth = metrics.stringWidth(lines[i]);
            if (lineWidth > width) {
               width = lineWidth;
            }
         }
         return new DefinitionLoader(element.label, width, height, font);
      }
      return null;
   }

   /**
    * Static area switch: drawables emptied, rootArea set, in-region icons copied.
    */
   public static void setAreaAndIcons(MapRegionRenderer renderer, MapRegion area, List iconList, byte guard) {
      if (renderer == null) {
         renderer.setArea(area, iconList, guard);
      }
      try {
         renderer.drawables.clear();
         renderer.rootArea = area;
         renderer.addIcons(iconList, (byte) 0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ag(" + ')');
      }
   }

   /**
    * Hit test over drawables then icons, only while the pointer is within [x, x + size) on both
    * axes.
    */
   List getDrawablesAtPoint(int x, int y, int size, int mouseX, int mouseY) {
      LinkedList result = new LinkedList<>();
      if (mouseX >= x && mouseY >= y) {
         if (mouseX < x + size && mouseY < y + size) {
            for (AbstractMapIcon icon : (Collection<AbstractMapIcon>) drawables.values()) {
               if (icon.isVisible() && icon.containsPoint(mouseX, mouseY, (byte) -127)) {
                  result.add(icon);
               }
            }
            for (AbstractMapIcon icon : (List<AbstractMapIcon>) icons) {
               if (icon.isVisible() && icon.containsPoint(mouseX, mouseY, (byte) -67)) {
                  result.add(icon);
               }
            }
            return result;
         }
         return result;
      }
      return result;
   }

   /**
    * Scans a rectangle of local tiles and adds at most one icon per tile: the first object, lowest
    * plane first, whose config has a visible icon. guard must be below -1375923225, which every
    * load path here satisfies.
    */
   public static void collectObjects(MapRegionRenderer renderer, int startX, int startY, int width, int height, TileData tile, int guard) {
      if (renderer == null) {
         renderer.scanObjects(startX, startX, startX, startX, tile, startX);
         return;
      }
      try {
         for (int x = startX; x < startX + width; x++) {
            for (int y = startY; y < height + startY; y++) {
               if (guard >= -1375923225) {
                  throw new IllegalStateException();
               }
               planeLoop:
               for (int plane = 0; plane < tile.planes * -1667236931; plane++) {
                  if (guard >= -1375923225) {
                     throw new IllegalStateException();
                  }
                  MapLoc[] objects = tile.objects[plane][x][y];
                  if (objects != null) {
                     if (objects.length != 0) {
                        for (int i = 0; i < objects.length; i++) {
                           if (guard >= -1375923225) {
                              throw new IllegalStateException();
                           }
                           ConfigDef config = TextTable.get(-1831941567 * objects[i].id, 2018249124);
                           if (hasVisibleIcon(config)) {
                              renderer.addObject(config, plane, x, y, tile, -297503953);
                              // Leaves the plane loop as well, so higher planes of this tile are
                              // never examined once an icon is found.
                              break planeLoop;
                           }
                           if (guard >= -1375923225) {
                              throw new IllegalStateException();
                           }
                        }
                        continue;
                     }
                     if (guard >= -1375923225) {
                        return;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ax(" + ')');
      }
   }

   /**
    * Pointer hit test: empty outside the square, otherwise visible drawables then visible icons
    * that accept the point.
    */
   List getDrawablesAt(int x, int y, int size, int mouseX, int mouseY) {
      LinkedList result = new LinkedList<>();
      if (mouseX >= x && mouseY >= y) {
         if (mouseX < x + size && mouseY < y + size) {
            for (AbstractMapIcon icon : (Collection<AbstractMapIcon>) drawables.values()) {
               if (icon.isVisible() && icon.containsPoint(mouseX, mouseY, (byte) -46)) {
                  result.add(icon);
               }
            }
            for (AbstractMapIcon icon : (List<AbstractMapIcon>) icons) {
               if (icon.isVisible() && icon.containsPoint(mouseX, mouseY, (byte) -19)) {
                  result.add(icon);
               }
            }
            return result;
         }
         return result;
      }
      return result;
   }

   /**
    * Icons then drawables in a new list.
    */
   List listDrawablesAlt() {
      List list = new LinkedList<>();
      list.addAll(icons);
      list.addAll(drawables.values());
      return list;
   }

   /**
    * Element sprite, then its label text over it.
    */
   void drawIconAt2(AbstractMapIcon icon, int x, int y, float scale) {
      MapElement element = MapElement.lookupById(icon.getIconType((byte) -36));
      drawSprite(element, x, y, -1930278561);
      drawIcon(icon, element, x, y, scale, -773892930);
   }

   /**
    * Draws the cached bitmap for the current zoom through getEntry: unscaled when 64 * zoom equals
    * size, otherwise with drawScaledAlt; absent bitmaps draw nothing.
    */
   void drawCachedBitmap(int x, int y, int size, short guard) {
      try {
         int keyX = -551401517 * regionX;
         int keyY = regionY * 1312423097;
         int keyZoom = zoom * 680806733;
         Bitmap bitmap = (Bitmap) cache.getEntry(packRegionKey(keyX, keyY, keyZoom));
         if (null == bitmap) {
            if (guard <= 128) {
               return;
            }
            return;
         }
         if (621957952 * zoom == size) {
            if (guard <= 128) {
               return;
            }
            bitmap.draw(x, y);
         } else {
            bitmap.drawScaledAlt(x, y, size, size);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ab(" + ')');
      }
   }

   /**
    * Empties drawables, attaches the area and copies in-region icons; 0 passes addIcons' check.
    */
   void setArea(MapRegion area, List iconList, byte guard) {
      try {
         drawables.clear();
         this.rootArea = area;
         addIcons(iconList, (byte) 0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ag(" + ')');
      }
   }

   /**
    * Instance form of renderAreas: both full passes over rootArea, with the same guard limit of
    * -711998756.
    */
   void renderAreasInst(TileShapes target, RenderRegion[] scenes, IntRootUtils colors, RegionAccessor access, int guard) {
      try {
         for (int x = 0; x < 64; x++) {
            if (guard >= -711998756) {
               return;
            }
            for (int y = 0; y < 64; y++) {
               if (guard >= -711998756) {
                  throw new IllegalStateException();
               }
               renderTileAt(this, x, y, rootArea, target, colors, access, (byte) 77);
               drawTileIcons(x, y, rootArea, target, access, -1017290293);
            }
         }
         for (int x = 0; x < 64; x++) {
            if (guard >= -711998756) {
               throw new IllegalStateException();
            }
            for (int y = 0; y < 64; y++) {
               if (guard >= -711998756) {
                  return;
               }
               renderTileEntries(x, y, rootArea, target, scenes, (byte) 127);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ap(" + ')');
      }
   }

   /**
    * Same case order as renderTileAt: empty cell, shape-0 overlay, underlay only, shaped split,
    * with different RasterBase fill methods for the first three.
    */
   void renderTileAtInst(int x, int y, TileData tile, TileShapes target, IntRootUtils colors, RegionAccessor access, byte guard) {
      try {
         int underlay = tile.underlays[0][x][y] - 1;
         int overlay = tile.overlays[0][x][y] - 1;
         if (-1 == underlay) {
            if (guard <= 0) {
               throw new IllegalStateException();
            }
            if (-1 == overlay) {
               if (guard <= 0) {
                  throw new IllegalStateException();
               }
               RasterBase.fillBox(680806733 * zoom * x, 680806733 * zoom * (63 - y), 680806733 * zoom, zoom * 680806733,
                     288074485 * backgroundColor);
            }
         }
         int overlayColor = 16711935;
         if (overlay != -1) {
            overlayColor = MapElement.resolveColor(overlay, 288074485 * backgroundColor, access, -2092820255);
         }
         if (overlay > -1) {
            if (guard <= 0) {
               throw new IllegalStateException();
            }
            if (0 == tile.overlayShapes[0][x][y]) {
               if (guard <= 0) {
                  throw new IllegalStateException();
               }
               RasterBase.fillBlock(680806733 * zoom * x, (63 - y) * (zoom * 680806733), zoom * 680806733, zoom * 680806733, overlayColor);
               return;
            }
         }
         int underlayColor = getTileColor(this, x, y, tile, colors, -1255554545);
         if (overlay == -1) {
            if (guard <= 0) {
               throw new IllegalStateException();
            }
            RasterBase.fillArea(zoom * 680806733 * x, (63 - y) * (zoom * 680806733), 680806733 * zoom, zoom * 680806733, underlayColor);
            return;
         }
         target.fillTile(x * (zoom * 680806733), (63 - y) * (zoom * 680806733), underlayColor, overlayColor, zoom * 680806733, zoom * 680806733,
               tile.overlayShapes[0][x][y], tile.overlayRotations[0][x][y], 980481800);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ar(" + ')');
      }
   }

   /**
    * backgroundColor when the underlay slot is 0, otherwise the colour looked up for (x, y); guard
    * must be -1255554545.
    */
   int getTileColorAlt(int x, int y, TileData tile, IntRootUtils colors, int guard) {
      try {
         if (tile.underlays[0][x][y] == 0) {
            if (guard != -1255554545) {
               throw new IllegalStateException();
            }
            return 288074485 * backgroundColor;
         }
         return colors.getColor(x, y, (byte) 6);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ak(" + ')');
      }
   }

   /**
    * Instance form of collectObjects: one icon per local tile, lowest plane first.
    */
   void scanObjects(int startX, int startY, int width, int height, TileData tile, int guard) {
      try {
         for (int x = startX; x < startX + width; x++) {
            for (int y = startY; y < height + startY; y++) {
               if (guard >= -1375923225) {
                  throw new IllegalStateException();
               }
               planeLoop:
               for (int plane = 0; plane < tile.planes * -1667236931; plane++) {
                  if (guard >= -1375923225) {
                     throw new IllegalStateException();
                  }
                  MapLoc[] objects = tile.objects[plane][x][y];
                  if (objects != null) {
                     if (objects.length != 0) {
                        for (int i = 0; i < objects.length; i++) {
                           if (guard >= -1375923225) {
                              throw new IllegalStateException();
                           }
                           ConfigDef config = TextTable.get(-1831941567 * objects[i].id, 2018249124);
                           if (hasVisibleIcon(config)) {
                              addObject(config, plane, x, y, tile, -297503953);
                              break planeLoop;
                           }
                           if (guard >= -1375923225) {
                              throw new IllegalStateException();
                           }
                        }
                        continue;
                     }
                     if (guard >= -1375923225) {
                        return;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.ax(" + ')');
      }
   }

   /**
    * Hit test with guard checks; guard must be above -673752481 for any result to be built.
    */
   List getDrawablesInRect(int x, int y, int size, int mouseX, int mouseY, int guard) {
      try {
         LinkedList result = new LinkedList<>();
         if (mouseX >= x) {
            if (guard <= -673752481) {
               throw new IllegalStateException();
            }
            if (mouseY >= y) {
               if (mouseX < x + size) {
                  if (guard <= -673752481) {
                     throw new IllegalStateException();
                  }
                  if (mouseY < y + size) {
                     Iterator iterator = drawables.values().iterator();
                     while (iterator.hasNext()) {
                        if (guard <= -673752481) {
                           throw new IllegalStateException();
                        }
                        AbstractMapIcon icon = (AbstractMapIcon) iterator.next();
                        if (icon.isVisible()) {
                           if (guard <= -673752481) {
                              throw new IllegalStateException();
                           }
                           if (icon.containsPoint(mouseX, mouseY, (byte) -65)) {
                              result.add(icon);
                           }
                        }
                     }
                     Iterator iconIterator = icons.iterator();
                     while (iconIterator.hasNext()) {
                        if (guard <= -673752481) {
                           throw new IllegalStateException();
                        }
                        AbstractMapIcon icon = (AbstractMapIcon) iconIterator.next();
                        if (icon.isVisible()) {
                           if (guard <= -673752481) {
                              throw new IllegalStateException();
                           }
                           if (icon.containsPoint(mouseX, mouseY, (byte) -44)) {
                              result.add(icon);
                           }
                        }
                     }
                     return result;
                  }
               }
               return result;
            }
            if (guard <= -673752481) {
               throw new IllegalStateException();
            }
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gr.bj(" + ')');
      }
   }

   /**
    * loadRegion without guard checks, using getEntry and putEntry on the cache: same early
    * returns, same two-pass paint, bitmap stored at 4 per pixel before tile data is released.
    */
   void loadRegionAlt(WorldMapArea area, int size, TileShapes target, RenderRegion[] scenes, Archive2 mapArchive, Archive2 spriteArchive, double brightness) {
      zoom = -908060795 * size;
      if (null == rootArea && regions.isEmpty()) {
         return;
      }
      int keyX = -551401517 * regionX;
      int keyY = regionY * 1312423097;
      if (null != (Bitmap) cache.getEntry(packRegionKey(keyX, keyY, size))) {
         return;
      }
      if (Rasterizer.brightness != brightness) {
         Rasterizer.setBrightness(brightness);
      }
      boolean loaded = true & loadFileData(area.getRegionIndex(-608589044), mapArchive, 618311864);
      int groupId = FileIds.forRegion(regionX * -551401517, regionY * 1312423097, (byte) 78);
      if (!(loaded & spriteArchive.isGroupLoaded(groupId, -906797091))) {
         return;
      }
      byte[] data = spriteArchive.getFile(groupId, area.getRegionIndex(-608589044), -1016788209);
      IntRootUtils colors;
      if (data == null) {
         colors = new IntRootUtils();
      } else {
         Bitmap decoded = RandomSource.decode(data, 1207354536);
         if (null == decoded) {
            colors = new IntRootUtils();
         } else {
            colors = new IntRootUtils(decoded.pixels);
         }
      }
      IntRootUtils tileColors = colors;
      Bitmap bitmap = new Bitmap(621957952 * zoom, 621957952 * zoom);
      bitmap.makeTarget();
      if (null != rootArea) {
         renderAreas(this, target, scenes, tileColors, new RenderState(), -1685083207);
      } else {
         renderLoadedAreas(target, scenes, tileColors, new RenderState(), -1952919293);
      }
      int storeX = -551401517 * regionX;
      int storeY = regionY * 1312423097;
      int storeZoom = 680806733 * zoom;
      cache.putEntry(bitmap, packRegionKey(storeX, storeY, storeZoom), 4 * bitmap.pixels.length);
      deleteRegions((byte) 122);
   }
}
