/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends Entity, InventoryHolder {
    String getName();

    InventoryView openInventory(Inventory inventory);
}
