package unnamed;

/**
 * The script events of the interfaces: each cycle while logged in, cycle queues the listeners of
 * the components (Widget2.onLoad and the others) whose moment came, in client.interfaceEvents
 * after the layout's, and runs every queued event through ScriptRunner, in the order queued. A
 * click queues the component's actionHandler (click). pending is the event that
 * CacheManager.processCallbacks runs after a friends or ignore list changed; null for none.
 */
public class ScriptEvents {
	static Job pending;
	/** How many of the varp and stat changes (Varps) the listeners have been told of. */
	static int varpsSeen;
	/**
	 * Works like varpsSeen, for Varps.statChangeCount and Varps.inventoryChangeCount.
	 */
	static int statsSeen;
	static int inventoriesSeen;
	/** The component the mouse was on in the last cycle. */
	static Widget2 mouseOver;

	/**
	 * Queues listener (a script's id and its arguments) as an event from source, with option op,
	 * and posts the event (its ScriptEventBuilder) to the host.
	 */
	static void queue(Widget2 source, Object[] listener, int op) {
		// The builder is posted before the event is queued, so the host sees it before the script
		// runs.
		ScriptEventBuilderImpl builder = new ScriptEventBuilderImpl().withArguments(listener).withOp(op);
		builder.source = source;
		// Without a valid host the post is skipped, but the event is still queued.
		if (GameHost.instance != null && client.isHostValid(GameHost.instance, 0)) {
			GameHost.instance.getCallbacks().post(builder);
		}
		client.interfaceEvents.queueNode(ScriptEventBuilderImpl.createEvent(builder, (byte) 0), 0);
	}

	/** Queues the click listener of widget, if it has one, for its option op (from 1). */
	static void click(Widget2 widget, int op) {
		if (widget.actionHandler != null) {
			queue(widget, widget.actionHandler, op);
		}
	}

	static void cycle(Node5 ui) {
		for (Widget2[] group : ui.groups) {
			for (int i = 0; group != null && i < group.length; i++) {
				Widget2 widget = group[i];
				// loadRan makes onLoad fire once per component, across all cycles.
				if (widget != null && widget.onLoad != null && !widget.loadRan) {
					widget.loadRan = true;
					queue(widget, widget.onLoad, 0);
				}
			}
		}
		// Only a change of hovered component fires onMouseOver. Staying on the same component
		// fires nothing more.
		if (ui.selected != mouseOver) {
			mouseOver = ui.selected;
			if (mouseOver != null && mouseOver.onMouseOver != null) {
				queue(mouseOver, mouseOver.onMouseOver, 0);
			}
		}
		for (Widget2 widget : WidgetDrawer.drawn) {
			// onTimer fires every cycle for each drawn component.
			if (widget.onTimer != null) {
				queue(widget, widget.onTimer, 0);
			}
			if (widget.onVarp != null && changed(widget.varpTriggers, Varps.changed, varpsSeen, Varps.changeCount)) {
				queue(widget, widget.onVarp, 0);
			}
			if (widget.onStat != null && changed(widget.statTriggers, Varps.changedStats, statsSeen, Varps.statChangeCount)) {
				queue(widget, widget.onStat, 0);
			}
			if (widget.onInventory != null
					&& changed(widget.inventoryTriggers, Varps.changedInventories, inventoriesSeen, Varps.inventoryChangeCount)) {
				queue(widget, widget.onInventory, 0);
			}
		}
		// onDrag fires every cycle while a component is dragged.
		if (client.draggedWidget != null && client.draggedWidget.onDrag != null) {
			queue(client.draggedWidget, client.draggedWidget.onDrag, 0);
		}
		// The seen marks move only after every drawn component has been checked, so all components
		// are tested against the same range of changes.
		varpsSeen = Varps.changeCount;
		statsSeen = Varps.statChangeCount;
		inventoriesSeen = Varps.inventoryChangeCount;
		// The loop polls until the queue is empty, so an event queued while these run also runs
		// this cycle.
		for (Job job; (job = client.interfaceEvents.pollNode()) != null;) {
			ScriptRunner.run(job, 0);
		}
	}

	/**
	 * Whether one of triggers (any id when empty) is among the changes ring[seen] to ring[count - 1]
	 * (slots taken modulo 32; more than 32 changes count as all).
	 */
	static boolean changed(int[] triggers, int[] ring, int seen, int count) {
		// More than ring.length (32) changes since seen means older slots were overwritten, so a
		// change is reported. Example: seen 10, count 50.
		if (count - seen > ring.length) {
			return true;
		}
		for (int i = seen; i < count; i++) {
			// Empty triggers match any change. Because the test sits inside the loop, an empty
			// range still returns false.
			if (triggers.length == 0) {
				return true;
			}
			for (int trigger : triggers) {
				// i & 31 takes the slot modulo 32; for example, change 37 sits in slot 5.
				if (trigger == ring[i & 31]) {
					return true;
				}
			}
		}
		return false;
	}
}
