/*
 * Lays out widgets by computing each one's position from its parent's size, and walks widget trees
 * so that every matching widget is processed, positioned and has its scroll offsets clamped. The
 * layoutPositions methods turn a widget's x/y mode and raw offsets into final x and y for a given
 * width and height. The layoutWithParent methods pick the parent's size, or the view size when
 * there is no parent, and pass it to PacketSender2.processState and then
 * LabelWidget.positionWidget. redrawSlot loads a group and hands its whole array to
 * updateScrollGroupB. updateScrollGroupB recurses into containers through drawWidgetWithChildren,
 * which can call redrawSlot again for a pending entry, so the recursion depth follows the widget
 * nesting.
 */
package unnamed;

public class WidgetLayout2 {

	/**
	 * Mode values compared against xMode and yMode in the layout methods; value 2 has no constant
	 * and aligns to the right or bottom edge with the raw offset as a margin.
	 */
	static final int MODE_START = 0;

	static final int MODE_CENTER = 1;

	static final int MODE_SPREAD = 3;

	static final int MODE_END = 4;

	static final int DEFAULT_MODE = 0;

	static Canvas cachedView;

	// Static helpers only; never instantiated.
	WidgetLayout2() throws Throwable {
		throw new Error();
	}

	/**
	 * Picks one of six x rules from xMode and one of six y rules from yMode, writing widget.x and
	 * widget.y; width and height are the space the widget is placed in. Modes 3, 4 and the
	 * fallback treat the raw offset as a fraction of 16384 through the >> 14 shift.
	 */
	static void layoutPositionsMain(Widget2 widget, int width, int height) {
		// xMode, rawX, width and x are each read or written through a fixed multiplier, and every
		// test compares the product, so a new case must use the same multipliers or it will never
		// match.
		if (widget.xMode * 404669979 == MODE_START) {
			widget.x = widget.rawX * 1865716123;
		} else if (MODE_CENTER == widget.xMode * 404669979) {
			// Centres, then shifts by rawX: with width 800, widget width 100 and rawX 10, x = (800
			// - 100) / 2 + 10 = 360.
			widget.x = ((width - 1115597881 * widget.width) / 2
					+ 975005911 * widget.rawX)
					* 2084925661;
		} else if (widget.xMode * 404669979 == 2) {
			// Right-aligned with rawX as the gap from the right edge: 800 - 100 - 10 = 690.
			widget.x = (width - widget.width * 1115597881
					- widget.rawX * 975005911)
					* 2084925661;
		} else if (404669979 * widget.xMode == MODE_SPREAD) {
			// x is rawX/16384 of the width: rawX 8192 at width 800 gives 800 * 8192 >> 14 = 400;
			// the product is formed in int before the shift, so width times rawX must stay below
			// 2^31.
			widget.x = 2084925661 * (width * (widget.rawX * 975005911) >> 14);
		} else if (MODE_END == widget.xMode * 404669979) {
			// Centre plus a proportional shift: (800 - 100) / 2 + (8192 * 800 >> 14) = 350 + 400 =
			// 750.
			widget.x = 2084925661
					* ((width - 1115597881 * widget.width) / 2 + (widget.rawX * 975005911
							* width >> 14));
		} else {
			// Any xMode outside 0 to 4 lands here: right-aligned with a proportional margin, so
			// 800 - 100 - 400 = 300 for rawX 8192.
			widget.x = (width - widget.width * 1115597881 - (width * (widget.rawX * 975005911) >> 14))
					* 2084925661;
		}
		// The y rules mirror the x rules case for case, using height, widget.height and rawY.
		if (MODE_START == 923944517 * widget.yMode) {
			widget.y = -160021231 * widget.rawY;
		} else if (923944517 * widget.yMode == MODE_CENTER) {
			widget.y = ((height - 293773697 * widget.height) / 2
					+ widget.rawY * -265516179)
					* -217131595;
		} else if (2 == widget.yMode * 923944517) {
			widget.y = (height - 293773697 * widget.height - -265516179
					* widget.rawY)
					* -217131595;
		} else if (MODE_SPREAD == widget.yMode * 923944517) {
			widget.y = (height * (-265516179 * widget.rawY) >> 14)
					* -217131595;
		} else if (MODE_END == widget.yMode * 923944517) {
			widget.y = -217131595
					* ((height * (widget.rawY * -265516179) >> 14) + (height - widget.height
							* 293773697) / 2);
		} else {
			widget.y = (height - widget.height * 293773697 - (height * (-265516179 * widget.rawY) >> 14))
					* -217131595;
		}
	}

