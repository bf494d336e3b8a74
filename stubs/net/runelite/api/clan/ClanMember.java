/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.clan;

import java.time.LocalDate;

/**
 * A member of a clan, as the loading program sees it.
 */
public interface ClanMember {
	String getName();

	ClanRank getRank();

	LocalDate getJoinDate();
}
