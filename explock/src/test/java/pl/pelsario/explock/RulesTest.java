/*
 * Checks the rules beneath the features with the same scripted runs: version parsing and
 * comparison, which versions start in experimental mode, and how menu items and sounds follow the
 * version. It also covers how dev options are read and reset, the listener's branches for entity,
 * block and damage events, quick-click handling in the menu, and what the wildcard permission
 * grants.
 */
package pl.pelsario.explock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.pelsario.explock.ServerRun.assertHas;
import static pl.pelsario.explock.ServerRun.assertLacks;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.pelsario.explock.util.VersionUtil;

/** The rules the features rest on: versions, dev options, the listener's branches, the menu and permissions. */
class RulesTest {
    private static final String NO_PERMISSION = "§cYou don't have permission to this.";

    @TempDir
    Path dir;

    @Test
    void versionUtilComparesTheServersVersion() throws Exception {
        // VersionUtil compares against the running server's version, and a two-part version such
        // as 1.20 counts as 1.20.0.
        try (ServerRun run = new ServerRun(dir, "1.20", "0")) {
            assertTrue(VersionUtil.isVersionEqual(1, 20, 0));
            assertTrue(VersionUtil.isVersionHigher(1, 19, 4));
            assertTrue(VersionUtil.isVersionLower(1, 20, 1));
            assertTrue(VersionUtil.isVersionAtLeast(1, 20, 0) && VersionUtil.isVersionAtMost(1, 20, 0));
        }
        try (ServerRun run = new ServerRun(dir, "1.20.4", "0")) {
            assertTrue(VersionUtil.isVersionEqual(1, 20, 4));
            // 1.20.4 is above 1.20.3, so isVersionAtMost(1, 20, 3) is false.
            assertFalse(VersionUtil.isVersionAtMost(1, 20, 3));
        }
        // A one-part version or one with a non-number part makes the comparison throw
        // IllegalArgumentException.
        for (String bad : new String[] {"1", "1.x.2"}) {
            try (ServerRun run = new ServerRun(dir, bad, "0")) {
                assertThrows(IllegalArgumentException.class, () -> VersionUtil.isVersionAtLeast(1, 8, 0));
            }
        }
    }

    @Test
    void unlistedVersionsAndOnesUpTo15RunInExperimentalMode() throws Exception {
        String unsupported = "isn't officially supported.";
        // These versions start with the unsupported warning and then refuse the menu as
        // experimental.
        for (String version : new String[] {"1.2.5", "1.3.1", "1.22"}) {
            try (ServerRun run = new ServerRun(dir.resolve(version), version, ServerRun.VERSION)) {
                assertHas(run.start(), "§eThis bukkit version: git-StandIn (MC: " + version + ")", unsupported,
                        "[explock] Loading explock v" + ServerRun.VERSION + "..");
                assertHas(run.run("join Ann explock.gui", "as Ann explock gui"), "§7This feature is not available in §eexperimental §7mode!");
            }
        }
        // 1.5.2 starts without the warning.
        try (ServerRun run = new ServerRun(dir.resolve("1.5.2"), "1.5.2", ServerRun.VERSION)) {
            String start = run.start();
            assertHas(start, "[explock] Loading explock v");
            assertLacks(start, unsupported);
        }
        try (ServerRun run = new ServerRun(dir.resolve("bad"), "1.x", ServerRun.VERSION)) {
            // For an unparsable version, start reports the exception with the full version string.
            assertHas(run.start(), "IllegalArgumentException: Invalid version format: 1.x-R0.1-SNAPSHOT");
        }
    }

    @Test
    void menuItemsAndSoundsFollowTheServerVersion() throws Exception {
        try (ServerRun run = new ServerRun(dir.resolve("new"), "1.20", ServerRun.VERSION)) {
            run.start();
            run.run("join Ann explock.gui", "as Ann explock gui");
            // 1.20 plays block.note_block.pling and 1.10.2 plays note.pling, while the default run
            // in FeaturesTest gets block.note.pling.
            assertHas(run.run("click Ann 13"), "[sound to Ann] block.note_block.pling 2.0");
        }
        try (ServerRun run = new ServerRun(dir.resolve("old"), "1.10.2", ServerRun.VERSION)) {
            run.start();
            run.run("join Ann explock.gui", "as Ann explock gui");
            assertHas(run.run("click Ann 13"), "[sound to Ann] note.pling 2.0");
        }
        try (ServerRun run = new ServerRun(dir.resolve("1.6"), "1.6.4", ServerRun.VERSION)) {
            run.start();
            String menu = run.run("join Ann explock.gui", "as Ann explock gui");
            // On 1.6.4 the state markers are dyes, INK_SACK with data 10 for on and 1 for off,
            // instead of glass panes.
            assertHas(menu, "  22 INK_SACK 10 §aEnabled", "  24 INK_SACK 1 §cDisabled");
            assertLacks(menu, "STAINED_GLASS_PANE");
        }
    }