	/**
	 * Applies exactly the same six x rules and six y rules as layoutPositionsMain, with the same
	 * multipliers and the same worked results.
	 */
	static void layoutPositionsAlt(Widget2 widget, int width, int height) {
		if (widget.xMode * 404669979 == MODE_START) {
			widget.x = widget.rawX * 1865716123;
		} else if (MODE_CENTER == widget.xMode * 404669979) {
			widget.x = ((width - 1115597881 * widget.width) / 2
					+ 975005911 * widget.rawX)
					* 2084925661;
		} else if (widget.xMode * 404669979 == 2) {
			widget.x = (width - widget.width * 1115597881
					- widget.rawX * 975005911)
					* 2084925661;
		} else if (404669979 * widget.xMode == MODE_SPREAD) {
			widget.x = 2084925661
					* (width * (widget.rawX * 975005911) >> 14);
		} else if (MODE_END == widget.xMode * 404669979) {
			widget.x = 2084925661
					* ((width - 1115597881 * widget.width) / 2 + (widget.rawX * 975005911
							* width >> 14));
		} else {
			widget.x = (width - widget.width * 1115597881 - (width * (widget.rawX * 975005911) >> 14))
					* 2084925661;
		}
		if (MODE_START == 923944517 * widget.yMode) {
			widget.y = -160021231 * widget.rawY;
		} else if (923944517 * widget.yMode == MODE_CENTER) {
			widget.y = ((height - 293773697 * widget.height) / 2
					+ widget.rawY * -265516179)
					* -217131595;
		} else if (2 == widget.yMode * 923944517) {
			widget.y = (height - 293773697 * widget.height
					- -265516179 * widget.rawY)
					* -217131595;
		} else if (MODE_SPREAD == widget.yMode * 923944517) {
			widget.y = (height * (-265516179 * widget.rawY) >> 14)
					* -217131595;
		} else if (MODE_END == widget.yMode * 923944517) {
			widget.y = -217131595
					* ((height * (widget.rawY * -265516179) >> 14) + (height - widget.height
							* 293773697) / 2);
		} else {
			widget.y = (height - widget.height * 293773697 - (height * (-265516179 * widget.rawY) >> 14))
					* -217131595;
		}
	}

	/**
	 * Lays out a single widget against its parent's size; a widget with no parent, or whose parent
	 * lookup returns null, uses viewWidth and viewHeight instead.
	 */
	public static void layoutWithParent(Widget2 widget, int viewWidth,
			int viewHeight, Node5 lobby, TaskQueue clientStream) {
		// A groupId of -1 skips the lookup; otherwise the parent is found in lobby by groupId and
		// parentFile.
		Widget2 parent = -1502647899 * widget.groupId == -1 ? null
				: GroupCache.findEntryStatic(lobby, widget.groupId * -1502647899,
						653784551 * widget.parentFile, (byte) -5);
		int parentHeight;
		int parentWidth;
		if (null == parent) {
			parentWidth = viewWidth;
			parentHeight = viewHeight;
		} else {
			parentWidth = 1115597881 * parent.width;
			parentHeight = 293773697 * parent.height;
		}
		// processState runs with dirtyOnly false before positionWidget, and both get the same
		// parent size.
		PacketSender2.processState(widget, parentWidth, parentHeight, false,
				lobby, clientStream, (short) 22083);
		LabelWidget.positionWidget(widget, parentWidth, parentHeight,
				(short) -9936);
	}

