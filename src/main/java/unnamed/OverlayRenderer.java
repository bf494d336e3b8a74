/*
 * Draws the overlays that sit on actors in the 3D view: overhead chat text, health bars, name
 * labels, head and skull icons, cursor markers and hitsplats. A pass begins in drawEntries or
 * drawEntriesFast. These clear the queued text, walk every player and NPC of the scene and its
 * sub-scenes through drawActors, and then draw the combat target and, when drawSelfOverhead is
 * set, the local player. For each actor, drawActorOverlay first calls drawActorBase, which runs
 * drawLocalOverlay and projectToScreenAlt and leaves the screen point in the static projectedX and
 * projectedY. Every following draw step reads that point. Chat text is only queued into the
 * parallel entry arrays during that walk; once all actors are done, it is stacked so no two
 * entries overlap and drawn with its colour style and effect. All of this state is static and
 * shared, so one pass must run to the end before another starts.
 */
package unnamed;

public class OverlayRenderer {

	static final int MAX_SCENE_DEPTH = 53;

	static final int MIN_SCENE_DEPTH = 9;

	static final int DEFAULT_ALPHA = 78;

	static final int NO_TARGET = -2;

	static final int TARGET_SHIFT = 2;

	static final int rowGap = 5;

	static final int LABEL_HEIGHT = 14;

	static final int BAR_OFFSET = 15;

	static final int NAME_MODE_ALL = 4;

	/**
	 * Stored capacity of the entry arrays. The static initializer sizes every entry array from
	 * capacity read through the same multiplier that the queue check in drawActorOverlay uses, so
	 * that check and the array lengths always agree.
	 */
	static int capacity;

	/**
	 * Count of overhead text entries queued in the current pass. Each draw pass resets it to zero
	 * before any actor is visited, it is stepped once per queued entry, and it is read through a
	 * multiplier wherever it gives an array slot or a loop bound.
	 */
	static int entryCount = 0;

	/**
	 * Screen x of the last projected point. projectToScreenAlt writes it, and every draw step
	 * after a drawActorBase call reads it back; a point outside the map or too close to the camera
	 * gets a fixed off-screen value, and the draw steps guard their output with a "> -1" test on
	 * the read value.
	 */
	static int projectedX;

	/**
	 * Screen y paired with projectedX, written and read the same way; the text pass in drawEntries
	 * also reuses both fields to hold each entry's final position.
	 */
	static int projectedY;

	/**
	 * Parallel per-entry arrays begin here: slot i in every one of them describes the same queued
	 * overhead text. This one holds the font ascent, used as the entry's height in the overlap
	 * test.
	 */
	static int[] entryHeights;

	/**
	 * Half of the text width in pixels, so an entry covers x minus this value to x plus this value
	 * in the overlap test.
	 */
	static int[] entryWidths;

	static String[] entryTexts;

	/**
	 * Colour style: 0 to 5 index colorPalette, 6 to 8 flash between two colours, 9 to 11 blend
	 * through three colour bands as time passes, 12 builds per-character colours. Values above 12
	 * keep the default yellow.
	 */
	static int[] entryStyles;

	/**
	 * Effect kind: 0 centred, 1 wave, 2 vertical wave, 3 shake, 4 scrolling window, 5 slide with
	 * clip. Any other value draws nothing while overheadTextMode is 0.
	 */
	static int[] entryKinds;

	/**
	 * Optional per-character colours handed to the font. They are taken from the entity's
	 * textColors, or built once for style 12 when that is null.
	 */
	static int[][] entryLines;

	/**
	 * Stored text timer. Every timed effect uses 150 minus this value as the elapsed time.
	 */
	static int[] entryTimers;

	/**
	 * Anchor x of each entry; the overlap pass only reads it.
	 */
	static int[] entryX;

	/**
	 * Anchor y of each entry. The overlap pass rewrites it with the moved baseline, so later
	 * entries test against an earlier entry's final place.
	 */
	static int[] entryY;

	/**
	 * Indexed directly by a player's decoded skullIcon value when it is not -1; either setter
	 * replaces the whole array.
	 */
	static Bitmap[] skullSprites;

	/**
	 * Entry 0 flashes over an NPC chosen by the cursor, and entry 1 marks a player chosen by the
	 * cursor.
	 */
	static Bitmap[] hitSprites;

	/**
	 * Packed RGB colours for styles 0 to 5, one per style index.
	 */
	static int[] colorPalette = new int[] {
		16776960, // 0: Yellow
		16711680, // 1: Red
		65280, // 2: Green
		65535, // 3: Cyan
		16711935, // 4: Magenta
		16777215 // 5: White
	};

	/**
	 * Caches NPC icon bitmaps under a key of the archive id shifted left 8 bits, OR'd with the
	 * sprite id, so a hit skips NamedEntry.loadSprites on later frames.
	 */
	static NodeQueue spriteCache;

	/**
	 * Stores the given array as skullSprites by plain assignment, so later changes to the caller's
	 * array show up in the drawn icons.
	 */
	static void setSkullSprites(Bitmap[] sprites) {
		skullSprites = sprites;
	}

	/**
	 * Same assignment as setSkullSprites; both setters write the one skullSprites field.
	 */
	static void setSkullSpritesAlt(Bitmap[] sprites) {
		skullSprites = sprites;
	}

	/**
	 * True once IconTable.headIcons is set. A player's head icon value indexes that array directly
	 * while drawing.
	 */
	static boolean hasBadgeSprites() {
		return null != IconTable.headIcons;
	}

	/**
	 * Returns the definition for a target id counted from 2048: id 2050 asks
	 * Alphabet.getDefinition for 2, and ids below 2048 pass a negative number on.
	 */
	public static Options toInterfaceTarget(Npc npc, int id) {
		// a missing npc raises a NullPointerException here
		if (npc == null) {
			npc.validate();
		}
		return Alphabet.getDefinition(id - 2048, (byte) -30);
	}

	/**
	 * Runs one full overlay pass over the area at (x, y) of size width by height. Resetting
	 * entryCount first throws away the text queued by the previous pass. Bars, icons and hitsplats
	 * are drawn at once while actors are visited, but chat text only after every actor is done, so
	 * all text lands above every bar and icon.
	 */
	static void drawEntries(Scene scene, int x, int y, int width, int height, int tick) {
		entryCount = 0;
		drawActors(scene, x, y, width, height, tick);
		// Each sub-scene id is looked up in scene.table; ids with no entry are skipped and their
		// actors get no overlay.
		for (int k = 0; k < IntStack2.depth(scene.subSceneIds, (byte) 10); k++) {
			CacheKey cacheKey = scene.table.get(scene.subSceneIds.get(k, 1589842176));
			if (null != cacheKey) {
				drawActors(cacheKey.scene, x, y, width, height, tick);
			}
		}
		// drawActors skips the local player. It is drawn here only when drawSelfOverhead is set,
		// and it is drawn after the rest, so its bars and icons land on top.
		if (client.drawSelfOverhead) {
			int hoverIndex = client.localPlayerIndex * -2130951373;
			// A negative local player index means there is no local player to draw.
			if (hoverIndex >= 0) {
				Scene otherScene = NamedDef.findScene(hoverIndex, client.worldView, 490948431);
				Npc npc = otherScene.getPlayer(hoverIndex, (byte) 1);
				if (null != npc) {
					// The slot from findActiveSlotStatic becomes the index argument.
					// drawActorOverlay treats an index below the active player count as a player
					// and indexes activeList with it.
					drawActorOverlay(otherScene, npc, PlayerUpdater.findActiveSlotStatic(client.playerUpdater, hoverIndex, 1043668321), x, y, width,
							height, tick);
				}
			}
		}
		// The combat target is drawn after the local player in the same way, so its overlay sits
		// above all other actors.
		int targetIndex = client.combatTargetIndex * 927693091;
		if (targetIndex >= 0) {
			Scene otherScene = NamedDef.findScene(targetIndex, client.worldView, -403269539);
			Npc npc = otherScene.getPlayer(targetIndex, (byte) 1);
			if (null != npc) {
				drawActorOverlay(otherScene, npc, PlayerUpdater.findActiveSlotStatic(client.playerUpdater, targetIndex, 1043668321), x, y, width,
						height, tick);
			}
		}
		// Any non-zero overheadTextMode drops styles and effects and draws every entry as plain
		// yellow centred text.
		int hideMode = -2114839507 * client.overheadTextMode;
		ModelArchive canvas = FontRegistry.plainFont;
		boolean moved = true;
		// Entries are laid out in queue order, and earlier slots already hold their final y, so
		// each later entry stacks against those placed before it.
		for (int index = 0; index < entryCount * 1111851887; index++) {
			int baseX = entryX[index];
			int baseY = entryY[index];
			int halfW = entryWidths[index];
			int h = entryHeights[index];
			moved = true;
			// push the entry up until it no longer overlaps an earlier one
			while (moved) {
				moved = false;
				for (int j = 0; j < index; j++) {
					// Two entries clash when their vertical spans, from y minus height to y plus
					// 2, cross and their horizontal spans cross, and only if the earlier entry's
					// top lies below the current baseline, so an entry only ever moves to smaller
					// y. Example: earlier y 100, height 12; this y 105, height 12, x spans
					// crossing: 107 > 88, 93 < 102 and 88 < 105, so baseY becomes 88. The next
					// scan fails on 88 < 88 and the loop stops.
					if (baseY + 2 > entryY[j] - entryHeights[j] && baseY - h < 2 + entryY[j]
							&& baseX - halfW < entryX[j] + entryWidths[j] && baseX + halfW > entryX[j] - entryWidths[j]
							&& entryY[j] - entryHeights[j] < baseY) {
						// The entry's baseline moves to the other entry's top. That can create a
						// clash with an entry already checked, so the while loop rescans every
						// earlier entry until a whole scan moves nothing; baseY only falls, so the
						// loop ends.
						baseY = entryY[j] - entryHeights[j];
						moved = true;
					}
				}
			}
			// The shared projection fields now hold this entry's final position. Any projection
			// left from the actor walk is overwritten, and the draw calls below read them through
			// their multipliers.
			projectedX = entryX[index] * 562042963;
			// Writing the moved baseline back is what lets later entries stack against this one.
			entryY[index] = baseY;
			projectedY = baseY * 854419263;
			String text = entryTexts[index];
			if (0 == hideMode) {
				int color = 16776960; // Yellow (Default)
				// Styles 0 to 5 take a fixed palette colour; the checks below override it for 6 to
				// 12.
				if (entryStyles[index] < 6) {
					color = colorPalette[entryStyles[index]];
				}
				if (entryStyles[index] == 6) {
					// Flashing styles switch colour every 10 ticks: tick 33 gives 33 % 20 = 13,
					// which is not below 10, so this style shows yellow.
					color = tick % 20 < 10 ? 16711680 : 16776960; // Red / Yellow
				}
				if (entryStyles[index] == 7) {
					color = tick % 20 < 10 ? 255 : 65535; // Blue / Cyan
				}
				if (entryStyles[index] == 8) {
					color = tick % 20 < 10 ? 45056 : 8454016; // Dark Green / Light Green
				}
				if (entryStyles[index] == 9) {
					// t is 150 minus the stored timer. Each band of 50 adds a fixed step per tick
					// to the packed RGB value of that band's start colour: at t = 10 the first
					// band gives 16711680 + 12800. At t of 150 or more no band matches and the
					// colour stays default yellow.
					int t = 150 - entryTimers[index];
					if (t < 50) {
						color = 16711680 + t * 1280; // Red
					} else if (t < 100) {
						color = 16776960 - (t - 50) * 327680; // Yellow
					} else if (t < 150) {
						color = 65280 + (t - 100) * 5; // Green
					}
				}
				if (10 == entryStyles[index]) {
					int t = 150 - entryTimers[index];
					if (t < 50) {
						color = 16711680 + t * 5; // Red
					} else if (t < 100) {
						color = 16711935 - (t - 50) * 327680; // Magenta
					} else if (t < 150) {
						color = 255 + (t - 100) * 327680 - (t - 100) * 5; // Blue
					}
				}
				if (11 == entryStyles[index]) {
					int t = 150 - entryTimers[index];
					if (t < 50) {
						color = 16777215 - t * 327685; // White
					} else if (t < 100) {
						color = 65280 + (t - 50) * 327685; // Green
					} else if (t < 150) {
						color = 16777215 - (t - 100) * 327680; // White
					}
				}
				// Style 12 fills per-character colours only when the entity gave none. Character t
				// of n reads Rasterizer.paletteColors at the step 64*t/n shifted into bits 10 and
				// up, with bits 0x380 and 0x40 set. For n = 4 the steps are 0, 16, 32 and 48. The
				// array is cached in the slot and reused for the rest of the pass; empty text
				// gives an empty array.
				if (12 == entryStyles[index] && null == entryLines[index]) {
					int length = text.length();
					entryLines[index] = new int[length];
					for (int t = 0; t < length; t++) {
						entryLines[index][t] = Rasterizer.paletteColors[(int) (64.0F * ((float) t / length)) << 10 | 0x380 | 0x40];
					}
				}
				// Every draw call adds the viewport origin (x, y) to the projected point, so
				// projected coordinates are relative to the area passed in.
				if (entryKinds[index] == 0) {
					canvas.drawCenteredColors(text, projectedX * 1269689307 + x, -690353985 * projectedY + y, color, 0,
							entryLines[index]);
				}
				if (entryKinds[index] == 1) {
					canvas.drawWave(text, x + 1269689307 * projectedX, y + projectedY * -690353985, color, 0, tick,
							entryLines[index]);
				}
				if (2 == entryKinds[index]) {
					FontMetrics.drawWaveVertical(canvas, text, 1269689307 * projectedX + x, projectedY * -690353985 + y, color,
							0, tick, entryLines[index]);
				}
				if (entryKinds[index] == 3) {
					canvas.drawShake(text, 1269689307 * projectedX + x, y + -690353985 * projectedY, color, 0, tick,
							150 - entryTimers[index], entryLines[index]);
				}
				if (4 == entryKinds[index]) {
					// Kind 4 scrolls the text through a 100 px window centred on the anchor. The
					// offset grows from 0 to the text width plus 100 as elapsed time goes from 0
					// to 150. Example: width 60 at elapsed 75 gives 75 * 160 / 150 = 80, so the
					// text starts 30 px left of the anchor; the clip hides everything outside the
					// window.
					int t = (150 - entryTimers[index]) * (canvas.stringWidth(text) + 100) / 150;
					RasterBase.clipTo(x + projectedX * 1269689307 - 50, y, x + projectedX * 1269689307 + 50,
							height + y);
					canvas.drawColors(text, projectedX * 1269689307 + x + 50 - t, y + -690353985 * projectedY, color,
							0, entryLines[index]);
					// The clip goes back to the full area so later entries and the next pass are
					// not cut to the window.
					RasterBase.setClip(x, y, x + width, y + height);
				}
				if (entryKinds[index] == 5) {
					// Kind 5 shifts the text by elapsed minus 25 for the first 25 ticks and by
					// elapsed minus 125 after 125, and holds it still between them. Example:
					// elapsed 10 gives a shift of -15. The clip band, from ascent plus 1 below the
					// baseline's y to 5 past it, hides the part that has moved out.
					int t = 150 - entryTimers[index];
					int shift = 0;
					if (t < 25) {
						shift = t - 25;
					} else if (t > 125) {
						shift = t - 125;
					}
					RasterBase.clipTo(x, y + projectedY * -690353985 - canvas.ascent - 1, width + x,
							5 + (projectedY * -690353985 + y));
					canvas.drawCenteredColors(text, projectedX * 1269689307 + x, y + -690353985 * projectedY + shift, color, 0,
							entryLines[index]);
					RasterBase.setClip(x, y, x + width, height + y);
				}
			} else {
				// In a non-zero text mode, per-character colours, timers and effects are all
				// ignored.
				canvas.drawCentered(text, x + 1269689307 * projectedX, -690353985 * projectedY + y, 16776960, 0);
			}
		}
	}

