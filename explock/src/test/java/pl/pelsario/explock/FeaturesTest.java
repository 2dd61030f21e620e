/*
 * Checks each feature end to end through scripted server sessions: a ServerRun over a temporary
 * directory can have config.yml or messages.yml written before start, and then takes command lines
 * such as join, as, click, explode, damage and tab. Each test compares the text that comes back,
 * or the files the plugin wrote. Runs opened on subdirectories of dir keep their files apart from
 * the first run. Menu clicks need a pause between them, so the menu tests sleep before each click.
 */
package pl.pelsario.explock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pl.pelsario.explock.ServerRun.assertHas;
import static pl.pelsario.explock.ServerRun.assertLacks;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a feature, each through explock as the stand-in server starts it. */
class FeaturesTest {
    /**
     * This is the reply a sender gets without the needed permission; the equality checks show it
     * is always followed by a /explock usage line.
     */
    private static final String NO_PERMISSION = "§cYou don't have permission to this.";

    /**
     * JUnit gives each test its own empty directory, so a run has no config files unless the test
     * writes them first.
     */
    @TempDir
    Path dir;

    @Test
    void startWritesDefaultsRegistersAndReportsUpdates() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            // The start output has to contain the version banner, the detected platform and the
            // update report.
            assertHas(run.start(), "Explock §6v" + ServerRun.VERSION, "§8Running on bukkit", "[explock] Explock is up to date!");
            // A fresh start writes the default lockedEntities list in block form along with
            // enable: true, so defaults reach the file on first start.
            assertHas(run.read("config.yml"), "lockedEntities:\n- PRIMED_TNT\n- MINECART_TNT\n", "enable: true");
            assertHas(run.read("messages.yml"), "wrongCommand: '&cWrong command! Type /explock help to get command list.'");
            // PRIMED_TNT is in the default list, so an entity explosion in world is cancelled.
            assertEquals("cancelled: true\n", run.run("explode PRIMED_TNT world"));
            assertHas(run.run("explock plugin"), "§cv" + ServerRun.VERSION);
        }
    }

    @Test
    void helpListsCommandsToThoseAllowed() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            String help = run.run("explock help");
            assertHas(help, "/explock reload §8- §7Reload config and messages file", "/explock gui §8- §7Explock settings in GUI!");
            // save-config is listed only when devmode is on, and the default file leaves it off.
            assertLacks(help, "save-config");
            // A player with no permissions gets the refusal and the usage line instead of the help
            // text.
            assertEquals("[to Ann] " + NO_PERMISSION + "\n[to Ann] /explock\n", run.run("join Ann", "as Ann explock help"));
        }
    }

    @Test
    void reloadTakesEditedFiles() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // write returns the run, so both edits chain before the reload.
            run.write("config.yml", "enable: false\n").write("messages.yml", "explosionLockOff: '&7Lock &cnow off'\n");
            // The player needs explock.reload, and the console also logs which player reloaded.
            assertHas(run.run("join Ann explock.reload", "as Ann explock reload"), "[to Ann] [explock] Loading config...",
                    "[to Ann] [explock] §aSuccessfully reloaded", "[explock] Player Ann reloading the plugin.");
            // enable is now false, so info shows the edited explosionLockOff text, with each &
            // code turned into a § colour code.
            assertHas(run.run("explock info"), " §8»§r §7Lock §cnow off");
            // With enable false, the same explosion that was cancelled at start is no longer
            // cancelled.
            assertEquals("cancelled: false\n", run.run("explode PRIMED_TNT world"));
        }
    }

    @Test
    void infoShowsSettingsAllEntitiesWorldsAndDevOptions() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            // An empty lockedEntities list is shown as All, and this one dev-options value turns
            // on both flags, because each flag is a substring match.
            run.write("config.yml", "lockedEntities: []\nenable-world-filter: true\nenabledWorlds: [world, nether]\n"
                    + "dev-options: beta.enable devmode.enable\n").start();
            assertHas(run.run("join Ann explock.info", "as Ann explock info"), "[to Ann]  §8»§r §7Explosion lock is §aon.",
                    "§7Explosion damage cancel is §aon§7.", "§7Keeping items on explosion is §cdisabled", "§7World filter is §aenabled",
                    "§7Locked entities: §cAll", "§7Explosion lock in worlds: §aworld, nether", "§7Dev options: §abeta=true§7, §adevmode=true");
        }
    }

    @Test
    void updateReportsOutdatedWithLinkForPlayersAndPlainForConsole() throws Exception {
        // The third argument is the newest version the update check receives; 9.9.9 is above the
        // running plugin version, so it is reported as outdated.
        try (ServerRun run = new ServerRun(dir, "1.12.2", "9.9.9")) {
            run.start();
            // The console gets the report without colour codes.
            assertHas(run.run("explock update"), " » Newest version: 9.9.9", " » Please update here: https://www.spigotmc.org/resources/explock.80491/");
            // A player with explock.update gets the same report in colour.
            String player = run.run("join Ann explock.update", "as Ann explock update");
            assertHas(player, "[to Ann]  §8»§7 §7Explock is outdated!", "§7Please update here: §f§6https://www.spigotmc.org/resources/explock.80491/");
        }
    }

    @Test
    void turnSwitchesTheLockAndWritesIt() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // The first turn, from the console, flips the default enable: true to false and writes
            // it to config.yml straight away.
            assertHas(run.run("explock turn"), "§7Successfully §cdisabled §7explosion lock.");
            assertHas(run.read("config.yml"), "enable: false");
            // A second turn by a player holding explock.turn flips it back.
            assertHas(run.run("join Ann explock.turn", "as Ann explock turn"), "[to Ann]  §8»§r §7Successfully §aenabled §7explosion lock.");
            assertHas(run.read("config.yml"), "enable: true");
        }
    }

    @Test
    void guiOpensTheMenuOnlyForPlayersAllowed() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // Each inventory line gives slot, material, data value and name: slot 13 is the lock
            // toggle, slot 22 shows its state as a green pane (data 5), and 40 and 44 hold the
            // info and save buttons.
            assertHas(run.run("join Ann explock.gui", "as Ann explock gui"), "[inventory of Ann] §2Explock settings",
                    "  0 STAINED_GLASS_PANE 15  \n", "  13 TNT 0 §7Explosion lock\n", "  22 STAINED_GLASS_PANE 5 §aEnabled\n",
                    "  40 REDSTONE_TORCH_ON 0 §9§lInformations\n", "  44 WOOD_BUTTON 0 §a§lSave\n");
            // From the console the menu is refused, since it needs a player.
            assertEquals("§cThis command is only for players!\n/explock\n", run.run("explock gui"));
            // explock.info alone does not grant gui.
            assertEquals("[to Bob] " + NO_PERMISSION + "\n[to Bob] /explock\n", run.run("join Bob explock.info", "as Bob explock gui"));
        }
    }

    @Test
    void menuButtonsToggleAndSaveWritesTheSettings() throws Exception {
        // Each row is a slot to click, the expected confirmation, and the state pane nine slots
        // below it with its new data value, 14 for off and 5 for on; for example, clicking 13
        // turns the lock off and pane 22 becomes 14.
        String[][] buttons = {
                {"10", "§cdisabled §7update messages to players", "19 STAINED_GLASS_PANE 14"},
                {"11", "§cdisabled §7update checker", "20 STAINED_GLASS_PANE 14"},
                {"12", "§aenabled §7keeping items on explosion", "21 STAINED_GLASS_PANE 5"},
                {"13", "§cdisabled §7explosion lock.", "22 STAINED_GLASS_PANE 14"},
                {"14", "§cdisabled §7explosion damage lock", "23 STAINED_GLASS_PANE 14"},
                {"15", "§aenabled §7block explosion lock", "24 STAINED_GLASS_PANE 5"},
                {"16", "§aenabled §7world filter", "25 STAINED_GLASS_PANE 5"}};
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            run.run("join Ann explock.gui", "as Ann explock gui");
            for (String[] button : buttons) {
                // A click that comes too soon after the last one is ignored, so each click first
                // waits 310 ms.
                Thread.sleep(310);
                // Every click is cancelled, so the item stays in the menu, and a pling at pitch
                // 2.0 confirms the toggle.
                assertHas(run.run("click Ann " + button[0]), "cancelled: true", "[to Ann]  §8»§r §7Successfully " + button[1],
                        "[sound to Ann] block.note.pling 2.0", "  " + button[2]);
            }
            Thread.sleep(310);
            String save = run.run("click Ann 44");
            // After saving, slot 44 shows a dark pane instead of the button, and a lower pling
            // (1.3) plays.
            assertHas(save, "[to Ann]  §8»§r §7Config saved!", "[sound to Ann] block.note.pling 1.3", "  44 STAINED_GLASS_PANE 15");
            // Save writes every toggled setting, keepItemsOnExplosion included.
            assertHas(run.read("config.yml"), "enable: false", "updateChecker: false", "cancelExplosionDamage: false", "lockBlocks: true",
                    "updateInfoToPlayer: false", "enable-world-filter: true", "keepItemsOnExplosion: true");
            Thread.sleep(310);
            // The next toggle brings the save button back.
            assertHas(run.run("click Ann 13"), "  44 WOOD_BUTTON 0 §a§lSave");
        }
        // A second run on 1.16.5 gets its own subdirectory so it starts from fresh files.
        try (ServerRun run = new ServerRun(dir.resolve("1.16.5"), "1.16.5", ServerRun.VERSION)) {
            run.start();
            run.run("join Ann explock.gui", "as Ann explock gui", "give Ann 0 TNT");
            // A click outside the menu's own slots is still cancelled, and the TNT given to slot 0
            // of the player's inventory stays where it is.
            assertEquals("cancelled: true\n[inventory of Ann] Inventory\n  0 TNT 0\n", run.run("click Ann 45"));
        }
    }

    @Test
    void pluginShowsTheVersionToAnyone() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // Both aliases run for a player with no permissions, and the version line is shown.
            assertHas(run.run("join Ann", "as Ann explock ver", "as Ann explock version"),
                    "[to Ann]   §8»§r §7This server is running §eexplock §cv" + ServerRun.VERSION);
        }
    }

    @Test
    void saveConfigWritesMemoryOnlyInDevMode() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // Without devmode, save-config is refused with the dev-mode notice.
            assertEquals("§7This is §aDEV-MODE §7feature. To enable dev features see the tutorial on the spigotmc plugin page.\n",
                    run.run("explock save-config"));
        }
        try (ServerRun run = new ServerRun(dir.resolve("dev"))) {
            run.write("config.yml", "dev-options: devmode.enable\n").start();
            // Slot 15 toggles lockBlocks in memory only, so the file keeps it off until
            // save-config writes memory back.
            run.run("join Ann explock.gui", "as Ann explock gui", "click Ann 15");
            assertLacks(run.read("config.yml"), "lockBlocks: true");
            assertHas(run.run("explock save-config"), " §8»§r §7Config saved!");
            assertHas(run.read("config.yml"), "lockBlocks: true");
        }
    }

    @Test
    void tabCompletesTheFirstArgument() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // With no argument typed, the console is offered every default subcommand in order.
            assertEquals("[help, info, reload, turn, update, plugin, gui]\n", run.run("tab console explock"));
            // Completion matches the prefix ignoring case, so RE gives reload, and nothing is
            // offered once a second argument is typed.
            assertEquals("[reload]\n[]\n", run.run("join Ann", "tab Ann explock RE", "tab Ann explock reload x"));
        }
        try (ServerRun run = new ServerRun(dir.resolve("dev"))) {
            run.write("config.yml", "dev-options: devmode.enable\n").start();
            // With devmode on, save-config is offered too, here for the prefix s.
            assertEquals("[save-config]\n", run.run("tab console explock s"));
        }
    }

    @Test
    void entityExplosionsOfListedTypesAreCancelledWithConsoleLine() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.write("config.yml", "sendCancelMessage: true\n").start();
            // The cancel message comes before the result, and CREEPER is not in the default list,
            // so its explosion goes through.
            assertEquals("§4Explosion canceled.\ncancelled: true\n", run.run("explode MINECART_TNT world"));
            assertEquals("cancelled: false\n", run.run("explode CREEPER world"));
        }
    }

    @Test
    void blockExplosionsAreCancelledWhenLockBlocks() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // lockBlocks is off by default; the reload below picks up the edited file.
            assertEquals("cancelled: false\n", run.run("blockexplode world"));
            run.write("config.yml", "lockBlocks: true\n").run("explock reload");
            assertEquals("cancelled: true\n", run.run("blockexplode world"));
        }
    }

    @Test
    void explosionDamageIsCancelledAndItemsAreKept() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            // Explosion damage to a player from a listed type is cancelled by default.
            assertEquals("cancelled: true\n", run.run("damage PLAYER ENTITY_EXPLOSION PRIMED_TNT"));
            // A dropped item hit by a CREEPER explosion is only protected once
            // keepItemsOnExplosion is on.
            assertEquals("cancelled: false\n", run.run("damage DROPPED_ITEM ENTITY_EXPLOSION CREEPER"));
            run.write("config.yml", "keepItemsOnExplosion: true\n").run("explock reload");
            assertEquals("cancelled: true\n", run.run("damage DROPPED_ITEM ENTITY_EXPLOSION CREEPER"));
        }
    }

    @Test
    void joiningPlayersWithPermissionGetTheUpdateReport() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            assertHas(run.run("join Ann explock.update"), "[to Ann] [explock] §7Explock is up to date!");
            // explock.* counts the same as explock.update.
            assertHas(run.run("join Bob explock.*"), "[to Bob] [explock] §7Explock is up to date!");
            // A player with neither permission gets no report.
            assertEquals("", run.run("join Cy explock.info"));
            run.write("config.yml", "updateInfoToPlayer: false\n").run("explock reload");
            // With updateInfoToPlayer off, even a permitted player gets nothing.
            assertEquals("", run.run("join Dee explock.update"));
        }
    }

    @Test
    void stopSaysGoodbyeAndWritesMemoryWithBeta() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.write("config.yml", "dev-options: beta.enable\n").start();
            run.run("join Ann explock.gui", "as Ann explock gui", "click Ann 13");
            // With beta on, stop writes the settings from memory, so the menu toggle reaches
            // config.yml without a save click.
            assertEquals("[explock] Goodbye!\n", run.stop());
            assertHas(run.read("config.yml"), "enable: false");
        }
        try (ServerRun run = new ServerRun(dir.resolve("plain"))) {
            run.start();
            run.run("join Ann explock.gui", "as Ann explock gui", "click Ann 13");
            assertEquals("[explock] Goodbye!\n", run.stop());
            // Without beta, an unsaved menu toggle is lost at stop.
            assertHas(run.read("config.yml"), "enable: true");
        }
    }

    @Test
    void wrongSubcommandOrArgumentCountGetsTheWrongCommandText() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            run.start();
            String wrong = "§cWrong command! Type /explock help to get command list.\n";
            // No subcommand, an unknown one, or an extra argument all get the same wrong-command
            // reply.
            assertEquals(wrong + wrong + wrong, run.run("explock", "explock boom", "explock help me"));
            assertEquals("[to Ann] " + wrong, run.run("join Ann", "as Ann explock info now"));
        }
    }

    @Test
    void oldFilesAreUpgradedAtStart() throws Exception {
        try (ServerRun run = new ServerRun(dir)) {
            // Both files start with only the old keys, noTntDamage and cancelTntDamage.
            run.write("config.yml", "noTntDamage: false\n").write("messages.yml", "cancelTntDamage:\n  'Off': '&7Old off'\n  'On': '&7Old on'\n");
            run.start();
            // Start moves each old value under its new key and drops the old key.
            assertHas(run.read("config.yml"), "cancelExplosionDamage: false");
            assertLacks(run.read("config.yml"), "noTntDamage");
            assertHas(run.read("messages.yml"), "cancelExplosionDamage:\n  'Off': '&7Old off'\n  'On': '&7Old on'");
            assertLacks(run.read("messages.yml"), "cancelTntDamage");
            // The moved texts are used, and the moved false value leaves explosion damage
            // uncancelled.
            assertHas(run.run("explock info"), " §8»§r §7Old off");
            assertEquals("cancelled: false\n", run.run("damage PLAYER ENTITY_EXPLOSION PRIMED_TNT"));
        }
    }
}
