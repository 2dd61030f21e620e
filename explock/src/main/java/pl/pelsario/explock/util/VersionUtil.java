/*
 * Compares the running server's Bukkit version with a given major.minor.patch triple. Each public
 * predicate turns the sign of one shared comparison into a boolean. The version string is read and
 * parsed again on every call. A malformed version string raises IllegalArgumentException.
 */
package pl.pelsario.explock.util;

import org.bukkit.Bukkit;

public class VersionUtil {

    public static boolean isVersionHigher(int major, int minor, int patch) {
        return compareVersion(major, minor, patch) > 0;
    }

    public static boolean isVersionAtLeast(int major, int minor, int patch) {
        return compareVersion(major, minor, patch) >= 0;
    }

    public static boolean isVersionEqual(int major, int minor, int patch) {
        return compareVersion(major, minor, patch) == 0;
    }

    public static boolean isVersionAtMost(int major, int minor, int patch) {
        return compareVersion(major, minor, patch) <= 0;
    }

    public static boolean isVersionLower(int major, int minor, int patch) {
        return compareVersion(major, minor, patch) < 0;
    }

    /**
     * Returns a positive number when the server is newer, a negative one when it is older, and
     * zero when equal. Major is compared before minor, and minor before patch. Example:
     * "1.20.4-R0.1-SNAPSHOT" splits into "1", "20" and "4-R0.1-SNAPSHOT", giving 1, 20 and 4, so
     * against (1,20,1) the patch comparison is positive.
     */
    private static int compareVersion(int major, int minor, int patch) {
        String version = Bukkit.getBukkitVersion();
        String[] parts = version.split("\\.");

        // A bare major number such as "1" has no minor part and is rejected.
        if (parts.length < 2) {
            throw new IllegalArgumentException("Invalid version format: " + version);
        }

        try {
            int currentMajor = Integer.parseInt(parts[0]);
            int currentMinor = Integer.parseInt(parts[1].split("-")[0]);
            // A missing patch counts as 0, so "1.20" equals (1,20,0).
            int currentPatch = 0;
            // A suffix after the minor part (e.g. "1.20-R0.1") means there is no patch number
            if (parts.length > 2 && !parts[1].contains("-")) {
                currentPatch = Integer.parseInt(parts[2].split("-")[0]);
            }

            if (currentMajor != major) return Integer.compare(currentMajor, major);
            if (currentMinor != minor) return Integer.compare(currentMinor, minor);
            return Integer.compare(currentPatch, patch);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid version format: " + version, e);
        }
    }

}
