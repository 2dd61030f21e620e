/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit;

/** The 1.12 names of the materials that explock names. */
public enum Material {
    AIR,
    ANVIL,
    BED,
    FLINT_AND_STEEL,
    HOPPER,
    HOPPER_MINECART,
    INK_SACK,
    REDSTONE_TORCH_ON,
    SIGN,
    STAINED_GLASS_PANE,
    STONE_SWORD,
    TNT,
    WOOD_BUTTON;

    /** The material of that exact name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
