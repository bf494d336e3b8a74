/*
 * Geometry and guard helpers for scene code: the main piece tests a ray segment against a model's
 * bounding box and measures where it enters. The box is the ModelBounds extents shifted by the
 * first point, and the segment runs from the second point to the end point. Also here are a family
 * of null-aware comparison helpers that share one rule, an editor availability toggle and a layout
 * call with fixed arguments. Every runtime exception from the tracked methods is rethrown through
 * ErrorWrapper.wrap with a method tag.
 */
package unnamed;

public class BoundsMath {

	public static final int MAX_STACK = 10;
	static final int LARGE_LIMIT = 1048576000;
	public static final int ZERO_MODE = 0;
	public static final int CODE_1010 = 1010;
	public static final int SIZE_SEVENTEEN = 17;

	/**
	 * Returns true for the same reference or a null b, and false when only a is null. Otherwise it
	 * returns the caller's result, so the caller must compute the real comparison beforehand.
	 */
	public static boolean equalsOrNullLeft(CacheKey a, CacheKey b, boolean result) {
		if (a == b) {
			return true;
		} else if (b == null) {
			return true;
		} else if (null == a) {
			return false;
		} else {
			return result;
		}
	}

	// Slab test of the segment against the frame's box; returns the distance of the entry point from the origin, or -1 on a miss.
	static int rayBoxDistance(int rayAx, int rayAy, int rayAz, int rayBx, int rayBy, int rayBz, int incrementX, int incrementAngle, int incrementRate, ModelBounds incrementProfile, int guard) {
		try {
			// The box corners are the bounds extents offset by point A, so the box moves with A
			// while the segment is tested in the same coordinates.
			int incrementDistance = rayAx + incrementProfile.getMinX(-898703852);
			int curveSlope = rayAx + incrementProfile.getMaxX(-1189386226);
			int cacheLifetime = rayAy + incrementProfile.getMinY(535313713);
			int cacheTtl = rayAy + ModelBounds.getMaxY(incrementProfile, (byte) 4);
			int incrementPercent = rayAz + incrementProfile.getMinZ(1833874923);
			int curveOffset = rayAz + incrementProfile.getMaxZ((byte) 57);
			// The direction runs from point B to the end point, and the segment is B + t *
			// direction for t from 0 to 1.
			float curveTime2 = incrementX - rayBx;
			float curveTime3 = incrementAngle - rayBy;
			float increment = incrementRate - rayBz;
			// tNear starts at 0 and tFar at 1, which clips the test to the segment. When B is
			// already inside the box, tNear stays 0 and the distance is that of B itself.
			float curveValue = 0.0F;
			float curveRate = 1.0F;
			float epsilon = 1.0E-9F;
			// A near-zero direction on this axis cannot cross the slab, so B must already lie
			// between the min and max here or the test misses.
			if (Math.abs(curveTime2) < 1.0E-9F) {
				if (guard == 347407279) {
					throw new IllegalStateException();
				}
				if (rayBx < incrementDistance) {
					return -1;
				}

				if (guard == 347407279) {
					throw new IllegalStateException();
				}
				if (rayBx > curveSlope) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}
					return -1;
				}
			} else {
				float inv = 1.0F / curveTime2;
				// Entry and exit times for this slab are swapped when the direction is negative,
				// so curveTime is always the smaller one.
				float curveTime = (incrementDistance - rayBx) * inv;
				float maxCacheAge = (curveSlope - rayBx) * inv;
				if (curveTime > maxCacheAge) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}

