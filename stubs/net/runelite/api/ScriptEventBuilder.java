/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

import net.runelite.api.widgets.Widget;

/**
 * The client's ScriptEventBuilder, as the loading program sees it: it builds an event that runs a
 * script (its arguments, the script's id first) for a component.
 */
public interface ScriptEventBuilder {
	ScriptEventBuilder setArguments(Object[] arguments);

	Object[] getArguments();

	ScriptEventBuilder setSource(Widget widget);

	Widget getSource();

	ScriptEventBuilder setTarget(Widget widget);

	Widget getTarget();

	ScriptEventBuilder setOp(int op);

	int getOp();

	Object build();
}
