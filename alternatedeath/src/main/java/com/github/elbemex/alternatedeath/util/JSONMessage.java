/*
 * Collects JSON text parts in one array and delivers them by having the console sender dispatch a
 * tellraw or title command that names the player. Each call to then switches which part the
 * styling methods change, so a color, runCommand or tooltip call has to come right after the then
 * it belongs to. toString wraps the parts as the extra list of a root with empty text, and every
 * send method puts that string into the command line.
 */
package com.github.elbemex.alternatedeath.util;

import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * A chat message in the game's JSON text form, built part by part; color, runCommand and tooltip
 * apply to the last part. It is delivered through the server's tellraw and title commands.
 */
public class JSONMessage {

	private final JsonArray parts = new JsonArray();
	private JsonObject last;

	private JSONMessage(String text) {
		then(text);
	}

	public static JSONMessage create(String text) {
		return new JSONMessage(text);
	}

	public JSONMessage then(String text) {
		last = new JsonObject();
		last.addProperty("text", text);
		parts.add(last);
		return this;
	}

	public JSONMessage color(ChatColor color) {
		// The enum name is lowercased, so DARK_RED becomes dark_red, the colour name the JSON text
		// form expects.
		last.addProperty("color", color.name().toLowerCase(Locale.ROOT));
		return this;
	}

	public JSONMessage runCommand(String command) {
		last.add("clickEvent", event("run_command", command));
		return this;
	}

	public JSONMessage tooltip(String text) {
		last.add("hoverEvent", event("show_text", text));
		return this;
	}

	public void send(Player p) {
		dispatch("tellraw " + p.getName() + " " + this);
	}

	public void actionbar(Player p) {
		dispatch("title " + p.getName() + " actionbar " + this);
	}

	public void title(int fadeIn, int stay, int fadeOut, Player p) {
		// The times command is sent first so that the title which follows uses these fade-in, stay
		// and fade-out values, which are counted in ticks.
		dispatch("title " + p.getName() + " times " + fadeIn + " " + stay + " " + fadeOut);
		dispatch("title " + p.getName() + " title " + this);
	}

	@Override
	public String toString() {
		JsonObject message = new JsonObject();
		message.addProperty("text", "");
		message.add("extra", parts);
		return message.toString();
	}

	private static JsonObject event(String action, String value) {
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		return event;
	}

	private static void dispatch(String command) {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
	}

}
