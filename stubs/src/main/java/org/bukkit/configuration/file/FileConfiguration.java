// Stand-in for the Bukkit API: YAML that is never saved.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	Object root;

	public FileConfiguration(InputStream in) {
		root = new Yaml().load(in);
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		return this;
	}

	Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			// A missing parent key throws here, unlike Bukkit, which returns null.
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path) {
		return (String) get(path);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
