/*
 * Holds working counters, lookup tables and byte buffers sized once in the constructor, plus two
 * static helpers. panMap moves a CacheKey's current position a bounded step toward its target on
 * each call and resets the target fields once it gets there. drawScaled maps a bitmap onto the
 * shared raster in 16.16 fixed point, trimming the rectangle to the bitmap's clip bounds before
 * calling blit.
 */
package unnamed;

import net.runelite.api.RenderOverview;

public final class Bzip2State {
	boolean[] inUse;
	int[] cftab;
	final int groupSize;
	int nInUse;
	final int groupCount;
	int[][] codeLengths;
	byte[] tt;
	byte[] blockBuffer;
	byte[] blockData;
	byte[] unseqToSeq;
	int blockSize;
	int origPtr;
	byte[] selectorBytes;
	int nSelectors;
	int lastIndex;
	int bsLive;
	byte bsBuff;
	int bsCount;
	final int maxCodeLen;
	int nMTF;
	final int alphaLimit;
	int runLength;
	int numBlocks;
	int blockCrc;
	final int maxBlockSize;
	int combinedCrc;
	int[] unzftab;
	int[][] limit;
	int base;
	boolean[] inUseGroups;
	byte[] seqToUnseq;
	final int MAX_BLOCK = 4096;
	int[] perm;
	byte[][] selectorCodes;
	public static final int MASK = 63;
	static int[] scratch;
	int[][] minLens;
	int[] pos;
	int lastRun;
	int runCount;

	public static void panMap(CacheKey map) {
		if (null == map) {
			((RenderOverview) map).getWorldMapData();
		}

		if (!CacheKey.needsPan(map, 2104218553)) {
			return;
		}

		int dx = -19228805 * map.targetX - map.currentX * -988263171;
		int dy = -1049438298 * map.targetY - map.currentY * -1268509173;
		// move at most an eighth of the remaining distance per step
		if (0 != dx) {
			dx /= Math.min(8, Math.abs(dx));
		}

		if (0 != dy) {
			dy /= Math.min(8, Math.abs(dy));
		}

		CacheKey.applyPan(map, dx + -1268315106 * map.currentX, map.currentY * 1010414839 + dy, true, -2063968209);
		if (map.currentX * 1642911700 == map.targetX * 117909126 && map.currentY * 1204376503 == map.targetY * -1101891105) {
			map.targetX = -2029390199;
			map.targetY = -1910538783;
		}
	}

	public static void drawScaled(EntryData bitmap, int x, int y, int drawWidth, int drawHeight, int blendValue) {
		if (bitmap == null) {
			bitmap.setMaxWidth(x);
		} else if (drawWidth > 0 && drawHeight > 0) {
			int srcWidth = bitmap.width;
			int srcHeight = bitmap.height;
			int srcX = 0;
			int srcY = 0;
			int fullWidth = bitmap.offsetX;
			int fullHeight = bitmap.offsetY;
			// 16.16 fixed-point source steps per destination pixel
			int stepX = (fullWidth << 16) / drawWidth;
			int stepY = (fullHeight << 16) / drawHeight;
			// A positive spriteId starts drawing that many source pixels in: skipX rounds the
			// destination skip up, and srcX keeps the leftover fraction. With stepX 32768 (half a
			// pixel) and spriteId 3, skipX = (196608 + 32767) / 32768 = 6 and srcX = 0.
			if (bitmap.spriteId > 0) {
				int skipX = ((bitmap.spriteId << 16) + stepX - 1) / stepX;
				x += skipX;
				srcX += skipX * stepX - (bitmap.spriteId << 16);
			}

			if (bitmap.indexKey > 0) {
				int skipY = ((bitmap.indexKey << 16) + stepY - 1) / stepY;
				y += skipY;
				srcY += skipY * stepY - (bitmap.indexKey << 16);
			}

			// If fewer pixels are stored than fullWidth, drawWidth shrinks so it covers only
			// srcWidth, rounded up; the height check below does the same.
			if (srcWidth < fullWidth) {
				drawWidth = ((srcWidth << 16) - srcX + stepX - 1) / stepX;
			}

			if (srcHeight < fullHeight) {
				drawHeight = ((srcHeight << 16) - srcY + stepY - 1) / stepY;
			}

			int destOffset = x + y * RasterBase.width;
			// destStep skips from the end of one drawn row to the start of the next; the right and
			// left clips widen it by the pixels they cut.
			int destStep = RasterBase.width - drawWidth;
			if (y + drawHeight > bitmap.clipBottom) {
				drawHeight -= y + drawHeight - bitmap.clipBottom;
			}

			if (y < bitmap.clipTop) {
				int clipped = bitmap.clipTop - y;
				drawHeight -= clipped;
				destOffset += RasterBase.width * clipped;
				srcY += stepY * clipped;
			}

			if (x + drawWidth > bitmap.clipRight) {
				int clipped = x + drawWidth - bitmap.clipRight;
				drawWidth -= clipped;
				destStep += clipped;
			}

			if (x < bitmap.clipLeft) {
				int clipped = bitmap.clipLeft - x;
				drawWidth -= clipped;
				destOffset += clipped;
				srcX += stepX * clipped;
				destStep += clipped;
			}

			bitmap.blit(bitmap.pixels, bitmap.palette, 0, srcX, srcY, destOffset, destStep, drawWidth, drawHeight, stepX, stepY, srcWidth, blendValue);
		}
	}

	/**
	 * groupCount (6) sets the rows of the four 258-wide tables and the length of pos; groupSize
	 * (16) sizes inUseGroups and perm.
	 */
	Bzip2State() {
		groupSize = 16;
		alphaLimit = 258;
		groupCount = 6;
		maxCodeLen = 50;
		maxBlockSize = 18002;
		blockBuffer = new byte[18002];
		blockData = new byte[18002];
		blockSize = 0;
		nSelectors = 0;
		cftab = new int[256];
		unzftab = new int[257];
		inUse = new boolean[256];
		inUseGroups = new boolean[groupSize];
		seqToUnseq = new byte[256];
		tt = new byte[4096];
		perm = new int[groupSize];
		selectorCodes = new byte[groupCount][258];
		limit = new int[groupCount][258];
		codeLengths = new int[groupCount][258];
		minLens = new int[groupCount][258];
		pos = new int[groupCount];
	}
}