	/**
	 * Same steps as layoutWithParent; only the trailing constant arguments passed to the lookup
	 * and the two calls differ.
	 */
	public static void layoutWithParentAlt(Widget2 widget, int viewWidth,
			int viewHeight, Node5 lobby, TaskQueue clientStream) {
		Widget2 parent = -1502647899 * widget.groupId == -1 ? null
				: GroupCache.findEntryStatic(lobby, widget.groupId * -1502647899,
						653784551 * widget.parentFile, (byte) -4);
		int parentWidth;
		int parentHeight;
		if (null == parent) {
			parentWidth = viewWidth;
			parentHeight = viewHeight;
		} else {
			parentWidth = 1115597881 * parent.width;
			parentHeight = 293773697 * parent.height;
		}
		PacketSender2.processState(widget, parentWidth, parentHeight, false,
				lobby, clientStream, (short) 1248);
		LabelWidget.positionWidget(widget, parentWidth, parentHeight,
				(short) -5554);
	}

	/**
	 * Same steps as layoutWithParent; only the trailing constant arguments differ.
	 */
	public static void layoutWithParentBounds(Widget2 widget, int viewWidth,
			int viewHeight, Node5 lobby, TaskQueue clientStream) {
		Widget2 parent = -1502647899 * widget.groupId == -1 ? null
				: GroupCache.findEntryStatic(lobby, widget.groupId * -1502647899,
						653784551 * widget.parentFile, (byte) 11);
		int parentWidth;
		int parentHeight;
		if (null == parent) {
			parentWidth = viewWidth;
			parentHeight = viewHeight;
		} else {
			parentWidth = 1115597881 * parent.width;
			parentHeight = 293773697 * parent.height;
		}
		PacketSender2.processState(widget, parentWidth, parentHeight, false,
				lobby, clientStream, (short) 13293);
		LabelWidget.positionWidget(widget, parentWidth, parentHeight,
				(short) 12524);
	}

	/**
	 * Same steps as layoutWithParent; only the trailing constant arguments differ.
	 */
	public static void layoutWithParentFixed(Widget2 widget, int viewWidth,
			int viewHeight, Node5 lobby, TaskQueue clientStream) {
		Widget2 parent = -1502647899 * widget.groupId == -1 ? null
				: GroupCache.findEntryStatic(lobby, widget.groupId * -1502647899,
						653784551 * widget.parentFile, (byte) -4);
		int parentWidth;
		int parentHeight;
		if (null == parent) {
			parentWidth = viewWidth;
			parentHeight = viewHeight;
		} else {
			parentWidth = 1115597881 * parent.width;
			parentHeight = 293773697 * parent.height;
		}
		PacketSender2.processState(widget, parentWidth, parentHeight, false,
				lobby, clientStream, (short) 12794);
		LabelWidget.positionWidget(widget, parentWidth, parentHeight,
				(short) -5490);
	}

	/**
	 * Returns at once if GroupCache.loadGroupStatic reports the group as not loaded; otherwise it
	 * scans the whole group array.
	 */
	public static final void redrawSlot(int groupKey, int width, int height,
			boolean dirtyOnly, Node5 lobby, TaskQueue clientStream) {
		if (!GroupCache.loadGroupStatic(lobby, groupKey, 86941044)) {
			return;
		}
		// Passing -1 for both groupKey and scrollKey lets only entries whose groupId and
		// parentFile are both -1 through; an empty array gives an end index of -1, so the loop
		// does not run.
		updateScrollGroupB(lobby.groups[groupKey], 0,
				lobby.groups[groupKey].length - 1, -1, -1, width, height,
				dirtyOnly, lobby, clientStream);
	}

	/**
	 * Same steps as redrawSlot; only the constant passed to loadGroupStatic differs.
	 */
	public static final void redrawSlotChecked(int groupKey, int width,
			int height, boolean dirtyOnly, Node5 lobby, TaskQueue clientStream) {
		if (!GroupCache.loadGroupStatic(lobby, groupKey, 385344700)) {
			return;
		}
		updateScrollGroupB(lobby.groups[groupKey], 0,
				lobby.groups[groupKey].length - 1, -1, -1, width, height,
				dirtyOnly, lobby, clientStream);
	}

