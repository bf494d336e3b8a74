/*
 * Declares the ways a ModelData is built from a Widget2: from the widget alone, with a byte mode,
 * or with a Cache and an index plus, in some methods, a flag, a mode or an extra int.
 */
package unnamed;

public interface ModelFactory {
	/**
	 * Every method here except getTransformRow is abstract, so an implementing class must provide
	 * all of these overloads.
	 */
	ModelData fromWidget(Widget2 widget);

	ModelData fromWidgetDef(Widget2 widget, Cache definition, int index);

	ModelData fromWidgetMode(Widget2 widget, byte mode);

	ModelData fromDefFlag(Widget2 widget, Cache definition, int index, boolean flag);

	ModelData fromDefMode(Widget2 widget, Cache definition, int index, byte mode);

	/**
	 * Returns the row array held in buffer.transforms rather than a copy, so writes through it
	 * change the buffer; a row outside transforms throws ArrayIndexOutOfBoundsException.
	 */
	public static float[] getTransformRow(ModelBuffer buffer, int row) {
		if (buffer == null) {
			buffer.transformRow(row);
		}
		return buffer.transforms[row];
	}

	ModelData fromDefIndex(Widget2 widget, Cache definition, int index);

	ModelData fromDefFlagExtra(Widget2 widget, Cache definition, int index, boolean flag, int extra);

	ModelData fromDefFlagMode(Widget2 widget, Cache definition, int index, boolean flag, byte mode);

	ModelData fromWidgetAlt(Widget2 widget);

	ModelData fromDefByte(Widget2 widget, Cache definition, int index, byte mode);

	ModelData fromWidgetPlain(Widget2 widget);

	ModelData fromWidgetOther(Widget2 widget);

	ModelData fromWidgetAny(Widget2 widget);

	ModelData fromWidgetQuick(Widget2 widget);

	ModelData fromWidgetDirect(Widget2 widget);

	ModelData fromWidgetStatic(Widget2 widget);

	ModelData fromDefPlain(Widget2 widget, Cache definition, int index);

	ModelData fromWidgetByte(Widget2 widget, byte mode);

	ModelData fromDefFlagAlt(Widget2 widget, Cache definition, int index, boolean flag);

	ModelData fromDefIndexAlt(Widget2 widget, Cache definition, int index);

	ModelData fromDefFlagB(Widget2 widget, Cache definition, int index, boolean flag);

	ModelData fromDefFlagC(Widget2 widget, Cache definition, int index, boolean flag);

	ModelData fromDefFlagExtraAlt(Widget2 widget, Cache definition, int index, boolean flag, int extra);

	ModelData fromDefFlagD(Widget2 widget, Cache definition, int index, boolean flag);

	ModelData fromDefFlagE(Widget2 widget, Cache definition, int index, boolean flag);

	ModelData fromDefFlagF(Widget2 widget, Cache definition, int index, boolean flag);

	ModelData fromDefFlagG(Widget2 widget, Cache definition, int index, boolean flag);

	ModelData fromWidgetModeAlt(Widget2 widget, byte mode);

	ModelData fromDefFlagH(Widget2 widget, Cache definition, int index, boolean flag);
}
