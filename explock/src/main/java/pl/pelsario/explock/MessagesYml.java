/*
 * Keeps one messages.yml in the explock plugin's data folder as shared static state, plus a parsed
 * YAML copy of it. setup builds the path, creates an empty file if there is none, and loads it.
 * get, save and reload then read, write or re-read that copy. genFile fills in default message
 * texts, and getEx reports whether the file exists.
 */
package pl.pelsario.explock;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesYml {
    /**
     * Both fields are static and stay null until setup runs, so every other method must be called
     * after setup.
     */
    private static File file;
    private static FileConfiguration customFile;

    public static void setup(){
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("explock").getDataFolder(), "messages.yml");
        // An empty file is created first so that loadConfiguration reads a real, empty file rather
        // than a missing path.
        if (!file.exists()){
            try{
                file.createNewFile();
            }catch (IOException e){
            }
        }
        customFile = YamlConfiguration.loadConfiguration(file);
    }
    public static FileConfiguration get(){
        return customFile;
    }
    public static void save(){
        try {
            customFile.save(file);
        }
        catch (IOException e){
            System.out.println("Nie można zapisać pliku wiadomości.");
        }
    }
    /**
     * Rereading the file replaces the whole object, so unsaved edits and any defaults added by
     * genFile are dropped.
     */
    public static void reload(){
        customFile = YamlConfiguration.loadConfiguration(file);
    }
    /**
     * addDefault only registers values in memory; lookups fall back to them for missing keys, and
     * save writes them only when copyDefaults is enabled.
     */
    public static void genFile(){
        get().addDefault("config.reload", "Loading config...");
        get().addDefault("config.loaded", "&aSuccessfully reloaded");
        get().addDefault("sender.nopermission", "&cYou don't have permission to this.");
        get().addDefault("explosionoff", "&7Explosion lock is &coff.");
        get().addDefault("explosionon", "&7Explosion lock is &aon.");
        get().addDefault("cancelemessages.on", "&7Messages about explode cancel are &aon&7.");
        get().addDefault("cancelemessages.off", "&7Messages about explode cancel are &coff&7.");
        get().addDefault("messageson", "&7Successfully &aenabled &7explosion lock.");
        get().addDefault("messagesoff", "&7Successfully &cdisabled &7explosion lock.");
        get().addDefault("canceldamage.on", "&7Tnt damage cancel is &aon&7.");
        get().addDefault("canceldamage.off", "&7Tnt damage cancel is &coff&7.");
        get().addDefault("updatechecker.on", "&7Update checker is &aon&7.");
        get().addDefault("updatechecker.off", "&7Update checker is &coff&7.");
        get().addDefault("explosionmessage", "&4Explosion canceled.");
        get().addDefault("lockedentities", "&7Locked entities:");
    }
    /**
     * The check runs against the disk each time it is called, so it changes if the file is deleted
     * after setup.
     */
    public static boolean getEx(){
        if (!file.exists()){
            return false;
        }
        else{
            return true;
        }
    }
}
