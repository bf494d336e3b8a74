package unnamed;

/**
 * The Canvas that RenderUtil, SkinHolder, WidgetLayout2 and ZOrderComparator name.
 */
public class Canvas {
}
