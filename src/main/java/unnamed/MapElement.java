/*
 * Holds one world-map element definition decoded from a byte stream of opcode-tagged fields, and
 * hands out its icon bitmaps through a shared cache. readParams, readParamsAlt, decode and
 * decodeStatic each read unsigned-byte opcodes until a zero and pass every other opcode to
 * readFieldStatic. readFieldStatic reads that opcode's payload and stores icon ids, strings, menu
 * options, flags, alignment enums and an optional coordinate list. The bounds methods then fold
 * that list into the min/max fields, and loadIcon checks the static iconCache before loading from
 * iconArchive. Most int fields are stored as a value times one constant and read back times
 * another, as getId and getCategory show, so new reads and writes of a field have to use the same
 * constants this code uses for it.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

public class MapElement extends LinkedNode implements MapElementConfig {

	/**
	 * Filled only by opcode 15: one count byte, then that many ints.
	 */
	int[] tileIndices;

	public static int instanceCount;

	/**
	 * Shared by every element and keyed by icon index, so clearing it drops cached bitmaps for all
	 * elements at once.
	 */
	static LruCache iconCache;

	/**
	 * Static and assigned elsewhere; loadIcon passes it to ModelLoader2.loadFrame with file 0
	 * whenever the cache misses.
	 */
	public static Archive2 iconArchive;

	/**
	 * Stored as the constructor argument times 492640131; getId multiplies by 872689451 to read
	 * it.
	 */
	public final int mapElementId;

	public int iconId;

	int iconIdAlt;

	/**
	 * Flat list of coordinate pairs from opcode 15: even indices hold x and odd indices hold y. It
	 * stays null until that opcode is read, and every bounds method does nothing while it is null.
	 */
	int[] bounds;

	public int spriteId;

	static final int magicSize = 33;

	public boolean visibleFlag;

	public boolean secondaryFlag;

	public VerticalAlign layerType;

	public String label;

	int maxY;

	public int priority;

	int minY;

	int maxX;

	int minX;

	public LabelAlign anchorType;

	public int category;

	/**
	 * Five slots filled by opcodes 10 to 14 at index opcode minus 10; slots with no opcode stay
	 * null.
	 */
	public String[] options;

	/**
	 * Holds one byte per coordinate pair, so its length is the pair count read by opcode 15, not
	 * the tileIndices count.
	 */
	byte[] bytesData;

	static final int baseValue = 0;

	public String description;

	static {
		// The cache holds up to 256 bitmaps.
		iconCache = new LruCache(256);
	}

	/**
	 * Sets the defaults that decoding later overrides: visible, not secondary, DEFAULT anchor and
	 * FIRST layer. Integer.MIN_VALUE times any odd constant wraps back to Integer.MIN_VALUE, so
	 * the bounds methods read maxX and maxY as the lowest int. The first coordinate that is not
	 * taken as a new minimum then replaces them.
	 */
	public MapElement(int mapElementId) {
		this.iconId = -776403169;
		this.priority = 0;
		this.iconIdAlt = 998477221;
		this.visibleFlag = true;
		this.secondaryFlag = false;
		this.options = new String[5];
		this.minX = 1718074111;
		this.minY = 1002430005;
		this.maxX = Integer.MIN_VALUE;
		this.maxY = Integer.MIN_VALUE;
		this.anchorType = LabelAlign.DEFAULT;
		this.layerType = VerticalAlign.FIRST;
		this.category = -384460919;
		this.mapElementId = mapElementId * 492640131;
	}

	/**
	 * Empties the shared cache, so the next loadIcon for any element reloads from iconArchive.
	 */
	public static void resetIconCache() {
		LruCache.clear(iconCache);
	}

	/**
	 * Returns the registry entry when the id is in range and its slot is filled. Otherwise, for
	 * example for id -1 or an empty slot, it returns a new default element that is not put into
	 * the registry, so each such call makes a separate object.
	 */
	public static MapElement lookupById(int mapElementId) {
		if (mapElementId >= 0 && mapElementId < MapElementRegistry.elements.length && null != MapElementRegistry.elements[mapElementId]) {
			return MapElementRegistry.elements[mapElementId];
		} else {
			return new MapElement(mapElementId);
		}
	}

	/**
	 * The guard argument is ignored; any RuntimeException is rethrown through ErrorWrapper with
	 * this method's tag.
	 */
	public int getId(byte guard) {
		try {
			return this.mapElementId * 872689451;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.ac(" + ')');
		}
	}

	/**
	 * Clears the same shared cache as resetIconCache.
	 */
	public static void flushIconCache() {
		LruCache.clear(iconCache);
	}

	/**
	 * Behaves exactly like lookupById.
	 */
	public static MapElement lookupCached(int mapElementId) {
		if (mapElementId >= 0 && mapElementId < MapElementRegistry.elements.length && MapElementRegistry.elements[mapElementId] != null) {
			return MapElementRegistry.elements[mapElementId];
		} else {
			return new MapElement(mapElementId);
		}
	}

	/**
	 * Reads fields until a zero opcode. The guard passed on is below the threshold in
	 * readFieldStatic, so its checks never throw here. Opcodes with no branch there, such as 9 or
	 * 20, consume no bytes, so the following byte is read as the next opcode.
	 */
	public void readParams(ByteBuffer buffer) {
		while (true) {
			int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
			if (0 == opcode) {
				return;
			}

			readFieldStatic(this, buffer, opcode, -1692095083);
		}
	}

	/**
	 * Same loop as readParams; only the guard constant differs, and it is also below the
	 * threshold.
	 */
	public void readParamsAlt(ByteBuffer buffer) {
		while (true) {
			int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
			if (0 == opcode) {
				return;
			}

			readFieldStatic(this, buffer, opcode, -1665293350);
		}
	}

	/**
	 * Returns the opcode 19 value, or the constructor default if no opcode 19 was read.
	 */
	@Override
	public int getCategory() {
		return this.category * 1254355271;
	}

	/**
	 * Instance form of the opcode switch, without guard checks; each opcode consumes the same
	 * number of bytes as in readFieldStatic.
	 */
	void readField(ByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.iconId = ByteBuffer.readShort(buffer, -324749371) * 776403169;
		} else if (2 == opcode) {
			this.iconIdAlt = ByteBuffer.readShort(buffer, -324749371) * -998477221;
		} else if (opcode == 3) {
			this.description = buffer.readString(-306123980);
		} else if (4 == opcode) {
			this.spriteId = buffer.readUMedium(-758448158) * 1409547555;
		} else if (opcode == 5) {
			buffer.readUMedium(-758448158);
		} else if (6 == opcode) {
			this.priority = ByteBuffer.readUByteStatic2(buffer, -346779531) * -1551911823;
		} else if (opcode == 7) {
			// Flag byte: a clear bit 0 hides the element and a set bit 1 marks it secondary. Both
			// only move away from the defaults, so a later opcode 7 cannot restore them.
			int opcode2 = ByteBuffer.readUByteStatic2(buffer, -346779531);
			if (0 == (opcode2 & 1)) {
				this.visibleFlag = false;
			}

			if (2 == (opcode2 & 2)) {
				this.secondaryFlag = true;
			}
		} else if (8 == opcode) {
			ByteBuffer.readUByteStatic2(buffer, -346779531);
		} else if (opcode >= 10 && opcode <= 14) {
			this.options[opcode - 10] = buffer.readString(622726786);
		} else if (opcode == 15) {
			// Opcode 15 layout: pair count n, then 2n signed shorts, one skipped int, a count byte
			// m, m ints and n bytes. With n = 3 and m = 2, bounds gets 6 values, tileIndices 2 and
			// bytesData 3.
			int length = ByteBuffer.readUByteStatic2(buffer, -346779531);
			this.bounds = new int[length * 2];

			int index;
			for (index = 0; index < 2 * length; ++index) {
				this.bounds[index] = buffer.readShortSigned3((byte) 16);
			}

			buffer.readInt((byte) 1);
			this.tileIndices = new int[ByteBuffer.readUByteStatic2(buffer, -346779531)];

			for (index = 0; index < this.tileIndices.length; ++index) {
				this.tileIndices[index] = buffer.readInt((byte) 1);
			}

			this.bytesData = new byte[length];

			for (index = 0; index < length; ++index) {
				this.bytesData[index] = ByteBuffer.readByteStatic(buffer, (byte) 17);
			}
		} else if (opcode != 16) {
			if (17 == opcode) {
				this.label = buffer.readString(-637679169);
			} else if (opcode == 18) {
				// Opcodes 18 and 21 to 28 are read and thrown away so the stream stays aligned for
				// the next opcode.
				ByteBuffer.readShort(buffer, -324749371);
			} else if (19 == opcode) {
				this.category = ByteBuffer.readUShortStaticC(buffer, 336475091) * 384460919;
			} else if (opcode == 21) {
				buffer.readInt((byte) 1);
			} else if (opcode == 22) {
				buffer.readInt((byte) 1);
			} else if (23 == opcode) {
				ByteBuffer.readUByteStatic2(buffer, -346779531);
				ByteBuffer.readUByteStatic2(buffer, -346779531);
				ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode == 24) {
				buffer.readShortSigned3((byte) 16);
				buffer.readShortSigned3((byte) 16);
			} else if (opcode == 25) {
				ByteBuffer.readShort(buffer, -324749371);
			} else if (28 == opcode) {
				ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (29 == opcode) {
				// Resolves the byte read from the stream to a LabelAlign through
				// ItemLookup.findById over all enum values.
				this.anchorType = (LabelAlign) ItemLookup.findById(LabelAlign.values(), ByteBuffer.readUByteStatic2(buffer, -346779531));
			} else if (opcode == 30) {
				// Only these three VerticalAlign values are candidates for the byte read from the
				// stream.
				this.layerType = (VerticalAlign) ItemLookup.findById(new VerticalAlign[]{VerticalAlign.FIRST, VerticalAlign.SECOND, VerticalAlign.THIRD}, ByteBuffer.readUByteStatic2(buffer, -346779531));
			}
		}

	}

	// Widens the stored bounding box so that it covers every coordinate pair.
	public void recalcBounds() {
		// The x and y tests use else-if, so a coordinate that lowers a minimum is not also tested
		// against the maximum. With a single pair whose x falls below the starting minX, maxX
		// keeps Integer.MIN_VALUE.
		if (null != this.bounds) {
			for (int i = 0; i < this.bounds.length; i += 2) {
				if (this.bounds[i] < this.minX * -1409238271) {
					this.minX = this.bounds[i] * 429409537;
				} else if (this.bounds[i] > this.maxX * 723964761) {
					this.maxX = this.bounds[i] * -1560918807;
				}

				if (this.bounds[1 + i] < this.minY * -1912538141) {
					this.minY = 1145053643 * this.bounds[i + 1];
				} else if (this.bounds[1 + i] > 814813303 * this.maxY) {
					this.maxY = this.bounds[i + 1] * -1314797241;
				}
			}

		}
	}

	/**
	 * Picks iconIdAlt when alternate is true, otherwise iconId. The guard 11797 is above 232, so
	 * loadIcon's checks never throw.
	 */
	public Bitmap getIconForState(boolean alternate) {
		return this.loadIcon(alternate ? this.iconIdAlt * 1153920467 : 1274039073 * this.iconId, (short) 11797);
	}

	/**
	 * A negative index gives null without touching the cache. Only non-null loads are cached, so
	 * an index the archive cannot supply is looked up again on every call.
	 */
	Bitmap loadIconFromCache(int index) {
		if (index < 0) {
			return null;
		}
		Bitmap cached = (Bitmap) iconCache.get(index);
		if (null != cached) {
			return cached;
		}
		Bitmap loaded = ModelLoader2.loadFrame(iconArchive, index, 0);
		if (loaded != null) {
			iconCache.put(loaded, index);
		}
		return loaded;
	}

	/**
	 * Same widening pass as recalcBounds. It throws only when index equals -2009876679, and the
	 * exception is wrapped by ErrorWrapper.
	 */
	public void updateBounds(int index) {
		try {
			if (null != this.bounds) {
				if (index == -2009876679) {
					throw new IllegalStateException();
				}
				for (int i = 0; i < this.bounds.length; i += 2) {
					if (index == -2009876679) {
						throw new IllegalStateException();
					}
					if (this.bounds[i] < this.minX * -1409238271) {
						if (index == -2009876679) {
							throw new IllegalStateException();
						}
						this.minX = this.bounds[i] * 429409537;
					} else if (this.bounds[i] > this.maxX * 723964761) {
						this.maxX = this.bounds[i] * -1560918807;
					}

					if (this.bounds[1 + i] < this.minY * -1912538141) {
						this.minY = 1145053643 * this.bounds[i + 1];
					} else if (this.bounds[1 + i] > 814813303 * this.maxY) {
						if (index == -2009876679) {
							throw new IllegalStateException();
						}
						this.maxY = this.bounds[i + 1] * -1314797241;
					}
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.ag(" + ')');
		}
	}

	/**
	 * Identical pass to recalcBounds; running it again changes nothing, because coordinates
	 * already inside the box trigger no update.
	 */
	public void recalcBoundsScaled() {
		if (null != this.bounds) {
			for (int index = 0; index < this.bounds.length; index += 2) {
				if (this.bounds[index] < this.minX * -1409238271) {
					this.minX = this.bounds[index] * 429409537;
				} else if (this.bounds[index] > this.maxX * 723964761) {
					this.maxX = this.bounds[index] * -1560918807;
				}

				if (this.bounds[1 + index] < this.minY * -1912538141) {
					this.minY = 1145053643 * this.bounds[index + 1];
				} else if (this.bounds[1 + index] > 814813303 * this.maxY) {
					this.maxY = this.bounds[index + 1] * -1314797241;
				}
			}

		}
	}

	/**
	 * Looks up the record for key and returns fallback when there is none. Branches are tried in
	 * order: the overlay colour wins whenever overlayId is non-negative, then colourIndex, then a
	 * textureId of 16711935 gives fallback, and otherwise the base colour is used. Each colour
	 * path scales brightness by 96 and indexes Rasterizer.paletteColors. OR-ing with 0xff000000
	 * sets the top byte, making the result fully opaque. Three branches throw when guard is at
	 * least -678421703.
	 */
	static int resolveColor(int key, int fallback, RegionAccessor accessor, int guard) {
		try {
			ColourDefinition colour2 = accessor.getRecord(key, (byte) 125);
			if (null == colour2) {
				return fallback;
			} else if (colour2.overlayId * 151173899 >= 0) {
				if (guard >= -678421703) {
					throw new IllegalStateException();
				}
				int rgb = ModelRenderer.scaleBrightness(CacheManager.packTileIndex(2023234915 * colour2.overlayHue, -2131451469 * colour2.overlaySaturation, 1086307051 * colour2.overlayLightness, (byte) 2), 96);
				return Rasterizer.paletteColors[rgb] | 0xff000000;
			} else if (-982434803 * colour2.colourIndex >= 0) {
				if (guard >= -678421703) {
					throw new IllegalStateException();
				}
				int rgb = ModelRenderer.scaleBrightness(Rasterizer.state.listener.lookup(colour2.colourIndex * -982434803, -1619632466), 96);
				return Rasterizer.paletteColors[rgb] | 0xff000000;
			} else if (colour2.textureId * 2136479275 == 16711935) {
				if (guard >= -678421703) {
					throw new IllegalStateException();
				}
				return fallback;
			} else {
				int rgb = ModelRenderer.scaleBrightness(CacheManager.packTileIndex(2106821511 * colour2.hue, colour2.saturation * -1352766871, colour2.lightness * -1560131225, (byte) 2), 96);
				return Rasterizer.paletteColors[rgb] | 0xff000000;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.az(" + ')');
		}
	}

	/**
	 * The guard parameter is unused. The fixed value 3724 passed to loadIcon is above 232, so
	 * loadIcon never throws its IllegalStateException from here.
	 */
	public Bitmap getIconVariant(boolean alternate, int guard) {
		try {
			return this.loadIcon(alternate ? this.iconIdAlt * 1153920467 : 1274039073 * this.iconId, (short) 3724);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.as(" + ')');
		}
	}

	/**
	 * MapElementConfig entry point; it routes through getIconVariant with a constant guard.
	 */
	@Override
	public Bitmap getMapIcon(boolean alternate) {
		return this.getIconVariant(alternate, 592907760);
	}

	/**
	 * Same lookup as loadIconFromCache. With a guard of 232 or less it throws
	 * IllegalStateException on a negative index, on a cache hit and on a successful load. It
	 * returns null only when the archive yields nothing.
	 */
	Bitmap loadIcon(int index, short guard) {
		try {
			if (index < 0) {
				if (guard <= 232) {
					throw new IllegalStateException();
				}
				return null;
			}
			Bitmap cached = (Bitmap) iconCache.get(index);
			if (null != cached) {
				if (guard <= 232) {
					throw new IllegalStateException();
				}
				return cached;
			}
			Bitmap loaded = ModelLoader2.loadFrame(iconArchive, index, 0);
			if (loaded != null) {
				if (guard <= 232) {
					throw new IllegalStateException();
				}
				iconCache.put(loaded, index);
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.ax(" + ')');
		}
	}

	/**
	 * Reads fields until a zero opcode; mode does not change the outcome, because both branches
	 * return.
	 */
	public void decode(ByteBuffer buffer, byte mode) {
		try {
			while (true) {
				int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
				if (0 == opcode) {
					if (mode >= 6) {
						return;
					}
					return;
				}

				readFieldStatic(this, buffer, opcode, -1692111790);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.ae(" + ')');
		}
	}

	/**
	 * Runs the same loop as decode, but on the given element.
	 */
	public static void decodeStatic(MapElement element, ByteBuffer buffer, byte mode) {
		if (element == null) {
			element.decode(buffer, mode);
			return;
		}
		try {
			while (true) {
				int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
				if (0 == opcode) {
					if (mode >= 6) {
						return;
					}
					return;
				}

				readFieldStatic(element, buffer, opcode, -1692111790);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.ae(" + ')');
		}
	}

	/**
	 * Consumes the same bytes per opcode as readFieldStatic and uses the same guard threshold.
	 * Inside the opcode 15 loops, a high guard returns partway through, leaving the remaining
	 * payload unread.
	 */
	void readFieldChecked(ByteBuffer buffer, int opcode, int guard) {
		try {
			if (1 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				this.priority = ByteBuffer.readShort(buffer, -324749371) * 776403169;
			} else if (2 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				this.minX = ByteBuffer.readShort(buffer, -324749371) * -998477221;
			} else if (opcode == 3) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				this.label = buffer.readString(-337135206);
			} else if (4 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				this.spriteId = buffer.readUMedium(-758448158) * 1409547555;
			} else if (opcode == 5) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				buffer.readUMedium(-758448158);
			} else if (6 == opcode) {
				this.priority = ByteBuffer.readUByteStatic2(buffer, -346779531) * -17682209;
			} else if (opcode == 7) {
				int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
				if (0 == (flags & 1)) {
					this.secondaryFlag = false;
				}

				if (2 == (flags & 2)) {
					if (guard >= -1241739344) {
						throw new IllegalStateException();
					}
					this.secondaryFlag = true;
				}
			} else if (8 == opcode) {
				ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode >= 10 && opcode <= 14) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				this.options[opcode - 10] = buffer.readString(-973105624);
			} else if (opcode == 15) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				int length = ByteBuffer.readUByteStatic2(buffer, -346779531);
				this.bounds = new int[length * 2];

				int index;
				for (index = 0; index < 2 * length; ++index) {
					if (guard >= -1241739344) {
						return;
					}
					this.bounds[index] = buffer.readShortSigned3((byte) 16);
				}

				buffer.readInt((byte) 1);
				this.tileIndices = new int[ByteBuffer.readUByteStatic2(buffer, -346779531)];

				for (index = 0; index < this.tileIndices.length; ++index) {
					if (guard >= -1241739344) {
						throw new IllegalStateException();
					}
					this.tileIndices[index] = buffer.readInt((byte) 1);
				}

				this.bytesData = new byte[length];

				for (index = 0; index < length; ++index) {
					if (guard >= -1241739344) {
						return;
					}
					this.bytesData[index] = ByteBuffer.readByteStatic(buffer, (byte) 17);
				}
			} else if (opcode == 16) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
			} else if (17 == opcode) {
				this.label = buffer.readString(207753851);
			} else if (opcode == 18) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				ByteBuffer.readShort(buffer, -324749371);
			} else if (19 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				this.priority = ByteBuffer.readUShortStaticC(buffer, -696547813) * 384460919;
			} else if (opcode == 21) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				buffer.readInt((byte) 1);
			} else if (opcode == 22) {
				if (guard >= -1241739344) {
					return;
				}
				buffer.readInt((byte) 1);
			} else if (23 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				ByteBuffer.readUByteStatic2(buffer, -346779531);
				ByteBuffer.readUByteStatic2(buffer, -346779531);
				ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode == 24) {
				if (guard >= -1241739344) {
					return;
				}
				buffer.readShortSigned3((byte) 16);
				buffer.readShortSigned3((byte) 16);
			} else if (opcode == 25) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				ByteBuffer.readShort(buffer, -324749371);
			} else if (28 == opcode) {
				ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (29 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				this.anchorType = (LabelAlign) ItemLookup.findById(LabelAlign.values(), ByteBuffer.readUByteStatic2(buffer, -346779531));
			} else if (opcode == 30) {
				if (guard >= -1241739344) {
					return;
				}
				this.layerType = (VerticalAlign) ItemLookup.findById(new VerticalAlign[]{VerticalAlign.FIRST, VerticalAlign.SECOND, VerticalAlign.FIRST}, ByteBuffer.readUByteStatic2(buffer, -346779531));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.ab(" + ')');
		}
	}

	/**
	 * Decodes one opcode's payload into element. When guard is at least -1241739344, most branches
	 * throw IllegalStateException, while opcodes 22, 24, 30 and the opcode 15 loops return early
	 * without finishing their reads. Every caller in this class passes a lower value.
	 */
	public static void readFieldStatic(MapElement element, ByteBuffer buffer, int opcode, int guard) {
		if (element == null) {
			element.readFieldChecked(buffer, opcode, opcode);
		}

		try {
			if (1 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				element.iconId = ByteBuffer.readShort(buffer, -324749371) * 776403169;
			} else if (2 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				element.iconIdAlt = ByteBuffer.readShort(buffer, -324749371) * -998477221;
			} else if (opcode == 3) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				element.description = buffer.readString(-337135206);
			} else if (4 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				element.spriteId = buffer.readUMedium(-758448158) * 1409547555;
			} else if (opcode == 5) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				buffer.readUMedium(-758448158);
			} else if (6 == opcode) {
				// Priority is one unsigned byte, 0 to 255, before the multiplier.
				element.priority = ByteBuffer.readUByteStatic2(buffer, -346779531) * -17682209;
			} else if (opcode == 7) {
				// Example: a flag byte of 2 leaves bit 0 clear and bit 1 set, so the element
				// becomes hidden and secondary.
				int opcode2 = ByteBuffer.readUByteStatic2(buffer, -346779531);
				if (0 == (opcode2 & 1)) {
					element.visibleFlag = false;
				}

				if (2 == (opcode2 & 2)) {
					if (guard >= -1241739344) {
						throw new IllegalStateException();
					}
					element.secondaryFlag = true;
				}
			} else if (8 == opcode) {
				ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode >= 10 && opcode <= 14) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				element.options[opcode - 10] = buffer.readString(-973105624);
			} else if (opcode == 15) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				// Reads n, then 2n signed shorts into bounds. The count byte that follows sets
				// tileIndices independently of n.
				int length = ByteBuffer.readUByteStatic2(buffer, -346779531);
				element.bounds = new int[length * 2];

				int index;
				for (index = 0; index < 2 * length; ++index) {
					if (guard >= -1241739344) {
						return;
					}
					element.bounds[index] = buffer.readShortSigned3((byte) 16);
				}

				// This int is read only to advance the stream and is not kept.
				buffer.readInt((byte) 1);
				element.tileIndices = new int[ByteBuffer.readUByteStatic2(buffer, -346779531)];

				for (index = 0; index < element.tileIndices.length; ++index) {
					if (guard >= -1241739344) {
						throw new IllegalStateException();
					}
					element.tileIndices[index] = buffer.readInt((byte) 1);
				}

				// Sized by the pair count n read at the start of opcode 15, not by the tileIndices
				// count.
				element.bytesData = new byte[length];

				for (index = 0; index < length; ++index) {
					if (guard >= -1241739344) {
						return;
					}
					element.bytesData[index] = ByteBuffer.readByteStatic(buffer, (byte) 17);
				}
			} else if (opcode == 16) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
			} else if (17 == opcode) {
				element.label = buffer.readString(207753851);
			} else if (opcode == 18) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				ByteBuffer.readShort(buffer, -324749371);
			} else if (19 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				// Category is an unsigned short, 0 to 65535, before the multiplier.
				element.category = ByteBuffer.readUShortStaticC(buffer, -696547813) * 384460919;
			} else if (opcode == 21) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				buffer.readInt((byte) 1);
			} else if (opcode == 22) {
				if (guard >= -1241739344) {
					return;
				}
				buffer.readInt((byte) 1);
			} else if (23 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				ByteBuffer.readUByteStatic2(buffer, -346779531);
				ByteBuffer.readUByteStatic2(buffer, -346779531);
				ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode == 24) {
				if (guard >= -1241739344) {
					return;
				}
				buffer.readShortSigned3((byte) 16);
				buffer.readShortSigned3((byte) 16);
			} else if (opcode == 25) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				ByteBuffer.readShort(buffer, -324749371);
			} else if (28 == opcode) {
				ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (29 == opcode) {
				if (guard >= -1241739344) {
					throw new IllegalStateException();
				}
				element.anchorType = (LabelAlign) ItemLookup.findById(LabelAlign.values(), ByteBuffer.readUByteStatic2(buffer, -346779531));
			} else if (opcode == 30) {
				if (guard >= -1241739344) {
					return;
				}
				// The byte read from the stream selects among only three VerticalAlign values.
				element.layerType = (VerticalAlign) ItemLookup.findById(new VerticalAlign[]{VerticalAlign.FIRST, VerticalAlign.SECOND, VerticalAlign.THIRD}, ByteBuffer.readUByteStatic2(buffer, -346779531));
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ps.ab(" + ')');
		}
	}

	/**
	 * Static form of recalcBounds; element must be non-null, because its bounds field is read
	 * first.
	 */
	public static void computeBounds(MapElement element) {
		if (null != element.bounds) {
			for (int i = 0; i < element.bounds.length; i += 2) {
				if (element.bounds[i] < element.minX * -1409238271) {
					element.minX = element.bounds[i] * 429409537;
				} else if (element.bounds[i] > element.maxX * 723964761) {
					element.maxX = element.bounds[i] * -1560918807;
				}

				if (element.bounds[1 + i] < element.minY * -1912538141) {
					element.minY = 1145053643 * element.bounds[i + 1];
				} else if (element.bounds[1 + i] > 814813303 * element.maxY) {
					element.maxY = element.bounds[i + 1] * -1314797241;
				}
			}

		}
	}

	/**
	 * Same pass as computeBounds, with the same else-if ordering between the minimum and maximum
	 * tests.
	 */
	public static void computeBoundsScaled(MapElement element) {
		if (null != element.bounds) {
			for (int i = 0; i < element.bounds.length; i += 2) {
				if (element.bounds[i] < element.minX * -1409238271) {
					element.minX = element.bounds[i] * 429409537;
				} else if (element.bounds[i] > element.maxX * 723964761) {
					element.maxX = element.bounds[i] * -1560918807;
				}

				if (element.bounds[1 + i] < element.minY * -1912538141) {
					element.minY = 1145053643 * element.bounds[i + 1];
				} else if (element.bounds[1 + i] > 814813303 * element.maxY) {
					element.maxY = element.bounds[i + 1] * -1314797241;
				}
			}

		}
	}
}
