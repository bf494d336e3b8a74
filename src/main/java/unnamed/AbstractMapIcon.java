package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

/**
 * A world map icon with a base point. Hit tests use two boxes: the icon's own box, placed by its
 * definition's alignment, and an optional shape box from getSize.
 */
public abstract class AbstractMapIcon implements WorldMapIcon {

	public final Coordinate position;

	public final Coordinate anchor;

	int baseX;

	int baseY;

	abstract int getHeight(short check);

	abstract IntHashTable getSize(byte check);

	abstract int getRotation();

	abstract int getWidth(int check);

	// The trailing parameters are integrity values; an unexpected one throws.
	boolean containsPoint(int mouseX, int mouseY, byte check) {
		try {
			// The icon box is tested first. The shape box is only tried when the icon box misses.
			if (this.isInsideIcon(mouseX, mouseY, -1042187112)) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return this.isInBounds(mouseX, mouseY, 196548377);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hd.au(" + ')');
		}
	}

	@Override
	public int getType() {
		return this.getIconType((byte) -119);
	}

	public abstract int getPlane();

	abstract int getOffsetY();

	public abstract int getFlags();

	public abstract int getLevel();

	/**
	 * A negative icon type means there is no icon, so every icon-box test returns false before any
	 * definition lookup.
	 */
	boolean hasIcon(byte check) {
		try {
			boolean rv;
			if (this.getIconType((byte) -66) >= 0) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				rv = true;
			} else {
				rv = false;
			}
			return rv;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hd.ai(" + ')');
		}
	}

	AbstractMapIcon(Coordinate anchor, Coordinate position) {
		this.anchor = anchor;
		this.position = position;
	}

	public Coordinate getPosition() {
		return this.position;
	}

	@Override
	public WorldPoint getCoordinate() {
		Coordinate coordinate = this.getPosition();
		// A new WorldPoint is built from getPosition on every call, so a subclass overriding
		// getPosition also changes this result.
		return new WorldPoint(coordinate.tileX * 1870919123, coordinate.tileY * 819227381, coordinate.plane * -210579119);
	}

	abstract int getOffsetZ();

	abstract int getOffsetX();

	public abstract int getIconType(byte check);

	abstract IntHashTable getFrame();

	/**
	 * This is the same test as containsPoint, without the trailing integrity values.
	 */
	boolean isWithin(int mouseX, int mouseY) {
		if (this.isInsideIcon(mouseX, mouseY, -1042187112)) {
			return true;
		} else {
			return this.isInBounds(mouseX, mouseY, 1672440760);
		}
	}

	/**
	 * The shape box is centred horizontally on the base X and runs down from the base Y by the
	 * shape height, with both edges inclusive. A null shape never hits. With a base X of 100 and a
	 * width of 21, columns 90 through 110 hit, because 21 / 2 rounds down to 10.
	 */
	boolean isInBounds(int mouseX, int mouseY, int check) {
		try {
			IntHashTable shape = this.getSize((byte) -71);
			if (shape == null) {
				if (check == -1902233820) {
					throw new IllegalStateException();
				}
				return false;
			}

			if (mouseX >= 797816725 * this.baseX - 2116737063 * shape.index / 2) {
				if (check == -1902233820) {
					throw new IllegalStateException();
				}

				if (mouseX <= shape.index * 2116737063 / 2 + 797816725 * this.baseX) {
					if (mouseY >= 655244251 * this.baseY) {
						if (mouseY <= -737746087 * shape.slot + 655244251 * this.baseY) {
							return true;
						}

						if (check == -1902233820) {
							throw new IllegalStateException();
						}
					}
					return false;
				}

				if (check == -1902233820) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hd.aw(" + ')');
		}
	}

	boolean isInsideIcon(int mouseX, int mouseY, int check) {
		try {
			if (!this.hasIcon((byte) -13)) {
				if (check != -1042187112) {
					throw new IllegalStateException();
				}
				return false;
			}

			// hasIcon has already confirmed that the type is non-negative before this lookup.
			MapElement iconDef = MapElement.lookupById(this.getIconType((byte) -34));
			int width = this.getWidth(-1358808218);
			int height = this.getHeight((short) 16349);
			// Horizontal alignment of the icon around its base point
			switch (iconDef.anchorType.id * 1700578181) {
				// With a base of 50 and a width of 10: case 0 covers 41 to 50, case 1 covers 45 to
				// 55 (eleven columns), and case 2 covers 50 to 59. An id other than 0 to 2 leaves
				// this axis unchecked.
				case 0:
					if (mouseX > 797816725 * this.baseX - width) {
						if (check != -1042187112) {
							throw new IllegalStateException();
						}
						if (mouseX <= 797816725 * this.baseX) {
							break;
						}
						if (check != -1042187112) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 1:
					if (mouseX >= 797816725 * this.baseX - width / 2 && mouseX <= width / 2 + 797816725 * this.baseX) {
						break;
					}
					return false;
				case 2:
					if (mouseX >= 797816725 * this.baseX) {
						if (check != -1042187112) {
							throw new IllegalStateException();
						}
						if (mouseX < width + 797816725 * this.baseX) {
							break;
						}
						if (check != -1042187112) {
							throw new IllegalStateException();
						}
					}
					return false;
			}

			// Vertical alignment of the icon around its base point
			switch (-1205275063 * iconDef.layerType.id) {
				// Case 0 is centred and inclusive at both ends. Case 1 lies wholly above the base
				// and includes it. Case 2 starts at the base and is exact height. Unknown ids
				// pass.
				case 0:
					if (mouseY >= 655244251 * this.baseY - height / 2) {
						if (check != -1042187112) {
							throw new IllegalStateException();
						}
						if (mouseY <= 655244251 * this.baseY + height / 2) {
							break;
						}
						if (check != -1042187112) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 1:
					if (mouseY > 655244251 * this.baseY - height) {
						if (mouseY <= 655244251 * this.baseY) {
							break;
						}
						if (check != -1042187112) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 2:
					if (mouseY >= 655244251 * this.baseY) {
						if (mouseY < height + 655244251 * this.baseY) {
							break;
						}
						if (check != -1042187112) {
							throw new IllegalStateException();
						}
					}
					return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hd.ar(" + ')');
		}
	}

	/**
	 * This is the same non-negative type test as hasIcon.
	 */
	boolean isVisible() {
		return this.getIconType((byte) 7) >= 0;
	}

	/**
	 * This is the same shape-box test as isInBounds, without the integrity value.
	 */
	boolean isInsideArea(int mouseX, int mouseY) {
		IntHashTable shape = this.getSize((byte) 40);
		if (shape == null) {
			return false;
		} else if (mouseX >= 797816725 * this.baseX - 2116737063 * shape.index / 2 && mouseX <= shape.index * 2116737063 / 2 + 797816725 * this.baseX) {
			return mouseY >= 655244251 * this.baseY && mouseY <= -737746087 * shape.slot + 655244251 * this.baseY;
		} else {
			return false;
		}
	}

	boolean isActive() {
		return this.getIconType((byte) -101) >= 0;
	}

	public static boolean isReady(Promise display) {
		return display.future.isDone();
	}

	/**
	 * Run once per update. Each active target moves one step per call, so call frequency sets the
	 * camera's speed.
	 */
	static final void updateMapPosition(byte check) {
		try {
			// Camera position: follow the anchor tile or a scripted target
			if (!client.cameraPositionOverridden) {
				if (check <= 64) {
					throw new IllegalStateException();
				}
				int centreX = Coordinate.toCentre(CameraAnchor.anchorX * -1584251835, -1889906639);
				int centreY = Coordinate.toCentre(-214044967 * CameraAnchorY.anchorY, 1693229959);
				int groundHeight = ByteUtil.getTileHeight(AbstractEntry.sharedCache, centreX, centreY,
						-483624883 * AbstractEntry.sharedCache.plane, (byte) 122);
				TileData.smoothCamera(centreX, groundHeight - 1492293289 * BitQueue.anchorHeight, centreY, 885661509);
			} else if (null != client.cameraPositionTarget) {
				if (check <= 64) {
					throw new IllegalStateException();
				}
				CameraPos.cameraX = -1197566029 * client.cameraPositionTarget.getX(1736248623);
				VorbisDecoder.nextId = -337711351 * client.cameraPositionTarget.getY(-1326078651);
				if (client.cameraPositionAbsolute) {
					if (check <= 64) {
						throw new IllegalStateException();
					}
					CameraPosY.cameraY = -477405995 * client.cameraPositionTarget.getHeight(1122221346);
				} else {
					// The ground lookup reads the camera X and Y written just above, so those two
					// assignments must stay before this one.
					CameraPosY.cameraY = (ByteUtil.getTileHeight(AbstractEntry.sharedCache, -325062789 * CameraPos.cameraX,
							1343311673 * VorbisDecoder.nextId, -483624883 * AbstractEntry.sharedCache.plane,
							(byte) 122) - client.cameraPositionTarget.getHeight(593117606)) * -477405995;
				}

				client.cameraPositionTarget.advance((byte) -56);
			}

			// Camera angles: look at the focus point or apply scripted angles
			if (!client.cameraAnglesOverridden) {
				// The focus comes from the focus target while one exists, otherwise from the
				// look-at tile. A finished target drops the focus override.
				int focusX;
				int focusY;
				int focusHeight;
				if (client.cameraFocusOverridden) {
					if (check <= 64) {
						throw new IllegalStateException();
					}
					if (client.cameraFocusTarget != null) {
						if (check <= 64) {
							throw new IllegalStateException();
						}
						focusX = client.cameraFocusTarget.getX(1795660463);
						focusY = client.cameraFocusTarget.getY(-1326078651);
						focusHeight = ByteUtil.getTileHeight(AbstractEntry.sharedCache, focusX, focusY,
								-483624883 * AbstractEntry.sharedCache.plane, (byte) 122)
								- client.cameraFocusTarget.getHeight(1205980509);
						client.cameraFocusTarget.advance((byte) -57);
						// This is stamped on every cycle the focus target moves, and again when
						// scripted angles are released.
						MapOverlayType.lastTimestamp = -856235905 * (client.cycle * 1612595797);
						if (client.cameraFocusTarget.isFinished((byte) 120)) {
							if (check <= 64) {
								throw new IllegalStateException();
							}
							client.cameraFocusOverridden = false;
							client.cameraFocusTarget = null;
						}
					} else {
						focusX = Coordinate.toCentre(SpotAnimation.instanceCounter * -1861237657, -142680752);
						focusY = Coordinate.toCentre(742819657 * Constants.lookAtY, 1302326797);
						focusHeight = ByteUtil.getTileHeight(AbstractEntry.sharedCache, focusX, focusY,
								-483624883 * AbstractEntry.sharedCache.plane, (byte) 122) - 1218236279 * ByteCodec.lookAtHeight;
					}
				} else {
					focusX = Coordinate.toCentre(SpotAnimation.instanceCounter * -1861237657, -142680752);
					focusY = Coordinate.toCentre(742819657 * Constants.lookAtY, 1302326797);
					focusHeight = ByteUtil.getTileHeight(AbstractEntry.sharedCache, focusX, focusY,
							-483624883 * AbstractEntry.sharedCache.plane, (byte) 122) - 1218236279 * ByteCodec.lookAtHeight;
				}

				int deltaX = focusX - CameraPos.cameraX * -325062789;
				int deltaHeight = focusHeight - 1615527037 * CameraPosY.cameraY;
				int deltaY = focusY - 1343311673 * VorbisDecoder.nextId;
				// Pitch is the angle of the height difference over the ground distance. Yaw is
				// taken from atan2(deltaX, deltaY) and is negated when stored.
				int horizontalDistance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
				int pitch = StringEntry.toAngleIndex(Math.atan2(deltaHeight, horizontalDistance));
				// Pitches above 8192 are shifted down by one full turn, so they come out negative.
				if (pitch > 8192) {
					if (check <= 64) {
						throw new IllegalStateException();
					}
					pitch -= DrawOps.getFullTurn(787321987);
				}

				int yaw = StringEntry.toAngleIndex(Math.atan2(deltaX, deltaY));
				CameraAngles.set(pitch, -yaw, (short) 19447);
			} else {
				if (client.cameraPitchTarget != null) {
					if (check <= 64) {
						throw new IllegalStateException();
					}
					client.cameraPitch.set(client.cameraPitchTarget.getValue((byte) -91), -1749416718);
					// Only pitch is clamped. Yaw is stored exactly as the target gives it.
					client.cameraPitch.set(AnimationDef.clampPitch(client.cameraPitch.get((short) -7662), -181998943), -1582187546);
					client.cameraPitchTarget.advance((byte) -37);
				}

				if (null != client.cameraYawTarget) {
					if (check <= 64) {
						return;
					}
					client.cameraYaw.set(client.cameraYawTarget.getValue((byte) -61), -1765419919);
					client.cameraYawTarget.advance((byte) -16);
				}

				// The release waits until every present target has finished. Returning early keeps
				// the override, so the release is retried on the next call.
				if (client.cameraAnglesReleasing) {
					if (check <= 64) {
						throw new IllegalStateException();
					}
					if (client.cameraPitchTarget != null) {
						if (!client.cameraPitchTarget.isFinished((byte) 105)) {
							return;
						}
						if (check <= 64) {
							throw new IllegalStateException();
						}
					}

					if (client.cameraYawTarget != null) {
						if (check <= 64) {
							return;
						}
						if (!client.cameraYawTarget.isFinished((byte) 5)) {
							return;
						}
						if (check <= 64) {
							throw new IllegalStateException();
						}
					}

					client.cameraPitchTarget = null;
					client.cameraYawTarget = null;
					client.cameraAnglesOverridden = false;
					MapOverlayType.lastTimestamp = (client.cycle * 1612595797) * -856235905;
					client.cameraAnglesReleasing = false;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hd.bw(" + ')');
		}
	}

	/**
	 * This is the same alignment test as isInsideIcon, but it ignores the shape box.
	 */
	public static boolean containsTile(AbstractMapIcon mapIcon, int worldX, int worldY) {
		if (mapIcon == null) {
			mapIcon.getType();
		}

		if (!mapIcon.hasIcon((byte) -103)) {
			return false;
		}

		MapElement iconDef = MapElement.lookupById(mapIcon.getIconType((byte) -114));
		int width = mapIcon.getWidth(-1468528891);
		int height = mapIcon.getHeight((short) 5677);
		switch (1700578181 * iconDef.anchorType.id) {
			case 0:
				if (worldX > 797816725 * mapIcon.baseX - width && worldX <= 797816725 * mapIcon.baseX) {
					break;
				}

				return false;
			case 1:
				if (worldX < 797816725 * mapIcon.baseX - width / 2 || worldX > width / 2 + 797816725 * mapIcon.baseX)
					return false;
				break;
			case 2:
				if (worldX < 797816725 * mapIcon.baseX || worldX >= width + 797816725 * mapIcon.baseX) {
					return false;
				}
		}

		switch (-1205275063 * iconDef.layerType.id) {
			case 0:
				if (worldY < 655244251 * mapIcon.baseY - height / 2 || worldY > height / 2 + 655244251 * mapIcon.baseY) {
					return false;
				}
				break;
			case 1:
				if (worldY <= 655244251 * mapIcon.baseY - height || worldY > 655244251 * mapIcon.baseY) {
					return false;
				}
				break;
			case 2:
				if (worldY < 655244251 * mapIcon.baseY || worldY >= height + 655244251 * mapIcon.baseY) {
					return false;
				}
		}

		return true;
	}

}
