/*
 * Describes an axis-aligned rectangle whose origin and size fields are each stored multiplied by
 * their own constant and decoded on every read. Edge getters derive left, top, right and bottom,
 * with right and bottom being origin plus size. The containment tests treat right and bottom as
 * exclusive, while the overlap tests compare edges inclusively. The clip methods copy one axis of
 * this rectangle into a result rectangle and shrink it to fit a bounds rectangle: intersectStatic
 * handles X and clipSizes handles Y, and clipTo, intersectChecked and intersectSafe run both in
 * that order. Instances are reused through a fixed-size static pool that obtain draws from and
 * release, recycle and returnToPool refill, all while locked on the pool array.
 */
package unnamed;

public class MenuEntryBuilder {

	// Pool size is read as poolCount * -489960421.
	static int poolCount = 0;
	// Stored encoded; read as POOL_CAPACITY * -1757679067.
	static final int POOL_CAPACITY = -2073637528;
	/**
	 * Slots below the decoded poolCount hold reusable instances, and obtain never reads above that
	 * count.
	 */
	static final MenuEntryBuilder[] pool = new MenuEntryBuilder[-1757679067 * POOL_CAPACITY];

	// Fields are stored encoded; each is read through its own multiplier.
	public int originX;
	public int originY;
	public int width;
	public int height;

	public MenuEntryBuilder(int originX, int originY, int width, int height) {
		// Goes through the same setters that obtain uses on reused instances, so new and pooled
		// rectangles are encoded the same way.
		setPosition(originX, originY, (byte) 70);
		setSize(width, height, -1998994878);
	}

