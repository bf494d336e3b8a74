/*
 * Adapts one slot of a shared clan data buffer to the ClanMember interface, reading name, rank and
 * join date from the buffer's parallel arrays at a fixed index on every call. Equality and hashing
 * use only name and rank, so entries at different indexes or in different buffers compare equal
 * when those two match.
 */
package unnamed;

import java.time.LocalDate;

import net.runelite.api.clan.ClanMember;
import net.runelite.api.clan.ClanRank;

public class ClanMemberEntry implements ClanMember
{
	public final OutputBuffer clanData;
	/**
	 * Position into the buffer's parallel arrays; it is not range-checked here, so an out-of-range
	 * index fails in each getter.
	 */
	public final int index;

	public ClanMemberEntry(OutputBuffer clanData, int index)
	{
		this.clanData = clanData;
		this.index = index;
	}

	/**
	 * True once elapsed has reached or passed end.
	 */
	public static boolean isComplete(TimedValue counter)
	{
		return counter.elapsed * 1883191353 >= counter.end * -665926205;
	}

	@Override
	public String getName()
	{
		return clanData.getMemberNames()[index];
	}

	@Override
	public ClanRank getRank()
	{
		return client.toClanRank(clanData.getMemberRanks()[index]);
	}

	@Override
	public LocalDate getJoinDate()
	{
		// joinDays holds day counts relative to a fixed base, and adding 11745 turns them into
		// epoch days, so a stored 0 gives epoch day 11745.
		return LocalDate.ofEpochDay(clanData.joinDays[index] + 11745);
	}

	public boolean canEqual(Object o)
	{
		return o instanceof ClanMemberEntry;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof ClanMemberEntry))
		{
			return false;
		}
		ClanMemberEntry other = (ClanMemberEntry) o;
		// Asking the other object's canEqual keeps equals symmetric if a subclass narrows
		// canEqual.
		if (!other.canEqual(this))
		{
			return false;
		}
		String name = getName();
		String otherName = other.getName();
		if (name == null ? otherName != null : !name.equals(otherName))
		{
			return false;
		}
		ClanRank rank = getRank();
		ClanRank otherRank = other.getRank();
		if (rank == null ? otherRank != null : !rank.equals(otherRank))
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		int result = 1;
		String name = getName();
		// Hashes the same two fields that equals compares, using 43 for null, so equal entries
		// always get equal hashes.
		result = result * 59 + (name == null ? 43 : name.hashCode());
		ClanRank rank = getRank();
		return result * 59 + (rank == null ? 43 : rank.hashCode());
	}

	@Override
	public String toString()
	{
		return "ClanMemberImpl(getName=" + getName() + ", getRank=" + getRank() + ")";
	}
}
