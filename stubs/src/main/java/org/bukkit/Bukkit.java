// Stand-in for the Bukkit API and a server that loads the plug-in and runs console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	static Map<String, Player> players;
	static List<Listener> listeners;

	public static PluginManager getPluginManager() {
		return (listener, plugin) -> listeners.add(listener);
	}

	public static CommandSender getConsoleSender() {
		return text -> System.out.println("[CONSOLE] " + text);
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Sends to every online player regardless of permission, unlike Bukkit, which only sends to
	 * holders of the broadcast permission.
	 */
	public static void broadcastMessage(String text) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(text);
		}
		getConsoleSender().sendMessage(text);
	}

	public static void main(String[] args) throws Exception {
		players = new LinkedHashMap<>();
		listeners = new ArrayList<>();
		Map<?, ?> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			String[] said = line.split(": ", 2);
			if(line.startsWith("op ")){
				players.computeIfAbsent(line.substring(3), Player::new).op = true;
			}else if(said.length == 1 || said[1].startsWith("/")){
				CommandSender sender = said.length == 1 ? getConsoleSender() : players.computeIfAbsent(said[0], Player::new);
				String[] words = said[said.length - 1].replaceFirst("^/", "").split(" ");
				plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
			}else{
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(players.computeIfAbsent(said[0], Player::new));
				// Handlers run synchronously in listener order, ignoring priority, whereas Bukkit
				// usually fires this event off the main thread, sorted by priority.
				for (Listener listener : listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
							method.invoke(listener, event);
						}
					}
				}
				if(!event.isCancelled()){
					broadcastMessage("<" + said[0] + "> " + said[1]);
				}
			}
		}
	}
}
