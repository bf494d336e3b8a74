package unnamed;

/**
 * A value that a LazyHolder keeps, made up front or by a Producer on first use (SampleData,
 * from VorbisDecoder). A marker type: callers cast what they read back to its own class, so it
 * declares no members.
 */
public interface Producible {
}
