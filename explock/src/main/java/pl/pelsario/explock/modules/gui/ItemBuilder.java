package pl.pelsario.explock.modules.gui;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.pelsario.explock.util.VersionUtil;

/**
 * Builds the menu items. build() gives a new item each call, so a builder can be changed and built
 * again.
 */
public class ItemBuilder
{
	private final ItemStack item;
	private final ItemMeta meta;

	public ItemBuilder(Material material)
	{
		item = new ItemStack(material);
		meta = item.getItemMeta();
	}

	public ItemBuilder setName(String name)
	{
		meta.setDisplayName(name);
		return this;
	}

	/**
	 * Sets the item's data value, such as the colour of a glass pane.
	 */
	@SuppressWarnings("deprecation")
	public ItemBuilder setType(int data)
	{
		item.setDurability((short) data);
		return this;
	}

	public ItemBuilder setLore(List<String> lore)
	{
		meta.setLore(lore);
		return this;
	}

	public ItemBuilder setLore(String... lore)
	{
		return setLore(Arrays.asList(lore));
	}

	public ItemBuilder setItemFlags(ItemFlag... flags)
	{
		meta.addItemFlags(flags);
		return this;
	}

	/**
	 * Adds an enchantment for the glow; from 1.8 on its listing is hidden.
	 */
	public ItemBuilder addGlowing()
	{
		meta.addEnchant(Enchantment.DURABILITY, 1, true);
		if (VersionUtil.isVersionAtLeast(1, 8, 0))
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		return this;
	}

	public ItemStack build()
	{
		ItemStack built = item.clone();
		built.setItemMeta(meta);
		return built;
	}
}
