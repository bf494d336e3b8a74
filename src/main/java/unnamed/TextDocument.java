/*
 * Keeps an editable run of character cells, each a Segment with a character and an x/y position,
 * and lays them out into lines using a FontMetrics width table, a wrap width, a line limit, a
 * break mode and horizontal and vertical alignment. Each setter compares the new value with the
 * current one and, on a change, stores it and calls relayout, which reruns the line-breaking pass
 * over the whole list. Editing methods insert or delete Segments, relay out the range that
 * getLineRange widens to whole lines, and insertion removes characters again when the line count
 * goes over the limit. Cursor movement, hit testing, line counts and widths read the x and y
 * written by the last layout run. Numeric fields and Segment coordinates are written by
 * multiplying with one constant and read by multiplying with another, and every access in this
 * class uses the same pair for a given field.
 */
package unnamed;

import java.util.ArrayList;

// Character placement, manipulation and layout
public class TextDocument {

	/**
	 * Values for the anchor field (horizontal, through alignDelta) and the alignment field
	 * (vertical, through alignOffset). Any other value takes the default branches, which act like
	 * ALIGN_LEFT in the offset methods and like ALIGN_CENTER in getLineRange.
	 */
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	/**
	 * Character code at which deleteRange stops its backward scan. measureChar reads the width at
	 * this same table index for characters whose own width is zero.
	 */
	static final int SPACE_CODE = 0x20;
	public static final int MODE_DEFAULT = 0;
	static final int MODE_JUSTIFY = 2;
	/**
	 * Both constants are zero. They stand for the zero start index and the false value of the
	 * whole-document flag in relayoutRange and getLineRange.
	 */
	static final int FLAG_UNSET = 0;
	static final int FLAG_CLEAR = 0;
	
	boolean enabled;
	/**
	 * Vertical alignment, written through 1535445027 and read through -2110789749. A nonzero value
	 * shifts every line's y after a whole-document layout.
	 */
	int alignment = 0;
	/**
	 * When this reads as nonzero, measureChar gives every character the masked width unless the
	 * caller sets ignoreMask. The setters therefore relay out, because every width changes.
	 */
	int margin;
	FontMetrics font;
	/**
	 * Horizontal anchor. alignDelta turns it into each line's starting pen offset, and
	 * getLineRange uses it to decide how far back a partial relayout must begin.
	 */
	int anchor = 0;
	/**
	 * Vertical advance between lines. Zero means unset, and a font change then copies font.height
	 * into it.
	 */
	int lineHeight = 0;
	/**
	 * Raw list of Segment cells in text order. A cell's index is its character offset, and caret
	 * positions run from 0 to size inclusive.
	 */
	ArrayList characters;
	/**
	 * Stored forms of the wrap width and the line limit. Read them only through the matching
	 * multipliers, as the getters do.
	 */
	int wrapWidth = 1650063991;
	int maxLines = 77075595;
	/**
	 * Line-break rule. When it reads as 1, an overflowing line breaks at the nearest earlier space
	 * or newline instead of at the overflowing character.
	 */
	int breakMode;
	
	/**
	 * Starts empty, with no font and with margin and break mode stored as zero, so layout does
	 * nothing until a font is applied.
	 */
	public TextDocument() {
		this.enabled = true;
		this.characters = new ArrayList();
		this.breakMode = 0;
		this.margin = 0;
	}
	
	// ==================== Character Ops ====================
	
