/*
 * Cancels explosions and explosion damage according to the static Config settings, and on join
 * sends update notices to permitted players. Entity explosions follow the enable switch and the
 * lockedEntities type list, block explosions follow lockBlocks, and both respect the optional
 * world filter. Damage handling first protects dropped items when keepItemsOnExplosion is on, then
 * cancels explosion damage from locked sources when cancelExplosionDamage is on.
 */
package pl.pelsario.explock.listeners;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import pl.pelsario.explock.Explock;
import pl.pelsario.explock.config.Config;
import pl.pelsario.explock.config.Messages;

public class ExplockListener implements Listener {

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        // The checks run in order: master switch, world filter, then entity type. An empty
        // lockedEntities list locks every exploding type; with [PRIMED_TNT], a creeper still
        // explodes but TNT is cancelled.
        if (!Config.enable) return;
        if(Config.enableWorldFilter){
            if(!Config.enabledWorlds.contains(event.getLocation().getWorld().getName())) return;
        }

        if (!Config.lockedEntities.isEmpty()) {
            if (!Config.lockedEntities.contains(event.getEntity().getType().toString()))
                return;
        }

        event.setCancelled(true);
        // The cancel message goes to the server console, not to players.
        if (Config.sendCancelMessage) {
            System.out.println(Messages.customExplosionCanceled);
        }
    }


    @EventHandler
    public void onBlockExplode(BlockExplodeEvent event) {
        // Block explosions depend on lockBlocks and the world filter only; the enable switch is
        // not consulted here.
        if (!Config.lockBlocks) return;
        if(Config.enableWorldFilter){
            if(!Config.enabledWorlds.contains(event.getBlock().getWorld().getName())) return;
        }
        event.setCancelled(true);
        if (Config.sendCancelMessage) {
            System.out.println(Messages.customExplosionCanceled);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // An update notice needs update checking and per-player notices both on, plus the update
        // or wildcard permission.
        if (!Config.updateChecker || !Config.updateInfoToPlayer) return;

        if (e.getPlayer().hasPermission("explock.update") || e.getPlayer().hasPermission("explock.*")) {
            Explock.updateChecker.sendMessage(e.getPlayer());
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {

        // Dropped items are protected from explosion damage, and this holds even when
        // cancelExplosionDamage is off.
        if (e.getEntityType().equals(EntityType.DROPPED_ITEM) && Config.keepItemsOnExplosion
                && (e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) || e.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))) {
            e.setCancelled(true);
            return;
        }

        // Every other entity is spared only for the two explosion causes, and only while
        // cancelExplosionDamage is on.
        if (!Config.cancelExplosionDamage) return;

        if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) && !e.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))
            return;
        // For entity explosions the event is cast to reach the damager, whose type is matched
        // against lockedEntities, where an empty list again means every type. Block explosion
        // damage is cancelled without a type check.
        if (e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)) {
            EntityDamageByEntityEvent entityEvent = (EntityDamageByEntityEvent) e;
            if (!Config.lockedEntities.isEmpty()) {
                if (!Config.lockedEntities.contains(entityEvent.getDamager().getType().toString())) return;
            }
        }

        e.setCancelled(true);

    }

}
