/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of the view: the top inventory's slots first, then the bottom's. */
public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int slot;
    private boolean cancel;

    public InventoryClickEvent(InventoryView view, int slot) {
        this.view = view;
        this.slot = slot;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getClickedInventory() {
        return slot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public ItemStack getCurrentItem() {
        Inventory top = view.getTopInventory();
        return slot < top.getSize() ? top.getItem(slot) : view.getBottomInventory().getItem(slot - top.getSize());
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
