package unnamed;

/**
 * The Descriptor that LabelWidget and WidgetLayout name.
 */
public class Descriptor {
}
