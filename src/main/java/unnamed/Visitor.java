package unnamed;

/**
 * Visitor with one single-argument callback per kind of leaf.
 */
public interface Visitor {
    /** Called for each visited tile leaf. */
    void visitTile(Object tile);

    /** Called for each visited wall leaf. */
    void visitWall(Object wall);

    /** Called for each visited decoration leaf. */
    void visitDecoration(Object decoration);
}
