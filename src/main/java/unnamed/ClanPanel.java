package unnamed;

/**
 * The clan panel while logged in: the clan channel's name and its members, each with its rank and
 * world, drawn the way SocialPanel draws the friends list; names lose their chat icon tag
 * (Category.stripPrefix).
 */
public class ClanPanel {
	/** Draws the panel at x, top; nothing before the channel arrives. */
	static void draw(FontMetrics font, int x, int top) {
		Container channel = client.clanChannel;
		if (channel == null) {
			return;
		}
		// The background fits the title and one 15-pixel line per member: 3 members give 26 + 45 =
		// 71 pixels.
		RasterBase.fillRect(x - 6, top, 200, 26 + 15 * channel.entries.size(), 0x3b3326);
		int y = top + 18;
		font.draw("Clan: " + channel.name, x, y, 0xff9040, 0);
		for (Slot member : channel.entries) {
			y += 15;
			// The member's world is stored encoded and is read as index * -906550845.
			font.draw(Category.stripPrefix(member.definition.name, 0) + "  rank " + member.type + "  world "
					+ member.index * -906550845, x, y, 0xffff00, 0);
		}
	}
}
