/*
 * Stores the box, padding, selection, colours and caret flag for one text field, and renders a
 * TextDocument inside that box with a ModelArchive font. Every draw path follows the same order.
 * It sets the raster bounds to the box, works out an aligned origin, and splits the document into
 * before, selected and after ranges. It then paints a background per selected segment, draws the
 * three ranges, and finally draws the caret. The setter methods must fill the fields before any
 * draw, because each draw reads every field back through a fixed multiplier. wrapText lays out a
 * document's segments into lines, and executeWidgetOpcode serves script opcodes 2700 to 2709
 * through the shared IntStack and ScriptState.stackPointer.
 */
package unnamed;

/**
 * Holds the placement, clip size, padding, selection range, colours and caret flag used to draw
 * one TextDocument. The draw methods read these fields back through a ModelArchive font and
 * RasterBase.
 */
public class TextLayout {

	/**
	 * Height of the box: it is the bottom edge of the clip rectangle, the height handed to
	 * vertical alignment, and the upper limit for the caret height.
	 */
	int maxSize;
	/**
	 * Texteinstellung: Y-Position.
	 */
	int y;
	/**
	 * Width of the box: it is the right edge of the clip rectangle and the width handed to
	 * horizontal alignment.
	 */
	int width;
	public static final int DEFAULT_PADDING = 14;
	/**
	 * Fraction of the font height used for the caret, before the cap from maxSize is applied.
	 */
	static final float SCALE = 0.9F;
	/**
	 * Moving end of the selection; the caret is drawn after the range from 0 to this index,
	 * whichever end is larger.
	 */
	int selectionEnd = 0;

	/**
	 * Left edge of the box and the start of the horizontal text origin.
	 */
	int x;
	/**
	 * Colour used for text outside the selection and for the main caret line.
	 */
	int borderColor;
	/**
	 * Colour used for the selected text.
	 */
	int highlightColor;

	/**
	 * Amount subtracted from the baseline, moving the text up within the box.
	 */
	int padBottom;

	/**
	 * Second colour given to every drawLines call and used for the offset caret line; a read value
	 * of -1 turns that caret line off.
	 */
	int secondaryColor;

	boolean showCaret;
	public static final int UNKNOWN_GLYPH_MARKER = -1;
	static final int ESCAPE_CODE = 27;
	int selectionStart;
	/**
	 * Last argument to drawSegment for each selection background.
	 */
	int alpha;

