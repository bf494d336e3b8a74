package unnamed;

/**
 * A run of TextDocument cells from an inclusive start to an exclusive end, from which the line's
 * text and end geometry are derived. The constructor stores start and end multiplied by constants,
 * and every reader multiplies them by a second pair of constants, so both sides must change
 * together. The text builders append each cell's character in order. The size helpers take the
 * last cell's x plus its width, paired with its y. Width and wrap decisions read the document's
 * margin mode, its enabled flag, its last cell and its font's charWidths table.
 */
public class TextLine {
	TextDocument document; // Parent text document containing this line
	int startIndex; // Start character index within the document
	int endIndex; // End character index within the document

	/**
	 * Returns true when getMarginPx gives 2. When it gives 1, returns true unless the document is
	 * enabled and index is the range's last cell. Any other mode gives false. needsWrap and
	 * needsWrapAt apply the identical test.
	 */
	boolean canAdvance(int index) {
		return this.document.getMarginPx(-504149574) == 2 || this.document.getMarginPx(-504149574) == 1 && (!this.document.enabled || index != this.endIndex * -1797594471 - 1);
	}

	/**
	 * Both fields are zeroed and then overwritten with the arguments times their constants.
	 * Changing only these multipliers would shift every position the readers derive.
	 */
	TextLine(TextDocument document, int start, int end) {
		this.startIndex = 0;
		this.endIndex = 0;
		this.document = document;
		this.startIndex = start * -667208831;
		this.endIndex = -1761717847 * end;
	}

	/**
	 * Appends the character of every cell in the range, in order, into a builder presized to the
	 * line length; an empty range yields "". contentOf, concatText and getTextAll build the same
	 * string.
	 */
	public static String buildText(TextLine line) {
		if (line == null) {
			line.measureLength();
		}

		if (isEmptyAt(line, 2089222867)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(line.getLength(-451671175));

			for (int i = 809569409 * line.startIndex; i < line.endIndex * -1797594471; ++i) {
				builder.append(line.document.getCell(i, -1052717093).character);
			}

			return builder.toString();
		}
	}

