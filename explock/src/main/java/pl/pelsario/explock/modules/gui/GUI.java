/*
 * Builds and handles a 45-slot chest menu that lets a player flip the plugin's boolean settings,
 * held as static fields on Config, and then write them out. loadItems must run first: it fills the
 * static item stacks, the information builder, the legacy flag and the sound name that openGui and
 * the click handler read. openGui lays out a background, seven buttons in slots 10 to 16 with a
 * status pane directly below each in 19 to 25, an information item in 40 and a save button in 44.
 * onInventoryClick recognises the menu by its title, then flips the setting matching the clicked
 * item's material or saves. It also refreshes the status pane and save button and plays a sound,
 * with a per-player 300 ms cooldown between handled clicks.
 */
package pl.pelsario.explock.modules.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

import pl.pelsario.explock.config.Config;
import pl.pelsario.explock.config.Messages;
import pl.pelsario.explock.util.VersionUtil;

public class GUI implements Listener
{
	/**
	 * Shared stacks placed into every opened menu; they stay null until loadItems runs.
	 */
	static ItemStack item_background;
	static ItemStack item_disabled;
	static ItemStack item_enabled;

	/**
	 * The click handler tells buttons apart only by Material, so two buttons sharing a material
	 * would fire the same toggle.
	 */
	static ItemStack item_tnt;
	static ItemStack item_stonesword;
	static ItemStack item_updatechecker;
	static ItemStack item_blockexplosions;
	static ItemStack item_updatestoplayers;
	static ItemStack item_worldfilter;
	static ItemStack item_save;
	static ItemStack item_keepitems;

	/**
	 * Its lore is replaced on every openGui, so the information item shows Config as it was when
	 * that menu opened.
	 */
	static ItemBuilder builder_informations;

	/**
	 * Replaced in loadItems by a name matching the server version.
	 */
	static String toggleSound = "block.note.pling";
	/**
	 * True unless the server is 1.13 or later; it decides how the menu title is read and whether
	 * the extra material checks run.
	 */
	static boolean isLegacy;

	/**
	 * Player UUID to the System.currentTimeMillis value of their last handled click; each handled
	 * click overwrites the entry.
	 */
	private final Map<UUID, Long> clickCooldown = new HashMap<>();