	/**
	 * Amount subtracted from the horizontal origin after alignment.
	 */
	int padRight;
	public static void drawWidget(TextLayout widget,TextDocument move, ModelArchive view) {
		if(widget == null) {
			widget.drawLayout(move, view);
		}
		// Without a font nothing happens, not even the raster bounds change.
		if (view == null) {
			return;
		}

		// Adding the font height to y puts the baseline one font height below the top of the box.
		int totalHeight = view.height;
		// Caret height: with a font height of 20 and a maxSize of 30, min(18, 30) gives 18; with a
		// maxSize of 15 it gives 15.
		int clampedLineHeight = Math.min(
				(int) (TextLayout.SCALE * totalHeight), widget.maxSize
						* 1491368497);

		// Horizontal shift the document computes for its own alignment within the box width.
		int deltaAlignX = move.alignDelta(widget.width * 936166701, (byte) -72);
		int deltaAlignY = move
				.alignOffset(widget.maxSize * 1491368497, 842154218);
		int drawX = widget.x * 441109595 +deltaAlignX - (widget.padRight * -1400917867);
		int baselineY = widget.y * -793189793
				- (widget.padBottom * 1896268917) + totalHeight
				+ deltaAlignY;
		// The raster bounds span from (x, y) to (x + width, y + maxSize), so the later drawing
		// uses the box as its limits.
		RasterBase.setBounds(widget.x * 441109595, widget.y * -793189793, (widget.x * 441109595)
				+ (widget.width * 936166701), (widget.y * -793189793)
				+ (widget.maxSize * 1491368497));
		// A selection made backwards is swapped here, so start 7 and end 3 give the range 3 to 7
		// and the three ranges below stay in order.
		int entryStart = -1709561623 * widget.selectionStart;
		int entryEnd = 221668521 * widget.selectionEnd;
		if (entryStart > entryEnd) {
			int tmp = entryStart;
			entryStart = entryEnd;
			entryEnd = tmp;
		}
		// Together the three ranges cover 0 to the document length, split at the ordered
		// selection.
		TextLine before = move.createRange(0, entryStart, 942501220);
		TextLine selected = move.createRange(entryStart, entryEnd, 649658971);
		TextLine after = move.createRange(entryEnd,
				move.length(-1135586510), 727745105);
		// Uses the unswapped selectionEnd, so the caret follows the moving end of the selection
		// rather than its larger index.
		TextLine whole = move.createRange(0, 221668521 * widget.selectionEnd, 372017264);
		// Backgrounds go first so that the selected text drawn later lies on top of them.
		if (!TextLine.isEmptyAt(selected, 424394232)) {
			// Highlight selection with background
			int selectionWidth = view.topMargin + view.bottomMargin;
			for (int i = 0; i < selected.getLength(-1490112889); i++) {
				Segment seg = selected.getCharAt(i, -1860112912);
				// Segment positions are relative to the text origin; subtracting totalHeight moves
				// each box from the baseline to the top of its line.
				int segX = seg.x * -724223965 + drawX;
				int bgColor = view.charWidth(seg.character) ;
				RasterBase.drawSegment(segX,
						(seg.y * 1839316601) + baselineY - totalHeight, bgColor,
						selectionWidth, -643748135 * widget.alpha);
			}
		}
		// Text before and after the selection uses borderColor, and the selection itself uses
		// highlightColor; all three calls pass -1 last.
		if (!TextLine.isEmptyAt(before, 1504404585)) {
			// draw before (primary)
			view.drawLines(before, drawX, baselineY,
					widget.borderColor * 1807643063,
					widget.secondaryColor * -138828943, -1);
		}
		if (!TextLine.isEmptyAt(selected, 2035444186)) {
			// draw highlighted
			view.drawLines(selected, drawX,
					baselineY, widget.highlightColor * 949236295,
					widget.secondaryColor * -138828943, -1);
		}
		if (!TextLine.isEmptyAt(after, 1813816571)) {
			// draw after (primary)
			view.drawLines(after, drawX, baselineY,
					widget.borderColor * 1807643063,
					widget.secondaryColor * -138828943, -1);
		}
		if (widget.showCaret) {
			// draw caret if enabled
			Pair last = whole.getLastCharSize((byte) -103);
			int caretX = drawX + (Integer) last.first;
			int caretY = baselineY + (Integer) last.second;
			int caretTop = caretY - clampedLineHeight;
			RasterBase.drawLine(caretX, caretY, caretX, caretTop,
					widget.borderColor * 1807643063);
			// The second line sits one pixel right of and below the first, in secondaryColor.
			if (-1 != -138828943 * widget.secondaryColor) {
				RasterBase.drawLine(caretX + 1, caretY + 1, caretX + 1,
						caretTop + 1, -138828943 * widget.secondaryColor);
			}
		}
		
	}

	
	/**
	 * This does the same drawing as drawWidget with the instance's own fields. Any guard other
	 * than 120041229 throws IllegalStateException at the checked points, except before the second
	 * caret line, where it only returns early.
	 */
	void drawWidgetChecked(TextDocument move, ModelArchive view, int guard) {
		// The body repeats drawWidget step for step; only the guard tests are added.
		try {
			if (view == null) {
				if (guard != 120041229) {
					throw new IllegalStateException();
				}
				return;
			}
			int totalHeight = view.height;
			int clampedLineHeight = Math.min(
					(int) (TextLayout.SCALE * totalHeight), maxSize
							* 1491368497);
			int deltaAlignX = move.alignDelta(width * 936166701, (byte) -2);
			int deltaAlignY = move
					.alignOffset(maxSize * 1491368497, -1983597007);
			int drawX = x * 441109595 + deltaAlignX - (padRight * -1400917867);
			int baselineY = y * -793189793
					- (padBottom * 1896268917) + totalHeight
					+ deltaAlignY;
			RasterBase.setBounds(x * 441109595, y * -793189793, (x * 441109595)
					+ (width * 936166701), (y * -793189793)
					+ (maxSize * 1491368497));
			int entryStart = -1709561623 * selectionStart;
			int entryEnd = 221668521 * selectionEnd;
			if (entryStart > entryEnd) {
				if (guard != 120041229) {
					throw new IllegalStateException();
				}
				int tmp = entryStart;
				entryStart = entryEnd;
				entryEnd = tmp;
			}
			TextLine before = move.createRange(0, entryStart, 436907871);
			TextLine selected = move.createRange(entryStart, entryEnd, 226795559);
			TextLine after = move.createRange(entryEnd,
					move.length(-1501206611), 27595323);
			TextLine whole = move.createRange(0, 221668521 * selectionEnd, 584463);
			if (!TextLine.isEmptyAt(selected, 1936380487)) {
				// Highlight selection with background
				int selectionWidth = view.topMargin + view.bottomMargin;
				for (int i = 0; i < selected.getLength(1208950319); i++) {
					if (guard != 120041229) {
						throw new IllegalStateException();
					}
					Segment seg = selected.getCharAt(i, -1309855585);
					int segX = seg.x * -724223965 + drawX;
					int bgColor = view.charWidth(seg.character) ;
					RasterBase.drawSegment(segX,
							(seg.y * 1839316601) + baselineY - totalHeight,
							bgColor, selectionWidth, -643748135 * alpha);
				}
			}
			if (!TextLine.isEmptyAt(before, 68204662)) {
				// draw before (primary)
				if (guard != 120041229) {
					throw new IllegalStateException();
				}
				view.drawLines(before, drawX, baselineY,
						borderColor * 1807643063, -138828943 * secondaryColor,
						-1);
			}
			if (!TextLine.isEmptyAt(selected, -343955524)) {
				// draw highlighted
				if (guard != 120041229) {
					throw new IllegalStateException();
				}
				view.drawLines(selected, drawX, baselineY,
						highlightColor * 949236295,
						-138828943 * secondaryColor, -1);
			}
			if (!TextLine.isEmptyAt(after, -626826741)) {
				// draw after (primary)
				if (guard != 120041229) {
					throw new IllegalStateException();
				}
				view.drawLines(after, drawX, baselineY,
						borderColor * 1807643063, -138828943 * secondaryColor,
						-1);
			}
			if (showCaret) {
				// draw caret if enabled
				Pair last = whole.getLastCharSize((byte) -108);
				int caretX = drawX + (Integer) last.first;
				int caretY = baselineY + (Integer) last.second;
				int caretTop = caretY - clampedLineHeight;
				RasterBase.drawLine(caretX, caretY, caretX, caretTop,
						borderColor * 1807643063);
				if (-1 != -138828943 * secondaryColor) {
					if (guard != 120041229) {
						return;
					}
					RasterBase.drawLine(caretX + 1, caretY + 1, caretX + 1,
							caretTop + 1, secondaryColor * -138828943);
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException, including the guard's IllegalStateException, leaves through
			// ErrorWrapper.wrap with this method's tag.
			throw ErrorWrapper.wrap(e, "ga.ae(" + ')');
		}
	}

	/**
	 * Führt die Skript-Opcodes 2700 bis 2709 aus. Gibt 2 zurück, wenn der Opcode hier nicht behandelt wird.
	 */
	static int executeWidgetOpcode(int opcode, ScriptContext context, boolean flag, int guard) {
		// Handled opcodes take their arguments from the int stack, write their result to a stack,
		// and return 1, except 2708 and 2709, which return whatever their helper returns. Any
		// guard at or above 665692147 throws at the checked points.
		try {
			Widget2 widget;
			// Reads a group id and pushes that group's slotIndex.
			if (opcode == 2700) {
				if (guard >= 665692147) {
					throw new IllegalStateException();
				}
				widget = GroupCache.lookupGroupStatic(GameState.instance, IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371], (byte) 69);
				IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = widget.slotIndex * 2073671441;				
				return 1;
			} else if (opcode == 2701) {
				widget = GroupCache.lookupGroupStatic(GameState.instance, IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371], (byte) 69);
				if (widget.slotIndex * 2073671441 != -1) {
					if (guard >= 665692147) {
						throw new IllegalStateException();
					}
					IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 1190987649 * widget.storedValue;
				} else {
					IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
				}
				return 1;
			} else if (2702 == opcode) {
				if (guard >= 665692147) {
					throw new IllegalStateException();
				}
				int key = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
				WidgetNodeEntry node = (WidgetNodeEntry) GameState.instance.pending.findNode(key);
				if (node != null) {
					if (guard >= 665692147) {
						throw new IllegalStateException();
					}
					IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 1;
				} else {
					IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
				}
				return 1;
			} else if (opcode == 2703) {
				if (guard >= 665692147) {
					throw new IllegalStateException();
				}
				// Lowers the pointer by a larger step so that three ints are read at once: the
				// param id at the base, and two more after it that select the child entry.
				ScriptState.stackPointer -= 360123687;
				int paramId = IntStack.ints[ScriptState.stackPointer * -324749371];
				Widget2 child = GroupCache.findEntryStatic(GameState.instance, IntStack.ints[1 + -324749371 * ScriptState.stackPointer], IntStack.ints[2 + ScriptState.stackPointer * -324749371], (byte) -100);
				ScriptType paramType = ObjectFactory.typeFor(paramId, (byte) -36);
				// Where the result goes depends on the param's type. It goes to the string stack
				// for string types, to the long stack for long types, and otherwise to the int
				// stack, each with the type's default as fallback.
				if (ScriptType.isStringType(paramType, (byte) 2)) {
					if (guard >= 665692147) {
						throw new IllegalStateException();
					}
					IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = child.readIntValue(paramId, paramType.stringDefault, 1554237687);
				} else if (paramType.isLongType((byte) 60)) {
					if (guard >= 665692147) {
						throw new IllegalStateException();
					}
					IntStack.longs[(Tier2.counter -= 1297854163) * 18294437 - 1] = child.readObjectValue(paramId, 3335646069137558745L *paramType.longDefault);
				} else {
					IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = Widget2.readStoredOrDefault(child, paramId, paramType.intDefault * -1601970641, (byte) 9);
				}
				return 1;
			} else if (opcode == 2704) {
				if (guard >= 665692147) {
					throw new IllegalStateException();
				}
				ScriptState.stackPointer -= 360123687;
				Widget2 child = GroupCache.findEntryStatic(GameState.instance, IntStack.ints[ScriptState.stackPointer * -324749371], IntStack.ints[1 + -324749371 * ScriptState.stackPointer], (byte) 22);
				Object value = ValueBoxer.boxValue(IntStack.ints[2 + ScriptState.stackPointer * -324749371], 905963788);
				child.setObjectValue(IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371], value, (byte) -119);
				return 1;
			} else if (2706 == opcode) {
				if (guard >= 665692147) {
					throw new IllegalStateException();
				}
				// Pushes the game state's count; this takes no argument.
				IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = -77072447 * GameState.instance.count;
				return 1;
			} else if (2707 == opcode) {
				// Pushes 1 when the group has the flag, and 0 otherwise.
				widget = GroupCache.lookupGroupStatic(GameState.instance, IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371], (byte) 75);
				int[] stack = IntStack.ints;
				int index = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
				int flagValue;
				if (widget.hasFlag(1355775728)) {
					if (guard >= 665692147) {
						throw new IllegalStateException();
					}
					flagValue = 1;
				} else {
					flagValue = 0;
				}
				stack[index] = flagValue;
				return 1;
			} else if (2708 == opcode) {
				widget = GroupCache.lookupGroupStatic(GameState.instance, IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371], (byte) 88);
				// Nothing is pushed here; the helper's result becomes the opcode's return value.
				return ErrorWrapper.getModalState(widget, 1268080743);
			} else if (opcode == 2709) {
				if (guard >= 665692147) {
					throw new IllegalStateException();
				}
				widget = GroupCache.lookupGroupStatic(GameState.instance, IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371], (byte) 65);
				// The same applies here: BooleanEntry.toIntValue decides the return value.
				return BooleanEntry.toIntValue(widget, (byte) 48);
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ga.bp(" + ')');
		}
	}
	/**
	 * Does the same drawing as drawWidget, reading this instance's fields.
	 */
	void drawLayout(TextDocument move, ModelArchive view) {
		if (view == null) {
			return;
		}
		int totalHeight = view.height;
		int clampedLineHeight = Math.min(
				(int) (TextLayout.SCALE * totalHeight), maxSize
						* 1491368497);

		int deltaAlignX = move.alignDelta(width * 936166701, (byte) -46);
		int deltaAlignY = move
				.alignOffset(maxSize * 1491368497, 2100913198);
		int drawX = x * 441109595
				+ deltaAlignX - (padRight * -1400917867);
		int baselineY = y * -793189793
				- (padBottom * 1896268917) + totalHeight
				+ deltaAlignY;
		RasterBase.setBounds(x * 441109595, y * -793189793, (x * 441109595)
				+ (width * 936166701), (y * -793189793)
				+ (maxSize * 1491368497));
		int entryStart = -1709561623 * selectionStart;
		int entryEnd = 221668521 * selectionEnd;
		if (entryStart > entryEnd) {
			int tmp = entryStart;
			entryStart = entryEnd;
			entryEnd = tmp;
		}
		TextLine before = move.createRange(0, entryStart, 674967521);
		TextLine selected = move.createRange(entryStart, entryEnd, 1135474716);
		TextLine after = move.createRange(entryEnd,
				move.length(-1536320592), 781940696);
		TextLine whole = move.createRange(0, 221668521 * selectionEnd, 2008752358);
		if (!TextLine.isEmptyAt(selected, 1209167877)) {
			// Highlight selection with background
			int selectionWidth = view.topMargin + view.bottomMargin;
			for (int i = 0; i < selected.getLength(453848796); i++) {
				Segment seg = selected.getCharAt(i, -1879550978);
				int segX = seg.x * -724223965 + drawX;
				int bgColor = view.charWidth(seg.character) ;
				RasterBase.drawSegment(segX,
						(seg.y * 1839316601) + baselineY - totalHeight, bgColor,
						selectionWidth, -643748135 * alpha);
			}
		}
		if (!TextLine.isEmptyAt(before, -227282562)) {
			// draw before (primary)
			view.drawLines(before, drawX, baselineY,
					borderColor * 1807643063,
					secondaryColor * -138828943, -1);
		}
		if (!TextLine.isEmptyAt(selected, -615476978)) {
			// draw highlighted
			view.drawLines(selected, drawX,
					baselineY, highlightColor * 949236295,
					secondaryColor * -138828943, -1);
		}
		if (!TextLine.isEmptyAt(after, -70162169)) {
			// draw after (primary)
			view.drawLines(after, drawX, baselineY,
					borderColor * 1807643063,
					secondaryColor * -138828943, -1);
		}
		if (showCaret) {
			// draw caret if enabled
			Pair last = whole.getLastCharSize((byte) -16);
			int caretX = drawX + (Integer) last.first;
			int caretY = baselineY + (Integer) last.second;
			int caretTop = caretY - clampedLineHeight;
			RasterBase.drawLine(caretX, caretY, caretX, caretTop,
					borderColor * 1807643063);
			if (-1 != -138828943 * secondaryColor) {
				RasterBase.drawLine(caretX + 1, caretY + 1, caretX + 1,
						caretTop + 1, secondaryColor * -138828943);
			}
		}
	
	}


	/**
	 * Setzt die Layout-Parameter.
	 */
	void setLayoutParams(int borderWidth, int primaryColor, int secondaryColor,
			int selectionColor, int selectionEnd, int selectionStart,
			int selectionLength, int x, boolean alpha) {
		// Arguments are stored by position, not by name: they become x, y, width, maxSize,
		// padRight, padBottom, selectionEnd, selectionStart and showCaret, in that order.
		this.x = borderWidth * 805667795;
		this.y = primaryColor * 707000735;
		this.width = secondaryColor * 1142870693;
		this.maxSize = selectionColor * 963550929;
		this.padRight = selectionEnd * 977115837;
		this.padBottom = selectionStart * 762178525;
		this.selectionEnd = selectionLength * -1260486759;
		this.selectionStart = x * -182636711;
		this.showCaret = alpha;
	}


	/**
	 * Setzt die Farbparameter.
	 */
	void setColorParams(int primary, int highlight, int secondary, int alpha) {
		// Stored by position: the first argument becomes borderColor, the second secondaryColor,
		// the third highlightColor and the fourth alpha.
		this.borderColor = primary * 1576811527;
		this.secondaryColor = highlight * 1295039889;
		this.highlightColor = secondary * -226109577;
		this.alpha = alpha * -618237591;

	}
	public static void copyLayoutParams(TextLayout layout, int borderWidth, int primaryColor, int secondaryColor,
			int selectionColor, int selectionEnd, int selectionStart,
			int selectionLength, int x, boolean visible) {
		if (layout == null) {
			layout.setColorParams(borderWidth, borderWidth, borderWidth,
			        borderWidth);
			return;
		}
		// The same positional mapping as setLayoutParams, written into the given layout.
		layout.x = borderWidth * 805667795;
		layout.y = primaryColor * 707000735;
		layout.width = secondaryColor * 1142870693;
		layout.maxSize = selectionColor * 963550929;
		layout.padRight = selectionEnd * 977115837;
		layout.padBottom = selectionStart * 762178525;
		layout.selectionEnd = selectionLength * -1260486759;
		layout.selectionStart = x * -182636711;
		layout.showCaret = visible;
	}


	/**
	 * Setzt die Farbfelder des gegebenen Layouts.
	 */
	public static void copyColorParams(TextLayout layout, int primary, int highlight, int secondary, int alpha) {
		if (layout == null) {
			layout.setColorParams(primary, primary, primary, primary);
			return;
		}
		// The same positional mapping as setColorParams: primary goes to borderColor and highlight
		// goes to secondaryColor.
		layout.borderColor = primary * 1576811527;
		layout.secondaryColor = highlight * 1295039889;
		layout.highlightColor = secondary * -226109577;
		layout.alpha = alpha * -618237591;
	}
	TextLayout() {}

	/** Sizes the layout to its text input component: width by height (maxSize). */
	void updateBounds(int width, int height, int guard) {
		// Uses the same write multipliers as setLayoutFields for width and maxSize; guard is
		// ignored.
		this.width = width * 1142870693;
		this.maxSize = height * 963550929;
	}
	/**
	 * Builds the wrapping for the buffer at the buffer wrap width.
	 *
	 * @param move the buffer to wrap
	 */
	public static void wrapText(TextDocument move, int left, int right) {
		if (move == null) {
			move.moveCursorAlt(left, left);
		}
		// An empty document, or one without a font, keeps its segment positions.
		if (move.isEmpty(1107195800) || move.font == null) {
			return;
		}
		// getLineRange gives the first and last index to lay out; only segments in that range
		// receive new positions.
		Pair r = TextDocument.getLineRange(move, left, right, 274916617);
		// Only a pass that covers every character starts at y = 0 and is later aligned vertically;
		// a partial pass continues from the y of its first segment.
		boolean fullWrap = (Integer) r.first == 0
				&& (Integer) r.second == move.characters.size();
		int startIndex = (Integer) r.first;
		int lineStartX = 0;
		int y = fullWrap ? 0
				: ((Segment) move.characters.get((Integer) r.first)).y * 1839316601;
		int lines = 0;
		// The loop runs up to and including the end index. An index past the last character is
		// treated as invalid; it reads the last segment only to have a value, counts as width 0,
		// and forces the final line to be laid out.
		for (int idx = (Integer) r.first; idx <= (Integer) r.second; idx++) {
			boolean invalid = idx >= move.characters.size();
			Segment g = (Segment) move.characters
					.get(invalid ? move.characters.size() - 1
							: idx);
			int w = invalid ? 0 : move.measureChar(g, false, (byte) -15);
			boolean newline = !(invalid
					|| g.character != '\n');
			// Overflow is only checked for multiline documents: the line so far plus this
			// character is wider than wrapWidth.
			boolean widthFit = (!invalid && move.isMultiline(1930762735) && lineStartX + w > 1062600889
					* move.wrapWidth);
			if (newline || widthFit || invalid) {
				int newlineWidth = 0;
				int firstSpaceIndex = idx;
				boolean breakFound = false;
				// With breakMode 1 the scan goes back to a space or newline after startIndex, and
				// newlineWidth sums the widths from that break up to just before idx. Example with
				// width 6 per character, wrapWidth 30 and "ab cde": at e the line is 30, so the
				// scan finds the space with newlineWidth 18. The line then holds "ab", and the
				// next line starts at 18 with " cd", plus 6 for e.
				if (widthFit) {
					Segment other = null;
					if (2145444479 * move.breakMode == 1) {
						for (int i = firstSpaceIndex; i > startIndex; i--) {
							other = (Segment) move.characters.get(i);
							newlineWidth += i < firstSpaceIndex
									? move.measureChar(other, false, (byte) 20)
									: 0;
							if (other.character == ' '
									|| other.character == '\n') {
								firstSpaceIndex = i;
								lineStartX -= newlineWidth;
								breakFound = true;
								break;
							}
						}
					}

				}
				// Each line gets a starting x from the document's alignment for its width, and
				// every character then steps right by its measured width.
				int alignDelta = -move.alignDelta(lineStartX, (byte) -80);
				for (int j = startIndex; j < firstSpaceIndex; j++) {
					Segment seg = (Segment) move.characters.get(j);
					int charWidth = move.measureChar(seg, false, (byte) -18);
					seg.x = alignDelta * -1084672117;
					seg.y = -170636343 * y;
					alignDelta += charWidth;
				}
				// Every laid-out line, the final invalid flush included, moves y down by one line
				// spacing.
				y += move.getLineSpacing((byte) 28);
				startIndex = firstSpaceIndex;
				// After a word break the carried characters begin the new line at their total
				// width; otherwise the new line begins at 0.
				lineStartX = breakFound ? newlineWidth : 0;
				lines++;
			}
			// This character's width is added after any break, so it counts toward the line it now
			// starts or continues.
			lineStartX += invalid ? 0 : w;
		}
		// In a full pass the last iteration is always the invalid flush, so lines counts every
		// line. The document's alignment of lines times the line spacing is then subtracted from
		// every segment's y.
		if (0 != move.alignment * -2110789749 && fullWrap) {
			int alignDelta = move.alignOffset(
					lines * move.getLineSpacing((byte) -20),
					-233375950);
			for (int i = 0; i < move.characters.size(); i++) {
				Segment seg = (Segment) move.characters.get(i);
				seg.y -= -170636343 * alignDelta;
			}
		}
	}
	/**
	 * Setzt die Layout-Parameter des gegebenen Layouts.
	 */
	public static void applyLayoutParams(TextLayout layout, int x, int y, int width, int maxSize,
	                                     int padRight, int padBottom, int selectionEnd, int selectionStart, boolean showCaret) {
		if (layout == null) {
			layout.setLayoutFields(x, x, x, x, x, x, x, x, showCaret);
		}
		// Names match fields here: each argument goes to the field of the same name.
		layout.x = x * 805667795;
		layout.y = y * 707000735;
		layout.width = width * 1142870693;
		layout.maxSize = maxSize * 963550929;
		layout.padRight = padRight * 977115837;
		layout.padBottom = padBottom * 762178525;
		layout.selectionEnd = selectionEnd * -1260486759;
		layout.selectionStart = selectionStart * -182636711;
		layout.showCaret = showCaret;
	}
	/**
	 * Setzt die Layout-Parameter.
	 */
	void setLayoutFields(int x, int y, int width, int maxSize, int padRight,
	                     int padBottom, int selectionEnd, int selectionStart, boolean showCaret) {
		// Each argument is stored in the field of the same name, through the multiplier that the
		// draw methods' reads pair with it.
		this.x = x * 805667795;
		this.y = y * 707000735;
		this.width = width * 1142870693;
		this.maxSize = maxSize * 963550929;
		this.padRight = padRight * 977115837;
		this.padBottom = padBottom * 762178525;
		this.selectionEnd = selectionEnd * -1260486759;
		this.selectionStart = selectionStart * -182636711;
		this.showCaret = showCaret;
	}
	/**
	 * Does the same drawing as drawLayout, with no guard and no exception wrapping.
	 */
	void drawContent(TextDocument move, ModelArchive view) {
		if (view == null) {
			return;
		}
		int totalHeight = view.height;
		int clampedLineHeight = Math.min(
				(int) (TextLayout.SCALE * totalHeight), maxSize
						* 1491368497);
		int deltaAlignX = move.alignDelta(width * 936166701, (byte) -11);
		int deltaAlignY = move
				.alignOffset(maxSize * 1491368497, 1444260448);
		int drawX = x * 441109595
				+ deltaAlignX - (padRight * -1400917867);
		int baselineY = y * -793189793
				- (padBottom * 1896268917) + totalHeight
				+ deltaAlignY;
		RasterBase.setBounds(x * 441109595, y * -793189793, (x * 441109595)
				+ (width * 936166701), (y * -793189793)
				+ (maxSize * 1491368497));
		int entryStart = -1709561623 * selectionStart;
		int entryEnd = 221668521 * selectionEnd;
		if (entryStart > entryEnd) {
			int tmp = entryStart;
			entryStart = entryEnd;
			entryEnd = tmp;
		}
		TextLine before = move.createRange(0, entryStart, 38332193);
		TextLine selected = move.createRange(entryStart, entryEnd, 333767999);
		TextLine after = move.createRange(entryEnd,
				move.length(-128882205), 1061820490);
		TextLine whole = move.createRange(0, 221668521 * selectionEnd, 913585940);
		if (!TextLine.isEmptyAt(selected, 1146734842)) {
			// Highlight selection with background
			int selectionWidth = view.topMargin + view.bottomMargin;
			for (int i = 0; i < selected.getLength(984174273); i++) {
				Segment seg = selected.getCharAt(i, -1340613208);
				int segX = seg.x * -724223965 + drawX;
				int bgColor = view.charWidth(seg.character) ;
				RasterBase.drawSegment(segX,
						(seg.y * 1839316601) + baselineY - totalHeight, bgColor,
						selectionWidth, -643748135 * alpha);
			}
		}
		if (!TextLine.isEmptyAt(before, -731110251)) {
			// draw before (primary)
			view.drawLines(before, drawX, baselineY,
					borderColor * 1807643063,
					secondaryColor * -138828943, -1);
		}
		if (!TextLine.isEmptyAt(selected, -1206000151)) {
			// draw highlighted
			view.drawLines(selected, drawX,
					baselineY, highlightColor * 949236295,
					secondaryColor * -138828943, -1);
		}
		if (!TextLine.isEmptyAt(after, 680125738)) {
			// draw after (primary)
			view.drawLines(after, drawX, baselineY,
					borderColor * 1807643063,
					secondaryColor * -138828943, -1);
		}
		if (showCaret) {
			// draw caret if enabled
			Pair last = whole.getLastCharSize((byte) -62);
			int caretX = drawX + (Integer) last.first;
			int caretY = baselineY + (Integer) last.second;
			int caretTop = caretY - clampedLineHeight;
			RasterBase.drawLine(caretX, caretY, caretX, caretTop,
					borderColor * 1807643063);
			if (-1 != -138828943 * secondaryColor) {
				RasterBase.drawLine(caretX + 1, caretY + 1, caretX + 1,
						caretTop + 1, secondaryColor * -138828943);
			}
		}
	}
	/**
	 * Setzt die Layout-Parameter.
	 */
	void setLayoutParamsChecked(int x, int y, int width, int maxSize,
			int padRight, int padBottom, int selectionEnd, int selectionStart, boolean showCaret, int unused) {
		try {
			// The same mapping as setLayoutFields; unused is ignored, and any RuntimeException is
			// wrapped with this method's tag.
			this.x = x * 805667795;
			this.y = y * 707000735;
			this.width = width * 1142870693;
			this.maxSize = maxSize * 963550929;
			this.padRight = padRight * 977115837;
			this.padBottom = padBottom * 762178525;
			this.selectionEnd = selectionEnd * -1260486759;
			this.selectionStart = selectionStart * -182636711;
			this.showCaret = showCaret;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ga.az(" + ')');
		}
	}
	public static void copyColorParamsChecked(TextLayout layout, int primary, int highlight, int secondary, int alpha, int unused) {
		if (layout == null) {
			layout.setMargins(primary, primary, primary, primary, primary);
			return;
		}
		try {
			// Mapped as in setColorParams, with unused ignored.
			layout.borderColor = primary * 1576811527;
			layout.secondaryColor = highlight * 1295039889;
			layout.highlightColor = secondary * -226109577;
			layout.alpha = alpha * -618237591;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ga.af(" + ')');
		}
	}
	static int bitwiseNot(int n, int unused) {
		try {
			// Two's complement makes -n - 1 equal to ~n for every int: 5 gives -6, -1 gives 0, and
			// Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
			return -n - 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ga.as(" + ')');
		}
	}

	static void copyStyleFrom(NpcEntity entity, byte unused) {
		try {
			// Copies each text style value from entity.style onto the entity itself, each through
			// its own multiplier. A null style raises an exception that leaves wrapped with this
			// method's tag.
			entity.fontId = entity.style.fontId * -1188676331;
			entity.fontSize = entity.style.fontSize * -1692128277;
			entity.fontStyle = entity.style.fontStyle * -1396416521;
			entity.colorPrimary = entity.style.colorPrimary * 1282027453;
			entity.colorSecondary = entity.style.colorSecondary * -1864595447;
			entity.shadowColor = entity.style.shadowColor * -1944547999;
			entity.outlineColor = entity.style.outlineColor * -2041668601;
			entity.offsetX = entity.style.offsetX * 164467025;
			entity.offsetY = entity.style.offsetY * 1722908955;
			entity.padLeft = entity.style.padLeft * 23640527;
			entity.padTop = entity.style.padTop * -1297027025;
			entity.lineHeight = entity.style.lineHeight * 1997438045;
			entity.textAlign = entity.style.textAlign * -771437299;
			entity.wrapMode = entity.style.wrapMode * -1595575305;
			entity.opacity = entity.style.opacity * 631388589;
			entity.flags = entity.style.flags * -1060340881;
			entity.angle = entity.style.angle * -1105503079;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ga.ex(" + ')');
		}
	}

	/**
	 * Setzt Auswahlende, Transparenz, Breite und Hervorhebungsfarbe.
	 */
	void setMargins(int selectionEnd, int alpha, int width, int highlightColor, int unused) {
		try {
			// Each argument goes to the field it is named after, through the multipliers that
			// setColorParams uses, in the same order; unused is ignored.
			this.selectionEnd = selectionEnd * 1576811527;
			this.alpha = alpha * 1295039889;
			this.width = width * -226109577;
			this.highlightColor = highlightColor * -618237591;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ga.af(" + ')');
		}
		return;
	}
}
