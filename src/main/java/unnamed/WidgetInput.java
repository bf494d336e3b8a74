package unnamed;

/**
 * The input pass of the interfaces, run each cycle after a drawing pass: the component under the
 * mouse (the last drawn one that holds the point) becomes Node5's current one; the mouse wheel
 * scrolls the container under the mouse; a press on an item of an inventory grid starts a drag of it (client.draggedWidget, with the press in
 * Node5's SlotState2); a release ends it: on another slot of the grid it asks the server to
 * swap the two (SLOT_SWAP; the server's slot-swap packet moves them here), where it started it
 * is a click on the item (WIDGET_EVENT_INDEXED). A press on any other component with an option
 * clicks the first option (WIDGET_EVENT), one that closes the modal interface closes it
 * (CLOSE_MODAL). A component's options are offered while their bit in its flags is set
 * (Node5.getFlags: bit 0 for the first option).
 */
final class WidgetInput {
	/** Mouse travel (pixels) before a press on an item becomes a drag. */
	static final int DRAG_THRESHOLD = 5;
	/**
	 * The press point of the current drag and its slot; dragSlot is -1 before any drag.
	 */
	static int pressX;
	static int pressY;
	static int dragSlot = -1;
	/**
	 * Set once the mouse strays past DRAG_THRESHOLD; while it is unset, a release is a click.
	 */
	static boolean dragMoved;
	/** The text input component that takes typed keys (the last one pressed), and its caret; null for none. */
	static Widget2 focusedInput;
	static int caret;
	/** The most characters a text input takes. */
	static final int MAX_INPUT = 80;

	static int mouseX() {
		return FrameFactory.mouseX * 773246731;
	}

	static int mouseY() {
		return CursorState.mouseY * 8379747;
	}

	static void cycle(Node5 ui) {
		// The world map takes the mouse first; when it does, no component gets hover, wheel, press
		// or release this cycle.
		if (WorldMapView.input(mouseX(), mouseY())) {
			return;
		}
		ui.setSelectedNode(componentAt(mouseX(), mouseY(), false));
		int wheel = InputListener.nextWheel();
		if (wheel != 0) {
			scroll(mouseX(), mouseY(), wheel);
		}
		// A press the menu took is not handed to the components.
		if (InputListener.nextPress() && !MenuView.tookPress) {
			press(ui, InputListener.pressedX, InputListener.pressedY);
		}
		if (client.draggedWidget != null) {
			ui.getState().advanceOffset();
			// Checked on each axis: a move of 5 pixels stays a click, 6 makes a drag.
			if (Math.abs(mouseX() - pressX) > DRAG_THRESHOLD || Math.abs(mouseY() - pressY) > DRAG_THRESHOLD) {
				dragMoved = true;
			}
		}
		if (InputListener.nextRelease()) {
			release(ui, InputListener.releasedX, InputListener.releasedY);
		}
	}

	/** The last drawn component holding (x, y) that takes input, or null. */
	static Widget2 componentAt(int x, int y, boolean inventoryOnly) {
		// Walked from last to first, so the topmost drawn component wins.
		for (int i = WidgetDrawer.drawn.size() - 1; i >= 0; i--) {
			Widget2 widget = WidgetDrawer.drawn.get(i);
			// Inventories always take input; with inventoryOnly, every other kind is skipped.
			boolean takes = widget.kind * -1510882375 == Widget2.KIND_INVENTORY || !inventoryOnly && (widget.actions != null || widget.closesModal);
			if (takes && x >= widget.screenX && y >= widget.screenY && x < widget.screenX + widget.width * 1115597881
					&& y < widget.screenY + widget.height * 293773697) {
				return widget;
			}
		}
		return null;
	}

	/** Pixels a notch of the mouse wheel scrolls a container. */
	static final int SCROLL_STEP = 20;

	/**
	 * Scrolls the last drawn container under (x, y) that has more to scroll over than it shows by
	 * rotation notches; the next layout pass keeps the position in range.
	 */
	static void scroll(int x, int y, int rotation) {
		for (int i = WidgetDrawer.drawn.size() - 1; i >= 0; i--) {
			Widget2 widget = WidgetDrawer.drawn.get(i);
			if (widget.kind * -1510882375 == Widget2.KIND_CONTAINER && widget.scrollHeight * -714521463 > widget.height * 293773697
					&& x >= widget.screenX && y >= widget.screenY && x < widget.screenX + widget.width * 1115597881
					&& y < widget.screenY + widget.height * 293773697) {
				// rotation 3 moves scrollY by 60; no clamp here.
				widget.scrollY = (widget.scrollY * -41424189 + rotation * SCROLL_STEP) * -1148676629;
				return;
			}
		}
	}

	/** The slot of an inventory grid at (x, y) on the screen, or -1 between or past its cells. */
	static int slotAt(Widget2 grid, int x, int y) {
		// Division rounds toward zero, so a point one pixel left of the grid gives column 0; the x
		// < screenX check below rejects it.
		int column = (x - grid.screenX) / (Widget2.CELL_SIZE + grid.gridPadX);
		int row = (y - grid.screenY) / (Widget2.CELL_SIZE + grid.gridPadY);
		// Offsets of CELL_SIZE or more within a cell and its padding fall in the gap and give -1.
		if (x < grid.screenX || y < grid.screenY || column >= grid.gridColumns || row >= grid.gridRows
				|| (x - grid.screenX) % (Widget2.CELL_SIZE + grid.gridPadX) >= Widget2.CELL_SIZE
				|| (y - grid.screenY) % (Widget2.CELL_SIZE + grid.gridPadY) >= Widget2.CELL_SIZE) {
			return -1;
		}
		return row * grid.gridColumns + column;
	}

