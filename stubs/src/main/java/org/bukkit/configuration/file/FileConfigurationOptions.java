/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private boolean copyDefaults;
    private String header;

    protected FileConfigurationOptions() {
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /** With true, save also writes the defaults that the file lacks. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public String header() {
        return header;
    }

    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
