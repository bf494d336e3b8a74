package unnamed;

/**
 * The Options that ActionMenuHandler, ComponentFactory, ConfigDefinition and others name. instance
 * holds an archive, which the client's shutdown releases (ClientShutdown); null while it is not
 * open. An Options object says how a component's model is built (ConfigDefinition.loadWidgetModel):
 * its scales (128 unscaled), read as scaleX * -1567835707, scaleZ * -1367777757 and scaleY *
 * 58165945; the ambient and contrast added to its lighting, read as offsetX * 1845819663 and
 * offsetY * -1636300529; and the colours it replaces (recolorFrom to recolorTo; null for none).
 */
public class Options {
	static RequestGroup instance;
	/** The item's trading flags (the script ops 3931 and 3939 of MapRegion). */
	boolean interactive;
	boolean solid;
	/**
	 * The starting scales are 128 in stored form, so a new Options leaves the model unscaled.
	 */
	int scaleX = 128 * 1036410125;
	int scaleY = 128 * 1156537225;
	int scaleZ = 128 * 2142323083;
	int offsetX;
	int offsetY;
	short[] recolorFrom;
	short[] recolorTo;

	/** Nothing is left to work out before a model is built; the options are read as they are. */
	void prepare() {
	}

	/** Replaces the options' colours in model, a model of def. */
	void applyModel(Model2 model, WidgetDefinition def, int guard) {
		// A null recolorFrom means no recolouring. Otherwise recolorTo must be at least as long,
		// or the loop throws. def plays no part.
		if (this.recolorFrom != null) {
			for (int i = 0; i < this.recolorFrom.length; i++) {
				model.recolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}
	}

	/** The item's name and its ground options. */
	String name = "";
	final ActionSet groundActions = new ActionSet();

	static String getName(Options def, int guard) {
		return def.name;
	}

	static ActionSet getActionSet(Options def, byte guard) {
		return def.groundActions;
	}

	/** The item's model (ConfigDefinition.loadWidgetModel); null for none. */
	WidgetDefinition model;

	/** The options for a stack of quantity; the definitions give no model by stack size, so these. */
	Options load(int quantity, int guard) {
		// Every quantity gets this same object, so a change to it shows for all stack sizes.
		return this;
	}

	/** The item's model, lit (ConfigDefinition.loadWidgetModel); null for none. */
	ModelData withFlags(int flags, int guard) {
		// flags and guard play no part; the result depends only on this object and its model.
		return this.model == null ? null : ConfigDefinition.loadWidgetModel(this, this.model);
	}
}
