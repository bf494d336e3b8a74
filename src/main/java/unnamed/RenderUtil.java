/*
 * Static helpers for scene drawing, map loading and geometry. updateVisibleTiles marks each
 * non-null MapCell within the CollisionMap's plane, column and row bounds as visible or hidden and
 * counts the visible ones. It then hands them to drawTile in two passes, first around
 * centerX/centerY and then around focusX/focusY, and ends with copyTo of the rasterizer bounds and
 * finishDraw. quickSortPaired sorts one array while keeping a second in step. drawTextureBlock
 * clears flags on an 8x8 block and streams a 4×64×64 entry buffer through DrawOps.loadTile, and
 * clipsRectangle tests a segment against a quadrilateral's four edges.
 */
package unnamed;

public class RenderUtil {

	static final int ROTATION_MASK_BITS = 0x1;

	static final int SUB_TILE_SIZE = 0x5;

	static final int REGION_PADDING = 0x18;

	public static final int LAYER_COUNT = 0xd;

	static final int BLOCK_SHIFT = 0x4;

	static final int PLANE_COUNT = 0x4;

	static final int origin_index = 0;

	static final int EDGE_OFFSET = 0xb;

	static final String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";

	static final int chunk_shift = 0x4;

	
	public static void updateVisibleTiles(final CollisionMap view,
			final Canvas scene, final boolean printNotClickable) {
		if (view == null) {
			view.prepare(scene, printNotClickable);
		}
		// The count is rebuilt from zero on each call. It grows once per cell marked visible and
		// is checked after every step of both drawing passes to stop early.
		view.visibleTileCount = 0;

		for (int oy = view.minPlane; oy < view.maxPlane; oy++) {
			MapCell[][] arr = view.tiles[oy];

			for (int ox = view.minTileX; ox < view.maxTileX; ox++) {

				for (int st = view.minTileY; st < view.maxTileY; st++) {
					MapCell box = arr[ox][st];

					if (box != null) {

						// A cell is hidden when its scaled plane is above maxVisiblePlane, or when
						// printNotClickable is set, isTileVisible rejects it and its height is
						// less than 2000 above cameraHeight. The arguments shift the cell into
						// view-relative space: with offsetX 0, the column at centerX maps to
						// viewRadius.
						if (box.plane * 1390661409 > view.maxVisiblePlane
								|| (printNotClickable
								&& !view.isTileVisible(
										ox - view.centerX + view.offsetX
										+ view.viewRadius,
										st - view.centerY + view.offsetY
										+ view.viewRadius) && view.tileHeights[oy][ox][st] - view.cameraHeight < 2000)) {
							box.visible = false;
							box.drawPending = false;
							box.drawFlags = 0;
						} else {
							box.visible = true;
							box.drawPending = true;
							// Visible cells are flagged as having objects when objectCount, after
							// scaling, is positive or hasDecorations reports any.
							box.hasObjects = box.objectCount * -389646721 > 0
									|| box.hasDecorations((short)4076);
							view.visibleTileCount++;
						}
					}
				}
			}
		}

		// Absolute offsets widen the scan on both sides. For example, viewRadius 25 with offsetX
		// -3 gives dx from -28 up to 0.
		int mapOffsetX = Math.abs(view.offsetX);
		int mapOffsetY = Math.abs(view.offsetY);

		// draw the visible tiles outward from the centre, on both sides of each axis
		for (int f = view.minPlane; f < view.maxPlane; f++) {
			MapCell[][] heightMap = view.tiles[f];

			// dx rises from the negative extent to 0, so each column pair runs from the two outer
			// edges toward the centre. offset_x_pos covers the low side and offset_x_neg mirrors
			// it on the high side.
			for (int dx = -(view.viewRadius + mapOffsetX); dx <= 0; dx++) {
				int offset_x_pos = view.centerX + dx;
				int offset_x_neg = view.centerX - dx;

				if (offset_x_pos >= view.minTileX
						|| offset_x_neg < view.maxTileX) {

					for (int dy = -(view.viewRadius + mapOffsetY); dy <= 0; dy++) {
						int offset_y_pos = view.centerY + dy;
						int offset_y_neg = view.centerY - dy;

						// Each of the four mirrored cells is bounds-checked on its own, so a pair
						// can be partly outside the grid. At dx or dy 0 the mirrored coordinates
						// coincide and the same cell is reached from both branches.
						if (offset_x_pos >= view.minTileX
								&& offset_x_pos < view.maxTileX) {

							if (offset_y_pos >= view.minTileY
									&& offset_y_pos < view.maxTileY) {
								MapCell tile = heightMap[offset_x_pos][offset_y_pos];
								if (tile != null && tile.visible) {
									view.drawTile(scene, tile, true);
								}
							}

							if (offset_y_neg >= view.minTileY
									&& offset_y_neg < view.maxTileY) {
								MapCell tile = heightMap[offset_x_pos][offset_y_neg];
								if (tile != null && tile.visible) {
									view.drawTile(scene, tile, true);
								}
							}
						}

						if (offset_x_neg >= view.minTileX
								&& offset_x_neg < view.maxTileX) {

							if (offset_y_pos >= view.minTileY
									&& offset_y_pos < view.maxTileY) {
								MapCell tile = heightMap[offset_x_neg][offset_y_pos];
								if (tile != null && tile.visible) {
									view.drawTile(scene, tile, true);
								}
							}

							if (offset_y_neg >= view.minTileY
									&& offset_y_neg < view.maxTileY) {
								MapCell tile = heightMap[offset_x_neg][offset_y_neg];
								if (tile != null && tile.visible) {
									view.drawTile(scene, tile, true);
								}
							}
						}

						// Once no visible cells remain counted, the pass ends at once with
						// finishDraw and the bounds copy, skipping any later planes and the second
						// pass.
						if (view.visibleTileCount == 0) {
							view.finishDraw();
							HslColor.copyTo(Rasterizer.state.bounds,
									view.renderTarget);
							return;
						}
					}
				}
			}
		}

		// The second pass repeats the same mirrored walk around focusX/focusY and calls drawTile
		// with false instead of true.
		for (int plane = view.minPlane; plane < view.maxPlane; ++plane) {
			MapCell[][] tiles = view.tiles[plane];

			for (int dx = -(view.viewRadius + mapOffsetX); dx <= 0; ++dx) {
				int offset_x_pos = dx + view.focusX;
				int offset_x_neg = -dx + view.focusX;
				if (offset_x_pos >= view.minTileX
						|| offset_x_neg < view.maxTileX) {
					for (int dy = -(view.viewRadius + mapOffsetY); dy <= 0; ++dy) {
						int offset_y_pos = dy + view.focusY;
						int offset_y_neg = -dy + view.focusY;
						if (offset_x_pos >= view.minTileX
								&& offset_x_pos < view.maxTileX) {
							if (offset_y_pos >= view.minTileY
									&& offset_y_pos < view.maxTileY) {
								MapCell tile = tiles[offset_x_pos][offset_y_pos];
								if (tile != null && tile.visible) {
									view.drawTile(scene, tile, false);
								}
							}

							if (offset_y_neg >= view.minTileY
									&& offset_y_neg < view.maxTileY) {
								MapCell tile = tiles[offset_x_pos][offset_y_neg];
								if (tile != null && tile.visible) {
									view.drawTile(scene, tile, false);
								}
							}
						}

						if (offset_x_neg >= view.minTileX
								&& offset_x_neg < view.maxTileX) {
							if (offset_y_pos >= view.minTileY
									&& offset_y_pos < view.maxTileY) {
								MapCell tile = tiles[offset_x_neg][offset_y_pos];
								if (tile != null && tile.visible) {
									view.drawTile(scene, tile, false);
								}
							}

							if (offset_y_neg >= view.minTileY
									&& offset_y_neg < view.maxTileY) {
								MapCell tile = tiles[offset_x_neg][offset_y_neg];
								if (tile != null && tile.visible) {
									view.drawTile(scene, tile, false);
								}
							}
						}

						if (view.visibleTileCount == 0) {
							view.finishDraw();
							HslColor.copyTo(Rasterizer.state.bounds, view.renderTarget);
							return;
						}
					}
				}
			}
		}

		HslColor.copyTo(Rasterizer.state.bounds, view.renderTarget);
		view.finishDraw();
	}
	
