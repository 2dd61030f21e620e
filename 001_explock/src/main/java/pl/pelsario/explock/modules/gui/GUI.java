/*
 * Builds a 45-slot chest menu that shows the plugin's settings as clickable icons, each with an
 * enabled or disabled pane under it. It also listens for clicks in that menu, flipping the
 * matching static Config boolean, swapping the pane, messaging the player and playing a sound.
 * Items.load must run before guiCommand, because guiCommand reads the static items and builder
 * that load assigns, and builder_informations is null until then. Toggles change only the
 * in-memory Config fields until the save button calls Config.saveToConfig. The menu is recognised
 * purely by its title, so the title passed to createInventory and the string compared in
 * onInventoryClick must stay identical.
 */
package pl.pelsario.explock.modules.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

import pl.pelsario.explock.Config;
import pl.pelsario.explock.Main;
import pl.pelsario.explock.Messages;
import pl.pelsario.explock.util.VersionUtil;

public class GUI implements Listener {
	
	public static void guiCommand(Player p) {
		// 45 slots is five rows of nine, and the title here is the only thing the click handler
		// uses to recognise this menu.
		Inventory inv = Bukkit.createInventory(p, 45, "§2Explock settings");
		
		// When the server version string contains 1.6, the filler step is skipped, and load makes
		// item_background plain air there anyway.
		if (!Bukkit.getVersion().contains("1.6")) {
			for (int i=0;i<45;i++) inv.setItem(i,Items.item_background);
		}
		
		// This is the shared static builder, not a copy, so its lore is replaced on every opening
		// and the info item always reflects the current Config values.
		ItemBuilder builder_info = Items.builder_informations;
		ArrayList<String> builder_info_lore = new ArrayList<String>();
		builder_info_lore.add("§7Locked entities:");
        String lockedEnitiesText = String.join(", ", Config.lockedEntities);
		// For example, locked entities CREEPER and WITHER give the green line "CREEPER, WITHER",
		// while an empty list falls back to Messages.customAll.
		builder_info_lore.add(ChatColor.GREEN + (!lockedEnitiesText.isEmpty() ? lockedEnitiesText : Messages.customAll));
		builder_info_lore.add("§7Allowed worlds:");
        String enabledWorldsText = String.join(", ", Config.enabledWorlds);
		// Unlike the entity line, an empty world list is shown in red as Messages.customNone
		// rather than as "all".
		builder_info_lore.add(!enabledWorldsText.isEmpty() ? ChatColor.GREEN + enabledWorldsText : ChatColor.RED + Messages.customNone);
		builder_info_lore.add("§7Dev options:");
		
		// Four cases cover both flags, either one alone, or neither, which prints a red "none".
		if(Config.devmodeEnabled && Config.betaEnabled)
			builder_info_lore.add(Messages.betaEnabled + "§7, " + Messages.devmodeEnabled);
		else if(Config.betaEnabled)
			builder_info_lore.add(Messages.betaEnabled);
		else if(Config.devmodeEnabled)
			builder_info_lore.add(Messages.devmodeEnabled);
		else
			builder_info_lore.add(ChatColor.RED + Messages.customNone);
		
		builder_info.setLore(builder_info_lore);
		
		ItemStack item_info = builder_info.build();
		
		// The toggle icons sit in the second row, slots 10 to 16, and each indicator sits nine
		// slots below its icon, so the anvil at 10 pairs with 19 and the hopper at 16 with 25.
		inv.setItem(10,Items.item_updatestoplayers);
		inv.setItem(11,Items.item_updatechecker);
		inv.setItem(12,Items.item_keepitems);
		inv.setItem(13,Items.item_tnt);
		inv.setItem(14,Items.item_stonesword);
		inv.setItem(15,Items.item_blockexplosions);
		inv.setItem(16,Items.item_worldfilter);
		inv.setItem(40, item_info);
		inv.setItem(44,Items.item_save);
		
		// These indicator slots must match the ones the click handler rewrites for each toggle, or
		// the pane shown will drift from the Config value.
		inv.setItem(19, Config.updateInfoToPlayer ? Items.item_enabled : Items.item_disabled);
		inv.setItem(20, Config.updateChecker ? Items.item_enabled : Items.item_disabled);
		inv.setItem(21, Config.keepItemsOnExplosion ? Items.item_enabled : Items.item_disabled);
		inv.setItem(22, Config.enable ? Items.item_enabled : Items.item_disabled);
		inv.setItem(23, Config.cancelExplosionDamage ? Items.item_enabled : Items.item_disabled);
		inv.setItem(24, Config.lockBlocks ? Items.item_enabled : Items.item_disabled);
		inv.setItem(25, Config.enableWorldFilter ? Items.item_enabled : Items.item_disabled);
		
		p.openInventory(inv);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Inventory inventory = e.getClickedInventory();
		Player pl = (Player) e.getWhoClicked();
		if(inventory == null) return;
		// Legacy servers read the title through Inventory.getName, while newer ones read it from
		// the view.
		String inventoryName = Items.isLegacy ? inventory.getName() : e.getView().getTitle();
		if(!inventoryName.equalsIgnoreCase("§2Explock settings")) return;
		
		// Cancelling before any other check stops the player taking or placing items anywhere
		// while this menu is open.
		e.setCancelled(true);
		// A click in the player's own inventory below the menu is cancelled too, but changes nothing.
		if(!inventory.equals(e.getView().getTopInventory())) return;
		
		// A click on an empty slot has no item to switch on, so nothing more happens.
		if(e.getCurrentItem() == null) return;
		
		// Each toggle case flips one Config boolean, tells the player, and redraws the pane in the
		// slot below the icon. It also puts the save button back in slot 44, since a save clears
		// that slot and a new change means there is something to save again.
		switch (e.getCurrentItem().getType()) {
			case TNT:
				if(Config.enable) {
					Config.enable = false;
					pl.sendMessage(Main.getPrefix() + Messages.customExplosionLockDisabled);
					inventory.setItem(22, Items.item_disabled);
				} else {
					Config.enable = true;
					pl.sendMessage(Main.getPrefix() + Messages.customExplosionLockEnabled);
					inventory.setItem(22, Items.item_enabled);
				}

				inventory.setItem(44,Items.item_save);
				break;
			case STONE_SWORD:
				if(Config.cancelExplosionDamage) {
					Config.cancelExplosionDamage = false;
					pl.sendMessage(Main.getPrefix() + Messages.explosionDamageDisabled);
					inventory.setItem(23, Items.item_disabled);
				} else {
					Config.cancelExplosionDamage = true;
					pl.sendMessage(Main.getPrefix() + Messages.explosionDamageEnabled);
					inventory.setItem(23, Items.item_enabled);
				}

				inventory.setItem(44,Items.item_save);
				break;
			case FLINT_AND_STEEL:
				if (Config.keepItemsOnExplosion) {
					Config.keepItemsOnExplosion = false;
					pl.sendMessage(Main.getPrefix() + Messages.keepingItemsDisabled);
					inventory.setItem(21, Items.item_disabled);
				} else {
					Config.keepItemsOnExplosion = true;
					pl.sendMessage(Main.getPrefix() + Messages.keepingItemsEnabled);
					inventory.setItem(21, Items.item_enabled);
				}

				inventory.setItem(44, Items.item_save);
				break;
			// The bed icon controls Config.lockBlocks, whose pane is in slot 24.
			case BED:
				if(Config.lockBlocks) {
					Config.lockBlocks = false;
					pl.sendMessage(Main.getPrefix() + Messages.blockExplosionDisabled);
					inventory.setItem(24, Items.item_disabled);
				} else {
					Config.lockBlocks = true;
					pl.sendMessage(Main.getPrefix() + Messages.blockExplosionEnabled);
					inventory.setItem(24, Items.item_enabled);
				}

				inventory.setItem(44,Items.item_save);
				break;
			case SIGN:
				if(Config.updateChecker) {
					Config.updateChecker = false;
					pl.sendMessage(Main.getPrefix() + Messages.updateCheckerDisabled);
					inventory.setItem(20, Items.item_disabled);
				} else {
					Config.updateChecker = true;
					pl.sendMessage(Main.getPrefix() + Messages.updateCheckerEnabled);
					inventory.setItem(20, Items.item_enabled);
				}

				inventory.setItem(44,Items.item_save);
				break;
			case ANVIL:
				if(Config.updateInfoToPlayer) {
					Config.updateInfoToPlayer = false;
					pl.sendMessage(Main.getPrefix() + Messages.sendUpdateInfoToPlayerDisabled);
					inventory.setItem(19, Items.item_disabled);
				} else {
					Config.updateInfoToPlayer = true;
					pl.sendMessage(Main.getPrefix() + Messages.sendUpdateInfoToPlayerEnabled);
					inventory.setItem(19, Items.item_enabled);
				}

				inventory.setItem(44,Items.item_save);
				break;
			case HOPPER:
				if(Config.enableWorldFilter) {
					Config.enableWorldFilter = false;
					pl.sendMessage(Main.getPrefix() + Messages.worldFilterDisabled);
					inventory.setItem(25, Items.item_disabled);
				} else {
					Config.enableWorldFilter = true;
					pl.sendMessage(Main.getPrefix() + Messages.worldFilterEnabled);
					inventory.setItem(25, Items.item_enabled);
				}

				inventory.setItem(44,Items.item_save);
				break;
			// Saving writes every current Config value at once, and the code after the switch
			// hides the button to show there is nothing left to save.
			case WOOD_BUTTON:
				Config.saveToConfig();
				pl.sendMessage(Main.getPrefix() + Messages.savedSettings);
				break;
		}

		// On non-legacy servers, BED_BLOCK and SIGN_POST are looked up by name at run time.
		// Material.getMaterial returns null for a name the server does not know, and the
		// comparison is then false. These branches play their own sound because the sound check
		// below does not list these two types.
		if (!Items.isLegacy) {
			if(e.getCurrentItem().getType().equals(Material.getMaterial("BED_BLOCK"))) {
				if(Config.lockBlocks) {
					Config.lockBlocks = false;
					pl.sendMessage(Main.getPrefix() + Messages.blockExplosionDisabled);
					inventory.setItem(24, Items.item_disabled);
				} else {
					Config.lockBlocks = true;
					pl.sendMessage(Main.getPrefix() + Messages.blockExplosionEnabled);
					inventory.setItem(24, Items.item_enabled);
				}
				
				inventory.setItem(44,Items.item_save);
				pl.playSound(pl.getLocation(), Items.toggleSound, 1f, 2f);
			}
			else if(e.getCurrentItem().getType().equals(Material.getMaterial("SIGN_POST"))) {
				if(Config.updateChecker) {
					Config.updateChecker = false;
					pl.sendMessage(Main.getPrefix() + Messages.updateCheckerDisabled);
					inventory.setItem(20, Items.item_disabled);
				} else {
					Config.updateChecker = true;
					pl.sendMessage(Main.getPrefix() + Messages.updateCheckerEnabled);
					inventory.setItem(20, Items.item_enabled);
				}

				inventory.setItem(44,Items.item_save);
				pl.playSound(pl.getLocation() , Items.toggleSound, 1f, 2f);
			}
		}
		// Any toggle icon plays the pling at pitch 2, while the save button uses a lower pitch of
		// 1.3 to sound different.
		if(e.getCurrentItem().getType().equals(Material.TNT)||e.getCurrentItem().getType().equals(Material.STONE_SWORD)||e.getCurrentItem().getType().equals(Material.BED)||e.getCurrentItem().getType().equals(Material.FLINT_AND_STEEL)||e.getCurrentItem().getType().equals(Material.SIGN)||e.getCurrentItem().getType().equals(Material.ANVIL)||e.getCurrentItem().getType().equals(Material.HOPPER)) {
			pl.playSound(pl.getLocation(), Items.toggleSound, 1f, 2f);
		} 
		else if(e.getCurrentItem().getType().equals(Material.WOOD_BUTTON)) {
			// Replacing the button with the filler marks that everything is saved. On 1.6 the
			// filler is air, so the slot is simply emptied.
			inventory.setItem(44,Items.item_background);
			pl.playSound(pl.getLocation(), Items.toggleSound, 1f, 1.3f);
		}
	}
	