	public Segment getCell(int index, int flags) {
		// The flags argument is ignored. An index outside 0 to size-1 makes ArrayList.get throw,
		// and the catch rethrows it through ErrorWrapper.wrap, as every try block in this class
		// does.
		try {
			return (Segment) characters.get(index);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.az(").append(
					')').toString());
		}
	}
	
	/**
	 * Same change test and relayout as setMargin, but without its guard.
	 */
	public void setMarginPx(int value) { if (value != margin * 1736120249) { margin = value * -668090743; relayout(this, -141344935); } }
	public int getMarginScaled() { return margin * 1736120249; }
	/**
	 * True when the line limit reads above 1. Only then does layout wrap at wrapWidth.
	 */
	boolean isMultilineValued() { return maxLines * 1115114717 > 1; }

	/**
	 * Stores the value and relays out only when it changes. A guard of -2105774842 throws before
	 * anything is stored, so the old margin stays.
	 */
	public void setMargin(int margin, int guard) {
		try {
			if (margin != this.margin * 1736120249) {
				if (guard == -2105774842)
					throw new IllegalStateException();
				this.margin = margin * -668090743;
				relayout(this, -141344935);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ax(").append(
					')').toString());
		}
	}

	/**
	 * Returns 0 for a null holder instead of dereferencing it.
	 */
	public static int extractValue(ValueHolder h) { if (h != null) return h.getValue(); return 0; }

	/**
	 * Any flags value of 1 or more returns without storing anything. Only a changed value with
	 * flags of 0 or below updates the limit and relays out.
	 */
	public void setMaxLines(int value, byte flags) {
		try {
			if (value != maxLines * 1115114717) {
				if (flags >= 1)
					return;
				maxLines = value * 2070408053;
				relayout(this, -141344935);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bc(").append(
					')').toString());
		}
	}
	
	/**
	 * With a font set, a width under twice the font height is replaced by Integer.MAX_VALUE, which
	 * in effect turns off width-based wrapping. For example, a font height of 12 and a width of 20
	 * (below 24) leaves lines breaking only at newlines.
	 */
	public void setWrapWidthUnsafe(int wrapWidth) {

		if (null != font && wrapWidth < font.height * 2) {

			wrapWidth = Integer.MAX_VALUE;
		}
		// The comparison uses the read form, so setting the width it already has skips the full
		// relayout.
		if (wrapWidth != this.wrapWidth * 1062600889) {

			this.wrapWidth = wrapWidth * 497419657;
			relayout(this, -141344935);
		}
	}

	/**
	 * Unlike setMaxLines, this takes no flags, so any change relays out. A limit of 0 turns off
	 * the line-count trimming that insertText does.
	 */
	public void setMaxLinesSafe(int maxLines) {
		if (maxLines != this.maxLines * 1115114717) {
			this.maxLines = maxLines * 2070408053;
			relayout(this, -141344935);
		}
	}

	/**
	 * Same clamp and change test as setWrapWidthUnsafe.
	 */
	public void setWrapWidthSafe(int wrapWidth) {
		if (null != font && wrapWidth < font.height * 2) {
			wrapWidth = Integer.MAX_VALUE;
		}
		if (wrapWidth != this.wrapWidth * 1062600889) {
			this.wrapWidth = wrapWidth * 497419657;
			relayout(this, -141344935);
		}
	}

	/**
	 * Any value other than 1 gives plain character wrapping in layout. deleteRange also reads this
	 * value to decide whether to back up to the start of a word before relaying out.
	 */
	public void setBreakModeSafe(int mode) {
		if (mode != breakMode * 2145444479) {
			breakMode = mode * -803676801;
			relayout(this, -141344935);
		}
	}

	/**
	 * Same steps as setBreakModeSafe.
	 */
	public void setBreakModeAlt(int mode) {
		if (mode != breakMode * 2145444479) {
			breakMode = mode * -803676801;
			relayout(this, -141344935);
		}
	}

	/**
	 * Same steps as setBreakModeSafe.
	 */
	public void setBreakModeAlt2(int mode) {
		if (mode != breakMode * 2145444479) {
			breakMode = mode * -803676801;
			relayout(this, -141344935);
		}
	}

	/**
	 * Same steps as setMaxLinesSafe.
	 */
	public void setMaxLinesFast(int maxLines) {
		if (maxLines != this.maxLines * 1115114717) {
			this.maxLines = maxLines * 2070408053;
			relayout(this, -141344935);
		}
	}

	/**
	 * Changing the spacing moves every line below the first, so a full relayout follows. A stored
	 * 0 lets the next font change fill in the font height.
	 */
	public void setLineHeightValue(int value) {
		if (value != lineHeight * 913897383) {
			lineHeight = -536330217 * value;
			relayout(this, -141344935);
		}
	}

	/**
	 * Same steps as setMarginPx.
	 */
	public void setCursorMarginRaw(int margin) {
		if (margin != this.margin * 1736120249) {
			this.margin = -668090743 * margin;
			relayout(this, -141344935);
		}
	}
	

	/**
	 * When the height changes, any flags value of 109 or below throws, so only flags from 110 to
	 * 127 can store a new height. An unchanged height returns quietly whatever the flags are.
	 */
	public void setLineHeightChecked(int lineHeight, byte flags) {
		try {
			if (lineHeight != this.lineHeight * 913897383) {
				if (flags <= 109)
					throw new IllegalStateException();
				this.lineHeight = lineHeight * -536330217;
				relayout(this, -141344935);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ao(").append(
					')').toString());
		}
	}
	
	/**
	 * Relays out the whole list from 0 to size, so one setter change costs a pass over every
	 * character. The guard argument is not passed on.
	 */
	public static void relayout(TextDocument doc, int guard) {
		if (doc == null) {
			doc.relayoutSafe(guard);
			return;
		}
		try {
			// -1276439447 is not relayoutRange's early-return value, so the pass runs whenever a
			// font is set and the list is non-empty.
			doc.relayoutRange(0, doc.characters.size(), -1276439447);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bj(").append(
					')').toString());
		}
	}

	/**
	 * Instance form of relayout, with the same full-range pass.
	 */
	void relayoutSafe(int guard) {
		try {
			relayoutRange(0, characters.size(), -1276439447);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bj(").append(
					')').toString());
		}
	}

	/**
	 * Line-breaking pass. It walks the cells of the range that getLineRange chooses and adds up
	 * the width of the current line. When it meets a newline, a width overflow or the end of the
	 * list, it writes x and y for every cell of the finished line and advances y by the line
	 * spacing. A guard of 1105536914 returns without doing anything.
	 */
	void relayoutRange(int start, int end, int guard) {
		try {
			if (!isEmpty(-1159494615)) {
				if (guard == 1105536914)
					return;
				if (font != null) {
					Pair range = getLineRange(this, start, end, 978407635);

					// True only when the range covers the entire list. Then y starts at 0 and the
					// vertical alignment shift runs at the end, while a partial range continues
					// from the y of its first cell.
					int wholeFlag = ((Integer) range.first).intValue() == FLAG_UNSET ? (((Integer) range.second).intValue() == characters.size() ? 1 : FLAG_CLEAR) : FLAG_CLEAR;

					int rangeStart = ((Integer) range.first).intValue();
					int carry = FLAG_UNSET;
					// Holds the y of the line being built, not an x value.
					int lineX = wholeFlag != 0 ? FLAG_UNSET : ((Segment) characters.get(((Integer) range.first).intValue())).y * 1839316601;
					int lineCount = FLAG_UNSET;
					// The loop is inclusive, so when the range ends at size it takes one extra
					// step, flagged beyond. That step has no cell of its own and only flushes the
					// final line.
					for (int idx = ((Integer) range.first).intValue(); idx <= ((Integer) range.second).intValue(); idx++) {
						boolean beyond = idx >= characters.size();
						// On the beyond step the last cell is fetched only so seg is not null; its
						// width is forced to 0.
						Segment seg = (Segment) characters.get(!beyond ? idx : characters.size() - 1);
						int width = !beyond ? measureChar(seg, false, (byte) -17) : FLAG_UNSET;

						// A newline ends the line at itself, so the newline cell becomes the first
						// cell of the next line, with width 0.
						boolean newline = !beyond ? seg.character == 0xa : false;

						// Overflow is tested only when the line limit allows more than one line,
						// so a single-line document never wraps however wide it gets.
						boolean overflow = !beyond ? isMultiline(1303054470) ? lineCount + width > 1062600889 * wrapWidth : false : false;

						if (newline || overflow || beyond) {
							int breakAt = idx;
							int carryOut = FLAG_UNSET;
							if (overflow) {
								int spaceWidth = FLAG_UNSET;
								// Word break: scan back from the overflowing cell to the nearest
								// space or newline after rangeStart, adding up the widths of the
								// cells passed, the space included. The line ends before the
								// space, and the summed width moves to the next line; with no
								// space, the break stays at the overflowing cell. Example with
								// widths 10, wrapWidth 50 and text "ab cdef": at 'e' the line
								// would reach 60, the scan sums d, c and the space to 30, the
								// first line keeps "ab" at width 20, and the next line starts at
								// 30, then adds e.
								if (2145444479 * breakMode == 1) {
									for (int back = breakAt; back > rangeStart; back--) {
										Segment prev = (Segment) characters.get(back);
										spaceWidth += back < breakAt ? measureChar(prev, false, (byte) -94) : FLAG_UNSET;

										if (prev.character == 0x20 || prev.character == '\n') {
											breakAt = back;
											lineCount -= spaceWidth;
											carryOut = spaceWidth;
											break;
										}
									}
								}
							}

							// The pen starts at minus alignDelta of the finished width. That is 0
							// for a left anchor, half the width for center so the line straddles x
							// 0, and the full width for right so the line ends at x 0. A 20-wide
							// line under a center anchor puts its 10-wide cells at -10 and 0.
							int pen = -alignDelta(lineCount, (byte) -60);
							for (int k = rangeStart; k < breakAt; k++) {
								Segment seg2 = (Segment) characters.get(k);
								int w = measureChar(seg2, false, (byte) 2);
								// x and y go through their write multipliers; readers use
								// -724223965 for x and 1839316601 for y.
								seg2.x = pen * -1084672117;
								seg2.y = -170636343 * lineX;
								pen += w;
							}
							// The cell at breakAt (the overflowing cell, the newline or the space)
							// opens the next line, whose width starts at carryOut. carry counts
							// the finished lines.
							rangeStart = breakAt;
							lineCount = carryOut;
							lineX += getLineSpacing((byte) -11);
							carry++;
						}
						// The current cell's width is added after any break, so it counts toward
						// the line it now starts or continues.
						lineCount += !beyond ? width : FLAG_UNSET;
					}
					// The vertical shift is alignOffset of the total height (carry lines times the
					// spacing) and applies only after a whole-document pass. With center
					// alignment, 3 lines and spacing 12, every y goes down by 18, to -18, -6 and
					// 6.
					if (FLAG_UNSET != alignment * -2110789749) {
						if (wholeFlag != 0) {
							int shift = alignOffset(carry * getLineSpacing((byte) -37), -1932032147);
							for (int k = 0; k < characters.size(); k++)
								((Segment) characters.get(k)).y -= -170636343 * shift;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bk(").append(')').toString());
		}
	}

	/**
	 * Static form of setLineHeightChecked with the same flags rule: a changed height needs flags
	 * above 109.
	 */
	public static void setLineHeight(TextDocument doc, int value, byte flags) {
		if (doc == null) {
			doc.setLineHeightChecked(value, flags);
		}
		try {
			if (value != 913897383 * doc.lineHeight) {
				if (flags <= 109)
					throw new IllegalStateException();
				doc.lineHeight = value * -536330217;
				relayout(doc, -141344935);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ao(").append(
					')').toString());
		}
	}

	/**
	 * With a font set, or when the width changes, a guard of -2037807646 or more throws. A smaller
	 * guard clamps a too-small width to Integer.MAX_VALUE and relays out on a change, like
	 * setWrapWidthLimit.
	 */
	public static void setWrapWidth(TextDocument doc, int wrapWidth, int guard) {
		if (doc == null) {
			doc.layoutLines(wrapWidth, wrapWidth);
		}
		try {
			if (null != doc.font) {
				if (guard >= -2037807646)
					throw new IllegalStateException();
				if (wrapWidth < doc.font.height * 2) {
					if (guard >= -2037807646)
						return;
					wrapWidth = Integer.MAX_VALUE;
				}
			}
			if (wrapWidth != 1062600889 * doc.wrapWidth) {
				if (guard >= -2037807646)
					throw new IllegalStateException();
				doc.wrapWidth = 497419657 * wrapWidth;
				relayout(doc, -141344935);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bn(").append(
					')').toString());
		}
	}

	/**
	 * Static form of the wrap-width setter with no guard; doc must not be null.
	 */
	public static void setWrapWidthLimit(TextDocument doc, int wrapWidth) {
		if (null != doc.font) {
			if (wrapWidth < doc.font.height * 2) {
				wrapWidth = Integer.MAX_VALUE;
			}
		}
		if (wrapWidth != 1062600889 * doc.wrapWidth) {
			doc.wrapWidth = 497419657 * wrapWidth;
			relayout(doc, -141344935);
		}
	}

	/**
	 * A change is stored only for guards above 178286289. Smaller guards throw and leave the mode
	 * unchanged.
	 */
	public void setBreakMode(int breakMode2, int guard) {
		try {
			if (breakMode2 != this.breakMode * 2145444479) {
				if (guard <= 178286289)
					throw new IllegalStateException();
				this.breakMode = -803676801 * breakMode2;
				relayout(this, -141344935);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.br(").append(')')
					.toString());
		}
	}

	
	// ==================== Layout ====================

	int findLineStart(int refIndex, boolean _unused2) {
		// Returns the first index on refIndex's line, walking back until the previous cell has a
		// smaller y. With the flag true it passes that boundary once and returns the start of the
		// line above. With cells 0-3 at y 0, 4-7 at y 12 and 8-10 at y 24, refIndex 9 gives 8, or
		// 4 with the flag set. Reaching index 0, or a refIndex at or past size, gives 0.
		if (refIndex < characters.size()) {
			int lastY = ((Segment) characters.get(refIndex)).y * 1839316601;
			for (int s = refIndex; s > 0; s--) {
				if (((Segment) characters.get(s - 1)).y * 1839316601 < lastY) {
					if (!_unused2) {
						return s;
					}
					_unused2 = false;
					lastY = ((Segment) characters.get(s - 1)).y * 1839316601;
				}
			}
		}
		return 0;
	}

	/**
	 * Same scan as findLineStart, with skipFirst in the role of its flag.
	 */
	int findLineStartAlt(int refIndex, boolean skipFirst) {
		if (refIndex < characters.size()) {
			int lastY = ((Segment) characters.get(refIndex)).y * 1839316601;
			for (int s = refIndex; s > 0; s--) {
				if (((Segment) characters.get(s - 1)).y * 1839316601 < lastY) {
					if (!skipFirst) {
						return s;
					}
					skipFirst = false;
					lastY = ((Segment) characters.get(s - 1)).y * 1839316601;
				}
			}
		}
		return 0;
	}

	/**
	 * Mirror of findLineStart going forward, but it returns the last index of the line, not one
	 * past it. In the example above, refIndex 5 gives 7; with the flag set the scan runs off the
	 * end and gives size, 11. A refIndex at or past size also gives size.
	 */
	int findLineEnd(int refIndex, boolean _unused2) {
		if (refIndex < characters.size()) {
			int lastY = ((Segment) characters.get(refIndex)).y * 1839316601;
			for (int e = refIndex; e < characters.size() - 1; e++) {
				if (((Segment) characters.get(e + 1)).y * 1839316601 > lastY) {
					if (!_unused2) {
						return e;
					}
					_unused2 = false;
					lastY = ((Segment) characters.get(e + 1)).y * 1839316601;
				}
			}
		}
		return characters.size();
	}

	/**
	 * Same scan as findLineStart, but any guard other than 1542095340 throws, which is why every
	 * caller in this class passes exactly that value.
	 */
	int findLineStartBefore(int index, boolean forward, int guard) {
		try {
			if (index < characters.size()) {
				if (guard != 1542095340)
					throw new IllegalStateException();
				int lastY = ((Segment) characters.get(index)).y * 1839316601;
				for (int s = index; s > 0; s--) {
					if (guard != 1542095340)
						throw new IllegalStateException();
					if (((Segment) characters.get(s - 1)).y * 1839316601 < lastY) {
						if (guard != 1542095340)
							throw new IllegalStateException();
						if (!forward) {
							if (guard != 1542095340)
								throw new IllegalStateException();
							return s;
						}
						forward = false;
						lastY = ((Segment) characters.get(s - 1)).y * 1839316601;
					}
				}
			}
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bw(").append(')')
					.toString());
		}
	}

	/**
	 * Same scan as findLineStart, for a document passed in explicitly.
	 */
	public static int findLineStartStatic(TextDocument doc, int refIndex, boolean _unused2) {
		if (refIndex < doc.characters.size()) {
			int lastY = ((Segment) doc.characters.get(refIndex)).y * 1839316601;
			for (int s = refIndex; s > 0; s--) {
				if (((Segment) doc.characters.get(s - 1)).y * 1839316601 < lastY) {
					if (!_unused2) {
						return s;
					}
					_unused2 = false;
					lastY = ((Segment) doc.characters.get(s - 1)).y * 1839316601;
				}
			}
		}
		return 0;
	}

	/**
	 * Forward scan for an explicit document. It needs guard 601372762 whenever refIndex is inside
	 * the list, and getLineRange and its siblings always pass that value.
	 */
	public static int findLineEnd(TextDocument doc, int refIndex, boolean _unused2, int guard) {
		if (doc == null) {
			doc.findLineEndChecked(refIndex, _unused2, refIndex);
		}
		try {
			if (refIndex < doc.characters.size()) {
				if (guard != 601372762)
					throw new IllegalStateException();
				int lastY = ((Segment) doc.characters.get(refIndex)).y * 1839316601;
				for (int e = refIndex; e < doc.characters.size() - 1; e++) {
					if (guard != 601372762)
						throw new IllegalStateException();
					if (((Segment) doc.characters.get(e + 1)).y * 1839316601 > lastY) {
						if (!_unused2) {
							if (guard != 601372762)
								throw new IllegalStateException();
							return e;
						}
						_unused2 = false;
						lastY = ((Segment) doc.characters.get(e + 1)).y * 1839316601;
					}
				}
			}
			return doc.characters.size();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bb(").append(')')
					.toString());
		}
	}

	/**
	 * Instance form of the static findLineEnd, with the same guard rule.
	 */
	int findLineEndChecked(int index, boolean skipFirst, int guard) {
		try {
			if (index < characters.size()) {
				if (guard != 601372762)
					throw new IllegalStateException();
				int lastY = ((Segment) characters.get(index)).y * 1839316601;
				for (int e = index; e < characters.size() - 1; e++) {
					if (guard != 601372762)
						throw new IllegalStateException();
					if (((Segment) characters.get(e + 1)).y * 1839316601 > lastY) {
						if (!skipFirst) {
							if (guard != 601372762)
								throw new IllegalStateException();
							return e;
						}
						skipFirst = false;
						lastY = ((Segment) characters.get(e + 1)).y * 1839316601;
					}
				}
			}
			return characters.size();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bb(").append(')')
					.toString());
		}
	}

	/**
	 * Same line-breaking pass as relayoutRange, without the early-return guard. w and h are passed
	 * to getLineRange as character indices, not sizes.
	 */
	public void layoutLines(int w, int h) {
		if (!isEmpty(-1080875272)) {
			if (font != null) {
				Pair range = getLineRange(this, w, h, -589200829);

				// Each comparison has an int operand, so the Integer is unboxed and compared by
				// value.
				boolean wholeEmpty = (Integer) range.first == 0 && (Integer) range.second == characters.size();

				int rangeStart = (Integer) range.first;
				int carry = 0;
				int lineX = wholeEmpty ? 0 : ((Segment) characters.get((Integer) range.first)).y * 1839316601;
				int lineCount = 0;
				for (int idx = (Integer) range.first; idx <= (Integer) range.second; idx++) {
					boolean beyond = idx >= characters.size();

					Segment seg = (Segment) characters.get(!beyond ? idx : characters.size() - 1);
					int width = !beyond ? measureChar(seg, false, (byte) 44) : 0;
					boolean newline = !beyond ? seg.character == 0xa : false;
					boolean overflow = !beyond ? isMultiline(1298133097) ? lineCount + width > 1062600889 * wrapWidth : false : false;
					if (newline || overflow || beyond) {
						int breakAt = idx;
						int carryOut = 0;
						if (overflow) {
							int spaceWidth = 0;
							if (2145444479 * breakMode == 1) {
								for (int back = breakAt; back > rangeStart; back--) {
									Segment prev = (Segment) characters.get(back);
									spaceWidth += back < breakAt ? measureChar(prev, false, (byte) 48) : 0;

									if (prev.character == 0x20 || prev.character == '\n') {
										breakAt = back;
										lineCount -= spaceWidth;
										carryOut = spaceWidth;
										break;
									}
								}
							}
						}

						int pen = -alignDelta(lineCount, (byte) -113);
						for (int k = rangeStart; k < breakAt; k++) {
							Segment seg2 = (Segment) characters.get(k);
							int w2 = measureChar(seg2, false, (byte) -33);
							seg2.x = pen * -1084672117;
							seg2.y = -170636343 * lineX;
							pen += w2;
						}
						rangeStart = breakAt;
						lineCount = carryOut;
						lineX += getLineSpacing((byte) 47);
						carry++;
					}
					lineCount += !beyond ? width : 0;
				}
				if (0 != alignment * -2110789749) {
					if (wholeEmpty) {
						int shift = alignOffset(carry * getLineSpacing((byte) 53), 676744703);
						for (int k = 0; k < characters.size(); k++) {
							Segment seg = (Segment) characters.get(k);
							seg.y -= -170636343 * shift;
						}
					}
				}
			}
		}
	}

	/**
	 * Same layout pass for an explicit document, where startIdx and endIdx are the edited index
	 * range.
	 */
	public static void wrapRange(TextDocument doc, int startIdx, int endIdx) {
		if (doc == null) {
			doc.countChars();
		}
		if (!doc.isEmpty(1248329626) && doc.font != null) {

			Pair range = getLineRange(doc, startIdx, endIdx, -107107337);

			boolean wholeEmpty = (Integer) range.first == 0 && (Integer) range.second == doc.characters.size();

			int rangeStart = (Integer) range.first;
			int carry = 0;
			int lineX = wholeEmpty ? 0 : ((Segment) doc.characters.get((Integer) range.first)).y * 1839316601;
			int lineCount = 0;
			for (int idx = (Integer) range.first; idx <= (Integer) range.second; idx++) {
				boolean beyond = idx >= doc.characters.size();

				Segment seg = (Segment) doc.characters.get(!beyond ? idx : doc.characters.size() - 1);
				int width = !beyond ? doc.measureChar(seg, false, (byte) -59) : 0;
				boolean newline = !beyond ? seg.character == 0xa : false;
				boolean overflow = !beyond ? doc.isMultiline(-2128003686) ? lineCount + width > 1062600889 * doc.wrapWidth : false : false;
				if (newline || overflow || beyond) {
					int breakAt = idx;
					int carryOut = 0;
					if (overflow) {
						int spaceWidth = 0;
						if (2145444479 * doc.breakMode == 1) {
							for (int back = breakAt; back > rangeStart; back--) {
								Segment prev = (Segment) doc.characters.get(back);
								spaceWidth += back < breakAt ? doc.measureChar(prev, false, (byte) -33) : 0;

								if (prev.character == 0x20 || prev.character == '\n') {
									breakAt = back;
									lineCount -= spaceWidth;
									carryOut = spaceWidth;
									break;
								}
							}
						}
					}

					int pen = -doc.alignDelta(lineCount, (byte) -18);
					for (int k = rangeStart; k < breakAt; k++) {
						Segment seg2 = (Segment) doc.characters.get(k);
						int w2 = doc.measureChar(seg2, false, (byte) 4);
						seg2.x = pen * -1084672117;
						seg2.y = -170636343 * lineX;
						pen += w2;
					}
					rangeStart = breakAt;
					lineCount = carryOut;
					lineX += doc.getLineSpacing((byte) -14);
					carry++;
				}
				lineCount += !beyond ? width : 0;
			}
			if (0 != doc.alignment * -2110789749) {
				if (wholeEmpty) {
					int shift = doc.alignOffset(carry * doc.getLineSpacing((byte) -26), 1449078493);
					for (int k = 0; k < doc.characters.size(); k++)
						((Segment) doc.characters.get(k)).y -= -170636343 * shift;
				}
			}
		}
	}

	/**
	 * Widens an edited index range to the cells that must be laid out again. It returns the whole
	 * list when the edit spans it; otherwise the span depends on vertical alignment and anchor.
	 * Left alignment runs from the start of the edited line to the end, or from one line earlier
	 * when the anchor is not left. Center and unknown alignments cover everything. Right alignment
	 * runs from 0 to the last index of hi's line if the anchor reads 2, otherwise of the line
	 * after it. A guard of -1912809050 throws in some of these cases.
	 */
	public static Pair getLineRange(TextDocument doc, int a, int b, int guard) {
		if (doc == null) {
			return doc.getLineSpanChecked(a, a, a);
		}
		try {
			// The two ends may arrive in either order.
			int lo = Math.min(a, b);
			int hi = Math.max(a, b);

			int size = doc.characters.size();

			if (FLAG_UNSET == lo) {
				if (guard == -1912809050)
					throw new IllegalStateException();
				if (size == hi) {
					return new Pair(FLAG_UNSET, size);
				}
			}
			// s1 is the first index of lo's line and e1 the last index of hi's line; see
			// findLineStart and findLineEnd for the results at the ends of the list.
			int s1 = doc.findLineStartBefore(lo, false, 1542095340);
			int e1 = findLineEnd(doc, hi, false, 601372762);
			switch (doc.alignment * -2110789749) {
				case ALIGN_LEFT: {
					if (FLAG_UNSET == doc.anchor * -562437229) {
						return new Pair(s1, size);
					}
					int s2 = doc.findLineStartBefore(lo, true, 1542095340);
					return new Pair(s2, size);
				}
				case ALIGN_CENTER: {
					return new Pair(FLAG_UNSET, size);
				}
				case ALIGN_RIGHT: {
					if (2 == doc.anchor * -562437229) {
						if (guard == -1912809050)
							throw new IllegalStateException();
						return new Pair(FLAG_UNSET, e1);
					} else {
						int e2 = findLineEnd(doc, hi, true, 601372762);
						return new Pair(FLAG_UNSET, e2);
					}
				}
				default: {
					return new Pair(FLAG_UNSET, size);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ba(").append(
					')').toString());
		}
	}

	/**
	 * Instance form of getLineRange, with the same widening rules and the same guard.
	 */
	Pair getLineSpanChecked(int a, int b, int guard) {
		try {
			int s0 = Math.min(a, b);
			int e0 = Math.max(a, b);
			int size = characters.size();
			if (FLAG_UNSET == s0) {
				if (guard == -1912809050)
					throw new IllegalStateException();
				if (size == e0) {
					return new Pair(FLAG_UNSET, size);
				}
			}
			int sA = findLineStartBefore(s0, false, 1542095340);
			int eA = findLineEnd(this, e0, false, 601372762);

			switch (alignment * -2110789749) {
				case ALIGN_LEFT: {
					if (FLAG_UNSET == -562437229 * anchor) {
						return new Pair(sA, size);
					}
					return new Pair(findLineStartBefore(s0, true, 1542095340), size);
				}
				case ALIGN_CENTER: {
					return new Pair(FLAG_UNSET, size);
				}
				case ALIGN_RIGHT: {
					if (2 == anchor * -562437229) {
						if (guard == -1912809050)
							throw new IllegalStateException();
						return new Pair(FLAG_UNSET, eA);
					} else {
						int eB = findLineEnd(this, e0, true, 601372762);
						return new Pair(FLAG_UNSET, eB);
					}
				}
				default:
					return new Pair(FLAG_UNSET, size);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ba(").append(')')
					.toString());
		}
	}

	/**
	 * Same widening rules as getLineRange without the guard; the whole-list shortcut tests lo 0
	 * and hi size together, which gives the same results.
	 */
	Pair computeLineRange(int a, int b) {
		int lo = Math.min(a, b);
		int hi = Math.max(a, b);
		int size = characters.size();
		if (0 == lo && size == hi) {
			return new Pair(0, size);
		}
		int s1 = findLineStartBefore(lo, false, 1542095340);
		int e1 = findLineEnd(this, hi, false, 601372762);
		switch (alignment * -2110789749) {
			case ALIGN_LEFT: {
				if (0 == -562437229 * anchor) {
					return new Pair(s1, size);
				}
				int s2 = findLineStartBefore(lo, true, 1542095340);
				return new Pair(s2, size);
			}
			case ALIGN_CENTER:
				return new Pair(0, size);
			case ALIGN_RIGHT: {
				if (2 == anchor * -562437229) {
					return new Pair(0, e1);
				}
				int e2 = findLineEnd(this, hi, true, 601372762);
				return new Pair(0, e2);
			}
			default:
				return new Pair(0, size);
		}
	}

	/**
	 * Same steps as computeLineRange.
	 */
	Pair computeLineRangeAlt(int a, int b) {
		int lo = Math.min(a, b);
		int hi = Math.max(a, b);
		int size = characters.size();
		if (0 == lo && size == hi) {
			return new Pair(0, size);
		}
		int s1 = findLineStartBefore(lo, false, 1542095340);
		int e1 = findLineEnd(this, hi, false, 601372762);
		switch (alignment * -2110789749) {
			case ALIGN_LEFT:
				if (0 == -562437229 * anchor) {
					return new Pair(s1, size);
				}
				return new Pair(findLineStartBefore(lo, true, 1542095340), size);
			case ALIGN_CENTER:
				return new Pair(0, size);
			case ALIGN_RIGHT: {
				if (2 == anchor * -562437229) {
					return new Pair(0, e1);
				}
				int e2 = findLineEnd(this, hi, true, 601372762);
				return new Pair(0, e2);
			}
			default:
				return new Pair(0, size);
		}
	}

	/**
	 * Same steps as computeLineRange.
	 */
	Pair computeLineRangeAlt2(int a, int b) {
		int lo = Math.min(a, b);
		int hi = Math.max(a, b);
		int size = characters.size();
		if (0 == lo && size == hi) {
			return new Pair(0, size);
		}
		int s1 = findLineStartBefore(lo, false, 1542095340);
		int e1 = findLineEnd(this, hi, false, 601372762);
		switch (alignment * -2110789749) {
			case ALIGN_LEFT: {
				if (0 == -562437229 * anchor) {
					return new Pair(s1, size);
				}
				int s2 = findLineStartBefore(lo, true, 1542095340);
				return new Pair(s2, size);
			}
			case ALIGN_CENTER:
				return new Pair(0, size);
			case ALIGN_RIGHT: {
				if (2 == anchor * -562437229) {
					return new Pair(0, e1);
				}
				int e2 = findLineEnd(this, hi, true, 601372762);
				return new Pair(0, e2);
			}
			default:
				return new Pair(0, size);
		}
	}

	public TextLine createRange(int start, int end, int guard) {
		// Builds a TextLine from the smaller to the larger index. Equal ends, or an end past size,
		// give the empty TextLine(this, 0, 0). A guard of -35830549 or less throws unless start is
		// past size.
		try {
			if (start == end) {
				if (guard <= -35830549)
					throw new IllegalStateException();
				return new TextLine(this, 0, 0);
			}
			if (start <= characters.size()) {
				if (guard <= -35830549)
					throw new IllegalStateException();
				if (end <= characters.size()) {
					if (end < start) {
						if (guard <= -35830549)
							throw new IllegalStateException();
						return new TextLine(this, end, start);
					}
					return new TextLine(this, start, end);
				}
				if (guard <= -35830549)
					throw new IllegalStateException();
			}
			return new TextLine(this, 0, 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.al(").append(')')
					.toString());
		}
	}

	/**
	 * Same as createRange without the guard checks.
	 */
	public TextLine createRangeAlt(int start, int end) {
		if (start == end) {
			return new TextLine(this, 0, 0);
		}
		if (start <= characters.size() && end <= characters.size()) {
			if (end < start) {
				return new TextLine(this, end, start);
			}
			return new TextLine(this, start, end);
		}
		return new TextLine(this, 0, 0);
	}

	/**
	 * Same steps as createRangeAlt.
	 */
	public TextLine createRangeAlt2(int start, int end) {
		if (start == end) {
			return new TextLine(this, 0, 0);
		}
		if (start <= characters.size() && end <= characters.size()) {
			if (end < start) {
				return new TextLine(this, end, start);
			}
			return new TextLine(this, start, end);
		}
		return new TextLine(this, 0, 0);
	}

	/**
	 * Same layout pass as layoutLines.
	 */
	void layoutRangeAlt(int w, int h) {
		if (!isEmpty(-1080875272)) {
			if (font != null) {
				Pair range = getLineRange(this, w, h, -589200829);

				boolean wholeEmpty = (Integer) range.first == 0 && (Integer) range.second == characters.size();

				int rangeStart = (Integer) range.first;
				int carry = 0;
				int lineX = wholeEmpty ? 0 : ((Segment) characters.get((Integer) range.first)).y * 1839316601;
				int lineCount = 0;
				for (int idx = (Integer) range.first; idx <= (Integer) range.second; idx++) {
					boolean beyond = idx >= characters.size();

					Segment seg = (Segment) characters.get(!beyond ? idx : characters.size() - 1);
					int width = !beyond ? measureChar(seg, false, (byte) 44) : 0;
					boolean newline = !beyond ? seg.character == 0xa : false;
					boolean overflow = !beyond ? isMultiline(1298133097) ? lineCount + width > 1062600889 * wrapWidth : false : false;
					if (newline || overflow || beyond) {
						int breakAt = idx;
						int carryOut = 0;
						if (overflow) {
							int spaceWidth = 0;
							if (2145444479 * breakMode == 1) {
								for (int back = breakAt; back > rangeStart; back--) {
									Segment prev = (Segment) characters.get(back);
									spaceWidth += back < breakAt ? measureChar(prev, false, (byte) 48) : 0;

									if (prev.character == 0x20 || prev.character == '\n') {
										breakAt = back;
										lineCount -= spaceWidth;
										carryOut = spaceWidth;
										break;
									}
								}
							}
						}

						int pen = -alignDelta(lineCount, (byte) -113);
						for (int k = rangeStart; k < breakAt; k++) {
							Segment seg2 = (Segment) characters.get(k);
							int w2 = measureChar(seg2, false, (byte) -33);
							seg2.x = pen * -1084672117;
							seg2.y = -170636343 * lineX;
							pen += w2;
						}
						rangeStart = breakAt;
						lineCount = carryOut;
						lineX += getLineSpacing((byte) 47);
						carry++;
					}
					lineCount += !beyond ? width : 0;
				}
				if (0 != alignment * -2110789749) {
					if (wholeEmpty) {
						int shift = alignOffset(carry * getLineSpacing((byte) 53), 676744703);
						for (int k = 0; k < characters.size(); k++)
							((Segment) characters.get(k)).y -= -170636343 * shift;
					}
				}
			}
		}
	}

	/**
	 * Same layout pass as layoutLines.
	 */
	void layoutRange(int w, int h) {
		if (!isEmpty(-123099894)) {
			if (font != null) {
				Pair range = getLineRange(this, w, h, 2048275137);

				boolean wholeEmpty = (Integer) range.first == 0 && (Integer) range.second == characters.size();

				int rangeStart = (Integer) range.first;
				int carry = 0;
				int lineX = wholeEmpty ? 0 : ((Segment) characters.get((Integer) range.first)).y * 1839316601;
				int lineCount = 0;
				for (int idx = (Integer) range.first; idx <= (Integer) range.second; idx++) {
					boolean beyond = idx >= characters.size();

					Segment seg = (Segment) characters.get(!beyond ? idx : characters.size() - 1);
					int width = !beyond ? measureChar(seg, false, (byte) 58) : 0;
					boolean newline = !beyond ? seg.character == 0xa : false;
					boolean overflow = !beyond ? isMultiline(1709188366) ? lineCount + width > 1062600889 * wrapWidth : false : false;
					if (newline || overflow || beyond) {
						int breakAt = idx;
						int carryOut = 0;
						if (overflow) {
							int spaceWidth = 0;
							if (2145444479 * breakMode == 1) {
								for (int back = breakAt; back > rangeStart; back--) {
									Segment prev = (Segment) characters.get(back);
									spaceWidth += back < breakAt ? measureChar(prev, false, (byte) -40) : 0;

									if (prev.character == 0x20 || prev.character == '\n') {
										breakAt = back;
										lineCount -= spaceWidth;
										carryOut = spaceWidth;
										break;
									}
								}
							}
						}

						int pen = -alignDelta(lineCount, (byte) -91);
						for (int k = rangeStart; k < breakAt; k++) {
							Segment seg2 = (Segment) characters.get(k);
							int w2 = measureChar(seg2, false, (byte) 64);
							seg2.x = pen * -1084672117;
							seg2.y = -170636343 * lineX;
							pen += w2;
						}
						rangeStart = breakAt;
						lineCount = carryOut;
						lineX += getLineSpacing((byte) -24);
						carry++;
					}
					lineCount += !beyond ? width : 0;
				}
				if (0 != alignment * -2110789749) {
					if (wholeEmpty) {
						int shift = alignOffset(carry * getLineSpacing((byte) 9), 741565921);
						for (int k = 0; k < characters.size(); k++)
							((Segment) characters.get(k)).y -= -170636343 * shift;
					}
				}
			}
		}
	}

	/**
	 * Same layout pass as layoutLines.
	 */
	void layoutRangeAlt2(int w, int h) {
		if (!isEmpty(-2080986150)) {
			if (font != null) {
				Pair range = getLineRange(this, w, h, 2048309804);

				boolean wholeEmpty = (Integer) range.first == 0 && (Integer) range.second == characters.size();
				int rangeStart = (Integer) range.first;
				int carry = 0;
				int lineX = wholeEmpty ? 0 : ((Segment) characters.get((Integer) range.first)).y * 1839316601;
				int lineCount = 0;
				for (int idx = (Integer) range.first; idx <= (Integer) range.second; idx++) {
					boolean beyond = idx >= characters.size();

					Segment seg = (Segment) characters.get(!beyond ? idx : characters.size() - 1);
					int width = !beyond ? measureChar(seg, false, (byte) -72) : 0;
					boolean newline = !beyond ? seg.character == 0xa : false;
					boolean overflow = !beyond ? isMultiline(375265329) ? lineCount + width > 1062600889 * wrapWidth : false : false;
					if (newline || overflow || beyond) {
						int breakAt = idx;
						int carryOut = 0;
						if (overflow) {
							int spaceWidth = 0;
							if (2145444479 * breakMode == 1) {
								for (int back = breakAt; back > rangeStart; back--) {
									Segment prev = (Segment) characters.get(back);
									spaceWidth += back < breakAt ? measureChar(prev, false, (byte) -52) : 0;

									if (prev.character == 0x20 || prev.character == '\n') {
										breakAt = back;
										lineCount -= spaceWidth;
										carryOut = spaceWidth;
										break;
									}
								}
							}
						}

						int pen = -alignDelta(lineCount, (byte) -93);
						for (int k = rangeStart; k < breakAt; k++) {
							Segment seg2 = (Segment) characters.get(k);
							int w2 = measureChar(seg2, false, (byte) 53);
							seg2.x = pen * -1084672117;
							seg2.y = -170636343 * lineX;
							pen += w2;
						}
						rangeStart = breakAt;
						lineCount = carryOut;
						lineX += getLineSpacing((byte) -70);
						carry++;
					}
					lineCount += !beyond ? width : 0;
				}
				if (0 != alignment * -2110789749) {
					if (wholeEmpty) {
						int shift = alignOffset(carry * getLineSpacing((byte) 17), -1329423564);
						for (int k = 0; k < characters.size(); k++)
							((Segment) characters.get(k)).y -= -170636343 * shift;
					}
				}
			}
		}
	}

	/**
	 * Whole-document relayout; the guard differs from the early-return value, so the pass runs.
	 */
	void relayoutAll() {
		relayoutRange(0, characters.size(), -1172205105);
	}

	/**
	 * Same as relayoutAll with another non-returning guard value.
	 */
	void relayoutAllAlt() {
		relayoutRange(0, characters.size(), -786495422);
	}

	// ==================== Line Advance ====================

	public int getLineHeight() {
		// This is the spacing layout adds per line, and it can differ from font.height once set
		// explicitly.
		return 913897383 * lineHeight;
	}

	public int getLineHeightAlt() {
		return 913897383 * lineHeight;
	}

	/**
	 * The mode argument is ignored. Layout calls this once per finished line and once more for the
	 * vertical alignment shift.
	 */
	public int getLineSpacing(byte mode) {
		try {
			return 913897383 * lineHeight;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.at(").append(
					')').toString());
		}
	}

	// ==================== Wrap Width ====================

	public int getWrapWidth(int guard) {
		try {
			return 1062600889 * wrapWidth;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ah(").append(')')
					.toString());
		}
	}

	public static int getWrapWidth(TextDocument doc) {
		return 1062600889 * doc.wrapWidth;
	}

	public int getBreakMode() {
		return 2145444479 * breakMode;
	}

	public int getMaxLines(int guard) {
		try {
			return 1115114717 * maxLines;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bx(").append(')')
					.toString());
		}
	}

	/**
	 * Changes the font only when it is a different object. A lineHeight still at 0 takes the font
	 * height, and a non-empty document is laid out again with the new widths. Setting null stores
	 * it without relayout, after which the methods that begin with a font check return 0.
	 */
	public static void applyFont(TextDocument doc, FontMetrics font) {
		if (font != doc.font) {
			doc.font = font;
			if (doc.font != null) {
				// Only an unset spacing is filled in, so an earlier explicit spacing survives a
				// font change.
				if (913897383 * doc.lineHeight == 0) {
					doc.lineHeight = doc.font.height * -536330217;
				}
				if (!doc.isEmpty(-1625891077)) {
					relayout(doc, -141344935);
				}
			}
		}
	}

	/**
	 * Height from the top of the first line to the bottom of the last, or 0 for an empty list; for
	 * an empty list a mode of 0 or less throws. Three lines at spacing 12 with font height 12 give
	 * 24 + 12 = 36.
	 */
	public int getTotalHeight(byte mode) {
		try {
			int rawHeight;
			if (isEmpty(657928521)) {
				if (mode <= 0)
					throw new IllegalStateException();
				rawHeight = 0;
			} else {
				// y is the top of the last line, so adding font.height gives its bottom.
				rawHeight = font.height + ((Segment) characters.get(characters.size() - 1)).y * 1839316601;
			}
			return rawHeight;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.av(").append(')')
					.toString());
		}
	}

	/**
	 * Same result as getTotalHeight without the guard.
	 */
	public int getTotalHeightAlt() {

		return isEmpty(-412252195) ? 0 : font.height + ((Segment) characters.get(characters.size() - 1)).y * 1839316601;
	}

	// ==================== Queries ====================

	public String getText(byte mode) {
		// Joins each cell's character in order. For a non-empty list a mode of 0 or more throws on
		// the first character, so callers must pass a negative mode; an empty list returns an
		// empty string for any mode.
		try {
			if (isEmpty(-1015686106)) {
				return "";
			}
			StringBuilder sb = new StringBuilder(length(-1947597235));
			for (int i = 0; i < length(739958252); i++) {
				if (mode >= 0)
					throw new IllegalStateException();
				sb.append(getCell(i, -1052717093).character);
			}
			return sb.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.as(").append(')')
					.toString());
		}
	}

	public int length(int guard) {
		try {
			return characters.size();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ag(").append(')')
					.toString());
		}
	}

	public boolean isEmpty(int guard) {
		try {
			return characters.isEmpty();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ae(").append(')')
					.toString());
		}
	}

	/**
	 * True when the line limit reads above 1. A guard of 1209659655 throws in that case, and none
	 * of the callers here pass it.
	 */
	boolean isMultiline(int guard) {
		try {
			boolean result;
			if (1115114717 * maxLines > 1) {
				if (guard == 1209659655)
					throw new IllegalStateException();
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ab(").append(')')
					.toString());
		}
	}

	boolean isMultilineAlt() {
		return 1115114717 * maxLines > 1;
	}

	public int getMargin() {
		return margin * 1736120249;
	}

	/**
	 * Width of one cell in the current font: 0 for a newline, the masked width when margin is
	 * nonzero and ignoreMask is false, otherwise the table entry. A zero entry is replaced by the
	 * width at SPACE_CODE, or three times that for a tab, so with a space width of 4 a zero-width
	 * tab measures 12. A guard of 0 throws.
	 */
	int measureChar(Segment seg, boolean ignoreMask, byte guard) {
		try {
			if ('\n' == seg.character) {
				return 0;
			}
			if (!ignoreMask) {
				if (guard == 0)
					throw new IllegalStateException();
				// masked text measures every character as '*'
				if (1736120249 * margin != 0) {
					return font.charWidths[42];
				}
				if (guard == 0)
					throw new IllegalStateException();
			}
			// seg.character indexes charWidths directly, so a character code at or past the table length
			// throws, and the failure is rethrown wrapped. A font is required here.
			int w = font.charWidths[seg.character];
			if (0 == w) {
				if (guard == 0)
					throw new IllegalStateException();
				if ('\t' == seg.character) {
					return 3 * font.charWidths[32];
				}
				return font.charWidths[32];
			}
			return w;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bu(").append(')')
					.toString());
		}
	}

	/**
	 * Same width rules as measureChar, static and without the guard; doc and its font must be set.
	 */
	public static int measureCharOf(TextDocument doc, Segment seg, boolean ignoreMask) {
		if (doc == null) {
			doc.isMultilineAlt();
		}
		if ('\n' == seg.character) {
			return 0;
		}
		if (!ignoreMask && 1736120249 * doc.margin != 0) {
			return doc.font.charWidths[42];
		}
		int w = doc.font.charWidths[seg.character];
		if (0 == w) {
			if ('\t' == seg.character) {
				return 3 * doc.font.charWidths[32];
			}
			return doc.font.charWidths[32];
		}
		return w;
	}

	/**
	 * Same width rules as measureCharOf.
	 */
	public static int measureCharWith(TextDocument doc, Segment seg, boolean ignoreMask) {
		if (doc == null) {
			doc.getContentCopy();
		}
		if ('\n' == seg.character) {
			return 0;
		}
		if (!ignoreMask && 1736120249 * doc.margin != 0) {
			return doc.font.charWidths[42];
		}
		int w = doc.font.charWidths[seg.character];
		if (0 == w) {
			if ('\t' == seg.character) {
				return 3 * doc.font.charWidths[32];
			}
			return doc.font.charWidths[32];
		}
		return w;
	}

	/**
	 * Width of the final cell, or 0 when the list is empty; for an empty list a mode of 89 or more
	 * throws.
	 */
	int getLastCharWidth(byte mode) {
		try {
			int w;
			if (isEmpty(-138235057)) {
				if (mode >= 89)
					throw new IllegalStateException();
				w = 0;
			} else {
				w = measureChar((Segment) characters.get(characters.size() - 1), false, (byte) 46);
			}
			return w;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.am(").append(')')
					.toString());
		}
	}

	/**
	 * Same result as getLastCharWidth without the guard.
	 */
	int getLastCharWidthAlt() {

		return isEmpty(-1819545571) ? 0 : measureChar((Segment) characters.get(characters.size() - 1), false, (byte) 82);
	}

	/**
	 * Same result as getLastCharWidth without the guard.
	 */
	int getLastCharWidthSafe() {

		return isEmpty(-247763709) ? 0 : measureChar((Segment) characters.get(characters.size() - 1), false, (byte) 46);
	}

	/**
	 * Static form of getLastCharWidth for an explicit document.
	 */
	public static int getLastCharWidthOf(TextDocument doc) {
		if (doc == null) {
			doc.getMaxLinesCount();
		}

		return doc.isEmpty(706262005) ? 0 : doc.measureChar((Segment) doc.characters.get(doc.characters.size() - 1), false, (byte) -8);
	}

	/**
	 * Right edge of the widest line. For a single line it is the last cell's x plus its width.
	 * Otherwise the scan runs from the end and, at each change of y, measures the first cell it
	 * meets, which is that line's last cell. With widths 10, lines ending at x 30 and x 50 give
	 * 60. The single-line test goes through getLineCount, so a font must be set.
	 */
	public int getMaxWidth() {
		if (!characters.isEmpty() && getLineCount(-172013881) == 1) {
			return characters.isEmpty() ? 0 : ((Segment) characters.get(characters.size() - 1)).x * -724223965 + getLastCharWidth((byte) 43);
		}
		int lastY = -1;
		int maxW = 0;
		for (int c = characters.size() - 1; c >= 0; c--) {
			Segment seg = (Segment) characters.get(c);
			// Only the first cell met on each new y, the line's last cell, is measured.
			if (seg.y * 1839316601 != lastY) {
				maxW = Math.max(measureChar(seg, false, (byte) 45) + seg.x * -724223965, maxW);
				lastY = 1839316601 * seg.y;
			}
		}
		return maxW;
	}

	/**
	 * Same result as getMaxWidth. A mode of 15 or more throws whenever the list is non-empty; an
	 * empty list returns 0.
	 */
	public int getMaxLineWidth(byte mode) {
		try {
			if (!characters.isEmpty() && getLineCount(-1153383749) == 1) {
				if (mode >= 15)
					throw new IllegalStateException();
				return characters.isEmpty() ? 0 : ((Segment) characters.get(characters.size() - 1)).x * -724223965 + getLastCharWidth((byte) -1);
			}
			int lastY = -1;
			int maxW = 0;
			for (int c = characters.size() - 1; c >= 0; c--) {
				if (mode >= 15)
					throw new IllegalStateException();
				Segment seg = (Segment) characters.get(c);
				if (seg.y * 1839316601 != lastY) {
					maxW = Math.max(measureChar(seg, false, (byte) -32) + seg.x * -724223965, maxW);
					lastY = 1839316601 * seg.y;
				}
			}
			return maxW;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ak(").append(')')
					.toString());
		}
	}

	/**
	 * Total height divided by font height. This equals the number of lines when lineHeight matches
	 * font.height, for example 36 / 12 = 3, and an empty list gives 0.
	 */
	public int getLineCount(int guard) {
		try {
			return getTotalHeight((byte) 50) / font.height;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.an(").append(')')
					.toString());
		}
	}

	/**
	 * Same as getLineCount without the wrapper. The modes these variants pass to getTotalHeight
	 * are all positive, so an empty list still gives 0.
	 */
	public int getLineCountAlt() {

		return getTotalHeight((byte) 100) / font.height;
	}

	public int getRowCount() {

		return getTotalHeight((byte) 2) / font.height;
	}

	public int getRowCountAlt() {

		return getTotalHeight((byte) 13) / font.height;
	}

	public int getVisibleLines() {

		return getTotalHeight((byte) 89) / font.height;
	}

	public int getMaxLinesValue() {

		return 1115114717 * maxLines;
	}

	public static int getMaxLinesCount(TextDocument doc) {

		return 1115114717 * doc.maxLines;
	}

	public int getMaxLinesCount() {

		return 1115114717 * maxLines;
	}

	public int getWrapWidthRaw() {

		return 1062600889 * wrapWidth;
	}

	public int getWrapWidthNeg() {

		return 1062600889 * wrapWidth;
	}

	public int countChars() {

		return characters.size();
	}

	public int countCharsAlt() {

		return characters.size();
	}

	public int countCharsAlt2() {

		return characters.size();
	}

	// ==================== Content ====================

	public void setFont(FontMetrics font) {

		// Same rules as applyFont: compare by identity, take the spacing from font.height if it is
		// unset, and relay out only for a non-null font and a non-empty list.
		if (font != this.font) {

			this.font = font;
			if (this.font != null) {

				if (913897383 * lineHeight == 0) {

					lineHeight = this.font.height * -536330217;
				}
				if (!isEmpty(-1010036542)) {

					relayout(this, -141344935);
				}
			}
		}
	}

	/**
	 * A guard of 157205671 throws before the font is stored, so the font only changes with other
	 * guard values.
	 */
	public void setFontChecked(FontMetrics font, int guard) {
		try {
			if (font != this.font) {
				if (guard == 157205671)
					throw new IllegalStateException();
				this.font = font;
				if (this.font != null) {
					if (913897383 * lineHeight == 0) {
						if (guard == 157205671)
							return;
						lineHeight = this.font.height * -536330217;
					}
					if (!isEmpty(1185176199)) {
						if (guard == 157205671)
							throw new IllegalStateException();
						relayout(this, -141344935);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ac(").append(')')
					.toString());
		}
	}

	/**
	 * Static form of setFontChecked, with the same guard rule.
	 */
	public static void applyFontChecked(TextDocument doc, FontMetrics font, int guard) {
		if (doc == null) {
			doc.setFontChecked(font, guard);
			return;
		}
		try {
			if (font != doc.font) {
				if (guard == 157205671)
					throw new IllegalStateException();
				doc.font = font;
				if (doc.font != null) {
					if (913897383 * doc.lineHeight == 0) {
						if (guard == 157205671)
							return;
						doc.lineHeight = doc.font.height * -536330217;
					}
					if (!doc.isEmpty(1185176199)) {
						if (guard == 157205671)
							throw new IllegalStateException();
						relayout(doc, -141344935);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ac(").append(')')
					.toString());
		}
	}

	/**
	 * Same rules as applyFont.
	 */
	public static void applyFontStatic(TextDocument doc, FontMetrics font) {

		if (font != doc.font) {

			doc.font = font;
			if (doc.font != null) {

				if (913897383 * doc.lineHeight == 0) {

					doc.lineHeight = doc.font.height * -536330217;
				}
				if (!doc.isEmpty(112644631)) {

					relayout(doc, -141344935);
				}
			}
		}
	}

	/**
	 * Plain list access: flags is used as the index, and a bad index throws unwrapped.
	 */
	public Segment getCell(int flags) {

		return (Segment) characters.get(flags);
	}

	public Segment getCellAlt(int flags) {

		return (Segment) characters.get(flags);
	}

	public Segment getCellAt(int idx) {

		return (Segment) characters.get(idx);
	}

	/**
	 * Same text as getText with a negative mode, without the guard.
	 */
	public String getContent() {

		if (isEmpty(-592415032)) {

			return "";
		}
		StringBuilder sb = new StringBuilder(length(-1883911097));
		for (int i = 0; i < length(-986453213); i++) {

			sb.append(getCell(i, -1052717093).character);
		}
		return sb.toString();
	}

	/**
	 * Same steps as getContent.
	 */
	public String getContentCopy() {

		if (isEmpty(-2123381688)) {

			return "";
		}
		StringBuilder sb = new StringBuilder(length(-159178304));
		for (int i = 0; i < length(1515099264); i++) {

			sb.append(getCell(i, -1052717093).character);
		}
		return sb.toString();
	}

	public boolean isEmptyText() {

		return characters.isEmpty();
	}

	/**
	 * Drops every cell without relayout; setText relays out through the insertion that follows.
	 */
	void clearChars(int guard) {
		try {

			characters.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ap(").append(')')
					.toString());
		}
	}

	// ==================== Editing ====================

	public static EditResult insertChar(TextDocument doc, char reverse, int opts, int guard) {
		if (doc == null) {

			doc.relayoutSafe(opts);
		}

		// opts is the insertion index, and guard is passed through as insertText's cell cap, where
		// 0 means no cap.
		return doc.insertText(Character.toString(reverse), opts, guard, (byte) 52);
	}

	public EditResult insertCharAlt(char reverse, int opts, int guard) {

		// Same argument roles as insertChar.
		return insertText(Character.toString(reverse), opts, guard, (byte) 85);
	}

	public EditResult insertCharAt(char reverse, int opts, int guard, byte mode) {
		try {

			// mode is ignored; the fixed 101 meets insertText's guard.
			return insertText(Character.toString(reverse), opts, guard, (byte) 101);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.aj(").append(')')
					.toString());
		}
	}

	/**
	 * Static form of insertText without its guard: startIdx is the insertion index and maxLen the
	 * cell cap.
	 */
	public static EditResult insertString(TextDocument doc, String str, int startIdx, int maxLen) {
		if (doc == null) {

			doc.isEmpty(startIdx);
		}
		if (maxLen == 0) {

			// A zero cap is replaced by a fixed large cap.
			maxLen = 1722980846;
		}

		int ins = startIdx;
		// Already at the cap, so nothing is inserted and the result reports the insertion point
		// with its flag set.
		if (doc.characters.size() >= maxLen) {

			doc.relayoutRange(startIdx, ins, -130490521);
			return new EditResult(ins, true);
		}
		// Reserves room for the whole string even when the cap will cut it.
		doc.characters.ensureCapacity(doc.characters.size() + str.length());

		// Characters go in one at a time at the advancing index and stop as soon as the cap is
		// reached. A string longer than the remaining room is cut, and that cut alone does not set
		// the result flag.
		for (int i = 0; i < str.length() && doc.characters.size() < maxLen; i++) {

			Segment seg = new Segment();
			seg.character = str.charAt(i);
			doc.characters.add(ins, seg);
			ins++;
		}
		// Relays out around the inserted span before the line count is checked.
		doc.relayoutRange(startIdx, ins, -584960437);
		if (0 == doc.maxLines * 1115114717) {

			return new EditResult(ins, false);
		}
		// Over the line limit, the just-inserted cells are removed from the end of the insertion
		// one deleteRange at a time, each with a relayout, until the count fits or the insertion
		// is gone.
		if (doc.getLineCount(-897824846) > 1115114717 * doc.maxLines) {

			while (ins != startIdx) {

				ins--;

				removeCharAt(doc, ins, -1596338929);
				if (doc.getLineCount(-687321934) <= 1115114717 * doc.maxLines)
					break;
			}
			return new EditResult(ins, true);
		}
		return new EditResult(ins, false);
	}

	/**
	 * Same vertical caret move as offsetAtLine, for an explicit document.
	 */
	public static int lineAtOffset(TextDocument doc, int refChar, int offset, int guard) {

		if (doc == null) {

			doc.offsetAtLine(refChar, refChar, refChar);
		}
		try {
			if (doc.font == null) {
				return 0;
			}
			if (doc.isEmpty(346750611)) {
				return 0;
			}
			if (refChar > doc.characters.size()) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				return 0;
			}
			int dir;
			if (offset > 0) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				dir = 1;
			} else {
				dir = -1;
				offset = -offset;
			}

			int refX = 0;
			int refY = 0;
			if (refChar > 0) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				Segment prev = (Segment) doc.characters.get(refChar - 1);
				refX = prev.x * -724223965 + doc.getCharWidthAt(refChar - 1, -1137455963);
				refY = prev.y * 1839316601;
			} else if (-1 == dir) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				if (refChar == 0) {
					if (guard >= -440812233)
						throw new IllegalStateException();
					return 0;
				}
			}

			int lastX = 16777215;
			int curY = 0;
			int ret = refChar;
			int seen = 16777215;
			int endIdx;
			if (1 == dir) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				endIdx = doc.characters.size() + 1;
			} else {
				endIdx = 0;
			}
			int idx = refChar + dir;

			while (endIdx != idx) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				Segment seg = (Segment) doc.characters.get(idx - 1);
				if (refY != 1839316601 * seg.y) {
					if (guard >= -440812233)
						throw new IllegalStateException();
					curY++;
					refY = 1839316601 * seg.y;

					if (curY > offset) {
						if (guard >= -440812233)
							throw new IllegalStateException();
						return ret;
					}
				}
				if (offset == curY) {
					if (guard >= -440812233)
						throw new IllegalStateException();
					int dist = Math.abs(seg.x * -724223965 + doc.getCharWidthAt(idx - 1, -1137455963) - refX);
					if (dist >= seen) {
						return ret;
					}
					if (guard >= -440812233)
						throw new IllegalStateException();
					ret = idx;
					seen = dist;
				}
				idx += dir;
			}
			if (dir == 1) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				return doc.characters.size();
			}
			if (0 != refY) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				++curY;
			}
			if (16777215 != seen) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				if (offset == curY) {
					if (guard >= -440812233)
						throw new IllegalStateException();
					if (refX < seen) {
						if (guard >= -440812233)
							throw new IllegalStateException();
						return 0;
					}
				}
				return ret;
			}
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.aw(").append(')')
					.toString());
		}
	}

	/**
	 * Same vertical caret move as moveCursor: refChar is the caret and offset the signed number of
	 * lines. Any guard of -440812233 or above throws once the font, empty-list and range checks
	 * pass.
	 */
	public int offsetAtLine(int refChar, int offset, int guard) {
		try {
			if (font == null) {
				return 0;
			}
			if (isEmpty(346750611)) {
				return 0;
			}
			if (refChar > characters.size()) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				return 0;
			}

			int dir;
			if (offset > 0) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				dir = 1;
			} else {
				dir = -1;
				offset = -offset;
			}
			int refX = 0;
			int refY = 0;
			if (refChar > 0) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				Segment prev = (Segment) characters.get(refChar - 1);
				refX = prev.x * -724223965 + getCharWidthAt(refChar - 1, -1137455963);
				refY = prev.y * 1839316601;
			} else if (-1 == dir) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				if (refChar == 0) {
					if (guard >= -440812233)
						throw new IllegalStateException();
					return 0;
				}
			}

			int lastX = 16777215;
			int curY = 0;
			int ret = refChar;
			int seen = 16777215;
			int endIdx;
			if (1 == dir) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				endIdx = characters.size() + 1;
			} else {
				endIdx = 0;
			}
			int idx = refChar + dir;

			while (endIdx != idx) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				Segment seg = (Segment) characters.get(idx - 1);
				if (refY != 1839316601 * seg.y) {
					if (guard >= -440812233)
						throw new IllegalStateException();
					curY++;
					refY = 1839316601 * seg.y;

					if (curY > offset) {
						if (guard >= -440812233)
							throw new IllegalStateException();
						return ret;
					}
				}
				if (offset == curY) {
					if (guard >= -440812233)
						throw new IllegalStateException();
					int dist = Math.abs(seg.x * -724223965 + getCharWidthAt(idx - 1, -1137455963) - refX);
					if (dist >= seen) {
						return ret;
					}
					if (guard >= -440812233)
						throw new IllegalStateException();
					ret = idx;
					seen = dist;
				}
				idx += dir;
			}
			if (dir == 1) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				return characters.size();
			}
			if (0 != refY) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				++curY;
			}
			if (16777215 != seen) {
				if (guard >= -440812233)
					throw new IllegalStateException();
				if (offset == curY) {
					if (guard >= -440812233)
						throw new IllegalStateException();
					if (refX < seen) {
						if (guard >= -440812233)
							throw new IllegalStateException();
						return 0;
					}
				}
				return ret;
			}
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.aw(").append(')')
					.toString());
		}
	}

	/**
	 * Replaces all content. The list is cleared, then the string is inserted at 0 with no cap, so
	 * the line limit can still trim it.
	 */
	public EditResult setText(String str) {

		clearChars(944381675);
		return appendText(str, 0, (byte) -90);
	}

	/**
	 * idx is ignored; same result as setText.
	 */
	public EditResult setTextReplace(String str, int idx) {
		try {

			clearChars(1354366766);
			return appendText(str, 0, (byte) -69);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ad(").append(')')
					.toString());
		}
	}

	/**
	 * Appends at the end; pos is passed as insertText's cap, not as a position.
	 */
	EditResult appendText(String str, int pos, byte guard) {
		try {

			return insertText(str, characters.size(), pos, (byte) 106);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.aq(").append(')')
					.toString());
		}
	}

	/**
	 * Appends at the end with guard as the cap.
	 */
	EditResult appendAnchored(String str, int guard) {

		return insertText(str, characters.size(), guard, (byte) 2);
	}

	/**
	 * Appends at the end with lim as the cap, 0 meaning unlimited.
	 */
	EditResult appendLimited(String str, int lim) {

		return insertText(str, characters.size(), lim, (byte) 62);
	}

	/**
	 * Same as appendLimited.
	 */
	EditResult appendLimitedB(String str, int lim) {

		return insertText(str, characters.size(), lim, (byte) 78);
	}

	/**
	 * Same as appendLimited.
	 */
	EditResult appendLimitedC(String str, int lim) {

		return insertText(str, characters.size(), lim, (byte) 127);
	}

	/**
	 * Same as appendLimited.
	 */
	EditResult appendLimitedD(String str, int lim) {

		return insertText(str, characters.size(), lim, (byte) 97);
	}

	/**
	 * Static form of insertStringLimit: opts is the insertion index and guard the cap.
	 */
	public static EditResult insertStringStatic(TextDocument doc, String str, int opts, int guard) {
		if (doc == null) {

			doc.getTotalHeightAlt();
		}
		if (guard == 0) {

			guard = Integer.MAX_VALUE;
		}
		int pos = opts;
		if (doc.characters.size() >= guard) {

			doc.relayoutRange(opts, pos, -231294871);
			return new EditResult(pos, true);
		}
		doc.characters.ensureCapacity(doc.characters.size() + str.length());
		for (int i = 0; i < str.length() && doc.characters.size() < guard; i++) {

			Segment seg = new Segment();
			seg.character = str.charAt(i);
			doc.characters.add(pos, seg);
			pos++;
		}
		doc.relayoutRange(opts, pos, 259184984);
		if (0 == doc.maxLines * 1115114717) {

			return new EditResult(pos, false);
		}
		if (doc.getLineCount(-1913808805) > 1115114717 * doc.maxLines) {

			while (pos != opts) {

				pos--;

				removeCharAt(doc, pos, -1596338929);
				if (doc.getLineCount(62691604) <= 1115114717 * doc.maxLines)
					break;
			}
			return new EditResult(pos, true);
		}
		return new EditResult(pos, false);
	}

	/**
	 * Same steps as insertText without its guard: opts is the insertion index and guard the cap,
	 * with 0 meaning Integer.MAX_VALUE.
	 */
	public EditResult insertStringLimit(String str, int opts, int guard) {

		if (guard == 0) {

			guard = Integer.MAX_VALUE;
		}
		int pos = opts;
		if (characters.size() >= guard) {

			relayoutRange(opts, pos, -5053563);
			return new EditResult(pos, true);
		}
		characters.ensureCapacity(characters.size() + str.length());
		for (int i = 0; i < str.length() && characters.size() < guard; i++) {

			Segment seg = new Segment();
			seg.character = str.charAt(i);
			characters.add(pos, seg);
			pos++;
		}
		relayoutRange(opts, pos, -723522998);
		if (0 == maxLines * 1115114717) {

			return new EditResult(pos, false);
		}
		if (getLineCount(-1907554588) > 1115114717 * maxLines) {

			while (pos != opts) {

				pos--;

				removeCharAt(this, pos, -1596338929);
				if (getLineCount(161457509) <= 1115114717 * maxLines)
					break;
			}
			return new EditResult(pos, true);
		}
		return new EditResult(pos, false);
	}

	/**
	 * Inserts str at start, one cell per char, never letting the list grow past cap (0 means
	 * unlimited). It then relays out the touched range and applies the line limit. The result
	 * holds the index after the last kept character and a flag that is true when the list was
	 * already full or cells were removed for maxLines. Example: cap 5, 3 cells, inserting "abcd"
	 * at 3 adds a and b and returns (5, false). A guard of 1 or less throws.
	 */
	public EditResult insertText(String str, int start, int cap, byte guard) {
		try {
			if (cap == 0) {
				if (guard <= 1)
					throw new IllegalStateException();
				cap = Integer.MAX_VALUE;
			}
			int pos = start;
			if (characters.size() >= cap) {
				if (guard <= 1)
					throw new IllegalStateException();
				relayoutRange(start, pos, 1746970994);
				return new EditResult(pos, true);
			}
			characters.ensureCapacity(characters.size() + str.length());
			for (int i = 0; i < str.length(); i++) {
				if (guard <= 1)
					throw new IllegalStateException();
				if (characters.size() >= cap)
					break;
				if (guard <= 1)
					throw new IllegalStateException();
				Segment seg = new Segment();
				seg.character = str.charAt(i);
				characters.add(pos, seg);
				pos++;
			}
			relayoutRange(start, pos, -49397290);
			// A line limit of 0 turns this trimming off.
			if (0 != maxLines * 1115114717) {
				if (guard <= 1)
					throw new IllegalStateException();
				if (getLineCount(-996765587) > 1115114717 * maxLines) {
					if (guard <= 1)
						throw new IllegalStateException();
					// Each removal deletes the cell just before pos through removeCharAt, which
					// relays out, so the line count is checked again after every cell.
					while (true) {
						if (pos == start) {
							if (guard <= 1)
								throw new IllegalStateException();
							break;
						}
						--pos;
						removeCharAt(this, pos, -1596338929);
						if (getLineCount(-788234990) > 1115114717 * maxLines) {
							continue;
						}
						if (guard <= 1)
							throw new IllegalStateException();
						break;
					}
					return new EditResult(pos, true);
				}
			}
			return new EditResult(pos, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ay(").append(')')
					.toString());
		}
	}

	// ==================== Deletion ====================

	public int deleteRange(int a, int b, int guard) {
		// Removes the cells between the two indices, end exclusive, in either order, and returns
		// the smaller index as the new caret. With multiline word-break wrapping, pos then backs
		// up to the nearest earlier space or tab, or to 0, and relayout starts there. Deleting 6
		// to 8 in "ab cdefgh" relays out from 2, the space. A guard of -598527031 or less throws
		// when the order is reversed or that wrapping is on.
		try {
			int start;
			int end;
			if (b < a) {
				if (guard <= -598527031)
					throw new IllegalStateException();
				start = b;
				end = a;
			} else {
				start = a;
				end = b;
			}
			// subList checks its bounds, so a negative start or an end past size throws before
			// anything is removed, and the exception is rethrown wrapped.
			characters.subList(start, end).clear();
			int pos = start;
			if (isMultiline(-630275271)) {
				if (guard <= -598527031)
					throw new IllegalStateException();
				if (1 == 2145444479 * breakMode) {
					if (guard <= -598527031)
						throw new IllegalStateException();
					while (pos > 0) {
						if (guard <= -598527031)
							throw new IllegalStateException();
						--pos;
						char ch = ((Segment) characters.get(pos)).character;
						if (SPACE_CODE == ch) {
							break;
						}
						if (guard <= -598527031)
							throw new IllegalStateException();
						if (ch == '\t') {
							if (guard <= -598527031)
								throw new IllegalStateException();
							break;
						}
					}
				}
			}
			// end is the index from before the deletion and may now be past size; findLineEnd maps
			// such an index to size.
			relayoutRange(pos, end, 825095783);
			return start;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ai(").append(')')
					.toString());
		}
	}

	/**
	 * Removes the cells between the two indices in either order, end exclusive, and returns the
	 * smaller index.
	 */
	public int deleteRangeTrimmed(int a, int b) {
		int start;
		int end;
		if (b < a) {
			start = b;
			end = a;
		} else {
			start = a;
			end = b;
		}
		characters.subList(start, end).clear();
		int pos = start;
		if (isMultiline(-1574932375)) {
			if (1 == 2145444479 * breakMode) {
				while (pos > 0) {
					--pos;
					char ch = ((Segment) characters.get(pos)).character;
					if (-161673272 == ch || ch == '\t') {
						break;
					}
				}
			}
		}
		relayoutRange(pos, end, 313877197);
		return start;
	}

	/**
	 * Same as deleteRange without the guard, with the backward scan stopping at a space or tab.
	 */
	public int deleteRangeAlt(int a, int b) {
		int start;
		int end;
		if (b < a) {
			start = b;
			end = a;
		} else {
			start = a;
			end = b;
		}
		characters.subList(start, end).clear();
		int pos = start;
		if (isMultiline(-2108177668)) {
			if (1 == 2145444479 * breakMode) {
				while (pos > 0) {
					--pos;
					char ch = ((Segment) characters.get(pos)).character;
					if ( ' ' == ch || ch == '\t') {
						break;
					}
				}
			}
		}
		relayoutRange(pos, end, -939167821);
		return start;
	}

	/**
	 * Same steps as deleteRangeAlt.
	 */
	public int deleteWordRange(int a, int b) {
		int start;
		int end;
		if (b < a) {
			start = b;
			end = a;
		} else {
			start = a;
			end = b;
		}
		characters.subList(start, end).clear();
		int pos = start;
		if (isMultiline(-2108177668)) {
			if (1 == 2145444479 * breakMode) {
				while (pos > 0) {
					--pos;
					char ch = ((Segment) characters.get(pos)).character;
					if ( ' ' == ch || ch == '\t') {
						break;
					}
				}
			}
		}
		relayoutRange(pos, end, -939167821);
		return start;
	}

	/**
	 * Same steps as deleteRangeAlt.
	 */
	public int deleteWordRange2(int a, int b) {
		int start;
		int end;
		if (b < a) {
			start = b;
			end = a;
		} else {
			start = a;
			end = b;
		}
		characters.subList(start, end).clear();
		int pos = start;
		if (isMultiline(1062983798)) {
			if (1 == 2145444479 * breakMode) {
				while (pos > 0) {
					--pos;
					char ch = ((Segment) characters.get(pos)).character;
					if ( ' ' == ch || ch == '\t') {
						break;
					}
				}
			}
		}
		relayoutRange(pos, end, 1543185719);
		return start;
	}

	/**
	 * Deletes the single cell at idx and returns idx.
	 */
	public int deleteCharAt(int idx) { return deleteRange(idx, idx + 1, 637387306); }

	/**
	 * Deletes one cell at start and relays out; the line-limit trimming loops depend on that
	 * relayout after each cell.
	 */
	public static int removeCharAt(TextDocument doc, int start, int guard) {
		if (doc == null) {
			doc.deleteWordRange(start, start);
		}
		try {
			return doc.deleteRange(start, start + 1, 1206059140);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.au(").append(')')
					.toString());
		}
	}

	// ==================== Cursor Movement ====================

	public int moveCursor(int offset, int steps) {
		// Vertical caret move. It returns the caret on the line steps lines below (positive) or
		// above (negative) whose right edge is nearest the right edge of the cell before offset.
		// It walks cells in the move direction, counts changes of y, and on the target line keeps
		// the best distance until it grows. Going down past the last line gives size, going up
		// from caret 0 gives 0, and an offset past size gives 0.
		if (font == null) {
			return 0;
		}
		if (isEmpty(1619586072)) {
			return 0;
		}
		if (offset > characters.size()) {
			return 0;
		}
		int delta;
		if (steps > 0) {
			delta = 1;
		} else {
			delta = -1;
			steps = -steps;
		}
		// Example with 10-wide cells, 0-3 at y 0 and 4-7 at y 12: offset 6 (right edge 20) with
		// steps -1 reaches the first line and scores cell 3 at 20, cell 2 at 10, cell 1 at 0. Cell
		// 0 then scores 10, which ends the walk with caret 2.
		int refX = 0;
		int refY = 0;
		if (offset > 0) {
			Segment prev = (Segment) characters.get(offset - 1);
			refX = prev.x * -724223965 + getCharWidthAt(offset - 1, -1137455963);
			refY = prev.y * 1839316601;
		} else if (-1 == delta) {
			if (offset == 0) {
				return 0;
			}
		}

		int lastX = 16777215;
		int curY = 0;
		int ret = offset;
		int seen = 16777215;
		// Going forward the walk can reach size, the caret after the last cell. idx - 1 is the
		// cell whose right edge a caret at idx sits on.
		int endIdx = 1 == delta ? characters.size() + 1 : 0;
		int idx = offset + delta;

		while (endIdx != idx) {
			Segment seg = (Segment) characters.get(idx - 1);
			// Each change of y is one line crossed; passing the target line ends the search with
			// the best caret found.
			if (refY != 1839316601 * seg.y) {
				curY++;
				refY = 1839316601 * seg.y;

				if (curY > steps) {
					return ret;
				}
			}
			if (steps == curY) {
				int dist = Math.abs(seg.x * -724223965 + getCharWidthAt(idx - 1, -1137455963) - refX);
				// Left-to-right layout makes right edges grow along a line, so once the distance
				// stops shrinking the previous caret was the nearest.
				if (dist >= seen) {
					return ret;
				}
				ret = idx;
				seen = dist;
			}
			idx += delta;
		}
		// The walk ran off the end going down, so the caret goes after the last cell.
		if (delta == 1) {
			return characters.size();
		}
		// If the last y read is nonzero, one more line is counted. Then, if the target line was
		// reached, caret 0, whose distance is refX itself, wins when refX is below the best
		// distance.
		if (0 != refY) {
			++curY;
		}
		if (16777215 != seen) {
			if (steps != curY) {
				return ret;
			}
			if (refX < seen) {
				return 0;
			}
			return ret;
		}
		return 0;
	}

	/**
	 * Same steps as moveCursor.
	 */
	public int moveCursorAlt(int offset, int steps) {
		if (font == null) {
			return 0;
		}
		if (isEmpty(-1426428556)) {
			return 0;
		}
		if (offset > characters.size()) {
			return 0;
		}
		int delta;
		if (steps > 0) {
			delta = 1;
		} else {
			delta = -1;
			steps = -steps;
		}
		int refX = 0;
		int refY = 0;
		if (offset > 0) {
			Segment prev = (Segment) characters.get(offset - 1);
			refX = prev.x * -724223965 + getCharWidthAt(offset - 1, -1137455963);
			refY = prev.y * 1839316601;
		} else if (-1 == delta) {
			if (offset == 0) {
				return 0;
			}
		}

		int lastX = 16777215;
		int curY = 0;
		int ret = offset;
		int seen = 16777215;
		int endIdx = 1 == delta ? characters.size() + 1 : 0;
		int idx = offset + delta;

		while (endIdx != idx) {
			Segment seg = (Segment) characters.get(idx - 1);
			if (refY != 1839316601 * seg.y) {
				curY++;
				refY = 1839316601 * seg.y;

				if (curY > steps) {
					return ret;
				}
			}
			if (steps == curY) {
				int dist = Math.abs(seg.x * -724223965 + getCharWidthAt(idx - 1, -1137455963) - refX);
				if (dist >= seen) {
					return ret;
				}
				ret = idx;
				seen = dist;
			}
			idx += delta;
		}
		if (delta == 1) {
			return characters.size();
		}
		if (0 != refY) {
			++curY;
		}
		if (16777215 != seen) {
			if (steps != curY) {
				return ret;
			}
			if (refX < seen) {
				return 0;
			}
			return ret;
		}
		return 0;
	}

	/**
	 * Same steps as moveCursor.
	 */
	public int moveCursorAlt2(int offset, int steps) {
		if (font == null) {
			return 0;
		}
		if (isEmpty(-706566438)) {
			return 0;
		}
		if (offset > characters.size()) {
			return 0;
		}
		int delta;
		if (steps > 0) {
			delta = 1;
		} else {
			delta = -1;
			steps = -steps;
		}
		int refX = 0;
		int refY = 0;
		if (offset > 0) {
			Segment prev = (Segment) characters.get(offset - 1);
			refX = prev.x * -724223965 + getCharWidthAt(offset - 1, -1137455963);
			refY = prev.y * 1839316601;
		} else if (-1 == delta) {
			if (offset == 0) {
				return 0;
			}
		}

		int lastX = -1377061074;
		int curY = 0;
		int ret = offset;
		int seen = 16777215;
		int endIdx = 1 == delta ? characters.size() + 1 : 0;
		int idx = offset + delta;

		while (endIdx != idx) {
			Segment seg = (Segment) characters.get(idx - 1);
			if (refY != 1839316601 * seg.y) {
				curY++;
				refY = 1839316601 * seg.y;

				if (curY > steps) {
					return ret;
				}
			}
			if (steps == curY) {
				int dist = Math.abs(seg.x * -724223965 + getCharWidthAt(idx - 1, -1137455963) - refX);
				if (dist >= seen) {
					return ret;
				}
				ret = idx;
				seen = dist;
			}
			idx += delta;
		}
		if (delta == 1) {
			return characters.size();
		}
		if (0 != refY) {
			++curY;
		}
		if (16777215 != seen) {
			if (steps != curY) {
				return ret;
			}
			if (refX < seen) {
				return 0;
			}
			return ret;
		}
		return 0;
	}

	// ==================== Hit Testing ====================

	public int indexAt(int width, int lineHeight, int guard) {
		// Hit test: maps a point, width as x and lineHeight as y, to an index. In multiline mode
		// an x past the wrap width maps to size. Cells are scanned in order: inside the first line
		// band holding y, a point left of a cell gives the index before it, and a point right of a
		// line's last cell gives that cell or the index after it. A guard of 1362773997 or more
		// throws on most paths.
		try {
			if (null == font) {
				if (guard >= 1362773997)
					throw new IllegalStateException();
				return 0;
			}
			if (isMultiline(-860246764)) {
				if (guard >= 1362773997)
					throw new IllegalStateException();
				if (width > wrapWidth * 1062600889) {
					if (guard >= 1362773997)
						throw new IllegalStateException();
					return characters.size();
				}
			}
			if (!characters.isEmpty()) {
				for (int i = 0; i < characters.size(); i++) {
					Segment seg = (Segment) characters.get(i);
					if (lineHeight <= 1839316601 * seg.y + getLineSpacing((byte) 11)) {
						if (guard >= 1362773997)
							throw new IllegalStateException();
						// A y above this cell's line lies above every remaining line, so the scan
						// stops and only the last-cell check below can still match.
						if (lineHeight < 1839316601 * seg.y) {
							if (guard >= 1362773997)
								throw new IllegalStateException();
							break;
						}
						// With 10-wide cells on one line, x 25 first fails this test at cell 3 (x
						// 30) and returns 2, the cell spanning 20 to 30.
						if (width < -724223965 * seg.x) {
							return i > 0 ? i - 1 : 0;
						}
						if (1 + i != characters.size()) {
							if (guard >= 1362773997)
								throw new IllegalStateException();
							// At the last cell of a line, a point inside it selects it. Otherwise
							// the point is right of the line's end and the index after it is
							// returned, since the band test already passed.
							if (((Segment) characters.get(1 + i)).y * 1839316601 != 1839316601 * seg.y) {
								if (guard >= 1362773997)
									throw new IllegalStateException();
								int charW = measureChar((Segment) characters.get(i), false, (byte) 17);
								if (width < -724223965 * seg.x + charW) {
									if (guard >= 1362773997)
										throw new IllegalStateException();
									return i;
								}
								if (lineHeight <= seg.y * 1839316601 + getLineSpacing((byte) 27)) {
									if (guard >= 1362773997)
										throw new IllegalStateException();
									return 1 + i;
								}
							}
						}
					}
				}
				// Check for the final cell, which has no next cell to mark the end of its line:
				// the point must fall inside its width and within its line band.
				Segment last = (Segment) characters.get(characters.size() - 1);
				if (width >= last.x * -724223965 && width <= last.x * -724223965 + getLastCharWidth((byte) 51)) {
					if (guard >= 1362773997)
						throw new IllegalStateException();
					if (lineHeight >= last.y * 1839316601) {
						if (guard >= 1362773997)
							throw new IllegalStateException();
						if (lineHeight <= 1839316601 * last.y + getLineSpacing((byte) -104)) {
							if (guard >= 1362773997)
								throw new IllegalStateException();
							return characters.size() - 1;
						}
					}
				}
			}
			return characters.size();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.ar(").append(')')
					.toString());
		}
	}

	/**
	 * Same hit test as indexAt without the guard checks.
	 */
	public int hitTestIndex(int width, int lineHeight) {

		if (null == font) {

			return 0;
		}
		if (isMultiline(1065304407)) {

			if (width > wrapWidth * 1062600889) {

				return characters.size();
			}
		}
		if (!characters.isEmpty()) {

			for (int i = 0; i < characters.size(); i++) {

				Segment seg = (Segment) characters.get(i);
				if (lineHeight <= 1839316601 * seg.y + getLineSpacing((byte) -3)) {

					if (lineHeight < 1839316601 * seg.y) {

						break;
					}
					if (width < -724223965 * seg.x) {

						return i > 0 ? i - 1 : 0;
					}
					if (1 + i == characters.size() || ((Segment) characters.get(1 + i)).y * 1839316601 == 1839316601 * seg.y) {
					} else {

						int charW = measureChar((Segment) characters.get(i), false, (byte) 11);
						if (width < -724223965 * seg.x + charW) {

							return i;
						}
						if (lineHeight <= seg.y * 1839316601 + getLineSpacing((byte) 60)) {

							return 1 + i;
						}
					}
				}
			}
			Segment last = (Segment) characters.get(characters.size() - 1);
			if (width < last.x * -724223965 || width > last.x * -724223965 + getLastCharWidth((byte) 79)) {
			} else {

				if (lineHeight < last.y * 1839316601) {
				} else {

					if (lineHeight > 1839316601 * last.y + getLineSpacing((byte) 36)) {
					} else {

						return characters.size() - 1;
					}
				}
			}
		}
		return characters.size();
	}

	/**
	 * Same hit test as indexAt without the guard checks.
	 */
	public int hitTestLine(int width, int lineHeight) {

		if (null == font) {

			return 0;
		}
		if (isMultiline(-557759407)) {

			if (width > wrapWidth * 1062600889) {

				return characters.size();
			}
		}
		if (!characters.isEmpty()) {

			for (int i = 0; i < characters.size(); i++) {

				Segment seg = (Segment) characters.get(i);
				if (lineHeight <= 1839316601 * seg.y + getLineSpacing((byte) -38)) {

					if (lineHeight < 1839316601 * seg.y) {

						break;
					}
					if (width < -724223965 * seg.x) {

						return i > 0 ? i - 1 : 0;
					}
					if (1 + i == characters.size() || ((Segment) characters.get(1 + i)).y * 1839316601 == 1839316601 * seg.y) {
					} else {

						int charW = measureChar((Segment) characters.get(i), false, (byte) 6);
						if (width < -724223965 * seg.x + charW) {

							return i;
						}
						if (lineHeight <= seg.y * 1839316601 + getLineSpacing((byte) -6)) {

							return 1 + i;
						}
					}
				}
			}
			Segment last = (Segment) characters.get(characters.size() - 1);
			if (width < last.x * -724223965 || width > last.x * -724223965 + getLastCharWidth((byte) 82)) {
			} else {

				if (lineHeight < last.y * 1839316601) {
				} else {

					if (lineHeight > 1839316601 * last.y + getLineSpacing((byte) -28)) {
					} else {

						return characters.size() - 1;
					}
				}
			}
		}
		return characters.size();
	}

	/**
	 * Width of cell charIndex, or 0 at or past size, so a caret at the end adds no width. In-range
	 * indices need guard -1137455963, which every caller passes.
	 */
	int getCharWidthAt(int charIndex, int guard) {
		try {
			int w;
			if (charIndex < characters.size()) {
				if (guard != -1137455963)
					throw new IllegalStateException();
				w = measureChar((Segment) characters.get(charIndex), false, (byte) -77);
			} else {
				w = 0;
			}
			return w;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bo(").append(')')
					.toString());
		}
	}

	/**
	 * Same result as getCharWidthAt without the guard.
	 */
	int charWidthAt(int charIndex) {
		return charIndex < characters.size() ? measureChar((Segment) characters.get(charIndex), false, (byte) -68) : 0;
	}

	/**
	 * Same result as getCharWidthAt without the guard.
	 */
	int charWidthAtAlt(int charIndex) {
		return charIndex < characters.size() ? measureChar((Segment) characters.get(charIndex), false, (byte) -13) : 0;
	}

	/**
	 * Last cell, or null when the list is empty; for an empty list any mode other than 1028
	 * throws.
	 */
	Segment getLastCell(short mode) {
		try {
			if (characters.isEmpty()) {
				if (mode != 1028)
					throw new IllegalStateException();
				return null;
			}
			return (Segment) characters.get(characters.size() - 1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.af(").append(')')
					.toString());
		}
	}

	/**
	 * Same result as getLastCell without the guard.
	 */
	Segment peekLastCell() {
		if (characters.isEmpty())
			return null;
		return (Segment) characters.get(characters.size() - 1);
	}

	public int getBreakModeAlt() {

		return 2145444479 * breakMode;
	}

	public int getBreakModeAlt2() {

		return 2145444479 * breakMode;
	}

	public int getBreakModeValue(int guard) {
		try {

			return 2145444479 * breakMode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bp(").append(')')
					.toString());
		}
	}

	public int getMarginAlt() {

		return margin * 1736120249;
	}

	public int getMarginPx(int guard) {
		try {

			return margin * 1736120249;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bm(").append(')')
					.toString());
		}
	}

	/**
	 * Part of w to shift by for the alignment: 0, half by integer division, or all of it; for w
	 * 25, center gives 12.
	 */
	public int alignOffset(int w, int guard) {
		try {
			switch (alignment * -2110789749) {
				case ALIGN_LEFT:
					return 0;
				case ALIGN_CENTER:
					return w / 2;
				case ALIGN_RIGHT:
					return w;
				default:
					return 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bg(").append(')')
					.toString());
		}
	}

	/**
	 * Same mapping keyed on anchor, as alignDelta uses.
	 */
	public int alignOffsetAlt(int w) {
		switch (-562437229 * anchor) {
			case ALIGN_LEFT:
				return 0;
			case ALIGN_CENTER:
				return w / 2;
			case ALIGN_RIGHT:
				return w;
			default:
				return 0;
		}
	}

	/**
	 * Same mapping as alignOffsetAlt.
	 */
	public int alignOffsetByAnchor(int w) {
		switch (-562437229 * anchor) {
			case ALIGN_LEFT:
				return 0;
			case ALIGN_CENTER:
				return w / 2;
			case ALIGN_RIGHT:
				return w;
			default:
				return 0;
		}
	}

	/**
	 * Same mapping as alignOffset without the wrapper.
	 */
	public int alignOffsetAlt2(int w) {
		switch (alignment * -2110789749) {
			case ALIGN_LEFT:
				return 0;
			case ALIGN_CENTER:
				return w / 2;
			case ALIGN_RIGHT:
				return w;
			default:
				return 0;
		}
	}

	/**
	 * Layout uses this for each line's pen start; it reads anchor, not alignment.
	 */
	public int alignDelta(int w, byte guard) {
		try {
			switch (-562437229 * anchor) {
				case ALIGN_LEFT:
					return 0;
				case ALIGN_CENTER:
					return w / 2;
				case ALIGN_RIGHT:
					return w;
				default:
					return 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.bt(").append(')')
					.toString());
		}
	}

	/**
	 * Sets the horizontal anchor and vertical alignment together and relays out, skipping the
	 * relayout only when both are unchanged; it always returns true. A guard of 118690839 or more
	 * throws when the anchor is unchanged.
	 */
	public boolean setAlignment(int anchor, int alignment, int guard) {
		try {
			if (anchor == -562437229 * this.anchor) {
				if (guard >= 118690839)
					throw new IllegalStateException();
				if (alignment == this.alignment * -2110789749) {
					return true;
				}
			}
			this.anchor = anchor * 2089661083;
			this.alignment = alignment * 1535445027;
			relayout(this, -141344935);
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("zd.aa(").append(')')
					.toString());
		}
	}

	/**
	 * Static form of setAlignment without the guard; doc must not be null.
	 */
	public static boolean setAnchorStatic(TextDocument doc, int anchor, int alignment) {
		if (anchor == -562437229 * doc.anchor) {
			if (alignment == doc.alignment * -2110789749) {
				return true;
			}
		}
		doc.anchor = anchor * 2089661083;
		doc.alignment = alignment * 1535445027;
		relayout(doc, -141344935);
		return true;
	}

	/**
	 * Same as setAlignment without the guard.
	 */
	public boolean setAnchorAndAlignment(int anchor, int alignment) {

		if (anchor == -562437229 * this.anchor) {

			if (alignment == this.alignment * -2110789749) {

				return true;
			}
		}

		this.anchor = anchor * 2089661083;
		this.alignment = alignment * 1535445027;
		relayout(this, -141344935);
		return true;
	}

}