					float temp = curveTime;
					curveTime = maxCacheAge;
					maxCacheAge = temp;
				}

				curveValue = Math.max(curveValue, curveTime);
				curveRate = Math.min(curveRate, maxCacheAge);
				if (curveValue > curveRate) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (Math.abs(curveTime3) < 1.0E-9F) {
				if (guard == 347407279) {
					throw new IllegalStateException();
				}

				if (rayBy < cacheLifetime) {
					return -1;
				}

				if (guard == 347407279) {
					throw new IllegalStateException();
				}

				if (rayBy > cacheTtl) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}

					return -1;
				}
			} else {
				float inv = 1.0F / curveTime3;
				float curveTime = inv * (cacheLifetime - rayBy);
				float maxCacheAge = inv * (cacheTtl - rayBy);
				if (curveTime > maxCacheAge) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}

					float temp = curveTime;
					curveTime = maxCacheAge;
					maxCacheAge = temp;
				}

				curveValue = Math.max(curveValue, curveTime);
				curveRate = Math.min(curveRate, maxCacheAge);
				if (curveValue > curveRate) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (Math.abs(increment) < 1.0E-9F) {
				if (guard == 347407279) {
					throw new IllegalStateException();
				}

				if (rayBz < incrementPercent) {
					return -1;
				}

				if (guard == 347407279) {
					throw new IllegalStateException();
				}

				if (rayBz > curveOffset) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}

					return -1;
				}
			} else {
				float inv = 1.0F / increment;
				float curveTime = inv * (incrementPercent - rayBz);
				float maxCacheAge = inv * (curveOffset - rayBz);
				if (curveTime > maxCacheAge) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}

					float temp = curveTime;
					curveTime = maxCacheAge;
					maxCacheAge = temp;
				}

				curveValue = Math.max(curveValue, curveTime);
				// On the last axis tFar is not stored, only compared, because no later axis reads
				// it.
				if (curveValue > Math.min(curveRate, maxCacheAge)) {
					if (guard == 347407279) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			// Example: bounds of ±10 on each axis around A = (0,0,0), B = (-20,0,0) and end
			// (20,0,0). Along x, t runs from 0.25 to 0.75, and y and z are within their slabs. The
			// entry point is x = -20 + 0.25 * 40 = -10, so the method returns 10. The int cast
			// truncates the square root.
			float dx = rayBx + curveValue * curveTime2;
			float dy = rayBy + curveValue * curveTime3;
			float dz = rayBz + curveValue * increment;
			return (int) Math.sqrt(dx * dx + dy * dy + dz * dz);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sz.aw(" + ')');
		}
	}

	/**
	 * Same rule as equalsOrNullLeft: equal references or a null b give true, a null a gives false,
	 * otherwise result.
	 */
	public static boolean equalsOrNullRight(CacheKey a, CacheKey b, boolean result) {
		if (a == b) {
			return true;
		} else if (b == null) {
			return true;
		} else if (null == a) {
			return false;
		} else {
			return result;
		}
	}

	/**
	 * Same null rule as equalsOrNullLeft.
	 */
	public static boolean equalsOrNullBoth(CacheKey a, CacheKey b, boolean result) {
		if (a == b) {
			return true;
		} else if (b == null) {
			return true;
		} else if (null == a) {
			return false;
		} else {
			return result;
		}
	}

	/**
	 * Same null rule as equalsOrNullLeft.
	 */
	public static boolean equalsOrNullAny(CacheKey a, CacheKey b, boolean result) {
		if (a == b) {
			return true;
		} else if (b == null) {
			return true;
		} else if (null == a) {
			return false;
		} else {
			return result;
		}
	}

	/**
	 * Same null rule as equalsOrNullLeft.
	 */
	public static boolean equalsOrNullSafe(CacheKey a, CacheKey b, boolean result) {
		if (a == b) {
			return true;
		} else if (b == null) {
			return true;
		} else if (null == a) {
			return false;
		} else {
			return result;
		}
	}

	public static String nameOrDefault(Definition e) {
		return e == null ? e.getName() : e.name;
	}

	public static boolean setFlagAndRefresh(TextEditor editor, boolean flag) {
		if (editor == null) {
			editor.clearDirty4();
		}

		// Being active needs both the flag and editor.enabled. changed is worked out before the
		// new value is stored, so the return value says whether the state flipped.
		boolean newAvail = flag && editor.enabled;
		boolean changed = newAvail != editor.active;
		editor.active = newAvail;
		// When the editor becomes inactive, the selection is set with the same value for both
		// ends, which collapses it to a single point.
		if (!editor.active) {
			TextEditor.setSelection(editor, editor.cursorY * -698145269, editor.cursorY * -698145269, 1122842785);
		}

		return changed;
	}

	public static void applyLayout(Job job, int flags) {
		try {
			// The layout is applied with fixed arguments, so the flags parameter does not change
			// its outcome.
			LayoutEngine.apply(job, 500000, 475000, (byte) -55);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sz.az(" + ')');
		}
	}
	/**
	 * Any attempt to construct this class throws Error, so it is only used through its static
	 * members.
	 */
	BoundsMath() throws Throwable {
		throw new Error();
	}
}