	/**
	 * Holds the shared items, built once by load and reused by guiCommand and onInventoryClick.
	 * The same ItemStack instances are placed into every menu that opens.
	 */
	public static class Items {
		static ItemStack item_background;
		static ItemStack item_disabled;
		static ItemStack item_enabled;
		
		static ItemStack item_tnt;
		static ItemStack item_stonesword;
		static ItemStack item_updatechecker;
		static ItemStack item_blockexplosions;
		static ItemStack item_updatestoplayers;
		static ItemStack item_worldfilter;
		static ItemStack item_save;
		static ItemStack item_keepitems;
		
		static ItemBuilder builder_informations;
		
		/**
		 * This is only the starting value. load replaces it with the sound name that suits the
		 * running version: note.pling up to 1.10, block.note.pling for 1.11 and 1.12, and
		 * block.note_block.pling otherwise.
		 */
		static String toggleSound = "block.note.pling";
		
		/**
		 * Decides how the click handler reads the menu title and whether it checks the BED_BLOCK
		 * and SIGN_POST types.
		 */
		static boolean isLegacy = false;
		
		public static void load() {
			// Shared lore for most toggle icons: a blank spacer line, then the click hint.
			List<String> item_lore = Arrays.asList("", "§eClick to toggle");
			
			// VERSIONS SUPPORT
			if (!Bukkit.getVersion().contains("1.6")) {
				// Outside 1.6 the filler and the indicators are stained glass panes. On 1.6 the
				// filler is air and the indicators are ink sacks.
				item_background = new ItemBuilder(Material.STAINED_GLASS_PANE).setName(" ").setType(15).build();
				item_disabled = new ItemBuilder(Material.STAINED_GLASS_PANE).setName("§cDisabled").setType(14).build();
				item_enabled = new ItemBuilder(Material.STAINED_GLASS_PANE).setName("§aEnabled").setType(5).build();
			} else {
				item_background = new ItemBuilder(Material.AIR).build();
				item_disabled = new ItemBuilder(Material.INK_SACK).setName("§cDisabled").setType(1).build();
				item_enabled = new ItemBuilder(Material.INK_SACK).setName("§aEnabled").setType(10).build();
			}
			// VERSIONS SUPPORT
			
			item_tnt = new ItemBuilder(Material.TNT).setName("§7Explosion lock").setLore(item_lore).build();
			ItemBuilder builder_stonesword = new ItemBuilder(Material.STONE_SWORD).setName("§7Explosion damage cancel").setLore(item_lore);
			// Attribute lines such as attack damage are hidden only when the version string
			// contains neither 1.6 nor 1.7.
			if (!Bukkit.getVersion().contains("1.6") && !Bukkit.getVersion().contains("1.7")) {
				builder_stonesword.setItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			}
			item_stonesword = builder_stonesword.build();
			
			item_updatechecker = new ItemBuilder(Material.SIGN).setName("§7Checking for updates").setLore(item_lore).build();
			item_blockexplosions = new ItemBuilder(Material.BED).setName("§7Block explosion lock").setLore(item_lore).build();
			// The anvil's label is split across its name and first lore line, so it uses its own
			// lore instead of the shared list.
			item_updatestoplayers = new ItemBuilder(Material.ANVIL).setName("§7Informations about").setLore("§7updates to players","","§eClick to toggle").build();
			item_worldfilter = new ItemBuilder(Material.HOPPER).setName("§7World filter").setLore(item_lore).build();
			item_save = new ItemBuilder(Material.WOOD_BUTTON)
							.setName("§a§lSave")
							.setLore("§7Save all changes done", "§7in this gui to §9§nconfig.yml", "", "§cNotice: §7This will overwrite", "§7config, you'll lose all not", "§7loaded changes!")
							.addGlowing()
						.build();
			item_keepitems = new ItemBuilder(Material.FLINT_AND_STEEL).setName("§7Keep items on explosion").setLore(item_lore).build();
			
			// Kept as an unbuilt builder because guiCommand sets its lore from the current Config
			// each time the menu opens.
			builder_informations = new ItemBuilder(Material.REDSTONE_TORCH_ON).setName("§9§lInformations");
			
			// VERSIONS SUPPORT
			if(Bukkit.getVersion().contains("1.6") || Bukkit.getVersion().contains("1.7") || Bukkit.getVersion().contains("1.8") || Bukkit.getVersion().contains("1.9") || Bukkit.getVersion().contains("1.10"))
				toggleSound = "note.pling";
			else if(Bukkit.getVersion().contains("1.11") || Bukkit.getVersion().contains("1.12"))
				toggleSound = "block.note.pling";
			else
				toggleSound = "block.note_block.pling";
			
			// A version string containing 1.13 through 1.19, or any version from 1.20 on, clears
			// this flag. Any older version counts as legacy.
			isLegacy = true;
		    if (
		    	Bukkit.getVersion().contains("1.13")   ||
		        Bukkit.getVersion().contains("1.14")   ||
		        Bukkit.getVersion().contains("1.15")   ||
		    	Bukkit.getVersion().contains("1.16")   ||
		        Bukkit.getVersion().contains("1.17")   ||
		        Bukkit.getVersion().contains("1.18")   ||
		        Bukkit.getVersion().contains("1.19")   ||
		        VersionUtil.isVersionAtLeast(1, 20, 0)
		    ) {
		            isLegacy = false;
		    }
		    // VERSIONS SUPPORT
		}
	}
}
