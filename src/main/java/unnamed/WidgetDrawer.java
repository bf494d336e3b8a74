package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The drawing pass of the interfaces, run after the layout pass (WidgetLayout2) has placed every
 * component: the top-level group's components in file order, and in each container its own
 * children (the group's, then the ones made inside it, then the group mounted on it), clipped to
 * the container and moved by its scroll position. Hidden components and what sits in them are
 * not drawn. Each drawn component keeps its place on the screen (screenX, screenY), and drawn
 * lists them in drawing order (the last one on top) for the input pass.
 */
final class WidgetDrawer {
	/** The components the last pass drew, in drawing order. */
	static final List<Widget2> drawn = new ArrayList<>();
	/** The sprites loaded for components and items, by sprite group. */
	static final HashMap<Integer, Bitmap> sprites = new HashMap<>();
	/** The sprite group (by name) that holds the item icons, one file per item id. */
	static final String ITEM_SPRITES = "items";
	/** Where model components get their models. */
	static final ModelProvider MODELS = new ComponentFactory();

	/** Draws the top-level group, width by height, at the raster's corner. */
	static void drawRoot(Node5 ui, int group, int width, int height) {
		// drawn is emptied first, so componentAt only sees what this pass draws; a component not
		// drawn this frame cannot take input.
		drawn.clear();
		drawGroup(ui, group, 0, 0, 0, 0, width, height);
		// The full clip is set back, so drawing after the interfaces is not cut to the last
		// component's box.
		RasterBase.resetClip();
	}

	/** Draws the top-level components of group at (x, y) inside the clip. */
	static void drawGroup(Node5 ui, int group, int x, int y, int left, int top, int right, int bottom) {
		// A group whose files are not loaded yet draws nothing this frame; the next pass tries
		// again.
		if (!GroupCache.loadGroupStatic(ui, group, 0)) {
			return;
		}
		drawRange(ui, ui.groups[group], -1, -1, x, y, left, top, right, bottom);
	}

	/** Draws the components of list that sit in the component parentId (-1 for none) of childKey parentKey. */
	static void drawRange(Node5 ui, Widget2[] list, int parentId, int parentKey, int x, int y, int left, int top, int right, int bottom) {
		for (Widget2 widget : list) {
			// Top-level components are the ones with -1 for both groupId and parentFile, as
			// drawGroup passes.
			if (widget != null && widget.groupId * -1502647899 == parentId && widget.parentFile * 653784551 == parentKey) {
				drawComponent(ui, list, widget, x, y, left, top, right, bottom);
			}
		}
	}

	/**
	 * Draws one component placed at its offset from the parent and, for a container, what sits in
	 * it. Its screen place is set even when it is clipped out, but only unclipped components join
	 * drawn, so only they can take input.
	 */
	static void drawComponent(Node5 ui, Widget2[] list, Widget2 widget, int parentX, int parentY, int left, int top, int right, int bottom) {
		if (widget.hidden) {
			return;
		}
		int x = parentX + widget.x * 744286069;
		int y = parentY + widget.y * 1570844829;
		int width = widget.width * 1115597881;
		int height = widget.height * 293773697;
		widget.screenX = x;
		widget.screenY = y;
		// Out when wholly past the clip box; right and bottom are exclusive, so a box starting at
		// x == right is out.
		widget.clipped = x >= right || y >= bottom || x + width <= left || y + height <= top;
		if (widget.clipped) {
			return;
		}
		drawn.add(widget);
		// The clip is set again for each component, since a container drawn before it may have
		// narrowed it.
		RasterBase.setClip(left, top, right, bottom);
		int contentType = widget.contentType * -90794217;
		if (contentType == Widget2.CONTENT_VIEWPORT || contentType == Widget2.CONTENT_MINIMAP) {
			drawScene(contentType, x, y, width, height);
			// The scene drawing changes the clip, so it is set back before the component's own
			// kind draws.
			RasterBase.setClip(left, top, right, bottom);
		} else if (contentType == Widget2.CONTENT_WORLD_MAP) {
			WorldMapView.drawIn(x, y, width, height);
			RasterBase.setClip(left, top, right, bottom);
		}
		switch (widget.kind * -1510882375) {
		case Widget2.KIND_CONTAINER:
			// The children's clip is this container's box cut to its parent's clip: a parent clip
			// of 0..100 and a container at 80, 40 wide, gives 80..100.
			int innerLeft = Math.max(left, x);
			int innerTop = Math.max(top, y);
			int innerRight = Math.min(right, x + width);
			int innerBottom = Math.min(bottom, y + height);
			// Children are placed against the scrolled corner, while their clip stays on the
			// container's box, so children scrolled out are cut.
			int scrolledX = x - widget.scrollX * -34809441;
			int scrolledY = y - widget.scrollY * -41424189;
			drawRange(ui, list, widget.id * -1163656551, widget.childKey * 63131743, scrolledX, scrolledY, innerLeft, innerTop, innerRight, innerBottom);
			if (widget.children != null) {
				drawRange(ui, widget.children, widget.id * -1163656551, -1, scrolledX, scrolledY, innerLeft, innerTop, innerRight, innerBottom);
			}
			// Only a container with no childKey of its own can have a group mounted on it.
			if (widget.childKey * 63131743 == -1) {
				WidgetNodeEntry mounted = (WidgetNodeEntry) ui.pending.get(widget.id * -1163656551);
				if (mounted != null && !mounted.hidden) {
					drawGroup(ui, mounted.getId(), scrolledX, scrolledY, innerLeft, innerTop, innerRight, innerBottom);
				}
			}
			break;
		case Widget2.KIND_RECTANGLE:
			drawRectangle(widget, x, y, width, height);
			break;
		case Widget2.KIND_TEXT:
			ModelArchive font = FontRegistry.plainFont;
			if (font != null) {
				// 0xff000000 makes the colour fully opaque; the shadow argument is 0 when
				// textShadow is set and -1 otherwise.
				font.drawLines(expand(widget.text), x, y, width, height, 0xff000000 | widget.color, widget.textShadow ? 0 : -1,
						widget.textXAlign, widget.textYAlign, 0);
			}
			break;
		case Widget2.KIND_SPRITE:
			Bitmap sprite = sprite(widget.spriteId, 0);
			if (sprite != null) {
				if (widget.spriteTiled) {
					// Tiles are cut to the component's box, so the last row and column may
					// overrun; the next component's setClip restores the parent's box.
					RasterBase.clipTo(x, y, x + width, y + height);
					// Math.max(1, ...) keeps a sprite of zero size from looping forever.
					for (int tileY = y; tileY < y + height; tileY += Math.max(1, sprite.height)) {
						for (int tileX = x; tileX < x + width; tileX += Math.max(1, sprite.width)) {
							sprite.draw(tileX, tileY);
						}
					}
				} else {
					sprite.draw(x, y);
				}
			}
			break;
		case Widget2.KIND_LINE:
			// At least one line is drawn even for lineWidth 0; each further one sits one pixel
			// lower.
			for (int i = 0; i < Math.max(1, widget.lineWidth); i++) {
				RasterBase.drawLine(x, y + i, x + width, y + height + i, widget.color);
			}
			break;
		case Widget2.KIND_INVENTORY:
			drawInventory(widget, x, y);
			break;
		case Widget2.KIND_MODEL:
			drawModel(widget, x, y, width, height);
			break;
		case Widget2.KIND_TEXT_INPUT:
			TextLayout layout = widget.getSlot(0);
			ModelArchive inputFont = FontRegistry.plainFont;
			if (inputFont != null) {
				if (widget.inputText.font != inputFont) {
					// The document is reset only when the font differs, so it is not set up again
					// every frame.
					widget.inputText.setMaxLinesFast(1);
					widget.inputText.setFont(inputFont);
				}
				boolean focused = WidgetInput.focusedInput == widget;
				// The caret is capped at the text length, as the text may have shrunk; unfocused
				// inputs show it at 0.
				int caret = focused ? Math.min(WidgetInput.caret, widget.inputText.length(0)) : 0;
				// y offset (font height - box height) / 2: a 12-pixel font in a 20-pixel box gives
				// -4. While focused, the caret is shown for 20 cycles, then hidden for 20.
				layout.setLayoutParamsChecked(x + 2, y, width - 4, height, 0, (inputFont.height - height) / 2, caret, caret,
						focused && (client.cycle * 1612595797 / 20 & 1) == 0, 0);
				TextLayout.copyColorParams(layout, widget.color, 0, widget.color, 0);
				TextLayout.drawWidget(layout, widget.inputText, inputFont);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A model component: the model of its source (MODELS: 2 an NPC's by definition, 3 the local
	 * player's, 5 a loc's), turned by its y rotation, seen from its zoom away and tilted by its x
	 * rotation, with its origin at the component's centre. The 3D view's viewport is set back
	 * after, as clicks on the ground are read through it (ActorView.groundTile).
	 */
	static void drawModel(Widget2 widget, int x, int y, int width, int height) {
		// A model type other than 2, 3 or 5 gives no model, and nothing is drawn.
		ModelData model = widget.modelType == 2 ? MODELS.charDefModel(widget, null, -1, false)
				: widget.modelType == 3 ? MODELS.currentModel(widget, null, -1, false)
				: widget.modelType == 5 ? MODELS.textModelSafe(widget, null, -1, (byte) 0) : null;
		if (model != null) {
			Rasterizer.setViewport(x, y, x + width, y + height);
			// The last two arguments are zoom times the sine and the cosine of the x rotation,
			// shifted down 16 bits: zoom 1000 with a table value of 32768 gives 500.
			model.drawRotated(0, widget.modelRotationY, 0, widget.modelRotationX, 0, Rasterizer.sinTable[widget.modelRotationX] * widget.modelZoom >> 16,
					Rasterizer.cosTable[widget.modelRotationX] * widget.modelZoom >> 16);
			int viewX = client.viewportOffsetX * 2135834767;
			int viewY = client.viewportOffsetY * 2033487121;
			// Set back to the 3D view's viewport, which ground clicks are read through.
			Rasterizer.setViewport(viewX, viewY, viewX + client.viewportWidth * 27064125, viewY + client.viewportHeight * 1158148203);
		}
	}

	/** A rectangle: filled (blended by its transparency) or its outline. */
	static void drawRectangle(Widget2 widget, int x, int y, int width, int height) {
		if (!widget.filled) {
			// The right and bottom edges are at width - 1 and height - 1, so the outline stays
			// inside the box.
			RasterBase.drawHorizontalLine(x, y, width, widget.color);
			RasterBase.drawHorizontalLine(x, y + height - 1, width, widget.color);
			RasterBase.drawVerticalLine(x, y, height, widget.color);
			RasterBase.drawVerticalLine(x + width - 1, y, height, widget.color);
		} else if (widget.transparency == 0) {
			RasterBase.fillRect(x, y, width, height, widget.color);
		} else {
			// Transparency 64 gives alpha 192; the loops stay inside the clip, so no pixel outside
			// it is touched.
			int alpha = 256 - widget.transparency;
			for (int row = Math.max(y, RasterBase.clipTop); row < Math.min(y + height, RasterBase.clipBottom); row++) {
				for (int col = Math.max(x, RasterBase.clipLeft); col < Math.min(x + width, RasterBase.clipRight); col++) {
					RasterBase.blendPixel(col + row * RasterBase.width, widget.color, alpha);
				}
			}
		}
	}

	/**
	 * An inventory grid: each slot of its inventory with an item shows the item's icon and, for
	 * more than one, the count; the slot being dragged shows its item under the mouse instead.
	 */
	static void drawInventory(Widget2 widget, int x, int y) {
		ItemContainer items = ItemContainer.find(widget.inventoryId);
		if (items == null) {
			return;
		}
		ModelArchive font = FontRegistry.plainFont;
		// Bounded by both the grid size and the inventory length; slots with id below 0 are empty
		// and skipped.
		for (int slot = 0; slot < widget.gridColumns * widget.gridRows && slot < items.ids.length; slot++) {
			int id = items.ids[slot];
			if (id < 0) {
				continue;
			}
			// Slot 5 of a 4-column grid is column 1, row 1, one cell plus padding right and down.
			int cellX = x + slot % widget.gridColumns * (Widget2.CELL_SIZE + widget.gridPadX);
			int cellY = y + slot / widget.gridColumns * (Widget2.CELL_SIZE + widget.gridPadY);
			// The dragged item follows the mouse only once the press has moved past
			// DRAG_THRESHOLD.
			if (client.draggedWidget == widget && WidgetInput.dragSlot == slot && WidgetInput.dragMoved) {
				cellX += WidgetInput.mouseX() - WidgetInput.pressX;
				cellY += WidgetInput.mouseY() - WidgetInput.pressY;
			}
			Bitmap icon = itemIcon(id);
			if (icon != null) {
				icon.draw(cellX, cellY);
			}
			// A count of 1 shows no number.
			if (items.counts[slot] > 1 && font != null) {
				font.draw(TextFormat.formatAbbreviated(items.counts[slot], 5, 0, true, null), cellX, cellY + font.ascent, 0xffff00, 0);
			}
		}
	}

	/**
	 * A text component's text with its formats filled in: {number:N} as N with thousands grouped,
	 * {coins:N} as N shortened with K, M or B past five digits, {date:N} as the date of day N
	 * (TextFormat's day index).
	 */
	static String expand(String text) {
		// A placeholder with an unknown format or a value that is not a number is left as it is.
		int open = text.indexOf('{');
		while (open != -1) {
			int close = text.indexOf('}', open);
			int colon = text.indexOf(':', open);
			// A '{' with no '}' after it, or no ':' before that '}', stops the scan and leaves the
			// rest unexpanded.
			if (close == -1 || colon == -1 || colon > close) {
				break;
			}
			String format = text.substring(open + 1, colon);
			String value;
			try {
				long n = Long.parseLong(text.substring(colon + 1, close));
				value = format.equals("number") ? TextFormat.formatNumber(n, 0, true, false, null)
						: format.equals("coins") ? TextFormat.formatAbbreviated(n, 5, 0, true, null)
						: format.equals("date") ? TextFormat.dayToDate((int) n) : null;
			} catch (NumberFormatException e) {
				value = null;
			}
			if (value != null) {
				text = text.substring(0, open) + value + text.substring(close + 1);
				// The scan resumes after the inserted value, so braces inside it are never
				// expanded: "{number:1000}" becoming "1,000" puts close at open + 4.
				close = open + value.length() - 1;
			}
			open = text.indexOf('{', close + 1);
		}
		return text;
	}

	/** The sprite of group (file file) of the sprite archive; null while it is not there. */
	static Bitmap sprite(int group, int file) {
		if (group < 0 || IntEntry.spriteArchive == null) {
			return null;
		}
		// Group in the high 16 bits, file in the low: group 3, file 7 gives 0x30007. file must fit
		// in 16 bits for keys to stay distinct.
		int key = group << 16 | file;
		Bitmap sprite = sprites.get(key);
		if (sprite == null) {
			sprite = ModelLoader2.loadFrame(IntEntry.spriteArchive, group, file);
			// Failed loads are not cached, so they are tried again on each call until the archive
			// has the file.
			if (sprite != null) {
				sprites.put(key, sprite);
			}
		}
		return sprite;
	}

	/** The icon of an item: the file of its id in the item sprite group. */
	static Bitmap itemIcon(int id) {
		// With no sprite archive, group -1 makes sprite() return null.
		int group = IntEntry.spriteArchive == null ? -1 : IntEntry.spriteArchive.getGroupId(ITEM_SPRITES, 0);
		return sprite(group, id);
	}

	/**
	 * The 3D view (content type 1337) and the minimap (1338): the world scene draws in their
	 * components (SceneView), on black.
	 */
	static void drawScene(int contentType, int x, int y, int width, int height) {
		// Black is filled first, so any part the scene leaves undrawn shows black.
		RasterBase.fillRect(x, y, width, height, 0);
		if (contentType == Widget2.CONTENT_VIEWPORT) {
			SceneView.drawView(x, y, width, height);
		} else {
			SceneView.drawMinimap(x, y, width, height);
		}
	}
}
