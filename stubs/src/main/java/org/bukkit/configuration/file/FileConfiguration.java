// Stand-in for the Bukkit API (not served by any registry here): flat keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	/** A missing file leaves every key missing. */
	public FileConfiguration(File file) {
		try (Reader reader = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(reader);
			if (loaded != null)
				values.putAll(loaded);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getInt(String path, int def) {
		return values.get(path) instanceof Number number ? number.intValue() : def;
	}

	public long getLong(String path, long def) {
		return values.get(path) instanceof Number number ? number.longValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		return values.get(path) instanceof Boolean value ? value : def;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<>();
		// Only numeric entries are kept, whereas Bukkit also converts string and character
		// entries.
		if (values.get(path) instanceof List<?> entries) {
			for (Object entry : entries) {
				if (entry instanceof Number number)
					list.add(number.intValue());
			}
		}
		return list;
	}
}
