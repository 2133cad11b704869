/*
 * End-to-end tests that write console lines into the stub server in Bukkit.main, which loads the
 * plug-in named in plugin.yml, and then check the printed output.
 */
package me.telvizo.chat;

import static org.junit.Assert.*;

import java.io.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class MainTest {

	// The server's output for these console lines, less colours and prefix.
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Input must be in place before main starts, because its Scanner reads System.in. The last
		// line has no trailing newline, but Scanner still returns it.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(null);
		System.setOut(old);
		// Drops each § with the character after it, which removes colour codes, and the
		// "[ChatLock] " prefix, so expectations hold plain text.
		return out.toString("UTF-8").replaceAll("§.|\\[ChatLock] ", "");
	}

	@Test
	public void consoleLocksAndUnlocks() throws Exception {
		// The bare "chatlock" gets the usage line. "off" and "lock now" both get the bad-argument
		// reply, so extra words are not ignored. endsWith tolerates any output printed while the
		// plug-in is enabled.
		String out = run("op Steve", "chatlock", "chatlock lock", "chatlock unlock", "chatlock off", "chatlock lock now");
		assertTrue(out, out.endsWith("[CONSOLE] Use: /chatlock (lock / unlock)\n[CONSOLE] Chat locked.\n[Steve] Chat locked.\n"
				+ "[CONSOLE] Chat locked.\n[Steve] title: Locked\n[Steve] subtitle: Staff only\n[CONSOLE] Chat unlocked.\n"
				+ "[Steve] Chat unlocked.\n[CONSOLE] Chat unlocked.\n[Steve] title: Unlocked\n[Steve] subtitle: Talk freely\n"
				+ "[CONSOLE] Use lock or unlock.\n[CONSOLE] Use lock or unlock.\n"));
	}

	@Test
	public void playerNeedsChatlockUse() throws Exception {
		// Steve is created by his first line without op, so the stub refuses him; "hi" still
		// reaches Admin because chat stayed unlocked.
		String out = run("op Admin", "Steve: /chatlock lock", "Steve: hi", "Admin: /chatlock lock", "Admin: /chatlock unlock");
		assertTrue(out, out.contains("[Steve] No permission.\n[Admin] <Steve> hi\n"));
		assertTrue(out, out.contains("[Admin] Chat locked.\n") && out.contains("[Admin] Chat unlocked.\n"));
	}

	@Test
	public void lockedChatNeedsChatlockTalk() throws Exception {
		String out = run("op Admin", "chatlock lock", "Steve: hello", "Admin: still here", "chatlock unlock", "Steve: back");
		// "hello" must be absent everywhere, since a cancelled chat event is never broadcast, even
		// to the console.
		assertTrue(out, out.contains("[Steve] The chat is locked.\n[Admin] <Admin> still here\n") && !out.contains("hello")
				&& out.contains("[Admin] <Steve> back\n"));
	}
}
