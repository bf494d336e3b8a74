/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api.clan;

/**
 * The rank of a clan member.
 */
public class ClanRank {
}