	/**
	 * Construction always throws, so only the static members can be used.
	 */
	RenderUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Sorts a1 in ascending order over the inclusive range left..right and applies every swap to
	 * a2 as well, so the pairs stay aligned. It uses a Lomuto partition with the middle element as
	 * pivot.
	 */
	public static void quickSortPaired(int[] a1, int[] a2, int left,
			int right, byte ignored) {
		try {

			if (left < right) {

				// A zero byte makes the call return without sorting. The recursive calls pass
				// nonzero values, so this only matters at the top call.
				if (ignored == 0) {
					return;
				}

				int middle = (left + right) / 2;
				int pivot = left;
				int swap = a1[middle];
				a1[middle] = a1[right];
				a1[right] = swap;
				int pairSwap = a2[middle];
				a2[middle] = a2[right];
				a2[right] = pairSwap;
				int mask;

				// With mask 1, elements at odd k are compared against pivot+1, so equal keys there
				// go left. With mask 0 no 1 is added, which avoids MAX_VALUE+1 wrapping to
				// MIN_VALUE.
				if (swap == Integer.MAX_VALUE) {
					if (ignored == 0) {
						throw new IllegalStateException();
					}
					mask = 0;
				} else {
					mask = 1;
				}
				for (int k = left; k < right; k++) {

					if (ignored == 0) {
						return;
					}

					// Example: with pivot 5 and a1[k] equal to 5, an odd k gives 5 < 6 and the
					// pair moves left, while an even k gives 5 < 5, which is false.
					if (a1[k] < (k & mask) + swap) {

						if (ignored == 0) {
							return;
						}

						int a1Swap = a1[k];
						a1[k] = a1[pivot];
						a1[pivot] = a1Swap;
						int a2Swap = a2[k];
						a2[k] = a2[pivot];
						a2[pivot++] = a2Swap;
					}
				}
				// The pivot moves from right to its final slot, and the smaller keys, now in
				// left..pivot-1, are sorted next.
				a1[right] = a1[pivot];
				a1[pivot] = swap;
				a2[right] = a2[pivot];
				a2[pivot] = pairSwap;
				quickSortPaired(a1, a2, left, pivot - 1, (byte) 51);
				quickSortPaired(a1, a2, pivot + 1, right, (byte) 95);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"hl.ax(" + ')');
		}
	}