	/**
	 * Lays out everything under parent in three passes, all sized by parent's scrollable content
	 * area: the index slice of groups, then parent.children, then a pending group linked to
	 * parent.
	 */
	public static void drawWidgetWithChildren(Widget2[] groups,
			Widget2 parent, boolean dirtyOnly, Node5 lobby, TaskQueue clientStream) {
		// Uses scroll width when it is nonzero, else the plain width, so a parent with scrollWidth
		// 0 and width 200 gives children 200.
		int width = 0 != -842862191 * parent.scrollWidth
				? parent.scrollWidth * -842862191
				: parent.width * 1115597881;
		int height = 0 != parent.scrollHeight * -714521463
				? parent.scrollHeight * -714521463
				: 293773697 * parent.height;
		// Covers minChildIndex through maxChildIndex inclusive, keeping only entries whose groupId
		// equals parent.id and whose parentFile equals parent.childKey.
		updateScrollGroupB(groups,
				-1210177335 * parent.minChildIndex, parent.maxChildIndex * 379541057,
				parent.id * -1163656551, 63131743 * parent.childKey,
				width, height, dirtyOnly, lobby, clientStream);
		// The children pass keeps entries whose groupId equals parent.id and whose parentFile is
		// -1.
		if (parent.children != null) {
			updateScrollGroupB(parent.children, 0,
					parent.children.length - 1,
					parent.id * -1163656551, -1, width, height, dirtyOnly,
					lobby, clientStream);
		}
		// Only when childKey is -1 is lobby.pending checked for an entry keyed by parent.id; a
		// found entry's widgetId names a group that is redrawn at the same content size.
		if (-1 == parent.childKey * 63131743) {
			WidgetNodeEntry entry = (WidgetNodeEntry) lobby.pending
					.get(parent.id * -1163656551);
			if (null != entry) {
				redrawSlot(2023647411 * entry.widgetId, width, height,
						dirtyOnly, lobby, clientStream);
			}
		}
	}

	/**
	 * Same three passes as drawWidgetWithChildren, with identical arguments.
	 */
	public static void drawWidgetWithChildrenAlt(Widget2[] groups,
			Widget2 parent, boolean dirtyOnly, Node5 lobby, TaskQueue clientStream) {
		int width = 0 != -842862191 * parent.scrollWidth
				? parent.scrollWidth * -842862191
				: parent.width * 1115597881;
		int height = 0 != parent.scrollHeight * -714521463
				? parent.scrollHeight * -714521463
				: 293773697 * parent.height;
		updateScrollGroupB(groups,
				-1210177335 * parent.minChildIndex, parent.maxChildIndex * 379541057,
				parent.id * -1163656551, 63131743 * parent.childKey,
				width, height, dirtyOnly, lobby, clientStream);
		if (parent.children != null) {
			updateScrollGroupB(parent.children, 0,
					parent.children.length - 1, parent.id * -1163656551, -1,
					width, height, dirtyOnly, lobby, clientStream);
		}
		if (-1 == parent.childKey * 63131743) {
			WidgetNodeEntry entry = (WidgetNodeEntry) lobby.pending
					.get(parent.id * -1163656551);
			if (null != entry) {
				redrawSlot(2023647411 * entry.widgetId, width, height,
						dirtyOnly, lobby, clientStream);
			}
		}
	}