	static void press(Node5 ui, int x, int y) {
		Widget2 widget = componentAt(x, y, false);
		if (widget == null) {
			return;
		}
		if (widget.kind * -1510882375 == Widget2.KIND_INVENTORY) {
			int slot = slotAt(widget, x, y);
			ItemContainer items = ItemContainer.find(widget.inventoryId);
			// Only a filled slot starts a drag; a press on an empty slot does nothing.
			if (slot >= 0 && items != null && slot < items.ids.length && items.ids[slot] >= 0) {
				client.draggedWidget = widget;
				dragSlot = slot;
				dragMoved = false;
				pressX = x;
				pressY = y;
				SlotState2.initSlots(ui.getState(), widget, widget.parent, x, y);
			}
			return;
		}
		if (widget.kind * -1510882375 == Widget2.KIND_TEXT_INPUT) {
			focusedInput = widget;
			widget.getSlot(0);
			// Focus puts the caret at the end of the text.
			caret = widget.inputText.length(0);
			return;
		}
		if (widget.closesModal) {
			// The modal is closed here before the server hears of it.
			closeModal(ui);
			client.packetWriter.addPending(SceneLayer.createBuffer(PacketType.CLOSE_MODAL, client.packetWriter.handler, (byte) 0), 0);
			return;
		}
		if (ui.findTextAt(widget, 0) != null) {
			ScriptEvents.click(widget, 1);
			OutPacket packet = SceneLayer.createBuffer(PacketType.WIDGET_EVENT, client.packetWriter.handler, (byte) 0);
			packet.buffer.writeInt(widget.id * -1163656551, 0);
			packet.buffer.writeShort(x - widget.screenX, 0);
			packet.buffer.writeShort(y - widget.screenY, 0);
			ByteBuffer.writeByteStatic(packet.buffer, 1, (byte) 0);
			client.packetWriter.addPending(packet, 0);
		}
	}

	static void release(Node5 ui, int x, int y) {
		Widget2 grid = client.draggedWidget;
		if (grid == null) {
			return;
		}
		// The drag is cleared first, so a release always ends it, whatever follows.
		client.draggedWidget = null;
		ui.getState().clearSlots(0);
		if (!dragMoved) {
			if (ui.findTextAt(grid, 0) != null) {
				OutPacket packet = SceneLayer.createBuffer(PacketType.WIDGET_EVENT_INDEXED, client.packetWriter.handler, (byte) 0);
				packet.buffer.writeInt(grid.id * -1163656551, 0);
				packet.buffer.writeShort(x - grid.screenX, 0);
				packet.buffer.writeShort(y - grid.screenY, 0);
				ByteBuffer.writeByteStatic(packet.buffer, 1, (byte) 0);
				// The pressed slot, written as one byte.
				ByteBuffer.writeByteStatic(packet.buffer, dragSlot, (byte) 0);
				client.packetWriter.addPending(packet, 0);
			}
			return;
		}
		int target = slotAt(grid, x, y);
		// A release off the grid, or on the starting slot, sends nothing.
		if (target >= 0 && target != dragSlot) {
			OutPacket packet = SceneLayer.createBuffer(PacketType.SLOT_SWAP, client.packetWriter.handler, (byte) 0);
			packet.buffer.writeInt(grid.id * -1163656551, 0);
			packet.buffer.writeShort(dragSlot, 0);
			packet.buffer.writeShort(target, 0);
			client.packetWriter.addPending(packet, 0);
		}
	}

	/**
	 * Hands a typed key to the focused text input, if any: printable characters go in at the
	 * caret, Backspace deletes before it, Left and Right move it, and Enter sends the text as the
	 * component's action with the text as its argument (PacketSender2.sendPacket, which sends it
	 * only while bit 23 of the component's flags is set) and leaves the input. False when no input
	 * has the focus, so the key is the game's.
	 */
	static boolean type(int code, char c) {
		Widget2 input = focusedInput;
		if (input == null) {
			return false;
		}
		TextDocument text = input.inputText;
		// The text may have shrunk since the caret was set.
		caret = Math.min(caret, text.length(0));
		if (code == java.awt.event.KeyEvent.VK_ENTER) {
			PacketSender2.sendPacket(input.id * -1163656551, -1, 0, 0, new Object[] {text.getContent()}, (byte) 0);
			focusedInput = null;
		} else if (code == java.awt.event.KeyEvent.VK_ESCAPE) {
			focusedInput = null;
		} else if (code == java.awt.event.KeyEvent.VK_BACK_SPACE) {
			if (caret > 0) {
				caret = text.deleteRange(caret - 1, caret, 0);
			}
		} else if (code == java.awt.event.KeyEvent.VK_LEFT) {
			caret = Math.max(0, caret - 1);
		} else if (code == java.awt.event.KeyEvent.VK_RIGHT) {
			caret = Math.min(text.length(0), caret + 1);
		} else if (c >= 32 && c < 127) {
			caret = text.insertText(Character.toString(c), caret, MAX_INPUT, (byte) 2).index;
		}
		return true;
	}

	/** Unmounts the modal interfaces (mode 0) that are open. */
	static void closeModal(Node5 ui) {
		// Entries are gathered first and unlinked after the walk, so ui.pending is not changed
		// while it is walked.
		java.util.List<LinkedEntry> modal = new java.util.ArrayList<>();
		for (LinkedEntry entry = ui.pending.headFirst(); entry != null; entry = NodeHashTable.nextNode(ui.pending)) {
			if (((WidgetNodeEntry) entry).getModalMode() == 0) {
				modal.add(entry);
			}
		}
		for (LinkedEntry entry : modal) {
			entry.unlinkSelf();
		}
	}
}
