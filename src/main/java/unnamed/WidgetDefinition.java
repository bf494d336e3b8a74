package unnamed;

/**
 * A model a component shows (ConfigDefinition.loadWidgetModel): the model's id, read as modelId *
 * 1320690989, and the lit model built from it once, null until then.
 */
public class WidgetDefinition {
	int modelId;
	/**
	 * Built on the first load and reused after that, so the model is never rebuilt.
	 */
	ModelData modelCache;
}
