/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockExplodeEvent extends Event implements Cancellable {
    private final Block block;
    private boolean cancel;

    public BlockExplodeEvent(Block what) {
        this.block = what;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
