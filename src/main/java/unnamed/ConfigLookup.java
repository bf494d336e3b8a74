package unnamed;

/**
 * The ConfigLookup that AmbientSoundEntity, InventorySlot, ScaleSetting and TimedValue name.
 */
public class ConfigLookup {
}
