/*
 * Declares the model lookups an interface model component can use. Every method takes the
 * component first and returns ModelData. Most of them also take a Cache and an int that say where
 * to fetch the model from. Several methods differ from another only by one extra byte, boolean or
 * int argument.
 */
package unnamed;

/**
 * The model of an interface model component, by where it comes from (an NPC, the local player, an
 * item, a loc, an NPC's head); ComponentFactory gives each. A method returns null while its source
 * is absent.
 */
public interface ModelProvider {
	/**
	 * Takes NPC definitions through npcDefLoader, plus a sequence id and a wearable flag. This is
	 * the same parameter list as buildNpcModelAlt.
	 */
	ModelData buildNpcModel(Widget2 component, Cache npcDefLoader, int sequenceId, boolean wearable);
	ModelData optionsModel(Widget2 self, byte flag);
	ModelData emptyOrCurrent(Widget2 self, byte flag);
	ModelData loaderModel(Widget2 self, byte flag);
	ModelData textModel(Widget2 self, Cache fetcher, int widgetId);
	ModelData charModel(Widget2 self, Cache fetcher, int widgetId, byte flag);
	ModelData npcModelIndexed(Widget2 self, Cache fetcher, int widgetId, boolean flag, int marker);
	/**
	 * Needs nothing but the component, like optionsOnly, emptyOrActive and loaderModelAlt.
	 */
	ModelData currentLoaderModel(Widget2 self);
	ModelData charDefModel(Widget2 self, Cache fetcher, int widgetId, boolean flag);
	ModelData optionsOnly(Widget2 self);
	ModelData textModelSafe(Widget2 self, Cache fetcher, int widgetId, byte flag);
	ModelData optionsAlt(Widget2 self);
	ModelData emptyOrActive(Widget2 self);
	ModelData emptyOrActiveAlt(Widget2 self);
	ModelData charDefModelAlt(Widget2 self, Cache fetcher, int widgetId, boolean flag);
	ModelData loaderModelAlt(Widget2 self);
	ModelData currentNpcModel(Widget2 self, Cache fetcher, int widgetId, boolean flag, byte flagByte);
	ModelData optionsAlt2(Widget2 self);
	ModelData textModelAlt(Widget2 self, Cache fetcher, int widgetId);
	ModelData charModelAlt(Widget2 self, Cache fetcher, int widgetId);
	ModelData loaderModelAlt2(Widget2 self);
	ModelData currentModel(Widget2 self, Cache fetcher, int widgetId, boolean flag);
	ModelData currentModelAlt(Widget2 self, Cache fetcher, int widgetId, boolean flag);
	ModelData charDefModelB(Widget2 self, Cache fetcher, int widgetId, boolean flag);
	ModelData charDefModelC(Widget2 self, Cache fetcher, int widgetId, boolean flag);
	ModelData currentModelB(Widget2 self, Cache fetcher, int widgetId, boolean flag);
	/**
	 * Has the same parameters as charDefModel with a trailing int marker, as npcModelIndexed has.
	 */
	ModelData charDefModelD(Widget2 self, Cache fetcher, int widgetId, boolean flag, int marker);
	ModelData charModelB(Widget2 self, Cache fetcher, int widgetId);
	/**
	 * Has buildNpcModel's exact parameter list, so a caller can switch between the two without
	 * changing its arguments.
	 */
	ModelData buildNpcModelAlt(Widget2 component, Cache npcDefLoader, int sequenceId, boolean wearable);
}
