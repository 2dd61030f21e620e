/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    /** The title; inventories carry it before 1.13. */
    String getName();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
