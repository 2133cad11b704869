// Stand-in for the Bukkit API: an operator holds every permission.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	public String name;
	public boolean op;

	public Player(String name) {
		this.name = name;
	}

	/**
	 * Ignores the node, unlike Bukkit, which applies per-permission defaults.
	 */
	public boolean hasPermission(String node) {
		return op;
	}

	public void sendMessage(String text) {
		System.out.println("[" + name + "] " + text);
	}

	public void sendTitle(String title, String subtitle) {
		if(title != null){
			sendMessage("title: " + title);
		}
		if(subtitle != null){
			sendMessage("subtitle: " + subtitle);
		}
	}
}
