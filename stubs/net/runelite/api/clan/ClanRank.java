/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.clan;

/**
 * The rank of a clan member. Ranks with the same number are equal.
 */
public class ClanRank {
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClanRank && ((ClanRank) o).rank == this.rank;
	}

	@Override
	public int hashCode() {
		return this.rank;
	}
}