	public static void openGui(Player player)
	{
		// 45 slots is five rows of nine. onInventoryClick finds this menu only by this title,
		// compared ignoring case, so both strings must stay equal.
		Inventory menu = Bukkit.createInventory(player, 45, "§2Explock settings");

		/*
		 *  Background (1.6 server doesn't have this)
		 */

		if (!Bukkit.getVersion().contains("1.6"))
		{
			// Fills every slot first so the later setItem calls overwrite just the used slots;
			// when the version string contains "1.6" the slots stay empty.
			for (int i = 0; i < 45; i++)
				menu.setItem(i, item_background);
		}

		/*
		 *  Informacje
		 */

		List<String> builder_info_lore = new ArrayList<String>();

		builder_info_lore.add("§7Locked entities:");
		// An empty list joins to an empty string, which falls back to Messages.customAll; entries
		// "a" and "b" show as "a, b".
		String lockedEntitiesText = String.join(", ", Config.lockedEntities);
		builder_info_lore.add(ChatColor.GREEN + (!lockedEntitiesText.isEmpty() ? lockedEntitiesText : Messages.customAll));

		builder_info_lore.add("§7Locked worlds:");

		String enabledWorldsText = String.join(", ", Config.enabledWorlds);
		// An empty world list shows Messages.customNone in red instead of the names in green.
		builder_info_lore.add(!enabledWorldsText.isEmpty() ? ChatColor.GREEN + enabledWorldsText : ChatColor.RED + Messages.customNone);

		builder_info_lore.add("§7Dev options:");
		// Covers all four combinations of the two dev flags, joining both messages when both are
		// on.
		if (Config.devmodeEnabled && Config.betaEnabled)
			builder_info_lore.add(Messages.betaEnabled + "§7, " + Messages.devmodeEnabled);
		else if (Config.betaEnabled)
			builder_info_lore.add(Messages.betaEnabled);
		else if (Config.devmodeEnabled)
			builder_info_lore.add(Messages.devmodeEnabled);
		else
			builder_info_lore.add(ChatColor.RED + Messages.customNone);

		// Overwrites the lore on the shared builder each time before building a fresh item from
		// it.
		builder_informations.setLore(builder_info_lore);

		ItemStack item_info = builder_informations.build();

		/*
		 *  Changeables
		 */

		// Buttons
		menu.setItem(10, item_updatestoplayers);
		// Each button's status pane sits nine slots lower, e.g. TNT in 13 over 22.
		// onInventoryClick rewrites those same slot numbers, so moving a button means changing
		// both places.
		menu.setItem(11, item_updatechecker);
		menu.setItem(12, item_keepitems);
		menu.setItem(13, item_tnt);
		menu.setItem(14, item_stonesword);
		menu.setItem(15, item_blockexplosions);
		menu.setItem(16, item_worldfilter);
		menu.setItem(40, item_info);
		menu.setItem(44, item_save);

		// Statuses
		menu.setItem(19, Config.updateInfoToPlayer ? item_enabled : item_disabled);
		menu.setItem(20, Config.updateChecker ? item_enabled : item_disabled);
		menu.setItem(21, Config.keepItemsOnExplosion ? item_enabled : item_disabled);
		menu.setItem(22, Config.enable ? item_enabled : item_disabled);
		menu.setItem(23, Config.cancelExplosionDamage ? item_enabled : item_disabled);
		menu.setItem(24, Config.lockBlocks ? item_enabled : item_disabled);
		menu.setItem(25, Config.enableWorldFilter ? item_enabled : item_disabled);

		player.openInventory(menu);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		// Null when the click lands outside the window, which the check below handles.
		Inventory inventory = e.getClickedInventory();
		Player player = (Player) e.getWhoClicked();

		if (inventory == null)
			return;

		// Legacy servers read the name from the inventory itself; newer ones take it from the
		// view.
		String title = isLegacy ? inventory.getName() : e.getView().getTitle();

		if (!title.equalsIgnoreCase("§2Explock settings"))
			return;

		// Cancelled before the cooldown and empty-slot checks, so even ignored clicks cannot take
		// or move items.
		e.setCancelled(true);

		// A click in the player's own inventory below the menu is cancelled too, but changes nothing.
		if (!inventory.equals(e.getView().getTopInventory()))
			return;

		// Clicks within 300 ms of the last handled one are dropped but stay cancelled.
		if (hasClickCooldown(player.getUniqueId()))
			return;

		// Clicking an empty slot gives no item
		if (e.getCurrentItem() == null)
			return;

		// Each toggle case flips one Config boolean, reports the new state, and swaps the status
		// pane nine slots below its button. It then restores the save button and starts the
		// cooldown. Toggles change only the static fields; writing them out is left to the Save
		// button.
		switch (e.getCurrentItem().getType())
		{
			case TNT: // TNT lock
				if (Config.enable)
				{
					Config.enable = false;
					player.sendMessage(Messages.customPrefix + Messages.customExplosionLockDisabled);
					inventory.setItem(22, item_disabled);
				}
				else
				{
					Config.enable = true;
					player.sendMessage(Messages.customPrefix + Messages.customExplosionLockEnabled);
					inventory.setItem(22, item_enabled);
				}

				// Save clears slot 44 after saving, so its return here marks unsaved changes.
				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());

				break;

			case STONE_SWORD: // Explosion damage cancel
				if (Config.cancelExplosionDamage)
				{
					Config.cancelExplosionDamage = false;
					player.sendMessage(Messages.customPrefix + Messages.explosionDamageDisabled);
					inventory.setItem(23, item_disabled);
				}
				else
				{
					Config.cancelExplosionDamage = true;
					player.sendMessage(Messages.customPrefix + Messages.explosionDamageEnabled);
					inventory.setItem(23, item_enabled);
				}

				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());