    @Test
    void devOptionsAreReadIgnoringCaseAndDroppedOnReload() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.write("config.yml", "dev-options: DevMode.Enable\n").start();
            // Mixed case still turns devmode on, which adds save-config to help.
            assertHas(run.run("explock help"), "/explock save-config §7[§aDEV-MODE§7]");
            String info = run.run("explock info");
            assertHas(info, "§7Dev options: §adevmode=true");
            assertLacks(info, "beta=true");
            // After the value is replaced and reloaded, devmode goes off, beta goes on, and
            // save-config leaves both help and completion.
            run.write("config.yml", "dev-options: BETA.ENABLE\n").run("explock reload");
            assertLacks(run.run("explock help"), "save-config");
            assertHas(run.run("explock info"), "§7Dev options: §abeta=true\n");
            assertEquals("[]\n", run.run("tab console explock sa"));
        }
    }

    @Test
    void emptyLockedListLocksEveryEntityType() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // CREEPER is not in the default list, so its damage passes; with an empty list, both
            // its explosion and its damage are cancelled.
            assertEquals("cancelled: false\n", run.run("damage PLAYER ENTITY_EXPLOSION CREEPER"));
            run.write("config.yml", "lockedEntities: []\n").run("explock reload");
            assertEquals("cancelled: true\ncancelled: true\n", run.run("explode CREEPER world", "damage PLAYER ENTITY_EXPLOSION CREEPER"));
        }
    }

    @Test
    void worldFilterLimitsEntityAndBlockExplosions() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.write("config.yml", "enable-world-filter: true\nenabledWorlds: [world]\nlockBlocks: true\n").start();
            // Only the listed world is locked, and the filter covers block explosions too.
            assertEquals("cancelled: true\ncancelled: true\n", run.run("explode PRIMED_TNT world", "blockexplode world"));
            assertEquals("cancelled: false\ncancelled: false\n", run.run("explode PRIMED_TNT nether", "blockexplode nether"));
        }
    }

    @Test
    void lockOffLeavesEntityExplosionsButNotBlockOnes() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.write("config.yml", "enable: false\nlockBlocks: true\n").start();
            // enable: false lets entity explosions through, but lockBlocks still cancels block
            // explosions.
            assertEquals("cancelled: false\ncancelled: true\n", run.run("explode PRIMED_TNT world", "blockexplode world"));
        }
    }

    @Test
    void damageRulesSplitBlockAndEntityExplosionsAndKeepItems() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // Block explosion damage is cancelled without any entity check, while other causes
            // such as FALL pass.
            assertEquals("cancelled: true\ncancelled: false\n", run.run("damage PLAYER BLOCK_EXPLOSION", "damage PLAYER FALL"));
            run.write("config.yml", "cancelExplosionDamage: false\nkeepItemsOnExplosion: true\n").run("explock reload");
            // With cancelExplosionDamage off, only dropped items are still protected.
            assertEquals("cancelled: false\ncancelled: true\n", run.run("damage PLAYER BLOCK_EXPLOSION", "damage DROPPED_ITEM BLOCK_EXPLOSION"));
        }
    }

    @Test
    void menuIgnoresQuickClicksAndLetsNothingOut() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            run.run("join Ann explock.gui", "as Ann explock gui");
            // The border and info clicks come in the same batch, and the lock toggle still
            // reports.
            assertHas(run.run("click Ann 0", "click Ann 40", "click Ann 13"), "§7Successfully §cdisabled §7explosion lock.");
            // Clicking 13 again straight away is cancelled but ignored, with no message and no
            // sound.
            String quick = run.run("click Ann 13");
            assertHas(quick, "cancelled: true");
            assertLacks(quick, "[to Ann]", "[sound to Ann]");
            Thread.sleep(310);
            assertHas(run.run("click Ann 13"), "§7Successfully §aenabled §7explosion lock.");
            // Slot 1 is a border pane; its click is only cancelled, and the split cuts off the
            // inventory dump after it.
            assertEquals("cancelled: true\n", run.run("click Ann 1").split("\\[inventory")[0]);
        }
    }

    @Test
    void wildcardPermissionCoversAllButGuiAndSaveConfig() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.write("config.yml", "dev-options: devmode.enable\n").start();
            run.run("join Ann explock.*", "join Bob explock.info");
            // explock.* allows help and info.
            assertHas(run.run("as Ann explock help", "as Ann explock info"), "[to Ann]  §8§m--------§r §cExp§6lock §8§m--------§r",
                    "[to Ann]  §8»§r §7Explosion lock is §aon.");
            // Even with devmode on, explock.* does not cover gui or save-config.
            assertEquals("[to Ann] " + NO_PERMISSION + "\n[to Ann] /explock\n[to Ann] " + NO_PERMISSION + "\n[to Ann] /explock\n", run.run("as Ann explock gui", "as Ann explock save-config"));
            assertHas(run.run("as Bob explock info"), "[to Bob]  §8»§r §7Explosion lock is §aon.");
            // explock.info alone allows info only, so help and turn are refused.
            assertEquals("[to Bob] " + NO_PERMISSION + "\n[to Bob] /explock\n[to Bob] " + NO_PERMISSION + "\n[to Bob] /explock\n", run.run("as Bob explock help", "as Bob explock turn"));
        }
    }
}
