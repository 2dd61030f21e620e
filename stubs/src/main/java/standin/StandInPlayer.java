/* Stand-in Bukkit server: a player with exactly the permissions it joined with; what it is sent is printed. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

class StandInPlayer implements Player {
    private final String name;
    private final Set<String> permissions;
    private final Location location = new Location(() -> "world", 0, 0, 0);
    private final StandInInventory ownInventory = new StandInInventory(36, "Inventory");
    private InventoryView openView;
    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(BaseComponent... components) {
            StandInPlayer.this.sendMessage(BaseComponent.toLegacyText(components));
        }
    };

    StandInPlayer(String name, List<String> permissions) {
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    StandInInventory getInventory() {
        return ownInventory;
    }

    InventoryView getOpenView() {
        return openView;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the names given at join count here. Bukkit also grants permissions whose declared
        // default covers this player, such as a default of true.
        return permissions.contains(permission);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        System.out.println("[sound to " + name + "] " + sound + " " + pitch);
    }

    /** Opens the inventory and prints it. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return inventory;
            }

            @Override
            public Inventory getBottomInventory() {
                return ownInventory;
            }

            @Override
            public Player getPlayer() {
                return StandInPlayer.this;
            }

            @Override
            public String getTitle() {
                return inventory.getName();
            }
        };
        ((StandInInventory) inventory).print(name);
        return openView;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public UUID getUniqueId() {
        // The same name always gives the same id. Bukkit's offline-mode id hashes "OfflinePlayer:"
        // before the name, so it differs from this one.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Location getLocation() {
        return location;
    }
}