				break;
			case FLINT_AND_STEEL: // Keep items on explosion
				if (Config.keepItemsOnExplosion)
				{
					Config.keepItemsOnExplosion = false;
					player.sendMessage(Messages.customPrefix + Messages.keepingItemsDisabled);
					inventory.setItem(21, item_disabled);
				}
				else
				{
					Config.keepItemsOnExplosion = true;
					player.sendMessage(Messages.customPrefix + Messages.keepingItemsEnabled);
					inventory.setItem(21, item_enabled);
				}

				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());

				break;

			case BED: // Block explosion lock
				if (Config.lockBlocks)
				{
					Config.lockBlocks = false;
					player.sendMessage(Messages.customPrefix + Messages.blockExplosionDisabled);
					inventory.setItem(24, item_disabled);
				}
				else
				{
					Config.lockBlocks = true;
					player.sendMessage(Messages.customPrefix + Messages.blockExplosionEnabled);
					inventory.setItem(24, item_enabled);
				}

				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());

				break;

			case SIGN: // Check for updates
				if (Config.updateChecker)
				{
					Config.updateChecker = false;
					player.sendMessage(Messages.customPrefix + Messages.updateCheckerDisabled);
					inventory.setItem(20, item_disabled);
				}
				else
				{
					Config.updateChecker = true;
					player.sendMessage(Messages.customPrefix + Messages.updateCheckerEnabled);
					inventory.setItem(20, item_enabled);
				}

				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());

				break;

			case ANVIL: // Update info to player
				if (Config.updateInfoToPlayer)
				{
					Config.updateInfoToPlayer = false;
					player.sendMessage(Messages.customPrefix + Messages.sendUpdateInfoToPlayerDisabled);
					inventory.setItem(19, item_disabled);
				}
				else
				{
					Config.updateInfoToPlayer = true;
					player.sendMessage(Messages.customPrefix + Messages.sendUpdateInfoToPlayerEnabled);
					inventory.setItem(19, item_enabled);
				}

				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());

				break;

			case HOPPER: // World filter
				if (Config.enableWorldFilter)
				{
					Config.enableWorldFilter = false;
					player.sendMessage(Messages.customPrefix + Messages.worldFilterDisabled);
					inventory.setItem(25, item_disabled);
				}
				else
				{
					Config.enableWorldFilter = true;
					player.sendMessage(Messages.customPrefix + Messages.worldFilterEnabled);
					inventory.setItem(25, item_enabled);
				}

				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());

				break;

			// The cooldown starts before saving; clearing slot 44 and the save sound happen after
			// the switch.
			case WOOD_BUTTON: // Save
				toggleClickCooldown(player.getUniqueId());
				Config.saveToConfig();
				player.sendMessage(Messages.customPrefix + Messages.savedSettings);
				break;
			default:
				break;
		}

		// For MC version 1.13+
		if (!isLegacy)
		{
			if (e.getCurrentItem().getType().equals(Material.getMaterial("BED_BLOCK"))) // Block explosion lock
			{
				if (Config.lockBlocks)
				{
					Config.lockBlocks = false;
					player.sendMessage(Messages.customPrefix + Messages.blockExplosionDisabled);
					inventory.setItem(24, item_disabled);
				}
				else
				{
					Config.lockBlocks = true;
					player.sendMessage(Messages.customPrefix + Messages.blockExplosionEnabled);
					inventory.setItem(24, item_enabled);
				}

				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());
				player.playSound(player.getLocation(), toggleSound, 1.0F, 2.0F);
			}
			else if (e.getCurrentItem().getType().equals(Material.getMaterial("SIGN_POST"))) // Check for updates
			{
				if (Config.updateChecker)
				{
					Config.updateChecker = false;
					player.sendMessage(Messages.customPrefix + Messages.updateCheckerDisabled);
					inventory.setItem(20, item_disabled);
				}
				else
				{
					Config.updateChecker = true;
					player.sendMessage(Messages.customPrefix + Messages.updateCheckerEnabled);
					inventory.setItem(20, item_enabled);
				}

				inventory.setItem(44, item_save);
				toggleClickCooldown(player.getUniqueId());
				player.playSound(player.getLocation(), toggleSound, 1.0F, 2.0F);
			}
		}

		// Toggles use pitch 2.0 and Save uses 1.3; clicks on panes, background or the information
		// item match neither and make no sound.
		if (e.getCurrentItem().getType().equals(Material.TNT)
				|| e.getCurrentItem().getType().equals(Material.STONE_SWORD)
				|| e.getCurrentItem().getType().equals(Material.BED)
				|| e.getCurrentItem().getType().equals(Material.FLINT_AND_STEEL)
				|| e.getCurrentItem().getType().equals(Material.SIGN)
				|| e.getCurrentItem().getType().equals(Material.ANVIL)
				|| e.getCurrentItem().getType().equals(Material.HOPPER))
		{
			player.playSound(player.getLocation(), toggleSound, 1.0F, 2.0F);
		}
		else if (e.getCurrentItem().getType().equals(Material.WOOD_BUTTON)) // Save
		{
			// Hides the save button until the next toggle puts it back.
			inventory.setItem(44, item_background);
			player.playSound(player.getLocation(), toggleSound, 1.0F, 1.3F);
		}
	}

	/**
	 * Must run before openGui and before any click is handled, since it fills every static item
	 * and picks the version-dependent sound. The status and background items depend on whether the
	 * server is 1.6.x.
	 */
	@SuppressWarnings("deprecation")
	public static void loadItems()
	{
		// Shared lore for the plain toggle buttons; Arrays.asList gives a fixed-size list.
		List<String> item_lore = Arrays.asList("", "§eClick to toggle");

		// Outside 1.6.x the status and background items are glass panes with the given data
		// values; on 1.6.x they are ink sacks, and the background is AIR.
		if (!(VersionUtil.isVersionAtLeast(1, 6, 0) && VersionUtil.isVersionLower(1, 7, 0)))
		{
			item_background = new ItemBuilder(Material.STAINED_GLASS_PANE).setName(" ").setType(15).build();
			item_disabled = new ItemBuilder(Material.STAINED_GLASS_PANE).setName("§cDisabled").setType(14).build();
			item_enabled = new ItemBuilder(Material.STAINED_GLASS_PANE).setName("§aEnabled").setType(5).build();
		}
		else
		{
			item_background = new ItemBuilder(Material.AIR).build();
			item_disabled = new ItemBuilder(Material.INK_SACK).setName("§cDisabled").setType(1).build();
			item_enabled = new ItemBuilder(Material.INK_SACK).setName("§aEnabled").setType(10).build();
		}

		item_tnt = new ItemBuilder(Material.TNT).setName("§7Explosion lock").setLore(item_lore).build();

		ItemBuilder builder_stonesword = new ItemBuilder(Material.STONE_SWORD)
				.setName("§7Explosion damage cancel").setLore(item_lore);

		// Attributes are hidden only from 1.8 on, the range this check allows.
		if (VersionUtil.isVersionAtLeast(1, 8, 0))
			builder_stonesword.setItemFlags(ItemFlag.HIDE_ATTRIBUTES);

		item_stonesword = builder_stonesword.build();

		item_updatechecker = new ItemBuilder(Material.SIGN).setName("§7Checking for updates").setLore(item_lore).build();
		item_blockexplosions = new ItemBuilder(Material.BED).setName("§7Block explosion lock").setLore(item_lore).build();
		// Its label runs over two lines, the name plus the first lore line.
		item_updatestoplayers = new ItemBuilder(Material.ANVIL).setName("§7Informations about").setLore("§7updates to players", "", "§eClick to toggle").build();
		item_worldfilter = new ItemBuilder(Material.HOPPER).setName("§7World filter").setLore(item_lore).build();
		// Glowing makes the save button stand out; its WOOD_BUTTON material is what the click
		// handler matches for saving.
		item_save = new ItemBuilder(Material.WOOD_BUTTON).setName("§a§lSave")
				.setLore("§7Save all changes done", "§7in this gui to §9§nconfig.yml",
						"", "§cNotice: §7This will overwrite", "§7config, you'll lose all not", "§7loaded changes!")
				.addGlowing().build();

		item_keepitems = new ItemBuilder(Material.FLINT_AND_STEEL).setName("§7Keep items on explosion").setLore(item_lore).build();

		// No lore here; openGui sets it on every open.
		builder_informations = new ItemBuilder(Material.REDSTONE_TORCH_ON).setName("§9§lInformations");

		// Defaults to legacy and is cleared only for 1.13 or later.
		isLegacy = true;

		// A version matching none of these branches keeps the current sound name, at first the
		// field's default.
		if (VersionUtil.isVersionAtLeast(1, 13, 0))
		{
			isLegacy = false;
			toggleSound = "block.note_block.pling";
		}
		else if (VersionUtil.isVersionAtLeast(1, 11, 0) && VersionUtil.isVersionAtMost(1, 12, 2))
			toggleSound = "block.note.pling";
		else if (VersionUtil.isVersionLower(1, 11, 0))
			toggleSound = "note.pling";
	}

	/**
	 * With no entry the player is free. Otherwise, with a stored time of 1000, a click at 1250 is
	 * blocked (250 < 300), while one at 1300 passes.
	 */
	private boolean hasClickCooldown(UUID playerId)
	{
		if (!clickCooldown.containsKey(playerId))
			return false;

		return System.currentTimeMillis() - clickCooldown.get(playerId) < 300L;
	}

	/**
	 * Despite the name, this only overwrites the stored time with now, restarting the 300 ms
	 * window.
	 */
	private void toggleClickCooldown(UUID playerId)
	{
		clickCooldown.put(playerId, System.currentTimeMillis());
	}
}