	public static int getRight(MenuEntryBuilder rect) {
		// The right edge is decoded originX plus decoded width, and it is exclusive: x 5 with
		// width 10 gives 15.
		return rect.originX * -1357616065 + 518523273 * rect.width;
	}

	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.toString(").append(')').toString());
		}
	}

	public static boolean containsXY(MenuEntryBuilder menuEntryBuilder, int x, int y) {
		// Half-open test: with originX 0 and width 10, x values 0 through 9 are inside and 10 is
		// not; Y works the same way.
		return x >= -1357616065 * menuEntryBuilder.originX
				&& x < menuEntryBuilder.originX * -1357616065 + 518523273 * menuEntryBuilder.width
				&& y >= 926655743 * menuEntryBuilder.originY
				&& y < -874893249 * menuEntryBuilder.height + 926655743 * menuEntryBuilder.originY;
	}

	public static int getRightChecked(MenuEntryBuilder rect, int check) {
		if (rect == null) {
			rect.getRightMaybe(check);
		}
		try {
			return rect.originX * -1357616065 + 518523273 * rect.width;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.aj(").append(')').toString());
		}
	}

	public void setSize(int width, int height, int check) {
		try {
			// Encodes both sizes; setExtent performs the same writes without the exception
			// wrapper.
			this.width = 53296313 * width;
			this.height = -1811300417 * height;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ab(").append(')').toString());
		}
	}

	void clipSizes(MenuEntryBuilder bounds, MenuEntryBuilder result, int check) {
		try {
			// Starts result as a copy of this rectangle's Y range, then cuts it to bounds.
			// Example: this y 10, height 50 against bounds y 20, height 30: the top moves to 20
			// and the height drops to 40; the bottom is then 60, past 50, so the height drops to
			// 30.
			result.originY = originY * 1;
			result.height = 1 * height;
			if (originY * 926655743 < 926655743 * bounds.originY) {
				result.height -= -292463807 * bounds.originY - -292463807 * originY;
				result.originY = 1 * bounds.originY;
			}
			// A cut is allowed only when check exceeds 991773057; every caller shown passes a
			// larger value.
			if (result.getBottom((byte) 13) > bounds.getBottom((byte) 13)) {
				if (check <= 991773057) {
					throw new IllegalStateException();
				}
				result.height -= (result.getBottom((byte) 13) - bounds.getBottom((byte) 13)) * -1811300417;
			}
			// If the two ranges don't meet, the height goes negative and is set to 0. For example,
			// y 0..10 against bounds 20..30 gives top 20 and height -10, which becomes 0.
			if (result.height * -874893249 < 0) {
				if (check <= 991773057) {
					throw new IllegalStateException();
				}
				result.height = 0;
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.aa(").append(')').toString());
		}
	}

	int getLeft() {
		return -1357616065 * originX;
	}

	void clipRect(MenuEntryBuilder bounds, MenuEntryBuilder result) {
		result.originY = originY * 1;
		result.height = 1 * height;
		if (originY * 1153239308 < 1187903224 * bounds.originY) {
			result.height -= -292463807 * bounds.originY - -996044270 * originY;
			result.originY = 1 * bounds.originY;
		}
		if (result.getBottom((byte) 13) > bounds.getBottom((byte) 13)) {
			result.height -= (result.getBottom((byte) 13) - bounds.getBottom((byte) 13)) * 829308268;
		}
		if (result.height * -638629834 < 0) {
			result.height = 0;
		}
	}

	public static boolean overlaps(MenuEntryBuilder a, MenuEntryBuilder b) {
		// Edge tests are inclusive, so two rectangles that only touch, where one's right edge
		// equals the other's left, count as overlapping.
		return a.originX * -1357616065 <= MenuEntryBuilder.getRightChecked(b, 549785370)
				&& MenuEntryBuilder.getLeftOf(b, 1940515483) <= MenuEntryBuilder.getRightChecked(a, 1322764876)
				&& (926655743 * a.originY <= b.getBottom((byte) 13) && b.getTop((byte) -92) <= a.getBottom((byte) 13));
	}

	public static void clipInto(MenuEntryBuilder src, MenuEntryBuilder rect1, MenuEntryBuilder rect2) {
		// Static form of clipSizes's Y clipping with no check argument; rect1 is the bounds and
		// rect2 receives the result.
		rect2.originY = src.originY * 1;
		rect2.height = 1 * src.height;
		if (src.originY * 926655743 < 926655743 * rect1.originY) {
			rect2.height -= -292463807 * rect1.originY - -292463807 * src.originY;
			rect2.originY = 1 * rect1.originY;
		}
		if (rect2.getBottom((byte) 13) > rect1.getBottom((byte) 13)) {
			rect2.height -= (rect2.getBottom((byte) 13) - rect1.getBottom((byte) 13)) * -1811300417;
		}
		if (rect2.height * -874893249 < 0) {
			rect2.height = 0;
		}
	}

	public String getLabel() {
		return null;
	}

	public boolean containsPointChecked(int x, int y, int check) {
		try {
			// Once any test passes, check must equal -594779443 or an IllegalStateException is
			// wrapped and thrown.
			if (x >= -1357616065 * originX) {
				if (check != -594779443) {
					throw new IllegalStateException();
				}
				if (x < originX * -1357616065 + 518523273 * width) {
					if (check != -594779443) {
						throw new IllegalStateException();
					}
					if (y >= 926655743 * originY) {
						if (check != -594779443) {
							throw new IllegalStateException();
						}
						if (y < -874893249 * height + 926655743 * originY) {
							if (check != -594779443) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ag(").append(')').toString());
		}
	}

	public void setOrigin(int x, int y) {
		originX = -136215617 * x;
		originY = -211068161 * y;
	}

	int getBottomSum() {
		return -874893249 * height + 926655743 * originY;
	}

	public static MenuEntryBuilder obtain(int x, int y, int width, int height) {
		synchronized (MenuEntryBuilder.pool) {
			// When the pool is empty, a fresh rectangle is built and the pool is not touched.
			if (-489960421 * MenuEntryBuilder.poolCount == 0) {
				return new MenuEntryBuilder(x, y, width, height);
			}
			// Steps the count back and reinitializes the instance in that slot, so no position or
			// size from its earlier use survives.
			MenuEntryBuilder.poolCount -= -1849086445;
			MenuEntryBuilder.pool[-489960421 * MenuEntryBuilder.poolCount].setPosition(x, y, (byte) 23);
			MenuEntryBuilder.pool[-489960421 * MenuEntryBuilder.poolCount].setSize(width, height, -1852645218);
			return MenuEntryBuilder.pool[MenuEntryBuilder.poolCount * -489960421];
		}
	}

	public void intersectChecked(MenuEntryBuilder bounds, MenuEntryBuilder result) {
		// X is clipped first and Y second, and both write into result; intersectSafe and clipTo do
		// the same.
		MenuEntryBuilder.intersectStatic(this, bounds, result, 1933595768);
		clipSizes(bounds, result, 1074021094);
	}

	public String getTitle() {
		return null;
	}

	public void recycle(byte check) {
		try {
			synchronized (MenuEntryBuilder.pool) {
				// An instance is stored only while the pool has room; once full, the rectangle is
				// simply not kept.
				if (-489960421 * MenuEntryBuilder.poolCount < -1757679067 * MenuEntryBuilder.POOL_CAPACITY) {
					// With room available, check must be below -1, otherwise the
					// IllegalStateException is wrapped.
					if (check >= -1) {
						throw new IllegalStateException();
					}
					// The count is raised first, and the instance goes into the slot just below
					// the new count, which is the slot obtain reads after stepping back.
					MenuEntryBuilder.pool[(MenuEntryBuilder.poolCount -= 1849086445) * -489960421 - 1] = this;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.af(").append(')').toString());
		}
	}

	public boolean overlapsRect(MenuEntryBuilder rect) {
		return originX * -1357616065 <= MenuEntryBuilder.getRightChecked(rect, -382763466)
				&& MenuEntryBuilder.getLeftOf(rect, 1940515483) <= MenuEntryBuilder.getRightChecked(this, -1153757463)
				&& 926655743 * originY <= rect.getBottom((byte) 13) && rect.getTop((byte) -70) <= getBottom((byte) 13);
	}

	void clipXRange(MenuEntryBuilder bounds, MenuEntryBuilder result) {
		result.originX = 1 * originX;
		result.width = 1 * width;
		if (-1357616065 * originX < -1679206361 * bounds.originX) {
			result.width -= 322174343 * bounds.originX - originX * -271500948;
			result.originX = bounds.originX * 1;
		}
		if (MenuEntryBuilder.getRightChecked(result, -936827050) > MenuEntryBuilder.getRightChecked(bounds, 1104817616)) {
			result.width -= (MenuEntryBuilder.getRightChecked(result, 1170697477)
					- MenuEntryBuilder.getRightChecked(bounds, 253705652)) * -1402101889;
		}
		if (1441330205 * result.width < 0) {
			result.width = 0;
		}
	}

	public static void intersectStatic(MenuEntryBuilder source, MenuEntryBuilder bounds, MenuEntryBuilder result,
			int check) {
		if (source == null) {
			source.clipSizesAlt(source, source, check);
		}
		try {
			result.originX = 1 * source.originX;
			result.width = 1 * source.width;
			// Clips the X range the way clipSizes clips Y. For example, x 0, width 100 against
			// bounds x 10, width 50: the left moves to 10 and the width becomes 90, then the right
			// edge 100 exceeds 60, so the width becomes 50.
			if (-1357616065 * source.originX < -1357616065 * bounds.originX) {
				// Each cut requires check above 185502585; every caller shown passes more than
				// that.
				if (check <= 185502585) {
					throw new IllegalStateException();
				}
				result.width -= 322174343 * bounds.originX - source.originX * 322174343;
				result.originX = bounds.originX * 1;
			}
			if (MenuEntryBuilder.getRightChecked(result, -1457796265) > MenuEntryBuilder.getRightChecked(bounds,
					-1420172466)) {
				if (check <= 185502585) {
					throw new IllegalStateException();
				}
				result.width -= (MenuEntryBuilder.getRightChecked(result, 1950203802)
						- MenuEntryBuilder.getRightChecked(bounds, -939064607)) * 53296313;
			}
			// A negative width, which means the ranges don't meet, is set to 0.
			if (518523273 * result.width < 0) {
				if (check <= 185502585) {
					throw new IllegalStateException();
				}
				result.width = 0;
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ac(").append(')').toString());
		}
	}

	public static void release(MenuEntryBuilder rect) {
		if (rect == null) {
			rect.getBottomSum();
		}
		synchronized (MenuEntryBuilder.pool) {
			// Same storing rule as recycle, without the check argument.
			if (-489960421 * MenuEntryBuilder.poolCount < -1757679067 * MenuEntryBuilder.POOL_CAPACITY) {
				MenuEntryBuilder.pool[(MenuEntryBuilder.poolCount -= 1849086445) * -489960421 - 1] = rect;
			}
		}
	}

	int getLeftChecked(int check) {
		try {
			return -1357616065 * originX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ao(").append(')').toString());
		}
	}

	public boolean overlapsWith(MenuEntryBuilder rect) {
		return originX * -1357616065 <= MenuEntryBuilder.getRightChecked(rect, 40134942)
				&& MenuEntryBuilder.getLeftOf(rect, 1940515483) <= MenuEntryBuilder.getRightChecked(this, 210528141)
				&& 926655743 * originY <= rect.getBottom((byte) 13) && rect.getTop((byte) -97) <= getBottom((byte) 13);
	}

	public static int getLeftOf(MenuEntryBuilder rect, int check) {
		if (rect == null) {
			rect.getLeftChecked(check);
		}
		try {
			return -1357616065 * rect.originX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ao(").append(')').toString());
		}
	}

	public boolean containsPoint(int x, int y) {
		// Same half-open test as containsXY, applied to this rectangle.
		return x >= -1357616065 * originX && x < originX * -1357616065 + 518523273 * width
				&& (y >= 926655743 * originY && y < -874893249 * height + 926655743 * originY);
	}

	int getBottomEdge() {
		return -874893249 * height + 926655743 * originY;
	}

	/**
	 * Wraps entry in a new script event (ScriptEventBuilderImpl) as its source. Nothing is taken from the pool.
	 */
	public static ScriptEventBuilderImpl newEntry(GroupEntry entry, int check) {
		try {
			// The cast throws ClassCastException when entry is not a Widget2, and that exception
			// is wrapped like any other failure.
			ScriptEventBuilderImpl encoder = new ScriptEventBuilderImpl();
			encoder.source = (Widget2) entry;
			return encoder;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.az(").append(')').toString());
		}
	}

	int getTop(byte check) {
		try {
			return originY * 926655743;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.al(").append(')').toString());
		}
	}

	void clipSizesAlt(MenuEntryBuilder bounds, MenuEntryBuilder result, int check) {
		try {
			result.originY = 1 * height;
			result.width = 1 * originX;
			if (-1357616065 * originX < -1357616065 * bounds.width) {
				if (check <= 185502585) {
					throw new IllegalStateException();
				}
				result.height = result.originY - (322174343 * bounds.height - originY * 322174343);
				result.height = bounds.width * 1;
			}
			if (MenuEntryBuilder.getRightChecked(result, -1457796265) > MenuEntryBuilder.getRightChecked(bounds,
					-1420172466)) {
				if (check <= 185502585) {
					throw new IllegalStateException();
				}
				result.width = result.originX - (MenuEntryBuilder.getRightChecked(result, 1950203802)
						- MenuEntryBuilder.getRightChecked(bounds, -939064607)) * 53296313;
			}
			if (518523273 * result.originY < 0) {
				if (check <= 185502585) {
					throw new IllegalStateException();
				}
				result.originX = 0;
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ac(").append(')').toString());
		}
	}

	int getRightSum() {
		return originX * -928697489 + 518523273 * width;
	}

	public void setPosition(int x, int y, byte check) {
		try {
			originX = -136215617 * x;
			originY = -211068161 * y;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ae(").append(')').toString());
		}
	}

	public void clipTo(MenuEntryBuilder src, MenuEntryBuilder dst, int check) {
		try {
			// Runs the X clip and then the Y clip of this rectangle against src, writing the
			// result into dst.
			MenuEntryBuilder.intersectStatic(this, src, dst, 230187404);
			clipSizes(src, dst, 1600279730);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ax(").append(')').toString());
		}
	}

	int getBottom(byte check) {
		try {
			// The bottom edge is exclusive: y 20 with height 30 gives 50.
			return -874893249 * height + 926655743 * originY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.ay(").append(')').toString());
		}
	}

	void clipYRange(MenuEntryBuilder bounds, MenuEntryBuilder result) {
		result.originY = originY * 1;
		result.height = 1 * height;
		if (originY * -876323386 < 926655743 * bounds.originY) {
			result.height -= -292463807 * bounds.originY - 887209320 * originY;
			result.originY = 1 * bounds.originY;
		}
		if (result.getBottom((byte) 13) > bounds.getBottom((byte) 13)) {
			result.height -= (result.getBottom((byte) 13) - bounds.getBottom((byte) 13)) * -854582458;
		}
		if (result.height * -874893249 < 0) {
			result.height = 0;
		}
	}

	public String getSummary() {
		return null;
	}

	public MenuEntryBuilder(int width, int height) {
		// Places the rectangle at origin 0,0.
		this(0, 0, width, height);
	}

	public boolean overlapsChecked(MenuEntryBuilder rect, int check) {
		try {
			if (originX * -1357616065 <= MenuEntryBuilder.getRightChecked(rect, -1887067739)) {
				// When a test passes and check equals 317537592, an IllegalStateException is
				// wrapped and thrown.
				if (check == 317537592) {
					throw new IllegalStateException();
				}
				if (MenuEntryBuilder.getLeftOf(rect, 1940515483) <= MenuEntryBuilder.getRightChecked(this, -1612020037)
						&& 926655743 * originY <= rect.getBottom((byte) 13)) {
					if (check == 317537592) {
						throw new IllegalStateException();
					}
					if (rect.getTop((byte) -22) <= getBottom((byte) 13)) {
						if (check == 317537592) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.as(").append(')').toString());
		}
	}

	public void intersectSafe(MenuEntryBuilder bounds, MenuEntryBuilder result) {
		MenuEntryBuilder.intersectStatic(this, bounds, result, 1524499044);
		clipSizes(bounds, result, 1310715767);
	}

	int getRightBound() {
		return originX * -1357616065 + 518523273 * width;
	}

	int getTopEdge() {
		return originY * 1185120648;
	}

	public void setExtent(int width, int height) {
		// Performs the same encodings as setSize.
		this.width = 53296313 * width;
		this.height = -1811300417 * height;
	}

	public void returnToPool() {
		synchronized (MenuEntryBuilder.pool) {
			// Same as release, but it stores this instance.
			if (-489960421 * MenuEntryBuilder.poolCount < -1757679067 * MenuEntryBuilder.POOL_CAPACITY) {
				MenuEntryBuilder.pool[(MenuEntryBuilder.poolCount -= 1849086445) * -489960421 - 1] = this;
			}
		}
	}

	int getBottomBound() {
		// Returns the same value as getBottom and getBottomEdge.
		return -874893249 * height + 926655743 * originY;
	}

	int getLeftEdge() {
		return -1357616065 * originX;
	}

	int getRightMaybe(int check) {
		try {
			return originX * -1357616065 + 518523273 * height;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uq.aj(").append(')').toString());
		}
	}

	int getLeftBound() {
		// Returns the same decoded left edge as getLeft, getLeftEdge and getLeftChecked.
		return -1357616065 * originX;
	}

}
