/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
    /** The display name, or null when none is set. */
    String getDisplayName();

    void setDisplayName(String name);

    void setLore(List<String> lore);

    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    void addItemFlags(ItemFlag... itemFlags);

    ItemMeta clone();
}
