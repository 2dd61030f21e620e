/*
 * Cancels explosions and explosion damage according to the static Config flags, and tells
 * permitted players about updates when they join. Each handler reads Config at event time, so
 * changes made by commands or a reload take effect on the next event.
 */
package pl.pelsario.explock;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class Events implements Listener {
  @EventHandler
  public void onEntityExplode(EntityExplodeEvent e) {
    if (!Config.enable) return;
    // World names are compared exactly with List.contains, so "World" and "world" do not match.
    if (Config.enableWorldFilter && !Config.enabledWorlds.contains(e.getLocation().getWorld().getName())) return;
    // An empty lockedEntities list locks explosions from every entity type. Otherwise the type
    // name, e.g. "PRIMED_TNT", must be listed.
    if (!Config.lockedEntities.isEmpty() && !Config.lockedEntities.contains(e.getEntity().getType().toString())) return;
    e.setCancelled(true);
    if (Config.sendCancelMessage) {
      // The cancel message goes to standard output, not to any player.
      System.out.println(Main.colorize(Messages.customExplosionCanceled));
    }
  }
  
  @EventHandler
  public void onBlockExplode(BlockExplodeEvent e) {
    // Block explosions depend only on lockBlocks and the world filter, not on the main enable
    // flag.
    if (!Config.lockBlocks) return;
    if (Config.enableWorldFilter && !Config.enabledWorlds.contains(e.getBlock().getWorld().getName())) return;
    e.setCancelled(true);
    if (Config.sendCancelMessage) {
      System.out.println(Main.colorize(Messages.customExplosionCanceled));
    }
  }

  @EventHandler
  public void onPlayerJoin (final PlayerJoinEvent e) {
    if (Config.updateChecker && Config.updateInfoToPlayer) {
      if (e.getPlayer().hasPermission("explock.update") || e.getPlayer().hasPermission("explock.*")) {
        Main.updateChecker.sendToSender(e.getPlayer());
      }
    }
  }
  
  @EventHandler
  public void onEntityDamage(EntityDamageEvent e) {
    // Dropped items are handled first and then return. When keepItemsOnExplosion is on, explosion
    // damage to them is cancelled.
    if (e.getEntityType().equals(EntityType.DROPPED_ITEM)) {
      if (Config.keepItemsOnExplosion && (e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) || e.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))) e.setCancelled(true);
      return;
    }
    if (!Config.cancelExplosionDamage) {
      return;
    }
    // Only the two explosion causes reach the checks below; all other damage goes through
    // unchanged.
    if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) && !e.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)) {
      return;
    }
    // Entity explosion damage is cancelled only when the exploding entity's type is listed, so an
    // empty list cancels none of it, unlike onEntityExplode. Block explosion damage is always
    // cancelled at this point.
    if (e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)) {
      EntityDamageByEntityEvent entityEvent = (EntityDamageByEntityEvent) e;
      if (!Config.lockedEntities.contains(entityEvent.getDamager().getType().toString())) return;
    }
    e.setCancelled(true);
  }
}
