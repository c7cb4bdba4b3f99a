package com.sylenix.upaythelife.updateUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an INI text (UTF-8): "[section]" lines open a section, "key=value" lines fill it, and
 * lines starting with ';' or '#' are comments. Keys before the first section land in section "".
 */
public class IniFile {
    private final Map<String, Map<String, String>> sections = new HashMap<>();

    /**
     * Reads the whole stream and closes it.
     */
    public IniFile(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            Map<String, String> current = new HashMap<>();
            sections.put("", current);
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    String name = line.substring(1, line.length() - 1).trim();
                    current = sections.get(name);
                    if (current == null) {
                        current = new HashMap<>();
                        sections.put(name, current);
                    }
                } else {
                    int equal = line.indexOf('=');
                    if (equal > 0) {
                        current.put(line.substring(0, equal).trim(), line.substring(equal + 1).trim());
                    }
                }
            }
        } finally {
            reader.close();
        }
    }

    /**
     * The value of key in section, or defaultValue when either is missing.
     */
    public Object get(String section, String key, Object defaultValue) {
        Map<String, String> values = sections.get(section);
        if (values == null || !values.containsKey(key)) {
            return defaultValue;
        }
        return values.get(key);
    }
}
