package unnamed;

/**
 * The ParserState that ActionMenuHandler, SceneLayer and SyncTimer name.
 */
public class ParserState {
}