	/**
	 * Makes the same decision as canAdvance, branch by branch. Whenever the margin mode is not 2,
	 * check must equal 802134516 or IllegalStateException is thrown. Failures are rewrapped by
	 * ErrorWrapper.
	 */
	boolean hasMoreAfter(int index, int check) {
		try {
			if (this.document.getMarginPx(-504149574) != 2) {
				if (check != 802134516) {
					throw new IllegalStateException();
				}

				if (this.document.getMarginPx(-504149574) == 1) {
					if (check != 802134516) {
						throw new IllegalStateException();
					}

					if (!this.document.enabled) {
						return true;
					}

					if (check != 802134516) {
						throw new IllegalStateException();
					}

					if (index != this.endIndex * -1797594471 - 1) {
						if (check != 802134516) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aag.af(" + ')');
		}
	}

	/**
	 * Returns decoded end minus decoded start; cells 4 up to 9 give 5. computeLength,
	 * measureLength and getSpan evaluate the same expression.
	 */
	public int getLength(int check) {
		try {
			return this.endIndex * -1797594471 - this.startIndex * 809569409;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aag.ab(" + ')');
		}
	}

	/**
	 * Decides from document.margin read through its constant. A value of 2 gives true and requires
	 * a check of 0. A value of 0 gives false. Any other value gives true unless segment is the
	 * document's last cell. isLineEnd and isLineEndAlt repeat this without the check.
	 */
	boolean isWhitespace(Segment segment, byte check) {
		try {
			if (2 == 1736120249 * this.document.margin) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				return true;
			} else if (0 == 1736120249 * this.document.margin) {
				return false;
			} else {
				return this.document.getLastCell((short) 1028) != segment;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aag.ag(" + ')');
		}
	}

	public static String contentOf(TextLine line) {
		if (line == null) {
			line.getSizeEnd();
		}

		if (isEmptyAt(line, 380139598)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(line.getLength(1646277131));

			for (int i = 809569409 * line.startIndex; i < line.endIndex * -1797594471; ++i) {
				builder.append(line.document.getCell(i, -1052717093).character);
			}

			return builder.toString();
		}
	}

	/**
	 * Returns the width of the line's final cell. An empty line or a trailing newline gives 0.
	 * When isWhitespace holds, the result is charWidths entry 42. Otherwise it is the font width
	 * of the character, or entry 32 if that width is 0, tripled for a tab. For example, a tab with
	 * entry 32 equal to 4 returns 12. check must be negative, or the empty, newline and zero-width
	 * paths throw.
	 */
	int lastCharWidthChecked(byte check) {
		try {
			if (isEmptyAt(this, -40501120)) {
				if (check >= 0) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				// The last cell sits at decoded end minus 1; the empty test above guarantees the
				// range has one.
				Segment segment = this.document.getCell(this.endIndex * -1797594471 - 1, -1052717093);
				if (segment.character == '\n') {
					if (check >= 0) {
						throw new IllegalStateException();
					} else {
						return 0;
					}
				} else if (this.isWhitespace(segment, (byte) 0)) {
					return this.document.font.charWidths[42];
				} else {
					int width = this.document.font.charWidths[segment.character];
					if (0 == width) {
						if (check >= 0) {
							throw new IllegalStateException();
						}

						if ('\t' == segment.character) {
							if (check >= 0) {
								throw new IllegalStateException();
							}

							return this.document.font.charWidths[32] * 3;
						}

						return this.document.font.charWidths[32];
					} else {
						return width;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aag.as(" + ')');
		}
	}

	/**
	 * Static twin of getLastCharWidth, returning the same widths without a check argument or error
	 * wrapping.
	 */
	public static int getLastCharWidthOf(TextLine line) {
		if (line == null) {
			return line.getLastCharWidth();
		}

		if (isEmptyAt(line, 521992298)) {
			return 0;
		} else {
			Segment segment = line.document.getCell(line.endIndex * -1797594471 - 1, -1052717093);
			if (segment.character == '\n') {
				return 0;
			} else if (line.isWhitespace(segment, (byte) 0)) {
				return line.document.font.charWidths[42];
			} else {
				int width = line.document.font.charWidths[segment.character];
				if (0 == width) {
					return '\t' == segment.character ? line.document.font.charWidths[32] * 3 : line.document.font.charWidths[32];
				} else {
					return width;
				}
			}
		}
	}

	/**
	 * True when decoded start equals decoded end. isEmptyAt and isEmptyRange compute the same
	 * comparison but rewrap failures through ErrorWrapper.
	 */
	public static boolean isEmpty(TextLine line) {
		return line.endIndex * -1797594471 == line.startIndex * 809569409;
	}

	/**
	 * Returns where the line ends, as the last cell's x plus its width, paired with that cell's y.
	 * A last cell at x 40 with width 6 gives (46, y). An empty line gives (0, 0) but needs check
	 * below 3. getSizeOf and getSizeEnd return the same pair.
	 */
	public Pair getLastCharSize(byte check) {
		try {
			if (isEmptyAt(this, 162381082)) {
				if (check >= 3) {
					throw new IllegalStateException();
				} else {
					return new Pair(0, 0);
				}
			} else {
				Segment segment = this.document.getCell(this.endIndex * -1797594471 - 1, -1052717093);
				return new Pair(segment.x * -724223965 + this.lastCharWidthChecked((byte) -46), segment.y * 1839316601);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aag.ax(" + ')');
		}
	}

	/**
	 * Looks up a cell by its position relative to the line start, returning null outside 0 to
	 * length minus 1. For a nonnegative index, check must be below -1182411687. getCharAtRelative,
	 * getCharInLine and getCharFromStart perform the same lookup without the check.
	 */
	public Segment getCharAt(int index, int check) {
		try {
			if (index >= 0) {
				if (check >= -1182411687) {
					throw new IllegalStateException();
				}

				if (index < this.getLength(702650816)) {
					return this.document.getCell(809569409 * this.startIndex + index, -1052717093);
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aag.ac(" + ')');
		}
	}

	boolean needsWrap(int index) {
		return this.document.getMarginPx(-504149574) == 2 || this.document.getMarginPx(-504149574) == 1 && (!this.document.enabled || index != this.endIndex * -1797594471 - 1);
	}

	public Segment getCharAtRelative(int index) {
		return index >= 0 && index < this.getLength(2003133333) ? this.document.getCell(809569409 * this.startIndex + index, -1052717093) : null;
	}

	public Segment getCharInLine(int index) {
		return index >= 0 && index < this.getLength(622339779) ? this.document.getCell(809569409 * this.startIndex + index, -1052717093) : null;
	}

	boolean isLineEnd(Segment segment) {
		return 2 == 1736120249 * this.document.margin ? true : (0 == 1736120249 * this.document.margin ? false : this.document.getLastCell((short) 1028) != segment);
	}

	public int computeLength() {
		return this.endIndex * -1797594471 - this.startIndex * 809569409;
	}

	public static Pair getSizeOf(TextLine line) {
		if (line == null) {
			line.computeLength();
		}

		if (isEmptyAt(line, -625614037)) {
			return new Pair(0, 0);
		} else {
			Segment segment = line.document.getCell(line.endIndex * -1797594471 - 1, -1052717093);
			return new Pair(segment.x * -724223965 + line.lastCharWidthChecked((byte) -18), segment.y * 1839316601);
		}
	}

	public int measureLength() {
		return -1797594471 * this.endIndex - 809569409 * this.startIndex;
	}

	public static String concatText(TextLine line) {
		if (line == null) {
			line.getTextAll();
		}

		if (isEmptyAt(line, 259500871)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(line.getLength(1747420811));

			for (int i = 809569409 * line.startIndex; i < line.endIndex * -1797594471; ++i) {
				builder.append(line.document.getCell(i, -1052717093).character);
			}

			return builder.toString();
		}
	}

	boolean isLineEndAlt(Segment segment) {
		return 2 == this.document.margin * 1736120249 ? true : (0 == 1736120249 * this.document.margin ? false : this.document.getLastCell((short) 1028) != segment);
	}

	/**
	 * Builds the same string as getTextAll, but an empty line needs check above 790991436 or
	 * IllegalStateException is thrown.
	 */
	public String getText(int check) {
		try {
			if (isEmptyAt(this, -548845540)) {
				if (check <= 790991436) {
					throw new IllegalStateException();
				} else {
					return "";
				}
			} else {
				StringBuilder builder = new StringBuilder(this.getLength(981640296));

				for (int i = 809569409 * this.startIndex; i < this.endIndex * -1797594471; ++i) {
					builder.append(this.document.getCell(i, -1052717093).character);
				}

				return builder.toString();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aag.az(" + ')');
		}
	}

	/**
	 * Gives the same widths as lastCharWidthChecked, without the check argument or error wrapping.
	 */
	int getLastCharWidth() {
		if (isEmptyAt(this, 739816661)) {
			return 0;
		} else {
			Segment segment = this.document.getCell(this.endIndex * -1797594471 - 1, -1052717093);
			if (segment.character == '\n') {
				return 0;
			} else if (this.isWhitespace(segment, (byte) 0)) {
				return this.document.font.charWidths[42];
			} else {
				int width = this.document.font.charWidths[segment.character];
				if (0 == width) {
					return '\t' == segment.character ? this.document.font.charWidths[32] * 3 : this.document.font.charWidths[32];
				} else {
					return width;
				}
			}
		}
	}

	boolean needsWrapAt(int index) {
		return this.document.getMarginPx(-504149574) == 2 || this.document.getMarginPx(-504149574) == 1 && (!this.document.enabled || index != this.endIndex * -1797594471 - 1);
	}

	public static boolean isEmptyAt(TextLine line, int check) {
		if (line == null) {
			return line.isEmptyRange(check);
		} else {
			try {
				return line.endIndex * -1797594471 == line.startIndex * 809569409;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "aag.ae(" + ')');
			}
		}
	}

	public Segment getCharFromStart(int index) {
		return index >= 0 && index < this.getLength(-1470647932) ? this.document.getCell(this.startIndex * 809569409 + index, -1052717093) : null;
	}

	public Pair getSizeEnd() {
		if (isEmptyAt(this, 203633930)) {
			return new Pair(0, 0);
		} else {
			Segment segment = this.document.getCell(this.endIndex * -1797594471 - 1, -1052717093);
			return new Pair(segment.x * -724223965 + this.lastCharWidthChecked((byte) -25), segment.y * 1839316601);
		}
	}

	public String getTextAll() {
		if (isEmptyAt(this, 259500871)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(this.getLength(1747420811));

			for (int i = 809569409 * this.startIndex; i < this.endIndex * -1797594471; ++i) {
				builder.append(this.document.getCell(i, -1052717093).character);
			}

			return builder.toString();
		}
	}

	public int getSpan() {
		return this.endIndex * -1797594471 - this.startIndex * 809569409;
	}

	public boolean isEmptyRange(int check) {
		try {
			return this.endIndex * -1797594471 == this.startIndex * 809569409;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aag.ae(" + ')');
		}
	}
}
