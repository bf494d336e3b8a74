package unnamed;

public class LabelWidget extends LabelEntry {

	/**
	 * Label text, returned unchanged by getText, getLabel and getDisplayText and set by the
	 * constructor.
	 */
	String text;
	/**
	 * Holder passed to the constructor, kept here as well as handed to the LabelEntry constructor.
	 */
	final LabelHolder outer;
	static final int FLAG_NO_ANIM = 1024;

	public static String describe(Descriptor descriptor) {
		if (descriptor == null) {
			descriptor.validate();
		}
		return descriptor.value.toString();
	}

	@Override
	public String getText() {
		return text;
	}

	public static boolean supportsProtocol(ProtocolSource source) {
		if (source == null) {
			source.getSupportedProtocols();
		}
		return false;
	}

	@Override
	public int getStatus(int i) {
		// Reports status 1 for every i.
		try {
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "mp.az(" + ')');
		}
	}

	@Override
	public String getLabel() {
		return text;
	}

	@Override
	public int getType() {
		// The type is fixed at 1 for this label kind.
		return 1;
	}

	// Resolves the widget's x and y from its alignment modes; modes 3 to 5 use 14-bit fractions of the parent size
	static void positionWidget(Widget2 plugin, int windowWidth, int windowHeight, short genId) {
		try {
			// Start mode: x is the raw offset itself and does not depend on windowWidth; each
			// branch calls xChanged(-1) after storing x.
			if (plugin.xMode * 404669979 == WidgetLayout2.MODE_START) {
				if (genId == 2048) {
					throw new IllegalStateException();
				}
				plugin.x = plugin.rawX * 1865716123;
				plugin.xChanged(-1);
			} else if (WidgetLayout2.MODE_CENTER == plugin.xMode * 404669979) {
				if (genId == 2048) {
					throw new IllegalStateException();
				}
				plugin.x = ((windowWidth - 1115597881 * plugin.width) / 2 + 975005911 * plugin.rawX) * 2084925661;
				plugin.xChanged(-1);
			} else if (plugin.xMode * 404669979 == 2) {
				if (genId == 2048) {
					throw new IllegalStateException();
				}
				plugin.x = (windowWidth - plugin.width * 1115597881 - plugin.rawX * 975005911) * 2084925661;
				plugin.xChanged(-1);
			} else if (404669979 * plugin.xMode == WidgetLayout2.MODE_SPREAD) {
				plugin.x = 2084925661 * (windowWidth * (plugin.rawX * 975005911) >> 14);
				plugin.xChanged(-1);
			} else if (WidgetLayout2.MODE_END == plugin.xMode * 404669979) {
				plugin.x = 2084925661
						* ((windowWidth - 1115597881 * plugin.width) / 2 + (plugin.rawX * 975005911 * windowWidth >> 14));
				plugin.xChanged(-1);
			} else {
				plugin.x = (windowWidth - plugin.width * 1115597881
						- (windowWidth * (plugin.rawX * 975005911) >> 14)) * 2084925661;
				plugin.xChanged(-1);
			}
			// The y branches mirror the x branches, using height and windowHeight and calling
			// yChanged(-1).
			if (WidgetLayout2.MODE_START == plugin.yMode * 923944517) {
				if (genId == 2048) {
					return;
				}
				plugin.y = -160021231 * plugin.rawY;
				plugin.yChanged(-1);
			} else if (923944517 * plugin.yMode == WidgetLayout2.MODE_CENTER) {
				plugin.y = ((windowHeight - 293773697 * plugin.height) / 2 + plugin.rawY * -265516179) * -217131595;
				plugin.yChanged(-1);
			} else if (2 == plugin.yMode * 923944517) {
				if (genId == 2048) {
					throw new IllegalStateException();
				}
				plugin.y = (windowHeight - 293773697 * plugin.height - -265516179 * plugin.rawY) * -217131595;
				plugin.yChanged(-1);
			} else if (WidgetLayout2.MODE_SPREAD == plugin.yMode * 923944517) {
				plugin.y = (windowHeight * (-265516179 * plugin.rawY) >> 14) * -217131595;
				plugin.yChanged(-1);
			} else if (WidgetLayout2.MODE_END == plugin.yMode * 923944517) {
				if (genId == 2048) {
					throw new IllegalStateException();
				}
				plugin.y = -217131595
						* ((windowHeight * (plugin.rawY * -265516179) >> 14) + (windowHeight - plugin.height * 293773697) / 2);
				plugin.yChanged(-1);
			} else {
				plugin.y = (windowHeight - plugin.height * 293773697
						- (windowHeight * (-265516179 * plugin.rawY) >> 14)) * -217131595;
				plugin.yChanged(-1);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "mp.az(" + ')');
		}
	}

	/**
	 * The holder goes both to LabelEntry and to the outer field; text is stored after the super
	 * call.
	 */
	LabelWidget(LabelHolder outer, String label, String text) {
		super(outer, label);
		this.outer = outer;
		this.text = text;
	}

	@Override
	public String getDisplayText(int i) {
		try {
			return text;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "mp.as(" + ')');
		}
	}
}