	/**
	 * Same three passes as drawWidgetWithChildren, with identical arguments.
	 */
	public static void drawWidgetWithChildrenWide(Widget2[] groups,
			Widget2 parent, boolean dirtyOnly, Node5 lobby, TaskQueue clientStream) {
		int width = 0 != -842862191 * parent.scrollWidth
				? parent.scrollWidth * -842862191
				: parent.width * 1115597881;
		int height = 0 != parent.scrollHeight * -714521463
				? parent.scrollHeight * -714521463
				: 293773697 * parent.height;
		updateScrollGroupB(groups,
				-1210177335 * parent.minChildIndex, parent.maxChildIndex * 379541057,
				parent.id * -1163656551, 63131743 * parent.childKey,
				width, height, dirtyOnly, lobby, clientStream);
		if (parent.children != null) {
			updateScrollGroupB(parent.children, 0,
					parent.children.length - 1, parent.id * -1163656551, -1,
					width, height, dirtyOnly, lobby, clientStream);
		}
		if (-1 == parent.childKey * 63131743) {
			WidgetNodeEntry entry = (WidgetNodeEntry) lobby.pending
					.get(parent.id * -1163656551);
			if (null != entry) {
				redrawSlot(2023647411 * entry.widgetId, width, height,
						dirtyOnly, lobby, clientStream);
			}
		}
	}

	/**
	 * Same three passes as drawWidgetWithChildren, with identical arguments.
	 */
	public static void drawWidgetWithChildrenScaled(Widget2[] groups,
			Widget2 parent, boolean dirtyOnly, Node5 lobby, TaskQueue clientStream) {
		int width = 0 != -842862191 * parent.scrollWidth
				? parent.scrollWidth * -842862191
				: parent.width * 1115597881;
		int height = 0 != parent.scrollHeight * -714521463
				? parent.scrollHeight * -714521463
				: 293773697 * parent.height;
		updateScrollGroupB(groups,
				-1210177335 * parent.minChildIndex, parent.maxChildIndex * 379541057,
				parent.id * -1163656551, 63131743 * parent.childKey,
				width, height, dirtyOnly, lobby, clientStream);
		if (parent.children != null) {
			updateScrollGroupB(parent.children, 0,
					parent.children.length - 1,
					parent.id * -1163656551, -1, width, height, dirtyOnly,
					lobby, clientStream);
		}
		if (-1 == parent.childKey * 63131743) {
			WidgetNodeEntry entry = (WidgetNodeEntry) lobby.pending
					.get(parent.id * -1163656551);
			if (null != entry) {
				redrawSlot(2023647411 * entry.widgetId, width, height,
						dirtyOnly, lobby, clientStream);
			}
		}
	}

	/**
	 * Visits groups[startIndex] through groups[endIndex] inclusive; an index outside the array
	 * throws ArrayIndexOutOfBoundsException. Null slots and entries whose groupId or parentFile do
	 * not match the keys are skipped.
	 */
	static void updateScrollGroupA(Widget2[] groups,
			int startIndex, int endIndex, int groupKey, int scrollKey,
			int width, int height, boolean dirtyOnly, Node5 lobby,
			TaskQueue clientStream) {
		for (int i = startIndex; i <= endIndex; i++) {
			Widget2 entry = groups[i];
			if (null != entry && groupKey == entry.groupId * -1502647899
					&& entry.parentFile * 653784551 == scrollKey) {
				// processState and positionWidget run before the scroll clamps, so the clamps read
				// width and height as those calls leave them.
				PacketSender2.processState(entry, width, height, dirtyOnly,
						lobby, clientStream, (short) 14528);
				LabelWidget.positionWidget(entry, width, height, (short) 332);
				// Clamps scrollX to at most scrollWidth minus width, then to at least 0; the upper
				// clamp goes first so narrow content ends at 0. With scrollWidth 300 and width
				// 100, scrollX 250 becomes 200; with scrollWidth 50 and width 100 it becomes -50,
				// then 0.
				if (-34809441 * entry.scrollX > -842862191 * entry.scrollWidth
						- entry.width * 1115597881) {
					entry.scrollX = entry.scrollWidth * -1437415729
							- entry.width * 2134006567;
				}
				if (-34809441 * entry.scrollX < 0) {
					entry.scrollX = 0;
				}
				// The same two clamps for scrollY, using scrollHeight and height.
				if (-41424189 * entry.scrollY > -714521463 * entry.scrollHeight
						- 293773697 * entry.height) {
					entry.scrollY = entry.scrollHeight * -1471306045
							- entry.height * 577918571;
				}
				if (entry.scrollY * -41424189 < 0) {
					entry.scrollY = 0;
				}
				// Containers recurse through drawWidgetWithChildren with the same groups array, so
				// their own slice indices refer to that array.
				if (Widget2.KIND_CONTAINER == entry.kind * -1510882375) {
					drawWidgetWithChildren(groups, entry, dirtyOnly, lobby,
							clientStream);
				}
			}
		}
	}

