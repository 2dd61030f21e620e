/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment() {
    };
}
