/*
 * Builds the static item stacks that serve as menu icons, plus a toggle sound key and a legacy
 * flag, picking materials, data values and sound names from the server version string. loadItems
 * fills every static field at once, so it has to run before anything reads them. Every toggle icon
 * except the info item and the anvil item shares one two-line lore (a blank line, then a yellow
 * click hint). The on/off states are two separate stacks, item_disabled and item_enabled, which
 * callers can place next to a feature icon.
 */
package pl.pelsario.explock.Extensions;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.pelsario.explock.util.VersionUtil;

@SuppressWarnings("deprecation")
public class GItems {

	/**
	 * Each of these fields is null until loadItems has run at least once.
	 */
	public static ItemStack item_blackStainedGlassPane, item_tnt, item_disabled, item_enabled, item_blokadaObrazen, item_debug, item_updateChecker, item_blockExplosion, item_updateInfoToPlayer, item_worldFilter, item_info;

	/**
	 * Holds a sound key chosen by loadItems: the short "note.pling" form, the "block.note.pling"
	 * form, or the "block.note_block.pling" form, depending on which version substring matches.
	 */
	public static String toggleSound;
	/**
	 * True by default and set to false by loadItems only on the versions listed in its final
	 * check.
	 */
	public static boolean isLegacy;

	/**
	 * Every version check is a plain substring test on Bukkit.getVersion(), except the one for
	 * 1.18 and later, and each item is rebuilt whenever this runs.
	 */
	public static void loadItems() {
		
		// The blank first line separates the display name from the yellow hint in the tooltip.
		List<String> item_lore = Arrays.asList("", "§eClick to toggle");

		//item_blackStainedGlassPane
		if(!Bukkit.getVersion().contains("1.6")) {
			// The third constructor argument is the numeric data (damage) value that selects the
			// pane variant on servers that still use data values.
			item_blackStainedGlassPane = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
			ItemMeta item_blackStainedGlassPaneMeta = item_blackStainedGlassPane.getItemMeta();
			// A single space makes the tooltip title look blank, so the filler pane shows no
			// readable name.
			item_blackStainedGlassPaneMeta.setDisplayName(" ");
			item_blackStainedGlassPane.setItemMeta(item_blackStainedGlassPaneMeta);
		}
		else {
			// No meta is set on this branch, because Bukkit returns null from getItemMeta for AIR.
			item_blackStainedGlassPane = new ItemStack(Material.AIR, 1);
		}

		//item_blokadaEksplozjiWylaczona
		if(!Bukkit.getVersion().contains("1.6")) {
			// This pane and the ink sack in the other branch differ only by material and data
			// value; both get the same name below.
			item_disabled = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
		}
		else {
			item_disabled = new ItemStack(Material.INK_SACK, 1, (short)1);
		}
		// Meta is applied after the branch so either material ends up with the red "Disabled"
		// name.
		ItemMeta item_blokadaEksplozjiWylaczonaMeta = item_disabled.getItemMeta();
		item_blokadaEksplozjiWylaczonaMeta.setDisplayName("§cDisabled");
		item_disabled.setItemMeta(item_blokadaEksplozjiWylaczonaMeta);

		//item_blokadaEksplozjiWlaczona
		if(!Bukkit.getVersion().contains("1.6")) {
			// The enabled icon mirrors the disabled one, with a different data value on each
			// branch.
			item_enabled = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
		}
		else {
			item_enabled = new ItemStack(Material.INK_SACK, 1, (short)10);
		}
		ItemMeta item_blokadaEksplozjiWlaczonaMeta = item_enabled.getItemMeta();
		item_blokadaEksplozjiWlaczonaMeta.setDisplayName("§aEnabled");
		item_enabled.setItemMeta(item_blokadaEksplozjiWlaczonaMeta);

		//item_blokadaEksplozji
		item_tnt = new ItemStack(Material.TNT);
		ItemMeta item_tntMeta = item_tnt.getItemMeta();
		item_tntMeta.setDisplayName("§7Explosion lock");
		item_tntMeta.setLore(item_lore);
		item_tnt.setItemMeta(item_tntMeta);

		//item_blokadaObrazen
		item_blokadaObrazen = new ItemStack(Material.STONE_SWORD);
		ItemMeta item_blokadaObrazenMeta = item_blokadaObrazen.getItemMeta();
		// HIDE_ATTRIBUTES removes the sword's attack-stat lines from the tooltip; the flag is not
		// added when the version string contains 1.6 or 1.7.
		if(!Bukkit.getVersion().contains("1.6") && !Bukkit.getVersion().contains("1.7")) {
			item_blokadaObrazenMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		}
		item_blokadaObrazenMeta.setDisplayName("§7Explosion damage cancel");
		item_blokadaObrazenMeta.setLore(item_lore);
		item_blokadaObrazen.setItemMeta(item_blokadaObrazenMeta);

		//item_debug
		item_debug = new ItemStack(Material.HOPPER_MINECART);
		ItemMeta item_debugMeta = item_debug.getItemMeta();
		item_debugMeta.setDisplayName("§7Debug");
		item_debugMeta.setLore(item_lore);
		item_debug.setItemMeta(item_debugMeta);
		
		//item_updateChecker
		item_updateChecker = new ItemStack(Material.SIGN);
		ItemMeta item_updateCheckerMeta = item_updateChecker.getItemMeta();
		item_updateCheckerMeta.setDisplayName("§7Checking for updates");
		item_updateCheckerMeta.setLore(item_lore);
		item_updateChecker.setItemMeta(item_updateCheckerMeta);
		
		//item_blockExplosion
		item_blockExplosion = new ItemStack(Material.BED);
		ItemMeta item_blockExplosionMeta = item_blockExplosion.getItemMeta();
		item_blockExplosionMeta.setDisplayName("§7Block explosion lock");
		item_blockExplosionMeta.setLore(item_lore);
		item_blockExplosion.setItemMeta(item_blockExplosionMeta);
				
		// The anvil's label is split across the display name and the first lore line, so it builds
		// its own three-line lore instead of the shared list.
		item_updateInfoToPlayer = new ItemStack(Material.ANVIL);
		ItemMeta item_updateInfoToPlayerMeta = item_updateInfoToPlayer.getItemMeta();
		item_updateInfoToPlayerMeta.setDisplayName("§7Informations about");
		List<String> item_updateInfoToPlayerLore = Arrays.asList("§7updates to players", "", "§eClick to toggle");
		item_updateInfoToPlayerMeta.setLore(item_updateInfoToPlayerLore);
		item_updateInfoToPlayer.setItemMeta(item_updateInfoToPlayerMeta);
		
		item_worldFilter = new ItemStack(Material.HOPPER);
		ItemMeta item_worldFilterMeta = item_worldFilter.getItemMeta();
		item_worldFilterMeta.setDisplayName("§7World filter");
		item_worldFilterMeta.setLore(item_lore);
		item_worldFilter.setItemMeta(item_worldFilterMeta);
		
		// The info icon gets no lore because it has no click-to-toggle hint.
		item_info = new ItemStack(Material.REDSTONE_TORCH_ON);
		ItemMeta item_infoMeta = item_info.getItemMeta();
		item_infoMeta.setDisplayName("§9§lInformations");
		item_info.setItemMeta(item_infoMeta);
		
		//toggleSound
		toggleSound = "block.note.pling";
		// The branches are tested in order, and the first match wins: a string containing "1.12.2"
		// fails the first test and hits the second, giving "block.note.pling", while a string
		// matching neither test falls to the newer key.
		if(Bukkit.getVersion().contains("1.6") || Bukkit.getVersion().contains("1.7") || Bukkit.getVersion().contains("1.8") || Bukkit.getVersion().contains("1.9") || Bukkit.getVersion().contains("1.10")){
			toggleSound = "note.pling";
		}
		else if (Bukkit.getVersion().contains("1.11") || Bukkit.getVersion().contains("1.12")) {
			toggleSound = "block.note.pling";
		} 
		else {
			 toggleSound = "block.note_block.pling";
		}
		
		//isLegacy
		isLegacy = true;
		// isLegacy is false only when the version string contains 1.13 through 1.17, or the version is 1.18 or later.
		if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17") || VersionUtil.isVersionAtLeast(1, 18, 0)) {
			isLegacy = false;
		}
		
	}
}