	/**
	 * Same steps as updateScrollGroupA; only the trailing constant arguments to processState and
	 * positionWidget differ. It is the variant that redrawSlot, redrawSlotChecked and every
	 * drawWidgetWithChildren method call.
	 */
	static void updateScrollGroupB(Widget2[] groups,
			int startIndex, int endIndex, int groupKey, int scrollKey,
			int width, int height, boolean dirtyOnly, Node5 lobby,
			TaskQueue clientStream) {
		for (int i = startIndex; i <= endIndex; i++) {
			Widget2 entry = groups[i];
			if (null != entry && groupKey == entry.groupId * -1502647899
					&& entry.parentFile * 653784551 == scrollKey) {
				PacketSender2.processState(entry, width, height, dirtyOnly,
						lobby, clientStream, (short) 26034);
				LabelWidget.positionWidget(entry, width, height, (short) 22934);
				if (-34809441 * entry.scrollX > -842862191 * entry.scrollWidth
						- entry.width * 1115597881) {
					entry.scrollX = entry.scrollWidth * -1437415729
							- entry.width * 2134006567;
				}
				if (-34809441 * entry.scrollX < 0) {
					entry.scrollX = 0;
				}
				if (-41424189 * entry.scrollY > -714521463 * entry.scrollHeight
						- 293773697 * entry.height) {
					entry.scrollY = entry.scrollHeight * -1471306045
							- entry.height * 577918571;
				}
				if (entry.scrollY * -41424189 < 0) {
					entry.scrollY = 0;
				}
				if (Widget2.KIND_CONTAINER == entry.kind * -1510882375) {
					drawWidgetWithChildren(groups, entry, dirtyOnly, lobby,
							clientStream);
				}
			}
		}
	}

	/**
	 * Same steps as updateScrollGroupA; only the trailing constant arguments to processState and
	 * positionWidget differ.
	 */
	static void updateScrollGroupC(Widget2[] groups,
			int startIndex, int endIndex, int groupKey, int scrollKey,
			int width, int height, boolean dirtyOnly, Node5 lobby,
			TaskQueue clientStream) {
		for (int i = startIndex; i <= endIndex; i++) {
			Widget2 entry = groups[i];
			if (null != entry && groupKey == entry.groupId * -1502647899
					&& entry.parentFile * 653784551 == scrollKey) {
				PacketSender2.processState(entry, width, height, dirtyOnly,
						lobby, clientStream, (short) 24265);
				LabelWidget.positionWidget(entry, width, height, (short) -3808);
				if (-34809441 * entry.scrollX > -842862191 * entry.scrollWidth
						- entry.width * 1115597881) {
					entry.scrollX = entry.scrollWidth * -1437415729
							- entry.width * 2134006567;
				}
				if (-34809441 * entry.scrollX < 0) {
					entry.scrollX = 0;
				}
				if (-41424189 * entry.scrollY > -714521463 * entry.scrollHeight
						- 293773697 * entry.height) {
					entry.scrollY = entry.scrollHeight * -1471306045
							- entry.height * 577918571;
				}
				if (entry.scrollY * -41424189 < 0) {
					entry.scrollY = 0;
				}
				if (Widget2.KIND_CONTAINER == entry.kind * -1510882375) {
					drawWidgetWithChildren(groups, entry, dirtyOnly, lobby,
							clientStream);
				}
			}
		}
	}

}
