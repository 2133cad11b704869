/*
 * Static helpers that show a player only a title or only a subtitle, passing null for the other.
 */
package me.telvizo.chat;

import org.bukkit.entity.Player;

public class Titles {

	public static void sendTitle(Player p, String title) {
		p.sendTitle(title, null);
	}

	public static void sendSubtitle(Player p, String subtitle) {
		p.sendTitle(null, subtitle);
	}

}