	/**
	 * Same test as hasBadgeSprites: true once IconTable.headIcons is set.
	 */
	static boolean hasPendingTarget() {
		return null != IconTable.headIcons;
	}

	/**
	 * Draws one actor's overlay stack and queues its chat text. offsetY counts the space already
	 * used from the anchor; each element adds its height before or after drawing, and every
	 * placement subtracts it from the anchor y. index picks the branch: below the active player
	 * count it is a slot in activeList, otherwise index minus that count is a position in
	 * scene.npcIndices.
	 */
	static void drawActorOverlay(Scene scene, Entity entity, int index, int x, int y, int width, int height,
			int tick) {
		// Null actors, including failed lookups in drawActors, and actors not ready are skipped
		// before anything is drawn.
		if (entity == null || !entity.isReady((byte) 96)) {
			return;
		}
		if (entity instanceof NpcEntity) {
			NpcDefinition def = ((NpcEntity) entity).definition;
			if (def.configIds != null) {
				// An NPC with configIds is drawn only if resolveTransform yields a definition; the
				// result is only tested for null here.
				def = def.resolveTransform(652890385);
			}
			if (null == def) {
				return;
			}
		}
		PlayerUpdater playerUpdater = client.playerUpdater;
		ModelArchive canvas = FontRegistry.plainFont;
		ModelArchive canvasB = RequestGroup.sharedInstance;
		int npcOptionsMode = 2102667627 * client.nameDisplayMode;
		Cursor cursor = client.cursor;
		int playerCount = -2087374717 * client.playerUpdater.activeCount;
		int[] targeted = playerUpdater.activeList;
		// Player slots cast the entity to Npc further down, so an entity in a player slot must be
		// an Npc.
		int isPlayer = index < playerCount ? 1 : 0;
		int offsetY = -2;
		// NPC text is always queued. Player text needs textBlocked false and then either mode 4,
		// or textRestricted false with mode 0 or 3, or mode 1 when isFriend is true; any other
		// mode hides player text.
		if (null != entity.overheadText
				&& (isPlayer == 0 || (!entity.textBlocked && (4 == npcOptionsMode
				|| !entity.textRestricted && (0 == npcOptionsMode || 3 == npcOptionsMode
				|| 1 == npcOptionsMode && ((Npc) entity).isFriend(2103217451)))))) {
			// Text is anchored at the full model height. Bars, names and icons use model height
			// plus 15, and hitsplats use half the model height.
			drawActorBase(scene, entity, entity.getModelHeight());
			// Text is queued only when the projection is on screen and a free slot remains; text
			// past capacity is dropped for this pass without an error.
			if (1269689307 * projectedX > -1 && entryCount * 1111851887 < -1479123829 * capacity) {
				entryWidths[entryCount * 1111851887] = canvas.stringWidth(entity.overheadText) / 2;
				OverlayRenderer.entryHeights[entryCount * 1111851887] = canvas.ascent;
				entryX[1111851887 * entryCount] = 1269689307 * projectedX;
				// With offsetY at -2 the stored y is the projected y plus 2.
				entryY[entryCount * 1111851887] = -690353985 * projectedY - offsetY;
				entryStyles[1111851887 * entryCount] = 414414391 * entity.textColor;
				entryKinds[1111851887 * entryCount] = 1831374229 * entity.textEffect;
				entryTimers[1111851887 * entryCount] = 317527437 * entity.textCycle;
				entryLines[entryCount * 1111851887] = entity.textColors;
				entryTexts[entryCount * 1111851887] = entity.overheadText;
				// Advances the count to the next free slot; the arrays above were all written at
				// the slot read before this step.
				entryCount += 867122063;
				// Reserves 12 px for the text so health bars placed next start past it.
				offsetY += 12;
			}
		}
		// When the actor's world view is marked hidden, only the text already queued remains;
		// bars, names, icons and hitsplats are skipped.
		CacheKey cacheKey = PathLookup.findEntry(client.scenes, -1105444433
				* entity.worldViewId,
				-673053785);
		if (null != cacheKey && cacheKey.isHidden(1357832888)) {
			return;
		}
		if (!entity.healthBars.isEmpty()) {
			drawActorBase(scene, entity,
					entity.getModelHeight() + 15);
			// LinkedListUtil.nextOf is given the list, not the current node, so advancing depends
			// on position state the list keeps between calls.
			for (EventQueue2 node = (EventQueue2) entity.healthBars
					.first(); node != null; node = (EventQueue2) LinkedListUtil.nextOf(entity.healthBars)) {
				// pollUpTo yields the bar's state for this tick. A node with no state that also
				// reports empty is unlinked, so finished bars leave the list.
				PositionVector pos = node.pollUpTo(tick, -1309201769);
				if (pos != null) {
					Scene2 scene2 = node.scene;
					Bitmap leftImage = scene2.getFrontSprite((byte) 45);
					Bitmap rightImage = scene2.getBackSprite(-602404693);
					int pad = 0;
					int barWidth;
					// With both sprites, the bar is the second sprite's width less padding on both
					// sides. The padding applies only when the scaled padding is below that width;
					// without both sprites the definition's width is used.
					if (leftImage != null && null != rightImage) {
						if (545947590 * scene2.padding < rightImage.width) {
							pad = -1874509853 * scene2.padding;
						}
						barWidth = rightImage.width - 2 * pad;
					} else {
						barWidth = scene2.width * -1485258143;
					}
					int alpha = 255;
					int mark = -1;
					// age is ticks since the update began. scaledWidth maps the target value in
					// originZ onto the bar in proportion to the definition width: value 15 of
					// width 30 on a 60 px bar gives 30 px.
					int age = tick - 1576496181 * pos.originX;
					int scaledWidth = pos.originZ * -808970489 * barWidth
							/ (-1485258143 * scene2.width);
					int fillWidth;
					// While age is below the transition length, the fill moves from the start
					// value in originY toward the target in whole steps of scene2.step ticks.
					// Example: start 40 px, target 20 px, length 10, step 2, age 5: gap 4, so the
					// fill is 40 + (-20) * 4 / 10 = 32. A step of 0 holds the start width.
					if (-425086145 * pos.plane > age) {
						int gap = scene2.step * -822457041 == 0 ? 0
								: age / (scene2.step * -822457041) * (scene2.step * -822457041);
						int fillBase = barWidth * (pos.originY * -545900307)
								/ (-1485258143 * scene2.width);
						fillWidth = (fillBase
								+ (scaledWidth - fillBase) * gap / (-425086145 * pos.plane));
					} else {
						fillWidth = scaledWidth;
						// After the transition, the bar keeps its target width. When fadeStart is
						// non-negative, alpha falls in proportion to the ticks left before
						// fadeTime runs out; results outside 0 to 254 draw fully opaque.
						int gap = -1486866911 * scene2.fadeTime + -425086145 * pos.plane - age;
						if (597861161 * scene2.fadeStart >= 0) {
							alpha = gap * 256 / (-1486866911 * scene2.fadeTime - 597861161 * scene2.fadeStart);
						}
					}
					// A positive value never shows as an empty bar: at least 1 px is filled.
					if (pos.originZ * -808970489 > 0 && fillWidth < 1) {
						fillWidth = 1;
					}
					if (null != leftImage && rightImage != null) {
						int total;
						// A full bar uncovers the padding on both sides, a partial one only the
						// left padding. The first sprite is drawn whole and the second is clipped
						// to this width from the left edge.
						if (barWidth == fillWidth) {
							total = fillWidth + pad * 2;
						} else {
							total = fillWidth + pad;
						}
						int leftH = leftImage.height;
						// Adding the sprite height before drawing places the bar past everything
						// stacked so far; the 2 px added after it leaves a gap before the next
						// bar.
						offsetY += leftH;
						int barX = x + projectedX * 1269689307 - (barWidth >> 1);
						int barY = -690353985 * projectedY + y - offsetY;
						int leftX = barX - pad;
						if (alpha >= 0 && alpha < 255) {
							Bitmap.drawAlpha(leftImage, leftX, barY, alpha);
							RasterBase.clipTo(leftX, barY, total + leftX, barY + leftH);
							Bitmap.drawAlpha(rightImage, leftX, barY, alpha);
						} else {
							Bitmap.draw(leftImage, leftX, barY);
							RasterBase.clipTo(leftX, barY, total + leftX, barY + leftH);
							Bitmap.draw(rightImage, leftX, barY);
						}
						// Restores the full-area clip so the next bar and icon are not cut to this
						// bar.
						RasterBase.setClip(x, y, x + width, y + height);
						offsetY += 2;
					} else {
						// Without sprites, a 5 px bar is drawn: the filled width in palette green
						// and the remaining width in palette red.
						offsetY += 5;
						if (projectedX * 1269689307 > -1) {
							int barX = projectedX * 1269689307 + x - (barWidth >> 1);
							int barY = projectedY * -690353985 + y - offsetY;
							RasterBase.fillRect(barX, barY, fillWidth, 5, 65280);
							RasterBase.fillRect(barX + fillWidth, barY, barWidth - fillWidth, 5, 16711680);
						}
						offsetY += 2;
					}
				} else if (node.isEmpty((byte) 32)) {
					node.unlinkSelf();
				}
			}
		}
		// If nothing was stacked, offsetY jumps from -2 to 5, so names and icons start 5 px from
		// the anchor.
		if (offsetY == -2) {
			offsetY += 7;
		}
		// A player's name is drawn only on the tick equal to its nameCycle. show is false when
		// stateFlags is 0. For other players it needs showAllNames, or flag bit 0 together with
		// isFriend, or isClientFlagSet together with clan membership; for the local player,
		// showOwnName decides.
		if (isPlayer != 0 && tick == -741500243 * entity.nameCycle) {
			Npc npc = (Npc) entity;
			boolean show;
			if (0 == -1072700981 * client.stateFlags) {
				show = false;
			} else if (-1315528093 * npc.index != client.localPlayerIndex * -2130951373) {
				boolean flagged = ClientState4.showAllNames((byte) -120);
				if (!flagged) {
					flagged = 0 != (client.stateFlags * -1072700981 & 0x1)
							&& npc.isFriend(-132959633);
				}
				show = flagged || InputModifierSet.isClientFlagSet(-811881628)
						&& Npc.isClanMember(npc, 1234889536);
			} else {
				show = AnimationDef.showOwnName(-2092872672);
			}
			if (show) {
				Npc npc2 = (Npc) entity;
				if (isPlayer != 0) {
					drawActorBase(scene, entity,
							entity.getModelHeight() + 15);
					offsetY += 4;
					// offsetY advances 4 before the label and 18 after it, so icons placed later
					// clear the text.
					canvasB.drawCentered(npc2.definition.getLabel(1412126807), 1269689307 * projectedX + x,
							projectedY * -690353985 + y - offsetY, 16777215, 0);
					offsetY += 18;
				}
			}
		}
		if (isPlayer != 0) {
			Npc npc = (Npc) entity;
			// Hidden players stop here, after text, bars and name, and before icons and hitsplats.
			if (npc.hidden) {
				return;
			}
			// The head icon and then the skull icon each add 25 to offsetY and are drawn 12 px
			// left of the anchor x. With offsetY 5 and both set, they sit 30 and 55 px from the
			// anchor y.
			if (-1 != npc.headIcon * 1605395471 || -325171935 * npc.skullIcon != -1) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (projectedX * 1269689307 > -1) {
					if (1605395471 * npc.headIcon != -1) {
						offsetY += 25;
						Bitmap.draw(IconTable.headIcons[npc.headIcon * 1605395471],
								1269689307 * projectedX + x - 12, y
										+ -690353985 * projectedY - offsetY);
					}
					if (-1 != npc.skullIcon * -325171935) {
						offsetY += 25;
						Bitmap.draw(skullSprites[-325171935 * npc.skullIcon],
								projectedX * 1269689307 + x - 12,
								projectedY * -690353985 + y - offsetY);
					}
				}
			}
			// A player matched by the cursor (type 3, target equal to this slot's activeList
			// entry) gets hitSprites[1] with its bottom at the current offset. offsetY is not
			// advanced, and the index >= 0 test keeps a negative slot out of activeList.
			if (index >= 0 && (cursor.getType(-1108867402) == 3
					&& cursor.getTargetIndex(-195497966) == targeted[index])) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (1269689307 * projectedX > -1) {
					int t = offsetY + hitSprites[1].height;
					Bitmap.draw(hitSprites[1], x + 1269689307 * projectedX - 12,
							-690353985 * projectedY + y - t);
				}
			}
		} else {
			NpcEntity npcEntity = (NpcEntity) entity;
			// Each pair with non-negative archive and sprite ids is looked up in spriteCache under
			// archive << 8 | sprite; archive 3 with sprite 5 gives key 773. On a miss the whole
			// archive is loaded and only the picked sprite is cached, so a sprite id past the
			// loaded array reloads every frame and draws nothing.
			int[] archiveIds = npcEntity.getIconArchiveIds(-1062534839);
			short[] spriteIds = NpcEntity.getIconSpriteIds(npcEntity, 1914000105);
			if (null != spriteIds && null != archiveIds) {
				for (int t = 0; t < spriteIds.length; t++) {
					if (spriteIds[t] >= 0 && archiveIds[t] >= 0) {
						long key = ((long) archiveIds[t] << 8 | spriteIds[t]);
						Bitmap bmp = (Bitmap) spriteCache.get(key, (byte) -81);
						if (null == bmp) {
							Bitmap[] loaded = NamedEntry.loadSprites(IntEntry.spriteArchive, archiveIds[t], 0,
									-1253680523);
							if (null != loaded && spriteIds[t] < loaded.length) {
								bmp = loaded[spriteIds[t]];
								spriteCache.put(key, bmp, (byte) 1);
							}
						}
						if (null != bmp) {
							drawActorBase(scene, entity,
									entity.getModelHeight() + 15);
							if (1269689307 * projectedX > -1) {
								// Icon t is centred on the anchor x. For t = 0 its top is the
								// anchor y plus y, minus twice the icon height, minus 6.
								Bitmap.draw(bmp,
										x + 1269689307 * projectedX - (bmp.width >> 1), -690353985 * projectedY
												+ ((y - bmp.height - 2) * (1 + t) - bmp.height) - 4);
							}
						}
					}
				}
			}
			// An NPC matched by the cursor (type 1, target equal to its npcIndices entry) flashes
			// hitSprites[0] 28 px from the anchor during the first 10 ticks of every 20.
			if (cursor.getType(1324088624) == 1 && cursor.getTargetIndex(-2104076397) == scene.npcIndices
					.get(index - playerCount, 1943759388)
					&& tick % 20 < 10) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (projectedX * 1269689307 > -1) {
					Bitmap.draw(hitSprites[0],
							projectedX * 1269689307 + x - 12,
							-690353985 * projectedY + y - 28);
				}
			}
		}
		// Only splats whose end cycle is still ahead are drawn. Variant layouts resolve first, and
		// a splat whose variant resolves to null is skipped. A splat stays hidden until the tick
		// reaches its end cycle minus the layout duration.
		if (!entity.hitsplats.isEmpty()) {
			drawActorBase(scene, entity,
					entity.getModelHeight() / 2);
			for (int t = 0; t < entity.hitsplats.size(); t++) {
				Hitmark hit = entity.hitsplats.get(t);
				if (hit.getEndCycle(169190403) > tick) {
					CachedFile layout = BufferedOutput.loadFromArchive(hit.getTypeId(-1499119738), (byte) 37);
					if (layout.variants != null) {
						layout = HitType.resolveCached(layout);
						if (layout == null) {
							continue;
						}
					}
					if (hit.getEndCycle(-1412368764) - layout.duration * -265436849 <= tick) {
						int two = 2;
						Bitmap left = layout.getLeftSprite(-528056669);
						Bitmap right = layout.getRightSprite(1009762333);
						Bitmap middle = layout.getMiddleSprite(846563473);
						Bitmap end = CachedFile.getEndSprite(layout, 21303142);
						ModelArchive view = layout.getFont(1341008597);
						if (null == view) {
							view = FontRegistry.plainFont;
						}
						int textWidth = view.stringWidth(
								CachedFile.formatValue(layout, hit.getValue((short) -22540), -937512196));
						// The middle sprite is tiled enough to cover the text, text width divided
						// by tile width plus 1, or just once when there is neither a right nor an
						// end piece. A 17 px text with 8 px tiles gives 3 tiles, 24 px.
						int repeat = 0;
						if (null != middle) {
							if (right == null && null == end) {
								repeat = 1;
							} else {
								repeat = textWidth / middle.width + 1;
							}
						}
						// Pieces run left to right: left sprite, a 2 px gap, right sprite, middle
						// tiles with the text centred on them, end sprite. Example: left 6, right
						// 4, three 8 px tiles, text 17, end 6 give rightStart 8, middleStart 12,
						// textX 15, endStart 36 and fullWidth 42.
						int total = 0;
						if (left != null) {
							total = left.width;
						}
						total += two;
						int rightStart = total;
						if (null != right) {
							total += right.width;
						}
						int middleStart = total;
						int textX = total;
						int fullWidth;
						if (middle != null) {
							int span = middle.width * repeat;
							fullWidth = total + span;
							textX += (span - textWidth) / two;
						} else {
							fullWidth = total + textWidth;
						}
						int endStart = fullWidth;
						if (null != end) {
							fullWidth += end.width;
						}
						// Splat t takes its x and y offsets from the byte pairs at 2t and 2t+1 of
						// OffsetTable.hitmarkOffsets.
						byte offX = OffsetTable.hitmarkOffsets[t << 1];
						byte offY = OffsetTable.hitmarkOffsets[t << 1 | 1];
						int baseX = projectedX * 1269689307 + offX;
						int baseY = offY + -690353985 * projectedY;
						// remain falls to 0 over the splat's last duration ticks, so shiftX grows
						// from 0 to scrollX and shiftY from 0 to minus scrollY. Example: scrollX
						// 20, duration 40, remain 10 gives 20 - 200 / 40 = 15.
						int remain = hit.getEndCycle(-744174708) - tick;
						int shiftX = -175799565 * layout.scrollX
								- (-175799565 * layout.scrollX * remain) / (-265436849 * layout.duration);
						int shiftY = -(525276423 * layout.scrollY)
								+ 525276423 * layout.scrollY * remain / (-265436849 * layout.duration);
						// Halving fullWidth centres the splat on the anchor x plus its offset.
						// drawY is 12 px less than the anchor y, and the text sits 15 px past
						// drawY plus textOffsetY.
						int drawX = baseX + x - (fullWidth >> 1) + shiftX;
						int drawY = baseY + y - 12 + shiftY;
						int textY = drawY + 15 + (1496284667 * layout.textOffsetY);
						int fade = 255;
						// With fadeStart non-negative, fade is remain times 256 over duration
						// minus fadeStart: duration 40, fadeStart 20, remain 10 gives 128. Values
						// from 0 to 254 draw translucent and all others draw opaque.
						if (585026425 * layout.fadeStart >= 0) {
							fade = (remain << 8)
									/ (-265436849 * layout.duration - layout.fadeStart * 585026425);
						}
						if (fade >= 0 && fade < 255) {
							if (null != left) {
								// Each piece is drawn at its layout x minus the sprite's spriteId
								// value.
								Bitmap.drawAlpha(left, drawX - left.spriteId, drawY, fade);
							}
							if (right != null) {
								Bitmap.drawAlpha(right, drawX + rightStart - right.spriteId, drawY, fade);
							}
							if (null != middle) {
								for (int s = 0; s < repeat; s++) {
									Bitmap.drawAlpha(middle,
											s * middle.width + (middleStart + drawX - middle.spriteId), drawY, fade);
								}
							}
							if (null != end) {
								Bitmap.drawAlpha(end, drawX + endStart - end.spriteId, drawY, fade);
							}
							FontMetrics.drawTextAlpha(view,
									CachedFile.formatValue(layout, hit.getValue((short) 9729), 1212256876),
									textX + drawX, textY, 682377569 * layout.textColor, 0, fade);
						} else {
							if (left != null) {
								Bitmap.draw(left, drawX - left.spriteId, drawY);
							}
							if (null != right) {
								Bitmap.draw(right, rightStart + drawX - right.spriteId, drawY);
							}
							if (null != middle) {
								for (int s = 0; s < repeat; s++) {
									Bitmap.draw(middle,
											middle.width * s + (middleStart + drawX - middle.spriteId), drawY);
								}
							}
							if (end != null) {
								Bitmap.draw(end, drawX + endStart - end.spriteId, drawY);
							}
							// The opaque path ORs in 0xff000000 as full alpha, while the
							// translucent path passes the raw colour with the fade.
							view.drawTextOpaque(CachedFile.formatValue(layout, hit.getValue((short) 3801), 2102614563),
									drawX + textX, textY,
									682377569 * layout.textColor | 0xff000000, 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs the same pass as drawEntries step for step, with the area size named w and h. The two
	 * differ only in the extra arguments given to findScene and subSceneIds.get, so a change to
	 * one pass has to be made to both to keep their output the same.
	 */
	static void drawEntriesFast(Scene scene, int x, int y, int w, int h, int tick) {
		entryCount = 0;
		drawActors(scene, x, y, w, h, tick);
		// Sub-scenes missing from scene.table are skipped here too.
		for (int k = 0; k < IntStack2.depth(scene.subSceneIds, (byte) 10); k++) {
			CacheKey cacheKey = scene.table.get(scene.subSceneIds.get(k, 1671056373));
			if (null != cacheKey) {
				drawActors(cacheKey.scene, x, y, w, h, tick);
			}
		}
		// As in drawEntries, the local player and then the combat target are drawn after the walk
		// so their overlays cover other actors.
		if (client.drawSelfOverhead) {
			int hoverIndex = client.localPlayerIndex * -2130951373;
			if (hoverIndex >= 0) {
				Scene otherScene = NamedDef.findScene(hoverIndex, client.worldView, 231229535);
				Npc npc = otherScene.getPlayer(hoverIndex, (byte) 1);
				if (null != npc) {
					drawActorOverlay(otherScene, npc, PlayerUpdater.findActiveSlotStatic(client.playerUpdater, hoverIndex, 1043668321), x, y, w,
							h, tick);
				}
			}
		}
		int targetIndex = client.combatTargetIndex * 927693091;
		if (targetIndex >= 0) {
			Scene otherScene = NamedDef.findScene(targetIndex, client.worldView, -2023492624);
			Npc npc = otherScene.getPlayer(targetIndex, (byte) 1);
			if (null != npc) {
				drawActorOverlay(otherScene, npc, PlayerUpdater.findActiveSlotStatic(client.playerUpdater, targetIndex, 1043668321), x, y, w,
						h, tick);
			}
		}
		// Read once before the loop, so a mode change during the pass does not affect it.
		int hideMode = -2114839507 * client.overheadTextMode;
		ModelArchive canvas = FontRegistry.plainFont;
		boolean moved = true;
		for (int index = 0; index < entryCount * 1111851887; index++) {
			int baseX = entryX[index];
			int baseY = entryY[index];
			int halfW = entryWidths[index];
			int h2 = entryHeights[index];
			moved = true;
			// push the entry up until it no longer overlaps an earlier one
			while (moved) {
				moved = false;
				for (int j = 0; j < index; j++) {
					// Entries whose x spans only touch are left alone: x 100 with half-width 20
					// against x 140 with half-width 20 fails 120 > 120, so neither moves.
					if (baseY + 2 > entryY[j] - entryHeights[j] && baseY - h2 < 2 + entryY[j]
							&& baseX - halfW < entryX[j] + entryWidths[j] && baseX + halfW > entryX[j] - entryWidths[j]
							&& entryY[j] - entryHeights[j] < baseY) {
						baseY = entryY[j] - entryHeights[j];
						moved = true;
					}
				}
			}
			projectedX = entryX[index] * 562042963;
			// Must be written before the next entry is tested, because later entries test against
			// entryY.
			entryY[index] = baseY;
			projectedY = baseY * 854419263;
			String text = entryTexts[index];
			if (0 == hideMode) {
				int color = 16776960; // Yellow (Default)
				if (entryStyles[index] < 6) {
					color = colorPalette[entryStyles[index]];
				}
				if (entryStyles[index] == 6) {
					// Tick 45 gives 45 % 20 = 5, which is below 10, so this style shows red.
					color = tick % 20 < 10 ? 16711680 : 16776960; // Red / Yellow
				}
				if (entryStyles[index] == 7) {
					color = tick % 20 < 10 ? 255 : 65535; // Blue / Cyan
				}
				if (entryStyles[index] == 8) {
					color = tick % 20 < 10 ? 45056 : 8454016; // Dark Green / Light Green
				}
				if (entryStyles[index] == 9) {
					// Second band example: t = 60 gives 16776960 - 10 * 327680 = 13500160.
					int t = 150 - entryTimers[index];
					if (t < 50) {
						color = 16711680 + t * 1280; // Red
					} else if (t < 100) {
						color = 16776960 - (t - 50) * 327680; // Yellow
					} else if (t < 150) {
						color = 65280 + (t - 100) * 5; // Green
					}
				}
				if (10 == entryStyles[index]) {
					// First band example: t = 20 gives 16711680 + 100.
					int t = 150 - entryTimers[index];
					if (t < 50) {
						color = 16711680 + t * 5; // Red
					} else if (t < 100) {
						color = 16711935 - (t - 50) * 327680; // Magenta
					} else if (t < 150) {
						color = 255 + (t - 100) * 327680 - (t - 100) * 5; // Blue
					}
				}
				if (11 == entryStyles[index]) {
					// At t = 0 the first band leaves pure white, 16777215; the blend starts from
					// there.
					int t = 150 - entryTimers[index];
					if (t < 50) {
						color = 16777215 - t * 327685; // White
					} else if (t < 100) {
						color = 65280 + (t - 50) * 327685; // Green
					} else if (t < 150) {
						color = 16777215 - (t - 100) * 327680; // White
					}
				}
				// Style 12 only fills the array once per slot. An entity that supplied textColors
				// keeps its own colours even with style 12.
				if (12 == entryStyles[index] && null == entryLines[index]) {
					int length = text.length();
					entryLines[index] = new int[length];
					for (int t = 0; t < length; t++) {
						entryLines[index][t] = Rasterizer.paletteColors[(int) (64.0F * ((float) t / length)) << 10 | 0x380 | 0x40];
					}
				}
				if (entryKinds[index] == 0) {
					canvas.drawCenteredColors(text, projectedX * 1269689307 + x, -690353985 * projectedY + y, color, 0,
							entryLines[index]);
				}
				if (entryKinds[index] == 1) {
					canvas.drawWave(text, x + 1269689307 * projectedX, y + projectedY * -690353985, color, 0, tick,
							entryLines[index]);
				}
				if (2 == entryKinds[index]) {
					FontMetrics.drawWaveVertical(canvas, text, 1269689307 * projectedX + x, projectedY * -690353985 + y, color,
							0, tick, entryLines[index]);
				}
				if (entryKinds[index] == 3) {
					canvas.drawShake(text, 1269689307 * projectedX + x, y + -690353985 * projectedY, color, 0, tick,
							150 - entryTimers[index], entryLines[index]);
				}
				if (4 == entryKinds[index]) {
					// With empty text the offset is elapsed * 100 / 150, so at elapsed 150 the
					// text starts at the window's left edge, 50 px left of the anchor.
					int t = (150 - entryTimers[index]) * (canvas.stringWidth(text) + 100) / 150;
					RasterBase.clipTo(x + projectedX * 1269689307 - 50, y, x + projectedX * 1269689307 + 50,
							h + y);
					canvas.drawColors(text, projectedX * 1269689307 + x + 50 - t, y + -690353985 * projectedY, color,
							0, entryLines[index]);
					RasterBase.setClip(x, y, x + w, y + h);
				}
				if (entryKinds[index] == 5) {
					// Late in the slide, elapsed 140 gives a shift of 140 - 125 = 15.
					int t = 150 - entryTimers[index];
					int shift = 0;
					if (t < 25) {
						shift = t - 25;
					} else if (t > 125) {
						shift = t - 125;
					}
					RasterBase.clipTo(x, y + projectedY * -690353985 - canvas.ascent - 1, w + x,
							5 + (projectedY * -690353985 + y));
					canvas.drawCenteredColors(text, projectedX * 1269689307 + x, y + -690353985 * projectedY + shift, color, 0,
							entryLines[index]);
					RasterBase.setClip(x, y, x + w, h + y);
				}
			} else {
				// Fallback for non-zero modes: fixed yellow, no per-character colours.
				canvas.drawCentered(text, x + 1269689307 * projectedX, -690353985 * projectedY + y, 16776960, 0);
			}
		}
	}

	/**
	 * True once hitSprites is set. Both cursor markers index it directly, at entries 0 and 1.
	 */
	static boolean hasHitSprites() {
		return null != hitSprites;
	}

	/**
	 * Visits the active player slots and then the scene's NPC indices in one loop, with k below
	 * playerCount meaning a player. Players equal to the combat target or the local player are
	 * skipped because the pass draws them afterwards. k becomes the index argument, which is how
	 * drawActorOverlay tells players from NPCs; failed lookups give null and are skipped there.
	 */
	static void drawActors(Scene scene, int x, int y, int w, int h, int tick) {
		PlayerUpdater playerUpdater = client.playerUpdater;
		int targetIndex = 927693091 * client.combatTargetIndex;
		int hoverIndex = -2130951373 * client.localPlayerIndex;
		int playerCount = -2087374717 * playerUpdater.activeCount;
		int[] targeted = playerUpdater.activeList;
		for (int k = 0; k < playerCount + IntStack2.depth(scene.npcIndices, (byte) 10); k++) {
			Entity entity;
			if (k < playerCount) {
				entity = (Entity) scene.players.lookup(targeted[k]);
				if (targeted[k] == targetIndex || targeted[k] == hoverIndex) {
					continue;
				}
			} else {
				entity = (Entity) scene.npcs.lookup(scene.npcIndices.get(k - playerCount, 1776024636));
			}
			drawActorOverlay(scene, entity, k, x, y, w, h, tick);
		}
	}

	/**
	 * Projects the actor's local position into projectedX and projectedY. The third argument goes
	 * to drawLocalOverlay as the height above ground, and callers pass model heights in it rather
	 * than a tick.
	 */
	static void drawActorBase(Scene scene, Entity entity, int tick) {
		drawLocalOverlay(scene, entity.localX * -1547553299, entity.localY * -1272026483,
				tick, entity.getHeightOffset(-1423776655));
	}

	/**
	 * Draws the same overlay stack as drawActorOverlay with the same steps, placement and guards.
	 * Only the extra arguments passed to the helper calls differ.
	 */
	static void drawActorOverlayAlt(Scene scene, Entity entity, int index, int x, int y, int width, int height,
			int tick) {
		if (entity == null || !entity.isReady((byte) 27)) {
			return;
		}
		if (entity instanceof NpcEntity) {
			NpcDefinition def = ((NpcEntity) entity).definition;
			if (def.configIds != null) {
				def = def.resolveTransform(652890385);
			}
			if (null == def) {
				return;
			}
		}
		PlayerUpdater playerUpdater = client.playerUpdater;
		ModelArchive canvas = FontRegistry.plainFont;
		ModelArchive canvasB = RequestGroup.sharedInstance;
		int npcOptionsMode = 2102667627 * client.nameDisplayMode;
		Cursor cursor = client.cursor;
		int playerCount = -2087374717 * client.playerUpdater.activeCount;
		int[] targeted = playerUpdater.activeList;
		int isPlayer = index < playerCount ? 1 : 0;
		int offsetY = -2;
		// NPCs always queue their text; players go through the same textBlocked, textRestricted
		// and name-mode checks.
		if (null != entity.overheadText
				&& (isPlayer == 0 || (!entity.textBlocked && (4 == npcOptionsMode
				|| !entity.textRestricted && (0 == npcOptionsMode || 3 == npcOptionsMode
				|| 1 == npcOptionsMode && ((Npc) entity).isFriend(-851958079)))))) {
			drawActorBase(scene, entity, entity.getModelHeight());
			// Text beyond capacity, or from an actor projected off screen, is not queued this
			// pass.
			if (1269689307 * projectedX > -1 && entryCount * 1111851887 < -1479123829 * capacity) {
				entryWidths[entryCount * 1111851887] = canvas.stringWidth(entity.overheadText) / 2;
				OverlayRenderer.entryHeights[entryCount * 1111851887] = canvas.ascent;
				entryX[1111851887 * entryCount] = 1269689307 * projectedX;
				entryY[entryCount * 1111851887] = -690353985 * projectedY - offsetY;
				entryStyles[1111851887 * entryCount] = 414414391 * entity.textColor;
				entryKinds[1111851887 * entryCount] = 1831374229 * entity.textEffect;
				entryTimers[1111851887 * entryCount] = 317527437 * entity.textCycle;
				entryLines[entryCount * 1111851887] = entity.textColors;
				entryTexts[entryCount * 1111851887] = entity.overheadText;
				entryCount += 867122063;
				offsetY += 12;
			}
		}
		CacheKey cacheKey = PathLookup.findEntry(client.scenes, -1105444433
				* entity.worldViewId,
				517694822);
		if (null != cacheKey && cacheKey.isHidden(1434687569)) {
			return;
		}
		// Every bar below uses the model height plus 15 as its anchor.
		if (!entity.healthBars.isEmpty()) {
			drawActorBase(scene, entity,
					entity.getModelHeight() + 15);
			for (EventQueue2 node = (EventQueue2) entity.healthBars
					.first(); node != null; node = (EventQueue2) LinkedListUtil.nextOf(entity.healthBars)) {
				PositionVector pos = node.pollUpTo(tick, -1723428655);
				if (pos != null) {
					Scene2 scene2 = node.scene;
					Bitmap leftImage = scene2.getFrontSprite((byte) -22);
					Bitmap rightImage = scene2.getBackSprite(-1577534439);
					int pad = 0;
					int barWidth;
					if (leftImage != null && null != rightImage) {
						if (545947590 * scene2.padding < rightImage.width) {
							pad = -1874509853 * scene2.padding;
						}
						barWidth = rightImage.width - 2 * pad;
					} else {
						barWidth = scene2.width * -1485258143;
					}
					int alpha = 255;
					int mark = -1;
					int age = tick - 1576496181 * pos.originX;
					int scaledWidth = pos.originZ * -808970489 * barWidth
							/ (-1485258143 * scene2.width);
					int fillWidth;
					// A bar definition whose step is 0 keeps gap at 0, so during the transition
					// the fill stays at the start width given by originY.
					if (-425086145 * pos.plane > age) {
						int gap = scene2.step * -822457041 == 0 ? 0
								: age / (scene2.step * -822457041) * (scene2.step * -822457041);
						int fillBase = barWidth * (pos.originY * -545900307)
								/ (-1485258143 * scene2.width);
						fillWidth = (fillBase
								+ (scaledWidth - fillBase) * gap / (-425086145 * pos.plane));
					} else {
						fillWidth = scaledWidth;
						int gap = -1486866911 * scene2.fadeTime + -425086145 * pos.plane - age;
						// Example: fadeTime 30, fadeStart 10, transition 10, age 25 gives gap 15
						// and alpha 15 * 256 / 20 = 192, drawn translucent.
						if (597861161 * scene2.fadeStart >= 0) {
							alpha = gap * 256 / (-1486866911 * scene2.fadeTime - 597861161 * scene2.fadeStart);
						}
					}
					if (pos.originZ * -808970489 > 0 && fillWidth < 1) {
						fillWidth = 1;
					}
					if (null != leftImage && rightImage != null) {
						int total;
						if (barWidth == fillWidth) {
							total = fillWidth + pad * 2;
						} else {
							total = fillWidth + pad;
						}
						int leftH = leftImage.height;
						offsetY += leftH;
						// The bar's left edge is the anchor x minus half the bar width; padding
						// pushes the first sprite further left.
						int barX = x + projectedX * 1269689307 - (barWidth >> 1);
						int barY = -690353985 * projectedY + y - offsetY;
						int leftX = barX - pad;
						if (alpha >= 0 && alpha < 255) {
							Bitmap.drawAlpha(leftImage, leftX, barY, alpha);
							RasterBase.clipTo(leftX, barY, total + leftX, barY + leftH);
							Bitmap.drawAlpha(rightImage, leftX, barY, alpha);
						} else {
							Bitmap.draw(leftImage, leftX, barY);
							RasterBase.clipTo(leftX, barY, total + leftX, barY + leftH);
							Bitmap.draw(rightImage, leftX, barY);
						}
						RasterBase.setClip(x, y, x + width, y + height);
						offsetY += 2;
					} else {
						offsetY += 5;
						if (projectedX * 1269689307 > -1) {
							int barX = projectedX * 1269689307 + x - (barWidth >> 1);
							int barY = projectedY * -690353985 + y - offsetY;
							RasterBase.fillRect(barX, barY, fillWidth, 5, 65280);
							RasterBase.fillRect(barX + fillWidth, barY, barWidth - fillWidth, 5, 16711680);
						}
						offsetY += 2;
					}
				} else if (node.isEmpty((byte) 32)) {
					node.unlinkSelf();
				}
			}
		}
		if (offsetY == -2) {
			offsetY += 7;
		}
		// Names are drawn only on the tick that matches the player's nameCycle, so the label shows
		// for that tick alone.
		if (isPlayer != 0 && tick == -741500243 * entity.nameCycle) {
			Npc npc = (Npc) entity;
			boolean show;
			if (0 == -1072700981 * client.stateFlags) {
				show = false;
			} else if (-1315528093 * npc.index != client.localPlayerIndex * -2130951373) {
				boolean flagged = ClientState4.showAllNames((byte) -116);
				if (!flagged) {
					flagged = 0 != (client.stateFlags * -1072700981 & 0x1)
							&& npc.isFriend(-2117926543);
				}
				show = flagged || InputModifierSet.isClientFlagSet(-811881628)
						&& Npc.isClanMember(npc, 1523927756);
			} else {
				show = AnimationDef.showOwnName(945415820);
			}
			if (show) {
				Npc npc2 = (Npc) entity;
				if (isPlayer != 0) {
					drawActorBase(scene, entity,
							entity.getModelHeight() + 15);
					offsetY += 4;
					canvasB.drawCentered(npc2.definition.getLabel(1941170805), 1269689307 * projectedX + x,
							projectedY * -690353985 + y - offsetY, 16777215, 0);
					offsetY += 18;
				}
			}
		}
		if (isPlayer != 0) {
			Npc npc = (Npc) entity;
			if (npc.hidden) {
				return;
			}
			// Icons are projected even when off screen, but drawn only when the projected x passes
			// the "> -1" test.
			if (-1 != npc.headIcon * 1605395471 || -325171935 * npc.skullIcon != -1) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (projectedX * 1269689307 > -1) {
					if (1605395471 * npc.headIcon != -1) {
						offsetY += 25;
						Bitmap.draw(IconTable.headIcons[npc.headIcon * 1605395471],
								1269689307 * projectedX + x - 12, y
										+ -690353985 * projectedY - offsetY);
					}
					if (-1 != npc.skullIcon * -325171935) {
						offsetY += 25;
						Bitmap.draw(skullSprites[-325171935 * npc.skullIcon],
								projectedX * 1269689307 + x - 12,
								projectedY * -690353985 + y - offsetY);
					}
				}
			}
			if (index >= 0 && cursor.getType(-1208058263) == 3
					&& cursor.getTargetIndex(-2043021058) == targeted[index]) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (1269689307 * projectedX > -1) {
					int t = offsetY + hitSprites[1].height;
					Bitmap.draw(hitSprites[1], x + 1269689307 * projectedX - 12,
							-690353985 * projectedY + y - t);
				}
			}
		} else {
			NpcEntity npcEntity = (NpcEntity) entity;
			int[] archiveIds = npcEntity.getIconArchiveIds(-1575128728);
			short[] spriteIds = NpcEntity.getIconSpriteIds(npcEntity, 1155087847);
			if (null != spriteIds && null != archiveIds) {
				for (int t = 0; t < spriteIds.length; t++) {
					if (spriteIds[t] >= 0 && archiveIds[t] >= 0) {
						// Keys put the archive id above the low 8 bits, so archive 1 and sprite 2
						// give 258.
						long key = ((long) archiveIds[t] << 8 | spriteIds[t]);
						Bitmap bmp = (Bitmap) spriteCache.get(key, (byte) -58);
						if (null == bmp) {
							Bitmap[] loaded = NamedEntry.loadSprites(IntEntry.spriteArchive, archiveIds[t], 0,
									-1253680523);
							if (null != loaded && spriteIds[t] < loaded.length) {
								bmp = loaded[spriteIds[t]];
								spriteCache.put(key, bmp, (byte) 1);
							}
						}
						if (null != bmp) {
							drawActorBase(scene, entity,
									entity.getModelHeight() + 15);
							if (1269689307 * projectedX > -1) {
								Bitmap.draw(bmp,
										x + 1269689307 * projectedX - (bmp.width >> 1), -690353985 * projectedY
												+ ((y - bmp.height - 2) * (1 + t) - bmp.height) - 4);
							}
						}
					}
				}
			}
			// The flash condition also needs tick % 20 below 10, so the marker blinks at a 20-tick
			// period.
			if (cursor.getType(1415620940) == 1
					&& cursor.getTargetIndex(-902924834) == scene.npcIndices
					.get(index - playerCount, 2061689756)
					&& tick % 20 < 10) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (projectedX * 1269689307 > -1) {
					Bitmap.draw(hitSprites[0],
							projectedX * 1269689307 + x - 12,
							-690353985 * projectedY + y - 28);
				}
			}
		}
		// Hitsplats are projected at half the model height, unlike bars and icons.
		if (!entity.hitsplats.isEmpty()) {
			drawActorBase(scene, entity,
					entity.getModelHeight() / 2);
			for (int t = 0; t < entity.hitsplats.size(); t++) {
				Hitmark hit = entity.hitsplats.get(t);
				if (hit.getEndCycle(471284364) > tick) {
					CachedFile layout = BufferedOutput.loadFromArchive(hit.getTypeId(-1499119738), (byte) 83);
					if (layout.variants != null) {
						layout = HitType.resolveCached(layout);
						if (layout == null) {
							continue;
						}
					}
					if (hit.getEndCycle(1828089011) - layout.duration * -265436849 <= tick) {
						int two = 2;
						Bitmap left = layout.getLeftSprite(-528056669);
						Bitmap right = layout.getRightSprite(1009762333);
						Bitmap middle = layout.getMiddleSprite(-1971593430);
						Bitmap end = CachedFile.getEndSprite(layout, 21303142);
						ModelArchive view = layout.getFont(1999999751);
						if (null == view) {
							view = FontRegistry.plainFont;
						}
						int textWidth = view.stringWidth(
								CachedFile.formatValue(layout, hit.getValue((short) 15690), 1843743667));
						// With a middle sprite but no right or end piece, exactly one tile is
						// drawn whatever the text width.
						int repeat = 0;
						if (null != middle) {
							if (right == null && null == end) {
								repeat = 1;
							} else {
								repeat = textWidth / middle.width + 1;
							}
						}
						int total = 0;
						if (left != null) {
							total = left.width;
						}
						total += two;
						int rightStart = total;
						if (null != right) {
							total += right.width;
						}
						int middleStart = total;
						int textX = total;
						int fullWidth;
						if (middle != null) {
							int span = middle.width * repeat;
							fullWidth = total + span;
							textX += (span - textWidth) / two;
						} else {
							fullWidth = total + textWidth;
						}
						int endStart = fullWidth;
						if (null != end) {
							fullWidth += end.width;
						}
						byte offX = OffsetTable.hitmarkOffsets[t << 1];
						byte offY = OffsetTable.hitmarkOffsets[t << 1 | 1];
						int baseX = projectedX * 1269689307 + offX;
						int baseY = offY + -690353985 * projectedY;
						// remain equals the layout duration when the splat first shows, so both
						// scroll shifts start at 0.
						int remain = hit.getEndCycle(657125187) - tick;
						int shiftX = -175799565 * layout.scrollX
								- (-175799565 * layout.scrollX * remain) / (-265436849 * layout.duration);
						int shiftY = -(525276423 * layout.scrollY)
								+ 525276423 * layout.scrollY * remain / (-265436849 * layout.duration);
						int drawX = baseX + x - (fullWidth >> 1) + shiftX;
						int drawY = baseY + y - 12 + shiftY;
						int textY = drawY + 15 + (1496284667 * layout.textOffsetY);
						int fade = 255;
						// A negative fadeStart keeps fade at 255, so the splat draws opaque for
						// its whole life.
						if (585026425 * layout.fadeStart >= 0) {
							fade = (remain << 8)
									/ (-265436849 * layout.duration - layout.fadeStart * 585026425);
						}
						if (fade >= 0 && fade < 255) {
							if (null != left) {
								Bitmap.drawAlpha(left, drawX - left.spriteId, drawY, fade);
							}
							if (right != null) {
								Bitmap.drawAlpha(right, drawX + rightStart - right.spriteId, drawY, fade);
							}
							if (null != middle) {
								for (int s = 0; s < repeat; s++) {
									Bitmap.drawAlpha(middle,
											s * middle.width + (middleStart + drawX - middle.spriteId), drawY, fade);
								}
							}
							if (null != end) {
								Bitmap.drawAlpha(end, drawX + endStart - end.spriteId, drawY, fade);
							}
							FontMetrics.drawTextAlpha(view,
									CachedFile.formatValue(layout, hit.getValue((short) 3161), 754297948),
									textX + drawX, textY, 682377569 * layout.textColor, 0, fade);
						} else {
							if (left != null) {
								Bitmap.draw(left, drawX - left.spriteId, drawY);
							}
							if (null != right) {
								Bitmap.draw(right, rightStart + drawX - right.spriteId, drawY);
							}
							if (null != middle) {
								for (int s = 0; s < repeat; s++) {
									Bitmap.draw(middle,
											middle.width * s + (middleStart + drawX - middle.spriteId), drawY);
								}
							}
							if (end != null) {
								Bitmap.draw(end, drawX + endStart - end.spriteId, drawY);
							}
							view.drawTextOpaque(CachedFile.formatValue(layout, hit.getValue((short) -918), -351062836),
									drawX + textX, textY,
									682377569 * layout.textColor | 0xff000000, 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Walks players and then NPCs like drawActors and hands each to drawActorOverlay, reading the
	 * local player index and active count through its own multipliers.
	 */
	static void drawActorsAlt(Scene scene, int x, int y, int w, int h, int tick) {
		PlayerUpdater playerUpdater = client.playerUpdater;
		int targetIndex = 927693091 * client.combatTargetIndex;
		int hoverIndex = -919964211 * client.localPlayerIndex;
		int playerCount = 1910975583 * playerUpdater.activeCount;
		int[] targeted = playerUpdater.activeList;
		for (int k = 0; k < playerCount + IntStack2.depth(scene.npcIndices, (byte) 10); k++) {
			Entity entity;
			if (k < playerCount) {
				entity = (Entity) scene.players.lookup(targeted[k]);
				if (targeted[k] == targetIndex || targeted[k] == hoverIndex) {
					continue;
				}
			} else {
				entity = (Entity) scene.npcs.lookup(scene.npcIndices.get(k - playerCount, 1810329661));
			}
			drawActorOverlay(scene, entity, k, x, y, w, h, tick);
		}
	}

	/**
	 * Another copy of the drawActorOverlay steps, with the same text queueing, bars, names, icons
	 * and hitsplats; only the extra helper arguments differ.
	 */
	static void drawActorOverlayB(Scene scene, Entity entity, int index, int x, int y, int width, int height,
			int tick) {
		if (entity == null || !entity.isReady((byte) 122)) {
			return;
		}
		if (entity instanceof NpcEntity) {
			NpcDefinition def = ((NpcEntity) entity).definition;
			if (def.configIds != null) {
				def = def.resolveTransform(652890385);
			}
			if (null == def) {
				return;
			}
		}
		PlayerUpdater playerUpdater = client.playerUpdater;
		ModelArchive canvas = FontRegistry.plainFont;
		ModelArchive canvasB = RequestGroup.sharedInstance;
		int npcOptionsMode = 2102667627 * client.nameDisplayMode;
		Cursor cursor = client.cursor;
		int playerCount = -2087374717 * client.playerUpdater.activeCount;
		int[] targeted = playerUpdater.activeList;
		int isPlayer = index < playerCount ? 1 : 0;
		int offsetY = -2;
		// Player text in mode 2 is never queued, since no branch of this test accepts it.
		if (null != entity.overheadText
				&& (isPlayer == 0 || (!entity.textBlocked && (4 == npcOptionsMode
				|| !entity.textRestricted && (0 == npcOptionsMode || 3 == npcOptionsMode
				|| 1 == npcOptionsMode && ((Npc) entity).isFriend(-1589382155)))))) {
			drawActorBase(scene, entity, entity.getModelHeight());
			if (1269689307 * projectedX > -1 && entryCount * 1111851887 < -1479123829 * capacity) {
				entryWidths[entryCount * 1111851887] = canvas.stringWidth(entity.overheadText) / 2;
				OverlayRenderer.entryHeights[entryCount * 1111851887] = canvas.ascent;
				entryX[1111851887 * entryCount] = 1269689307 * projectedX;
				entryY[entryCount * 1111851887] = -690353985 * projectedY - offsetY;
				entryStyles[1111851887 * entryCount] = 414414391 * entity.textColor;
				entryKinds[1111851887 * entryCount] = 1831374229 * entity.textEffect;
				entryTimers[1111851887 * entryCount] = 317527437 * entity.textCycle;
				entryLines[entryCount * 1111851887] = entity.textColors;
				entryTexts[entryCount * 1111851887] = entity.overheadText;
				entryCount += 867122063;
				offsetY += 12;
			}
		}
		CacheKey cacheKey = PathLookup.findEntry(client.scenes, -1105444433
				* entity.worldViewId,
				-1606101895);
		// The hidden check sits after text queueing, so a hidden world view still shows chat text.
		if (null != cacheKey && cacheKey.isHidden(1437002803)) {
			return;
		}
		if (!entity.healthBars.isEmpty()) {
			drawActorBase(scene, entity,
					entity.getModelHeight() + 15);
			for (EventQueue2 node = (EventQueue2) entity.healthBars
					.first(); node != null; node = (EventQueue2) LinkedListUtil.nextOf(entity.healthBars)) {
				PositionVector pos = node.pollUpTo(tick, -2022366159);
				if (pos != null) {
					Scene2 scene2 = node.scene;
					Bitmap leftImage = scene2.getFrontSprite((byte) -72);
					Bitmap rightImage = scene2.getBackSprite(327871137);
					int pad = 0;
					int barWidth;
					if (leftImage != null && null != rightImage) {
						if (545947590 * scene2.padding < rightImage.width) {
							pad = -1874509853 * scene2.padding;
						}
						barWidth = rightImage.width - 2 * pad;
					} else {
						barWidth = scene2.width * -1485258143;
					}
					int alpha = 255;
					int mark = -1;
					int age = tick - 1576496181 * pos.originX;
					int scaledWidth = pos.originZ * -808970489 * barWidth
							/ (-1485258143 * scene2.width);
					int fillWidth;
					// Once age reaches the transition length, the else branch takes over and the
					// fill is the target width.
					if (-425086145 * pos.plane > age) {
						int gap = scene2.step * -822457041 == 0 ? 0
								: age / (scene2.step * -822457041) * (scene2.step * -822457041);
						int fillBase = barWidth * (pos.originY * -545900307)
								/ (-1485258143 * scene2.width);
						fillWidth = (fillBase
								+ (scaledWidth - fillBase) * gap / (-425086145 * pos.plane));
					} else {
						fillWidth = scaledWidth;
						int gap = -1486866911 * scene2.fadeTime + -425086145 * pos.plane - age;
						if (597861161 * scene2.fadeStart >= 0) {
							alpha = gap * 256 / (-1486866911 * scene2.fadeTime - 597861161 * scene2.fadeStart);
						}
					}
					if (pos.originZ * -808970489 > 0 && fillWidth < 1) {
						fillWidth = 1;
					}
					if (null != leftImage && rightImage != null) {
						int total;
						if (barWidth == fillWidth) {
							total = fillWidth + pad * 2;
						} else {
							total = fillWidth + pad;
						}
						int leftH = leftImage.height;
						offsetY += leftH;
						int barX = x + projectedX * 1269689307 - (barWidth >> 1);
						int barY = -690353985 * projectedY + y - offsetY;
						int leftX = barX - pad;
						if (alpha >= 0 && alpha < 255) {
							Bitmap.drawAlpha(leftImage, leftX, barY, alpha);
							RasterBase.clipTo(leftX, barY, total + leftX, barY + leftH);
							Bitmap.drawAlpha(rightImage, leftX, barY, alpha);
						} else {
							Bitmap.draw(leftImage, leftX, barY);
							RasterBase.clipTo(leftX, barY, total + leftX, barY + leftH);
							Bitmap.draw(rightImage, leftX, barY);
						}
						RasterBase.setClip(x, y, x + width, y + height);
						offsetY += 2;
					} else {
						// Sprite-less example: bar width 30, fill 12 gives 12 px green at the
						// bar's x and 18 px red right after it.
						offsetY += 5;
						if (projectedX * 1269689307 > -1) {
							int barX = projectedX * 1269689307 + x - (barWidth >> 1);
							int barY = projectedY * -690353985 + y - offsetY;
							RasterBase.fillRect(barX, barY, fillWidth, 5, 65280);
							RasterBase.fillRect(barX + fillWidth, barY, barWidth - fillWidth, 5, 16711680);
						}
						offsetY += 2;
					}
				} else if (node.isEmpty((byte) 32)) {
					node.unlinkSelf();
				}
			}
		}
		// offsetY is exactly -2 only when neither text nor any bar added space.
		if (offsetY == -2) {
			offsetY += 7;
		}
		if (isPlayer != 0 && tick == -741500243 * entity.nameCycle) {
			Npc npc = (Npc) entity;
			boolean show;
			if (0 == -1072700981 * client.stateFlags) {
				show = false;
			} else if (-1315528093 * npc.index != client.localPlayerIndex * -2130951373) {
				boolean flagged = ClientState4.showAllNames((byte) -117);
				if (!flagged) {
					flagged = 0 != (client.stateFlags * -1072700981 & 0x1)
							&& npc.isFriend(1699711653);
				}
				show = flagged || InputModifierSet.isClientFlagSet(-811881628)
						&& Npc.isClanMember(npc, 2086352086);
			} else {
				show = AnimationDef.showOwnName(1220994350);
			}
			if (show) {
				Npc npc2 = (Npc) entity;
				if (isPlayer != 0) {
					drawActorBase(scene, entity,
							entity.getModelHeight() + 15);
					offsetY += 4;
					canvasB.drawCentered(npc2.definition.getLabel(621988466), 1269689307 * projectedX + x,
							projectedY * -690353985 + y - offsetY, 16777215, 0);
					offsetY += 18;
				}
			}
		}
		if (isPlayer != 0) {
			Npc npc = (Npc) entity;
			if (npc.hidden) {
				return;
			}
			// Head and skull values of -1 mean no icon; any other value indexes its sprite array
			// directly.
			if (-1 != npc.headIcon * 1605395471 || -325171935 * npc.skullIcon != -1) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (projectedX * 1269689307 > -1) {
					if (1605395471 * npc.headIcon != -1) {
						offsetY += 25;
						Bitmap.draw(IconTable.headIcons[npc.headIcon * 1605395471],
								1269689307 * projectedX + x - 12, y
										+ -690353985 * projectedY - offsetY);
					}
					if (-1 != npc.skullIcon * -325171935) {
						offsetY += 25;
						Bitmap.draw(skullSprites[-325171935 * npc.skullIcon],
								projectedX * 1269689307 + x - 12,
								projectedY * -690353985 + y - offsetY);
					}
				}
			}
			// The marker's top is placed at the anchor y minus offsetY minus the sprite height, so
			// its bottom meets the current stack.
			if (index >= 0 && cursor.getType(-1465639345) == 3
					&& cursor.getTargetIndex(-648460385) == targeted[index]) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (1269689307 * projectedX > -1) {
					int t = offsetY + hitSprites[1].height;
					Bitmap.draw(hitSprites[1], x + 1269689307 * projectedX - 12,
							-690353985 * projectedY + y - t);
				}
			}
		} else {
			NpcEntity npcEntity = (NpcEntity) entity;
			int[] archiveIds = npcEntity.getIconArchiveIds(-1478262104);
			short[] spriteIds = NpcEntity.getIconSpriteIds(npcEntity, 1519681246);
			if (null != spriteIds && null != archiveIds) {
				for (int t = 0; t < spriteIds.length; t++) {
					// Ids below 0 mark an empty icon slot; the slot is skipped but still counts
					// toward the placement of later icons.
					if (spriteIds[t] >= 0 && archiveIds[t] >= 0) {
						long key = ((long) archiveIds[t] << 8 | spriteIds[t]);
						Bitmap bmp = (Bitmap) spriteCache.get(key, (byte) -57);
						if (null == bmp) {
							Bitmap[] loaded = NamedEntry.loadSprites(IntEntry.spriteArchive, archiveIds[t], 0,
									-1253680523);
							if (null != loaded && spriteIds[t] < loaded.length) {
								bmp = loaded[spriteIds[t]];
								spriteCache.put(key, bmp, (byte) 1);
							}
						}
						if (null != bmp) {
							drawActorBase(scene, entity,
									entity.getModelHeight() + 15);
							if (1269689307 * projectedX > -1) {
								Bitmap.draw(bmp,
										x + 1269689307 * projectedX - (bmp.width >> 1), -690353985 * projectedY
												+ ((y - bmp.height - 2) * (1 + t) - bmp.height) - 4);
							}
						}
					}
				}
			}
			if (cursor.getType(-1315440949) == 1
					&& cursor.getTargetIndex(-322076388) == scene.npcIndices
					.get(index - playerCount, 1658285881)
					&& tick % 20 < 10) {
				drawActorBase(scene, entity,
						entity.getModelHeight() + 15);
				if (projectedX * 1269689307 > -1) {
					Bitmap.draw(hitSprites[0],
							projectedX * 1269689307 + x - 12,
							-690353985 * projectedY + y - 28);
				}
			}
		}
		// Splats are walked by position t, which also picks the offset pair in
		// OffsetTable.hitmarkOffsets.
		if (!entity.hitsplats.isEmpty()) {
			drawActorBase(scene, entity,
					entity.getModelHeight() / 2);
			for (int t = 0; t < entity.hitsplats.size(); t++) {
				Hitmark hit = entity.hitsplats.get(t);
				if (hit.getEndCycle(-985681073) > tick) {
					CachedFile layout = BufferedOutput.loadFromArchive(hit.getTypeId(-1499119738), (byte) 44);
					if (layout.variants != null) {
						layout = HitType.resolveCached(layout);
						if (layout == null) {
							continue;
						}
					}
					if (hit.getEndCycle(1125329558) - layout.duration * -265436849 <= tick) {
						int two = 2;
						Bitmap left = layout.getLeftSprite(-528056669);
						Bitmap right = layout.getRightSprite(1009762333);
						Bitmap middle = layout.getMiddleSprite(1294579348);
						Bitmap end = CachedFile.getEndSprite(layout, 21303142);
						ModelArchive view = layout.getFont(611668537);
						if (null == view) {
							view = FontRegistry.plainFont;
						}
						int textWidth = view.stringWidth(
								CachedFile.formatValue(layout, hit.getValue((short) 15862), 1892418637));
						int repeat = 0;
						if (null != middle) {
							if (right == null && null == end) {
								repeat = 1;
							} else {
								repeat = textWidth / middle.width + 1;
							}
						}
						// Without a left sprite the layout starts with just the 2 px gap, so
						// rightStart is 2.
						int total = 0;
						if (left != null) {
							total = left.width;
						}
						total += two;
						int rightStart = total;
						if (null != right) {
							total += right.width;
						}
						int middleStart = total;
						int textX = total;
						int fullWidth;
						if (middle != null) {
							int span = middle.width * repeat;
							fullWidth = total + span;
							textX += (span - textWidth) / two;
						} else {
							fullWidth = total + textWidth;
						}
						int endStart = fullWidth;
						if (null != end) {
							fullWidth += end.width;
						}
						// These byte offsets are added to the anchor before centring, so splats
						// stacked on one actor spread apart.
						byte offX = OffsetTable.hitmarkOffsets[t << 1];
						byte offY = OffsetTable.hitmarkOffsets[t << 1 | 1];
						int baseX = projectedX * 1269689307 + offX;
						int baseY = offY + -690353985 * projectedY;
						int remain = hit.getEndCycle(914893160) - tick;
						int shiftX = -175799565 * layout.scrollX
								- (-175799565 * layout.scrollX * remain) / (-265436849 * layout.duration);
						int shiftY = -(525276423 * layout.scrollY)
								+ 525276423 * layout.scrollY * remain / (-265436849 * layout.duration);
						int drawX = baseX + x - (fullWidth >> 1) + shiftX;
						int drawY = baseY + y - 12 + shiftY;
						int textY = drawY + 15 + (1496284667 * layout.textOffsetY);
						int fade = 255;
						// remain shrinks each tick, so the fade value falls as the splat nears its
						// end cycle.
						if (585026425 * layout.fadeStart >= 0) {
							fade = (remain << 8)
									/ (-265436849 * layout.duration - layout.fadeStart * 585026425);
						}
						if (fade >= 0 && fade < 255) {
							if (null != left) {
								Bitmap.drawAlpha(left, drawX - left.spriteId, drawY, fade);
							}
							if (right != null) {
								Bitmap.drawAlpha(right, drawX + rightStart - right.spriteId, drawY, fade);
							}
							if (null != middle) {
								for (int s = 0; s < repeat; s++) {
									Bitmap.drawAlpha(middle,
											s * middle.width + (middleStart + drawX - middle.spriteId), drawY, fade);
								}
							}
							if (null != end) {
								Bitmap.drawAlpha(end, drawX + endStart - end.spriteId, drawY, fade);
							}
							FontMetrics.drawTextAlpha(view,
									CachedFile.formatValue(layout, hit.getValue((short) 1696), 832584782),
									textX + drawX, textY, 682377569 * layout.textColor, 0, fade);
						} else {
							if (left != null) {
								Bitmap.draw(left, drawX - left.spriteId, drawY);
							}
							if (null != right) {
								Bitmap.draw(right, rightStart + drawX - right.spriteId, drawY);
							}
							if (null != middle) {
								for (int s = 0; s < repeat; s++) {
									Bitmap.draw(middle,
											middle.width * s + (middleStart + drawX - middle.spriteId), drawY);
								}
							}
							if (end != null) {
								Bitmap.draw(end, drawX + endStart - end.spriteId, drawY);
							}
							// The opaque text colour gets full alpha OR'd in before drawing.
							view.drawTextOpaque(CachedFile.formatValue(layout, hit.getValue((short) 3364), 1302367584),
									drawX + textX, textY,
									682377569 * layout.textColor | 0xff000000, 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Same test as hasBadgeSprites and hasPendingTarget.
	 */
	static boolean hasHeadIconSprites() {
		return null != IconTable.headIcons;
	}

	/**
	 * Same projection as drawActorBase.
	 */
	static void drawActorBaseA(Scene scene, Entity entity, int tick) {
		drawLocalOverlay(scene, entity.localX * -1547553299, entity.localY * -1272026483,
				tick, entity.getHeightOffset(-1423776655));
	}

	/**
	 * Construction always throws Error, so the class is used only through its static members.
	 */
	OverlayRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Projects like drawActorBase but reads localX and localY through other multipliers.
	 */
	static void drawActorBaseB(Scene scene, Entity entity, int tick) {
		drawLocalOverlay(scene, entity.localX * 1327696022, entity.localY * 2133841363,
				tick, entity.getHeightOffset(-1423776655));
	}

	static {
		// Every entry array is sized from the same capacity expression the queue check uses, so no
		// queued slot can run past the arrays.
		OverlayRenderer.capacity = 801926358;
		entryX = new int[OverlayRenderer.capacity * -1479123829];
		entryY = new int[OverlayRenderer.capacity * -1479123829];
		entryHeights = new int[-1479123829 * OverlayRenderer.capacity];
		entryWidths = new int[OverlayRenderer.capacity * -1479123829];
		entryStyles = new int[-1479123829 * OverlayRenderer.capacity];
		entryKinds = new int[OverlayRenderer.capacity * -1479123829];
		entryLines = new int[OverlayRenderer.capacity * -1479123829][];
		entryTimers = new int[-1479123829 * OverlayRenderer.capacity];
		entryTexts = new String[OverlayRenderer.capacity * -1479123829];
		// Icon sprite cache shared by all overlay draws across frames.
		spriteCache = new NodeQueue(8, Codes.standard);
		// The projection starts in the off-screen state, the same values projectToScreenAlt stores
		// for a point it cannot project.
		projectedX = -562042963;
		projectedY = -854419263;
	}

	/**
	 * Turns a local position (x, y) into a screen point. The tile height at that spot, with h
	 * passed on to getTileHeight, minus w gives the point's height. When the scene is not top
	 * level and has an entry in the shared cache, the point is converted with BufferType.toPoint
	 * and that entry's base tile height is added. The Vector3 goes to recycleChecked after its x
	 * and z are read.
	 */
	static void drawLocalOverlay(Scene scene, int x, int y, int w, int h) {
		int px = x;
		int py = y;
		int baseY = AnimationDef.getTileHeight(scene, x, y, scene.plane * -483624883, h,
				(short) -31476) - w;
		if (!scene.isTopLevel(-2087374717)) {
			CacheKey cacheKey = AbstractEntry.sharedCache.table
					.get(scene.id * 2140889407);
			if (null != cacheKey) {
				Vector3 vec = BufferType.toPoint(scene, x, y, (byte) 113);
				px = (int) vec.x;
				py = (int) vec.z;
				baseY += ByteUtil.getTileHeight(AbstractEntry.sharedCache,
						cacheKey.getBaseX(311606126), cacheKey.getBaseY(-58550128),
						AbstractEntry.sharedCache.plane * -1128418278, (byte) 122);
				Vector3.recycleChecked(vec, 1893704017);
			}
		}
		// The result is left in projectedX and projectedY for the caller to read.
		projectToScreenAlt(px, py, baseY);
	}

	/**
	 * Same walk as drawActors: players other than the combat target and local player, then NPCs,
	 * each handed to drawActorOverlay.
	 */
	static void drawOverheads(Scene scene, int x, int y, int w, int h, int tick) {
		PlayerUpdater playerUpdater = client.playerUpdater;
		int targetIndex = 927693091 * client.combatTargetIndex;
		int hoverIndex = -2130951373 * client.localPlayerIndex;
		int playerCount = -2087374717 * playerUpdater.activeCount;
		int[] targeted = playerUpdater.activeList;
		for (int k = 0; k < playerCount + IntStack2.depth(scene.npcIndices, (byte) 10); k++) {
			Entity entity;
			if (k < playerCount) {
				entity = (Entity) scene.players.lookup(targeted[k]);
				if (targeted[k] == targetIndex || targeted[k] == hoverIndex) {
					continue;
				}
			} else {
				entity = (Entity) scene.npcs.lookup(scene.npcIndices.get(k - playerCount, 1829636378));
			}
			drawActorOverlay(scene, entity, k, x, y, w, h, tick);
		}
	}

	/**
	 * Projects a world point onto the viewport. Points outside 128 up to the local size minus 2 on
	 * either axis get the off-screen values. The rest are shifted by the camera position and
	 * rotated by yaw, then by pitch; each product is shifted right 16 bits, so the sine and cosine
	 * values are scaled by 65536. Screen x is the viewport centre plus zoom times x over depth:
	 * centre 256, zoom 512, x 100, depth 200 gives 512.
	 */
	static void projectToScreenAlt(int worldX, int worldY, int worldZ) {
		int minX = 128;
		int minY = 128;
		int maxX = Coordinate.toLocal(AbstractEntry.sharedCache.width * 1296729483 - 2, 440020713);
		int maxY = Coordinate.toLocal(AbstractEntry.sharedCache.height * -1269171107 - 2, -423121777);
		if (worldX >= minX && maxX >= worldX && worldY >= minY && maxY >= worldY) {
			int deltaX = worldX - -325062789 * CameraPos.cameraX;
			int deltaZ = worldZ - 1615527037 * CameraPosY.cameraY;
			int deltaY = worldY - 1343311673 * VorbisDecoder.nextId;
			int sinA = client.cameraPitch.getSineIndex(777056850);
			int cosA = Camera.normalizedOf(client.cameraPitch, (byte) 2);
			int sinB = client.cameraYaw.getSineIndex(-314696500);
			int cosB = Camera.normalizedOf(client.cameraYaw, (byte) -51);
			int rotatedX = (sinB * deltaY + cosB * deltaX) >> 16;
			int rotatedZ = (cosB * deltaY - sinB * deltaX) >> 16;
			int projX = rotatedX;
			int cameraX = (cosA * deltaZ - sinA * rotatedZ) >> 16;
			int cameraZ = (cosA * rotatedZ + sinA * deltaZ) >> 16;
			int projXAlt = cameraX;
			// A depth of at least 50 keeps the divide away from zero and drops points behind or
			// right at the camera.
			if (cameraZ >= 50) {
				projectedX = 562042963 * (27064125 * client.viewportWidth / 2 + 1129651895 * client.viewportZoom
						* projX / cameraZ);
				projectedY = 854419263 * (1158148203 * client.viewportHeight / 2 + 1129651895 * client.viewportZoom
						* projXAlt / cameraZ);
			} else {
				projectedX = -562042963;
				projectedY = -854419263;
			}
		} else {
			projectedX = -562042963;
			projectedY = -854419263;
		}
	}

	/**
	 * Follows the same translate, rotate and divide steps as projectToScreenAlt, with its own
	 * bounds and scale constants, and writes projectedX and projectedY.
	 */
	static void projectToScreen(int worldX, int worldY, int worldZ) {
		int minX = 128;
		int minY = 281366889;
		int maxX = Coordinate.toLocal(AbstractEntry.sharedCache.width * -77855207 - 2, 558170130);
		int maxY = Coordinate.toLocal(AbstractEntry.sharedCache.height * -1269171107 - 2, -39475170);
		if (worldX >= minX && maxX >= worldX && worldY >= minY && maxY >= worldY) {
			int deltaX = worldX - 1727697576 * CameraPos.cameraX;
			int deltaZ = worldZ - 1615527037 * CameraPosY.cameraY;
			int deltaY = worldY - 1343311673 * VorbisDecoder.nextId;
			int sinA = client.cameraPitch.getSineIndex(531035634);
			int cosA = Camera.normalizedOf(client.cameraPitch, (byte) 115);
			int sinB = client.cameraYaw.getSineIndex(1958436694);
			int cosB = Camera.normalizedOf(client.cameraYaw, (byte) -59);
			int rotatedX = (sinB * deltaY + cosB * deltaX) >> 16;
			int rotatedZ = (cosB * deltaY - sinB * deltaX) >> 16;
			int projX = rotatedX;
			int cameraX = (cosA * deltaZ - sinA * rotatedZ) >> 16;
			int cameraZ = (cosA * rotatedZ + sinA * deltaZ) >> 16;
			int projXAlt = cameraX;
			if (cameraZ >= -2003575562) {
				projectedX = 359398362 * (client.viewportZoom * 631186636 * projX / cameraZ
						+ client.viewportWidth * 27064125 / 2);
				projectedY = 1754485594 * (1158148203 * client.viewportHeight / 2
						+ client.viewportZoom * 202841416 * projXAlt / cameraZ);
			} else {
				projectedX = 1356138369;
				projectedY = -854419263;
			}
		} else {
			projectedX = -851754456;
			projectedY = -854419263;
		}
	}

	/**
	 * Tries three keys in turn and returns the first context found: id plus subId shifted left 8
	 * bits, then a key packed from groupId and id, then the default key for id. Example: id 5,
	 * subId 2 tries 517 first. It returns null when none match. A guard of 253 throws
	 * IllegalStateException when only the second or third key finds a context.
	 */
	static ScriptContext findScriptContext(int id, int subId, int groupId, short guard) {
		try {
			ScriptContext ctx1 = GameState.find(id + (subId << 8), id, -1549414087);
			if (ctx1 != null) {
				return ctx1;
			}
			ScriptContext ctx2 = GameState.find(EventQueue2.packKey(groupId, id, -1184071760), id,
					-1339043867);
			if (null != ctx2) {
				if (guard == 253) {
					throw new IllegalStateException();
				}
				return ctx2;
			}
			ScriptContext ctx3 = GameState.find(ModelLoader.defaultKey(id, (byte) 14), id,
					-1226656895);
			if (null != ctx3) {
				if (guard == 253) {
					throw new IllegalStateException();
				}
				return ctx3;
			}
			return null;
		} catch (RuntimeException e) {
			// Any RuntimeException from the lookups is rethrown wrapped by ErrorWrapper.wrap with
			// a fixed label.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ce.af(").append(')').toString());
		}
	}
}
