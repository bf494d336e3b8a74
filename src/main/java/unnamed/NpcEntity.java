package unnamed;

/**
 * The NpcEntity that ActionMenuHandler, ClientShutdown, ComponentFactory, Counter2 and others name.
 */
public class NpcEntity {
}
