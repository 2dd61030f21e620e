/* Stand-in Bukkit server: a chest inventory of the given size and title. */
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class StandInInventory implements Inventory {
    private final String title;
    private final ItemStack[] items;

    StandInInventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    /** Prints the title and each slot that holds an item: slot, material, data value, display name. */
    void print(String viewer) {
        System.out.println("[inventory of " + viewer + "] " + title);
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                String name = items[slot].getItemMeta().getDisplayName();
                System.out.println("  " + slot + " " + items[slot].getType() + " " + items[slot].getDurability() + (name == null ? "" : " " + name));
            }
        }
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
