/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.clan;

/**
 * A member of a clan, as the loading program sees it.
 */
public interface ClanMember {
}
