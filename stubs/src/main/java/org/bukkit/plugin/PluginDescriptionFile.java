// Stand-in for the Bukkit API (not served by any registry here): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String main;

	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		// A missing key gives the text null; Bukkit rejects such a file.
		name = String.valueOf(yaml.get("name"));
		main = String.valueOf(yaml.get("main"));
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}
}