	/**
	 * If collision maps exist and height indexes one of them, isInteriorAt cells in the 8x8 block
	 * at (x, y) have their flags cleared first. The byte data is then read through a single
	 * buffer.
	 */
	static final void drawTextureBlock(Scene scene, byte[] data, int height,
			int x, int y, int textureId, int tileWidth, int tileHeight,
			int tileRotation, int offsetX, int offsetY, int index) {
		try {
			FlagGrid[] collisionMaps = scene.collisionMaps;

			if (collisionMaps != null) {
				if (index == -842430615) {
					throw new IllegalStateException();
				}

				if (height >= 0) {
					if (index == -842430615) {
						throw new IllegalStateException();
					}

					if (height < collisionMaps.length) {
						FlagGrid collisionMap = collisionMaps[height];
						int i = x;

						for (int width = x + 8; i < width; i++) {

							for (int j = y; j < y + 8; j++) {

								if (collisionMap.isInteriorAt(i, j, (byte) -34)) {

									if (index == -842430615) {
										throw new IllegalStateException();
									}

									collisionMap.clearFlags(i, j,
											1073741824, -2134326968);
								}
							}
						}
					}
				}
			}

			ByteBuffer buffer = new ByteBuffer(data);

			// loadTile is called with the same buffer for every one of the 4×64×64 positions, in a
			// fixed order. Positions outside the chosen window are still passed, just with -1
			// coordinates.
			for (int levelId = 0; levelId < 4; levelId++) {

				if (index == -842430615) {
					throw new IllegalStateException();
				}

				for (int localX = 0; localX < 64; localX++) {

					if (index == -842430615) {
						throw new IllegalStateException();
					}

					for (int localY = 0; localY < 64; localY++) {

						if (index == -842430615) {
							throw new IllegalStateException();
						}

						// Only the 8x8 window starting at (tileWidth, tileHeight) on level
						// textureId is placed into the scene.
						if (levelId == textureId && localX >= tileWidth
								&& localX < tileWidth + 8
								&& localY >= tileHeight
								&& localY < tileHeight + 8) {
							int subX = localX & 7;
							int subY = localY & 7;
							// Only the low two bits count, so rotation 4 acts like 0. Example:
							// with subX 2 and subY 5, rotation 1 gives (5, 5) and rotation 2 gives
							// (5, 2).
							int rotation = tileRotation & 3;
							// rotate the position inside the 8x8 block by the tile rotation
							int rotatedX;
							int rotatedY;
							if (rotation == 0) {
								rotatedX = subX;
								rotatedY = subY;
							} else if (rotation == 1) {
								rotatedX = subY;
								rotatedY = 7 - subX;
							} else if (rotation == 2) {
								rotatedX = 7 - subX;
								rotatedY = 7 - subY;
							} else {
								rotatedX = 7 - subY;
								rotatedY = subX;
							}
							// The source position uses the rotated offsets, while the target uses
							// offsetX/offsetY plus the unrotated offsets.
							DrawOps.loadTile(
									scene,
									buffer,
									height,
									x + rotatedX,
									y + rotatedY,
									x + offsetX + subX,
									y + offsetY + subY, tileRotation,
									124276289);
						} else {
							DrawOps.loadTile(scene, buffer, origin_index,
									-1, -1, 0, 0, 0, -2084329643);
						}
					}
				}
			}

			// The trailing flag byte is read only while unread bytes remain; otherwise flags
			// default to 0.
			int flags = buffer.position * 702114061 < buffer.data.length ? ByteBuffer
					.readUByteStatic2(buffer, -346779531) : 0;
			boolean hasExtraData = (flags & 0x1) != 0;

			// When bit 0 is set, 64×64 further entries follow, and each one is skipped.
			if (hasExtraData) {

				for (int row = 0; row < 64; row++) {

					if (index == -842430615) {
						throw new IllegalStateException();
					}

					for (int column = 0; column < 64; column++) {

						if (index == -842430615) {
							return;
						}

						LightOps.skipEntry(buffer, 1347820516);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper
					.wrap(runtimeexception, "hl.ag(" + ')');
		}
	}

	/**
	 * Returns true when the segment (ux,uy)-(vx,vy) meets any edge of the quadrilateral
	 * (px,py)→(qx,qy)→(rx,sy)→(sx,tx)→(px,py). The edges are tested in that order and the first
	 * hit ends the check.
	 */
	static boolean clipsRectangle(int px, int py, int qx, int qy,
			int rx, int sy, int sx, int tx, int ux, int uy, int vx, int vy,
			int index) {
		try {

			if (!LevelEntry.segmentsIntersect(px, py, qx, qy, ux, uy, vx, vy,
					-2040924807)) {

				// These checks run only after an edge misses. Any index other than -1453501658
				// then ends in IllegalStateException instead of a result.
				if (index != -1453501658) {
					throw new IllegalStateException();
				}

				if (!LevelEntry.segmentsIntersect(qx, qy, rx, sy, ux,
						uy, vx, vy, -1690056408)
						&& !LevelEntry.segmentsIntersect(rx, sy, sx, tx,
								ux, uy, vx, vy, -1766381226)) {

					if (index != -1453501658) {
						throw new IllegalStateException();
					}

					if (!LevelEntry.segmentsIntersect(sx, tx, px, py,
							ux, uy, vx, vy, -1677007233)) {
						return false;
					}

					if (index != -1453501658) {
						throw new IllegalStateException();
					}
				}
			}

			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper
					.wrap(runtimeexception, "hl.az(" + ')');
		}
	}
}
