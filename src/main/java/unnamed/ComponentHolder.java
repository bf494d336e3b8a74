package unnamed;

import java.awt.Component;

/**
 * Holds the AWT component that a part of the client draws on or listens to.
 */
public class ComponentHolder {
	Component component;

	void attach(Component component) {
		// Replaces any earlier component; passing null leaves none held.
		this.component = component;
	}
}
