/*
 * A Bukkit plugin that lets the console or a player with chatlock.use lock and unlock server chat.
 * The lock state is kept in a concurrent map under the key "chat". The command handler writes it,
 * and the chat listener reads it on the thread that fires AsyncPlayerChatEvent. Each change sends
 * configured messages and, when titles are enabled, a title and subtitle to every online player.
 */
package me.telvizo.chat;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Only the key "chat" is used, holding "LOCK" or "UNLOCK". It is a concurrent map because
	 * command handling and chat events can run on different threads.
	 */
	ConcurrentHashMap<String, String> chat = new ConcurrentHashMap<String, String>();
	public static Main plugin;

	@Override
	public void onEnable() {
		// The static handle lets sendLocked and sendUnlocked read the config without an instance.
		plugin = this;
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getConsoleSender().sendMessage("§6§lChatLock §7by ExampleAuthor");
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		// Every enable resets chat to unlocked, since the state is never saved.
		chat.put("chat", "UNLOCK");
	}

	/**
	 * Each message has its '&' colour codes turned into '§' section codes once and is then cached
	 * in a field.
	 */
	String pr = getConfig().getString("Messages.Prefix").replace('&', '§');
	String noperm = getConfig().getString("Messages.NoPermission").replace('&', '§');
	String dont_talk = getConfig().getString("Messages.DontTalk").replace('&', '§');
	String chatlocked = getConfig().getString("Messages.ChatLocked").replace('&', '§');
	String chatunlocked = getConfig().getString("Messages.ChatUnlocked").replace('&', '§');


	/**
	 * Titles.enabled is reread from the config for each online player on every call.
	 */
	public static void sendLocked()  {
		for (Player all : Bukkit.getOnlinePlayers()) {
			if(plugin.getConfig().getBoolean("Titles.enabled")){
				Titles.sendTitle(all, plugin.getConfig().getString("Titles.Title-Locked").replace('&', '§'));
				Titles.sendSubtitle(all, plugin.getConfig().getString("Titles.Subtitle-Locked").replace('&', '§'));
			}
		}
	}

	public static void sendUnlocked()  {
		for (Player all : Bukkit.getOnlinePlayers()) {
			if(plugin.getConfig().getBoolean("Titles.enabled")){
				Titles.sendTitle(all, plugin.getConfig().getString("Titles.Title-Unlocked").replace('&', '§'));
				Titles.sendSubtitle(all, plugin.getConfig().getString("Titles.Subtitle-Unlocked").replace('&', '§'));
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// The console gets no permission check, and its changes are also broadcast to all players,
		// which the player branch does not do.
		if(!(sender instanceof Player)){
			if(cmd.getName().equalsIgnoreCase("chatlock")){
				if(args.length == 0){
					Bukkit.getConsoleSender().sendMessage(pr+"§fUse: /chatlock (lock / unlock)");
				}else if(args.length == 1){
					if(args[0].equalsIgnoreCase("lock")){
						chat.put("chat", "LOCK");
						Bukkit.getConsoleSender().sendMessage(pr+chatlocked);
						Bukkit.broadcastMessage(pr+chatlocked);
						sendLocked();
					}else if(args[0].equalsIgnoreCase("unlock")){
						chat.put("chat", "UNLOCK");
						Bukkit.getConsoleSender().sendMessage(pr+chatunlocked);
						Bukkit.broadcastMessage(pr+chatunlocked);
						sendUnlocked();
					}else{
						Bukkit.getConsoleSender().sendMessage(pr+getConfig().getString("Messages.InvalidArguments").replace('&', '§'));
					}
				}else{
					Bukkit.getConsoleSender().sendMessage(pr+getConfig().getString("Messages.InvalidArguments").replace('&', '§'));
				}
			}

			// Returning true stops Bukkit from printing the command's usage text.
			return true;
		}

		Player p = (Player)sender;
		if(cmd.getName().equalsIgnoreCase("chatlock")){
			if(p.hasPermission("chatlock.use")){
				if(args.length == 0){
					p.sendMessage(pr+"§fUse: /chatlock (lock / unlock)");
				}else if(args.length == 1){
					if(args[0].equalsIgnoreCase("lock")){
						chat.put("chat", "LOCK");
						p.sendMessage(pr+chatlocked);
						sendLocked();
					}else if(args[0].equalsIgnoreCase("unlock")){
						chat.put("chat", "UNLOCK");
						p.sendMessage(pr+chatunlocked);
						sendUnlocked();
					}else{
						p.sendMessage(pr+getConfig().getString("Messages.InvalidArguments").replace('&', '§'));
					}
				}else{
					p.sendMessage(pr+getConfig().getString("Messages.InvalidArguments").replace('&', '§'));
				}
			}else{
				// Unlike the other replies, noperm is sent without the prefix.
				p.sendMessage(noperm);
			}

		}

		return true;
	}

	@EventHandler
	public void onchat(AsyncPlayerChatEvent e){
		// When the state is LOCK, only players with chatlock.talk may speak. Every other path
		// calls setCancelled(false), which also clears a cancel set by an earlier listener.
		if(chat.get("chat") == "LOCK"){
			if(!e.getPlayer().hasPermission("chatlock.talk")){
				e.getPlayer().sendMessage(pr+dont_talk);
				e.setCancelled(true);
			}else{
				e.setCancelled(false);
			}
		}else if(chat.get("chat") == "UNLOCK"){
			e.setCancelled(false);
		}else{
			e.setCancelled(false);
		}
	}

}
